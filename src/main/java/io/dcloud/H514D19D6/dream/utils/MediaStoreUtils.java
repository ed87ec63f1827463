package io.dcloud.H514D19D6.dream.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Files behind the pictures the gallery hands back, and the folder compressed pictures go to.
 */
public class MediaStoreUtils {

    /** The app's picture folder (created when missing). */
    public static String getSDcardPath(Context context) {
        File dir = context.getExternalFilesDir("images");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file path of the picture picked in the gallery, or null. */
    public static String getCapturePathFromCamera(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        return path(context, data.getData());
    }

    /** The file paths of the pictures picked in the gallery (one or several). */
    public static List<String> getCapturePathFromCameraList(Context context, Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                String p = path(context, clip.getItemAt(i).getUri());
                if (p != null) {
                    paths.add(p);
                }
            }
        } else if (data.getData() != null) {
            String p = path(context, data.getData());
            if (p != null) {
                paths.add(p);
            }
        }
        return paths;
    }

    /** A file uri's path; a content uri's DATA column, else a copy of its bytes in the app's folder. */
    private static String path(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                return c.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no DATA column: copy below
        }
        File copy = new File(getSDcardPath(context), "pick_" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
