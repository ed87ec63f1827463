/*
 * Holds an int ReturnCode and a list of ad entries. Each entry has an int Id and an int Type, plus
 * strings for the image, title and value. Nothing here checks or defaults the values, so Result
 * stays null, not empty, until it is set.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.util.List;

/**
 * Ads shown with the order lists: image, title and what a tap opens (Type with Value).
 */
public class OrderAdvList {
    /**
     * An int field, so it reads as 0 until it is set.
     */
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

    public static class ResultBean {
        private int Id;
        private String Imgurl;
        private String Title;
        /**
         * Type is an int and Value is free text; nothing here ties one to the other.
         */
        private int Type;
        private String Value;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getImgurl() {
            return Imgurl;
        }

        public void setImgurl(String Imgurl) {
            this.Imgurl = Imgurl;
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
