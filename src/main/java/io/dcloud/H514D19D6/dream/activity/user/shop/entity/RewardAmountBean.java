/*
 * Carries one reward-totals reply: a return code and a list of ResultBean rows, each holding three
 * amounts as strings. Setters store what they get and getters return it unchanged. ReturnCode is 0
 * and Result is null until set.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.util.List;

/**
 * Reward amounts of the user.
 */
public class RewardAmountBean {
    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {
        /**
         * The amounts are kept as text, so any sum or comparison must parse them first. A null or
         * non-numeric value passes through as is.
         */
        private String Currentmonthrewardamount;
        private String Lastmonthrewardamount;
        private String Withdrawalrewardamount;

        public String getCurrentmonthrewardamount() {
            return Currentmonthrewardamount;
        }

        public void setCurrentmonthrewardamount(String Currentmonthrewardamount) {
            this.Currentmonthrewardamount = Currentmonthrewardamount;
        }

        public String getLastmonthrewardamount() {
            return Lastmonthrewardamount;
        }

        public void setLastmonthrewardamount(String Lastmonthrewardamount) {
            this.Lastmonthrewardamount = Lastmonthrewardamount;
        }

        public String getWithdrawalrewardamount() {
            return Withdrawalrewardamount;
        }

        public void setWithdrawalrewardamount(String Withdrawalrewardamount) {
            this.Withdrawalrewardamount = Withdrawalrewardamount;
        }
    }
}
