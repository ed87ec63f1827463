/*
 * Holds one entry of a WeChat customer-service list: the account text, a default flag and the code
 * image. Field names match the reply keys exactly.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

/**
 * One WeChat customer service account (from the "WXCustomer" array).
 */
public class WXCustomerBean {
    private String WXCustomer;
    /**
     * Kept as text, not a boolean, so callers must compare it against the server's exact value.
     */
    private String IsDefault;
    private String TwoDimensionCode;

    public String getWXCustomer() {
        return WXCustomer;
    }

    public void setWXCustomer(String WXCustomer) {
        this.WXCustomer = WXCustomer;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String IsDefault) {
        this.IsDefault = IsDefault;
    }

    public String getTwoDimensionCode() {
        return TwoDimensionCode;
    }

    public void setTwoDimensionCode(String TwoDimensionCode) {
        this.TwoDimensionCode = TwoDimensionCode;
    }
}
