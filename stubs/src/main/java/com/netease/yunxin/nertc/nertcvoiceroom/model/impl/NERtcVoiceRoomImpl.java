// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.AudioPlay;
import com.netease.yunxin.nertc.nertcvoiceroom.model.NERtcVoiceRoom;

import java.util.Map;

public class NERtcVoiceRoomImpl extends NERtcVoiceRoom {
    /** Remote extension key and value that mark a room message as an event (enter/leave notices...). */
    public static final String KEY_MESSAGE_TYPE = "type";
    public static final String MESSAGE_TYPE_EVENT = "event";
    /** Passed to LeaveChanneListener when leaveRoom was called. */
    public static final int LEAVE_BY_CALL = 1;

    private static NERtcVoiceRoomImpl instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AudioPlay audioPlay = new AudioPlayImpl();
    private RoomCallback roomCallback;
    private LeaveChanneListener leaveListener;
    private boolean joined;
    private boolean localAudioMute;
    private boolean roomAudioMute;

    public interface LeaveChanneListener {
        void onLeaveChannel(int islea);
    }

    public static synchronized NERtcVoiceRoomImpl sharedInstance(Context context) {
        if (instance == null) {
            instance = new NERtcVoiceRoomImpl();
        }
        return instance;
    }

    public static boolean isEventMessage(ChatRoomMessage message) {
        Map<String, Object> extension = message.getRemoteExtension();
        return extension != null && MESSAGE_TYPE_EVENT.equals(extension.get(KEY_MESSAGE_TYPE));
    }

    @Override
    public void setRoomCallback(RoomCallback callback) {
        this.roomCallback = callback;
    }

    @Override
    public void setLeaveChanneListener(LeaveChanneListener listener) {
        this.leaveListener = listener;
    }

    /** Anchor or audience makes no difference to a channel that carries no sound. */
    @Override
    public void enterRoom(boolean anchorMode) {
        joined = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (roomCallback != null) {
                    roomCallback.onEnterRoom(true);
                }
            }
        });
    }

    @Override
    public void leaveRoom() {
        if (!joined) {
            return;
        }
        joined = false;
        final RoomCallback callback = roomCallback;
        final LeaveChanneListener listener = leaveListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLeaveRoom();
                }
                if (listener != null) {
                    listener.onLeaveChannel(LEAVE_BY_CALL);
                }
            }
        });
    }

    /** Nothing is played back, so there is no ear monitoring to switch. */
    @Override
    public void enableEarback(boolean enable) {
    }

    /** No microphone is captured, so there is nothing to stop. */
    @Override
    public void stopLocalAudio() {
    }

    @Override
    public void muteLocalAudio(final boolean mute) {
        localAudioMute = mute;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (roomCallback != null) {
                    roomCallback.onMute(mute);
                }
            }
        });
    }

    @Override
    public boolean isLocalAudioMute() {
        return localAudioMute;
    }

    @Override
    public void muteRoomAudio(boolean mute) {
        roomAudioMute = mute;
    }

    @Override
    public boolean isRoomAudioMute() {
        return roomAudioMute;
    }

    @Override
    public AudioPlay getAudioPlay() {
        return audioPlay;
    }
}
