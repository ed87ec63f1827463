/*
 * Lists a followed user's training orders in two phases that share one pager: unfinished orders
 * are fetched page by page first, then completed orders from page one, and both are merged into
 * one adapter list. Refresh resets the page and phase and calls LevelOrderMyList, and GetHttp
 * routes the reply to disposeOrderList. That method either shows the page, or stashes it in
 * AlternateList and switches phase, and list outcomes post message 4 so setEmpty updates the
 * footer and stops the refresh header. Tapping an order fetches its detail and opens the detail
 * screen, and the dropdown switches between taken and published orders and reloads.
 */
package io.dcloud.H514D19D6.dream.activity.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gcssloop.widget.RCRelativeLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderManagerAdapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.user.follow.entity.FollowBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.MPopwindow;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * 陪练记录
 */


@ContentView(R.layout.activity_training_recorde)
public class TrainingRecordActivity extends BaseActivity {
    @ViewInject(R.id.tv_tab_title)
    TextView tv_tab_title;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.rc_top)
    RCRelativeLayout rc_top;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    private OrderManagerAdapter adapter;
    private TextView tv_empty;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Set by Refresh and consumed by clearList, so old rows are dropped only when the first reply
     * of a new load is handled, not when the request is sent.
     */
    private boolean refresh = false;
    /**
     * Also sent as IsPublish with detail requests and chooses the empty-state wording in setEmpty.
     */
    private int Publish = 1;//0接手，1发布
    /**
     * 1-based page within the current phase; reset to 1 on refresh and again on the switch from
     * unfinished to completed orders.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    private int Status = 0;
    private int CancelStatus = 0;
    private int GameID = 0;
    private int FocusUserID = 0;
    /**
     * OverDays holds the phase marker sent to the server, OrderUnfinished in the first phase and
     * OrderComplete after the switch; each fetched order is tagged with the same marker.
     */
    private String OrderComplete = "99";
    private String OrderUnfinished = "-99";//未完成
    private String OverDays = OrderUnfinished;
    private String SearchStr = "";//搜索字符
    /**
     * Rows shown by the adapter; the same instance is handed to adapter.setLists, so it is changed
     * in place and followed by a notify.
     */
    private List<LevelOrderList.LevelOrderListBean> list = new ArrayList<>();
    /**
     * Fetched rows not yet shown: the last unfinished page waits here until the first completed
     * page arrives, so both are appended together.
     */
    private List<LevelOrderList.LevelOrderListBean> AlternateList = new ArrayList<>();
    private int RecordCount = 0;//订单列表总数
    private int CompleteCount = 0;
    /**
     * Kept from the unfinished phase so the completed phase can tell whether the user has any
     * orders at all.
     */
    private int UnfinishedCount = 0;
    private int emptyPdpx = 0;
    private int padingTop = 0;
    private MPopwindow menuPopWindow;
    private FollowBean.ResultBean intentBean;
    private FragmentManager manager;
    private State state;

    @Override
    protected void initView(Bundle savedInstanceState) {

        tv_title.setText("陪 练记录");
        emptyPdpx = Util.dip2px(this, 15);
        // A quarter of the screen height, used as top padding so the no-orders message sits lower
        // on the screen.
        padingTop = (getResources().getDisplayMetrics().heightPixels / 4);
        // The caller must pass a FollowBean.ResultBean under "bean"; its FocusUserID is sent with
        // every list request.
        intentBean = (FollowBean.ResultBean) getIntent().getSerializableExtra("bean");
        FocusUserID = intentBean.getFocusUserID();
        state = new State();
        // Creates the adapter, so it must run before addFoodView, which adds the footer to that
        // adapter.
        initRefreshaLayout();
        addFoodView();
        // Restores the last chosen mode from preferences, defaulting to 1; setIsPublish then
        // starts the first load.
        Publish = (SPHelper.getDefaultInt(TrainingRecordActivity.this, "GAME_TYPE", 1));
        setIsPublish(Publish);
    }

    private void initRefreshaLayout() {
        manager = getSupportFragmentManager();
        adapter = new OrderManagerAdapter(this, Publish, manager);
        adapter.setShowFunctionBtn(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上蓝鲸平台");
        // The layout's own load-more view is hidden; the footer text and the loading dialog show
        // paging state instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.setAdapter(adapter);
        adapter.setPayClick(itemOnlick);
        // The adapter gets the same list instance that disposeOrderList later fills.
        adapter.setLists(list, state);
    }

    private void ResetAllParam() {
        Publish = 1; //0-接收 1-发送
        PageIndex = 1;// 分页索引
        Status = 0;
        CancelStatus = 0;
        SearchStr = "";
        OverDays = OrderUnfinished;
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event(value = {R.id.ll_left, R.id.rc_top})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rc_top:
                // The popup and its two labels are built once; later taps reuse it, so tabList
                // never gets duplicate labels.
                if (menuPopWindow == null) {
                    tabList.add("我接手的");
                    tabList.add("我发布的");
                    // Position 0 is taken orders and 1 published, matching the Publish values, so
                    // the current mode is preselected.
                    tabState.setPos(Publish);
                    menuPopWindow = new MPopwindow(this, tabList, tabState, getResources().getDisplayMetrics().widthPixels, Util.dip2px(this, 80));
                    menuPopWindow.setMyClick(new MyClickListener<String>() {
                        @Override
                        public void onClick(String bean, int pos) {
                            tabState.setPos(pos);
                            // Switching mode reloads from page 1 of unfinished orders.
                            setIsPublish(pos);
                            menuPopWindow.dismiss();
                        }
                    });
                    menuPopWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus)
                                menuPopWindow.dismiss();
                        }
                    });
                }
                // Focusable so the popup can lose focus and close itself through the listener
                // above.
                menuPopWindow.setFocusable(true);
                menuPopWindow.showAsDropDown(rc_top, 0, 20);
                menuPopWindow.update();
                break;
        }
    }

    private void setIsPublish(int pos) {
        Publish = pos;
        // Any position other than 0 is shown as published.
        tv_tab_title.setText(pos == 0 ? "我接手的" : "我发布的");
        Refresh();
    }

    /*点击订单监听*/
    private MyClickListener<LevelOrderList.LevelOrderListBean> itemOnlick = new MyClickListener<LevelOrderList.LevelOrderListBean>() {
        @Override
        public void onClick(LevelOrderList.LevelOrderListBean list, int pos) {
            // The loading dialog is closed by the detail reply or by onError; type 2 makes GetHttp
            // route the reply to disposeOderDetails.
            Util.showDialog(getSupportFragmentManager());
            LevelOrderDetail(2, list.getSerialNo());
        }
    };
    /**
     * Used only by the dropdown in MyOnclick; tabState tracks its selected position.
     */
    private List<String> tabList = new ArrayList<>();
    private State tabState = new State();

    /**
     * 添加尾部View
     */
    private void addFoodView() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);
    }

    private void setEmpty() {
        // No more pages when the server reported none or the pages loaded cover RecordCount, e.g.
        // PageSize 10, PageIndex 3, RecordCount 25 gives 30 >= 25, so the footer shows.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            // Status, CancelStatus and GameID stay 0 in this screen, so in practice the full-page
            // message appears whenever the list is empty.
            if (list.size() == 0 && Status == 0 && CancelStatus == 0 && GameID == 0) {
                //这里添加提示语
                String str = "";
                if (Publish == 0)
                    str = "您没有接手的订单哦";
                else
                    str = "您没有指定发布过订单哦";
                tv_empty.setText(str);
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            } else {
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
                tv_empty.setText("没有更多记录了");
            }

        } else
            tv_empty.setVisibility(View.GONE);
        // Message 4 ends up here, so this is the call that stops the pull-to-refresh header.
        mRefreshLayout.endRefreshing();
    }

    /*刷新*/
    public void Refresh() {
        // The list is not cleared here; old rows stay visible until clearList runs on the reply.
        PageIndex = 1;
        refresh = true;
        OverDays = OrderUnfinished;
        LevelOrderMyList(1);
    }

    /**
     * The clear happens only when a refresh is pending. The flag is then dropped, so later pages
     * append.
     */
    private void clearList() {
        if (refresh && list != null) {
            list.clear();
            refresh = false;
        }
    }

    /**
     * Tags each order with the phase it was fetched in and returns the same list, changed in
     * place.
     */
    private List<LevelOrderList.LevelOrderListBean> setListOverdays(List<LevelOrderList.LevelOrderListBean> beanlist, String overday) {
        for (LevelOrderList.LevelOrderListBean o : beanlist) {
            o.setOverdays(overday);
        }
        return beanlist;
    }

    /*加载到底监听*/
    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
            Refresh();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
            // Same end-of-data check as setEmpty; returning false tells the layout that no load is
            // under way.
            if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                refreshLayout.endLoadingMore();
                return false;
            }
            Util.showDialog(getSupportFragmentManager());
            // The next page is requested after 200 ms, and the loading view is closed a fixed 1000
            // ms later whether or not the reply has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // In the completed phase this advances the completed page index, because
                    // PageIndex was reset to 1 at the phase switch.
                    PageIndex++;
                    LevelOrderMyList(1);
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
    };


    /*订单列表*/
    private void LevelOrderMyList(int entype) {
        final String uri = "LevelOrderMyList1";
        // Keys and values are paired by position, so the values below must stay in this order;
        // GameMobile is sent empty.
        String[] keys = {"Publish", "Status", "CancelStatus", "GameID", "OverDays", "SearchStr", "PageIndex", "PageSize", "GameMobile", "FocusUserID"};
        List<String> list = new ArrayList<>();
        list.add(Publish + "");
        list.add(Status + "");
        list.add(CancelStatus + "");
        list.add(GameID + "");
        list.add(OverDays);
        list.add(SearchStr);
        list.add(PageIndex + "");
        list.add(PageSize + "");
        list.add("");
        list.add(FocusUserID + "");
        // entype is passed through so GetHttp can route the reply; 1 means disposeOrderList.
        GetHttp(entype, uri, keys, list);
    }

    /*订单详情*/
    private void LevelOrderDetail(int entype, String SerialNo) {
        final String uri = Constants.Action_LevelOrderDetail;
        String[] keys = {"ODSerialNo", "IsPublish"};
        List<String> list = new ArrayList<>();
        list.add(SerialNo);
        // The current mode goes out as IsPublish, and the same value is later passed to the detail
        // screen.
        list.add(Publish + "");
        GetHttp(entype, uri, keys, list);
    }

    /**
     * 网络请求开始
     *
     * @param type 标识符
     * @param uri
     * @param keys
     * @param list
     */
    public void GetHttp(final int type, final String uri, final String[] keys, final List<String> list) {
        // The request runs on the IO scheduler with results on the main thread; bindUntilEvent
        // disposes it on destroy, so no callback reaches a destroyed screen.
        Observable.getInstance().GetHttpDG(uri, keys, list)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // A null or empty reply is dropped without closing the loading dialog or
                        // posting message 4.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            if (type == 1)
                                disposeOrderList(result);
                            else if (type == 2)
                                disposeOderDetails(result);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Only list requests update the footer on failure; a failed detail request
                        // just closes the dialog.
                        if (type == 1)
                            mHandler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /*获取订单列表*/
    private void disposeOrderList(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A non-null Result marks an error reply: logged-out or expired sessions go to login,
            // and every error ends with the footer update and no change to the list.
            if (!jsonObject.isNull("Result"))
            {
                if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue)
                    Util.ToLogin(TrainingRecordActivity.this, jsonObject.getInt("Result"));
                mHandler.sendEmptyMessage(4);
                return;
            }
            int nowSize = list.size() + 1;
            //将列表从新赋值
            if (OverDays.equals(OrderUnfinished)) {
                // In the unfinished phase, RecordCount counts unfinished orders only.
                // UnfinishedCount is kept for the completed phase.
                UnfinishedCount = RecordCount = jsonObject.getInt("RecordCount");
                // Moves straight to page 1 of completed orders; the footer is updated when that
                // reply is handled.
                if (RecordCount == 0)//没有未完成订单，则开始查询完成的
                {
                    PageIndex = 1;
                    OverDays = OrderComplete;
                    LevelOrderMyList(1);
                } else if (RecordCount <= PageSize * PageIndex) {
                    LevelOrderList data = GsonTools.changeGsonToBean(json, LevelOrderList.class);
                    AlternateList.addAll(setListOverdays(data.getLevelOrderList(), OrderUnfinished));
                    PageIndex = 1;
                    OverDays = OrderComplete;
                    adapter.notifyDataSetChanged();
                    LevelOrderMyList(1);
                } else if ((RecordCount > PageSize * PageIndex)) {
                    LevelOrderList data = GsonTools.changeGsonToBean(json, LevelOrderList.class);
                    AlternateList.addAll(setListOverdays(data.getLevelOrderList(), OrderUnfinished));
                    clearList();
                    if (AlternateList != null && AlternateList.size() > 0) {
                        list.addAll(AlternateList);
                        AlternateList.clear();
                    }
                    // On page 1 the list is handed to the adapter again; later pages only need a
                    // notify.
                    if (PageIndex == 1)
                        adapter.setLists(list, state);
                    else
                        adapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessage(4);
                }
            } else {//完成订单
                // In the completed phase, RecordCount becomes the completed count, matching the
                // completed page index. This is the figure the load-more and footer checks
                // compare against.
                CompleteCount = jsonObject.getInt("RecordCount");
                RecordCount = CompleteCount;
                // Both counts zero means the user has no orders; the list is emptied whatever the
                // refresh flag, and setEmpty shows the no-orders message.
                if (UnfinishedCount + CompleteCount == 0) {
                    //没有任何订单
                    list.clear();
                    adapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessage(4);
                } else {
                    LevelOrderList data = GsonTools.changeGsonToBean(json, LevelOrderList.class);
                    AlternateList.addAll(setListOverdays(data.getLevelOrderList(), OrderComplete));
                    // If unfinished orders ran out on this load, AlternateList already holds them
                    // ahead of the completed rows, so unfinished orders come first.
                    clearList();
                    if (AlternateList != null && AlternateList.size() > 0) {
                        list.addAll(AlternateList);
                        AlternateList.clear();
                    }
                    if (PageIndex == 1)
                        adapter.setLists(list, state);
                    else
                        adapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessage(4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures still post message 4 so the refresh header stops.
            mHandler.sendEmptyMessage(4);
        }
    }

    /*获取详情*/
    private void disposeOderDetails(String json) {
        try {
            Util.dismissLoading();
            JSONObject jsonObject = new JSONObject(json);
            // Only logged-out or expired sessions stop here; any other Result value falls through
            // and is parsed as a detail.
            if (!jsonObject.isNull("Result"))
            {
                Util.dismissLoading();
                if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                    Util.ToLogin(TrainingRecordActivity.this, jsonObject.getInt("Result"));
                    return;
                }
            }
            OrderDeatilsBean data = GsonTools.changeGsonToBean(json, OrderDeatilsBean.class);
            Intent intent = new Intent();
            intent.setClass(TrainingRecordActivity.this, MyOrderDetailAc.class);
            intent.putExtra("bean", data);
            intent.putExtra("IsPublish", Publish);
            intent.putExtra("path", 2);
            // Opens the detail screen with request code 1, passing the parsed order, the current
            // mode and a path value of 2.
            startActivityForResult(intent, 1);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*没有订单提示语显示与隐藏*/
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 4 is handled; list replies and list errors post it to refresh the
            // footer through setEmpty on the main thread.
            switch (msg.what) {
                case 4:
                    setEmpty();
                    break;

                default:
                    break;
            }
        }
    };
}
