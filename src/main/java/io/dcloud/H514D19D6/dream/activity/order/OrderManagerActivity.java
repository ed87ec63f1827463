/*
 * Hosts two order lists, released orders and trusteeship orders, as swipeable tabs. processLogic
 * shows a loading dialog and parses a cached zone/server list on a worker thread; mHandler then
 * builds the tabs on the main thread, or toasts and backs out if parsing fails. When started with
 * a "bean" extra, the activity asks the server for the auto-settle time and then the user's push
 * settings, shows a hint dialog, and on dismissal may offer to remove blacklisted users through a
 * further request. EventBus subscribers refresh the lists or apply a search, and the pager adapter
 * hides and shows fragments rather than detaching them.
 */
package io.dcloud.H514D19D6.dream.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.SearchActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.RSucIntentBean;
import io.dcloud.H514D19D6.dream.activity.order.fragment.MyTrusteeshipaListFr;
import io.dcloud.H514D19D6.dream.activity.order.fragment.OrderReleaseFragment;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.MsgPushSetActitvity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.entity.UserPushSetEntity;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_order)
public class OrderManagerActivity extends BaseActivity {
    /**
     * Codes for mHandler; the loader thread in getAreaList posts only MSG_LOAD_SUCCESS or
     * MSG_LOAD_FAILED.
     */
    public static final int MSG_LOAD_DATA = 0x01;

    public static final int MSG_LOAD_SUCCESS = 0x02;

    public static final int MSG_LOAD_FAILED = 0x03;
    /**
     * Parallel to mFragments: index i is the title of tab i. Both lists are filled only in
     * initSlidingTab and read by MyPagerAdapter.
     */
    private List<String> mTitles = new ArrayList<>();

    private String[] O_SGTAB_LIST = {"我发布的", "托管订单"};
    @ViewInject(R.id.ll_add_order)
    LinearLayout ll_add_order;
    @ViewInject(R.id.tab)
    public SlidingTabLayout segmentTabLayout;
    private FragmentManager fragmentManager;
    @ViewInject(R.id.et_search)
    public EditText et_search;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Tab to open first: 0 selects the released list and 1 the trusteeship list. A value of 1 also
     * triggers the hint dialog built from the "Msg" extra.
     */
    private int Publish = 0;
    private OrderReleaseFragment orderReleaseFragment;
    private MyTrusteeshipaListFr orderInHandFragment;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentTransaction transaction;
    private MyPagerAdapter mAdapter;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.rl_tab)
    RelativeLayout rl_tab;
    private TextView tv_empty;
    /**
     * Replaced on the worker thread in getAreaList by the parsed cache, before the success message
     * is posted.
     */
    public List<GameZoneServerListBean> gameZoneServerList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose = false;
        // Registration is needed for the RefreshList and search subscribers and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        gameZoneServerList = new ArrayList<>();
        Publish = getIntent().getIntExtra("Publish", 0);
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        fragmentManager = getSupportFragmentManager();
        // Only a launch that carries a RSucIntentBean starts the auto-settle time request, the
        // settings request, the dialog and the blacklist chain; the bean is also kept in the field
        // for later steps.
        if (getIntent().getSerializableExtra("bean") != null) {
            rsucIntentBean = (RSucIntentBean) getIntent().getSerializableExtra("bean");
            GetAutoSettleHour(rsucIntentBean.getGameId(), rsucIntentBean.getType() + "", rsucIntentBean);
        }

        ll_add_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's meaning depends on the current tab: tab 0 opens the release form,
                // and any other tab returns to MainActivity.
                if (segmentTabLayout.getCurrentTab() == 0) {
                    // Uses the last saved release type, or 1 if none has been saved yet.
                    int type = SPHelper.getDefaultInt(OrderManagerActivity.this, "ReleaseEv_TYPE", 1);
                    startActivity(new Intent(OrderManagerActivity.this, ReleaseEvaluationActivity.class).putExtra("type", type));
                } else {
                    // CLEAR_TOP drops the activities above an existing MainActivity. The
                    // "replaceFr" event carrying 0 is then posted for a subscriber there to act
                    // on.
                    startActivity(new Intent(OrderManagerActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    EventBus.getDefault().post(0, "replaceFr");
                }
            }
        });
        // With an empty or missing "Msg" extra, no dialog is shown.
        if (Publish == 1) {
            String hint = getIntent().getStringExtra("Msg");
            if (!TextUtils.isEmpty(hint)) {
                new MyDialogHint().create(1, 2000, hint, "#ff0000", hint, "-1", "我知道了")
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }
    }


    @Override
    protected void setListener() {

        segmentTabLayout.setOnTabSelectListener(tabSgSelectListener);


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The loading dialog stays up while the cache is read. Tabs appear only once mHandler
        // receives MSG_LOAD_SUCCESS.
        Util.showDialog(getSupportFragmentManager());
        getAreaList();
    }

    /**
     * Must run on the main thread because it touches views; mHandler ensures this. Each call
     * appends to mTitles and mFragments, and it runs once per success message.
     */
    private void initSlidingTab() {
        mTitles.add("我发布的");
        mTitles.add("托管订单");

        orderReleaseFragment = new OrderReleaseFragment();
        orderInHandFragment = new MyTrusteeshipaListFr();

        mFragments.add(orderReleaseFragment);
        mFragments.add(orderInHandFragment);

        mAdapter = new OrderManagerActivity.MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        // Binding to the ViewPager lets the tab strip take its titles from getPageTitle and stay
        // in step with swipes.
        segmentTabLayout.setViewPager(viewpager);

        // Requires the adapter to be set first; Publish must be 0 or 1, the only two pages.
        segmentTabLayout.setCurrentTab(Publish);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Only records the selected index in pos. Switching pages is handled by the tab strip's link
     * to the ViewPager.
     */
    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            pos = position;
        }

        @Override
        public void onTabReselect(int position) {

        }
    };
    int pos = 0;

    /**
     * The cache read and JSON parse run off the main thread. Results come back only as messages to
     * mHandler.
     */
    private void getAreaList() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
                // An empty cache string posts no message, so neither the tabs nor the failure
                // toast appear.
                if (!TextUtils.isEmpty(T_GameZoneServerList)) {
                    try {
                        // The assignment happens before the message is sent, so the main thread
                        // sees the new list when it handles MSG_LOAD_SUCCESS.
                        gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
                        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
                    }
                }
            }
        }).start();
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity and runs handleMessage there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    initSlidingTab();
                    break;
                case MSG_LOAD_FAILED:
                    // A parse failure leaves the page without tabs, so the activity is closed
                    // after the toast.
                    ToastUtils.showShort("页面加载失败~请稍后再试！");
                    onBackPressed();
                    break;
            }
        }
    };

    /**
     * One xUtils click handler serves the back button, the search button and the close-search
     * text.
     */
    @Event({R.id.ll_left, R.id.ll_right, R.id.tv_close_search})
    private void mainOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_115");
                break;
            case R.id.ll_right:
                //检索
                startActivity(new Intent(OrderManagerActivity.this, SearchActivity.class).putExtra("searchType", "Order_SearchHistory"));
                break;
            case R.id.tv_close_search:
                Util.closeKeyBoard(OrderManagerActivity.this, et_search);
                showTab(true);
                // Restores the list of whichever tab is current. Both fragments exist only after
                // initSlidingTab has run.
                if (segmentTabLayout.getCurrentTab() == 0) {
                    orderReleaseFragment.ChangeTab();
                } else {
                    orderInHandFragment.ChangeTab();
                }
                break;
        }
    }

    /**
     * With Refresh true, the fragment of the tab not on screen is refreshed: tab 0 refreshes the
     * trusteeship list and tab 1 the released list. The null checks cover events that arrive
     * before the tabs are built.
     */
    @Subscriber(tag = "RefreshList")
    private void RefreshList(boolean Refresh) {
        if (Refresh) {
            if (segmentTabLayout.getCurrentTab() == 0) {
                if (orderInHandFragment != null) {
                    orderInHandFragment.Refresh();
                }
            }
            if (segmentTabLayout.getCurrentTab() == 1) {
                if (orderReleaseFragment != null) {
                    orderReleaseFragment.Refresh();

                }
            }
        }
    }

    /** The text searched in SearchActivity (ll_right), handed on to the released list. */
    @Subscriber(tag = "Order_SearchHistory")
    private void search(String search) {
        // Swaps the tab bar for the search bar. The query always goes to the released list,
        // whichever tab is current.
        showTab(false);
        et_search.setText(search);
        orderReleaseFragment.SearchStr = search;
        orderReleaseFragment.Refresh();
    }

    /**
     * INVISIBLE rather than GONE keeps both bars' space in the layout while they swap.
     */
    public void showTab(boolean isShow) {
        rl_tab.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        rl_search.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK closes this screen, whatever the request code.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops any load message still queued, so initSlidingTab or onBackPressed cannot run after
        // destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private RSucIntentBean rsucIntentBean;

    /**
     * The request is cancelled on DESTROY. The status string it returns is shown in the dialogs as
     * the time span, for example "24小时" gives "…完单24小时后系统自动验收…". The parameter shadows the field,
     * and GetUserSetting reads the field.
     */
    public void GetAutoSettleHour(String GameID, String PType, RSucIntentBean rsucIntentBean) {
        Observable.getInstance().GetAutoSettleHour(GameID, PType)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//observeOn切换调度者线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String status) {
                        // An empty reply stops the chain, and errors are ignored, so no dialog
                        // appears in either case.
                        if (!TextUtils.isEmpty(status)) {
                            GetUserSetting(status);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Chooses the dialog from the user's SMS settings. The time argument is only concatenated into
     * the dialog text.
     */
    public void GetUserSetting(String time) {
        Util.showDialog(getSupportFragmentManager());
        String Domain = "share";
        String ServiceName = "GetUserSetting";
        String URI = Domain + "/" + ServiceName;
        // KEYS and List_VALUES are matched by index: user id, app version name, "Android" and the
        // current time in seconds.
        String[] KEYS = new String[]{"UserID", "Version", "OS", "TimeStamp"};
        List<String> List_VALUES = new ArrayList<>();
        List_VALUES.add(Util.getUserId() + "");
        List_VALUES.add(Util.getVersionName(OrderManagerActivity.this));
        List_VALUES.add("Android");
        List_VALUES.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().GetHttp(URI, KEYS, List_VALUES)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//observeOn切换调度者线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Only the first result entry is used, and it is stored in resultBean for
                        // the push-settings screen opened from dialog type 2000.
                        UserPushSetEntity bean = GsonTools.changeGsonToBean(result, UserPushSetEntity.class);
                        if (bean.getResult() != null && bean.getResult().size() > 0) {
                            resultBean = bean.getResult().get(0);

                            boolean isOrder = false;
                            boolean isJoinList = false;
                            // An SmsPubTotal of exactly 1 counts as publish reminders being on.
                            // Any other value leads to the dialog that suggests turning reminders
                            // on.
                            if (resultBean.getSmsPubTotal() == 1) {
                                isOrder = true;
                            }
                            if (resultBean.getSmsAcceptTotal() == 1) {
                                isJoinList = true;
                            }
                            // With reminders on, a type 2001 notice is shown, so confirm and
                            // cancel both lead to judgeBlackUser. Non-empty red content is
                            // appended on a new line and passed again to be highlighted in red.
                            if (isOrder) {

                                if (!TextUtils.isEmpty(rsucIntentBean.getRedContent())) {
                                    new MyDialogHint().create(1, 2001, "接单者申请完单" + time + "后系统自动验收，建议不定时查看订单情况，以避免造成不必要的损失！\n" + rsucIntentBean.getRedContent(), "#ff0000", rsucIntentBean.getRedContent(), "-1", "我知道了")
                                            .setMyDialogHintOnclickListener(myDialogHintOnclickListener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                } else {
                                    new MyDialogHint().create(1, 2001, "接单者申请完单" + time + "后系统自动验收，建议不定时查看订单情况，以避免造成不必要的损失！", "提示", "我知道了", "-1")
                                            .setMyDialogHintOnclickListener(myDialogHintOnclickListener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                }

                            } else {

                                // With reminders off, a type 2000 dialog offers to open the
                                // reminder settings; red content is handled as in the branch
                                // above.
                                if (!TextUtils.isEmpty(rsucIntentBean.getRedContent())) {
                                    new MyDialogHint().create(1, 2000, "订单将在接单者提交完单后" + time + "后系统自动验收，请及时关注订单状态。建议开启订单提醒，获取最新订单动态！\n" + rsucIntentBean.getRedContent(), "#ff0000", rsucIntentBean.getRedContent(), "不需要",
                                            "去开启")
                                            .setMyDialogHintOnclickListener(myDialogHintOnclickListener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                } else {
                                    new MyDialogHint().create(1, 2000, "订单将在接单者提交完单后" + time + "后系统自动验收，请及时关注订单状态。建议开启订单提醒，获取最新订单动态！", "提示", "去开启", "不需要")
                                            .setMyDialogHintOnclickListener(myDialogHintOnclickListener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                }
                            }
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
     * Confirming a type 2000 dialog opens the push settings with resultBean and skips the
     * blacklist check. Every other confirm, and every cancel, runs judgeBlackUser.
     */
    MyDialogHint.MyDialogHintOnclickListener myDialogHintOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int type, Object object) {
            if (type == 2000) {
                startActivity(new Intent(OrderManagerActivity.this, MsgPushSetActitvity.class).putExtra("type", 1).putExtra("resultBean", resultBean).putExtra("showPayDialog", true));
            } else {
                judgeBlackUser();
            }
        }

        @Override
        public void dialogCancel(int type, Object object) {
            judgeBlackUser();
        }
    };
    /**
     * Set only in GetUserSetting's onNext; the type 2000 confirm path passes it on.
     */
    UserPushSetEntity.ResultBean resultBean;
    String showCoentent = "";
    String showCoentent_id = "";

    /**
     * Both strings are reset first, so repeated calls do not pile up names. For "A|11,B|22" the
     * result is showCoentent "A,B" and showCoentent_id "11,22"; an entry without "|" is skipped.
     */
    private void judgeBlackUser() {
        showCoentent = "";
        showCoentent_id = "";
        if (rsucIntentBean != null && !TextUtils.isEmpty(rsucIntentBean.getBlackUser())) {
            // entries are "name|id", separated by commas
            String[] slist = rsucIntentBean.getBlackUser().split(",");
            for (int i = 0; i < slist.length; i++) {
                // The bar is escaped because split takes a regex, in which a bare "|" would match
                // the empty string.
                String[] strings = slist[i].split("\\|");
                if (strings.length > 1) {
                    showCoentent = showCoentent + strings[0] + ",";
                    showCoentent_id = showCoentent_id + strings[1] + ",";
                }
            }
            // Removes the trailing comma that the loop leaves after the last entry.
            if (showCoentent.length() > 0) {
                showCoentent = showCoentent.substring(0, showCoentent.length() - 1);
            }
            if (showCoentent_id.length() > 0) {
                showCoentent_id = showCoentent_id.substring(0, showCoentent_id.length() - 1);
            }
            // Shown whenever BlackUser is non-empty, even if no entry parsed. In that case the
            // name list is blank and confirming sends nothing.
            new MyDialogHint().create(1, 2001, "您已经拉黑" + showCoentent + "，请在发布成功后移除黑名单，否则对方无法接手订单", "取消", "移除黑名单")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int type, Object object) {
                            // Sends every parsed id in one request as a comma-separated list.
                            if (!TextUtils.isEmpty(showCoentent_id)) {
                                UserOperation(showCoentent_id);
                            }
                        }

                        @Override
                        public void dialogCancel(int type, Object object) {
                        }
                    }).show(getSupportFragmentManager(), "");
        }

    }

    /**
     * Sends the comma-separated ids as FocusUserIDs to revision/CancelBlackMembers, with the user
     * id and a timestamp in seconds. GetHttp reports the result.
     */
    private void UserOperation(String FocusUserID) {
        Util.showDialog(getSupportFragmentManager());
        String Domain = "revision";
        String ServiceName = "CancelBlackMembers";
        String URI = Domain + "/" + ServiceName;
        String[] KEYS = new String[]{"UserID", "FocusUserIDs", "TimeStamp"};
        List<String> List_VALUES = new ArrayList<>();
        List_VALUES.add(Util.getUserId() + "");
        List_VALUES.add(FocusUserID + "");
        List_VALUES.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(URI, KEYS, List_VALUES);
    }

    /**
     * The success toast is shown in onNext for a reply with ReturnCode 1, the failure toast for any other reply and in onError, so each request
     * shows exactly one of them.
     */
    public void GetHttp(String URI, String[] KEYES, List<String> List_VALUES) {
        Observable.getInstance().GetHttp(URI, KEYES, List_VALUES)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//observeOn切换调度者线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // A null or empty reply shows no toast; onComplete then dismisses the
                        // loading dialog.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                            ToastUtils.showLong(bean.getReturnCode() == 1 ? "移除成功" : "移除失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showLong("移除失败");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Serves mFragments and mTitles by position. The two overrides below manage visibility with
     * their own transactions.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {


        FragmentManager fm;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * After the base class attaches the fragment, a separate transaction shows it, undoing a
         * hide left by destroyItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fm = (Fragment) super.instantiateItem(container, position);
            this.fm.beginTransaction().show(fm).commit();
            return fm;
        }

        /**
         * super.destroyItem is not called, so the base adapter never detaches the page. The
         * fragment is only hidden and keeps its view and state.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            Fragment fm = mFragments.get(position);
            this.fm.beginTransaction().hide(fm).commit();

        }


    }
}
