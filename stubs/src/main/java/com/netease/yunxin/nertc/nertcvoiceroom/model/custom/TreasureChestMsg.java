// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.yunxin.nertc.nertcvoiceroom.model.RoomBxModel;

import java.util.List;

/** Room message: treasure chests opened by a user and the gifts they gave. */
public class TreasureChestMsg implements MsgAttachment {
    private String giveUserID;
    private String giveUserName;
    private String giveUserHeanUrl;
    private String number;
    /** "2" for diamond chests. */
    private String giftType;
    private List<RoomBxModel> giftBeans;

    public String getGiveUserID() {
        return giveUserID;
    }

    public void setGiveUserID(String giveUserID) {
        this.giveUserID = giveUserID;
    }

    public String getGiveUserName() {
        return giveUserName;
    }

    public void setGiveUserName(String giveUserName) {
        this.giveUserName = giveUserName;
    }

    public String getGiveUserHeanUrl() {
        return giveUserHeanUrl;
    }

    public void setGiveUserHeanUrl(String giveUserHeanUrl) {
        this.giveUserHeanUrl = giveUserHeanUrl;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public List<RoomBxModel> getGiftBeans() {
        return giftBeans;
    }

    public void setGiftBeans(List<RoomBxModel> giftBeans) {
        this.giftBeans = giftBeans;
    }
}
