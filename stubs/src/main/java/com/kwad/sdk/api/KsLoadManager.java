// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served here): only the members this app calls. Ads are not served.
// Every load reports "no ad" to the caller's listener through onError, on the main thread.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class KsLoadManager {
    public static final int ERROR_NO_AD = -1;
    public static final String MESSAGE_NO_AD = "no ad";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, MESSAGE_NO_AD);
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, MESSAGE_NO_AD);
            }
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);

        void onRequestResult(int adNumber);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);

        void onRequestResult(int adNumber);
    }
}
