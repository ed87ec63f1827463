/*
 * Plain holder for one feedback thread: a ReturnCode plus the list of ResultBean messages, with no
 * logic beyond getters and setters. Lists are stored and returned exactly as given, not copied, so
 * a caller that edits a returned list edits the bean itself.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.entity;

import java.util.List;

/**
 * The messages of one feedback thread.
 */
public class FeedbackBean {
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
     * One message of the thread: Body text, SendDate kept as a raw string, and ImgList of image
     * strings, which stays null until set.
     */
    public static class ResultBean {
        private String Body;
        private String SendDate;
        private List<String> ImgList;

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

        public List<String> getImgList() {
            return ImgList;
        }

        public void setImgList(List<String> ImgList) {
            this.ImgList = ImgList;
        }
    }
}
