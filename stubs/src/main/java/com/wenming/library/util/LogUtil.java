/*
 * Stand-in for the LogReport library (com.wenming.library, not served here): only the members this
 * app calls. Writes to the Android log; nothing is collected or sent anywhere.
 */
package com.wenming.library.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogReport";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
