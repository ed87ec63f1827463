// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model;

import java.util.List;

/**
 * Background music ("mixing") of the voice room: a list of files and which one is playing.
 * Playing states reported to the callback: 0 stopped, 1 playing, 2 paused.
 */
public interface AudioPlay {
    void setCallback(Callback callback);

    /** The files to play, in order. */
    void setMixingFile(List<String> paths);

    /** Starts the next file after the one playing, by the given play type. */
    void autoPlayMixing(int type);

    /** Pauses while playing, resumes while paused, starts the list while stopped. */
    void playOrPauseMixing();

    void stopMixing();

    /** The path at index, or null. */
    String getMixingFile(int index);

    /** -1 when nothing has been played. */
    int getPlayingMixIndex();

    interface Callback {
        void onAudioMixingPlayState(int state, int id);

        void onAudioMixingPlayError();

        void onAudioEffectPlayFinished(int id);

        void onAudioReset();

        void onError(String msg);

        void onAudioMixingTimestampUpdate(long timestampMs);

        void onAudioPlayFinished();
    }
}
