package io.dcloud.charroom.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks an activity for a set of runtime permissions. initPermission answers true when all are
 * granted and otherwise asks for the missing ones; the activity hands the answer to
 * isRequestPermissionsResult, which is true when that answer grants them all.
 */
public class PermissionsUtil {

    private static final int REQUEST_CODE = 0x101;

    private final String[] permissions;
    private final Activity activity;

    public PermissionsUtil(String[] permissions, Activity activity) {
        this.permissions = permissions;
        this.activity = activity;
    }

    public boolean initPermission() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }

    public boolean isRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
