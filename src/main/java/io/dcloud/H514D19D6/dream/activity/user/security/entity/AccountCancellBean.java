/*
 * Holds an account-cancellation reply: an integer ReturnCode and a list of ResultBean records,
 * each carrying a numeric Status and an application time. It has only getters and setters, with no
 * logic.
 */
package io.dcloud.H514D19D6.dream.activity.user.security.entity;

import java.util.List;

/**
 * State of an account cancellation request.
 */
public class AccountCancellBean {
    private int ReturnCode;
    /**
     * May be null when nothing has set it; callers should check it before iterating.
     */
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

    /**
     * One cancellation record. Applicationtime stays a plain string and is never parsed into a
     * date here.
     */
    public static class ResultBean {
        private int Status;
        private String Applicationtime;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getApplicationtime() {
            return Applicationtime;
        }

        public void setApplicationtime(String Applicationtime) {
            this.Applicationtime = Applicationtime;
        }
    }
}
