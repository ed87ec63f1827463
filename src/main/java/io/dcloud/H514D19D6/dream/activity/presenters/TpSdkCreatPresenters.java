/*
 * Starts the app's third-party services from one stored Context. initSdk launches a single
 * background thread that sets up these services in a fixed order: networking and logging,
 * analytics and channel storage, share keys, the customer-service chat, the image loader, the
 * local database, the X5 web core, the ad SDK and finally each vendor push client. initOther is
 * separate and runs on the caller's thread, setting screen adaptation and the VM strict-mode
 * policy. Push and ad callbacks only write log lines, and nothing is returned to callers.
 */
package io.dcloud.H514D19D6.dream.activity.presenters;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StrictMode;

import com.coloros.mcssdk.PushManager;
import com.duoyou.task.openapi.DyAdApi;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.liuan.lib.liuanlibrary.init.LiuAnUtils;
import com.noober.background.BackgroundLibrary;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tb.mob.TbManager;
import com.tb.mob.config.TbInitConfig;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.interfaces.TpSdkInitPresemter;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.UILImageLoader;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import org.litepal.LitePal;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * Every method reads the context field, and initSdk reads it from its worker thread, so the
 * Context passed in must stay usable for as long as that thread runs.
 */
public class TpSdkCreatPresenters implements TpSdkInitPresemter {
    Context context;
    public TpSdkCreatPresenters(Context context){
        this.context=context;
    }
    @Override
    public void initSdk() {
        // The steps run one after another on this thread, so each step starts only after the
        // earlier ones have returned. An unchecked exception from any uncaught call ends the
        // thread and skips every step after it. Only the vivo and oppo steps catch their own
        // failures.
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Uses the application instance rather than the stored context, so this setup does
                // not depend on what kind of Context the presenter was given.
                x.Ext.init(MyApplication.getInstance());
                x.Ext.setDebug(true);
                DyAdApi.getDyAdApi().init(context,
                        "YOUR_DY_APP_ID",
                        "YOUR_DY_APP_SECRET", Util.getAppMetaData(context, "UMENG_CHANNEL"));
                com.igexin.sdk.PushManager.getInstance().initialize(context);
                UMConfigure.init(context, "YOUR_UMENG_APP_KEY", Util.getAppMetaData(context, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_SECRET");
                MobclickAgent.setSecret(MyApplication.getContext(), "YOUR_UMENG_SECRET");
            /*设置页面统计模式*/
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                // Saves the manifest channel value with putFixedString. It is the same value just
                // passed to the ad and analytics SDKs, so other code can read it from SPHelper
                // later.
                SPHelper.putFixedString(context, Constants.UMENG_CHANNEL, Util.getAppMetaData(context, "UMENG_CHANNEL"));
                initShare();
                /**七鱼初始化*/
                Unicorn.init(context, Constants.UNICORN_KEY, options(), new UILImageLoader());
                /**图片加载框*/
                ImageLoaderConfiguration();
                /**LitePal数据库*/
                LitePal.initialize(context);
                BackgroundLibrary.inject(context);
                initQbSdk();
                //初始化广告SDK
                CreadQbAdd();


                // Catching VivoPushException here keeps a vivo failure from stopping the Meizu,
                // oppo and Xiaomi registrations that follow.
                try {
                    initVivo();
                }catch (VivoPushException e){
                    e.printStackTrace();
                }
                // This registration is not wrapped in a try, so an unchecked exception here would
                // skip the oppo and Xiaomi steps.
                com.meizu.cloud.pushsdk.PushManager.register(context,"YOUR_MEIZU_APP_ID","YOUR_MEIZU_APP_KEY");
                initOppo();
                initXiaoMiPush();
            }
        }.start();
    }

    /**
     * initSdk does not call this method; the caller invokes it separately, and it runs on that
     * caller's thread.
     */
    public void initOther(){
        // LiuAnUtils is initialized only on Android 9 (API 28) and later; older versions skip it.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            LiuAnUtils.init(context);
        }

        // Turns off dp and sp adaptation and uses millimetres as the subunit, so layouts sized in
        // mm scale to the screen. setCustomFragment(true) lets fragments take part in the
        // adaptation.
        AutoSizeConfig.getInstance()
                .setCustomFragment(true)
                .getUnitsManager()
                .setSupportDP(false)
                .setSupportSP(false).setSupportSubunits(Subunits.MM);
        // From Android 7 (API 24), this installs a VM policy built with no detections. It replaces
        // any policy already set, so no VM-level violations are detected afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * Builds the options handed to Unicorn.init: a centred title bar that stays visible, fixed
     * orientation, no automatic keyboard, and notifications that open MainActivity. A new object
     * is created on each call.
     */
    public YSFOptions options() {
        YSFOptions options = new YSFOptions();
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleCenter = true;
        uiCustomization.screenOrientation = 0;//不按屏幕旋转
        uiCustomization.hideKeyboardOnEnterConsult = true;//禁止键盘自动弹出
        uiCustomization.titleBarStyle = 0;//标题栏不隐藏
        options.uiCustomization = uiCustomization;
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class; // 点击通知需要跳转到的界面
        options.statusBarNotificationConfig = config;
        OnMessageItemClickListener messageItemClickListener = new OnMessageItemClickListener() {
            @Override
            public void onURLClicked(Context context, String url) {
                // The Intent is built against the application instance but started from the
                // callback's context. The tapped url goes into a WebBean with a fixed label under
                // the extra key "bean", so BaseWebActivity must read that same key.
                Intent intent = new Intent(MyApplication.getInstance(), BaseWebActivity.class);
                intent.putExtra("bean", new WebBean("代客网络", url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//如果是非activity中的环境启动，必须加入新task，否则打开url无任何反应
                context.startActivity(intent);
            }
        };
        // 设置消息项点击监听器
        options.onMessageItemClickListener = messageItemClickListener;
        return options;
    }

    /**
     * Both callback bodies are empty, so whether the X5 core loads or fails is not observed here.
     */
    private void initQbSdk() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(context, cb);
    }
    /**
     * ImageLoader初始化
     */
    private void ImageLoaderConfiguration() {// 设置图片加载配置
        // A transparent colour is shown while loading, for empty URIs and on failure. RGB_565 uses
        // 2 bytes per pixel instead of 4, so a 1000×1000 image decodes to about 2 MB rather than 4
        // MB. IN_SAMPLE_INT downsamples by whole-number factors.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.transparent).showImageForEmptyUri(R.color.transparent)
                .showImageOnFail(R.color.transparent).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Priority NORM_PRIORITY - 2 gives 5 - 2 = 3, below normal, so decoding yields to the UI
        // thread. Memory keeps one size per URI. Disk files go to the cache dir with no size limit
        // and are named by the MD5 of the URI. LIFO loads the newest request first, so while
        // scrolling, the rows now visible load before those already passed.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCache(new UnlimitedDiskCache(context.getCacheDir())/*缓存到磁盘*/)
                .discCacheFileNameGenerator(new Md5FileNameGenerator()/*md5*/)
                .tasksProcessingOrder(QueueProcessingType.LIFO/*先进后出*/)
                .build();
        // init configures the ImageLoader singleton, and display calls need it to have run first.
        ImageLoader.getInstance().init(config);
    }

    //分享信息初始化
    private void initShare() {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // The authority is the package name plus ".fileprovider", so package com.example.app gives
        // com.example.app.fileprovider. It has to match a provider declared in the manifest.
        PlatformConfig.setWXFileProvider(context.getPackageName() + ".fileprovider");
        //QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider(context.getPackageName() + ".fileprovider");
    }


    /**
     * Calls initialize before turnOnPush on the same client. Listener state 0 is treated as
     * success, and only then is the regId read and logged.
     */
    private void initVivo()throws VivoPushException{
        PushClient.getInstance(context).initialize();
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if(state==0){
                    String regId = PushClient.getInstance(context).getRegId();
                    LogUtil.e("vivo推送初始化成功,RegId:"+regId);
                }else {
                    LogUtil.e("vivo推送初始化失败:"+state);
                }
            }
        });
    }

    /**
     * This callback is passed to HeytapPushManager.register, and each method treats code 0 as
     * success. A failed registration also calls the other PushManager's getRegister before logging
     * the code and message. onSetPushTime ignores its result.
     */
    private ICallBackResultService mPushCallback = new ICallBackResultService() {
        @Override
        public void onRegister(int code, String s) {
            if (code == 0) {
                LogUtil.e("oppo推送注册成功:"+HeytapPushManager.getRegisterID());
            } else {
                PushManager.getInstance().getRegister();
                LogUtil.e("oppo推送注册失败："+code+","+s);
            }
        }
        @Override
        public void onUnRegister(int code) {
            if (code == 0) {
                LogUtil.e("oppo推送注销成功");
            } else {
                LogUtil.e("oppo推送注销失败:"+code);
            }
        }
        @Override
        public void onSetPushTime(int code, String s) {
        }
        @Override
        public void onGetPushStatus(int code, int status) {
            // Counts as healthy only when both code and status are 0; for example, code 0 with
            // status 1 logs a failure.
            if (code == 0 && status == 0) {
                LogUtil.e("oppoPush状态正常");
            } else {
                LogUtil.e("oppoPush状态失败:"+code+",status="+status);
            }
        }
        @Override
        public void onGetNotificationStatus(int code, int status) {
            if (code == 0 && status == 0) {
                LogUtil.e("oppo通知正常");
            } else {
                LogUtil.e("oppo通知失败："+code+","+status);
            }
        }
    };
    private void initOppo(){
        /**oppo推送注册*/
        String appkey = "YOUR_OPPO_APP_KEY";
        String appsecret = "YOUR_OPPO_APP_SECRET";
        try {
            // Registration happens only if the device reports push support. Any exception from
            // these steps is logged with its message and swallowed, so initSdk still goes on to
            // initXiaoMiPush.
            HeytapPushManager.init(context, true);
            boolean isSuppor = HeytapPushManager.isSupportPush();
            if (isSuppor) {
                HeytapPushManager.register(context, appkey, appsecret, mPushCallback);
                HeytapPushManager.register(context, appkey, appsecret, mPushCallback);
                // Notification permission is requested only after registration has been issued on
                // a supported device.
                HeytapPushManager.requestNotificationPermission();
            } else {
                LogUtil.e("手机不支持oppo推送");
            }
        } catch (Exception e) {
            LogUtil.e("oppo初始化异常:"+e.getLocalizedMessage());
        }
    }
    /**
     * Registers only when shouldInit finds this code running in the main process.
     */
    private void initXiaoMiPush(){
        //小米推送
        if (shouldInit()) {
            MiPushClient.registerPush(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        }
    }

    // 仅在主进程中初始化
    private boolean shouldInit() {
        // Searches the running processes for the entry whose pid equals this process's and whose
        // name equals the application's main process name. In a secondary process named like
        // "app:push", the pid matches but the name does not, so it returns false. It also returns
        // false when no entry matches.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Initializes the ad SDK with its app id. Success or failure is only logged, and nothing waits
     * on the result.
     */
    private void CreadQbAdd(){
        TbInitConfig config = new TbInitConfig.Builder()
                .appId("YOUR_TB_APP_ID")
                .build();
        TbManager.init(context, config, new TbManager.IsInitListener() {
            @Override
            public void onFail(String s) {
                LogUtil.e("广告onFail:"+s);
            }

            @Override
            public void onSuccess() {
                LogUtil.e("广告:onSuccess");
            }
        });
    }

}
