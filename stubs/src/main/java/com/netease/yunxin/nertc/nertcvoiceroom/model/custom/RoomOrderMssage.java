// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Room message: an order placed in the room (its JSON). */
public class RoomOrderMssage implements MsgAttachment {
    private final String json;

    public RoomOrderMssage(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
