/*
 * Implements the "my customer service" screen: a help-centre list of categories with child
 * questions, a search entry, banner ads, WeChat QR-code contacts, a phone line and entries into
 * online support or a voice chat room. The DisplayType extra decides which help-centre data is
 * loaded and cached, and which source label is appended to support messages. processLogic fetches
 * the support routing string into kefu. The first window focus loads the help list (network, or
 * the local JSON cache when offline or failing) and the WeChat contacts. Clicks route to detail or
 * list activities, the customer-service helper, or the chat room through ImLoginPresenter, whose
 * results come back through error() and success().
 */
package io.dcloud.H514D19D6.dream.activity.user.help;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duoyou.task.openapi.DyAdApi;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.PermissionsActivity;
import io.dcloud.H514D19D6.dream.activity.SearchActivity;
import io.dcloud.H514D19D6.dream.activity.order.SeePhotoActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.WXCustomerBean;
import io.dcloud.H514D19D6.dream.activity.presenters.AddPresenters;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsAddEntity;
import io.dcloud.H514D19D6.dream.activity.user.help.adapter.MyCusServiceAdapter;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.dream.adapter.ImageAdapter;
import io.dcloud.H514D19D6.dream.entity.BasicsBean1;
import io.dcloud.H514D19D6.dream.entity.Notice;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的客服
 */
@ContentView(R.layout.activity_mycusservice)
public class MyCusService extends BaseActivity implements IimLoginView {
    /**
     * Shown only after Wxcustomer finds a default WeChat contact; clicking it opens that contact's
     * QR code.
     */
    @ViewInject(R.id.rl_weixin)
    /** 顶部在线客服布局 */
    LinearLayout rl_weixin;
    @ViewInject(R.id.rl_bottom_weixin)
    /** 底部在线客服布局 */
    RelativeLayout rl_bottom_weixin;
    /**
     * Hidden together with mBanner whenever the ad response is empty, unsuccessful or fails to
     * parse.
     */
    @ViewInject(R.id.rl_banner)
    //壁纸轮播图背景
    RelativeLayout rl_banner;
    @ViewInject(R.id.banner)
    Banner mBanner;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.rl_tel)
    RelativeLayout rl_tel;
    /**
     * Ad entries in the same order as bannerImgUrls, so a banner click position indexes straight
     * into this list; it stays null until an ad response with at least one entry arrives.
     */
    private List<InsAddEntity.ResultBean> adRoomModellist;
    private List<Notice> bannerImgUrls = new ArrayList<>();//轮播图片地址
    private MyCusServiceAdapter adapter;
    private List<HelpCenterBean> list;
    private Util util;
    /**
     * Holds only the QR-code image of the default WeChat contact, passed to SeePhotoActivity; it
     * is null until Wxcustomer succeeds, so the WeChat clicks return early before then.
     */
    private ArrayList<String> wxcode;
    /**
     * The initial "1" is replaced in initView by the intent extra; it selects the help-centre
     * data, the cache key, the ShowType request value and the source label.
     */
    private String DisplayType = "1";
    private int emptyPdpx = 0;
    private int padingTop = 0;
    /**
     * Human-readable origin label derived from DisplayType and appended to every support message
     * sent from this screen.
     */
    private String source = "";
    private String WXCustomer = "";
    private TextView tv_empty;
    /**
     * Order number from the intent, kept as "" when absent so support messages then carry no order
     * suffix.
     */
    private String SerialNo = "";
    private ImLoginPresenter imLoginPresenter;
    private AddPresenters addPresemter; //判断当前广告跳转类型
    private ImageAdapter imageAapter;

    /**
     * Wires the list, footer, title, click handlers and banner; no data is requested here, as
     * loading starts in processLogic and onWindowFocusChanged.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        DisplayType = getIntent().getStringExtra("DisplayType");
        // Read only when present, so SerialNo keeps "" rather than becoming null and the
        // TextUtils.isEmpty checks later stay simple.
        if (getIntent().getStringExtra("SerialNo") != null)
            SerialNo = getIntent().getStringExtra("SerialNo");
        list = new ArrayList<>();
        util = new Util();
        adapter = new MyCusServiceAdapter(this);
        tv_title.setText(R.string.mycusservice_s);

        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        adapter.setItemClick(ItemClick);

        emptyPdpx = 15;
        // Converts 15 dp to pixels for the footer's side and bottom padding, so it scales with
        // screen density.
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), emptyPdpx);

        // 获取屏幕高度
        int screenH = getResources().getDisplayMetrics().heightPixels;
        // 根据屏幕高度算出上边距
        padingTop = screenH / 4;
        // 空布局
        View emptyView = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有搜索结果，请简化搜索，如：保证金\n如有疑问请咨询在线客服");
        // Finds where "在线客服" starts so exactly its four characters are recoloured as a link-like
        // span.
        int start = tv_empty.getText().toString().indexOf("在线客服");
        Util.setTextColor(tv_empty, start, start + 4, "#72A5FF");
        tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(param);
        // The footer always sits in the adapter; it holds the empty-result hint that HelpCenter
        // and ExtractCace reveal when there is nothing to show.
        adapter.addfooter(emptyView);

        // Maps DisplayType 1 to 4 onto fixed source labels; any other value falls back to "其他".
        if (DisplayType.equals("1"))
            source = "联系我们";
        else if (DisplayType.equals("2"))
            source = "留言信息";
        else if (DisplayType.equals("3"))
            source = "登录页面";
        else if (DisplayType.equals("4"))
            source = "消息页面";
        else
            source = "其他";

        // Tapping the empty hint contacts support with the app version, source label and, when
        // present, the order number, using the FAQ group from Constants and -1 for staff and
        // group.
        tv_empty.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String text;
                if (TextUtils.isEmpty(SerialNo))
                    text = "";
                else
                    text = " 订单号：" + SerialNo;
                String s = "当前版本：" + Util.getVersionName(MyCusService.this) + "安卓原生代客网络 来源页：我的客服"
                        + source + text;
                Util.toKeFu(MyCusService.this, s, -1L, -1L, Constants.faqGroupId, true);
            }
        });
        // The 1000 passed to OnMultiClickListener spaces out repeated taps so the call dialog is
        // not stacked several times.
        rl_tel.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                new MyDialogHint<>().create(1, 1016, "是否呼叫客服电话：" + getString(R.string.service_phone) + "(工作时间：9:00-24:00)", "呼叫")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object datas) {
                                // Calling starts only after the user confirms in the dialog;
                                // cancelling does nothing.
                                new Util().CallPhone(MyCusService.this, getString(R.string.service_phone));
                            }

                            @Override
                            public void dialogCancel(int cancelType, Object datas) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        });
        imageAapter = new ImageAdapter(bannerImgUrls, this);
        // The banner shares bannerImgUrls with ImageAdapter, is tied to this activity's lifecycle
        // and forwards clicks to addPresemter.
        mBanner.setAdapter(imageAapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this)).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Only acts once ad entries exist; the index matches because both lists are filled
                // in the same loop.
                if (adRoomModellist.size() > 0) {
                    addPresemter.DistinguishIntent(adRoomModellist.get(position));
                }
            }
        });
        // imLoginPresenter is built first because AddPresenters takes it as a constructor
        // argument.
        imLoginPresenter = new ImLoginPresenter(this);
        addPresemter = new AddPresenters(this, imLoginPresenter, getSupportFragmentManager());
    }

    /**
     * 判断点击的类型 1.网页 2.提示更新版本 3.网页或游戏广告列表 4.语聊客服厅
     */
    private void DistinguishIntent(int type, String url, String title) {
        // Every branch first logs the same analytics event; types outside 1 to 4 then do nothing
        // else.
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_2");
        switch (type) {
            case 1:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean(title, url)));
                break;
            case 2:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 3:
                // Type 3 opens the third-party game ad list only for this exact title, keyed by
                // the current user id; any other title opens the URL in the web view.
                if (title.equals("玩游戏也能赚钱")){
                    DyAdApi.getDyAdApi().jumpAdList(this, Util.getUserId() + "", 0);
                }else{
                    startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean(title, url)));
                }
                break;
            case 4:
                // A user id of 0 means not logged in, so the chat room is refused with a toast;
                // otherwise url is used as the room id.
                if (Util.getUserId() == 0) {
                    ToastUtils.showLong("未登录无法进入,语聊客服厅");
                    return;
                } else {
                    // When login returns true the room opens at once; otherwise a dialog is shown
                    // and the room is opened later by success().
                    if (imLoginPresenter.login(url)) {
                        ImRoomUtils.openRoomActivity(this, url, 4);
                    } else {
                        Util.showDialog(getSupportFragmentManager());
                    }
                }
                break;
        }
    }

    /**
     * 获取广告图
     */
    private void getAdlist() {
        // GAME_TYPE defaults to 1, and that stored value selects which of the two fixed ad IDs is
        // requested.
        int type = SPHelper.getDefaultInt(this, "GAME_TYPE", 1);
        String[] keys = new String[]{"UserID", "ID", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(type == 1 ? "263" : "264");
        values.add(Util.getVersionName(this));
        values.add(Constants.OS);
        // TimeStamp is the current time in seconds, computed from a formatted date string.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp1(2, "share/GetPantnerAd", keys, values);
    }

    /** ************************************************************************
     * Rx请求回调
     **********************************************************************/
    public void GetHttp1(final int type, final String uri, String[] keys, List<String> values) {
        // The request is dropped when the activity is destroyed, runs on the IO scheduler and
        // delivers on the main thread, so onNext may touch views directly; network errors are
        // ignored.
        Observable.getInstance().GetHttp(uri, keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // An empty body leaves the banner in whatever state it had.
                        if (result == null || TextUtils.isEmpty(result))
                            return;
                        try {
                            // Only ad responses are handled; any other uri passed in is fetched
                            // but its result is ignored.
                            if (uri.contains("GetPantnerAd")) {
                                InsAddEntity insAddEntity = GsonTools.changeGsonToBean(result, InsAddEntity.class);
                                if (insAddEntity.getReturnCode() == 1 && insAddEntity.getResult() != null
                                        && insAddEntity.getResult().size() > 0) {
                                    // Clearing first means a repeated response replaces the banner
                                    // images instead of appending to them.
                                    bannerImgUrls.clear();
                                    adRoomModellist = insAddEntity.getResult();
                                    // Each ad becomes a Notice carrying only its image URL,
                                    // because the banner adapter renders Notice objects.
                                    for (InsAddEntity.ResultBean resultBean : insAddEntity.getResult()) {
                                        Notice bean = new Notice();
                                        bean.setImageUrl(resultBean.getImgUrl());
                                        bannerImgUrls.add(bean);
                                    }
                                    if (bannerImgUrls.size() > 0) {
                                        mBanner.setDatas(bannerImgUrls);
                                        adapter.notifyDataSetChanged();
                                        mBanner.setVisibility(View.VISIBLE);
                                        rl_banner.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mBanner.setVisibility(View.GONE);
                                    rl_banner.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mBanner.setVisibility(View.GONE);
                            rl_banner.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Fetches the support routing string early so kefu is usually filled before the bottom
        // support button is pressed.
        GetseCustomerServiceInfo();
    }

    /**
     * One-shot flag: the help list and WeChat contacts load on the first focus gain only, not each
     * time the user returns from another screen.
     */
    boolean showview = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && showview) {
            showview = false;
            // HelpCenter shows a loading dialog through the fragment manager, and this runs once
            // the window has focus.
            HelpCenter(DisplayType);
            Wxcustomer();
        }
    }

    /**
     * xUtils binds these six views to this handler by id, so a new clickable view needs its id
     * added here.
     */
    @Event(value = {R.id.ll_left, R.id.rl_kefu, R.id.rl_weixin, R.id.rl_top, R.id.ll_kefu,R.id.rl_bottom_weixin}, type = View.OnClickListener.class)
    private void mycusServiceOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_bottom_weixin:
                if(wxcode == null || wxcode.size() ==0) return;
                startActivity(new Intent(this, SeePhotoActivity.class).putExtra("list", wxcode).putExtra("index", 0).putExtra("WXCustomer", WXCustomer));
                break;
            case R.id.ll_kefu: //顶部客服
                // Opens the fixed support room "10002"; the false branch relies on the success()
                // callback to open the room after the async login.
                if (imLoginPresenter.login("10002")) {
                    ImRoomUtils.openRoomActivity(this, "10002", 4);
                } else {
                    Util.showDialog(getSupportFragmentManager());
                }
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_kefu: //底部去问客服
                String text;
                if (TextUtils.isEmpty(SerialNo))
                    text = "";
                else
                    text = " 订单号：" + SerialNo;
                // Same message format as the empty-hint click, but routed through TOKF so the
                // server-provided staff, group and FAQ settings apply.
                String s = "当前版本：" + Util.getVersionName(this) + "安卓原生代客网络 来源页：我的客服" + source + text;
                TOKF(s);
                break;
            case R.id.rl_top: //顶部搜索框
                startActivity(new Intent(this, SearchActivity.class)
                        .putExtra("searchType", "MYCUS_SearchHistory").putExtra("DisplayType", DisplayType));
                break;
            case R.id.rl_weixin:
                if(wxcode == null || wxcode.size() ==0) return;
                startActivity(new Intent(this, SeePhotoActivity.class).putExtra("list", wxcode).putExtra("index", 0).putExtra("WXCustomer", WXCustomer));
                break;
        }
    }

    /**
     * item点击事件
     */
    private MyCusServiceAdapter.MyClickListener<HelpCenterBean> ItemClick = new MyCusServiceAdapter.MyClickListener<HelpCenterBean>() {

        @Override
        public void onClick(HelpCenterBean obj, int position, int type) {
            if (type == 1) {
                // The click is recorded by id before navigating, for both categories and child
                // questions.
                util.HelpCenterClick(obj.getID());
                startActivity(new Intent(MyCusService.this, HcListActivity.class).putExtra("bean", obj));
            } else {
                util.HelpCenterClick(obj.getChildrens().get(position).getID());
                // A child flagged IsChatroom "1" leads to the support chat room instead of an
                // answer page, and needs a logged-in user.
                if ("1".equals(obj.getChildrens().get(position).getIsChatroom())) {
                    if (Util.getUserId() == 0) {
                        ToastUtils.showLong("未登录无法进入,语聊客服厅");
                        return;
                    }
                    if (imLoginPresenter.login("10002")) {
                        ImRoomUtils.openRoomActivity(MyCusService.this, "10002", 4);
                    } else {
                        Util.showDialog(getSupportFragmentManager());
                    }
                } else {
                    // The detail screen receives the whole category plus the chosen child index
                    // rather than the child alone.
                    startActivity(new Intent(MyCusService.this, HcDetailActivity.class).putExtra("bean", obj).putExtra("selectposition", position));
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 is the call-permission flow run through PermissionsActivity.
        if (requestCode == 10001) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                // Even after a "granted" result the permission is checked again; if still missing,
                // the request is started once more.
                if (ActivityCompat.checkSelfPermission(this, permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    PermissionsActivity.startActivityForResult(this, 10001, permission.CALL_PHONE);
                } else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.service_phone))));
                }
            } else if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                ToastUtils.showShort("权限拒绝，拨打电话失败！");
            }
        }
    }

    /**
     * Online data path: the parameter shadows the field, and the cache is written under
     * "DisplayType" + that parameter while ExtractCace reads with the field, so both match only
     * when called with the field's value, as onWindowFocusChanged does.
     */
    public void HelpCenter(final String DisplayType) {
        if (!Util.isNetworkAvalible(this)) {
            // Offline, the last cached JSON for this DisplayType is shown and no request is made.
            ExtractCace();
            return;
        }
        Util.showDialog(getSupportFragmentManager());
        Http.HelpCenter(DisplayType, new org.xutils.common.Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            // Only stores the body; parsing happens in onFinished, which xUtils calls after
            // success or error.
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e("util" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The flag stops onFinished from parsing, and the cached list is shown instead.
                hasError = true;
                Util.dismissLoading();
                ExtractCace();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The loading dialog is dismissed on every outcome; a ReturnCode other than 1
                // leaves the list unchanged.
                Util.dismissLoading();
                if (hasError || result == null)
                    return;
                try {
                    JSONObject obj = new JSONObject(result);
                    int ReturnCode = obj.getInt("ReturnCode");
                    if (ReturnCode == 1) {
                        String json = obj.getString("Result");
                        // Delete then add keeps a single cached entry per DisplayType, replaced by
                        // each successful response.
                        DBUtils.DeleteJson("DisplayType" + DisplayType);
                        DBUtils.AddJson(json, "DisplayType" + DisplayType);
                        LogUtil.e("json:=" + DBUtils.GetJson("DisplayType" + DisplayType));
                        JSONArray jsonArray = new JSONArray(json);
                        if (jsonArray.length() > 0) {
                            list = GsonTools.fromJsonArray(jsonArray.toString(), HelpCenterBean.class);
                            // Categories without children are collected first and removed
                            // afterwards, so the index loop is not disturbed; e.g. child counts 2,
                            // 0, 5 leave two categories shown.
                            List<HelpCenterBean> removeList = new ArrayList<HelpCenterBean>();
                            for (int i = 0; i < list.size(); i++) {
                                HelpCenterBean bean = list.get(i);
                                if (bean.getChildrens().size() == 0) {
                                    removeList.add(bean);
                                }
                            }
                            if (removeList.size() > 0)
                                list.removeAll(removeList);
                            adapter.setLists(list, null);
                        } else {
                            // An empty array reveals the footer hint and leaves the adapter's list
                            // untouched.
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Offline and error fallback: it rebuilds the list from the cached JSON with the same
     * empty-category filtering as HelpCenter, or shows the empty hint when nothing is cached.
     */
    private void ExtractCace() {
        String json = DBUtils.GetJson("DisplayType" + DisplayType);
        if (TextUtils.isEmpty(json)) {
            tv_empty.setVisibility(View.VISIBLE);
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                list = GsonTools.fromJsonArray(jsonArray.toString(), HelpCenterBean.class);
                List<HelpCenterBean> removeList = new ArrayList<HelpCenterBean>();
                for (int i = 0; i < list.size(); i++) {
                    HelpCenterBean bean = list.get(i);
                    if (bean.getChildrens().size() == 0) {
                        removeList.add(bean);
                    }
                }
                if (removeList.size() > 0)
                    list.removeAll(removeList);
                adapter.setLists(list, null);
            } else {
                tv_empty.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until kefu holds a "|"-separated value, so taps before GetseCustomerServiceInfo
     * succeeds are ignored.
     */
    private void TOKF(String s) {
        if (kefu.contains("|")) {
            // The -1 limit keeps trailing empty fields and copyOf pads to four with nulls; e.g.
            // "12|3|" becomes ["12","3","",null], giving staff 12, group 3, FAQ -1, robotFirst
            // false.
            String[] split = Arrays.copyOf(kefu.split("\\|", -1), 4);
            // An empty field means -1 for staff, group or FAQ group.
            int staffId = TextUtils.isEmpty(split[0]) ? -1 : Integer.parseInt(split[0]);
            int GroupId = TextUtils.isEmpty(split[1]) ? -1 : Integer.parseInt(split[1]);
            // Boolean.parseBoolean returns false for null or any text other than "true", so a
            // missing fourth field disables robot-first.
            boolean robotFirst = Boolean.parseBoolean(split[3]);
            int faqGroupId = TextUtils.isEmpty(split[2]) ? -1 : Integer.parseInt(split[2]);
            Util.toKeFu(this, s, staffId, GroupId, faqGroupId, robotFirst);
        }
    }

    /**
     * ************************************************************************
     * 获取客服信息接口
     */
    private String kefu = "";

    /**
     * Requests against the Constants.HTTP_URLs base, sending DisplayType as ShowType, so the
     * routing can differ per entry point.
     */
    public void GetseCustomerServiceInfo() {
        String uri = "share/GetseCustomerServiceInfo";
        String[] keys = new String[]{"UserID", "ShowType", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(DisplayType);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(Constants.HTTP_URLs, uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                try {
                    BasicsBean1 bean = GsonTools.changeGsonToBean(result, BasicsBean1.class);
                    if (bean.getReturnCode() == 1) {
                        // Only a ReturnCode of 1 updates kefu; other codes and parse failures keep
                        // the previous value.
                        kefu = bean.getResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the loading indicator is cleared here; no message is shown.
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads WeChat support contacts; the error branch only sets the flag, so any failure just
     * keeps both WeChat entries hidden.
     */
    private void Wxcustomer() {
        Http.Wxcustomer(new org.xutils.common.Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof org.xutils.ex.HttpException) { // 网络错误
                    org.xutils.ex.HttpException httpEx = (org.xutils.ex.HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (hasError || result == null)
                    return;
                try {
                    JSONObject obj = new JSONObject(result);
                    // Contacts are read only when "Result" is absent or JSON null; otherwise the
                    // response is ignored.
                    if (obj.isNull("Result")) {
                        List<WXCustomerBean> list = GsonTools.fromJsonArray(obj.getJSONArray("WXCustomer").toString(), WXCustomerBean.class);
                        if (list.size() > 0) {
                            for (WXCustomerBean bean : list) {
                                // Each default contact replaces wxcode and WXCustomer, so with
                                // several defaults the last one in the array wins.
                                if (bean.getIsDefault().equals("1")) {
                                    wxcode = new ArrayList<>();
                                    wxcode.add(bean.getTwoDimensionCode());
                                    rl_weixin.setVisibility(View.VISIBLE);
                                    rl_bottom_weixin.setVisibility(View.VISIBLE);
                                    WXCustomer = bean.getWXCustomer();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * ****************************************************************************************
     * 聊天室成功拉取回调
     **********************************************************************************************/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter only if initView has created it.
        if (imLoginPresenter != null)
            imLoginPresenter.onDestroy();
    }

    @Override
    public void error(String message, int flag) {
        Util.dismissLoading();
        ToastUtils.showLong(message);
    }

    @Override
    public void success(String value, int flag) {
        Util.dismissLoading();
        ImRoomUtils.openRoomActivity(this, value,4);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        return this.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
