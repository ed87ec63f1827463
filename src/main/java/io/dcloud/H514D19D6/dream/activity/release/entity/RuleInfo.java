/*
 * Holds a response with a return code, a message and a list of ResultBean entries, each holding
 * Rule and Content strings. Only getters exist, and both classes are Serializable, so the response
 * serializes as one object graph.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

import java.io.Serializable;
import java.util.List;

public class RuleInfo implements Serializable {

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

        private String Rule;
        private String Content;

        public String getRule() {
            return Rule;
        }

        public String getContent() {
            return Content;
        }
    }
}
