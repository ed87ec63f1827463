/*
 * Serializable holder for a user-settings reply: an integer return code, a message, and a list of
 * per-user records of integer flags. It has getters only, so its values must come from whoever
 * fills the object, such as a deserializer writing the fields directly.
 */
package io.dcloud.H514D19D6.dream.activity.user.security.entity;

import java.io.Serializable;
import java.util.List;

public class UserMesSetEntity implements Serializable {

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

    /**
     * Serializable, so a single record can travel in an Intent extra or bundle. Each flag is a
     * plain int; the code here gives it no range.
     */
    public static class ResultBean implements Serializable {
        private int UserID;
        private int IsLimitRecommend;
        private int OrderStatusMsg;
        private int OrderMsg;
        private int SystemMsg;

        public int getUserID() {
            return UserID;
        }

        public int getIsLimitRecommend() {
            return IsLimitRecommend;
        }

        public int getOrderStatusMsg() {
            return OrderStatusMsg;
        }

        public int getOrderMsg() {
            return OrderMsg;
        }

        public int getSystemMsg() {
            return SystemMsg;
        }
    }
}
