/*
 * Carries one room or member record as plain fields with getters and setters and no logic of its
 * own. The same class serves both kinds of record, so in any one record some fields are never
 * filled. Those fields keep Java defaults: 0 for the int fields and null for the String fields.
 * Readers should check String fields for null before using them.
 */
package io.dcloud.H514D19D6.dream.activity.doublerow.entity;

/**
 * A double-row (team up) room or one of its members, as the room calls answer them.
 */
public class DoubleRowList {
    /**
     * Room and serial numbers are kept as text, so they are passed back unchanged rather than
     * parsed.
     */
    private String serialno;
    private String roomno;
    private String title;
    private String ordertitle;
    private String zoneservername;
    /**
     * Numeric, unlike the String identifiers above; it stays 0 when a record carries no user.
     */
    private int userid;
    private String nickname;
    private String iconurl;
    private int powerlevel;
    /**
     * segment is an int, while HomeSegment below is a String; the two do not share a type.
     */
    private int segment;
    /**
     * The only field that starts with a capital letter; its getter and setter keep the same
     * spelling.
     */
    private String HomeSegment;
    private int levellimit;
    private int goodatposition;
    /**
     * Kept as an int, not a boolean; 0 when the record does not set it.
     */
    private int ishomeowner;
    private int acceptcount;
    /**
     * A String, unlike the numeric count beside it, so it is not parsed here.
     */
    private String orderrate;
    /**
     * A String, not an int like the other level and status fields.
     */
    private String teammode;
    private int roomstatus;
    private String nactor;

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getRoomno() {
        return roomno;
    }

    public void setRoomno(String roomno) {
        this.roomno = roomno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrdertitle() {
        return ordertitle;
    }

    public void setOrdertitle(String ordertitle) {
        this.ordertitle = ordertitle;
    }

    public String getZoneservername() {
        return zoneservername;
    }

    public void setZoneservername(String zoneservername) {
        this.zoneservername = zoneservername;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public int getPowerlevel() {
        return powerlevel;
    }

    public void setPowerlevel(int powerlevel) {
        this.powerlevel = powerlevel;
    }

    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public String getHomeSegment() {
        return HomeSegment;
    }

    public void setHomeSegment(String HomeSegment) {
        this.HomeSegment = HomeSegment;
    }

    public int getLevellimit() {
        return levellimit;
    }

    public void setLevellimit(int levellimit) {
        this.levellimit = levellimit;
    }

    public int getGoodatposition() {
        return goodatposition;
    }

    public void setGoodatposition(int goodatposition) {
        this.goodatposition = goodatposition;
    }

    public int getIshomeowner() {
        return ishomeowner;
    }

    public void setIshomeowner(int ishomeowner) {
        this.ishomeowner = ishomeowner;
    }

    public int getAcceptcount() {
        return acceptcount;
    }

    public void setAcceptcount(int acceptcount) {
        this.acceptcount = acceptcount;
    }

    public String getOrderrate() {
        return orderrate;
    }

    public void setOrderrate(String orderrate) {
        this.orderrate = orderrate;
    }

    public String getTeammode() {
        return teammode;
    }

    public void setTeammode(String teammode) {
        this.teammode = teammode;
    }

    public int getRoomstatus() {
        return roomstatus;
    }

    public void setRoomstatus(int roomstatus) {
        this.roomstatus = roomstatus;
    }

    public String getNactor() {
        return nactor;
    }

    public void setNactor(String nactor) {
        this.nactor = nactor;
    }
}
