/*
 * Describes one game skill of a user: game id, game name and level, plus a list of price units.
 * The units reuse PriceBean from PlrzEntity, so a change to that nested class changes this model
 * too.
 */
package io.dcloud.charroom.models;

import io.dcloud.charroom.plrz.entity.PlrzEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户技能（陪练生涯）
 */
public class UserSkillsModel implements Serializable {
    private int GameID;
    private String Game;
    private String GameLevel;
    /**
     * Serializing this object also writes the stored List instance, so that instance must itself
     * be serializable.
     */
    private List<PlrzEntity.PriceBean> UserSkillUnit;

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int gameID) {
        GameID = gameID;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getGameLevel() {
        return GameLevel;
    }

    public void setGameLevel(String gameLevel) {
        GameLevel = gameLevel;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that change it change this object.
     */
    public List<PlrzEntity.PriceBean> getUserSkillUnit() {
        return UserSkillUnit;
    }

    public void setUserSkillUnit(List<PlrzEntity.PriceBean> userSkillUnit) {
        UserSkillUnit = userSkillUnit;
    }
}
