/*
 * Shows the user's reward details: a header with three reward amounts, then a paged list of rebate
 * records inside a pull-to-refresh layout. initView builds the list with its header and footer,
 * then starts two independent requests, GetRewardAmount for the header and GetOrderRebatePageList
 * for the current page. Pull-down resets PageIndex to 1, clears the list and repeats both
 * requests. Pull-up raises PageIndex and fetches the next page while RecordCount, the total taken
 * from the list response, shows that more records remain. The list request's callbacks decide
 * whether the footer's empty text shows, and they stop the refresh animation and the loading
 * dialog.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.RewardDetailedListAdapter;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.RewardAmountBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.RewardDeatiledBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//奖励明细
@ContentView(R.layout.activity_reward_detailed)
public class RewardDetailedAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * Header view for pull-down refresh, created in initRefreshViewHolder with loading more turned
     * on.
     */
    private BGANormalRefreshViewHolder refreshViewHolder;
    private LinearLayoutManager linearLayoutManager;
    private RewardDetailedListAdapter adapter;
    /**
     * 1-based page number sent as PageIndex; reset to 1 on pull-down and raised by one for each
     * load-more.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total record count parsed from the list response's message; it stays 0 until a page arrives,
     * and while it is 0 load-more is refused.
     */
    private int RecordCount = 0;
    /**
     * 15 dp converted to pixels, used as the padding around the empty text in setEmpty.
     */
    private int emptyPdpx = 0;
    private int padingTop = 0;
    /**
     * Rows shown by the adapter; page 1 replaces this field with the response's list, and later
     * pages are appended to it.
     */
    private List<RewardDeatiledBean.ResultBean> list = new ArrayList<>();
    private TextView tv_price1;
    private TextView tv_price2;
    private TextView tv_price3;
    /**
     * Empty-state text and its container from the footer view, looked up in initFootView.
     */
    private TextView tv_empty;
    private RelativeLayout rl_empty;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        emptyPdpx = Util.dip2px(this, 15);
        padingTop =getResources().getDisplayMetrics().heightPixels/4;

        tv_title.setText("奖励明细");
        // The adapter, header and footer must exist before the requests below, because their
        // callbacks write to tv_price1 to tv_price3 and tv_empty.
        initRefreshViewHolder();

        GetRewardAmount();
        //获取明细
        GetOrderRebatePageList();

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void initRefreshViewHolder() {
        // Passing true turns on loading more in the refresh layout.
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("做陪 练,就上示例平台");


        linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RewardDetailedListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The header carries the three amount views and the footer carries the empty text; both
        // are attached to the adapter, not to the layout.
        initHeadView();
        initFootView();

    }


    private void initFootView() {

        View view = View.inflate(this, R.layout.layout_foots, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        rl_empty = view.findViewById(R.id.rl_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 48 dp gap below the footer.
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48.0F));
        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);
    }

    private void initHeadView() {
        View view = View.inflate(this, R.layout.item_head_reward, null);
        tv_price1 = view.findViewById(R.id.tv_price1);
        tv_price2 = view.findViewById(R.id.tv_price2);
        tv_price3 = view.findViewById(R.id.tv_price3);
        adapter.addHeader(view);
    }

    /**
     * xUtils binds this method to clicks on ll_left, which goes back.
     */
    @Event(value = {R.id.ll_left})
    private void MyOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }


    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Back to the first page, so setAdapterList replaces the list instead of appending to it.
        PageIndex = 1;
        recyclerView.removeAllViews();
        list.clear();

        //刷新Rview
        GetRewardAmount();//奖励

        GetOrderRebatePageList();
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // No total known, or the last response reported none: nothing more can load, so the
        // spinner is stopped and false returned.
        if (RecordCount == 0) {
            refreshLayout.endLoadingMore();
            return false;
        }
        // Stops once the loaded pages cover the total, e.g. RecordCount 45 with PageSize 20: page
        // 1 gives 20 and page 2 gives 40, both below 45, so more load; page 3 gives 60 >= 45 and
        // loading ends.
        if (PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;

        }
        // Shows the loading dialog, waits 200 ms, then requests the next page; after another 1000
        // ms the dialog and the load-more spinner close whether or not the response has arrived.
        Util.showDialog(getSupportFragmentManager());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PageIndex = PageIndex + 1;
                GetOrderRebatePageList();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 加载完毕后在UI线程结束加载更多
                        Util.dismissLoading();
                        refreshLayout.endLoadingMore();
                    }
                }, 1000);

            }
        }, 200);

        // Returning true tells the layout that loading more has started.
        return true;
    }

    /**
     * The empty text shows when there are no records or the loaded pages already cover
     * RecordCount, e.g. RecordCount 15 at PageIndex 1 gives 20 >= 15; otherwise it is hidden. The
     * pull-down refresh is ended in both cases.
     */
    private void setEmpty() {
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {

            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            tv_empty.setText("您还没有推广订单哦");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        mRefreshLayout.endRefreshing();

    }

    private void setAdapterList(RewardDeatiledBean bean) {
        // Return code 1 is success; any other code goes to setEmpty.
        if (bean.getReturnCode() == 1) {
            // 拿到总记录数
            String message = bean.getMessage();
            // The message field carries the total record count as text; empty or "0" means no
            // records, and RecordCount then keeps its previous value.
            if (TextUtils.isEmpty(message) || message.equals("0")) {
                //暂无数据
                setEmpty();
                return;
            }
            RecordCount = Integer.parseInt(message);
            tv_empty.setVisibility(View.GONE);
            // Page 1 hands the new list to the adapter; later pages are appended to that list and
            // the adapter is only notified.
            if (PageIndex == 1) {
                list = bean.getResult();
                adapter.setLists(list, null);
            } else {
                list.addAll(bean.getResult());
                adapter.notifyDataSetChanged();
            }
        } else {
            setEmpty();
        }

    }

    private void setRewardAmount(RewardAmountBean.ResultBean resultBean) {

        // Each line shows the text Html.fromHtml makes from "&yen", a space, and one amount from
        // the first result entry.
        tv_price1.setText(Html.fromHtml("&yen").toString() + " " + resultBean.getCurrentmonthrewardamount());
        tv_price2.setText(Html.fromHtml("&yen").toString() + " " + resultBean.getLastmonthrewardamount());
        tv_price3.setText(Html.fromHtml("&yen").toString() + " " + resultBean.getWithdrawalrewardamount());
    }


    /**
     * 获取推广订单（积分）返利明细信息
     */
    private void GetOrderRebatePageList() {

        String uri = "mallTwo/GetOrderRebatePageList";
        // keyList and valueList are filled in the same order, so a new field needs an entry at the
        // same position in both; Device is sent as 0 and Version as the string "1.0".
        String[] keyList = {"PageIndex", "PageSize", "UserID", "Device", "Token","Version","TimeStamp"};
        List<String> valueList = new ArrayList<>();
        valueList.add(PageIndex + "");
        valueList.add(PageSize + "");
        valueList.add(Util.getUserId() + "");
        valueList.add(0 + "");
        valueList.add(Util.getUserToken());
        valueList.add(1.0F + "");
        // Current time in seconds, computed from TimeUtil's formatted date string.
        valueList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance()
                .PostJsonHttp(uri, keyList, valueList)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))//监听
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // A non-empty body is parsed and applied; an empty one goes to setEmpty,
                        // which also ends the refresh.
                        if (!TextUtils.isEmpty(result)) {
                            RewardDeatiledBean bean = GsonTools.changeGsonToBean(result, RewardDeatiledBean.class);
                            setAdapterList(bean);
                            mRefreshLayout.endRefreshing();
                            Util.dismissLoading();
                        } else {
                            setEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only stops the refresh and loading indicators; the list
                        // stays as it was, and PageIndex keeps any value that load-more raised.
                        mRefreshLayout.endRefreshing();
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 获取我的奖励金额信息
     */
    private void GetRewardAmount() {

        String uri = "mallTwo/GetRewardAmount";
        // Only the user ID, version and timestamp are sent, in the same order as keyList.
        String[] keyList = {"UserID", "Version", "TimeStamp"};
        List<String> valueList = new ArrayList<>();
        valueList.add(Util.getUserId() + "");
        valueList.add(1.0F + "");
        valueList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance()
                .PostJsonHttp(uri, keyList, valueList)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))//监听
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            RewardAmountBean bean = GsonTools.changeGsonToBean(result, RewardAmountBean.class);
                            // Only the first result entry feeds the header; a failure code or an
                            // empty list leaves the old amounts on screen.
                            if (bean.getReturnCode() == 1) {
                                if (bean.getResult().size() > 0) {
                                    setRewardAmount(bean.getResult().get(0));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also closes the loading dialog, which load-more may have opened.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                        Util.dismissLoading();
                    }
                });
    }

}
