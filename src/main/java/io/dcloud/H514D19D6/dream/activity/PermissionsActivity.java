/*
 * Runs one runtime-permission request for a calling activity and always ends with a result code.
 * startActivityForResult packs the permission names into the intent; onCreate reads them and
 * either reports success at once or asks the system; onRequestPermissionsResult turns the answer
 * into GRANTED or DENIED. Every path calls setResult and then finish, so the caller's
 * onActivityResult receives the requestCode it passed.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import io.dcloud.H514D19D6.dream.utils.PermissionsChecker;

/**
 * Asks the user for runtime permissions on behalf of another screen and reports back through
 * onActivityResult: resultCode PERMISSIONS_GRANTED (0) when all were granted, PERMISSIONS_DENIED
 * (1) otherwise.
 */
public class PermissionsActivity extends AppCompatActivity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    /**
     * Only for the exchange between this activity and the system dialog; unrelated to the caller's
     * requestCode.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "io.dcloud.H514D19D6.dream.permission.extra_permission";

    /**
     * An empty permissions list is valid and comes back as PERMISSIONS_GRANTED.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the request made the first time is not sent again.
        if (savedInstanceState != null) {
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // A missing or empty list leaves nothing to ask, so it counts as granted.
        if (permissions == null || permissions.length == 0) {
            allPermissionsGranted();
            return;
        }
        if (new PermissionsChecker(this).lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
            allPermissionsGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty grantResults array, which Android delivers when the request is interrupted,
        // counts as denied rather than granted.
        if (grantResults.length > 0 && hasAllPermissionsGranted(grantResults)) {
            allPermissionsGranted();
        } else {
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default RESULT_CANCELED is 0, the same value as PERMISSIONS_GRANTED, so without this
        // call backing out would read as granted.
        setResult(PERMISSIONS_DENIED);
        finish();
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            // Only an explicit PERMISSION_DENIED fails the check; any other value counts as
            // granted.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }
}
