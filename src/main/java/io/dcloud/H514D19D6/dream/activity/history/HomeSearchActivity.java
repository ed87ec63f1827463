/*
 * Drives a search screen that lists orders for one game, pages through them and narrows them by
 * keyword, area, sort, channel tag and a separate filter screen. The SearchBean passed in the
 * launching Intent sets the game, keyword and history key; getIntentData finishes the activity
 * when it is absent. Most filter and paging values live in static fields, and every path (search
 * box, history chips, pickers, sort options, tags, filter-screen events, pull-to-refresh and
 * load-more) ends in LevelOrderList, which sends them all to the order-list request. The response
 * either replaces the list on page 1 or appends to it, and MyHandler message 1001 ends refreshing
 * and chooses the footer text. Zone data from getObservable arrives in onDataComplete and builds
 * the area pickers, while GetHttp requests set the unit-price sort row and the row tags.
 */
package io.dcloud.H514D19D6.dream.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseLoadDataActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.ScreenActivity;
import io.dcloud.H514D19D6.dream.activity.history.entity.HotSearchWord;
import io.dcloud.H514D19D6.dream.activity.history.entity.SearchHistory;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.dream.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.dream.adapter.LableScreenItemAdapter;
import io.dcloud.H514D19D6.dream.adapter.MobileGamesAreaAdapter;
import io.dcloud.H514D19D6.dream.adapter.ScreenAreaLeftAdapter;
import io.dcloud.H514D19D6.dream.adapter.ScreenAreaRightAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.entity.ScreenResultEntity;
import io.dcloud.H514D19D6.dream.entity.SearchBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.TagsBean;
import io.dcloud.H514D19D6.dream.entity.UserAcceptLevelBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.entity.ZoneData;
import io.dcloud.H514D19D6.dream.fragment.entity.UserGrade;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.listener.OpenDrawerListener;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.LineWrapLayout;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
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

/**
 * 首页搜索
 */

@ContentView(R.layout.activity_home_search)
public class HomeSearchActivity extends BaseLoadDataActivity<ZoneData>  implements BGARefreshLayout.BGARefreshLayoutDelegate, TextWatcher {

    private OpenDrawerListener mOnClick;

    /**
     * These paging and filter values are static, so they outlive the activity and are shared with
     * any other instance. initView clears most of them through ResetAllParam, and RestTabText
     * restores Area, Sort and Screen once zone data arrives. IsPub is reset in neither place and
     * keeps its last value.
     */
    private static int PageIndex;
    private static int PageSize;
    /**
     * Text of the area tab (tv2): 全部, 安卓 or 苹果 for a platform, or the name of the chosen zone or
     * server.
     */
    public static String Area = "全部";
    private static int ServerID;
    /**
     * Text of the filter tab (tv4). It becomes 已筛选 when a filter-screen result sets conditions,
     * and setTabText(4) can put it back to 筛选.
     */
    public static String Screen = "筛选";
    public static String Sort = "排序";
    /**
     * Channel code sent as IsPub. 1 is the default, 7 is toggled by the 优选订单 tag and 6 by the 陪练订单
     * tag, and the values 2, 3 and 4 select footer messages in setTv_empty.
     */
    private static int IsPub = 1;
    private static int PubCancel = 0;
    private static int SettleHour = 0;
    /**
     * ZoneID and ServerID are 0 when all zones or all servers are meant. The area pickers set them
     * from the selected rows.
     */
    private static int ZoneID;

    /**
     * Platform column choice for game type 12: 0 for all, 1 for the Android zone list, 2 for the
     * Apple list. It is sent with each request and picks the Area label in RestTabText.
     */
    private static int PGType = 0;

    /**
     * Keyword shared by the search box, the history chips, the filter screen and every request.
     * afterTextChanged keeps it in step with the box while typing.
     */
    public static String SearchStr = "";
    /**
     * Server sort key such as Price_ASC, set by the sort options in mainOnlick. It is empty for
     * the default order.
     */
    public static String Sort_Str = "";
    public static String Price_Str = "";


    private Util util;

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.recycleview_start)
    RecyclerView recycleviewStart;
    @ViewInject(R.id.recycleview_left)
    RecyclerView recycleViewLeft;
    @ViewInject(R.id.recycleview_right)
    RecyclerView recyclerViewRight;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.ll_area)
    LinearLayout ll_area;
    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;
    @ViewInject(R.id.ll_result)
    LinearLayout ll_result;
    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;

    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @ViewInject(R.id.linewraplayout)
    LineWrapLayout linewraplayout;
    @ViewInject(R.id.hot_linewraplayout)
    LineWrapLayout hot_linewraplayout;

    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.tv4)
    TextView tv4;

    private TextView tv_empty;

    @ViewInject(R.id.tv_Price_Desc)
    TextView tv_Price_Desc;

    @ViewInject(R.id.rl_Price_Desc)
    RelativeLayout rl_Price_Desc;

    @ViewInject(R.id.tv_hint)
    TextView tv_hint;

    // 排序
    @ViewInject(R.id.tv_moren)
    TextView tv_moren;

    @ViewInject(R.id.tv_price_drop)
    TextView tv_price_drop;

    @ViewInject(R.id.tv_price_rise)
    TextView tv_price_rise;

    @ViewInject(R.id.tv_deposit_rise)
    TextView tv_deposit_rise;

    @ViewInject(R.id.tv_interventional_rise)
    TextView tv_interventional_rise;

    @ViewInject(R.id.tv_check_drop)
    TextView tv_check_drop;

    @ViewInject(R.id.tv_time_drop)
    TextView tv_time_drop;


    private ScreenAreaLeftAdapter leftAdapter;
    private ScreenAreaRightAdapter rightAdapter;
    private MobileGamesAreaAdapter startAdapter;
    private LinearLayoutManager topLayoutManager;
    private State leftState, rightState, startState;

    private View centerHead;
    private View leftHead, rightHead;
    private View bottom;
    private TextView leftHeadTxt, rightHeadTxt;

    /**
     * RecordCount is the total reported by the last order response. Paging compares it with
     * PageIndex * PageSize.
     */
    private int OnlineCount = 0, RecordCount = 0;

    private HomeListAdapter adapter;
    private boolean QS_SWITCH = false;
    /**
     * Factor applied to OnlineCount in the refresh-header text. For example, 100 online gives
     * (int)(100 * 1.8) = 180 shown.
     */
    private double OnlineRate = 1.8;
    /**
     * Orders now displayed. A page-1 response rebinds it to the response list, and later pages are
     * appended to it.
     */
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();

    private BGANormalRefreshViewHolder refreshViewHolder;
    private boolean isLoadMore = false;
    /**
     * Positions of orders the user has opened. processLogic hands this list to state so the
     * adapter can mark those rows, and each refresh clears it.
     */
    private List<Integer> postions = new ArrayList<>();

    /**
     * emptyPdpx is 15dp of footer padding. padingTop is a quarter of the screen height and pushes
     * the channel messages down into the empty list area.
     */
    private int emptyPdpx = 0;
    private int padingTop = 0;

    /**
     * Receives message 1001 from several request paths to update the footer and end the pull-down
     * refresh.
     */
    private Handler mHandler = new MyHandler();

    /**
     * View id of the highlighted sort option, so that setSortCheck can restore its old color
     * before marking the new one.
     */
    int SortCheck = R.id.tv_moren;
    private State state = new State();
    /**
     * True only while initView runs, so the RefreshList calls made there skip the order request.
     * It is cleared just before the preset keyword is searched.
     */
    private boolean isFirst = true;
    private int RecordIsPub = -1;

    ZoneData zoneData;

    @ViewInject(R.id.iv_2)
    ImageView iv_2;
    @ViewInject(R.id.iv3)
    ImageView iv_3;
    @ViewInject(R.id.iv5)
    ImageView iv5;

    @ViewInject(R.id.screen_recycleview)
    private RecyclerView labelRcview;
    private LableScreenItemAdapter lableScreenItemAdapter1;
    /**
     * Its pos is the index in tabScreenList of the selected tag, or -1 when none is selected.
     */
    private State lableState;


    private SearchBean searchBean;
    /**
     * Key under which search history is stored and read in the local database. It is replaced by
     * the SearchBean's value.
     */
    private String searchType = "Home_SearchHistory";

    /**
     * 1 when the FilterSwitch preference is on. Combined with IsPub 7 and a user who fails
     * judgeSeniorLevel, it makes RefreshList show a notice instead of loading.
     */
    private int FilterType;
    /**
     * Set in getIntentData for six GameIDs. It decides whether the 优选订单 tag appears.
     */
    private boolean HIGHQUALITY = false;
    /**
     * 1 while the 全胜订单 tag is selected, otherwise 0. It is sent as a string with each order
     * request.
     */
    private int OrderType = 0;

    private String GameID = "107";
    /**
     * "1" while the 我关注的 tag is selected and "-1" otherwise. Every tag click starts by setting it
     * back to "-1".
     */
    private String Follow = "-1";
    private List<Integer> BeoverdueS = new ArrayList<>();


    /**
     * Optional level and score conditions from the filter screen. Each is empty when the filter
     * screen sends "-1".
     */
    private String score1 = "", score2 = "";

    private String levelType = "";
    @ViewInject(R.id.ll_more_his)
    LinearLayout ll_more_his;
    @ViewInject(R.id.iv_arrow)
    ImageView iv_arrow;

    /**
     * Whether the history chips are expanded: 20 chips show when open, 10 when collapsed.
     */
    private boolean open = false;
    @ViewInject(R.id.iv_hot)
    ImageView iv_hot;
    @ViewInject(R.id.rl_hot_histroy)
    RelativeLayout rl_hot_histroy;

    /**
     * Whether the hot-word chips are visible. The ll_hot_search_clear click toggles it.
     */
    private boolean showHot = true;
    private int parentWidth = 1000;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets the @Subscriber methods below receive filter-screen results. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        tv1.setVisibility(View.GONE);
        // The reset must come before getIntentData. ResetAllParam empties SearchStr, and
        // getIntentData then copies the keyword from the bean.
        ResetAllParam();
        getIntentData();
        // This creates the order adapter and refresh header that the RefreshList call below
        // already uses.
        initHomeParameters();
        // Read here because setLabeScreentBtn, at the end of this method, decides whether to offer
        // 全胜订单 from it.
        QS_SWITCH = SPHelper.getFixedBoolean(this, Constants.QS_SWITCH, false);
        FilterType = SPHelper.getDefaultBoolean(this, "FilterSwitch", false) ? 1 : 0;
        util = new Util();
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;

        // The keyboard opens only when the screen arrives without a keyword to search.
        if(TextUtils.isEmpty(SearchStr)) {
            new Util().showKeyBoard(this, et_search);
        }
        // With isFirst still true, this call only updates the tab labels and, for a logged-in
        // user, requests the user level. No orders are fetched yet.
        RefreshList();
        ActivityTag();
        // Builds the history chips now; it also saves the preset keyword, if any, to history.
        addHisotry();
        et_search.addTextChangedListener(this);
        // Focus switches the panels: while the box has focus the history panel shows, and losing
        // focus brings back the results and closes the keyboard.
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    ll_result.setVisibility(View.VISIBLE);
                    ll_history.setVisibility(View.GONE);
                    Util.closeKeyBoard(HomeSearchActivity.this, et_search);
                }else {
                    ll_result.setVisibility(View.GONE);
                    ll_history.setVisibility(View.VISIBLE);
                }

            }
        });

        et_search.setOnEditorActionListener(mEditorActionListener);
        // Cleared here so that later RefreshList calls do send order requests.
        isFirst = false;
        // A preset keyword fills the box (which also updates SearchStr), then searches page 1
        // directly.
        if(!TextUtils.isEmpty(SearchStr)) {
            et_search.setText(SearchStr);
            et_search.requestFocus();
            search();
        }
        // The tag row is built last, once GameID, HIGHQUALITY and QS_SWITCH are all known.
        setLabeScreentBtn();
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The delete button shows only when the box has text. SearchStr follows the trimmed text
        // on each edit, so a refresh from the pickers uses what is typed even before it is
        // submitted.
        int len = et_search.getText().length();
        ll_delete.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
        SearchStr = et_search.getText().toString().trim();
    }


    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        adapter.setPayClick(clickListener);
        adapter.setTagClick(tagClickListener);
    }

    /**
     * Copies the keyword, history key and game from the Intent's SearchBean. Without a bean the
     * activity is finished.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            searchBean = (SearchBean) getIntent().getSerializableExtra("SEARCHBEAN");
        }
        if (searchBean != null) {
            SearchStr = searchBean.SearchStr;
            searchType = searchBean.searchType;
            GameID = searchBean.GameID;
            // For example, GameID "121" gives HIGHQUALITY true, while "156" gives false.
            HIGHQUALITY = GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("121") || GameID.equals("136") || GameID.equals("138");

        } else {
            finish();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Builds the list footer, whose tv_empty shows the end-of-list and empty-channel messages.
        // state receives the postions list used to mark opened orders.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        adapter.addfooter(view);
        state.setPostionS(postions);
        tv_empty.setOnClickListener(multiClickListener);
    }

    private OnMultiClickListener multiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            // A tap on the plain end-of-list text does nothing. A tap on one of the channel
            // messages switches back to IsPub 1 with the 筛选 label and reloads.
            if (tv_empty.getText().toString().equals("没有更多订单")) {
                return;
            }
            IsPub = 1;
            Screen = "筛选";
            RefreshList();
        }
    };

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Fires for the keyboard's send action or an Enter key event. Returning true consumes
            // the action; anything else is left to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                SearchStr = et_search.getText().toString();
                search();
                return true;
            }
            return false;
        }
    };

    /**
     * Picks the empty-list message from IsPub. Without a zone bean, or when IsPub is 1, it shows
     * 没有更多订单, and other IsPub values with no case leave the text unchanged.
     */
    private void setTv_empty(ZoneData zoneData) {
        GameZoneServerListBean bean = zoneData.getGameZoneServerListBean();

        if (bean==null){
            tv_empty.setText("没有更多订单");
            tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            return;
        }

        switch (IsPub) {
            case 1:
                tv_empty.setText("没有更多订单");
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
                break;
            case 3:
            case 4:
                // Game 100 gets the sold-out wording; every other game gets the not-open wording.
                if (searchBean.GameID.equals("100")) {
                    tv_empty.setText(bean.getGameName() + "优选订单已经被抢光啦\n更多订单请进入公共频道");
                } else {
                    tv_empty.setText(bean.getGameName() + "暂未开放优选频道\n更多订单请进入公共频道");
                }
                // The span starts where the four-character phrase 公共频道 begins and covers four
                // characters. Both messages contain the phrase, so start is never -1.
                String str = tv_empty.getText().toString();
                int start = str.indexOf("公共频道");
                Util.setTextColor(tv_empty, start, start + 4, "#72A5FF");
                // The large top padding centers these messages in an empty list, unlike the 15dp
                // padding of the plain message.
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
                break;
            case 2:
                tv_empty.setText(bean.getGameName() + "无发单者指定您接手订单\n更多订单请进入公共频道");
                String str2 = tv_empty.getText().toString();
                int start2 = str2.indexOf("公共频道");
                Util.setTextColor(tv_empty, start2, start2 + 4, "#72A5FF");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
                break;
        }
    }

    /**
     * Sets up the pull-to-refresh header, the order adapter and the vertical list. The load-more
     * view is kept hidden, so paging relies on onBGARefreshLayoutBeginLoadingMore.
     */
    private void initHomeParameters() {
        bottom = View.inflate(this, R.layout.layout_recyclerview_load_more, null);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        adapter = new HomeListAdapter(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Highlights the default sort option. Because adapter now exists, setSortCheck also turns
        // unit-price display off.
        setSortCheck(R.id.tv_moren);

    }

    /**
     * Builds the two-column area picker: zones on the left and the chosen zone's servers on the
     * right. Each column has a header row meaning "all". The click listeners capture this zoneData
     * and write ZoneID, ServerID and Area before reloading.
     */
    private void inintAreaAdapter(ZoneData zoneData) {
        // Positions are kept as strings, and "-1" means no row is selected.
        rightState = new State("-1");
        leftHead = View.inflate(this, R.layout.item_screen_type4, null);
        rightHead = View.inflate(this, R.layout.item_screen_type4, null);
        leftHeadTxt = (TextView) leftHead.findViewById(R.id.tv_name);
        rightHeadTxt = (TextView) rightHead.findViewById(R.id.tv_name);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, Util.dip2px(this, 37.5f));
        leftHead.setLayoutParams(params);
        rightHead.setLayoutParams(params);
        RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Both header labels are indented 40dp.
        rightHeadTxt.setPadding(Util.dip2px(this, 40), 0, 0, 0);
        leftHeadTxt.setPadding(Util.dip2px(this, 40), 0, 0, 0);
        rightHeadTxt.setLayoutParams(txtParams);
        leftHeadTxt.setLayoutParams(params);
        topLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleViewLeft.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewRight.setLayoutManager(topLayoutManager);
        leftAdapter = new ScreenAreaLeftAdapter(false);
        recycleViewLeft.setAdapter(leftAdapter);
        rightAdapter = new ScreenAreaRightAdapter();
        recyclerViewRight.setAdapter(rightAdapter);
        leftAdapter.addHeader(leftHead);
        rightAdapter.addHeader(rightHead);
        // Both headers stay hidden until initAreaParameters or a click decides which columns
        // apply.
        rightHead.setVisibility(View.GONE);
        leftHead.setVisibility(View.GONE);

        leftHeadTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
        rightHeadTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
        // The left header selects every zone of the current platform. leftHeadCheck clears the
        // zone and server selection, ZoneID and ServerID go to 0, and Area becomes 全部, 安卓 or 苹果
        // according to PGType.
        leftHead.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftHeadCheck(zoneData);
                hideMarquee();
                int num = IsPub;
                selecAllArea();
                IsPub = num;
                ServerID = 0;
                ZoneID = 0;
                Area = PGType == 0 ? "全部" : PGType == 1 ? "安卓" : "苹果";
                RefreshList();
            }
        });

        rightHead.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right header selects every server of the chosen zone. selecAllArea zeroes
                // ServerID, and ZoneID and Area are then taken from the zone at leftState's index.
                rightState.setPostion("-1");
                rightHeadTxt.setTextColor(ContextCompat.getColor(HomeSearchActivity.this, R.color.text_color_blue));
                rightAdapter.notifyDataSetChanged();
                hideMarquee();
                selecAllArea();
                // For game type 12, startState "1" reads the Android zone list and "2" the Apple
                // list. The index stored in leftState points into that list.
                if (zoneData.getGameType() == 12) {
                    if (startState.getPostion().equals("1")) {
                        ZoneID = zoneData.getAndroidAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                        Area = zoneData.getAndroidAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneName();
                    } else if (startState.getPostion().equals("2")) {
                        ZoneID = zoneData.getAppleAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                        Area = zoneData.getAppleAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneName();
                    }
                } else {
                    ZoneID = zoneData.getAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    Area = zoneData.getAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneName();
                }
                RefreshList();
            }
        });

        leftAdapter.setOnClick(new MyClickListener<GameZoneServerListBean.ZoneListBean>() {
            @Override
            public void onClick(GameZoneServerListBean.ZoneListBean zoneListBean, int postion) {
                // 全部, the first zone (it has no servers), picks every zone as the left head does
                if (postion == 0) {
                    leftHead.findViewById(R.id.tv_name).performClick();
                    return;
                }
                // A zone was chosen. The left header loses its highlight, and the server column
                // and its header are shown.
                leftHeadTxt.setTextColor(ContextCompat.getColor(HomeSearchActivity.this, R.color.text_color_content));
                if (!rightHead.isShown()) {
                    rightHead.setVisibility(View.VISIBLE);
                }
                if (!recyclerViewRight.isShown()) {
                    recyclerViewRight.setVisibility(View.VISIBLE);
                }
                // Picking a zone also clears any earlier server choice.
                leftState.setPostion(String.valueOf(postion));
                rightState.setPostion("-1");
                leftAdapter.notifyDataSetChanged();
                // The shared right-hand list is emptied and refilled with this zone's servers,
                // then handed to the adapter with the reset selection.
                zoneData.getRightList().clear();

                zoneData.getRightList().addAll(zoneListBean.getServerList());

                rightAdapter.setLists(zoneData.getRightList(), rightState);
                recyclerViewRight.smoothScrollToPosition(0);
            }
        });

        // A server click keeps the zone from leftState and sets ServerID and Area from the server
        // row.
        rightAdapter.setOnClick(new MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean>() {
            @Override
            public void onClick(GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean, int postion) {
                rightHeadTxt.setTextColor(ContextCompat.getColor(HomeSearchActivity.this, R.color.text_color_content));
                rightState.setPostion(String.valueOf(postion));
                rightAdapter.notifyDataSetChanged();
                hideMarquee();
                // For game type 12, ZoneID comes from the platform list chosen in the start
                // column, and it is 0 when neither "1" nor "2" is selected there.
                if (zoneData.getGameType() == 12) {
                    if (startState.getPostion().equals("1")) {
                        ZoneID = zoneData.getAndroidAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    } else if (startState.getPostion().equals("2")) {
                        ZoneID = zoneData.getAppleAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    } else {
                        ZoneID = 0;
                    }
                } else {
                    // With no zone selected ("-1"), ZoneID is sent as 0.
                    ZoneID = leftState.getPostion().equals("-1") ? 0 : zoneData.getAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                }
                ServerID = serverListBean.getServerID();
                Area = serverListBean.getServerName();
                RefreshList();
            }
        });
    }

    /**
     * Creates the zone and server adapters once, then fills the columns for the game type. Type 12
     * adds a platform column in front; other types go straight to the zone list. Tab labels and
     * sort are reset at the end.
     */
    private void initAreaParameters(ZoneData zoneData) {
        if (leftAdapter == null || rightAdapter == null) {
            inintAreaAdapter(zoneData);
        }
        if (zoneData.getGameType() == 12) {
            recycleviewStart.setVisibility(View.VISIBLE);
            if (startAdapter == null) {
                recycleviewStart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                startAdapter = new MobileGamesAreaAdapter(false);
                recycleviewStart.setAdapter(startAdapter);
                // startState tracks the platform row, with "-1" meaning none. The listener is
                // attached only on the first load.
                startState = new State("-1");
                startAdapter.setLists(zoneData.getMobileGamesArea(), startState);
                startAdapter.setOnClick(new MyClickListener<String>() {
                    @Override
                    public void onClick(String s, int postion) {
                        startState.setPostion(String.valueOf(postion));
                        leftState= new State("-1");
                        // Platform position 0 means all platforms. It hides the zone column,
                        // clears the servers, zeroes ZoneID, ServerID and PGType, and reloads.
                        if (postion == 0) {
                            zoneData.getRightList().clear();
                            rightAdapter.notifyDataSetChanged();
                            rightHead.setVisibility(View.GONE);
                            leftHead.setVisibility(View.INVISIBLE);
                            recycleViewLeft.setVisibility(View.INVISIBLE);
                            hideMarquee();
                            int num = IsPub;
                            selecAllArea();
                            IsPub = num;
                            ServerID = 0;
                            ZoneID = 0;
                            PGType = 0;
                            RefreshList();
                        } else {
                            // Choosing a platform only fills the zone column with that platform's
                            // zones and a fresh selection. No request is sent until a zone header
                            // or server is picked.
                            PGType = postion;
                            zoneData.getRightList().clear();
                            rightAdapter.notifyDataSetChanged();
                            rightHead.setVisibility(View.GONE);
                            if (!leftHead.isShown()) {
                                leftHead.setVisibility(View.VISIBLE);
                            }
                            if (!recycleViewLeft.isShown()) {
                                recycleViewLeft.setVisibility(View.VISIBLE);
                            }
                            List<GameZoneServerListBean.ZoneListBean> list = postion == 1 ? zoneData.getAndroidAreaBoxList() : zoneData.getAppleAreaBoxList();
                            leftAdapter.setLists(list, leftState=new State<>("-1"));
                        }

                        startAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // On later loads the platform selection is reset and the zone column hidden again,
                // so the user starts from the platform column.
                rightHead.setVisibility(View.GONE);
                leftHead.setVisibility(View.INVISIBLE);
                recycleViewLeft.setVisibility(View.INVISIBLE);
                startAdapter.setLists(zoneData.getMobileGamesArea(), startState = new State("-1"));
            }
        } else {
            // Other game types have no platform column. The zone list is shown directly with its
            // "all" header.
            recycleviewStart.setVisibility(View.GONE);
            rightHead.setVisibility(View.GONE);
            leftHead.setVisibility(View.VISIBLE);
            leftAdapter.setLists(zoneData.getAreaBoxList(), leftState = new State("-1"));
        }
        // Resets the tab labels and the sort highlight to match the newly loaded area data.
        RestTabText();
    }


    /**
     * Clears keyword, paging, area, sort, filter-screen and tier values. PageSize is 20, so
     * requests fetch 20 orders per page.
     */
    public void ResetAllParam() {
        PGType = 0;
        ZoneID = 0;
        ServerID = 0;
        SearchStr = "";
        Sort_Str = "";
        PageIndex = 1;
        PageSize = 20;
        Price_Str = "";
        PubCancel = 0;
        SettleHour = 0;
        screen="-1";
        ETier="";
        STier="";
        score1="";
        score2="";
    }

    /**
     * Area uses the same mapping as the left header: PGType 0 gives 全部, 1 gives 安卓, anything else
     * gives 苹果.
     */
    public void RestTabText() {
        Sort = "排序";
        Area = PGType == 0 ? "全部" : PGType == 1 ? "安卓" : "苹果";
        Screen = "筛选";
        setTabText(2);
        setSortCheck(R.id.tv_moren);
    }

    /**
     * Drops the zone and server choice, returns to page 1 and labels the tab 全部. IsPub, PGType and
     * Sort_Str are not touched here.
     */
    private void selecAllArea() {
        ZoneID = 0;
        ServerID = 0;
        PageIndex = 1;
        PageSize = 20;
        Area = "全部";
        setSortCheck(R.id.tv_moren);
    }

    /**
     * Shows the tags built by setTabScreenList in a four-column grid, starting with none selected.
     */
    private void setLabeScreentBtn() {
        this.setTabScreenList(searchBean.GameID);
        lableScreenItemAdapter1 = new LableScreenItemAdapter();
        lableScreenItemAdapter1.showYouZhi(true);

        lableState = new State();
        lableState.setPos(-1);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        labelRcview.setLayoutManager(gridLayoutManager1);
        labelRcview.setAdapter(lableScreenItemAdapter1);
        lableScreenItemAdapter1.setLists(tabScreenList, lableState);
        lableScreenItemAdapter1.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String s, int postion) {
                screenTabClick(s, postion);
            }
        });
    }

    private List<String> tabScreenList = new ArrayList<>();

    /**
     * Tags for a logged-out user. For example, game 121 with QS_SWITCH off is high-quality but has
     * no accompany type, so it gets 优选订单 and 已被抢.
     */
    private void setNotLoggedinBtn(boolean haveAccompany) {
        if (HIGHQUALITY) {
            if (haveAccompany) {
                // haveAccompany is true for games 100, 107, 124 and 156 and adds "陪练订单". "全胜订单" appears only
                // for game 107 with QS_SWITCH on.
                tabScreenList.addAll(GameID.equals("107") && QS_SWITCH ? Arrays.asList("优选订单", "陪练订单", "全胜订单", "已被抢") : Arrays.asList("优选订单", "陪练订单", "已被抢"));

            } else {
                tabScreenList.addAll(GameID.equals("107") && QS_SWITCH ? Arrays.asList("优选订单", "全胜订单", "已被抢") : Arrays.asList("优选订单", "已被抢"));
            }
        } else {
            tabScreenList.addAll(Arrays.asList("已被抢"));
        }
    }

    /**
     * Tags for order takers. For example, game 107 with QS_SWITCH off gives 优选订单, 陪练订单, 我关注的. 接单码
     * is added only when there is no accompany type or the game is not high-quality.
     */
    private void setOrderRecipientBtn(boolean haveAccompany) {
        boolean qsGame = GameID.equals("107") && QS_SWITCH;
        if (HIGHQUALITY) {
            if (haveAccompany) {

                tabScreenList.addAll(qsGame ? Arrays.asList("优选订单", "陪练订单", "全胜订单", "我关注的") : Arrays.asList("优选订单", "陪练订单", "我关注的"));
            } else {
                tabScreenList.addAll(qsGame ? Arrays.asList("优选订单", "全胜订单", "我关注的", "接单码") : Arrays.asList("优选订单", "我关注的", "接单码"));
            }
        } else {
            tabScreenList.addAll(qsGame ? Arrays.asList("我关注的", "全胜订单", "接单码") : Arrays.asList("我关注的", "接单码"));
        }
    }

    /**
     * Tags for issuers. haveAccompany is not consulted, so every high-quality game gets 陪练订单, and
     * only other games get 发布订单.
     */
    private void setIssuerBtn(boolean haveAccompany) {
        boolean qsGame = GameID.equals("107") && QS_SWITCH;
        if (HIGHQUALITY) {
            tabScreenList.addAll(qsGame ? Arrays.asList("优选订单", "陪练订单", "全胜订单", "已被抢") : Arrays.asList("优选订单", "陪练订单", "已被抢"));
        } else {
            tabScreenList.addAll(qsGame ? Arrays.asList("已被抢", "全胜订单", "发布订单") : Arrays.asList("已被抢", "发布订单"));
        }
    }

    /**
     * 按游戏、登录状态和用户身份生成筛选标签
     *
     * @param GameID
     */
    private void setTabScreenList(String GameID) {
        // The GAME_TYPE preference defaults to 1, so a user without a PowerLevel and without this
        // preference gets the issuer tags.
        int GameType = SPHelper.getDefaultInt(this, "GAME_TYPE", 1);
        boolean haveAccompany = (GameID.equals("100") || GameID.equals("107") || GameID.equals("124") || GameID.equals("156"));
        tabScreenList.clear();
        // A user id of 0 is treated as logged out. PowerLevel "2" or "3" always gets the taker
        // tags; otherwise GAME_TYPE 0 chooses the taker tags and any other value the issuer tags.
        if (Util.getUserId() == 0) {
            setNotLoggedinBtn(haveAccompany);
        } else {
            String PowerLevel = Util.getPowerLevel();
            if (!(PowerLevel == null || TextUtils.isEmpty(PowerLevel))) {
                if ("2".equals(PowerLevel) || "3".equals(PowerLevel)) {
                    setOrderRecipientBtn(haveAccompany);
                } else {
                    if (GameType == 0) {
                        setOrderRecipientBtn(haveAccompany);
                    } else {
                        setIssuerBtn(haveAccompany);
                    }
                }
            } else {
                if (GameType == 0) {
                    setOrderRecipientBtn(haveAccompany);
                } else {
                    setIssuerBtn(haveAccompany);
                }
            }
        }
    }

    /**
     * Handles a tag tap. Tapping the tag already selected (pos == postion) deselects it. Each tag
     * sets the request values it controls, then reloads or opens another screen.
     */
    private void screenTabClick(String s, int postion) {
        int pos = lableState.getPos();
        // Follow and OrderType are cleared first, so only the 我关注的 and 全胜订单 tags keep them set.
        Follow = "-1";
        if (!s.equals("全胜订单")) {
            OrderType = 0;
        }
        if (s.equals("优选订单")) {
            // 优选订单 is first in every tag list that contains it, so its index is always 0.
            lableState.setPos(pos == postion ? -1 : 0);
            RecordIsPub = IsPub != 7 ? 1 : RecordIsPub;
            // IsPub toggles between 7 and 1, and the choice is saved as CloseSwith (1 while 7,
            // otherwise 0).
            IsPub = IsPub == 7 ? 1 : 7;
            SPHelper.putFixedInt(this, "CloseSwith", IsPub == 7 ? 1 : 0);
            // Unlike RefreshList, this reload skips the senior-level check, the tab labels and the
            // user-level request.
            RefreshListNoChange();
        } else if (s.equals("全胜订单")) {
            // OrderType flips on each tap, in step with the selection toggle on the next line.
            // Selecting it also sets IsPub to 1 and hides the unit-price sort row.
            OrderType = OrderType == 0 ? 1 : 0;
            lableState.setPos(pos == postion ? -1 : tabScreenList.indexOf(s));
            IsPub = 1;
            rl_Price_Desc.setVisibility(View.GONE);
            RefreshList();
        } else if (s.equals("陪练订单")) {
            lableState.setPos(pos == postion ? -1 : tabScreenList.indexOf("陪练订单"));
            // Selecting 陪练订单 sets IsPub 6 and hides the unit-price sort row. Deselecting returns
            // to IsPub 1 and shows the row again.
            IsPub = pos == postion ? 1 : 6;
            rl_Price_Desc.setVisibility(IsPub == 6 ? View.GONE : View.VISIBLE);
            RefreshList();
        } else if (s.equals("我关注的")) {
            IsPub = 1;
            lableState.setPos(pos == postion ? -1 : tabScreenList.indexOf("我关注的"));
            // Follow is "1" only while 我关注的 is selected.
            Follow = pos != postion ? "1" : "-1";
            RefreshList();
        } else if (s.equals("领券中心")) {
            startActivity(new Intent(this, CouponActivity.class).putExtra("type", 1));
        } else if (s.equals("接单码")) {
            startActivity(new Intent(this, AcceptanceCodeListAc.class));
        } else if (s.equals("已被抢")) {
            lableState.setPos(pos == postion ? -1 : tabScreenList.indexOf("已被抢"));
            // A second tap on 已被抢 clears the tag and returns to IsPub 1 with no follow filter.
            if (pos == postion) {
                IsPub = 1;
                Follow = "-1";
                lableState.setPos(-1);
                RefreshList();
            } else {
                // Selecting "已被抢" clears the list and requests page 1 with the current filters,
                // without going through RefreshList.
                list.clear();
                adapter.notifyDataSetChanged();
                PageIndex = 1;
                LevelOrderList(PageIndex, PageSize, IsPub, searchBean.GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
            }
        } else if (s.equals("发布订单")) {
            // Publishing needs a login, so a logged-out user is sent to the login screen instead.
            if (Util.getUserId() == 0) {
                startActivity(new Intent(this, LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
            } else {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_18");
                int type = SPHelper.getDefaultInt(this, "ReleaseEv_TYPE", 1);
                SPHelper.putDefaultString(this, "ScreenGameID", GameID);
                // The listed games open the evaluation release page with the saved ReleaseEv_TYPE.
                // Other games open the generic page with request code 17, passing type 2 while
                // IsPub is 6 and 1 otherwise.
                if (GameID.equals("100") || GameID.equals("107") || GameID.equals("124") || GameID.equals("121") || GameID.equals("138") || GameID.equals("136") || GameID.equals("133") || GameID.equals("101")) {
                    startActivity(new Intent(this, ReleaseEvaluationActivity.class).putExtra("type", type));
                } else {
                    startActivityForResult(new Intent(this, ReleaseOthersActiviy.class).putExtra("type", IsPub == 6 ? 2 : 1).putExtra("GameID", Integer.parseInt(GameID)), 17);
                }
            }
        }
        // Redraws the tag row after any change to lableState.
        lableScreenItemAdapter1.notifyDataSetChanged();
    }

    /**
     * Reloads page 1 with the current filters after updating the tab labels and the adapter's
     * channel. For a logged-in user it also re-checks the user level to show or hide the
     * unit-price sort row.
     */
    public void RefreshList() {
        // When 优选 is on, the "only acceptable" filter is set and the user fails judgeSeniorLevel,
        // no request is sent. The list is emptied and a notice replaces it.
        if ((!util.judgeSeniorLevel(GameID)) && FilterType == 1 && IsPub == 7) {
            list.clear();
            BeoverdueS.clear();
            adapter.notifyDataSetChanged();
            tv_empty.setText("您设置了“仅看可接手的”，您还不是高级陪 练不能接手优先订单哦！");
            tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            tv_empty.setVisibility(View.VISIBLE);
            mRefreshLayout.endRefreshing();
            return;
        }
        setTabText(2);
        setTabText(3);
        setTabText(4);
        adapter.setIsPub(IsPub);
        // Opened-order marks belong to the previous result, so they are cleared before the new
        // page 1.
        postions.clear();
        PageIndex = 1;
        // During initView isFirst is true, so only the labels and the user level are updated.
        if (!isFirst) {
            LevelOrderList(1, PageSize, IsPub, searchBean.GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
        }
        if (Util.getUserId() == 0) {
            rl_Price_Desc.setVisibility(View.GONE);
        } else {
            GetUserLevel();
        }

    }

    public void RefreshListNoChange() {
        adapter.setIsPub(IsPub);
        postions.clear();
        PageIndex = 1;
        if (!isFirst) {
            LevelOrderList(1, PageSize, IsPub, searchBean.GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
        }
    }

    /**
     * Writes the area (2), sort (3) or filter (4) label into its tab.
     */
    private void setTabText(int checkType) {
        switch (checkType) {
            case 2:
                tv2.setText(Area);
                break;
            case 3:
                tv3.setText(!Sort.equals("排序") ? Sort : "排序");
                break;
            case 4:
                // With 优选 on and no keyword, price, cancel-rate or settle-hour condition, the
                // filter tab falls back to 筛选.
                if (IsPub == 7 && TextUtils.isEmpty(Price_Str) && TextUtils.isEmpty(SearchStr) && PubCancel == 0 && SettleHour == 0) {
                    Screen = "筛选";
                }
                tv4.setText(Screen);
                break;
        }
    }

    /**
     * Returns the zone column to "all": the header is highlighted, no zone is selected, and the
     * server list is emptied and hidden.
     */
    private void leftHeadCheck(ZoneData zoneData) {
        leftHeadTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
        leftState.setPostion("-1");
        leftAdapter.notifyDataSetChanged();
        zoneData.getRightList().clear();
        rightAdapter.notifyDataSetChanged();
        rightHead.setVisibility(View.GONE);
    }

    /**
     * 将“默认服”移到各区服务器列表的首位
     */
    public void adjustmentAreaList(List<GameZoneServerListBean.ZoneListBean> list) {
        for (GameZoneServerListBean.ZoneListBean zoneListBean : list) {
            for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = zoneListBean.getServerList().get(i);
                if (serverListBean.getServerName().equals("默认服")) {
                    zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));
                }
            }
        }
    }


    /**
     * The annotation binds every listed view's click to this method, which switches on the view
     * id.
     */
    @Event(value = {R.id.ll_back, R.id.tv1, R.id.ll2, R.id.ll3, R.id.ll_area, R.id.ll_sort, R.id.tv4,
            R.id.tv_moren, R.id.tv_price_rise, R.id.tv_price_drop, R.id.tv_interventional_rise, R.id.tv_check_drop, R.id.tv_deposit_rise,
            R.id.tv_time_drop, R.id.tv_right, R.id.rl_Price_Desc, R.id.ll_delete, R.id.ll_search_clear,
            R.id.ll_more_his, R.id.btn_left, R.id.ll_hot_search_clear})
    private void mainOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.btn_left:
                this.onBackPressed();
                break;
            case R.id.tv1:
                hideMarquee();
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_gamelist");
                mOnClick.openDrawer();
                break;
            case R.id.ll2:
                // If the area or sort dropdown was open, this tap only closes it; otherwise the
                // area dropdown opens.
                if (hideMarquee()) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_area");
                showMarquee(view.getId());
                break;
            case R.id.ll3:
                if (hideMarquee()) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_srot");
                showMarquee(view.getId());
                break;
            case R.id.tv4:
                if (hideMarquee()) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_screen");

                // Games 100, 107 and 103 open the filter screen with listType 2; every other game
                // uses 3.
                int listType = 3;
                if (searchBean.GameID.equals("100") || searchBean.GameID.equals("107") || searchBean.GameID.equals("103")) {
                    listType = 2;
                }
                // The current filter values go to the filter screen so it can show them. The
                // subscribers below listen on tags built from the same MAINSEARCH_SCREEN string.
                startActivity(new Intent(this, ScreenActivity.class).putExtra("listType", listType).putExtra("enterType", "MAINSEARCH_SCREEN").putExtra("SearchStr", SearchStr).putExtra("Price_Str", Price_Str).putExtra("score1", score1).putExtra("score2", score2).putExtra("levelType", levelType).putExtra("state", screen).putExtra("GameID", searchBean.GameID).putExtra("Publish", IsPub).putExtra("search",1));
                new ScreenActivity().search("0");
                break;
            case R.id.rl_Price_Desc:
                hideMarquee();
                // The unit-price sort uses the UnitPrice_DESC key. Through setSortCheck it also
                // tells the adapter to show unit prices.
                Sort = "超级排序";
                Sort_Str = "UnitPrice_DESC";
                RefreshList();
                setSortCheck(R.id.rl_Price_Desc);
                break;
            // Each sort option sets the tab label (Sort) and the server key (Sort_Str), reloads,
            // and then moves the highlight.
            case R.id.tv_moren:
                hideMarquee();
                Sort = "排序";
                Sort_Str = "";
                RefreshList();
                setSortCheck(R.id.tv_moren);
                break;
            case R.id.tv_price_rise:
                hideMarquee();
                Sort = "价格最低";
                Sort_Str = "Price_ASC";
                RefreshList();
                setSortCheck(R.id.tv_price_rise);
                break;
            case R.id.tv_price_drop:
                hideMarquee();
                Sort = "价格最高";
                Sort_Str = "Price_DESC";
                RefreshList();
                setSortCheck(R.id.tv_price_drop);
                break;
            case R.id.tv_deposit_rise:
                hideMarquee();
                Sort = "保证金最少";
                Sort_Str = "Ensure_ASC";
                RefreshList();
                setSortCheck(R.id.tv_deposit_rise);
                break;
            case R.id.tv_interventional_rise:
                hideMarquee();
                Sort = "介入率最低";
                Sort_Str = "PubCancelRate_ASC";
                RefreshList();
                setSortCheck(R.id.tv_interventional_rise);
                break;
            case R.id.tv_check_drop:
                hideMarquee();
                Sort = "验收最快";
                Sort_Str = "SettleHour_ASC";
                RefreshList();
                setSortCheck(R.id.tv_check_drop);
                break;
            case R.id.tv_time_drop:
                hideMarquee();
                Sort = "总时限最长";
                Sort_Str = "TimeLimit_DESC";
                RefreshList();
                setSortCheck(R.id.tv_time_drop);
                break;
            case R.id.tv_right://搜索
                search();
                break;
            case R.id.ll_delete:
                // Empties the box, which also clears SearchStr through afterTextChanged. The focus
                // request and clear both fire the focus listener, which ends with the results
                // panel shown, and then the keyboard is opened.
                et_search.setText("");
                et_search.requestFocus();
                et_search.clearFocus();
                new Util().showKeyBoard(this, et_search);
                break;
            case R.id.ll_search_clear:
                //清除历史记录
                DBUtils.deleteAllSearchHistory(searchType);
                // After the stored history is deleted, the chips and the more button go too.
                linewraplayout.removeAllViews();
                ll_more_his.setVisibility(View.GONE);
                break;
            case R.id.ll_sort:
                hideMarquee();
                break;
            case R.id.ll_area:
                hideMarquee();
                break;
            case R.id.ll_more_his:
                // Flips between 10 and 20 visible history chips, turns the arrow to match, and
                // rebuilds the chips.
                open = !open;
                iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(open ? 0 : -180, open ? -180 : 0));
                addHisotry();
                break;
            case R.id.ll_hot_search_clear:
                // Shows or hides the hot-word chips and switches the icon to match.
                showHot = !showHot;
                iv_hot.setImageResource(showHot ? R.mipmap.icon_show_hot : R.mipmap.icon_hint_hot);
                hot_linewraplayout.setVisibility(showHot ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Saves the keyword to history, leaves the box and searches page 1 with the trimmed keyword
     * and the current filters. It calls LevelOrderList directly, so the labels are not updated and
     * the isFirst check is bypassed.
     */
    private void search() {
        addHisotry();
        et_search.clearFocus();
        Util.closeKeyBoard(HomeSearchActivity.this, et_search);
        LogUtil.e("SearchStr:" + SearchStr);
        PageIndex = 1;
        LevelOrderList(PageIndex, PageSize, IsPub, searchBean.GameID, ZoneID, ServerID, SearchStr.trim(), Sort_Str, Price_Str, PubCancel, SettleHour);
    }


    /**
     * Saves a non-blank keyword, then rebuilds the history chips from the database for searchType.
     */
    private void addHisotry() {
        if (!TextUtils.isEmpty(SearchStr.trim())) {
            DBUtils.addSearchHistory(SearchStr.trim(), searchType);
        }

        List<SearchHistory> searchHistories = DBUtils.getAllSearchHistory(searchType);
        if (linewraplayout != null) {
            linewraplayout.removeAllViews();
        }

        // For example, 15 stored entries show 10 chips and the more button while collapsed, and
        // all 15 when expanded. The button appears only once there are more than 10 entries.
        int max = open ? 20 : 10;
        if (searchHistories.size() > 10) {
            ll_more_his.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < searchHistories.size(); i++) {
            if (i < max) {
                addSearchHistory(searchHistories.get(i).getContent());
            }
        }
    }

    private void addHotWord(List<HotSearchWord.ResultBean> list) {
        rl_hot_histroy.setVisibility(View.VISIBLE);
        hot_linewraplayout.setVisibility(View.VISIBLE);
        if (hot_linewraplayout != null) {
            hot_linewraplayout.removeAllViews();
        }
        for (HotSearchWord.ResultBean resultBean : list) {
            if (GameID.equals("" + resultBean.getGameID())) {
                addHotWord(resultBean.getKeyWord());
            }
        }
    }

    /**
     * Adds one history chip. Tapping it makes that text the keyword, saves it to history again,
     * fills the box and loads page 1.
     */
    private void addSearchHistory(final String search) {
        TextView tv = (TextView) View.inflate(this, R.layout.item_search, null);
        tv.setText(search);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchBean != null) {
                    searchBean.SearchStr = search;
                    SearchStr = search;
                    addHisotry();
                    et_search.clearFocus();
                    et_search.setText(SearchStr.trim());
                    Util.closeKeyBoard(HomeSearchActivity.this, et_search);
                    PageIndex = 1;
                    LevelOrderList(PageIndex, PageSize, IsPub, searchBean.GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
                }
            }
        });
        linewraplayout.addView(tv);
    }

    private void addHotWord(final String search) {
        TextView tv = (TextView) View.inflate(this, R.layout.item_search, null);
        tv.setText(search);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchBean != null) {
                    searchBean.SearchStr = search;
                    SearchStr = search;
                    addHisotry();
                    et_search.clearFocus();
                    et_search.setText(SearchStr.trim());
                    Util.closeKeyBoard(HomeSearchActivity.this, et_search);
                    PageIndex = 1;
                    LevelOrderList(PageIndex, PageSize, IsPub, searchBean.GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
                }
            }
        });
        hot_linewraplayout.addView(tv);
    }

    /**
     * Receives the game's zone data loaded through getObservable. It builds the area pickers and
     * keeps the data so that MyHandler can name the game in empty-list messages.
     */
    @Override
    public void onDataComplete(ZoneData zoneData) {
        initAreaParameters(zoneData);
        this.zoneData=zoneData;
    }

    @Override
    public Observable getObservable() {
        return io.dcloud.H514D19D6.dream.http.Observable.getInstance().dealZoneData(searchBean.GameID);
    }

    /**
     * Reloads on the next main-loop pass and, one second later, sends 1001 so the header stops
     * refreshing even if the response has not arrived yet.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
                RefreshList();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // No further page exists when the total is 0 or the pages loaded already cover it. For
        // example, RecordCount 45 with PageSize 20 allows pages 2 and 3 but stops at PageIndex 3,
        // since 3 * 20 = 60 is at least 45.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            refreshLayout.endLoadingMore();
            return false;
        } else {
            // After 200ms the page number is advanced and requested. One second after that the
            // dialog closes and loading ends, whatever the response.
            Util.showDialog(getSupportFragmentManager());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    Util.closeKeyBoard(HomeSearchActivity.this, et_search);
                    LevelOrderList(PageIndex, PageSize, IsPub, searchBean.GameID, ZoneID, ServerID, SearchStr.trim(), Sort_Str, Price_Str, PubCancel, SettleHour);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            return true;
        }
    }

    /**
     * Opening an order marks its row as visited, once per position, and then loads the order's
     * details with IsPublish 2.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean listBean, int postion) {
            hideMarquee();
            adapter.getHeaderSize();
            if (!postions.contains(postion)) {
                postions.add(postion);
                adapter.notifyDataSetChanged();
            }
            getLevelOrderDetail(listBean.getSerialNo(), 2);
        }
    };

    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        @Override
        public void onClick(TagsBean.ResultBean resultBean, int postion) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_5");
            // Opens the tag's link in a web page and passes the serial number of the order at this
            // position.
            startActivity(new Intent(HomeSearchActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean(resultBean.getContent(), resultBean.getLinkUrl())).putExtra("type", "tag").putExtra("SerialNo", list.get(postion).getSerialNo()));
        }
    };

    private void setAlreadyAdapterList(OrderListBean Alreadybean) {
    }

    String STier = "";
    String ETier = "";
    int PubRecommend = 0;

    private void setTv_empty() {
    }

    private void LevelOrderList() {
    }

    /**
     * Sends the order-list request with the given paging and filters, plus the current platform,
     * follow, tier, level, score, accept-level, order-type and recommend values. The response is
     * parsed once the request finishes.
     */
    private void LevelOrderList(int PageIndex, int PageSize, int IsPub, String GameID, int ZoneID, int ServerID, String SearchStr, String Sort_Str, String Price_Str, int PubCancel, int SettleHour) {
        Util.showDialog(getSupportFragmentManager());
        String AcceptLevel = getAcceptLevel();
        // All values are sent as strings. The FilterType sent is the SearchBean's, not this
        // activity's FilterType field.
        Http.LevelOrderList(PageIndex + "", PageSize + "", IsPub + "", GameID, ZoneID + "", ServerID + "", SearchStr, Sort_Str, Price_Str, PubCancel + "", SettleHour + "", searchBean.FilterType, PGType, Follow, STier, ETier, levelType, score1, score2, AcceptLevel, OrderType + "", PubRecommend + "", new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String _result) {
                // onSuccess only stores the body. Parsing waits for onFinished, which runs after
                // onSuccess or onError.
                if (_result != null) {
                    result = _result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The error flag makes onFinished skip parsing. Sending 1001 still ends the
                // refresh and updates the footer.
                hasError = true;
                Util.dismissLoading();
                mHandler.sendEmptyMessage(1001);
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (hasError || result == null) return;
                try {
                    JSONObject object = new JSONObject(result);
                    // A Result value marks a failed request. "-102" also clears the stored
                    // preferences, and no list update follows.
                    if (!object.isNull("Result")) {
                        String str = object.getString("Result");
                        if (str.equals("-102")) {
                            SPHelper.clearSp(MyApplication.getInstance());
                        }
                        return;
                    }
                    RecordCount = object.getInt("RecordCount");
                    // All three refresh-header states show the same online text.
                    refreshViewHolder.setPullDownRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                    refreshViewHolder.setReleaseRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                    refreshViewHolder.setRefreshingText("在线 " + (int) (OnlineCount * OnlineRate) + "人");

                    isLoadMore = false;
                    ll_result.setVisibility(View.VISIBLE);
                    // An empty result clears the list, shows the footer and lets MyHandler pick
                    // the empty message.
                    if (RecordCount == 0) {
                        list.clear();
                        tv_empty.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        mHandler.sendEmptyMessage(1001);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                        OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                        LogUtil.e("bean" + bean.toString());
                        // PageIndex here is this method's parameter captured by the callback, not
                        // the static field. Page 1 replaces the list and later pages are appended,
                        // while a page with no orders leaves the list as it is.
                        if (bean.getLevelOrderList().size() > 0) {
                            if (PageIndex == 1) {
                                list = bean.getLevelOrderList();
                                adapter.setLists(list, state);
                                mHandler.sendEmptyMessage(1001);
                            } else {
                                list.addAll(bean.getLevelOrderList());
                                adapter.notifyDataSetChanged();
                                mRefreshLayout.endLoadingMore();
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

    // 用户接受等级筛选
    private String getAcceptLevel() {
        // Returns "" when no accept-level data is stored or when the list is empty.
        String AcceptLevel = "";
        UserAcceptLevelBean acceptLevelBean = SPHelper.getUserAcceptLevel(this);
        if (acceptLevelBean != null && acceptLevelBean.getAcceptLevelList() != null && acceptLevelBean.getAcceptLevelList().size() > 0) {
            for (UserAcceptLevelBean.AcceptLevelListBean acceptLevelListBean : acceptLevelBean.getAcceptLevelList()) {
                // The last entry for this game wins. When no entry has a level, the default level
                // is used instead.
                if (GameID.equals("" + acceptLevelListBean.getGameID())) {
                    AcceptLevel = acceptLevelListBean.getAcceptLevel();
                }
            }

            if (TextUtils.isEmpty(AcceptLevel)) {
                AcceptLevel = acceptLevelBean.getDefaltAcceptLevel();
            }
        }
        return AcceptLevel;
    }

    String screen = "-1";

    /**
     * Closes whichever dropdown is open and returns true if one was, so the tab click that called
     * it stops there. The tag row is shown when a dropdown is being closed and hidden otherwise,
     * so it stays hidden while a dropdown is open.
     */
    public boolean hideMarquee() {
        labelRcview.setVisibility(ll_area.isShown() || ll_sort.isShown() ? View.VISIBLE : View.GONE);
        if (ll_area.isShown()) {
            iv_2.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
            ll_area.setVisibility(View.GONE);
            ll_area.setAnimation(AnimationUtil.disappearAniation());
            return true;
        } else if (ll_sort.isShown()) {
            ll_sort.startAnimation(AnimationUtil.disappearAniation());
            ll_sort.setVisibility(View.GONE);
            iv_3.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
            return true;
        }
        return false;
    }

    /**
     * Opens the area or sort dropdown with its arrow turned. The area dropdown also scrolls the
     * server column back to the current selection.
     */
    private void showMarquee(int id) {
        switch (id) {
            case R.id.ll2:
                iv_2.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                ll_area.setVisibility(View.VISIBLE);
                ll_area.setAnimation(AnimationUtil.appearAniation());
                if (rightAdapter != null) {
                    if (!rightState.getPostion().equals("-1")) {
                        int i = Integer.parseInt(rightState.getPostion());
                        // For a selection away from the end, the list jumps to one past index i.
                        // For example, with 10 rows, i = 3 jumps to position 4, while i = 8
                        // smooth-scrolls to 8.
                        if (i < rightAdapter.getLists().size() - 2) {
                            topLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                            topLayoutManager.setStackFromEnd(true);
                        } else {
                            recyclerViewRight.smoothScrollToPosition(i);
                        }
                    } else {
                        recyclerViewRight.smoothScrollToPosition(0);
                    }
                    rightAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll3:
                iv_3.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                ll_sort.setVisibility(View.VISIBLE);
                ll_sort.setAnimation(AnimationUtil.appearAniation());
                break;
        }
    }


    /**
     * Restores the old option's normal color, records the new id in SortCheck and highlights it in
     * blue. The adapter shows unit prices only for the unit-price sort.
     */
    private void setSortCheck(int i) {
        if (adapter != null) {
            adapter.setUnitPrice(i == R.id.rl_Price_Desc ? true : false);
        }
        switch (SortCheck) {
            case R.id.rl_Price_Desc:
                tv_Price_Desc.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                tv_hint.setTextColor(ContextCompat.getColor(this, R.color.color_999));
                break;
            case R.id.tv_moren:
                tv_moren.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_price_drop:
                tv_price_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_price_rise:
                tv_price_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_deposit_rise:
                tv_deposit_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_interventional_rise:
                tv_interventional_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_check_drop:
                tv_check_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_time_drop:
                tv_time_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;

        }
        SortCheck = i;
        switch (SortCheck) {
            case R.id.rl_Price_Desc:
                tv_Price_Desc.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_hint.setTextColor(ContextCompat.getColor(this, R.color.color_ccc));
                break;
            case R.id.tv_moren:
                tv_moren.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_price_drop:
                tv_price_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_price_rise:
                tv_price_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_deposit_rise:
                tv_deposit_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_interventional_rise:
                tv_interventional_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_check_drop:
                tv_check_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_time_drop:
                tv_time_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
        }

    }

    private void UserOnline() {
        Http.UserOnline(new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String _result) {
                if (_result != null) {
                    result = _result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                mHandler.sendEmptyMessage(1001);
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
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
                if (hasError || result == null) {
                    return;
                }

                try {
                    JSONObject object = new JSONObject(result);
                    if (!object.isNull("Result")) {
                        mHandler.sendEmptyMessage(1001);
                        String str = object.getString("Result");
                        if (str.equals("-102")) {
                            SPHelper.clearSp(MyApplication.getInstance());
                            RefreshList();
                            return;
                        }
                    }
                    OnlineCount = object.getInt("OnlineCount");
                    refreshViewHolder.setPullDownRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                    refreshViewHolder.setReleaseRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                    refreshViewHolder.setRefreshingText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads one order's details and opens the order page with them. The result codes for logout
     * and overdue login go to the login flow, and LOGIN_DATA_Fail shows a notice.
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String _result) {
                if (_result != null) {
                    result = _result;
                    LogUtil.e(TAG + "\t" + result);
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
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (hasError || result == null) {
                    return;
                }

                try {
                    JSONObject object = new JSONObject(result);
                    if (!object.isNull("Result")) {
                        if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(HomeSearchActivity.this, object.getInt("Result"));
                        } else if (object.getInt("Result") == Constants.LOGIN_DATA_Fail) {
                            ToastUtils.showShort("订单状态已改变！");
                        }
                        return;
                    }

                    // The whole response body is turned into the bean handed to the order page.
                    OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                    startActivity(new Intent(HomeSearchActivity.this, OrderDetails.class).putExtra("bean", orderDeatilsBean).putExtra("type", "dai"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies the object result from the filter screen. With data it copies the conditions and
     * derives the tier range from the keyword; without data it clears them all. IsPub is taken
     * from the result in both cases, and the page reloads at the end.
     */
    @Subscriber(tag = "MAINSEARCH_SCREENbean")
    private void screenResult(ScreenResultEntity resultEntity) {
        if (resultEntity.isData()) {
            Price_Str = resultEntity.getPrice_Str();
            SearchStr = resultEntity.getSearchStr();
            LogUtil.e("进入:" + SearchStr);
            if (!TextUtils.isEmpty(SearchStr)) {
                // A keyword with "-" sets only the end tier, with every "-" and space removed. For
                // example, "-钻石" gives ETier 钻石.
                if (SearchStr.contains("-")) {
                    STier = "";
                    String key = SearchStr.replace("-", "");
                    key = key.contains(" ") ? key.replace(" ", "") : key;
                    ETier = key;
                } else if (SearchStr.contains(" ")) {
                    String[] s = SearchStr.split(" ");
                    STier = s[0];
                    STier = STier.contains("王者") ? "王者" : STier;
                    String key = s[1];
                    key = key.contains(" ") ? key.replace(" ", "") : key;
                    ETier = key;
                    ETier = ETier.contains("王者") ? "王者" : ETier;
                } else {
                    STier = SearchStr;
                    STier = STier.contains("王者") ? "王者" : STier;
                    ETier = "";
                }
            }
            PubCancel = resultEntity.getPubCancel();
            SettleHour = resultEntity.getSettleHour();
            // An IsPub of 3 from the filter screen is stored as 6.
            IsPub = resultEntity.getIsPub() == 3 ? 6 : resultEntity.getIsPub();
            setLableState();
            screen = resultEntity.getScreen();
            Screen = "已筛选";
            // "-1" means the value was not set and is stored as empty.
            levelType = resultEntity.getLevelType().equals("-1") ? "" : resultEntity.getLevelType();
            score1 = resultEntity.getScore1().equals("-1") ? "" : resultEntity.getScore1();
            score2 = resultEntity.getScore2().equals("-1") ? "" : resultEntity.getScore2();

        } else {
            // Without data, every condition is cleared. The tab reads 筛选 only when IsPub comes
            // back as 1.
            Price_Str = "";
            Price_Str = "";
            SearchStr = "";
            ETier = "";
            STier = "";
            Follow = "-1";
            PubCancel = 0;
            SettleHour = 0;
            screen = "-1";
            levelType = "";
            score1 = "";
            score2 = "";
            IsPub = resultEntity.getIsPub() == 3 ? 6 : resultEntity.getIsPub();
            setLableState();
            if (IsPub == 1) {
                Screen = "筛选";
            } else {
                Screen = "已筛选";
            }
        }
        setTabText(4);
        RefreshList();
    }

    /**
     * 接收以“&&”分隔的筛选条件
     */
    @Subscriber(tag = "MAINSEARCH_SCREEN")
    private void screen(String key) {
        LogUtil.d("screen:" + key);
        String[] s = key.split("&&");
        // For example, "a&&b&&1&&24&&7&&2" gives Price_Str a, PubCancel 1, SettleHour 24, IsPub 7
        // and screen 2. levelType and the scores keep their earlier values.
        if (s.length == 2) {
            Price_Str = "";
            PubCancel = 0;
            SettleHour = 0;
            screen = "-1";
            levelType = "";
            score1 = "";
            score2 = "";
            IsPub = Integer.parseInt(s[1]);
            setLableState();
            if (IsPub == 1) {
                Screen = "筛选";
            } else {
                Screen = "已筛选";
            }
        } else {
            Price_Str = s[0];
            LogUtil.e("split[0]" + s[0]);
            LogUtil.e("split[1]" + s[1]);
            PubCancel = Integer.parseInt(s[2]);
            SettleHour = Integer.parseInt(s[3]);
            IsPub = Integer.parseInt(s[4]);
            setLableState();
            screen = s[5];
            Screen = "已筛选";
            if (s.length >= 7)
                levelType = s[6];
            if (s.length >= 8) score1 = s[7];
            if (s.length >= 9) score2 = s[8];
            if ("-1".equals(levelType)) levelType = "";
            if ("-1".equals(score1)) score1 = "";
            if ("-1".equals(score2)) score2 = "";
        }
        setTabText(4);
        RefreshList();
    }

    /**
     * IsPub 1 or 2 means the 陪练 channel is off, so a selected 陪练订单 tag is cleared to keep the tag
     * row in step.
     */
    private void setLableState() {
        if (IsPub == 1 || IsPub == 2) {
            if (lableState != null && lableState.getPos() == tabScreenList.indexOf("陪练订单")) {
                lableState.setPos(-1);
                lableScreenItemAdapter1.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Drops pending messages, such as a delayed 1001, so the handler does not touch the
            // views after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Requests the user's level with the user id and the current time in seconds. GetHttp type 1
     * uses the answer to decide whether the unit-price sort row shows.
     */
    private void GetUserLevel() {
        String domainName = "UserLevel";
        String uri = "revision/" + domainName;
        String[] keys = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, uri, keys, values);
    }

    /**
     * Requests the activity tags shown on order rows; GetHttp type 2 passes them to the adapter.
     */
    private void ActivityTag() {
        String domainName = "ActivityTag";
        String uri = "activity/" + domainName;
        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, uri, keys, values);
    }

    /**
     * Fallback when the level request fails or returns an error code: PowerLevel "2" or "3" shows
     * the unit-price sort row, and any other value hides it.
     */
    private void accordingUserLv() {
        String level = Util.getUserInfoList().getPowerLevel();
        if (("2".equals(level) || "3".equals(level))) {
            rl_Price_Desc.setVisibility(View.VISIBLE);
        } else {
            rl_Price_Desc.setVisibility(View.GONE);
        }
    }

    private void HotSearchWord() {
        String uri = "share/HotSearchWord";
        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uri, keys, values);
    }

    public void GetHttp(String uri, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(uri, keys, values).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    HotSearchWord hotSearchWord = GsonTools.changeGsonToBean(s, HotSearchWord.class);
                    if (hotSearchWord.getReturnCode() == 1) {
                        if (hotSearchWord.getResult() != null && hotSearchWord.getResult().size() > 0) {
                            addHotWord(hotSearchWord.getResult());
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
     * Runs the request on an IO thread and delivers the result on the main thread. bindUntilEvent
     * ends the subscription when the activity is destroyed. type 1 is the user-level answer and
     * type 2 the activity tags.
     */
    public void GetHttp(final int type, String uri, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(uri, keys, values).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    if (type == 1) {
                        UserGrade userGrade = GsonTools.changeGsonToBean(s, UserGrade.class);
                        if (userGrade.getReturnCode() == 1) {
                            if (userGrade.getResult() != null && userGrade.getResult().size() > 0) {
                                // The row shows only when a grade exists for this game and IsPub
                                // is neither 2 nor 6. Otherwise it is hidden, including when the
                                // result list is empty.
                                boolean priceDescShown = false;
                                for (UserGrade.ResultBean r : userGrade.getResult()) {
                                    if (GameID.equals("" + r.getGameID())) {
                                        if (IsPub != 2 && IsPub != 6) {
                                            priceDescShown = true;
                                            rl_Price_Desc.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                if (!priceDescShown) {
                                    rl_Price_Desc.setVisibility(View.GONE);
                                }
                            } else {
                                rl_Price_Desc.setVisibility(View.GONE);
                            }
                        } else {
                            accordingUserLv();
                        }
                    } else if (type == 2) {
                        // Tags replace the adapter's tag list only when the request succeeded and
                        // returned at least one tag.
                        TagsBean tagsBean = GsonTools.changeGsonToBean(s, TagsBean.class);
                        if (tagsBean.getReturnCode() == 1) {
                            if (tagsBean.getResult() != null && tagsBean.getResult().size() > 0) {
                                adapter.setTagList(tagsBean.getResult());
                            }
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                if (type == 1) {
                    accordingUserLv();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Handles message 1001 on the main thread: it updates the footer from RecordCount and
     * PageIndex, then ends the pull-down refresh.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // The footer shows when nothing was found or the last page is loaded; for example,
                // RecordCount 15 after page 1 (1 * 20 = 20) shows it. An empty result with zone
                // data gets the channel-specific message from setTv_empty.
                if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                    tv_empty.setVisibility(View.VISIBLE);
                    if (RecordCount == 0 && zoneData != null) {
                        setTv_empty(zoneData);
                    } else {
                        tv_empty.setText("没有更多订单");
                        tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
                    }

                } else {
                    tv_empty.setVisibility(View.GONE);
                }
                mRefreshLayout.endRefreshing();
            }
        }
    }

}
