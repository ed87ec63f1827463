/*
 * Shows the orders for one game, passed in the intent extra "bean", in a single vertical list with
 * a fixed footer, and opens order details on tap. initView sets the optimization flag from the
 * game ID, wires the adapter to the shared list and State, then fetches the order list once, with
 * no paging or refresh. Each response appends its orders and records their indices in BeoverdueS.
 * A tap records the position in postions and requests that order's detail through xUtils. On
 * success it starts OrderDetails, adding an "Already" flag when the position is in BeoverdueS.
 */
package io.dcloud.H514D19D6.dream.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.NoticeBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_alreadylist)

public class AlreadyListActivity extends BaseActivity {

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_title)
    TextView title;
    private HomeListAdapter adapter;
    private NoticeBean.ResultBean resultBean;
    private Util util;
    /**
     * Raw State that holds postions and BeoverdueS; it is passed to the adapter together with the
     * order list.
     */
    private State state = new State<OrderListBean.LevelOrderListBean>();
    private boolean isOptimization = false;
    private TextView tv_empty;
    /**
     * Zero, so the footer text gets no padding.
     */
    private int emptyPdpx = 0;
    private int padingTop = 0;
    private List<Integer> BeoverdueS = new ArrayList<>();
    private List<Integer> postions = new ArrayList<>();
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    private String GameID = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        resultBean = (NoticeBean.ResultBean) getIntent().getSerializableExtra("bean");
        GameID = resultBean.getGameID();
        // These six game IDs switch isOptimization on. That selects "8" instead of "9" in the list
        // request and is forwarded to the details screen as "youxuan".
        if (GameID.equals("100") || GameID.equals("107") ||
                GameID.equals("124") || GameID.equals("121") ||
                GameID.equals("138") || GameID.equals("136")) {
            isOptimization = true;
        }
        util = new Util();
        title.setText(resultBean.getGame());
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new HomeListAdapter(this);
        // initFoot also hands postions and BeoverdueS to state, before setLists passes state to
        // the adapter.
        initFoot();
        recycleview.setAdapter(adapter);
        adapter.setPayClick(clickListener);
        adapter.setLists(list, state);
        LevelOrderList();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event(value = R.id.iv_return)
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                onBackPressed();
                break;

        }
    }

    /**
     * Builds the footer shown below the list with a 48dp bottom margin; its text is made visible
     * here whether or not orders arrive.
     */
    private void initFoot() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
        state.setPostionS(postions);
        state.setBeoverdueS(BeoverdueS);
        tv_empty.setText("没有更多订单了");
        tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
        tv_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Adds each index from Beoverduesgets up to the end of body. Example: with 3 rows already
     * loaded and 2 arriving, body has size 5, so 3 and 4 are added.
     */
    private void addBeoverdues(int Beoverduesgets, List<OrderListBean.LevelOrderListBean> body) {
        for (int j = Beoverduesgets; j < body.size(); j++) {
            BeoverdueS.add(j);

        }

    }

    //设置适配器
    private void setAlreadyAdapterList(OrderListBean Alreadybean) {
        if (Alreadybean.getLevelOrderList().size() > 0) {
            // The list size before the append is the index of the first new order, which
            // addBeoverdues starts from.
            int Beoverduesgets = list.size();
            list.addAll(Alreadybean.getLevelOrderList());
            addBeoverdues(Beoverduesgets, list);
            state.setBeoverdueS(BeoverdueS);
            adapter.notifyDataSetChanged();
        }
    }

    //代打订单
    private void LevelOrderList() {
        // A single request: isOptimization chooses the third argument, GameID is passed through,
        // and the other arguments are fixed.
        Observable.getInstance().LevelOrderList("1", "1000", isOptimization ? "8" : "9", GameID, "0"
                , "0", "", "", "", "0", "0", 0, 0, "-1", "", "", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {

                            JSONObject object = new JSONObject(result);
                            // A non-null Result field marks a non-list response. On LOGIN_OUT the
                            // stored preferences are cleared, and in either case the list is left
                            // unchanged.
                            if (!object.isNull("Result")) {
                                if (object.getString("Result").equals(Constants.LOGIN_OUT + "")) {
                                    SPHelper.clearSp(MyApplication.getInstance());
                                }
                                return;
                            }

                            //记录的条数
                            int AlreadyRecordCount = object.getInt("RecordCount");

                            // With zero records the footer text is re-shown and the list redrawn;
                            // no bean is parsed.
                            if (AlreadyRecordCount == 0) {
                                if (!tv_empty.isShown())
                                    tv_empty.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                            OrderListBean Alreadybean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                            setAlreadyAdapterList(Alreadybean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * The position is recorded in postions only once, and the redraw happens only on the first tap
     * of that position, but the detail request is sent on every tap.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean bean, int position) {
            adapter.getHeaderSize();
            if (!postions.contains(position)) {
                postions.add(position);
                adapter.notifyDataSetChanged();
            }
            getLevelOrderDetail(bean.getSerialNo(), 2, position);
        }
    };

    /**
     * days is sent to LevelOrderDetail as given, and the click handler passes 2. position is
     * captured so onFinished can check it against BeoverdueS.
     */
    private void getLevelOrderDetail(String serialNo, int days, final int position) {
        Http.LevelOrderDetail(serialNo, days, new Callback.CommonCallback<String>() {
            // Per-request state, set by onSuccess or onError and read in onFinished, which xUtils
            // runs after either of them.
            private boolean hasError = false;
            private String result = null;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // Only a successful non-null body is parsed; after an error the loading indicator
                // is dismissed and nothing else happens.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // LOGIN_OUT and LOGIN_Be_verdue both send the user to login with that
                            // code, LOGIN_DATA_Fail shows an order-state-changed toast, and other
                            // codes do nothing. Each of these cases returns without opening
                            // details.
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(AlreadyListActivity.this, object.getInt("Result"));
                            } else if (object.getInt("Result") == Constants.LOGIN_DATA_Fail) {
                                ToastUtils.showShort("订单状态已改变！");
                            }
                            return;
                        }
                        OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        Intent intent = new Intent(AlreadyListActivity.this, OrderDetails.class);
                        intent.putExtra("bean", orderDeatilsBean);
                        intent.putExtra("type", "dai");
                        intent.putExtra("youxuan", isOptimization);
                        // Holds when the tapped position equals one of the indices recorded by
                        // addBeoverdues.
                        if (state.getBeoverdueS().contains(position)) {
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
}
