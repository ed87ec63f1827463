// Stand-in for the vivo push SDK (com.vivo.push, not served here): only the members this app calls.
package com.vivo.push.model;

import java.util.Map;

/** A pass-through message: its text and its key/value parameters. */
public class UnvarnishedMessage {
    private final String message;
    private final Map<String, String> params;

    public UnvarnishedMessage(String message, Map<String, String> params) {
        this.message = message;
        this.params = params;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
