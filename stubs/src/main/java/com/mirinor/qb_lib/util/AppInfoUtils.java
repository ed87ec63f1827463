// Stand-in for the mirinor qb_lib ad library (its packages missing from the tree): only the members this app calls.
// The ad platforms' remote settings are not served, so no fallback is switched on and no ids are configured.
package com.mirinor.qb_lib.util;

import android.app.Activity;
import android.content.Context;

public class AppInfoUtils {
    public static boolean isFallbackEnabled(Context context) {
        return false;
    }

    public static String getCsjFallbackIds(Context context) {
        return "";
    }

    public static String getGdtFallbackIds(Context context) {
        return "";
    }

    public static String getKsFallbackIds(Context context) {
        return "";
    }

    public static String getGdt2FallbackIds(Context context) {
        return "";
    }

    public static String getBdFallbackIds(Context context) {
        return "";
    }

    public static String getSigmobFallbackIds(Context context) {
        return "";
    }

    public static String getReInitSdkIds(Context context) {
        return "";
    }

    /** The GDT SDK is not served, so there is nothing to start. */
    public static void initGdtSdk(Activity activity, boolean debug) {
    }
}
