package io.dcloud.H514D19D6.dream.utils;

import android.text.TextUtils;

/**
 * Null-safe strings.
 */
public class StringUtils {

    /** s, or def when s is empty or "null". */
    public static String stringisNull(String s, String def) {
        return isEmpty(s) ? def : s;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }
}
