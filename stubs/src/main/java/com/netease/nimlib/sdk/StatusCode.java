// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk;

/** Online status of the IM account of this process. */
public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    /** The login was refused (no account or no token); the SDK does not retry. */
    PWD_ERROR;

    /** True for the states after which no automatic login follows. */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }
}
