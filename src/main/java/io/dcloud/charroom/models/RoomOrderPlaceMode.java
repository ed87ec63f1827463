/*
 * Bundles the values sent when a room publishes a leveling order: serial number, title, type, game
 * and zone-server ids, price, margin, host user id and user id. Every field, numeric ones
 * included, is a String passed through unchanged.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 聊天室派单时发布代练订单所带的参数
 */
public class RoomOrderPlaceMode implements Serializable {
    private String SerialNo;
    private String Title;
    private String Type;
    private String GameId;
    private String ZoneServerID;
    /**
     * Price and Margin are text, so they are never parsed or range-checked here; a value like
     * "abc" is stored as readily as "100".
     */
    private String Price;
    private String Margin;
    /**
     * HostUserId and Userid are separate strings and are not compared or linked in this class.
     */
    private String HostUserId;
    private String Userid;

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

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getGameId() {
        return GameId;
    }

    public void setGameId(String gameId) {
        GameId = gameId;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getMargin() {
        return Margin;
    }

    public void setMargin(String margin) {
        Margin = margin;
    }

    public String getHostUserId() {
        return HostUserId;
    }

    public void setHostUserId(String hostUserId) {
        HostUserId = hostUserId;
    }

    public String getUserid() {
        return Userid;
    }

    public void setUserid(String userid) {
        Userid = userid;
    }
}
