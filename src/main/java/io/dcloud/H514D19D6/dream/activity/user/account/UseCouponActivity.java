/*
 * Shows the coupons a user can apply to an order and sends the chosen one back to the caller. The
 * caller may pass a ready list in the intent. Otherwise the server is queried: type 1 sends the
 * order serial number, and any other type sends game, price and current-coupon details. Fetched
 * coupons are regrouped into a usable section and an unusable section, each with a header row, and
 * appended to the list handed to the adapter. A shared State holds the selected coupon ID,
 * starting from modifyTicketID. Tapping a usable coupon posts it on EventBus and closes the
 * screen.
 */
package io.dcloud.H514D19D6.dream.activity.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.adapter.UseCouponAdapter;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 现金券
 */

@ContentView(R.layout.actiivty_use_coupon)
public class UseCouponActivity extends BaseActivity {
    /**
     * 1：接单 2：发单
     */
    private int Type;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerview;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.iv_empty)
    ImageView iv_empty;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.rl_empty)
    RelativeLayout rl_empty;

    private UseCouponAdapter adapter;
    /**
     * Rows shown by the adapter. This list object is handed to the adapter in initRecycleView, and
     * setAdapterData later appends to it without clearing it.
     */
    private List<CouponBean> UseCpList;
    /**
     * Holds the selected coupon's ID in its position slot. It starts at modifyTicketID, and the
     * click handler compares each tapped coupon's ID against it.
     */
    private State state;

    private String modifyTicketID = "0";
    /**
     * In ChoosePubTicket only the value 3 is sent as "3"; every other value, including the default
     * 1, is sent as "1".
     */
    int ispub = 1;
    private String GameID = "";
    private String IsInGoodprice;
    //订单编号
    private String SerialNo;
    private String price;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.title_coupon);
        tv_right.setText("使用说明");
        tv_right.setVisibility(View.VISIBLE);
        // A list passed under "list" is shown exactly as given, without section headers, and no
        // request is made in that case.
        List<CouponBean> beans = (List<CouponBean>) getIntent().getSerializableExtra("list");
        // Defaults to 1 when the extra is absent, so a missing type is handled as the order-taking
        // flow.
        Type = getIntent().getIntExtra("type", 1);
        ispub = getIntent().getIntExtra("ispub", 1);
        // getStringExtra returns null when the extra is missing, so the "0" default is kept then.
        // This value also seeds the selected coupon and is sent in ChoosePubTicket.
        modifyTicketID = getIntent().getStringExtra("modifyTicketID");
        if (modifyTicketID == null) modifyTicketID = "0";
        GameID = getIntent().getStringExtra("GameID");
        // Must come after modifyTicketID is settled, because it seeds the selection state from it.
        // It must also come before setAdapterData, which needs UseCpList and the adapter to exist.
        initRecycleView();
        if (beans != null) {
            setAdapterData(beans);
        } else {
            // Extras are read only for the branch that uses them: SerialNo for type 1, and
            // IsInGoodprice and price for every other type.
            if (Type == 1) {
                SerialNo = getIntent().getStringExtra("SerialNo");
                ChooseAcceptTicket();
            } else {
                IsInGoodprice = getIntent().getStringExtra("IsInGoodprice");
                price = getIntent().getStringExtra("price");
                ChoosePubTicket();
            }
        }
        LoadLocalImageUtil.getInstance().setAcResImg(this, iv_empty, R.mipmap.bg_empty_coupon);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * Creates the selection state, adapter and backing list in that order, then wires the list,
     * the state and the tap listener into the adapter.
     */
    private void initRecycleView() {
        state = new State<>();
        adapter = new UseCouponAdapter(this);
        state.setPostion(modifyTicketID);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        UseCpList = new ArrayList<>();
        adapter.setLists(UseCpList, state);
        adapter.setAdapterClick(adapterClick);
    }

    /**
     * Example: three coupons, one of which has a non-empty UnUseReason, give five rows:
     * "可用现金券（2张）", the two usable coupons, "不可用现金券（1张）", then the one unusable coupon. Both
     * headers are added even when a section is empty. A null or empty input returns an empty list
     * with no headers.
     */
    private List<CouponBean> Recombination(List<CouponBean> list) {
        List<CouponBean> newlist = new ArrayList<>();
        if (list != null && list.size() > 0) {
            List<CouponBean> usable = new ArrayList<>();
            List<CouponBean> unusable = new ArrayList<>();
            for (CouponBean bean : list) {
                if (TextUtils.isEmpty(bean.getUnUseReason())) {
                    usable.add(bean);
                } else {
                    unusable.add(bean);
                }
            }
            CouponBean usableHeader = new CouponBean();
            usableHeader.setSubheading("可用现金券（" + usable.size() + "张）");
            CouponBean unusableHeader = new CouponBean();
            unusableHeader.setSubheading("不可用现金券（" + unusable.size() + "张）");
            newlist.add(usableHeader);
            newlist.addAll(usable);
            newlist.add(unusableHeader);
            newlist.addAll(unusable);
        }
        return newlist;
    }

    /**
     * Appends nothing. It only refreshes the adapter, so the empty view appears when no rows were
     * loaded before, and then it shows the failure toast.
     */
    private void showLoadFailed() {
        setAdapterData(new ArrayList<CouponBean>());
        ToastUtils.showShort("数据加载失败，请稍后重试");
    }

    /**
     * Appends rather than replaces the rows. The empty view is visible exactly when the combined
     * list has no rows, including header rows.
     */
    private void setAdapterData(List<CouponBean> beans) {
        UseCpList.addAll(beans);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        rl_empty.setVisibility(UseCpList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 选择可用现金券
     */
    private void ChooseAcceptTicket() {
        Util.showDialog(getSupportFragmentManager());
        // The request is disposed when the activity is destroyed. It runs on an io thread and
        // delivers its result on the main thread, so the adapter and views are touched only on the
        // UI thread.
        Observable.getInstance().ChooseAcceptTicket(SerialNo).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                Util.dismissLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    // A ReturnCode other than "1" leaves the list as it was, with no message; the
                    // loading dialog has already been dismissed above.
                    if (object.getString("ReturnCode").equals("1")) {
                        try {
                            // Any failure while parsing the "Result" array or building the rows
                            // falls back to showLoadFailed instead of escaping the callback.
                            List<CouponBean> list = GsonTools.fromJsonArray(object.getJSONArray("Result").toString(), CouponBean.class);
                            setAdapterData(Recombination(list));
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLoadFailed();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only these two error kinds show a toast. Every other error just closes the
                // loading dialog.
                if (e instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }


    /**
     * 选择可用现金券
     */
    private void ChoosePubTicket() {
        Util.showDialog(getSupportFragmentManager());
        // Sends the current coupon ID so the server can take the coupon already applied into
        // account, plus the ispub value mapped to "3" or "1". The other three arguments are fixed
        // at "0".
        Observable.getInstance().ChoosePubTicketNew("0", GameID, IsInGoodprice, price, modifyTicketID + "", ispub == 3 ? "3" : "1", "0", "0").compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                Util.dismissLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("ReturnCode").equals("1")) {
                        try {
                            List<CouponBean> list = GsonTools.fromJsonArray(object.getJSONArray("Result").toString(), CouponBean.class);
                            setAdapterData(Recombination(list));
                        } catch (Exception e) {
                            e.printStackTrace();
                            showLoadFailed();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }


    /**
     * Handles taps that the adapter forwards for coupon rows.
     */
    private MyClickListener<CouponBean> adapterClick = new MyClickListener<CouponBean>() {
        @Override
        public void onClick(CouponBean bean, int Postion) {
            // Rows with a non-empty UnUseReason are listed but cannot be picked.
            if (!TextUtils.isEmpty(bean.getUnUseReason())) {
                return;
            }
            // Tapping the coupon that is already selected deselects it. For example, if state
            // holds "12" and the coupon with ID "12" is tapped, both become "", so the posted bean
            // carries an empty ID.
            if (bean.getID().equals(state.getPostion())) {
                bean.setID("");
                state.setPostion("");
            } else {
                state.setPostion(bean.getID());
            }
            // The tag tells the listener which order flow the coupon is for: "CouponTakeOrder" for
            // type 1 and "CouponReleaseOrder" otherwise.
            EventBus.getDefault().post(bean, Type == 1 ? "CouponTakeOrder" : "CouponReleaseOrder");
            finish();
        }
    };

    @Event(value = {R.id.ll_left, R.id.ll_right, R.id.tv_his_coupon})
    private void useCouponClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_right: //使用说明
                // Maps the screen type to the instructions screen's type: 1 becomes 0, 2 becomes
                // 1, and any other value becomes 2.
                startActivity(new Intent(this, InstructionsAc.class).putExtra("type", Type == 1 ? 0 : Type == 2 ? 1 : 2));
                break;
            case R.id.tv_his_coupon: //历史现金券
                startActivity(new Intent(this, HistoryCouponActivity.class));
                break;
        }
    }

}
