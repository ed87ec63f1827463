/*
 * A plain data holder: ResultBean carries a category's three text fields, two int codes and a list
 * of ChildBean entries, and each ChildBean holds only an image address; the outer class has no
 * fields of its own. No method validates or copies anything, so a holder reads back exactly what
 * was set.
 */
package io.dcloud.H514D19D6.dream.fragment.entity;

import java.util.List;

/**
 * The release categories (ResultBean) with their entries (ChildBean).
 */
public class BillingPageBean {
    public static class ResultBean {
        private String Title;
        private String Subtitle;
        private String Description;
        /**
         * Number and Type stay 0 until set, so a 0 read back can mean either unset or an actual
         * zero.
         */
        private int Number;
        private int Type;
        /**
         * Child stays null until setChild is called, and getChild returns that same list object,
         * not a copy.
         */
        private List<ChildBean> Child;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getSubtitle() {
            return Subtitle;
        }

        public void setSubtitle(String Subtitle) {
            this.Subtitle = Subtitle;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public List<ChildBean> getChild() {
            return Child;
        }

        public void setChild(List<ChildBean> Child) {
            this.Child = Child;
        }

        /**
         * Field names start upper-case, so any mapping by field name has to use keys such as
         * "ImgUrl" exactly.
         */
        public static class ChildBean {
            private String ImgUrl;

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }
        }
    }
}
