/*
 * Stand-in for the SVGAPlayer library (com.opensource.svgaplayer, not served here): only the
 * members this app calls. SVGA content is not decoded: the parser checks that the asset can be
 * opened, or that the URL can be read, and then hands a plain SVGAVideoEntity to onComplete, or
 * calls onError. onPlay hands over an animation's audio files; the stand-in's entities carry no
 * audio, so it is never called. Callbacks come on the main thread, after the call returns, as with the library.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<? extends File> file);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback, final PlayCallback playCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean found = false;
                if (context != null && name != null) {
                    try {
                        InputStream in = context.getAssets().open(name);
                        in.close();
                        found = true;
                    } catch (IOException e) {
                        found = false;
                    }
                }
                deliver(found ? new SVGAVideoEntity(name) : null, callback);
            }
        });
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback, final PlayCallback playCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                try {
                    InputStream in = url.openStream();
                    byte[] buffer = new byte[8192];
                    while (in.read(buffer) != -1) {
                        // read through to make sure the whole file arrives
                    }
                    in.close();
                    entity = new SVGAVideoEntity(url.toString());
                } catch (IOException e) {
                    entity = null;
                }
                final SVGAVideoEntity result = entity;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result, callback);
                    }
                });
            }
        }, "SVGAParser").start();
    }

    private static void deliver(SVGAVideoEntity entity, ParseCompletion callback) {
        if (entity == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        if (callback != null) {
            callback.onComplete(entity);
        }
    }
}
