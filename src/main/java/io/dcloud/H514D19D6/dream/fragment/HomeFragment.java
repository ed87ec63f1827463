/*
 * Shows the home order list: a RecyclerView of orders fetched page by page, with a banner header,
 * two copies of a label bar (one in the header, one sticky), area, sort and game dropdowns, and a
 * row of channel tabs. User taps and EventBus messages change the filter values, most of them
 * static fields shared by every instance, and then call RefreshList. RefreshList calls UserOnline,
 * whose reply starts the paged LevelOrderList request; setHomeAdapterList and setEmpty apply each
 * page. Once the main pages run out, the no-argument LevelOrderList appends extra rows whose
 * indexes go into BeoverdueS. Zone and server data come from a stored copy or the network, and
 * InitiList turns them into the area dropdown.
 */
package io.dcloud.H514D19D6.dream.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.duoyou.task.openapi.DyAdApi;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.AddActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.ScreenActivity;
import io.dcloud.H514D19D6.dream.activity.history.FootMarkActivity;
import io.dcloud.H514D19D6.dream.activity.history.HomeSearchActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.order.TakeOrderActivity;
import io.dcloud.H514D19D6.dream.activity.recommend.OrderRecommendAc;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.dream.adapter.ImageAdapter;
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
import io.dcloud.H514D19D6.dream.entity.ScreenResultEntity;
import io.dcloud.H514D19D6.dream.entity.SearchBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.TagsBean;
import io.dcloud.H514D19D6.dream.entity.UserAcceptLevelBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.adapter.TabMenuAdapter;
import io.dcloud.H514D19D6.dream.fragment.entity.TabEntity;
import io.dcloud.H514D19D6.dream.fragment.presenters.HomePresenters;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.listener.OpenDrawerListener;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.Md5EncryptionHelper;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.LoadingDiaLog;
import io.dcloud.H514D19D6.dream.wight.MingRecyclerView;
import io.dcloud.charroom.activitys.RankingAcitvity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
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
 * 主界面
 */
@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, BGARefreshLayout.BGARefreshLayoutBeginRefresh, IimLoginView {
    private String TAG = HomeFragment.class.getSimpleName();
    /**
     * Shared with the adapter: initFoot hands it the postions and BeoverdueS lists, and each
     * adapter.setLists(list, state) call passes it along, so marks for opened rows and for rows
     * from the secondary request reach the adapter through this object.
     */
    private final State state = new State<>();
    /**
     * Ad entries from the last successful GetAdvertising. The banner click handler indexes this
     * list with the clicked page position. That works because imgs is built from it in the same
     * order.
     */
    private List<ShopAdBean.ResultBean> BannerList = new ArrayList<>();
    /**
     * True once the banner has been set up while it is on screen. onScrolled rebuilds the banner
     * when it comes back into view with this false.
     */
    private boolean tag;
    private int NoticeGameID;
    /**
     * Label texts are static, so every instance shares and overwrites them. setTabText copies
     * Area, Sort and Screen into both the sticky and the header label bars.
     */
    public static String Area = "全部区服";
    public static String Screen = "筛选";
    public static String Sort = "排序";
    public static String GameName = "王者荣耀";
    /**
     * Resource id of the highlighted sort option. setSortCheck greys this option before
     * highlighting the new one.
     */
    int SortCheck = R.id.tv_moren;
    /**
     * Paging and filter values sent by the main LevelOrderList request, shared as statics.
     * ResetAllParam sets PageIndex to 1 and PageSize to 20, and loading more increments PageIndex.
     */
    private static int PageIndex;
    private static int PageSize;
    private static int ZoneID;
    private static int ServerID;
    /**
     * Channel value sent to the server. The shown code uses 1, 2, 6 and 7. It decides which tab is
     * checked, whether the label rows show, which empty text appears and which OrderBy the
     * secondary request sends.
     */
    private static int IsPub = 1;
    private static int PubCancel = 0;
    private static int SettleHour = 0;
    private static int PGType = 0;

    /**
     * Game whose orders are listed. setBaseParam replaces this default with the stored GAME_ID,
     * and changeGame replaces it on a game switch.
     */
    public static String GameID = "107";
    public static String SearchStr = "";
    public static String Sort_Str = "";
    public static String Price_Str = "";
    /**
     * "1" while the "我关注的" label is selected and "-1" otherwise. With "1" the secondary request
     * LevelOrderList() returns without loading.
     */
    public static String Follow = "-1";
    private String oldGameID = "-1";
    /**
     * Derived from a fixed set of game ids in setBaseParam and changeGame. It adds the "优选订单"
     * label to the label lists and is passed to both label adapters through showYouZhi.
     */
    private boolean HIGHQUALITY = false;
    private boolean VICTORY = false;
    int mCurrentY;
    int mFirstY;
    int marginTop;
    /**
     * Last count from UserOnline. The refresh header shows it multiplied by OnlineRate.
     */
    private int OnlineCount = 0;
    /**
     * Total from the last main LevelOrderList reply. Paging continues while PageIndex * PageSize
     * is below it, and 0 is treated as no orders.
     */
    private int RecordCount = 0;
    private View bannerLayout;
    private Banner mBanner;
    /**
     * Set in setBaseParam to 40 percent of the screen width. It is also used as FixDistance, the
     * scroll distance at which the sticky label bar appears while a banner is shown.
     */
    private int bannerHeight;
    /**
     * 50 dp in pixels. getDistance adds it to the estimated row height once the header has
     * scrolled away.
     */
    private int labHeight;
    private LinearLayout lable;
    private TextView labelText2;
    private TextView labelText3;
    private TextView labelText4;
    private ImageView labelImage5;


    private HomePresenters homePresenters;
    /**
     * HasNew from the main list reply; 1 turns the tab menu's tag on, and getAppointOrder turns it
     * off again.
     */
    private int HasNew = 0;
    private int appointCount = 0;

    private HomeListAdapter adapter;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private View bottom;

    private RecyclerView labelRcview;

    /**
     * Two adapters render the same tabScreenList: the first in the list header and the second in
     * the floating bar. Both share lableState, so a selection shows in both rows.
     */
    private LableScreenItemAdapter lableScreenItemAdapter1;
    private LableScreenItemAdapter lableScreenItemAdapter2;
    private List<String> tabScreenList = new ArrayList<>();

    /**
     * Index into tabScreenList of the selected label, or -1 for none. It is created once in
     * setLabeScreentBtn, so the selection survives the rebuilds done there.
     */
    private State lableState;
    /**
     * Multiplier for OnlineCount in the header text. The product is truncated to an int.
     */
    private double OnlineRate = 1.8;
    /**
     * Adapter positions of rows the user has opened. The adapter sees them through state, and
     * RefreshList clears them.
     */
    private List<Integer> postions = new ArrayList<>();
    /**
     * List indexes of rows appended by the secondary request in setAlreadyAdapterList.
     * getLevelOrderDetail checks them to add the Already extra.
     */
    private List<Integer> BeoverdueS = new ArrayList<>();

    /**
     * Platform column entries: "全部" followed by each PG type name. A non-empty list means the
     * current game has platform-split zones, and the start column is shown.
     */
    private List<String> MobileGamesArea = new ArrayList<>();
    /**
     * Zone lists for client games and for PG types 1 and 2. InitiList puts a "全部" head bean with
     * zone id -1 at index 0 of each, so column position 0 means all zones.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaBoxList = new ArrayList<>();//端游
    private List<GameZoneServerListBean.ZoneListBean> AndroidAreaBoxList = new ArrayList<>();//安卓
    private List<GameZoneServerListBean.ZoneListBean> AppleAreaBoxList = new ArrayList<>();//苹果
    private List<GameZoneServerListBean.PGListBean> PgList = new ArrayList<>();

    /**
     * Server column for the selected zone: a "全部" head bean at index 0, followed by that zone's
     * servers.
     */
    private List<GameZoneServerListBean.ZoneListBean.ServerListBean> rightList = new ArrayList<>();
    /**
     * Selected positions, as strings, in the platform, zone and server columns; "-1" means nothing
     * is selected. Zone and server values include the head entry, so they index the zone lists and
     * rightList directly.
     */
    private State<String> startState;
    private State<String> centerState;
    private State<String> rightState;

    @ViewInject(R.id.footmark)
    ImageView footmark;
    @ViewInject(R.id.recycleview)
    MingRecyclerView recyclerView;
    @ViewInject(R.id.recycleview_left)
    RecyclerView recycleViewCenter;
    @ViewInject(R.id.recycleview_right)
    RecyclerView recyclerViewRight;
    @ViewInject(R.id.recycleview_start)
    RecyclerView recycleviewStart;
    @ViewInject(R.id.recyclerView)
    RecyclerView tabRecView;

    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    private List<OrderListBean.LevelOrderListBean> orderList;
    private LinearLayoutManager orderListManager;
    private LinearLayoutManager rightAdapterManager;
    private List<MenuBean> menuBeanList = new ArrayList<>();
    private int itemPos;
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.tv4)
    TextView tv4;
    @ViewInject(R.id.txt_count)
    public TextView txt_count;
    @ViewInject(R.id.txt_qq)
    public TextView txt_qq;
    @ViewInject(R.id.txt_level)
    public TextView txt_level;
    @ViewInject(R.id.txt_name)
    public TextView txt_name;
    @ViewInject(R.id.iv5)
    ImageView iv5;
    @ViewInject(R.id.iv_blus)
    public ImageView iv_blus;
    @ViewInject(R.id.iv_dls)
    public ImageView iv_dls;
    @ViewInject(R.id.iv_top)
    public ImageView iv_top;
    @ViewInject(R.id.iv_game)
    ImageView iv_game;
    @ViewInject(R.id.iv_url)
    public ImageView iv_url;
    @ViewInject(R.id.iv_qq)
    public ImageView iv_qq;
    @ViewInject(R.id.iv_qr_code)
    public ImageView iv_qr_code;
    @ViewInject(R.id.iv_share_user)
    public ImageView iv_share_user;
    @ViewInject(R.id.iv_wx)
    public ImageView iv_wx;
    @ViewInject(R.id.iv_2)
    ImageView iv_2;
    @ViewInject(R.id.iv3)
    ImageView iv_3;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.ll_area)
    LinearLayout ll_area;
    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;
    @ViewInject(R.id.rl_game_list)
    RelativeLayout rl_game_list;
    @ViewInject(R.id.ll_tab)
    LinearLayout ll_tab;

    @ViewInject(R.id.tv_Price_Desc)
    TextView tv_Price_Desc;
    @ViewInject(R.id.tv_check_drop)
    TextView tv_check_drop;
    @ViewInject(R.id.tv_price_drop)
    TextView tv_price_drop;
    @ViewInject(R.id.tv_interventional_rise)
    TextView tv_interventional_rise;
    @ViewInject(R.id.tv_deposit_rise)
    TextView tv_deposit_rise;
    @ViewInject(R.id.tv_price_rise)
    TextView tv_price_rise;
    @ViewInject(R.id.tv_moren)
    TextView tv_moren;

    @ViewInject(R.id.tv_time_drop)
    TextView tv_time_drop;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.rl_share)
    public RelativeLayout rl_share;
    @ViewInject(R.id.screen_recycleview)
    RecyclerView FloatWindRecyView;
    @ViewInject(R.id.rl_title)
    RelativeLayout rl_title;
    @ViewInject(R.id.rl_Price_Desc)
    RelativeLayout rl_Price_Desc;
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;
    @ViewInject(R.id.rl_share_img)
    public RelativeLayout rl_share_img;
    @ViewInject(R.id.rl_share_other)
    public RelativeLayout rl_share_other;
    @ViewInject(R.id.tv_cancel)
    public TextView tv_cancel;
    @ViewInject(R.id.rl_pub_recommend)
    RelativeLayout rl_pub_recommend1;

    /**
     * Header copy of the recommend row, found in initHeadView. screenTabClick shows or hides it
     * together with rl_pub_recommend1.
     */
    RelativeLayout rl_pub_recommend2;

    /**
     * Read from preferences in processLogic. When false, setTabMenu drops the channel 1 tab and
     * forces the first remaining tab.
     */
    boolean showDailian = true;

    /**
     * Preference flag that, for game "107", adds the "全胜订单" label in the label list builders.
     */
    private boolean QS_SWITCH = false;

    /**
     * Platform column index that initAreaParameters preselects. 1 is the first entry after "全部".
     */
    private String initialStartPosition = "1";
    /**
     * 头部左边adapter
     */
    private ScreenAreaLeftAdapter CenterAdapter;
    /**
     * 头部右边adapter
     */
    private ScreenAreaRightAdapter rightAdapter;
    private MobileGamesAreaAdapter startAdapter;

    /**
     * Side and bottom padding of the empty footer text (50 dp). padingTop, a quarter of the screen
     * height, is the top padding for the longer empty messages.
     */
    private int emptyPdpx = 0;
    private int padingTop = 0;

    /**
     * 0 or 1, toggled by the "全胜订单" label. With 1, setTv_empty shows "没有更多订单" and the secondary
     * request uses OrderBy "12". Any other label, a tab switch or a game change resets it to 0.
     */
    private int OrderType = 0;
    boolean canMoreData = false;
    /**
     * addKeyWordList inserts the keyword row only when PageIndex is a multiple of this value. With
     * 2, it appears before pages 2, 4, 6 and so on.
     */
    private int KwPage = 2;
    /**
     * 0 or 1, toggled by the "发单者推荐" label and sent with the LevelOrderList requests.
     */
    int PubRecommend = 0;

    /**
     * Logs into the chat side before rooms or the ranking open; its outcome comes back through
     * error and success.
     */
    private ImLoginPresenter imLoginPresenter;
    /**
     * Builds the screen in a fixed order: presenter, stored settings, reset filters, then the
     * adapter. initHeadView adds its header only when adapter exists, and initFoot attaches the
     * footer to it, so initHomeParameters must run before both. setLabeScreentBtn needs
     * labelRcview, which initHeadView looks up. Zone data and the keyword flag then load
     * asynchronously.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers the @Subscriber methods below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        homePresenters = new HomePresenters(this, getActivity(), getFragmentManager());
        // Games that get the price sort button in showSupScreen.
        suprGames = Arrays.asList("100", "107", "121", "124", "138", "133", "156");//支持筛选报价的游戏
        setBaseParam();
        ResetAllParam();
        // Preloads per-game order counts for the game picker opened from tv1.
        LevelOrderCountGame(1, false);
        initTabRecy();
        initHomeParameters();
        initHeadView();
        setLabeScreentBtn();
        initFoot();
        // Asynchronous. Once zone data is available it calls changeGame, which resets the filters
        // and reloads the list.
        getGameZoneServerList();//获取区服列表
        GetListKeywordStatus();
        // When the banner is not shown yet, the sticky bar threshold is 0 and the header label bar
        // is made visible. GetAdvertising sets FixDistance again once its reply arrives.
        if (mBanner.isShown()) {
            FixDistance = bannerHeight;
        } else {
            FixDistance = 0;
            lable.setVisibility(View.VISIBLE);
        }
        imLoginPresenter =new ImLoginPresenter(this);
    }

    /**
     * Registers this fragment for both refresh-layout callbacks and wires the row, keyword and tag
     * clicks into the adapter. It also attaches the scroll listener that drives the sticky bar and
     * the banner, and the footer click handler.
     */
    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setDelegate1(this);
        adapter.setPayClick(clickListener);
        adapter.setKeyWordClick(KwClickListener);
        adapter.setTagClick(tagClickListener);
        recyclerView.addOnScrollListener(recyclerViewListener);
        tv_empty.setOnClickListener(multiClickListener);
    }

    /**
     * showDailian is read before setTabMenu because it decides which tabs exist. The first build
     * prefers channel 1.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        ActivityTag();
        showDailian = SPHelper.getDefaultBoolean(getContext(), "showDailian", true);

        setTabMenu(GameID, 1);
    }

    private List<String> suprGames;

    /**
     * Builds the channel tabs for gameid and picks the checked one. Games 107, 100, 124 and 156
     * get three tabs with values 6, 1 and 2; other games get 1 and 2. A checkPub missing from the
     * list falls back to 1. Example: gameid "121" with checkPub 6 gives tabs 1 and 2 with 1
     * checked, so IsPub becomes 1.
     */
    private void setTabMenu(String gameid, int checkPub) {
        ArrayList<TabEntity> mTabEntities = new ArrayList<>();

        boolean specGame = gameid.equals("107") || gameid.equals("100") || gameid.equals("124") || gameid.equals("156");
        List<String> nameList = specGame ? Arrays.asList("陪练", "大厅", "指定") : Arrays.asList("大厅", "指定");
        List<Integer> pubList = specGame ? Arrays.asList(6, 1, 2) : Arrays.asList(1, 2);
        tabItemType = specGame ? 1 : 2;
        if (!pubList.contains(checkPub)) {
            checkPub = 1;
        }
        // With showDailian false, the channel 1 tab is removed and the first remaining tab is
        // checked no matter what checkPub was.
        if (!showDailian) {
            nameList = specGame ? Arrays.asList("陪练", "指定") : Arrays.asList("指定");
            pubList = specGame ? Arrays.asList(6, 2) : Arrays.asList(2);
            checkPub = specGame ? 6 : 2;
            IsPub = specGame ? 6 : 2;
        }

        // By this point checkPub is one of pubList's values, which are distinct, so exactly one
        // tab is checked and checkTabEntity is set in this call.
        for (int i = 0; i < nameList.size(); i++) {
            TabEntity tabEntity = new TabEntity(nameList.get(i), checkPub == pubList.get(i), pubList.get(i));
            if (checkPub == pubList.get(i)) {
                checkTabEntity = tabEntity;
            }
            mTabEntities.add(tabEntity);
        }
        IsPub = checkTabEntity.getIsPub();
        // Item type 1 is used for the three-tab layout and 2 for the two- or one-tab layouts.
        tabMenuAdapter.setItemType(tabItemType);
        tabMenuAdapter.setLists(mTabEntities, null);
    }


    /**
     * Shows the price sort button only for games in suprGames, and there only when IsPub is
     * neither 2 nor 6.
     */
    private void showSupScreen() {
        if (suprGames.contains(GameID)) {
            if (IsPub != 2 && IsPub != 6) {
                rl_Price_Desc.setVisibility(View.VISIBLE);
            } else {
                rl_Price_Desc.setVisibility(View.GONE);
            }
        } else {
            rl_Price_Desc.setVisibility(View.GONE);
        }
    }

    /**
     * First lazy load: the order list and the allowed game list.
     */
    @Override
    protected void onLazyLoadOnce() {
        RefreshList();
        GetShowOrderGame();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Handles taps on the footer text, based on what it currently says. "没有更多订单" does nothing. The
     * invite text sends guests to login and others to the share view. Any other text, such as the
     * public channel prompt from setTv_empty, switches to channel 1, resets the filter label and
     * reloads.
     */
    OnMultiClickListener multiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            if (tv_empty.getText().toString().equals("没有更多订单")) return;
            if (tv_empty.getText().toString().contains("邀请老板下单")) {
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                } else {
                    homePresenters.showShareView();
                }
            } else {
                IsPub = 1;
                Screen = "筛选";
                RefreshList();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_7");
            }
        }
    };

    //获取列表滚动的距离
    private int getDistance() {
        // Estimates how far the list has scrolled, assuming each row is as tall as the first
        // visible one: (first visible position + 1) * row height minus that row's bottom edge.
        // Past position 0, labHeight is added to the row height. Example: position 2, height 300,
        // labHeight 150 and bottom 120 give 3 * 450 - 120 = 1230. Returns 0 when the view or its
        // first child is missing.
        if (recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //needView找到第一项
            View needView = recyclerView.getChildAt(0);

            if (needView != null) {
                //第一个可见项的位置
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int itemHeight = needView.getHeight();
                //第一条底部的距离
                int firstBottom = layoutManager.getDecoratedBottom(needView);
                if (firstVisiblePosition > 0) {
                    itemHeight += labHeight;
                }
                return (firstVisiblePosition + 1) * itemHeight - firstBottom;
            }
        }
        return 0;
    }

    /**
     * Shows the footer and picks its text by channel. Channel 1 or OrderType 1 gets "没有更多订单".
     * Channels 3 and 4 get a public channel prompt, worded differently for game "100". Channel 2
     * with no records gets an invite prompt. In any other case the text stays as it was but
     * becomes visible.
     */
    private void setTv_empty() {
        tv_empty.setVisibility(View.VISIBLE);
        if (IsPub == 1 || OrderType == 1) {
            setTxtEmpty("没有更多订单", "");
        } else if (IsPub == 3 || IsPub == 4) {
            String str = GameID.equals("100")
                    ? GameName + "优选订单已经被抢光啦\n更多订单请进入公共频道"
                    : GameName + "暂未开放优选频道\n更多订单请进入公共频道";
            setTxtEmpty(str, "公共频道");
        } else if (IsPub == 2 && RecordCount == 0) {
            setTxtEmpty("没有指定接手的订单\n邀请老板下单", "邀请老板下单");
        }
    }

    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);

            // The back-to-top button appears once the first visible position is greater than 1.
            int scrollThreashold = 1;
            view.findChildViewUnder(0, 0);
            RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                linearManager.findLastVisibleItemPosition();
                int firstItemPosition = linearManager.findFirstVisibleItemPosition();

                if (firstItemPosition > scrollThreashold) {
                    toTop.setVisibility(View.VISIBLE);
                } else {
                    toTop.setVisibility(View.GONE);
                }
            }

            // Image loading pauses while the list moves and resumes when it stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(getActivity()).resumeRequests();
            } else {
                Glide.with(getActivity()).pauseRequests();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The sticky label bar shows once the estimated distance reaches FixDistance. The
            // distance must also be non-zero, so an unscrolled list with no banner (FixDistance 0)
            // keeps the bar hidden.
            int now = getDistance();
            if (now >= FixDistance && now != 0) {
                ll_tab.setVisibility(View.VISIBLE);
                FloatWindRecyView.setVisibility(View.VISIBLE);
            } else {
                ll_tab.setVisibility(View.GONE);
            }
            // While the banner is on screen and tag is false, the banner is rebuilt from imgs
            // starting at itemPos. While it is off screen, its current page is saved and tag is
            // cleared, so it resumes there when it returns.
            if (mBanner.isShown()) {//如果有banner图
                if (!tag) {
                    setBanner(imgs, true, 1);
                }
            } else {
                itemPos = mBanner.getCurrentItem();
                tag = false;
            }
        }
    };

    private int GameType = 10;
    /**
     * IsPub saved before switching to channel 7, so turning channel 7 off can restore it. It is -1
     * until first set.
     */
    private int RecordIsPub = -1;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBar.with(this)

                    .statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        }
    }

    /**
     * 设置标签栏的内容
     */
    private void setTabText(int type) {
        // Writes the label text into both the sticky bar (tv2 to tv4) and the header copy
        // (labelText2 to labelText4). For the filter label, channel 7 with no price, search,
        // cancel or settle filters reverts the text to "筛选".
        switch (type) {
            case ORDER_AREA_ALL:
                tv2.setText(Area);
                labelText2.setText(Area);
                break;
            case ORDER_SORT_ALL:
                tv3.setText(Sort.equals("排序") ? "排序" : Sort);
                labelText3.setText(Sort.equals("排序") ? "排序" : Sort);
                break;
            case ORDER_SCREEN_ALL:
                if (IsPub == 7 && TextUtils.isEmpty(Price_Str) && TextUtils.isEmpty(SearchStr) && PubCancel == 0 && SettleHour == 0) {
                    Screen = "筛选";
                }
                tv4.setText(Screen);
                labelText4.setText(Screen);
                break;
        }
    }

    //筛选区域
    private void initAreaAdapter() {
        // Creates the zone and server columns with their click handlers. rightState starts at
        // "-1", meaning no server is selected.
        rightState = new State<>("-1");

        rightAdapterManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleViewCenter.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewRight.setLayoutManager(rightAdapterManager);

        CenterAdapter = new ScreenAreaLeftAdapter(false);
        recycleViewCenter.setAdapter(CenterAdapter);
        rightAdapter = new ScreenAreaRightAdapter();
        recyclerViewRight.setAdapter(rightAdapter);
        CenterAdapter.setOnClick(centerAdapterListener);
        rightAdapter.setOnClick(rightAdapterListener);
    }

    /**
     * Server click. Position 0 is the "全部" head and means the whole selected zone: the area is
     * reset, then ZoneID and the label are taken from the zone at centerState. Any other position
     * sets ZoneID from the selected zone, plus this server's id and name. Both paths reload.
     */
    private MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean> rightAdapterListener = new MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean>() {
        @Override
        public void onClick(GameZoneServerListBean.ZoneListBean.ServerListBean bean, int pos) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_9");
            rightState.setPostion(String.valueOf(pos));
            rightAdapter.notifyDataSetChanged();
            hideMarquee();
            if (pos == 0) {
                selecAllArea();
                if (MobileGamesArea.size() != 0) {
                    if (startState.getPostion().equals("1")) {
                        // centerState counts the head entry at index 0, so it indexes the same
                        // list the zone column shows.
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
                RefreshList();
            } else {
                // For mobile games a platform other than 1 or 2 sends zone 0. For client games an
                // unselected zone ("-1") sends zone 0.
                if (MobileGamesArea.size() != 0) {
                    if (startState.getPostion().equals("1")) {
                        ZoneID = AndroidAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                    } else if (startState.getPostion().equals("2")) {
                        ZoneID = AppleAreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                    } else {
                        ZoneID = 0;
                    }
                } else {
                    ZoneID = centerState.getPostion().equals("-1") ? 0 : AreaBoxList.get(Integer.parseInt(centerState.getPostion())).getZoneID();
                }
                ServerID = bean.getServerID();
                Area = bean.getServerName();
                RefreshList();
            }
        }
    };
    /**
     * Zone click. Position 0 ("全部") clears the server column, drops the zone and server filters,
     * takes the label from PGType (0 gives "全部区服", 1 "安卓", other values "苹果") and reloads. Other
     * positions only fill the server column with a head entry plus this zone's servers and
     * preselect the head. The list reloads once a server is chosen.
     */
    private MyClickListener<GameZoneServerListBean.ZoneListBean> centerAdapterListener = new MyClickListener<GameZoneServerListBean.ZoneListBean>() {
        @Override
        public void onClick(GameZoneServerListBean.ZoneListBean bean, int pos) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_9");
            centerState.setPostion(String.valueOf(pos));
            if (pos == 0) {
                leftHeadCheck();
                hideMarquee();
                int Type = IsPub;
                selecAllArea();
                IsPub = Type;
                ServerID = 0;
                ZoneID = 0;
                Area = PGType == 0 ? "全部区服" : PGType == 1 ? "安卓" : "苹果";
                RefreshList();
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
     * Platform column click; initStartData does the switching.
     */
    private MyClickListener<String> startAdapterListener = new MyClickListener<String>() {
        @Override
        public void onClick(String bean, int pos) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_9");
            initStartData(pos);
        }
    };

    /**
     * 设置默认区服数据
     */
    private void setWzMorenArea() {
        // Selects platform 1 with zone "全部", clears the servers, sets the area label to "安卓" and
        // reloads. changeGame calls this only for game "107". The centerState created by the
        // second assignment is the one the zone adapter keeps.
        startState.setPostion(String.valueOf(1));
        centerState = new State<>("-1");
        {
            PGType = 1;
            rightList.clear();
            rightAdapter.notifyDataSetChanged();
            if (!recycleViewCenter.isShown()) {
                recycleViewCenter.setVisibility(View.VISIBLE);
            }
            CenterAdapter.setLists(AndroidAreaBoxList, centerState = new State<>("-1"));
            startAdapter.notifyDataSetChanged();
            leftHeadCheck();
            hideMarquee();
            int Type = IsPub;
            selecAllArea();
            IsPub = Type;
            ServerID = 0;
            ZoneID = 0;
            Area = PGType == 0 ? "全部区服" : PGType == 1 ? "安卓" : "苹果";
            RefreshList();
        }
    }

    /**
     * Creates the order adapter and the pull-to-refresh header. The layout's own load-more view is
     * turned off; loading more runs through onBGARefreshLayoutBeginLoadingMore. The default sort
     * is highlighted after the adapter exists, so setUnitPrice(false) reaches it.
     */
    private void initHomeParameters() {
        bottom = View.inflate(getContext(), R.layout.layout_recyclerview_load_more, null);
        refreshViewHolder = new BGANormalRefreshViewHolder(mApp, true);              //系统默认下拉刷新
        refreshViewHolder.setPullDownRefreshTextVis(true);
        adapter = new HomeListAdapter(getActivity());
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
        orderListManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(orderListManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        setSortCheck(R.id.tv_moren);
    }

    /**
     * Makes the area dropdown match the current game, creating the column adapters if needed.
     * Mobile games show the platform column, reset it to initialStartPosition and load that
     * platform's zones. Client games hide it and show AreaBoxList with the head ("0") selected.
     * RestTabText runs after initStartData, so the area label reflects the PGType just set.
     */
    private void initAreaParameters() {
        if (CenterAdapter == null || rightAdapter == null) {
            initAreaAdapter();
        }
        if (MobileGamesArea.size() != 0) {
            recycleViewCenter.setVisibility(View.VISIBLE);
            recycleviewStart.setVisibility(View.VISIBLE);
            if (startAdapter == null) {
                recycleviewStart.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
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

        RestTabText();
    }

    /**
     * 设置安卓和苹果区服数据
     */
    private void initStartData(int pos) {
        // Platform switch. Position 0 ("全部") clears the zone and server columns, hides the zone
        // column, sets PGType 0 and reloads without zone filters. Any other position becomes
        // PGType and loads the Android list for 1 and the Apple list otherwise, with no zone
        // selected. Nothing reloads until a zone or server is picked.
        if (startState == null) {
            startState = new State<>(initialStartPosition);
        }
        startState.setPostion(String.valueOf(pos));
        centerState = new State<>("-1");
        if (pos == 0) {
            rightList.clear();
            rightAdapter.notifyDataSetChanged();
            recycleViewCenter.setVisibility(View.VISIBLE);
            recycleViewCenter.setVisibility(View.GONE);
            hideMarquee();
            int Type = IsPub;
            selecAllArea();
            IsPub = Type;
            ServerID = 0;
            ZoneID = 0;
            PGType = 0;
            RefreshList();
        } else {
            PGType = pos;
            rightList.clear();
            rightAdapter.notifyDataSetChanged();
            if (!recycleViewCenter.isShown()) {
                recycleViewCenter.setVisibility(View.VISIBLE);
            }
            CenterAdapter.setLists(pos == 1 ? AndroidAreaBoxList : AppleAreaBoxList, centerState = new State<>("-1"));
        }
        startAdapter.notifyDataSetChanged();
    }

    /**
     * Loads stored settings: the game id and name, the filter type (1 when FilterSwitch is on),
     * and sizes in pixels. Example: a 1080 px wide screen gives bannerHeight 432. HIGHQUALITY and
     * VICTORY come from GameID using the same game sets changeGame uses.
     */
    private void setBaseParam() {
        QS_SWITCH = SPHelper.getFixedBoolean(getContext(), Constants.QS_SWITCH, false);

        marginTop = Util.getActionBarHeight(getActivity());
        bannerHeight = (int) (getResources().getDisplayMetrics().widthPixels * 0.4);
        labHeight = Util.dip2px(getActivity(), 50);
        NoticeGameID = SPHelper.getDefaultInt(getActivity(), "GAME_ID", 107);
        GameName = SPHelper.getDefaultString(getActivity(), "GAME_NAME", "王者荣耀");
        GameID = NoticeGameID + "";
        HIGHQUALITY = GameID.equals("107") || GameID.equals("100") || GameID.equals("110") || GameID.equals("124") || GameID.equals("121") || GameID.equals("136") || GameID.equals("138") || GameID.equals("156") || GameID.equals("239");
        VICTORY = GameID.equals("107") || GameID.equals("100") || GameID.equals("156");
        FilterType = SPHelper.getDefaultBoolean(getActivity(), "FilterSwitch", false) ? 1 : 0;
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 50);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        footmark.setVisibility(View.VISIBLE);
    }

    private int FixDistance = 0;

    /**
     * Resets paging and filter values without touching IsPub, Follow, OrderType or the area label.
     * AlreadyPagSize becomes 20 here, so after the first call the secondary request pages by 20
     * rather than the field's initial 1000.
     */
    public void ResetAllParam() {
        PGType = 0;
        ZoneID = 0;
        ServerID = 0;
        SearchStr = "";
        Sort_Str = "";
        Sort = "排序";
        PageIndex = 1;
        PageSize = 20;
        Price_Str = "";
        PubCancel = 0;
        SettleHour = 0;
        screen = "-1";
        AlreadyPagIndex = 1;
        AlreadyPagSize = 20;
        ETier = "";
        STier = "";
        score1 = "";
        score2 = "";
        levelType = "";
    }

    /**
     * Resets the label texts. The area label follows PGType, so PGType must be set before this
     * call.
     */
    public void RestTabText() {
        Sort = "排序";
        Area = PGType == 0 ? "全部区服" : PGType == 1 ? "安卓" : "苹果";
        Screen = "筛选";
        setSortCheck(R.id.tv_moren);
    }

    /**
     * Clears the zone and server filters and paging and sets the generic area label. IsPub is left
     * alone.
     */
    private void selecAllArea() {
        ZoneID = 0;
        ServerID = 0;
        PageIndex = 1;
        PageSize = 20;
        Area = "全部区服";
    }

    /**
     * 刷新订单列表
     */
    public void RefreshList() {
        // Reloads from page 1. With the "已被抢" label selected, only the secondary list reloads; the
        // pos != -1 guard prevents a false match when the label is missing and indexOf also
        // returns -1. Otherwise the reload is blocked only when judgeSeniorLevel rejects GameID,
        // FilterType is 1 and channel 7 is on. In that case the list empties and an explanation
        // shows. In all other cases labels are updated, marks cleared, and UserOnline starts page
        // 1.
        boolean isAlready = lableState.getPos() != -1 && lableState.getPos() == tabScreenList.indexOf("已被抢") ? true : false;
        if (isAlready) {
            list.clear();
            adapter.notifyDataSetChanged();
            LevelOrderList();
            mRefreshLayout.endRefreshing();
            return;
        }
        showSupScreen();
        // The label lists are rebuilt on each reload because they depend on GameID, login state
        // and role.
        setLabeScreentBtn();
        if (util.judgeSeniorLevel(GameID) || FilterType != 1 || IsPub != 7) {
            setTabText(ORDER_AREA_ALL);
            setTabText(ORDER_SORT_ALL);
            setTabText(ORDER_SCREEN_ALL);
            adapter.setIsPub(IsPub);
            LogUtil.e("刷新：" + IsPub);
            // The label rows are shown only on channels 1 and 7.
            FloatWindRecyView.setVisibility(IsPub == 1 || IsPub == 7 ? View.VISIBLE : View.GONE);
            labelRcview.setVisibility(IsPub == 1 || IsPub == 7 ? View.VISIBLE : View.GONE);
            postions.clear();
            PageIndex = 1;
            BeoverdueS.clear();
            UserOnline();
        } else {
            list.clear();
            BeoverdueS.clear();
            adapter.notifyDataSetChanged();
            tv_empty.setText("您设置了“仅看可接手的”，您还不是高级陪 练不能接手优先订单哦！");
            tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            tv_empty.setVisibility(View.VISIBLE);
            mRefreshLayout.endRefreshing();
        }
    }

    public void RefreshListNoChange() {
        // Reloads like RefreshList but keeps the label texts and row visibility and skips the
        // "已被抢" check. It also refreshes the allowed game list. The channel 7 toggles call it.
        if (util.judgeSeniorLevel(GameID) || FilterType != 1 || IsPub != 7) {
            adapter.setIsPub(IsPub);
            postions.clear();
            PageIndex = 1;
            BeoverdueS.clear();
            UserOnline();
            GetShowOrderGame();
        } else {
            list.clear();
            BeoverdueS.clear();
            adapter.notifyDataSetChanged();
            tv_empty.setText("您设置了“仅看可接手的”，您还不是高级陪 练不能接手优先订单哦！");
            tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            tv_empty.setVisibility(View.VISIBLE);
            mRefreshLayout.endRefreshing();
        }
    }

    private TextView tv_empty;

    /**
     * 设置脚布局
     */
    private void initFoot() {
        // Adds the footer that holds tv_empty, with a 48 dp bottom margin, and gives state the row
        // mark lists. tv_empty stays null until this runs, so any code that touches it depends on
        // initView having called this first.
        View footView = View.inflate(getActivity(), R.layout.layout_foot, null);
        tv_empty = (TextView) footView.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, Util.dip2px(getActivity(), 48));
        footView.setLayoutParams(layoutParams);
        adapter.addfooter(footView);
        state.setPostionS(postions);
        state.setBeoverdueS(BeoverdueS);
    }

    private TabMenuAdapter tabMenuAdapter;
    /**
     * The checked tab. setTabMenu sets it and checkTabMenu swaps it.
     */
    private TabEntity checkTabEntity;
    private int tabItemType = 1;//陪练  大厅  指定 切换的是那个类型

    /**
     * 初始化tab栏
     */
    private void initTabRecy() {
        // Tab clicks pass the clicked TabEntity to checkTabMenu.
        tabMenuAdapter = new TabMenuAdapter(getContext());
        tabRecView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tabRecView.setAdapter(tabMenuAdapter);
        tabMenuAdapter.setItemClick((name, pos1) -> {
            checkTabMenu(name);
        });
    }

    private void checkTabMenu(TabEntity checkTab) {
        // Switches to the clicked tab's channel. Tapping the tab that is already checked, with the
        // same value, does nothing. Otherwise the label selection, OrderType and sort are reset
        // before the reload, so earlier filters do not carry over to the new channel.
        if (IsPub == checkTab.getIsPub() && checkTab.isCheck()) return;//点击已经选中的 不做处理

        checkTabEntity.setCheck(false);
        checkTabEntity = checkTab;
        checkTabEntity.setCheck(true);
        IsPub = checkTabEntity.getIsPub();
        tabMenuAdapter.notifyDataSetChanged();
        lableState.setPos(-1);
        lableScreenItemAdapter1.notifyDataSetChanged();
        lableScreenItemAdapter2.notifyDataSetChanged();
        OrderType = 0;
        setMorenSort();
        RefreshList();
    }

    private boolean isLoadMore = false;

    /**
     * 初始化头布局
     */
    private void initHeadView() {
        // Inflates the banner header, which holds its own copy of the label bar. Its views use the
        // same ids as the sticky bar but are looked up inside bannerLayout. The header is added
        // only when the adapter has none, so repeated calls do not stack headers.
        bannerLayout = View.inflate(getActivity(), R.layout.layout_banner, null);
        mBanner = (Banner) bannerLayout.findViewById(R.id.banner);
        lable = (LinearLayout) bannerLayout.findViewById(R.id.lable);
        labelText2 = (TextView) bannerLayout.findViewById(R.id.tv2);
        labelText3 = (TextView) bannerLayout.findViewById(R.id.tv3);
        labelText4 = (TextView) bannerLayout.findViewById(R.id.tv4);
        labelImage5 = (ImageView) bannerLayout.findViewById(R.id.iv5);
        labelRcview = (RecyclerView) bannerLayout.findViewById(R.id.screen_recycleview);
        rl_pub_recommend2 = (RelativeLayout) bannerLayout.findViewById(R.id.rl_pub_recommend);
        bannerLayout.findViewById(R.id.ll2).setOnClickListener(HeaerLabClickListener);
        bannerLayout.findViewById(R.id.ll3).setOnClickListener(HeaerLabClickListener);
        bannerLayout.findViewById(R.id.ll4).setOnClickListener(HeaerLabClickListener);
        bannerLayout.findViewById(R.id.rl_pub_recommend).setOnClickListener(HeaerLabClickListener);
        if (adapter != null && adapter.headViews != null && adapter.headViews.size() == 0) {
            adapter.addHeader(bannerLayout);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles header label bar clicks. For area, sort and filter, a tap while a dropdown is open
     * only closes it, because hideMarquee returns true. Area and sort then open their dropdown and
     * call showLable, which shows the sticky bar. The filter tap first fetches the hero list;
     * GetHttp opens the filter screen when it arrives.
     */
    private View.OnClickListener HeaerLabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll2:
                    if (hideMarquee()) return;
                    showMarquee(R.id.ll2);
                    showLable();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "btn_area");
                    break;
                case R.id.ll3:
                    if (hideMarquee()) return;
                    showMarquee(R.id.ll3);
                    showLable();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "btn_srot");
                    break;
                case R.id.ll4:
                    if (hideMarquee()) return;
                    MobclickAgent.onEvent(MyApplication.getInstance(), "btn_screen");
                    GetHeroDatas(GameID);
                    break;
                case R.id.ll_youzhi:
                    // Channel 7 toggle. Entering saves the current channel in RecordIsPub and
                    // leaving restores it. Example: IsPub 2 becomes 7 with RecordIsPub 2, and the
                    // next tap returns to 2. The on or off state is stored as CloseSwith.
                    RecordIsPub = IsPub != 7 ? IsPub : RecordIsPub;
                    IsPub = IsPub == 7 ? RecordIsPub : 7;
                    SPHelper.putFixedInt(getActivity(), "CloseSwith", IsPub == 7 ? 1 : 0);
                    setTabText(ORDER_SCREEN_ALL);
                    RefreshListNoChange();
                    break;
                case R.id.rl_pub_recommend:
                    // Passes the full zone data to the recommend screen. It is still null if zone
                    // data has not loaded.
                    startActivity(new Intent(getActivity(), OrderRecommendAc.class).putExtra("gameZoneServerList", (Serializable) gameZoneServerList));
                    break;
            }
        }
    };

    /**
     * 初始化banner
     */
    private void setBanner(List<Notice> bannerImgUrls, boolean islead, int ispose) {
        // Shows the banner for a non-empty image list, sized to full width by bannerHeight, and
        // hides it otherwise. ispose 1 resumes at itemPos, and islead is stored in tag. A click
        // sends a statistics call and opens the target of the BannerList entry at the same
        // position.
        if (bannerImgUrls != null && bannerImgUrls.size() > 0) {
            LinearLayout.LayoutParams adparams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, bannerHeight);
            mBanner.setLayoutParams(adparams);
            ImageAdapter imageAapter = new ImageAdapter(bannerImgUrls, this);
            if (ispose == 1) {
                mBanner.setStartPosition(itemPos);
            }
            mBanner.setAdapter(imageAapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity())).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    if (BannerList.size() > 0) {
                        AddStatistics(BannerList.get(position).getId()
                                + "");
                        DistinguishIntent(BannerList.get(position));
                    }

                }
            });
            tag = islead;
            mBanner.setVisibility(View.VISIBLE);
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both label rows from the current game and role. Each row gets a fresh adapter and a
     * grid with one column per label, or 4 when the list is empty. Both share lableState, so the
     * selected label is kept across rebuilds.
     */
    private void setLabeScreentBtn() {
        setTabScreenList(GameID);
        lableScreenItemAdapter1 = new LableScreenItemAdapter();
        lableScreenItemAdapter1.showYouZhi(HIGHQUALITY);

        lableScreenItemAdapter2 = new LableScreenItemAdapter();
        lableScreenItemAdapter2.showYouZhi(HIGHQUALITY);

        if (lableState == null) {
            lableState = new State<>();
            lableState.setPos(-1);
        }
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), tabScreenList.isEmpty() ? 4 : tabScreenList.size());
        labelRcview.setLayoutManager(layoutManager1);
        labelRcview.setAdapter(lableScreenItemAdapter1);
        lableScreenItemAdapter1.setLists(tabScreenList, lableState);

        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), tabScreenList.isEmpty() ? 4 : tabScreenList.size());
        FloatWindRecyView.setLayoutManager(layoutManager2);
        FloatWindRecyView.setAdapter(lableScreenItemAdapter2);
        lableScreenItemAdapter2.setLists(tabScreenList, lableState);

        lableScreenItemAdapter1.setOnClick((name, pos1) -> {
            screenTabClick(name, pos1);
        });

        lableScreenItemAdapter2.setOnClick((name, pos1) -> {
            screenTabClick(name, pos1);
        });
    }

    /**
     * Picks the label set. Guests get setNotLoggedinBtn. Users with PowerLevel "2" or "3" get the
     * order-taker set. Other users, and users with no PowerLevel, get the order-taker set when the
     * stored GAME_TYPE is 0 and the publisher set otherwise. Example: PowerLevel "1", GAME_TYPE 1,
     * game "107" and QS_SWITCH false give "优选订单" and "已被抢".
     */
    private void setTabScreenList(String GameID) {
        int GameType = SPHelper.getDefaultInt(getActivity(), "GAME_TYPE", 1);
        // Games 100, 107, 124 and 156 are the ones whose order-taker set leaves out "接单码".
        boolean haveAccompany = GameID.equals("100") || GameID.equals("107") || GameID.equals("124") || GameID.equals("156") ? true : false;
        tabScreenList.clear();
        if (Util.getUserId() == 0) {//游客
            setNotLoggedinBtn();
        } else {
            String PowerLevel = Util.getPowerLevel();
            if (PowerLevel != null && !TextUtils.isEmpty(PowerLevel)) {
                if ("2".equals(PowerLevel) || "3".equals(PowerLevel)) {
                    //接单者
                    setOrderRecipientBtn(haveAccompany);
                } else {//发布者
                    if (GameType == 0) {
                        setOrderRecipientBtn(haveAccompany);
                    } else {
                        setIssuerBtn(haveAccompany);
                    }
                }
            } else {
                //用户身份为空
                if (GameType == 0) {//接单者
                    setOrderRecipientBtn(haveAccompany);
                } else {
                    setIssuerBtn(haveAccompany);
                }
            }
        }
    }

    /**
     * 游客
     */
    private void setNotLoggedinBtn() {
        // Guests see "已被抢" in every case, plus "优选订单" for high-quality games and "全胜订单" when the
        // game is "107" with QS_SWITCH on.
        if (HIGHQUALITY) {
            tabScreenList.addAll(GameID.equals("107") && QS_SWITCH ? Arrays.asList("优选订单", "全胜订单", "已被抢") : Arrays.asList("优选订单", "已被抢"));
        } else {
            tabScreenList.addAll(Arrays.asList("已被抢"));
        }
    }

    /**
     * 接单者
     */
    private void setOrderRecipientBtn(boolean haveAccompany) {
        // Order-taker set. "我关注的" appears in every case, and "接单码" only for games where
        // haveAccompany is false.
        boolean isQwdd = GameID.equals("107") && QS_SWITCH;
        if (HIGHQUALITY) {
            if (haveAccompany) {
                tabScreenList.addAll(isQwdd ? Arrays.asList("优选订单", "全胜订单", "我关注的") : Arrays.asList("优选订单", "我关注的"));
            } else {
                tabScreenList.addAll(isQwdd ? Arrays.asList("优选订单", "全胜订单", "我关注的", "接单码") : Arrays.asList("优选订单", "我关注的", "接单码"));
            }
        } else {
            tabScreenList.addAll(isQwdd ? Arrays.asList("我关注的", "全胜订单", "接单码") : Arrays.asList("我关注的", "接单码"));
        }
    }

    /**
     * 发布者
     */
    private void setIssuerBtn(boolean haveAccompany) {
        // Publisher set. "已被抢" appears in every case, and "发布订单" only for games where HIGHQUALITY
        // is false.
        boolean isQwdd = GameID.equals("107") && QS_SWITCH;
        if (HIGHQUALITY) {
            tabScreenList.addAll(isQwdd ? Arrays.asList("优选订单", "全胜订单", "已被抢") : Arrays.asList("优选订单", "已被抢"));
        } else {
            tabScreenList.addAll(isQwdd ? Arrays.asList("已被抢", "全胜订单", "发布订单") : Arrays.asList("已被抢", "发布订单"));
        }
    }

    /**
     * Handles a label tap. Tapping the selected label again sets lableState to -1; a different
     * label selects its own index. Every label except "全胜订单" resets OrderType to 0, and Follow is
     * reset to "-1" before the branches run. Both label rows are redrawn at the end, whatever
     * branch ran.
     */
    private void screenTabClick(String screen, int pos1) {
        int Position = lableState.getPos();
        Follow = "-1";
        if (!screen.equals("全胜订单")) {
            OrderType = 0;
        }
        LogUtil.d("OrderType:" + OrderType);
        if (screen.equals("优选订单")) {
            // "优选订单" is the first entry in each list that contains it, so 0 is its index. It
            // toggles channel 7 against channel 1 and stores the state as CloseSwith.
            lableState.setPos(Position == pos1 ? -1 : 0);
            RecordIsPub = IsPub != 7 ? 1 : RecordIsPub;
            IsPub = IsPub == 7 ? 1 : 7;
            SPHelper.putFixedInt(getActivity(), "CloseSwith", IsPub == 7 ? 1 : 0);
            RefreshListNoChange();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_11");
        } else if (screen.equals("发单者推荐")) {
            lableState.setPos(Position == pos1 ? -1 : tabScreenList.indexOf(screen));
            if (PubRecommend == 0) {
                PubRecommend = 1;
            } else {
                PubRecommend = 0;
            }
            Follow = "-1";
            IsPub = 1;
            rl_pub_recommend1.setVisibility(PubRecommend==1?View.VISIBLE:View.GONE);
            rl_pub_recommend2.setVisibility(PubRecommend==1?View.VISIBLE:View.GONE);
            RefreshList();
        } else if (screen.equals("全胜订单")) {
            // Toggles OrderType, so a second tap returns to normal orders. The channel is forced
            // to 1.
            OrderType = OrderType == 0 ? 1 : 0;//订单类型0正常类型1全胜订单
            lableState.setPos(Position == pos1 ? -1 : tabScreenList.indexOf(screen));
            IsPub = 1;
            RefreshList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_12");
        } else if (screen.equals("内部订单")) {
            lableState.setPos(Position == pos1 ? -1 : tabScreenList.indexOf(screen));
            IsPub = Position == pos1 ? 1 : 2;
            setMorenSort();
            RefreshList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_12");
        } else if (screen.equals("陪练订单")) {
            lableState.setPos(Position == pos1 ? -1 : tabScreenList.indexOf(screen));
            IsPub = Position == pos1 ? 1 : 6;
            setMorenSort();
            RefreshList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_12");
        } else if (screen.equals("我关注的")) {
            IsPub = 1;
            lableState.setPos(Position == pos1 ? -1 : tabScreenList.indexOf(screen));
            // Follow is "1" while this label is selected, so LevelOrderList() skips the secondary
            // request.
            Follow = Position == pos1 ? "-1" : "1";
            RefreshList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_13");
        } else if (screen.equals("领券中心")) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_14");
            startActivity(new Intent(getActivity(), CouponActivity.class).putExtra("type", 1));
        } else if (screen.equals("接单码")) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_15");
            startActivity(new Intent(getActivity(), AcceptanceCodeListAc.class));
        } else if (screen.equals("已被抢")) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_16");
            lableState.setPos(Position == pos1 ? -1 : tabScreenList.indexOf(screen));
            // Deselecting "已被抢" rebuilds everything through changeGame. Selecting it shows only
            // rows from the secondary request, starting at its first page.
            if (Position == pos1) {
                changeGame(GameName, GameID);
            } else {
                list.clear();
                adapter.notifyDataSetChanged();
                IsPub = 1;
                AlreadyPagIndex = 1;
                LevelOrderList();
            }
        } else if (screen.equals("发布订单")) {
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
            } else {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_18");
                // Games in this list open the evaluation publish screen with the stored type.
                // Other games open the generic screen, with type 2 on channel 6, using request
                // code 0x11.
                int type = SPHelper.getDefaultInt(getActivity(), "ReleaseEv_TYPE", 1);
                SPHelper.putDefaultString(getActivity(), "ScreenGameID", GameID);
                if (GameID.equals("100") || GameID.equals("107") || GameID.equals("124") || GameID.equals("121") || GameID.equals("138") || GameID.equals("136") || GameID.equals("133") || GameID.equals("101")) {
                    startActivity(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("type", type));
                } else {
                    startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class).putExtra("type", IsPub == 6 ? 2 : 1).putExtra("GameID", Integer.parseInt(GameID)), 0x11);
                }
            }
        }
        lableScreenItemAdapter1.notifyDataSetChanged();
        lableScreenItemAdapter2.notifyDataSetChanged();
    }

    /**
     * 左边列表点击全部的时候区服数据归0
     */
    private void leftHeadCheck() {
        // Selects the "全部" zone and clears the server column.
        centerState.setPostion("0");
        CenterAdapter.notifyDataSetChanged();
        rightList.clear();
        rightAdapter.notifyDataSetChanged();
    }

    private void setMorenSort() {
        // Clears the sort choice and highlights the default option.
        Sort = "排序";
        Sort_Str = "";
        setTabText(ORDER_SORT_ALL);
        setSortCheck(R.id.tv_moren);
    }

    /**
     * Label kinds understood by setTabText.
     */
    public static final int ORDER_SCREEN_ALL = 4;// 下单筛选
    public static final int ORDER_SORT_ALL = 3;// 下单排序
    public static final int ORDER_AREA_ALL = 2;// 下单区服

    /**
     * 隐藏游戏列表 区域下拉框 排序下拉框
     */
    public boolean hideMarquee() {
        // Closes at most one open dropdown, checking area, then sort, then the game list, and
        // returns true when it closed one. Callers treat true as a tap that only dismissed a
        // dropdown. Before that, the floating label row is matched to the sticky bar's visibility,
        // and the sticky bar is hidden once the list is back above FixDistance.
        FloatWindRecyView.setVisibility(ll_tab.isShown() ? View.VISIBLE : View.GONE);
        int lastItemPosition = orderListManager.findLastVisibleItemPosition();
        int firstVisibleItemPosition = orderListManager.findFirstVisibleItemPosition();
        // The distance check runs when the sticky bar is showing or the list is near its end. With
        // one header row before the orders, adapter position list.size() + 1 is the footer.
        if (ll_tab.isShown() || (list != null && (lastItemPosition == list.size() + 1 || (firstVisibleItemPosition != 0 && lastItemPosition < list.size() + 1)))) {
            int distance = getDistance();
            boolean now = distance >= FixDistance && distance != 0;
            if (!now) {
                ll_tab.setVisibility(View.GONE);
                ll_tab.setAnimation(AnimationUtil.disappearAniation());
            }
        }
        if (ll_area.isShown()) {
            iv_2.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
            ll_area.setVisibility(View.GONE);
            ll_area.setAnimation(AnimationUtil.disappearAniation());
            return true;
        }
        if (ll_sort.isShown()) {
            ll_sort.startAnimation(AnimationUtil.disappearAniation());
            ll_sort.setVisibility(View.GONE);
            iv_3.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
            return true;
        }
        if (rl_game_list.isShown()) {
            rl_game_list.startAnimation(AnimationUtil.disappearAniation());
            rl_game_list.setVisibility(View.GONE);
            iv_game.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
            return true;
        }
        return false;
    }

    /**
     * 刷新数据的时候用于显示固定的标题
     */
    private void showLable() {
        // Shows the sticky bar and, unless the header is the first visible row, scrolls so
        // position 1 (the first order) sits at the top.
        if (!ll_tab.isShown()) {
            ll_tab.setAnimation(AnimationUtil.appearAniation());
            ll_tab.setVisibility(View.VISIBLE);
        }

        if (orderListManager.findFirstVisibleItemPosition() != 0) {
            orderListManager.scrollToPositionWithOffset(1, 0);
        }
    }

    /**
     * 显示区域、排序或游戏列表选择
     */
    private void showMarquee(int i) {
        // Opens the dropdown for the given id, hides the floating label row and rotates the arrow.
        // For the area dropdown, a selected server is brought into view: positions below
        // rightList.size() - 2 jump directly, and the last two scroll smoothly. Example: with 11
        // entries, position 4 jumps and position 9 scrolls.
        FloatWindRecyView.setVisibility(View.GONE);
        switch (i) {
            case R.id.ll2:
                iv_2.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                ll_area.setVisibility(View.VISIBLE);
                ll_area.setAnimation(AnimationUtil.appearAniation());
                if (rightAdapter != null && !rightState.getPostion().equals("-1")) {
                    int pos = Integer.parseInt(rightState.getPostion());
                    if (pos < rightList.size() - 2) {
                        rightAdapterManager.scrollToPositionWithOffset(pos, 0);
                    } else {
                        recyclerViewRight.smoothScrollToPosition(pos);
                    }
                    rightAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll3:
                iv_3.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                ll_sort.setVisibility(View.VISIBLE);
                ll_sort.setAnimation(AnimationUtil.appearAniation());
                break;
            case R.id.rl_game_list:
                iv_game.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                rl_game_list.setVisibility(View.VISIBLE);
                rl_game_list.setAnimation(AnimationUtil.appearAniation());
                break;
            default:
                break;
        }
    }

    private void setTextColor(TextView v, String color) {
        v.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置排序选中状态
     */
    private void setSortCheck(int id) {
        // Greys the previous sort option and highlights id; the price sort option also recolors
        // its hint. The adapter shows unit prices only for the price sort. Each call also logs an
        // analytics event, including the call from initHomeParameters.
        if (adapter != null) {
            adapter.setUnitPrice(id == R.id.rl_Price_Desc);
        }
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_10");
        switch (SortCheck) {
            case R.id.tv_price_drop:
                setTextColor(tv_price_drop, "#777777");
                break;
            case R.id.tv_interventional_rise:
                setTextColor(tv_interventional_rise, "#777777");
                break;
            case R.id.tv_check_drop:
                setTextColor(tv_check_drop, "#777777");
                break;
            case R.id.tv_deposit_rise:
                setTextColor(tv_deposit_rise, "#777777");
                break;
            case R.id.tv_price_rise:
                setTextColor(tv_price_rise, "#777777");
                break;
            case R.id.tv_time_drop:
                setTextColor(tv_time_drop, "#777777");
                break;
            case R.id.tv_moren:
                setTextColor(tv_moren, "#777777");
                break;
            case R.id.rl_Price_Desc:
                setTextColor(tv_Price_Desc, "#777777");
                setTextColor(tv_hint, "#999999");
                break;
        }

        SortCheck = id;
        switch (SortCheck) {
            case R.id.tv_price_drop:
                setTextColor(tv_price_drop, "#72A5FF");
                break;
            case R.id.tv_interventional_rise:
                setTextColor(tv_interventional_rise, "#72A5FF");
                break;
            case R.id.tv_check_drop:
                setTextColor(tv_check_drop, "#72A5FF");
                break;
            case R.id.tv_deposit_rise:
                setTextColor(tv_deposit_rise, "#72A5FF");
                break;
            case R.id.tv_time_drop:
                setTextColor(tv_time_drop, "#72A5FF");
                break;
            case R.id.tv_moren:
                setTextColor(tv_moren, "#72A5FF");
                break;
            case R.id.tv_price_rise:
                setTextColor(tv_price_rise, "#72A5FF");
                break;
            case R.id.rl_Price_Desc:
                setTextColor(tv_Price_Desc, "#72A5FF");
                setTextColor(tv_hint, "#CCCCCC");
                break;
        }

    }


    /**
     * 添加按关键词搜索
     */
    private void addKeyWordList() {
        // Appends a placeholder row marked with setShowKeyWord(true) before a loaded page. This
        // happens only when the keyword flag is on, the game is "107", no level type is set and
        // PageIndex is a multiple of KwPage. Page 1 replaces the list without calling this method.
        if (KeywordStatus && GameID.equals("107") && "".equals(levelType) && (PageIndex % KwPage == 0)) {
            OrderListBean.LevelOrderListBean data = new OrderListBean.LevelOrderListBean();
            data.setShowKeyWord(true);
            list.add(data);
        }
    }

    private LoadingDiaLog diaLog;
    /**
     * Row click. Guests go to login. Other users close any open dropdown, mark the row as opened
     * once per position, and fetch its detail with IsPublish 2.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean bean, int pos) {
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), LoginActivity.class)
                        .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ActionAc));
                return;
            }
            hideMarquee();
            adapter.getHeaderSize();
            MobclickAgent.onEvent(MyApplication.getInstance(), "HomelistToOrderDetail");
            if (!postions.contains(pos)) {
                postions.add(pos);
                adapter.notifyDataSetChanged();
            }
            getLevelOrderDetail(bean.getSerialNo(), 2, pos);
        }
    };

    /**
     * Keyword row click. SearchStr holds the keyword only long enough to build the search bean,
     * then it is set to empty, so the keyword does not stay as this list's search filter.
     */
    private MyClickListener<String> KwClickListener = new MyClickListener<String>() {
        @Override
        public void onClick(String bean, int pos) {
            String EventKeyName = "Search_" + GameID + "_" + pos;
            MobclickAgent.onEvent(MyApplication.getInstance(), EventKeyName);
            SearchStr = bean;
            SearchBean searchBean = assembleSearchBean();
            searchBean.searchType = "Home_SearchHistory";
            startActivity(new Intent(getActivity(), HomeSearchActivity.class).putExtra("SEARCHBEAN", searchBean));
            SearchStr = "";
        }
    };


    /**
     * Switches the list to a game, resetting channel, follow, order type, filters, labels and
     * label selection. On first use getGameZoneServerList loads zone data and calls changeGame
     * again; later it rebuilds the area lists at once. The tab menu prefers the channel 6 tab when
     * it exists. For "107", setWzMorenArea reloads, and RefreshList then reloads again. Ends by
     * posting the string "GameID" with the new id as tag.
     */
    public void changeGame(String gameName, String gameID) {
        tv1.setText(GameName = gameName);
        IsPub = 1;
        GameID = gameID;
        Follow = "-1";
        OrderType = 0;
        HIGHQUALITY = GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("121") || GameID.equals("136") || GameID.equals("138") || GameID.equals("156") || GameID.equals("239") || GameID.equals("110");
        VICTORY = GameID.equals("107") || GameID.equals("100") || GameID.equals("156");
        ResetAllParam();
        RestTabText();
        getGameZoneServerList();
        setTabMenu(GameID, 6);
        list.clear();
        adapter.notifyDataSetChanged();
        lableState.setPos(-1);
        lableScreenItemAdapter1.showYouZhi(HIGHQUALITY);
        lableScreenItemAdapter2.showYouZhi(HIGHQUALITY);
        if (GameID.equals("107")) {
            setWzMorenArea();
        }
        RefreshList();
        getNoticeData();
        EventBus.getDefault().post("GameID", GameID);
    }

    //段位筛选的起止
    String STier = "";
    String ETier = "";


    /**
     * 目前服务器的所有英雄
     */
    private List<String> heroList;

    /**
     * 用户选择的下单英雄
     */
    private List<String> chosenHeroes;


    /**
     * Set by the CleanAllHero event. A value of 0 makes the filter screen open without the chosen
     * heroes.
     */
    private int cleanTag = -1;

    /**
     * Event-driven reload of the current game, with all filters reset.
     */
    @Subscriber(tag = "refreshTakeOrderFr")
    private void refrash(String name) {
        changeGame(GameName, GameID);
    }

    @Subscriber(tag = "hero")
    private void getHero(List<String> list) {
        LogUtil.e("hero:" + list);
        chosenHeroes = list;
    }

    @Subscriber(tag = "CleanAllHero")
    private void cleanAllHero(int arrowClick) {
        cleanTag = arrowClick;
    }


    /**
     * 上次英雄选择的位置
     */
    private String cerindex = "";

    /**
     * 上次英雄选择的位置
     */
    private String index = "";

    /**
     * Search text from the search screen. An empty string is ignored; otherwise it replaces the
     * search filter, clears the tier range and reloads.
     */
    @Subscriber(tag = "Home_SearchHistory")
    private void search(String str) {
        Log.e(TAG, "search3");
        if (!TextUtils.isEmpty(str)) {
            SearchStr = str;
            ETier = "";
            STier = "";
            Screen = "筛选";
            setTabText(ORDER_SCREEN_ALL);
            RefreshList();
        }
    }

    /**
     * Expects "first,second"; the two parts go back to the filter screen as cerindex and index. A
     * string without a comma throws, because string[1] does not exist.
     */
    @Subscriber(tag = "10086")
    private void getIndex(String str) {
        String[] string = str.split(",");
        cerindex = string[0];
        index = string[1];
    }

    /**
     * Filter preference change: sets FilterType and reloads from page 1.
     */
    @Subscriber(tag = "refreshHome")
    private void RefreshList(boolean FilterSwitch) {
        Log.e(TAG, "search4");
        FilterType = FilterSwitch ? 1 : 0;
        PageIndex = 1;
        RefreshList();
    }

    private String score1 = "";

    private String score2 = "";

    private String levelType = "";

    String screen = "-1";

    /**
     * 页面筛选数据回调
     */
    @Subscriber(tag = "Home_Screenbean")
    private void screenResult(ScreenResultEntity entity) {
        // Applies the filter screen's result. With data, SearchStr is split into a tier range.
        // With "-", the text minus dashes and spaces becomes the end tier. With a space, the first
        // part is the start and the second the end. Otherwise the whole text is the start. Any
        // tier containing "王者" becomes exactly "王者". Example: "Gold Diamond" gives STier "Gold"
        // and ETier "Diamond". Level type "12" clears the start tier.
        Log.e(TAG, "search5");
        if (entity.isData()) {
            Price_Str = entity.getPrice_Str();
            SearchStr = entity.getSearchStr();
            if (!TextUtils.isEmpty(SearchStr)) {
                if (SearchStr.contains("-")) {
                    STier = "";
                    String end = SearchStr.replace("-", "");
                    ETier = end.contains(" ") ? end.replace(" ", "") : end;
                } else if (SearchStr.contains(" ")) {
                    String[] strings = SearchStr.split(" ");
                    String right = strings[0];
                    String left = strings[1];
                    STier = right;
                    if (STier.contains("王者")) {
                        STier = "王者";
                    }
                    ETier = left;
                    if (left.contains(" ")) {
                        ETier = left.replace(" ", "");
                    }
                    if (ETier.contains("王者")) {
                        ETier = "王者";
                    }
                } else {
                    STier = SearchStr;
                    if (STier.contains("王者")) {
                        STier = "王者";
                    }
                    ETier = "";
                }
            } else {
                ETier = "";
                STier = "";
            }

            if (entity.getLevelType().equals("12")) {
                STier = "";
            }

            // Chosen heroes replace SearchStr only after the tier range has been derived, so the
            // tiers come from the original text.
            heros2 = entity.getHreos();
            LogUtil.e("search" + ETier + "," + heros2);
            if (heros2 != null && !heros2.equals("")) {
                SearchStr = heros2;
            }
            PubCancel = entity.getPubCancel();
            SettleHour = entity.getSettleHour();
            setLableState();
            screen = entity.getScreen();
            Screen = "已筛选";
            levelType = entity.getLevelType().equals("-1") ? "" : entity.getLevelType();
            LogUtil.e("levelType" + levelType);


            // "-1" from the filter screen means unset and is stored as an empty string.
            score1 = entity.getScore1().equals("-1") ? "" : entity.getScore1();
            score2 = entity.getScore2().equals("-1") ? "" : entity.getScore2();
        } else {
            // Without data, all filters are cleared. The label becomes "筛选" on channel 1 and "已筛选"
            // otherwise. RefreshListNoChange here and the RefreshList after the branch both run,
            // so two reloads start.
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
            setLableState();
            if (IsPub == 1) {
                Screen = "筛选";
            } else {
                Screen = "已筛选";
            }
            lableState.setPos(-1);
            SPHelper.putFixedInt(getActivity(), "CloseSwith", IsPub == 7 ? 1 : 0);
            RefreshListNoChange();
        }
        setTabText(ORDER_SCREEN_ALL);
        RefreshList();
    }

    /**
     * 更新筛选按钮的状态
     */
    private void setLableState() {
        // On channels 1 and 2, a selected "陪练订单" label is cleared.
        if (IsPub == 1 || IsPub == 2) {
            if (this.lableState != null && this.lableState.getPos() == tabScreenList.indexOf("陪练订单")) {
                this.lableState.setPos(-1);
                lableScreenItemAdapter1.notifyDataSetChanged();
                lableScreenItemAdapter2.notifyDataSetChanged();
            }
        }

    }

    @Event(value = {R.id.rl_game_list, R.id.rl_top, R.id.rl_Price_Desc, R.id.rl_new_search, R.id.rl_take_order, R.id.tv1, R.id.tv_moren, R.id.tv_price_drop, R.id.tv_price_rise, R.id.tv_deposit_rise, R.id.tv_interventional_rise, R.id.tv_check_drop, R.id.tv_time_drop, R.id.rl_home, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll_area, R.id.ll_sort, R.id.footmark})
    private void mainOnlick(View v) {
        switch (v.getId()) {
            case R.id.rl_take_order:
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "take_take_order");
                    startActivity(new Intent(getActivity(), TakeOrderActivity.class));
                }
                break;
            case R.id.rl_Price_Desc:
                hideMarquee();
                Sort = "超级排序";
                Sort_Str = "UnitPrice_DESC";
                RefreshList();
                setSortCheck(R.id.rl_Price_Desc);
                break;
            case R.id.rl_game_list:
                if (hideMarquee()) return;
                break;
            case R.id.tv1:
                if (hideMarquee()) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_gamelist");

                // The count fetch is asynchronous, so on this tap the popup opens only if counts
                // were already loaded earlier.
                if (OrderCountGame == null || OrderCountGame.size() == 0) {
                    LevelOrderCountGame(1, false);
                }
                if (OrderCountGame != null && OrderCountGame.size() > 0) {
                    if (gameReleaseScreenPopup == null) {
                        gameReleaseScreenPopup = ReleaseScreenPopup.creat();
                    }
                    gameReleaseScreenPopup.setGameScreenData(gameZoneServerList, OrderCountGame, 1);
                    gameReleaseScreenPopup.show(getActivity().getSupportFragmentManager(), "");
                    gameReleaseScreenPopup.setGameOnClick(new MyClickListener<ItemEntity>() {
                        @Override
                        public void onClick(ItemEntity itemEntity, int pos) {
                            String gameId = itemEntity.getmGameID();
                            String gameName = itemEntity.getValue();
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_6");
                            hideMarquee();
                            // A "name,id" string held by the popup, when present, wins over the
                            // clicked item.
                            String data = gameReleaseScreenPopup.getGameData();
                            String[] dataList = data.split(",");
                            if (dataList.length > 1) {
                                String gameName_star = dataList[0];
                                String gameId_star = dataList[1];
                                changeGame(gameName_star, gameId_star);
                            } else {
                                changeGame(gameName, gameId);
                            }
                        }
                    });
                }
                break;
            case R.id.ll2:
                if (hideMarquee()) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_area");
                showMarquee(R.id.ll2);
                break;
            case R.id.ll3:
                if (hideMarquee()) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_srot");
                showMarquee(R.id.ll3);
                break;
            case R.id.ll_area:
            case R.id.ll_sort:
            case R.id.rl_home:
                hideMarquee();
                break;
            case R.id.tv_check_drop:
                hideMarquee();
                Sort = "验收最快";
                Sort_Str = "SettleHour_ASC";
                RefreshList();
                setSortCheck(R.id.tv_check_drop);
                break;
            case R.id.tv_price_drop:
                hideMarquee();
                Sort = "价格最高";
                Sort_Str = "Price_DESC";
                RefreshList();
                setSortCheck(R.id.tv_price_drop);
                break;
            case R.id.tv_interventional_rise:
                hideMarquee();
                Sort = "介入率最低";
                Sort_Str = "PubCancelRate_ASC";
                RefreshList();
                setSortCheck(R.id.tv_interventional_rise);
                break;
            case R.id.tv_deposit_rise:
                hideMarquee();
                Sort = "保证金最少";
                Sort_Str = "Ensure_ASC";
                RefreshList();
                setSortCheck(R.id.tv_deposit_rise);
                break;
            case R.id.tv_price_rise:
                hideMarquee();
                Sort = "价格最低";
                Sort_Str = "Price_ASC";
                RefreshList();
                setSortCheck(R.id.tv_price_rise);
                break;
            case R.id.tv_time_drop:
                hideMarquee();
                Sort = "总时限最长";
                Sort_Str = "TimeLimit_DESC";
                RefreshList();
                setSortCheck(R.id.tv_time_drop);
                break;
            case R.id.tv_moren:
                hideMarquee();
                Sort = "排序";
                Sort_Str = "";
                RefreshList();
                setSortCheck(R.id.tv_moren);
                break;
            case R.id.ll4:
                if (hideMarquee()) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "btn_screen");
                int listType;
                // listType is 2 for games 100, 107 and 103 and 3 otherwise. Unlike the header
                // filter tap, this opens the filter screen at once with the cached hero list.
                // Channel 6 is passed as Publish 3.
                if (GameID.equals("100") || GameID.equals("107") || GameID.equals("103"))
                    listType = 2;
                else
                    listType = 3;
                // A fresh copy is taken only when heroes are chosen; otherwise the copy from an
                // earlier opening stays.
                if (chosenHeroes != null && chosenHeroes.size() > 0) {
                    chosenHeroesCopy = new ArrayList<>();
                    chosenHeroesCopy.clear();
                    for (String str : chosenHeroes) {
                        chosenHeroesCopy.add(str);
                    }
                }
                ArrayList<String> heroNames = new ArrayList<>();
                if (heroList != null && heroList.size() > 0) {
                    for (int i = 0; i < heroList.size(); i++) {
                        heroNames.add(heroList.get(i));
                    }
                }
                if (chosenHeroesCopy != null && cleanTag == 0) {
                    chosenHeroesCopy.clear();
                    LogUtil.e("英雄2");
                }
                startActivity(new Intent(getActivity(), ScreenActivity.class)
                        .putExtra("cerindex", cerindex)
                        .putExtra("index", index)
                        .putExtra("listType", listType)
                        .putExtra("enterType", "Home_Screenbean")
                        .putExtra("Price_Str", Price_Str)
                        .putExtra("SearchStr", SearchStr)
                        .putExtra("score1", score1)
                        .putExtra("score2", score2)
                        .putExtra("levelType", levelType)
                        .putExtra("state", screen)
                        .putExtra("GameID", GameID)
                        .putExtra("Publish", IsPub == 6 ? 3 : IsPub)
                        .putStringArrayListExtra("herolist", heroNames)
                        .putStringArrayListExtra("hero", (chosenHeroesCopy != null && chosenHeroesCopy.size() > 0) ? chosenHeroesCopy : null));
                break;
            case R.id.rl_new_search:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Home_Search");
                SearchBean searchBean = assembleSearchBean();
                searchBean.searchType = "Home_SearchHistory";
                searchBean.FilterType = FilterType;
                searchBean.GameID = GameID;
                startActivity(new Intent(getActivity(), HomeSearchActivity.class).putExtra("SEARCHBEAN", searchBean));
                hideMarquee();
                break;
            case R.id.rl_top:
                recyclerView.smoothScrollToPosition(0);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_8");
                break;
            case R.id.footmark:
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                } else {
                    startActivity(new Intent(getActivity(), FootMarkActivity.class));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Home_FootMark");
                }
                break;
        }
    }

    private OpenDrawerListener mOnClick;
    private ReleaseScreenPopup gameReleaseScreenPopup;
    private List<GameZoneServerListBean> gameZoneServerList;
    private List<LevelOrderCountGameBean> OrderCountGame;

    public void openDrawer(OpenDrawerListener mOnClick) {
        this.mOnClick = mOnClick;
    }

    //图片拼接到数组
    private List<Notice> imgs;

    /**
     * 获取banner，公告
     */
    private List<Notice> noticesData;

    private int FilterType;
    private String heros2;

    /**
     * Reloads the banner each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getNoticeData();
    }

    /**
     * Posts the ad request; keys and values pair up by index, and the timestamp is in seconds.
     * ReturnCode 1 with results builds imgs from BannerList, adds the header if it is missing and
     * sets FixDistance to bannerHeight. ReturnCode 1 with no results hides the banner, sets
     * FixDistance to 0 and shows the header label bar. Other return codes change nothing.
     */
    public void GetAdvertising(String GameID, int Position) {
        String uri = "share/GetAdvertising";
        String[] keys = {"Position", "UserID", "GameID", "Platform", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Position + "");
        values.add(Util.getUserId() + "");
        values.add(GameID);
        values.add(SPHelper.getFixedString(getContext(), Constants.UMENG_CHANNEL, "moren") + "");
        values.add("2.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp(uri, keys, values).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null) {
                            LogUtil.e("BannerList:" + s);
                            ShopAdBean shopAdBean = GsonTools.changeGsonToBean(s, ShopAdBean.class);
                            if (shopAdBean.getReturnCode() == 1) {
                                if (shopAdBean.getResult() != null && shopAdBean.getResult().size() > 0) {
                                    if (BannerList.size() > 0) {

                                    }
                                    BannerList = shopAdBean.getResult();
                                    if (adapter != null && bannerLayout != null) {
                                        if (mBanner != null) {
                                            if (adapter != null && adapter.headViews != null && adapter.headViews.size() == 0) {
                                                adapter.addHeader(bannerLayout);
                                                adapter.notifyDataSetChanged();
                                            }
                                            imgs = new ArrayList<>();
                                            for (int i = 0; i < BannerList.size(); i++) {
                                                Notice notice = new Notice();
                                                notice.setImageUrl(BannerList.get(i).getImgurl());
                                                imgs.add(notice);
                                            }
                                            FixDistance = bannerHeight;
                                            setBanner(imgs, true, 0);
                                            // tag is set after setBanner, so onScrolled does not
                                            // rebuild the banner straight away.
                                            tag = true;
                                        }
                                    }
                                } else {
                                    if (adapter != null && bannerLayout != null) {
                                        noticesData = null;
                                        mBanner.setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();
                                        FixDistance = 0;
                                        lable.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Opens a banner target by type. Type 0 reads value as "code&&argument": "1" opens the intro,
     * "2" the ranking and "1001" the room named by the argument. Both "2" and "1001" need a
     * logged-in user and a chat login; if login returns false a dialog shows, and success()
     * handles the same targets by group id. Unknown codes, empty values and parse errors show the
     * update toast.
     */
    private void DistinguishIntent(ShopAdBean.ResultBean resultBean) {
        int type = resultBean.getType();
        String value = resultBean.getValue();
        switch (type) {
            case 0:
                try {
                    if (!TextUtils.isEmpty(value)) {
                        String[] pclist = value.split("&&");
                        if ("1".equals(pclist[0])) {//平台介绍
                            startActivity(new Intent(getActivity(), PlIntroductionAc.class));
                        } else if ("2".equals(pclist[0])) {
                            if (Util.getUserId() == 0) {
                                startActivity(new Intent(getActivity(), LoginActivity.class).
                                        putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ActionAc));
                                return;
                            }
                            if (imLoginPresenter.login("-2")) {
                                startActivity(new Intent(getContext(), RankingAcitvity.class));
                            } else {
                                Util.showDialog(getChildFragmentManager());
                            }
                        } else if ("1001".equals(pclist[0])) {//进入房间
                            if (Util.getUserId() == 0) {
                                startActivity(new Intent(getActivity(), LoginActivity.class).
                                        putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ActionAc));
                                return;
                            }
                            if (imLoginPresenter.login(pclist[1])) {
                                if ("0".equals(pclist[1])) {
                                    ToastUtils.showLong("数据错误");
                                } else {
                                    MobclickAgent.onEvent(MyApplication.getInstance(), "ROOM_CLICK_4");
                                    ImRoomUtils.openRoomActivity(getActivity(), pclist[1], 4);
                                }
                            } else {
                                Util.showDialog(getChildFragmentManager());
                            }
                        } else {
                            ToastUtils.showShort("请更新到最新版本后再使用此功能");
                        }
                    } else {
                        ToastUtils.showShort("请更新到最新版本后再使用此功能");
                    }
                } catch (Exception p) {
                    p.printStackTrace();
                    ToastUtils.showShort("请更新到最新版本后再使用此功能");
                }
                break;
            case 1:
                // This title opens the ad list; other type 1 entries open value as a web page.
                if (resultBean.getTitle().equals("玩游戏也能赚钱")) {
                    DyAdApi.getDyAdApi().jumpAdList(getContext(), Util.getUserId() + "", 0);
                } else {
                    startActivity(new Intent(getActivity(), BaseWebActivity.class)
                            .putExtra("bean", new WebBean((resultBean.getTitle()), value, resultBean.getIsneedtitle(), true)));
                }
                break;
            case 2:
                int ProductSkuID = -1;
                if (!TextUtils.isEmpty(value)) {
                    // value may be "prefix|id". The part after the first "|" is the product sku
                    // id, and -1 is used when value is empty.
                    if (value.contains("|")) {
                        value = value.substring(value.indexOf("|") + 1);
                    }
                    ProductSkuID = Integer.parseInt(value);
                }
                startActivity(new Intent(getActivity(), ShopDetailsActivity.class)
                        .putExtra("ProductSkuID", ProductSkuID)
                        .putExtra("CategoryID", -1));
                break;
            case 3:
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("value", resultBean.getValue())
                        .putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("value", resultBean.getValue())
                        .putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("value", resultBean.getValue())
                        .putExtra("type", 5));
                break;
            case 6:
                startActivity(new Intent(getActivity(), AddActivity.class)
                        .putExtra("title", resultBean.getTitle())
                        .putExtra("body", resultBean.getValue()));
                break;
            case 7:
                String url;
                // Type 7 needs "first|second". Guests open the second part as a link, and
                // logged-in users get a signed link built from the first part. Without "|",
                // nothing opens.
                if (resultBean.getValue().contains("|")) {
                    String[] spilt = resultBean.getValue().split("\\|");
                    if (Util.getUserId() == 0) {
                        url = spilt[1];
                        startActivity(new Intent(getActivity(), BaseWebActivity.class)
                                .putExtra("bean", new WebBean((resultBean.getTitle()), url)));
                    } else {
                        url = spilt[0];
                        startActivity(new Intent(getActivity(), BaseWebActivity.class)
                                .putExtra("bean", new WebBean((resultBean.getTitle()), getYiLeWanUrl(url))));
                    }
                }
                break;
        }

    }

    /**
     * 获取积分墙url
     */

    private String getYiLeWanUrl(String gamecode) {
        // Builds a signed link. The query holds app id, game code, user id, user name and a
        // seconds timestamp. The signature is the lowercase MD5 of the query followed by the
        // secret, appended as sign. It covers the query text exactly as built, so the field order
        // matters to it.
        String timeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";//时间戳
        String yiLeWanUrl = "http://account-api.yilewan.com/account/thirdParty/gameLogin/thirdPlay?";
        String app_id = "YOUR_APP_ID";//应用id
        String appSecret = "YOUR_APP_SECRET";
        String thirdUid = Util.getUserId() + "";
        String thirdUsername = Util.getUid() + "";
        String url = "app_id=" + app_id + "&game_code=" + gamecode + "&third_uid=" + thirdUid + "&third_username=" + thirdUsername + "&timestamp=" + timeStamp;
        String signstr = Md5EncryptionHelper.getMD5(url + appSecret).toLowerCase();//签名
        String urll = yiLeWanUrl + url + "&sign=" + signstr;
        LogUtil.e("url:" + urll);
        return urll;
    }

    /**
     * 添加用户点击记录
     */
    public void AddStatistics(String AdvertisingId) {
        // Records a banner click: ad id, type "2", "1" or "0" for whether a user is logged in, and
        // app id "21". It is sent as a GET to the HTTP_usdt base, and only the reply is logged.
        String uri = "Advertising/AdvertisingClick";
        String[] keys = {"AdvertisingId", "Type", "IsLogin", "AppId"};
        List<String> values = new ArrayList<>();
        values.add(AdvertisingId);
        values.add("2");
        values.add(Util.getUserId() != 0 ? "1" : "0");
        values.add("21");
        Observable.getInstance().GetHttp(Constants.HTTP_usdt, uri, keys, values).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtil.e("广告统计:" + s);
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
     * Applies one page of the main list. Page 1 replaces list with the reply's list and hands it
     * to the adapter; later pages append after an optional keyword row. Once this page reaches the
     * total, the secondary request starts. Example: RecordCount 45 with PageSize 20 triggers it on
     * page 3, since 60 >= 45. An empty page 1 clears the list.
     */
    private void setHomeAdapterList(OrderListBean bean) {
        if (bean.getLevelOrderList().size() > 0) {
            if (PageIndex == 1) {
                mRefreshLayout.endRefreshing();
                list = bean.getLevelOrderList();
                adapter.setLists(list, state);
            } else {
                mRefreshLayout.endLoadingMore();
                addKeyWordList();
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
                setTxtEmpty("没有更多订单", "");
            }
            adapter.notifyDataSetChanged();
        }
        if (mBanner != null) synchronized (mBanner) { mBanner.notify(); } // Object.notify needs the monitor
    }

    /**
     * Appends a page from the secondary request and records the new rows' list indexes in
     * BeoverdueS. Example: 45 rows before and 10 new rows give indexes 45 to 54. AlreadyPagIndex
     * advances only when rows arrive. An empty reply shows the footer: setTv_empty picks the text
     * when RecordCount is 0, "没有更多订单" otherwise.
     */
    private void setAlreadyAdapterList(OrderListBean bean) {
        if (bean.getLevelOrderList().size() > 0) {
            int size = 0;
            if (list != null && list.size() > 0) {
                size = list.size();
            }
            AlreadyPagIndex++;
            list.addAll(bean.getLevelOrderList());
            addBeoverdues(size, list);//添加已被抢标识
            state.setBeoverdueS(BeoverdueS);
            adapter.notifyDataSetChanged();
            mRefreshLayout.endLoadingMore();
        } else {
            if (RecordCount == 0) {
                setTv_empty();
            } else {
                setTxtEmpty("没有更多订单", "");
            }
        }
    }

    /**
     * Sets the footer text and colors the search part inside it when one is given. "没有更多订单" gets
     * even padding; other texts get the larger top padding.
     */
    private void setTxtEmpty(String tips, String search) {
        tv_empty.setText(tips);
        if (!TextUtils.isEmpty(search)) Util.setTextColor(tv_empty, search, "#72A5FF");
        LogUtil.e("emptyPdpx:" + emptyPdpx);
        if (tips.equals("没有更多订单")) {
            tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
        } else {
            tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);//补充最小高度
        }
    }

    /**
     * Updates the footer after a main-list reply. With pages left, the footer is hidden, and an
     * empty last page requests secondary rows instead. With no pages left, when orders exist and
     * the last page was not empty, it shows "没有更多订单" and stops. Otherwise it shows the footer,
     * picks a message from both totals and requests secondary rows.
     */
    private void setEmpty() {
        mRefreshLayout.endRefreshing();
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            if (orderList != null && orderList.size() == 0) {
                LevelOrderList();
                setTv_empty();
            }
            tv_empty.setVisibility(View.GONE);
        } else {
            if (RecordCount != 0 && (orderList == null || orderList.size() != 0)) {
                tv_empty.setVisibility(View.VISIBLE);
                if (RecordCount == 0) {
                    setTv_empty();
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    setTxtEmpty("没有更多订单", "");
                }
                adapter.notifyDataSetChanged();
                return;
            } else {
                tv_empty.setVisibility(View.VISIBLE);
            }

            if (RecordCount == 0 && AlreadyRecordCount == 0) {
                setTv_empty();
            } else {
                setTxtEmpty("没有更多订单", "");
            }
            LevelOrderList();
            setTv_empty();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBGARefreshLayoutBeginRefresh(BGARefreshLayout refreshLayout) {
        if (FixDistance == 0) {
            ll_tab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getNoticeData();
        boolean isAlready = lableState.getPos() != -1 && lableState.getPos() == tabScreenList.indexOf("已被抢") ? true : false;
        if (isAlready) {
            list.clear();
            AlreadyPagIndex = 1;
            adapter.notifyDataSetChanged();
            LevelOrderList();
            refreshLayout.endRefreshing();
            return;
        }
        dismissLoading();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                AlreadyPagIndex = 1;
                if (gameZoneServerList == null) getGameZoneServerList();
                RefreshList();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean isAlready = lableState.getPos() != -1 && lableState.getPos() == tabScreenList.indexOf("已被抢") ? true : false;
        if (isAlready) {
            refreshLayout.endLoadingMore();
            tv_empty.setVisibility(View.VISIBLE);
            return false;
        }
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            showDialog(getFragmentManager());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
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
        } else if (AlreadyPagIndex == 1) {
            if (IsPub != 2 && IsPub != 6 && !Follow.equals("1")) {
                showDialog(getFragmentManager());
            }
            LevelOrderList();
            return false;
        }
        refreshLayout.endLoadingMore();
        tv_empty.setVisibility(View.VISIBLE);

        return false;
    }

    /**
     * Closes any earlier loading dialog before showing a new one.
     */
    public void showDialog(FragmentManager manager) {
        if (diaLog != null) dismissLoading();
        diaLog = LoadingDiaLog.create("");
        diaLog.show(manager, "dialog");
    }

    /**
     * Dismissing with state loss allowed lets this run from network callbacks that arrive after
     * the state has been saved.
     */
    public void dismissLoading() {
        if (diaLog != null) {
            diaLog.dismissAllowingStateLoss();
        }
    }

    /**
     * 标记已被抢订单的位置
     */
    private void addBeoverdues(int size, List<OrderListBean.LevelOrderListBean> list) {
        for (int i = size; i < list.size(); i++) {
            BeoverdueS.add(i);
        }
    }

    /**
     * Raw GameIDList string from GetShowOrderGame. It keeps its old value when a reply lacks the
     * field or is not JSON.
     */
    String GameIDList = "";

    /**
     * 获取显示订单游戏
     */
    private void GetShowOrderGame() {
        Observable.getInstance().GetShowOrderGame().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        if (!object.isNull("GameIDList")) {
                            GameIDList = object.getString("GameIDList");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
     * Loads per-game order counts through the xUtils callback. The body is parsed in onFinished
     * only when onSuccess stored one and no error occurred. A Result field marks a failure, and a
     * logged-out code clears preferences; otherwise the LevelOrderCountGame array fills
     * OrderCountGame.
     */
    private void LevelOrderCountGame(int IsPub, boolean isMove) {
        Http.LevelOrderCountGame(IsPub + "", new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                                SPHelper.clearSp(MyApplication.getInstance());
                            }
                            return;
                        } else {
                            OrderCountGame = GsonTools.fromJsonArray(object.getJSONArray("LevelOrderCountGame").toString(), LevelOrderCountGameBean.class);
                        }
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
     * Returns the stored accept level for GameID, where the last matching entry wins. When no
     * entry matches it returns the default level, and it returns an empty string when nothing is
     * stored.
     */
    private String getAcceptLevel() {
        UserAcceptLevelBean acceptLevelBean = SPHelper.getUserAcceptLevel(getActivity());
        String AcceptLevel = "";
        if (acceptLevelBean != null && acceptLevelBean.getAcceptLevelList() != null && acceptLevelBean.getAcceptLevelList().size() > 0) {
            for (UserAcceptLevelBean.AcceptLevelListBean bean : acceptLevelBean.getAcceptLevelList()) {
                if (GameID.equals(bean.getGameID() + "")) AcceptLevel = bean.getAcceptLevel();
            }
            if (TextUtils.isEmpty(AcceptLevel)) AcceptLevel = acceptLevelBean.getDefaltAcceptLevel();
        }
        return AcceptLevel;
    }

    /**
     * Main paged request. Paging, channel and the listed filters come from the parameters. Filter
     * type, platform, follow, tier range, level type, scores, accept level, order type and the
     * recommend flag come from fields. A reply containing Result is an error, and a logged-out
     * code clears preferences and restarts RefreshList.
     */
    private void LevelOrderList(int PageIndex, int PageSize, int IsPub, String GameID, int ZoneID, int ServerID, String SearchStr, String Sort_Str, String Price_Str, int PubCancel, int SettleHour) {
        String AcceptLevel = getAcceptLevel();
        Observable.getInstance().LevelOrderList(PageIndex + "", PageSize + "", IsPub + "",
                GameID, ZoneID + "", ServerID + "",
                SearchStr, Sort_Str, Price_Str, PubCancel + "",
                SettleHour + "", FilterType, PGType,
                Follow, STier, ETier,
                levelType, score1, score2, AcceptLevel, OrderType+"",PubRecommend+"").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            LogUtil.e("可用订单:" + s);
                            JSONObject object = new JSONObject(s);
                            LogUtil.e("接单:" + object.toString());
                            if (!object.isNull("Result")) {
                                if (object.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                                    SPHelper.clearSp(MyApplication.getInstance());
                                    RefreshList();
                                }
                                return;
                            } else {
                                RecordCount = object.getInt("RecordCount");
                                if(!object.isNull("HasNew")){
                                    HasNew = object.getInt("HasNew");
                                }
                                // Example: OnlineCount 100 makes the header read "在线 180人".
                                tabMenuAdapter.setTag(HasNew == 1);
                                refreshViewHolder.setPullDownRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                                refreshViewHolder.setReleaseRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                                refreshViewHolder.setRefreshingText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                                isLoadMore = false;

                                // RecordCount 0 empties the list. Either way, setEmpty then
                                // decides the footer and whether secondary rows are requested.
                                if (RecordCount == 0) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    OrderListBean bean = GsonTools.changeGsonToBean(s, OrderListBean.class);
                                    orderList = bean.getLevelOrderList();
                                    setHomeAdapterList(bean);
                                }
                                setEmpty();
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
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 初始化tab数字
     */
    public void getAppointOrder() {
        // Requests channel 2, page 1 of 100 rows, with no filters. Once the reply parses and
        // contains RecordCount, the tab tag is cleared; the count's value itself is not used.
        String AcceptLevel = "";
        Observable.getInstance().LevelOrderList(1 + "", 100 + "", 2 + "",
                GameID, 0 + "", 0 + "",
                "", "", "", 0 + "",
                0 + "",0, 0,
                "-1", "", "",
                "", "", "", AcceptLevel, "0",PubRecommend+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            object.getInt("RecordCount");
                            if (tabMenuAdapter != null) {
                                HasNew = 0;
                                tabMenuAdapter.setTag(false);
                            }
                        } catch (JSONException jsonE) {
                            jsonE.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 已被抢订单
     */
    private void clearAlreadyList() {
        if (BeoverdueS != null && BeoverdueS.size() > 0 && IsPub == 2) {
            if (list != null && list.size() > 0) {
                for (Integer pos : BeoverdueS) {
                    if (pos < list.size())
                        list.remove(pos);
                }
            }
        }
        BeoverdueS.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Page counter of the secondary request. Staying at 1 also means that request has not
     * advanced.
     */
    private int AlreadyPagIndex = 1;
    private int AlreadyPagSize = 1000;
    /**
     * Total from the last secondary reply. setEmpty uses it alongside RecordCount to choose the
     * empty message.
     */
    private int AlreadyRecordCount = 0;

    private void LevelOrderList() {
        // Secondary request that follows the main list; it is skipped on channel 2 and for
        // followed orders. The sort key goes in the channel slot: OrderType 1 gives "12", then
        // "超级排序" gives "10", channel 6 "11", channel 7 "8", and anything else "9". Example:
        // channel 1, default sort and OrderType 0 give "9". Search, price, cancel, settle and tier
        // filters are not sent.
        if (IsPub == 2 || Follow.equals("1")) return;
        String OrderBy = "9";
        if(OrderType==1){
            OrderBy = "12";
        }else if (Sort.equals("超级排序")) {
            OrderBy = "10";
        } else {
            if (IsPub == 6) {
                OrderBy = "11";
            } else if (IsPub == 7) {
                OrderBy = "8";
            }
        }
        Observable.getInstance().LevelOrderList(AlreadyPagIndex + "", AlreadyPagSize + "", OrderBy,
                GameID, ZoneID + "", ServerID + "",
                "", "", "", 0 + "",
                0 + "",  FilterType, PGType,
                Follow, "", "",
                levelType, score1, score2, "", OrderType+"",PubRecommend+"").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        dismissLoading();
                        try {
                            JSONObject object = new JSONObject(s);
                            if (!object.isNull("Result")) {
                                if (object.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                                    SPHelper.clearSp(MyApplication.getInstance());
                                }
                                return;
                            } else {
                                // Rows are appended only when the total is non-zero and the
                                // channel is not 2; otherwise only the footer is shown.
                                AlreadyRecordCount = object.getInt("RecordCount");
                                if (AlreadyRecordCount != 0 && IsPub != 2) {
                                    OrderListBean bean = GsonTools.changeGsonToBean(s, OrderListBean.class);
                                    setAlreadyAdapterList(bean);
                                } else {
                                    if (!tv_empty.isShown()) tv_empty.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                }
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
     * Fetches the online count and only then requests the main list, so each RefreshList reload
     * passes through here. A failed request ends refreshing and loads no list. A logged-out code
     * clears preferences and restarts RefreshList.
     */
    private void UserOnline() {
        Http.UserOnline(new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                mRefreshLayout.endRefreshing();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result") && object.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                            SPHelper.clearSp(MyApplication.getInstance());
                            RefreshList();
                            return;
                        }
                        OnlineCount = object.getInt("OnlineCount");
                        refreshViewHolder.setPullDownRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        refreshViewHolder.setReleaseRefreshText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        refreshViewHolder.setRefreshingText("在线 " + (int) (OnlineCount * OnlineRate) + "人");
                        LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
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
     * Opens order details. Result codes decide the failures: logged out or expired goes to login,
     * two codes show "订单状态已改变！" and another shows "订单已删除！". On success it passes the detail, the
     * sort key, whether channel 7 is on, and Already when index is one of the secondary rows.
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish, int index) {
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                            } else if (object.getInt("Result") == Constants.LOGIN_DATA_Fail || object.getInt("Result") == -106) {
                                ToastUtils.showShort("订单状态已改变！");
                            } else if (object.getInt("Result") == Constants.LOGIN_DATA_Fails) {
                                ToastUtils.showShort("订单已删除！");
                            }
                            return;
                        } else {
                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            Intent intent = new Intent(getActivity(), OrderDetails.class);
                            intent.putExtra("bean", bean);
                            intent.putExtra("type", "dai");
                            intent.putExtra("Sort_Str", Sort_Str);
                            intent.putExtra("youxuan", IsPub == 7);
                            if (state.getBeoverdueS().contains(index)) intent.putExtra("Already", true);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Turned on only when the status reply has ReturnCode "1" and Result "1". Otherwise it keeps
     * its value, and an error sets it to false.
     */
    private boolean KeywordStatus = false;//按关键词的开关 false关  true开

    /**
     * 是否显示按关键词展示
     */
    private void GetListKeywordStatus() {
        Observable.getInstance().GetListKeywordStatus().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                dismissLoading();
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.getString("ReturnCode").equals("1")) {
                        if (obj.getString("Result").equals("1")) {
                            KeywordStatus = true;
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                KeywordStatus = false;
                dismissLoading();
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (imLoginPresenter!=null) imLoginPresenter.onDestroy();
        if (homePresenters != null) homePresenters.onDestroy();
    }

    public void getNoticeData() {
        // Banner ads are requested for position 2 of the current game.
        int position;
        position = 2;
        GetAdvertising(GameID, position);
    }

    public void adjustmentAreaList(List<GameZoneServerListBean.ZoneListBean> list) {
        // Moves each zone's "默认服" server to the front of its list. Example: A, 默认服, B becomes 默认服,
        // A, B, and the loop then continues at index 2.
        for (GameZoneServerListBean.ZoneListBean bean : list) {
            if (bean.getServerList() != null) {
                for (int i = 0; i < bean.getServerList().size(); i++) {
                    GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = bean.getServerList().get(i);
                    if (serverListBean != null && serverListBean.getServerName().equals("默认服")) {
                        bean.getServerList().add(0, bean.getServerList().remove(i));
                    }
                }
            }
        }
    }

    private void InitiList() {
        // Fills the area lists for GameID from gameZoneServerList. A game with a PG list gets "全部"
        // plus the platform names, and Android (type 1) and Apple (type 2) zone lists, each headed
        // by "全部". A game without one gets AreaBoxList with the same head, and the mobile lists
        // are cleared. initAreaParameters runs whenever data exists, even when no entry matches.
        if (gameZoneServerList != null && gameZoneServerList.size() > 0) {
            for (GameZoneServerListBean bean : gameZoneServerList) {
                if (GameID.equals("" + bean.getGameID())) {
                    if (bean.getPGList() != null && bean.getPGList().size() > 0) {
                        MobileGamesArea.clear(); //移动游戏手游区服
                        if (bean.getPGList() != null && bean.getPGList().size() > 0) {

                            PgList = bean.getPGList();
                            MobileGamesArea.add("全部");
                            for (GameZoneServerListBean.PGListBean list : PgList) {
                                adjustmentAreaList(list.getZoneList());
                                MobileGamesArea.add(list.getPGTypeName());
                                if (list.getPGType() == 1) {
                                    AndroidAreaBoxList.clear();
                                    AndroidAreaBoxList.add(creatHeadBean());
                                    AndroidAreaBoxList.addAll(list.getZoneList());
                                } else if (list.getPGType() == 2) {
                                    AppleAreaBoxList.clear();
                                    AppleAreaBoxList.add(creatHeadBean());
                                    AppleAreaBoxList.addAll(list.getZoneList());
                                }

                            }
                        }
                    } else {
                        rightList.clear();
                        MobileGamesArea.clear();
                        AndroidAreaBoxList.clear();
                        AppleAreaBoxList.clear();
                        AreaBoxList.clear();

                        //端游区服
                        AreaBoxList.add(creatHeadBean());
                        AreaBoxList.addAll(bean.getZoneList());
                        adjustmentAreaList(AreaBoxList);
                    }
                }
            }
            initAreaParameters();
        }
    }

    /**
     * Zone id -1 and no servers mark the "全部" zone entry.
     */
    private GameZoneServerListBean.ZoneListBean creatHeadBean() {
        GameZoneServerListBean.ZoneListBean bean = new GameZoneServerListBean.ZoneListBean();
        bean.setZoneName("全部");
        bean.setZoneID(-1);
        bean.setServerList(null);
        return bean;
    }

    /**
     * Server id -1 marks the server column's "全部" entry.
     */
    private GameZoneServerListBean.ZoneListBean.ServerListBean creatRightHeadBean() {
        GameZoneServerListBean.ZoneListBean.ServerListBean bean = new GameZoneServerListBean.ZoneListBean.ServerListBean();
        bean.setServerName("全部");
        bean.setServerID(-1);
        bean.setCode("");
        return bean;
    }

    /**
     * Zone data comes from memory, then the stored copy, then the network. The stored JSON is
     * parsed on the io thread, and an empty result falls through to GameZoneServerLists. After a
     * load, changeGame runs; it finds the data in memory and calls InitiList directly.
     */
    private void getGameZoneServerList() {
        if (gameZoneServerList == null) {
            String json = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
            io.reactivex.Observable.just(json).map(new Function<String, List<GameZoneServerListBean>>() {
                @Override
                public List<GameZoneServerListBean> apply(String s) throws Exception {
                    return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
                }
            }).compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<GameZoneServerListBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<GameZoneServerListBean> bean) {
                            if (bean != null && bean.size() > 0) {
                                gameZoneServerList = bean;
                                InitiList();
                                LevelOrderCountGame(1, true);
                                changeGame(GameName, GameID);
                            } else {
                                GameZoneServerLists();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            InitiList();
        }
    }


    private void GameZoneServerLists() {

        Http.GameZoneServerLists(new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        // The raw reply is stored before parsing, so the next load reads it from
                        // preferences instead of the network.
                        SPHelper.putFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, result);
                        gameZoneServerList = GsonTools.fromJsonArray(result, GameZoneServerListBean.class);
                        InitiList();
                        LevelOrderCountGame(1, true);
                        changeGame(GameName, GameID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Interleaves games that have a PG list with games that lack one into menuBeanList, one of
     * each per step, and fills the shorter side with empty entries. Example: three of the first
     * kind and one of the second give c0, m0, c1, empty, c2, empty. Returns 1.
     */
    private int addMenuData(List<GameZoneServerListBean> gameZoneServerList, List<LevelOrderCountGameBean> homeCountGame) {
        if (menuBeanList.size() != 0)
            menuBeanList.clear();

        List<GameZoneServerListBean> ClientGamelist = new ArrayList<>();
        List<GameZoneServerListBean> MoblieGamelist = new ArrayList<>();
        for (GameZoneServerListBean bean : gameZoneServerList) {
            if (bean.getPGList() != null) {//表示移动端游戏
                ClientGamelist.add(bean);
            } else {
                MoblieGamelist.add(bean);
            }
        }
        int ClientGameSize = ClientGamelist.size();
        int MoblieGameSize = MoblieGamelist.size();
        int size = ClientGameSize > MoblieGameSize ? ClientGameSize : MoblieGameSize;
        for (int i = 0; i < size; i++) {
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
            if (menuBeanList.get(i).getGameId().equals("107")) {
                menuBeanList.add(0, menuBeanList.remove(i));//换位置
            }

        }
        return 1;
    }

    /**
     * Copies counts from OrderCountGame onto the menu entries, matched by game id. Returns 2.
     */
    private int RefreshGameCount() {
        for (MenuBean menuBean : menuBeanList) {
            for (LevelOrderCountGameBean gameBean : OrderCountGame) {
                if (menuBean.getGameId().equals(gameBean.getGameID())) {
                    menuBean.setNums(gameBean.getICount());
                }
            }
        }
        return 2;
    }

    /**
     * The last matching count wins; with no match, nums is left unset.
     */
    private MenuBean setMenuBean(GameZoneServerListBean bean, List<LevelOrderCountGameBean> homeCountGame) {
        MenuBean menuBean = new MenuBean();
        menuBean.setName(bean.getGameName());
        menuBean.setGameId(bean.getGameID() + "");
        for (LevelOrderCountGameBean gameBean : homeCountGame) {//遍历订单数量
            if (gameBean.getGameID().equals(bean.getGameID() + "")) {
                menuBean.setNums(gameBean.getICount());
            }
        }
        return menuBean;
    }

    private MenuBean setGameMenuBena(MenuBean menuBean, GameZoneServerListBean bean, LevelOrderCountGameBean gameBean) {
        menuBean.setGameId(bean.getGameID() + "");
        menuBean.setName(bean.getGameName());
        menuBean.setNums(gameBean.getICount());
        return menuBean;
    }

    /**
     * Snapshot of the current search text, game and filter type for the search screen.
     */
    public SearchBean assembleSearchBean() {
        SearchBean searchBean = new SearchBean();
        searchBean.SearchStr = SearchStr;
        searchBean.GameID = GameID;
        searchBean.FilterType = FilterType;
        return searchBean;
    }

    /**
     * Requests activity tags with a seconds timestamp. GetHttp passes a usable reply to the
     * adapter.
     */
    private void ActivityTag(){
        String domainName = "ActivityTag";
        String uri ="activity/"+domainName;
        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp(2, uri, keys, values);
    }

    /**
     * pos indexes list directly to get the order serial number passed to the page.
     */
    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        @Override
        public void onClick(TagsBean.ResultBean bean, int pos) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_5");
            startActivity(new Intent(getActivity(), BaseWebActivity.class)
                    .putExtra("bean", new WebBean(bean.getContent(), bean.getLinkUrl())).putExtra("type", "tag")
                    .putExtra("SerialNo", list.get(pos).getSerialNo()));
        }
    };

    /**
     * Parses the reply as tags and hands them to the adapter only when ReturnCode is 1 and the
     * list is non-empty.
     */
    public void GetHttp(int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    TagsBean tagsBean = GsonTools.changeGsonToBean(s, TagsBean.class);
                    if (tagsBean.getReturnCode() == 1) {
                        if (tagsBean.getResult() != null && tagsBean.getResult().size() > 0) {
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
     * Fetches heroes for the game. The three-argument GetHttp opens the filter screen once they
     * arrive.
     */
    private void GetHeroDatas(String GameID) {
        String domainName = "GameHeroes";
        String uri = "revision/" + domainName;
        String[] keys = {"GameID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(GameID);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uri, keys, values);
    }

    /**
     * Copy of chosenHeroes passed to the filter screen as "hero". cleanTag 0 empties it, in which
     * case null is sent instead.
     */
    private ArrayList<String> chosenHeroesCopy;

    /**
     * Replies for uris containing "SelectHeadChannel" are ignored. A hero reply with ReturnCode 1
     * replaces heroList and opens the filter screen with the same extras as the ll4 click.
     */
    private void GetHttp(String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
                    LogUtil.e("result:" + s);
                    if (!uri.contains("SelectHeadChannel")) {
                        AllHeroEntity heroEntity = GsonTools.changeGsonToBean(s, AllHeroEntity.class);
                        if (heroEntity.getReturnCode() == 1 && heroEntity.getResult() != null) {
                            // When the new list is empty, the old list has already been cleared
                            // here, so the filter screen gets no hero names.
                            if (heroList != null && heroList.size() > 0) {
                                heroList.clear();
                            }
                            if (heroEntity.getResult().size() > 0) {
                                heroList = heroEntity.getResult();
                            }
                            int listType;
                            if (GameID.equals("100") || GameID.equals("107") || GameID.equals("103"))
                                listType = 2;
                            else
                                listType = 3;


                            if (chosenHeroes != null && chosenHeroes.size() > 0) {
                                chosenHeroesCopy = new ArrayList<>();
                                chosenHeroesCopy.clear();
                                for (String str : chosenHeroes) {
                                    chosenHeroesCopy.add(str);
                                }
                            }

                            ArrayList<String> heroNames = new ArrayList<>();
                            if (heroList != null && heroList.size() > 0) {
                                for (int i = 0; i < heroList.size(); i++) {
                                    heroNames.add(heroList.get(i));
                                }
                            }


                            if (chosenHeroesCopy != null && cleanTag == 0) {
                                chosenHeroesCopy.clear();
                                LogUtil.e("英雄2");
                            }
                            startActivity(new Intent(getActivity(), ScreenActivity.class)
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
                                    .putStringArrayListExtra("herolist", heroNames)
                                    .putStringArrayListExtra("hero", (chosenHeroesCopy != null && chosenHeroesCopy.size() > 0) ? chosenHeroesCopy : null));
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


    @Override
    public void error(String msg, int error) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    @Override
    public void success(String groupId, int type) {
        Util.dismissLoading();
        if ("-2".equals(groupId)) {
            startActivity(new Intent(getContext(), RankingAcitvity.class));
        } else   if ("0".equals(groupId)) {
            ToastUtils.showLong("数据错误");
        } else {
            MobclickAgent.onEvent(MyApplication.getInstance(), "ROOM_CLICK_4");
            ImRoomUtils.openRoomActivity(getActivity(), groupId, 4);
        }
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }
}
