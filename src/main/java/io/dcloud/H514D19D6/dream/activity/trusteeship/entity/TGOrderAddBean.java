/*
 * A plain holder with getters and setters. ReturnCode and Message describe the call as a whole.
 * The Result list holds one ResultBean for each item, so a call can succeed overall while single
 * entries fail.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship.entity;

import java.util.List;

/**
 * Answer of a trusteeship call: each Result entry carries its own Result code and Err text.
 */
public class TGOrderAddBean {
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
        /**
         * This Result is an int code for one entry. It is not the outer Result list, even though
         * both share the name.
         */
        private int Result;
        private String Err;

        public int getResult() {
            return Result;
        }

        public void setResult(int Result) {
            this.Result = Result;
        }

        public String getErr() {
            return Err;
        }

        public void setErr(String Err) {
            this.Err = Err;
        }
    }
}
