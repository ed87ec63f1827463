/*
 * Pairs a game ID, kept as a string, with its count. The count's accessors are named getICount and
 * setICount, and a count that was never set reads 0.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * Open order count (iCount) of one game.
 */
public class LevelOrderCountGameBean implements Serializable {
    private String GameID;
    private int iCount;

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String GameID) {
        this.GameID = GameID;
    }

    public int getICount() {
        return iCount;
    }

    public void setICount(int iCount) {
        this.iCount = iCount;
    }
}
