/*
 * Keeps brand entries in the nested ResultBean, each an int Id and an image URL. The outer class
 * holds no state.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.io.Serializable;

/**
 * Shop brands.
 */
public class MallBrandBean {
    /**
     * Serializable, so one entry can be written whole with Java serialization.
     */
    public static class ResultBean implements Serializable {
        private int Id;
        private String Imgurl;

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
    }
}
