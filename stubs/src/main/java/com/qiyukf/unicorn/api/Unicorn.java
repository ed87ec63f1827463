// Stand-in for the Qiyu (qiyukf) Unicorn customer-service SDK (not served here): only the members this app calls.
// The chat service itself is not rebuilt; the SDK keeps the options it was given and hands out a plain chat screen.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.view.View;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public class Unicorn {
    private static Context appContext;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;

    public static void init(Context context, String key, YSFOptions ysfOptions, UnicornImageLoader loader) {
        appContext = context.getApplicationContext();
        appKey = key;
        options = ysfOptions;
        imageLoader = loader;
    }

    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, View customView) {
        return ServiceMessageFragment.newInstance(title, source, customView);
    }

    /** No messages are stored by this stand-in, so there is nothing to clear. */
    public static void clearCache() {
    }

    /** No visitor is signed in with this stand-in, so there is nothing to sign out. */
    public static void logout() {
    }
}
