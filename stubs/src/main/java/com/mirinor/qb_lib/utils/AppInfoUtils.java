// Stand-in for the mirinor qb_lib ad library (its packages missing from the tree): only the members this app calls.
package com.mirinor.qb_lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtils {
    /** The app's package name and version name, as "package,version". */
    public static String getAppInfo(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        return context.getPackageName() + "," + version;
    }
}
