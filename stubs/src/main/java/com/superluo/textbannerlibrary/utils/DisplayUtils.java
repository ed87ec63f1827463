/*
 * Stand-in for the TextBannerView library (com.superluo.textbannerlibrary, not served here): only
 * the members this app calls, which are these two screen measures.
 */
package com.superluo.textbannerlibrary.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Width of the screen in px. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
