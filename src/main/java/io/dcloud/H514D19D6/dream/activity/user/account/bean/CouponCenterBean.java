/*
 * Holds a coupon center reply: a return code, a message and a list of entries. Each entry carries
 * an ID, an image URL, a link and an integer type. Every member is a plain field with a getter and
 * setter; there is no logic.
 */
package io.dcloud.H514D19D6.dream.activity.user.account.bean;

import java.util.List;

/**
 * The coupon center entries: image, what a tap opens (Type, LinkUrl1).
 */
public class CouponCenterBean {
    /**
     * The capitalised field names are kept exactly as spelled, and each getter and setter pairs
     * with one field of the same name.
     */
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

    /**
     * One coupon center entry. Type is the only int; the ID, image URL and link are Strings, so
     * the ID arrives as text and not as a number.
     */
    public static class ResultBean {
        private String ID;
        private String ImageUrl;
        private String LinkUrl1;
        private int Type;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getLinkUrl1() {
            return LinkUrl1;
        }

        public void setLinkUrl1(String LinkUrl1) {
            this.LinkUrl1 = LinkUrl1;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }
    }
}
