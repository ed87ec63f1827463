/*
 * Models one order in the nested ResultBean: title, image, order and actual prices, pay date, a
 * status code and an OldOrder string. Accessors read and write their fields directly with no
 * checks.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

/**
 * The user's shop orders.
 */
public class ShopOrderListBean {
    public static class ResultBean {
        private String Title;
        private String Img;
        /**
         * Order price and actual price are kept apart as strings, and no difference between them
         * is computed here.
         */
        private String Orderprice;
        private String Actualprice;
        private String Paydate;
        /**
         * Status is 0 until set and has no range check.
         */
        private int Status;
        /**
         * OldOrder is a string like the others and stays null until set.
         */
        private String OldOrder;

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

        public String getOrderprice() {
            return Orderprice;
        }

        public void setOrderprice(String Orderprice) {
            this.Orderprice = Orderprice;
        }

        public String getActualprice() {
            return Actualprice;
        }

        public void setActualprice(String Actualprice) {
            this.Actualprice = Actualprice;
        }

        public String getPaydate() {
            return Paydate;
        }

        public void setPaydate(String Paydate) {
            this.Paydate = Paydate;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getOldOrder() {
            return OldOrder;
        }

        public void setOldOrder(String OldOrder) {
            this.OldOrder = OldOrder;
        }
    }
}
