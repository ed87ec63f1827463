/*
 * Holds the reply for a list of tappable entries: code, message and the entries. Only ResultBean
 * implements Serializable, so a single entry can be handed on while the envelope itself cannot.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The "more" list: each entry has an image, a title and what a tap opens (Type with Value).
 */
public class MoreListBean {
    private int ReturnCode;
    private String Message;
    /**
     * Null when never set, so callers should check it before iterating.
     */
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

    public static class ResultBean implements Serializable {
        private String ImgUrl;
        private String Title;
        /**
         * Type is an int and Value is a string read according to it. The class does not check that
         * the two fit together, and Type reads 0 when absent.
         */
        private int Type;
        private String Value;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
