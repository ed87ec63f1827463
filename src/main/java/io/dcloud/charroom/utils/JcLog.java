package io.dcloud.charroom.utils;

import android.util.Log;

/**
 * Debug log of the chat room code.
 */
public class JcLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
