/*
 * Holds one entry of a list that mixes two kinds of rows, and tells a multi-item adapter built on
 * the com.chad adapter library which kind it is through MultiItemEntity. The listing data (title,
 * image, prices, game, zone, server, sales figures) is kept in plain fields with getters and
 * setters. getItemType derives the row kind from SerialNo alone: ORDER when it has text, COLL
 * otherwise.
 */
package io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AcceptCombinationBean implements MultiItemEntity {
    private int ID;
    private String SerialNo;
    private String Img;
    private String Title;
    private String Introduction;
    private String UpdateDate;
    private double Price;
    private String Game;
    private String Zone;
    private String Server;
    private double Estimate;
    private int SalesVolume;
    /**
     * Stored and exposed like the other fields, but getItemType does not read it, so setting Type
     * does not change which layout the row gets.
     */
    private int Type;
    private double Senior;

    /**
     * Item type codes returned by getItemType; the multi-item adapter maps each code to its own
     * layout.
     */
    public static final int ORDER = 1;
    public static final int COLL = 2;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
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

    public String getServer() {
        return Server;
    }

    public void setServer(String server) {
        Server = server;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public int getSalesVolume() {
        return SalesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        SalesVolume = salesVolume;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public double getEstimate() {
        return Estimate;
    }

    public void setEstimate(double estimate) {
        Estimate = estimate;
    }

    public double getSenior() {
        return Senior;
    }

    public void setSenior(double senior) {
        Senior = senior;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    @Override
    public int getItemType() {
        // Delegates to getMineItemType, so the row kind is recomputed from the current SerialNo on
        // every call.
        return getMineItemType();
    }

    /**
     * Returns ORDER for any SerialNo with at least one character, for example "A1" gives ORDER,
     * while null and "" both give COLL.
     */
    private int getMineItemType() {
        if (SerialNo != null && !TextUtils.isEmpty(SerialNo)) {
            return ORDER;

        } else {
            return COLL;
        }
    }
}
