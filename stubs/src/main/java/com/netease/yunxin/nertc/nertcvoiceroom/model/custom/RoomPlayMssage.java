// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Room message: an order handed to a player. */
public class RoomPlayMssage implements MsgAttachment {
    private final String hostID;
    private final String asId;
    private final String orderno;

    public RoomPlayMssage(String hostID, String asId, String orderno) {
        this.hostID = hostID;
        this.asId = asId;
        this.orderno = orderno;
    }

    public String getHostID() {
        return hostID;
    }

    public String getAsId() {
        return asId;
    }

    public String getOrderno() {
        return orderno;
    }
}
