/*
 * Lists chat-room order messages in pages from "Order/GetOrderMsgPageList", and shows a two-minute
 * countdown on each one. Countdowns start from the server time sent in the response and then tick
 * once a second through a Handler. Pull-to-refresh reloads page 1, and load-more moves pageIndex
 * forward, stepping it back if that page fails. Tapping an item fetches the order: a Status of 1
 * means the dispatch has ended and reloads the list, otherwise the chat room opens and this screen
 * closes. If any page was loaded, onDestroy clears the unread count of the order-sender P2P
 * session.
 */
package io.dcloud.charroom.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.adapters.charrm.OrderMsgAdapter;
import io.dcloud.charroom.models.OrderMsgModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
* @Description: (聊天室订单消息)
*/
@ContentView(R.layout.activity_cr_order_msg)
public class OrderMsgAcitvity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate
        , OrderMsgAdapter.OnItemClickListener {

    /**订单发送者id*/
    public static final String ORDER_SENDER = "999999912653128";

    @ViewInject(R.id.bgarl_order)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.rv_order)
    RecyclerView rv_order;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(com.tb.mob.R.id.line)
    ImageView line;
    /**
     * Page numbers start at 1. Refresh resets to 1 and load-more increments before requesting.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Total record count from the last list response, used to decide whether more pages exist.
     */
    private int RecordCount = 0;
    private List<OrderMsgModel> datalist;
    private OrderMsgAdapter adapter;
    private int CompleteCount = 0, UnfinishedCount = 0;
    /**
     * Set once a list response is parsed, so onDestroy only clears unread messages after the user
     * has actually seen the list.
     */
    private boolean isRead = false;


    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
    }

    @Override

    protected void initView(Bundle savedInstanceState) {
        line.setVisibility(View.GONE);
        tvTitle.setText("订单消息");

        LinearLayoutManager server_layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new OrderMsgAdapter(this);
        rv_order.setLayoutManager(server_layout);
        rv_order.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        // Hides the built-in load-more footer; the delegate still calls
        // onBGARefreshLayoutBeginLoadingMore, which shows its own loading dialog.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        getOrderlist();

    }


    /**
     * Resets pageIndex to 1 before requesting, which makes updateOrderList replace the list rather
     * than append.
     */
    private void getOrderlist() {
        String uri = "Order/GetOrderMsgPageList";
        String[] keys = new String[]{"PageIndex", "PageSize", "UserId"};
        pageIndex = 1;
        List<String> values = new ArrayList<>();
        values.add(pageIndex + "");
        values.add(pageSize + "");
        values.add(GradeUtils.getUserID());

        GetHttp1(1, uri, keys, values);
    }

    /**
     * Requests whatever pageIndex now holds; load-more has already incremented it.
     */
    private void getOrderlistAppend() {
        String uri = "Order/GetOrderMsgPageList";
        String[] keys = new String[]{"PageIndex", "PageSize", "UserId"};

        List<String> values = new ArrayList<>();
        values.add(pageIndex + "");
        values.add(pageSize + "");
        values.add(GradeUtils.getUserID());

        GetHttp1(1, uri, keys, values);
    }

    /**
     * Ends the refresh state and rolls back a load-more page whose data did not arrive.
     */
    private void onListRequestFailed() {
        mRefreshLayout.endRefreshing();
        // Only pages after the first are rolled back, so a failed first page leaves the index at 1
        // and the next load-more asks for the same page again.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    private OrderMsgModel curModel;

    /**
     * Shows a loading dialog that each type-2 path in GetHttp1 dismisses.
     */
    private void getOrderInfo(String SerialNo) {
        Util.showDialog(getSupportFragmentManager());
        String uri = "Order/GetOrder";
        String[] keys = new String[]{"SerialNo"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(GradeUtils.getUserID());
        GetHttp1(2, uri, keys, values);
    }

    @Event({R.id.ll_left})
    private void clickpup(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
        }
    }

    /**
     * Type 1 handles list pages and type 2 handles a single order lookup. bindUntilEvent(DESTROY)
     * drops the subscription when the activity is destroyed, so no callback reaches a dead screen.
     * The request runs on the IO scheduler and the callbacks run on the main thread, where views
     * can be touched.
     */
    public void GetHttp1(int type, String url, String[] keys, List<String> values) {
        Observable.getInstance().NewGet(url, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())  //订阅事件在IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (type == 1) {
                                    // A Tag of 1 marks success; any other Tag counts as a failed
                                    // list request.
                                    if (jsonObject.getInt("Tag") == 1) {
                                        updateOrderList(jsonObject);
                                    } else {
                                        onListRequestFailed();
                                    }
                                } else if (type == 2) {
                                    if (jsonObject.getInt("Tag") == 1) {
                                        String Data = jsonObject.getString("Data");
                                        JSONObject jObject = new JSONObject(Data);
                                        int state = jObject.getInt("Status");
                                        // Status 1 means the dispatch has ended, so the list
                                        // reloads to show fresh data and countdowns. Otherwise the
                                        // chat room of the tapped item opens in mode 3.
                                        if(state == 1){
                                            ToastUtils.showLong("派单已结束");
                                            getOrderlist();
                                        }else if (curModel != null) {
                                            ImRoomUtils.openRoomActivity(OrderMsgAcitvity.this, String.valueOf(curModel.getModel().getChatRoomId()), 3);
                                            finish();
                                        }
                                    }
                                    // Closes the loading dialog for a parsed type-2 response
                                    // whether or not its Tag was 1.
                                    Util.dismissLoading();
                                }

                            } catch (Exception e) {
                                // Bad JSON or missing fields such as Tag, Data or Status end up
                                // here.
                                e.printStackTrace();
                                ToastUtils.showLong("请求失败");
                                if (type == 1) {
                                    onListRequestFailed();
                                }
                                Util.dismissLoading();

                            }

                        } else {
                            if (type == 1) {
                                onListRequestFailed();
                            }
                            if (type == 2) {
                                ToastUtils.showLong("获取订单信息失败");
                                Util.dismissLoading();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络异常，请检查后重试");
                        if (type == 1) {
                            onListRequestFailed();
                        }
                        if (type == 2) {
                            Util.dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 功能:订单列表
     */
    public void updateOrderList(JSONObject jsonObject) throws Exception {
        // Marks the list as read for the unread-count clearing in onDestroy.
        isRead = true;
        String Data = jsonObject.getString("Data");
        // Total is read before the page is parsed, so the load-more limit updates even if parsing
        // then fails.
        RecordCount = jsonObject.getInt("Total");

        List<OrderMsgModel> datalistc = GsonTools.fromJsonArray(Data, OrderMsgModel.class);
        // An unparsable Data array is treated like a failed request, which also rolls back a
        // load-more page.
        if (datalistc == null) {
            onListRequestFailed();
            return;
        }
        // Page 1 replaces the list. Later pages append, creating the list first if no earlier page
        // arrived.
        if (pageIndex == 1) {
            datalist = datalistc;
        } else {
            if (datalist == null)
                datalist = new ArrayList<>(0);
            datalist.addAll(datalistc);
        }
        // The response's Description carries the server's current time, which the countdowns use
        // as "now" in place of the device clock.
        initCountDown(jsonObject.getString("Description"));
        mRefreshLayout.endRefreshing();
    }

    /**
     * Every message, whatever its what value, triggers one countdown tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateCountDown();
        }
    };

    /**
     * Countdown length in seconds: 120.
     */
    public static final long COUNT = 60 * 2;

    private void initCountDown(String serverTimeStr) {
        if (datalist == null) {
            return;
        }
        long serverTime = TimeUtil.getTimeMill(serverTimeStr);
        //按服务器时间计算每条派单剩余的倒计时秒数
        for (OrderMsgModel item : datalist) {
            long sendOrderTime = TimeUtil.getTimeMill(item.getCreateDate());
            // For example, with server time 12:00:30 and creation 12:00:00, 30 seconds have passed
            // and 90 remain. An order over two minutes old gets zero or a negative value.
            long countDown = COUNT - (serverTime - sendOrderTime) / 1000;
            item.setCountDown(countDown);
        }
        adapter.setLists(datalist, null);
        if (mHandler != null) {
            // Drops any pending tick first, so a reload never leaves two tick chains running at
            // once.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * 刷新倒计时逻辑
     */
    private void updateCountDown() {
        if (datalist == null) {
            return;
        }
        boolean isContinue = false;
        for (OrderMsgModel item : datalist) {
            // Only items within 1 to COUNT tick down; zero, negative or over-range values stay
            // unchanged. For example 2 becomes 1, then 0, and then no item qualifies.
            if (item.getCountDown() > 0 && item.getCountDown() <= COUNT) {
                isContinue = true;
                item.setCountDown(item.getCountDown() - 1);
            }
        }
        // When no item is still counting, no new message is posted, so the tick chain stops until
        // the next list load.
        if (isContinue) {
            adapter.setLists(datalist, null);
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRead) {
            // Clears unread messages for the fixed order-sender account, but only if at least one
            // list page was parsed.
            NIMClient.getService(MsgService.class).clearUnreadCount(ORDER_SENDER, SessionTypeEnum.P2P);
        }
        ActivityManager.getInstance().removeActivity(this);
        if (mHandler != null) {
            // Removes pending ticks so updateCountDown does not run after the screen is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    //刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down always reloads from page 1.
        getOrderlist();
    }

    //加载
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Stops when the next page would pass the total. With pageSize 10 and Total 25, pages 2
        // and 3 load, but at page 3, 30 is at least 25 and loading stops. A total of 0 also stops.
        if (RecordCount == 0 || (pageIndex * pageSize >= RecordCount)) {
            refreshLayout.endLoadingMore();

            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        // Waits 200 ms, then increments the page and requests it. One second later it closes the
        // dialog and ends loading-more whether or not the response has arrived. Returning true
        // tells the layout that loading has started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex++;
                getOrderlistAppend();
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

    @Override
    public void onItemClick(OrderMsgModel mode) {
        // Keeps the tapped item so the order-detail response can read its chat-room id.
        curModel = mode;
        getOrderInfo(mode.getSerialNo());
    }
}
