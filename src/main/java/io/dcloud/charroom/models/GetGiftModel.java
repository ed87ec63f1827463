/*
 * Plain holder for one gift-sending event: gift id, name, image and count, and for both sender and
 * receiver an id, a UID, a nickname and an icon URL, plus a creation time. Unlike the other models
 * here it does not implement Serializable, and every value, the count included, is a String.
 */
package io.dcloud.charroom.models;

/**
 * Because it is not Serializable, Java serialization of an object that holds this as a field fails
 * with NotSerializableException, and it cannot be put into an Intent as a Serializable extra.
 */
public class GetGiftModel {
    private String GiftId;
    private String GiftName;
    /**
     * The count is a String, so arithmetic needs Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private String Number;
    /**
     * Each side has both an Id and a UID field; they are separate fields, and no setter keeps one
     * in step with the other.
     */
    private String FromUserId;
    private String ToUserId;
    private String FromUserUID;
    private String FromUserNickname;
    private String ToUserUID;
    private String ToUserNickname;
    /**
     * Creation time is kept as text, with no parsing or time zone handling here.
     */
    private String BaseCreateTime;
    private String FromUserIconUrl;
    private String ToUserIconUrl;
    private String ImgUrl;

    /**
     * Prints all thirteen fields in declaration order and quotes each value, so a null shows as
     * null inside quotes.
     */
    @Override
    public String toString() {
        return "GetGiftModel{" +
                "GiftId='" + GiftId + '\'' +
                ", GiftName='" + GiftName + '\'' +
                ", Number='" + Number + '\'' +
                ", FromUserId='" + FromUserId + '\'' +
                ", ToUserId='" + ToUserId + '\'' +
                ", FromUserUID='" + FromUserUID + '\'' +
                ", FromUserNickname='" + FromUserNickname + '\'' +
                ", ToUserUID='" + ToUserUID + '\'' +
                ", ToUserNickname='" + ToUserNickname + '\'' +
                ", BaseCreateTime='" + BaseCreateTime + '\'' +
                ", FromUserIconUrl='" + FromUserIconUrl + '\'' +
                ", ToUserIconUrl='" + ToUserIconUrl + '\'' +
                ", ImgUrl='" + ImgUrl + '\'' +
                '}';
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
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

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getFromUserId() {
        return FromUserId;
    }

    public void setFromUserId(String fromUserId) {
        FromUserId = fromUserId;
    }

    public String getToUserId() {
        return ToUserId;
    }

    public void setToUserId(String toUserId) {
        ToUserId = toUserId;
    }

    public String getFromUserUID() {
        return FromUserUID;
    }

    public void setFromUserUID(String fromUserUID) {
        FromUserUID = fromUserUID;
    }

    public String getFromUserNickname() {
        return FromUserNickname;
    }

    public void setFromUserNickname(String fromUserNickname) {
        FromUserNickname = fromUserNickname;
    }

    public String getToUserUID() {
        return ToUserUID;
    }

    public void setToUserUID(String toUserUID) {
        ToUserUID = toUserUID;
    }

    public String getToUserNickname() {
        return ToUserNickname;
    }

    public void setToUserNickname(String toUserNickname) {
        ToUserNickname = toUserNickname;
    }

    public String getBaseCreateTime() {
        return BaseCreateTime;
    }

    public void setBaseCreateTime(String baseCreateTime) {
        BaseCreateTime = baseCreateTime;
    }

    public String getFromUserIconUrl() {
        return FromUserIconUrl;
    }

    public void setFromUserIconUrl(String fromUserIconUrl) {
        FromUserIconUrl = fromUserIconUrl;
    }

    public String getToUserIconUrl() {
        return ToUserIconUrl;
    }

    public void setToUserIconUrl(String toUserIconUrl) {
        ToUserIconUrl = toUserIconUrl;
    }
}
