/*
 * Carries the listener and report string for one ad request, stored as given; either stays null
 * until its setter is called.
 */
package com.mirinor.qb_lib.model;

/**
 * 一次广告请求：回调和上报时附带的参数
 */
public class AdRequest {
    private AdCallback callback;
    private String reportParam;

    public AdCallback getCallback() {
        return callback;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public String getReportParam() {
        return reportParam;
    }

    public void setReportParam(String reportParam) {
        this.reportParam = reportParam;
    }

    /**
     * Receives one ad's events: a failure with its message, click, dismissal, exposure, and video
     * ready or finished; nothing here fixes their order.
     */
    public interface AdCallback {
        void onFail(String msg);

        void onClicked();

        void onDismiss();

        void onExposure();

        void onVideoComplete();

        void onVideoReady();
    }
}
