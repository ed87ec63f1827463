/*
 * One backpack item: name, image, quantity, status, use type and day counts, each with a plain
 * accessor pair.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 我的背包项
 */
public class MyBackpackModel implements Serializable {
    private String Name;
    private String ImgUrl;
    /**
     * Number, Status and TypeOfUse are ints defaulting to 0; their codes are not interpreted here.
     */
    private int Number;
    private int Status;
    private int TypeOfUse;
    /**
     * AvailableDays and RemainingDays are stored separately and RemainingDays is not computed from
     * AvailableDays, so a 7-day item with 3 days left is set as 7 and 3.
     */
    private int AvailableDays;
    private int RemainingDays;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getTypeOfUse() {
        return TypeOfUse;
    }

    public void setTypeOfUse(int typeOfUse) {
        TypeOfUse = typeOfUse;
    }

    public int getAvailableDays() {
        return AvailableDays;
    }

    public void setAvailableDays(int availableDays) {
        AvailableDays = availableDays;
    }

    public int getRemainingDays() {
        return RemainingDays;
    }

    public void setRemainingDays(int remainingDays) {
        RemainingDays = remainingDays;
    }
}
