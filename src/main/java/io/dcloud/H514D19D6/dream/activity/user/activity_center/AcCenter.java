/*
 * Shows a paged list of activities for the signed-in user and opens each one as a web page or a
 * text detail screen. On start it renders the cached first page from shared preferences, then
 * requests the current page from activity/NewActivityList and separately marks activities as read.
 * Each reply goes through setList, which replaces the list on page 1 and appends on later pages,
 * then through setEmpty, which uses RecordCount and PageIndex to decide whether more pages remain.
 * Pull-to-refresh resets PageIndex to 1, and load-more increments it, so those two fields and list
 * are shared by the network callbacks, the refresh delegate and the click handlers.
 */
package io.dcloud.H514D19D6.dream.activity.user.activity_center;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.AddActivity;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.activity_center.adapter.ActivityCenterAdapter;
import io.dcloud.H514D19D6.dream.activity.user.activity_center.entity.ActivityBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.SpaceItemDecoration;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_ac_center)
public class AcCenter extends BaseActivity {

    /**
     * Filled by xUtils view injection from the layout named in ContentView.
     */
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    /**
     * Back-to-top bar: the scroll listener shows or hides it, and a click on it scrolls the list
     * to position 0.
     */
    @ViewInject(R.id.rl_top)
    RelativeLayout rl_top;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Text view inside the footer built by initFootView; setEmpty toggles it to signal that no
     * further pages exist.
     */
    private TextView tv_empty;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private ActivityCenterAdapter adapter;
    /**
     * PageIndex is the 1-based page last requested, PageSize the rows per page, and RecordCount
     * the server's total parsed from the reply. With 45 records and 20 per page, pages 1 to 3
     * exist, and after page 3 the check 3 * 20 = 60 >= 45 stops loading.
     */
    private int PageIndex = 1, PageSize = 20, RecordCount = 0;
    /**
     * Backing list of the adapter; setList swaps in a new instance on page 1 and passes it to the
     * adapter again, so the adapter and this field keep pointing at the same list.
     */
    private List<ActivityBean.ResultBean> list = new ArrayList<>();

    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            View topView = recyclerView.findChildViewUnder(0, 0);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                // Runs only when the scroll state changes, not on every pixel; a first visible
                // position of 2 or more shows the bar, and 0 or 1 hides it.
                int firstpos = linearManager.findFirstVisibleItemPosition();
                rl_top.setVisibility(firstpos > 1 ? View.VISIBLE : View.GONE);
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {

        // A user id of 0 closes this screen and opens login with request code -102; the return
        // skips all view setup below.
        if (Util.getUserId() == 0) {
            onBackPressed();
            Util.ToLogin(this, -102);
            return;
        }

        tvTitle.setText("活动中心");

        adapter = new ActivityCenterAdapter(this);

        // The second argument turns on the holder's load-more support, while
        // setIsShowLoadingMoreView(false) below hides its view, so load-more progress is shown by
        // the loading dialog instead.
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        String s = "找陪 练,就上示例平台";
        refreshViewHolder.setRefreshTopTex(s);
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerview.addOnScrollListener(recyclerViewListener);
        // Spacing of 15dp between items, converted to pixels for the current screen density.
        recyclerview.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this, 15)));

        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearlayoutmanager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);

        // Raises the fling speed cap to 15000 px/s so flings travel further.
        setScrollSpeed(recyclerview, 15000);

        // Needs the adapter created above, since the footer is attached to it.
        initFootView();

        recyclerview.setAdapter(adapter);
        adapter.setLists(list, null);
        adapter.setItemClick(new MyClickListener<ActivityBean.ResultBean>() {
            @Override
            public void onClick(ActivityBean.ResultBean data, int position) {
                // A non-empty getLinkUrl opens a web page built from the title and getLinkUrl1;
                // otherwise non-empty content opens AddActivity with that content as the body. An
                // item with neither does nothing.
                if (data.getLinkUrl() != null && !TextUtils.isEmpty(data.getLinkUrl())) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_305");
                    startActivity(new Intent(AcCenter.this, BaseWebActivity.class).putExtra("bean",
                            new WebBean(data.getTitle(), data.getLinkUrl1())));
                } else {

                    if (data.getContent() != null && !TextUtils.isEmpty(data.getContent())) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_306");
                        startActivity(new Intent(AcCenter.this, AddActivity.class).putExtra("title", "详情").putExtra("body", data.getContent()));
                    }
                }

            }
        });
    }

    /**
     * Overwrites RecyclerView's private mMaxFlingVelocity by reflection. getDeclaredField looks
     * only at the runtime class itself, so on a subclass the lookup throws, the exception is
     * printed, and the default speed stays.
     */
    public static void setScrollSpeed(RecyclerView rv, int velocity) {
        try {
            Field field = rv.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(rv, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
    }

    /**
     * One handler for both bound views, dispatched on the view id.
     */
    @Event(value = {R.id.ll_left, R.id.rl_top})
    private void MyOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_304");
        }
        if (view.getId() == R.id.rl_top) {
            recyclerview.smoothScrollToPosition(0);
        }
    }

    /**
     * The cache is shown first so the list appears at once; the network call then overwrites it,
     * and MarkRead runs independently of both.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        GetCacheJson();
        GetActivity();
        MarkRead();

    }

    private void initFootView() {
        // Inflated with no parent, so layout params are set by hand; the 48dp bottom margin leaves
        // room below the last row.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
    }

    private void setEmpty() {
        // More pages remain only when RecordCount is non-zero and the rows loaded so far fall
        // short of it: page 1 of 45 gives 20 < 45, so the footer hides. Otherwise the footer
        // shows, and a count of 0 also clears the list. The refresh animation ends on both paths.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            tv_empty.setVisibility(View.GONE);

        } else {

            if (RecordCount == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }


            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多订单了");
        }
        mRefreshLayout.endRefreshing();
    }

    /**
     * An empty cache skips parsing, but setEmpty still runs; with RecordCount still 0 it clears
     * the list and shows the footer text.
     */
    private void GetCacheJson() {
        //取缓存数据
        String json = SPHelper.getDefaultString(this, "Json_CenterAc", "");
        if (!TextUtils.isEmpty(json)) {
            setList(json);
        }
        setEmpty();
    }

    private void setList(String json) {
        // A null parse result leaves the list and RecordCount unchanged.
        ActivityBean userBean = GsonTools.changeGsonToBean(json, ActivityBean.class);

        if (null != userBean) {
            if (userBean.getReturnCode() == 1) {
                // The total arrives as a decimal string in the message field; a non-numeric value
                // throws NumberFormatException out of setList.
                RecordCount = Integer.parseInt(userBean.getMessage());
                // A success reply with a count of 0 leaves the list as it is here; the setEmpty
                // call that follows then clears it.
                if (RecordCount > 0) {
                    if (PageIndex == 1) {
                        // Only page 1 is cached, so the cache always holds the first page; reading
                        // the cache at start writes the same JSON back.
                        SPHelper.putDefaultString(this, "Json_CenterAc", json);
                        list = userBean.getResult();
                        adapter.setLists(list, null);


                    } else {
                        list.addAll(userBean.getResult());
                        adapter.notifyDataSetChanged();
                    }
                }

            } else {
                // Any other return code zeroes the count, so the next setEmpty empties the list.
                RecordCount = 0;
            }
        }
    }

    private void GetActivity() {
        Util.showDialog(getSupportFragmentManager());
        // Keys and values are matched by position, so values must be added in the same order as
        // the keys.
        String[] setKeyList = {"PageIndex", "PageSize", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add(PageIndex + "");
        setValues.add(PageSize + "");
        // Current time in seconds, sent as TimeStamp.
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // The request is dropped when the activity is destroyed; it runs on the io scheduler and
        // its callbacks run on the main thread, where views may be touched.
        Observable.getInstance().GetHttp("activity/NewActivityList",
                setKeyList,
                setValues)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();

                        // An empty body skips parsing and setEmpty but still ends the refresh
                        // animation.
                        if (!TextUtils.isEmpty(result)) {
                            setList(result);
                            setEmpty();
                        }
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Rolls back the increment made by load-more, so the next load-more asks
                        // for the same page again.
                        if (PageIndex > 1) PageIndex--;
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void MarkRead() {
        // Sends the user id with a timestamp; the reply body is not used.
        String[] setKeyList = {"UserID", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add(Util.getUserId() + "");
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("activity/MarkRead",
                setKeyList,
                setValues)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (TextUtils.isEmpty(result)) {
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

    private void ActivityDelete(String ktId) {
        // Sends the activity id as ReadActivityID through GetHttpDG; the local list and adapter
        // are not changed here.
        String[] setKeyList = {"ReadActivityID"};
        List<String> setValues = new ArrayList<>();
        setValues.add(ktId + "");

        Observable.getInstance().GetHttpDG("ActivityDelete",
                setKeyList,
                setValues)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (TextUtils.isEmpty(result)) {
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
     * Builds a single delete item on the right side only, 100dp wide and as tall as the row.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_100);

            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem item = new SwipeMenuItem(AcCenter.this).setBackground(R.color.text_color_red)
                    .setText("删除") // 文字，还可以设置文字颜色，大小等。。
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(item);
        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。


            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            // The adapter position is used directly as an index into list.
            final ActivityBean.ResultBean bean = list.get(adapterPosition);
            MyDialogHint dialog = new MyDialogHint<>().create(1, 2001, "您是否删除该条信息", "确定", "取消");
            dialog.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                @Override
                public void dialogconfirm(int type, Object lists) {

                }

                @Override
                public void dialogCancel(int type, Object lists) {
                    // ActivityDelete is called from dialogCancel; dialogconfirm does nothing.
                    ActivityDelete(bean.getID() + "");
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    };

    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {

        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            // Going back to page 1 makes setList replace the list and rewrite the cache.
            PageIndex = 1;
            GetActivity();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

            // Same test as setEmpty: with 40 records after page 2, 2 * 20 = 40 >= 40, so false is
            // returned and the layout does not enter the loading state.
            if (RecordCount == 0
                    || PageIndex * PageSize >= RecordCount) {

                refreshLayout.endLoadingMore();
                return false;
            }
            Util.showDialog(getSupportFragmentManager());
            // After 200ms the page is advanced and fetched; 1s later the dialog is dismissed and
            // loading ends, whether or not the reply has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    GetActivity();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);

            // True keeps the layout in the loading-more state until endLoadingMore is called.
            return true;
        }
    };
}
