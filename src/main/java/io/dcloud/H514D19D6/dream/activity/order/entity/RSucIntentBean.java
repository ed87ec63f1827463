/*
 * Carries a position, red-text content, a game id, a blacklisted user and a type code, and
 * implements Serializable so it can be put into an Intent.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.io.Serializable;

public class RSucIntentBean implements Serializable {
    /**
     * Every String field starts empty and pos starts at 0, so a bean built with the no-arg
     * constructor returns "" rather than null.
     */
    private int pos = 0;
    private String redContent = "";
    private String GameId = "";
    private String blackUser = "";
    /**
     * Defaults to 0, so a bean whose type is never set counts as the add-to-blacklist case.
     */
    private int type; //0添加黑名单

    public RSucIntentBean(){}
    /**
     * Sets only pos; every other field keeps its default.
     */
    public RSucIntentBean(int pos){
        this.pos=pos;
    }


    public String getBlackUser() {
        return blackUser;
    }

    public void setBlackUser(String blackUser) {
        this.blackUser = blackUser;
    }

    public String getRedContent() {
        return redContent;
    }

    public void setRedContent(String redContent) {
        this.redContent = redContent;
    }

    public String getGameId() {
        return GameId;
    }

    public void setGameId(String gameId) {
        GameId = gameId;
    }



    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }


}
