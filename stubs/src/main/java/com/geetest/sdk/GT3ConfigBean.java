// Stand-in for the Geetest GT3 captcha SDK (com.geetest.sdk; the served 4.3.4.6 lacks onApi1Result/onApi2Result):
// only the members this app calls. The settings of one verification.
package com.geetest.sdk;

import org.json.JSONObject;

/**
 * Unlike the real SDK, only the listener and API1 JSON are read back; pattern, language, timeouts
 * and cancel settings go unused.
 */
public class GT3ConfigBean {
    private int pattern;
    private boolean canceledOnTouchOutside;
    private String lang;
    private int timeout;
    private int webviewTimeout;
    private GT3Listener listener;
    private JSONObject api1Json;

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setWebviewTimeout(int webviewTimeout) {
        this.webviewTimeout = webviewTimeout;
    }

    public GT3Listener getListener() {
        return listener;
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    public JSONObject getApi1Json() {
        return api1Json;
    }

    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }
}
