// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model;

/** One gift out of an opened treasure chest and who it went to. */
public class RoomBxModel {
    public String UserId;
    public String UserUID;
    private String UserNickname;
    private String GiftId;
    private String GiftName;
    private String SpecialEffects;
    private String GiftImgUrl;

    public String getUserNickname() {
        return UserNickname;
    }

    public void setUserNickname(String userNickname) {
        UserNickname = userNickname;
    }

    public String getGiftId() {
        return GiftId;
    }

    public void setGiftId(String giftId) {
        GiftId = giftId;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public String getSpecialEffects() {
        return SpecialEffects;
    }

    public void setSpecialEffects(String specialEffects) {
        SpecialEffects = specialEffects;
    }

    public String getGiftImgUrl() {
        return GiftImgUrl;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        GiftImgUrl = giftImgUrl;
    }
}
