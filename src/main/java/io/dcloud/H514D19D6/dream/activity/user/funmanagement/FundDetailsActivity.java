/*
 * Pages through three money lists in one RecyclerView: balance changes, frozen amounts and
 * withdrawals. switchTab resets paging, empties all three lists, installs the tab's adapter and
 * calls loadData. The scroll listener calls loadData again with the next PageIndex when the list
 * rests at its bottom, no request is running, and fewer rows are held than RecordCount. loadData
 * sends a GET for the tab's action and passes a successful reply to showData, which parses it for
 * the current tab, appends the rows, marks month headers and updates the empty view. The fields
 * type, PageIndex, RecordCount and loading are shared by all of these steps.
 */
package io.dcloud.H514D19D6.dream.activity.user.funmanagement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.adapter.FrozenDetailsAdapter;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.adapter.WithdrawalsDetailsAdapter;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.entity.FrozenBean;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.entity.MoneyChangeBean;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.entity.WithdrawalsDetailsBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 资金明细 / 冻结明细 / 提现记录, one tab each, paged 20 at a time; the next page loads when the
 * list is scrolled to its end. Extra "type" (int, default 0) picks the first tab.
 */
@ContentView(R.layout.activity_fund_details)
public class FundDetailsActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_tab0)
    TextView tv_tab0;
    @ViewInject(R.id.tv_tab1)
    TextView tv_tab1;
    @ViewInject(R.id.tv_tab2)
    TextView tv_tab2;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.ll_empty)
    View ll_empty;

    /**
     * Indexed by type: 0 is balance changes, 1 frozen amounts, 2 withdrawals. The same index picks
     * the adapter and list used below.
     */
    private static final String[] ACTIONS = {"UserMoneyChangeList", "UserMoneyFreezeList", "UserWithdrawList"};
    private static final int PageSize = 20;
    private int type;
    /**
     * Counts from 1, so the first request for a tab sends PageIndex 1.
     */
    private int PageIndex = 1;
    /**
     * The total number of rows the server reports for the current tab. It is compared with
     * currentSize to tell whether more pages exist. It stays 0 until the first reply arrives, so
     * no scroll can ask for a second page before then.
     */
    private int RecordCount;
    /**
     * True from the start of a request until its onNext or onError runs. While it is true the
     * scroll listener does not start another page.
     */
    private boolean loading;

    private MoneyChangeAdapter moneyAdapter;
    private FrozenDetailsAdapter frozenAdapter;
    private WithdrawalsDetailsAdapter withdrawalsAdapter;
    private List<MoneyChangeBean.MoneyChangeListBean> moneyList = new ArrayList<>();
    private List<FrozenBean.UserMoneyFreezeListBean> frozenList = new ArrayList<>();
    private List<WithdrawalsDetailsBean.UserWithdrawListBean> withdrawList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("资金明细");
        // A missing extra gives 0, the balance change tab. processLogic passes the value to
        // switchTab.
        type = getIntent().getIntExtra("type", 0);
        moneyAdapter = new MoneyChangeAdapter();
        frozenAdapter = new FrozenDetailsAdapter();
        withdrawalsAdapter = new WithdrawalsDetailsAdapter();
        // Only the layout manager is set here; switchTab picks the adapter for each tab.
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setListener() {
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A false canScrollVertically(1) means the list is at its bottom. For example,
                // with RecordCount 45 and 40 rows held, PageIndex moves from 2 to 3 and the last 5
                // rows are fetched. Once 45 rows are held, the listener stops asking.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && !loading && currentSize() < RecordCount) {
                    PageIndex++;
                    loadData();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Opens the starting tab. This relies on initView having already created the adapters.
        switchTab(type);
    }

    @Event({R.id.ll_left, R.id.tv_tab0, R.id.tv_tab1, R.id.tv_tab2})
    private void fundDetailsOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_tab0:
                switchTab(0);
                break;
            case R.id.tv_tab1:
                switchTab(1);
                break;
            case R.id.tv_tab2:
                switchTab(2);
                break;
        }
    }

    private void switchTab(int index) {
        type = index;
        TextView[] tabs = {tv_tab0, tv_tab1, tv_tab2};
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets the highlight colour and the other two get the plain colour.
            tabs[i].setTextColor(Color.parseColor(i == index ? "#5190FF" : "#333333"));
        }
        // Paging is reset and all three lists are cleared, so returning to a tab always starts
        // again from page 1 with no stale rows.
        PageIndex = 1;
        RecordCount = 0;
        moneyList.clear();
        frozenList.clear();
        withdrawList.clear();
        // Values 0 and 1 pick the balance and frozen tabs; any other value lands on the
        // withdrawals tab. The adapter is bound to its emptied list before it is attached.
        if (type == 0) {
            moneyAdapter.setLists(moneyList, null);
            recyclerview.setAdapter(moneyAdapter);
        } else if (type == 1) {
            frozenAdapter.setLists(frozenList, null);
            recyclerview.setAdapter(frozenAdapter);
        } else {
            withdrawalsAdapter.setLists(withdrawList, null);
            recyclerview.setAdapter(withdrawalsAdapter);
        }
        loadData();
    }

    private int currentSize() {
        // Returns the size of the list that belongs to the current tab, using the same 0, 1, other
        // split as switchTab.
        return type == 0 ? moneyList.size() : type == 1 ? frozenList.size() : withdrawList.size();
    }

    private void loadData() {
        loading = true;
        // The tab is captured when the request starts, so onNext can compare it with the tab shown
        // when the reply arrives.
        final int requestType = type;
        String[] keys = new String[]{"PageIndex", "PageSize"};
        List<String> values = new ArrayList<>();
        values.add(PageIndex + "");
        values.add(PageSize + "");
        Util.showDialog(getSupportFragmentManager());
        // Uses GetHttpDG with only the paging keys; ACTIONS gives the action name for the captured
        // tab.
        Observable.getInstance().GetHttpDG(ACTIONS[requestType], keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // loading is cleared before the tab check, so a reply for an old tab still
                        // lets the scroll listener page again.
                        loading = false;
                        // A reply for a tab that is no longer shown is dropped.
                        if (requestType != type || TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject object = new JSONObject(result);
                            // A Result that is missing or null counts as success. Only a present
                            // value other than 1 shows the Err text and stops. A body that is not
                            // valid JSON is logged and dropped.
                            if (!object.isNull("Result") && object.getInt("Result") != 1) {
                                ToastUtils.showShort(object.optString("Err"));
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        showData(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        loading = false;
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Adds a page and marks the first row of every month so the adapters show a month header.
     */
    private void showData(String result) {
        // Parses the reply with the bean for the current tab. A reply that parses to null leaves
        // the list and the empty view as they were.
        if (type == 0) {
            MoneyChangeBean bean = GsonTools.changeGsonToBean(result, MoneyChangeBean.class);
            if (bean == null) return;
            // Each page's reply overwrites the total, so the latest count from the server decides
            // whether more pages load.
            RecordCount = bean.getRecordCount();
            if (bean.getMoneyChangeList() != null) {
                for (MoneyChangeBean.MoneyChangeListBean item : bean.getMoneyChangeList()) {
                    String month = month(item.getChangeDate());
                    item.setMonth(month);
                    // A row shows a month header when it is the first row held, or when its month
                    // differs from the row before it. The check compares against the last row
                    // already held, so a month that spans two pages still gets only one header.
                    // For months X, X, Y, headers appear on rows one and three.
                    item.setShowMonth(moneyList.isEmpty() || !month.equals(moneyList.get(moneyList.size() - 1).getMonth()));
                    moneyList.add(item);
                }
            }
            moneyAdapter.notifyDataSetChanged();
        } else if (type == 1) {
            FrozenBean bean = GsonTools.changeGsonToBean(result, FrozenBean.class);
            if (bean == null) return;
            RecordCount = bean.getRecordCount();
            if (bean.getUserMoneyFreezeList() != null) {
                for (FrozenBean.UserMoneyFreezeListBean item : bean.getUserMoneyFreezeList()) {
                    String month = month(item.getFreezeDate());
                    item.setMonth(month);
                    // Same header rule as the balance list, keyed on the freeze date.
                    item.setShowMonth(frozenList.isEmpty() || !month.equals(frozenList.get(frozenList.size() - 1).getMonth()));
                    frozenList.add(item);
                }
            }
            frozenAdapter.notifyDataSetChanged();
        } else {
            WithdrawalsDetailsBean bean = GsonTools.changeGsonToBean(result, WithdrawalsDetailsBean.class);
            if (bean == null) return;
            RecordCount = bean.getRecordCount();
            if (bean.getUserWithdrawList() != null) {
                for (WithdrawalsDetailsBean.UserWithdrawListBean item : bean.getUserWithdrawList()) {
                    String month = month(item.getApplyDate());
                    item.setMonth(month);
                    // Same header rule again, keyed on the apply date.
                    item.setShowMonth(withdrawList.isEmpty() || !month.equals(withdrawList.get(withdrawList.size() - 1).getMonth()));
                    withdrawList.add(item);
                }
            }
            withdrawalsAdapter.notifyDataSetChanged();
        }
        // Checked after every page, so the empty view shows only when the current tab holds no
        // rows at all.
        ll_empty.setVisibility(currentSize() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * "2024-05-06 10:00:00" gives "2024年05月".
     */
    private String month(String date) {
        // A null date, or one shorter than 7 characters, gives "". Such rows share that empty
        // month, so a header appears only where the month value changes.
        if (date == null || date.length() < 7) return "";
        // Reads fixed positions: characters 0 to 3 as the year and 5 to 6 as the month, with one
        // separator assumed at index 4.
        return date.substring(0, 4) + "年" + date.substring(5, 7) + "月";
    }

    /**
     * Rows of the balance change list: date, type, signed amount, comment.
     */
    private static class MoneyChangeAdapter extends MySimpleStateRvAdapter<MoneyChangeBean.MoneyChangeListBean> {
        @Override
        public int layoutId(int viewType) {
            return R.layout.item_user_money_change;
        }

        @Override
        public void handleData(MyRvViewHolder holder, int position, MoneyChangeBean.MoneyChangeListBean data, State state) {
            // Visibility and text are set on every bind, so a recycled row never keeps a header
            // from its earlier data.
            holder.setViewVisibleGone(R.id.tv_month, data.isShowMonth());
            holder.setText(R.id.tv_month, data.getMonth());
            String date = data.getChangeDate() == null ? "" : data.getChangeDate();
            holder.setText(R.id.tv_date, date);
            holder.setText(R.id.tv_type, data.getChangeType());
            holder.setText(R.id.tv_detailed, data.getChangeBal());
            holder.setText(R.id.tv_describe, data.getComment());
            TextView detailed = holder.getView(R.id.tv_detailed);
            String bal = data.getChangeBal() == null ? "" : data.getChangeBal();
            // An amount that starts with "-" gets one colour. Anything else, including a null
            // amount (treated as ""), gets the other.
            detailed.setTextColor(Color.parseColor(bal.startsWith("-") ? "#00C192" : "#FF6668"));
        }
    }
}
