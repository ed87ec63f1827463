/*
 * Read-only model of a response with a return code, a message and a list of entries, each holding
 * a real name and an ID card number. Every field has a getter and none has a setter.
 */
package io.dcloud.H514D19D6.dream.activity.order.Insurance.entity;

import java.io.Serializable;
import java.util.List;

public class RealUserBean implements Serializable {

    /**
     * A primitive int, so it is 0 when the value is missing.
     */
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

        private String RealName;
        private String IDCard;

        public String getRealName() {
            return RealName;
        }

        public String getIDCard() {
            return IDCard;
        }
    }
}
