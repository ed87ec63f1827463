package io.dcloud.H514D19D6.dream.activity.order.entity;

/**
 * Answer of the captcha start call: Result holds the captcha parameters as a JSON string.
 */
public class GTApi1Bean {
    private int ReturnCode;
    private String Message;
    private String Result;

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

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }
}
