/*
 * Holds one shop-home reply: a return code, a message and a list of blocks, each a ResultBean of
 * strings and ints. Getters and setters pass references straight in and out with no checks, so a
 * caller reads back exactly what was set, null included. Until set, ReturnCode is 0 and Message
 * and Result are null.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.util.List;

/**
 * The shop home blocks: image, title, introduction, position and what a tap opens.
 */
public class HomeShopBean {
    private int ReturnCode;
    private String Message;
    /**
     * Null until setResult runs, so a caller looping over it has to check for null as well as for
     * an empty list.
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

    public static class ResultBean {
        private String Title;
        private String Imgurl;
        private String Introduction;
        /**
         * Position and Type are plain ints that stay 0 until set, and nothing here checks their
         * range.
         */
        private int Position;
        private int Type;
        private String Value;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImgurl() {
            return Imgurl;
        }

        public void setImgurl(String Imgurl) {
            this.Imgurl = Imgurl;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        public int getPosition() {
            return Position;
        }

        public void setPosition(int Position) {
            this.Position = Position;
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
