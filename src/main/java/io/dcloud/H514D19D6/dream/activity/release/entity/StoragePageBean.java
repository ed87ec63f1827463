/*
 * Serializable holder for the values of one page: two area ints, a zone server ID and area text,
 * task text, prices, leveling time, name and phone fields, account details, requirement text, game
 * and member IDs, and a preservation type. Every String starts as "" and the ints start at 0,
 * except PreservationType at 1, so an unfilled bean yields empty text, not null. The fields have
 * no access modifier, so code in the same package can read them directly, while other code goes
 * through the getters and setters.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

import java.io.Serializable;

public class StoragePageBean implements Serializable {
    /**
     * Stored as ints, unlike the other page values, and default to 0.
     */
    int AreaLeft = 0;
    int Areacenter = 0;
    String ZoneServerID = "";
    String Area = "";
    String Ordertask = "";
    /**
     * Prices and leveling time are kept as text, not parsed numbers, so "" means not filled in,
     * and any numeric check is left to callers.
     */
    String OrderPrice = "";
    String LevelingTime = "";
    String SecurityPrice = "";
    String EfficiencyPrice = "";
    String Peiname = "";
    String Accountnumber = "";
    String Password = "";
    String Name = "";
    String Requirement = "";

    String Peimoblie = "";
    String daiMoblie = "";
    String UserMoblie = "";
    String QQ = "";
    String GameID = "";
    String Memberid = "";
    /**
     * Starts at 1, the only field with a nonzero default; both constructors leave it at 1.
     */
    int PreservationType = 1;

    @Override
    public String toString() {
        // Lists every field in declaration order and quotes the String ones, e.g. an empty bean
        // prints AreaLeft=0, ZoneServerID='' and ends with PreservationType=1.
        return "StoragePageBean{" +
                "AreaLeft=" + AreaLeft +
                ", Areacenter=" + Areacenter +
                ", ZoneServerID='" + ZoneServerID + '\'' +
                ", Area='" + Area + '\'' +
                ", Ordertask='" + Ordertask + '\'' +
                ", OrderPrice='" + OrderPrice + '\'' +
                ", LevelingTime='" + LevelingTime + '\'' +
                ", SecurityPrice='" + SecurityPrice + '\'' +
                ", EfficiencyPrice='" + EfficiencyPrice + '\'' +
                ", Peiname='" + Peiname + '\'' +
                ", Accountnumber='" + Accountnumber + '\'' +
                ", Password='" + Password + '\'' +
                ", Name='" + Name + '\'' +
                ", Requirement='" + Requirement + '\'' +
                ", Peimoblie='" + Peimoblie + '\'' +
                ", daiMoblie='" + daiMoblie + '\'' +
                ", UserMoblie='" + UserMoblie + '\'' +
                ", QQ='" + QQ + '\'' +
                ", GameID='" + GameID + '\'' +
                ", Memberid='" + Memberid + '\'' +
                ", PreservationType=" + PreservationType +
                '}';
    }

    public int getPreservationType() {
        return PreservationType;
    }

    public void setPreservationType(int preservationType) {
        PreservationType = preservationType;
    }

    /**
     * Leaves every field at its declared default.
     */
    public StoragePageBean() {

    }

    /**
     * Parameter order differs from declaration order: peimoblie comes right after peiname and
     * before accountnumber, so callers must follow this signature. Area, daiMoblie, UserMoblie,
     * QQ, GameID, Memberid and PreservationType are not parameters and keep their defaults.
     * Passing null for a String here replaces its "" default with null.
     */
    public StoragePageBean(int areaLeft, int areacenter, String zoneServerID, String ordertask, String orderPrice, String levelingTime, String securityPrice, String efficiencyPrice, String peiname, String peimoblie, String accountnumber, String password, String name, String requirement) {
        AreaLeft = areaLeft;
        Areacenter = areacenter;
        ZoneServerID = zoneServerID;
        Ordertask = ordertask;
        OrderPrice = orderPrice;
        LevelingTime = levelingTime;
        SecurityPrice = securityPrice;
        EfficiencyPrice = efficiencyPrice;
        Peiname = peiname;
        Peimoblie = peimoblie;
        Accountnumber = accountnumber;
        Password = password;
        Name = name;
        Requirement = requirement;
    }

    public String getDaiMoblie() {
        return daiMoblie;
    }

    /**
     * Setters store their argument as given, so null replaces the "" default and the matching
     * getter then returns null.
     */
    public void setDaiMoblie(String daiMoblie) {
        this.daiMoblie = daiMoblie;
    }

    public String getUserMoblie() {
        return UserMoblie;
    }

    public void setUserMoblie(String userMoblie) {
        UserMoblie = userMoblie;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getMemberid() {
        return Memberid;
    }

    public void setMemberid(String memberid) {
        Memberid = memberid;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getArea() {
        return Area;
    }

    /**
     * Area is text, while AreaLeft and Areacenter are ints; the three are set independently and
     * nothing here keeps them consistent.
     */
    public void setArea(String area) {
        Area = area;
    }

    public int getAreaLeft() {
        return AreaLeft;
    }

    public void setAreaLeft(int areaLeft) {
        AreaLeft = areaLeft;
    }

    public int getAreacenter() {
        return Areacenter;
    }

    public void setAreacenter(int areacenter) {
        Areacenter = areacenter;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public String getOrdertask() {
        return Ordertask;
    }

    public void setOrdertask(String ordertask) {
        Ordertask = ordertask;
    }

    public String getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        OrderPrice = orderPrice;
    }

    public String getLevelingTime() {
        return LevelingTime;
    }

    public void setLevelingTime(String levelingTime) {
        LevelingTime = levelingTime;
    }

    public String getSecurityPrice() {
        return SecurityPrice;
    }

    public void setSecurityPrice(String securityPrice) {
        SecurityPrice = securityPrice;
    }

    public String getEfficiencyPrice() {
        return EfficiencyPrice;
    }

    public void setEfficiencyPrice(String efficiencyPrice) {
        EfficiencyPrice = efficiencyPrice;
    }

    public String getPeiname() {
        return Peiname;
    }

    public void setPeiname(String peiname) {
        Peiname = peiname;
    }

    public String getPeimoblie() {
        return Peimoblie;
    }

    public void setPeimoblie(String peimoblie) {
        Peimoblie = peimoblie;
    }

    public String getAccountnumber() {
        return Accountnumber;
    }

    public void setAccountnumber(String accountnumber) {
        Accountnumber = accountnumber;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getRequirement() {
        return Requirement;
    }

    public void setRequirement(String requirement) {
        Requirement = requirement;
    }
}
