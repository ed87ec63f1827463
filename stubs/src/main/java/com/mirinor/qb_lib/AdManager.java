// Stand-in for the mirinor qb_lib ad library (its packages missing from the tree): only the members this app calls.
// No ad platform is served, so there is nothing to start and no fallback platform to switch to; a fallback report is
// written to the log only.
package com.mirinor.qb_lib;

import android.content.Context;
import android.util.Log;

import com.mirinor.qb_lib.model.AdFallback;

public class AdManager {
    public static void init(Context context, String appId, String channel) {
    }

    public static void updateCsjFallback(Context context, AdFallback adFallback) {
    }

    public static void updateGdtFallback(Context context, AdFallback adFallback) {
    }

    public static void updateKsFallback(Context context, AdFallback adFallback) {
    }

    public static void updateGdt2Fallback(Context context, AdFallback adFallback) {
    }

    public static void updateBdFallback(Context context, AdFallback adFallback) {
    }

    public static void updateSigmobFallback(Context context, AdFallback adFallback) {
    }

    public static void reportFallback(Context context, AdFallback adFallback) {
        Log.d("AdManager", "fallback report: " + adFallback);
    }

    /** Told once a load has finished without showing an ad, so the caller can go on. */
    public interface AdCompleteCallback {
        void onComplete();
    }
}
