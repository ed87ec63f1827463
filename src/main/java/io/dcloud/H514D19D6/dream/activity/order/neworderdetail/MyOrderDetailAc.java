/*
 * Shows one order's detail page by filling three fragment slots (status, details, bottom buttons)
 * from an order record, then keeps them current from several server calls. The record either comes
 * in as a serialized extra or is fetched by serial number when the entry flag is 1, 2 or 3; in
 * both cases SetArgs places the fragments. Replies from GetDGHttp are routed by dispReuslt, which
 * stores the record, works out the viewer's side (IsPublish) and passes results to the fragments
 * through EventBus tags; replies from GetHttp go to dispReusltElse. A "refresh" event fetches the
 * detail again and sets refresh, so each later reply updates the fragments in place instead of
 * reloading messages.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.GradeEntity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment.MyOrBtnBottomFragment;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment.MyOrStateFragment;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment.MyOrdetailsFragment;
import io.dcloud.H514D19D6.dream.activity.user.help.FeedBackActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.MenuPopwindow;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情
 */
@ContentView(R.layout.my_orderdetails_ac)
public class MyOrderDetailAc extends BaseActivity {
    /**
     * Created lazily in SetArgs and reused on every later call, so each detail reply re-places the
     * same three instances.
     */
    MyOrStateFragment myOrStateFragment;//订单状态
    MyOrdetailsFragment myOrdetailsFragment;//订单详情
    MyOrBtnBottomFragment myOrBtnBottomFragment;//按钮
    @ViewInject(R.id.rl_right)
    RelativeLayout rl_right;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.ll_more)
    LinearLayout ll_more;
    /**
     * Null until the intent extra or the first detail reply sets it; each later detail reply
     * replaces it.
     */
    OrderDeatilsBean orderDeatilsBean;
    /**
     * Set once in getIntentData and reused by the "refresh" subscriber and the customer-service
     * menu entry.
     */
    private String SerialNo;
    /**
     * Starts from the intent extra (default 0); dispReuslt later sets it to 1 when the current
     * user created the order and to 0 when the user is the acceptor.
     */
    private int IsPublish;
    private int isPub;
    /**
     * Holds the latest message list, already reversed from server order.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList;
    /**
     * Built on the first tap of ll_more and reused for every later tap.
     */
    private MenuPopwindow menuPopWindow;
    private int intentFlag;//跳转来源标识
    private int path;//入口路径
    /**
     * False until the first "refresh" event; it is never reset, so every detail reply after that
     * takes the refresh branch in dispReuslt.
     */
    private boolean refresh = false;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here lets the "refresh" and "finsh" subscribers receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).removeSupportAllView().init();
        initFragment();
        getIntentData();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    private void initFragment() {

    }

    /**
     * Reads the entry extras and picks one of two starts. With intentFlag 1, 2 or 3 only the
     * serial number is known, so the page waits for the detail reply before placing anything;
     * otherwise the "bean" extra is used at once, and progress, messages and score terms are
     * requested together.
     */
    private void getIntentData() {
        path = getIntent().getIntExtra("path", 0);
        // A missing flag becomes -1, which sends control to the else branch, and that branch needs
        // the "bean" extra.
        intentFlag = getIntent().getIntExtra("intentFlag", -1);//跳转过来的标识
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        if (intentFlag == 1 || intentFlag == 2 || intentFlag == 3) {
            addSideslipClose = false;
            SerialNo = getIntent().getStringExtra("SerialNo");
            LevelOrderDetail(SerialNo, IsPublish);
        } else {
            orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
            isPub = orderDeatilsBean.getIsPub();
            SerialNo = orderDeatilsBean.getSerialNo();
            setTopTitle(orderDeatilsBean);
            //主动进来这个页面的时候
            LogUtil.e("刷新进度：" + orderDeatilsBean.getStatus());
            SetArgs(orderDeatilsBean);
            LevelOrderProgressList(orderDeatilsBean.getSerialNo());
            LevelOrderMessageList(orderDeatilsBean.getSerialNo(), 0, 0);
            GetScoreTermBySerialNoList();
            // The hint is shown at most once per order: a preference keyed only by the serial
            // number is set true before the first showing, so later openings of the same order
            // skip it. It applies only when status is 12 and IsPublish is 0.
            if (orderDeatilsBean != null &&
                    orderDeatilsBean.getStatus() == 12 &&
                    IsPublish == 0) {
                boolean hasShowed = SPHelper.getFixedBoolean(this, orderDeatilsBean.getSerialNo() + "", false);
                if(!hasShowed){
                    SPHelper.putFixedBoolean(this, orderDeatilsBean.getSerialNo() + "", true);
                    String hint = "接单如遇密码错误、信息不符、验证登录联系不上号主，请提交异常，上传截图并通过订单内留言说明问题等待发单者处理。\n" +
                            "如果因发单者或账号原因导致无法陪 练，提交异常后，发单者1小时未处理，可以申请撤销。";
                    new MyDialogHint<>().create(1, 2001, hint,
                            "温馨提示", "知道了", "-1").show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                }
            }

        }
    }

    /**
     * Switches the header's right side to the text button only when IsPublish is 1 and status is
     * 11; nothing here switches it back when a later reply has another status.
     */
    private void setTopTitle(OrderDeatilsBean orderDeatilsBean) {
        if (IsPublish == 1 && orderDeatilsBean.getStatus() == 11) {
            rl_right.setVisibility(View.GONE);
            tv_right.setVisibility(View.VISIBLE);
        }
    }

    //订单状态、订单内容、底部按钮
    private void SetArgs(OrderDeatilsBean bean) {
        LogUtil.e("");
        if (myOrStateFragment == null) {
            myOrStateFragment = new MyOrStateFragment();
        }
        if (myOrdetailsFragment == null) {
            myOrdetailsFragment = new MyOrdetailsFragment();
        }
        if (myOrBtnBottomFragment == null) {
            myOrBtnBottomFragment = new MyOrBtnBottomFragment();

        }
        Bundle b = new Bundle();
        b.putSerializable("bean", bean);
        b.putInt("path", path);
        b.putInt("IsPublish", IsPublish);
        // A fragment already placed refuses new arguments once the page's state is saved (it is
        // stopped). It keeps those it was placed with and gets the new detail through the
        // "refreshDetails" event, as on every later reply.
        if (!myOrStateFragment.isStateSaved()) {
            myOrStateFragment.setArguments(b);
        }
        Bundle bb = new Bundle();
        bb.putSerializable("bean", bean);
        bb.putInt("path", path);
        bb.putInt("IsPublish", IsPublish);

        if (!myOrdetailsFragment.isStateSaved()) {
            myOrdetailsFragment.setArguments(bb);
        }

        Bundle bbb = new Bundle();
        bbb.putSerializable("bean", bean);
        bbb.putInt("path", path);
        bbb.putInt("IsPublish", IsPublish);
        if (!myOrBtnBottomFragment.isStateSaved()) {
            myOrBtnBottomFragment.setArguments(bbb);
        }
        // The three transactions commit independently, in the order status, details, buttons.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout1, myOrStateFragment);
        fragmentTransaction.commitAllowingStateLoss();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frameLayout2, myOrdetailsFragment);
        ft.commitAllowingStateLoss();

        FragmentTransaction ftt = getSupportFragmentManager().beginTransaction();
        ftt.replace(R.id.frameLayout3, myOrBtnBottomFragment);
        ftt.commitAllowingStateLoss();
    }


    /**
     * xUtils binds these four view ids to this method by annotation.
     */
    @Event({R.id.ll_back, R.id.tv_right, R.id.share, R.id.ll_more})
    private void TopTitleClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_more:
                // The popup is given the bean when it is built, so it needs one; it is built once
                // with the bean current at the first tap and then reused.
                if (orderDeatilsBean == null) {
                    return;
                }
                if (menuPopWindow == null) {
                    OnClickLintener onClickListener = new OnClickLintener();
                    menuPopWindow = new MenuPopwindow(this, onClickListener,
                            Util.dip2px(this, 150), Util.dip2px(this, 281), orderDeatilsBean, path);
                    // Closes the popup as soon as its content loses focus.
                    menuPopWindow.getContentView().setOnFocusChangeListener((v, hasFocus) -> {
                        if (!hasFocus) {
                            menuPopWindow.dismiss();
                        }
                    });
                }
                // Focusable is set before each show so the content can take focus, which the
                // listener above relies on to close the popup.
                menuPopWindow.setFocusable(true);
                menuPopWindow.showAsDropDown(ll_more, 0, 20);
                menuPopWindow.update();
                break;
            case R.id.share: {
                // The dialog cannot be cancelled, so only the tv_ok2 button wired below closes it,
                // and that button then hands sharing to the details fragment.
                View view1 = getLayoutInflater().inflate(R.layout.dialog_share2, null);
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setCancelable(false);
                alertDialog.setView(view1);
                alertDialog.show();
                // The size is applied after show() so the dialog's own layout pass does not
                // override it.
                alertDialog.getWindow()
                        .setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view1.findViewById(R.id.tv_ok2).setOnClickListener(view2 -> {
                    alertDialog.dismiss();
                    if (myOrdetailsFragment != null) {
                        myOrdetailsFragment.share();
                    }
                });
                break;
            }

            // Opens the same screen as menu entry 5, with the game id, IsPub and the current side.
            case R.id.tv_right:
                if (orderDeatilsBean != null) {
                    startActivity(new Intent(MyOrderDetailAc.this, NewSilkBagAc.class)
                            .putExtra("GameID", orderDeatilsBean.getGameID())
                            .putExtra("IsPub", orderDeatilsBean.getIsPub())
                            .putExtra("IsPublish", IsPublish));
                }
                break;

        }
    }

    /**
     * 刷新数据
     */
    @Subscriber(tag = "refresh")
    private void EevnBusRefresh(String token) {
        // Fetches the detail again with the stored serial number and current IsPublish; setting
        // refresh first makes the reply update the fragments instead of reloading messages.
        LogUtil.e("EevnBusRefresh刷新订单");
        refresh = true;
        LevelOrderDetail(SerialNo, IsPublish);
    }

    /**
     * 关闭此页面
     */
    @Subscriber(tag = "finsh")
    private void finsh(String token) {
        // Posts this activity's toString() under "RefreshList" before closing, so subscribers to
        // that tag can reload their lists.
        EventBus.getDefault().post(toString(), "RefreshList");
        finish();
    }

    /**
     * Routes a GetDGHttp reply by its action. The logout and expiry codes are checked first, so
     * for any action they send the user to login and the reply body is ignored.
     */
    private void dispReuslt(int type, String action, int er, String err, String result) {

        if (er == Constants.LOGIN_OUT || er == Constants.LOGIN_Be_verdue) {
            Util.ToLogin(this, er);
        } else if (action.equals(Constants.Action_LevelOrderDetail)) {
            // The page closes when the user is neither creator nor acceptor. For example, with
            // creator 5, acceptor "7" and user 9, both checks fail and finish() runs. The creator
            // id is compared as a number, while the acceptor id is compared as a string against
            // the user id plus "".
            orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
            setTopTitle(orderDeatilsBean);
            if (orderDeatilsBean.getCreateUserID() != Util.getUserId() &&
                    !orderDeatilsBean.getAcceptUserID().equals(Util.getUserId() + "")) {
                finish();
                return;
            }
            // For serial-number entries the side comes from ownership rather than from the extra;
            // a user who is both creator and acceptor gets 1.
            if (intentFlag == 1 || intentFlag == 2 || intentFlag == 3) {
                if (orderDeatilsBean.getCreateUserID() == Util.getUserId()) {
                    IsPublish = 1;
                } else if (orderDeatilsBean.getAcceptUserID().equals(Util.getUserId() + "")) {
                    IsPublish = 0;
                }
            }
            // Flag 1 with a non-creator goes back to the main screen. When Util's activity list is
            // empty, NEW_TASK plus CLEAR_TASK makes the main screen start a fresh task.
            if (intentFlag == 1 && (orderDeatilsBean.getCreateUserID() != Util.getUserId())) {
                LogUtil.e("自动返回首页");
                Intent intent = new Intent();
                intent.setClass(MyOrderDetailAc.this, MainActivity.class);
                if (new Util().activities.size() == 0) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(intent);
                finish();
                return;
            }
            LogUtil.e("刷新进度：" + orderDeatilsBean.getStatus());
            // Re-places the fragments on every detail reply, so they pick up the new bean wherever
            // their arguments can still be set.
            SetArgs(orderDeatilsBean);

            // The first reply loads messages. A refresh reply instead posts "refreshDetails",
            // reloads progress and updates the bottom buttons directly. On the serial-number path
            // the first reply therefore requests no progress list. Score terms are requested in
            // both cases.
            if (refresh) {
                EventBus.getDefault().post(orderDeatilsBean, "refreshDetails");//刷新页面
                LevelOrderProgressList(orderDeatilsBean.getSerialNo());//图片
                if (myOrBtnBottomFragment != null) {
                    myOrBtnBottomFragment.StatusSorting(orderDeatilsBean);
                    myOrBtnBottomFragment.setLeftBottom(orderDeatilsBean);
                }
            } else {
                LevelOrderMessageList(orderDeatilsBean.getSerialNo(), 0, 0);
            }
            GetScoreTermBySerialNoList();

        } else if (action.equals(Constants.Action_LevelOrderMessageList)) {
            LevelOrderMessageList bean = GsonTools.changeGsonToBean(result, LevelOrderMessageList.class);
            List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = bean.getLevelOrderMessageList();
            // Reverses the server list in place before storing it and posting it.
            Collections.reverse(messageList);
            this.messageList = messageList;
            // Recomputed on every message reply from the creator id alone, so a non-creator always
            // becomes 0 here.
            if (orderDeatilsBean.getCreateUserID() == Util.getUserId()) {
                IsPublish = 1;
            } else {
                IsPublish = 0;
            }
            EventBus.getDefault().post(bean, "refreshMessage");//传递留言
            LogUtil.e("intentFlag=3还未处理");
        } else if (action.equals(Constants.Action_LevelOrderProgressList)) {
            LevelOrderProgressList bean = GsonTools.changeGsonToBean(result, LevelOrderProgressList.class);
            LogUtil.e("接口获取进度列表-刷新图片进度:" + bean.toString());
            // Only a non-empty progress list is passed on; an empty or missing list leaves the
            // fragments as they are.
            if (bean.getLevelOrderProgressList() != null && bean.getLevelOrderProgressList().size() > 0) {
                if (myOrBtnBottomFragment != null) {
                    myOrBtnBottomFragment.refreshPage(orderDeatilsBean, bean);
                }
                EventBus.getDefault().post(bean, "LevelOrderProgressList");//这个上报图片刷新该页面
            }
        }
    }

    /**
     * 订单详情页，获取订单详情数据
     */
    private void LevelOrderDetail(String ODSerialNo, int IsPublish) {
        // Keys and values are matched by position, so value i belongs to key i.
        String[] key = {"ODSerialNo", "IsPublish"};
        List<String> value = new ArrayList<String>();
        value.add(ODSerialNo);
        value.add(IsPublish + "");

        GetDGHttp(1, Constants.Action_LevelOrderDetail, key, value);
    }

    /**
     * 获取订单消息列表
     */
    private void LevelOrderMessageList(String ODSerialNo, int Max, int SID) {
        String[] key = {"ODSerialNo", "Max", "SID"};
        List<String> value = new ArrayList<String>();
        value.add(ODSerialNo);
        value.add(Max + "");
        value.add(SID + "");
        GetDGHttp(1, Constants.Action_LevelOrderMessageList, key, value);
    }

    /**
     * 获取订单进度列表-兼刷新进度
     */
    private void LevelOrderProgressList(String ODSerialNo) {
        String[] key = {"ODSerialNo"};
        List<String> value = new ArrayList<String>();
        value.add(ODSerialNo);
        GetDGHttp(2, Constants.Action_LevelOrderProgressList, key, value);
    }


    /**
     * Runs the request on the io scheduler and delivers the reply on the main thread.
     * bindUntilEvent drops the subscription when the activity is destroyed, so no reply reaches
     * dispReuslt after that.
     */
    public void GetDGHttp(int type, final String action, String[] key, List<String> value) {
        Observable.getInstance().GetHttpDG(action, key, value)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // The loading indicator is closed before any check, including for empty
                        // replies.
                        Util.dismissLoading();
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = -1;
                            String err = "";
                            // When "Result" is absent, code stays -1 and err stays empty, so
                            // dispReuslt routes the reply by action alone.
                            if (!jsonObject.isNull("Result")) {
                                code = jsonObject.getInt("Result");
                                err = jsonObject.getString("Err");
                            }
                            dispReuslt(type, action, code, err, result);

                        } catch (Exception e) {
                            // This catch also covers exceptions thrown inside dispReuslt. For the
                            // progress action it clears the picture hint in the status fragment.
                            e.printStackTrace();
                            if (action.equals(Constants.Action_LevelOrderProgressList) &&
                                    myOrStateFragment != null) {
                                myOrStateFragment.setPicHint(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only close the loading indicator; nothing is retried or shown.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Handles the six popup rows and closes the popup after any click, including ids not listed.
     */
    class OnClickLintener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_menu_1://返回首页
                    // CLEAR_TOP brings an existing main screen forward and removes the screens
                    // above it. "replaceFr" carries 0 for a publisher and 1 otherwise.
                    startActivity(new Intent(MyOrderDetailAc.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    EventBus.getDefault().post(IsPublish == 1 ? 0 : 1, "replaceFr");
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_GotoMain");
                    finish();
                    break;
                case R.id.ll_menu_2://联系客服
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Service");
                    // Opens customer service for this order with display type "5" and the stored
                    // serial number.
                    startActivity(new Intent(MyOrderDetailAc.this, MyCusService.class).putExtra("DisplayType", "5").putExtra("SerialNo", SerialNo));
                    break;
                case R.id.ll_menu_3://意见反馈
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_FeedBack");
                    Intent intent = new Intent(MyOrderDetailAc.this, FeedBackActivity.class);
                    // Without a loaded bean, the feedback screen opens with no order extras.
                    if (orderDeatilsBean != null) {
                        intent.putExtra("IsPublish", IsPublish);
                        intent.putExtra("ODSerialNo", orderDeatilsBean.getSerialNo());
                        intent.putExtra("title", orderDeatilsBean.getTitle());
                    }
                    startActivity(intent);
                    break;
                case R.id.ll_menu_4://分享
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Shares");
                    if (myOrdetailsFragment != null) {
                        myOrdetailsFragment.share();
                    }
                    break;
                case R.id.ll_menu_5://锦囊
                    if (orderDeatilsBean != null) {
                        startActivity(new Intent(MyOrderDetailAc.this, NewSilkBagAc.class)
                                .putExtra("GameID", orderDeatilsBean.getGameID())
                                .putExtra("IsPub", orderDeatilsBean.getIsPub())
                                .putExtra("IsPublish", IsPublish));
                    }
                    break;
                case R.id.ll_menu_6://微信通知
                    startActivity(new Intent(MyOrderDetailAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("微信公众号绑定说明", "https://m.orderapp.example/page/bindWechat.html?AppID=android")));
                    break;
            }
            menuPopWindow.dismiss();

        }
    }


    /**
     * GetHttp replies are matched against this exact string in dispReusltElse.
     */
    String Action_GetScoreTermBySerialNoList = "share/GetScoreTermBySerialNoList";

    /**
     * 订单详情页查询影响评分的条件
     */
    private void GetScoreTermBySerialNoList() {
        String uri = Action_GetScoreTermBySerialNoList;
        String[] key = {"UserID", "SerialNo", "TimeStamp"};
        List<String> value = new ArrayList<String>();
        value.add(Util.getUserId() + "");
        value.add(orderDeatilsBean.getSerialNo());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uri, key, value);
    }

    /**
     * Parses the whole reply as a GradeEntity and posts it under "GradeList"; other actions are
     * ignored.
     */
    private void dispReusltElse(String action, int result, String err, String Json) {
        if (action.equals(Action_GetScoreTermBySerialNoList)) {
            GradeEntity gradeEntity = GsonTools.changeGsonToBean(Json, GradeEntity.class);
            EventBus.getDefault().post(gradeEntity, "GradeList");//传递
        }
    }

    /**
     * 直接请求网络的方法
     *
     * @param action 请求内容
     * @param key    请求key的数组
     * @param value  请求值的集合
     */

    public void GetHttp(final String action, String[] key, List<String> value) {
        // Unlike GetDGHttp, this shows a loading dialog first; onNext or onError closes it.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetHttp(action, key, value)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final String result) {
                        Util.dismissLoading();
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The code defaults to 1 when "ReturnCode" is absent, and err is
                            // always empty here.
                            int code = 1;
                            String err = "";
                            if (!jsonObject.isNull("ReturnCode")) {
                                code = jsonObject.getInt("ReturnCode");
                            }
                            dispReusltElse(action, code, err, result);
                        } catch (JSONException e) {
                            LogUtil.e(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onResume() {
        // The status bar is reset to dark font on every resume, so settings left by another screen
        // are overwritten when the user returns.
        super.onResume();
        //重置沉浸式状态栏
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
        // When Util's activity list is empty and path is 0 (its default when the extra is absent),
        // the main screen is started with this page's intentFlag.
        if (new Util().activities.size() == 0 && path == 0) {
            startActivity(new Intent(this, MainActivity.class).putExtra("intentFlag", intentFlag));
        }
    }

}
