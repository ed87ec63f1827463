/*
 * Builds platform-specific ad loaders and handles display and cleanup for ads that were already
 * loaded. createPosition maps an AdPlatform and AdPosition pair to a concrete loader. Before that,
 * it lazily creates the shared QbManager thread pool and main-thread handler and refreshes that
 * platform's fallback ids from AppInfoUtils into AdManager. showNativeAd and showRewardVideo take
 * SDK ad objects, wire their callbacks to the caller's listener and AdReporter, and hand the show
 * calls to the main thread. The static lists and map are process-wide state that this class only
 * clears or, for activeNativeViews, destroys entry by entry.
 */
package com.mirinor.qb_lib.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;
import com.mirinor.mob.QbManager;
import com.mirinor.mob.bean.NativeShowRequest;
import com.mirinor.mob.bean.NativeView;
import com.mirinor.mob.bean.QbData;
import com.mirinor.mob.bean.QbTag;
import com.mirinor.mob.utils.ValueUtils;
import com.mirinor.qb_lib.AdManager;
import com.mirinor.qb_lib.baidu.BdRewardVideoPosition;
import com.mirinor.qb_lib.baidu.BdSplashPosition;
import com.mirinor.qb_lib.csj.BannerPosition;
import com.mirinor.qb_lib.csj.DrawFeedPosition;
import com.mirinor.qb_lib.csj.FeedPosition;
import com.mirinor.qb_lib.csj.InteractionPosition;
import com.mirinor.qb_lib.csj.RewardVideoPosition;
import com.mirinor.qb_lib.csj.SplashPosition;
import com.mirinor.qb_lib.gdt.GdtBannerPosition;
import com.mirinor.qb_lib.gdt.GdtDrawFeedPosition;
import com.mirinor.qb_lib.gdt.GdtFeedPosition;
import com.mirinor.qb_lib.gdt.GdtInteractionPosition;
import com.mirinor.qb_lib.gdt.GdtNativePosition;
import com.mirinor.qb_lib.gdt.GdtRewardVideoPosition;
import com.mirinor.qb_lib.gdt.GdtSplashPosition;
import com.mirinor.qb_lib.ks.KsDrawFeedPosition;
import com.mirinor.qb_lib.ks.KsFeedPosition;
import com.mirinor.qb_lib.ks.KsInteractionPosition;
import com.mirinor.qb_lib.ks.KsRewardVideoPosition;
import com.mirinor.qb_lib.ks.KsSplashPosition;
import com.mirinor.qb_lib.model.AdFallback;
import com.mirinor.qb_lib.report.AdReporter;
import com.mirinor.qb_lib.sigmob.SigmobRewardVideoPosition;
import com.mirinor.qb_lib.sigmob.SigmobSplashPosition;
import com.mirinor.qb_lib.type.AdPlatform;
import com.mirinor.qb_lib.type.AdPosition;
import com.mirinor.qb_lib.util.AppInfoUtils;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static members, so the caches and ksPlayConfig are shared by every caller in the same
 * process.
 */
public class PositionFactory {

    /**
     * A plain ArrayList with no synchronization, so callers touching it from several threads must
     * coordinate access themselves; in this class it is only emptied, by clearNativeCache.
     */
    public static final List<NativeView> nativeViewCache = new ArrayList<>();
    /**
     * destroyAllNative calls destroy on each NativeUnifiedADData held here and then empties the
     * list, so entries added here are released together rather than one by one.
     */
    public static final List<NativeView> activeNativeViews = new ArrayList<>();

    /**
     * Keyed by String; a HashMap replaces the value when a key is put twice and accepts a null
     * key. In this class it is only emptied, through clearQbDataCache.
     */
    public static final Map<String, QbData> qbDataCache = new HashMap<>();

    /**
     * Passed to KsRewardVideoAd.showRewardVideoAd. It starts as null and is only read in this
     * class, so whatever value it holds when the posted show runnable executes is the one used.
     */
    public static KsVideoPlayConfig ksPlayConfig = null;

    /**
     * 创建广告位
     *
     * @param activity activity
     * @param platform platform
     * @param position position
     * @return AdLoader
     */
    public static AdLoader createPosition(final Activity activity, AdPlatform platform, AdPosition position) {
        // Returns a new loader for the pair, or null when the platform's branch has no check for
        // that position, for example KS with TYPE_banner or BD with TYPE_Feed, so callers must
        // null-check. The fallback refresh still runs in that case because it sits ahead of the
        // position checks.
        Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_generate_" + platform.getLabel() + "_" + position.getLabel());
        // The pool and the handler are created on first use and stored on QbManager so later calls
        // reuse them. The delayed fallback refreshes below need both to exist before they are
        // scheduled.
        if (QbManager.threadPool == null) {
            QbManager.threadPool = Executors.newScheduledThreadPool(18);
        }
        if (QbManager.handlerMain == null) {
            QbManager.handlerMain = new Handler(Looper.getMainLooper());
        }
        // The CSJ refresh is deferred: the pool waits 1000 ms and then posts to the main thread.
        // createPosition therefore returns the loader at once, and the fallback read and AdManager
        // update happen later. The captured activity stays reachable until that task has run.
        if (AdPlatform.TYPE_CJS == platform) {
            {//更新穿山甲兜底广告
                QbManager.threadPool.schedule(new Runnable() {
                    @Override
                    public void run() {
                        QbManager.handlerMain.post(new Runnable() {
                            @Override
                            public void run() {
                                // The fallback switch is checked when the posted task runs, not
                                // when it is scheduled, so switching it off within the 1000 ms
                                // delay suppresses the update. A null or empty id string ends the
                                // task without touching AdManager.
                                if (AppInfoUtils.isFallbackEnabled(activity.getApplicationContext())) {
                                    // 获取穿山甲SDK兜底
                                    String ids = AppInfoUtils.getCsjFallbackIds(activity.getApplicationContext());
                                    if (TextUtils.isEmpty(ids)) return;
                                    AdFallback adFallback = new AdFallback();
                                    adFallback.setIds(ids);
                                    //更新穿山甲SDK兜底
                                    AdManager.updateCsjFallback(activity.getApplicationContext(), adFallback);
                                }
                            }
                        });
                    }
                }, 1000L, TimeUnit.MILLISECONDS);
            }
            // Each position check returns immediately, so at most one loader is built. An unlisted
            // position falls through the remaining platform checks, which cannot match, and ends
            // at the final return null.
            if (AdPosition.TYPE_splash == position) {
                return new SplashPosition();
            }
            if (AdPosition.TYPE_interaction == position) {
                return new InteractionPosition();
            }
            if (AdPosition.TYPE_banner == position) {
                return new BannerPosition();
            }
            if (AdPosition.TYPE_Feed == position) {
                return new FeedPosition();
            }
            if (AdPosition.TYPE_rewardVideo == position) {
                return new RewardVideoPosition();
            }
            if (AdPosition.TYPE_drawFeed == position) {
                return new DrawFeedPosition();
            }
        }
        // Unlike the deferred branches, GDT initializes its SDK and updates its fallback
        // synchronously on the calling thread, so this work is done before the loader is returned.
        if (AdPlatform.TYPE_GDT == platform) {
            {//更新广点通兜底广告
                AppInfoUtils.initGdtSdk(activity, true);
                if (AppInfoUtils.isFallbackEnabled(activity.getApplicationContext())) {
                    // 获取广点通SDK兜底
                    String ids = AppInfoUtils.getGdtFallbackIds(activity.getApplicationContext());
                    if (!TextUtils.isEmpty(ids)) {
                        AdFallback adFallback = new AdFallback();
                        adFallback.setIds(ids);
                        //更新广点通SDK兜底
                        AdManager.updateGdtFallback(activity.getApplicationContext(), adFallback);
                    }
                }
            }
            // The GDT and GDT2 branches build the same loader classes. They differ only in the
            // integer given to each constructor (2 here, 6 in the GDT2 branch) and in the fallback
            // getter and AdManager updater they call.
            if (AdPosition.TYPE_splash == position) {
                return new GdtSplashPosition(2);
            }
            if (AdPosition.TYPE_interaction == position) {
                return new GdtInteractionPosition(2);
            }
            if (AdPosition.TYPE_banner == position) {
                return new GdtBannerPosition(2);
            }
            if (AdPosition.TYPE_Feed == position) {
                return new GdtFeedPosition(2);
            }
            if (AdPosition.TYPE_rewardVideo == position) {
                return new GdtRewardVideoPosition(2);
            }
            if (AdPosition.TYPE_drawFeed == position) {
                return new GdtDrawFeedPosition(2);
            }
            // Only the GDT and GDT2 branches handle TYPE_native; every other platform returns null
            // for it.
            if (AdPosition.TYPE_native == position) {
                return new GdtNativePosition(2);
            }
        }
        // Uses the same deferred pattern as CSJ, reading the KS fallback ids and calling
        // updateKsFallback. KS has no banner or native check, so those positions return null.
        if (AdPlatform.TYPE_KS == platform) {
            {//更新快手兜底广告
                QbManager.threadPool.schedule(new Runnable() {
                    @Override
                    public void run() {
                        QbManager.handlerMain.post(new Runnable() {
                            @Override
                            public void run() {
                                if (AppInfoUtils.isFallbackEnabled(activity.getApplicationContext())) {
                                    // 获取快手SDK兜底
                                    String ids = AppInfoUtils.getKsFallbackIds(activity.getApplicationContext());
                                    if (TextUtils.isEmpty(ids)) return;
                                    AdFallback adFallback = new AdFallback();
                                    adFallback.setIds(ids);
                                    //更新快手SDK兜底
                                    AdManager.updateKsFallback(activity.getApplicationContext(), adFallback);
                                }
                            }
                        });

                    }
                }, 1000L, TimeUnit.MILLISECONDS);
            }
            if (AdPosition.TYPE_splash == position) {
                return new KsSplashPosition();
            }
            if (AdPosition.TYPE_interaction == position) {
                return new KsInteractionPosition();
            }
            if (AdPosition.TYPE_Feed == position) {
                return new KsFeedPosition();
            }
            if (AdPosition.TYPE_rewardVideo == position) {
                return new KsRewardVideoPosition();
            }
            if (AdPosition.TYPE_drawFeed == position) {
                return new KsDrawFeedPosition();
            }
        }
        // Mirrors the GDT branch with the GDT2 id getter and updater, and calls initGdtSdk with
        // the same arguments.
        if (AdPlatform.TYPE_GDT2 == platform) {
            {//更新广点通兜底广告
                AppInfoUtils.initGdtSdk(activity, true);
                if (AppInfoUtils.isFallbackEnabled(activity.getApplicationContext())) {
                    // 获取广点通SDK兜底
                    String ids = AppInfoUtils.getGdt2FallbackIds(activity.getApplicationContext());
                    if (!TextUtils.isEmpty(ids)) {
                        AdFallback adFallback = new AdFallback();
                        adFallback.setIds(ids);
                        //更新广点通SDK兜底
                        AdManager.updateGdt2Fallback(activity.getApplicationContext(), adFallback);
                    }
                }
            }
            if (AdPosition.TYPE_splash == position) {
                return new GdtSplashPosition(6);
            }
            if (AdPosition.TYPE_interaction == position) {
                return new GdtInteractionPosition(6);
            }
            if (AdPosition.TYPE_banner == position) {
                return new GdtBannerPosition(6);
            }
            if (AdPosition.TYPE_Feed == position) {
                return new GdtFeedPosition(6);
            }
            if (AdPosition.TYPE_rewardVideo == position) {
                return new GdtRewardVideoPosition(6);
            }
            if (AdPosition.TYPE_drawFeed == position) {
                return new GdtDrawFeedPosition(6);
            }
            if (AdPosition.TYPE_native == position) {
                return new GdtNativePosition(6);
            }
        }
        // BD handles only splash and rewarded video; any other position returns null after the
        // refresh has been scheduled.
        if (AdPlatform.TYPE_BD == platform) {
            {//更新百度兜底广告
                QbManager.threadPool.schedule(new Runnable() {
                    @Override
                    public void run() {
                        QbManager.handlerMain.post(new Runnable() {
                            @Override
                            public void run() {
                                if (AppInfoUtils.isFallbackEnabled(activity.getApplicationContext())) {
                                    // 获取百度SDK兜底
                                    String ids = AppInfoUtils.getBdFallbackIds(activity.getApplicationContext());
                                    if (TextUtils.isEmpty(ids)) return;
                                    AdFallback adFallback = new AdFallback();
                                    adFallback.setIds(ids);
                                    //更新百度SDK兜底
                                    AdManager.updateBdFallback(activity.getApplicationContext(), adFallback);
                                }
                            }
                        });
                    }
                }, 1000L, TimeUnit.MILLISECONDS);
            }
            if (AdPosition.TYPE_splash == position) {
                return new BdSplashPosition();
            }
            if (AdPosition.TYPE_rewardVideo == position) {
                return new BdRewardVideoPosition();
            }
        }
        // SigMob follows the same deferred refresh and, like BD, offers only splash and rewarded
        // video.
        if (AdPlatform.TYPE_SigMob == platform) {
            {//更新sigmob兜底广告
                QbManager.threadPool.schedule(new Runnable() {
                    @Override
                    public void run() {
                        QbManager.handlerMain.post(new Runnable() {
                            @Override
                            public void run() {
                                if (AppInfoUtils.isFallbackEnabled(activity.getApplicationContext())) {
                                    // 获取sigmob SDK兜底
                                    String ids = AppInfoUtils.getSigmobFallbackIds(activity.getApplicationContext());
                                    if (TextUtils.isEmpty(ids)) return;
                                    AdFallback adFallback = new AdFallback();
                                    adFallback.setIds(ids);
                                    //更新sigmob SDK兜底
                                    AdManager.updateSigmobFallback(activity.getApplicationContext(), adFallback);
                                }
                            }
                        });
                    }
                }, 1000L, TimeUnit.MILLISECONDS);
            }
            if (AdPosition.TYPE_splash == position) {
                return new SigmobSplashPosition();
            }
            if (AdPosition.TYPE_rewardVideo == position) {
                return new SigmobRewardVideoPosition();
            }
        }
        // Reached for any unmatched pair. When the platform matches none of the branches, no
        // fallback refresh is scheduled at all.
        return null;
    }

    public static void prepare() {
    }

    /**
     * 显示原生广告
     *
     * @param data    广告
     * @param request 展示请求
     */
    public static void showNativeAd(final Activity activity, final NativeUnifiedADData data, final NativeShowRequest request, final NativeAdContainer nativeAdContainer, final View view, final MediaView mediaView, boolean autoPlayMuted, final QbManager.INativeShowListener listener) {
        // Copies the request fields into finals so the callbacks capture the values present at
        // bind time. listener and request are dereferenced without null checks, and date_1 is
        // dereferenced each time a reporting callback fires.
        final String orderNo = request.orderNo;
        final String time = request.time;
        final int sdkId = request.sdkId;
        final Date date_1 = request.date_1;
        final String myCodeId = request.myCodeId;
        // Each event callback forwards to listener where there is a counterpart and reports
        // through AdReporter with a fixed code string: "1,3" on exposure, "5" on click, and "7"
        // plus code:message on error.
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onADExposed");
                listener.onExposure();
                // The timing field joins the request time, sdkId and the milliseconds elapsed
                // since date_1. For example, time "t0", sdkId 3 and date_1 1500 ms ago give
                // "t0,3_1500".
                AdReporter.report(activity, myCodeId, sdkId, "1,3", "", orderNo, time + "," + sdkId + "_" + (new Date().getTime() - date_1.getTime()), "");
            }

            @Override
            public void onADClicked() {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onADClicked");
                listener.onClicked();
                AdReporter.report(activity, myCodeId, sdkId, "5", "", orderNo, time + "," + sdkId + "_" + (new Date().getTime() - date_1.getTime()), "");
            }

            @Override
            public void onADError(AdError adError) {
                // Errors are logged and reported but are not passed to listener, so the caller
                // gets no callback for them.
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onADError=" + adError.getErrorCode() + ":" + adError.getErrorMsg());
                AdReporter.report(activity, myCodeId, sdkId, "7", adError.getErrorCode() + ":" + adError.getErrorMsg(), orderNo, time + "," + sdkId + "_" + (new Date().getTime() - date_1.getTime()), "");
            }

            @Override
            public void onADStatusChanged() {
                // Status changes are only logged; nothing is forwarded or reported.
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onADStatusChanged");
            }
        });
        // Only the caller's single view is registered as clickable for the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(view);
        data.bindAdToView(activity, nativeAdContainer, null, clickableViews);

        // Video callbacks are wired only for the video pattern, and only when a MediaView is
        // supplied. Otherwise none of the video events below reach listener.
        if (2 == data.getAdPatternType() && mediaView != null) {//视频广告情况
            // autoPlayMuted is the only option set on the builder; every other VideoOption setting
            // keeps the builder's default.
            data.bindMediaView(mediaView, new VideoOption.Builder()
                    .setAutoPlayMuted(autoPlayMuted)
                    .build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onVideoLoading");
                }

                @Override
                public void onVideoReady() {
                    Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onVideoReady");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onVideoLoaded=" + videoDuration);
                    // Forwards the duration exactly as the SDK passes it, without conversion.
                    listener.onVideoLoaded(videoDuration);
                }

                @Override
                public void onVideoStart() {
                    Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onVideoStart");
                    listener.onVideoStart();
                }

                @Override
                public void onVideoPause() {
                    Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onVideoPause");
                    listener.onVideoPause();
                }

                @Override
                public void onVideoResume() {
                    Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onVideoResume");
                    listener.onVideoResume();
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onVideoCompleted");
                    listener.onVideoCompleted();
                }

                // Video errors, stops and clicks are logged only. Unlike the start, pause, resume
                // and completion events above, they reach neither listener nor AdReporter.
                @Override
                public void onVideoError(AdError adError) {
                    Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onVideoError=" + adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoStop() {
                    Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_showNative_2_loadNative_2_onVideoClicked");
                }
            });
        }
    }

    /**
     * 播放激励视频
     *
     * @param activity
     * @param qbData
     */
    public static void showRewardVideo(final Activity activity, final QbData qbData) {
        // Picks a branch by qbData.type and checks the SDK class before casting, so a QbData whose
        // data does not match its type does nothing and raises no error. Each branch posts the
        // show call to the main thread, so this method returns before the ad appears.
        try {
            if (qbData.type == AdPlatform.TYPE_CJS) {
                //穿山甲激励视频
                if (qbData.data instanceof TTRewardVideoAd) {
                    // The handler is created here as well, so this method works even if
                    // createPosition has not run yet.
                    if (QbManager.handlerMain == null) {
                        QbManager.handlerMain = new Handler(Looper.getMainLooper());
                    }
                    QbManager.handlerMain.post(new Runnable() {
                        @Override
                        public void run() {
                            ((TTRewardVideoAd) qbData.data).showRewardVideoAd(activity);
                        }
                    });
                }
            } else if (qbData.type == AdPlatform.TYPE_GDT || qbData.type == AdPlatform.TYPE_GDT2) {
                //广点通激励视频
                if (qbData.data instanceof RewardVideoAD) {
                    // Both GDT and GDT2 types reach this branch, because both hold the same
                    // RewardVideoAD class.
                    if (QbManager.handlerMain == null) {
                        QbManager.handlerMain = new Handler(Looper.getMainLooper());
                    }
                    QbManager.handlerMain.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on the main thread just before showing. An ad already shown,
                            // or within 1000 ms of its expiry timestamp, is skipped silently. With
                            // an expiry of 60000 and elapsedRealtime at 59500, 59500 < 59000
                            // fails, so nothing is shown.
                            RewardVideoAD rewardVideoAD = (RewardVideoAD) qbData.data;
                            // 广告未展示过且没有过期才能展示
                            if (!rewardVideoAD.hasShown() && SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - 1000) {
                                rewardVideoAD.showAD(activity);
                            }
                        }
                    });
                }
            } else if (qbData.type == AdPlatform.TYPE_KS) {
                //快手激励视频
                if (qbData.data instanceof KsRewardVideoAd) {
                    if (QbManager.handlerMain == null) {
                        QbManager.handlerMain = new Handler(Looper.getMainLooper());
                    }
                    // ksPlayConfig is read when this runnable runs, not when it is posted, so a
                    // later change to the field before that point is picked up.
                    QbManager.handlerMain.post(new Runnable() {
                        @Override
                        public void run() {
                            ((KsRewardVideoAd) qbData.data).showRewardVideoAd(activity, PositionFactory.ksPlayConfig);
                        }
                    });
                }
            } else if (qbData.type == AdPlatform.TYPE_BD) {
                //百度激励视频
                if (qbData.data instanceof RewardVideoAd) {
                    if (QbManager.handlerMain == null) {
                        QbManager.handlerMain = new Handler(Looper.getMainLooper());
                    }
                    QbManager.handlerMain.post(new Runnable() {
                        @Override
                        public void run() {
                            RewardVideoAd rewardVideoAd = (RewardVideoAd) qbData.data;
                            // The countdown flag is set on the ad object every time, immediately
                            // before show().
                            rewardVideoAd.setUseRewardCountdown(true);
                            rewardVideoAd.show();
                        }
                    });
                }
            } else if (qbData.type == AdPlatform.TYPE_SigMob) {
                //sigmob激励视频
                if (qbData.data instanceof WindRewardedVideoAd) {
                    if (QbManager.handlerMain == null) {
                        QbManager.handlerMain = new Handler(Looper.getMainLooper());
                    }
                    QbManager.handlerMain.post(new Runnable() {
                        @Override
                        public void run() {
                            WindRewardedVideoAd rewardVideoAd = (WindRewardedVideoAd) qbData.data;
                            // Readiness is checked on the main thread; an ad that is not ready is
                            // skipped with no callback and no toast.
                            if (rewardVideoAd.isReady()) {
                                rewardVideoAd.show(activity, null);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // This catch covers the work done on the calling thread. Code inside the posted
            // runnables runs later on the main thread, outside this try.
            e.printStackTrace();
            // The toast is skipped when the activity is finishing, so no message is raised for a
            // screen that is closing.
            if (!activity.isFinishing()) {
                Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 重新初始化对应的网络
     *
     * @param code code
     */
    public static void reInitNetwork(final Context context, final int code) {
        //获取配置
        Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_reNetworkInit_code=" + code);
        // Reads a comma-separated id list and reruns AdManager.init once if any entry matches
        // code. For ids "3,5" and code 5, the second entry matches, init runs and the loop stops.
        // A null or empty configuration returns without doing anything.
        String ids = AppInfoUtils.getReInitSdkIds(context.getApplicationContext());
        if (TextUtils.isEmpty(ids)) return;
        // 逐个匹配SDK ID
        String[] sids = ids.split(",");
        for (String sid : sids) {
            // Entries are compared after ValueUtils.getInt with no trimming here, so the match
            // depends on how that helper reads spaces or non-numeric text.
            if (code == ValueUtils.getInt(sid)) {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_reNetworkInit_重新初始化");
                // Passes the application context and null for the other two arguments. The break
                // keeps a duplicate entry such as "5,5" from triggering a second init.
                AdManager.init(context.getApplicationContext(), null, null);
                break;
            }
        }
    }

    /**
     * 清空nativeViewCache
     */
    public static void clearNativeCache() {
        // Removes references only; unlike destroyAllNative, it calls nothing on the ads held by
        // the removed views.
        nativeViewCache.clear();
    }

    public static void shutdown() {
    }

    /**
     * 清空所有NativeAdData
     */
    public static void destroyAllNative() {
        // Returns early on an empty list. The loop must finish before the list is cleared, because
        // clearing it during the for-each would throw ConcurrentModificationException.
        if (activeNativeViews.size() == 0) {
            return;
        }
        for (NativeView av : activeNativeViews) {
            // Each destroy runs in its own try, so a failing entry is logged and the rest are
            // still destroyed. Entries holding other data types are not destroyed, but the clear
            // below still drops them.
            try {
                if (av.data instanceof NativeUnifiedADData) {
                    ((NativeUnifiedADData) av.data).destroy();
                }
            } catch (Exception e) {
                Log.d(QbTag.QbManagerHolder_p, "___" + Process.myPid() + "___PositionFactory_destroyNativeAll_Native_Exception=" + e.getMessage());
                e.printStackTrace();
            }
        }
        // Empties the list even for entries whose destroy threw, so they are not retried on a
        // later call.
        activeNativeViews.clear();
    }

    /**
     * 清空qbDataCache
     */
    public static void clearQbDataCache() {
        // Drops every QbData entry without releasing or destroying the removed objects.
        qbDataCache.clear();
    }
}
