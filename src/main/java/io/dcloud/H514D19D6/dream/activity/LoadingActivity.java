/*
 * Runs the app's launch screen. For a logged-out user who has not yet accepted the agreement it
 * first shows the privacy dialog; otherwise it fires the startup requests (ad info, update check,
 * default game, a system switch, a channel query) and leaves for the next screen once a gate
 * opens. Every exit goes through NextActivity, which proceeds only when NEXT_AC is true, CountDown
 * has reached zero and no third-party splash ad is on screen. Timers, ad callbacks, request
 * failures and "update" EventBus events each adjust those fields and then call it. Startup answers
 * are stored in SPHelper preferences.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gyf.barlibrary.ImmersionBar;
import com.tb.mob.TbManager;
import com.tb.mob.config.TbSplashConfig;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.presenters.TpSdkCreatPresenters;
import io.dcloud.H514D19D6.dream.activity.release.presenters.RelOrderPresenters;
import io.dcloud.H514D19D6.dream.activity.user.message.SytemsMesActivity;
import io.dcloud.H514D19D6.dream.entity.BasicsBean1;
import io.dcloud.H514D19D6.dream.entity.LoadAdBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.service.InitDataService;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.PermissionsChecker;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.UpdateManager;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.InformationProtectionDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 启动页
 */

@ContentView(R.layout.activity_loading)
public class LoadingActivity extends BaseActivity implements ResultListener {
    /**
     * Log tag prefixed to the responses logged by the xUtils callbacks.
     */
    private String TAG = LoadingActivity.class.getSimpleName();

    @ViewInject(R.id.iv_top)
    ImageView iv_top;
    @ViewInject(R.id.fl_content)
    FrameLayout fl_content;
    @ViewInject(R.id.mFullLayout)
    FrameLayout mFullLayout;
    @ViewInject(R.id.txt_next)
    TextView txt_next;
    @ViewInject(R.id.iv_loading)
    ImageView iv_loading;
    @ViewInject(R.id.iv_loadings)
    ImageView iv_loadings;
    private int REQUESTCODE_FINSH = 1001;//完成权限申请后再finsh()
    /**
     * Cleared when an update is reported or the top image link is opened; the only place that sets
     * it true again is update event 1000.
     */
    private boolean NEXT_AC = true;//是否允许跳转
    /**
     * Target opened in the web page when the top image is tapped; filled from ad info (type 1 uses
     * the image URL itself) or from the StartPage Link field. While empty, taps on the image do
     * nothing.
     */
    private String Link = "";
    /**
     * Stays -1 when the launching intent has no intentFlag extra; NextActivity sends 0 and 1 to
     * system messages and 2 to an order detail.
     */
    private int intentFlag = -1;
    /**
     * Read from the launching intent and forwarded to MyOrderDetailAc when intentFlag is 2.
     */
    private String SerialNo = "";
    /**
     * Seconds left before navigation may happen. It starts at 1, so NextActivity stays blocked
     * until a timer, the skip button, an ad callback or update event 1000 sets it to 0.
     */
    private int CountDown = 1;
    /**
     * Channel from the manifest meta-data; "vivo" swaps the splash image for a bundled resource
     * and skips the guide screen.
     */
    private String UMENG_CHANNEL;
    private AlertDialog dialog;


    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Base_Theme_DesignDemoss);
    }

    /**
     * Registration with EventBus here is paired with the unregister call in onDestroy. The
     * presenters are built before either startup path runs, because the agreement dialog's accept
     * branch and initpage both use them.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        wr = new WeakReference<LoadingActivity>(this);
        // StartPage attaches the splash ad to fl_content through this reference.
        fl = new WeakReference<FrameLayout>(fl_content);
        tpSdkCreatPresenters = new TpSdkCreatPresenters(this);
        relOrderPresenters = new RelOrderPresenters(this);
        // A user id of 0 counts as logged out, and only then is the stored agreement flag read, so
        // logged-in users never see the dialog.
        if (Util.getUserId() == 0) {
            boolean AgreenAgreement = SPHelper.getFixedBoolean(MyApplication.getInstance(), "AgreenAgreement", false);
            if (!AgreenAgreement) {
                showAgreenInfoProtectionDialog();
                return;
            }
        }
        initpage(true);
    }

    @Event({R.id.iv_top, R.id.txt_next})
    private void pageClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top:
                if (!TextUtils.isEmpty(Link)) {
                    // Clearing NEXT_AC stops the running countdown from navigating away while the
                    // web page is shown.
                    NEXT_AC = false;
                    startActivity(new Intent(this, BaseWebActivity.class)
                            .putExtra("bean", new WebBean("详情", Link)).putExtra("type", "loading"));
                }
                break;
            case R.id.txt_next:
                // Skip button: zeroing the countdown removes one gate, but NextActivity still
                // waits if an update cleared NEXT_AC or a splash ad is showing.
                CountDown = 0;
                NextActivity();
                break;
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();//状态栏字体是深色，不写默认为亮色
    }

    /**
     * Reads launch state from preferences and from the intent, then fires the startup requests.
     * Every request is asynchronous except NoAddStart, which runs inline and sets up a 3-second
     * timer and the cached splash image before any answer can arrive.
     */
    private void initpage(boolean isHead) {
        // -1 means the app has never been opened; NextActivity uses it to pick the guide screen
        // and then stores 1.
        firstOpApp = SPHelper.getFixedInt(MyApplication.getInstance(), "key_frist", -1);
        // Resets the stored CloseSwith value to 0 on each launch.
        SPHelper.putFixedInt(MyApplication.getInstance(), "CloseSwith", 0);

        // Removes stored release-related entries from the default preferences at every launch.
        SPHelper.removetDefault(MyApplication.getInstance(), "StroageRelease");
        SPHelper.removetDefault(MyApplication.getInstance(), "StroageReleasePei");
        SPHelper.removetDefault(MyApplication.getInstance(), "StroageRelease");
        SPHelper.removetDefault(MyApplication.getInstance(), "GameIDPei");
        mPermissionsChecker = new PermissionsChecker(this);
        // uri holds the intent's data; in NextActivity it takes precedence over intentFlag and
        // SerialNo.
        intentFlag = getIntent().getIntExtra("intentFlag", -1);
        SerialNo = getIntent().getStringExtra("SerialNo");//用于跳转至指定的订单详情
        // channel is sent with the update check; UMENG_CHANNEL drives the vivo-specific paths.
        channel = SPHelper.getFixedString(MyApplication.getInstance(), Constants.UMENG_CHANNEL, "moren");//获取渠道
        UMENG_CHANNEL = Util.getAppMetaData(this, "UMENG_CHANNEL");
        uri = getIntent().getData();
        startService(new Intent(this, InitDataService.class));
        GetOpenScreenAdInfo();
        AppUpdate();
        EnterPage();
        // The answer comes back through complete() and is stored as QS_SWITCH by dispReuslt.
        relOrderPresenters.GetSysParam("1097");//开关
        // Runs after the requests are sent but before their main-thread callbacks can run, so the
        // fallback timer and the cached image are in place first.
        NoAddStart();
        SelectHeadChannel();
    }

    /**
     * Called only from the agreement dialog's accept branch, so the SDK is initialised there
     * before startup continues.
     */
    private void delaySdk() {
        if (tpSdkCreatPresenters != null) {
            tpSdkCreatPresenters.initSdk();
        }
    }

    /**
     * Fetches three game lists; each callback caches its own response in fixed preferences.
     */
    private void getData() {
        GameZoneServerLists();
        GameZoneServerList();
        GameTierlist();
    }

    //申请服务协议---------------------------------------隐私协议弹窗----- start  -----------------------------------------
    private void showAgreenInfoProtectionDialog() {
        // Declining closes every activity through ActivityManager. Accepting stores
        // AgreenAgreement, so the dialog is skipped on later launches, then initialises the SDK
        // and runs the normal startup.
        InformationProtectionDialog.create()
                .setmChooseListener(new InformationProtectionDialog.ChooseClickListener() {
                    @Override
                    public void click(boolean isSure) {
                        if (!isSure) {
                            /**
                             *退出应用程序
                             */
                            ActivityManager.getInstance().removeALLActivity_();
                        } else {
                            SPHelper.putFixedBoolean(MyApplication.getInstance(), "AgreenAgreement", true);
                            delaySdk();
                            initpage(false);
                        }
                    }
                })
                .show(getSupportFragmentManager(), "");
    }

//-------------------------------------- 申请服务协议 end ------------------------------------

    /**
     * UpdateManager 更新
     */
    UpdateManager upManager;

    /**
     * Receives events posted under the "update" tag. Id 1001 checks permissions before the update
     * dialog, id 1000 lifts the update block and tries to navigate at once, and any other id is
     * ignored.
     */
    @Subscriber(tag = "update")
    private void update(int id) {
        if (id == 1001) {
            startPermissionsActivity();
        } else if (id == 1000) {
            // Reverses the NEXT_AC = false that AppUpdate set when an update was found.
            NEXT_AC = true;
            CountDown = 0;
            NextActivity();
        }
    }

    /**
     * Below Android M the update dialog is shown directly. From M on, PermissionsActivity is
     * launched with REQUEST_CODE only when storage or phone-state permission is missing, and its
     * answer arrives in onActivityResult.
     */
    private void startPermissionsActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionsChecker = new PermissionsChecker(this);
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
            } else {
                upManager.upDialog();
            }
        } else {
            upManager.upDialog();
        }
    }

    /**
     * For request 10001 a full grant shows the update dialog. Any denial, or any other request
     * code, tries to navigate and toasts that the update failed, unless the code equals
     * REQUESTCODE_FINSH, which finishes the activity instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10001) {
            if (!mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                upManager.upDialog();
            } else {
                if (requestCode == REQUESTCODE_FINSH) {
                    finish();
                    return;
                }
                NextActivity();
                ToastUtils.showShort("权限已拒绝，更新失败。");
            }
        } else {
            if (requestCode == REQUESTCODE_FINSH) {
                finish();
                return;
            }
            NextActivity();
            ToastUtils.showShort("权限已拒绝，更新失败。");
        }
    }

    /**
     * 延时
     *
     * @param time
     */
    private void CountDownTimer(int time) {
        // Sets CountDown to the full delay and starts a timer that ticks every second. For
        // example, time 3 gives a 3000 ms timer. The cast applies before the division, so a tick
        // at 2400 ms left writes 2, and onFinish writes 0 and calls NextActivity. Callers that
        // replace a running timer, such as StartPage, cancel it first.
        CountDown = time;
        countDownTimer = new CountDownTimer(CountDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDown = (int) millisUntilFinished / 1000;
                LogUtil.e("倒计时" + CountDown);
            }

            @Override
            public void onFinish() {
                CountDown = 0;
                countDownTimer.cancel();
                NextActivity();
            }
        };
        countDownTimer.start();
    }

    /**
     * Holds the latest timer so that StartPage and onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;
    private int count = 0;

    /**
     * Single exit point shared by timers, ad callbacks, request callbacks and update events. It
     * does nothing unless NEXT_AC is set, the countdown is at 0 and no splash ad is showing, so
     * each caller first clears the fields it owns. Destinations are tried in order: deep-link uri,
     * then intentFlag, then guide or main screen.
     */
    private void NextActivity() {
        if (NEXT_AC && CountDown <= 0 && !starSucAdd) {
            // A deep link wins over intentFlag; ExternalVisitTransitionAc receives the Uri with
            // request code 111.
            if (uri != null) {
                LogUtil.e("uri:" + uri.toString());
                startActivityForResult(new Intent(LoadingActivity.this, ExternalVisitTransitionAc.class)
                        .putExtra("uri", uri), 111);
            } else {
                if (intentFlag != -1) {//intentFlag=0/1/2系统消息/订单/接单消息
                    // 2 opens the order detail with intentFlag 1 and the serial. 0 and 1 open
                    // system messages with the flag passed as a string type. Any other value opens
                    // MainActivity.
                    if (intentFlag == 2) {
                        startActivity(new Intent(LoadingActivity.this, MyOrderDetailAc.class)
                                .putExtra("intentFlag", 1).putExtra("SerialNo", SerialNo));
                        finish();
                    } else if (intentFlag == 0 || intentFlag == 1) {
                        startActivity(new Intent(LoadingActivity.this, SytemsMesActivity.class).putExtra("type", intentFlag + ""));
                        finish();
                    } else {
                        startActivityForResult(new Intent(LoadingActivity.this, MainActivity.class), 1);
                    }
                } else {//第一次进APP进入引导页（vivo渠道不跳转）
                    // First launch is detected by firstOpApp still being -1. The flag is written
                    // before GuideActivity starts, so the next launch reads 1 and goes to
                    // MainActivity. The vivo channel always goes to MainActivity here.
                    if (firstOpApp == -1 && !UMENG_CHANNEL.equals("vivo")) {
                        SPHelper.putFixedInt(MyApplication.getInstance(), "key_frist", 1);
                        startActivityForResult(new Intent(LoadingActivity.this, GuideActivity.class), REQUESTCODE_FINSH);
                    } else {
                        startActivityForResult(new Intent(LoadingActivity.this, MainActivity.class), REQUESTCODE_FINSH);
                    }
                }
            }
            // Runs after every branch, so the splash is finished whenever navigation happens.
            finish();
        }
    }

    private TpSdkCreatPresenters tpSdkCreatPresenters;
    /**
     * Request code for PermissionsActivity, matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Permissions that must be held before the update dialog is shown.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private Uri uri;
    private int firstOpApp = -1;

    //复写onActivityResult,并显示Toast应用未更新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK, or result code 19, from any screen this one launched finishes the splash.
        if (resultCode == RESULT_OK || resultCode == 19) {
            finish();
        }
        // This is the answer from PermissionsActivity: a grant shows the update dialog if
        // AppUpdate created one, and a denial only shows a toast.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                if (upManager != null) {
                    upManager.upDialog();
                }
            } else if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                ToastUtils.showShort("权限无法获取，更新失败！");
            }
        }
    }

    /**
     * Caches the raw response in fixed preferences under T_GameZoneServerLists. xUtils calls
     * onFinished after onSuccess or onError, so the write happens there, only when no error was
     * flagged and a body arrived.
     */
    private void GameZoneServerLists() {
        Http.GameZoneServerLists(new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        SPHelper.putFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 应用更新
     */
    private void AppUpdate() {
        // Asks the server whether the channel has an update. A failed request just attempts
        // navigation.
        Http.AppUpdate(channel, "1", new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                NextActivity();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A non-zero status clears NEXT_AC, so timers and ad callbacks stop
                        // navigating, and shows the download dialog with title, url and note; the
                        // last flag is true when isforce is "0". A missing or zero status leaves
                        // navigation untouched, and JSON errors are only printed.
                        if (!object.isNull("status") && object.getInt("status") != 0) {
                            NEXT_AC = false;
                            upManager = new UpdateManager(LoadingActivity.this);
                            upManager.showDownloadDialog(object.getString("title"),
                                    object.getString("url"),
                                    object.getString("note"),
                                    object.getString("isforce").equals("0"), "update");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Starts the splash stage chosen by the ad info. isAdd true loads a third-party splash ad with
     * a 5-second fallback timer; false fetches a server image with a 3-second timer. Both branches
     * cancel the running timer first, so only the new timer can call NextActivity.
     */
    private void StartPage(boolean isAdd) {
        if (isAdd) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            CountDownTimer(5);
            // Ad slot id plus the container taken from the weak reference made in initView.
            TbSplashConfig config = new TbSplashConfig.Builder()
                    .codeId("1507256629962227726")
                    .container(fl.get()) //开屏广告嵌入的容器
                    .build();
            TbManager.loadSplash(config, this, new TbManager.SplashLoadListener() {
                /**
                 * 广告加载失败
                 * @param message 加载失败的信息
                 */
                @Override
                public void onFail(String message) {
                    // Failure, dismissal and click all zero CountDown and clear starSucAdd, so
                    // NextActivity can leave at once.
                    CountDown = 0;
                    starSucAdd = false;
                    NextActivity();
                }

                /**
                 * 广告展示
                 */
                @Override
                public void onExposure() {
                    // Once the ad is exposed, the fallback timer stops and starSucAdd blocks
                    // navigation until the ad is dismissed or clicked. For example, an ad shown at
                    // second 2 keeps the splash open past the 5 seconds.
                    starSucAdd = true;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                /**
                 * 关闭广告
                 */
                @Override
                public void onDismiss() {
                    CountDown = 0;
                    starSucAdd = false;
                    // Removes the ad views from the container before leaving.
                    fl_content.removeAllViews();
                    NextActivity();
                }

                /**
                 * 点击广告
                 */
                @Override
                public void onClicked() {
                    CountDown = 0;
                    starSucAdd = false;
                    NextActivity();
                }
            });
        } else {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            CountDownTimer(3);
            // Bound to the DESTROY lifecycle event, so no result is handled after the activity is
            // destroyed.
            Observable.getInstance().StartPage().compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(String result) {
                            try {
                                JSONObject jSONObject = new JSONObject(result);
                                // Only ReturnCode "1" with a non-empty Result array is used. The
                                // first entry's Src is cached as LoadingImgUrl and displayed, and
                                // its Link becomes the tap target. Otherwise the image from
                                // NoAddStart stays and the 3-second timer navigates.
                                if (jSONObject.getString("ReturnCode").equals("1")) {
                                    if (jSONObject.getJSONArray("Result").length() != 0) {
                                        JSONObject jo = (JSONObject) jSONObject.getJSONArray("Result").get(0);
                                        String Src = jo.getString("Src");
                                        Link = jo.getString("Link");
                                        if (!TextUtils.isEmpty(Src)) {
                                            SPHelper.putFixedString(MyApplication.getInstance(), "LoadingImgUrl", Src);
                                            DisplayImg(Src);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the cached image is shown again and navigation is
                            // attempted at once instead of waiting for the timer.
                            String url = SPHelper.getFixedString(MyApplication.getInstance(), "LoadingImgUrl", "");
                            DisplayImg(url);
                            CountDown = 0;
                            starSucAdd = false;
                            NextActivity();
                            Util.dismissLoading();
                        }

                        @Override
                        public void onComplete() {
                            Util.dismissLoading();
                        }
                    });
        }
    }

    //渲染页面---start-----------------------------------------------------------------------------
    private void DisplayImg(String src) {
        // The vivo channel always shows the bundled vivo_loading image and ignores src.
        if (UMENG_CHANNEL.equals("vivo")) {
            LoadLocalImageUtil.getInstance().setAcResImg(this, iv_top, R.mipmap.vivo_loading);
        } else {
            LoadLocalImageUtil.getInstance().setAcUrlImg(this, iv_top, src);
        }
    }

    //渲染页面---end----------------------------------------------------------------------------
    private void GameZoneServerList() {
        // Caches the list under T_GameZoneServerList like GameZoneServerLists. Each outcome also
        // bumps count and calls NextActivity: at once on error, and after the write on success.
        // The finally block means a write that throws still tries to navigate.
        Http.GameZoneServerList(new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                count++;
                NextActivity();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        SPHelper.putFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        count++;
                        NextActivity();
                    }
                }
            }
        });
    }

    /**
     * True only while a third-party splash ad is exposed; NextActivity will not navigate while it
     * is set.
     */
    private boolean starSucAdd = false;

    /**
     * Requests the opening-screen ad through GetHttp. LoginType is "0" for user id 0 and "1"
     * otherwise, and TimeStamp is the current time in seconds. The path lacks "SelectHeadChannel",
     * so GetHttp parses the answer as ad info.
     */
    private void GetOpenScreenAdInfo() {
        String domainName = "GetOpenScreenAdInfo";
        String uri = "share/" + domainName;
        String[] keys = new String[]{"LoginType", "UserID", "MachineCode", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() == 0 ? "0" : "1");
        values.add(Util.getUserId() + "");
        values.add("");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uri, keys, values);
    }

    /**
     * Inline fallback before any ad info arrives: a 3-second timer, the cached LoadingImgUrl
     * image, and a NextActivity call that cannot navigate yet because CountDown was just set to 3.
     * If StartPage does not replace the timer, its onFinish navigates.
     */
    private void NoAddStart() {
        CountDownTimer(3);
        String url = SPHelper.getFixedString(MyApplication.getInstance(), "LoadingImgUrl", "");
        DisplayImg(url);
        starSucAdd = false;
        NextActivity();
    }

    /**
     * Shared request path for the ad info and the channel query, told apart by whether the path
     * contains "SelectHeadChannel". An empty response body triggers neither branch.
     */
    private void GetHttp(String domainName, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(domainName, keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        boolean isAdd = false;
                        if (!TextUtils.isEmpty(result)) {
                            // Channel query: a Result of "0" stores showDailian false and any
                            // other value stores true; a ReturnCode other than 1 leaves the stored
                            // flag as it was.
                            if (domainName.contains("SelectHeadChannel")) {
                                BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(result, BasicsBean1.class);
                                if (basicsBean1.getReturnCode() == 1) {
                                    if (basicsBean1.getResult().equals("0")) {
                                        LogUtil.e("basicsBean1.getResult():" + basicsBean1.getResult());
                                        SPHelper.putDefaultBoolean(LoadingActivity.this, "showDailian", false);
                                    } else {
                                        SPHelper.putDefaultBoolean(LoadingActivity.this, "showDailian", true);
                                    }
                                }

                            } else {
                                LoadAdBean adBean = GsonTools.changeGsonToBean(result, LoadAdBean.class);
                                if (adBean.getReturnCode() == 1) {
                                    if (adBean.getResult() != null) {
                                        if (adBean.getResult().size() > 0) {
                                            LoadAdBean.ResultBean result1 = adBean.getResult().get(0);
                                            // Type 7 selects the SDK splash ad. Type 1 shows the
                                            // returned image URL, also used as Link, and still
                                            // goes through StartPage(false), as do other types, an
                                            // empty or null list and a ReturnCode other than 1.
                                            if (result1.getType() == 7) {
                                                isAdd = true;
                                            } else if (result1.getType() == 1) {
                                                Link = result1.getImgUrl();
                                                DisplayImg(result1.getImgUrl());
                                            } else {
                                                isAdd = false;
                                            }
                                        } else {
                                            isAdd = false;
                                        }
                                    } else {
                                        isAdd = false;
                                    }
                                } else {
                                    isAdd = false;
                                }
                                StartPage(isAdd);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, from either the ad request or the channel query, falls back
                        // to the server-image path with a 3-second timer.
                        StartPage(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private int GameID;
    private int isPublish;
    /**
     * Read from fixed preferences with "moren" as default and sent with the update check.
     */
    private String channel = "";

    /**
     * Fetches the default game. On ReturnCode 1, Release_GAME_ID and GAME_TYPE are always
     * overwritten, while GAME_ID and GAME_NAME are written only when no GAME_ID is stored yet
     * (-1). Any other code, or a failed request, writes the fixed fallback id, name and type over
     * all four keys; only the failure path also calls NextActivity.
     */
    private void EnterPage() {
        Observable.getInstance().EnterPage().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject jSONObject = new JSONObject(result);
                            if (jSONObject.getInt("ReturnCode") == 1) {
                                JSONObject Result = jSONObject.getJSONObject("Result");
                                GameID = Result.getInt("gameId");
                                isPublish = Result.getInt("isPublish");
                                int GAME_ID = SPHelper.getDefaultInt(MyApplication.getInstance(), "GAME_ID", -1);
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "Release_GAME_ID", GameID);
                                if (GAME_ID == -1) {
                                    SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_ID", GameID);
                                    if (Result.getString("Game") != null) {
                                        SPHelper.putDefaultString(MyApplication.getInstance(), "GAME_NAME", Result.getString("Game"));
                                    }
                                }
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_TYPE", isPublish);
                            } else {
                                GameID = 107;
                                isPublish = 1;
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_ID", GameID);
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "Release_GAME_ID", GameID);
                                SPHelper.putDefaultString(MyApplication.getInstance(), "GAME_NAME", "王者");
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_TYPE", isPublish);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GameID = 107;
                        isPublish = 1;
                        SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_ID", GameID);
                        SPHelper.putDefaultInt(MyApplication.getInstance(), "Release_GAME_ID", GameID);
                        SPHelper.putDefaultString(MyApplication.getInstance(), "GAME_NAME", "王者");
                        SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_TYPE", isPublish);
                        NextActivity();
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Caches the tier list under T_GameTierlist like the other list requests, and calls
     * NextActivity after an error or after a successful write.
     */
    private void GameTierlist() {
        Http.GameTierlist(new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    result = r;
                    LogUtil.e("GameTierlist:" + TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                NextActivity();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        SPHelper.putFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        NextActivity();
                    }
                }
            }
        });
    }

    private RelOrderPresenters relOrderPresenters;

    /**
     * Only the GetSysParam1097 domain is handled. A non-null, non-empty Value is stored as
     * QS_SWITCH, which is true only for "1"; a missing or empty Value keeps the stored switch.
     */
    private void dispReuslt(String domina, String s) {
        if (domina.contains("GetSysParam1097")) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (!jsonObject.isNull("Value")) {
                    if (!jsonObject.getString("Value").equals("")) {
                        SPHelper.putFixedBoolean(LoadingActivity.this, Constants.QS_SWITCH, jsonObject.getString("Value").equals("1"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ResultListener callback from RelOrderPresenters, forwarded to dispReuslt.
     */
    @Override
    public void complete(String domina, String s) {
        dispReuslt(domina, s);
    }

    /**
     * Presenter failures hide the loading indicator and toast the message; the navigation gates
     * are not touched.
     */
    @Override
    public void error(String msg) {
        Util.dismissLoading();
        ToastUtils.showShort(msg);
    }

    private WeakReference<LoadingActivity> wr;
    private WeakReference<FrameLayout> fl;

    /**
     * Sends user id, channel meta-data, app version name and a seconds timestamp; GetHttp stores
     * the answer as showDailian.
     */
    private void SelectHeadChannel() {
        String domainName = "SelectHeadChannel";
        String uri = "share/" + domainName;
        String[] keys = new String[]{"UserId", "Platform", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(Util.getAppMetaData(this, "UMENG_CHANNEL"));
        values.add(Util.getVersionName(this));
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uri, keys, values);
    }

    /**
     * Fetches the user's accept level and saves any non-empty response through
     * SPHelper.saveUserAcceptLevel; errors store nothing.
     */
    private void UserAcceptLevel() {
        Observable.getInstance().UserAcceptLevel()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            SPHelper.saveUserAcceptLevel(LoadingActivity.this, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Back key-down events return false without reaching the superclass handler; all other keys go
     * through normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Cancelling the timer stops a pending onFinish from calling NextActivity after destruction,
     * and unregistering pairs with the register call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

}
