/*
 * Locally stored game account entry: id, game name and image, account, pt and zone, all String
 * fields with plain accessors.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 本地保存的游戏账号 (SPHelper.getLocalGameAccount)
 */
public class LocalGameModel implements Serializable {
    /**
     * The id is a String here, unlike the int Id of RmGameModel, so comparing the two needs a
     * conversion.
     */
    private String id;
    private String game;
    private String gameImage;
    private String account;
    /**
     * Every value is kept as given, with no validation or trimming.
     */
    private String pt;
    private String zone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getGameImage() {
        return gameImage;
    }

    public void setGameImage(String gameImage) {
        this.gameImage = gameImage;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
