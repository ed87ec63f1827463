/*
 * A plain holder for a reply: ReturnCode plus a list of entries, each carrying one Qq string, with
 * only getters and setters.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship.entity;

import java.util.List;

/**
 * The customer service QQ numbers.
 */
public class KeFuBean {
    private int ReturnCode;
    /**
     * Null until it is set, so readers must check before looping.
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

    public static class ResultBean {
        private String Qq;

        public String getQq() {
            return Qq;
        }

        public void setQq(String Qq) {
            this.Qq = Qq;
        }
    }
}
