/*
 * Holds a return code and two independent lists from one reply. Result has a title, content, a
 * two-dimension code and a WX customer string per entry. Result1 has named categories, each
 * nesting its own list of children. No field here links the two lists, every list may be null
 * until set, and nothing is parsed or validated.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.util.List;

/**
 * The order "silk bag": Result holds the customer service entries, Result1 the help categories
 * with their articles (Children).
 */
public class SilkBagBean {
    private int ReturnCode;
    private List<ResultBean> Result;
    /**
     * Read separately from Result; its entries have a different shape.
     */
    private List<Result1Bean> Result1;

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

    public List<Result1Bean> getResult1() {
        return Result1;
    }

    public void setResult1(List<Result1Bean> Result1) {
        this.Result1 = Result1;
    }

    /**
     * Content is kept as received text; nothing here renders or strips it.
     */
    public static class ResultBean {
        private String Title;
        private String Content;
        private String TwoDimensionCode;
        private String WXCustomer;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getTwoDimensionCode() {
            return TwoDimensionCode;
        }

        public void setTwoDimensionCode(String TwoDimensionCode) {
            this.TwoDimensionCode = TwoDimensionCode;
        }

        public String getWXCustomer() {
            return WXCustomer;
        }

        public void setWXCustomer(String WXCustomer) {
            this.WXCustomer = WXCustomer;
        }
    }

    public static class Result1Bean {
        private String Name;
        /**
         * Null until it is set, so code walking the categories has to check it for each category.
         */
        private List<ChildrenBean> Children;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public List<ChildrenBean> getChildren() {
            return Children;
        }

        public void setChildren(List<ChildrenBean> Children) {
            this.Children = Children;
        }

        public static class ChildrenBean {
            /**
             * A String, the same type SilkbagDetailActivity reads its "ID" extra as.
             */
            private String ID;
            private String Title;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }
        }
    }
}
