/*
 * Order content inside a dispatch message: room id, title, type, sex, game name and image, price
 * and remarks, each with a plain accessor pair.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 派单消息里的订单内容
 */
public class OrderMsgItemModel implements Serializable {
    /**
     * The room id is an int, 0 until set.
     */
    private int ChatRoomId;
    private String Title;
    private int Type;
    /**
     * Type and Sex are ints whose codes are not mapped in this class.
     */
    private int Sex;
    private String Game;
    private String GameImg;
    /**
     * A whole-number int price, unlike the double GoodPrice in OrderInProgressItemModel.
     */
    private int Price;
    private String Remarks;

    public int getChatRoomId() {
        return ChatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        ChatRoomId = chatRoomId;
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

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
