// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Room message: an order transferred to a user. */
public class TransferOrderMssage implements MsgAttachment {
    private final String serialNo;
    private final String userId;

    public TransferOrderMssage(String serialNo, String userId) {
        this.serialNo = serialNo;
        this.userId = userId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getUserId() {
        return userId;
    }
}
