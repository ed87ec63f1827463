/*
 * Shows a paged list of the current user's orders, fetched from the escrowBilling/GetTGOrderList
 * endpoint and filtered by game and by a status tab. A game picker panel slides open under a mask.
 * It is filled from a cached zone/server JSON list, kept only for the game IDs in otherGameList.
 * Picking a game or a tab sets GameID or Status, closes the panel and reloads from page one.
 * Pull-to-refresh and load-more share PageIndex, PageSize and RecordCount. GetHttp updates these
 * from each response, and setNOMORE reads them to choose the footer text.
 */
package io.dcloud.H514D19D6.dream.activity.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.order.adapter.MyTrusteeshipaListAdapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.TrusteeshipaListBean;
import io.dcloud.H514D19D6.dream.activity.trusteeship.MyTrusteeshipaOrderDetails;
import io.dcloud.H514D19D6.dream.adapter.ScreenGameAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.MingRecyclerView;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The fragment is its own refresh delegate: pulling down calls Refresh, and pulling up runs the
 * paging check in onBGARefreshLayoutBeginLoadingMore.
 */
@ContentView(R.layout.actiivty_mytrusteeshipa_list)
public class MyTrusteeshipaListFr extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    MingRecyclerView recyclerView;
    @ViewInject(R.id.ll_screen_add)
    LinearLayout add;
    @ViewInject(R.id.order_tv1)
    TextView tv1;
    @ViewInject(R.id.order_tv2)
    TextView tv2;
    @ViewInject(R.id.order_tv3)
    TextView tv3;
    @ViewInject(R.id.order_tv4)
    TextView tv4;
    @ViewInject(R.id.order_tv5)
    TextView tv5;
    @ViewInject(R.id.mask1)
    View mask1;
    @ViewInject(R.id.ll_screen)
    RelativeLayout ll_screen;
    @ViewInject(R.id.screen_recyclerView)
    RecyclerView screen_recyclerView;
    private View headView;
    private TextView headTXT;
    private TextView tv_empty;
    private MyTrusteeshipaListAdapter adapter;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Rows behind the order adapter. A page-one result replaces this list, and later pages are
     * appended to it.
     */
    private List<TrusteeshipaListBean.ResultBean> list;
    public List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Picker entries: the subset of gameZoneServerList whose game ID appears in otherGameList,
     * kept in the cached list's order.
     */
    private List<GameZoneServerListBean> gameList;
    /**
     * One-based page number sent to the server. Each refresh or filter change sets it back to 1.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total number of matching orders, parsed from the response message. It stays 0 until a
     * successful reply, and 0 means there are no further pages.
     */
    private int RecordCount = 0;
    private int emptyPdpx = 0;
    private int padingTop = 0;
    private String Title = "";
    private String GameID = "";
    /**
     * An empty value sends no status filter. The tabs set it to "10", "13", "12" or "14".
     */
    String Status = "";
    /**
     * Toggle flag read by ShowGameWindow(). Setting it to true before the call makes that call
     * close the panel instead of toggling it.
     */
    private boolean ShowGameWindow = false;
    private String[] RIGHT_SCREENLABLE_LIST = new String[]{
            "全部游戏", "正在陪 练", "撤销中", "已结算", "已撤销"};

    /**
     * Selected picker position kept as a string. "-1" marks the "全部游戏" header as selected.
     */
    private State screenState;
    private ScreenGameAdapter screenGameAdapter;
    /**
     * Only games whose ID is listed here are offered in the picker.
     */
    private Integer[] otherGameList = new Integer[]{100, 107, 121, 124, 136, 138, 133, 101, 110};

    @Override
    protected void initView(Bundle savedInstanceState) {
        gameList = new ArrayList<>();
        list = new ArrayList<>();
        emptyPdpx = Util.dip2px(getActivity(), 15);
        // A quarter of the screen height in pixels, used as top padding so the empty-list prompt
        // sits lower. On a 1920 px tall screen this is 480.
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        // The add control is hidden and the fifth tab is shown, so this list has five status tabs.
        add.setVisibility(View.GONE);
        tv5.setVisibility(View.VISIBLE);
        mRefreshLayout.setDelegate(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        // 加载更多控件的风格
        mRefreshLayout.setIsShowLoadingMoreView(false);
        // Starts with no game item selected, matching the "-1" the header click restores.
        screenState = new State<>("-1");
        screenGameAdapter = new ScreenGameAdapter();
        adapter = new MyTrusteeshipaListAdapter(getActivity(), 1, getFragmentManager());
        screen_recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
        screen_recyclerView.setAdapter(screenGameAdapter);
        initAdapterRelevantView();

        // Parses the cached game list off the main thread. The order adapter is attached only when
        // that parse delivers, in onNext.
        getGameZoneServerList();
    }

    private void getGameNameList() {
        List<Integer> integers = Arrays.asList(otherGameList);
        // Keeps entries in their cached order. Entries whose game ID is missing from otherGameList
        // are dropped.
        for (int i = 0; i < gameZoneServerList.size(); i++) {
            if (integers.contains(gameZoneServerList.get(i).getGameID())) {
                gameList.add(gameZoneServerList.get(i));
            }
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Refresh();
    }

    private void initAdapterRelevantView() {
        // The header row acts as the "all games" choice at the top of the picker.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_screen_type4, null);
        headTXT=headView.findViewById(R.id.tv_name);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Util.dip2px(getActivity(), 37));
        layoutParams.gravity = Gravity.CENTER;
        headView.setLayoutParams(layoutParams);
        headView.findViewById(R.id.tv_name).setOnClickListener(headViewListener);
        screenGameAdapter.addHeader(headView);
        View viewfoot = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        tv_empty = viewfoot.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, Util.dip2px(getActivity(), 48));
        viewfoot.setLayoutParams(lp);
        adapter.addfooter(viewfoot);
        tv_empty.setVisibility(View.INVISIBLE);
        // The footer text becomes clickable only when it holds the empty-list prompt with "立即发布".
        // That prompt brings MainActivity to the front with CLEAR_TOP and posts 0 under the
        // "replaceFr" tag.
        tv_empty.setOnClickListener(view -> {
            if (tv_empty.getText().toString().contains("立即发布")) {
                startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                EventBus.getDefault().post(0, "replaceFr");
            }
        });
        // 支付
        adapter.setPayClick((bean, position) -> {
            startActivity(new Intent(getActivity(), MyTrusteeshipaOrderDetails.class)
                    .putExtra("SerialNo", bean.getSerialno()));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_129");
        });
    }
    private View.OnClickListener headViewListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 游戏选择
            GameID="";
            tv1.setText("全部游戏");
            screenState.setPostion("-1");
            Status = "";
            Title = "";
            setTabTextColor(0);
            ShowGameWindow = true;
            ShowGameWindow();
            Refresh();

        }
    };
    // 刷新
    public void Refresh() {
        // Keeps the current GameID, Title and Status filters. Only the page is reset before the
        // request.
        PageIndex = 1;
        GetTGOrderList();
    }

    // 切换 TAB
    public void ChangeTab() {
        setTabTextColor(0);
        ResetAllParam();
        Refresh();
    }

    private void ResetAllParam() {
        PageIndex = 1;
        Status = "";
    }

    /**
     * Called once the game list has loaded. It fills the five tab labels from
     * RIGHT_SCREENLABLE_LIST by index and highlights the first tab.
     */
    private void setTabText() {
        setTabTextColor(0);
        tv1.setText(RIGHT_SCREENLABLE_LIST[0]);
        tv2.setText(RIGHT_SCREENLABLE_LIST[1]);
        tv3.setText(RIGHT_SCREENLABLE_LIST[2]);
        tv4.setText(RIGHT_SCREENLABLE_LIST[3]);
        tv5.setText(RIGHT_SCREENLABLE_LIST[4]);
    }

    @Event({R.id.order_tv1, R.id.order_tv2, R.id.order_tv3, R.id.order_tv4, R.id.order_tv5, R.id.mask1})
    private void myOnlick(View v) {
        switch (v.getId()) {
            // 游戏选择
            case R.id.order_tv1:
                ShowGameWindow();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_130");
                break;
            case R.id.order_tv2:
                // Each status tab forces the panel closed and highlights itself. It then sets that
                // tab's status code and reloads from page one, while the chosen game is kept.
                ShowGameWindow = true;
                ShowGameWindow();
                setTabTextColor(1);
                Status = "10";
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_131");
                break;
            case R.id.order_tv3:
                ShowGameWindow = true;
                ShowGameWindow();
                setTabTextColor(2);
                Status = "13";
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_132");
                break;
            case R.id.order_tv4:
                ShowGameWindow = true;
                ShowGameWindow();
                setTabTextColor(3);
                Status = "12";
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_133");
                break;
            case R.id.order_tv5:
                ShowGameWindow = true;
                ShowGameWindow();
                setTabTextColor(4);
                Status = "14";
                Refresh();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_134");
                break;
            // Tapping the dimmed mask only closes the panel.
            case R.id.mask1:
                ShowGameWindow = true;
                ShowGameWindow();
                break;
        }
    }

    /**
     * With the flag true, the panel collapses, but only if the mask is currently shown. With it
     * false, the panel expands to 250 dp, but only if the mask is hidden. The flag flips in both
     * cases. The isShown() checks stop a repeated open or close from replaying the animation.
     */
    private void ShowGameWindow() {
        if (ShowGameWindow) {
            ShowGameWindow = false;
            if (mask1.isShown()) {
                AnimationUtil.collapse(ll_screen);
                showMask(ShowGameWindow);
            }
        } else {
            ShowGameWindow = true;
            if (!mask1.isShown()) {
                AnimationUtil.expand(ll_screen, Util.dip2px(getActivity(), 250));
                ll_screen.setVisibility(View.VISIBLE);
                showMask(ShowGameWindow);
            }

        }
    }

    /**
     * Index of the tab that is highlighted now. It starts at 0, so the first call resets tab one.
     */
    private int current = 0;

    /**
     * Paints the previously highlighted tab in the normal colour, then paints tab postion blue.
     * Indexes outside 0–4 leave every tab unhighlighted.
     */
    private void setTabTextColor(int postion) {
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
                tv5.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_lord));
                break;
        }
        current = postion;
        switch (current) {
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
                tv5.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.text_color_blue));
                break;
        }
    }

    /**
     * Fades the mask in or out along with the panel. The mask's visibility is what
     * ShowGameWindow() checks.
     */
    private void showMask(boolean show) {
        if (show) {
            mask1.startAnimation(AnimationUtil.appearAniation());
            mask1.setVisibility(View.VISIBLE);
        } else {
            mask1.startAnimation(AnimationUtil.disappearAniation());
            mask1.setVisibility(View.GONE);
        }
    }
  private   MyClickListener<GameZoneServerListBean> scrennAdapterClickListener = new MyClickListener<GameZoneServerListBean>() {
        @Override
        public void onClick(GameZoneServerListBean data, int position) {
            // Stores the picked game's ID as a string for the request, and shows the game's name
            // on the first tab.
            GameID = data.getGameID() + "";
            tv1.setText(data.getGameName());
            // Records the adapter position so the picker marks this game as selected. Status is
            // cleared so the new game starts from the unfiltered tab.
            screenState.setPostion("" + position);
            Status = "";
            setTabTextColor(0);
            ShowGameWindow = true;
            ShowGameWindow();
            Refresh();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_135");
        }
    };

    /**
     * 获取服务器区服列表
     */
    private void getGameZoneServerList() {
        // Reads the game list JSON stored locally, with an empty string as the fallback.
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        Observable.just(GameZoneServerListJson).map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String s) throws Exception {
                        return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> bean) {
                        // The steps run in this order: build gameList, bind the picker, attach the
                        // order adapter, then label the tabs.
                        gameZoneServerList = bean;
                        getGameNameList();
                        screenGameAdapter.setLists(gameList, screenState);
                        screenGameAdapter.setOnClick(scrennAdapterClickListener);
                        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance(), LinearLayout.VERTICAL, false));
                        recyclerView.setAdapter(adapter);
                        setTabText();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // If parsing fails, the picker and the order adapter are never attached
                        // for this fragment instance.
                        ToastUtils.showShort("获取区服缓存失败 请重新打开app");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    // 获取订单
    private void GetTGOrderList() {
        String uri = "escrowBilling/GetTGOrderList";
        // Keys and values are matched by position, so the seven values below must stay in this
        // same order.
        String[] keys = new String[]{"PageIndex", "PageSize", "UserID", "GameId", "Title",
                "Status", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(PageIndex + "");
        values.add(PageSize + "");
        values.add(Util.getUserId() + "");
        values.add(GameID);
        values.add(Title);
        values.add(Status + "");
        // Request timestamp in seconds, computed from the current date-time string.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, uri, keys, values);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Refresh();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Stops when the loaded pages already cover the total count. With RecordCount 45 and
        // PageSize 20, pages 1 and 2 (20 and 40 rows) allow more, and page 3 (60 ≥ 45) ends
        // paging.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        }
        // Shows a loading dialog. After 200 ms it requests the next page, and 1 s later it closes
        // the dialog and ends the load-more state, whether or not the reply has arrived.
        Util.showDialog(getFragmentManager());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PageIndex++;
                GetTGOrderList();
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

    /**
     * Uses the same end-of-data test as load-more. With no rows it shows the publish prompt padded
     * low; with rows it shows "没有更多订单了"; with more pages left it hides the footer. It always ends
     * the pull-down refresh.
     */
    private void setNOMORE() {
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            if (list.size() == 0) {
                tv_empty.setText("您还没有发布托管订单哦，立即发布");
                Util.setTextColor(tv_empty, "立即发布", "#72A5FF");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            } else {
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
                tv_empty.setText("没有更多订单了");
            }
        } else {
            tv_empty.setVisibility(View.GONE);

        }
        mRefreshLayout.endRefreshing();
    }

    /**
     * The type argument is passed but not read in this method. Replies arrive on the main thread
     * and are dropped after DESTROY.
     */
    public void GetHttp(final int type, String uri, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(uri, keys, values)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // An empty response only closes the loading dialog and ends the refresh.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            TrusteeshipaListBean bean = GsonTools.changeGsonToBean(result, TrusteeshipaListBean.class);
                            if (bean.getReturnCode() == 1) {
                                // The server reports the total count in the message field, and the
                                // code expects that text to parse as an integer.
                                RecordCount = Integer.parseInt(bean.getMessage());
                                if (RecordCount == 0) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Page one replaces the list reference and hands it to the
                                    // adapter. Later pages append to that same list and just
                                    // notify.
                                    if (PageIndex == 1) {
                                        list = bean.getResult();
                                        adapter.setLists(list, null);
                                    } else {
                                        list.addAll(bean.getResult());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (PageIndex > 1) {
                                PageIndex--;
                            }
                            setNOMORE();
                        } else {
                            Util.dismissLoading();
                            mRefreshLayout.endRefreshing();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page also steps back, so the following attempt repeats
                        // the page that failed.
                        if (PageIndex > 1) {
                            PageIndex--;
                        }
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                        setNOMORE();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
