/*
 * Shows a paged list of orders similar to a source order, with an optional ad banner above the
 * rows and a way to share the search. On the first window focus the activity reads its launch
 * extras, remaps IsPub, builds the banner header, then fetches page 1 and the ads. Pull-to-refresh
 * goes back to page 1, and load-more asks for the next page while PageIndex * PageSize is below
 * RecordCount. List responses are parsed in xUtils callbacks and passed to MyHandler as message 1
 * (rows) or 1001 (footer and refresh state). Tapping a row checks the order with the server, then
 * loads its details and opens OrderDetails. Banner taps are counted and routed by ad type, and the
 * share flow fetches a token that is either copied or shown in a dialog.
 */
package io.dcloud.H514D19D6.dream.activity.order;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.duoyou.task.openapi.DyAdApi;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.AddActivity;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.dream.adapter.ImageAdapter;
import io.dcloud.H514D19D6.dream.entity.Notice;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.OrderDetailDialog;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_similar_order)
public class SimilarOrderActvity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, TextWatcher {


    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;

    @ViewInject(R.id.et_search)
    EditText et_search;

    @ViewInject(R.id.tv_right)
    TextView tv_right;
    private HomeListAdapter adapter;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;


    /**
     * Never assigned in this class, so every list request sends them as "0".
     */
    private int ZoneID, ServerID;
    private String zoneID;
    /**
     * Rows on screen, handed to the adapter through setLists. A page-1 response replaces this
     * reference with the parsed list, and later pages are appended to it.
     */
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    /**
     * Adapter indexes of rows already tapped. Each index is stored once, and the list is cleared
     * on every refresh.
     */
    private List<Integer> postions = new ArrayList<>();
    /**
     * Paging and filter state. PageIndex is 1-based and PageSize is fixed at 20. RecordCount is
     * the server total from the last list response and decides whether more pages exist.
     */
    private int RecordCount = 0, FilterType = 0, IsPub = 1, PageIndex = 1, PageSize = 20, PubCancel = 0, SettleHour = 0;
    /**
     * GameID is overwritten from the launch intent on first focus. It selects the keyword table in
     * LevelOrderList.
     */
    private String GameID = "107", SearchStr = "", Sort_Str = "", Price_Str = "";

    private Handler mHandler;
    private Banner mBanner;
    private View bannerLayout;
    private ImageAdapter imageAapter;
    private List<ShopAdBean.ResultBean> BannerList = new ArrayList<>();
    private List<Notice> imgs = new ArrayList<>();
    /**
     * Set to the banner height while the banner shows ads, and to 0 when the ad list comes back
     * empty.
     */
    private int FixDistance = 0;
    /**
     * Makes the setup in onWindowFocusChanged run only on the first focus gain, not each time the
     * window regains focus.
     */
    boolean showFirst = true;
    private TextView tv_empty;
    private int bannerHeight;
    /**
     * Launch extra, read on first focus. LevelOrderList searches it for marker text to choose
     * similarType.
     */
    private String SourceOrder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter is created before the footer and header are attached, because both are added
        // to it rather than to the RecyclerView.
        adapter = new HomeListAdapter(SimilarOrderActvity.this);
        refreshViewHolder = new BGANormalRefreshViewHolder(SimilarOrderActvity.this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list scrolls by itself inside the refresh layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setUnitPrice(false);

        // Footer row whose tv_empty text is shown once no further page exists. Message 1001 and
        // load-more toggle it.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        adapter.addfooter(view);


        // Built on the UI thread, so messages 1 and 1001 are handled on that thread. The xUtils
        // callbacks can then touch views through it.
        mHandler = new MyHandler();

    }

    @Override
    protected void setListener() {
        // Wires pull-to-refresh and load-more, the delete-button toggle, and row taps. It must run
        // after initView has created the adapter.
        mRefreshLayout.setDelegate(this);
        et_search.addTextChangedListener(this);
        adapter.setPayClick(clickListener);
    }


    /**
     * Left empty. The first load waits for onWindowFocusChanged so that the loading dialog can be
     * shown over a visible window.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Every full reload goes through here. It pushes IsPub to the adapter, forgets tapped rows,
     * and requests page 1 using the current field values.
     */
    private void RefreshList() {
        adapter.setIsPub(IsPub);
        postions.clear();
        PageIndex = 1;
        LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once. The list is bound empty first, so the adapter has data before the header and
        // the first page arrive.
        if (hasFocus && showFirst) {
            Util.showDialog(getSupportFragmentManager());
            showFirst = false;
            adapter.setLists(list, null);
            IsPub = getIntent().getIntExtra("IsPub", 1);
            GameID = getIntent().getStringExtra("GameID");
            SearchStr = getIntent().getStringExtra("SearchStrs");
            SourceOrder=getIntent().getStringExtra("SourceOrder");
            zoneID = getIntent().getStringExtra("ZoneID");
            // Remaps the launch value: 3 becomes 6, 0 or 4 becomes 2, 2 becomes 3, and anything
            // else (for example 1) is kept. A launch with IsPub 0 therefore queries with 2.
            IsPub = IsPub == 3 ? 6 : (IsPub == 0 || IsPub == 4) ? 2 : IsPub == 2 ? 3 : IsPub;
            // Setting the text fires afterTextChanged, which shows the delete button when the
            // search is not empty.
            et_search.setText(SearchStr);
            // The header must exist before GetAdvertising runs, because the ad callback fills
            // mBanner and bannerLayout.
            addHeadView();
            RefreshList();
            GetAdvertising(GameID,4);
        }
    }


    /**
     * 点击事件
     *
     * @param view
     */
    @Event({R.id.tv_right, R.id.ll_delete, R.id.ll_back})
    private void similarOrderOnlick(View view) {

        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_delete:
                //清空
                et_search.setText("");
                break;
            case R.id.tv_right:
                //搜索
                PageIndex = 1;
                SearchStr = et_search.getText().toString().trim();
                Util.closeKeyBoard(this, et_search);
                RefreshList();

                break;


        }
    }

    /**
     * 口令弹窗点击回调
     */

    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        // Called when the share dialog is confirmed. It records the "showorder" flag, copies the
        // token, then opens an app chosen by shareCheck: package com.tencent.mm for 1, or the
        // com.tencent.mobileqq launch intent otherwise.
        @Override
        public void Onclick(String content) {
            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
            Util.setClipboard(SimilarOrderActvity.this,content);
            if (shareCheck == 1) {
                // openExternalApp names an explicit component, so the package is checked first,
                // and a toast is shown instead when it is missing.
                if (isWeixinAvilible(SimilarOrderActvity.this)) {
                    openExternalApp("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装微信客户端");
                }

            }else{
                startQQ("com.tencent.mobileqq");
            }
        }
    };
    /**
     * Index last picked in the share dialog, defaulting to 1. ShareMD5EnStr reads it to choose
     * copy-only (4) or a dialog, and dialogListener reads it to choose which app to open.
     */
    private int shareCheck = 1;

    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int index) {

            // Index 3 opens the poster screen with the loaded rows and search, and needs no token.
            // Every other index is stored in shareCheck before the token request, so the callbacks
            // see the choice.
            if (index == 3) {
                //海报
                startActivity(new Intent(SimilarOrderActvity.this, PhotoGenerateActivity.class).putExtra("type", 2).putExtra("list", (Serializable) list).putExtra("SearchStr", SearchStr).putExtra("IsPub", IsPub));
            } else {

                shareCheck = index;
                ShareMD5EnStr(SearchStr, GameID, IsPub + "", SourceOrder);

            }
        }

    };





    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean bean, int index) {

            adapter.getHeaderSize();

            // Repeated taps on one row do not grow the list. Every tap still goes on to check the
            // order.
            if (!postions.contains(index)) {
                postions.add(index);
                adapter.notifyDataSetChanged();
            }
            // The order is always rechecked with the server before details open, so a row that
            // changed since loading is reported instead of opened.
            getLevelOrderCheck(bean);

        }


    };


    private String shareUrl = "", kouling = "";


    /**
     * Walks every installed package and returns true only on an exact match with com.tencent.mm. A
     * null package list gives false.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    //启动外部应用
    private void openExternalApp(String packagename, String launcherui) {
        // Builds an explicit launch intent for the given package and activity. NEW_TASK starts it
        // in its own task. Nothing here catches a missing component, so callers check installation
        // first.
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName(packagename, launcherui);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }


    //启动qq应用
    public void startQQ(String appPackageName) {
        try {
            // A package without a launch intent yields null. Starting that fails, and the catch
            // turns any failure into the install toast.
            Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("请安装QQ客户端");
        }
    }


    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Message 1 carries a parsed page under "bean". A page with no rows changes
                // nothing here, since empty totals are handled before this message is sent.
                case 1:
                    OrderListBean bean = (OrderListBean) msg.getData().getSerializable("bean");
                    if (bean == null) {
                        throw new AssertionError();
                    }
                    if (bean.getLevelOrderList().size() > 0) {
                        // Start of the inserted range, one past the current row count. With 20
                        // rows loaded, the next page is reported as inserted from 21.
                        int positon = list.size() + 1;
                        // Page 1 replaces the adapter data wholesale and then updates the footer.
                        // Later pages append in place and stop the load-more spinner.
                        if (PageIndex == 1) {

                            list = bean.getLevelOrderList();
                            adapter.setLists(list, null);
                            mHandler.sendEmptyMessage(1001);

                        } else {

                            list.addAll(bean.getLevelOrderList());
                            adapter.notifyItemRangeInserted(positon, bean.getLevelOrderList().size());
                            mRefreshLayout.endLoadingMore();
                        }


                    }


                    break;
                case 1001:
                    // The footer shows when no rows exist or the loaded pages cover the total.
                    // With RecordCount 45, page 2 gives 40 < 45 and the footer is hidden, while
                    // page 3 gives 60 >= 45 and it is shown.
                    if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                    }

                    // Message 1001 is also the path that stops the pull-to-refresh animation, for
                    // results, errors and cancels alike.
                    mRefreshLayout.endRefreshing();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // The delete button is visible only while the field holds text.
        int len = et_search.getText().length();
        ll_delete.setVisibility(len > 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reload is posted to run after the current callback. A separate 1 s timer then sends
        // 1001, so the refresh animation stops even when no response has arrived.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                RefreshList();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Returning false tells the layout there is nothing more to load. Returning true keeps its
     * load-more state until endLoadingMore.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Same end-of-data test as message 1001. With RecordCount 30 and page 1 loaded, 20 < 30,
        // so page 2 is requested.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            refreshLayout.endLoadingMore();
            return false;
        } else {
            Util.showDialog(getSupportFragmentManager());
            // The page number is bumped inside the 200 ms delay, just before the request. The
            // loading dialog and spinner are closed 1 s later, whether or not the page has come
            // back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);

        }


        return true;
    }


    /****************细分推荐******************/
    String STier = "", ETier = "";
    /**
     * Up to two keywords taken from the search text. The first ends up in STier and a second, if
     * found, in ETier.
     */
    List<String> screenReulst = new ArrayList<>();

    /**
     * Fills STier and ETier from the search text. It only does so when a keyword table exists,
     * IsPub is neither 3 nor 4, and spc is non-empty. In every other case both are blanked.
     */
    private void SimilarOrder(String[] keyWords, String spc) {
        if ( keyWords != null && IsPub!=3 && IsPub!=4){
            if (!TextUtils.isEmpty(spc)) {

                screenReulst.clear();
                STier = "";
                ETier = "";
                // Keywords are tested in table order, not in order of position in the text. With
                // table [X, Y] and text "Y then X", the result is [X, Y].
                for (String temp : keyWords) {
                    int p = spc.indexOf(temp);
                    if (p != -1 && screenReulst.size() < 2) {
                        screenReulst.add(temp);
                        if (screenReulst.size() < 2) {
                            // If the first match occurs a second time further on, it fills both
                            // slots and the loop stops. With text "X ... X", both STier and ETier
                            // become X.
                            int p2 = spc.indexOf(temp, p + 1);
                            if (p2 != -1) {
                                screenReulst.add(temp);
                                break;
                            }
                        }

                    }
                }
                // The first collected value goes to STier and any later one to ETier. A single
                // match leaves ETier empty.
                if (screenReulst.size() != 0) {

                    for (String value : screenReulst) {
                        if (TextUtils.isEmpty(STier)) {
                            STier = value;
                        } else {
                            ETier = value;
                        }

                    }

                } else {
                    STier = "";
                    ETier = "";
                }


                return;
            }
        }
        STier = "";
        ETier = "";
    }
    /****************细分推荐******************/

    /**
     * 获取订单列表
     */

    private void LevelOrderList(int PageIndex, int PageSize, int IsPub, String GameID, int ZoneID, int ServerID, String SearchStr, String Sort_Str, String Price_Str, int PubCancel, int SettleHour) {

        //分词匹配
        String[] kw = GameID.equals("107") ? Util.keyWord107 :
                GameID.equals("100") ? Util.keyWord100 :
                        GameID.equals("121") ? Util.keyWord121 :
                                GameID.equals("124") ? Util.keyWord124 :
                                        GameID.equals("125") ? Util.keyWord125 :
                                                GameID.equals("126") ? Util.keyWord126 : null;
        // Game IDs without a table give null, which makes SimilarOrder blank both tiers.
        SimilarOrder(kw, SearchStr);

        // Picks the code sent as similarType by marker text in SourceOrder. The first marker is
        // checked first and wins if both appear. Neither marker sends an empty code.
        String similarType = "";
        if(SourceOrder.contains("巅峰赛")){
            //巅峰赛
            similarType="13";
        }else if(SourceOrder.contains("战力")){
            //战力
            similarType="15";
        }
        // The parameters share names with the fields and shadow them here. MyHandler later reads
        // the PageIndex field, which callers keep in step with the value passed.
        Http.LevelOrderList(PageIndex + "", PageSize + "", IsPub + "", GameID, ZoneID + "", ServerID + "", SearchStr, Sort_Str, Price_Str, PubCancel + "", SettleHour + "", FilterType, 0, similarType, new Callback.CommonCallback<String>() {
            private boolean hasError = false;
            private String result;

            // onSuccess only stores the body. All parsing happens in onFinished, which xUtils
            // calls after success, error or cancel.
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e("搜索:" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the request failed so onFinished skips parsing. Message 1001 stops the
                // refresh animation. Only HTTP errors and timeouts get a toast, and other failures
                // pass silently.
                hasError = true;

                Util.dismissLoading();
                mHandler.sendEmptyMessage(1001);
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {

                        org.json.JSONObject object = new org.json.JSONObject(result);
                        // A non-null "Result" marks an error reply that carries no page. "-102"
                        // also clears stored preferences before returning.
                        if (!object.isNull("Result")) {//异常返回
                            if (object.getString("Result").equals("-102")) {
                                SPHelper.clearSp(MyApplication.getInstance());
                            }
                            return;
                        }
                        RecordCount = object.getInt("RecordCount");
                        // An empty total clears the rows and shows the footer right here. No
                        // message 1 is sent, and 1001 ends the refresh.
                        if (RecordCount == 0) {
                            list.clear();
                            if (!tv_empty.isShown()) {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                            mHandler.sendEmptyMessage(1001);
                            return;
                        }
                        if (tv_empty.isShown()) {
                            tv_empty.setVisibility(View.GONE);
                        }
                        OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", bean);
                        message.what = 1;
                        message.setData(bundle);
                        // Rows reach the adapter only through MyHandler. The bean travels in a
                        // Bundle under "bean", the key case 1 reads.
                        mHandler.sendMessage(message);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        });
    }

    /**
     * 查询订单信息
     */
    private void getLevelOrderCheck(OrderListBean.LevelOrderListBean orderListBean) {
        Util.showDialog(getSupportFragmentManager());
        // The check uses the row's serial number and stamp, so the server can tell whether the
        // order changed since the list was loaded.
        Http.LevelOrderCheck(orderListBean.getSerialNo(), orderListBean.getStamp() + "", new Callback.CommonCallback<String>() {
            private boolean hasError = false;
            private String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                ToastUtils.showShort("网络异常");
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(result);
                        // A "Result" of 1 goes on to load the details. The loading dialog stays up
                        // until that request finishes. Any other value closes it and reports that
                        // the order changed. A reply with no "Result" field does nothing further
                        // here.
                        if (!object.isNull("Result")) {//异常返回

                            if (object.getInt("Result") == 1) {
                                //可接订单
                                getLevelOrderDetail(orderListBean.getSerialNo(), 2);
                            } else {
                                //订单已发生变化
                                Util.dismissLoading();
                                ToastUtils.showShort(R.string.hint_order_change);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常");
                    }
                }
            }
        });
    }

    /***
     * 获取订单详情
     */
    private void getLevelOrderDetail(String sr, int isym) {
        // Opens the details screen from the parsed body when the reply has no "Result" field. The
        // loading dialog is closed in both onError and onFinished.
        Http.LevelOrderDetail(sr, isym, new Callback.CommonCallback<String>() {
            private boolean hasError = false;
            private String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);


                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(result);
                        if (!object.isNull("Result")) {//异常返回

                            // Only the two login-state codes are acted on, by sending the user to
                            // login. Other error codes are dropped.
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(SimilarOrderActvity.this, object.getInt("Result"));
                            }

                        } else {

                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            // "Similar" and "type" tell OrderDetails how it was reached, and the
                            // bean is passed as a Serializable extra.
                            SimilarOrderActvity.this.startActivity(new Intent(SimilarOrderActvity.this, OrderDetails.class).putExtra("Similar",true).putExtra("bean", orderDeatilsBean).putExtra("type", "dai"));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });

    }

    /**
     * 获取分享口令
     */

    private void ShareMD5EnStr(String SearchTxt, String GameId, String IsPub, String SourceOrder) {
        // Requests a share token for the current search, game, remapped IsPub and source order.
        // The dialog shown here is closed in onError or onFinished.
        Util.showDialog(getSupportFragmentManager());
        Http.ShareMD5EnStr(SearchTxt, GameId, IsPub, SourceOrder, new Callback.CommonCallback<String>() {
            private boolean hasError = false;
            private String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();

                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {

                        org.json.JSONObject object = new org.json.JSONObject(result);

                        // Only a ReturnCode of 1 yields a token, taken from "Result". Any other
                        // reply closes the loading dialog without a message.
                        if (!object.isNull("ReturnCode") && object.getInt("ReturnCode") == 1) {


                            String content = object.getString("Result");
                            // Choice 4 only copies the token and toasts. Other choices show
                            // OrderDetailDialog, built with 5 for choice 1 and 4 otherwise, and
                            // its confirm button runs dialogListener.
                            if (shareCheck == 4) {

                                Util.setClipboard(SimilarOrderActvity.this,content);
                                ToastUtils.showShort(R.string.copy_success);
                            } else {
                                new OrderDetailDialog().build(content, shareCheck == 1 ? 5 : 4).setOnclickListener(dialogListener).show(getSupportFragmentManager(), "");


                            }


                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

            }

        });
    }


    /**
     * 获取广告信息
     */
    public void GetAdvertising(String GameId, int position) {
        // Fetches the ads for the given game and ad position, then fills or hides the banner
        // header.
        String url = "share/GetAdvertising";
        // Keys and values are matched by position, so values must be added in the same order as
        // keys.
        String[] keys = {"Position", "UserID", "GameID", "Platform", "Version", "TimeStamp"};

        // Value order: position, user id, channel read from preferences (default "moren"), the
        // fixed "2.0", and the current time in seconds.
        List<String> values = new ArrayList<String>();
        values.add(position + "");
        values.add(Util.getUserId() + "");
        values.add(GameId);
        values.add(SPHelper.getFixedString(SimilarOrderActvity.this, Constants.UMENG_CHANNEL, "moren") + "");
        values.add("2.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");


        // Bound to DESTROY so no result reaches a destroyed activity. The request runs on the IO
        // scheduler and is observed on the main thread, so views can be touched in onNext.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(url, keys, values).
                compose(bindUntilEvent(ActivityEvent.DESTROY)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {

                if (result != null) {
                    ShopAdBean shopAdBean = GsonTools.changeGsonToBean(result, ShopAdBean.class);

                    if (shopAdBean.getReturnCode() == 1) {
                        // A non-empty ad list replaces BannerList, adds the header if the adapter
                        // has none, and rebuilds imgs from the image URLs. FixDistance then takes
                        // the banner height.
                        if (shopAdBean.getResult() != null && shopAdBean.getResult().size() > 0) {
                            BannerList = shopAdBean.getResult();
                            if (adapter != null && bannerLayout != null && mBanner != null) {
                                // Checking for existing headers keeps the banner from being added
                                // twice, since addHeadView may have added it already.
                                if (adapter != null && adapter.headViews != null && adapter.headViews.size() == 0) {
                                    adapter.addHeader(bannerLayout);
                                    adapter.notifyDataSetChanged();
                                }
                                imgs.clear();
                                for (int i = 0; i < BannerList.size(); i++) {
                                    Notice notice = new Notice();

                                    notice.setImageUrl(BannerList.get(i).getImgurl());
                                    imgs.add(notice);

                                }
                                FixDistance = bannerHeight;
                                mBanner.setDatas(imgs);
                                mBanner.setVisibility(View.VISIBLE);

                            }


                        } else {

                            // An empty ad list hides only the banner view. The header row stays,
                            // and FixDistance returns to 0.
                            if (adapter != null && bannerLayout != null) {
                                mBanner.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                FixDistance = 0;


                            }

                        }

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * 轮播图点击统计
     */
    public void AddStatistics(String AdvertisingId) {
        // Records one banner click. The reply is only logged, so a failure has no effect on
        // navigation.
        String url = "Advertising/AdvertisingClick";
        String[] keys = {"AdvertisingId", "Type", "IsLogin", "AppId"};

        List<String> values = new ArrayList<>();
        values.add(AdvertisingId);
        // Fixed values sent with every click: type "4", a login flag of "1" when the user id is
        // non-zero and "0" otherwise, and app id "21".
        values.add(4 + "");
        values.add((Util.getUserId() == 0 ? "0" : "1") + "");
        values.add("21");


        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(Constants.HTTP_usdt, url, keys, values).
                compose(bindUntilEvent(ActivityEvent.DESTROY)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {

                LogUtil.e("广告统计:" + result);

            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

        });
    }


    /**
     * 头部
     */
    private void addHeadView() {

        // Builds the banner header. It is attached now only if the adapter has no header, and
        // stays empty until GetAdvertising supplies images.
        bannerLayout = View.inflate(this, R.layout.layout_banner, null);
        mBanner = bannerLayout.findViewById(R.id.banner);
        bannerLayout.findViewById(R.id.lable).setVisibility(View.GONE);
        //设置高度
        bannerHeight = (int) (getResources().getDisplayMetrics().widthPixels * 0.4);
        LinearLayout.LayoutParams adparams = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels,
                bannerHeight);
        //使用代码设置高度
        mBanner.setLayoutParams(adparams);
        // The adapter shares the imgs list object, so filling imgs and calling setDatas in
        // GetAdvertising updates what it shows.
        imageAapter = new ImageAdapter(imgs, this);

        //添加生命周期观察者
        mBanner.setAdapter(imageAapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this))
                .setOnBannerListener((data, position) -> {
                    // The click position indexes BannerList, which GetAdvertising keeps aligned
                    // with imgs. An empty list ignores taps.
                    if (BannerList.size() > 0) {
                        AddStatistics(BannerList.get(position).getId() + "");
                        DistinguishIntent(BannerList.get(position));
                    }


                });
        if (adapter != null && adapter.headViews != null && adapter.headViews.size() == 0) {
            adapter.addHeader(bannerLayout);
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Routes a banner tap by the ad's type. Types outside 0 to 6 do nothing.
     */
    private void DistinguishIntent(ShopAdBean.ResultBean resultBean) {

        int type = resultBean.getType();
        String value = resultBean.getValue();
        switch (type) {
            case 0:
                //分享
                if (resultBean.getId() == 94) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "similar_head_click");
                    ShareDialog.create(1).setmChooseListener(chooseClickListener).show(getSupportFragmentManager(), ShareDialog.class.getName());
                }
                break;
            case 1:
                //H5
                if (resultBean.getTitle().equals("玩游戏也能赚钱")) {
                    DyAdApi.getDyAdApi().jumpAdList(this, Util.getUserId() + "", 0);
                } else {
                    startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean(resultBean.getTitle(), value, resultBean.getIsneedtitle(), true)));
                }
                break;
            case 2:
                //商品
                int ProductSkuID = -1;
                // The product id is the text after the first "|", or the whole value if there is
                // none. "12|345" gives 345, and an empty value leaves -1.
                if (!TextUtils.isEmpty(value)) {
                    if (value.contains("|")) {
                        value = value.substring(value.indexOf("|") + 1);
                    }
                    ProductSkuID = Integer.parseInt(value);
                }
                startActivity(new Intent(this, ShopDetailsActivity.class).putExtra("ProductSkuID", ProductSkuID).putExtra("CategoryID", -1));
                break;
            // Types 3, 4 and 5 all open ProductListActivity with the ad value, passing the ad type
            // as "type".
            case 3:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 5));
                break;
            case 6:
                // Type 6 passes the ad's title and value as title and body.
                startActivity(new Intent(this, AddActivity.class).putExtra("title", resultBean.getTitle()).putExtra("body", resultBean.getValue()));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any 1 or 1001 still queued on mHandler, so none is handled after the views are
            // gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
