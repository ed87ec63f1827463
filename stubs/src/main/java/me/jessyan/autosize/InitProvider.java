/*
 * Stand-in for the AndroidAutoSize library (me.jessyan.autosize, not served here). The library
 * starts itself through this provider, which its own manifest declares; the stand-in has no
 * manifest, so the app's manifest must declare it:
 *   <provider android:name="me.jessyan.autosize.InitProvider"
 *       android:authorities="io.dcloud.H514D19D6.dream.autosize-init-provider"
 *       android:exported="false" />
 * together with <meta-data android:name="design_width_in_dp" android:value="..." />.
 * It only starts AutoSizeConfig and serves no data.
 */
package me.jessyan.autosize;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class InitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        AutoSizeConfig.getInstance().init((Application) getContext().getApplicationContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
