/*
 * Holds a product-list reply: a return code and ResultBean rows, one per product, each with ids,
 * category, titles, image, introduction, price, sales count and several int fields. Every accessor
 * just reads or writes its field, so nothing is validated or derived and null passes through. Ints
 * start at 0 and references at null until their setters run.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.util.List;

/**
 * Products of the shop.
 */
public class ShopBean {
    private int ReturnCode;
    /**
     * getResult returns this same list reference, so adding to it or removing from it changes the
     * bean's content.
     */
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
        /**
         * Holds three separate ids: the product's own, Shopid and Categoryid. All are 0 until set,
         * so a 0 here cannot tell an unset id from a real one.
         */
        private int Id;
        private int Shopid;
        private int Categoryid;
        private String CategoryName;
        private String HeadTitle;
        private String Title;
        private String Img;
        private String Introduction;
        /**
         * Price and sales volume are text, not numbers, so a caller that sorts or sums them must
         * parse them first.
         */
        private String Price;
        private String Salesvolume;
        /**
         * Type and Status are raw ints with no range check, and this class gives them no meaning.
         */
        private int Type;
        private int Status;
        /**
         * Iscollection and Isusercollection are separate ints, each 0 until set. Setting one
         * leaves the other unchanged.
         */
        private int Iscollection;
        private int Isusercollection;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getShopid() {
            return Shopid;
        }

        public void setShopid(int Shopid) {
            this.Shopid = Shopid;
        }

        public int getCategoryid() {
            return Categoryid;
        }

        public void setCategoryid(int Categoryid) {
            this.Categoryid = Categoryid;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }

        public String getHeadTitle() {
            return HeadTitle;
        }

        public void setHeadTitle(String HeadTitle) {
            this.HeadTitle = HeadTitle;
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

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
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

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getIscollection() {
            return Iscollection;
        }

        public void setIscollection(int Iscollection) {
            this.Iscollection = Iscollection;
        }

        public int getIsusercollection() {
            return Isusercollection;
        }

        public void setIsusercollection(int Isusercollection) {
            this.Isusercollection = Isusercollection;
        }
    }
}
