/*
 * Holds the activity center reply: a return code, a message and a list of entries. Each entry
 * keeps an ID, title, content, image URL, two links, a state, and start and end dates. Every entry
 * field is a String, so any parsing of dates or numbers falls to the code that reads them.
 */
package io.dcloud.H514D19D6.dream.activity.user.activity_center.entity;

import java.util.List;

/**
 * Entries of the activity center.
 */
public class ActivityBean {
    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Unlike the entry classes of the follow beans, this one is not Serializable, so it cannot be
     * put into an Intent as it stands.
     */
    public static class ResultBean {
        private String ID;
        private String Title;
        private String Content;
        private String ImageUrl;
        /**
         * LinkUrl and LinkUrl1 are independent fields with their own accessors; setting one leaves
         * the other unchanged.
         */
        private String LinkUrl;
        private String LinkUrl1;
        /**
         * State is text and not a number, so compare it as a String.
         */
        private String State;
        /**
         * Both dates are kept as unparsed strings, and nothing here checks that StartDate comes
         * before EndDate.
         */
        private String StartDate;
        private String EndDate;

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

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getLinkUrl1() {
            return LinkUrl1;
        }

        public void setLinkUrl1(String LinkUrl1) {
            this.LinkUrl1 = LinkUrl1;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }
    }
}
