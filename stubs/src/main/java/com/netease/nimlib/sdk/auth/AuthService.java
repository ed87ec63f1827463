// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimHub;

/** Login and logout of the IM account of this process (no IM server: any non-empty account and token are accepted). */
public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (NimHub.login(info.getAccount(), info.getToken())) {
            return InvocationFuture.succeeded(info);
        }
        return InvocationFuture.failed(NimHub.CODE_LOGIN_REFUSED);
    }

    public void logout() {
        NimHub.logout();
    }
}
