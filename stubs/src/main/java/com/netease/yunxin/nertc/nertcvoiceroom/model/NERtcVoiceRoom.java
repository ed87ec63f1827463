// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model;

import android.content.Context;

import com.netease.yunxin.nertc.nertcvoiceroom.model.impl.NERtcVoiceRoomImpl;

/**
 * The voice channel of a room, as a device: calls succeed and report back through the listeners
 * given; no audio is captured or played.
 */
public abstract class NERtcVoiceRoom {
    public static NERtcVoiceRoom sharedInstance(Context context) {
        return NERtcVoiceRoomImpl.sharedInstance(context);
    }

    public abstract void setRoomCallback(RoomCallback callback);

    public abstract void setLeaveChanneListener(NERtcVoiceRoomImpl.LeaveChanneListener listener);

    /** Joins the channel (as anchor or audience); reported through RoomCallback.onEnterRoom. */
    public abstract void enterRoom(boolean anchorMode);

    /** Leaves the channel; reported through RoomCallback.onLeaveRoom and the leave listener. */
    public abstract void leaveRoom();

    public abstract void enableEarback(boolean enable);

    public abstract void stopLocalAudio();

    /** Mutes or unmutes this member's microphone; reported through RoomCallback.onMute. */
    public abstract void muteLocalAudio(boolean mute);

    public abstract boolean isLocalAudioMute();

    /** Mutes or unmutes the sound of the room for this member. */
    public abstract void muteRoomAudio(boolean mute);

    public abstract boolean isRoomAudioMute();

    public abstract AudioPlay getAudioPlay();

    public interface RoomCallback {
        void onEnterRoom(boolean success);

        void onLeaveRoom();

        void onMute(boolean muted);
    }
}
