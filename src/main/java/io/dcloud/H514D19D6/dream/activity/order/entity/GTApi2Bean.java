/*
 * Holds the three strings of a passed captcha as getter and setter pairs with no checks, so each
 * one stays null until it is set.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

/**
 * What the captcha widget hands back after a pass.
 */
public class GTApi2Bean {
    /**
     * The field names keep their underscore form as they stand, unlike the capitalized names of
     * the other beans.
     */
    private String geetest_challenge;
    private String geetest_validate;
    private String geetest_seccode;

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public void setGeetest_challenge(String geetest_challenge) {
        this.geetest_challenge = geetest_challenge;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public void setGeetest_validate(String geetest_validate) {
        this.geetest_validate = geetest_validate;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }

    public void setGeetest_seccode(String geetest_seccode) {
        this.geetest_seccode = geetest_seccode;
    }
}
