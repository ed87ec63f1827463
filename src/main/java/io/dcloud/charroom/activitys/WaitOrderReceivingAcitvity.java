/*
 * Shows a list of orders waiting to be taken, filtered by game, platform, zone and server, with
 * pull-to-refresh and paged loading. Game and zone data come from a JSON list cached in shared
 * preferences, or from the server when the cache is empty. That data builds the two-column game
 * menu and the platform, zone and server picker columns. Most filter values live in static fields
 * such as GameID, ZoneID, ServerID, PGType and PageIndex, so every instance shares them and they
 * outlive the screen. A main request fills the list page by page; after its last page a second
 * request appends more orders, and their indexes go to BeoverdueS and the shared State. Tapping an
 * order opens its details only after a detail request succeeds, and sends a user with ID 0 to
 * login instead.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.dream.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.dream.adapter.LableScreenItemAdapter;
import io.dcloud.H514D19D6.dream.adapter.MobileGamesAreaAdapter;
import io.dcloud.H514D19D6.dream.adapter.ScreenAreaLeftAdapter;
import io.dcloud.H514D19D6.dream.adapter.ScreenAreaRightAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.LevelOrderCountGameBean;
import io.dcloud.H514D19D6.dream.entity.MenuBean;
import io.dcloud.H514D19D6.dream.entity.Notice;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.UserAcceptLevelBean;
import io.dcloud.H514D19D6.dream.fragment.adapter.GameMenuAdapter;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.LoadingDiaLog;
import io.dcloud.H514D19D6.dream.wight.MingRecyclerView;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the xUtils ContentView annotation, and xUtils binds every ViewInject field
 * below to that layout, so the methods use these views without findViewById. Both BGARefreshLayout
 * delegate interfaces are implemented, but only the refreshing and loading-more callbacks do any
 * work.
 */
@ContentView(R.layout.activity_wait_order_receving)
public class WaitOrderReceivingAcitvity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGARefreshLayout.BGARefreshLayoutBeginRefresh {
    /**
     * setHomeAdapterList hands this object to the order adapter. initFoot and
     * setAlreadyAdapterList give it the postions and BeoverdueS lists, and getLevelOrderDetail
     * reads the BeoverdueS list back to decide whether the detail screen gets the Already flag.
     */
    private State state = new State<>();//控制筛选项
    @ViewInject(R.id.rl_title)
    RelativeLayout rl_title;//标题中的游戏专区
    @ViewInject(R.id.rl_game_list)
    RelativeLayout rl_game_list;//游戏列表
    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;//游戏列表
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;//回到顶部
    @ViewInject(R.id.footmark)
    ImageView footmark;//回到顶部的脚印
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;//刷新控件
    @ViewInject(R.id.recycleview)
    MingRecyclerView recyclerView;//订单列表
    //标题
    @ViewInject(R.id.tv1)
    TextView tv1;//游戏名称
    @ViewInject(R.id.tv2)
    TextView tv2;//区服名称
    @ViewInject(R.id.tv3)
    TextView tv3;//排序名称
    @ViewInject(R.id.tv4)
    TextView tv4;//其他
    @ViewInject(R.id.iv_2)
    ImageView iv_2;
    @ViewInject(R.id.iv3)
    ImageView iv_3;
    @ViewInject(R.id.iv5)
    ImageView iv5;
    @ViewInject(R.id.ll_area)
    LinearLayout ll_area;
    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;
    @ViewInject(R.id.ll_tab)
    LinearLayout ll_tab;
    @ViewInject(R.id.iv_game)
    ImageView iv_game;
    @ViewInject(R.id.rl_Price_Desc)
    RelativeLayout rl_Price_Desc;
    @ViewInject(R.id.tv_Price_Desc)
    TextView tv_Price_Desc;
    @ViewInject(R.id.tv_check_drop)
    TextView tv_check_drop;
    @ViewInject(R.id.tv_deposit_rise)
    TextView tv_deposit_rise;
    @ViewInject(R.id.tv_interventional_rise)
    TextView tv_interventional_rise;
    @ViewInject(R.id.tv_moren)
    TextView tv_moren;
    @ViewInject(R.id.tv_price_drop)
    TextView tv_price_drop;
    @ViewInject(R.id.tv_price_rise)
    TextView tv_price_rise;
    @ViewInject(R.id.tv_time_drop)
    TextView tv_time_drop;


    private LableScreenItemAdapter lableScreenItemAdapter2;//标签筛选
    /**
     * Position -1 means no label is chosen. changeGame puts it back to -1, and both refresh
     * callbacks compare it with the index of "已被抢" in tabScreenList.
     */
    private State lableState;//标签筛选
    @ViewInject(R.id.screen_recycleview)
    RecyclerView FloatWindRecyView;//二级标签的openRecyclerView

    protected Util util;
    private HomeListAdapter adapter;//订单列表适配器
    private LoadingDiaLog diaLog;//数据请求弹窗
    private View centerHead;
    private View bottom, bannerLayout;
    private ImLoginPresenter imLoginPresenter;
    //广告banner
    private Banner mBanner;
    private List<ShopAdBean.ResultBean> BannerList = new ArrayList<>();
    private int labHeight, bannerHeight, marginTop;
    private ReleaseScreenPopup gameReleaseScreenPopup;
    /**
     * These are static, so their values are shared by all instances and stay set after the screen
     * closes. changeGame writes GameName, and the zone, platform and server listeners write Area.
     */
    public static String Area = "全部区服", Screen = "筛选", Sort = "排序", GameName = "";//Area区服中文名
    /**
     * A value of 0 is sent when no zone or server is chosen. selecAllArea, setWzMorenArea and
     * ResetAllParam each put both back to 0.
     */
    private static int ServerID, ZoneID;//service ID
    /**
     * PageSize depends on which reset ran last. ResetAllParam sets it to 100 and selecAllArea sets
     * it to 20. PageIndex times PageSize against RecordCount decides whether another page exists.
     */
    private static int PageIndex, PageSize, IsPub = 2,PubCancel = 0,SettleHour=0,PGType = 0;
    /**
     * GameID starts as "107" and is compared as a string against server IDs turned into text.
     * Follow is put back to "-1" by changeGame. When it equals "1", the second order request is
     * skipped.
     */
    public static String GameID = "107", SearchStr = "", Sort_Str = "", Price_Str = "", Follow = "-1";
    private int NoticeGameID;//游戏公告
    private List<LevelOrderCountGameBean> OrderCountGame;//订单中的游戏
    private List<GameZoneServerListBean> gameZoneServerList;//所有游戏信息
    int mCurrentY, mFirstY;


    @ViewInject(R.id.recycleview_left)
    RecyclerView recycleViewCenter;
    @ViewInject(R.id.recycleview_right)
    RecyclerView recyclerViewRight;
    @ViewInject(R.id.recycleview_start)
    RecyclerView recycleviewStart;
    private ScreenAreaLeftAdapter CenterAdapter;
    private MobileGamesAreaAdapter startAdapter;
    private ScreenAreaRightAdapter rightAdapter;
    private State centerState;
    private State startState;
    private State rightState;

    int SortCheck = R.id.tv_moren;//选中的排序类型
    /**
     * HIGHQUALITY is recomputed in changeGame from a fixed set of game IDs and passed to the label
     * adapter through showYouZhi.
     */
    private boolean tag, HIGHQUALITY = false;
    private int OnlineCount = 0;
    /**
     * Total reported by the last main order request. setEmpty, setHomeAdapterList and the
     * load-more callback compare it with PageIndex times PageSize to decide whether more pages
     * remain.
     */
    private int RecordCount = 0;//刷新请求的订单总数
    /**
     * Sent with both requests. When it is 1, IsPub is 7 and judgeSeniorLevel fails for the game,
     * RefreshList and RefreshListNoChange empty the list and send no request.
     */
    private int FilterType;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;//置顶订单的提示
    private TextView tv_empty;//为空的显示文本
    private int emptyPdpx = 0,padingTop = 0;//为空的显示文本padding
    private List<String> tabScreenList = new ArrayList<>();//顶部显示中分类

    private double OnlineRate = 1.8;

    private List<Notice> noticesData;//公告
    private List<Notice> imgs;//广告
    private String heros2;
    private List<String> heroList3;
    private ArrayList<String> list2;

    private ImageView labelImage5;
    private TextView labelText2, labelText3, labelText4;
    private LinearLayout lable;

    /**
     * Indexes of orders a logged-in user has tapped. Each index is added only once, and the list
     * is cleared on every RefreshList.
     */
    private List<Integer> postions = new ArrayList<>();
    /**
     * Indexes into list of the orders added by the second request. addBeoverdues fills it, and
     * both refresh methods clear it.
     */
    private List<Integer> BeoverdueS = new ArrayList<>();//已过期
    /**
     * Platform row names, with "全部" first, for games that have a PGList. Whether it is empty
     * decides between the platform layout and the flat zone layout throughout the area code.
     */
    private List<String> MobileGamesArea = new ArrayList<>();
    /**
     * Each of these three zone lists starts with the row from creatHeadBean. Index 0 therefore
     * means all zones, real zones start at index 1, and centerState's position indexes straight
     * into them.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaBoxList = new ArrayList<>();
    private List<GameZoneServerListBean.ZoneListBean> AndroidAreaBoxList = new ArrayList<>();
    private List<GameZoneServerListBean.ZoneListBean> AppleAreaBoxList = new ArrayList<>();
    private List<GameZoneServerListBean.PGListBean> PgList = new ArrayList<>();
    /**
     * Servers of the chosen zone, after the "全部" row from creatRightHeadBean, so server index 0
     * always means the whole zone.
     */
    private List<GameZoneServerListBean.ZoneListBean.ServerListBean> rightList = new ArrayList<>();
    /**
     * The first page replaces this field with the list object from the response. Later pages and
     * the second request append to it.
     */
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    private GameMenuAdapter gameMenueAdapter;//游戏菜单
    private State gameMenueSate;
    /**
     * addMenuData builds this once. After that, showGameMenu only updates counts in it through
     * RefreshGameCount.
     */
    private List<MenuBean> menuBeanList = new ArrayList<>();
    private boolean isLoadMore = false;
    private int FixDistance = 0;

    private boolean KeywordStatus = false;
    private LinearLayoutManager orderListManager;
    private LinearLayoutManager rightAdapterManager;
    /**
     * Sent with both order requests and put back to empty strings by ResetAllParam.
     */
    private String score1 = "", score2 = "", levelType = "";
    private String cerindex = "";
    private String index = "";

    private int itemPos;

    /**
     * ResetAllParam runs first, so a new screen starts at page 1 with a page size of 100 and no
     * search or sort. setLabeScreentBtn must come before the zone data loads, because changeGame,
     * called when that data arrives, uses lableState and the label adapter it creates. initFoot
     * needs the adapter built just above. Three requests start here: zone data, game counts
     * without notifying the menu, and the first page of orders with the filters as they stand.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ResetAllParam();
        util = new Util();
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setDelegate1(this);
        orderListManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new HomeListAdapter(this);
        recyclerView.setLayoutManager(orderListManager);
        // A fixed size and no nested scrolling are set before the adapter. initFoot later attaches
        // the footer that holds tv_empty.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setPayClick(clickListener);
        recyclerView.setAdapter(adapter);
        game_recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        gameMenueAdapter = new GameMenuAdapter(this);
        gameMenueSate = new State<>();
        // The game menu marks the current GameID as chosen before it has any entries. addMenuData
        // fills menuBeanList later.
        gameMenueSate.setPostion(GameID);
        gameMenueAdapter.setLists(menuBeanList, gameMenueSate);
        game_recyclerview.setAdapter(gameMenueAdapter);
        gameMenueAdapter.setItemClick(gameMenueItemClickListener);
        setLabeScreentBtn();
        initFoot();
        getGameZoneServerList();
        LevelOrderCountGame(1,false);
        LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str,PubCancel,SettleHour);
    }


    /**
     * Users with ID 0 go to login with the LOGIN_ActionAc flag. Other users have the tapped index
     * recorded once in postions, and the list is redrawn before the detail request starts.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean bean, int index) {
            if (Util.getUserId() == 0) {
                startActivity(new Intent(WaitOrderReceivingAcitvity.this, LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ActionAc));
            } else {
                //订单详情
                adapter.getHeaderSize();
                if (!postions.contains(index)) {
                    postions.add(index);
                    adapter.notifyDataSetChanged();
                }
                // The request always passes 2 as IsPublish. The index is kept so the callback can
                // check it against the indexes added by the second request.
                getLevelOrderDetail(bean.getSerialNo(),2,index);
            }
        }
    };


    /**
     * xUtils calls onFinished after either onSuccess or onError. The body is therefore only kept
     * in onSuccess and parsed in onFinished, and hasError stops an error response from being
     * parsed. The loading dialog is closed on both paths.
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish,int index){
        Http.LevelOrderDetail(SerialNo, IsPublish,new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String result1) {
                if (result1 != null) {
                    result = result1;
                    LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError=true;
                dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dismissLoading();
                if (!hasError && result != null){
                    try {
                        JSONObject object = new JSONObject(result);
                        // A "Result" key means no detail object came back. LOGIN_OUT and
                        // LOGIN_Be_verdue send the user to login, LOGIN_DATA_Fail shows a toast,
                        // and every Result value returns without opening the detail screen.
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(WaitOrderReceivingAcitvity.this, object.getInt("Result"));
                            } else if (object.getInt("Result") == Constants.LOGIN_DATA_Fail) {
                                //消息
                                ToastUtils.showShort("订单状态已改变！");
                            }
                            return;
                        }

                        OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        Intent intent = new Intent(WaitOrderReceivingAcitvity.this, OrderDetails.class);
                        intent.putExtra("bean", orderDeatilsBean);
                        intent.putExtra("type", "dai");
                        intent.putExtra("Sort_Str", Sort_Str);
                        // The detail screen gets type "dai", the current Sort_Str, and a boolean
                        // that is true only when IsPub is 7.
                        intent.putExtra("youxuan", IsPub == 7);
                        // Already is added only when the tapped index was added by the second
                        // request. For example, with 30 main orders and 5 extra ones, tapping
                        // index 32 sets it and tapping index 12 does not.
                        if (state.getBeoverdueS().contains(index)) {
                            intent.putExtra("Already", true);
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * The menu's chosen ID is updated first, so the grid shows the new game before changeGame
     * reloads the zones and orders.
     */
    private MyClickListener<MenuBean> gameMenueItemClickListener = new MyClickListener<MenuBean>() {
        @Override
        public void onClick(MenuBean bean, int index) {
            //游戏筛选
            gameMenueSate.setPostion(bean.getGameId());
            changeGame(bean.getName(), bean.getGameId());
        }
    };

    /**
     * If the game counts are not loaded yet, a count request starts but is not awaited. The popup
     * then opens only on a later tap, once OrderCountGame has entries.
     */
    @Event(value = {R.id.tv1})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv1:
                LogUtil.e("游戏切换");
                //游戏切换，获取排列后的游戏列表数据;
                if (OrderCountGame == null || OrderCountGame.size() == 0) {
                    LevelOrderCountGame(1,false);
                }
                if (OrderCountGame != null && OrderCountGame.size() > 0) {
                    // One popup is created and reused. Its data and game click listener are set
                    // again before every show.
                    if (gameReleaseScreenPopup == null) {
                        gameReleaseScreenPopup = ReleaseScreenPopup.creat();
                    }
                    gameReleaseScreenPopup.setGameScreenData(gameZoneServerList, OrderCountGame, 1);
                    gameReleaseScreenPopup.show(getSupportFragmentManager(), "");
                    gameReleaseScreenPopup.setGameOnClick(new MyClickListener<ItemEntity>() {
                        @Override
                        public void onClick(ItemEntity bean, int index) {
                            //游戏筛选
                            String gameID = bean.getmGameID();
                            String gameName = bean.getValue();
                            LogUtil.e("游戏:" + gameID + "," + gameName);
                            // The popup's stored game text is split on commas. Its first part is
                            // taken as the name and its second as the ID, and these replace the
                            // tapped item's own values before changeGame.
                            String allGame = gameReleaseScreenPopup.getGameData();
                            String[] split = allGame.split(",");
                            if (split.length > 0) {
                                //全局游戏暂存的正确的游戏ID、游戏名称
                                gameName = split[0];
                                gameID = split[1];
                                changeGame(gameName, gameID);
                            } else {
                                changeGame(gameName, gameID);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    //游戏切换
    public void changeGame(String gameName, String gameID) {
        if (Util.getUserId() == 0) {
            rl_Price_Desc.setVisibility(View.GONE);
        } else {
            rl_Price_Desc.setVisibility(View.VISIBLE);
        }

        tv1.setText(GameName = gameName);
        GameID = gameID;
        Follow = "-1";
        HIGHQUALITY = (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("121") || GameID.equals("136") || GameID.equals("138") || GameID.equals("156") || GameID.equals("239"));

        //GameID也会影响到专区
        getGameZoneServerList();
        list.clear();
        adapter.notifyDataSetChanged();

        lableState.setPos(-1);
        lableScreenItemAdapter2.showYouZhi(HIGHQUALITY);
        // Only game "107" is reset to the default platform. Its Area of "安卓" is then overwritten
        // with "全部区服" by the selecAllArea call that follows.
        if (gameID.equals("107")) {//游戏切换时恢复默认区服,但不恢复高级筛选重置参数
            setWzMorenArea();
        }
        selecAllArea();
        LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str,PubCancel,SettleHour);
    }

    /**
     * This depends on startAdapter, CenterAdapter and rightAdapter having been built by
     * initAreaParameters. It selects platform row 1, sets PGType to 1, shows AndroidAreaBoxList
     * with no zone chosen and empties the server column.
     */
    private void setWzMorenArea() {
        startState.setPostion(String.valueOf(1));
        centerState = new State<>("-1");
        PGType = 1;
        rightList.clear();
        rightAdapter.notifyDataSetChanged();
        if (!recycleViewCenter.isShown()) {
            recycleViewCenter.setVisibility(View.VISIBLE);
        }
        // This second State with "-1" is the one both centerState and CenterAdapter hold, so no
        // zone is chosen.
        CenterAdapter.setLists(AndroidAreaBoxList, centerState = new State<>("-1"));
        startAdapter.notifyDataSetChanged();
        leftHeadCheck();
        //不恢复被筛选参数
        selecAllArea();
        ServerID = 0;

        ZoneID = 0;
        // PGType is 1 here, so Area becomes "安卓". The same expression gives "全部区服" for 0 and "苹果"
        // for any other value.
        Area = (PGType == 0) ? "全部区服" : (PGType == 1) ? "安卓" : "苹果";


    }

    //          不用回弹的刷新
    public void RefreshListNoChange() {
        if (!util.judgeSeniorLevel(GameID)) {
            if (FilterType == 1 && IsPub == 7) {//屏蔽为不可接手的，提示/显示用户为空，下拉刷新动画终止//
                list.clear();
                BeoverdueS.clear();
                adapter.notifyDataSetChanged();
                tv_empty.setText("您设置了“仅看可接手的”，您还不是高级陪 练不能接手优先订单哦！");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
                tv_empty.setVisibility(View.VISIBLE);
                mRefreshLayout.endRefreshing();
                return;
            }
        }
        adapter.setIsPub(IsPub);
        postions.clear();
        PageIndex = 1;
        BeoverdueS.clear();
    }


    /**
     * This sets PageSize to 20, unlike the 100 from ResetAllParam. Once it has run, page 3 covers
     * records 41 to 60.
     */
    private void selecAllArea() {
        ZoneID = ServerID = 0;
        PageIndex = 1;
        PageSize = 20;
        Area = "全部区服";
    }

    /**
     * A tap on a platform row goes straight to initStartData with that row's index.
     */
    MyClickListener<String> startAdapterListener = new MyClickListener<String>() {
        @Override
        public void onClick(String bean, int index) {
            initStartData(index);
        }
    };
    /**
     * Only the static filter fields change here; no request is sent. For example, with startState
     * "2" and centerState "3", tapping the "全部" server row sets ZoneID and Area from
     * AppleAreaBoxList entry 3. Tapping server row 5 keeps the same ZoneID and takes ServerID and
     * Area from that server.
     */
    MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean> rightAdapterListener = new MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean>() {
        @Override
        public void onClick(GameZoneServerListBean.ZoneListBean.ServerListBean bean, int index) {
            rightState.setPostion(String.valueOf(index));
            rightAdapter.notifyDataSetChanged();
            //子区服选择这的一些改变
            /**
             * 1.点击区服全部，ZoneID 赋值
             * 2.直接点击子区服，ServerID赋值
             * 3.页面默认区服全部参数处理
             */
            if (index == 0) {
                // selecAllArea clears ServerID and the page first, so a zone-wide choice never
                // keeps a server from an earlier tap.
                selecAllArea();
                if (MobileGamesArea.size() != 0) {//移动端获取安卓或苹果的参数
                    if (startState.getPostion().equals("1")) {
                        ZoneID = AndroidAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                        Area = AndroidAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneName();
                    } else if (startState.getPostion().equals("2")) {
                        ZoneID = AppleAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                        Area = AppleAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneName();
                    }
                } else {
                    ZoneID = AreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                    Area = AreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneName();
                }
            } else {
                if (MobileGamesArea.size() != 0) {//移动端获取安卓或苹果的参数
                    if (startState.getPostion().equals("1")) {
                        ZoneID = AndroidAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                    } else if (startState.getPostion().equals("2")) {
                        ZoneID = AppleAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                    } else {
                        ZoneID = 0;
                    }
                } else {
                    // Without platforms, a center position of "-1" means no zone is chosen, so
                    // ZoneID is sent as 0 instead of indexing AreaBoxList.
                    ZoneID = centerState.getPostion().equals("-1") ? 0 : AreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                }
                ServerID = bean.getServerID();
                Area = bean.getServerName();
            }
        }
    };

    /**
     * Index 0 is the head row from creatHeadBean. It empties the server column, resets zone and
     * server to 0, and sets Area from PGType, for example "安卓" when PGType is 1. Any other zone
     * shows the server column with its "全部" row chosen, filled from that zone's server list, and
     * scrolled to the top.
     */
    MyClickListener<GameZoneServerListBean.ZoneListBean> centerAdapterListener = new MyClickListener<GameZoneServerListBean.ZoneListBean>() {
        @Override
        public void onClick(GameZoneServerListBean.ZoneListBean bean, int index) {
            centerState.setPostion(String.valueOf(index));
            if (index == 0) {
                //中间点击全部区服后，左右都恢复初始状态
                leftHeadCheck();
                //不重置已选参数，赋值初始值
                selecAllArea();
                ServerID = 0;
                ZoneID = 0;
                Area = (PGType == 0) ? "全部区服" : (PGType == 1) ? "安卓" : "苹果";

            } else {
                if (!recyclerViewRight.isShown()) {
                    recyclerViewRight.setVisibility(View.VISIBLE);
                }
                rightState.setPostion("0");
                CenterAdapter.notifyDataSetChanged();
                rightList.clear();
                rightList.add(creatRightHeadBean());
                rightList.addAll(bean.getServerList());
                rightAdapter.setLists(rightList, rightState);
                recyclerViewRight.smoothScrollToPosition(0);

            }
        }
    };

    /**
     * Sent by the main order request and left empty in the second one. ResetAllParam clears both.
     */
    String STier = "", ETier = "";
    /**
     * AlreadyPagSize starts at 1000 but ResetAllParam sets it to 20 in initView. AlreadyPagIndex
     * goes up after each non-empty second page and returns to 1 on refresh.
     */
    private int AlreadyPagIndex = 1, AlreadyPagSize = 1000, AlreadyRecordCount = 0;//已抢单分页数

    /**
     * Selects the zone head row and empties the server column. It needs CenterAdapter,
     * rightAdapter and centerState to exist already.
     */
    private void leftHeadCheck() {
        centerState.setPostion("0");
        CenterAdapter.notifyDataSetChanged();
        rightList.clear();
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * When nothing is in memory, the cached JSON is parsed on an IO thread and delivered on the
     * main thread, bound to the activity's DESTROY event. A non-empty result builds the picker,
     * refreshes menu counts with notification and reapplies the current game. An empty result or a
     * failed parse falls back to the network request. When the data is already loaded, only the
     * picker is rebuilt.
     */
    private void getGameZoneServerList() {
        if (gameZoneServerList == null) {
            String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
            Observable.just(GameZoneServerListJson).map(new Function<String, List<GameZoneServerListBean>>() {

                @Override
                public List<GameZoneServerListBean> apply(String json) throws Exception {
                    return GsonTools.fromJsonArray(json, GameZoneServerListBean.class);
                }
            }).compose(this.<List<GameZoneServerListBean>>bindUntilEvent(ActivityEvent.DESTROY)).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Observer<List<GameZoneServerListBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<GameZoneServerListBean> bean) {
                    if (bean != null && bean.size() > 0) {
                        gameZoneServerList = bean;
                        InitiList();
                        LevelOrderCountGame(1,true);
                        changeGame(GameName, GameID);
                    } else {
                        GameZoneServerLists();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    GameZoneServerLists();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            //展示UI
            InitiList();
        }
    }

    /**
     * The raw response is saved to preferences before parsing, so the next getGameZoneServerList
     * call can use the cache. The steps after that match the cache path, and any exception is
     * printed and dropped.
     */
    private void GameZoneServerLists() {
        Http.GameZoneServerLists(new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String result1) {
                if (result1 != null) {
                    result = result1;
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
                    {
                        try {
                            SPHelper.putFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, result);
                            gameZoneServerList = GsonTools.fromJsonArray(result, GameZoneServerListBean.class);
                            InitiList();
                            LevelOrderCountGame(1,true);
                            changeGame(GameName, GameID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化区服信息
     */
    private void InitiList() {
        if (gameZoneServerList != null && gameZoneServerList.size() > 0) {
            for (GameZoneServerListBean bean : gameZoneServerList) {
                if (!GameID.equals(String.valueOf(bean.getGameID()))) {
                    continue;
                }

                if (bean.getPGList() != null && bean.getPGList().size() > 0) {
                    MobileGamesArea.clear();//代表是安卓，苹果平台
                    if (bean.getPGList() != null && bean.getPGList().size() > 0) {
                        PgList = bean.getPGList();
                        // "全部" goes first so that platform index 0 means all platforms in
                        // initStartData. Each PGList name follows in server order.
                        MobileGamesArea.add("全部");
                        for (GameZoneServerListBean.PGListBean pgListBean : PgList) {
                            MobileGamesArea.add(pgListBean.getPGTypeName());
                            if (pgListBean.getPGType() == 1) {
                                AndroidAreaBoxList.clear();
                                AndroidAreaBoxList.add(creatHeadBean());
                                AndroidAreaBoxList.addAll(pgListBean.getZoneList());
                            } else if (pgListBean.getPGType() == 2) {
                                AppleAreaBoxList.clear();
                                AppleAreaBoxList.add(creatHeadBean());
                                AppleAreaBoxList.addAll(pgListBean.getZoneList());
                            }
                        }
                    }
                } else {
                    rightList.clear();
                    MobileGamesArea.clear();
                    AndroidAreaBoxList.clear();
                    AppleAreaBoxList.clear();
                    AreaBoxList.clear();
                    AreaBoxList.add(creatHeadBean());
                    AreaBoxList.addAll(bean.getZoneList());
                }
            }
            //先处理初始化适配器参数
            initAreaParameters();
        }
    }

    /**
     * Only the zone and server columns are built here; the platform column is built on demand in
     * initAreaParameters. rightState "-1" means no server is chosen yet.
     */
    private void initAreaAdapter() {
        rightState = new State<>("-1");
        rightAdapterManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleViewCenter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewRight.setLayoutManager(rightAdapterManager);
        CenterAdapter = new ScreenAreaLeftAdapter(false);
        recycleViewCenter.setAdapter(CenterAdapter);
        rightAdapter = new ScreenAreaRightAdapter();
        recyclerViewRight.setAdapter(rightAdapter);
        CenterAdapter.setOnClick(centerAdapterListener);
        rightAdapter.setOnClick(rightAdapterListener);
    }

    /**
     * The head row's ServerID of -1 is never sent. The server listener checks for index 0 instead
     * and uses the zone alone.
     */
    private GameZoneServerListBean.ZoneListBean.ServerListBean creatRightHeadBean() {
        GameZoneServerListBean.ZoneListBean.ServerListBean bean = new GameZoneServerListBean.ZoneListBean.ServerListBean();
        bean.setServerName("全部");
        bean.setServerID(-1);
        bean.setCode("");
        return bean;
    }

    /**
     * 选择区服，初始化请求值
     */
    private void initAreaParameters() {
        if (CenterAdapter == null || rightAdapter == null) {
            initAreaAdapter();
        }

        if (MobileGamesArea.size() != 0) {     //安卓苹果
            recycleViewCenter.setVisibility(View.VISIBLE);
            recycleviewStart.setVisibility(View.VISIBLE);
            if (startAdapter == null) {
                recycleviewStart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                startAdapter = new MobileGamesAreaAdapter(false);
                recycleviewStart.setAdapter(startAdapter);
                startAdapter.setLists(MobileGamesArea, startState = new State<>(initialStartPosition));
                startAdapter.setOnClick(startAdapterListener);
            } else {
                recycleViewCenter.setVisibility(View.VISIBLE);
                startAdapter.setLists(MobileGamesArea, startState = new State<>(initialStartPosition));
            }
            initStartData(Integer.parseInt(initialStartPosition));
        } else {
            if (!recycleViewCenter.isShown()) {
                recycleViewCenter.setVisibility(View.VISIBLE);
            }
            recycleviewStart.setVisibility(View.GONE);
            CenterAdapter.setLists(AreaBoxList, centerState = new State<>("0"));
        }
    }

    /**
     * initStartData maps position 1 to AndroidAreaBoxList, whatever PGList name is at row 1. The
     * initializer runs at construction, before any method reads the field.
     */
    private String initialStartPosition = "1";

    /**
     * For example, index 2 sets PGType to 2 and shows AppleAreaBoxList with no zone chosen. Index
     * 0 hides the zone column, empties the servers and sets zone, server and PGType to 0. The
     * center state is always replaced with "-1", so a zone chosen on another platform is not
     * carried over.
     */
    private void initStartData(int index) {
        if (startState == null) {
            startState = new State<>(initialStartPosition);
        }
        startState.setPostion(String.valueOf(index));
        //中间区重新初始化状态，适配其它平台
        centerState = new State<>("-1");
        if (index == 0) {
            rightList.clear();
            rightAdapter.notifyDataSetChanged();
            recycleViewCenter.setVisibility(View.VISIBLE);
            // The column is hidden in the end; the visible call just before it has no lasting
            // effect.
            recycleViewCenter.setVisibility(View.GONE);
            //不重置已选参数，赋值初始值
            selecAllArea();
            ServerID = ZoneID = 0;
            PGType = 0;
        } else {
            PGType = index;
            rightList.clear();
            rightAdapter.notifyDataSetChanged();
            if (!recycleViewCenter.isShown()) {
                recycleViewCenter.setVisibility(View.VISIBLE);
            }
            CenterAdapter.setLists(index == 1 ? AndroidAreaBoxList : AppleAreaBoxList,
                    centerState = new State<>("-1"));
        }
        startAdapter.notifyDataSetChanged();
    }

    /**
     * The head row has ZoneID -1 and no server list. The zone listener's index-0 branch never
     * reads that list.
     */
    private GameZoneServerListBean.ZoneListBean creatHeadBean() {
        GameZoneServerListBean.ZoneListBean bean = new GameZoneServerListBean.ZoneListBean();
        bean.setZoneName("全部");
        bean.setZoneID(-1);
        bean.setServerList(null);
        return bean;
    }

    /**
     * The IsPub parameter hides the static field and is 1 from every caller here. A "Result" key
     * means an error, and LOGIN_OUT also clears preferences. Otherwise the LevelOrderCountGame
     * array replaces OrderCountGame, and showGameMenu either builds or updates the menu.
     */
    private void LevelOrderCountGame(int IsPub,boolean show) {
        Http.LevelOrderCountGame(IsPub + "", new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String result1) {
                if (result1 != null) {
                    result = result1;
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
                    {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("Result")) {
                                if (object.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                                    SPHelper.clearSp(MyApplication.getInstance());
                                }
                                return;
                            }
                            //排序数组
                            OrderCountGame = GsonTools.fromJsonArray(object.getJSONArray("LevelOrderCountGame").toString(), LevelOrderCountGameBean.class);
                            showGameMenu(show);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * The menu list is built, or only its counts refreshed, on the main thread, where the adapter
     * reads it. The adapter is notified only when show is true. The returned number is not read.
     */
    private void showGameMenu(boolean show) {
        Observable.just("").
                map(new Function<String, Integer>() {

                    @Override
                    public Integer apply(String json) throws Exception {
                        if (menuBeanList != null && menuBeanList.size() > 0) {
                            //已有菜单时只更新订单数量
                            LogUtil.e("游戏切换:"+show+","+menuBeanList.toString());
                            return RefreshGameCount();
                        } else {
                            return addMenuData(gameZoneServerList, OrderCountGame);
                        }
                    }
                }).compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {
                        if (show){
                            gameMenueAdapter.notifyDataSetChanged();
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
     * Each menu entry takes the count of the count entry with the same ID string, and the last
     * match wins. For example, a menu entry "100" gets the ICount of the count entry "100".
     * Entries with no match keep their old count.
     */
    private int RefreshGameCount(){
        for (MenuBean menuBean : menuBeanList) {
            for (LevelOrderCountGameBean countGameBean : OrderCountGame) {
                if (countGameBean.getGameID().equals(menuBean.getGameId())){
                    menuBean.setNums(countGameBean.getICount());
                }
            }
        }
        return 2;
    }

    /**
     * Games with a PGList and games without one are placed side by side, one of each per grid row,
     * and blank MenuBeans fill in for the shorter list. For example, 3 with PG and 1 without give
     * rows [A1,B1], [A2,blank], [A3,blank]. The row containing "107" is moved to the top.
     */
    private int addMenuData(List<GameZoneServerListBean> gameZoneServerList, List<LevelOrderCountGameBean> homeCountGame) {
        if (menuBeanList.size() != 0) {
            menuBeanList.clear();
        }
        List<GameZoneServerListBean> ClientGamelist = new ArrayList<>();
        List<GameZoneServerListBean> MoblieGamelist = new ArrayList<>();
        for (GameZoneServerListBean gameZoneServer : gameZoneServerList) {
            if (gameZoneServer.getPGList() != null) {
                ClientGamelist.add(gameZoneServer);
            } else {
                MoblieGamelist.add(gameZoneServer);
            }
        }
        int ClientGameSize = ClientGamelist.size();
        int MoblieGameSize = MoblieGamelist.size();
        int count = ClientGameSize > MoblieGameSize ? ClientGameSize : MoblieGameSize;
        for (int i = 0; i < count; i++) {
            if (i < ClientGameSize) {
                menuBeanList.add(setMenuBean(ClientGamelist.get(i), homeCountGame));
            } else {
                menuBeanList.add(new MenuBean());
            }
            if (i < MoblieGameSize) {
                menuBeanList.add(setMenuBean(MoblieGamelist.get(i), homeCountGame));
            } else {
                menuBeanList.add(new MenuBean());
            }
            //王者荣耀优先
            int left = 2 * i;
            if ("107".equals(menuBeanList.get(left).getGameId()) || "107".equals(menuBeanList.get(left + 1).getGameId())){
                // Removing index left+1 twice and inserting each at 0 keeps the row's order. For
                // row [X,Y] at 2 and 3, Y moves to 0, then X, now at 3, moves to 0, giving
                // [X,Y,...].
                menuBeanList.add(0,menuBeanList.remove(left + 1));
                menuBeanList.add(0,menuBeanList.remove(left + 1));
            }

        }
        return 1;
    }

    /**
     * The ID is stored as text, and the count comes from the matching count entry, the last one if
     * there are several. Without a match, the entry keeps MenuBean's default count.
     */
    private MenuBean setMenuBean(GameZoneServerListBean bean, List<LevelOrderCountGameBean> homeCountGame) {
        MenuBean menuBean = new MenuBean();
        menuBean.setName(bean.getGameName());
        menuBean.setGameId(bean.getGameID() + "");
        for (LevelOrderCountGameBean gameCountBean : homeCountGame) {
            if (gameCountBean.getGameID().equals(bean.getGameID() + "")) {
                menuBean.setNums(gameCountBean.getICount());
            }
        }
        return menuBean;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Returns the saved accept level for the current game, or the default level when none is set
     * or it is empty. Returns an empty string when no saved bean or level list exists.
     */
    private String getAcceptLevel() {
        String AcceptLevel = "";
        UserAcceptLevelBean acceptLevelBean = SPHelper.getUserAcceptLevel(this);
        if (null != acceptLevelBean && acceptLevelBean.getAcceptLevelList() != null && acceptLevelBean.getAcceptLevelList().size() > 0) {
            for (UserAcceptLevelBean.AcceptLevelListBean levelListBean : acceptLevelBean.getAcceptLevelList()) {
                if (GameID.equals(levelListBean.getGameID() + "")) {
                    AcceptLevel = levelListBean.getAcceptLevel();
                }
            }
            if (TextUtils.isEmpty(AcceptLevel)) {
                AcceptLevel = acceptLevelBean.getDefaltAcceptLevel();
            }
        }
        return AcceptLevel;
    }

    //可用订单
    private void LevelOrderList(int PageIndex, int PageSize, int IsPub, String GameID, int ZoneID, int ServerID, String SearchStr, String Sort_Str, String Price_Str,int PubCancel,int SettleHour) {
        //获取用户可接受段位
        String AcceptLevel = getAcceptLevel();
        LogUtil.e("筛选2:"+ETier);
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().LevelOrderList(PageIndex + "", PageSize + "",
                IsPub + "", GameID, ZoneID + "", ServerID + "",
                SearchStr, Sort_Str, Price_Str,PubCancel+"",SettleHour+"",FilterType,PGType,Follow,STier,ETier,
                levelType,score1,score2,AcceptLevel,"0","0")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            LogUtil.e("可用订单:" + result);
                            JSONObject object = new JSONObject(result);
                            LogUtil.e("接单:" + object.toString());
                            // A "Result" key means an error payload. LOGIN_OUT clears preferences
                            // and loads the list again from page 1.
                            if (!object.isNull("Result")) {
                                if (object.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                                    SPHelper.clearSp(MyApplication.getInstance());
                                    RefreshList();
                                }
                                return;
                            }
                            // A RecordCount of 0 empties the list. Otherwise the page goes through
                            // setHomeAdapterList, and setEmpty then sets the footer and may start
                            // the second request.
                            RecordCount = object.getInt("RecordCount");
                            isLoadMore = false;
                            if (RecordCount == 0) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                                setHomeAdapterList(bean);
                            }
                            setEmpty();
                        } catch (JSONException jsonE) {
                            jsonE.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * For example, with PageIndex 2, PageSize 20 and RecordCount 55, 40 is below 55 and the footer
     * is hidden. RecordCount 40 reaches the last branch and shows "没有更多订单". RecordCount 0 starts
     * the second request, and the footer text ends as whatever setTv_empty writes, because it runs
     * last.
     */
    private void setEmpty() {
        mRefreshLayout.endRefreshing();
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            tv_empty.setVisibility(View.GONE);
        } else if (RecordCount == 0) {
            tv_empty.setVisibility(View.VISIBLE);
            if (RecordCount == 0 && AlreadyRecordCount == 0) {
                setTv_empty();
            } else {
                tv_empty.setText("没有更多订单");
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            }
            LevelOrderList();
            setTv_empty();
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            if (RecordCount == 0) {
                setTv_empty();
            } else {
                tv_empty.setText("没有更多订单");
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Page 1 swaps in the response list and gives it to the adapter with state; later pages
     * append. Once the last page is in, the second request starts. For example, PageSize 100 and
     * RecordCount 80 trigger it after page 1. An empty page 1 clears the list and shows the
     * no-more text.
     */
    private void setHomeAdapterList(OrderListBean bean) {
        if (bean.getLevelOrderList().size() > 0) {
            if (PageIndex == 1) {
                mRefreshLayout.endRefreshing();
                list = bean.getLevelOrderList();
                adapter.setLists(list, state);
            } else {
                mRefreshLayout.endLoadingMore();
                list.addAll(bean.getLevelOrderList());
                adapter.notifyDataSetChanged();
            }
            if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                LevelOrderList();
            }
        } else {
            if (PageIndex == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                tv_empty.setText("没有更多订单");
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            }
        }
    }

    /**
     * No request is made when IsPub is 2 or Follow is "1". The pub code is "10" for the "超级排序"
     * sort. Otherwise it is "11" when IsPub is 6, "8" when IsPub is 7 and "9" for any other value.
     * Search, sort, price, tiers and accept level are sent empty, and the separate Already paging
     * fields are used. A RecordCount of 0 only makes sure the footer is visible.
     */
    private void LevelOrderList() {
        if (this.IsPub == 2 || Follow.equals("1")) {
            return;
        }
        String pub = "";
        if (Sort.equals("超级排序")) {
            pub = "10";
        } else {
            if (IsPub == 6) {
                pub = "11";
            } else if (IsPub == 7) {
                pub = "8";
            } else {
                pub = "9";
            }
        }

        io.dcloud.H514D19D6.dream.http.Observable.getInstance().LevelOrderList(AlreadyPagIndex + "", AlreadyPagSize + "",
                pub, GameID, ZoneID + "", ServerID + "", "", "", "",
                "0", "0",FilterType,PGType,Follow,"","",levelType,score1,score2,"","0","0")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("Result")) {
                                if (object.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                                    SPHelper.clearSp(MyApplication.getInstance());
                                }
                                return;
                            }
                            AlreadyRecordCount = object.getInt("RecordCount");
                            if (AlreadyRecordCount == 0) {
                                if (!tv_empty.isShown()) {
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                                setAlreadyAdapterList(bean);
                            }
                        } catch (JSONException jsonE) {
                            jsonE.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Records every index from index to the end of list. For example, list size 35 after appending
     * to 30 records 30 through 34.
     */
    private void addBeoverdues(int index, List<OrderListBean.LevelOrderListBean> list) {
        for (int i = index; i < list.size(); i++) {
            BeoverdueS.add(i);
        }
    }

    /**
     * The index is read before appending, so only the new orders are marked. AlreadyPagIndex goes
     * up only when a page had orders, so the next second request asks for the following page.
     */
    private void setAlreadyAdapterList(OrderListBean Alreadybean) {
        if (Alreadybean.getLevelOrderList().size() > 0) {
            int index = list.size();
            AlreadyPagIndex++;
            list.addAll(Alreadybean.getLevelOrderList());
            addBeoverdues(index, list);
            state.setBeoverdueS(BeoverdueS);
            adapter.notifyDataSetChanged();
            mRefreshLayout.endLoadingMore();
        } else {
            if (RecordCount == 0) {
                setTv_empty();
            } else {
                tv_empty.setText("没有更多订单");
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            }
        }
    }

    /**
     * The game entry comes from memory, or is parsed from the cached JSON when nothing is loaded,
     * with the last matching ID winning. No entry gives the no-more text. Otherwise IsPub picks
     * the message: 1 gives the no-more text, 3 or 4 gives one of two channel texts, and 2 also
     * writes the game name into tv1. Any other IsPub leaves the text unchanged but visible.
     */
    private void setTv_empty() {
        GameZoneServerListBean gameZoneServerListBean = null;
        if (gameZoneServerList != null) {
            for (GameZoneServerListBean bean : gameZoneServerList) {
                if (GameID.equals(bean.getGameID() + "")) {
                    gameZoneServerListBean = bean;
                }
            }
        } else {
            try {
                String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
                if (!TextUtils.isEmpty(GameZoneServerListJson)) {
                    gameZoneServerList = GsonTools.fromJsonArray(GameZoneServerListJson, GameZoneServerListBean.class);
                    for (GameZoneServerListBean bean : gameZoneServerList) {
                        if (GameID.equals(bean.getGameID() + "")) {
                            gameZoneServerListBean = bean;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (gameZoneServerListBean == null) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多订单");
            tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);

        } else {
            tv_empty.setVisibility(View.VISIBLE);
            if (IsPub == 1) {
                tv_empty.setText("没有更多订单");
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            } else if (IsPub == 3 || IsPub == 4) {
                if (GameID.equals("100")) {
                    tv_empty.setText(gameZoneServerListBean.getGameName() + "优选订单已经被抢光啦\n更多订单请进入公共频道");
                } else {
                    tv_empty.setText(gameZoneServerListBean.getGameName() + "暂未开放优选频道\n更多订单请进入公共频道");
                }
                String string = tv_empty.getText().toString();
                // The phrase "公共频道" is four characters long, so the colored span runs from its
                // index to four past it.
                int startIndex = string.indexOf("公共频道");
                Util.setTextColor(tv_empty, startIndex, startIndex + 4, "#72A5FF");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);

            } else if (IsPub == 2) {
                tv_empty.setText(gameZoneServerListBean.getGameName() + "无发单者指定您接手订单\n更多订单请进入公共频道");
                tv1.setText(gameZoneServerListBean.getGameName());
                String string = tv_empty.getText().toString();
                int startIndex = string.indexOf("公共频道");
                Util.setTextColor(tv_empty, startIndex, startIndex + 4, "#72A5FF");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);

            }
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        boolean isAlready = (lableState.getPos() != -1 && lableState.getPos() == tabScreenList.indexOf("已被抢"));
        if (isAlready) {
            list.clear();
            AlreadyPagIndex = 1;
            adapter.notifyDataSetChanged();
            LevelOrderList();
            refreshLayout.endRefreshing();
            return;
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                AlreadyPagIndex = 1;
                Observable.just("").delay(2, TimeUnit.SECONDS).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                if (gameZoneServerList == null) {
                    getGameZoneServerList();
                }
                RefreshList();
            }
        });

    }


    //筛选结果列表刷新
    public void RefreshList() {
        setLabeScreentBtn();
        if (!util.judgeSeniorLevel(GameID)) {
            if (FilterType == 1 && IsPub == 7) {//屏蔽为不可接手的，提示/显示用户为空，下拉刷新动画终止//
                LogUtil.e("刷新排序列表");
                list.clear();
                BeoverdueS.clear();
                adapter.notifyDataSetChanged();
                tv_empty.setText("您设置了“仅看可接手的”，您还不是高级陪 练不能接手优先订单哦！");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
                tv_empty.setVisibility(View.VISIBLE);
                mRefreshLayout.endRefreshing();
                return;
            }
        }
        adapter.setIsPub(IsPub);
        postions.clear();
        PageIndex = 1;
        BeoverdueS.clear();
        if (Util.getUserId() == 0) {
            rl_Price_Desc.setVisibility(View.GONE);
        }
        LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str,PubCancel,SettleHour);
    }


    /**
     * 加载更多
     *
     * @param refreshLayout
     * @return
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean isAlready = (lableState.getPos() != -1 && lableState.getPos() == tabScreenList.indexOf("已被抢"));
        if (isAlready) {
            refreshLayout.endLoadingMore();
            tv_empty.setVisibility(View.VISIBLE);
            return false;
        }
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            if (AlreadyPagIndex == 1) {
                // The dialog is skipped when IsPub is 2 or 6 or Follow is "1". The second request
                // still gets called and returns early itself when IsPub is 2 or Follow is "1".
                if (IsPub == 2 || IsPub == 6 || Follow.equals("1")) {
                } else {
                    showDialog(getSupportFragmentManager());
                }
                LevelOrderList();
                return false;
            }
            refreshLayout.endLoadingMore();
            tv_empty.setVisibility(View.VISIBLE);

            return false;
        }
        showDialog(getSupportFragmentManager());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PageIndex++;
                LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str,PubCancel,SettleHour);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        refreshLayout.endLoadingMore();
                    }
                }, 1000);
            }
        }, 200);
        return true;
    }

    /**
     * Any dialog already shown is dismissed before a new one is created, so at most one loading
     * dialog from this method is on screen.
     */
    public void showDialog(FragmentManager fragmentManager) {
        if (diaLog != null) {
            dismissLoading();
        }
        diaLog = LoadingDiaLog.create("");
        diaLog.show(fragmentManager, "dialog");
    }

    /**
     * dismissAllowingStateLoss lets this run from callbacks that arrive after the activity state
     * is saved without throwing.
     */
    public void dismissLoading() {
        if (diaLog != null) {
            diaLog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefresh(BGARefreshLayout refreshLayout) {
    }

    /**
     * The footer holds tv_empty and has a 48 dp bottom margin. It must be attached after the
     * adapter exists. The postions and BeoverdueS lists are handed to state here so the adapter
     * and the detail callback can read them.
     */
    private void initFoot() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(com.tb.mob.R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48.0F));
        view.setLayoutParams(params);
        adapter.addfooter(view);
        state.setPostionS(postions);
        state.setBeoverdueS(BeoverdueS);
    }

    /**
     * A new label adapter is made on every call, resetting its view, while lableState is created
     * only once with position -1. The grid uses one column per tabScreenList entry, or 4 columns
     * when the list is empty.
     */
    private void setLabeScreentBtn() {
        lableScreenItemAdapter2 = new LableScreenItemAdapter();//标签恢复初始值
        lableScreenItemAdapter2.showYouZhi(HIGHQUALITY);
        if (lableState == null) {
            lableState = new State<>();
            lableState.setPos(-1);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, tabScreenList.isEmpty() ? 4 : tabScreenList.size());//设置标签筛选一行展示
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, !tabScreenList.isEmpty() ? tabScreenList.size() : 4);//标签筛选
        FloatWindRecyView.setLayoutManager(gridLayoutManager2);
        FloatWindRecyView.setAdapter(lableScreenItemAdapter2);
    }

    /**
     * Only the zone, search, sort, paging and tier filters are reset. GameID, IsPub, Follow, Area,
     * GameName and FilterType keep their earlier values. PageSize becomes 100 and AlreadyPagSize
     * 20, which differ from selecAllArea's 20 and the field's initial 1000.
     */
    public void ResetAllParam() {
        //重置默认参数//
        //区服参数重置//
        PGType=0;
        ZoneID =0;
        ServerID = 0;
        SearchStr = "";
        Sort_Str = "";
        Sort = "排序";
        PageIndex = 1;
        PageSize = 100;
        Price_Str = "";
        PubCancel= 0;
        SettleHour= 0;
        AlreadyPagIndex = 1;
        AlreadyPagSize = 20;
        ETier = "";
        STier = "";
        score1 = "";
        score2 = "";
        levelType = "";
    }
}
