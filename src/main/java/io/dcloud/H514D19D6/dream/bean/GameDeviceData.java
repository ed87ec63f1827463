/*
 * Groups one game's id with two lists, zones and platform groups, each element holding a single
 * name string. Fields are set and read through accessors with no checks.
 */
package io.dcloud.H514D19D6.dream.bean;

import java.util.List;

/**
 * A game's zones (ZoneList) and platform groups (PGList).
 */
public class GameDeviceData {
    private int GameID;
    /**
     * Both lists are null until set. The getters return the stored list itself, so a caller's
     * changes show up here.
     */
    private List<ZoneListBean2> ZoneList;
    private List<PGListBean> PGList;

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int GameID) {
        this.GameID = GameID;
    }

    public List<ZoneListBean2> getZoneList() {
        return ZoneList;
    }

    public void setZoneList(List<ZoneListBean2> ZoneList) {
        this.ZoneList = ZoneList;
    }

    public List<PGListBean> getPGList() {
        return PGList;
    }

    public void setPGList(List<PGListBean> PGList) {
        this.PGList = PGList;
    }

    public static class PGListBean {
        private String PGTypeName;

        public String getPGTypeName() {
            return PGTypeName;
        }

        public void setPGTypeName(String PGTypeName) {
            this.PGTypeName = PGTypeName;
        }
    }

    public static class ZoneListBean2 {
        private String ZoneName;

        public String getZoneName() {
            return ZoneName;
        }

        public void setZoneName(String ZoneName) {
            this.ZoneName = ZoneName;
        }
    }
}
