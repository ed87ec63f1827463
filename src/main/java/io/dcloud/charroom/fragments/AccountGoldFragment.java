/*
 * Shows the user's gold balance and a paged, pull-to-refresh list of gold records, and lets the
 * user reach the cash-out screen only after identity and pay-password checks pass. initView
 * fetches the balance and the first page. Pull-to-refresh reloads page 1 and load-more moves
 * pageIndex forward; both go through GetHttp2, whose responses go to updateUserinfo or updateGold
 * by an index code. pageIndex, RecordCount and listGeneration are shared between the scroll
 * callbacks and the response handlers, and a reload uses listGeneration to discard page replies
 * requested before it. Tapping the cash button posts a status request through PostHttp1, and
 * setData decides which dialog or screen follows.
 */
package io.dcloud.charroom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.SpaceItemDecoration;
import io.dcloud.charroom.activitys.GoldCashAcitvity;
import io.dcloud.charroom.adapters.user.AccountDiamondAdapter;
import io.dcloud.charroom.models.DiamondItemModel;
import io.dcloud.charroom.models.SettingStatusModel;
import io.dcloud.charroom.models.UserInfoModel;
import io.dcloud.charroom.plrz.RmCertificationActivity;
import io.dcloud.charroom.user.RmSetPayPsActivity;
import io.dcloud.charroom.utils.GradeUtils;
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

@ContentView(R.layout.fragment_cm_gold)
public class AccountGoldFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.rv_diamond)
    RecyclerView recyclerView;
    private AccountDiamondAdapter adapter;
    private List<DiamondItemModel> datalist;
    @ViewInject(R.id.bgarl_diamond)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_gold)
    TextView tv_gold;

    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Total record count from the last successful list response; it stays 0 until then, which
     * blocks load-more.
     */
    private int RecordCount = 0;
    /**
     * Page most recently requested, starting at 1; it is raised before an append request and
     * stepped back if that page fails.
     */
    private int pageIndex = 1;
    /**
     * Only the load-more check reads this; the request itself sends just PageIndex and UserId.
     */
    private int pageSize = 10;
    /**
     * Raised on each full reload; every GetHttp2 call captures its value so that list replies from
     * before a later reload can be recognized and dropped.
     */
    private int listGeneration = 0;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        getGoldList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Stops when no total is known yet or every record is already shown. With RecordCount 25:
        // pageIndex 1 gives 10 < 25 and pageIndex 2 gives 20 < 25, so both load more; at pageIndex
        // 3, 30 >= 25 ends loading.
        if (RecordCount == 0 || pageIndex * pageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getFragmentManager());
        // The loading dialog and the footer close on a fixed timer 1000 ms after the request is
        // sent, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Raised before the request so that updateGold sees pageIndex > 1 and appends;
                // GetHttp2 lowers it again if the page fails.
                pageIndex++;
                getGoldListAppend();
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

    private void getUserInfo() {
        String url = "User/GetUserInfo";
        String[] key = {"UserId"};
        List<String> value = new ArrayList<>();
        value.add(GradeUtils.getUserID());
        GetHttp2(1, url, key, value);
    }


    /**
     * Resets to page 1 and starts a new generation, so any page request still in flight is ignored
     * when it returns.
     */
    private void getGoldList() {
        String url = "Gold/GetPageList";
        String[] key = {"PageIndex", "UserId"};
        pageIndex = 1;
        listGeneration++;
        List<String> value = new ArrayList<>();
        value.add(pageIndex + "");
        value.add(GradeUtils.getUserID());
        GetHttp2(2, url, key, value);
    }

    /**
     * Leaves listGeneration unchanged, so its reply is accepted unless a full reload has started
     * in the meantime.
     */
    private void getGoldListAppend() {
        String url = "Gold/GetPageList";
        String[] key = {"PageIndex", "UserId"};
        List<String> value = new ArrayList<>();
        value.add(pageIndex + "");
        value.add(GradeUtils.getUserID());
        GetHttp2(2, url, key, value);
    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The balance request and the first page load are separate requests whose replies are
        // handled by different branches of GetHttp2.
        getUserInfo();
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new AccountDiamondAdapter(getContext(), 2);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(getContext(), 1)));
        recyclerView.setAdapter(adapter);
        refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);

        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上代客网络");

        mRefreshLayout.setIsShowLoadingMoreView(false);
        getGoldList();
    }

    /**
     * Only tv_cash is wired here; a tap starts the status request whose reply decides where the
     * user goes next.
     */
    @Event(value = {R.id.tv_cash}, type = View.OnClickListener.class)
    private void clicke(View v) {
        switch (v.getId()) {
            case R.id.tv_cash:
                getSettingStatus();
                break;
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * @param index 1 用户信息 2 金币列表
     */
    public void GetHttp2(final int index, String url, String[] name, List<String> value) {
        // Captured when the request is made and compared with the current value when the reply
        // arrives. Example: a refresh sets generation 1, load-more requests page 2 under
        // generation 1, then a new pull sets generation 2. The late page-2 reply carries 1, so it
        // is dropped before it can be appended to the fresh list or roll back pageIndex.
        final int requestGeneration = listGeneration;
        Observable.getInstance().NewGet(url, name, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (s == null || TextUtils.isEmpty(s)) {
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (index == 1) {
                                    // A Tag of 1 marks success; any other value leaves the shown
                                    // balance as it was.
                                    if (jsonObject.getInt("Tag") == 1) {
                                        updateUserinfo(jsonObject);
                                    }
                                } else if (index == 2) {
                                    if (requestGeneration != listGeneration) {
                                        return;
                                    }
                                    // Ends the pull-to-refresh indicator for every accepted list
                                    // reply with content, before Tag is checked.
                                    mRefreshLayout.endRefreshing();
                                    if (jsonObject.getInt("Tag") == 1) {
                                        updateGold(jsonObject);
                                    } else if (pageIndex > 1) {
                                        pageIndex--;
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (index == 2) {
                            mRefreshLayout.endRefreshing();
                            // The rollback happens only when no reload has happened since, so an
                            // outdated page request cannot lower the page of a newer list.
                            if (requestGeneration == listGeneration && pageIndex > 1) {
                                pageIndex--;
                            }
                            ToastUtils.showLong("网络错误，请重试");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void updateGold(JSONObject jsonObject) throws Exception {
        String data = jsonObject.getString("Data");
        // Total is stored before the array is parsed, so the load-more limit is updated even when
        // the data parses to null.
        RecordCount = jsonObject.getInt("Total");
        List<DiamondItemModel> list = GsonTools.fromJsonArray(data, DiamondItemModel.class);
        if (list == null) {
            return;
        }
        // Page 1 replaces the list and later pages append to it. The parsed list itself becomes
        // datalist, so appends grow the same object that the adapter was given.
        if (pageIndex == 1) {
            datalist = list;
        } else {
            if (datalist == null) {
                datalist = new ArrayList<>(0);
            }
            datalist.addAll(list);
        }

        adapter.setLists(datalist, null);
        mRefreshLayout.endRefreshing();
    }

    private void updateUserinfo(JSONObject jsonObject) throws JSONException {
        String string = jsonObject.getString("Data");
        UserInfoModel userInfoModel = GsonTools.changeGsonToBean(string, UserInfoModel.class);
        if (userInfoModel != null) {
            tv_gold.setText(String.valueOf(userInfoModel.getGoldBal()));
        }
    }

    /** 获取用户设置状态 */
    private void getSettingStatus() {
        String host = "User/GetSettingStatus";
        String[] key = {"MyUserId"};
        List<String> value = new ArrayList<>();
        value.add(GradeUtils.getUserID());
        PostHttp1(1, host, key, value);
    }

    /**
     * Only index 1 is handled: it closes the loading dialog and passes successful replies to
     * setData.
     */
    public void PostHttp1(final int index, String url, String[] name, List<String> value) {
        Observable.getInstance().NewPost(url, name, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (s == null || TextUtils.isEmpty(s)) {
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (index == 1) {
                                    Util.dismissLoading();
                                    if (jsonObject.getInt("Tag") == 1) {
                                        setData(s);
                                    } else {
                                        ToastUtils.showShort("获取用户状态失败");
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs for any failed status request and closes the loading dialog so the
                        // screen is not left covered.
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Parses the raw reply again to read Data. The checks run in order: identity verification
     * first, then the pay password. The cash-out activity starts only when both statuses equal 1;
     * each failed check shows its own dialog and returns.
     */
    private void setData(String s) throws JSONException {
        JSONObject jsonObject = new JSONObject(s);
        String string = jsonObject.getString("Data");
        SettingStatusModel settingStatusModel = GsonTools.changeGsonToBean(string, SettingStatusModel.class);
        if (settingStatusModel == null) {
            ToastUtils.showShort("获取用户状态失败");
            return;
        }
        if (settingStatusModel.getIdentificationStatus() != 1) {
            new MyDialogHint<>().create(1, 1, "您尚未实名认证，提现请先完成实名认证。", "暂不提现", "立即实名", 0).
                    setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int confirmType, Object o) {//确认去认证
                            startActivity(new Intent(getContext(), RmCertificationActivity.class));
                        }

                        @Override
                        public void dialogCancel(int cancelType, Object data) {

                        }
                    }).show(getChildFragmentManager(), MyDialogHint.class.getSimpleName());
            return;
        }
        if (settingStatusModel.getPayPassStatus() != 1) {
            // The 1018 given here is the same value that listener's dialogconfirm checks before it
            // opens the pay-password setup screen.
            MyDialogHint<Object> objectMyDialogHint = new MyDialogHint<>().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置");
            objectMyDialogHint.setMyDialogHintOnclickListener(listener).
                    show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            return;
        }
        Intent intent = new Intent(getContext(), GoldCashAcitvity.class);
        startActivity(intent);
    }

    /**
     * Confirm listener for the pay-password dialog; only confirmType 1018 leads anywhere, and
     * cancel does nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object o) {
            if (confirmType == 1018) {
                startActivity(new Intent(getActivity(), RmSetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int cancelType, Object data) {

        }
    };
}
