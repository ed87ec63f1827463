/*
 * Shows the user's orders that can be insured, as a paged list with pull-to-refresh and load-more.
 * Tapping an item posts that item on EventBus with tag "refrshInsurableList" and closes the
 * screen, so the screen that opened it receives the choice. processLogic requests page 1. A
 * pull-down resets PageIndex to 1, and load-more raises it by one before requesting. Each response
 * goes through setList, which replaces or appends the data, then setEmpty, which updates the
 * footer and ends refreshing. RecordCount, the total from the server, decides whether more pages
 * remain.
 */
package io.dcloud.H514D19D6.dream.activity.Insurance;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.Insurance.adapter.OptionalInsuranceOrderAdapter;
import io.dcloud.H514D19D6.dream.activity.Insurance.entity.OptionalInsuranceOrderBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.MingRecyclerView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Des 可保订单列表
 */
@ContentView(R.layout.actiivty_insurance_list)
public class InsurableListAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.tv_title)
    TextView txt_title;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    MingRecyclerView recyclerView;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private State optState;
    private List<OptionalInsuranceOrderBean.ResultBean> optList;
    private OptionalInsuranceOrderAdapter adapter;
    private TextView tv_empty;

    /**
     * PageIndex starts at 1, and RecordCount stays 0 until a page with results arrives.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private int RecordCount = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        txt_title.setText("可保订单");
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(InsurableListAc.this);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        // The load-more footer view is hidden; progress shows through the loading dialog and the
        // tv_empty footer.
        mRefreshLayout.setIsShowLoadingMoreView(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new OptionalInsuranceOrderAdapter(this);
        optState = new State<>();
        optList = new ArrayList<>();

        recyclerView.setAdapter(adapter);
        optState.setPos(-1);
        adapter.setLists(optList, optState);
        initFootView();

        // actionType is ignored; any click on an item selects it.
        adapter.setItemClick(new MyClickListener<OptionalInsuranceOrderBean.ResultBean>() {
            @Override
            public void onClick(OptionalInsuranceOrderBean.ResultBean res, int actionType) {
                EventBus.getDefault().post(res, "refrshInsurableList");
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getInsuranceOrderList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Event(value = {R.id.ll_left})
    private void Myonclick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to 1 makes setList replace the list rather than append to it.
        PageIndex = 1;
        getInsuranceOrderList();
    }

    private void initFootView() {
        View v = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) v.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(InsurableListAc.this, 48f));
        v.setLayoutParams(params);
        adapter.addfooter(v);
    }


    /**
     * Des 获取可保订单列表
     */
    private void getInsuranceOrderList() {
        String uri = "revision/InsuranceOrderList";
        String[] strings = {"UserID", "GameID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> data = new ArrayList<>();
        data.add(Util.getUserId() + "");
        // GameID is sent as a fixed value, not taken from the Intent.
        data.add("107");
        data.add(PageIndex + "");
        data.add(PageSize + "");
        data.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, uri, strings, data);
    }

    /**
     * Des 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With RecordCount 45 and PageSize 20: PageIndex 1 gives 20 < 45 and loads; 2 gives 40 <
        // 45 and loads; 3 gives 60 >= 45 and stops. Returning false tells the layout no load has
        // started.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request; onError lowers it again so a retry asks
                // for the same page.
                PageIndex = PageIndex + 1;
                getInsuranceOrderList();
                // Load-more is ended 1000 ms after the request is sent, whether or not the
                // response has arrived.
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

    private void setEmpty() {

        // Uses the same test as load-more: the "no more" footer shows once the last page is
        // reached or nothing was found, and a zero total also empties the list.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            if (RecordCount == 0) {
                optList.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多订单了");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        // Ends the pull-down refresh indicator after both refresh and load-more responses.
        mRefreshLayout.endRefreshing();
    }

    /**
     * Des 设置数据
     */
    private void setList(String s) {
        OptionalInsuranceOrderBean dataBean = GsonTools.changeGsonToBean(s, OptionalInsuranceOrderBean.class);
        // Any other return code leaves the list and RecordCount unchanged.
        if (dataBean.getReturnCode() == 1) {
            if (dataBean.getResult() != null && dataBean.getResult().size() > 0) {
                // The message field carries the total record count as a decimal string, and
                // parseInt throws if it is not numeric.
                RecordCount = Integer.parseInt(dataBean.getMessage());
                if (PageIndex == 1) {
                    // Page 1 takes over the server's list as the new backing list, and later pages
                    // append to it.
                    optList = dataBean.getResult();
                    adapter.setLists(optList, null);
                } else {
                    optList.addAll(dataBean.getResult());
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty page after the first one leaves the loaded rows in place.
                if (PageIndex == 1) {
                    optList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    public void GetHttp(int action, String uri, String[] strs, List<String> datas) {
        Observable.getInstance().GetHttp(uri, strs, datas).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A null or empty body is skipped without touching the list or the footer.
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        Util.dismissLoading();
                        setList(s);
                        setEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Undoes the increment from load-more; page 1 is never lowered.
                        if (PageIndex > 1) {
                            PageIndex = PageIndex - 1;
                        }
                        mRefreshLayout.endRefreshing();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
