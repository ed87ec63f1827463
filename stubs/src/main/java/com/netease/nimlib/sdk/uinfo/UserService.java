// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/** Profiles (name, avatar) of IM accounts, as the in-process NimHub knows them. */
public class UserService {
    /** The profiles of those of the accounts that exist; an account unknown to the server has none. */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return InvocationFuture.succeeded(NimHub.userInfos(accounts));
    }
}
