// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Room message that only carries what happened (one of the constants). */
public class RoomMssage implements MsgAttachment {
    public static final int ROOMINFOREFRESH = 1;
    public static final int ROOMMESSAGE_CLEAR = 2;
    public static final int ROOM_START_PLACE = 3;
    public static final int ROOM_END_PLACE = 4;
    public static final int ROOM_FUD_MES = 5;

    private final int type;

    public RoomMssage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
