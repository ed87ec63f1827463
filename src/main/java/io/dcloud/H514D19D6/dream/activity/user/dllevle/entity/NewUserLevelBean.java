/*
 * Holds a server response for user level data: a return code, a message and a list of ResultBean
 * rows. Both classes are Serializable and expose only getters, so their values come only from
 * whatever fills the private fields, such as deserialization.
 */
package io.dcloud.H514D19D6.dream.activity.user.dllevle.entity;

import java.io.Serializable;
import java.util.List;

public class NewUserLevelBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Result has no default and stays null unless it is populated, so callers of getResult should
     * check it before iterating.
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
     * Each row mixes integer counters and flags with text. MiddleNormal, HighNormal, MiddleSpecial
     * and HighSpecial are held as Strings, not numbers.
     */
    public static class ResultBean implements Serializable {

        private int AcceptCount;
        private int NoEffectCount;
        private String MiddleNormal;
        private String HighNormal;
        private String MiddleSpecial;
        private String HighSpecial;
        /**
         * IsSpecial and HasRights are ints rather than booleans, so callers compare them with
         * numeric values.
         */
        private int IsSpecial;
        private String Comment;
        private int ToalCount;
        private int SettleCount;
        private int SettleBal;
        private int PowerLevel;
        private int RegDay;
        private int HasRights;

        public int getNoEffectCount() {
            return NoEffectCount;
        }

        public int getToalCount() {
            return ToalCount;
        }

        public int getSettleCount() {
            return SettleCount;
        }

        public int getSettleBal() {
            return SettleBal;
        }

        public int getPowerLevel() {
            return PowerLevel;
        }

        public int getAcceptCount() {
            return AcceptCount;
        }

        public int getIsSpecial() {
            return IsSpecial;
        }

        public int getHasRights() {
            return HasRights;
        }

        public int getRegDay() {
            return RegDay;
        }

        public String getMiddleNormal() {
            return MiddleNormal;
        }

        public String getHighNormal() {
            return HighNormal;
        }

        public String getMiddleSpecial() {
            return MiddleSpecial;
        }

        public String getHighSpecial() {
            return HighSpecial;
        }

        public String getComment() {
            return Comment;
        }


    }
}
