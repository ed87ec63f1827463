// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the IM client of this process. There is no IM server here: messages travel through
 * the in-process NimHub.
 */
public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new AuthService());
        services.put(AuthServiceObserver.class, new AuthServiceObserver());
        services.put(MsgService.class, new MsgService());
        services.put(MsgServiceObserve.class, new MsgServiceObserve());
        services.put(ChatRoomService.class, new ChatRoomService());
        services.put(ChatRoomServiceObserver.class, new ChatRoomServiceObserver());
        services.put(UserService.class, new UserService());
    }

    /**
     * The options are not needed here (no notifications, no files, no user info look-ups); a non-null
     * loginInfo logs that account in at once.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) services.get(clazz);
    }

    /** Status bar notifications on or off: this stand-in posts none, so there is nothing to switch. */
    public static void toggleNotification(boolean on) {
    }
}
