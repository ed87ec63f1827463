/*
 * Lists the user's past coupons in pages of 20 on top of BasePageListActivity. The overrides give
 * the base class an Observable for the current page, the empty-view TextView and the refresh
 * layout. onRefreshComplete replaces the shared hisCpList and onLoadMoreComplete appends to it.
 * Tapping pay stores the coupon in itemClickBean and opens a MyDialogHint with its ransom price.
 * On confirm, RedeemTicket sends the ticket id, user id, the dialog's data and a timestamp to
 * share/RedeemTicket, and a return code of 1 reloads the list.
 */
package io.dcloud.H514D19D6.dream.activity.user.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BasePageListActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.adapter.HistoryCouponAdapter;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 历史现金券
 */
@ContentView(R.layout.activity_history_coupon)
public class HistoryCouponActivity extends BasePageListActivity<CouponBean> {
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private TextView tv_empty;
    /**
     * Sent with getCurrPageIndex as the page size of each HistoryTicket request.
     */
    private int pageSize = 20;
    /**
     * The adapter holds this same instance, so it is changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<CouponBean> hisCpList = new ArrayList<>();
    private HistoryCouponAdapter adapter;

    private MyDialogHint myDialogHint;

    /**
     * Must be set before showPayForDialog runs, because both the dialog text and the confirm
     * listener read it.
     */
    private CouponBean itemClickBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.title_history_coupon);
        initRecycleView();
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {

        });

        // Each pay tap stores the tapped coupon first, then opens the dialog with its ransom as
        // the price.
        adapter.setPayClick((bean, index) -> {
            itemClickBean = bean;
            showPayForDialog(bean.getRansom());
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event({R.id.ll_left})
    private void MyOnClick(View view) {
        onBackPressed();
    }

    private void initRecycleView() {
        adapter = new HistoryCouponAdapter(this, R.layout.item_his_coupon, hisCpList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        //设置空布局
        View view = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        adapter.addFooterView(view);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多现金券了");
        tv_empty.setVisibility(View.GONE);
    }

    private void showPayForDialog(int price){
        // The message includes the coupon's remaining days and the price, and the user's
        // no-digital-pass flag from Util.getUserInfoList is passed in.
        myDialogHint = new MyDialogHint().create(2, price, 1314, -1
                , -1, -1, -1
                , "此现金券剩余"+itemClickBean.getDiffDay()+"天,您赎回此现金券需要支付" + price + "元",
                "确定", 8, true, Util.getUserInfoList().getNoDigitalPass(), true, true);
        myDialogHint.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(),MyDialogHint.class.getName());
    }

    private MyDialogHint.MyDialogHintOnclickListener  listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String data) {
            // The string the dialog returns on confirm is sent as PayPass for the coupon chosen
            // last.
            RedeemTicket(itemClickBean.getId()+"",data);
        }

        @Override
        public void dialogCancel(int type, String data) {
        }
    };

    @Override
    public void onRefreshComplete(List<CouponBean> list) {
        // Clearing and refilling the same list keeps the adapter's reference valid; a refresh that
        // returns nothing leaves the list empty.
        hisCpList.clear();
        hisCpList.addAll(list);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreComplete(List<CouponBean> list) {
        hisCpList.addAll(list);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public Observable getObservable() {
        // Written fully qualified because io.reactivex.Observable is the imported name in this
        // file.
        return io.dcloud.H514D19D6.dream.http.Observable.getInstance().HistoryTicket(getCurrPageIndex(), pageSize);
    }

    @Override
    public TextView getEmtyView() {
        return tv_empty;
    }

    @Override
    public BGARefreshLayout getBGARefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * 现金券赎回(支付)
     */
    public void RedeemTicket(String TicketID, String PayPass) {
        Util.showDialog(getSupportFragmentManager());
        String domainName = "RedeemTicket";
        String uri = "share/" + domainName;
        // Parallel to values: keys[i] is sent with values.get(i).
        String[] keys = {"TicketID","UserID", "PayPass", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TicketID);
        values.add(Util.getUserId() + "");
        values.add(PayPass);
        // The current time is formatted as a string, then converted back to seconds for the
        // TimeStamp field.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uri, keys, values);
    }


    private void GetHttp(String uri, String[] key, List<String> values) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(uri, key, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty body produces no toast; the loading dialog is still closed in
                        // onComplete.
                        if (!TextUtils.isEmpty(s)){
                            BasicsBean bean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            // On success, loadData fetches the list again so the redeemed coupon
                            // shows its new status.
                            if (bean.getReturnCode() ==1){
                                loadData();
                                ToastUtils.showShort("赎回成功");
                            }else {
                                ToastUtils.showShort(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The loading dialog is closed here or in onComplete, whichever ends the
                        // stream.
                        Util.dismissLoading();
                        ToastUtils.showShort("赎回请求失败,请刷新列表确认现金券状态");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
        });
    }
}
