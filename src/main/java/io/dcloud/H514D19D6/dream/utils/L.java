package io.dcloud.H514D19D6.dream.utils;

import android.util.Log;

/**
 * Log helper.
 */
public class L {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
