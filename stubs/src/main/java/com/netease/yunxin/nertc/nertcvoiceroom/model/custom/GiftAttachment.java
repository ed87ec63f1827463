// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** A gift sent in a P2P chat. */
public class GiftAttachment implements MsgAttachment {
    private final String giftName;
    private final String giftIcon;
    private final int size;

    public GiftAttachment(String giftName, String giftIcon, int size) {
        this.giftName = giftName;
        this.giftIcon = giftIcon;
        this.size = size;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getSize() {
        return size;
    }
}
