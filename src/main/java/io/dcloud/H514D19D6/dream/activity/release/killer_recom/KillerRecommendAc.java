/*
 * Shows a paged, filterable list of recommended players for one game and lets the user pick up to
 * five of them to send an order to. Game tabs come either from a cached game/zone JSON list read
 * on first window focus, or from intent extras when the screen is opened with a GameID. The chosen
 * game drives the area, sort, online-status, trainer and hero/position filters that
 * getkillerRecommentList sends in the ScoreList POST. A one-second hold or the batch button
 * toggles selection mode, in which the shared State holds the chosen row indexes and NowCheckNum
 * counts them. Confirming posts the chosen UIDs to AddMemberBatch, and on success the screen
 * either returns them over EventBus or opens a release screen; every request is bound to the
 * activity's DESTROY event.
 */
package io.dcloud.H514D19D6.dream.activity.release.killer_recom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.fragment.BlankFragment;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.activity.release.adapter.KillerRecommentListAdapter;
import io.dcloud.H514D19D6.dream.activity.release.adapter.KillerScreenAdapter;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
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
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_killerrecomend)
public class KillerRecommendAc extends BaseActivity {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.ll4)
    LinearLayout ll4;
    @ViewInject(R.id.lineview)
    View lineview;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.switch_button)
    ImageView switch_button;
    /**
     * PageIndex is 1-based; with PageSize 20, page 3 covers rows 41 to 60 of the server's result.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Server-side total parsed from the ScoreList response Message; 0 means no total is known,
     * which also blocks load-more.
     */
    private int RecordCount = 0;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Each of these four flags is true only while its drop-down panel is open; SceentType records
     * which one that is, so opening one panel can close the other first.
     */
    private boolean ShowGameWindow = false;
    private boolean ShowWindow1 = false;
    private boolean ShowWindow2 = false;
    private boolean ShowWindow3 = false;
    private int MaxCheckNum = 5;
    /**
     * Number of selected rows, kept in step by hand with the index list in state; the row click
     * and select-all both stop at 5.
     */
    int NowCheckNum = 0;
    private String GameName = "";
    private TextView tv_empty;
    private KillerScreenAdapter areaAdapter, gameAdapter;
    KillerScreenAdapter screenAdapter2, screenAdapter3;


    @ViewInject(R.id.iv4)
    ImageView iv4;
    /**
     * Rows currently shown. A page-1 response replaces this reference, so handlers read the field
     * at click time rather than keeping a copy.
     */
    private List<ScoreListBean.ResultBean> list;
    /**
     * Selected row indexes, shared with state through setPostionS; checkZhiDing swaps in a new
     * list and external preselection fills it.
     */
    private List<Integer> listcheck;
    State state;
    private State state2, state3, areaState, gameMoblieState, gameEndState;
    @ViewInject(R.id.rl_screen1) RelativeLayout rl_screen1;
    @ViewInject(R.id.rl_screen2) RelativeLayout rl_screen2;
    @ViewInject(R.id.rl_screen3) RelativeLayout rl_screen3;
    @ViewInject(R.id.rl_more_game) RelativeLayout rl_more_game;
    @ViewInject(R.id.rl_screen_game) RelativeLayout rl_screen_game;
    @ViewInject(R.id.tv_area) TextView tv_area;
    @ViewInject(R.id.tv_score) TextView tv_score;
    @ViewInject(R.id.tv_state) TextView tv_state;
    @ViewInject(R.id.tv_screen) TextView tv_screen;
    @ViewInject(R.id.rl_batch_release) RelativeLayout rl_batch_release;
    @ViewInject(R.id.rl_check_details) RelativeLayout rl_check_details;
    @ViewInject(R.id.recyclerView_screen_area) RecyclerView recyclerView_screen_area;
    @ViewInject(R.id.recyclerView_screen2) RecyclerView recyclerView_screen2;
    @ViewInject(R.id.recyclerView_screen3) RecyclerView recyclerView_screen3;
    @ViewInject(R.id.recyclerView_game) RecyclerView recyclerView_game;
    @ViewInject(R.id.mask1) View mask1;
    @ViewInject(R.id.mask2) View mask2;
    @ViewInject(R.id.ll_dls) LinearLayout ll_dls;
    @ViewInject(R.id.iv_dls) ImageView iv_dls;
    @ViewInject(R.id.ll3) LinearLayout ll3;
    @ViewInject(R.id.sliding_tab)
    SlidingTabLayout sliding_tab;
    @ViewInject(R.id.viewpager) ViewPager viewpager;
    private ArrayList<Fragment> mFragments;
    private ArrayList<Integer> GameIDlist;
    private String[] mTitles;
    private int GameID;
    private List<GameZoneServerListBean> gameZoneServerList;
    private List<GameZoneServerListBean> mobileGamelist;
    private List<GameZoneServerListBean> endGamelist;
    private List<String> mobilelist;
    private List<String> endlist;
    private boolean showArea;
    /**
     * -1 means no panel is open; 0 is the game panel, 1 area, 2 sort and 3 online status, matching
     * the cases in ScreentCheck.
     */
    private int SceentType = -1;
    private List<String> areaList = new ArrayList<>();
    private List<String> gameList;
    private List<String> youxGame;
    @ViewInject(R.id.txt_mobile_game) TextView txt_mobile_game;
    @ViewInject(R.id.txt_end_game) TextView txt_end_game;
    @ViewInject(R.id.iv_check)
    ImageView iv_check;
    private LinearLayoutManager gameLinearLayoutManager;
    private int PosGame;
    /**
     * 1 when the game panel lists games that have a PG list, 2 when it lists games that only have
     * a zone list; the game-row click reads it to pick the source list.
     */
    private int checkGameType = 1;
    @ViewInject(R.id.layout_l)
    LinearLayout layout_l;
    @ViewInject(R.id.ll_screen)
    LinearLayout ll_screen;
    @ViewInject(R.id.txt_check_num)
    TextView txt_check_num;
    @ViewInject(R.id.iv_batch_zhiding)
    ImageView iv_batch_zhiding;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;

    KillerRecommentListAdapter adapter;
    /**
     * Posted by dispatchTouchEvent with a one-second delay and cancelled by movement or release;
     * when it runs it sends message 0 to handler.
     */
    Runnable mLongPressRunnable;
    /**
     * isMoved stops repeated distance checks once a move has cancelled the long press; isLongPress
     * makes the row tap that ends a hold do nothing.
     */
    boolean isMoved;
    boolean isLongPress;
    int mLastMotionX, mLastMotionY;
    /**
     * True when the screen was opened with a GameID extra. The batch and cancel buttons then go
     * back, and a successful submit posts the picks over EventBus and finishes.
     */
    private boolean external = false;
    /**
     * Players picked earlier, passed in by the caller in external mode, or rebuilt from the
     * selection when the user confirms.
     */
    private List<ScoreListBean.ResultBean> checkList;
    /**
     * Makes the external preselection in PostJsonHttp run only on the first non-empty page that
     * arrives.
     */
    private boolean LadeData = false;
    /**
     * Forwarded to ReleaseEvaluationActivity; set to false on each confirm.
     */
    private boolean showPriceEditor = true;
    /**
     * Makes the cached game list load only on the first window focus in non-external mode.
     */
    private boolean LoadView = true;
    private boolean checkAll = false;
    private List<String> judeAreaKeyList;
    /**
     * Area names whose presence in a game's PG or zone list makes the area filter row visible in
     * getAreaList.
     */
    private String[] judeKeys = new String[]{"安卓", "苹果", "电信", "国服","中国"};
    /**
     * 1 means automatic replacement is on and 2 means off; stored in preferences and passed to the
     * screens opened from here.
     */
    int AutoAppoint = 1;

    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            // Pull-down resets paging and leaves selection mode before requesting page 1 again.
            refreshParament();
            getkillerRecommentList();

        }
        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            // Load more only while rows remain. With RecordCount 45: at PageIndex 2, 40 < 45 so
            // page 3 is requested; at PageIndex 3, 60 >= 45 so the footer shows and false is
            // returned.
            if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
                Util.showDialog(getSupportFragmentManager());
                // The page index is bumped 200 ms after the gesture, and the loading dialog and
                // load-more state are ended 1000 ms after that whether or not the response has
                // arrived.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageIndex++;
                        getkillerRecommentList();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Util.dismissLoading();
                                refreshLayout.endLoadingMore();
                            }
                        }, 1000);
                    }
                }, 200);
                // Returning true tells the refresh layout that loading more has started;
                // endLoadingMore above ends it.
                return true;
            } else {
                tv_empty.setVisibility(View.VISIBLE);
                refreshLayout.endLoadingMore();
                return false;
            }

        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets the closeKillerAc and checkHero subscribers below receive their tagged
        // events.
        EventBus.getDefault().register(this);
        youxGame = new Util().GetYxGameList();
        addSideslipClose = false;
        // Order matters: lists and State objects must exist before initRey binds state and
        // listcheck, and initScreentRcyList must create the adapters that setScreenList fills.
        initAllList();
        initState();
        initRey();
        initScreentRcyList();
        setScreenList();
        // External entry: GameID arrives as a String, along with the earlier picks and the game
        // list. checkZhiDing enters selection mode with an empty index list; the picks are matched
        // to row indexes only once the first page arrives in PostJsonHttp.
        if (getIntent().getStringExtra("GameID") != null) {
            LogUtil.e("pager1");
            checkZhiDing();
            GameID = Integer.parseInt(getIntent().getStringExtra("GameID"));
            checkList = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("list");
            gameZoneServerList = (List<GameZoneServerListBean>) getIntent().getSerializableExtra("gameList");
            external = true;
            // The counter starts at the number passed in, before any row index is matched.
            NowCheckNum = checkList.size();
            setCheckNums();
            initTab(gameZoneServerList);
            getkillerRecommentList();
            GetHeroDatas(GameID+"");
        }
        // Runs on the main thread through handler, which sets isLongPress and toggles selection
        // mode.
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                handler.sendMessage(handler.obtainMessage(0));
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.color_5190FF).fitsSystemWindows(true).init();
    }

    @Override
    protected void setListener() {
        // Defaults to 1 (on) when nothing has been stored.
        AutoAppoint = SPHelper.getDefaultInt(this, Constants.AutoAppoint, 1);
        rqswitchStutas();
        switch_button.setOnClickListener(view -> {
            // Turning the option off needs confirmation in a dialog, and the value is stored only
            // when the user confirms; turning it on takes effect and is stored at once.
            if (1 == AutoAppoint) {
                (new MyDialogHint()).create( 1, 2001,
                        "为节省您的宝贵时间，建议您开启自动更换陪 练，当订单超过30分钟未接手，系统将自动更换5人（按评分最高）",
                        "取消", "继续关闭", 0).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<Object>() {
                    @Override
                    public void dialogconfirm(int confirmType, Object data) {
                        AutoAppoint = 2;
                        rqswitchStutas();
                        SPHelper.putDefaultInt(KillerRecommendAc.this, Constants.AutoAppoint, AutoAppoint);
                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else {
                AutoAppoint = 1;
                rqswitchStutas();
                SPHelper.putDefaultInt(KillerRecommendAc.this, Constants.AutoAppoint, AutoAppoint);
            }
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_113");
        });
    }

    /**
     * Sets the switch icon and hint text from AutoAppoint; called at start and after each change.
     */
    public void rqswitchStutas() {
        if (1 == AutoAppoint) {
            switch_button.setImageResource(R.mipmap.switch_button_ic1);
            tv_hint.setText("已开启自动更换陪 练");
        } else {
            switch_button.setImageResource(R.mipmap.switch_button_ic0);
            tv_hint.setText("建议您开启自动更换陪 练");
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once: the first focus in non-external mode clears LoadView and loads the cached
        // game list. In external mode the tabs were already built in initView, so nothing happens
        // here.
        if (LoadView) {
            if (hasFocus) {
                if (!external) {
                    LoadView = false;
                    getGameZoneServerList();
                }
            }
        }
    }

    /**
     * Gives each filter list a vertical layout manager and its own KillerScreenAdapter. Keeping
     * gameLinearLayoutManager in a field lets scrollToFrist jump the game list to an offset.
     */
    private void initScreentRcyList() {
        gameLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView_game.setLayoutManager(gameLinearLayoutManager);
        recyclerView_screen_area.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_screen2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_screen3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        areaAdapter = new KillerScreenAdapter(this);
        screenAdapter2 = new KillerScreenAdapter(this);
        screenAdapter3 = new KillerScreenAdapter(this);
        gameAdapter = new KillerScreenAdapter(this);
        recyclerView_screen_area.setAdapter(areaAdapter);
        areaAdapter.setItemClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                // Reads the areaState field at click time, so it updates the State that
                // getAreaList most recently created.
                areaState.setPos(index);
                Zone = bean;
                tv_area.setText(bean);
                // Passing the open panel's type toggles it, which closes the area panel after a
                // pick.
                ScreentCheck(SceentType);
                areaAdapter.notifyDataSetChanged();
                // Back to page 1; the page-1 response replaces list, so it is not cleared here.
                PageIndex = 1;
                getkillerRecommentList();
            }
        });
    }

    /**
     * One State per selectable list: rows, sort, status, area, and the two game groups.
     */
    private void initState() {
        state = new State<ScoreListBean.ResultBean>();
        state2 = new State<String>();
        state3 = new State<String>();
        areaState = new State<String>();
        gameMoblieState = new State<String>();
        gameEndState = new State<String>();
    }

    private void initAllList() {
        list = new ArrayList<>();
        listcheck = new ArrayList<>();
        mFragments = new ArrayList<>();
        GameIDlist = new ArrayList<>();
        mobileGamelist = new ArrayList<>();
        endGamelist = new ArrayList<>();
        mobilelist = new ArrayList<>();
        endlist = new ArrayList<>();
        gameList = new ArrayList<>();
        gameZoneServerList = new ArrayList<>();
        judeAreaKeyList = new ArrayList<>();
        // Fixed-size view over judeKeys; only contains is called on it.
        judeAreaKeyList = Arrays.asList(judeKeys);
    }

    /**
     * Sets up pull-to-refresh and the main list. A row tap toggles that row in selection mode;
     * otherwise it opens AcceptanceCodeListAc for the row's player, passing the zone, game IDs and
     * AutoAppoint.
     */
    private void initRey() {
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        adapter = new KillerRecommentListAdapter(this);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        state.setPress(false);
        state.setPostionS(listcheck);
        adapter.setLists(list, state);
        adapter.setOnclick((bean, index) -> {
            if (state.isPress()) {
                List<Integer> checks = state.getPostionS();
                if (checks.size() >= 0) {
                    if (!checks.contains(index)) {
                        // A sixth pick is refused with a toast; picks already made are not
                        // affected.
                        if (NowCheckNum == 5) {
                            ToastUtils.showShort("最多同时指定5人");
                            return;
                        }
                        // A player with OnLine 1 needs a confirmation dialog. The pick is added
                        // only in dialogconfirm, so the early return skips the shared update
                        // below.
                        if (bean.getOnLine() == 1) {
                            (new MyDialogHint()).create( 1, 1111,
                                    "对方有正在陪 练订单，可能无法在第一时间开始陪 练，请确定是否继续指定对方发单",
                                    "取消", "继续发布").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<Object>() {
                                @Override
                                public void dialogconfirm(int confirmType, Object InputContent) {
                                    List<Integer> checks = state.getPostionS();
                                    checks.add(index);
                                    NowCheckNum++;
                                    setCheckNums();
                                    state.setPostionS(checks);
                                    adapter.startAnimation(false);
                                    adapter.notifyItemChanged(index);
                                    MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_checkdai");
                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {

                                }
                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            return;
                        }
                        checks.add(index);
                        NowCheckNum++;
                    } else {
                        // Passing an Integer removes by value; remove(index) with an int would
                        // remove by position instead.
                        checks.remove(Integer.valueOf(index));
                        NowCheckNum--;
                    }
                } else {
                    checks.add(index);
                    NowCheckNum++;
                }
                setCheckNums();
                state.setPostionS(checks);
                adapter.startAnimation(false);
                adapter.notifyItemChanged(index);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_109");
            } else {
                // The tap that ends a one-second hold must not also open the detail screen.
                if (isLongPress)
                    return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_dai");
                // The zone is read from list at this index and sent together with the clicked
                // bean's IDs.
                String zone2 = list.get(index).getZone();
                LogUtil.e("设备:" + zone2);
                startActivity(new Intent(this, AcceptanceCodeListAc.class).putExtra("type", 2).putExtra("userid", bean.getUserID())
                        .putExtra("isKillerOrder", true).putExtra("AutoAppoint", AutoAppoint)
                        .putExtra("zone",zone2).putExtra("JDGame", bean.getGameID1()).putExtra("gameID",bean.getGameID()));
            }
        });
        initFootView();
    }

    /**
     * The check image turns on only at exactly 5 picks; the label reads, for example, "全选  (3/5)".
     */
    final void setCheckNums() {
        iv_check.setImageResource(NowCheckNum==5?R.mipmap.icon_check_img: R.mipmap.icon_gray_uncheck);
        txt_check_num.setText("全选  ("+NowCheckNum+"/5)");
    }

    /**
     * The footer is added once to the adapter; tv_empty inside it is shown or hidden to mark the
     * end of the list, and its 48 dp bottom margin sits below the last row.
     */
    private void initFootView() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        tv_empty.setText("没有更多推荐了");
        adapter.addfooter(view);
    }

    /**
     * Builds one tab per game in list order. When GameID is 0 the first game's ID is taken; the
     * tab whose ID matches gets TabCheck. For example, three games with GameID 0 select tab 0. If
     * no tab matches, TabCheck is not called.
     */
    private void initTab(List<GameZoneServerListBean> list) {
        LogUtil.e("pager");
        sliding_tab.setVisibility(View.VISIBLE);
        mTitles = new String[list.size()];
        int i = 0;
        for (GameZoneServerListBean gameZoneServerListBean : list) {
            mTitles[i] = gameZoneServerListBean.getGameName();
            if (GameID == 0 && i == 0) GameID = gameZoneServerListBean.getGameID();
            if (GameID == gameZoneServerListBean.getGameID()) {
                PosGame = i;
                TabCheck(i);
            }
            // GameIDlist is filled in the same order as the tabs, so indexOf(GameID) gives a tab
            // position in the game-row click handler.
            GameIDlist.add(gameZoneServerListBean.getGameID());
            i++;
        }
        // One fragment per title is needed only to back the ViewPager that SlidingTabLayout binds
        // to.
        for (String mTitle : mTitles) {
            mFragments.add(new BlankFragment());
        }
        sliding_tab.setViewPager(viewpager, mTitles, this, mFragments);
        sliding_tab.setOnTabSelectListener(tabSgSelectListener);
        sliding_tab.notifyDataSetChanged();
    }

    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // A tab change moves the game panel to the group that holds the game and marks it
            // there, rebuilds the area options, closes any open panel, resets paging, selection
            // and hero filters, and then fetches page 1.
            TabCheck(position);
            GameName = mTitles[position];
            if (mobilelist.contains(GameName)) {
                checkGameWindow(1);
                // gameList is the adapter's own backing list, so the adapter is notified after
                // clearing and before it is refilled.
                gameList.clear();
                gameAdapter.notifyDataSetChanged();
                gameList.addAll(mobilelist);
                int pos = gameList.indexOf(mTitles[position]);
                gameMoblieState.setPos(pos);
                gameAdapter.setLists(gameList, gameMoblieState);
                gameAdapter.notifyDataSetChanged();

            } else {
                checkGameWindow(2);
                gameList.clear();
                gameAdapter.notifyDataSetChanged();
                gameList.addAll(endlist);
                int pos = gameList.indexOf(mTitles[position]);
                gameEndState.setPos(pos);
                gameAdapter.setLists(gameList, gameEndState);
                gameAdapter.notifyDataSetChanged();
            }
            getAreaList(gameZoneServerList);
            ScreentCheck(SceentType);
            refreshParament();
            refreshScreen();
            getkillerRecommentList();

        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * Highlights the chosen game group (1 or 2) by text colour, underline and background;
     * checkGameType is read later by the game-row click.
     */
    private void checkGameWindow(int gameType) {
        checkGameType = gameType;
        txt_mobile_game.setTextColor(checkGameType == 1 ? ContextCompat.getColor(this, R.color.text_color_new_blue) : ContextCompat.getColor(this, R.color.color_999));
        txt_end_game.setTextColor(checkGameType == 2 ? ContextCompat.getColor(this, R.color.text_color_new_blue) : ContextCompat.getColor(this, R.color.color_999));
        line1.setVisibility(gameType == 2 ? View.GONE : View.VISIBLE);
        line2.setVisibility(gameType == 2 ? View.VISIBLE : View.GONE);
        txt_mobile_game.setBackgroundColor(ContextCompat.getColor(this, gameType == 2 ? R.color.bg_color_page : R.color.white));
        txt_end_game.setBackgroundColor(ContextCompat.getColor(this, gameType == 2 ? R.color.white : R.color.bg_color_page));
    }

    /**
     * Makes position pos the current game. Listed game IDs hide the status filter or show the
     * trainer toggle. The trainer filter resets to 0, and only three IDs fetch hero data, which
     * may show the hero filter; other games hide it.
     */
    private void TabCheck(int pos) {
        PosGame = pos;
        GameID = gameZoneServerList.get(pos).getGameID();
        ll3.setVisibility((GameID == 107 || GameID == 100 || GameID == 156 || GameID == 124) ? View.GONE : View.VISIBLE);
        GameName = gameZoneServerList.get(pos).getGameName();
        ll_dls.setVisibility((GameID == 107 || GameID == 100 || GameID == 156 || GameID == 138 || GameID == 124) ? View.VISIBLE : View.GONE);
        GameTrainer = 0;
        iv_dls.setImageResource(R.mipmap.icon_dls_uncheck);
        // For these games ll4 stays as it was until GetHttp shows or hides it.
        if (GameID == 107 || GameID == 100 || GameID == 156) {
            GetHeroDatas(GameID+"");
        } else {
            ll4.setVisibility(View.GONE);
            lineview.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds the area options for the current GameID from the first matching game: "全部" first,
     * then PG type names, then zone names. The area row is shown only if some option is one of
     * judeKeys.
     */
    private void getAreaList(List<GameZoneServerListBean> list) {
        areaList.clear();
        areaAdapter.notifyDataSetChanged();
        areaList.add("全部");
        showArea = false;
        tv_area.setText("全部");
        Zone = "全部";
        // A fresh State clears the area selection on every rebuild.
        areaState = new State<String>();
        basive:
        for (GameZoneServerListBean bean : list) {
            if (bean.getGameID() != GameID) continue;
            if (bean.getPGList() != null && bean.getPGList().size() > 0) {
                int androidindex = -1;
                for (int i = 0; i < bean.getPGList().size(); i++) {
                    GameZoneServerListBean.PGListBean pgListBean = bean.getPGList().get(i);
                    if ("安卓".equals(pgListBean.getPGTypeName())) {
                        androidindex = i;
                    }
                    // Every name is added, so areaList indexes are PG indexes plus one because of
                    // the leading "全部".
                    areaList.add(pgListBean.getPGTypeName());
                    if (judeAreaKeyList.contains(pgListBean.getPGTypeName())) {
                        showArea = true;
                    }
                }
                if (showArea) {
                    recyclerView_screen_area.setAdapter(areaAdapter);
                    // The Android entry becomes the default. For PG types [苹果, 安卓], areaList is
                    // [全部, 苹果, 安卓], androidindex is 1, the selected position is 2 and Zone becomes
                    // "安卓".
                    if (androidindex != -1) {
                        Zone = "安卓";
                        areaState.setPos(androidindex + 1);
                        tv_area.setText("安卓");
                    }
                    areaAdapter.setLists(areaList, areaState);
                    ll1.setVisibility(View.VISIBLE);
                } else {
                    Zone = "全部";
                    // With the area row hidden, the status label is reset from OnLine: 2 idle, 1
                    // busy, otherwise all.
                    tv_state.setText(OnLine == 2 ? "空闲" : OnLine == 1 ? "陪 练中" : "所有");
                    ll1.setVisibility(View.GONE);
                }
            }
            // Zone names are appended after any PG names; showArea is not reset between the two
            // blocks, so a key found in either keeps the row visible.
            if (bean.getZoneList() != null && bean.getZoneList().size() > 0) {
                for (GameZoneServerListBean.ZoneListBean zoneListBean : bean.getZoneList()) {
                    areaList.add(zoneListBean.getZoneName());
                    if (judeAreaKeyList.contains(zoneListBean.getZoneName())) {
                        showArea = true;
                    }
                }
                if (showArea) {
                    recyclerView_screen_area.setAdapter(areaAdapter);
                    areaAdapter.setLists(areaList, areaState);
                    ll1.setVisibility(View.VISIBLE);
                } else {
                    Zone = "全部";
                    tv_state.setText(OnLine == 2 ? "空闲" : OnLine == 1 ? "陪 练中" : "所有");
                    ll1.setVisibility(View.GONE);
                }
            }
            // Only the first entry whose GameID matches is used; a game with neither list leaves
            // Zone at "全部" and ll1 as it was.
            break basive;
        }
    }

    @ViewInject(R.id.ll1)
    LinearLayout ll1;

    /**
     * mask1 dims behind the game panel and mask2 behind the three filter panels; each fades before
     * its visibility changes.
     */
    private void showMask(boolean show, int type) {
        if (type == 1) {
            if (show) {
                mask1.startAnimation(AnimationUtil.appearAniation());
                mask1.setVisibility(View.VISIBLE);
            } else {
                mask1.startAnimation(AnimationUtil.disappearAniation());
                mask1.setVisibility(View.GONE);

            }
        } else {
            if (show) {
                mask2.startAnimation(AnimationUtil.appearAniation());
                mask2.setVisibility(View.VISIBLE);

            } else {
                mask2.startAnimation(AnimationUtil.disappearAniation());
                mask2.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Toggles panel type. Opening a panel first calls itself with the open SceentType, which
     * closes that panel and sets SceentType to -1. Example: area open (1), tap sort: case 2 sees
     * 1, closes area, then opens sort and sets SceentType to 2. Passing -1 matches no case, so
     * nothing happens.
     */
    private void ScreentCheck(int type) {
        switch (type) {
            case 0:
                if (ShowGameWindow) {
                    ShowGameWindow = false;
                    SceentType = -1;
                    AnimationUtil.collapse(rl_more_game);
                    showMask(false, 1);
                } else {
                    if (SceentType != -1)
                        ScreentCheck(SceentType);
                    ShowGameWindow = true;
                    SceentType = 0;
                    rl_more_game.setVisibility(View.VISIBLE);
                    // Panels expand to fixed heights: 250 dp for the game and area panels, 75 dp
                    // for sort and 112.5 dp for status.
                    AnimationUtil.expand(rl_more_game, Util.dip2px(this, 250));
                    showMask(true, 1);
                }
                break;
            case 1:
                if (ShowWindow1) {
                    ShowWindow1 = false;
                    SceentType = -1;
                    AnimationUtil.collapse(rl_screen1);
                    showMask(false, 2);
                } else {
                    if (SceentType != -1)
                        ScreentCheck(SceentType);
                    ShowWindow1 = true;
                    SceentType = 1;
                    rl_screen1.setVisibility(View.VISIBLE);
                    AnimationUtil.expand(rl_screen1, Util.dip2px(this, 250));
                    showMask(true, 2);
                }
                break;
            case 2:
                if (ShowWindow2) {
                    ShowWindow2 = false;
                    SceentType = -1;
                    AnimationUtil.collapse(rl_screen2);
                    showMask(false, 2);
                } else {
                    if (SceentType != -1)
                        ScreentCheck(SceentType);
                    ShowWindow2 = true;
                    SceentType = 2;
                    rl_screen2.setVisibility(View.VISIBLE);
                    AnimationUtil.expand(rl_screen2, Util.dip2px(this, 75));
                    showMask(true, 2);

                }
                break;
            case 3:
                if (ShowWindow3) {
                    ShowWindow3 = false;
                    SceentType = -1;
                    AnimationUtil.collapse(rl_screen3);
                    showMask(false, 2);
                } else {
                    if (SceentType != -1)
                        ScreentCheck(SceentType);
                    ShowWindow3 = true;
                    SceentType = 3;
                    rl_screen3.setVisibility(View.VISIBLE);
                    AnimationUtil.expand(rl_screen3, Util.dip2px(this, 112.5f));
                    showMask(true, 2);

                }
                break;
        }
    }

    /**
     * Fills the sort and status panels and sets their defaults: sort by score (ScoreOrderBy 1,
     * AcceptCountOrderBy 0) and status idle (position 1, OnLine 2). These must match the field
     * initialisers that the first request uses.
     */
    private void setScreenList() {
        String[] string2 = {"评分最高", "接单最多"};
        String[] string3 = {"所有", "空闲", "陪 练中"};
        List<String> screenList2 = new ArrayList<>();
        List<String> screenList3 = new ArrayList<>();
        screenList2.addAll(Arrays.asList(string2));
        screenList3.addAll(Arrays.asList(string3));
        state2.setPos(0);
        tv_score.setText(screenList2.get(0));
        ScoreOrderBy = 1;
        AcceptCountOrderBy = 0;

        state3.setPos(1);
        tv_state.setText(screenList3.get(1));
        OnLine = 2;

        recyclerView_screen2.setAdapter(screenAdapter2);
        screenAdapter2.setLists(screenList2, state2);
        screenAdapter2.setItemClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                state2.setPos(index);
                // Exactly one of the two sort flags is 1: index 0 sorts by score and index 1 by
                // accepted count.
                if (index == 0) {
                    ScoreOrderBy = 1;
                    AcceptCountOrderBy = 0;
                } else {
                    ScoreOrderBy = 0;
                    AcceptCountOrderBy = 1;
                }
                PageIndex = 1;
                tv_score.setText(bean);
                ScreentCheck(SceentType);
                screenAdapter2.notifyDataSetChanged();
                getkillerRecommentList();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_107");
            }
        });
        recyclerView_screen3.setAdapter(screenAdapter3);
        screenAdapter3.setLists(screenList3, state3);
        screenAdapter3.setItemClick((bean, index) -> {
            PageIndex = 1;
            state3.setPos(index);
            // list index 0 = all (0), 1 = idle (2), 2 = busy (1)
            OnLine = index == 0 ? 0 : index == 1 ? 2 : 1;
            tv_state.setText(bean);
            screenAdapter3.notifyDataSetChanged();
            ScreentCheck(SceentType);
            getkillerRecommentList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_108");
        });


    }

    /**
     * Clears the hero, position and item filters; checkItemPos -1 means no item is chosen, the
     * same value checkHero treats as unset.
     */
    private void refreshScreen() {
        Hero = "";
        Pos = "";
        checkItemPos=-1;
        tv_screen.setText("筛选");
    }

    /**
     * Resets paging and, when selection mode is on, leaves it: the batch bar collapses, a new
     * State is made and listcheck and the counter are cleared. The shown rows are then emptied
     * until the next response arrives.
     */
    private void refreshParament() {
        PageIndex = 1;
        RecordCount = 0;
        if (state.isPress()) {
            expandView(false);
            state = new State<ScoreListBean.ResultBean>();
            state.getPostionS().clear();
            state.setPress(false);
            listcheck.clear();
            NowCheckNum = 0;
            setCheckNums();
        }
        // Reattaches listcheck as the selection list, whether or not selection mode was on.
        state.setPostionS(listcheck);
        list.clear();
        adapter.startAnimation(false);
        adapter.notifyDataSetChanged();
    }


    /**
     * Sent with each ScoreList request. OnLine is 0 for all, 1 for busy and 2 for idle, matching
     * the status panel; GameTrainer is toggled between 0 and 1 by ll_dls.
     */
    private int ScoreOrderBy = 1;
    private int AcceptCountOrderBy = 0;
    private int OnLine = 2;
    private int GameTrainer = 0;
    private String Zone = "全部";


    /**
     * Set by the hero screen through checkHero and passed back to it when it is reopened; it is
     * not sent to the server.
     */
    private int checkItemPos = -1;

    /**
     * Hero and position filters are read straight from these fields in ScoreList; an empty string
     * sends no filter value.
     */
    private String Hero = "";
    private String Pos = "";

    /**
     * Sends the current filter fields; the page size stays 20.
     */
    private void getkillerRecommentList() {
        ScoreList(GameID, PageIndex, PageSize, Zone, ScoreOrderBy, AcceptCountOrderBy, OnLine, GameTrainer);
    }

    /**
     * Brings the current game into view in the game panel: a row before the last two goes to the
     * top with no offset; the last two are reached by smooth scroll, which stops once they are
     * visible.
     */
    private void scrollToFrist() {
        if (gameList != null && gameList.size() > 0) {
            int pos = gameList.indexOf(GameName);
            if (pos < (gameList.size() - 2)) {
                gameLinearLayoutManager.scrollToPositionWithOffset(pos, 0);
            } else {
                recyclerView_game.smoothScrollToPosition(pos);
            }
            gameAdapter.notifyDataSetChanged();
        }
    }


    @Event({R.id.ll_back, R.id.ll_more, R.id.iv_batch_zhiding, R.id.rl_check_details, R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.txt_cencel, R.id.mask1, R.id.mask2, R.id.ll_dls, R.id.txt_define})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_98");
                break;
            case R.id.ll_more:
                ScreentCheck(0);
                scrollToFrist();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_100");
                break;
            case R.id.iv_batch_zhiding:
            case R.id.txt_cencel:
                // In external mode the batch and cancel buttons return to the caller instead of
                // toggling selection mode.
                if (external) {
                    onBackPressed();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_106");
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_switch");
                    checkZhiDing();
                }
                break;
            case R.id.ll1:
                ScreentCheck(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_101");
                break;
            case R.id.ll2:
                ScreentCheck(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_102");
                break;
            case R.id.ll3:
                ScreentCheck(3);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_103");
                break;
            case R.id.ll4:
                LogUtil.e("22"+Hero+","+Pos+","+checkItemPos);
                // Opens the hero screen with the hero list and the current choices; its answer
                // comes back as the "checkHero" event.
                startActivity(new Intent(this, KillerScreenActivity.class)
                        .putExtra("herolist",(Serializable)heroList)
                        .putExtra("checkHeroName",Hero)
                        .putExtra("checkPosName",Pos)
                        .putExtra("checkItemPos",checkItemPos));
                break;
            case R.id.ll_dls:
                // Flips the trainer filter, swaps its icon, clears the rows and selection, and
                // fetches page 1.
                GameTrainer = (GameTrainer == 0) ? 1 : 0;
                iv_dls.setImageResource((GameTrainer == 0) ? R.mipmap.icon_dls_uncheck : R.mipmap.icon_dls_check);
                refreshParament();
                getkillerRecommentList();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_104");
                break;
            case R.id.mask1:
            case R.id.mask2:
                // A tap on either mask closes whichever panel is open.
                if (SceentType != -1) ScreentCheck(SceentType);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_99");
                break;
            case R.id.rl_check_details:
                // Select-all fills in order up to 5. With [0, 3] picked and 10 rows, it adds 1, 2
                // and 4. When 5 are already picked or no rows are loaded, it clears every pick, so
                // the button toggles between filling and clearing.
                if(NowCheckNum<5 && (list!=null && list.size()>0)){
                    for (int i=0;i<list.size();i++){
                        if(NowCheckNum<5 && !state.getPostionS().contains(i)){
                            state.getPostionS().add(i);
                            NowCheckNum++;
                        }
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_checkall");
                }else{
                    state.getPostionS().clear();
                    NowCheckNum = 0;
                }
                setCheckNums();
                adapter.notifyDataSetChanged();
                break;
            case R.id.txt_define:
                // Needs at least one pick. UIDs are joined with commas in pick order, for example
                // "a,b,c", and checkList keeps the matching beans for the next screen.
                List<Integer> checkPosList = state.getPostionS();
                if (checkPosList.size() == 0) {
                    ToastUtils.showShort("请选择指定高手");
                    return;
                }
                String MemberUIDs = "";
                checkList = new ArrayList<>();
                for (Integer pos : checkPosList) {
                    // Picks are row indexes into the current list, so they refer to rows loaded
                    // before this tap.
                    ScoreListBean.ResultBean resultBean = list.get(pos);
                    checkList.add(resultBean);
                    if (TextUtils.isEmpty(MemberUIDs)) {
                        MemberUIDs = resultBean.getUID();
                    } else {
                        MemberUIDs = MemberUIDs + ","+ resultBean.getUID();
                    }
                }
                showPriceEditor = false;
                MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_define");
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_105");
                AddMemberBatch(MemberUIDs);
                break;
        }
    }

    /**
     * Toggles selection mode and gives it a new empty index list, shared between listcheck and
     * state. The counter resets, the toolbars swap, and rows redraw with the selection animation.
     */
    private void checkZhiDing() {
        state.setPress(!state.isPress());
        state.setPostionS(listcheck = new ArrayList<>());
        NowCheckNum = 0;
        setCheckNums();
        expandView(state.isPress());
        adapter.startAnimation(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * show true reveals the batch bar and select-all row, collapses the game tabs and filter row,
     * and turns the status bar white; false does the reverse and restores the blue status bar.
     */
    private void expandView(boolean show) {
        if (!show) {
            AnimationUtil.collapse(rl_batch_release);
            AnimationUtil.collapse(rl_check_details);
            AnimationUtil.expand(rl_screen_game, Util.dip2px(this, 40));
            AnimationUtil.expand(ll_screen, Util.dip2px(this, 44));
            iv_batch_zhiding.setVisibility(View.VISIBLE);
            layout_l.setVisibility(View.GONE);
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.color_5190FF).fitsSystemWindows(true).init();
        } else {
            iv_batch_zhiding.setVisibility(View.GONE);
            layout_l.setVisibility(View.VISIBLE);
            AnimationUtil.expand(rl_batch_release, Util.dip2px(this, 40));
            AnimationUtil.expand(rl_check_details, Util.dip2px(this, 40));
            AnimationUtil.collapse(rl_screen_game);
            AnimationUtil.collapse(ll_screen);
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).fitsSystemWindows(true).init();
        }

    }

    /**
     * keys and values are parallel, so values must be added in key order; for example the fifth
     * value is Zone. Hero and Pos come from fields, and TimeStamp is the current time in seconds.
     */
    private void ScoreList(int GameID, int PageIndex, int PageSize, String Zone, int ScoreOrderBy,
                           int AcceptCountOrderBy, int OnLine,int GameTrainer) {

        String uri = "revision/ScoreList";
        String[] keys = {"UserID", "PageIndex", "PageSize", "GameID", "Zone", "ScoreOrderBy", "AcceptCountOrderBy", "OnLine","GameTrainer","Hero","Position","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(PageIndex + "");
        values.add(PageSize + "");
        values.add(GameID + "");
        values.add(Zone + "");
        values.add(ScoreOrderBy + "");
        values.add(AcceptCountOrderBy + "");
        values.add(OnLine + "");
        values.add(GameTrainer+"");
        values.add(Hero);
        values.add(Pos);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostJsonHttp(uri, keys, values);
    }

    /**
     * Shows the loading dialog; GetHttpDG dismisses it in onNext or onError.
     */
    private void AddMemberBatch(String MemberUID) {
        Util.showDialog(getSupportFragmentManager());
        String uri = "AddMemberBatch";
        String[] keys = {"MemberUID"};
        List<String> values = new ArrayList<>();
        values.add(MemberUID);
        GetHttpDG(uri, keys, values);
    }



    /**
     * Handles ScoreList responses only. It updates RecordCount and the footer, replaces or extends
     * the rows, ends the refresh or load-more state, and in external mode marks the earlier picks
     * once.
     */
    public void PostJsonHttp(String uri, String[] keys, List<String> values) {
        Observable.getInstance().PostJsonHttpWx(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            LogUtil.e("高手推荐" + result);
                            ScoreListBean listBean = GsonTools.changeGsonToBean(result, ScoreListBean.class);
                            if (listBean.getReturnCode() == 1) {
                                // Message holds the total row count unless it is empty, "0", or
                                // contains "当前页"; then the total is 0, which stops load-more.
                                if (!TextUtils.isEmpty(listBean.getMessage()) && !listBean.getMessage().equals("0") && !listBean.getMessage().contains("当前页")) {
                                    RecordCount = Integer.parseInt(listBean.getMessage());
                                } else {
                                    RecordCount = 0;
                                }

                                // Footer shows once this page reaches the total. With 45 rows,
                                // page 2 (40) hides it and page 3 (60) shows it.
                                if (RecordCount > PageIndex * PageSize) {
                                    tv_empty.setVisibility(View.GONE);
                                } else {
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                                if (listBean.getResult() != null && listBean.getResult().size() > 0) {
                                    // Page 1 replaces the list reference and rebinds it to the
                                    // adapter; later pages append to the same list.
                                    if (PageIndex == 1) {
                                        list = listBean.getResult();
                                        adapter.setLists(list, state);
                                        mRefreshLayout.endRefreshing();
                                    } else {
                                        list.addAll(listBean.getResult());
                                        adapter.startAnimation(false);
                                        adapter.notifyDataSetChanged();
                                        mRefreshLayout.endLoadingMore();
                                    }
                                    // Marks earlier picks once by matching UserID against the rows
                                    // loaded so far. Picks not on these rows are not marked, and
                                    // the counter is reset to the number matched.
                                    if (external && !LadeData) {
                                        LadeData = true;
                                        if (checkList != null && checkList.size() > 0) {
                                            for (ScoreListBean.ResultBean check : checkList) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    ScoreListBean.ResultBean bean = list.get(i);
                                                    if (bean.getUserID() == check.getUserID()) {
                                                        listcheck.add(i);
                                                    }
                                                }
                                            }
                                            NowCheckNum = listcheck.size();
                                            setCheckNums();
                                            // Selection mode and the batch bar are forced on only
                                            // when at least one earlier pick was found.
                                            if (listcheck.size() > 0) {
                                                state.setPress(true);
                                                state.setPostionS(listcheck);
                                                adapter.notifyDataSetChanged();
                                                expandView(true);
                                                adapter.startAnimation(true);
                                            }
                                        }
                                    }
                                } else {
                                    // An empty result clears the rows, so a filter with no matches
                                    // shows only the footer.
                                    list.clear();
                                    tv_empty.setVisibility(View.VISIBLE);
                                    mRefreshLayout.endRefreshing();
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                                mRefreshLayout.endRefreshing();
                            }

                        } else {
                            mRefreshLayout.endRefreshing();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismisses a loading dialog from load-more and stops the pull-down
                        // spinner.
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Handles the AddMemberBatch reply. Result 1 means success, the two login codes go to
     * Util.ToLogin, and other codes show the Err text. A reply without Result does nothing.
     */
    public void GetHttpDG(String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttpDG(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("result:" + s);
                        Util.dismissLoading();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject object = new JSONObject(s);
                                if (!object.isNull("Result")) {
                                    if (object.getInt("Result") == 1) {
                                        // External mode returns the picks to the caller under the
                                        // "kills" tag and closes this screen.
                                        if (external) {
                                            EventBus.getDefault().post(checkList, "kills");
                                            finish();
                                        } else {
                                            // youxGame holds game IDs as strings, so GameID is
                                            // compared as a string to choose the release screen.
                                            boolean isShow = youxGame.contains("" + GameID);
                                            if (!isShow) {
                                                // For the current game, gathers the direct zone list
                                                // plus every PG entry's zones into one list for
                                                // ReleaseOthersActiviy; only the first matching game
                                                // is used.
                                                List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();
                                                basic:
                                                for (GameZoneServerListBean bean : gameZoneServerList) {
                                                    if (GameID != bean.getGameID()) continue;
                                                    if (bean.getZoneList() != null && bean.getZoneList().size() > 0) {
                                                        AreaZoneList.addAll(bean.getZoneList());
                                                    }
                                                    if (bean.getPGList() != null && bean.getPGList().size() > 0) {
                                                        for (GameZoneServerListBean.PGListBean pgListBean : bean.getPGList()) {
                                                            AreaZoneList.addAll(pgListBean.getZoneList());
                                                        }
                                                    }
                                                    break basic;
                                                }
                                                startActivity(new Intent(KillerRecommendAc.this, ReleaseOthersActiviy.class)
                                                        .putExtra("killers", (Serializable) checkList)
                                                        .putExtra("GameID", GameID + "")
                                                        .putExtra("type", 6)
                                                        .putExtra("AutoAppoint", AutoAppoint)
                                                        .putExtra("gameList", (Serializable) gameZoneServerList)
                                                        .putExtra("list", (Serializable) AreaZoneList)
                                                        .putExtra("title", GameName)
                                                        .putExtra("gameID", GameID)
                                                        .putExtra("tag", 2)
                                                        .putExtra("isLimit", 1));
                                            } else {
                                                startActivity(new Intent(KillerRecommendAc.this, ReleaseEvaluationActivity.class)
                                                        .putExtra("list", (Serializable) checkList)
                                                        .putExtra("GameID", GameID + "")
                                                        .putExtra("type", 6)
                                                        .putExtra("AutoAppoint", AutoAppoint)
                                                        .putExtra("gameZoneServerList", (Serializable) gameZoneServerList)
                                                        .putExtra("showPriceEditor", showPriceEditor)
                                                        .putExtra("isKillerOrder", true)
                                                        .putExtra("gameID", GameID)
                                                        .putExtra("tag", 2)
                                                        .putExtra("isLimit", 1));
                                            }
                                        }
                                    } else if (object.getInt("Result") == Constants.LOGIN_OUT
                                            || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                        Util.ToLogin(KillerRecommendAc.this, object.getInt("Result"));
                                    } else {
                                        ToastUtils.showShort(object.getString("Err"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
     * Reads the cached game list JSON and parses it on an io thread. A non-empty result builds the
     * tabs first, so GameID is set before the game groups, area options and first page are built
     * from it. An empty or failed parse shows nothing.
     */
    private void getGameZoneServerList() {
        LogUtil.e("pager2");
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
        io.reactivex.Observable.just(GameZoneServerListJson)
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String json) throws Exception {
                        return GsonTools.fromJsonArray(json, GameZoneServerListBean.class);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> bean) {
                        if (bean != null && bean.size() > 0) {
                            gameZoneServerList = bean;
                            initTab(gameZoneServerList);
                            getGameList(gameZoneServerList);
                            getAreaList(gameZoneServerList);
                            checkGameWindow(1);
                            getkillerRecommentList();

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
     * Splits games into two groups: games with a PG list, and games with only a zone list; games
     * with neither join neither group. In external mode it also records the current game's name so
     * its row can be marked.
     */
    private void getGameList(List<GameZoneServerListBean> gameZoneServerList) {
        for (GameZoneServerListBean bean : gameZoneServerList) {
            if (bean.getPGList() != null && bean.getPGList().size() > 0) {
                mobileGamelist.add(bean);
                mobilelist.add(bean.getGameName());
                if (external) {
                    if (GameID == bean.getGameID()) {
                        GameName = bean.getGameName();
                    }
                }
                continue;
            }
            if (bean.getZoneList() != null && bean.getZoneList().size() > 0) {
                endGamelist.add(bean);
                endlist.add(bean.getGameName());
                if (external) {
                    if (GameID == bean.getGameID()) {
                        GameName = bean.getGameName();
                    }
                }
            }
        }
        recyclerView_game.setAdapter(gameAdapter);
        // The game panel starts on the PG-list group, matching checkGameWindow(1) in
        // getGameZoneServerList.
        gameList.addAll(mobilelist);
        if (external) gameMoblieState.setPos(gameList.indexOf(GameName));
        gameAdapter.setLists(gameList, gameMoblieState);
        // A game-row click marks the row in the visible group and unmarks the other group. It then
        // finds the game's tab through GameIDlist, switches to it, resets rows and filters,
        // rebuilds the area options, fetches page 1 and closes the panel.
        gameAdapter.setItemClick((bean, index) -> {
            if (checkGameType == 1) {
                gameMoblieState.setPos(index);
                gameEndState.setPos(-1);
                GameID = mobileGamelist.get(index).getGameID();
                GameName = mobileGamelist.get(index).getGameName();
            } else {
                gameEndState.setPos(index);
                gameMoblieState.setPos(-1);
                GameID = endGamelist.get(index).getGameID();
                GameName = endGamelist.get(index).getGameName();
            }
            int pos = GameIDlist.indexOf(GameID);
            sliding_tab.setCurrentTab(pos);
            TabCheck(pos);
            refreshParament();
            refreshScreen();
            getAreaList(this.gameZoneServerList);
            getkillerRecommentList();
            gameAdapter.notifyDataSetChanged();
            ScreentCheck(SceentType);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_110");

        });
        // Switches the panel to the PG-list group. The current game is marked and scrolled to only
        // if it belongs to that group; otherwise no row is marked.
        txt_mobile_game.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                checkGameWindow(1);
                gameList.clear();
                gameAdapter.notifyDataSetChanged();
                gameList.addAll(mobilelist);
                if (gameList.contains(GameName)) {
                    gameEndState.setPos(-1);
                    gameMoblieState.setPos(gameList.indexOf(GameName));
                    scrollToFrist();
                } else {
                    gameMoblieState.setPos(-1);
                }
                gameAdapter.setLists(gameList, gameMoblieState);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_111");
            }
        });
        // Same as above for the zone-only group.
        txt_end_game.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                checkGameWindow(2);
                gameList.clear();
                gameAdapter.notifyDataSetChanged();
                gameList.addAll(endlist);
                if (gameList.contains(GameName)) {
                    gameMoblieState.setPos(-1);
                    int indexOf = gameList.indexOf(GameName);
                    gameEndState.setPos(indexOf);
                    scrollToFrist();

                } else {
                    gameEndState.setPos(-1);
                }
                gameAdapter.setLists(gameList, gameEndState);
                gameAdapter.notifyDataSetChanged();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_112");
            }
        });
    }

    /**
     * Hero names from the GameHeroes reply, passed to KillerScreenActivity.
     */
    private List<String> heroList;
    /**
     * Requests the hero list for a game; the ID arrives already as a string.
     */
    private void GetHeroDatas(String GameID) {
        String domainName = "GameHeroes";
        String uri = "revision/" + domainName;
        String[] keys = {"GameID","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(GameID);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, keys, values);
    }
    /**
     * A non-empty result with code 1 stores the heroes and shows the hero filter, and an error
     * hides it. Any other reply leaves ll4 as it was.
     */
    private void GetHttp(String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            AllHeroEntity entity = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                            if (entity.getReturnCode() == 1) {
                                if (entity.getResult() != null && entity.getResult().size() > 0) {
                                    heroList = entity.getResult();
                                    ll4.setVisibility(View.VISIBLE);
                                    lineview.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        ll4.setVisibility(View.GONE);
                        lineview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Lets another screen close this one by posting the "closeKillerAc" tag.
     */
    @Subscriber(tag = "closeKillerAc")
    private void closeKillerAc(String s){
        finish();
    }
    /**
     * Expects "hero/itemPos/position"; the -1 limit keeps empty parts, so "/-1/" gives ["", "-1",
     * ""] and the label goes back to "筛选". Any non-empty part or an itemPos other than -1 shows
     * "已筛选"; page 1 is then fetched.
     */
    @Subscriber(tag = "checkHero")
    private void checkHero(String value){
        String[] split = value.split("/", -1);
        Hero = split[0];
        checkItemPos = Integer.parseInt(split[1]);
        Pos = split[2];
        if(!TextUtils.isEmpty(Hero)||!(checkItemPos == -1)||!TextUtils.isEmpty(Pos)){
            tv_screen.setText("已筛选");
        }else{
            tv_screen.setText("筛选");
        }
        PageIndex = 1;
        getkillerRecommentList();
    }

    /**
     * Created on the main thread and used only for the long press: message 0 sets isLongPress and
     * toggles selection mode.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 0) {
                LogUtil.e("长按");
                isLongPress = true;
                checkZhiDing();
            }
            return false;
        }
    });

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    // A press held for one second without moving toggles batch selection mode.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Handled at the activity level, so a hold anywhere on screen counts before child views
        // get the event; the event is always passed on unchanged.
        int x = (int) event.getX(0);
        int y = (int) event.getY(0);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isLongPress = false;
                isMoved = false;

                mLastMotionX = x;
                mLastMotionY = y;
                handler.postDelayed(mLongPressRunnable, 1000);

                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMoved) {
                    final int deltaX = mLastMotionX - x;
                    final int deltaY = mLastMotionY - y;
                    // Movement over 5 px on either axis cancels the long press; for example,
                    // sliding 6 px right from the press point cancels it, while 4 px does not.
                    if (Math.abs(deltaX) > 5 || Math.abs(deltaY) > 5) {
                        isMoved = true;
                        handler.removeCallbacks(mLongPressRunnable);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing before one second removes the pending runnable, so a normal tap never
                // toggles selection mode.
                handler.removeCallbacks(mLongPressRunnable);
                break;
        }
        return super.dispatchTouchEvent(event);

    }



}
