/*
 * Holds a response made of a return code, a message and a list of per-user records with profile,
 * rank and settlement statistics. Nothing in the class assigns the fields, which are only read
 * through getters. Both levels implement Serializable, so instances can be written with Java
 * serialization.
 */
package io.dcloud.H514D19D6.dream.activity.recommend.entity;

import java.io.Serializable;
import java.util.List;

public class MyGoodPubBean implements Serializable {

    private int ReturnCode;
    private String Message;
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
     * Unlike RecommendBean.ResultBean, the counts, rates, minutes and scores here are Strings, so
     * callers must parse them before doing arithmetic; only GameID, HasRank, Rank and RegDay are
     * ints.
     */
    public static class ResultBean implements Serializable {

        private String UID;
        private int GameID;
        private String NickName;
        private String IconUrl;
        private int HasRank;
        /**
         * Rank and HasRank are separate ints, and as primitives they read 0 when never assigned.
         */
        private int Rank;
        private String SettleCount;
        private String SettleRate;
        private String SettleMinute;
        private String Score;
        private String PubCount;
        private int RegDay;
        /**
         * DiffScore and the Score-suffixed fields below are kept apart from the Rate-suffixed
         * fields; each has its own getter, and none is derived from another in this class.
         */
        private String DiffScore;
        private String SettleMinuteScore;
        private String RepurchaseScore;
        private String ArbitrationScore;
        private String CompensatePayScore;
        private String ArbitrationRate;
        private String CompensatePayRate;
        private String RepurchaseRate;

        public int getGameID() {
            return GameID;
        }

        public String getNickName() {
            return NickName;
        }

        /**
         * Returns the UID field, but the getter is spelled getUid, so a search for getUID will not
         * find it.
         */
        public String getUid() {
            return UID;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public String getScore() {
            return Score;
        }

        public String getPubCount() {
            return PubCount;
        }

        public int getRegDay() {
            return RegDay;
        }

        public String getSettleCount() {
            return SettleCount;
        }

        public String getSettleRate() {
            return SettleRate;
        }

        public int getHasRank() {
            return HasRank;
        }

        public String getDiffScore() {
            return DiffScore;
        }

        public int getRank() {
            return Rank;
        }

        public String getArbitrationScore() {
            return ArbitrationScore;
        }

        public String getCompensatePayScore() {
            return CompensatePayScore;
        }

        public String getSettleMinuteScore() {
            return SettleMinuteScore;
        }

        public String getRepurchaseScore() {
            return RepurchaseScore;
        }

        public String getArbitrationRate() {
            return ArbitrationRate;
        }

        public String getCompensatePayRate() {
            return CompensatePayRate;
        }

        public String getSettleMinute() {
            return SettleMinute;
        }

        public String getRepurchaseRate() {
            return RepurchaseRate;
        }
    }
}
