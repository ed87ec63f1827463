// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk, not served here): only the members this app calls.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    private final String content;

    public MzPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
