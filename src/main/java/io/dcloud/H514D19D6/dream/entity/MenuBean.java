package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * One game entry of a game menu: id, name and an order count badge.
 */
public class MenuBean implements Serializable {
    private String gameId;
    private String name;
    private int nums;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
