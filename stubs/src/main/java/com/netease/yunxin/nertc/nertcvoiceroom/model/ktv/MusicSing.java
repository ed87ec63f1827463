// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.ktv;

import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomUser;

/** The room's singing (KTV) queue. This app never joins it, so the queue is always empty. */
public class MusicSing {
    private static MusicSing instance;

    public static synchronized MusicSing shareInstance() {
        if (instance == null) {
            instance = new MusicSing();
        }
        return instance;
    }

    /** Takes the user off the queue (on leaving the room when leaveRoom is true); the queue is empty, so nothing changes. */
    public void leaveSet(VoiceRoomUser user, boolean leaveRoom) {
    }
}
