// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk, not served here): only the members this app calls.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    public String code;
    public String message;
    public String pushId;

    public RegisterStatus(String code, String message, String pushId) {
        this.code = code;
        this.message = message;
        this.pushId = pushId;
    }

    public String getMessage() {
        return message;
    }
}
