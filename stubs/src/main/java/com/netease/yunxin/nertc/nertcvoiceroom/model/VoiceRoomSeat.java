// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model;

import java.io.Serializable;

/** A mic seat: its index, status, the reason of its last change and the user on it (or null). */
public class VoiceRoomSeat implements Serializable {
    private final int index;
    private final int status;
    private final int reason;
    private final VoiceRoomUser user;

    public VoiceRoomSeat(int index, int status, int reason, VoiceRoomUser user) {
        this.index = index;
        this.status = status;
        this.reason = reason;
        this.user = user;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public int getReason() {
        return reason;
    }

    public VoiceRoomUser getUser() {
        return user;
    }

    /** The IM account of the user on the seat, or null. */
    public String getAccount() {
        return user != null ? user.account : null;
    }

    /** The app user id of the user on the seat, or null. */
    public String getUserid() {
        return user != null ? user.userid : null;
    }
}
