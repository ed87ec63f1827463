// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Room message: a user reached a new level. */
public class RoomUpgradeMssage implements MsgAttachment {
    private final String userName;
    private final String level;

    public RoomUpgradeMssage(String userName, String level) {
        this.userName = userName;
        this.level = level;
    }

    public String getUserName() {
        return userName;
    }

    public String getLevel() {
        return level;
    }
}
