/*
 * Holds a response with a return code, a message and a list of ResultBean entries, each pairing an
 * int Price with an int Default. Only getters are shown, and the nested class is Serializable so
 * the list serializes with its parent.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

import java.io.Serializable;
import java.util.List;

public class InsPriceEntity implements Serializable {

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

        private int Price;
        private int Default;

        public int getPrice() {
            return Price;
        }

        public int getDefault() {
            return Default;
        }
    }
}
