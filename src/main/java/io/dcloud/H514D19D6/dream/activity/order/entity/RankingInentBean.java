/*
 * Carries the double-row setup as one Serializable object, so it can travel as a single Intent
 * extra or Bundle value. The full constructor fills all eight fields. The one-argument constructor
 * sets only doublerowarea, leaving the other strings null and Publish at 0. Setters let a screen
 * fill in the rest later, and nothing here validates any field.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.io.Serializable;

/**
 * What the double-row (team up) screens start with: the game, the order (serial number, zone
 * server id, its title) and the chosen position and rank range.
 */
public class RankingInentBean implements Serializable {
    private String GameID;
    private String SerialNo;
    private String ZoneServerID;
    private String doublerowtitle;
    private String doublerowpos;
    private String doublerowarea;
    private String AllTitle;
    /**
     * The only field that is not a String; it is 0 when the one-argument constructor is used.
     */
    private int Publish;

    /**
     * Only the area is set, so code that reads other fields from an object built this way must
     * handle null.
     */
    public RankingInentBean(String doublerowarea) {
        this.doublerowarea = doublerowarea;
    }

    /**
     * Seven of the eight parameters are Strings in a row, so swapped arguments still compile;
     * callers must follow this exact order.
     */
    public RankingInentBean(String GameID, String SerialNo, String ZoneServerID, String doublerowtitle,
                            String doublerowpos, String doublerowarea, String AllTitle, int Publish) {
        this.GameID = GameID;
        this.SerialNo = SerialNo;
        this.ZoneServerID = ZoneServerID;
        this.doublerowtitle = doublerowtitle;
        this.doublerowpos = doublerowpos;
        this.doublerowarea = doublerowarea;
        this.AllTitle = AllTitle;
        this.Publish = Publish;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String GameID) {
        this.GameID = GameID;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String SerialNo) {
        this.SerialNo = SerialNo;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String ZoneServerID) {
        this.ZoneServerID = ZoneServerID;
    }

    public String getDoublerowtitle() {
        return doublerowtitle;
    }

    public void setDoublerowtitle(String doublerowtitle) {
        this.doublerowtitle = doublerowtitle;
    }

    public String getDoublerowpos() {
        return doublerowpos;
    }

    public void setDoublerowpos(String doublerowpos) {
        this.doublerowpos = doublerowpos;
    }

    public String getDoublerowarea() {
        return doublerowarea;
    }

    public void setDoublerowarea(String doublerowarea) {
        this.doublerowarea = doublerowarea;
    }

    public String getAllTitle() {
        return AllTitle;
    }

    public void setAllTitle(String AllTitle) {
        this.AllTitle = AllTitle;
    }

    public int getPublish() {
        return Publish;
    }

    public void setPublish(int Publish) {
        this.Publish = Publish;
    }
}
