/*
 * Describes one companion-play order in a room: serial number, type and status codes, game and
 * icon, quantity, unit, unit price and total price, creation date, and the ordering and accepting
 * users' ids, names and icons. Every field passes straight through its getter and setter. The
 * price fields are stored side by side with no link between them.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 聊天室陪玩订单
 */
public class RoomOrderModel implements Serializable {
    private String SerialNo;
    /**
     * Type and Status are int codes with no meanings defined here; both default to 0.
     */
    private int Type;
    private int Status;
    private String Game;
    private String Icon;
    /**
     * Number, UnitPrice and Price are set independently; Price is not computed from the other two.
     * For example, Number 3 with UnitPrice 20 still keeps whatever Price was set, not 60.
     */
    private int Number;
    private String Unit;
    private int UnitPrice;
    private int Price;
    private String CreateDate;
    /**
     * UserId is an int here, unlike the string user ids in other room models.
     */
    private int UserId;
    private String UserNickname;
    private String UserIcon;
    private int Sex;
    /**
     * AcceptUserID reads 0 until set, so a zero may mean no accepting user has been recorded.
     */
    private int AcceptUserID;
    private String AcceptNickname;
    private String AcceptIcon;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        UnitPrice = unitPrice;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getUserNickname() {
        return UserNickname;
    }

    public void setUserNickname(String userNickname) {
        UserNickname = userNickname;
    }

    public String getUserIcon() {
        return UserIcon;
    }

    public void setUserIcon(String userIcon) {
        UserIcon = userIcon;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getAcceptUserID() {
        return AcceptUserID;
    }

    public void setAcceptUserID(int acceptUserID) {
        AcceptUserID = acceptUserID;
    }

    public String getAcceptNickname() {
        return AcceptNickname;
    }

    public void setAcceptNickname(String acceptNickname) {
        AcceptNickname = acceptNickname;
    }

    public String getAcceptIcon() {
        return AcceptIcon;
    }

    public void setAcceptIcon(String acceptIcon) {
        AcceptIcon = acceptIcon;
    }
}
