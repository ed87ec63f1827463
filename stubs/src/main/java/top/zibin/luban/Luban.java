/*
 * Stand-in for the Luban library (top.zibin.luban, not served here): only the members this app
 * calls. Compresses images with Android's BitmapFactory and Bitmap: the picture is decoded at a
 * power-of-two sample size that brings its longer side to at most MAX_SIDE px, turned upright from
 * its EXIF orientation, and written as JPEG (PNG stays PNG) into the target directory. Files no
 * bigger than ignoreBy KB are handed back as they are. launch() works off the main thread and
 * reports on it; get() works on the calling thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreByKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        /** Files of at most this many KB are not compressed. */
        public Builder ignoreBy(int size) {
            this.ignoreByKb = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses each image in the background; onSuccess or onError comes once per image. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<String> work = new ArrayList<>(paths);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (final String path : work) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onStart();
                                }
                            }
                        });
                        File result = null;
                        Throwable error = null;
                        try {
                            result = compress(path);
                        } catch (IOException | RuntimeException e) {
                            error = e;
                        }
                        final File file = result;
                        final Throwable failure = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener == null) {
                                    return;
                                }
                                if (failure != null) {
                                    listener.onError(failure);
                                } else {
                                    listener.onSuccess(file);
                                }
                            }
                        });
                    }
                }
            }, "Luban").start();
        }

        /** Compresses every image on this thread and returns the results in the order loaded. */
        public List<File> get() throws IOException {
            List<File> results = new ArrayList<>();
            for (String path : paths) {
                results.add(compress(path));
            }
            return results;
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("No image at " + path);
            }
            if (source.length() <= ignoreByKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("Not an image: " + path);
            }
            // The sample size doubles until the longer side is at most 1280 px, so a 1600x1200
            // photo is decoded at 800x600. Luban itself picks the size from the aspect ratio and
            // the long side, and it keeps such a photo at full size (1600 is under its 1664
            // threshold).
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + path);
            }
            int degrees = rotation(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (upright != bitmap) {
                    bitmap.recycle();
                    bitmap = upright;
                }
            }
            // PNG input keeps its format here, while Luban by default writes every output as JPEG.
            boolean png = "image/png".equals(bounds.outMimeType);
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                bitmap.recycle();
                throw new IOException("Cannot make " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + Math.abs(path.hashCode()) + (png ? ".png" : ".jpg"));
            OutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return target;
        }

        private static int rotation(String path) {
            try {
                int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
