// Stand-in for the liuan library (com.liuan.lib, not served here): only the members this app calls.
// It has nothing to set up here.
package com.liuan.lib.liuanlibrary.init;

import android.content.Context;

public class LiuAnUtils {
    public static void init(Context context) {
    }
}
