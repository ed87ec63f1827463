/*
 * Plain holder for one reply envelope, with getters and setters and no checks; Result stays an
 * untyped Object that callers must cast or convert.
 */
package io.dcloud.H514D19D6.dream.http.base;

/**
 * The "ReturnCode" envelope of a reply: {"ReturnCode": int, "Message": String, "Result": ...}.
 */
public class BaseResponse {

    private int ReturnCode;
    private String Message;
    private Object Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int returnCode) {
        ReturnCode = returnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Object getResult() {
        return Result;
    }

    public void setResult(Object result) {
        Result = result;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null" and shows Result through its own
        // toString.
        return "BaseResponse{ReturnCode=" + ReturnCode + ", Message='" + Message + "', Result=" + Result + '}';
    }
}
