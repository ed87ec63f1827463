/*
 * Holds a reply that lists reward records: a return code, a message, and ResultBean rows that each
 * carry an order's title, image, prices, reward, pay date and status. Values go in and out through
 * setters and getters with no conversion or checks. Until set, ReturnCode and each row's Status
 * are 0, and the strings and the list are null.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.util.List;

/**
 * Reward records.
 */
public class RewardDeatiledBean {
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

    public static class ResultBean {
        private String Title;
        private String Img;
        /**
         * Order price, actual price and reward amount are all separate strings. Nothing in this
         * class relates them, so the reward is not derived from the prices here.
         */
        private String Orderprice;
        private String Actualprice;
        private String Rewardamount;
        /**
         * The pay date stays a raw string, with no parsing and no enforced format.
         */
        private String Paydate;
        private int Status;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getOrderprice() {
            return Orderprice;
        }

        public void setOrderprice(String Orderprice) {
            this.Orderprice = Orderprice;
        }

        public String getActualprice() {
            return Actualprice;
        }

        public void setActualprice(String Actualprice) {
            this.Actualprice = Actualprice;
        }

        public String getRewardamount() {
            return Rewardamount;
        }

        public void setRewardamount(String Rewardamount) {
            this.Rewardamount = Rewardamount;
        }

        public String getPaydate() {
            return Paydate;
        }

        public void setPaydate(String Paydate) {
            this.Paydate = Paydate;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }
}
