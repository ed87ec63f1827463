/*
 * Extends LitePal's DataSupport, so instances can be saved and queried through its inherited
 * methods. The class itself just holds four strings behind plain accessors.
 */
package io.dcloud.H514D19D6.dream.db.entity;

import org.litepal.crud.DataSupport;

/**
 * Game, zone and server names of a zone server id, stored with LitePal.
 */
public class ServiceArea extends DataSupport {
    /**
     * The zone server id is stored as a string like the names, so it is never treated as a number
     * here.
     */
    private String ZoneServerID;
    private String GameName;
    private String ZoneName;
    private String ServerName;

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String ZoneServerID) {
        this.ZoneServerID = ZoneServerID;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public String getZoneName() {
        return ZoneName;
    }

    public void setZoneName(String ZoneName) {
        this.ZoneName = ZoneName;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String ServerName) {
        this.ServerName = ServerName;
    }
}
