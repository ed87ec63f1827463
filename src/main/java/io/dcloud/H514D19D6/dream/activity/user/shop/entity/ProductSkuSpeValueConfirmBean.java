/*
 * Holds a response envelope made of an int ReturnCode, a Message string and a Result object
 * describing one goods item. Result carries game, area, server and team identifiers and names, big
 * and small goods categories, unit, stock, price, purchase limits, buy type and a list of trade
 * ways. The field names exactly match the upper-case and camel-case keys they hold, so renaming
 * one changes which key a reflection-based mapper fills.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

public class ProductSkuSpeValueConfirmBean implements Serializable {

    /**
     * An int, so it reads 0 when the response leaves it out.
     */
    private int ReturnCode;
    private String Message;
    /**
     * Null until a value is set, so callers must check it before reading goods fields.
     */
    private ResultBean Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    /**
     * The goods payload; it is Serializable so it can travel together with the envelope.
     */
    public static class ResultBean implements Serializable {

        /**
         * IDs are kept as strings, so comparisons with numeric ids need a conversion first.
         */
        private String GOODS_ID;
        private String GAME_ID;
        private String GAME_NAME;
        private String AREA_ID;
        private String AREA_NAME;
        private String SERVER_ID;
        private String SERVER_NAME;
        private String TEAM_ID;
        /**
         * Typed as Object, unlike the String TEAM_ID, so whatever value is supplied is stored
         * without a fixed type and callers must check its type before casting.
         */
        private Object TEAM_NAME;
        private String GOODS_BIG_ID;
        private String GOODS_BIG_NAME;
        private String GOODS_SMALL_ID;
        private String GOODS_SMALL_NAME;
        private String GOODS_UNIT;
        /**
         * Stock is a string; callers parse it before comparing it with a quantity.
         */
        private String GOODS_NUM;
        /**
         * The only numeric field in the payload; it is a binary double, so an amount such as 0.1
         * is not stored exactly and sums of prices can pick up rounding error.
         */
        private double GOODS_PRICE;
        /**
         * The minimum and maximum quantities, the minimum fee and the buy type are all strings, so
         * each limit check has to parse both ends of the range.
         */
        private String MIN_BUY_NUM;
        private String MIN_BUY_FEE;
        private String BUY_TYPE;
        private String MAX_BUY_NUM;
        /**
         * Null until set; the getter returns this same list, so changes made through it change the
         * bean.
         */
        private List<TRADEWAYLISTBean> TRADEWAYLIST;

        public String getGOODS_ID() {
            return GOODS_ID;
        }

        public void setGOODS_ID(String GOODS_ID) {
            this.GOODS_ID = GOODS_ID;
        }

        public String getGAME_ID() {
            return GAME_ID;
        }

        public void setGAME_ID(String GAME_ID) {
            this.GAME_ID = GAME_ID;
        }

        public String getGAME_NAME() {
            return GAME_NAME;
        }

        public void setGAME_NAME(String GAME_NAME) {
            this.GAME_NAME = GAME_NAME;
        }

        public String getAREA_ID() {
            return AREA_ID;
        }

        public void setAREA_ID(String AREA_ID) {
            this.AREA_ID = AREA_ID;
        }

        public String getAREA_NAME() {
            return AREA_NAME;
        }

        public void setAREA_NAME(String AREA_NAME) {
            this.AREA_NAME = AREA_NAME;
        }

        public String getSERVER_ID() {
            return SERVER_ID;
        }

        public void setSERVER_ID(String SERVER_ID) {
            this.SERVER_ID = SERVER_ID;
        }

        public String getSERVER_NAME() {
            return SERVER_NAME;
        }

        public void setSERVER_NAME(String SERVER_NAME) {
            this.SERVER_NAME = SERVER_NAME;
        }

        public String getTEAM_ID() {
            return TEAM_ID;
        }

        public void setTEAM_ID(String TEAM_ID) {
            this.TEAM_ID = TEAM_ID;
        }

        public Object getTEAM_NAME() {
            return TEAM_NAME;
        }

        public void setTEAM_NAME(Object TEAM_NAME) {
            this.TEAM_NAME = TEAM_NAME;
        }

        public String getGOODS_BIG_ID() {
            return GOODS_BIG_ID;
        }

        public void setGOODS_BIG_ID(String GOODS_BIG_ID) {
            this.GOODS_BIG_ID = GOODS_BIG_ID;
        }

        public String getGOODS_BIG_NAME() {
            return GOODS_BIG_NAME;
        }

        public void setGOODS_BIG_NAME(String GOODS_BIG_NAME) {
            this.GOODS_BIG_NAME = GOODS_BIG_NAME;
        }

        public String getGOODS_SMALL_ID() {
            return GOODS_SMALL_ID;
        }

        public void setGOODS_SMALL_ID(String GOODS_SMALL_ID) {
            this.GOODS_SMALL_ID = GOODS_SMALL_ID;
        }

        public String getGOODS_SMALL_NAME() {
            return GOODS_SMALL_NAME;
        }

        public void setGOODS_SMALL_NAME(String GOODS_SMALL_NAME) {
            this.GOODS_SMALL_NAME = GOODS_SMALL_NAME;
        }

        public String getGOODS_UNIT() {
            return GOODS_UNIT;
        }

        public void setGOODS_UNIT(String GOODS_UNIT) {
            this.GOODS_UNIT = GOODS_UNIT;
        }

        public String getGOODS_NUM() {
            return GOODS_NUM;
        }

        public void setGOODS_NUM(String GOODS_NUM) {
            this.GOODS_NUM = GOODS_NUM;
        }

        public double getGOODS_PRICE() {
            return GOODS_PRICE;
        }

        public void setGOODS_PRICE(double GOODS_PRICE) {
            this.GOODS_PRICE = GOODS_PRICE;
        }

        public String getMIN_BUY_NUM() {
            return MIN_BUY_NUM;
        }

        public void setMIN_BUY_NUM(String MIN_BUY_NUM) {
            this.MIN_BUY_NUM = MIN_BUY_NUM;
        }

        public String getMIN_BUY_FEE() {
            return MIN_BUY_FEE;
        }

        public void setMIN_BUY_FEE(String MIN_BUY_FEE) {
            this.MIN_BUY_FEE = MIN_BUY_FEE;
        }

        public String getBUY_TYPE() {
            return BUY_TYPE;
        }

        public void setBUY_TYPE(String BUY_TYPE) {
            this.BUY_TYPE = BUY_TYPE;
        }

        public String getMAX_BUY_NUM() {
            return MAX_BUY_NUM;
        }

        public void setMAX_BUY_NUM(String MAX_BUY_NUM) {
            this.MAX_BUY_NUM = MAX_BUY_NUM;
        }

        public List<TRADEWAYLISTBean> getTRADEWAYLIST() {
            return TRADEWAYLIST;
        }

        public void setTRADEWAYLIST(List<TRADEWAYLISTBean> TRADEWAYLIST) {
            this.TRADEWAYLIST = TRADEWAYLIST;
        }

        /**
         * One trade way entry, with string id and name and an address of any type.
         */
        public static class TRADEWAYLISTBean {

            private String TRADE_WAY_ID;
            private String TRADE_WAY_NAME;
            /**
             * Typed as Object, so the address can be any value or null, and readers must check its
             * type before casting.
             */
            private  Object EXCHANGE_ADDRESS;

            public String getTRADE_WAY_ID() {
                return TRADE_WAY_ID;
            }

            public void setTRADE_WAY_ID(String TRADE_WAY_ID) {
                this.TRADE_WAY_ID = TRADE_WAY_ID;
            }

            public String getTRADE_WAY_NAME() {
                return TRADE_WAY_NAME;
            }

            public void setTRADE_WAY_NAME(String TRADE_WAY_NAME) {
                this.TRADE_WAY_NAME = TRADE_WAY_NAME;
            }

            public Object getEXCHANGE_ADDRESS() {
                return EXCHANGE_ADDRESS;
            }

            public void setEXCHANGE_ADDRESS(Object EXCHANGE_ADDRESS) {
                this.EXCHANGE_ADDRESS = EXCHANGE_ADDRESS;
            }
        }
    }
}
