/*
 * Holds an image-check reply as plain data: a return code, a list of plain texts under Result, and
 * a list of image entries under Result1. Each field name, including its capital first letter, is
 * the key a name-based mapper reads.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.util.List;

/**
 * The picture check of an order: the images to pick from (Result1) and the check texts (Result).
 */
public class VerificationImg {
    private int ReturnCode;
    /**
     * Plain strings; nothing here pairs them with the entries of Result1.
     */
    private List<String> Result;
    private List<Result1Bean> Result1;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public List<String> getResult() {
        return Result;
    }

    public void setResult(List<String> Result) {
        this.Result = Result;
    }

    public List<Result1Bean> getResult1() {
        return Result1;
    }

    public void setResult1(List<Result1Bean> Result1) {
        this.Result1 = Result1;
    }

    /**
     * Wraps a single URL so that each array element maps to an object with an ImgUrl key.
     */
    public static class Result1Bean {
        private String ImgUrl;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
