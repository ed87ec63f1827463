/*
 * Models a reply that carries an int ReturnCode and a list of entries, each holding only a Title
 * string.
 */
package io.dcloud.H514D19D6.dream.fragment;

import java.util.List;

/**
 * Notices of the trusteeship page.
 */
public class NoticeTruBean {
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

    /**
     * Neither this class nor the outer one is Serializable. Result is null until set, so callers
     * should check it before iterating.
     */
    public static class ResultBean {
        private String Title;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
