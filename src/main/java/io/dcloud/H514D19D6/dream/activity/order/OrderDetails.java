/*
 * Shows one order received as the bean extra and drives taking, following, sharing and
 * re-publishing it. setDetails fills the views only after getAreaList has parsed a non-empty
 * cached game list, and then requests similar orders, coupons, the insurance price, activity tags
 * and an advert. Taking an order is a chain of callbacks: level check, ID status, an optional lock
 * with face verification or captcha, user info, the win-order rule, balance, a keyword check, then
 * a countdown with the payment dialog before LevelOrderAccept. The steps share fields such as
 * orderDeatilsBean, GameID, IsPub, TicketID and payps, and mHandler brings worker-thread results
 * to the main thread.
 */
package io.dcloud.H514D19D6.dream.activity.order;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.adapter.SimilarOrderDetailsAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.HintPopwindow;
import io.dcloud.H514D19D6.dream.view.PullToRefreshLayout;
import io.dcloud.H514D19D6.dream.view.dialog.LoadingDiaLog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.dream.view.dialog.VerificationDialog;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.UseCouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.ActingTrainingLevelAc;
import io.dcloud.H514D19D6.dream.activity.user.help.InsuranceListActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import java.io.Serializable;
import java.util.ArrayList;
import org.simple.eventbus.EventBus;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.gson.Gson;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import io.dcloud.H514D19D6.dream.activity.tgp.RuneQueryActivity;
import io.dcloud.H514D19D6.dream.activity.user.ReportCenterActivity;
import org.xutils.view.annotation.Event;
import android.content.res.Resources;
import android.text.Html;
import io.dcloud.H514D19D6.dream.activity.order.entity.VerificationImg;
import io.dcloud.H514D19D6.dream.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.charroom.plrz.PlIntroductionAc;
import java.text.DecimalFormat;
import me.jessyan.autosize.AutoSizeCompat;
import android.annotation.SuppressLint;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.VerificationEntity;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.entity.BasicsBean1;
import io.dcloud.H514D19D6.dream.entity.TagsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.charroom.plrz.entity.PlrzEntity;
import java.net.SocketTimeoutException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import io.dcloud.H514D19D6.dream.activity.order.entity.RSucIntentBean;
import io.dcloud.H514D19D6.dream.http.Http;
import org.json.JSONException;
import org.xutils.common.Callback;
import io.dcloud.H514D19D6.dream.activity.share.SemActivity;
import io.dcloud.H514D19D6.dream.activity.share.entity.AuthResultBean;
import io.dcloud.H514D19D6.dream.activity.share.entity.ShareBounsBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import org.json.JSONArray;
import android.content.res.Configuration;
import com.nostra13.universalimageloader.core.ImageLoader;
import io.dcloud.H514D19D6.dream.activity.AddActivity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.UserSetBean;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;

/**
 * The xUtils ContentView and ViewInject annotations bind the layout and every annotated view
 * field, so those fields are filled by injection rather than by findViewById calls in this class.
 */
@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity {
    /**
     * Top-right button. setDetails labels it 跟发 and hides it with INVISIBLE, which keeps its
     * space, when IsPub is 0, 3 or 4. Its clicks arrive through onMultiClickListener, which uses
     * the same branch logic as tv_follow.
     */
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_share_hint)
    TextView tv_share_hint;
    @ViewInject(R.id.orderdetails_layout)
    RelativeLayout orderdetails_layout;
    /**
     * Pull-to-refresh host. Its listener ends the refresh at once, so a pull never reloads the
     * order, and setListener turns hover off.
     */
    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;
    /**
     * setListener hides this label before any order data arrives.
     */
    @ViewInject(R.id.state_tv)
    TextView state_tv;
    /**
     * Shows the order's CurrInfo text. setDetails hides the surrounding ll_details_game frame when
     * that text is empty, so an empty message leaves no blank block on screen.
     */
    @ViewInject(R.id.tv_current_message)
    TextView tv_current_message;//订单提示
    // 效率保证
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;//效率，点满价格
    /**
     * Filled by setDetails with the order's creation date behind a fixed label.
     */
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;
    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement;
    /**
     * Section heading. setDetails sets it to 陪练规则 when the order is in channel 3 or 4 of game 100,
     * and to 订单要求 in every other case.
     */
    @ViewInject(R.id.tv_ispub_title)
    TextView tv_ispub_title;
    /**
     * Shown only when the order's ShowTip value is exactly 1; any other value hides it.
     */
    @ViewInject(R.id.ll_order_tip)
    LinearLayout ll_order_tip;
    @ViewInject(R.id.ll_information2)
    LinearLayout ll_information2;//效率
    /**
     * Divider that setDetails shows together with tv_rune_query, only for game 100 outside
     * channels 3 and 4 while the order status is 11.
     */
    @ViewInject(R.id.line1)
    View line1;
    /**
     * setDetails hides this frame whenever CurrInfo is empty and shows it otherwise.
     */
    @ViewInject(R.id.ll_details_game)
    LinearLayout ll_details_game;//订单游戏信息框架
    @ViewInject(R.id.ll_details_requirement)
    LinearLayout ll_details_requirement;//订单截图信息框架
    /**
     * Divider hidden in accept-code mode, together with the share row and the buy bar.
     */
    @ViewInject(R.id.line)
    View line;
    @ViewInject(R.id.tv_information4)
    TextView tv_information4;
    @ViewInject(R.id.tv_information5)
    TextView tv_information5;
    /**
     * Receives the order title after setOrderTitle has put blank characters in front of it, so the
     * badges drawn over its start do not cover any text.
     */
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    /**
     * Second badge over the title, visible only for orders whose OrderType is 1. Its presence is
     * why setOrderTitle doubles the leading padding for those orders.
     */
    @ViewInject(R.id.tv_order_title_head2)
    TextView tv_order_title_head2;
    /**
     * Marker visible only when InGoodPrice is 1, which matches the extra padding setOrderTitle
     * adds in that case.
     */
    @ViewInject(R.id.tv_icon_yx)
    TextView tv_icon_yx;
    /**
     * Activity-tag label. setDetails hides it when the order has no tags; the type 1 branch of
     * GetHttp shows it, sets its text and gives it a click target once a tag from the library
     * matches the order.
     */
    @ViewInject(R.id.txt_huodong)
    TextView txt_huodong;
    /**
     * Share row, shown only outside accept-code mode.
     */
    @ViewInject(R.id.ll_share)
    LinearLayout ll_share;
    /**
     * Order state row, hidden when the screen was opened with Already set.
     */
    @ViewInject(R.id.rl_order_state)
    RelativeLayout rl_order_state;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    /**
     * Follow toggle. Its text and colour follow the Focused field and are changed again by the
     * default branch of GetHttp after a follow or unfollow request succeeds.
     */
    @ViewInject(R.id.tv_focused)
    TextView tv_focused;//关注
    /**
     * Opens the report screen with this order's serial number; the tap does nothing while no order
     * is loaded.
     */
    @ViewInject(R.id.tv_report)
    TextView tv_report;//举报
    /**
     * Hint trigger, visible only for public orders (IsPub 1). Tapping it opens hintPop below it,
     * which is built on the first tap.
     */
    @ViewInject(R.id.ll_hint)
    LinearLayout ll_hint;
    /**
     * Buy bar, hidden in accept-code mode.
     */
    @ViewInject(R.id.ll_order_bottom)
    LinearLayout ll_order_bottom;//购买框架
    /**
     * Right side of the bottom bar, visible only while the order status is 11, the only status in
     * which tv_take_order is offered.
     */
    @ViewInject(R.id.ll_bottom_right)
    LinearLayout ll_bottom_right;
    /**
     * List of similar orders. setDetails gives it a layout manager and turns off nested scrolling,
     * but the adapter is attached only when handler message 1 brings a non-empty result.
     */
    @ViewInject(R.id.recycleview_similar)
    RecyclerView recycleview_similar;
    /**
     * Section holding the similar-order list, made visible only after at least one similar order
     * has been received.
     */
    @ViewInject(R.id.ll_similar_order)
    LinearLayout ll_similar_order;
    /**
     * Advert container, made visible by GetOrderAdvertising only when the response carries at
     * least one advert.
     */
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;
    /**
     * Coupon picked on the coupon screen, delivered by the CouponTakeOrder event. While it is set,
     * choosing to re-enter a wrong payment password rebuilds the payment dialog with this coupon's
     * amount instead of clearing the choice.
     */
    CouponBean couponBean;
    /**
     * Created on the first tap of ll_hint and reused for every later tap.
     */
    private HintPopwindow hintPop;
    /**
     * Every game with its zones and servers, parsed from the cached JSON in getAreaList. It stays
     * null until that load finishes with a non-empty list; getIntentData and getUserSet search it
     * by game ID.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Zones of the current game. getIntentData looks it up only while it is null, so the first
     * game found stays for the life of the screen.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    /**
     * Index of the order's zone inside AreaZoneList, or -1 while no zone has matched.
     * getIntentData only searches while it is still -1.
     */
    private int AreaLeft = -1;
    /**
     * Index of the order's server inside the matched zone's server list, or -1 when no server name
     * matched.
     */
    private int Areacenter = -1;
    private LoadingDiaLog diaLog;
    /**
     * Area summary for games 100 and 107, joined with & as
     * ZoneServerID&Zone/Server&AreaLeft&Areacenter&Title. For example ID 5, zone Z, server S,
     * indices 2 and 0 and title T give 5&Z/S&2&0&T.
     */
    private String top = "";
    /**
     * Payment confirmation dialog built by showPayForDialog or by the wrong-password retry.
     * CouponTakeOrder updates its coupon text only while it is non-null, and the retry path
     * returns early when it is null.
     */
    private MyDialogHint myDialogHint;
    /**
     * Account data from getUserInfoList(2). judBalance reads the balances from it and
     * showPayForDialog reads NoDigitalPass, so both depend on that request having finished first.
     */
    private UserInfoListBean userInfoListBean;
    private RecommendPrice recommendPrice;
    /**
     * Created by setDetails only for statuses 11, 12, 13, 15, 16 and 17 outside accept-code mode.
     * The similar-order request is made only after it exists, because handler message 1 hands the
     * results to it.
     */
    private SimilarOrderDetailsAdapter simailarAdapter;
    /**
     * Data handed to the release screens. getFollowInvoiceBean replaces it on each follow request
     * before it sends handler message 17 or 18, and the handler reads it when starting the screen.
     */
    private FollowInvoiceBean followInvoiceBean;
    //倒计时
    private CountDownTimer countDownTimer;

    /**
     * Order-lock dialog shared by the lock, check and face-verification steps. It is reused while
     * its dialog is alive, and confirmClick sets it back to null on cancel, so the next call
     * builds a new one.
     */
    MyDialogHint lockdialog;

    /**
     * Read from the required bean extra in initView. The type 10 branch of getLevelOrderDetail
     * replaces it with a freshly fetched copy before locking, so the later steps use the server's
     * latest data.
     */
    private OrderDeatilsBean orderDeatilsBean;//订单详情实体类
    /**
     * When this equals UnitPrice_DESC, LevelOrderAccept sends isBuy as 1 instead of 0.
     */
    private String sort_Str;//排序规则
    //以下标志由启动本页面的 Intent 传入
    private boolean youxuan;//默认false
    /**
     * Also set true when getLevelOrderDetail(String, int) reopens this screen for a similar order.
     * Together with youxuan it picks the wording of the level-limit dialog and stops takeOrder
     * from switching on the home filter.
     */
    private boolean Similar;//默认false
    /**
     * When true, setDetails hides rl_order_state.
     */
    private boolean Already;//默认false
    /**
     * Accept-code mode. It hides the share row and the buy bar, skips the similar-order search,
     * and makes the follow buttons call getUserSet instead of getIntentData.
     */
    private boolean isAccepCode;//默认false

    /**
     * IntentRelease and IntentReleaseOthers are the message codes that getFollowInvoiceBean sends
     * to mHandler; both launches in the handler pass IntentRelease as the request code.
     */
    private final int AreaListSuccess = 102, IntentRelease = 17, IntentReleaseOthers = 18;

    //0 自有订单 1非自有订单
    private int IsPub = 1;
    /**
     * Follow state copied from the order: 0 not followed, 1 followed, -1 before setDetails runs. A
     * tap on tv_focused acts only for 0 or 1.
     */
    private int Focused = -1;
    /**
     * Coupon ID sent with LevelOrderAccept. It starts as 0, showPayForDialog clears it to an empty
     * string, and CouponTakeOrder sets it to the chosen coupon's ID.
     */
    private String TicketID = "0";
    /**
     * The fee and the bond are ints, so they cannot hold a fractional amount.
     */
    //保险费
    private int InsurancePrice = 2;
    //1 保险 0 不保险 2 查询保险
    private int InsCheckPos = 0;
    private int[] imgs = new int[]{R.drawable.img_verification1,
            R.drawable.img_verification2,
            R.drawable.img_verification3,
            R.drawable.img_verification4};
    /**
     * This is held as a String, so the 1 and 0 values must be compared as text, not as ints.
     */
    //1服务器正常，0 服务器不正常
    String ServerStatus = "";

    /**
     * Reads the order and the launch flags, then starts the cached area load; filling the views
     * waits for that load to finish.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers the HeelOrder and CouponTakeOrder subscriber methods; events posted before
        // this line are not delivered to this screen.
        EventBus.getDefault().register(this);
        // The bean extra is required: the next line dereferences it without a null check.
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        // The order's lock stamp kept as text. ZhiMaLock and ZhiMaCheck send it, and
        // distinguishLockOrder overwrites it with the stamp the server returns.
        Stamp = orderDeatilsBean.getStamp() + "";
        DBUtils.addFootMark(orderDeatilsBean);//添加足迹记录
        youxuan = getIntent().getBooleanExtra("youxuan", false);
        Similar = getIntent().getBooleanExtra("Similar", false);
        Already = getIntent().getBooleanExtra("Already", false);
        isAccepCode = getIntent().getBooleanExtra("isAccepCode", false);
        sort_Str = getIntent().getStringExtra("Sort_Str");
        // Created here, before any click or handler message can arrive, because both the click
        // listener and handler message 1000 call it.
        util = new Util();
        // Loads the cached game list off the main thread. setDetails runs only from its onNext,
        // and only when that list is not empty.
        getAreaList();

        //route = "dltandroid"是芝麻授权成功后跳转过来的标志
        if(getIntent().getStringExtra("route") != null && getIntent().getStringExtra("route").equals("dltandroid")){
            // Runs the status query right away, before the order views are filled, so the
            // verification result is handled as soon as the screen opens.
            ZhimaCustomerStatusQuery();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the immersive bar on every resume and asks for dark status-bar icons, so a screen
        // opened in between cannot leave its own bar style behind.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
        // The status query runs once, on the first resume after the face verification was opened.
        if(JumpVc){//标志为 true，从实人认证返回之后查询实人认证结果
            // The flag is cleared before the query starts, so a later resume does not repeat it.
            JumpVc = false;
            ZhimaCustomerStatusQuery();
        }
    }

    /**
     * Main-thread handler for work started elsewhere. getIntentData runs on a plain worker thread
     * and starts the release screens only by posting 17 or 18 here; network callbacks post 1000 to
     * hide the loading dialog and 1 with the similar-order list.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Shared hide-loading message, posted from several network callbacks.
                case 1000:
                    util.dismissLoading();
                    break;
                case 1:
                    // LevelOrderList puts the parsed list under the bean key, and it sends this
                    // message only when RecordCount is above zero.
                    OrderListBean order_orderListBean = (OrderListBean) msg.getData().getSerializable("bean");
                    if (order_orderListBean == null) {
                        throw new AssertionError();
                    }
                    // An empty order list leaves the similar-order section as it was, with no
                    // adapter attached.
                    if(order_orderListBean.getLevelOrderList().size() > 0){
                        // The adapter is attached here rather than in setDetails, so the list
                        // stays empty until data arrives.
                        recycleview_similar.setAdapter(simailarAdapter);
                        simailarAdapter.setIsPub(IsPub);
                        simailarAdapter.setLists(order_orderListBean.getLevelOrderList(), null);
                        ll_similar_order.setVisibility(View.VISIBLE);
                    }
                    break;
                case IntentRelease:
                    // Release screen type 4 for orders in channel 3 or 4, else type 3. If that
                    // screen finishes with result code 17, onActivityResult closes this one as
                    // well.
                    startActivityForResult(new Intent(OrderDetails.this, ReleaseEvaluationActivity.class)
                            .putExtra("type", orderDeatilsBean.getIsPub() == 3 || orderDeatilsBean.getIsPub() ==4 ? 4 : 3)
                            .putExtra("bean", followInvoiceBean), IntentRelease);
                    break;
                case IntentReleaseOthers:
                    // Same choice for the generic release screen: type 2 for channels 3 and 4,
                    // otherwise type 1.
                    startActivityForResult(new Intent(OrderDetails.this, ReleaseOthersActiviy.class)
                            .putExtra("type", orderDeatilsBean.getIsPub() == 3 || orderDeatilsBean.getIsPub() ==4 ? 2 : 1)
                            .putExtra("followInvoiceBean", followInvoiceBean), IntentRelease);
                    break;
            }
        }
    };

    //查找相似订单
    List<String> screenReulst = new ArrayList<>();
    //查询条件
    String SearchStrs = "";
    /**
     * Start and end tier keywords chosen by SimilarOrder and passed to LevelOrderList. Both stay
     * empty when no keyword from the game's table appears in the title.
     */
    String STier = "", ETier = "";

    /**
     * Click handler shared by tv_right and tv_follow. Outside accept-code mode both send a guest
     * to login and otherwise build the follow data; in accept-code mode both go to getUserSet.
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener(200) {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()){
                case R.id.tv_follow:
                    if (!isAccepCode){
                        // A user ID of 0 means nobody is logged in. The login screen gets a flag
                        // naming this screen as the caller.
                        if (Util.getUserId() == 0){
                            util.dismissLoading();
                            startActivity(new Intent(OrderDetails.this, LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                            return;
                        }
                        MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_271");
                        if (orderDeatilsBean != null){
                            // getIntentData resolves the zone and server on a worker thread and
                            // then starts the matching release screen through mHandler.
                            getIntentData(GameID, orderDeatilsBean);
                        }
                    } else {
                        if (orderDeatilsBean != null){
                            // In accept-code mode an order cannot be directed to its own accepting
                            // user; any other case fetches the user's game settings.
                            if (orderDeatilsBean.getAcceptUserID().equals(Util.getUserId())) {
                                ToastUtils.showShort("抱歉！不能指定发单给自己。");
                            } else {
                                getUserSet(orderDeatilsBean);
                            }
                        }
                    }
                    break;
                case R.id.tv_right:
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
                        // In accept-code mode this button goes straight to the user's game
                        // settings.
                        getUserSet(orderDeatilsBean);
                    }
                    break;
            }
        }
    };

    //保证金
    int BondPrice = 0;
    //支付密码
    private String payps = "";

    /**
     * Handles every MyDialogHint built with this listener; type is the code given at creation.
     * 1005 and 1008 are the payment dialog (1008 for the public channel), 1000 recharge, 1014
     * level help, 1018 missing pay password, 1017 and 1019 real-name, 1020 face verification, 2001
     * wrong password, 1 and 2 the paste-and-open dialogs.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String data) {
            if(type == 1005 || type == 1008){
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_258");
                // The payment dialog reports coupon when its coupon row is tapped. With no coupons
                // at all the user goes to the coupon centre; otherwise the chooser receives the
                // grouped UseCpList, or only the serial number when that list is empty.
                if(data.equals("coupon")){
                    if(UseCpList.size() == 0 && availableList.size() == 0){
                        startActivity(new Intent(OrderDetails.this,
                                CouponActivity.class).putExtra("type", 1));
                    } else {
                        Intent intent = new Intent(OrderDetails.this,
                                UseCouponActivity.class);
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
                    MaxClaimAmount = 20 * Integer.parseInt(Strs[0]) + "";
                    // allowObtain stays false until the countdown ends. A password entered earlier
                    // is kept in payps with InputComplete set, and the countdown's onFinish then
                    // continues through IsContainKeyWord(1) to the same LevelOrderAccept call.
                    if (allowObtain){
                        LevelOrderAccept(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getStamp() + "",Strs[1]);
                    }
                }else{
                    // Any other data is a plain password without insurance, so both insurance
                    // values are sent as 0.
                    payps = data;
                    InputComplete = true;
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
                // Request code 259. onActivityResult tests the result code, and a result of 259
                // reloads the user info.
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
                // Name and IDCard were stored by GetIDCardStatus; they are still empty if that
                // call has not run.
                ZhimaCustomerCertificationInitialize(Name, IDCard);
            } else if (type == 2001){
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_265");
                startActivity(new Intent(OrderDetails.this, ForgetPayPsActivity.class));
            } else if (type == 1 || type == 2){
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_266");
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

        // Only the wrong-password dialog (2001) acts on its second button, which reads 重新输入: it
        // reopens the payment dialog.
        @Override
        public void dialogCancel(int type, String data) {
            if (type == 2001){
                // No payment dialog was ever built, so there is nothing to reopen.
                if (myDialogHint == null){
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_267");
                if (couponBean != null){
                    // With a coupon chosen, the dialog is rebuilt with that coupon's amount and
                    // TicketID is kept; the showPayForDialog path would clear TicketID instead.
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

    /**
     * Choices from ShareDialog: 0 opens real-name authentication, or login for a guest; 3 opens
     * the poster screen; 4 copies the share text; any other index opens the paste dialog for that
     * index.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int index) {
            if (index == 0) {
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(OrderDetails.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(OrderDetails.this, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 3).putExtra("GameID", GameID));
                }
            } else if (index == 3) {
                toPhotoGenerateActivity();
            } else {
                // A share status of 1 reports the click to the server before the text is built.
                if (shareOrderBean.getStatus() == 1) {
                    ShareOrderClick();
                }
                // Needs shareOrderBean, which ShareOrder fills before it shows the share chooser.
                String content = getShareOrderContent();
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

    /**
     * Index of the chosen share target. 1 selects the first paste button text, any other value the
     * second.
     */
    int shareCheck = 1;
    /**
     * Set true only by the countdown's onFinish. While it is false, a confirmed password is held
     * in payps instead of being sent.
     */
    private boolean allowObtain = false;
    //是否已输入支付密码
    private boolean InputComplete = false;
    /**
     * Keeps the countdown from showing the loading dialog more than once per run.
     */
    private boolean isshow = false;
    private long countdown = 5000L;
    /**
     * Coupons whose UnUseReason is empty, rebuilt by Recombination. Its size feeds the coupon slot
     * of the payment dialog and the count text in CouponTakeOrder.
     */
    private List<CouponBean> availableList = new ArrayList<>();
    /**
     * Grouped coupon list for the chooser: a header bean, the usable coupons, then another header
     * and the unusable ones.
     */
    private List<CouponBean> UseCpList = new ArrayList<>();
    //订单锁定需要Stamp字段
    private String Stamp = "";
    //是否跳转人脸识别界面
    private boolean JumpVc = false;
    //芝麻验证
    private boolean ZhiMaVc = false;
    /**
     * Insurance amount sent with LevelOrderAccept, set from the payment dialog's answer; 0 when no
     * insurance was chosen.
     */
    private String Insurance = "";
    /**
     * Twenty times Insurance as text, or 0 without insurance.
     */
    private String MaxClaimAmount = "";
    //真实姓名
    private String Name = "";
    //身份证号
    private String IDCard = "";
    /**
     * Set true by CertificationQuery when it starts.
     */
    boolean AuthQuery = false;

    /**
     * Wires the click and refresh listeners, hides state_tv and turns off the refresh hover.
     */
    @Override
    protected void setListener() {
            // Both buttons share one listener that switches on the view ID.
            findViewById(R.id.tv_right).setOnClickListener(onMultiClickListener);
            findViewById(R.id.tv_follow).setOnClickListener(onMultiClickListener);
        state_tv.setVisibility(View.GONE);
        refreshlayout.setHover(false);
        refreshlayout.setOnRefreshListener(refreshListener);
    }

    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Ends the refresh at once with result 0; no data is reloaded.
            refreshlayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    };

    /**
     * Shows the serial number behind a label. Tapping it copies the full share text, the same as
     * ll_copy.
     */
    @ViewInject(R.id.tv_details_number)
    TextView tv_SerialNo;//订单编号

    //顶部 view
    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;

    //订单状态
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;//订单状态信息

    //出售价格
    @ViewInject(R.id.tv_price)
    TextView tv_price; //订单价格

    /**
     * Take-order button, visible only while the status is 11.
     */
    @ViewInject(R.id.tv_take_order)
    TextView tv_take_order; //开始接单

    /**
     * Area text built by Util.DistrictTransformation from the game, zone and server names.
     */
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area; //订单区服

    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit; //效期

    //保证金
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price; //安全保证

    /**
     * Shows the creator's user name behind a label.
     */
    @ViewInject(R.id.tv_creat)
    TextView tv_creat; //发单者

    /**
     * Rune query entry for game 100, shown only for status 11 outside channels 3 and 4; it opens
     * the query screen with the serial number.
     */
    @ViewInject(R.id.tv_rune_query)
    TextView tv_rune_query; //符文查询

    //角色
    @ViewInject(R.id.tv_information1)
    TextView tv_information1; //发布订单

    //职业
    @ViewInject(R.id.tv_information2)
    TextView tv_information2; //仲裁

    //次数
    @ViewInject(R.id.tv_information3)
    TextView tv_information3; //结算

    /**
     * Colours and labels the channel badge from IsPub and pads the title so the badges drawn over
     * it leave the text readable.
     */
    private void setOrderTitle(String title) {
        int textHeadColor;
        // Badge background: each IsPub value picks its own colour resource, with 0 and 4 sharing
        // one.
        if (IsPub == 1) {
            textHeadColor = ContextCompat.getColor(this, R.color.text_color_blue2);
        } else if (IsPub == 0 || IsPub == 4) {
            textHeadColor = ContextCompat.getColor(this, R.color.red_color);
        } else if (IsPub == 2) {
            textHeadColor = ContextCompat.getColor(this, R.color.text_color_red);
        } else {
            textHeadColor = ContextCompat.getColor(this, R.color.text_color_red2);
        }
        // Rounded background with a 2 dp corner radius, filled with the chosen colour.
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(this, 2.0F))
                .setSolidColor(textHeadColor).build();
        tv_order_title_head.setBackground(drawable);
        tv_order_title_head.setText(IsPub == 1 ? "公共"
                : IsPub == 0 || IsPub == 4 ? "内部" : IsPub == 2 ? "优质" : "陪练");

        // 标题前留出空白，给叠在上面的标签让位
        String space = "\u3000\u3000 ";
        // The base padding is three characters: two ideographic spaces and one space. OrderType 1
        // doubles it to six; InGoodPrice 1 then makes it twice the current value plus one, so 13
        // with both flags and 7 with only InGoodPrice.
        if (orderDeatilsBean.getOrderType() == 1) {
            space = space + space;
        }
        if (orderDeatilsBean.getInGoodPrice() == 1) {
            space = space + space + " ";
        }
        tv_order_title.setText(space + title);

        // Badge text colour uses its own mapping: 1 blue, 4 red, and every other value, 0
        // included, orange.
        if (IsPub == 1) {
            tv_order_title_head.setTextColor(getResources().getColor(R.color.home_color_blu));
        } else if (IsPub == 4) {
            tv_order_title_head.setTextColor(getResources().getColor(R.color.home_color_red));
        } else {
            tv_order_title_head.setTextColor(getResources().getColor(R.color.home_color_org));
        }
        // The second badge and the marker follow the same two flags that widened the padding.
        tv_order_title_head2.setVisibility(orderDeatilsBean.getOrderType() == 1 ? View.VISIBLE : View.GONE);
        tv_icon_yx.setVisibility(orderDeatilsBean.getInGoodPrice() != 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * A HeelOrder event closes this screen; the string payload is not used.
     */
    @Subscriber(tag = "HeelOrder")

    private void HeelOrder(String name) {
        finish();
    }

    //选择的卡券
    @Subscriber(tag = "CouponTakeOrder")
    private void CouponTakeOrder(CouponBean couponBean) {
        // Stores the chosen coupon and, if the payment dialog exists, updates its coupon text. An
        // empty ID means none was chosen: with 3 usable coupons the text is 3张可用, with none
        // 无可用现金券; a chosen coupon with amount 5 shows 5元.
        this.couponBean = couponBean;
        if (myDialogHint != null) {
            TicketID = couponBean.getID();
            String amount = "";
            if (TextUtils.isEmpty(TicketID)) {
                if (availableList.size() == 0) {
                    amount = "无可用现金券";
                } else {
                    amount = availableList.size() + "张可用";
                }
            } else {
                amount = couponBean.getAmount() + "元";
            }
            myDialogHint.setCouponPrice(amount);
        }

    }

    /**
     * Only the first price entry is used: its Price becomes InsurancePrice and a non-zero Default
     * turns the insurance check on. On failure the fields keep their current values, 2 and 0
     * unless an earlier call changed them.
     */
    private void setInsurance(boolean requstok, List<InsPriceEntity.ResultBean> result) {

        if (requstok) {
            InsurancePrice = result.get(0).getPrice();
            InsCheckPos = result.get(0).getDefault() == 0 ? 0 : 1;
        }
    }

    /**
     * Fills the views from the order and starts the follow-up requests; it runs once the cached
     * area list has loaded.
     */
    private void setDetails(OrderDeatilsBean orderDetails) {

        // Status 18 closes the screen with the off-shelf toast before anything is drawn.
        if (orderDetails.getStatus() == 18) {
            ToastUtils.showShort("该订单已下架");
            finish();
            return;
        }
        //添加到足迹

        if (Util.getUserId() != 0) {
            // Browse history is recorded only for a logged-in user.
            AddBrowse(orderDetails.getSerialNo());
        }

        int status = orderDetails.getStatus();

        // Status names are indexed from 10. Status 11 reads status_arr[1]; status 16 reads
        // cancelstatus_arr at CancelStatus minus 10 instead, so CancelStatus 12 gives index 2.
        String[] stringArray = getResources().getStringArray(R.array.status_arr);
        String[] stringArray1 = getResources().getStringArray(R.array.cancelstatus_arr);

        // GameID keeps its default of 107 until this line, so anything that runs before setDetails
        // sees that default.
        GameID = orderDetails.getGameID();

        String states = status == 16 ? stringArray1[(orderDetails.getCancelStatus() - 10)] : stringArray[status - 10];

        tv_order_state.setText(states);
        // The channel from the server replaces the default of 1 used before this point.
        this.IsPub = orderDetails.getIsPub();
        ll_hint.setVisibility(IsPub == 1 ? View.VISIBLE : View.GONE);

        // Only status 11 offers taking the order; every other status hides the take button, the
        // right part of the bar and the game 100 rune query.
        switch (status) {
            case 11:
                ll_bottom_right.setVisibility(View.VISIBLE);
                tv_take_order.setVisibility(View.VISIBLE);
                if (GameID == 100) {
                    // Channels 3 and 4 get no rune query even for game 100.
                    if (IsPub == 3 || IsPub == 4) {
                    } else {
                        tv_rune_query.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                tv_take_order.setVisibility(View.GONE);
                ll_bottom_right.setVisibility(View.GONE);
                if (GameID == 100) {
                    tv_rune_query.setVisibility(View.GONE);
                }
                break;
        }

        setOrderTitle(orderDetails.getTitle());

        tv_ispub_title.setText((IsPub == 3 || IsPub == 4) && GameID == 100 ? "陪练规则" : "订单要求");
        tv_right.setText("跟发");
        // INVISIBLE rather than GONE keeps the title bar layout the same whether or not the button
        // shows.
        tv_right.setVisibility(IsPub == 0 || IsPub == 3 || IsPub == 4 ? View.INVISIBLE : View.VISIBLE);

        if (Already) {
            rl_order_state.setVisibility(View.GONE);
        }

        tv_price.setText(String.valueOf(orderDetails.getPrice()));//价格
        tv_details_area.setText(new Util().DistrictTransformation(orderDetails.getGame(), orderDetails.getZone(), orderDetails.getServer()));
        tv_details_time_limit.setText(String.valueOf(orderDetails.getTimeLimit()));
        tv_security_price.setText(String.valueOf(orderDetails.getEnsure1()));
        tv_efficiency_price.setText(String.valueOf(orderDetails.getEnsure2()));
        tv_SerialNo.setText("订单编号：" + orderDetails.getSerialNo());
        tv_release_time.setText("发布时间：" + orderDetails.getCreateDate());
        tv_creat.setText("发单者：" + orderDetails.getCreateUserName());

        tv_current_message.setText(orderDetails.getCurrInfo());

        ll_details_game.setVisibility(TextUtils.isEmpty(orderDetails.getCurrInfo()) ? View.GONE : View.VISIBLE);

        tv_information1.setText("发布订单:" + orderDetails.getPubCount() + "单");
        tv_information2.setText("仲裁介入率:" + orderDetails.getPubCancel());
        tv_information3.setText("结算时间:" + orderDetails.getSettleHour() + "小时内");

        ll_order_tip.setVisibility(orderDetails.getShowTip() == 1 ? View.VISIBLE : View.GONE);

        // Accept-code mode hides sharing and buying; in that mode publishing goes through
        // getUserSet instead.
        ll_share.setVisibility(!isAccepCode ? View.VISIBLE : View.GONE);
        ll_order_bottom.setVisibility(!isAccepCode ? View.VISIBLE : View.GONE);
        line.setVisibility(!isAccepCode ? View.VISIBLE : View.GONE);

        // Any value other than 0 shows the followed text and the grey colour.
        Focused = orderDetails.getFocused();
        tv_focused.setText(Focused == 0 ? "关注" : "已关注");
        tv_focused.setTextColor(Color.parseColor(Focused == 0 ? "#5190FF" : "#999999"));

        if (!isAccepCode) {
            LogUtil.e("搜索orderDeatilsBean:" + new Gson().toJson(orderDeatilsBean));
            String[] keys = null;

            // Picks the keyword table for the game; 100 and 156 share one. Other games leave keys
            // null, so SimilarOrder skips keyword matching and the search text is built from the
            // zone.
            switch (GameID) {
                case 107:
                    keys = Util.keyWord107;
                    break;
                case 100:
                case 156:
                    keys = Util.keyWord100;
                    break;
                case 121:
                    keys = Util.keyWord121;
                    break;
                case 124:
                    keys = Util.keyWord124;
                    break;
                case 125:
                    keys = Util.keyWord125;
                    break;
                case 126:
                    keys = Util.keyWord126;
                    break;

            }

            SimilarOrder(keys, orderDeatilsBean.getTitle());

            // Similar orders are loaded only for these statuses, and the adapter is created first
            // so handler message 1 can use it.
            if (status == 11 || status == 12 || status == 13 || status == 15 || status == 16 || status == 17) {
                simailarAdapter = new SimilarOrderDetailsAdapter(this);
                recycleview_similar.setNestedScrollingEnabled(false);
                recycleview_similar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                // Tapping the pay action on a similar order rechecks its state with its own stamp
                // and, if it is still open, reopens this screen for it.
                simailarAdapter.setPayClick(new MyClickListener<OrderListBean.LevelOrderListBean>() {
                    @Override
                    public void onClick(OrderListBean.LevelOrderListBean bean, int pos) {
                        getLevelOrderCheck(bean.getSerialNo(), bean.getStamp());
                    }
                });
                // STier and ETier were just set by SimilarOrder a few lines above.
                LevelOrderList(STier, ETier);
            }

        }
        //活动标签
        if (!TextUtils.isEmpty(orderDetails.getTags())) {
            // The tag library is fetched and matched against the order's Tags in the type 1 branch
            // of GetHttp.
            ActivityTag();
        } else {
            txt_huodong.setVisibility(View.GONE);
        }
        // Hides the loading dialog shown while the area list was read.
        Util.dismissLoading();
        //获取可用的卡券
        ChooseAcceptTicket(orderDetails.getSerialNo());

        // The insurance price is fetched only for the public channel, with a price of 0.
        if (orderDeatilsBean.getIsPub() == 1) {
            GetinsurancePrice(orderDetails.getIsGoodOrder() + "", "0", GameID + "");
        }

        // The game type stored in preferences, 1 when unset, is sent as the advert's user type.
        int GameType = SPHelper.getDefaultInt(this, "GAME_TYPE", 1);
        GetOrderAdvertising(orderDeatilsBean.getGameID(), GameType, orderDeatilsBean.getStatus());

    }

    /**
     * Parses the cached game list on an io thread; an empty cache gives an empty list. The
     * subscription is bound to DESTROY, so a screen closed during the parse never runs setDetails.
     */
    private void getAreaList() {
        io.reactivex.Observable.just("").map(new Function<Object, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(Object track) throws Exception {

                String gameZoneListStr = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");

                if (!TextUtils.isEmpty(gameZoneListStr)) {

                    return GsonTools.fromJsonArray(gameZoneListStr, GameZoneServerListBean.class);

                }

                return new ArrayList<>();
            }
        }).compose(this.<List<GameZoneServerListBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> resultList) {
                        // An empty list leaves the screen unfilled, and none of the order requests
                        // started by setDetails are made.
                        if (resultList != null && resultList.size() > 0) {
                            gameZoneServerList = resultList;

                            if (orderDeatilsBean != null) {
                                setDetails(orderDeatilsBean);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both ends of the stream hide the cancellable loading dialog.
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }

    /**
     * Builds SearchStrs, STier and ETier from the title. Keywords are tried in table order, not
     * title order. With keys A and B and title A1到A3, A is found twice, so STier and ETier are
     * both A and, with zone Z, SearchStrs becomes A A Z.
     */
    private void SimilarOrder(String[] strings, String title) {
        LogUtil.e("搜索:" + title);
        // With a null table none of the three fields is reset, so SearchStrs keeps its earlier
        // value, empty on first use.
        if (strings != null) {
            screenReulst.clear();
            SearchStrs = "";
            STier = "";
            ETier = "";
            // 最多取两个出现在标题里的关键字；同一关键字出现两次时同时作为起止段位
            for (String s : strings) {
                int index = title.indexOf(s);
                if (index == -1 || screenReulst.size() >= 2) {
                    continue;
                }
                screenReulst.add(s);
                if (screenReulst.size() >= 2) {
                    continue;
                }
                // A second occurrence after the first one adds the same keyword again, so a range
                // written with one keyword yields it as both tiers.
                if (title.indexOf(s, index + 1) != -1) {
                    screenReulst.add(s);
                }
            }
            // The first kept keyword is the start tier, the second the end tier, and the search
            // text joins them with a space.
            if (screenReulst.size() != 0) {
                for (String s : screenReulst) {
                    if (TextUtils.isEmpty(SearchStrs)) {
                        SearchStrs = s;
                        STier = s;
                    } else {
                        ETier = s;
                        SearchStrs = SearchStrs + " " + s;
                    }
                }
            } else {
                STier = "";
                ETier = "";
                SearchStrs = "";
            }
        }
        // The zone is always added. With no keyword and zone Z the text is Z; with no keyword and
        // an empty zone the else branch leaves a single space.
        if ("".equalsIgnoreCase(SearchStrs) && !orderDeatilsBean.getZone().equals("")) {
            SearchStrs = orderDeatilsBean.getZone();
        } else {
            SearchStrs = SearchStrs + " " + orderDeatilsBean.getZone();
        }
        LogUtil.e("SearchStrs:" + SearchStrs + "\tSTier:" + STier + "\tETier:" + ETier);
    }

    /**
     * xUtils routes clicks on the listed resource IDs here; the switch matches them by their R.id
     * names.
     */
    @Event({2131300176, 2131299205, 2131299207, 2131299705, 2131300628, 2131298526, 2131298592, 2131300213, 2131298552,
            2131300654, 2131300463, 2131298683, 2131298758, 2131298715, 2131298670, 2131300713, 2131300276, 2131300604,
            2131300615, 2131298600})
    private void OrderDetailsOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_255");
                onBackPressed();
                break;
            // The serial number and the copy button both copy the full share text, fetched first
            // through ShareOrder with type 3.
            case R.id.tv_details_number:
            case R.id.ll_copy://复制
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_256");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);
                break;
            case R.id.ll_share_copy://复制
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_246");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);
                break;
            // ShareOrder types: 0 share chooser, 1 and 2 paste dialogs, 3 copy, 4 poster. Each
            // first fetches the share link for this order.
            case R.id.ll_wx://微信
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_244");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 1);
                break;
            case R.id.ll_qq://QQ
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_245");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 2);
                break;
            case R.id.ll_photo://朋友圈
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_247");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 4);
                break;
            // A title that names a settlement amount below the minimum price gets a confirmation
            // first; otherwise takeOrder runs at once.
            case R.id.tv_take_order://抢单
                if (orderDeatilsBean != null) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_241");
                        if(judgeTitle(orderDeatilsBean.getTitle())) {
                            new MyDialogHint().create(1,2000
                                    , "此单结算金额以标题为准，请确定是否接手订单"
                                    , "提示", "确定接手", "取消")
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int type, Object object) {
                                            takeOrder();
                                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_242");
                                        }

                                        @Override
                                        public void dialogCancel(int type, Object object) {
                                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_243");
                                        }
                                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        }else {
                            takeOrder();
                        }
                }
                break;
            case R.id.tv_focused://关注
                // Follow: the cached status must be 11, then getLevelOrderDetail(11, ...) fetches
                // the order again and follows only if it is still 11. Unfollow sends tag 3 without
                // a status check.
                if (Focused == 0) {
                    if (orderDeatilsBean.getStatus() == 11) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_248");
                        getLevelOrderDetail(11, orderDeatilsBean.getSerialNo());
                    } else {
                        ToastUtils.showShort("订单状态已改变，关注失败");
                    }
                } else if (Focused == 1) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_249");
                    UserOperation(3, orderDeatilsBean.getCreateUserID());
                }
                break;
            // Same login and accept-code branching as onMultiClickListener.
            case R.id.tv_release_similar://发布同类
                if (!isAccepCode) {
                    if (Util.getUserId() == 0) {
                        Util.dismissLoading();
                        startActivity(new Intent(OrderDetails.this, LoginActivity.class)
                                .putExtra(Constants.LOGIN_FLAG,Constants.LOGIN_ORDERDEAILSAC));
                        return;
                    }
                    if (orderDeatilsBean != null) {
                        getIntentData(GameID, orderDeatilsBean);
                    }
                } else {
                    if (orderDeatilsBean != null) {
                        getUserSet(orderDeatilsBean);
                    }
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_240");
                break;
            // Opens the similar-order list with the search text built by SimilarOrder; this entry
            // also passes the zone, while the see-more entry below does not.
            case R.id.rl1://同类订单
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_250");
                startActivity(new Intent(this, SimilarOrderActvity.class).putExtra("SearchStrs", SearchStrs)
                        .putExtra("GameID", GameID + "").putExtra("IsPub", IsPub).putExtra("SourceOrder", orderDeatilsBean.getTitle())
                        .putExtra("ZoneID", orderDeatilsBean.getZone()));
                break;
            case R.id.rl2:
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_251");
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 0);
                break;
            case R.id.tv_more_similar_order://查看更多同类订单
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_253");
                startActivity(new Intent(this, SimilarOrderActvity.class).putExtra("SearchStrs", SearchStrs)
                        .putExtra("GameID", GameID + "").putExtra("IsPub", IsPub).putExtra("SourceOrder", orderDeatilsBean.getTitle()));
                break;
            // Shows a non-cancellable prompt whose OK button opens the share chooser for this
            // order.
            case R.id.share:
                if (!isAccepCode) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_252");
                    final View shareView = getLayoutInflater().inflate(R.layout.dialog_share2, null);
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.setCancelable(false);
                    dialog.setView(shareView);
                    dialog.show();
                    Window window = dialog.getWindow();//调用dialog的getwindow方法。
                    // Sized to wrap its content once it has been shown.
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    shareView.findViewById(R.id.tv_ok2).setOnClickListener(v -> {
                        dialog.dismiss();
                        ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 0);
                    });
                }
                break;
            case R.id.tv_rune_query:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_254");
                startActivity(new Intent(this, RuneQueryActivity.class).putExtra("SerialNo", orderDeatilsBean.getSerialNo()));
                break;
            case R.id.ll_guarantee_definition://保证金定义
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_257");
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 8).putExtra("title", "保证金定义"));
                break;
            case R.id.ll_hint:
                // Built once; it closes itself when its content loses focus.
                if (hintPop == null) {
                    hintPop = new HintPopwindow(OrderDetails.this, Util.dip2px(this, 145.0F), Util.dip2px(this, 200.0F));
                    hintPop.getContentView().setOnFocusChangeListener((v, hasFocus) -> {
                        if (!hasFocus) {
                            hintPop.dismiss();
                        }
                    });
                }
                // Made focusable so focus moves into the popup and leaving it dismisses it; it is
                // shown 165 pixels to the left of ll_hint.
                hintPop.setFocusable(true);
                hintPop.showAsDropDown(ll_hint, -165, 0, Gravity.LEFT);
                hintPop.update();
                break;
            case R.id.tv_report:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_322");
                if(orderDeatilsBean == null) return;
                Intent intent = new Intent(this,ReportCenterActivity.class);
                intent.putExtra("orderId",orderDeatilsBean.getSerialNo());
                startActivity(intent);
                break;
        }
    }

    /**
     * 判断是否以标题为准
     * @param Title
     * @return
     */
    private boolean judgeTitle(String Title){
        // Returns true when the title states a settlement amount smaller than MinPrice. For 结算50
        // with MinPrice 80 the key is 结算, the digits are 50, and 50 < 80 gives true; a title with
        // no key, or no digits after it, gives false.
        String key = getKey(Title);
        if (key != null){
            String moneyStr = getNums(key, Title);
            if (!TextUtils.isEmpty(moneyStr)){
                if(Integer.parseInt(moneyStr) < orderDeatilsBean.getMinPrice()){
                    return true;
                }
            }
        }
        return false;
    }

    private String getKey(String Content){
        // Key priority is 结算, then 打完给, then 此单; only the first one present is used.
        if (Content.contains("结算")){
            return "结算";
        }else if (Content.contains("打完给") || Content.contains("此单")){
            if (Content.contains("打完给")){
                return "打完给";
            }
            return "此单";
        }else {
            return null;
        }
    }
    private String getNums(String key,String Content){
        // Collects the unbroken run of characters accepted by Util.isNumeric right after the first
        // occurrence of key. For 打完给120块 it returns 120; a non-digit straight after the key
        // returns an empty string.
        String moneyStr = "";
        for (int i=0;i<Content.length();i++){
            // Stops at the end of the text, so a key at the very end yields an empty string.
            if (Content.indexOf(key)+key.length()+i+1 > Content.length()){
                break;
            }
            String str = Content.substring(Content.indexOf(key)+key.length()+i,Content.indexOf(key)+key.length()+i+1);
            if (Util.isNumeric(str)){
                moneyStr += str;
            }else {
                break;
            }
        }
        return moneyStr;
    }

private void takeOrder(){
    // No power tip, a senior level for this game, or OrderType 1 lets the request go on to the
    // server check; otherwise the level-limit dialog is shown.
    int isPub = orderDeatilsBean.getIsPub();
    boolean judge = util.judgeSeniorLevel(GameID + "");
    if (TextUtils.isEmpty(orderDeatilsBean.getPowerTip())||judge||orderDeatilsBean.getOrderType()==1) {//没有等级限制或者自己等级满足了，则接单
        LevelOrderAcceptCheck(orderDeatilsBean.getSerialNo());
    } else {//有等级限制
        // Only outside the similar and youxuan entries and channel 3 does the home list switch on
        // its filter and refresh.
        if (!Similar&&!youxuan&&isPub!=3) {
            SPHelper.putDefaultBoolean(this, "FilterSwitch", true);
            EventBus.getDefault().post(true, "refreshHome");
        }
        // Confirming opens the level screen; the other button does nothing.
        new MyDialogHint().create(1,-1,-1
                ,Similar|| youxuan ? "此订单只有高级陪 练才能接手哦！\n请成为高级陪 练后再接手优选订单" : "此订单只有高级陪 练才能接手哦！\n已为您设置只看可接手的，可在筛选内关闭"
                ,Similar || youxuan ? "请成为高级陪 练后再接手优选订单" : "已为您设置只看可接手的，可在筛选内关闭"
                ,"#EE6A6A","好的", "如何升级")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int type, Object object) {
                        startActivity(new Intent(OrderDetails.this, ActingTrainingLevelAc.class));
                    }

                    @Override
                    public void dialogCancel(int type, Object object) {

                    }
                }).show(getSupportFragmentManager(), "");
    }

    }
    /**
     * 处理订单详情
     *
     * @param GameID
     * @param orderDeatilsBean
     */
    private void getIntentData(int GameID, OrderDeatilsBean orderDeatilsBean) {
        // Runs on a plain worker thread. It writes AreaZoneList, AreaLeft, Areacenter and top, and
        // reaches the main thread only through mHandler. The GameID parameter shadows the field.
        Thread T = new Thread(new Runnable() {
            public void run() {
                if (GameID == 100 || GameID == 107) {
                    // The zone list is looked up only once per screen, taking the first game whose
                    // ID matches.
                    if (AreaZoneList == null && gameZoneServerList != null) {
                        for (GameZoneServerListBean bean : gameZoneServerList) {
                            if (GameID == bean.getGameID()) {
                                AreaZoneList = bean.getZoneList();
                                break;
                            }
                        }
                    }
                    for (int i = 0; AreaZoneList != null && i < AreaZoneList.size(); i++) {
                        // The AreaLeft == -1 guard means only the first zone whose name matches is
                        // searched. AreaLeft is set to the zone index. Because the fields
                        // persist, a second call skips the search and keeps the earlier
                        // Areacenter.
                        if (AreaLeft == -1 && AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                            AreaLeft = i;
                            for (int j = 0; j < AreaZoneList.get(i).getServerList().size(); j++) {
                                if (AreaZoneList.get(i).getServerList().get(j).getServerName().equals(orderDeatilsBean.getServer())) {
                                    Areacenter = j;
                                    break;
                                }
                            }
                        }
                    }
                    // Only games 100 and 107 build top; the other branch runs the same search
                    // without it.
                    top = orderDeatilsBean.getZoneServerID() + "&" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() + "&" + AreaLeft + "&" + Areacenter + "&" + orderDeatilsBean.getTitle();
                } else {
                    if (AreaZoneList == null && gameZoneServerList != null) {
                        for (GameZoneServerListBean bean : gameZoneServerList) {
                            if (GameID == bean.getGameID()) {
                                AreaZoneList = bean.getZoneList();
                                break;
                            }
                        }
                    }
                    for (int i = 0; AreaZoneList != null && i < AreaZoneList.size(); i++) {
                        if (AreaLeft == -1 && AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                            AreaLeft = i;
                            for (int j = 0; j < AreaZoneList.get(i).getServerList().size(); j++) {
                                if (AreaZoneList.get(i).getServerList().get(j).getServerName().equals(orderDeatilsBean.getServer())) {
                                    Areacenter = j;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Games 100, 107, 124, 121, 136, 138, 133, 101, 156 and 239 use the evaluation
                // release screen (type 1); any other game uses the generic one (type 2).
                getFollowInvoiceBean(GameID == 100 || GameID == 107 || GameID == 124 || GameID == 121 || GameID == 136 || GameID == 138 || GameID == 133 || GameID == 101 || GameID == 156||GameID == 239 ? 1 : 2);

            }
        });
        T.start();

    }

    private void getFollowInvoiceBean(int type) {
        // A fresh bean on each call. Type 1 carries top, the zone list and a requirement text with
        // a game-specific fallback; type 2 carries the area text and the two indices instead.
        followInvoiceBean = new FollowInvoiceBean();
        if (type == 1) {
            String game = orderDeatilsBean.getGame();
            followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
            followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
            followInvoiceBean.setPageTitle(game);
            followInvoiceBean.setGameID(GameID + "");
            followInvoiceBean.setAreaZoneList(AreaZoneList);
            followInvoiceBean.setTop(top);
            followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());
            // When the order has no requirement, game 107 and game 124 each get their own default
            // text and every other game the training-requirements text.
            followInvoiceBean.setRequire(TextUtils.isEmpty(orderDeatilsBean.getRequire()) ? (GameID == 107 ? getString(R.string.s_release_hint) : (GameID == 124 ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements))) : orderDeatilsBean.getRequire());
            followInvoiceBean.setEnterType(orderDeatilsBean.getIsPub() == 1 ? 1 : 2);
            followInvoiceBean.setGameZoneServerListBeen(gameZoneServerList);
            // Message 17 is IntentRelease; the handler then starts the evaluation release screen
            // on the main thread.
            mHandler.sendEmptyMessage(17);
        } else {
            followInvoiceBean.setPageTitle(orderDeatilsBean.getGame());
            followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
            followInvoiceBean.setZoneList(AreaZoneList);
            followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
            followInvoiceBean.setGameID(GameID + "");
            followInvoiceBean.setRequire(orderDeatilsBean.getRequire());
            followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());

            followInvoiceBean.setArea((orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer()));

            followInvoiceBean.setAreaLeft(AreaLeft);
            followInvoiceBean.setAreacenter(Areacenter);
            followInvoiceBean.setEnterType(orderDeatilsBean.getIsPub() == 1 ? 1 : 2);
            followInvoiceBean.setGameZoneServerListBeen(gameZoneServerList);
            // Message 18 is IntentReleaseOthers; the handler starts the generic release screen.
            mHandler.sendEmptyMessage(18);
        }
    }

    /**
     * Current captcha dialog; the type 8 branch refreshes it and a successful submit closes it.
     */
    VerificationDialog verificationDialog;//验证弹框

    private void showPlDialog() {
        // Shown by the type 4 branch when the user's record is missing or its Status is not 1;
        // confirming opens the introduction screen.
        String message = "很抱歉，你还无法接手陪练订单\n陪练订单仅限已经认证审核通过的陪练接手。";
        new MyDialogHint().create(1, -1,
                message, "我知道了", "免费申请认证").
                setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int tag, Object message) {
                        startActivity(new Intent(OrderDetails.this, PlIntroductionAc.class));
                    }

                    @Override
                    public void dialogCancel(int tag, Object data) {
                    }
                }).show(getSupportFragmentManager(), "");
    }

    //判断接单认证
    private boolean jubAuthentication(UserInfoListBean data) {
        // Authentication passes when the partner field for the game reads 11: Partner1 for 100,
        // Partner2 for 107, Partner3 for 124. Any other game returns false.
        if (GameID == 100 && data.getPartner1().equals("11")) {
            return true;
        } else if (GameID == 107 && data.getPartner2().equals("11")) {
            return true;
        } else if (GameID == 124 && data.getPartner3().equals("11")) {
            return true;
        }
        return false;
    }

    //判断余额
    private void judBalance(UserInfoListBean userInfoList) {
        // Spendable balance is SumBal minus FreezeBal, and the bond is Ensure1 plus Ensure2. With
        // 100 and 30 against 50 plus 30 the user is 10 short and the recharge dialog asks for 10;
        // a shortfall of 0.5 rounds up to 1.
        float balance = (userInfoList.getSumBal() - userInfoList.getFreezeBal());
        if (orderDeatilsBean != null) {
            BondPrice = (orderDeatilsBean.getEnsure1() + orderDeatilsBean.getEnsure2());
            if (balance - BondPrice >= 0) {
                LogUtil.e("balance - BondPrice:" + (balance - BondPrice));
                //确认提示
                mHandler.sendEmptyMessage(1000);
                // A user without a pay password is sent to set one; otherwise the keyword check
                // runs with type 0, which leads to the countdown and the payment dialog.
                if (Util.getHavePayPass().equals("0")) {
                    new MyDialogHint().create(1, 1018,
                            "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                            .setMyDialogHintOnclickListener(listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                } else
                    IsContainKeyWord(0);
            } else {
                int recharge = (int) Math.ceil(BondPrice - balance);//需充值金额
                // Keeps the requested recharge at no less than 1.
                if (recharge == 0)
                    recharge = 1;
                mHandler.sendEmptyMessage(1000);
                String voucher = "";//充值凭条
                // The insurance note is added only for the public channel.
                if (IsPub == 1) voucher = "如需投保还需额外充值" + InsurancePrice + "元，投保后若因“代打检测”封号，接单者无需承担责任";
                new MyDialogHint().create(voucher, InsurancePrice, 3, recharge, 1000, getResources().getString(R.string.hint_recharge_receipt), "知道了", "去充值")
                        .setMyDialogHintOnclickListener(listener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }
    }

    //保留两位小数
    private String RetainPrice(float price) {
        // Two decimals with at least one integer digit: 3.5 gives 3.50 and 12 gives 12.00.
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(price);
    }

    private void toPhotoGenerateActivity() {
        if (orderDeatilsBean != null) {
            startActivity(new Intent(OrderDetails.this, PhotoGenerateActivity.class)
                    .putExtra("type", 1).putExtra("IsPublish", 3)
                    .putExtra("bean", orderDeatilsBean));
        }
    }

    private void CopyToClipboard(String text) {
        Util.setClipboard(OrderDetails.this, text);
        ToastUtils.showShort(R.string.copy_success);
    }

    private String getShareOrderContent() {
        // Builds the share text: game, zone and server, serial, channel name with status, title,
        // price, the link, and a token cut from the link after its last slash. A link ending in
        // /k9 gives the token k9, wrapped on both sides by a yen sign.
        int Status = orderDeatilsBean.getStatus();
        String whichChannel;//哪个频道
        // Channel names follow the same IsPub mapping as the title badge.
        if (orderDeatilsBean.getIsPub() == 1)
            whichChannel = "公共频道";
        else if (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4)
            whichChannel = "内部频道";
        else if (orderDeatilsBean.getIsPub() == 2)
            whichChannel = "优选频道";
        else
            whichChannel = "陪练频道";
        String[] statusArr = getResources().getStringArray(R.array.status_arr);
        String[] cancelstatus_arr = getResources().getStringArray(R.array.cancelstatus_arr);
        String status;
        // Same status lookup as setDetails, indexed from 10.
        if (Status != 16)
            status = statusArr[Status - 10];
        else
            status = cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10];
        String txt = orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() +
                "\n" + orderDeatilsBean.getSerialNo() + "\n" + whichChannel + ":" +
                status + "\n订单任务:" + orderDeatilsBean.getTitle() + "\n订单价格:" +
                orderDeatilsBean.getPrice() + "元\n" + shareOrderBean.getLink() +
                "\n点击链接或复制这条信息" + Html.fromHtml("&yen") +
                shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen") + "打开【示例应用】即可查看";
        return txt;
    }

    //弹支付确认
    private void showPayForDialog() {
        // Opens the payment dialog with no coupon selected, which is why TicketID is cleared
        // first.
        TicketID = "";
        int IsPub = orderDeatilsBean.getIsPub();//是否是公共频道
        // The coupon slot is -1 for channels 0 and 4, the usable count when there is one, -2 when
        // there are no coupons at all, and 0 when only unusable ones exist; 2 usable coupons pass
        // 2. The local IsPub shadows the field.
        myDialogHint = new MyDialogHint().create(2, BondPrice, IsPub == 1 ? 1008 : 1005,
                InsurancePrice, InsCheckPos, (IsPub == 0 || IsPub == 4) ? -1 : availableList.size() != 0 ? availableList.size() : UseCpList.size() == 0 ? -2 : 0, -1, "接手订单后，您的帐号将被冻结" + BondPrice + "元。",
                "确定", 0, true, userInfoListBean.getNoDigitalPass(), true, true);
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * 倒计时
     *
     * @param countdown 毫秒
     */
    private void countdown(long countdown) {
        // Holds the accept request back for the given time. The flags are reset and any running
        // timer is cancelled, so only the newest countdown decides when allowObtain becomes true.
        allowObtain = false;
        InputComplete = false;
        isshow = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e("倒计时" + "(" + millisUntilFinished / 1000 + "s)");
                // A password confirmed during the wait shows the loading dialog once.
                if (InputComplete && !isshow) {
                    isshow = true;
                    Util.showDialog(getSupportFragmentManager());//显示加载框
                }
            }

            @Override
            public void onFinish() {
                // At the end, a password already entered continues to the keyword check with type
                // 1 and then to LevelOrderAccept; otherwise the next confirmation sends it
                // directly because allowObtain is now true.
                allowObtain = true;
                isshow = false;
                Util.dismissLoading();//关闭加载框
                if (InputComplete)
                    IsContainKeyWord(1);//检测关键字
            }
        }.start();
    }

    @Override
    public Resources getResources() {
        // Recomputes the density from a design width of 750 on every read of the resources, so the
        // layout scale stays fixed even when something else resets it.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750, true);
        return super.getResources();
    }

    private void newCustomVerity(VerificationImg verificationImg) {
        // Shows the captcha from the response's Result1 and first Result entry. Refresh asks for a
        // new one with type 8, and submit sends the clicked positions with the tag.
        verificationDialog = new VerificationDialog();
        verificationDialog.setDatas(verificationImg.getResult1(), verificationImg.getResult().get(0));
        verificationDialog.setMyDialogHintOnclickListener(new VerificationDialog.MyDialogHintOnclickListener<Integer>() {

            @Override
            public void dialogRefesh(int tag, Integer message) {
                GeetestInit1(8);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_268");//刷新
            }

            @Override
            public void dialogconfirm(int tag, ArrayList<Integer> click) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_269");//提交
                GeetestSubmitToken(click, orderDeatilsBean.getSerialNo(), "" + Util.getUserId(), "" + tag);
            }
        });

        verificationDialog.show(getSupportFragmentManager(), "");
        // Also starts a 5 second countdown, which resets allowObtain and the password flags.
        countdown(5000); //开始倒计时
    }

    private void DisVerification(int tag, String message) {
        // Acts on the ID status code. 1 continues: good orders go to the lock flow, others to user
        // info. 2 and 4 ask for real-name authentication, 3, 6, 7, 8 and 9 for face verification,
        // and every other code shows the message.
        Util.dismissLoading();//关闭加载框
        if (tag == 1) {//验证通过
            if (orderDeatilsBean.getIsGoodOrder() == 1) {
                ZhiMaLock();
            } else {
                getUserInfoList(2);
            }
        } else if (tag == 2 || tag == 4) {//提示实名认证
            String remind = "您还没有实名认证，不能接手WX区订单哦！";
            new MyDialogHint().create(1, -1, 1019, remind,
                    "取消", "去认证").setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        } else if (tag == 3 || tag == 6|| tag==7||tag==9||tag==8) {
            //提示人脸验证
            String hint = "请在人脸验证后接手微信订单！";
            // Codes 7 and 9 use the remote-login wording.
            if (tag == 7 || tag == 9) {
                hint = "检测到您在异地登录，请在人脸验证后再接手WX订单！";
            }
            new MyDialogHint().create(1, -1, 1020, hint,
                    "取消", "去验证").setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        } else if (tag == 5|| tag==10) {
            ToastUtils.showShort(message);
        } else {
            ToastUtils.showShort(message);
        }
    }

    private void Recombination(List<CouponBean> CpList) {//重组现金券  分组显示
        // Splits coupons by whether UnUseReason is empty and puts a header bean before each
        // non-empty group. With three coupons, one unusable, UseCpList becomes header(2), two
        // coupons, header(1), one coupon. Null or empty input leaves both lists empty.
        List<CouponBean> disavailableList = new ArrayList<>();
        UseCpList.clear();
        availableList.clear();
        if (CpList != null && CpList.size() > 0) {
            for (CouponBean bean : CpList) {
                if (TextUtils.isEmpty(bean.getUnUseReason())) {
                    availableList.add(bean);
                } else {
                    disavailableList.add(bean);
                }
            }
            if (availableList.size() > 0) {//可用
                CouponBean mBean = new CouponBean();
                mBean.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(mBean);
                UseCpList.addAll(availableList);
            }
            if (disavailableList.size() > 0) {//不可用
                CouponBean mBean = new CouponBean();
                mBean.setSubheading("不可用现金券（" + disavailableList.size() + "张）");
                UseCpList.add(mBean);
                UseCpList.addAll(disavailableList);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Checks the result code, not the request code. 17 closes this screen; 259 reloads the
        // user info through a new Util.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 17)
            finish();
        else if (resultCode == 259) {
            new Util().getUserInfoListss();
        }
    }

    //******************接口请求 *************************************/
    private void UserOperation(int tag, int FocusUserID) {
        // Tag 2 follows, 3 unfollows, 4 blocks, and any other tag unblocks. Keys and values must
        // line up: a follow adds Channel 1 and the serial number before the timestamp. The reply
        // lands in the default branch of GetHttp with the same tag.
        Util.showDialog(getSupportFragmentManager());//显示加载框
        String CallMethodName;
        if (tag == 2)
            CallMethodName = "FocusNew";
        else if (tag == 3)
            CallMethodName = "CancelFocus";
        else if (tag == 4)
            CallMethodName = "BlackMember";
        else
            CallMethodName = "CancelBlackMember";
        String uri = "revision/" + CallMethodName;
        String[] key = tag == 2 ? new String[]{"UserID", "FocusUserID", "Channel", "SerialNo",//关注
                "TimeStamp"} : new String[]{"UserID", "FocusUserID",
                "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(FocusUserID + "");
        if (tag == 2) {
            value.add("1");
            value.add(orderDeatilsBean.getSerialNo());
        }
        // Timestamp in seconds, as in every request in this class.
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(tag, uri, key, value);
    }

    private void showOrderLockDialog(int hint_type, int second) {
        // Each hint type has its own text and button label; second appears inside the text for
        // types 1 and 2. Types -3 and -4 pass -1 as the cancel label and 知道了 as confirm.
        String txt = "", cancel = "", confirm = "";
        if (hint_type == 1) {
            txt = "已为您锁定订单，请" + second + "秒内人脸验证并输入支付密码，否则接单失败";
        } else if (hint_type == 2) {
            txt = "该订单已有人锁定，若" + second + "秒后仍未成功接手，您将有接单机会";
        } else if (hint_type == 3) {
            txt = "本单内容已变化，请刷新后再操作";
        } else if (hint_type == 4) {
            txt = " 订单已解除锁定，请确定是否接手订单";
        } else if (hint_type == 5) {
            txt = "本单已被他人接手或已删除！";
        } else if (hint_type == 7) {
            txt = "人脸验证失败，请重新验证";
        } else if (hint_type == -3) {
            txt = "已被禁止接手优选3次，当日禁止接手优选订单！";
        } else if (hint_type == -4) {
            txt = "人脸识别失败3次，禁止接手优选订单60分钟！";
        }
        if (hint_type == -3 || hint_type == -4) {//知道了
            cancel = "-1";
        } else         cancel = "取消";
        if (hint_type == 1) {//人脸验证
            confirm = "人脸验证";
        } else if (hint_type == 2) {//继续等待
            confirm = "继续等待";
        } else if (hint_type == 3) {//刷新订单
            confirm = "刷新订单";
        } else if (hint_type == 4) {//立即接手
            confirm = "立即接手";
        } else if (hint_type == 5) {//返回列表
            confirm = "返回列表";
        } else if (hint_type == 7) {//重新验证
            confirm = "重新验证";
        } else if (hint_type == -3 || hint_type == -4) {//知道了
            confirm = "知道了";
        }
        // A live dialog is reused: only types 1, 2 and 4 refresh its text and time, and other
        // types show it unchanged. Its listener keeps the hint type it was first created with.
        if (lockdialog == null || lockdialog.getDialog() == null) {
            lockdialog = new MyDialogHint().create(1, -1, 10086,
                    second, txt, cancel, confirm)
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                        @Override
                        public void dialogconfirm(int tag, String message) {
                            confirmClick(message);
                        }

                        @Override
                        public void dialogCancel(int tag, String message) {
                            // From the type 5 dialog the second button also returns to the list.
                            if (hint_type == 5) {//返回列表
                                confirmClick("返回列表");
                            } else
                                confirmClick("取消");//取消
                        }
                    });
        } else {
            if (hint_type == 1 || hint_type == 2 || hint_type == 4) {
                if (lockdialog != null)
                    lockdialog.vcRefresh(txt, second, cancel, confirm);
            }
        }
        // Shown on every call, whether new or reused.
        lockdialog.show(getSupportFragmentManager(), "");
    }

    private void confirmClick(String message) {
        // Routes by the button text. Face verification starts the verification init; 立即接手 and 刷新订单
        // fetch the order again and lock it; 返回列表 goes back; 取消 and 知道了 dismiss and drop the
        // dialog.
        LogUtil.e("data:" + message);
        if (message.equals("人脸验证") || message.equals("重新验证")) {
            ZhimaCustomerInit();
        } else if (message.equals("立即接手") || message.equals("刷新订单")) {
            getLevelOrderDetail(10, orderDeatilsBean.getSerialNo());
        } else if (message.equals("ZhiMaCheck")) {//信用认证
            ZhiMaCheck();
        } else if (message.equals("返回列表")) {//返回
            onBackPressed();
        } else if (message.equals("验证成功")) {//验证成功

        } else if (message.equals("取消") || message.equals("知道了")) {
            // Dropping the reference makes the next showOrderLockDialog build a new dialog.
            lockdialog.dismiss();
            lockdialog = null;
        }

    }

    /**
     * 全胜订单需专门提示
     */
    private boolean victoryOrderJudge(OrderDeatilsBean deatilsBean){
        // For win orders (OrderType 1) outside channels 0 and 4 the flow stops here and goes on
        // only through a dialog. With enough accepted orders the rules dialog's confirm runs
        // judBalance; otherwise the shortfall is shown, so a limit of 10 with 7 accepted gives 3.
        if(deatilsBean.getOrderType()==1&&deatilsBean.getIsPub()!=4&&deatilsBean.getIsPub()!=0){
            Util.dismissLoading();
            if(deatilsBean.getAcceptOverCount()>=deatilsBean.getVictoryLimitCount()){
                new MyDialogHint<>()
                        .create(1, -1, 1019, "全胜订单需100%胜率才能得到全部费用，请仔细阅读全胜规则后再接手", "取消", "接手订单")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int tag, Object data) {
                                judBalance(userInfoListBean);
                            }
                            @Override
                            public void dialogCancel(int tag, Object data) {
                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }else{
                String text="当前游戏限制须接手订单≥"+deatilsBean.getVictoryLimitCount()+"单方可接手全胜订单，您目前还差"+(deatilsBean.getVictoryLimitCount()-deatilsBean.getAcceptOverCount())+"单才可接手此类订单";
                new MyDialogHint<>()
                        .create(1, -1, 1019, text, "取消", "去接手公共订单")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int tag, Object data) {
                                startActivity(new Intent(OrderDetails.this, MainActivity.class).putExtra("isPublish", 0));
                            }
                            @Override
                            public void dialogCancel(int tag, Object data) {
                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
            // false tells getUserInfoList not to call judBalance itself.
            return false;
        }else return true;
    }

    /**
     *芝麻锁定（接手/同步订单）
     * 未实名认证时弹窗提示
     */
    @SuppressLint("CheckResult")
    private void ZhiMaLock(){
        // Locking needs the name and ID card stored by GetIDCardStatus; without either, the
        // real-name dialog is shown instead.
        if(TextUtils.isEmpty(Name)||TextUtils.isEmpty(IDCard)){
            String hint="您还没有实名认证，不能接手优选订单哦！";
            new MyDialogHint<>().create(1, -1, 1019, hint, "取消", "去认证").setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }else{
            // The lock request sends the current Stamp and is answered by distinguishLockOrder
            // through GetHttp type 10.
            Util.showDialog(getSupportFragmentManager());
            String url="share/ZhiMaLock";
            String[] items = new String[]{"UserID","SerialNo","Stamp","Version","OS", "TimeStamp"};
            List<String> values = new ArrayList<>();
            values.add(""+ Util.getUserId());
            values.add(orderDeatilsBean.getSerialNo());
            values.add(Stamp);
            values.add(Util.getVersionName(this));
            values.add("Android");
            values.add(""+ TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
            GetHttp(10,url, items, values);//锁定订单
        }
    }

    /**
     * ZhiMaCheck 检查订单锁定状态
     */
    @SuppressLint("CheckResult")
    private void ZhiMaCheck(){
        // Same parameters and handler as ZhiMaLock, but without the loading dialog or the
        // real-name check; its success code maps to the unlocked prompt (type 4) instead of the
        // lock prompt.
        String url="share/ZhiMaCheck";
        String[] items = new String[]{"UserID", "SerialNo","Stamp", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(""+ Util.getUserId());
        values.add(orderDeatilsBean.getSerialNo());
        values.add(Stamp);
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add(""+ TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(10,url, items, values);
    }

    /**
     * ZhimaCustomerInit
     *芝麻人脸识别（接手/同步订单）
     */
    @SuppressLint("CheckResult")
    private void ZhimaCustomerInit(){
        // Posts the name, ID card and serial. distinguishLockOrder then calls ZhimaCustomerCertify
        // with the returned ID on code 1, or shows a toast on code 10.
        Util.showDialog(getSupportFragmentManager());
        String url="share/ZhimaCustomerInit";
        String[] items = new String[]{"Name","IDCard","UserId","Version", "OS","SerialNo","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Name);
        values.add(IDCard);
        values.add(""+Util.getUserId());
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add(orderDeatilsBean.getSerialNo());
        values.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostJsonHttp(url,items,values);
    }

    /**
     * ZhimaCustomerCertify
     */
    @SuppressLint("CheckResult")
    private void ZhimaCustomerCertify(String CertifyId,String Route){
        // Success sets JumpVc and passes the result to Util.doVerify, so the next onResume queries
        // the outcome. The route dltandroid is the value initView also checks.
        String url="share/ZhimaCustomerCertify";
        String[] items = new String[]{"CertifyId","SerialNo","Route","IsPublish","Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(CertifyId);
        values.add(orderDeatilsBean.getSerialNo());
        values.add(Route);
        values.add("2");
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostJsonHttp(url,items,values);
    }

    /**
     * ZhimaCustomerStatusQuery
     */
    @SuppressLint("CheckResult")
    private void ZhimaCustomerStatusQuery(){
        // Closes any lock dialog first. Code 1 marks the verification done and reloads user info;
        // any other code shows the failed-verification dialog (type 7).
        if(lockdialog!=null) confirmClick("取消"); //关闭锁定弹框
        Util.showDialog(getSupportFragmentManager());
        String url="share/ZhimaCustomerStatusQuery";
        String[] items = new String[]{"UserID","SerialNo","Version","OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(""+Util.getUserId());
        values.add(orderDeatilsBean.getSerialNo());
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostJsonHttp(url,items,values);
    }

    /**
     * 发送极验证请求-------第一步
     */
    @SuppressLint("CheckResult")
    private void GeetestInit1(int type){
        // Type 7 opens a new captcha dialog and type 8 refreshes the one already shown; both are
        // handled in GetHttp.
        Util.showDialog(getSupportFragmentManager());
        String url="share/GeetestInit1";
        String[] items = new String[]{"UserID", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(""+ Util.getUserId());
        values.add("Android");
        values.add(""+ TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(type, url, items, values);
    }

    /**
     * 帮助中心
     */
    @SuppressLint("CheckResult")
    private void LifeHelpCenter(){
        // The reply arrives in the type 11 branch of GetHttp.
        Util.showDialog(getSupportFragmentManager());
        String url="revision/LifeHelpCenter";
        String[] items = new String[]{"UserID","Version", "OS", "IsPub", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(""+ Util.getUserId());
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add("0");
        values.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(11, url, items, values);
    }

    /**
     * 根据接口完成不同操作
     */
    private void distinguishLockOrder(String url,String json){
        // Handles lock and check replies by code: 1 gives dialog 1 after a lock and 4 after a
        // check; -1 gives 1 when the lock is ours and 2 otherwise; -2 and -5 give 3; -6 starts a
        // captcha; -3 and -4 show a dialog of the same number. Other codes do nothing.
        if(url.contains("ZhiMaLock")//芝麻锁定
                ||url.contains("ZhiMaCheck")){ //检查订单锁定状态
            VerificationEntity entity = GsonTools.changeGsonToBean(json, VerificationEntity.class);
            int recode = entity.getReturnCode();
            // Lock ownership compares LockID with the user ID as text.
            boolean IsMyOrder=entity.getLockID().equals(Util.getUserId()+"")?true:false;
            // The stamp is replaced before the dialog opens, so a retry sends the server's current
            // value.
            Stamp=entity.getResult1()+"";//用户标识
            if(recode==1) showOrderLockDialog(url.contains("ZhiMaLock")?1:4,entity.getTime());
            else if(recode==-1) showOrderLockDialog(IsMyOrder?1:2,entity.getTime()); //2.订单被他人锁定
            else if(recode==-2||recode==-5) showOrderLockDialog(3,-1);
            else if(recode==-6) GeetestInit1(7);
            else if(recode==-3||recode==-4) showOrderLockDialog(recode,-1);
        }else if(url.contains("ZhimaCustomerInit")){//芝麻人脸识别初始化
            BasicsBean1 bean1 = GsonTools.changeGsonToBean(json,BasicsBean1.class);
            // Code 1 passes the returned ID on with the route dltandroid.
            if(bean1.getReturnCode()==1) ZhimaCustomerCertify(bean1.getResult(),"dltandroid");
            else if(bean1.getReturnCode()==10){
                ToastUtils.showLong("该身份证已加入黑名单，无法进行支付宝身份认证！");
            }
        }else if(url.contains("ZhimaCustomerCertify")){//芝麻发送认证信息
            BasicsBean1 bean1 = GsonTools.changeGsonToBean(json,BasicsBean1.class);
            if(bean1.getReturnCode()==1){
                JumpVc=true;//跳转人脸识别
                new Util().doVerify(this,bean1.getResult());//认证
            }
        }else if(url.contains("ZhimaCustomerStatusQuery")){//芝麻查询用户认证信息
            BasicsBean1 bean1 = GsonTools.changeGsonToBean(json,BasicsBean1.class);
            if(bean1.getReturnCode()==1){
                ZhiMaVc=true;
                if(lockdialog!=null)lockdialog.dismiss();
                getUserInfoList(2); //重新获取用户信息
            }else {
                ZhiMaVc=false;
                showOrderLockDialog(7,-1);
            }
        }
    }

    public void PostJsonHttp(final String url, String[] items, List<String> values ){
        // Every reply goes to distinguishLockOrder, which acts only for URLs it recognises; an
        // empty body is ignored.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(url, items, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String json) {
                        if (json != null&& !TextUtils.isEmpty(json)){
                            Util.dismissLoading();
                            distinguishLockOrder(url, json);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Generic GET wrapper. The reply is read on the main thread and the loading dialog hidden
     * before the branch below runs.
     */
    @SuppressLint("CheckResult")
    public void GetHttp(final int type, final String url, String[] items, List<String> values ){
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(url, items, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String json) {
                        if (json != null&& !TextUtils.isEmpty(json)){
                            Util.dismissLoading();
                            // type picks the response handler. 1 is tags, 4 is the status check, 7
                            // and 8 are captcha, 10 is the lock flow, and 11 is the insurance help
                            // centre. Any other type is treated as a follow or unfollow result.
                            if(type==1){ //获取标签库
                                TagsBean tagbean = GsonTools.changeGsonToBean(json, TagsBean.class);
                                if(tagbean.getReturnCode()==1&&tagbean.getResult()!=null&&tagbean.getResult().size()>0){
                                    String tags = orderDeatilsBean.getTags();//获取标签
                                    for(TagsBean.ResultBean b:tagbean.getResult()){
                                        // A tag matches when its ID as text equals the order's
                                        // Tags string. A match shows the label, and tapping it
                                        // opens BaseWebActivity with the tag's content, link and
                                        // this order's serial.
                                        if(tags.equals(b.getID()+""+""))
                                        {
                                            txt_huodong.setVisibility(View.VISIBLE);
                                            txt_huodong.setText(b.getContent());
                                            txt_huodong.setOnClickListener(new OnMultiClickListener() {
                                                @Override
                                                public void onMultiClick(View v) {
                                                    startActivity(new Intent(OrderDetails.this, BaseWebActivity.class).putExtra("bean", new WebBean(b.getContent(), b.getLinkUrl())).putExtra("type", "tag").putExtra("SerialNo",orderDeatilsBean.getSerialNo()));
                                                }
                                            });
                                        }
                                    }
                                }
                            }else if(type==4){
                                PlrzEntity entity = GsonTools.changeGsonToBean(json,PlrzEntity.class);
                                int recode = entity.getReturnCode();
                                 PlrzEntity.ResultBean plrzentity=null;
                                 // A record is read only when the code is non-zero and the list
                                 // has an entry.
                                 if(recode!=0&&entity.getResult()!=null&&entity.getResult().size()>0) plrzentity=entity.getResult().get(0);
                                // Status 1 continues to user info; anything else, a missing record
                                // included, shows the introduction dialog.
                                if(plrzentity!=null&&recode==1){
                                    int Status = plrzentity.getStatus();
                                    if(Status==1){
                                        getUserInfoList(2);
                                        return;
                                    }
                                }
                                showPlDialog();
                            }else if(type==7){
                                VerificationImg verificationImg = GsonTools.changeGsonToBean(json, VerificationImg.class);
                                // Only code 1 opens the captcha dialog.
                                if(verificationImg.getReturnCode()==1) newCustomVerity(verificationImg);
                            }else if(type==8){//刷新滑块验证码
                                VerificationImg gsonToBean = GsonTools.changeGsonToBean(json, VerificationImg.class);
                                if(gsonToBean.getReturnCode()==1)
                                    if(verificationDialog!=null) verificationDialog.refesh(gsonToBean.getResult1(),gsonToBean.getResult().get(0));
                            }else if(type==10){
                                distinguishLockOrder(url, json);
                            }else if(type==11){//保险帮助中心
                                // Result holds the help groups as JSON text; the first one opens
                                // in the insurance help list.
                                BasicsBean1 bean1 = GsonTools.changeGsonToBean(json, BasicsBean1.class);
                                if(bean1.getReturnCode()==1){
                                    List<HelpCenterBean> beans = GsonTools.fromJsonArray(bean1.getResult(), HelpCenterBean.class);
                                    // Only the first help group is opened.
                                    if(beans.size()>0) startActivity(new Intent(OrderDetails.this, InsuranceListActivity.class).putExtra("bean", beans.get(0)));
                                }
                             }else{
                                BasicsBean bean = GsonTools.changeGsonToBean(json, BasicsBean.class);
                                if(bean.getReturnCode()==1){
                                    // Type 2 means a follow succeeded and any other type an
                                    // unfollow. The toast shows the server message whether or not
                                    // the call succeeded.
                                    tv_focused.setText(type == 2 ? "已关注" : "关注");//判断是否关注
                                    Focused = type == 2 ? 1 : 0;
                                    tv_focused.setTextColor(ContextCompat.getColor(OrderDetails.this, (type == 3 ?R.color.text_color_new_blue:R.color.text_color_new_gay)));
                                }
                                ToastUtils.showShort(bean.getMessage());
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 请求极验第二步
     */
    @SuppressLint("CheckResult")
    private void GeetestSubmitToken(ArrayList<Integer> arrt, String SerialNo, String UserID, String ID){
        // Submits the clicked positions. Success closes the captcha and continues to user info;
        // failure loads a new captcha and shows the message.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GeetestSubmitToken(arrt, SerialNo, UserID, ID)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String json) {
                        LogUtil.e("result;"+json);
                        BasicsBean bean = GsonTools.changeGsonToBean(json, BasicsBean.class);
                        if(bean.getReturnCode()==1) {
                            // Continuing to user info also requires the dialog reference to still
                            // exist.
                            if(verificationDialog!=null)
                            {
                                verificationDialog.dismissAllowingStateLoss();//关闭极验弹窗
                                getUserInfoList(2);
                            }
                        }else{
                            GeetestInit1(8);//刷新新的验证码
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof HttpException) ToastUtils.showShort("网络异常，请检查后重试");
                        else if(e instanceof SocketTimeoutException) ToastUtils.showShort("网络请求超时，请检查后重试");
                        Util.dismissLoading();
                    }
                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 代练等级接单校验
     */
    @SuppressLint("CheckResult")
    private void LevelOrderAcceptCheck(String ODSerialNo ){
        // Sends only the serial number and uses the separate GetHttpDG endpoint.
        String url="LevelOrderAcceptCheck";
        String[]  items = new String[]{"ODSerialNo"};
        List<String>  values = new ArrayList<>();
        values.add(ODSerialNo);
        GetHttpDG(url, items, values);
    }

    /**
     * LevelOrderAcceptCheck接口
     */
    public void GetHttpDG(final String url, String[] items, List<String> values ){
        // Result 1 continues to the ID status check; -101, -102 and -103 pass -102 to
        // Util.ToLoginAndRetrun; any other result shows Err with a way to the level screen. A
        // missing Result does nothing.
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttpDG(url, items, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (s != null&& !TextUtils.isEmpty(s)){
                        Util.dismissLoading();
                        try {
                            JSONObject object=new JSONObject(s);
                            if(!object.isNull("Result")){
                                String result = object.getString("Result");
                                // Result is read as text, so the codes are compared as strings.
                                if(result.equals("1")){
                                    getUserInfoList(1);
                                }else{
                                    if(result.equals("-101")||result.equals("-102")||result.equals("-103")){
                                        Util.ToLoginAndRetrun(OrderDetails.this,-102);
                                    }else{
                                        String message = object.getString("Err");
                                        new MyDialogHint<>().create(1, -1, -1,message,"好的", "如何升级")  .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int tag, Object data) {
                                                startActivity(new Intent(OrderDetails.this, ActingTrainingLevelAc.class));
                                            }@Override
                                            public void dialogCancel(int tag, Object data) {}
                                        }).show(getSupportFragmentManager(),"");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                       }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // The flow goes on to the ID status check even when this check itself
                        // failed.
                        getUserInfoList(1);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    //游戏标识
    private int GameID = 107;

    /**
     * 查询单个订单详情，并以相似订单的方式重新打开订单详情页
     *
     * @param SerialNo
     * @param IsPublish
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        // Fetches the order and reopens this screen for it with Similar set. It is overloaded with
        // getLevelOrderDetail(int, String); getLevelOrderCheck passes (serial, 2), which selects
        // this one.
        Util.showDialog(getSupportFragmentManager());

        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            // Set in onError so that onFinished, which xUtils runs after either outcome, parses
            // only on success.
            public boolean hasError = false;
            private String result;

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
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                } else {
                    ToastUtils.showShort("网络异常，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        Util.dismissLoading();
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            // A Result field means the request failed; only the two login codes
                            // are handed to Util.ToLoginAndRetrun, and any other code ends
                            // silently.
                            if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(
                                        OrderDetails.this, jsonObject.getInt("Result"));
                            }
                            return;
                        }
                        OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean
                                .class);
                        startActivity(new Intent(OrderDetails.this, OrderDetails.class)
                                .putExtra("bean", bean)
                                .putExtra("type", IsPub == 3 ? "pei" : "dai")
                                .putExtra("Similar", true));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private void getLevelOrderDetail(final int type, final String SerialNo) {
        // Always asks with IsPublish 2. Type 11 follows the creator only if the fresh status is
        // 11; type 10 replaces the order field and then locks the order.
        Util.showDialog(getSupportFragmentManager());

        Http.LevelOrderDetail(SerialNo, 2, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            private String result;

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
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                } else {
                    ToastUtils.showShort("网络异常，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        Util.dismissLoading();
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(
                                        OrderDetails.this, jsonObject.getInt("Result"));
                            }
                            return;
                        }
                        if (type == 11) {
                            // This local copy shadows the field, so the follow check does not
                            // change the screen's order.
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            if (orderDeatilsBean.getStatus() == 11) {
                                UserOperation(2, orderDeatilsBean.getCreateUserID());
                            } else {
                                ToastUtils.showShort("订单状态已改变，关注失败");
                            }
                        } else if (type == 10) {
                            // Here the field itself is replaced, so the lock uses the fresh stamp
                            // and data.
                            orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            ZhiMaLock();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void LevelOrderAccept(String SerialNo, String Stamp, String Pass) {

        // isBuy is 1 only when the list was sorted by UnitPrice_DESC.
        String isBuy = "0";
        if("UnitPrice_DESC".equals(sort_Str)){
            isBuy = "1";
        }

        // Sends the password with the chosen TicketID, Insurance and MaxClaimAmount. A transport
        // error only sets the flag; onFinished then hides the loading dialog and shows nothing
        // else.
        Http.LevelOrderAccept(SerialNo, Stamp, Pass, TicketID, isBuy, Insurance, MaxClaimAmount, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            private String result;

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

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            int ss = jsonObject.getInt("Result");
                            // Success stores the serial, game ID and game name in preferences,
                            // sets the ranking hint for public game 107 orders, posts
                            // ReleaseSuccess and closes.
                            if (ss == 1) {
                                SPHelper.putDefaultString(OrderDetails.this, "TakeOverMsg",
                                        orderDeatilsBean.getSerialNo());
                                ToastUtils.showShort("订单接手成功，请到订单管理查看我接手的订单。");
                                LogUtil.e("GameID:" + GameID + "\tIsPub:" + IsPub);
                                SPHelper.putDefaultInt(OrderDetails.this, "GAME_ID", GameID);
                                SPHelper.putDefaultString(OrderDetails.this, "GAME_NAME", orderDeatilsBean.getGame());
                                if (GameID == 107 && IsPub == 1) {
                                    SPHelper.putDefaultBoolean(OrderDetails.this, "showRankingHint", true);
                                }
                                EventBus.getDefault().post(new RSucIntentBean(0), "ReleaseSuccess");
                                finish();

                            } else if (ss == -23) {
                                // -23: level too low; dialog 1014 leads to the level screen.
                                MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                                myDialogHint.create(1,
                                        1014,
                                        jsonObject.getString("Err"),
                                        "好的", "如何升级").setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(),
                                                MyDialogHint.class.getName());
                            } else if (ss == -16) {
                                // -16: real-name authentication is missing; dialog 1017 leads to
                                // it.
                                MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                                myDialogHint.create(1, -1,
                                        1017, "您还没有实名认证哦，请实名认证后再接手该区服订单！", "取消",
                                        "实名认证").setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(),
                                                MyDialogHint.class.getName());
                            } else if (ss == -4) {
                                // -4: wrong pay password, dialog 2001; its confirm opens the reset
                                // screen and its second button reopens the payment dialog.
                                MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                                myDialogHint.create(6, 2001, "支付密码不正确",
                                        "重新输入", "忘记密码").setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(),
                                                MyDialogHint.class.getName());
                            } else if (ss == -27) {
                                // -27 shows Err with a contact button.
                                final String err = jsonObject.getString("Err");
                                MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                                myDialogHint.create(1, 2019, jsonObject.getString("Err"),
                                        "取消", "联系客服").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int type, Object data) {
                                        // 提示文字中带有客服QQ时，跳转到QQ
                                        if(err.contains("QQ")){
                                            // Takes everything from the first QQ marker to the
                                            // end, so for an Err ending 联系QQ12345 the value is
                                            // QQ12345.
                                            String qq=err.substring(err.indexOf("QQ"),err.length());
                                            LogUtil.e("qq"+qq);
                                            Util.toQQ(OrderDetails.this,qq);
                                        }
                                    }

                                    @Override
                                    public void dialogCancel(int type, Object data) {

                                    }
                                }).show(getSupportFragmentManager(),
                                        MyDialogHint.class.getName());
                            } else if (ss == Constants.LOGIN_OUT || ss == Constants.LOGIN_Be_verdue) {
                                // The two login codes show their toast, clear stored preferences
                                // and open login.
                                if (ss == Constants.LOGIN_OUT) {
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (ss == Constants.LOGIN_Be_verdue) {
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(OrderDetails.this, LoginActivity.class)
                                        .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                            } else if (ss == -17) {
                                // -17 turns on the home filter for public orders and shows Err.
                                int ispub = orderDeatilsBean.getIsPub();
                                if (ispub == 1) {
                                    //筛选
                                    SPHelper.putDefaultBoolean(OrderDetails.this, "FilterSwitch", true);
                                    EventBus.getDefault().post(true, "refreshHome");
                                }
                                if (!jsonObject.isNull("Err")) {
                                    ToastUtils.showShort(jsonObject.getString("Err"));
                                }
                            } else {
                                if (!jsonObject.isNull("Err")) {
                                    ToastUtils.showShort(jsonObject.getString("Err"));
                                }
                            }
                        } else {
                            // A reply without Result still shows Err when present.
                            if (!jsonObject.isNull("Err")) {
                                ToastUtils.showShort(jsonObject.getString("Err"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    public void getUserInfoList(final int type) {

        // Type 1 starts the ID status check, which through DisVerification calls back here with
        // type 2. Any other type loads the account, saves it, runs the win-order check and then
        // the balance check.
        if (type == 1) {
            GetIDCardStatus();
        } else {
            Util.showDialog(getSupportFragmentManager());

            Http.GetUserInfoList(new Callback.CommonCallback<String>() {
                private String result;

                public boolean hasError = false;

                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        this.result = result;
                        LogUtil.e(TAG + result);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    hasError = true;
                    mHandler.sendEmptyMessage(1000);
                    if (ex instanceof HttpException) { // 网络错误
                        ToastUtils.showShort("网络异常，请检查后重试");
                    } else if (ex instanceof SocketTimeoutException) {
                        ToastUtils.showShort("网络请求超时，请检查后重试");
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    if (!hasError && result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Any reply carrying Result is treated as a session problem:
                            // preferences are cleared and login opens. Only the two login codes
                            // get a toast.
                            if (!jsonObject.isNull("Result")) {
                                mHandler.sendEmptyMessage(1000);
                                if (jsonObject.getInt("Result") == Constants.LOGIN_OUT) {
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(OrderDetails.this, LoginActivity.class)
                                        .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                                return;
                            }
                            // Stored before the checks because judBalance and showPayForDialog
                            // read it.
                            userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            SPHelper.saveUserInfoList(OrderDetails.this, result);

                            // false means victoryOrderJudge took over with its own dialog.
                            if(!victoryOrderJudge(orderDeatilsBean))return;
                            judBalance(userInfoListBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    /**
     * Fetches the share link and then acts by type: 0 chooser, 4 poster, 3 copy, 1 and 2 paste
     * dialog.
     */
    public void ShareOrder(String SerialNo,int isPub,final int type) {
        Util.showDialog(getSupportFragmentManager());

        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            private String result;

            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                mHandler.sendEmptyMessage(1000);
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Loading is hidden through the handler, after both success and error.
                mHandler.sendEmptyMessage(1000);
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("ReturnCode")
                                && jsonObject.getString("ReturnCode").equals("1")) {
                            // Only the first Result entry is used.
                            if (jsonObject.getJSONArray("Result").length() > 0) {
                                shareOrderBean = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                if (type == 0) {
                                    // The chooser gets 2 when the share status is 0 and 1
                                    // otherwise.
                                    int dismiss = 1;
                                    if (shareOrderBean.getStatus() == 0) {
                                        dismiss = 2;
                                    }
                                    ShareDialog.create(dismiss).setmChooseListener(chooseClickListener)
                                            .show(getSupportFragmentManager(),
                                                    ShareDialog.class.getName());
                                }else if(type == 4){
                                    toPhotoGenerateActivity();
                                } else {
                                    String content = getShareOrderContent();
                                    if (type == 3) {
                                        CopyToClipboard(content);
                                    } else {
                                        shareCheck = type;
                                        MyDialogHint<String> dialogHint = new MyDialogHint<>();
                                        dialogHint.create(5, -1, shareCheck, content,
                                                "-1",
                                                shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴")
                                                .setmData(content)
                                                .setMyDialogHintOnclickListener(listener)
                                                .show(getSupportFragmentManager(),
                                                        MyDialogHint.class.getSimpleName());
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Keys and values are positional and must stay in the same order. An empty Price is sent as 0,
     * and IsPub is always sent as 0.
     */
    public void GetinsurancePrice(String IsGoodPrice, String Price,String GameID) {
        String m = "/revision/LifeInsurancePrice1";
        String[] key = {"IsGoodPrice", "Price","GameID","IsPub","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(IsGoodPrice);
        values.add(TextUtils.isEmpty(Price)?"0":Price);
        values.add(GameID);
        values.add("0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");

        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(m, key, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        if (TextUtils.isEmpty(value)){
                            setInsurance(false, null);
                        }else {
                            InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(value, InsPriceEntity.class);
                            // A code other than 1 or an empty result leaves the insurance fields
                            // unchanged.
                            if (insPriceEntity.getReturnCode() != 1 || insPriceEntity.getResult() == null || insPriceEntity.getResult().size() <= 0)
                                setInsurance(false, null);
                            else
                                setInsurance(true, insPriceEntity.getResult());

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        setInsurance(false, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void ChooseAcceptTicket(String SerialNo) {
        // Fetches the coupons usable for this order; only ReturnCode 1 regroups them, otherwise
        // the lists keep their earlier content.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance()
                .ChooseAcceptTicket(SerialNo)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        final JSONObject object;
                        try {
                            object = new JSONObject(result);
                            if (object.getString("ReturnCode").equals("1")) {
                                try {
                                    List<CouponBean> list = GsonTools.fromJsonArray(object.getJSONArray("Result").toString(), CouponBean.class);
                                    Recombination(list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) { //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {//   请求超时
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
     * Set by ShareOrder and CopyShareContent; getShareOrderContent and the share chooser read it,
     * so they run only after one of those calls succeeded.
     */
    ShareOrderBean shareOrderBean;

    public void ShareOrderClick() {
        // Reports a share click. The reply is not used; only errors are shown.
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                mHandler.sendEmptyMessage(1000);
                if (ex instanceof HttpException) { //   HTTP错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {//   请求超时
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError) {

                }
            }
        });
    }

    /**
     * 添加订单浏览记录
     *
     * @param SerialNo 订单号
     */
    private void AddBrowse(String SerialNo) {
        // Records that the order was viewed; replies and errors are ignored.
        Observable.getInstance().AddBrowse(SerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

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
     * 获取订单分享内容并复制到剪贴板
     *
     * @param SerialNo
     * @param isPub
     */
    public void CopyShareContent(String SerialNo, int isPub) {

        // Fetches the share link and copies the full share text without opening any dialog.
        Util.showDialog(getSupportFragmentManager());
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { //   HTTP错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {//   请求超时
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        final JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode")) {
                            if (object.getString("ReturnCode").equals("1") && object.getJSONArray("Result").length() > 0) {

                                shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);

                                String content = getShareOrderContent();
                                OrderDetails.this.CopyToClipboard(content);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 获取扩展板块列表
     */
    private void getExtensionDatas() {

        // Opens SemActivity with the first entry on code 1 and shows Message otherwise.
        Util.showDialog(getSupportFragmentManager());
        Http.getIndex(new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { //   HTTP错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        final JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode")) {
                            if (object.getInt("ReturnCode") == 1) {
                                final ShareBounsBean bean = GsonTools.changeGsonToBean(object.toString(), ShareBounsBean.class);
                                if (bean.getResult().size() != 0) {
                                    startActivity(new Intent(OrderDetails.this, SemActivity.class).putExtra("bounsBean", bean.getResult().get(0)));
                                }
                            } else {
                                ToastUtils.showShort(object.getString("Message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * 获取相似段位的订单列表
     *
     * @param STier 段位小值
     * @param ETier 段位大值
     */
    private void LevelOrderList(String STier, String ETier) {

        // Maps the channel for the similar-order request: 3 becomes 6, 0 and 4 become 2, 2 becomes
        // 3, and others pass through. The level type is 13 for titles with 巅峰赛, 15 for 战力, else
        // empty.
        int ispub = IsPub;
        if (IsPub == 3) {
            ispub = 6;
        } else if (IsPub == 0 || IsPub == 4) {
            ispub = 2;
        } else if (IsPub == 2) {
            ispub = 3;
        }
        String levelType = "";
        if (orderDeatilsBean != null) {
            levelType = orderDeatilsBean.getTitle().contains("巅峰赛") ? "13" : orderDeatilsBean.getTitle().contains("战力") ? "15" : "";
        }
        Http.LevelOrderList_Similar(ispub + "", GameID + "", STier, ETier, levelType, new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                mHandler.sendEmptyMessage(1001);
                if (ex instanceof HttpException) { //   HTTP错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {//   请求超时
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();

                if (!hasError && result != null) {
                    try {
                        final JSONObject object = new JSONObject(result);
                        // A Result field is an error, and -102 clears stored preferences.
                        // Otherwise a positive RecordCount posts the list to handler message 1.
                        if (!object.isNull("Result")) {
                            if (object.getString("Result").equals("-102")) {
                                SPHelper.clearSp(MyApplication.getInstance());

                            }
                        } else {
                            final int RecordCount = object.getInt("RecordCount");

                            if (RecordCount > 0) {
                                OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", bean);
                                message.what = 1;
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 接手订单时订单状态判定
     */
    private void getLevelOrderCheck(final String SerialNo, final int Stamp) {

        // Checks that a similar order is still open using its stamp; result 1 opens it, anything
        // else shows a state-changed toast.
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderCheck(SerialNo, Stamp + "", new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                ToastUtils.showShort("网络异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        final JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {

                            if (object.getInt("Result") == 1) {
                                getLevelOrderDetail(SerialNo, 2);
                            } else {
                                Util.dismissLoading();
                                ToastUtils.showShort("订单状态已改变");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /*查询是否认证*/
    private void GetIDCardStatus() {

        // Stores Name and IDCard for the lock and verification steps, then acts on ReturnCode: 2
        // and 4 ask for real-name authentication, 3 shows the message and ends the flow, others go
        // to DisVerification. A parse failure or request error continues as if the code were 1.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance()
                .GetIDCardStatus(orderDeatilsBean.getSerialNo())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        try {
                            final JSONObject object = new JSONObject(result);
                            final int ReturnCode = object.getInt("ReturnCode");
                            final String message = object.getString("Message");
                            // Result is a JSON string and is parsed a second time.
                            final JSONObject jsonObject = new JSONObject(object.getString("Result"));
                            Name = jsonObject.getString("Name");
                            IDCard = jsonObject.getString("IDCard");
                            if (ReturnCode == 2 || ReturnCode == 4) {

                                Util.dismissLoading();
                                new MyDialogHint().create(1, -1, 1019, message, "取消", "去认证").
                                        setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else if (ReturnCode == 3) {

                                Util.dismissLoading();
                                new MyDialogHint().create(1, 2000, message, "知道了").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int confirmType, Object data) {

                                    }

                                    @Override
                                    public void dialogCancel(int cancelType, Object data) {

                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {

                                DisVerification(ReturnCode, message);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            DisVerification(1, "");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) { //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {//   请求超时
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        DisVerification(1, "");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 支付宝初始化身份认证
     *
     * @param Name   用户姓名
     * @param IDCard 用户身份证
     */

    private void ZhimaCustomerCertificationInitialize(String Name, String IDCard) {

        // Code 1 passes the returned number to ZhimaCustomerCertificationCertify; 10 shows the
        // blacklist toast; any other code asks the user to try again.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance()
                .ZhimaCustomerCertificationInitialize(Name, IDCard)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            final JSONObject object = new JSONObject(result);
                            if (object.getString("ReturnCode").equals("1")) {
                                final String No = object.getString("Result");
                                ZhimaCustomerCertificationCertify(No);

                            } else if (object.getString("ReturnCode").equals("10")) {
                                ToastUtils.showShort("该身份证已加入黑名单，无法进行支付宝身份认证！");
                            } else {
                                ToastUtils.showShort("初始化认证失败，请重新认证！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpException) { //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {//   请求超时
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void ActivityTag() {
        // The reply is matched against the order's tags in GetHttp type 1.
        String domainName = "ActivityTag";
        String uri = "activity/" + domainName;
        String keys[] = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(1, uri, keys, values);
    }

    /**
     * 支付宝认证信息验证
     *
     * @param No
     */
    private void ZhimaCustomerCertificationCertify(String No) {
        // Code 1 passes the returned address to Util.doVerify. This path does not set JumpVc, so
        // onResume does not query the result afterwards.
        Observable.getInstance()
                .ZhimaCustomerCertificationCertify(No, orderDeatilsBean.getSerialNo(), "1")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            final JSONObject object = new JSONObject(result);
                            if (object.getString("ReturnCode").equals("1")) {
                                final String Url = object.getString("Result");
                                new Util().doVerify(OrderDetails.this, Url);
                            } else {
                                ToastUtils.showShort("初始化认证失败，请重新认证！");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpException) { //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {//   请求超时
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

    private void CertificationQuery() {
        // Shows a success or failure toast from the first result's Status.
        AuthQuery = true;
        Observable.getInstance()
                .CertificationQuery()
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
                        try {
                            final JSONObject object = new JSONObject(result);
                            if (object.getInt("ReturnCode") == 1) {

                                final JSONArray array = object.getJSONArray("Result");
                                if (array.length() > 0) {
                                    final AuthResultBean authResultBean = GsonTools.changeGsonToBean(array.get(0).toString(), AuthResultBean.class);
                                    ToastUtils.showShort(authResultBean.getStatus() == 1 ? "认证成功" : "认证失败");

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) { //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {//   请求超时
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

    /*获取用户阅读信息*/

    private void UserReadInfoget() {

        // The reply goes to GetHttp type 4, which either continues to user info or shows the
        // introduction dialog.
        Util.showDialog(getSupportFragmentManager());
        String domainName = "GetUserReadInfo";
        String uri = "share/" + domainName;
        String keys[] = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(4, uri, keys, values);

    }

    //初始化工具类
    private Util util;
    //商城广告
    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;

    /**
     * 查询用户此游戏内的详情
     *
     * @param orderDeatilsBean 订单详情对象
     */
    private void getUserSet(final OrderDeatilsBean orderDeatilsBean) {
        // Fetches the user's settings for accept-code publishing. Recode joins the accepting user
        // ID, name, game ID and recommended-price flag with |-|, so 42, n, 107 and true give
        // 42|-|n|-|107|-|true.
        Util.showDialog(getSupportFragmentManager());
        String[] setKeyList = new String[]{"UserID", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add(Util.getUserId() + "");
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp("revision/Setting", setKeyList, setValues).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                Util.dismissLoading();
                if (!TextUtils.isEmpty(result)) {
                    UserSetBean setBean = GsonTools.changeGsonToBean(result, UserSetBean.class);
                    if (setBean.getReturnCode() == 1) {
                        if (setBean.getResult() != null && setBean.getResult().size() > 0) {
                            UserSetBean.ResultBean resultBean = setBean.getResult().get(0);
                            //游戏ID
                            int GameID = resultBean.getGameID();
                            String Recode = orderDeatilsBean.getAcceptUserID() + "|-|" + orderDeatilsBean.getAcceptUserName() + "|-|" + resultBean.getGameID() + "|-|" + resultBean.isIsRecommendedPrice();
                            // The game comes from the user's settings and shadows the field.
                            // Listed games go to the evaluation screen as type 5; others get their
                            // zones from the cached list.
                            switch (GameID) {
                                case 107:
                                case 121:
                                case 124:
                                case 136:
                                case 138:
                                case 133:
                                case 100:
                                case 101:
                                    startActivity(new Intent(OrderDetails.this, ReleaseEvaluationActivity.class).putExtra("type", 5).putExtra("bean", resultBean).putExtra("Recode", Recode));
                                    break;
                                default:
                                    String gameName = "";
                                    List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();
                                    // Moves the server named 默认服 to the front of each zone's list.
                                    // The cached lists are reordered in place, so the change stays
                                    // in gameZoneServerList.
                                    for (GameZoneServerListBean bean : gameZoneServerList) {
                                        if (GameID == bean.getGameID()) {
                                            gameName = bean.getGameName();
                                            AreaZoneList = bean.getZoneList();
                                            for (GameZoneServerListBean.ZoneListBean bean1 : AreaZoneList) {
                                                for (int i = 0; i < bean1.getServerList().size(); i++) {
                                                    GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = bean1.getServerList().get(i);
                                                    if (serverListBean.getServerName().equals("默认服"))
                                                        bean1.getServerList().add(0, bean1.getServerList().remove(i));
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    toReleaseOthers(gameName, AreaZoneList, GameID, Recode);
                                    break;
                            }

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

            }
        });
    }

    /**
     * Opens the generic release screen with request code 1; onActivityResult reacts to the result
     * code only.
     */
    private void toReleaseOthers(String title, List<GameZoneServerListBean.ZoneListBean> ZoneList, int GameID, String Recode) {
        Intent intent = new Intent();
        intent.setClass(this, ReleaseOthersActiviy.class);
        intent.putExtra("title", title)
                .putExtra("list", (Serializable) ZoneList)
                .putExtra("GameID", GameID)
                .putExtra("enterType", 1);
        intent.putExtra("Recode", Recode);
        startActivityForResult(intent, 1);

    }

    /**
     * 撮合订单轮播图
     *
     * @param GameID      游戏Id
     * @param UserType    用户类型
     * @param OrderStatus 订单状态
     */
    public void GetOrderAdvertising(final int GameID, int UserType, int OrderStatus) {
        // Requests one advert. Platform is the stored channel, moren when unset, and Version is
        // 2.0. The image width is the screen minus 30 dp and the height a quarter of it, so 1080
        // px at 3x density gives 990 by 247.
        String uri = "mallTwo/GetOrderAdvertising";

        String[] keys = {"GameID", "UserType", "OrderStatus", "Platform", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(GameID + "");
        values.add(UserType + "");
        values.add(OrderStatus + "");
        values.add(SPHelper.getFixedString(this, Constants.UMENG_CHANNEL, "moren") + "");
        values.add("2.0");
        String time = TimeUtil.getStringDateSecond();
        long Tim = TimeUtil.getSecondsFromDate(time);
        values.add(Tim + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(uri, keys, values).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (result != null) {
                    ShopAdBean shopAdBean = GsonTools.changeGsonToBean(result, ShopAdBean.class);
                    if (shopAdBean.getReturnCode() == 1) {
                        if (shopAdBean.getResult() != null && shopAdBean.getResult().size() > 0) {
                            ll_ad_shop.setVisibility(View.VISIBLE);
                            final ShopAdBean.ResultBean resultBean = shopAdBean.getResult().get(0);
                            int with = getResources().getDisplayMetrics().widthPixels - Util.dip2px(OrderDetails.this, 30);
                            int height = with / 4;
                            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(with, height);
                            iv_ad_shop.setLayoutParams(layoutParams);
                            ImageLoader.getInstance().displayImage(resultBean.getImgurl(), iv_ad_shop, util.getDisplayImageOptions());
                            iv_ad_shop.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DistinguishIntent(resultBean.getType(), resultBean.getValue(), resultBean.getTitle());
                                }
                            });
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

            }
        });
    }

    /**
     * 按广告类型跳转
     */
    private void DistinguishIntent(int type, String value, String title) {
        // Advert types: 0 update prompt, 1 web page, 2 product detail, 3 to 5 product lists of
        // that type, 6 a text page. Type 2 takes the number after the first bar: a|123 and 123
        // both give 123, and an empty value gives -1.
        switch (type) {
            case 0://未开放 请升级最新版本
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 1://h5链接
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean(title, value)));
                break;
            case 2://商品详情
                int ProductSkuID = -1;
                if (!TextUtils.isEmpty(value)) {
                    ProductSkuID = Integer.parseInt(value.contains("|") ? value.substring(value.indexOf("|") + 1) : value);
                }
                startActivity(new Intent(this, ShopDetailsActivity.class).putExtra("ProductSkuID", ProductSkuID).putExtra("CategoryID", -1));
                break;
            case 3:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", value).putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", value).putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(this, ProductListActivity.class).putExtra("value", value).putExtra("type", 5));
                break;
            case 6:
                startActivity(new Intent(this, AddActivity.class).putExtra("title", title).putExtra("body", value));
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only defers to the base class; getResources applies the density again on the next read.
        super.onConfigurationChanged(newConfig);
    }

    //获取用户等级
    private void GetUserLevel(int type) {
        // Goes through GetHttp, so the type given here picks the branch that handles the reply.
        String domainName = "UserLevel";
        String uri = "revision/" + domainName;
        String[] keys = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(type, uri, keys, values);
    }

    /**
     * 查询是否含有敏感词
     *
     * @param type 0 显示支付弹窗，其他直接接单
     */
    private void IsContainKeyWord(final int type) {
        // Sends the title and requirement for a sensitive-word check. Code 1 shows the returned
        // warning and continues only on confirm; any other code, an empty reply or an error
        // continues at once.
        String uri = "share/IsContainKeyWord";
        String[] keys = {"OrderType", "GameID", "CurrInfo", "RequireInfo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("2");
        values.add(GameID + "");
        values.add(orderDeatilsBean.getTitle());
        values.add(orderDeatilsBean.getRequire());
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(uri, keys, values).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (result != null && !TextUtils.isEmpty(result)) {
                    Util.dismissLoading();
                    BasicsBean1 basicsBean = GsonTools.changeGsonToBean(result, BasicsBean1.class);
                    if (basicsBean.getReturnCode() == 1) {
                        new MyDialogHint<>().create(1, 2000, basicsBean.getResult(), "继续接单").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object data) {
                                next(type);
                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {
                                Util.dismissLoading();
                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        next(type);
                    }
                } else {
                    next(type);
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                next(type);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void next(int type) {
        // Type 0 starts a 2.5 second countdown and opens the payment dialog; type 1 sends the
        // stored password straight to LevelOrderAccept.
        if (type == 0) {
            countdown(2500);
            showPayForDialog();
        } else {
            LevelOrderAccept(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getStamp() + "", payps);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped so no release screen starts after destroy, and the
        // countdown is cancelled so its onFinish cannot send the accept request.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
