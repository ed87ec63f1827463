/*
 * Models a claim-detail response made of an integer return code, a message and a list of claim
 * records. Each ResultBean record carries serial numbers, prices, dates, claim figures, a bank
 * account, a comment and an image field. Gson binds each JSON key to the field with the same
 * capitalized name, except the key that the annotation maps onto the lower-case uid field. The
 * outer bean has setters, but records expose getters only.
 */
package io.dcloud.H514D19D6.dream.activity.order.Insurance.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClaimDetailBean implements Serializable {

    /**
     * This is a primitive int, so it reads 0 when the response lacks the key.
     */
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

    public static class ResultBean  implements Serializable  {

        private String SerialNo;
        /**
         * Price and MaxPrice are ints and default to 0 when absent. ActualLimit, ClaimAmount and
         * ClaimRate below are kept as strings, so any arithmetic on them needs parsing first.
         */
        private int Price;
        private int MaxPrice;
        private String RelaSerialNo;
        /**
         * Maps the JSON key "UID" onto this field; without the annotation Gson would look for a
         * key named "uid".
         */
        @SerializedName("UID")
        private String uid;
        private String UpdateDate;
        private String ActualLimit;
        private String ClaimAmount;
        private String ClaimRate;
        private String BankAcc;
        private String Comment;
        private String Img;
        private String StartDate;
        private String EndDate;


        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public String getComment() {
            return Comment;
        }

        public String getImg() {
            return Img;
        }

        public String getRelaSerialNo() {
            return RelaSerialNo;
        }

        public String getUid() {
            return uid;
        }

        public String getSerialNo() {
            return SerialNo;
        }

        public int getPrice() {
            return Price;
        }

        public int getMaxPrice() {
            return MaxPrice;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getActualLimit() {
            return ActualLimit;
        }

        public String getClaimAmount() {
            return ClaimAmount;
        }

        public String getClaimRate() {
            return ClaimRate;
        }

        public String getBankAcc() {
            return BankAcc;
        }
    }
}
