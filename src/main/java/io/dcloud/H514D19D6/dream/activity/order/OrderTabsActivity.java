/*
 * Shows a screen of order-status filter tiles in two grids, with a count on each top tile fetched
 * from the server, and returns the tapped tile to a list screen. The intent extra "type" selects
 * which data and labels are used: 0 uses the acc lists, the arry1 labels and the "UpInHandOrders"
 * event tag, and any other value uses the pub lists, arry2 and "UpReleaseOrders". initView builds
 * both grids and setListener gives them one shared click listener. processLogic then starts
 * getLevelOrderCount, whose callback parses the reply in onFinished and hands it to setData to
 * fill list1 and list2. A tap posts the chosen Bean over EventBus and closes the screen.
 */
package io.dcloud.H514D19D6.dream.activity.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderCount;
import io.dcloud.H514D19D6.dream.adapter.OrderTabsAdapter;
import io.dcloud.H514D19D6.dream.fragment.HomeFragment;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单标签
 */
@ContentView(R.layout.activity_order_tabs)
public class OrderTabsActivity extends BaseActivity {

    /**
     * The top grid shows the counted statuses for the current type, and the bottom grid shows the
     * fixed closed-order categories from arry3.
     */
    @ViewInject(R.id.recycleview_top)
    RecyclerView recycleview_top;
    @ViewInject(R.id.recycleview_bottom)
    RecyclerView recycleview_bottom;

    private OrderTabsAdapter topAdapter;
    private OrderTabsAdapter bottpmAdapter;

    /**
     * The label arrays run in parallel with the status arrays of the same number: arry1 pairs with
     * status1 (6 entries), arry2 with status2 (7) and arry3 with status3 (4).
     */
    private String[] arry1 = {"正在陪 练", "等待验收", "订单异常", "锁定订单", "申请撤销中", "仲裁介入中"};
    private String[] arry2 = {"未接手", "正在陪 练", "等待验收", "订单异常", "锁定订单", "申请撤销中", "仲裁介入中"};
    private String[] arry3 = {"协商已处理", "仲裁已处理", "客服强制撤销", "已结算"};

    /**
     * In status1 and status2 the last two values are compared with CancelStatus rather than
     * Status, which is why 11 and 14 can appear twice in one array.
     */
    private int[] status1 = {12, 13, 14, 15, 11, 14};
    private int[] status2 = {11, 12, 13, 14, 15, 11, 14};
    /**
     * setData tags the last value as an order status and the first three as cancel statuses.
     */
    private int[] status3 = {12, 15, 16, 17};

    /**
     * setData fills both lists by appending, and each list is then handed to its adapter.
     */
    private ArrayList<Bean> list1 = new ArrayList<>();
    private ArrayList<Bean> list2 = new ArrayList<>();
    /**
     * Passed unchanged to Http.LevelOrderCount, and nothing in this class assigns another value.
     */
    private String GameId = "0";
    private int type = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Expects the launching Intent to carry extras; getInt returns 0 when the "type" key is
        // absent, which selects the type-0 branch.
        type = getIntent().getExtras().getInt("type");
        recycleview_top.setLayoutManager(new GridLayoutManager(this, 2));
        recycleview_bottom.setLayoutManager(new GridLayoutManager(this, 2));

        topAdapter = new OrderTabsAdapter();
        bottpmAdapter = new OrderTabsAdapter();
        recycleview_top.setAdapter(topAdapter);
        recycleview_bottom.setAdapter(bottpmAdapter);
    }

    @Override
    protected void setListener() {
        // Both grids share one listener, which tells bottom tiles apart by their num of -1.
        topAdapter.setOnClick(listener);
        bottpmAdapter.setOnClick(listener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getLevelOrderCount();
    }

    //设置数据
    private void setData(LevelOrderCount bean) {
        if (type == 0) {
            bean.getAcc();
            bean.getAcc_cancel();
        } else {
            bean.getPub();
            bean.getPub_cancel();
        }
        // The loop runs over the label array for the current type, so type 0 gives 6 iterations
        // and any other type gives 7.
        for (int i = 0; i < (type == 0 ? arry1.length : arry2.length); i++) {
            int status = 0;
            if (type == 0) {
                status = status1[i];
            } else {
                status = status2[i];
            }
            String str = type == 0 ? arry1[i] : arry2[i];
            int num = 0;

            // 最后两项按撤销状态统计
            if (i < (type == 0 ? arry1.length : arry2.length) - 2) {
                // Scans the whole list, so when several entries match, the last match's count
                // wins; when none match, num stays 0.
                for (int j = 0; j < (type == 0 ? bean.getAcc().size() : bean.getPub().size()); j++) {
                    if (type == 0) {
                        if (status == bean.getAcc().get(j).getStatus()) {
                            num = bean.getAcc().get(j).getICount();
                        }
                    } else {
                        if (status == bean.getPub().get(j).getStatus()) {
                            num = bean.getPub().get(j).getICount();
                        }
                    }
                }
                // The "status" tag marks state as an order-status code, and the receiver gets it
                // inside the posted Bean.
                list1.add(new Bean("status", str, num, status));
            } else {
                for (int j = 0; j < (type == 0 ? bean.getAcc_cancel().size() : bean.getPub_cancel().size()); j++) {
                    if (type == 0) {
                        if (status == bean.getAcc_cancel().get(j).getCancelStatus()) {
                            num = bean.getAcc_cancel().get(j).getICount();
                        }
                    } else {
                        if (status == bean.getPub_cancel().get(j).getCancelStatus()) {
                            num = bean.getPub_cancel().get(j).getICount();
                        }
                    }
                }
                list1.add(new Bean("cancelstatus", str, num, status));
            }


        }
        topAdapter.setLists(list1, null);
        // Bottom tiles carry num -1 instead of a count. Only the last one is tagged "status"; for
        // example, i = 3 gives "已结算" with state 17 and type "status", while i = 0 to 2 are
        // "cancelstatus".
        for (int i = 0; i < arry3.length; i++) {
            Bean bean1;
            if (i == arry3.length - 1) {
                bean1 = new Bean("status", arry3[i], -1, status3[i]);
            } else {
                bean1 = new Bean("cancelstatus", arry3[i], -1, status3[i]);
            }
            list2.add(bean1);
        }
        bottpmAdapter.setLists(list2, null);
    }


    /**
     * One grid tile and the EventBus payload. type says whether state is an order status or a
     * cancel status, content is the label, num is the count (or -1 on bottom tiles), and state is
     * the status code.
     */
    public class Bean {

        String type;
        String content;
        int num;
        int state;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Bean(String type, String content, int number, int state) {
            this.type = type;
            this.content = content;
            this.num = number;
            this.state = state;
        }

        @Override
        public String toString() {
            return "Bean{" +
                    "type='" + type + '\'' +
                    ", content='" + content + '\'' +
                    ", num=" + num +
                    ", state=" + state +
                    '}';
        }
    }

    /**
     * Leaves the screen first, then records the analytics event.
     */
    @Event(value = {R.id.ll_back})
    private void orderTabOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_128");
                break;
        }

    }

    /**
     * Builds the analytics id from "order_label_" plus a number. Bottom tiles use position + 7,
     * giving 7 to 10. Top tiles use position + 1 for type 0 (1 to 6) and position itself otherwise
     * (0 to 6).
     */
    private MyClickListener<Bean> listener = new MyClickListener<Bean>() {
        @Override
        public void onClick(final Bean obj, int position) {
            StringBuffer msg = new StringBuffer("order_label_");
            if (obj.getNum() == -1) {
                msg.append(position + 7);
            } else {
                if (type == 0){
                    msg.append(position+1);
                }else {
                    msg.append(position);
                }

            }
            MobclickAgent.onEvent(MyApplication.getInstance(), msg.toString());

            // Subscribers registered for the tag receive the tapped Bean as their filter.
            EventBus.getDefault().post(obj, type == 0 ? "UpInHandOrders" : "UpReleaseOrders");
            // Closes only after posting, so the filter is delivered before this screen goes away.
            OrderTabsActivity.this.onBackPressed();
        }
    };

    /**
     * The anonymous callback keeps result and hasError as fields so onSuccess and onError can pass
     * state to onFinished, where all parsing happens.
     */
    private void getLevelOrderCount() {
        Http.LevelOrderCount(GameId, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                // A null body leaves result null, so onFinished skips parsing.
                if (s != null) {
                    result = s;
                    LogUtil.e(HomeFragment.class.getSimpleName() + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                // Only HttpException and SocketTimeoutException show a toast; other errors only
                // set hasError.
                if (throwable instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A non-null "Result" field is treated as a server-side failure and its
                        // "Err" text is shown. Otherwise the whole body is parsed as
                        // LevelOrderCount. Exceptions here are only printed, so a bad body leaves
                        // both grids empty.
                        if (!object.isNull("Result")) {
                            ToastUtils.showShort(object.getString("Err"));
                        } else {
                            LevelOrderCount bean = GsonTools.changeGsonToBean(result, LevelOrderCount.class);
                            setData(bean);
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
}
