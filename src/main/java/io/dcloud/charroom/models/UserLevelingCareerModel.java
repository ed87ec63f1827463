/*
 * Records one entry of a user's leveling career: game, zone, score, level name and accepted-order
 * count, all passed unchanged through paired accessors.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 代练生涯
 */
public class UserLevelingCareerModel implements Serializable {
    private String Game;
    private String Zone;
    /**
     * Score is kept as text, so numeric ordering of scores requires parsing first; as strings, "9"
     * sorts after "10".
     */
    private String Score;
    private String LevelName;
    /**
     * AcceptCount is an int starting at 0 and is not incremented here.
     */
    private int AcceptCount;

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

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public int getAcceptCount() {
        return AcceptCount;
    }

    public void setAcceptCount(int acceptCount) {
        AcceptCount = acceptCount;
    }
}
