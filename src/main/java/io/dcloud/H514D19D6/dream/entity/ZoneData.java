/*
 * Serializable holder for one game-zone selection: a current zone/server bean, the game type and
 * ID, the full bean list, area names, three zone lists (general, Android, Apple), a PG list and a
 * right-hand server list. Each accessor reads or assigns its field directly, and each setter
 * stores the passed list itself rather than a copy.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZoneData implements Serializable {

    /**
     * Fixed serialVersionUID: changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -5998003581695083981L;
    private GameZoneServerListBean gameZoneServerListBean;
    /**
     * GameType starts at 10, not 0, so a fresh instance reports 10 until setGameType is called.
     */
    private int GameType = 10;
    private String GameID;
    /**
     * Unlike every other list field, gameZoneServerList starts null, so getGameZoneServerList
     * returns null until a setter assigns it.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * The remaining lists start empty, so their getters return a non-null list until a setter
     * passes null. Serialization succeeds only if every element type held here is itself
     * serializable.
     */
    private List<String> MobileGamesArea = new ArrayList<>();
    private List<GameZoneServerListBean.ZoneListBean> AreaBoxList = new ArrayList<>();
    private List<GameZoneServerListBean.ZoneListBean> AndroidAreaBoxList = new ArrayList<>();
    private List<GameZoneServerListBean.ZoneListBean> AppleAreaBoxList = new ArrayList<>();
    private List<GameZoneServerListBean.PGListBean> PgList = new ArrayList<>();
    private List<GameZoneServerListBean.ZoneListBean.ServerListBean> rightList = new ArrayList<>();

    public GameZoneServerListBean getGameZoneServerListBean() {
        return gameZoneServerListBean;
    }

    public void setGameZoneServerListBean(GameZoneServerListBean gameZoneServerListBean) {
        this.gameZoneServerListBean = gameZoneServerListBean;
    }

    public int getGameType() {
        return GameType;
    }

    public void setGameType(int GameType) {
        this.GameType = GameType;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String GameID) {
        this.GameID = GameID;
    }

    public List<GameZoneServerListBean> getGameZoneServerList() {
        return gameZoneServerList;
    }

    public void setGameZoneServerList(List<GameZoneServerListBean> gameZoneServerList) {
        this.gameZoneServerList = gameZoneServerList;
    }

    public List<String> getMobileGamesArea() {
        return MobileGamesArea;
    }

    public void setMobileGamesArea(List<String> MobileGamesArea) {
        this.MobileGamesArea = MobileGamesArea;
    }

    public List<GameZoneServerListBean.ZoneListBean> getAreaBoxList() {
        return AreaBoxList;
    }

    public void setAreaBoxList(List<GameZoneServerListBean.ZoneListBean> AreaBoxList) {
        this.AreaBoxList = AreaBoxList;
    }

    public List<GameZoneServerListBean.ZoneListBean> getAndroidAreaBoxList() {
        return AndroidAreaBoxList;
    }

    public void setAndroidAreaBoxList(List<GameZoneServerListBean.ZoneListBean> AndroidAreaBoxList) {
        this.AndroidAreaBoxList = AndroidAreaBoxList;
    }

    public List<GameZoneServerListBean.ZoneListBean> getAppleAreaBoxList() {
        return AppleAreaBoxList;
    }

    public void setAppleAreaBoxList(List<GameZoneServerListBean.ZoneListBean> AppleAreaBoxList) {
        this.AppleAreaBoxList = AppleAreaBoxList;
    }

    public List<GameZoneServerListBean.PGListBean> getPgList() {
        return PgList;
    }

    public void setPgList(List<GameZoneServerListBean.PGListBean> pgList) {
        PgList = pgList;
    }

    public List<GameZoneServerListBean.ZoneListBean.ServerListBean> getRightList() {
        return rightList;
    }

    public void setRightList(List<GameZoneServerListBean.ZoneListBean.ServerListBean> rightList) {
        this.rightList = rightList;
    }
}
