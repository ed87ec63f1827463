/*
 * Describes one product in the nested ResultBean: id, title, image, price, sales count, view count
 * and a type. The outer class holds no fields.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.io.Serializable;

/**
 * One product's details.
 */
public class ShopDetailBean {
    /**
     * Serializable, so a whole product can be passed on with Java serialization. Every field is a
     * String or an int, and both serialize.
     */
    public static class ResultBean implements Serializable {
        private int Id;
        private String Title;
        private String Img;
        /**
         * Price, sales volume and views are strings, so these counts arrive as text and are never
         * checked for being numeric.
         */
        private String Price;
        private String Salesvolume;
        private String Views;
        private int Type;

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

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getSalesvolume() {
            return Salesvolume;
        }

        public void setSalesvolume(String Salesvolume) {
            this.Salesvolume = Salesvolume;
        }

        public String getViews() {
            return Views;
        }

        public void setViews(String Views) {
            this.Views = Views;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }
    }
}
