/*
 * Holds the start-up ad reply: a code, a message and a list of image entries. Neither this class
 * nor ResultBean implements Serializable, so unlike most beans here they cannot be passed where a
 * Serializable is required.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.util.List;

/**
 * Start-up ads: Result lists the images (Type tells what a tap opens).
 */
public class LoadAdBean {
    private int ReturnCode;
    private String Message;
    /**
     * Null when never set, so check it before indexing. Each entry's Type is an int that reads 0
     * when absent.
     */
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

    public static class ResultBean {
        private String ImgUrl;
        private int Type;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }
    }
}
