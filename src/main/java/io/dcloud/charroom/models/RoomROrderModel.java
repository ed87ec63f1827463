/*
 * Describes one leveling order that a room can dispatch: serial number, title, type, game id and
 * name, zone and zone-server id, price, the two Ensure amounts, a specify number, and the owning
 * user's numeric id, string UID and nickname. Each field passes unchanged through its getter and
 * setter.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 聊天室可派的代练订单
 */
public class RoomROrderModel implements Serializable {
    private String SerialNo;
    private String Title;
    private int Type;
    private int GameId;
    private String Game;
    /**
     * Zone and ZoneServerID are both strings set independently; nothing here checks that they
     * refer to the same zone.
     */
    private String Zone;
    private String ZoneServerID;
    private int Price;
    /**
     * Ensure1 and Ensure2 are two separate ints with no relation enforced between them or with
     * Price.
     */
    private int Ensure1;
    private int Ensure2;
    /**
     * SpecifyNumber defaults to 0 when unset.
     */
    private int SpecifyNumber;
    /**
     * UserID is an int and UID a string; they are independent, so setting one does not fill the
     * other.
     */
    private int UserID;
    private String UID;
    private String NickName;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getEnsure1() {
        return Ensure1;
    }

    public void setEnsure1(int ensure1) {
        Ensure1 = ensure1;
    }

    public int getEnsure2() {
        return Ensure2;
    }

    public void setEnsure2(int ensure2) {
        Ensure2 = ensure2;
    }

    public int getSpecifyNumber() {
        return SpecifyNumber;
    }

    public void setSpecifyNumber(int specifyNumber) {
        SpecifyNumber = specifyNumber;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String uID) {
        UID = uID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
