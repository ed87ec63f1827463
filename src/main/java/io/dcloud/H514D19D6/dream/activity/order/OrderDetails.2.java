package io.dcloud.H514D19D6.dream.activity.order;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.UseCouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.ActingTrainingLevelAc;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.adapter.SimilarOrderDetailsAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.PullToRefreshLayout;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity{
    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;
    @ViewInject(R.id.ll_similar_order)
    LinearLayout ll_similar_order;
    @ViewInject(R.id.recycleview_similar)
    RecyclerView recycleview_similar;
    @ViewInject(R.id.state_tv)
    TextView state_tv;
    @ViewInject(R.id.tv_right)
    TextView tv_right;

    private OrderDeatilsBean orderDeatilsBean;//订单详情实体类
    private UserInfoListBean userInfoListBean;
    private FollowInvoiceBean followInvoiceBean;
    ShareOrderBean shareOrderBean;
    CouponBean couponBean;
    private String sort_Str;//排序规则
    //以下标志由启动本页面的 Intent 传入
    private boolean youxuan;//默认false
    private boolean Similar;//默认false
    private boolean Already;//默认false
    private boolean isAccepCode;//默认false

    private Util util;
    //游戏标识
    private int GameID = 107;
    /**
     * These values serve as Handler message codes, and 17 also as an activity request code.
     */
    private final int AreaListSuccess = 102, IntentRelease = 17, IntentReleaseOthers = 18;

    private MyDialogHint myDialogHint;
    private int IsPub = 1;
    private int Focused = -1;
    /**
     * "0" is what the coupon picker receives as modifyTicketID until TicketID is changed.
     */
    private String TicketID = "0";
    private int InsurancePrice = 2;
    private int InsCheckPos = 0;
    private int[] imgs = new int[]{R.drawable.img_verification1,
            R.drawable.img_verification2,
            R.drawable.img_verification3,
            R.drawable.img_verification4};
    String ServerStatus = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        // initView reads the "bean" extra with no null check, so the starting Intent must carry an
        // OrderDeatilsBean; Stamp is its stamp as text.
        Stamp = orderDeatilsBean.getStamp() + "";
        DBUtils.addFootMark(orderDeatilsBean);//添加足迹记录
        youxuan = getIntent().getBooleanExtra("youxuan", false);
        Similar = getIntent().getBooleanExtra("Similar", false);
        Already = getIntent().getBooleanExtra("Already", false);
        isAccepCode = getIntent().getBooleanExtra("isAccepCode", false);
        sort_Str = getIntent().getStringExtra("Sort_Str");
        util = new Util();
        getAreaList();

        //route = "dltandroid"是芝麻授权成功后跳转过来的标志
        if(getIntent().getStringExtra("route") != null && getIntent().getStringExtra("route").equals("dltandroid")){
            ZhimaCustomerStatusQuery();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
        // The status query runs on every resume while JumpVc stays true.
        if(JumpVc){//标志为 true，从实人认证返回之后查询实人认证结果
            ZhimaCustomerStatusQuery();
        }
    }

    private SimilarOrderDetailsAdapter simailarAdapter;

    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1000:
                    util.dismissLoading();
                    break;
                case 1:
                    OrderListBean order_orderListBean = (OrderListBean) msg.getData().getSerializable("bean");
                    // A message with what 1 must carry an OrderListBean under "bean"; a missing
                    // one raises AssertionError instead of being skipped.
                    if (order_orderListBean == null) {
                        throw new AssertionError();
                    }
                    // The similar-order section is only made visible when the list has entries; an
                    // empty list leaves its visibility unchanged.
                    if(order_orderListBean.getLevelOrderList().size() > 0){
                        recycleview_similar.setAdapter(simailarAdapter);
                        simailarAdapter.setIsPub(IsPub);
                        simailarAdapter.setLists(order_orderListBean.getLevelOrderList(), null);
                        ll_similar_order.setVisibility(View.VISIBLE);
                    }
                    break;
                case IntentRelease:
                    startActivityForResult(new Intent(OrderDetails.this, ReleaseEvaluationActivity.class)
                            .putExtra("type", orderDeatilsBean.getIsPub() == 3 || orderDeatilsBean.getIsPub() ==4 ? 4 : 3)
                            .putExtra("bean", followInvoiceBean), IntentRelease);
                    break;
                case IntentReleaseOthers:
                    startActivityForResult(new Intent(OrderDetails.this, ReleaseOthersActiviy.class)
                            .putExtra("type", orderDeatilsBean.getIsPub() == 3 || orderDeatilsBean.getIsPub() ==4 ? 2 : 1)
                            .putExtra("followInvoiceBean", followInvoiceBean), IntentRelease);
                    break;
            }
        }
    };

    List<String> screenReulst = new ArrayList<>();
    String SearchStrs = "";
    String STier = "", ETier = "";

    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener(200) {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()){
                case R.id.tv_follow:
                    if (!isAccepCode){
                        // A user ID of 0 is treated as logged out: the login screen opens with the
                        // order-details flag and the click goes no further.
                        if (Util.getUserId() == 0){
                            util.dismissLoading();
                            startActivity(new Intent(OrderDetails.this, LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                            return;
                        }
                        MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_271");
                        if (orderDeatilsBean != null){
                            getIntentData(GameID, orderDeatilsBean);
                        }
                    } else {
                        if (orderDeatilsBean != null){
                            // In assign mode the order cannot be sent back to the user who is its
                            // AcceptUserID.
                            if (orderDeatilsBean.getAcceptUserID().equals(Util.getUserId())) {
                                ToastUtils.showShort("抱歉！不能指定发单给自己。");
                            } else {
                                getUserSet(orderDeatilsBean);
                            }
                        }
                    }
                    break;
                case R.id.tv_right:
                    // This event is logged before the login check, while tv_follow logs its event
                    // only after it.
                    MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_270");
                    if (!isAccepCode) {
                        if (Util.getUserId() == 0){
                            util.dismissLoading();
                            startActivity(new Intent(OrderDetails.this, LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                            return;
                        }
                        if (orderDeatilsBean != null){
                            getIntentData(GameID, orderDeatilsBean);
                        }
                    } else {
                        getUserSet(orderDeatilsBean);
                    }
                    break;
            }
        }
    };

    int BondPrice = 0;
    private String payps = "";

    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String data) {
            if(type == 1005 || type == 1008){
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_258");
                if(data.equals("coupon")){
                    // With both coupon lists empty, the coupon list screen opens instead of the
                    // picker.
                    if(UseCpList.size() == 0 && availableList.size() == 0){
                        startActivity(new Intent(OrderDetails.this,
                                CouponActivity.class).putExtra("type", 1));
                    } else {
                        Intent intent = new Intent(OrderDetails.this,
                                UseCouponActivity.class);
                        // The picker gets either the prefilled coupon list or, when that is empty,
                        // the order's SerialNo, never both.
                        if(UseCpList != null && UseCpList.size() > 0){
                            intent.putExtra("list", (Serializable) UseCpList);
                        } else {
                            intent.putExtra("SerialNo", orderDeatilsBean.getSerialNo());
                        }
                        intent.putExtra("type", 1);
                        intent.putExtra("modifyTicketID", TicketID);
                        intent.putExtra("ispub", IsPub);
                        intent.putExtra("GameID", GameID+"");
                        startActivity(intent);
                    }
                }else if(data.contains("toAqmore")){
                    LifeHelpCenter();
                }else if(data.contains("&&")){
                    String[] Strs = data.split("&&");
                    payps = Strs[1];
                    InputComplete = true;
                    MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_259");
                    Insurance = Strs[0];
                    // Data "insurance&&password" is split into the insurance amount and the pay
                    // password; Strs[0] must parse as an int or parseInt throws. Example:
                    // "5&&<password>" gives Insurance "5" and MaxClaimAmount "100" (20 × 5).
                    MaxClaimAmount = 20 * Integer.parseInt(Strs[0]) + "";
                    // When allowObtain is false, the input is only recorded in payps, Insurance
                    // and InputComplete, and no accept request is sent.
                    if (allowObtain){
                        LevelOrderAccept(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getStamp() + "",Strs[1]);
                    }
                }else{
                    payps = data;
                    InputComplete = true;
                    // A bare password means no insurance, so both insurance values are reset to
                    // "0" rather than left from an earlier input.
                    Insurance = "0";
                    MaxClaimAmount = "0";
                    MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_259");
                    if (allowObtain){
                        LevelOrderAccept(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getStamp() + "",data);
                    }
                }
            } else if (type == 1000){
                //充值
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_260");
                // The recharge screen is started with request code 259.
                startActivityForResult(new Intent(OrderDetails.this, RechargeActivity.class), 259);
            } else if (type == 1014){//陪练等级
                startActivity(new Intent(OrderDetails.this, ActingTrainingLevelAc.class));
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_261");
            } else if (type == 1018){//未设置支付密码
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_262");
                startActivity(new Intent(OrderDetails.this, SetPayPsActivity.class));
            } else if (type == 1017){//未实名认证
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_263");
                startActivity(new Intent(OrderDetails.this, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 3).putExtra("GameID", GameID));
            } else if (type == 1019){//未实名认证
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_263");
                startActivity(new Intent(OrderDetails.this, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 3).putExtra("GameID", GameID));
            } else if (type == 1020){
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_264");
                // Name and IDCard are passed as they stand in the fields.
                ZhimaCustomerCertificationInitialize(Name, IDCard);
            } else if (type == 2001){
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_265");
                startActivity(new Intent(OrderDetails.this, ForgetPayPsActivity.class));
            } else if (type == 1 || type == 2){
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_266");
                // Both share targets first set the "showorder" flag and put the text on the
                // clipboard; only WeChat (type 1) is checked for installation before launch.
                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                Util.setClipboard(OrderDetails.this, data);
                if (type == 1){
                    if (util.isWeixinAvilible(OrderDetails.this)){
                        util.openExternalApp(OrderDetails.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    } else {
                        ToastUtils.showShort("请安装微信客户端");
                    }
                } else {
                    util.startQQ("com.tencent.mobileqq", OrderDetails.this);

                }
            }
        }

        @Override
        public void dialogCancel(int type, String data) {
            if (type == 2001){
                if (myDialogHint == null){
                    // Nothing is rebuilt if no pay dialog was ever created.
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_267");
                if (couponBean != null){
                    // Cancelling dialog 2001 rebuilds the pay dialog. With a chosen coupon, its
                    // amount is shown, and the type follows the order: IsPub 1 gives 1008, any
                    // other value gives 1005, the same two types handled in dialogconfirm.
                    myDialogHint = new MyDialogHint<>().create(2,
                            BondPrice,
                            orderDeatilsBean.getIsPub() == 1 ? 1008 : 1005,InsurancePrice,InsCheckPos,
                            -1, couponBean.getAmount(),
                            "接手订单后，您的帐号将被冻结" + BondPrice + "元。",
                            "确定", 0,
                            true,
                            userInfoListBean.getNoDigitalPass(),
                            true,
                            true);
                    myDialogHint.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                } else {
                    showPayForDialog();
                }
            }
        }
    };

    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int index) {
            // Index 0 leads to authentication, or to login first when no user is logged in.
            if (index == 0) {
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(OrderDetails.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(OrderDetails.this, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 3).putExtra("GameID", GameID));
                }
            } else if (index == 3) {
                toPhotoGenerateActivity();
            } else {
                // Indexes other than 0 and 3 read shareOrderBean, so it must be set before the
                // share dialog is used; ShareOrderClick runs only when its status is 1.
                if (shareOrderBean.getStatus() == 1) {
                    ShareOrderClick();
                }
                String content = getShareOrderContent();
                // Index 4 only copies the text; the remaining indexes show a paste hint, with 1
                // meaning WeChat and any other QQ.
                if (index == 4) {
                    CopyToClipboard(content);
                } else {
                    shareCheck = index;
                    new MyDialogHint<>().create(5, -1, shareCheck, content, "-1",
                            shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴")
                            .setmData(content)
                            .setMyDialogHintOnclickListener(listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                }
            }
        }
    };

    int shareCheck = 1;
    private boolean allowObtain = false;
    private boolean InputComplete = false;
    private boolean isshow = false;
    private long countdown = 5000L;
    private List<CouponBean> availableList = new ArrayList<>();
    private List<CouponBean> UseCpList = new ArrayList<>();
    private String Stamp = "";
    private boolean JumpVc = false;
    private boolean ZhiMaVc = false;
    private String Insurance = "";
    private String MaxClaimAmount = "";
    private String Name = "";
    private String IDCard = "";
    boolean AuthQuery = false;

    @Override
    protected void setListener() {
            findViewById(R.id.tv_right).setOnClickListener(onMultiClickListener);
            findViewById(R.id.tv_follow).setOnClickListener(onMultiClickListener);
        state_tv.setVisibility(View.GONE);
        refreshlayout.setHover(false);
        refreshlayout.setOnRefreshListener(refreshListener);
    }

    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // The refresh ends at once, so pulling down reloads nothing in this listener.
            refreshlayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    };

}
