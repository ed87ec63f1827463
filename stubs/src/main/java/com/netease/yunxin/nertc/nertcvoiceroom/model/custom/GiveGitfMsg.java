// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.List;

/** Room message: a gift given to one or more users. */
public class GiveGitfMsg implements MsgAttachment {
    private String giveUserID;
    private String giveUserName;
    private String giveUserHeanUrl;
    private String number;
    private int diamondsNumber;
    private List<AcceptUserListBean> listBeans;
    private String giftId;
    private String giftName;
    private String specialEffects;
    private String giftIcon;
    private int giftType;
    private int myType;

    public static class AcceptUserListBean {
        private final String acceptUserID;
        private final String acceptUserName;

        public AcceptUserListBean(String acceptUserID, String acceptUserName) {
            this.acceptUserID = acceptUserID;
            this.acceptUserName = acceptUserName;
        }

        public String getAcceptUserID() {
            return acceptUserID;
        }

        public String getAcceptUserName() {
            return acceptUserName;
        }
    }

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

    public int getDiamondsNumber() {
        return diamondsNumber;
    }

    public void setDiamondsNumber(int diamondsNumber) {
        this.diamondsNumber = diamondsNumber;
    }

    public List<AcceptUserListBean> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<AcceptUserListBean> listBeans) {
        this.listBeans = listBeans;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getSpecialEffects() {
        return specialEffects;
    }

    public void setSpecialEffects(String specialEffects) {
        this.specialEffects = specialEffects;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    /** 2 marks a free gift. */
    public int getMyType() {
        return myType;
    }

    public void setMyType(int myType) {
        this.myType = myType;
    }
}
