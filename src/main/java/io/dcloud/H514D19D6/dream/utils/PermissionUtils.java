package io.dcloud.H514D19D6.dream.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * Checks the permissions a share, a scan or a saved picture needs, asking for them when an Activity
 * is at hand; each returns true when they are already granted.
 */
public class PermissionUtils {

    private static final int REQUEST = 100;

    private static String[] storage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static boolean check(Context context, String[] permissions) {
        if (!new PermissionsChecker(context).lacksPermissions(permissions)) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST);
        }
        return false;
    }

    public static boolean checkSharePermission(Activity activity) {
        return check(activity, storage());
    }

    public static boolean checkExternalStoragePermission(Context context) {
        return check(context, storage());
    }

    public static boolean checkCameraScanPermission(Context context) {
        return check(context, new String[]{Manifest.permission.CAMERA});
    }
}
