/*
 * Models a reply that has a ReturnCode, a Message and a list of tag entries, each entry being an
 * int ID, a Content string and a LinkUrl string.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Tags (keywords with links) shown on orders.
 */
public class TagsBean {
    private int ReturnCode;
    private String Message;
    /**
     * Null until set. Only the ResultBean entries implement Serializable; TagsBean itself does
     * not, so Java serialization of the whole reply would throw.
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

    /**
     * One tag entry; ID is an int, so an entry whose ID was never set reads 0.
     */
    public static class ResultBean implements Serializable {
        private int ID;
        private String Content;
        private String LinkUrl;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }
    }
}
