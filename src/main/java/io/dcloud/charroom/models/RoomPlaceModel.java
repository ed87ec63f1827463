/*
 * Describes the order currently being dispatched in a room: serial number, title, type, sex, game
 * id and name, icon, price and optional maximum price, unit, margin, remarks and user id. Fields
 * are read and written through paired accessors with no checks. Only MaxPrice can be null; the
 * other numeric fields are primitives that read 0 when unset.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 聊天室当前派单
 */
public class RoomPlaceModel implements Serializable {
    private String SerialNo;
    private String Title;
    private int Type;
    private int Sex;
    /**
     * GameId and Game are kept separately, so updating the id does not update the name.
     */
    private int GameId;
    private String Game;
    private String Icon;
    /**
     * Price is an int while Margin is a String, so the two cannot be combined without parsing
     * Margin first.
     */
    private int Price;
    /**
     * An Integer rather than int, so it stays null when no maximum is given. Unboxing a null
     * MaxPrice into an int throws NullPointerException.
     */
    private Integer MaxPrice;
    private String Unit;
    private String Margin;
    private String Remarks;
    private int UserId;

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

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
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

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public Integer getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(Integer maxPrice) {
        MaxPrice = maxPrice;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getMargin() {
        return Margin;
    }

    public void setMargin(String margin) {
        Margin = margin;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
