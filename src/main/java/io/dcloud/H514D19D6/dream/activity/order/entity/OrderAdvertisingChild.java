/*
 * Holds a response envelope: a return code, a message and a list of advertised child items. Each
 * item has an id, texts, two image fields, two type codes, a value and ordering data. The outer
 * class implements Serializable and has only getters, so values arrive by direct field writes from
 * outside the class.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.io.Serializable;
import java.util.List;

public class OrderAdvertisingChild implements Serializable {
    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }
    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean{
        /**
         * A long, unlike the int ids used by the other entities in this package.
         */
        private long id;
        private String title;
        private String introduction;
        /**
         * price, salesvolume and sort are Strings, so they need parsing before any arithmetic or
         * numeric ordering.
         */
        private String price;
        private String img;
        private String showimg;
        /**
         * type and childtype are separate int codes, and this class gives no meaning to either.
         */
        private int type;
        private String details;
        private String salesvolume;
        private String sort;
        private String value;
        private int childtype;

        public int getChildtype() {
            return childtype;
        }

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }

        public String getShowimg() {
            return showimg;
        }

        public int getType() {
            return type;
        }

        public String getDetails() {
            return details;
        }

        public String getSalesvolume() {
            return salesvolume;
        }

        public String getSort() {
            return sort;
        }

        public String getValue() {
            return value;
        }

    }

}
