// Stand-in for the tb.mob ad SDK (com.tb.mob, not served here): only the members this app calls. Ads are not served.
// Init succeeds (it only keeps the config); a splash load reports "no ad" through the app's onFail on the main
// thread, so the splash screen goes on to the next screen.
package com.tb.mob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tb.mob.config.TbInitConfig;
import com.tb.mob.config.TbSplashConfig;

public class TbManager {
    private static TbInitConfig initConfig;

    public static void init(Context context, TbInitConfig config, final IsInitListener listener) {
        initConfig = config;
        listener.onSuccess();
    }

    public static void loadSplash(TbSplashConfig config, Activity activity, final SplashLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFail("no ad");
            }
        });
    }

    public interface IsInitListener {
        void onFail(String message);

        void onSuccess();
    }

    public interface SplashLoadListener {
        void onFail(String message);

        void onExposure();

        void onDismiss();

        void onClicked();
    }
}
