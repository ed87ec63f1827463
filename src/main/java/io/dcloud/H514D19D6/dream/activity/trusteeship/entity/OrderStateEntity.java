/*
 * A plain holder for a reply: ReturnCode plus a list of entries, each carrying a Body text and a
 * SendDate, with only getters and setters.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship.entity;

import java.util.List;

/**
 * The state history of a trusteeship order.
 */
public class OrderStateEntity {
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
        private String Body;
        /**
         * The date stays a String, and nothing here parses or orders the entries.
         */
        private String SendDate;

        public String getBody() {
            return Body;
        }

        public void setBody(String Body) {
            this.Body = Body;
        }

        public String getSendDate() {
            return SendDate;
        }

        public void setSendDate(String SendDate) {
            this.SendDate = SendDate;
        }
    }
}
