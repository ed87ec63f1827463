/*
 * Lists the current user's stored footprints and reopens any of them as a live order. Each
 * onResume rebuilds the list from DBUtils for Util.getUserId(), so marks written while another
 * screen was open show on return; OrderDetails adds one when it starts. A row tap sends the row's
 * SerialNo to getLevelOrderDetail. That method asks the server for the order with IsPublish 2, and
 * only when the reply has no Result code does it start OrderDetails with the parsed bean and type
 * "dai".
 */
package io.dcloud.H514D19D6.dream.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.history.entity.FootMark;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的足迹: the orders this user opened, as the order screen stored them in the local database.
 * A tap loads the order again and opens its details (as a taker, like the order hall).
 */
@ContentView(R.layout.activity_foot_mark)
public class FootMarkActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.ll_empty)
    View ll_empty;

    private FootMarkAdapter adapter;
    /**
     * Handed to the adapter once in initView; onResume clears and refills this same object rather
     * than assigning a new list.
     */
    private List<FootMark> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("我的足迹");
        adapter = new FootMarkAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        adapter.setLists(list, null);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        list.clear();
        // A null from the database is treated like no marks, which leaves the list empty and makes
        // ll_empty visible.
        List<FootMark> marks = DBUtils.getAllFootMarkResultBean(Util.getUserId());
        if (marks != null) {
            list.addAll(marks);
        }
        adapter.notifyDataSetChanged();
        ll_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Event(R.id.ll_left)
    private void footMarkOnclick(View view) {
        onBackPressed();
    }

    private void getLevelOrderDetail(String SerialNo) {
        // The loading dialog opened here is closed in onFinished for every outcome, errors and
        // cancellation included.
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderDetail(SerialNo, 2, new Callback.CommonCallback<String>() {
            private String result;
            // onSuccess and onError only record what happened; the reply is acted on in
            // onFinished, which runs after either of them.
            private boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                result = s;
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                ToastUtils.showShort("网络异常，请检查后重试");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // A failed or empty request stops here; onError has already shown the network
                // toast.
                if (hasError || result == null) return;
                try {
                    JSONObject object = new JSONObject(result);
                    // A present Result key marks a failed lookup. The two login codes send the
                    // user to log in, LOGIN_DATA_Fails reports the order as deleted, and any other
                    // code reports that its state changed.
                    if (!object.isNull("Result")) {
                        int code = object.getInt("Result");
                        if (code == Constants.LOGIN_OUT || code == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(FootMarkActivity.this, code);
                        } else if (code == Constants.LOGIN_DATA_Fails) {
                            ToastUtils.showShort("订单已删除！");
                        } else {
                            ToastUtils.showShort("订单状态已改变！");
                        }
                    } else {
                        // A reply without Result is the order itself, and it becomes the "bean"
                        // extra that OrderDetails reads without a null check.
                        OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        startActivity(new Intent(FootMarkActivity.this, OrderDetails.class)
                                .putExtra("bean", bean).putExtra("type", "dai"));
                    }
                } catch (Exception e) {
                    // A malformed reply is only logged, so the tap appears to do nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    private class FootMarkAdapter extends MySimpleStateRvAdapter<FootMark> {
        @Override
        public int layoutId(int viewType) {
            return R.layout.item_user_foot_mark;
        }

        @Override
        public void handleData(MyRvViewHolder holder, int position, final FootMark data, State state) {
            holder.setText(R.id.tv_order_title, data.getTitle());
            holder.setText(R.id.tv_constituency, new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
            // Html.fromHtml("&yen") yields the yen sign, so a price of 30 shows as "¥ 30".
            holder.setText(R.id.tv_price, Html.fromHtml("&yen") + " " + data.getPrice());
            holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // data is the FootMark bound to this row, so the tap reloads the order with
                    // that row's SerialNo.
                    getLevelOrderDetail(data.getSerialNo());
                }
            });
        }
    }
}
