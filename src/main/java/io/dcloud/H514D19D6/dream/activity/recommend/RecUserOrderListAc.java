/*
 * Shows a paged list of orders for one user and game, both taken from the launching intent, with a
 * zone/server picker, a sort row and a link to a separate filter page. The base class loads zone
 * data through getObservable and passes it to onDataComplete, which builds the picker. Each pick
 * writes the shared query fields (PGType, ZoneID, ServerID, Area) and calls RefreshList, which
 * goes back to page 1 and requests orders through LevelOrderList. Pull-to-refresh and load-more
 * arrive through the BGARefreshLayout delegate, and message 1001 to MyHandler decides the footer
 * text and ends refreshing. Event-bus subscribers store hero selections and indexes that
 * toScreenAC later forwards to the filter page.
 */
package io.dcloud.H514D19D6.dream.activity.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.recommend.entity.MyGoodPubBean;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.dream.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.dream.adapter.MobileGamesAreaAdapter;
import io.dcloud.H514D19D6.dream.adapter.ScreenAreaLeftAdapter;
import io.dcloud.H514D19D6.dream.adapter.ScreenAreaRightAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.TagsBean;
import io.dcloud.H514D19D6.dream.entity.UserAcceptLevelBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.entity.ZoneData;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*推荐用户的订单列表*/
@ContentView(R.layout.ac_rec_user_list)
public class RecUserOrderListAc extends BaseLoadDataActivity<ZoneData> implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * List for the platform column ("all" / Android / Apple), which is shown only for zone data
     * whose game type is 12.
     */
    @ViewInject(R.id.recycleview_start)
    RecyclerView recycleviewStart;
    @ViewInject(R.id.iv_2)
    ImageView iv_2;
    @ViewInject(R.id.iv3)
    ImageView iv_3;
    @ViewInject(R.id.tv_deposit_rise)
    TextView tv_deposit_rise;
    @ViewInject(R.id.tv_price_rise)
    TextView tv_price_rise;
    @ViewInject(R.id.tv_interventional_rise)
    TextView tv_interventional_rise;
    @ViewInject(R.id.tv_check_drop)
    TextView tv_check_drop;
    @ViewInject(R.id.tv_time_drop)
    TextView tv_time_drop;
    @ViewInject(R.id.tv_price_drop)
    TextView tv_price_drop;
    @ViewInject(R.id.tv_moren)
    TextView tv_moren;
    /**
     * Footer text for "no more orders" and empty-list messages; it is taken from the footer layout
     * inflated in initHomeParameters, not from the content layout.
     */
    private TextView tv_empty;
    @ViewInject(R.id.recycleview_right)
    RecyclerView recyclerViewRight;
    @ViewInject(R.id.recycleview_left)
    RecyclerView recycleViewLeft;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.rl_Price_Desc)
    RelativeLayout rl_Price_Desc;
    @ViewInject(R.id.tv_Price_Desc)
    TextView tv_Price_Desc;
    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;
    @ViewInject(R.id.ll_area)
    LinearLayout ll_area;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.tv4)
    TextView tv4;
    /**
     * Zone data from the last onDataComplete; MyHandler passes it to setTv_empty to build the
     * empty-list message.
     */
    private ZoneData zoneData;
    /**
     * Total order count from the latest list response; paging compares it with PageIndex *
     * PageSize.
     */
    private int RecordCount = 0;
    /**
     * Selected platform index as a string ("-1" none, "0" all, "1" Android, "2" Apple); the zone
     * and server click handlers read it to choose which zone list to index.
     */
    private State<String> startState;
    /**
     * Selected zone and server positions as strings, with "-1" meaning nothing is selected; they
     * are shared with the adapters, which read them to highlight a row.
     */
    private State<String> leftState, rightState;
    private State state;
    private ScreenAreaLeftAdapter leftAdapter;
    private ScreenAreaRightAdapter rightAdapter;
    private HomeListAdapter adapter;
    private View leftHead, rightHead, bottom;
    private TextView leftHeadTxt, rightHeadTxt;
    private Handler mHandler;
    private BGANormalRefreshViewHolder refreshViewHolder;//刷新
    private LinearLayoutManager topLayoutManager;
    private List<Integer> BeoverdueS;
    /**
     * List indexes of orders the user has tapped; a new index triggers a redraw, and RefreshList
     * clears the list.
     */
    private List<Integer> postions;
    /**
     * Game ID used in every request; initView overwrites it with the "GameID" intent extra.
     */
    public String GameID = "107";
    private Util util;

    @Override
    public void onDataComplete(ZoneData zoneData) {
        // Builds the picker from the parameter before storing the field, so the picker never
        // depends on an earlier value.
        initAreaParameters(zoneData);
        this.zoneData = zoneData;
    }

    @Override
    public Observable getObservable() {
        // Requests zone and server data for the current GameID; the base class delivers the result
        // to onDataComplete.
        return io.dcloud.H514D19D6.dream.http.Observable.getInstance().dealZoneData(GameID);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        util = new Util();
        state = new State<>();
        mHandler = new MyHandler();
        BeoverdueS = new ArrayList<>();
        postions = new ArrayList<>();
        UserID = getIntent().getStringExtra("UserID");
        GameID = getIntent().getStringExtra("GameID");
        SearchStr = UserID;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 15 dp of padding for the footer text, and a top padding of a quarter of the screen
        // height; the tall top padding is used for the empty-list messages so they sit lower on
        // the screen.
        emptyPdpx = Util.dip2px(MyApplication.getInstance(),15);
        padingTop = getResources().getDisplayMetrics().heightPixels/4;
        // ResetAllParam runs before initHomeParameters and before any request, so every query
        // field starts from its default.
        ResetAllParam();
        initHomeParameters();
        // A stored "FilterSwitch" preference of true maps to FilterType 1, which RefreshList uses
        // to block one channel for non-senior users.
        FilterType = SPHelper.getDefaultBoolean(this, "FilterSwitch", false) ? 1 : 0;
        // Fetches the publisher record for this user and game; GetHttp sends it to setUserDetails.
        MyGoodPublisher(UserID,GameID);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        // The adapter is created in initHomeParameters, which initView calls, so it must exist
        // before these listeners are attached.
        adapter.setPayClick(clickListener);
        adapter.setTagClick(tagClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void setUserDetails(MyGoodPubBean.ResultBean bean) {
    }

    /**
     * 重置所有查询参数
     */
    public void ResetAllParam() {
        // Restores every query field to "no filter": page 1 with 20 rows, zone, server and
        // platform 0, empty strings for search, sort, price, tier and score, and "-1" for the
        // filter-page state.
        PGType = 0;
        ZoneID = 0;
        ServerID = 0;
        SearchStr = "";
        Sort_Str = "";
        PageIndex = 1;
        PageSize = 20;//每页条数（20）
        Price_Str = "";
        PubCancel = 0;
        SettleHour = 0;
        screen = "-1";
        ETier = "";
        STier = "";
        score1 = "";
        score2 = "";
    }

    /**
     * 初始化分区筛选
     *
     * @param zoneData 游戏分区数据
     */
    private void initAreaParameters(ZoneData zoneData) {
        // The zone and server adapters and their headers are built only once; later calls only
        // refill the lists.
        if (leftAdapter == null || rightAdapter == null) {
            inintAreaAdapter(zoneData);
        }
        // Game type 12 adds the platform column in front of the zone list; any other type shows
        // its single zone list right away.
        if (zoneData.getGameType() == 12) {
            recycleviewStart.setVisibility(View.VISIBLE);
            if (startAdapter == null) {
                recycleviewStart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                startAdapter = new MobileGamesAreaAdapter(false);
                recycleviewStart.setAdapter(startAdapter);
                // Index 0 of the platform list means "all", 1 selects the Android zone list and 2
                // the Apple zone list, as the click handler below shows.
                startAdapter.setLists(zoneData.getMobileGamesArea(), startState = new State<>("-1"));
                startAdapter.setOnClick(new MyClickListener<String>() {
                    @Override
                    public void onClick(String bean, int index) {
                        // The platform is recorded before the zone selection is reset, because the
                        // zone and server handlers read startState later to choose which list to
                        // index.
                        startState.setPostion(String.valueOf(index));
                        leftState = new State<>("-1");
                        if (index == 0) {
                            // Choosing "all" clears the shared server list in place, hides both
                            // headers and the zone column, and queries with zone, server and
                            // platform set to 0.
                            zoneData.getRightList().clear();
                            rightAdapter.notifyDataSetChanged();
                            rightHead.setVisibility(View.GONE);
                            leftHead.setVisibility(View.INVISIBLE);
                            recycleViewLeft.setVisibility(View.INVISIBLE);
                            hideMarquee();
                            int pub = IsPub;
                            selecAllArea();
                            IsPub = pub;
                            ServerID = 0;
                            ZoneID = 0;
                            PGType = 0;
                            RefreshList();
                        } else {
                            // For example, index 2 sets PGType to 2 and fills the zone column with
                            // the Apple zones, with no zone selected yet. No request is made until
                            // a zone or server is picked.
                            PGType = index;
                            if (!leftHead.isShown())leftHead.setVisibility(View.VISIBLE);
                            if (!recycleViewLeft.isShown()) recycleViewLeft.setVisibility(View.VISIBLE);
                            leftAdapter.setLists((index == 1) ? zoneData.getAndroidAreaBoxList() : zoneData.getAppleAreaBoxList(), leftState = new State<>("-1"));
                        }
                        startAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // On later zone loads the column already exists, so only its list and selection
                // are reset and the zone column is hidden again.
                rightHead.setVisibility(View.GONE);
                leftHead.setVisibility(View.INVISIBLE);
                recycleViewLeft.setVisibility(View.INVISIBLE);
                startAdapter.setLists(zoneData.getMobileGamesArea(), startState = new State<>("-1"));
            }
        } else {
            recycleviewStart.setVisibility(View.GONE);
            rightHead.setVisibility(View.GONE);
            leftHead.setVisibility(View.VISIBLE);
            leftAdapter.setLists(zoneData.getAreaBoxList(), leftState = new State<>("-1"));
        }
        // The tab labels are reset on every zone load, so the area tab matches PGType.
        RestTabText();
    }

    /**
     * 初始化分区TAB栏文字
     */
    public void RestTabText() {
        Sort="排序";
        // For example, PGType 1 gives "安卓" and PGType 2 gives "苹果"; any value other than 0 or 1
        // falls to "苹果".
        Area = (PGType == 0) ? "全部" : ((PGType == 1) ? "安卓" : "苹果");
        Screen = "筛选";
        // Only the area tab is written here; the sort and filter tabs are written by RefreshList.
        setTabText(2);
        setSortCheck(R.id.tv_moren);
    }

    @Event(value = {R.id.ll2,
            R.id.ll3,
            R.id.ll4})
    private void mclick(View v) {
        // Each tab click first closes any open panel and stops there, so a second click on a tab
        // acts as "close".
        switch (v.getId()) {
            case R.id.ll2:
                if (hideMarquee()) return;
                showMarquee(R.id.ll2);
                if (rightAdapter != null) {
                    // When a server is selected, the list scrolls so it is visible. For example,
                    // with 10 servers and position 7, 7 < 8 scrolls item 8 to the top edge;
                    // position 8 or 9 uses a smooth scroll to that position instead.
                    if (!rightState.getPostion().equals("-1")) {
                        int pos = Integer.parseInt(rightState.getPostion());
                        if (pos < rightAdapter.getLists().size() - 2) {
                            topLayoutManager.scrollToPositionWithOffset(pos + 1, 0);
                            topLayoutManager.setStackFromEnd(true);
                        } else {
                            recyclerViewRight.smoothScrollToPosition(pos);
                        }
                    } else {
                        recyclerViewRight.smoothScrollToPosition(0);
                    }
                    rightAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll3:
                if (hideMarquee()) return;
                showMarquee(R.id.ll3);
                break;
            case R.id.ll4:
                if (hideMarquee()) return;
                // These three game IDs first load hero names; GetHttp opens the filter page once
                // that request succeeds or fails. Other games open the filter page at once.
                if (GameID.equals("100") || GameID.equals("107") || GameID.equals("103")) {
                    GetHeroDatas(GameID);
                } else {
                    toScreenAC();
                }
                break;

        }
    }

    private LinearLayoutManager layoutManager;

    /**
     * 初始化Home数据
     */
    private void initHomeParameters() {
        // Only tv_empty is taken from the inflated footer view.
        bottom = View.inflate(this, R.layout.layout_recyclerview_load_more, null);
        tv_empty = bottom.findViewById(R.id.tv_empty);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        adapter = new HomeListAdapter(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The library's own load-more view is off; onBGARefreshLayoutBeginLoadingMore shows a
        // loading dialog instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list scrolls inside the refresh layout and not on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        setSortCheck(R.id.tv_moren);
    }

    private MobileGamesAreaAdapter startAdapter;

    /**
     * 点击订单详情
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean bean, int index) {
            // Any open panel is closed first. The tapped index is remembered, and the order's
            // detail is fetched with IsPublish 2; getLevelOrderDetail opens the detail page on
            // success.
            hideMarquee();
            int size = adapter.getHeaderSize();
            if (!postions.contains(index)) {
                postions.add(index);
                adapter.notifyDataSetChanged();
            }
            getLevelOrderDetail(bean.getSerialNo(), 2);
        }
    };
    /**
     * 订单列表中标签点击
     */
    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        @Override
        public void onClick(TagsBean.ResultBean bean, int index) {
            // Logs an analytics event, then opens the tag's link in the web page. The serial
            // number is read from the current order list at the tapped index, so index must be a
            // position in list.
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_5");
            startActivity(new Intent(RecUserOrderListAc.this, BaseWebActivity.class).putExtra("bean"
                    , new WebBean(bean.getContent(), bean.getLinkUrl())).putExtra("type", "tag").putExtra("SerialNo", list.get(index).getSerialNo()));
        }
    };

    private void inintAreaAdapter(ZoneData result) {
        // rightState is created only here and reused; every server list shown in the right column
        // shares it.
        rightState = new State<>("-1");
        leftHead = View.inflate(this, R.layout.item_screen_type4, null);
        rightHead = View.inflate(this, R.layout.item_screen_type4, null);
        leftHeadTxt = leftHead.findViewById(R.id.tv_name);
        rightHeadTxt = rightHead.findViewById(R.id.tv_name);

        // Both headers are 37.5 dp tall, and their label text is indented by 40 dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Util.dip2px(this, 37.5f));
        leftHead.setLayoutParams(layoutParams);
        rightHead.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightHeadTxt.setPadding(Util.dip2px(this, 40), 0, 0, 0);
        leftHeadTxt.setPadding(Util.dip2px(this, 40), 0, 0, 0);
        rightHeadTxt.setLayoutParams(params);
        leftHeadTxt.setLayoutParams(layoutParams);
        topLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleViewLeft.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewRight.setLayoutManager(topLayoutManager);

        leftAdapter = new ScreenAreaLeftAdapter(false);
        recycleViewLeft.setAdapter(leftAdapter);
        rightAdapter = new ScreenAreaRightAdapter();
        recyclerViewRight.setAdapter(rightAdapter);
        // The headers act as "all zones" and "all servers in this zone" rows at the top of each
        // column.
        leftAdapter.addHeader(leftHead);
        rightAdapter.addHeader(rightHead);
        //头部默认隐藏
        rightHead.setVisibility(View.GONE);
        leftHead.setVisibility(View.GONE);

        leftHeadTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));//左头颜色
        rightHeadTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));//右头颜色
        // The left header selects every zone: it clears the zone and server selection and queries
        // with zone and server 0, keeping the current platform in the area label.
        leftHead.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {//左头点击事件,,所有区
            @Override
            public void onClick(View v) {
                leftHeadCheck(result);
                hideMarquee();
                int pub = IsPub;
                selecAllArea();
                IsPub = pub;
                ServerID = 0;
                ZoneID = 0;
                Area = (PGType == 0) ? ("全部") : ((PGType == 1) ? "安卓" : "苹果");
                RefreshList();
            }
        });

        rightHead.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {//右头点击事件
            @Override
            public void onClick(View v) {
                // The right header selects every server of the selected zone. It indexes the zone
                // list with leftState, so it relies on a zone having been picked first; the header
                // is only made visible after a zone click.
                rightState.setPostion("-1");
                rightHeadTxt.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_blue));
                rightAdapter.notifyDataSetChanged();
                hideMarquee();

                selecAllArea();
                if (result.getGameType() == 12) {
                    // For game type 12 the zone comes from the Android or Apple list, according to
                    // the platform picked.
                    if (startState.getPostion().equals("1")) {
                        ZoneID = result.getAndroidAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                        Area = result.getAndroidAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneName();
                    } else if (startState.getPostion().equals("2")) {
                        ZoneID = result.getAppleAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                        Area = result.getAppleAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneName();
                    }
                } else {
                    ZoneID = result.getAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    Area = result.getAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneName();
                }
                RefreshList();
            }
        });
        leftAdapter.setOnClick(new MyClickListener<GameZoneServerListBean.ZoneListBean>() {
            @Override
            public void onClick(GameZoneServerListBean.ZoneListBean bean, int index) {
                // 全部, the first zone (it has no servers), picks every zone as the left head does
                if (index == 0) {
                    leftHead.findViewById(R.id.tv_name).performClick();
                    return;
                }
                leftHeadTxt.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_content));
                if (!rightHead.isShown())
                    rightHead.setVisibility(View.VISIBLE);
                if (!recyclerViewRight.isShown())
                    recyclerViewRight.setVisibility(View.VISIBLE);
                leftState.setPostion(String.valueOf(index));
                rightState.setPostion("-1");
                leftAdapter.notifyDataSetChanged();
                // The list is refilled in place rather than replaced, so adapters holding the list
                // see the new servers.
                result.getRightList().clear();
                result.getRightList().addAll(bean.getServerList());
                rightAdapter.setLists(result.getRightList(), rightState);
                recyclerViewRight.smoothScrollToPosition(0);
            }
        });
        rightAdapter.setOnClick(new MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean>() {
            @Override
            public void onClick(GameZoneServerListBean.ZoneListBean.ServerListBean bean, int index) {
                rightHeadTxt.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_content));
                rightState.setPostion(String.valueOf(index));
                rightAdapter.notifyDataSetChanged();
                hideMarquee();
                // The zone ID is taken from the platform-specific list for game type 12; if the
                // platform is neither 1 nor 2, the zone ID is 0 and only the server filters.
                if (result.getGameType() == 12) {
                    if (startState.getPostion().equals("1")) {
                        ZoneID = result.getAndroidAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    } else if (startState.getPostion().equals("2")) {
                        ZoneID = result.getAppleAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    } else {
                        ZoneID = 0;
                    }
                } else {
                    // With no zone selected ("-1"), ZoneID stays 0 and only ServerID filters.
                    ZoneID = leftState.getPostion().equals("-1") ? 0 : result.getAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                }
                // A server pick sets both IDs, and the area tab shows the server name.
                ServerID = bean.getServerID();
                Area = bean.getServerName();
                RefreshList();
            }
        });
    }

    public String SearchStr = "";//查询字符串
    public String Sort_Str = "";//排序字符串
    private int ZoneID, ServerID;
    /**
     * Channel sent as IsPub. The code treats 1, 2, 3 or 4, 6 and 7 differently in setTv_empty,
     * toScreenAC, setTabText and RefreshList.
     */
    private int IsPub = 1;
    private int PageSize, PageIndex;
    public String Price_Str = "";
    /**
     * Sent as-is with every order-list request; nothing in this class changes it.
     */
    public String Follow = "-1";
    private int FilterType;//1-仅看可接手的订单
    private String score1 = "";
    private String score2 = "";
    private String levelType = "";
    private String screen = "-1";
    /**
     * Start and end tier filters, sent with every list request; ResetAllParam clears them.
     */
    private String STier = "", ETier = "";//起始段位，结束段位
    public String Area = "全部";
    public String Screen = "筛选";
    public String Sort = "排序";

    private int PGType = 0;//0-全部，1-安卓，2-苹果
    private int OrderType = 0;
    private int PubRecommend = 0;

    private int PubCancel = 0;
    private int SettleHour = 0;//交易时效，单位：小时
    /**
     * Orders shown by the adapter. Page 1 replaces this reference with the response list, and
     * later pages append to it.
     */
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();

    /**
     * View ID of the highlighted sort option; setSortCheck uses it to un-highlight the old choice.
     */
    private int SortCheck = R.id.tv_moren;

    public void RefreshList() {
        // Blocks the request when the user isn't a senior player for this game, FilterType is 1
        // and IsPub is 7: the list is emptied and an explanation is shown with the tall top
        // padding.
        if (!util.judgeSeniorLevel(GameID) && FilterType == 1 && IsPub == 7) {
            list.clear();
            BeoverdueS.clear();
            adapter.notifyDataSetChanged();
            tv_empty.setText("您设置了“仅看可接手的”，您还不是高级陪 练不能接手优先订单哦！");
            tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            tv_empty.setVisibility(View.VISIBLE);
            // The refresh is ended here because no request runs, so no 1001 message will arrive to
            // end it.
            mRefreshLayout.endRefreshing();
            return;
        }
        setTabText(2);
        setTabText(3);
        setTabText(4);
        adapter.setIsPub(IsPub);
        // Each refresh starts again at page 1 with no tapped orders; the response replaces the
        // list.
        postions.clear();
        PageIndex = 1;
        LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
        // A user ID of 0 hides the unit-price sort row; otherwise the user's level is requested.
        if (Util.getUserId() == 0) {
            rl_Price_Desc.setVisibility(View.GONE);
        } else {
            GetUserLevel();
        }
    }

    /**
     * 选择全部分区
     */
    private void selecAllArea() {
        //重置分区和分页参数
        ZoneID = 0;
        // Clears only the zone and server filters, the paging and the sort highlight. Platform,
        // channel and other filters are left unchanged.
        ServerID = 0;
        PageIndex = 1;
        PageSize = 20;//每页条数（20）
        Area = "全部";
        setSortCheck(R.id.tv_moren);
    }

    /**
     * Set by the "CleanAllHero" event; a value of 0 makes toScreenAC send no hero selection.
     */
    private int cleanTag = -1;

    private int emptyPdpx = 0;
    private int padingTop = 0;

    private void setSortCheck(int id) {
        // The unit-price row is the only option that tells the adapter to show unit prices.
        if (adapter !=null) adapter.setUnitPrice(id == R.id.rl_Price_Desc);
        // Two passes: the previous option goes back to the content colour, then the new one turns
        // blue. IDs not listed update SortCheck but highlight nothing.
        switch (SortCheck) {
            case R.id.tv_time_drop:
                tv_time_drop.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_content));
                break;
            case R.id.tv_price_drop:
                tv_price_drop.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_content));
                break;
            case R.id.tv_moren:
                tv_moren.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_content));
                break;
            case R.id.tv_check_drop:
                tv_check_drop.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_content));
                break;
            case R.id.tv_deposit_rise:
                tv_deposit_rise.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_content));
                break;
            case R.id.tv_price_rise:
                tv_price_rise.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_content));
                break;
            case R.id.tv_interventional_rise:
                tv_interventional_rise.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_content));
                break;
            case R.id.rl_Price_Desc:
                tv_Price_Desc.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_content));
                // The price row also has a hint line, whose colour is swapped between #999 and
                // #ccc.
                tv_hint.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.color_999));
                break;
        }
        SortCheck = id;
        switch (SortCheck) {
            case R.id.tv_time_drop:
                tv_time_drop.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_blue));
                break;
            case R.id.tv_price_drop:
                tv_price_drop.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_blue));
                break;
            case R.id.tv_moren:
                tv_moren.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_blue));
                break;
            case R.id.tv_check_drop:
                tv_check_drop.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_blue));
                break;
            case R.id.tv_deposit_rise:
                tv_deposit_rise.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_blue));
                break;
            case R.id.tv_price_rise:
                tv_price_rise.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_blue));
                break;
            case R.id.tv_interventional_rise:
                tv_interventional_rise.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_blue));
                break;
            case R.id.rl_Price_Desc:
                tv_Price_Desc.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_blue));
                tv_hint.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.color_ccc));
                break;
        }
    }

    /**
     * Marks "all zones" as selected and hides the right column's header. It also empties the
     * shared server list in place, which empties the right adapter too.
     */
    private void leftHeadCheck(ZoneData result) {
        leftHeadTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
        leftState.setPostion("-1");
        leftAdapter.notifyDataSetChanged();
        result.getRightList().clear();
        rightAdapter.notifyDataSetChanged();
        rightHead.setVisibility(View.GONE);
    }


    /**
     * Returns true if a panel was closed, so callers can stop there. The area panel is checked
     * before the sort panel, and only one panel is closed per call.
     */
    public boolean hideMarquee() {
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
        } else {
            return false;
        }
    }

    private void showMarquee(int id) {
        switch (id) {
            case R.id.ll2:
                // The arrow turns from 0 to -180 when a panel opens, and hideMarquee turns it back
                // from -180 to 0.
                iv_2.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                ll_area.setVisibility(View.VISIBLE);
                ll_area.setAnimation(AnimationUtil.appearAniation());
                break;
            case R.id.ll3:
                iv_3.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                ll_sort.setVisibility(View.VISIBLE);
                ll_sort.setAnimation(AnimationUtil.appearAniation());
                break;
        }
    }

    private void setTabText(int i) {
        switch (i) {
            case 2:
                tv2.setText(Area);
                break;
            case 3:
                // Tab 3 shows the Sort label. RestTabText sets it back to "排序", and nothing in
                // this class changes it otherwise.
                tv3.setText(Sort.equals("排序") ? "排序" : Sort);
                break;
            case 4:
                // In channel 7 with no price, search, cancel or time filter, the filter tab goes
                // back to its default label; in every other case the current Screen text is kept.
                if (IsPub == 7 && TextUtils.isEmpty(Price_Str) && TextUtils.isEmpty(SearchStr) &&
                    PubCancel == 0 && SettleHour == 0) Screen = "筛选";

                tv4.setText(Screen);
                break;
        }
    }

    /**
     * Indexes received as "a,b" through the "10086" event and forwarded to the filter page.
     */
    private String cerindex = "";
    private String index = "";

    private String getAcceptLevel() {
        String model = "";
        // Picks the accept level stored for this game. If several entries match, the last one
        // wins; if none match, the stored default is used. With no stored bean or an empty list,
        // it returns "".
        UserAcceptLevelBean bean = SPHelper.getUserAcceptLevel(this);
        if (bean != null && bean.getAcceptLevelList() != null && bean.getAcceptLevelList().size() > 0) {
            for (UserAcceptLevelBean.AcceptLevelListBean zoneBean : bean.getAcceptLevelList()) {
                if (GameID.equals(zoneBean.getGameID() + ""))
                    model = zoneBean.getAcceptLevel();
            }
            if (TextUtils.isEmpty(model))
                model = bean.getDefaltAcceptLevel();
        }
        return model;
    }

    private List<String> heroList3;//选中的英雄
    private List<String> heroList;//全部英雄
    private void toScreenAC() {
        // listType is 2 for the three hero games and 3 for the rest; it is passed to the filter
        // page as is.
        int listType = 3;
        if (GameID.equals("100") || GameID.equals("107") || GameID.equals("103")){
            listType = 2;
        }
        // The selected heroes are copied into list2, so the stored event list is not sent
        // directly.
        if (heroList3 != null && heroList3.size() > 0) {
            list2 = new ArrayList<>();
            list2.clear();
            for (String name : heroList3) {
                list2.add(name);
            }
        }
        // This local list holds every hero name and hides the order-list field of the same name
        // inside this method.
        ArrayList<String> list = new ArrayList<>();
        if (heroList != null && heroList.size() > 0){
            for (int i = 0;i<heroList.size();i++){
                list.add(heroList.get(i));
            }
        }
        // After a "CleanAllHero" event with tag 0, the copied selection is emptied, so the "hero"
        // extra below becomes null.
        if (list2 != null && cleanTag == 0){
            list2.clear();
        }
        //点击筛选就把所有参数传递过去
        startActivity(new Intent(this, ScreenActivity.class)
                .putExtra("cerindex", cerindex)
                .putExtra("index", index)
                .putExtra("listType", listType)
                .putExtra("enterType", "Home_Screenbean")
                .putExtra("SearchStr", SearchStr)
                .putExtra("Price_Str", Price_Str)
                .putExtra("score1", score1)
                .putExtra("score2", score2)
                .putExtra("levelType", levelType)
                .putExtra("state", screen)
                .putExtra("GameID", GameID)
                .putExtra("Publish", IsPub == 6 ? 3 : IsPub)
                .putStringArrayListExtra("herolist", list)
                .putStringArrayListExtra("hero", (list2 != null && list2.size() > 0) ? list2 : null));
    }

    private void setTv_empty(ZoneData zoneData) {
        // Chooses the empty-list message. A missing zone bean or channel 1 gives the short "no
        // more orders" text with even padding; channels 2, 3 and 4 get game-specific text with the
        // tall top padding. Other channels leave the text as it is.
        GameZoneServerListBean bean = zoneData.getGameZoneServerListBean();
        if (bean == null) {
            tv_empty.setText("没有更多订单");
            tv_empty.setPadding(emptyPdpx,emptyPdpx,emptyPdpx,emptyPdpx);
            return;
        }
        if (IsPub == 1){
            tv_empty.setText("没有更多订单");
            tv_empty.setPadding(emptyPdpx,emptyPdpx,emptyPdpx,emptyPdpx);
            return;
        }
        if (IsPub == 3 || IsPub == 4) {
            // Among channels 3 and 4, only game 100 gets the "orders all taken" text; other games
            // get the "channel not open yet" text.
            if (GameID.equals("100")) {
                tv_empty.setText(bean.getGameName() + "优选订单已经被抢光啦\n更多订单请进入公共频道");
            } else {
                tv_empty.setText(bean.getGameName() + "暂未开放优选频道\n更多订单请进入公共频道");
            }
            String string = tv_empty.getText().toString();
            // Colours the four characters "公共频道" (public channel) blue. For example, if they start
            // at index 12, the span is 12 to 16.
            int start = string.indexOf("公共频道");
            Util.setTextColor(tv_empty, start, start + 4, "#72A5FF");
            tv_empty.setPadding(emptyPdpx,padingTop,emptyPdpx,emptyPdpx);
            return;
        }
        if (IsPub == 2) {
            tv_empty.setText(bean.getGameName() + "无发单者指定您接手订单\n更多订单请进入公共频道");
            String string = tv_empty.getText().toString();
            int start = string.indexOf("公共频道");
            Util.setTextColor(tv_empty, start, start + 4, "#72A5FF");
            tv_empty.setPadding(emptyPdpx,padingTop,emptyPdpx,emptyPdpx);
        }
    }

    @Subscriber(tag = "hero")
    private void getHero(List<String> list2s) {
        LogUtil.e("hero:" + heroList.toString());
        // Stores the selected heroes; toScreenAC copies them into list2 the next time the filter
        // page opens.
        heroList3 = list2s;
    }

    @Subscriber(tag = "CleanAllHero")
    private void cleanAllHero(int tag) {
        cleanTag = tag;
    }

    private ArrayList<String> list2;

    @Subscriber(tag = "10086")
    private void getIndex(String index) {
        // Expects at least one comma. For example, "2,5" gives cerindex "2" and index "5"; text
        // without a comma throws on split[1].
        String[] split = index.split(",");
        cerindex = split[0];
        this.index = split[1];
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Hides the footer while pages remain. For example, with RecordCount 45 and
                    // PageSize 20, page 2 gives 40 < 45, so the footer stays hidden; page 3 gives
                    // 60, so "no more orders" shows.
                    if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
                        tv_empty.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.VISIBLE);
                        // A count of zero means the query matched nothing, so the message for the
                        // current channel is shown instead of "no more orders".
                        if (RecordCount == 0) {
                            setTv_empty(zoneData);
                        } else {
                            tv_empty.setText("没有更多订单");
                            tv_empty.setPadding(emptyPdpx,emptyPdpx,emptyPdpx,emptyPdpx);
                        }
                    }
                    // Every path ends the pull-to-refresh; the message is sent by the refresh
                    // timer, by request errors and cancellations, and by page-1 responses.
                    mRefreshLayout.endRefreshing();
                    break;
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // The refresh request is posted rather than run inside the callback. A 1001 message is
        // also queued for one second later, so the spinner and footer settle even if the response
        // is slow or produces no message.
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
        // Returns false when there is nothing left to load, for example a count of 0, or a count
        // of 40 at page 2 with 20 rows per page; the footer is then shown and loading ends at
        // once.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            refreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        // The page number goes up only inside the delayed task. After a further second the dialog
        // is closed and loading is ended, whether or not the response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PageIndex += 1;
                // Here the search string is trimmed before sending, while RefreshList sends it
                // untrimmed.
                LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr.trim(), Sort_Str, Price_Str, PubCancel, SettleHour);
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

    private String UserID;
    private void GetUserLevel() {
        String domainName = "UserLevel";
        String url = "revision/" + domainName;
        // Parameter names and values are matched by position, so each value must be added in the
        // same order as its key; the time stamp is in seconds.
        String[] name = {
                "UserID"
                , "TimeStamp"
        };
        List<String> params = new ArrayList<>();
        params.add(Util.getUserId() + "");
        params.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(url, name, params);
    }
    /**
     * Looks up this user's publisher record for the game; the first result goes to setUserDetails.
     */
    private void MyGoodPublisher(String UserID ,String GameID) {
        String domainName = "MyGoodPublisher";
        String url = "revision/" + domainName;
        String[] name = {
                "UserID"
                , "GameID"
                , "TimeStamp"
        };
        List<String> params = new ArrayList<>();
        params.add(UserID);
        params.add(GameID);
        params.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(url, name, params);
    }

    /**
     * Loads the hero names for the game; whatever the outcome, GetHttp then opens the filter page.
     */
    private void GetHeroDatas(String GameID) {
        String domainName = "GameHeroes";
        String url = "revision/" + domainName;
        String[] name = {
                "GameID",
                "TimeStamp"
        };
        List<String> params = new ArrayList<>();
        params.add(GameID);
        params.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(url, name, params);
    }

    private void LevelOrderList(int PageIndex, int PageSize, int IsPub, String GameID, int ZoneID, int ServerID
            , String SearchStr, String Sort_Str, String Price_Str, int PubCancel, int SettleHour) {
        // Shows the loading dialog, which every outcome closes again in onError or onFinished.
        Util.showDialog(getSupportFragmentManager());
        String AcceptLevel = getAcceptLevel();
        Http.LevelOrderList(PageIndex + "", PageSize + "", IsPub + "", GameID, ZoneID + "", ServerID + "", SearchStr,
                Sort_Str, Price_Str, PubCancel + "", SettleHour + "", FilterType, PGType, Follow, STier, ETier, levelType, score1,
                score2, AcceptLevel, OrderType + "", PubRecommend + "", new Callback.CommonCallback<String>() {
                    // xUtils calls onSuccess or onError, then onFinished; the body is stored here
                    // and parsed only in onFinished.
                    private String result;
                    private boolean hasError = false;

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                            LogUtil.e(TAG + "\t" + result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // On error the footer and refresh state are still updated through 1001;
                        // only HTTP and timeout errors show a toast.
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
                    public void onCancelled(Callback.CancelledException cex) {
                        mHandler.sendEmptyMessage(1001);
                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (hasError || result == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A non-null "Result" field marks a failed request. "-102" wipes the
                            // stored preferences, and any failure leaves the list unchanged.
                            if (!jsonObject.isNull("Result")) {
                                if (jsonObject.getString("Result").equals("-102")) {
                                    SPHelper.clearSp(MyApplication.getInstance());
                                }
                                return;
                            }
                            // The total count is stored before paging, so MyHandler and load-more
                            // compare pages against the latest count.
                            RecordCount = jsonObject.getInt("RecordCount");
                            // No matching orders: the list is cleared and 1001 picks the
                            // empty-list message.
                            if (RecordCount == 0) {
                                list.clear();
                                tv_empty.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                                mHandler.sendEmptyMessage(1001);
                            } else {
                                tv_empty.setVisibility(View.GONE);
                                OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                                LogUtil.e("bean" + bean.toString());
                                if (bean.getLevelOrderList().size() > 0) {
                                    // PageIndex here is the method parameter, not the field. Page
                                    // 1 replaces the list and rebinds the adapter; later pages
                                    // append and end load-more. A response with an empty order
                                    // list changes nothing.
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

    public void GetHttp(final String uri, String[] keys, List<String> values) {
        // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed. The request runs
        // on the IO scheduler and the results arrive on the main thread.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(uri,keys,values).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                if (result != null&& !TextUtils.isEmpty(result)){
                    // Responses are routed by URI: MyGoodPublisher goes to setUserDetails,
                    // UserLevel is not handled here, and any other URI is read as hero data.
                    if (uri.contains("MyGoodPublisher")){
                        MyGoodPubBean bean = GsonTools.changeGsonToBean(result, MyGoodPubBean.class);
                        if (bean.getReturnCode() == 1 && bean.getResult()!= null && bean.getResult().size()>0){
                            setUserDetails(bean.getResult().get(0));
                        }
                    }else
                    if (!uri.contains("UserLevel")){
                        AllHeroEntity bean = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                        if (bean.getReturnCode()==1 && bean.getResult() != null){
                            // On a successful hero response the old names are cleared. They are
                            // replaced only when the new list is not empty, so an empty result
                            // leaves an empty list behind.
                            if (heroList != null && heroList.size() > 0){
                                heroList.clear();
                            }
                            if (bean.getResult().size()>0){
                                heroList = bean.getResult();
                            }
                        }
                        // The filter page opens after every hero response, successful or not.
                        toScreenAC();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                // Failed hero requests still open the filter page; failed publisher or level
                // requests do nothing further.
                if (!uri.contains("MyGoodPublisher") && !uri.contains("UserLevel")) {
                    toScreenAC();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        // Fetches one order's detail; on success it opens OrderDetails with the parsed bean and
        // type "dai".
        io.dcloud.H514D19D6.dream.http.Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {

            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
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
                // Nothing happens if the request failed or returned no body; the dialog has
                // already been closed above.
                if (hasError || result == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("Result")) {
                        // The two logged-out codes send the user to login, and the data-failure
                        // code shows "order status changed". Any other Result value returns
                        // silently.
                        if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(RecUserOrderListAc.this, jsonObject.getInt("Result"));
                        } else if (jsonObject.getInt("Result") == Constants.LOGIN_DATA_Fail) {
                            ToastUtils.showShort("订单状态已改变！");
                        }
                        return;
                    }
                    // Only a response without a "Result" field is parsed as order details.
                    OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                    startActivity(new Intent(RecUserOrderListAc.this, OrderDetails.class).putExtra("bean", bean).putExtra("type", "dai"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
