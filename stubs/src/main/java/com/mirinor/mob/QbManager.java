// Stand-in for the mirinor.mob ad SDK (com.mirinor.mob, not served here): only the members this app calls.
package com.mirinor.mob;

import android.os.Handler;

import java.util.concurrent.ScheduledExecutorService;

public class QbManager {
    /** The pool the ad code schedules work on; the app's PositionFactory creates it on first use. */
    public static ScheduledExecutorService threadPool;
    /** A handler on the main thread; the app's PositionFactory creates it on first use. */
    public static Handler handlerMain;

    /** What a shown native ad reports to the screen that shows it. */
    public interface INativeShowListener {
        void onExposure();

        void onClicked();

        void onVideoLoaded(int videoDuration);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }
}
