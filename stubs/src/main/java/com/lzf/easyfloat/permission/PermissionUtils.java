/*
 * Stand-in for the EasyFloat library (not served here): only the members this app calls.
 * Answers whether the app may draw over other apps, as the system reports it.
 */
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtils {

    public static boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
