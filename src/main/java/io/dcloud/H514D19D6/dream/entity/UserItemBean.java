package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * One row of the user page menu: its name, its icon resource and a count badge.
 */
public class UserItemBean implements Serializable {
    private String name;
    private int img;
    private int nums;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
