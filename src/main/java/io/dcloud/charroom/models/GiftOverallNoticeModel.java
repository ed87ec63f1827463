/*
 * Serializable holder for a gift notice: the giver and the receiver each with a UID, a name and an
 * avatar URL, the room id and name, the gift id, name and icon, a count and a duration. Values are
 * set and read through plain accessors, and toString prints all thirteen fields in declaration
 * order.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

public class GiftOverallNoticeModel implements Serializable {
    private String GiveUserUID;
    private String GiveUserName;
    private String GiveUserHeadUrl;
    private String RoomId;
    private String RoomName;
    /**
     * Duration is a String, so any timing use needs parsing, and no unit is fixed here.
     */
    private String Duration;
    private String GiftName;
    private String GiftId;
    private String GiftIcon;
    /**
     * The count is an int here, while GetGiftModel keeps its count as a String, so copying between
     * them needs a conversion such as Integer.parseInt or String.valueOf.
     */
    private int Number;
    /**
     * The receiver fields mirror the giver fields above. Only UIDs are kept for each side, not the
     * separate user ids that GetGiftModel also carries.
     */
    private String AcceptUserUID;
    private String AcceptUserName;
    private String AcceptUserHeadUrl;

    public String getGiveUserUID() {
        return GiveUserUID;
    }

    public void setGiveUserUID(String giveUserUID) {
        GiveUserUID = giveUserUID;
    }

    public String getGiveUserName() {
        return GiveUserName;
    }

    public void setGiveUserName(String giveUserName) {
        GiveUserName = giveUserName;
    }

    public String getGiveUserHeadUrl() {
        return GiveUserHeadUrl;
    }

    public void setGiveUserHeadUrl(String giveUserHeadUrl) {
        GiveUserHeadUrl = giveUserHeadUrl;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public String getRoomName() {
        return RoomName;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public String getGiftId() {
        return GiftId;
    }

    public void setGiftId(String giftId) {
        GiftId = giftId;
    }

    public String getGiftIcon() {
        return GiftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        GiftIcon = giftIcon;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public String getAcceptUserUID() {
        return AcceptUserUID;
    }

    public void setAcceptUserUID(String acceptUserUID) {
        AcceptUserUID = acceptUserUID;
    }

    public String getAcceptUserName() {
        return AcceptUserName;
    }

    public void setAcceptUserName(String acceptUserName) {
        AcceptUserName = acceptUserName;
    }

    public String getAcceptUserHeadUrl() {
        return AcceptUserHeadUrl;
    }

    public void setAcceptUserHeadUrl(String acceptUserHeadUrl) {
        AcceptUserHeadUrl = acceptUserHeadUrl;
    }

    /**
     * Every value except Number is wrapped in quotes, so a null String prints as null inside
     * quotes, while Number prints bare, for example Number=0 when it was never set.
     */
    @Override
    public String toString() {
        return "GiftOverallNoticeModel{" +
                "GiveUserUID='" + GiveUserUID + '\'' +
                ", GiveUserName='" + GiveUserName + '\'' +
                ", GiveUserHeadUrl='" + GiveUserHeadUrl + '\'' +
                ", RoomId='" + RoomId + '\'' +
                ", RoomName='" + RoomName + '\'' +
                ", Duration='" + Duration + '\'' +
                ", GiftName='" + GiftName + '\'' +
                ", GiftId='" + GiftId + '\'' +
                ", GiftIcon='" + GiftIcon + '\'' +
                ", Number=" + Number +
                ", AcceptUserUID='" + AcceptUserUID + '\'' +
                ", AcceptUserName='" + AcceptUserName + '\'' +
                ", AcceptUserHeadUrl='" + AcceptUserHeadUrl + '\'' +
                '}';
    }
}
