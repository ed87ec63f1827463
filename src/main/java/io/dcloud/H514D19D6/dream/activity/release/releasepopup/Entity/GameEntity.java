/*
 * Holds one game with its name, id, image URL, a count and a list position. It extends LitePal's
 * DataSupport so that it can be saved through LitePal, and it is Serializable so that it can be
 * put into an Intent or Bundle.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class GameEntity extends DataSupport implements Serializable {
    private String name;
    private String gameID;
    private String url;
    /**
     * UserID and pos are set only through setters, never by a constructor.
     */
    private int UserID;
    private int pos;
    private int num;

    /**
     * num stays 0 here, because only the four-argument constructor sets it.
     */
    public GameEntity(String name, String GameID, String url) {
        this.name = name;
        this.url = url;
        this.gameID = GameID;
    }
    public GameEntity(String name, String GameID, String url,int num){
        this.name = name;
        this.url = url;
        this.gameID = GameID;
        this.num=num;
    }


    /**
     * num has no setter, so its value comes only from the four-argument constructor.
     */
    public int getNum() {
        return num;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getGameID() {
        return gameID;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Prints only name and gameID; url, num, UserID and pos are left out.
     */
    @Override
    public String toString() {
        return "GameEntity{" +
                "name='" + name + '\'' +
                ", gameID='" + gameID + '\'' +
                '}';
    }
}
