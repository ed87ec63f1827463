/*
 * Loads one full-screen video or interstitial ad through the KsAdSDK load manager and shows it as
 * soon as the SDK returns it. loadAd checks the slot, resets the per-load flags, and gives the SDK
 * a listener chosen by the slot's ad type. That listener shows the first ad returned and attaches
 * an interaction listener, which passes show, click, video and dismiss events to the request's
 * callback and to AdReporter. Both listener pairs share callbackDone and reportFlags through the
 * loader, so completeCallback runs at most once and the first failure-or-exposure report and the
 * click report are each sent at most once per load. When a completeCallback is given, load
 * failures go to it instead of the request callback's onFail.
 */
package com.mirinor.qb_lib.fullscreen;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.mirinor.mob.bean.QbTag;
import com.mirinor.mob.utils.ValueUtils;
import com.mirinor.qb_lib.AdManager;
import com.mirinor.qb_lib.model.AdFallback;
import com.mirinor.qb_lib.model.AdRequest;
import com.mirinor.qb_lib.model.AdSlot;
import com.mirinor.qb_lib.report.AdReporter;
import com.mirinor.qb_lib.factory.AdLoader;
import com.mirinor.qb_lib.factory.PositionFactory;
import com.mirinor.qb_lib.utils.AppInfoUtils;

import java.util.Date;
import java.util.List;

/**
 * Each instance keeps the flags of its latest load only. Listeners read callbackDone and
 * reportFlags through their loader reference each time they are called, not from a copy, so a late
 * callback from an earlier load acts on the flags of the latest load.
 */
public class FullScreenAdLoader implements AdLoader {
    // [0]: exposure or failure reported, [2]: click reported
    boolean[] reportFlags = {false, false, false};
    /**
     * Set when completeCallback has been called, and also when an ad shows or its video starts, so
     * a later error for the same load no longer calls completeCallback.
     */
    boolean callbackDone = false;

    /**
     * Every path appends 1 to results, including both early exits here and every listener
     * callback, so results grows by one per event. The SDK scene is built from adSlot.getPosId(),
     * while reports use the posId argument.
     */
    @Override
    public void loadAd(String traceId, String uuid, String posId, final Activity applicationContext, final AdSlot adSlot, final AdRequest request,
                       final AdManager.AdCompleteCallback completeCallback, final List<Integer> results) {
        // The slot id must be non-null, because isEmpty is called on it. An empty id ends the load
        // before any SDK call, and neither onFail nor a report is sent.
        if (adSlot.getPosId().isEmpty()) {
            Log.d(QbTag.QbManagerHolder_p, "___" + android.os.Process.myPid() + "___loadInterstitial_5_该类型代码位ID没有申请，请联系管理员");
            results.add(1);
            if (completeCallback != null) {
                completeCallback.onComplete();
            }
            return;
        }
        // Marks the start of the load. Each report appends the elapsed milliseconds to the trace:
        // trace "t1" reported 420 ms later becomes "t1,5_420".
        final Date date = new Date();
        // callbackDone is reset on every load, so completeCallback fires at most once per load.
        // reportFlags are reset as well, so each load reports its own exposure, failure and click.
        callbackDone = false;
        reportFlags = new boolean[]{false, false, false};
        KsScene kuaishouAdSlot = new KsScene.Builder(ValueUtils.getLong(adSlot.getPosId())).build();

        KsLoadManager adNativeLoadManager = KsAdSDK.getLoadManager();
        // With no load manager, a fallback record carrying the app info goes to
        // AdManager.reportFallback. This happens whether or not a completeCallback exists, and the
        // request callback's onFail is not called on this path.
        if (adNativeLoadManager == null) {
            AdFallback adFallback = new AdFallback();
            adFallback.setInfo(AppInfoUtils.getAppInfo(applicationContext.getApplicationContext()));
            AdManager.reportFallback(applicationContext.getApplicationContext(), adFallback);
            if (completeCallback != null) {
                completeCallback.onComplete();
            }
            results.add(1);
            return;
        }
        final Activity activity = applicationContext;
        // Only adType 2 selects a full-screen video. Every other value, including 0, loads an
        // interstitial.
        if (adSlot.getAdType() == 2) {
            adNativeLoadManager.loadFullScreenVideoAd(kuaishouAdSlot, new FullScreenVideoListener(this, results, completeCallback, request, activity, posId, uuid, traceId, date, adSlot));
        } else {
            adNativeLoadManager.loadInterstitialAd(kuaishouAdSlot, new InterstitialListener(this, results, completeCallback, request, activity, posId, uuid, traceId, date, adSlot));
        }
    }

    /**
     * Holds the context of one loadAd call. requestId is the uuid argument and trace is the
     * traceId argument. The shared flags are reached through loader.
     */
    class InterstitialListener implements KsLoadManager.InterstitialAdListener {
        final AdSlot adSlot;
        final AdRequest request;
        final Activity activity;
        final List results;
        final String posId;
        final String requestId;
        final String trace;
        final Date date;
        final AdManager.AdCompleteCallback completeCallback;
        final FullScreenAdLoader loader;

        InterstitialListener(FullScreenAdLoader loader, List list, AdManager.AdCompleteCallback completeCallback,
                             AdRequest adRequest, Activity activity,
                             String posId, String uuid, String str, Date date, AdSlot adSlot) {
            this.loader = loader;
            this.results = list;
            this.completeCallback = completeCallback;
            this.request = adRequest;
            this.activity = activity;
            this.posId = posId;
            this.requestId = uuid;
            this.trace = str;
            this.date = date;
            this.adSlot = adSlot;
        }

        @Override
        public void onError(int code, String msg) {
            Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onError=" + code + ":" + msg);
            results.add(1);
            if (completeCallback != null) {
                if (!this.loader.callbackDone) {
                    this.loader.callbackDone = true;
                    completeCallback.onComplete();
                }
            } else if (!this.loader.reportFlags[0]) {
                this.loader.reportFlags[0] = true;
                this.request.getCallback().onFail(code + ":" + msg);
                AdReporter.report(this.activity, this.posId, 5, "1,7", code + ":" + msg, this.requestId, this.trace + ",5_" + (new Date().getTime() - this.date.getTime()), this.request.getReportParam());
                // Returning here skips the "7" report and reInitNetwork, so the first failure
                // without a completeCallback does not reinitialise the network.
                return;
            }
            // Reached when a completeCallback exists, even if it already ran, or when flag 0 is
            // already set, for example after an exposure report.
            AdReporter.report(this.activity, this.posId, 5, "7", code + ":" + msg, this.requestId, this.trace + ",5_" + (new Date().getTime() - this.date.getTime()), this.request.getReportParam());
            PositionFactory.reInitNetwork(this.activity, code);
        }

        @Override
        public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
            KsVideoPlayConfig ksVideoPlayConfig;
            Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onInterstitialAdLoad");
            results.add(1);
            if (null != list && list.size() > 0) {
                KsInterstitialAd ksInterstitialAd = list.get(0);
                ksInterstitialAd.setAdInteractionListener(new InterstitialInteractionListener(this));
                // Sound is turned off for the interstitial's video.
                ksVideoPlayConfig = new KsVideoPlayConfig.Builder()
                        .videoSoundEnable(false)//是否开启声音
                        .build();
                ksInterstitialAd.showInterstitialAd(this.activity, ksVideoPlayConfig);
            } else if (completeCallback != null) {
                if (!this.loader.callbackDone) {
                    this.loader.callbackDone = true;
                    completeCallback.onComplete();
                }
            } else if (!this.loader.reportFlags[0]) {
                this.loader.reportFlags[0] = true;
                this.request.getCallback().onFail("暂⽆可⽤的⼴告，请等待缓存加载或者重新刷新");
                AdReporter.report(this.activity, this.posId, 5, "1,7", "暂⽆可⽤的⼴告，请等待缓存加载或者重新刷新", this.requestId, this.trace + ",5_" + (new Date().getTime() - this.date.getTime()), this.request.getReportParam());
            }
        }

        @Override
        public void onRequestResult(int adNumber) {
            Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onRequestResult=" + adNumber);
            results.add(1);
        }

        /**
         * Reads the request, slot, timing and shared flags through the enclosing
         * InterstitialListener.
         */
        class InterstitialInteractionListener implements KsInterstitialAd.AdInteractionListener {
            final InterstitialListener listener;

            InterstitialInteractionListener(InterstitialListener interstitialListener) {
                this.listener = interstitialListener;
            }


            @Override
            public void onAdClicked() {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onAdClicked");
                this.listener.results.add(1);
                // The request callback's onClicked is called only when the slot enables callbacks.
                // The click report below is sent either way.
                if (this.listener.adSlot.isCallbackEnabled()) {
                    this.listener.request.getCallback().onClicked();
                }
                // The click callback fires on every click when enabled, but the click report is
                // sent only once per load.
                if (!this.listener.loader.reportFlags[2]) {
                    this.listener.loader.reportFlags[2] = true;
                    AdReporter.report(this.listener.activity, this.listener.posId, 5, "5", "", this.listener.requestId, this.listener.trace + ",5_" + (new Date().getTime() - this.listener.date.getTime()), this.listener.request.getReportParam());
                }
            }


            @Override
            public void onAdClosed() {
                // onDismiss is not gated by isCallbackEnabled. It is also called from
                // onPageDismiss, so a request callback may receive it more than once per show.
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onAdClosed");
                this.listener.results.add(1);
                this.listener.request.getCallback().onDismiss();
            }


            @Override
            public void onAdShow() {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onAdShow");
                this.listener.results.add(1);
                // Marking the load as completed here keeps a later onError from calling
                // completeCallback after the ad has already shown.
                this.listener.loader.callbackDone = true;
                if (this.listener.adSlot.isCallbackEnabled()) {
                    this.listener.request.getCallback().onExposure();
                }
                // The exposure report shares flag 0 with the failure report, so only the first of
                // the two is ever sent per load.
                if (!this.listener.loader.reportFlags[0]) {
                    this.listener.loader.reportFlags[0] = true;
                    AdReporter.report(this.listener.activity, this.listener.posId, 5, "1,3", "", this.listener.requestId, this.listener.trace + ",5_" + (new Date().getTime() - this.listener.date.getTime()), this.listener.request.getReportParam());
                }
            }


            @Override
            public void onPageDismiss() {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onPageDismiss");
                this.listener.results.add(1);
                this.listener.request.getCallback().onDismiss();
            }


            @Override
            public void onSkippedAd() {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onSkippedAd");
                this.listener.results.add(1);
            }


            @Override
            public void onVideoPlayEnd() {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onVideoPlayEnd");
                this.listener.results.add(1);
                // Like onDismiss, onVideoComplete is called whether or not the slot enables
                // callbacks.
                this.listener.request.getCallback().onVideoComplete();
            }


            @Override
            public void onVideoPlayError(int adNumber, int adAppCustomInt) {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onVideoPlayError=" + adNumber + "," + adAppCustomInt);
                this.listener.results.add(1);
            }


            @Override
            public void onVideoPlayStart() {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onVideoPlayStart");
                this.listener.results.add(1);
                // For interstitials, onVideoReady comes from the video start, separately from the
                // exposure handled in onAdShow.
                this.listener.request.getCallback().onVideoReady();
            }
        }
    }

    /**
     * Mirrors InterstitialListener for full-screen video ads, with the same fields and shared-flag
     * rules. It also checks whether the returned ad is usable before showing it.
     */
    class FullScreenVideoListener implements KsLoadManager.FullScreenVideoAdListener {
        final AdSlot adSlot;
        final AdRequest request;
        final Activity activity;
        final List results;
        final String posId;
        final String requestId;
        final String trace;
        final Date date;
        final AdManager.AdCompleteCallback completeCallback;
        final FullScreenAdLoader loader;

        FullScreenVideoListener(FullScreenAdLoader adLoader, List list, AdManager.AdCompleteCallback completeCallback,
                                AdRequest adRequest, Activity activity,
                                String posId, String uuid, String str, Date date, AdSlot adSlot) {
            this.loader = adLoader;
            this.results = list;
            this.completeCallback = completeCallback;
            this.request = adRequest;
            this.activity = activity;
            this.posId = posId;
            this.requestId = uuid;
            this.trace = str;
            this.date = date;
            this.adSlot = adSlot;
        }

        @Override
        public void onError(int code, String msg) {
            Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onError=" + code + ":" + msg);
            results.add(1);
            if (completeCallback != null) {
                if (!this.loader.callbackDone) {
                    this.loader.callbackDone = true;
                    completeCallback.onComplete();
                }
            } else if (!this.loader.reportFlags[0]) {
                this.loader.reportFlags[0] = true;
                this.request.getCallback().onFail(code + ":" + msg);
                AdReporter.report(activity, this.posId, 5, "1,7", code + ":" + msg, this.requestId, this.trace + ",5_" + (new Date().getTime() - this.date.getTime()), this.request.getReportParam());
                return;
            }
            AdReporter.report(activity, posId, 5, "7", code + ":" + msg, this.requestId, this.trace + ",5_" + (new Date().getTime() - this.date.getTime()), this.request.getReportParam());
            PositionFactory.reInitNetwork(activity, code);
        }


        @Override
        public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
            Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onFullScreenVideoAdLoad");
            results.add(1);
            if (null != list && list.size() > 0) {
                KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
                // The null check must come before isAdEnable. Because of the short-circuit, a null
                // first entry never has a method called on it.
                if (ksFullScreenVideoAd == null || !ksFullScreenVideoAd.isAdEnable()) {
                    if (completeCallback != null) {
                        if (!this.loader.callbackDone) {
                            this.loader.callbackDone = true;
                            completeCallback.onComplete();
                        }
                    } else if (!this.loader.reportFlags[0]) {
                        this.loader.reportFlags[0] = true;
                        this.request.getCallback().onFail("暂⽆可⽤的⼴告，请等待缓存加载或者重新刷新");
                        AdReporter.report(this.activity, this.posId, 5, "1,7", "暂⽆可⽤的⼴告，请等待缓存加载或者重新刷新", this.requestId, this.trace + ",5_" + (new Date().getTime() - this.date.getTime()), this.request.getReportParam());
                    }
                } else {
                    // The interaction listener is attached before the show call, so events raised
                    // during showing reach it.
                    ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenVideoInteractionListener(this));
                    ksFullScreenVideoAd.showFullScreenVideoAd(this.activity, null);
                }
            } else if (completeCallback != null) {
                if (!this.loader.callbackDone) {
                    this.loader.callbackDone = true;
                    completeCallback.onComplete();
                }
            } else if (!this.loader.reportFlags[0]) {
                this.loader.reportFlags[0] = true;
                this.request.getCallback().onFail("暂⽆可⽤的⼴告，请等待缓存加载或者重新刷新");
                AdReporter.report(this.activity, this.posId, 5, "1,7", "暂⽆可⽤的⼴告，请等待缓存加载或者重新刷新", this.requestId, this.trace + ",5_" + (new Date().getTime() - this.date.getTime()), this.request.getReportParam());
            }
        }


        /**
         * Only logs and counts the event. adNumber is not used beyond the log.
         */
        @Override
        public void onRequestResult(int adNumber) {
            Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onRequestResult=" + adNumber);
            results.add(1);
        }

        /**
         * Reads the request, slot, timing and shared flags through the enclosing
         * FullScreenVideoListener.
         */
        class FullScreenVideoInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            final FullScreenVideoListener listener;

            FullScreenVideoInteractionListener(FullScreenVideoListener fullScreenVideoListener) {
                this.listener = fullScreenVideoListener;
            }


            @Override
            public void onAdClicked() {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onAdClicked");
                this.listener.results.add(1);
                if (this.listener.adSlot.isCallbackEnabled()) {
                    this.listener.request.getCallback().onClicked();
                }
                if (!this.listener.loader.reportFlags[2]) {
                    this.listener.loader.reportFlags[2] = true;
                    AdReporter.report(this.listener.activity, this.listener.posId, 5, "5", "", this.listener.requestId, this.listener.trace + ",5_" + (new Date().getTime() - this.listener.date.getTime()), this.listener.request.getReportParam());
                }
            }


            @Override
            public void onPageDismiss() {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onPageDismiss");
                this.listener.results.add(1);
                this.listener.request.getCallback().onDismiss();
            }


            @Override
            public void onSkippedVideo() {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onSkippedVideo");
                this.listener.results.add(1);
            }


            @Override
            public void onVideoPlayEnd() {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onVideoPlayEnd");
                this.listener.results.add(1);
                this.listener.request.getCallback().onVideoComplete();
            }


            @Override
            public void onVideoPlayError(int adNumber, int adAppCustomInt) {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onVideoPlayError=" + adNumber + ":" + adAppCustomInt);
                this.listener.results.add(1);
            }


            @Override
            public void onVideoPlayStart() {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___loadInterstitial_5_onVideoPlayStart");
                this.listener.results.add(1);
                this.listener.loader.callbackDone = true;
                if (this.listener.adSlot.isCallbackEnabled()) {
                    this.listener.request.getCallback().onExposure();
                }
                if (!this.listener.loader.reportFlags[0]) {
                    this.listener.loader.reportFlags[0] = true;
                    AdReporter.report(this.listener.activity, this.listener.posId, 5, "1,3", "", this.listener.requestId, this.listener.trace + ",5_" + (new Date().getTime() - this.listener.date.getTime()), this.listener.request.getReportParam());
                }
                this.listener.request.getCallback().onVideoReady();
            }
        }
    }
}
