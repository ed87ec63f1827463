/*
 * Shows a paged, sortable ranking of publishers for one game, with the current user's own rank in
 * a bottom bar. initView requests the first page, the user's rank and the game list. Sort tabs and
 * pull-down restart at page 1, load-more raises PageIndex, and picking a game in the popup changes
 * GameID and reloads both the list and the rank. GetHttp tells list replies from rank replies by
 * URI and routes them to setEmpty and setMyGoodPub, while GetDGHttp fills the game list the popup
 * needs. PageIndex, PageSize and RecordCount are shared by setEmpty and load-more to decide
 * whether another page exists.
 */
package io.dcloud.H514D19D6.dream.activity.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.recommend.adapter.OrderRecommendAdapter;
import io.dcloud.H514D19D6.dream.activity.recommend.adapter.ScreenAdapter;
import io.dcloud.H514D19D6.dream.activity.recommend.entity.MyGoodPubBean;
import io.dcloud.H514D19D6.dream.activity.recommend.entity.RecommendBean;
import io.dcloud.H514D19D6.dream.activity.recommend.entity.ScreenBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.LevelOrderCountGameBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.MingRecyclerView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布库推荐
 */

@ContentView(R.layout.actiivty_order_recommend)
public class OrderRecommendAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recyclerView)
    MingRecyclerView listRey;
    @ViewInject(R.id.recyclerView_screen)
    RecyclerView screenRey;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.iv_user)
    ImageView iv_user;
    @ViewInject(R.id.txt_left)
    TextView txt_left;
    @ViewInject(R.id.txt_user_name)
    TextView txt_user_name;

    @ViewInject(R.id.txt_user_ranking)
    TextView txt_user_ranking;
    @ViewInject(R.id.txt_game)
    TextView txt_game;

    private TextView tv_empty;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private OrderRecommendAdapter adapter;
    private ScreenAdapter screenAdapter;
    /**
     * Sort tabs shown in the horizontal list; screenStates holds the selected tab index, which
     * must stay in line with Orderfld.
     */
    private List<ScreenBean> screenBeans;
    private State screenStates;

    /**
     * Created on the first successful clickGame and then reused for later clicks.
     */
    private io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup gameReleaseScreenPopup;

    private List<RecommendBean.ResultBean> resultBeanList;
    /**
     * Page number starting at 1; refresh sets it back to 1 and only load-more raises it.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * 数据总条数
     */
    private int RecordCount = 0;
    /**
     * 排序字段
     */
    private String Orderfld = "Score";

    /**
     * Sent with both the list and the rank requests; replaced when a game is picked in the popup.
     */
    private String GameID = "107";

    /**
     * Taken from the launching intent and only passed on to the popup; it is null if the intent
     * has no such extra.
     */
    private List<GameZoneServerListBean> gameZoneServerList;

    /**
     * 游戏列表
     */
    private List<LevelOrderCountGameBean> OrderCountGame;


    @Override
    protected void initView(Bundle savedInstanceState) {
        resultBeanList = new ArrayList<>();
        screenBeans = new ArrayList<>();
        // Unchecked cast of the serializable extra; a list of another element type would only fail
        // where its elements are used.
        gameZoneServerList = ((List<GameZoneServerListBean>) getIntent().getSerializableExtra("gameZoneServerList"));

        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshTextVis(true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        screenRey.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        listRey.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderRecommendAdapter(this);
        screenAdapter = new ScreenAdapter(this);
        screenRey.setAdapter(screenAdapter);
        listRey.setAdapter(adapter);
        addScreenDatas();
        // The footer, and so tv_empty, must exist before any list reply reaches setEmpty.
        initFoot();
        // Binds the empty list for now; a page-1 reply swaps in a new list object and binds it
        // again.
        adapter.setLists(resultBeanList, null);
        screenAdapter.setLists(screenBeans, screenStates);

        GoodPublisherList();
        // Rank is requested here with the starting GameID, and again when a game is chosen.
        // refresh() does not request it again after the game or sort changes.
        MyGoodPublisher();
        LevelOrderCountGame();
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        adapter.setImageClickClick((type, pos) -> {

        });

        // A sort tab sets the sort field from its reference value, moves the highlight and reloads
        // from page 1 with the same GameID.
        screenAdapter.setMClick((screenBean, pos) -> {
            Orderfld = screenBean.getReference();
            screenStates.setPos(pos);
            screenAdapter.notifyDataSetChanged();
            refresh();
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 刷新
     */
    private void refresh() {
        PageIndex = 1;
        GoodPublisherList();
    }

    /**
     * Tab 0 is selected, matching the default Orderfld "Score"; each tab's second argument is the
     * value sent as Orderfld.
     */
    private void addScreenDatas() {
        screenStates = new State<ScreenBean>();
        screenStates.setPos(0);
        screenBeans.add(new ScreenBean("评分最高", "Score"));
        screenBeans.add(new ScreenBean("发布最多", "PubCount"));
        screenBeans.add(new ScreenBean("结算最快", "SettleMinute"));
        screenBeans.add(new ScreenBean("仲裁介入最低", "ArbitrationRate"));
    }

    /**
     * 设置我的发布库排名
     */
    private void setMyGoodPub(MyGoodPubBean.ResultBean resultBean) {
        // HasRank 1 shows the game name and rank; any other non-zero value shows the score still
        // needed.
        int hasRank = resultBean.getHasRank();
        //HasRank 为 0 时隐藏底部栏
        if (hasRank != 0) {
            rl_bottom.setVisibility(View.VISIBLE);
            txt_left.setText(hasRank == 1 ? "已上榜" : "未上榜");
            txt_user_name.setText(resultBean.getNickName());

            // The label reuses whatever game name txt_game shows; clickGame sets that text before
            // it asks for the rank again, so the rank line uses the newly picked name.
            String gamname = txt_game.getText().toString();
            txt_user_ranking.setText(hasRank == 1 ? gamname + "榜单第" + resultBean.getRank() + "名" : "距离上榜还差" + resultBean.getDiffScore() + "分");
            Glide.with(this).load(resultBean.getIconUrl()).dontAnimate().placeholder(R.mipmap.bg_dlt_default).into(iv_user);
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化底部View
     */
    private void initFoot() {
        // Footer whose tv_empty text marks the end of the list; the 48dp bottom margin keeps it
        // clear of the bottom bar.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(lp);
        adapter.addfooter(view);
    }

    /**
     * Called after every list reply and after a list error, so it also stops the pull-down
     * spinner.
     */
    private void setEmpty() {
        if (RecordCount == 0) {
            resultBeanList.clear();
        }
        mRefreshLayout.endRefreshing();
        // No more pages once the pages loaded cover the total. Example: PageIndex 2, PageSize 20,
        // RecordCount 35 gives 40 >= 35, so the footer shows; with RecordCount 50, 40 < 50 hides
        // it.
        if (RecordCount == 0 || (PageIndex) * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多推荐");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Event(value = {R.id.rl_back, R.id.txt_game})
    private void mOclick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.txt_game:
                clickGame();
                break;
        }
    }

    private void clickGame() {
        // The game-list request is asynchronous, so when the list is empty this click usually
        // still finds it empty and shows nothing; a later click works once the reply has filled
        // OrderCountGame.
        if (OrderCountGame == null || OrderCountGame.size() == 0) {
            LevelOrderCountGame();
        }
        if (OrderCountGame != null && OrderCountGame.size() > 0) {
            if (gameReleaseScreenPopup == null) {
                gameReleaseScreenPopup = io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup.creat();
            }
            // The last argument is passed as 1; its meaning lies inside the popup.
            gameReleaseScreenPopup.setGameScreenData(gameZoneServerList, OrderCountGame,1);
            gameReleaseScreenPopup.show(getSupportFragmentManager(),"");
            // The handler is set again on every show and replaces the one set before.
            gameReleaseScreenPopup.setGameOnClick((screenBean, pos1) -> {
                // getGameData is read as "name,id". Example: "A,12" sets GameID to "12" and the
                // label to "A"; without a comma, the clicked bean's own ID and value are used.
                String[] split1 = gameReleaseScreenPopup.getGameData().split(",");
                if (split1.length > 1) {
                    GameID = split1[1];
                    txt_game.setText(split1[0]);
                } else {
                    GameID = screenBean.getmGameID();
                    txt_game.setText(screenBean.getValue());
                }
                // Both the list and the rank are reloaded for the new game, while the sort field
                // stays as it is.
                refresh();
                MyGoodPublisher();
            });
        }
    }

    /**
     * 获取发布库推荐接口
     */
    private void GoodPublisherList() {
        String uri = "revision/GoodPublisherList";
        // Keys and values are matched by position, so the order of the adds below must follow this
        // array.
        String[] keys = new String[]{"UserID", "GameID", "PageIndex", "PageSize", "Orderfld", "TimeStamp",};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + GameID);
        values.add("" + PageIndex);
        values.add("" + PageSize);
        values.add(Orderfld);
        // Request time in seconds, taken from the current time formatted as a string and parsed
        // back.
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, keys, values);
    }


    /**
     * 获取发布库我的排行接口
     */
    private void MyGoodPublisher() {
        String uri = "revision/MyGoodPublisher";
        String[] keys = new String[]{"UserID", "GameID", "TimeStamp",};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + GameID);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, keys, values);
    }

    /**
     * 获取游戏列表接口
     */
    private void LevelOrderCountGame() {
        // IsPub=1 is the only filter sent for the game list.
        String[] keys = new String[]{"IsPub"};
        List<String> values = new ArrayList<>();
        values.add("1");
        GetDGHttp(Constants.Action_LevelOrderCountGame, keys, values);
    }


    public void GetHttp(final String uri, String[] keys, List<String> values) {
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so no reply
        // reaches views after that; the work runs on an IO thread and the reply is handled on the
        // main thread.
        Observable.getInstance().GetHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            // Routes by URI: the list URI contains "GoodPublisherList", and every
                            // other URI, here only "revision/MyGoodPublisher", is parsed as a rank
                            // reply.
                            if (uri.contains("GoodPublisherList")) {
                                RecommendBean recommendBean = GsonTools.changeGsonToBean(result, RecommendBean.class);
                                // The total row count comes back in the Message field; an empty
                                // Message counts as 0.
                                if (recommendBean.getReturnCode() == 1 && recommendBean.getResult() != null && recommendBean.getResult().size() > 0) {
                                    //获取数据总数量
                                    RecordCount = "".equals(recommendBean.getMessage()) ? 0 : Integer.parseInt(recommendBean.getMessage());
                                    // Page 1 replaces the list and binds it to the adapter again;
                                    // later pages add to the list already bound.
                                    if (PageIndex == 1) {
                                        resultBeanList = recommendBean.getResult();
                                        adapter.setLists(resultBeanList, null);
                                    } else {
                                        resultBeanList.addAll(recommendBean.getResult());
                                    }
                                } else {
                                    // A failed code or an empty result on page 1 resets the total to 0.
                                    // setEmpty then clears the shown list and shows the footer
                                    // text.
                                    if (PageIndex == 1) {
                                        RecordCount = 0;
                                    }
                                }
                                // Runs on success and on failure alike, so the footer and the list
                                // always reflect the latest RecordCount.
                                setEmpty();
                            } else {
                                MyGoodPubBean myGoodPubBean = GsonTools.changeGsonToBean(result, MyGoodPubBean.class);
                                // Only the first result is shown; a failed or empty rank reply
                                // leaves the bottom bar as it was.
                                if (myGoodPubBean.getReturnCode() == 1 && myGoodPubBean.getResult() != null && myGoodPubBean.getResult().size() > 0) {
                                    MyGoodPubBean.ResultBean resultBean = myGoodPubBean.getResult().get(0);
                                    setMyGoodPub(resultBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // A list error keeps the earlier RecordCount, so setEmpty only redraws and
                        // ends refreshing; a rank error changes nothing on screen.
                        if (uri.contains("GoodPublisherList")) {
                            setEmpty();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void GetDGHttp(final String Action, String[] keys, List<String> values) {
        Observable.getInstance().GetHttpDG(Action, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A non-null Result field is treated as a status code; only the
                                // value equal to Constants.LOGIN_OUT clears shared preferences,
                                // and no game list is read in that case.
                                if (!jsonObject.isNull("Result")) {
                                    if (jsonObject.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                                        SPHelper.clearSp(MyApplication.getInstance());
                                    }
                                } else {
                                    JSONArray jsonArray = jsonObject.getJSONArray("LevelOrderCountGame");
                                    OrderCountGame = GsonTools.fromJsonArray(jsonArray.toString(), LevelOrderCountGameBean.class);
                                }
                            } catch (JSONException e) {
                                // On a parse failure OrderCountGame keeps its earlier value.
                                e.printStackTrace();
                            } catch (Exception e) {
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


    @Override
    public void onResume() {
        super.onResume();
        // The status bar is reset to dark icons on every resume, and onDestroy releases it.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        refresh();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Uses the same end test as setEmpty; returning false ends load-more at once without a
        // request.
        if (RecordCount == 0 || (PageIndex) * PageSize >= RecordCount) {
            bgaRefreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        final BGARefreshLayout refreshLayout = bgaRefreshLayout;
        // After 200ms the next page is requested; loading is dismissed and load-more ended 1000ms
        // later by a timer, whether or not the reply has arrived.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                PageIndex++;
                GoodPublisherList();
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
