/*
 * Serializable, read-only response for a home-page activity list: a return code, a message and a
 * list of ResultBean activities. Each activity has image and link URLs, a title, content, date
 * strings, an enabled flag, a type and a new-item marker. Neither class has setters or
 * constructors, so the private fields are filled only by code that writes them directly, such as
 * reflection-based deserialization.
 */
package io.dcloud.H514D19D6.dream.fragment.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页活动
 */
public class IndextActivityEntity implements Serializable {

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

    public static class ResultBean implements Serializable {

        private int ID;
        private String ImageUrl;
        private String LinkUrl1;
        private String Title;
        private String Content;
        private String StartDate;
        private String EndDate;
        private String CreateDate;
        /**
         * Enable is a boolean, so its getter is isEnable; the dates above are plain strings and
         * nothing here parses them.
         */
        private boolean Enable;
        private int Type;
        private int IsNew;

        public int getID() {
            return ID;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getLinkUrl1() {
            return LinkUrl1;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public boolean isEnable() {
            return Enable;
        }

        public int getType() {
            return Type;
        }

        public int getIsNew() {
            return IsNew;
        }
    }
}
