/*
 * Holds a parsed response carrying a return code, a message and a list of records. Each record is
 * a flat set of order, game, contact, policy and claim fields exposed through getters. Both
 * classes are Serializable, so a whole response or a single record can be written by Java
 * serialization, for instance into an Intent extra, as long as the list it holds is serializable
 * too.
 */
package io.dcloud.H514D19D6.dream.activity.Insurance.entity;

import java.io.Serializable;
import java.util.List;

/**
 * There are no setters or constructor, so these three fields can only be filled from outside by
 * reflection, as a field-based JSON mapper does. Renaming one, capital letter included, changes
 * the key such a mapper would read.
 */
public class MyInsuranceDetailsBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Stays null unless something fills it, so callers must check it before iterating.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * The record is static, so it can be created and serialized without an outer instance. Like
     * the outer class, it relies on reflection for every field except AddPriceLimit, which is the
     * only one with a setter.
     */
    public static class ResultBean implements Serializable{

        private int id;
        private String serialno;
        private int userid;
        /**
         * shopid is a long while id and userid are int, so values beyond the int range can only be
         * held here.
         */
        private long shopid;
        /**
         * Dates such as createdate, updatedate, enddate and claimdate are kept as raw strings, and
         * this class does no parsing or format checking on them.
         */
        private String createdate;
        private String zoneserverid;
        private String title;
        private int price;
        private int timelimit;
        private String gameacc;
        private String gamepass;
        private String actor;
        private String currinfo;
        private String require;
        private String gamemobile;
        private String contactname;
        private String mobile;
        private String qq;
        private int status;
        private int tgfee;
        private int overpricespecial;
        private int pressordernumber;
        private String updatedate;
        private int changepasscount;
        private String enddate;
        private int changepowerlevelingcount;
        private int ticketamount;
        private String leavetime;
        private String game;
        private String zone;
        private String server;
        private String cancelcmt;
        private int insurance;
        private int AddPriceLimit;
        /**
         * Money-like values such as price, tgfee, ticketamount, maxclaimamount and claimamount are
         * held as int, so they carry whole numbers only.
         */
        private int maxclaimamount;
        private String policyserialno;
        private int policystatus;
        private String leavepolicy;
        private int policystamp;
        private String claimcomment;
        private String claimdate;
        private String claimstate;
        private int claimamount;
        private int claimisread;

        /**
         * The getter sits above the field it reads. Java allows a member to be used before its
         * declaration in the class body, so moving either one does not change behavior.
         */
        public int getIsOvertime() {
            return IsOvertime;
        }

        private int IsOvertime;

        public int getAddPriceLimit() {
            return AddPriceLimit;
        }

        /**
         * Lets code other than the deserializer change the add-price limit after parsing. It is
         * the only mutator in the record.
         */
        public void setAddPriceLimit(int addPriceLimit) {
            AddPriceLimit = addPriceLimit;
        }
        public int getId() {
            return id;
        }

        public String getSerialno() {
            return serialno;
        }

        public int getUserid() {
            return userid;
        }

        public long getShopid() {
            return shopid;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getZoneserverid() {
            return zoneserverid;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public int getTimelimit() {
            return timelimit;
        }

        public String getGameacc() {
            return gameacc;
        }

        public String getGamepass() {
            return gamepass;
        }

        public String getActor() {
            return actor;
        }

        public String getCurrinfo() {
            return currinfo;
        }

        public String getRequire() {
            return require;
        }

        public String getGamemobile() {
            return gamemobile;
        }

        public String getContactname() {
            return contactname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getQq() {
            return qq;
        }

        public int getStatus() {
            return status;
        }

        public int getTgfee() {
            return tgfee;
        }

        public int getOverpricespecial() {
            return overpricespecial;
        }

        public int getPressordernumber() {
            return pressordernumber;
        }

        public String getUpdatedate() {
            return updatedate;
        }

        public int getChangepasscount() {
            return changepasscount;
        }

        public String getEnddate() {
            return enddate;
        }

        public int getChangepowerlevelingcount() {
            return changepowerlevelingcount;
        }

        public int getTicketamount() {
            return ticketamount;
        }

        public String getLeavetime() {
            return leavetime;
        }

        public String getGame() {
            return game;
        }

        public String getZone() {
            return zone;
        }

        public String getServer() {
            return server;
        }

        public String getCancelcmt() {
            return cancelcmt;
        }

        public int getInsurance() {
            return insurance;
        }

        public int getMaxclaimamount() {
            return maxclaimamount;
        }

        public String getPolicyserialno() {
            return policyserialno;
        }

        public int getPolicystatus() {
            return policystatus;
        }

        public String getLeavepolicy() {
            return leavepolicy;
        }

        public int getPolicystamp() {
            return policystamp;
        }

        public String getClaimcomment() {
            return claimcomment;
        }

        public String getClaimdate() {
            return claimdate;
        }

        public String getClaimstate() {
            return claimstate;
        }

        public int getClaimamount() {
            return claimamount;
        }

        public int getClaimisread() {
            return claimisread;
        }
    }
}
