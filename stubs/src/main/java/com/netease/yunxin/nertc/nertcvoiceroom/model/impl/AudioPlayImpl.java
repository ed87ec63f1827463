// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.impl;

import android.os.Handler;
import android.os.Looper;

import com.netease.yunxin.nertc.nertcvoiceroom.model.AudioPlay;

import java.util.ArrayList;
import java.util.List;

/**
 * The music player as a device: it keeps the list, the playing index and the state and reports
 * each change to the callback on the main thread; no sound is played, so a file never ends by itself.
 */
public class AudioPlayImpl implements AudioPlay {
    /** Play the list in order and start again from the first after the last. */
    public static final int TYPE_LOOP = 0;

    private static final int STATE_STOPPED = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private final List<String> files = new ArrayList<>();
    private int playingIndex = -1;
    private int state = STATE_STOPPED;

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setMixingFile(List<String> paths) {
        files.clear();
        if (paths != null) {
            files.addAll(paths);
        }
        if (playingIndex >= files.size()) {
            playingIndex = -1;
            report(STATE_STOPPED);
        }
    }

    /** TYPE_LOOP is the only play type the app has: the next file, round the list. */
    @Override
    public void autoPlayMixing(int type) {
        if (files.isEmpty()) {
            report(STATE_STOPPED);
            return;
        }
        playingIndex = (playingIndex + 1) % files.size();
        report(STATE_PLAYING);
    }

    @Override
    public void playOrPauseMixing() {
        if (state == STATE_PLAYING) {
            report(STATE_PAUSED);
        } else if (state == STATE_PAUSED) {
            report(STATE_PLAYING);
        } else {
            autoPlayMixing(TYPE_LOOP);
        }
    }

    @Override
    public void stopMixing() {
        report(STATE_STOPPED);
    }

    @Override
    public String getMixingFile(int index) {
        if (index < 0 || index >= files.size()) {
            return null;
        }
        return files.get(index);
    }

    @Override
    public int getPlayingMixIndex() {
        return playingIndex;
    }

    private void report(final int newState) {
        state = newState;
        final int index = playingIndex;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAudioMixingPlayState(newState, index);
                }
            }
        });
    }
}
