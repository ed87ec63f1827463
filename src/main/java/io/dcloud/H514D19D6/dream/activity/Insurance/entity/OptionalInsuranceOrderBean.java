/*
 * Holds a parsed response whose Result list describes orders by serial number, last date, game
 * account, actor, rank and level, plus three decimal values for 7, 15 and 30 days. Every field has
 * a public setter, so records can be built or changed in code as well as filled by a deserializer.
 */
package io.dcloud.H514D19D6.dream.activity.Insurance.entity;

import java.io.Serializable;
import java.util.List;

public class OptionalInsuranceOrderBean implements Serializable {

    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * The record is static and Serializable, so it can be passed on its own by Java serialization
     * without the outer response.
     */
    public static class ResultBean implements Serializable{

        /**
         * These names are capitalized, unlike the lowercase day fields, so a mapper that matches
         * on field names needs keys with exactly these spellings.
         */
        private String SerialNo;
        private String LastDate;
        private String GameAcc;
        private String NActor;
        private String Rank;
        private int Level;
        /**
         * day7, day15 and day30 are doubles, unlike the int Level, so fractional values are kept.
         * Each defaults to 0.0 when never set.
         */
        private double day7;
        private double day15;
        private double day30;

        public double getDay7() {
            return day7;
        }

        public void setDay7(double day7) {
            this.day7 = day7;
        }

        public double getDay15() {
            return day15;
        }

        public void setDay15(double day15) {
            this.day15 = day15;
        }

        public double getDay30() {
            return day30;
        }

        public void setDay30(double day30) {
            this.day30 = day30;
        }


        public String getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(String SerialNo) {
            this.SerialNo = SerialNo;
        }

        public String getLastDate() {
            return LastDate;
        }

        public void setLastDate(String LastDate) {
            this.LastDate = LastDate;
        }

        public String getGameAcc() {
            return GameAcc;
        }

        public void setGameAcc(String GameAcc) {
            this.GameAcc = GameAcc;
        }

        public String getNActor() {
            return NActor;
        }

        public void setNActor(String NActor) {
            this.NActor = NActor;
        }

        public String getRank() {
            return Rank;
        }

        public void setRank(String Rank) {
            this.Rank = Rank;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }

    }
}
