/*
 * Holds a return code and a list of raise steps. Each step keeps Price as an int, while Percent
 * and Word stay as received text, so any arithmetic on the percentage needs parsing first.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.util.List;

/**
 * The price raise steps offered for an order: the amount, its percentage and a word for it.
 */
public class OrderPriceUp {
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
         * Whole numbers only, being an int.
         */
        private int Price;
        private String Percent;
        private String Word;

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public String getPercent() {
            return Percent;
        }

        public void setPercent(String Percent) {
            this.Percent = Percent;
        }

        public String getWord() {
            return Word;
        }

        public void setWord(String Word) {
            this.Word = Word;
        }
    }
}
