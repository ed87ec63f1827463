/*
 * Lists the orders the signed-in user has taken, with tab and game filters, a search mode, a
 * horizontal ad header and pull-to-refresh paging. Start-up parses the cached game list off the
 * main thread, builds both adapters, then calls Refresh(). Every list load goes through
 * getOrderList(). Its reply handler pages through unfinished orders ("-99") first, then through
 * completed ones ("99"), staging rows in AlternateList before appending them to list. Click
 * handlers and EventBus subscribers change the shared filter fields and then call Refresh().
 * Settled requests post message 4, so setEmpty() updates the footer and may start the double-row
 * and push-setting dialogs.
 */
package io.dcloud.H514D19D6.dream.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.duoyou.task.openapi.DyAdApi;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.AddActivity;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.SearchActivity;
import io.dcloud.H514D19D6.dream.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderAdvHorAdapter;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderManagerAdapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.dream.activity.order.entity.OrderAdvList;
import io.dcloud.H514D19D6.dream.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.CmtEntity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.MsgPushSetActitvity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.entity.UserPushSetEntity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.adapter.ScreenGameAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.SearchBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.TagsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.GoodAtLocationDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.GifView;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.plrz.PlIntroductionAc;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activty_takeorder_ac)
public class TakeOrderActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, IimLoginView {
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.order_tv1)
    TextView tv1;
    @ViewInject(R.id.order_tv2)
    TextView tv2;
    @ViewInject(R.id.order_tv3)
    TextView tv3;
    @ViewInject(R.id.order_tv4)
    TextView tv4;
    /**
     * Labels for the four tab views, in order from tv1 to tv4. setTabText() writes them, and tv1's
     * label is later replaced by the name of the chosen game.
     */
    private String[] LEFT_SCREENLABLE_LIST = {"全部游戏", "正在陪 练", "等待验收", "订单异常"};

    @ViewInject(R.id.iv_add)
    ImageView iv_add;

    @ViewInject(R.id.ll_screen)
    LinearLayout ll_screen;

    @ViewInject(R.id.ll_screen_add)
    LinearLayout screenAdd;
    @ViewInject(R.id.screen_recyclerView)
    RecyclerView screen_recyclerView;

    @ViewInject(R.id.mask)
    View mask;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;
    /**
     * Rows the order adapter shows. Staged pages from AlternateList are appended here, and rows
     * are emptied only through clearList() or the branch where both phases are empty.
     */
    private List<LevelOrderList.LevelOrderListBean> list = new ArrayList<>();
    /**
     * Staging buffer for a page reply. Unfinished rows wait here while completed page 1 is
     * fetched, so both kinds are appended to list in one step, unfinished rows first.
     */
    private List<LevelOrderList.LevelOrderListBean> AlternateList = new ArrayList<>();
    /**
     * Cancel comments fetched per row by LevelOrderMyListCmt. Only entries with a non-empty
     * CancelCmt are kept, each tagged with its order serial number.
     */
    private List<CmtEntity> cmtEntities = new ArrayList<>();
    /**
     * Handed to state in initTakeParameters before the adapter receives it. This class never
     * changes its contents.
     */
    private List<Integer> postions = new ArrayList<>();
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.rl_tab)
    RelativeLayout rl_tab;

    private OrderManagerAdapter adapter;
    /**
     * Sent as the publish argument of the list request and of the detail request, and given to the
     * adapter. It stays 0 throughout this class.
     */
    private int Publish = 0;
    /**
     * Paging and filter state read by getOrderList(). PageIndex starts at 1 and PageSize is 20.
     * Status comes from the tabs or OrderTabsActivity, CancelStatus only from OrderTabsActivity,
     * and GameID from the game drop-down, where 0 means all games.
     */
    private int PageIndex = 1, PageSize = 20, Status = 0, CancelStatus = 0, GameID = 0;
    /**
     * OverDays selects the phase of the next list request, either OrderUnfinished or
     * OrderComplete. SearchStr is set by the search subscriber and emptied by every game or header
     * selection and by ChangeTab().
     */
    public String OverDays = "-99", SearchStr = "";
    private BGANormalRefreshViewHolder refreshViewHolder;
    private Util util;
    private List<String> screenReulst;

    private FragmentManager manager;
    private State state;
    private State screenState;
    private ScreenGameAdapter screenGameAdapter;
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * The two OverDays values. The reply handler compares the request's overdays with
     * OrderUnfinished to decide which phase it is processing.
     */
    private String OrderComplete = "99", OrderUnfinished = "-99";
    /**
     * RecordCount is the server total for the current phase, and both setEmpty() and load-more
     * compare it against PageIndex * PageSize. UnfinishedCount is kept so that the empty state is
     * chosen only when both phases report zero.
     */
    private int RecordCount = 0, CompleteCount = 0, UnfinishedCount = 0;
    private TextView tv_empty;
    /**
     * Footer padding in pixels. emptyPdpx is 15dp and padingTop is a quarter of the screen height;
     * the larger top padding pushes the empty-state invitation down the screen.
     */
    private int emptyPdpx = 0, padingTop = 0;
    @ViewInject(R.id.accept_gif)
    GifView accept_gif;
    private View headView;
    private OrderAdvHorAdapter advAdapter;
    private RecyclerView advRecyclerView;
    /**
     * Guard for GetUserSetting(). It is set before the double-row hint dialog appears and again
     * after the double-row page opens, and cleared when the settings reply arrives. Calls made
     * after that reply do nothing until the flag is set again.
     */
    private boolean showMessagePush = false;
    /**
     * 1 when the saved FilterSwitch preference is on, otherwise 0. Within this class it is read
     * only by assembleSearchBean().
     */
    private int FilterType;
    private ImLoginPresenter imLoginPresenter;
    private PopupWindow.OnDismissListener popDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mask.setVisibility(View.GONE);
            mask.startAnimation(AnimationUtil.disappearAniation());
        }
    };
    /**
     * Entries of the pos string array, handed to GoodAtLocationDialog as the choices offered to
     * the user.
     */
    private ArrayList<String> mPos;
    /**
     * Selecting a game in the drop-down narrows the list to that GameID and shows its name on the
     * first tab. It also clears status, cancel status and search, highlights tab 0 and reloads
     * from page 1.
     */
    private MyClickListener<GameZoneServerListBean> scrennAdapterClickListener = new MyClickListener<GameZoneServerListBean>() {
        @Override
        public void onClick(GameZoneServerListBean bean, int position) {
            GameID = bean.getGameID();
            tv1.setText(bean.getGameName());
            screenState.setPostion("" + position);
            Status = 0;
            CancelStatus = 0;
            OverDays = OrderUnfinished;
            SearchStr = "";
            setTabTextColor(0);
            Refresh();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_284");
        }
    };
    /**
     * Handles the all-games header row of the drop-down. It does the same reset as picking a game,
     * but with GameID 0 and position "-1", which setRecyclerCheck() shows as the header being
     * selected.
     */
    private View.OnClickListener headViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GameID = 0;
            tv1.setText("全部游戏");
            screenState.setPostion("-1");
            Status = 0;
            CancelStatus = 0;
            OverDays = OrderUnfinished;
            SearchStr = "";
            setTabTextColor(0);
            Refresh();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_284");
        }
    };
    private TextView headTXT;
    /**
     * Message 4 is sent when a list request errors, is cancelled, fails to parse or finishes
     * adding rows. It runs setEmpty() on the main thread. Pending messages are dropped in
     * onDestroy().
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                setEmpty();
            }
        }
    };

    /**
     * Order matters here. The order adapter must exist before initHeadAdvView() attaches the ad
     * header to it. getGameZoneServerList() finishes asynchronously, so the list adapter is
     * attached to recyclerView and the first Refresh() runs only once the cached game list is
     * parsed.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("我接手的");
        state = new State<>();
        util = new Util();
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        manager = getSupportFragmentManager();
        adapter = new OrderManagerAdapter(this, Publish, manager);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        FilterType = SPHelper.getDefaultBoolean(TakeOrderActivity.this, "FilterSwitch", false) ? 1 : 0;
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        accept_gif.setMovieResource(R.raw.accept);
        accept_gif.setVisibility(View.VISIBLE);
        getGameZoneServerList();
        initHeadAdvView();
        imLoginPresenter = new ImLoginPresenter(this);
    }

    @Override
    protected void setListener() {
        EventBus.getDefault().register(this);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView.addOnScrollListener(recyclerViewListener);
        adapter.setTagClick(tagClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Builds the horizontal ad strip as the order adapter's header. Tapping an ad logs an
     * analytics event, routes by the ad's type through DistinguishIntent() and reports the click
     * with AddStatistics(). The strip stays empty until GetOrderListAdvertising(2) returns.
     */
    private void initHeadAdvView() {
        View view = View.inflate(TakeOrderActivity.this, R.layout.item_head_advlist, null);
        advRecyclerView = view.findViewById(R.id.recycleview);
        advRecyclerView.setLayoutManager(new LinearLayoutManager(TakeOrderActivity.this, LinearLayoutManager.HORIZONTAL, false));
        advAdapter = new OrderAdvHorAdapter(this);
        advRecyclerView.setAdapter(advAdapter);
        advAdapter.setMyOnlickClick((bean, position) -> {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_285");
            DistinguishIntent(bean.getType(), bean.getValue(), bean.getTitle());
            AddStatistics(bean.getId() + "");
        });
        adapter.addHeader(view);
        GetOrderListAdvertising(2);
    }

    /**
     * Runs after the cached game list is parsed. initAdapterRelevantView() has to come first,
     * because it creates headView, which the game drop-down adapter takes as its header, and it
     * also adds the footer to the order adapter. Both adapters receive their lists and State
     * objects here, and screenState starts at "-1", the all-games header.
     */
    private void initTakeParameters() {
        String[] pos = getResources().getStringArray(R.array.pos);
        mPos = new ArrayList<>(pos.length);
        Collections.addAll(mPos, pos);
        initAdapterRelevantView();
        recyclerView.setAdapter(adapter);
        adapter.setIsPub(Publish);
        adapter.setPos();
        adapter.setPayClick(clickListener);
        state.setPostionS(postions);
        adapter.setLists(list, state);
        screenState = new State<>("-1");
        screenGameAdapter = new ScreenGameAdapter();
        screenGameAdapter.addHeader(headView);
        screenGameAdapter.setLists(gameZoneServerList, screenState);
        screenGameAdapter.setOnClick(scrennAdapterClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), RecyclerView.VERTICAL, false));
        screen_recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), RecyclerView.VERTICAL, false));
        refreshViewHolder.setRefreshTopTex("做陪 练,就上示例平台");
        screen_recyclerView.setAdapter(screenGameAdapter);
        setTabText();
    }

    private void initAdapterRelevantView() {
        // Header row of the game drop-down, 37dp high. Tapping its text runs headViewListener.
        headView = LayoutInflater.from(TakeOrderActivity.this).inflate(R.layout.item_screen_type4, null);
        headTXT = headView.findViewById(R.id.tv_name);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(this, 37));
        layoutParams1.gravity = Gravity.CENTER;
        headView.setLayoutParams(layoutParams1);
        headView.findViewById(R.id.tv_name).setOnClickListener(headViewListener);
        // Footer holding tv_empty, with a 48dp bottom margin. It stays invisible until setEmpty()
        // decides what to show.
        View view = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2);
        p.setMargins(0, 0, 0, Util.dip2px(TakeOrderActivity.this, 48));
        view.setLayoutParams(p);
        adapter.addfooter(view);
        tv_empty.setVisibility(View.INVISIBLE);
        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the invitation text acts on a tap: it closes this page and posts 1 with the
                // tag replaceFr. The "no more orders" text ignores taps.
                if (tv_empty.getText().toString().equals("没有更多订单了"))
                    return;
                TakeOrderActivity.this.finish();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_283");
                EventBus.getDefault().post(1, "replaceFr");
            }
        });
    }

    //复位
    public void ChangeTab() {
        setTabTextColor(0);
        // ResetAllParam() leaves GameID and the first tab's label untouched, so a chosen game
        // still filters the reloaded list.
        ResetAllParam();
        Refresh();
    }

    private void ResetAllParam() {
        // Refresh() sets PageIndex and OverDays again itself, so within ChangeTab() only the
        // Publish, Status, CancelStatus and SearchStr resets add anything.
        Publish = 0;
        //当前页，从1开始
        PageIndex = 1;
        Status = 0;
        CancelStatus = 0;
        SearchStr = "";
        OverDays = OrderUnfinished;
    }

    //点击广告
    private void DistinguishIntent(int type, String value, String title) {
        Intent intent = null;
        // For type 0, value carries "kind&&id". Kind "1" opens PlIntroductionAc and kind "1001"
        // enters the IM room for id. Any other kind, an empty value, or a value with no id part
        // (which throws into the catch) shows the update prompt. Types 3 to 5 pass their own
        // number to ProductListActivity, and unmatched types do nothing.
        switch (type) {
            case 0:
                try {
                    String pc = value;
                    if (!TextUtils.isEmpty(pc)) {
                        String[] pclist = pc.split("&&");
                        if ("1".equals(pclist[0])) {
                            startActivity(new Intent(TakeOrderActivity.this, PlIntroductionAc.class));
                        } else {
                            if (!"1001".equals(pclist[0])) {
                                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                                break;
                            }
                            // When login() returns false, a loading dialog is shown. The room is
                            // then opened by success() or a message is shown by error(), the
                            // IimLoginView callbacks at the end of the class.
                            if (imLoginPresenter.login(pclist[1])) {
                                ImRoomUtils.openRoomActivity(TakeOrderActivity.this, pclist[1], 4);
                            } else {
                                Util.showDialog(getSupportFragmentManager());
                            }
                        }
                    } else {
                        ToastUtils.showShort("请更新到最新版本后再使用此功能");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.showShort("请更新到最新版本后再使用此功能");
                }
                break;
            case 1:
                // A web ad whose title is exactly this string opens the ad SDK's list for the
                // current user id instead of a web page.
                if (title.equals("玩游戏也能赚钱")) {
                    DyAdApi.getDyAdApi().jumpAdList(TakeOrderActivity.this, "" + Util.getUserId(), 0);
                } else {
                    intent = new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean(title, value));
                    startActivity(intent);
                }
                break;
            case 2:
                // The SKU id is -1 when value is empty. Otherwise it is the number after the first
                // "|", or the whole value when there is no "|". Example: "12|345" gives 345, and
                // "678" gives 678.
                int ProductSkuID = -1 ;
                if(!TextUtils.isEmpty(value)){
                    ProductSkuID = Integer.parseInt(value.contains("|")==true?value.substring(value.indexOf("|")+1):value) ;
                }
                startActivity(new Intent(this, ShopDetailsActivity.class)
                        .putExtra("ProductSkuID", ProductSkuID)
                        .putExtra("CategoryID", -1));
                break;
            case 3:
                startActivity(new Intent(this, ProductListActivity.class)
                        .putExtra("value", value).putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(this, ProductListActivity.class)
                        .putExtra("value", value).putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(this, ProductListActivity.class)
                        .putExtra("value", value).putExtra("type", 5));
                break;

            case 6:
                startActivity(new Intent(this, AddActivity.class)
                        .putExtra("title", title).putExtra("body", value));
                break;
        }
    }

    /**
     * Sets the footer once a request settles. The list counts as fully loaded when RecordCount is
     * 0 or when the loaded pages reach it. Example with RecordCount 45: PageIndex 2 gives 40 < 45,
     * so the footer hides; PageIndex 3 gives 60, so it shows. An empty list with no status,
     * cancel-status or game filter gets the invitation; otherwise the footer reads "no more
     * orders".
     */
    private void setEmpty() {
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            if (list.size() == 0 && Status == 0 && CancelStatus == 0 && GameID == 0) {
                String tips = "您还没有接手订单哦，立即接手";
                tv_empty.setText(tips);
                int start = tips.indexOf("立即接手");
                // Locates "立即接手" inside tips and colors just those four characters.
                Util.setTextColor(tv_empty, start, start + 4, "#72A5FF");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            } else {
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
                tv_empty.setText("没有更多订单了");
            }
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // The pull-to-refresh spinner stops here once a list request has settled through message
        // 4.
        mRefreshLayout.endRefreshing();
        showRankingHint();
    }

    /**
     * Index of the highlighted tab: 0 to 3 are tv1 to tv4, and 4 is the filter icon iv_add.
     */
    private int current = 0;
    /**
     * One-shot hint driven by the showRankingHint preference. Once the preference is read as true,
     * it is written back to false, so the dialog appears at most once each time the preference is
     * set to true. Only the first row is checked, and only when its ZoneServerID starts with "107"
     * and IsPub is 1. Confirming runs IsRanking(); cancelling goes straight to the push-setting
     * check.
     */
    private void showRankingHint() {
        Boolean b=false;
        boolean showRankingHint = SPHelper.getDefaultBoolean(this, "showRankingHint", b);
        if (showRankingHint) {
            SPHelper.putDefaultBoolean(this, "showRankingHint", b);
            if (list.size() != 0) {
                LevelOrderList.LevelOrderListBean bean = list.get(0);
                if (bean.getZoneServerID().substring(0, 3).equals("107") && bean.getIsPub() == 1) {
                    // Set before the dialog appears so that the cancel path's GetUserSetting()
                    // passes its guard.
                    showMessagePush = true;
                    new MyDialogHint<>().create(1, 2022, "接手订单成功，建议与同段位订单陪 练一起双排，完成订单更高效哦！", "知道了", "去双排")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int type, Object data) {
                                    IsRanking(bean.getSerialNo(), bean, GameID + "");
                                }

                                @Override
                                public void dialogCancel(int type, Object data) {
                                    GetUserSetting("");
                                }
                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                }
            }
        }
    }

    /**
     * Asks the server for the user's notification settings, but only while showMessagePush is set.
     * A loading dialog covers the request and is closed on completion or error.
     */
    public void GetUserSetting(final String time) {
        if (!showMessagePush)
            return;
        Util.showDialog(getSupportFragmentManager());
        String uri = "share/GetUserSetting";
        String[] keys = {"UserID", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.reactivex.Observable<String> httpObservable = Observable.getInstance().GetHttp(uri, keys, values);
        httpObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                showMessagePush = false;
                UserPushSetEntity bean = GsonTools.changeGsonToBean(result, UserPushSetEntity.class);
                // Only the first result entry is read. When its SmsAcceptTotal is not 1, the user
                // is offered the push settings page (type 2), which receives that entry. An empty
                // or missing result shows nothing.
                if (bean.getResult() != null && bean.getResult().size() > 0) {
                    UserPushSetEntity.ResultBean resultBean = bean.getResult().get(0);
                    boolean pubtotal = resultBean.getSmsPubTotal() == 1 ? true : false;
                    boolean acptotal = resultBean.getSmsAcceptTotal() == 1 ? true : false;
                    if (!acptotal) {
                        new MyDialogHint<>().create(1, 2000, "立即开启订单提醒，获取最新订单动态！", "#ff0000", "-1", "不需要", "去开启").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int type, Object data) {
                                startActivity(new Intent(TakeOrderActivity.this, MsgPushSetActitvity.class).putExtra("type", 2).putExtra("resultBean", resultBean).putExtra("showPayDialog", true));
                            }

                            @Override
                            public void dialogCancel(int type, Object data) {
                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();

            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    /**
     * Parses the game list cached under Constants.T_GameZoneServerList on an io thread, then
     * builds the adapters and loads the first page on the main thread. A parse failure shows a
     * toast and leaves the page, because both the drop-down and the list setup depend on this
     * list. The subscription is bound to DESTROY, so a result arriving after the page closes is
     * dropped.
     */
    private void getGameZoneServerList() {
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        io.reactivex.Observable.just(GameZoneServerListJson).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String json) throws Exception {
                return GsonTools.fromJsonArray(json, GameZoneServerListBean.class);
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GameZoneServerListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<GameZoneServerListBean> bean) {
                gameZoneServerList = bean;
                initTakeParameters();
                Refresh();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("获取区服缓存失败 请重新打开app");
                onBackPressed();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Each reload starts at page 1 of the unfinished phase. The old rows stay on screen while the
     * request is in flight, because they are removed only when a reply with new rows reaches
     * clearList().
     */
    public void Refresh() {
        PageIndex = 1;
        refresh = true;
        OverDays = OrderUnfinished;
        getOrderList();
    }

    private boolean refresh = false;

    /**
     * Clears only on the first reply after Refresh(), which also resets the flag, whether or not
     * there was anything to clear. cmtEntities is cleared together with list, so cancel comments
     * don't outlive their rows.
     */
    private void clearList() {
        if (refresh) {
            if (list != null && list.size() > 0) {
                list.clear();
                cmtEntities.clear();
            }
            refresh = false;
        }
    }

    /**
     * The tab row and the search bar share one slot, and exactly one of them is visible.
     */
    public void showTab(boolean b) {
        rl_tab.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        rl_search.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Reads the fields at call time. The overdays value passed here is what the reply handler
     * later uses to tell the phase, not the OverDays field.
     */
    private void getOrderList() {
        GetLevelOrderMyList(PageIndex, PageSize, Publish, Status, CancelStatus, GameID, OverDays, SearchStr);
    }

    /**
     * Hides the game drop-down only if it is on screen, so the disappear animation never plays on
     * a view that is already hidden.
     */
    private void hideScreenList() {
        if (ll_screen.isShown()) {
            ll_screen.setVisibility(View.GONE);
            ll_screen.startAnimation(AnimationUtil.disappearAniation());
        }
    }

    /**
     * Marks the selected game row ("-1" for the all-games header), colors the header text blue
     * only in that case, then redraws the drop-down.
     */
    private void setRecyclerCheck(String position) {
        screenState.setPostion(position);
        headTXT.setTextColor(ContextCompat.getColor(MyApplication.getContext(), position.equals("-1") ? R.color.text_color_blue : R.color.text_color_content));
        screenGameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                tv_empty.setVisibility(View.GONE);
                Refresh();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Loads another page only while the loaded pages are short of RecordCount. Example: with
        // RecordCount 45 and PageIndex 2, 40 < 45, so page 3 is requested after 200 ms. A timer
        // closes the loading dialog and the load-more indicator 1000 ms later, not the reply.
        // Returning true tells the layout loading is under way; false ends it at once.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getSupportFragmentManager());
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    PageIndex++;
                    getOrderList();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            return true;
        } else {
            mRefreshLayout.endLoadingMore();
            return false;
        }
    }

    /**
     * Packs the current search text, game id and FilterType into a SearchBean for callers of this
     * public method.
     */
    public SearchBean assembleSearchBean() {
        SearchBean searchBean = new SearchBean();
        searchBean.SearchStr = SearchStr;
        searchBean.GameID = "" + GameID;
        searchBean.FilterType = FilterType;
        return searchBean;
    }

    /**
     * One xUtils click handler for all the listed views. The order_tv2 to order_tv4 tabs set
     * Status to 12, 13 and 14 and reload, keeping GameID and CancelStatus as they are. order_tv1
     * only opens or closes the game drop-down, re-marking the saved selection before showing it.
     */
    @Event(value = {R.id.tv_close_search, R.id.rl_top, R.id.ll_screen_add, R.id.order_tv1, R.id.order_tv2, R.id.order_tv3,
            R.id.order_tv4, R.id.ll_screen, R.id.ll_left, R.id.et_search, R.id.ll_right, R.id.ll_qrcode}, type = View.OnClickListener.class)
    private void mainOnlick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
            case R.id.ll_right:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_280");
                startActivity(new Intent(this, SearchActivity.class).putExtra("searchType", "Order_SearchHistory"));
                break;
            case R.id.ll_left:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_281");
                onBackPressed();
                break;
            case R.id.ll_qrcode:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_278");
                startActivity(new Intent(this, AcceptanceCodeListAc.class));
                break;
            case R.id.ll_screen:
                hideScreenList();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_282");
                break;
            case R.id.ll_screen_add:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_276");
                startActivity(new Intent(this, OrderTabsActivity.class).putExtra("type", 0));
                break;
            case R.id.order_tv1:
                if (!ll_screen.isShown()) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_272");
                    setRecyclerCheck(screenState.getPostion());
                    ll_screen.setVisibility(View.VISIBLE);
                    ll_screen.startAnimation(AnimationUtil.appearAniation());
                } else {
                    hideScreenList();
                }
                break;
            case R.id.order_tv2:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_273");
                setTabTextColor(1);
                Status = 12;
                Refresh();
                break;
            case R.id.order_tv3:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_274");
                setTabTextColor(2);
                Status = 13;
                Refresh();
                break;
            case R.id.order_tv4:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_275");
                setTabTextColor(3);
                Status = 14;
                Refresh();
                break;
            case R.id.rl_top:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_277");
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.tv_close_search:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_279");
                Util.closeKeyBoard(this, et_search);
                // Leaving search mode restores the tab row, and ChangeTab() clears SearchStr and
                // reloads.
                showTab(true);
                ChangeTab();
                break;
        }
    }

    private MyClickListener<LevelOrderList.LevelOrderListBean> clickListener = new MyClickListener<LevelOrderList.LevelOrderListBean>() {
        @Override
        public void onClick(LevelOrderList.LevelOrderListBean bean, int PositonID) {
            // Ignored when no user id is set (0). Otherwise a loading dialog stays up until
            // LevelOrderDetail() gets a reply.
            if (Util.getUserId() == 0)
                return;
            Util.showDialog(getSupportFragmentManager());
            LevelOrderDetail(bean.getSerialNo(), Publish);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_288");
        }
    };
    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        @Override
        public void onClick(TagsBean.ResultBean t, int PositonID) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_286");
            // Opens the tag's content and link in the web page, along with the serial number of
            // the row found at PositonID in list.
            startActivity(new Intent(TakeOrderActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean(t.getContent(), t.getLinkUrl())).putExtra("type", "tag").putExtra("SerialNo", list.get(PositonID).getSerialNo()));
        }
    };


    /**
     * Reloads from page 1 only when the posted value is true; a false value is only logged.
     */
    @Subscriber(tag = "RefreshList")
    private void RefreshList(boolean Refresh) {
        LogUtil.e("刷新列表" + Refresh);
        if (Refresh) {
            Refresh();
        }
    }

    @Subscriber(tag = "showMessagePush")
    private void showMessagePush(String showMessagePush) {
        GetUserSetting("");
    }

    @Subscriber(tag = "UpInHandOrders")
    public void UpInHandOrders(OrderTabsActivity.Bean bean) {
        if (bean.getType().equals("status")) {
            Status = bean.getState();
            CancelStatus = 0;
        } else {
            Status = 0;
            CancelStatus = bean.getState() ;
        }
        if (bean.getState() == 12 || bean.getState() == 13 || bean.getState() == 14) {
            if (bean.getType().equals("cancelstatus")) {
                setTabTextColor(4);
            } else {
                setTabTextColor(bean.getState() == 12 ? 1 : bean.getState() == 13 ? 2 : 3);
            }
        } else {
            setTabTextColor(4);
        }
        Refresh();
    }

    @Subscriber(tag = "Order_SearchHistory")
    private void search(String search) {
        showTab(false);
        et_search.setText(search);
        SearchStr = search;
        Refresh();
    }

    /**
     * The order the position dialog was opened for. IsRanking() sets it only when the order title
     * yields keyword matches, and Recharge() reads it when the user confirms a position.
     */
    LevelOrderList.LevelOrderListBean intentBean;
    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener = new GoodAtLocationDialog.RechargeOnclickListener() {
        // Opens the double-row page only when a target order exists and both a position and a rank
        // section are available. The GameID parameter here comes from the dialog and shadows the
        // field. showMessagePush is set afterwards so that a later showMessagePush event can run
        // the push-setting check.
        @Override
        public void Recharge(String Position, String GameID) {
            String DuanSection = getDuanSection(screenReulst);
            if (intentBean != null && !TextUtils.isEmpty(Position) && !TextUtils.isEmpty(DuanSection)) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_287");
                startActivity(new Intent(TakeOrderActivity.this, DoubleRowActivity.class)
                        .putExtra("showMessagePush", true)
                        .putExtra("DOUBLEROWBEAN", new RankingInentBean(GameID, intentBean.getSerialNo(), intentBean.getZoneServerID(), intentBean.getGame() + "-" + intentBean.getZone() + "大区",
                                Position, DuanSection, intentBean.getTitle(), 0)));
                showMessagePush = true;
            }
        }
    };

    /**
     * Sends the order's serial number to IsRanking, and only code 1 continues. The order title is
     * then matched against Util.keyWord107 into screenReulst. With at least one match, the
     * position dialog opens; with none, the flow moves on to the push-setting check. The
     * cancellable loading dialog closes on completion or error.
     */
    private void IsRanking(String SerialNo, LevelOrderList.LevelOrderListBean data, String GameID) {
        Observable.getInstance().IsRanking(SerialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                Util.showCancleDialog(getSupportFragmentManager(), true);
            }

            @Override
            public void onNext(Integer code) {
                if (code == 1) {
                    screenReulst = new Util().SimilarOrder(Util.keyWord107, data.getTitle());
                    if (screenReulst.size() > 0) {
                        intentBean=data;
                        GoodAtLocationDialog.create(mPos, GameID).setRechargeOnclickListener(questionOnclickListener).show(getSupportFragmentManager(), "");
                    } else {
                        GetUserSetting("");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissCancleLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissCancleLoading();
            }
        });
    }

    /**
     * Turns up to two matched keywords into a "first,second" pair of section numbers using
     * getDuanLocation(). With one keyword, both numbers are the same, and a keyword not found in
     * Util.keyWord107 leaves its number at 0. Example: matches at indexes 3 and 8 give "1,3", and
     * a single match at index 15 gives "6,6".
     */
    private String getDuanSection(List<String> list) {
        int Location1 = 0;
        int Location2 = 0;
        for (int i = 0; i < Util.keyWord107.length; i++) {
            String contrast = Util.keyWord107[i];
            if (list.size() == 2 && list.get(1).equals(contrast)) {
                Location2 = getDuanLocation(i);
            }
            if (list.get(0).equals(contrast)) {
                Location1 = getDuanLocation(i);
                if (list.size() == 1) {
                    Location2 = Location1;
                }
            }
        }
        return Location1 + "," + Location2;
    }

    /**
     * Groups keyword indexes into sections 0 to 6. Index 17 falls in section 5 with 13 and 14,
     * while 15 and 16 form section 6. Any index not listed maps to 0.
     */
    private int getDuanLocation(int i) {
        switch (i) {
            case 0:
            case 1:
            case 2:
                return 0;
            case 3:
            case 4:
                return 1;
            case 5:
            case 6:
                return 2;
            case 7:
            case 8:
            case 9:
                return 3;
            case 10:
            case 11:
            case 12:
                return 4;
            case 13:
            case 14:
            case 17:
                return 5;
            case 15:
            case 16:
                return 6;

        }
        return 0;
    }

    /**
     * Resets the highlight to tab 0 and restores all four default labels, including "全部游戏" on tv1.
     */
    private void setTabText() {
        setTabTextColor(0);
        tv1.setText(LEFT_SCREENLABLE_LIST[0]);
        tv2.setText(LEFT_SCREENLABLE_LIST[1]);
        tv3.setText(LEFT_SCREENLABLE_LIST[2]);
        tv4.setText(LEFT_SCREENLABLE_LIST[3]);
    }

    /**
     * Keeps a single highlighted tab. current remembers the previous one, which gets back its
     * normal color (or the unselected icon, for 4) before the new one is lit. The game drop-down
     * is hidden too, so any filter change made through this method also closes it.
     */
    private void setTabTextColor(int position) {
        hideScreenList();
        switch (current) {
            case 0:
                tv1.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
            case 1:
                tv2.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
            case 2:
                tv3.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
            case 3:
                tv4.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
            case 4:
                iv_add.setImageResource(R.mipmap.icon_screen_add_unselect);
                break;
        }
        current = position;
        switch (position) {
            case 0:
                tv1.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_blue));
                break;
            case 1:
                tv2.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_blue));
                break;
            case 2:
                tv3.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_blue));
                break;
            case 3:
                tv4.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_blue));
                break;
            case 4:
                iv_add.setImageResource(R.mipmap.icon_screen_add_select);
                break;
        }
    }


    /**
     * When scrolling settles, shows the back-to-top button if the first visible adapter position
     * is beyond 1 (positions include the ad header), and hides it otherwise.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int lastItemPosition = linearManager.findLastVisibleItemPosition();
                int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                toTop.setVisibility(firstItemPosition > 1 ? View.VISIBLE : View.GONE);
            }
        }
    };

    /**
     * Fetches one page with xUtils. onSuccess only keeps the body; parsing happens in onFinished,
     * after the loading dialog is dismissed, and is skipped when hasError is set. overdays is the
     * phase this request was made for, so each reply is handled under its own phase even if
     * OverDays has changed since.
     */
    private void GetLevelOrderMyList(int pageIndex, int pageSize, int publish, int status, int cancelstatus, int gameid, final String overdays, final String searchstr) {
        Http.GetLevelOrderMyList(pageIndex + "", pageSize + "", publish + "", status + "", cancelstatus + "", gameid + "",
                overdays, searchstr, new Callback.CommonCallback<String>() {
                    private String result;
                    private boolean hasError = false;

                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            this.result = s;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        hasError = true;
                        Util.dismissLoading();
                        mHandler.sendEmptyMessage(4);
                        if (throwable instanceof HttpException) {//网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (throwable instanceof SocketTimeoutException) {//超时错误
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                        mHandler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (!hasError && result != null) {
                            try {

                                JSONObject object = new JSONObject(result);
                                // A non-null Result field marks an error reply. Logout and
                                // expired-session codes redirect to login, and the list is left
                                // unchanged either way.
                                if (!object.isNull("Result")) {
                                    if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                        Util.ToLogin(TakeOrderActivity.this, object.getInt("Result"));
                                    }
                                    return;
                                }
//                            通过记录判断是否还有更多记录
                                if (overdays.equals(OrderUnfinished)) {
                                    UnfinishedCount = object.getInt("RecordCount");
                                    RecordCount = UnfinishedCount;
                                    // With no unfinished orders at all, the handler goes straight
                                    // to completed page 1, and nothing new is shown until that
                                    // reply arrives.
                                    if (RecordCount == 0) {
                                        PageIndex = 1;
                                        OverDays = OrderComplete;
                                        getOrderList();
                                    } else if (RecordCount <= PageSize * PageIndex) {
                                        LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                                        AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderUnfinished));
                                        PageIndex = 1;
                                        OverDays = OrderComplete;
                                        adapter.notifyDataSetChanged();
                                        getOrderList();
                                    } else if (RecordCount > PageSize * PageIndex) {
                                        LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                                        AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderUnfinished));
                                        clearList();
                                        if (AlternateList != null && AlternateList.size() > 0) {
                                            list.addAll(AlternateList);
                                            getListHint(AlternateList);
                                            AlternateList.clear();
                                        }
                                        if (PageIndex == 1) {
                                            adapter.setLists(list, state);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                        mHandler.sendEmptyMessage(4);
                                    }
                                } else {
                                    CompleteCount = object.getInt("RecordCount");
                                    // In the completed phase PageIndex restarted at 1, so the
                                    // total is the completed count alone. Example: 25 unfinished
                                    // and 30 completed give RecordCount 30, so load-more keeps
                                    // going while PageIndex * 20 < 30.
                                    RecordCount = CompleteCount;
                                    // Both phases are empty, so the list is emptied here directly;
                                    // clearList() is not reached on this path.
                                    if (UnfinishedCount + CompleteCount == 0) {
                                        list.clear();
                                        cmtEntities.clear();
                                        adapter.notifyDataSetChanged();
                                        mHandler.sendEmptyMessage(4);
                                    } else {
                                        LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                                        AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderComplete));
                                        clearList();
                                        if (AlternateList != null && AlternateList.size() > 0) {
                                            list.addAll(AlternateList);
                                            getListHint(AlternateList);
                                            AlternateList.clear();
                                        }
                                        if (PageIndex == 1) {
                                            adapter.setLists(list, state);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                        mHandler.sendEmptyMessage(4);
                                    }
                                }
                            } catch (JSONException jsonE) {
                                jsonE.printStackTrace();
                                LogUtil.e("json:" + jsonE.toString());
                                mHandler.sendEmptyMessage(4);
                            }
                        }
                    }
                });

    }


    /**
     * Fires one cancel-comment request per row. The replies arrive independently, in no fixed
     * order.
     */
    private void getListHint(List<LevelOrderList.LevelOrderListBean> levelOrderList) {
        for (LevelOrderList.LevelOrderListBean resultBean : levelOrderList) {
            LevelOrderMyListCmt(resultBean.getSerialNo());
        }
    }

    /**
     * Tags each row with the phase it came from and returns the same list instance.
     */
    private List<LevelOrderList.LevelOrderListBean> setListOverdays(List<LevelOrderList.LevelOrderListBean> list, String overDays) {
        for (LevelOrderList.LevelOrderListBean bean : list) {
            bean.setOverdays(overDays);
        }
        return list;
    }

    /**
     * Loads one order's details and opens MyOrderDetailAc with request code 1, marked as a taken
     * order ("jie") with path 2. The loading dialog shown by the row click is dismissed on reply
     * or error, and an error reply with a logout code redirects to login.
     */
    private void LevelOrderDetail(String SerialNo, int IsPublish) {
        Observable.getInstance().LevelOrderDetail(SerialNo, IsPublish).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                try {
                    Util.dismissLoading();
                    JSONObject object = new JSONObject(result);
                    //判断是否出现异常
                    if (!object.isNull("Result")) {
                        Util.dismissLoading();
                        if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(TakeOrderActivity.this, object.getInt("Result"));
                        }
                        return;
                    }
                    OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                    Intent intent = new Intent();
                    intent.setClass(TakeOrderActivity.this, MyOrderDetailAc.class);
                    intent.putExtra("bean", orderDeatilsBean);
                    intent.putExtra("type", "jie");
                    intent.putExtra("IsPublish", Publish);
                    intent.putExtra("path", 2);
                    startActivityForResult(intent, 1);
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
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
     * Requests the ads for slot Position, sending the user id, the channel saved under
     * Constants.UMENG_CHANNEL (default "moren"), a fixed version string and a seconds timestamp.
     * PostHttp() handles the reply.
     */
    private void GetOrderListAdvertising(int Position) {
        String uri = "share/GetOrderListAdvertising";
        String[] keys = {"Position", "UserID", "Platform", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Position+"") ;
        values.add(Util.getUserId()+"") ;
        values.add("" + SPHelper.getFixedString(TakeOrderActivity.this, Constants.UMENG_CHANNEL, "moren"));
        values.add("2.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(uri, keys, values);
    }

    /**
     * Asks for the order's list comment with Publish fixed to "0". The serial number is also
     * passed to GetDGHttp() so the reply can be tied back to its row.
     */
    private void LevelOrderMyListCmt(String SerialNo) {
        String[] keys = {"ODSerialNo", "Publish"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add("0");
        GetDGHttp(SerialNo, Constants.Action_LevelOrderMyListCmt, keys, values);
    }

    public void GetDGHttp(String ODSerialNo, String action, String[] keys, List<String> values) {
        io.reactivex.Observable<String> stringObservable = Observable.getInstance().GetHttpDG(action, keys, values);
        stringObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        CmtEntity cmtEntity = GsonTools.changeGsonToBean(result, CmtEntity.class);
                        // Only replies that carry a cancel comment are kept, and the whole list is
                        // handed to the adapter again after each addition.
                        if (!TextUtils.isEmpty(cmtEntity.getCancelCmt())) {
                            cmtEntity.setODSerialNo(ODSerialNo);
                            cmtEntities.add(cmtEntity);
                            adapter.setCmtList(cmtEntities);
                        }
                    }

                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    public void onComplete() {
                    }
                });
    }

    /**
     * Fills the ad strip when ReturnCode is 1 and the result is non-empty. The adapter's item type
     * is 1 for one ad, 2 for two ads and 3 for three or more. Errors and other replies leave the
     * strip as it was.
     */
    public void PostHttp(String uri, String[] keys, List<String> values) {
        io.reactivex.Observable<String> httpObservable = Observable.getInstance().PostJsonHttp(uri, keys, values);
        httpObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                        if (s != null && !TextUtils.isEmpty(s)) {
                            OrderAdvList orderAdvList = GsonTools.changeGsonToBean(s, OrderAdvList.class);
                            if (orderAdvList.getReturnCode() == 1 && !orderAdvList.getResult().isEmpty() &&
                                    orderAdvList.getResult().size() > 0) {
                                List<OrderAdvList.ResultBean> advlist = orderAdvList.getResult();

                                advAdapter.setItemType(advlist.size() == 1 ? 1 : advlist.size() == 2 ? 2 : 3);
                                advAdapter.setLists(advlist, null);
                                advAdapter.notifyDataSetChanged();
                            }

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

    //活动标签分类
    private void ActivityTag() {
        String domainName = "ActivityTag";
        String uri = "activity/" + domainName;
        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, uri, keys, values);
    }

    /**
     * Only type 2 is handled: a successful tags reply becomes the adapter's tag list. Other types
     * and failed replies change nothing.
     */
    public void GetHttp(int type, String uri, String[] keys, List<String> values) {
        io.reactivex.Observable<String> httpObservable = Observable.getInstance().GetHttp(uri, keys, values);
        httpObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            //标签
                            if (type == 2) {
                                TagsBean tagsBean = GsonTools.changeGsonToBean(s, TagsBean.class);
                                if (tagsBean.getReturnCode() == 1 && tagsBean.getResult() != null && tagsBean.getResult().size() > 0) {
                                    adapter.setTagList(tagsBean.getResult());
                                }
                            }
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

    /**
     * Removing pending handler messages keeps a queued message 4 from running setEmpty() on a
     * destroyed page. The IM presenter is released as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (imLoginPresenter != null) {
            imLoginPresenter.onDestroy();
        }
    }

    /**
     * Reports an ad click to the Constants.HTTP_usdt host with Type "7" and AppId "21". IsLogin is
     * "1" only when a user id is set, and the reply is only logged.
     */
    public void AddStatistics(String AdvertisingId) {
        String uri = "Advertising/AdvertisingClick";
        String[] keys = {"AdvertisingId", "Type", "IsLogin","AppId"};
        List<String> values = new ArrayList<>();
        values.add(AdvertisingId);
        values.add("7") ;
        values.add(Util.getUserId() == 0 ? "0" : "1");
        values.add("21");
        io.reactivex.Observable<String> httpObservable = Observable.getInstance().GetHttp(Constants.HTTP_usdt, uri, keys, values);
        httpObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("广告统计:"+s);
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
     * IimLoginView callback for a failed IM login. It closes the loading dialog opened in
     * DistinguishIntent() and shows the message.
     */
    @Override
    public void error(String msg, int message) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    /**
     * IimLoginView callback for a successful IM login. msg is passed as the room id to
     * openRoomActivity.
     */
    @Override
    public void success(String msg, int message) {
        Util.dismissLoading();
        ImRoomUtils.openRoomActivity(TakeOrderActivity.this, msg, 4);

    }

    /**
     * Lets the presenter bind its requests to this activity's DESTROY event, the same binding the
     * requests in this class use.
     */
    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
