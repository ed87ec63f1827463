/*
 * Holds an ad reply: a return code and a list of entries, with no message field. Each entry has an
 * integer Id, a title, an image URL, an integer Type, a String Value and an integer Isneedtitle,
 * all reached through getters and setters with no logic.
 */
package io.dcloud.H514D19D6.dream.activity.user.account.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Ad entries: image, title and what a tap opens (Type with Value); Isneedtitle tells the web page
 * whether to show its title bar.
 */
public class ShopAdBean {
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
     * Entries are Serializable so that one can be put into an Intent or Bundle; the outer reply
     * class is not Serializable.
     */
    public static class ResultBean implements Serializable {
        private int Id;
        private String Title;
        private String Imgurl;
        private int Type;
        /**
         * Value is always a String whatever Type holds; reading it in light of Type is left to the
         * code that uses the entry.
         */
        private String Value;
        /**
         * An int and not a boolean, so it keeps whatever number the data carries; this class does
         * not check its range.
         */
        private int Isneedtitle;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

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

        public int getIsneedtitle() {
            return Isneedtitle;
        }

        public void setIsneedtitle(int Isneedtitle) {
            this.Isneedtitle = Isneedtitle;
        }
    }
}
