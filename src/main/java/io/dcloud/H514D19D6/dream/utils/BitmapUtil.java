package io.dcloud.H514D19D6.dream.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Saves pictures to the phone's gallery.
 */
public class BitmapUtil {

    /** Copies a picture file into the gallery; false when it could not be read or saved. */
    public static boolean saveImageToGallery(Context context, java.io.File file) {
        Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap != null && saveImageToGallery(context, bitmap);
    }

    /** Writes the bitmap as a JPEG into the gallery; false when it could not be saved. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "dream_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
