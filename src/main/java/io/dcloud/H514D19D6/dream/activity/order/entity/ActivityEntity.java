/*
 * Holds a response envelope: a return code, a message and a list of activity entries. Each entry
 * has an id, icon, title, setting text, type code and content text. Neither class has setters, so
 * values reach the fields only by being written directly from outside the accessors. Both classes
 * implement Serializable, so a whole response can be put into a Bundle or Intent.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.io.Serializable;
import java.util.List;

public class ActivityEntity  implements Serializable {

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

    public static class ResultBean  implements Serializable {

        private int ActivityId;
        private String ActivityIcon;
        private String TextTitle;
        private String TextSetting;
        private int TextType;
        private String TextContent;

        public int getActivityId() {
            return ActivityId;
        }

        public String getActivityIcon() {
            return ActivityIcon;
        }

        public String getTextTitle() {
            return TextTitle;
        }

        public String getTextSetting() {
            return TextSetting;
        }

        public int getTextType() {
            return TextType;
        }

        public String getTextContent() {
            return TextContent;
        }
    }
}
