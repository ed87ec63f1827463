/*
 * Describes one game and where it can be played: zones that each hold servers. The zones are
 * reached either directly through ZoneList or through PGList, whose platform entries each hold
 * their own zone list. Both paths use the same ZoneListBean type, so code that walks zones and
 * servers works on either. Every nested type is static and Serializable, so a chosen zone or
 * server can be handed on alone. Fields that are never filled keep Java defaults: 0 for ints and
 * null for strings and lists.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One game with its zones (ZoneList) and servers; mobile games also group zones by platform
 * (PGList, PGType 1 Android, 2 Apple).
 */
public class GameZoneServerListBean implements Serializable {
    private int GameID;
    private String GameName;
    private String ICON;
    /**
     * Either list may be null. The class does not tie one list or the other to GameType, so
     * null-check both before walking zones.
     */
    private List<ZoneListBean> ZoneList;
    private List<PGListBean> PGList;
    /**
     * GameType is a raw int with no named values in this class. GameLevel is free text and is not
     * linked to GameTierBean's tiers.
     */
    private int GameType;
    private String GameLevel;

    public int getGameType() {
        return GameType;
    }

    public void setGameType(int GameType) {
        this.GameType = GameType;
    }

    public String getGameLevel() {
        return GameLevel;
    }

    public void setGameLevel(String GameLevel) {
        this.GameLevel = GameLevel;
    }

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int GameID) {
        this.GameID = GameID;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public List<ZoneListBean> getZoneList() {
        return ZoneList;
    }

    public void setZoneList(List<ZoneListBean> ZoneList) {
        this.ZoneList = ZoneList;
    }

    public List<PGListBean> getPGList() {
        return PGList;
    }

    public void setPGList(List<PGListBean> PGList) {
        this.PGList = PGList;
    }

    /**
     * The zone list under each platform is separate from the game's top-level ZoneList. A zone can
     * appear in both, and the two copies are not kept in sync.
     */
    public static class PGListBean implements Serializable {
        private int PGType;
        private String PGTypeName;
        private List<ZoneListBean> ZoneList;

        public int getPGType() {
            return PGType;
        }

        public void setPGType(int PGType) {
            this.PGType = PGType;
        }

        public String getPGTypeName() {
            return PGTypeName;
        }

        public void setPGTypeName(String PGTypeName) {
            this.PGTypeName = PGTypeName;
        }

        public List<ZoneListBean> getZoneList() {
            return ZoneList;
        }

        public void setZoneList(List<ZoneListBean> ZoneList) {
            this.ZoneList = ZoneList;
        }
    }

    /**
     * Declared at the game level rather than inside PGListBean, so the game and each platform
     * share this one type.
     */
    public static class ZoneListBean implements Serializable {
        private int ZoneID;
        private String ZoneName;
        private List<ServerListBean> ServerList;

        public int getZoneID() {
            return ZoneID;
        }

        public void setZoneID(int ZoneID) {
            this.ZoneID = ZoneID;
        }

        public String getZoneName() {
            return ZoneName;
        }

        public void setZoneName(String ZoneName) {
            this.ZoneName = ZoneName;
        }

        public List<ServerListBean> getServerList() {
            return ServerList;
        }

        public void setServerList(List<ServerListBean> ServerList) {
            this.ServerList = ServerList;
        }

        /**
         * ServerID is an int and Code is a separate string. Nothing here checks that either is
         * unique, so two servers with the same ID are both kept.
         */
        public static class ServerListBean implements Serializable {
            private int ServerID;
            private String ServerName;
            private String Code;

            public int getServerID() {
                return ServerID;
            }

            public void setServerID(int ServerID) {
                this.ServerID = ServerID;
            }

            public String getServerName() {
                return ServerName;
            }

            public void setServerName(String ServerName) {
                this.ServerName = ServerName;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }
        }
    }
}
