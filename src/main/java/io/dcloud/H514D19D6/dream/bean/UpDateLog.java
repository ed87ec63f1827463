/*
 * Wraps a list of log entries, each with three strings: a version label, an update date and the
 * change text. Result is null until set, and entries keep whatever order the given list had.
 */
package io.dcloud.H514D19D6.dream.bean;

import java.util.List;

/**
 * The update log: each entry has its version, date and the text of what changed.
 */
public class UpDateLog {
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {
        /**
         * The version and date are raw strings, so comparing versions would need parsing
         * elsewhere.
         */
        private String VersionNum;
        private String UpdateDate;
        private String Content;

        public String getVersionNum() {
            return VersionNum;
        }

        public void setVersionNum(String VersionNum) {
            this.VersionNum = VersionNum;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }
}
