package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderAdvAdapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.activity.order.entity.OrderAdvertisingChild;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.adapter.SimilarOrderDetailsAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.listener.ShowTipViewListener;
import io.dcloud.H514D19D6.dream.view.dialog.GoodAtLocationDialog;
import io.dcloud.H514D19D6.dream.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.RuleDetailDialog;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.dream.wight.FullyLinearLayoutManager;
import io.dcloud.H514D19D6.dream.wight.MyTextView;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import zhy.com.highlight.HighLight;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import com.umeng.analytics.MobclickAgent;
import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.InsuranceApplyAc;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.InsuranceDeatilsAc;
import io.dcloud.H514D19D6.dream.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import android.os.Bundle;
import android.text.Html;
import com.bumptech.glide.Glide;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.InsuranceCusService;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import org.simple.eventbus.EventBus;
import org.xutils.x;
import io.dcloud.H514D19D6.dream.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.dream.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.AppllyRevokeActivity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.OrderCheckTypeAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.ProblemDeatilsAc;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import java.io.Serializable;
import org.xutils.view.annotation.Event;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import androidx.core.content.ContextCompat;
import com.noober.background.drawable.DrawableCreator;
import io.dcloud.H514D19D6.dream.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import io.dcloud.H514D19D6.dream.activity.AddActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import java.util.Arrays;
import java.util.Objects;
import org.xutils.common.util.LogUtil;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.trello.rxlifecycle2.android.FragmentEvent;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import android.content.ComponentName;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.http.Http;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import java.net.SocketTimeoutException;
import android.net.Uri;
import com.nostra13.universalimageloader.core.ImageLoader;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderRightInfo;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.activity.share.SemActivity;
import io.dcloud.H514D19D6.dream.activity.share.entity.ShareBounsBean;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import org.json.JSONArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.dcloud.H514D19D6.dream.activity.order.entity.ActivityEntity;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;

/**
 * 描述：订单详情
 *
 * 我的订单详情
 *
 * Order-detail screen. Each request stores its body in onSuccess, and onFinished then acts on the
 * Result code, where the two login codes send the user to login.
 *
 * Order detail fragment. It loads advertising and activity banners, sends insurance cancel and
 * modify requests, and checks user info before an insurance claim. Every Rx request is bound to
 * DESTROY, so no callback arrives after onDestroy.
 */
@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Callback the host sets through ChangeTab; rechargeOnclickListener calls ChangeTab(2) when a
     * dialog with type code 16 is confirmed, so mOnClick has to be set before that dialog can be
     * confirmed.
     */
    public interface ChangeTabListener {
        void ChangeTab(int selectTab);
    }

    //保险
    //爱心险
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;

    @ViewInject(R.id.rl_insurance_bottom)
    RelativeLayout rl_insurance_bottom;

    @ViewInject(R.id.txt_insurance_time)
    TextView txt_insurance_time;

    @ViewInject(R.id.txt_lifeClaim)
    TextView txt_lifeClaim;

    @ViewInject(R.id.txt_modify_price)
    TextView txt_modify_price;

    @ViewInject(R.id.txt_surrender)
    TextView txt_surrender;

    @ViewInject(R.id.tv_order_title_head2)
    TextView tv_order_title_head2;

    //头部内容
    //代打单 标题
    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title;

    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;

    /**
     * Its text is set by setToElseTxt, and newlyAddClick picks the screen or dialog to open by
     * comparing this exact text, so those label strings have to stay in step between the two
     * methods.
     */
    @ViewInject(R.id.txt_order_end_state)
    TextView txt_end_state;

    @ViewInject(R.id.ll_information2)
    LinearLayout ll_information2;

    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;

    @ViewInject(R.id.rl_order_details)
    RelativeLayout rl_order_details;

    //温馨提示
    @ViewInject(R.id.line3)
    View line3;

    @ViewInject(R.id.line_hint)
    View line_hint;

    @ViewInject(R.id.tv_hint)
    TextView tv_hint;

    @ViewInject(R.id.tv_reminder)
    TextView tv_reminder;

    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;

    //接手时间
    //下单时间
    @ViewInject(R.id.tv_take_time)
    TextView tv_take_time;

    //完成时间
    //预计完成时间
    @ViewInject(R.id.tv_complete_time)
    TextView tv_complete_time;

    @ViewInject(R.id.tv_surplus_time)
    TextView tv_surplus_time;

    @ViewInject(R.id.rl_information)
    RelativeLayout rl_information;

    //编号
    //代打详情的单号
    @ViewInject(R.id.tv_details_number)
    TextView tv_details_number;

    //帐号信息
    @ViewInject(R.id.ll_details_account)
    LinearLayout ll_details_account;

    /**
     * Holds "label：account" as formatted by setAccountAndPs; a tap copies only the part after the
     * full-width colon, and does nothing while the value is masked with stars.
     */
    @ViewInject(R.id.tv_account)
    TextView tv_account;

    /**
     * Same format and copy rule as tv_account, for the game password; setAccountAndPs and the two
     * reveal timers switch it between the real value and the star mask.
     */
    @ViewInject(R.id.tv_password)
    TextView tv_password;

    //区服
    //代打区域
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;

    //服间信息
    //游戏详情信息
    @ViewInject(R.id.ll_details_game_message)
    LinearLayout ll_details_game_message;

    @ViewInject(R.id.rl_message)
    RelativeLayout rl_message;

    //需求
    @ViewInject(R.id.ll_details_requirement)
    LinearLayout ll_details_requirement;

    @ViewInject(R.id.tv_zhiding)
    TextView tv_zhiding;

    @ViewInject(R.id.tv_showps)
    TextView tv_showps;

    /**
     * Receives the icon of the activity banner in setTxtAc; it is not the counterpart's avatar,
     * which goes into icon_user.
     */
    @ViewInject(R.id.iv_head)
    ImageView iv_head;

    @ViewInject(R.id.ll_focused)
    LinearLayout ll_focused;

    /**
     * Counterpart avatar, loaded with Glide in setDetails only while the order is not finished; a
     * tap opens AcceptanceCodeListAc for the other party's user id.
     */
    @ViewInject(R.id.icon_user)
    ImageView icon_user;

    @ViewInject(R.id.tv_icon_yx)
    TextView tv_icon_yx;

    @ViewInject(R.id.tv_phone)
    TextView tv_phone;

    /**
     * Shown only to the publisher once the order has left status 11; setDetails picks one of three
     * level images from AcceptPowerLevel.
     */
    @ViewInject(R.id.iv_taker_level)
    ImageView iv_taker_level;

    /**
     * Reads "聊天记录" for finished orders and a contact label otherwise; either way a tap opens
     * OrderMessageActivity with request code 1.
     */
    @ViewInject(R.id.txt_touch_pop)
    TextView txt_touch_pop;

    /**
     * Visible only when the game password equals the fixed QR marker string; a tap opens
     * intentUrl, which AccountMessage picks from the game id and the zone name.
     */
    @ViewInject(R.id.tv_qrcode)
    TextView tv_qrcode;

    @ViewInject(R.id.tv_count_title)
    TextView tv_count_title;

    //提示内容
    @ViewInject(R.id.tv_ms1)
    TextView tv_ms1;

    @ViewInject(R.id.tv_ms2)
    TextView tv_ms2;

    @ViewInject(R.id.tv_ms3)
    TextView tv_ms3;

    @ViewInject(R.id.tv_ms4)
    TextView tv_ms4;

    @ViewInject(R.id.rl_ms)
    RelativeLayout rl_ms;

    @ViewInject(R.id.tv_information1)
    TextView tv_information1;

    @ViewInject(R.id.tv_information2)
    TextView tv_information2;

    @ViewInject(R.id.tv_information3)
    TextView tv_information3;

    @ViewInject(R.id.tv_information4)
    TextView tv_information4;

    @ViewInject(R.id.tv_information5)
    TextView tv_information5;

    //游戏名称
    @ViewInject(R.id.tv_game_name)
    TextView tv_game_name;

    //发布时间
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;

    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;

    @ViewInject(R.id.tv_share_hint)
    TextView tv_share_hint;

    /**
     * Toggled together with iv_taker_level in setDetails, so both are shown or hidden as a pair.
     */
    @ViewInject(R.id.takers_mask)
    View takers_mask;

    //接单 广告
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;

    /**
     * Two-column grid of child ads; initAdvListView sets its layout manager and adapter once in
     * initView.
     */
    @ViewInject(R.id.recycleview_add)
    RecyclerView recycleview_adv;
    /**
     * Used only for paging the child ads: pull-to-refresh ends at once, and load-more asks for the
     * next page of OrderAdvertisingID.
     */
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Replaced by the first page in setAdvChildList and appended to for later pages, and the
     * adapter is only told about the change in the append case.
     */
    private List<OrderAdvertisingChild.ResultBean> advList;
    private OrderAdvAdapter advAdapter;

    //活动信息
    @ViewInject(R.id.rl_activity)
    RelativeLayout rl_acv;

    @ViewInject(R.id.txt_ac_content)
    MyTextView txt_ac_content;

    //游戏活动
    @ViewInject(R.id.rl_game_ac)
    RelativeLayout rl_game_ac;

    //售后服务
    @ViewInject(R.id.txt_order_apply)
    TextView txt_order_apply;

    /**
     * Last bean built by gefollowInvoiceBean; onNext sets MembersID on it just before it is handed
     * to a release screen.
     */
    private FollowInvoiceBean followInvoiceBean;
    @ViewInject(R.id.ll_find_rank) //找排位
    LinearLayout ll_find_rank;

    @ViewInject(R.id.ll_similar_order)
    LinearLayout ll_similar_order;

    @ViewInject(R.id.recycleview_similar)
    RecyclerView recycleview_similar;

    @ViewInject(R.id.tv_more_similar_order)
    TextView tv_more_similar_order;

    @ViewInject(R.id.ll_isBack)
    LinearLayout ll_isBack;

    @ViewInject(R.id.tv_push_hint)
    TextView tv_push_hint;

    private FullyLinearLayoutManager mLayoutManager;
    /**
     * 是否为发单者
     */
    //是否是发单方，默认：0,打手
    //1是发单 0是接单
    //判断发布接手 0是发布
    private int IsPublish = 0;
    private int Max_MessageList = 5;

    int Status1;
    int Status2;
    int Status3;

    private HighLight mHightLight;

    //适配器
    private SimilarOrderDetailsAdapter simailarAdapter;

    /**
     * Null until the host calls ChangeTab; only dialog code 16 reads it.
     */
    private ChangeTabListener mOnClick;
    /**
     * addTipView calls this only when it is non-null, so without a listener no tip is shown.
     */
    ShowTipViewListener showTipViewListener;

    /**
     * Read from the arguments; the value 1 keeps the find-rank row invisible in setDetails.
     */
    private int path;

    /**
     * Set by ShareOrder and CopyShareContent from the first Result element; toShare and
     * ruleLogListener read its status and link, so they depend on one of those requests having
     * succeeded first.
     */
    private ShareOrderBean shareOrderBean;

    /**
     * Whole cached zone/server list for all games, filled by getAreaZoneList and scanned by getTop
     * for the current GameID.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Zone list of the current game; getTop loads it once and then reorders its server lists so
     * "默认服" comes first in each zone.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;

    /**
     * Progress data handed to the revoke and problem screens; it comes from the
     * "LevelOrderProgressList" EventBus event or from the request of the same name.
     */
    private LevelOrderProgressList photoBean;

    //订单数据
    private OrderDeatilsBean orderDeatilsBean;

    /**
     * Reveal timer for the phone and account; timerForWatchPhone cancels the previous one before
     * starting, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer1;
    /**
     * Reveal timer for the password button, handled the same way by timerForWatchPass and
     * onDestroy.
     */
    private CountDownTimer countDownTimer2;

    /**
     * Only GAME_ID_107 and GAME_ID_100 are read, in questionOnclickListener; every other game
     * check in this class compares GameID with literal numbers.
     */
    private final int GAME_ID_100 = 100;
    private final int GAME_ID_138 = 138;
    private final int GAME_ID_101 = 101;
    private final int GAME_ID_133 = 133;
    private final int GAME_ID_107 = 107;
    private final int GAME_ID_121 = 121;
    private final int GAME_ID_124 = 124;
    private final int GAME_ID_136 = 136;
    private final int GAME_ID_110 = 110;
    private final int GAME_ID_156 = 156;
    private final int GAME_ID_239 = 239;

    /**
     * Child-ad paging: AdvRecount holds the total from the server. With 45 items and a page size
     * of 20, pages 1, 2 and 3 load (20 < 45, 40 < 45) and the check 60 < 45 stops a fourth.
     */
    private int AdvPageSize = 20;
    private int AdvPageIndex = 1;
    private int AdvRecount = 0;

    /**
     * Help page opened by tv_qrcode; AccountMessage sets it on every redraw from GameID 156 and
     * whether the zone name contains "安卓".
     */
    private String intentUrl = "";
    /**
     * Stored by dialogListener case 3 together with ps before getUserInfoList(1), because
     * judBalance runs later in the request callback and needs the entered price and password.
     */
    private int modifyInsuarancePrice = 0;
    private String ps = "";
    /**
     * Receives InsuranceDialog buttons: type 1 cancels the policy, type 2 routes a claim, type 3
     * stores a modify request and checks the balance first.
     */
    private InsuranceDialog.OnclickListener dialogListener = new InsuranceDialog.OnclickListener() {
        @Override
        public void btnClick(int type, int status, int money, String account) {
            switch (type) {
                case 1:
                    if (status == 1) {
                        // Only status 1 sends the cancel; the dialog's account text is passed as
                        // the reason, with type 2 so PostHttp toasts and refreshes.
                        LifeInsuranceCancel(2, orderDeatilsBean.getPolicySerialNo(), account, orderDeatilsBean.getPolicyStamp());
                    }
                    break;
                case 2:
                    // ClaimState "0" or "1" means a claim already exists. With status 1 and no
                    // claim the apply screen opens; with any other status and an existing claim
                    // the details screen opens; other pairs do nothing.
                    String Status = orderDeatilsBean.getClaimState();

                    if (status == 1) {
                        if (!Status.equals("0") && !Status.equals("1")) {
                            startActivity(new Intent(getActivity(), InsuranceApplyAc.class).putExtra("bean", orderDeatilsBean));
                        }
                    } else if (Status.equals("0") || Status.equals("1")) {
                        startActivity(new Intent(getActivity(), InsuranceDeatilsAc.class).putExtra("bean", orderDeatilsBean));
                    }
                    break;
                case 3:
                    // Only status 2 continues; getUserInfoList(1) refreshes the balance and then
                    // calls judBalance, which sends LifeInsuranceModify or asks for a recharge or
                    // a payment password.
                    if (status == 2) {
                        ps = account;
                        modifyInsuarancePrice = money;
                        getUserInfoList(1);
                    }
                    break;
            }
        }
    };
    /****************************     搜索关键词主要用于搜索，查找订单中的某一关键词，如下：    *****************************/
    //列表 存储检索结果
    List<String> screenReulst = new ArrayList<>();
    /**
     * Space-joined keywords from SimilarOrder, passed as the search text to SimilarOrderActvity.
     */
    String SearchStrs = "";

    int counter = 0;
    /**
     * The second callback argument is compared with the game ids and passed to getDuanSection as
     * the game id; the first must be non-empty. Only games 107 and 100 open a screen, each its own
     * DoubleRowActivity.
     */
    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener = new GoodAtLocationDialog.RechargeOnclickListener() {
        @Override
        public void Recharge(String account, String password) {
            String pass = account;
            // Turns the stored keywords into a "from,to" pair of rank bands; this runs before the
            // null check below, so it needs screenReulst to be non-empty, which IsRanking makes
            // sure of before it shows the dialog.
            String DuanSection = getDuanSection(screenReulst, password);
            if (orderDeatilsBean != null && !TextUtils.isEmpty(pass) && !TextUtils.isEmpty(DuanSection)) {

                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_Find");

                if (password.equals(GAME_ID_107 + "")) {
                    // For game 107 the area label is "Game-Zone大区"; the game 100 branch below uses
                    // "Zone-Server" instead.
                    startActivity(new Intent(getActivity(), DoubleRowActivity.class)
                            .putExtra("DOUBLEROWBEAN", new RankingInentBean(password, orderDeatilsBean.getSerialNo(), orderDeatilsBean.getZoneServerID()
                                    , orderDeatilsBean.getGame() + "-" + orderDeatilsBean.getZone() + "大区", pass, DuanSection, orderDeatilsBean.getTitle(), 0)));
                } else if(password.equals(GAME_ID_100 + "")){
                    startActivity(new Intent(getActivity(), io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowActivity.class)
                            .putExtra("DOUBLEROWBEAN", new RankingInentBean(password, orderDeatilsBean.getSerialNo(), orderDeatilsBean.getZoneServerID()
                                    , orderDeatilsBean.getZone() + "-" + orderDeatilsBean.getServer(), pass, DuanSection, orderDeatilsBean.getTitle(), 0)));
                }

            }
        }
    };

    /**
     * Set inside LevelOrderMessageAdd to 7 or 6 as the dialog type code, depending on the channel.
     */
    int hintDiatype = -1;
    /**
     * Posts back to the main thread. what 0 counts down pending member-list replies: with three
     * groups count starts at 3, and the third message brings it to 0 and starts
     * getFollowInvoiceBean. what 1000 only dismisses the loading dialog.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    count--;
                    if (count == 0) {
                        getFollowInvoiceBean();
                    }
                    break;
                case 1000:
                    Util.dismissLoading();
                    break;
            }
        }
    };

    /**
     * -1 means "not found yet". getTop fills both only while AreaLeft is -1, so after the first
     * match later calls reuse the stored indexes.
     */
    private int AreaLeft = -1;
    private int Areacenter = -1;
    /**
     * Last share target from toShare; 1 gives the dialog the label for the first app, any other
     * value the label for the second.
     */
    int shareCheck = 1;
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int choose) {
            toShare(choose);
        }
    };

    /**
     * Shared callback for the MyDialogHint instances in this class; the int type is the code the
     * dialog was created with, and each case below runs the request that belongs to that dialog.
     * The String carries the user's input, such as a reason, an amount or a password.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String money) {
            if (orderDeatilsBean == null)
                return;
            switch (type) {
                case 1:
                    // Code 1 settles with Flag "0" and no password; LevelOrderOver then shows the
                    // review prompt when it succeeds.
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "0", "");
                    break;
                case 7:
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    break;
                case 4:
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    break;
                case 5:

                    // CancelCmt must hold two space-separated "label:value" parts. For "A:30 B:20"
                    // an acceptor sends PayLevelBal 20 and RepEnsureBal 30, and a publisher sends
                    // 30 and 20; the input is sent as the payment password.
                    String Cancelstr[] = orderDeatilsBean.getCancelCmt().split(" ");
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "2",
                            IsPublish == 0 ? Cancelstr[1].split(":")[1] : Cancelstr[0].split(":")[1],
                            IsPublish == 0 ? Cancelstr[0].split(":")[1] : Cancelstr[1].split(":")[1],
                            "", money);

                    break;
                case 9:
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "2", "");
                    break;
                case 10:
                    // AppointType 3 makes the release screen open in modify mode (modifyOrder 1).
                    AppointType = 3;
                    if (orderDeatilsBean == null) {
                        return;
                    }
                    InternalDecision();
                    break;
                case 11:
                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), money, "1");
                    break;
                case 13:
                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), money, "0");
                    break;
                case 14:
                    // Code 14 comes from the unlock dialog and sends Locked "0"; code 8 below
                    // comes from the lock dialog and sends "1".
                    LevelOrderLock(orderDeatilsBean.getSerialNo(), money, "0");
                    break;
                case 15:
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "1", money);
                    break;
                case 8:
                    LevelOrderLock(orderDeatilsBean.getSerialNo(), money, "1");
                    break;
                case 16:
                    mOnClick.ChangeTab(2);
                    break;
                case 1001:
                    // Shows the real account and password and starts a 30-second timer that masks
                    // them again.
                    setAccountAndPs(orderDeatilsBean, true);
                    timerForWatchPass(30, tv_showps);
                    break;
                case 1002:
                    // 格式：加价&~&支付密码&~&时间
                    if (money.contains("&~&")) {
                        String ResultSplits[] = money.split("&~&");
                        if (ResultSplits.length > 2) {//多个
                            if (Integer.parseInt(ResultSplits[2]) == 0 || Integer.parseInt(ResultSplits[0]) == 0) {
                                if (Integer.parseInt(ResultSplits[0]) == 0 && Integer.parseInt(ResultSplits[2]) == 0) {//均为0视为操作成功
                                    ToastUtils.showShort("操作成功！");
                                } else {
                                    //分类讨论
                                    if (Integer.parseInt(ResultSplits[0]) == 0) {//1.加价为0，只改时间
                                        LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", ResultSplits[2], "", "");
                                    }
                                    if (Integer.parseInt(ResultSplits[2]) == 0) {//2.时间为0，只加价
                                        LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", ResultSplits[0], ResultSplits[1], "");
                                    }
                                }
                            } else {//加价与时间均不为0
                                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", ResultSplits[0], ResultSplits[1], ResultSplits[2]);
                            }
                        } else {//没有时间，只有加价
                            if (Integer.parseInt(ResultSplits[0]) == 0) {//加价
                                ToastUtils.showShort("操作成功！");
                            } else {
                                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", ResultSplits[0], ResultSplits[1], "");
                            }
                        }

                    } else {
                        // Without the separator the whole input is taken as a time value and sent
                        // as Kind "1"; an input of 0 just toasts, and non-numeric text throws from
                        // parseInt.
                        if (Integer.parseInt(money) == 0) {
                            ToastUtils.showShort("操作成功！");
                        } else {
                            LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", money, "", "");
                        }
                    }
                    break;
                // The flag lets only one Kind "2" request be in flight; it is cleared here and set
                // again in that request's onError or onFinished, so a second confirm in between is
                // ignored.
                case 1004:
                    if (modifyPsSucces) {
                        modifyPsSucces = false;
                        LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "2", money, "", "");
                    }
                    break;
                case 1016:
                    new Util().CallPhone(getActivity(), orderDeatilsBean.getMobile());
                    break;
                case 1022:
                    // Opens the store page first and then records the invite; InsertInvite ignores
                    // the answer.
                    OpenMarket();
                    InsertInvite();
                    break;
                case 1017:
                    String Status1;
                    // The cached real-name state picks the Status extra: "0" gives "12", "1" gives
                    // "11", anything else "10".
                    if (Util.getHaveRealName().equals("0")) {//没实名认证
                        Status1 = "12";
                    } else {
                        if (Util.getHaveRealName().equals("1")) {
                            Status1 = "11";
                        } else {
                            Status1 = "10";
                        }
                    }
                    startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", Status1)
                            .putExtra("channel", 2));
                    break;
                case 2001:
                    startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                    break;
                case 1023:
                    // Opens a second dialog with code 5, whose confirm sends the agreed cancel
                    // amounts; a publisher also sees a warning to change the game password first.
                    new MyDialogHint<>()
                            .create(2, 5, "(请仔细确认金额是否和协商结果一致！"
                                    + (IsPublish == 1 ? "请在确认撤销之前启动游戏顶号并修改密码！避免不必要的损失。" : "")
                                    + ")请输入支付密码：", true)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                    break;
                default:
                    break;
            }
        }

        // Called for the dialog's other button; the codes here are a separate set from
        // dialogconfirm, so the same number can mean something different on each side.
        @Override
        public void dialogCancel(int type, String Content) {
            switch (type) {
                case 16:
                    if (orderDeatilsBean == null)
                        return;

                    // The problem page 25 opens only for game 107 and orders not in channel 3.
                    if (GameID == 107 && orderDeatilsBean.getIsPub() != 3)//107显示首图完单图
                        startActivity(new Intent(getActivity(), OrderProblemActivity.class)
                                .putExtra("problemID", 25)
                                .putExtra("title", "首图完单图"));
                    break;
                case 6:
                    // Code 6 is the arbitration dialog from EstimatedTime; its request button is
                    // wired to this cancel callback.
                    LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());
                    break;
                case 2001:
                    // Reached from the wrong-password dialog (code 2001) and reopens the
                    // add-payment dialog so the amount and password can be typed again.
                    new MyDialogHint()
                            .create(2, 1002, getString(R.string.hint_type1002), "确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass())
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                    break;
                case 10:
                    // Code 10 here deletes the order with the entered text as the reason, while
                    // code 10 in dialogconfirm starts a modify.
                    LevelOrderDelSelf(orderDeatilsBean.getSerialNo(), Content);
                    break;
            }

        }

    };
    /**
     * Starts true so the first password-modify confirm (code 1004) goes through.
     */
    boolean modifyPsSucces = true;

    /**
     * Set just before InternalDecision: 1 appoint (tv_zhiding), 2 republish (tv_follow), 3 modify
     * (dialog code 10), 4 by addMember for channels 0 and 4; getFollowInvoiceBean reads it to
     * choose extras.
     */
    private int AppointType = 0;
    /**
     * "close" reopens the share chooser from shareOrderBean's status, so shareOrderBean has to be
     * set already; "intent" loads the promotion data and opens its page.
     */
    private RuleDetailDialog.OnclickListener ruleLogListener = new RuleDetailDialog.OnclickListener() {

        @Override
        public void Onclick(String type) {
            if (type.equals("close")) {//点击关闭按钮
                ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1)
                        .setmChooseListener(chooseClickListener)
                        .show(getFragmentManager(), ShareDialog.class.getName());

            } else if (type.equals("intent")) {//点击立即前往
                getExtensionDatas();
            }
        }
    };
    /**
     * Stays empty until GetOrderAdvertising finds a banner; load-more only requests pages once it
     * is set.
     */
    String OrderAdvertisingID = "";
    /**
     * Set to true after any successful order change and posted on EventBus under "RefreshList" in
     * onDestroy, so the screen that opened this page can tell whether to reload.
     */
    private boolean RefreshList = false;

    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit; //接单限时

    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price; //安全险

    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price; //效率险

    @ViewInject(R.id.tv_price_head)
    TextView tv_price_head; //价格头

    @ViewInject(R.id.tv_price)
    TextView tv_price; //价格

    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement; //订单要求

    @ViewInject(R.id.tv_game_message)
    TextView tv_game_message;//服间信息信息

    @ViewInject(R.id.tv_follow)
    TextView tv_follow;     //找相似

    @ViewInject(R.id.ll_touch_user)
    LinearLayout ll_touch_user;     //接单者，发单者信息

    @ViewInject(R.id.ll_fillin_money)
    LinearLayout ll_fillin_money;   //再加款

    //锁定按钮
    @ViewInject(R.id.tv_locking)
    TextView tv_locking;  //解除锁定、锁定账号

    @ViewInject(R.id.txt_insurance_price)
    TextView txt_insurance_price; //保费金额
    @ViewInject(R.id.txt_insurance_sn)
    TextView txt_insurance_sn; //保险编号
    @ViewInject(R.id.txt_insurance_state)
    TextView txt_insurance_state; //保险状态

    // 当前登录人ID
    private int userid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration happens before the argument check, so even an early return leaves the
        // subscribers registered; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        userid = Util.getUserId();
        // A missing "bean" argument stops setup here, after the EventBus registration, so the status
        // arrays, layout manager, refresh layout and ad list stay uninitialised.
        orderDeatilsBean = (OrderDeatilsBean) getArguments().getSerializable("bean");
        if (orderDeatilsBean == null) {
            return;
        }

        // Defaults to 0 (acceptor view) when the extra is missing; most labels and button rules
        // switch on this value.
        IsPublish = getArguments().getInt("IsPublish", 0);
        path = getArguments().getInt("path", 0);
        // Status texts are looked up with status - 10 and cancel texts with CancelStatus - 10, so
        // status 12 shows statusArr[2] and cancel status 15 shows cancelstatus_arr[5].
        statusArr = getResources().getStringArray(R.array.status_arr);
        cancelstatus_arr = getResources().getStringArray(R.array.cancelstatus_arr);
        mLayoutManager = new FullyLinearLayoutManager(MyApplication.getInstance());

        initRefreshLayout();
        initAdvListView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Runs the first draw once, when the page first becomes visible, and posts the work to the
     * xUtils task runner so all view updates happen in one queued step.
     */
    @Override
    protected void onLazyLoadOnce() {
        //一次性做了很多对UI渲染的操作
        x.task().post(new Runnable() {
            @Override
            public void run() {
                setDetails(orderDeatilsBean);

                //系统参数
                GetSysParam();

                //广告位
                int GAME_TYPE = SPHelper.getDefaultInt(getActivity(), "GAME_TYPE", 1);
                GetOrderAdvertising(orderDeatilsBean.getGameID(), GAME_TYPE, orderDeatilsBean.getStatus());

                //查询订单关系
                OrderDetailActivity(orderDeatilsBean.getSerialNo());
            }
        });
    }

    /**
     * Redraws the page from one bean; called on first load, on the "refreshDetails" event and
     * after refetches. GameID and IsPub are set near the top because setInsurance, setOrderTitle,
     * AccountMessage and SimilarOrder read them.
     */
    public void setDetails(OrderDeatilsBean details) {
        if (details == null) {
            return;
        }
        // Reads only the bean and IsPublish, so it may run before GameID and IsPub are updated.
        setToElseTxt(details);

        GameID = details.getGameID();
        int status = details.getStatus(); //订单状态
        IsPub = details.getIsPub();

        setInsurance(details);

        setOrderTitle(details.getTitle());

        tv_follow.setText(IsPublish == 0 ? "找相似" : "重发订单");
        tv_details_number.setText(getString(R.string.order_serialno, details.getSerialNo()));
        tv_details_area.setText(new Util().DistrictTransformation(details.getGame(),
                details.getZone(), details.getServer()));

        tv_details_time_limit.setText(String.valueOf(details.getTimeLimit())); //接单限时
        tv_security_price.setText(String.valueOf(details.getEnsure1())); //安全险
        tv_efficiency_price.setText(String.valueOf(details.getEnsure2())); //效率险
        // Html.fromHtml turns the "&yen" entity into the currency sign shown before the price.
        tv_price_head.setText(Html.fromHtml("&yen").toString());
        tv_price.setText(String.valueOf(details.getPrice())); //酬金
        // Every "代练" in the requirement text is shown as "陪 练"; the stored bean keeps the original
        // text.
        tv_requirement.setText(details.getRequire().replace("代练", "陪 练")); //要求
        tv_requirement_title.setText("订单要求");

        // Games 101 and 150 show CurrInfo line by line in rl_ms through AccountMessage, so the
        // plain CurrInfo block is hidden for them.
        boolean isShowMessage = (GameID == 101 || GameID == 150) ? true : false;
        tv_game_message.setText(details.getCurrInfo());
        ll_details_game_message.setVisibility((!TextUtils.isEmpty(details.getCurrInfo()) && !isShowMessage) ? View.VISIBLE : View.GONE);

        // Status 16 is a cancel state, so its label comes from the cancel array indexed by
        // CancelStatus; every other status uses statusArr.
        tv_order_state.setText(status == 16 ? cancelstatus_arr[details.getCancelStatus() - 10] : statusArr[status - 10]);
        rl_order_details.setVisibility(View.VISIBLE);
        tv_release_time.setVisibility(TextUtils.isEmpty(details.getCreateDate()) ? View.GONE : View.VISIBLE);
        tv_complete_time.setVisibility(TextUtils.isEmpty(details.getEndDate()) ? View.GONE : View.VISIBLE);
        tv_take_time.setVisibility(TextUtils.isEmpty(details.getStartDate()) ? View.GONE : View.VISIBLE);
        tv_release_time.setText("发布时间：" + details.getCreateDate());
        tv_take_time.setText("接手时间：" + details.getStartDate());

        // Status 11 hides the message row; the contact row below is hidden for the same status.
        rl_message.setVisibility(status == 11 ? View.GONE : View.VISIBLE);

        //设置锁定按钮
        setLockingBtn(details);

        // Finished means status 17, or status 16 with cancel status 12, 15 or 16. Those orders
        // show the completion time and a chat-log button instead of the remaining time and the
        // avatar.
        if ((status != 16 && status == 17) || (status == 16 && (details.getCancelStatus() == 12 || details.getCancelStatus() == 15 || details.getCancelStatus() == 16))) { //已结单，取消订单完成
            tv_complete_time.setText("完成时间：" + details.getEndDate());
            tv_surplus_time.setVisibility(View.GONE);
            tv_game_name.setVisibility(View.GONE);
            txt_touch_pop.setText("聊天记录");
            icon_user.setVisibility(View.GONE);
            ll_touch_user.setVisibility(View.VISIBLE);
        } else {
            // For open orders the button names the other party, the avatar is loaded, and the
            // remaining time appears once the order has left status 11.
            txt_touch_pop.setText(IsPublish == 0 ? "联系发单者" : "联系接单者");
            icon_user.setVisibility(View.VISIBLE);
            ll_touch_user.setVisibility(status == 11 ? View.GONE : View.VISIBLE);
            Glide.with(this)
                    .load(orderDeatilsBean.getIconUrl())
                    .error(R.mipmap.bg_dlt_default) //默认大图
                    .placeholder(R.mipmap.bg_dlt_default) //默认大图
                    .into(icon_user);
            tv_complete_time.setVisibility(View.GONE);
            tv_game_name.setVisibility(View.VISIBLE);
            // Channels 3 and 4 use the companion format for the role name, the others the default
            // format.
            tv_game_name.setText(IsPub == 3 || IsPub == 4 ? getResources().getString(R.string.s_pei_game_actor, details.getActor()) : getResources().getString(R.string.s_game_actor, details.getActor()));
            if (status != 11) {
                tv_surplus_time.setVisibility(View.VISIBLE);
                tv_surplus_time.setText(getResources().getString(R.string.s_leavetime, details.getLeaveTime()));
            }
        }

        //置顶按钮
        tv_zhiding.setVisibility((status == 11 || IsPublish != 1 || IsPub == 3) ? View.GONE : View.VISIBLE); //隐藏置顶按钮

        //找排位按钮
        ll_find_rank.setVisibility((IsPub != 3 && IsPub != 4 && (GameID == 107 || GameID == 100) && status == 12 && IsPublish != 1 && path != 1) ? View.VISIBLE : View.INVISIBLE);

        //是有加款
        ll_fillin_money.setVisibility((status == 12 || status == 13 || status == 14) && IsPublish == 1 ? View.VISIBLE : View.GONE);

        //创号截图
        setCreaeType(details);

        //设置图片
        showFirstPhoto(status, details.getCancelStatus());

        // AccountMessage reads tv_order_state's text and whether tv_game_name and tv_surplus_time
        // are shown, so it has to run after the block above has set them.
        AccountMessage(orderDeatilsBean);

        boolean isTakerLevelShow = false;
        if (IsPublish == 1 && status != 11) {
            isTakerLevelShow = true;
        }

        //接单者，打手等级是否显示
        if (isTakerLevelShow) {
            // AcceptPowerLevel 3 and 2 pick their own images; any other value, including 0, shows
            // the level-1 image.
            int apl = orderDeatilsBean.getAcceptPowerLevel();
            iv_taker_level.setVisibility(View.VISIBLE);
            takers_mask.setVisibility(View.VISIBLE);
            iv_taker_level.setImageResource((
                    apl == 3 ? R.mipmap.icon_takers_level_3 :
                            apl == 2 ? R.mipmap.icon_takers_level_2 :
                                    R.mipmap.icon_takers_level_1));
        } else {
            iv_taker_level.setVisibility(View.GONE);
            takers_mask.setVisibility(View.GONE);
        }

        rl_content.setVisibility(View.VISIBLE);

        //找相似的订单
        SimilarOrder(GameID == 107 ? Util.keyWord107 : (GameID == 100 ? Util.keyWord100 :
                (GameID == 121 ? Util.keyWord121 :
                        (GameID == 124 ? Util.keyWord124 :
                                (GameID == 125 ? Util.keyWord125 :
                                        (GameID == 126 ? Util.keyWord126 : null))))), details.getTitle());

        setFollowTxt(details);

        Util.dismissLoading();
        // Runs last because it checks whether tv_watch is shown after AccountMessage has set it.
        addTipView();

    }

    //锁定按钮
    private void setLockingBtn(OrderDeatilsBean details) {
        int status = details.getStatus();
        int cancelStatus = details.getCancelStatus();

        boolean isLockingShow = false;
        if (IsPublish == 0 || (status == 16 && (cancelStatus == 16 || cancelStatus == 15 || cancelStatus == 12)) || status == 11 || status == 17) {
            isLockingShow = false;
        } else {
            isLockingShow = true;

            String lockingTitle = "解除锁定";
            if (status == 12) {
                tv_locking.setText(!details.isOrderLocked() ? "锁定账号" : lockingTitle);
                isLockingShow = true;
            } else if (status == 13 || status == 14) {
                tv_locking.setText("锁定账号");
                isLockingShow = true;
            } else if (status == 15) {
                tv_locking.setText(lockingTitle);
                isLockingShow = true;
            } else if (status == 16) {
                tv_locking.setText(!details.isOrderLocked() ? "锁定账号" : lockingTitle);
            }
        }

        tv_locking.setVisibility(isLockingShow ? View.VISIBLE : View.GONE);

    }

    /**
     * Picks one action label for txt_end_state from the status, the cancel status and the role;
     * newlyAddClick later matches that text.
     */
    private void setToElseTxt(OrderDeatilsBean details) {
        int SM = details.getStatus(); //订单状态
        int cancelStatus = details.getCancelStatus(); //取消状态
        txt_end_state.setVisibility(SM == 17 || SM == 11 ? View.GONE : View.VISIBLE);
        String isOrderError = "";
        String arbitrationdetails = "";
        String coordinate = "";
        String punishStatus = "";
        String isCancelOk = "";
        String arbitrationdetailsOne = ""; //仲裁介入 完成

        // For statuses 12 to 15 an acceptor sees "异常/撤消订单" (12, 13), "查看锁定详情" (15) or "取消异常" (14);
        // a publisher sees "查看异常详情" for 14 and "申请撤销" otherwise.
        if (SM == 12 || SM == 13 || SM == 14 || SM == 15) {
            if (IsPublish == 0) {
                isOrderError = SM == 12 || SM == 13 ? "异常/撤消订单" : (SM == 15 ? "查看锁定详情" : "取消异常"); //打手
                txt_order_apply.setVisibility(SM == 14 ? View.VISIBLE : View.GONE); //申请撤销
            } else {
                isOrderError = SM == 14 ? "查看异常详情" : "申请撤销"; //发单
            }
        }

        // Each status 16 sub-state gets its own details label; other cancel states leave all of
        // them empty.
        if (SM == 16 && cancelStatus == 11) {
            isCancelOk = "查看撤销详情";
        } else if (SM == 16 && cancelStatus == 14) {
            arbitrationdetailsOne = "查看仲裁介入详情";
        } else if (SM == 16 && cancelStatus == 15) {
            arbitrationdetails = "查看仲裁详情";
        } else if (SM == 16 && cancelStatus == 16) {
            punishStatus = "查看强制撤销详情";
        } else if (SM == 16 && cancelStatus == 12) {
            coordinate = "查看协商详情";
        }

        // The first non-empty candidate wins; since statuses 12–15 and 16 exclude each other, at
        // most one group is filled, and an empty result leaves the label blank.
        txt_end_state.setText(!TextUtils.isEmpty(isOrderError) ? isOrderError :
                (!TextUtils.isEmpty(arbitrationdetails) ? arbitrationdetails :
                        (!TextUtils.isEmpty(coordinate) ? coordinate :
                                (!TextUtils.isEmpty(punishStatus) ? punishStatus :
                                        (!TextUtils.isEmpty(isCancelOk) ? isCancelOk :
                                                (!TextUtils.isEmpty(arbitrationdetailsOne) ? arbitrationdetailsOne : ""))))));

    }

    /**
     * Fills the insurance card only when Insurance is not 0, and attaches its three click handlers
     * again on each redraw, each replacing the previous one.
     */
    private void setInsurance(OrderDeatilsBean orderDeatilsBean) {

        //有保险的情况
        if (orderDeatilsBean.getInsurance() != 0) {
            rl_insurance.setVisibility(View.VISIBLE);
            // Shows the premium and the cap, for example "5元(最高赔付50元)".
            txt_insurance_price.setText(orderDeatilsBean.getInsurance() + "元(最高赔付" + orderDeatilsBean.getMaxClaimAmount() + "元)");
            txt_insurance_sn.setText(orderDeatilsBean.getPolicySerialNo());

            String Status = orderDeatilsBean.getPolicyStatus();
            // Policy status "10" to "13" map to the four card texts; any other value leaves the
            // state blank.
            String StatusStr = Status.equals("10") ? "账号保障中" : Status.equals("11") ? "理赔申请中"
                    : Status.equals("12") ? "已理赔" : Status.equals("13") ? "账号保障结束" : "";
            txt_insurance_state.setText(StatusStr);

            if (!TextUtils.isEmpty(orderDeatilsBean.getLeavePolicy())) {
                txt_insurance_time.setText(orderDeatilsBean.getLeavePolicy());
            }

            String claimstr = "";
            String ClaimState = orderDeatilsBean.getClaimState();
            // Status 11 offers cancelling the policy; otherwise an existing claim ("0" or "1")
            // offers its details and no claim offers a new one.
            if (orderDeatilsBean.getStatus() == 11) {
                claimstr = "申请退保";
            } else if (ClaimState.equals("0") || ClaimState.equals("1")) {
                claimstr = "查看理赔详情";
            } else {
                claimstr = "申请理赔";
            }

            txt_modify_price.setText(claimstr);
            // Status "13" is the ended policy, so no button is offered.
            txt_modify_price.setVisibility(Status.equals("13") ? View.GONE : View.VISIBLE);

            line3.setVisibility(orderDeatilsBean.getIsShowCancelInsurance().equals("1") ? View.VISIBLE : View.GONE);

            //未读的理赔结果提示
            if ((ClaimState.equals("1") || ClaimState.equals("2")) && orderDeatilsBean.getClaimIsRead().equals("0")) {
                showInsuranceDialog(2, orderDeatilsBean);
            }

            //去理赔
            txt_lifeClaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), BaseWebActivity.class)
                            .putExtra("bean", new WebBean("陪 练安全险",
                                    IsPublish == 0 ? "https://m.service.example/lifeSafetyAcc.html"
                                            : "https://m.service.example/lifeSafety.html")));
                }
            });

            //申请理赔
            txt_modify_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Status 11 maps to type 3, which opens dialog type 1 (cancel policy);
                    // anything else is type 2, the claim path.
                    int type = orderDeatilsBean.getStatus() == 11 ? 3 : 2;

                    if (type == 2) {
                        String ClaimState = orderDeatilsBean.getClaimState();
                        if (ClaimState.equals("0") || ClaimState.equals("1")) {
                            startActivity(new Intent(getActivity(), InsuranceDeatilsAc.class)
                                    .putExtra("bean", orderDeatilsBean));
                        } else { //申请理赔
                            // The cached real-name flag "1" goes straight to the claim form; any
                            // other value fetches fresh user info with type 2, which decides from
                            // the server's value.
                            if (Util.getHaveRealName().equals("1")) {
                                startActivity(new Intent(getActivity(), InsuranceApplyAc.class)
                                        .putExtra("bean", orderDeatilsBean));
                            } else {
                                getUserInfoList(2);
                            }
                        }
                    } else {
                        showInsuranceDialog(1, orderDeatilsBean);
                    }

                }
            });

            //联系客服
            txt_surrender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), InsuranceCusService.class)
                            .putExtra("ispub", IsPublish));
                }
            });

        } else {
            rl_insurance.setVisibility(View.GONE);
        }
    }

    /**
     * Replaced by the "refreshMessage" event when it carries at least one message; sent to
     * ProblemDeatilsAc as the message history.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = new ArrayList<>();

    @Event({2131300848, 2131300213, 2131298633, 2131298592, 2131298717, 2131298552, 2131300654, 2131300813, 2131300049,
            2131300538, 2131300291, 2131298578, 2131300463, 2131300176, 2131296994, 2131298580, 2131299258, 2131300278,
            2131298758, 2131298715, 2131298683, 2131298670, 2131298581, 2131298610, 2131300588, 2131300940, 2131300551
    })
    private void oldClick(View view) {
        // Dispatches by the clicked view's id; an id with no case here does nothing.
        switch (view.getId()) {
            case R.id.icon_user://头像
            case R.id.tv_creat://昵称
                // Opens the other party's profile: the publisher's id for an acceptor, or the
                // acceptor's id, parsed from text, for a publisher, so AcceptUserID has to be
                // numeric there.
                Intent intent = new Intent(getActivity(), AcceptanceCodeListAc.class)
                        .putExtra("type", 1)
                        .putExtra("userid", IsPublish == 0 ? orderDeatilsBean.getCreateUserID() : Integer.parseInt(orderDeatilsBean.getAcceptUserID()));
                startActivity(intent);
                break;
            case R.id.ll_copy:
                if (orderDeatilsBean == null) return;
                // Copies the share text for the order and logs an analytics event that depends on
                // the role.
                CopyShareContent(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());
                MobclickAgent.onEvent(MyApplication.getInstance(), IsPublish == 1 ? "order_copy_fa" : "order_copy_jie");
                break;
            case R.id.ll_fillin_money://补款
                // The dialog's confirm returns code 1002 with "add-price&~&password[&~&time]"
                // text, which rechargeOnclickListener turns into one or two modify requests.
                new MyDialogHint().create(2, 1002, getString(R.string.hint_type1002),
                        "确定","取消", "请输入补款金额", true, true,
                        Util.getUserInfoList().getNoDigitalPass())
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());

                break;
            case R.id.ll_find_rank://查询排名
                if (orderDeatilsBean != null){
                    // Checks on the server whether ranking search is open for this order before
                    // showing the position dialog.
                    IsRanking(orderDeatilsBean.getSerialNo(),GameID+"");
                }

                break;
            case R.id.ll_focused://关注
                if (orderDeatilsBean == null) return;
                // Focused other than 0 sends 3 (unfollow), otherwise 2 (follow); the target is the
                // acceptor for a publisher and the publisher for an acceptor.
                UserOperation(orderDeatilsBean.getFocused() != 0 ? 3 : 2, IsPublish == 1 ? orderDeatilsBean.getAcceptUserID() : orderDeatilsBean.getCreateUserID() + "");
                break;
            case R.id.ll_isBack://拉黑
                if (orderDeatilsBean == null) return;
                // When the user is not yet blacklisted a warning dialog opens and the add request
                // (type 4) runs from its dialogCancel callback; an already blacklisted user is
                // removed right away with type 5.
                if (orderDeatilsBean.getIsBlack() == 0){
                    new MyDialogHint()
                            .create(1, 2020, "您不能看到黑名单用户发布的订单，黑名单用户也不能接手您发布的订单，请确定是否将" + orderDeatilsBean.getCreateUserName() + "加入黑名单", "确定", "取消")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object InputContent) {

                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {
                                    UserOperation(4, IsPublish == 1 ? orderDeatilsBean.getAcceptUserID() : orderDeatilsBean.getCreateUserID() + "");
                                }
                        }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                }else{
                    UserOperation(5, IsPublish == 1 ? orderDeatilsBean.getAcceptUserID() : orderDeatilsBean.getCreateUserID() + "");
                }
                break;
            case R.id.ll_qq:
                if (orderDeatilsBean == null) return;
                // Codes 2, 1, 4 and 3 reach toShare as the share type after the link is loaded;
                // share() uses 8 to open the chooser instead.
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 2);
                break;
            case R.id.ll_wx:
                if (orderDeatilsBean == null) return;
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 1);
                break;
            case R.id.ll_share_copy:
                if (orderDeatilsBean == null) return;
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 4);
                break;
            case R.id.ll_photo:

                if (orderDeatilsBean == null) return;
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);
                break;
            case R.id.ll_showps:
                // The dialog returns code 1004, which sends the typed text as a Kind "2" modify
                // request.
                new MyDialogHint().create(2, 1004, getString(R.string.hint_type1004),
                        "请输入修改密码", "请输入修改密码", 145, false)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case R.id.rl_bottom_message:
                if (orderDeatilsBean == null) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_LeaveMessage");
                // Request code 1 opens the message screen for this order; this entry also passes
                // the channel as an int, while txt_touch_pop passes it as a string.
                startActivityForResult(new Intent(getActivity(), OrderMessageActivity.class)
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("OrderTitle",orderDeatilsBean.getTitle())
                        .putExtra("IsPub",orderDeatilsBean.getIsPub())
                        .putExtra("showUpImg",new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("IsPublish", IsPublish), 1);
                break;
            case R.id.ll_message://订单留言
                startActivityForResult(new Intent(getActivity(), OrderMessageActivity.class)
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("showUpImg",new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("OrderTitle",orderDeatilsBean.getTitle())
                        .putExtra("IsPublish", IsPublish), 1);
                break;
            case R.id.tv_account:
                // Copies the text after the first full-width colon, so "账号：abc" copies "abc";
                // masked text or text without that colon copies nothing.
                String accountLabel = tv_account.getText().toString();
                if (!accountLabel.contains("***")) {
                    if (accountLabel.contains("：")) {
                        String account = accountLabel.substring(accountLabel.indexOf("：") + 1, accountLabel.length());
                        Util.setClipboard(getActivity(), account);
                        ToastUtils.showShort("游戏账号复制成功！");
                    }
                }
                break;
            case R.id.tv_password:
                String passwordLabel = tv_password.getText().toString();
                if (!passwordLabel.contains("***")) {
                    if (passwordLabel.contains("：")) {
                        String password = passwordLabel.substring(passwordLabel.indexOf("：") + 1, passwordLabel.length());
                        Util.setClipboard(getActivity(), password);
                        ToastUtils.showShort("游戏密码复制成功！");
                    }
                }
                break;
            case R.id.tv_game_name:
                String GameName = tv_game_name.getText().toString();
                if (GameName.contains("：")) {
                    String GameName1 = GameName.substring(GameName.indexOf("：") + 1, GameName.length());
                    Util.setClipboard(getActivity(), GameName1);
                    ToastUtils.showShort("游戏角色名复制成功！");
                }
                break;
            case R.id.tv_follow:
                // An acceptor searches for similar orders with the stored keywords; a publisher
                // republishes through InternalDecision with AppointType 2.
                if (IsPublish == 0) {
                    startActivity(new Intent(getActivity(), SimilarOrderActvity.class)
                            .putExtra("SearchStrs", SearchStrs)
                            .putExtra("GameID", GameID + "")
                            .putExtra("IsPub", IsPub)
                            .putExtra("SourceOrder", orderDeatilsBean.getTitle())
                    );
                } else {
                    if (orderDeatilsBean != null) {
                        AppointType = 2;
                        InternalDecision();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Repeat");
                    }
                }
                break;
            case R.id.tv_zhiding:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Appoint");
                AppointType = 1;
                InternalDecision();
                break;
            case R.id.tv_phone:
                // The phone is dialled only by an acceptor while the order is in status 12 and the
                // number is not masked.
                if (IsPublish == 0) {
                    if (orderDeatilsBean.getStatus() == 12) {
                        if (!tv_phone.getText().toString().contains("*")) {
                            new Util().CallPhone(getActivity(), orderDeatilsBean.getGameMobile());
                        }
                    }
                }
                break;
            case R.id.tv_qrcode://二维码登录说明
                startActivity(new Intent(getActivity(), BaseWebActivity.class)
                        .putExtra("bean", new WebBean("如何用二维码登录", intentUrl)));
                break;
            case R.id.ll_guarantee_definition://保证金定义
                Intent toProblemIntent = new Intent(getActivity(), OrderProblemActivity.class);
                toProblemIntent.putExtra("problemID", 8);
                toProblemIntent.putExtra("title", "保证金定义");
                startActivity(toProblemIntent);
                break;
            case R.id.tv_details_number:
                //复制订单内容
                if (orderDeatilsBean == null) return;
                CopyShareContent(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());
                break;
            case R.id.tv_watch://查看信息
                // Type 3 refetches the order: a changed status redraws the page, an unchanged one
                // posts the reveal message and then offers the 30-second reveal.
                getLevelOrderDetail(orderDeatilsBean.getSerialNo(), IsPublish, 3);
                break;
            case R.id.tv_more_similar_order://更多同类型订单
                Intent toSameIntent = new Intent(getActivity(), SimilarOrderActvity.class)
                        .putExtra("SearchStrs", SearchStrs)
                        .putExtra("GameID", GameID + "")
                        .putExtra("IsPub", IsPub)
                        .putExtra("SourceOrder", orderDeatilsBean.getTitle());
                startActivity(toSameIntent);
                break;
            case R.id.txt_copy_sn:
                // Copies the policy number exactly as shown on the insurance card.
                Util.setClipboard(getActivity(), txt_insurance_sn.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
        }
    }

    /**
     * 新添加的点击事件
     */
    @Event({R.id.tv_locking, R.id.txt_order_apply, R.id.txt_order_end_state, R.id.txt_touch_pop})
    private void newlyAddClick(View view) {
        switch (view.getId()) {
            case R.id.tv_locking:
                // The label set by setLockingBtn decides the dialog: unlock uses code 14 (Locked
                // "0"), lock uses code 8 (Locked "1"), and both take a reason.
                if (tv_locking.getText().toString().equals("解除锁定")) {
                    new MyDialogHint().create(2, 14, getString(R.string.hint_type14), "请输入原因",
                            "请输入解锁的原因", 1, false)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                } else {
                    new MyDialogHint().create(2, 8, getString(R.string.hint_type8), "请输入原因",
                            "请输入锁定的原因",1, "#E65050","若要终止陪 练，请务必登录游戏顶号并修改密码！",
                            false)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                }

                break;
            case R.id.txt_order_apply:
                startActivity(new Intent(getActivity(), AppllyRevokeActivity.class).putExtra("bean", orderDeatilsBean)
                        .putExtra("IsPublish", IsPublish)
                        .putExtra("photoBean", photoBean)
                );
                break;
            case R.id.txt_order_end_state:
                // Each label maps to a target: check-type screen, cancel-abnormal dialog (code
                // 13), revoke screen, or, for every details label, ProblemDeatilsAc with the saved
                // messages.
                if (txt_end_state.getText().equals("异常/撤消订单")) {
                    startActivity(new Intent(getActivity(), OrderCheckTypeAc.class).putExtra("Title", txt_end_state.getText().toString()).putExtra("bean", orderDeatilsBean)
                            .putExtra("IsPublish", IsPublish)
                            .putExtra("photoBean", photoBean)
                    );
                } else if (txt_end_state.getText().equals("取消异常")) {
                    new MyDialogHint().create(2, 13, getString(R.string.hint_type13), "请输入原因",
                            "请输入取消异常的原因", 1, false)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                } else if (txt_end_state.getText().equals("申请撤销")) {
                    startActivity(new Intent(getActivity(), AppllyRevokeActivity.class).putExtra("bean", orderDeatilsBean)
                            .putExtra("IsPublish", IsPublish)
                            .putExtra("photoBean", photoBean)
                    );
                } else {
                    startActivity(new Intent(getActivity(), ProblemDeatilsAc.class).putExtra("Title", txt_end_state.getText().toString()).putExtra("bean", orderDeatilsBean)
                            .putExtra("IsPublish", IsPublish)
                            .putExtra("photoBean", photoBean)
                            .putExtra("messagelist", (Serializable) messageList)
                    );

                }
                break;
            case R.id.txt_touch_pop:
                startActivityForResult(new Intent(getActivity(), OrderMessageActivity.class)
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("OrderTitle",orderDeatilsBean.getTitle())
                        .putExtra("showUpImg",new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("IsPub", orderDeatilsBean.getIsPub() + "")
                        .putExtra("IsPublish", IsPublish), 1);
                break;
        }
    }

    //头部标记名
    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;
    //发单者或接单者昵称
    @ViewInject(R.id.tv_creat)
    TextView tv_creat;

    //我的关注
    @ViewInject(R.id.tv_focused)
    TextView tv_focused;
    //加入黑名单
    @ViewInject(R.id.tv_isBack)
    TextView tv_isBack;

    /** UserInfoListBean中，它里面有充值界面中充过钱的钱
     * 判断余额是否充足*/
    private void judBalance(UserInfoListBean userInfoListBean) {
        // Spendable balance is SumBal minus FreezeBal. With 100 and 30 and a price of 50, 70 − 50
        // ≥ 0 goes on to the payment step; a price of 80 fails with a shortfall of 10.
        float balance = userInfoListBean.getSumBal() - userInfoListBean.getFreezeBal();
        if ((balance - modifyInsuarancePrice)>=0) {
            // The cached flag "0" means no payment password is set yet, so the user is sent to set
            // one before any charge.
            if (Util.getHavePayPass().equals("0")) {
                mHandler.sendEmptyMessage(1000);
                MyDialogHint myDialogHint = new MyDialogHint<>();
                MyDialogHint myDialogHint1 = myDialogHint.create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置");
                myDialogHint1.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int code, Object object) {
                        startActivity(new Intent(getActivity(), SetPayPsActivity.class));
                    }

                    @Override
                    public void dialogCancel(int code, Object object) {
                    }
                });
                myDialogHint1.show(getFragmentManager(), MyDialogHint.class.getName());
            } else {
                // The cap sent is ten times the premium, so 5 gives 50; PostHttp type 3 then
                // handles success and a wrong password.
                LifeInsuranceModify(3, orderDeatilsBean.getPolicySerialNo(), modifyInsuarancePrice + "", (modifyInsuarancePrice * 10) + "", ps, orderDeatilsBean.getPolicyStamp() + "");
            }
        } else {
            mHandler.sendEmptyMessage(1000);
            // The shortfall is rounded to the nearest integer and raised to at least 1, so a gap
            // of 0.4 still asks for 1 and a gap of 10.6 asks for 11.
            int hintNum = (int) Math.rint(modifyInsuarancePrice - balance);
            if (hintNum == 0) {
                hintNum = 1;
            }
            MyDialogHint myDialogHintt = new MyDialogHint<>();
            MyDialogHint myDialogHint2 = myDialogHintt.create(3, hintNum, 1000, getResources().getString(R.string.hint_recharge_receipt), "知道了", "去充值");
            myDialogHint2.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                @Override
                public void dialogconfirm(int code, Object object) {
                    // Request code 259 opens the recharge screen.
                    startActivityForResult(new Intent(getActivity(), RechargeActivity.class), 259);
                }

                @Override
                public void dialogCancel(int code, Object object) {
                }
            });
            myDialogHint2.show(getFragmentManager(), MyDialogHint.class.getName());
        }
    }

    /**
     * 显示保险弹窗
     */
    private void showInsuranceDialog(int type, OrderDeatilsBean orderDeatilsBean) {
        // Type 2 is the claim-result dialog, so the claim is marked read on the server before it
        // is shown.
        if (type == 2)
            LifeInsuranceClaimReadModify(orderDeatilsBean.getPolicySerialNo());
        new InsuranceDialog().build(type, orderDeatilsBean).setBtnOnclickListener(dialogListener).show(getFragmentManager(), "");
    }

    /**
     * Sets the channel badge colour and text and pads the title with spaces so it does not sit
     * under the badges drawn over its start.
     */
    private void setOrderTitle(String TitleTxet) {
        //发单类型
        int PubType = IsPub;
        int HideBlue = R.color.text_color_blue2;
        // Channel 1 is blue, 0 and 4 share one red, 2 uses another red, and every other value,
        // including 3, falls to the last colour.
        if (PubType == 1) {                //公共
            HideBlue = R.color.text_color_blue2;
        } else if (PubType == 0 || PubType == 4) {    //内部
            HideBlue = R.color.red_color;
        } else if (PubType == 2) {  //优质
            HideBlue = R.color.text_color_red;
        } else {                  //陪练
            HideBlue = R.color.text_color_red2;
        }
        //发单类型图标显示
        Drawable shape = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getActivity(), 2))
                .setSolidColor(ContextCompat.getColor(getActivity(), HideBlue))
                .build();
        tv_order_title_head.setBackground(shape);
        tv_order_title_head.setText(IsPub == 1 ? "公共" : (IsPub == 0 || IsPub == 4) ? "内部" : IsPub == 2 ? "优质" : "陪练");
        if (IsPub == 1) {
            tv_order_title_head.setTextColor(getActivity().getResources().getColor(R.color.home_color_blu));   //蓝色
        } else if (IsPub == 4) {
            tv_order_title_head.setTextColor(getActivity().getResources().getColor(R.color.home_color_red));   //红色
        } else {
            tv_order_title_head.setTextColor(getActivity().getResources().getColor(R.color.home_color_org));   //橙色
        }
        //为标题前的标记留出空格
        String titleheadr = "　　 ";
        // The padding starts at three characters; OrderType 1 adds three more, and InGoodPrice 1
        // doubles what is there and adds one space, so both flags give 13 characters and only
        // InGoodPrice gives 7.
        if (orderDeatilsBean.getOrderType() == 1) {
            titleheadr += "　　 ";
        }
        if (orderDeatilsBean.getInGoodPrice() == 1) {
            titleheadr += titleheadr;
            titleheadr +=" ";
        }
        tv_details_title.setText(titleheadr + TitleTxet);

        // These two badges match the padding added above: OrderType 1 shows the second badge and
        // InGoodPrice 1 shows tv_icon_yx.
        tv_order_title_head2.setVisibility(orderDeatilsBean.getOrderType() == 1 ? View.VISIBLE : View.GONE);
        tv_icon_yx.setVisibility(orderDeatilsBean.getInGoodPrice() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 我的关注，加入黑名单控件显示
     */
    private void setFollowTxt(OrderDeatilsBean orDeatilsBean) {
        //关注状态
        int Focused = orDeatilsBean.getFocused();
        //黑名单状态
        int IsBack = orDeatilsBean.getIsBlack();
        //我的关注
        tv_focused.setText(Focused == 0 ? "关注" : "已关注");
        //加入黑名单
        tv_isBack.setText(IsBack == 0 ? "加入黑名单" : "已加入黑名单");
        int Status = orDeatilsBean.getStatus();
        int CancelStatus = orDeatilsBean.getCancelStatus();

        // The blacklist row is shown only to an acceptor who does not follow the publisher, on an
        // order that is settled or closed by a finished cancel; cancel status 15 or 16 counts here
        // without checking status 16.
        boolean isVisible = (IsPublish == 0 && Focused == 0 && (Status == 17
                || (Status == 16 && CancelStatus == 12) || CancelStatus == 15 || CancelStatus == 16));
        //状态为11或已加入黑名单时不展示关注
        boolean isVisble2 = (orDeatilsBean.getStatus() != 11 && IsBack == 0);
        //加入黑名单
        ll_isBack.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        //我的关注
        ll_focused.setVisibility(isVisble2 ? View.VISIBLE : View.GONE);
        //我的关注
        tv_focused.setTextColor(ContextCompat.getColor(getActivity(), Focused == 0 ? R.color.text_color_blue : R.color.text_color_new_gay));
        //加入黑名单
        tv_isBack.setTextColor(ContextCompat.getColor(getActivity(), IsBack == 0 ? R.color.text_color_blue : R.color.text_color_new_gay));
    }

    /**
     * 动态添加提示给用户操作
     */
    private void addTipView() {
        // isShown also needs every ancestor visible, so the tip for tv_watch is offered only when
        // the whole account section is on screen; the third argument is 0 for the phone label and
        // 1 otherwise.
        if (tv_watch.isShown()) {
            if (showTipViewListener != null) {
                showTipViewListener.addTipView(tv_watch, rl_content, "显示号主手机".equals(tv_watch.getText()) ? 0 : 1);
            }
        }
        rl_content.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                // 监听布局变化
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so showTipView runs once per
                    // addTipView call, after the next layout pass.
                    rl_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (showTipViewListener != null) {
                        showTipViewListener.showTipView();
                    }
                }
            }
        );
    }

    /**
     * Keeps at most two keywords found in the title. With keywords [A, B, C], a title containing A
     * twice gives "A A"; a title with B once and C gives "B C". The result feeds SearchStrs and
     * the ranking dialog.
     */
    private void SimilarOrder(String[] ScreenKeyword, String orderDetails) {  //orderDetails订单描述
        //发单时不做搜索,发单类型为3或4时也不做
        if (IsPublish != 0 || ScreenKeyword == null || IsPub == 3 || IsPub == 4)
            return;
        screenReulst.clear();//清空检索结果
        SearchStrs = "";
        int index = -1;
        int size = ScreenKeyword.length;
        for (int i = 0; i < size; i++) {
            index = orderDetails.indexOf(ScreenKeyword[i]);
            if (index != -1) {
                if (screenReulst.size() < 2) {
                    screenReulst.add(ScreenKeyword[i]);
                    if (screenReulst.size() < 2) {
                        // A keyword that appears twice fills both slots and ends the search at
                        // once, before any later keyword is tried.
                        int index2 = orderDetails.indexOf(ScreenKeyword[i], index + 1);
                        if (index2 != -1) {
                            screenReulst.add(ScreenKeyword[i]);
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        if (screenReulst.size() != 0) {
            for (String s : screenReulst) {
                if (TextUtils.isEmpty(SearchStrs)) {
                    SearchStrs = s;
                } else {
                    SearchStrs += " " + s;
                }
            }
        } else {
            SearchStrs = "";
        }
    }

    /**
     * 发单或接单者昵称
     */
    private void setCreaeType(OrderDeatilsBean orderDeatilsBean) {
        // True when the name is empty, in which case the nickname row is hidden; the label names
        // the publisher for acceptors and the acceptor for publishers.
        boolean haveCreatType = TextUtils.isEmpty(IsPublish == 0 ? orderDeatilsBean.getCreateUserName() : orderDeatilsBean.getAcceptUserName());
        tv_creat.setVisibility(haveCreatType ? View.GONE : View.VISIBLE);
        tv_creat.setText(IsPublish == 0 ? "发单者昵称：" + orderDeatilsBean.getCreateUserName() : "接单者昵称：" + orderDeatilsBean.getAcceptUserName());
    }

    /**
     * 根据订单状态显示提醒
     * 发单者交易提醒
     * 接单者提示
     */
    private void Reminder(int status) {
        String remindCo = "";
        if (status == 13) {
            if (IsPublish == 0) {
                remindCo = "请耐心等待发单者验收，勿做其他操作。系统也会" + orderDeatilsBean.getLeaveVerify() + "小时后自动结算。";
            } else if (IsPublish == 1) {
                remindCo = "接单者" + "已提交完单，请及时登录游戏核实！系统将在" + orderDeatilsBean.getLeaveVerify() + "小时后自动确认验收！";
            }
        } else if (status == 14) {
            remindCo = "请发单者通过查看“留言信息”了解情况，并尽快处理。";
        } else if (status == 15) {
            if (IsPublish == 0) {
                remindCo = "请查看留言信息获悉锁定原因，尽量与发布者协商沟通解决！";
            }
        }else if(status == 16){
            remindCo=orderDeatilsBean.getCancelCmt();
        }
        tv_reminder.setText(remindCo);
        tv_reminder.setVisibility(TextUtils.isEmpty(remindCo)?View.GONE:View.VISIBLE);
    }

    /**
     * 显示交易提示
     */
    private void showFirstPhoto(int Status, int CancelStatus) {
        // Finished orders hide the trade hint, acceptors of open orders see it, and publishers of
        // open orders keep its previous visibility.
        if (Status == 17 || (Status == 16 && (CancelStatus == 12 || CancelStatus == 15 || CancelStatus == 16))){
            tv_hint.setVisibility(View.GONE);
            line_hint.setVisibility(View.GONE);
        }else if (IsPublish == 0) {
            tv_hint.setVisibility(View.VISIBLE);
            line_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您仅与发单者达成交易关系，未经发单者同意切勿私自联系号主，如有任何问题请联系发单者解决。");
        }
    }

    private void AccountMessage(OrderDeatilsBean orderDeatilsBean) {
        // Games 101 and 150 split CurrInfo on CRLF into up to four lines; each line is shown only
        // if the text contains its label, so "分账号:x\r\n阵营:y" fills tv_ms1 and tv_ms2.
        boolean showMs = GameID == 101 || GameID == 150;
        if (!showMs || TextUtils.isEmpty(orderDeatilsBean.getCurrInfo())) {
            rl_ms.setVisibility(View.GONE);
        } else {
            rl_ms.setVisibility(View.VISIBLE);
            String msMsg = orderDeatilsBean.getCurrInfo();
            if (msMsg.contains("\r\n")) {
                String[] ms = msMsg.split("\r\n");
                if (ms.length > 3 && msMsg.contains("职业和天赋"))
                    tv_ms4.setText(ms[3]);
                if (ms.length > 2 && msMsg.contains("种族和性别"))
                    tv_ms3.setText(ms[2]);
                if (ms.length > 1 && msMsg.contains("阵营"))
                    tv_ms2.setText(ms[1]);
                if (ms.length > 0 && msMsg.contains("分账号"))
                    tv_ms1.setText(ms[0]);
            }
        }
        // The fixed marker in GamePass means QR login: account fields are hidden and the help link
        // is offered instead.
        boolean isQrcode = "微信扫码".equals(orderDeatilsBean.getGamePass());
        boolean showPhone = !TextUtils.isEmpty(orderDeatilsBean.getGameMobile());
        // && binds before ||: the password may be shown when it is set and the order is in status
        // 12, or when the viewer is the publisher and the password is set and is not the QR
        // marker.
        boolean showPwd = !TextUtils.isEmpty(orderDeatilsBean.getGamePass()) && orderDeatilsBean.getStatus() == 12 || IsPublish == 1 && !TextUtils.isEmpty(orderDeatilsBean.getGamePass()) && !"微信扫码".equals(orderDeatilsBean.getGamePass());
        tv_qrcode.setVisibility(isQrcode ? View.VISIBLE : View.GONE);
        // Acceptors see a star mask until they reveal the phone, except for QR orders, where the
        // number is shown at once.
        String phone = IsPublish == 0 && !isQrcode ? "**********" : orderDeatilsBean.getGameMobile();
        // Game 156 has its own pair of QR help pages; for both pairs a zone containing "安卓" picks
        // the Android page.
        if (GameID == 156) {
            intentUrl = orderDeatilsBean.getZone().contains("安卓") ? "https://weixin.orders.example/Androidlolm.html" : "https://weixin.orders.example/ioslolm.html";
        } else {
            intentUrl = orderDeatilsBean.getZone().contains("安卓") ? "https://weixin.orders.example/Android.html" : "https://weixin.orders.example/IOS.html";
        }
        tv_count_title.setText(IsPub == 3 || IsPub == 4 ? "陪练信息" : isQrcode ? "二维码登录" : "账号信息");
        // The reveal button goes to acceptors of non-QR orders in channel 3 or with a showable
        // password; the setText below only runs when the button is actually on screen.
        tv_watch.setVisibility(!isQrcode && (IsPublish == 0 && IsPub == 3 || (IsPublish == 0 && showPwd)) ? View.VISIBLE : View.GONE);
        if (tv_watch.isShown())
            tv_watch.setText(IsPub == 3 || IsPub == 4 ? "显示号主手机" : "点击显示账号密码");
        tv_phone.setVisibility(showPhone ? View.VISIBLE : View.GONE);
        if (tv_phone.isShown()) {
            tv_phone.setText(new StringBuilder().append(IsPub == 3 || IsPub == 4 ? "号主手机：" : "验证手机：").append(phone).toString());
            if (IsPublish == 0 && isQrcode)
                Util.setTextColor(tv_phone, this.orderDeatilsBean.getGameMobile(), "#72A5FF");
        }
        // Reads the label set in setDetails; these four finished-state labels hide the publisher's
        // show-password button.
        String orderstate = tv_order_state.getText().toString();
        List<String> states = Arrays.asList("已结算", "协商已处理", "仲裁已处理", "客服强制撤销");
        tv_showps.setVisibility(IsPublish == 1 && IsPub != 3 && IsPub != 4 && showPwd && !states.contains(orderstate) && !isQrcode ? View.VISIBLE : View.GONE);
        // Channels 3 and 4, and acceptors of game 103, never show the account block; only
        // companion-channel acceptors with a phone keep the reveal button.
        boolean isShowAcount = IsPub == 3 || IsPub == 4 || (IsPublish == 0 && GameID == 103);
        if (isShowAcount) {
            rl_game_ac.setVisibility(View.GONE);
            if ((IsPub == 3 || IsPub == 4) && showPhone && IsPublish == 0) {
                tv_watch.setVisibility(View.VISIBLE);
            } else {
                tv_watch.setVisibility(View.GONE);
            }
        } else {
            // The fixed account/password pair checked here, or a password that may not be shown,
            // hides the block; otherwise publishers see the real values and acceptors the mask.
            if (orderDeatilsBean.getGameAcc().equals("111") && orderDeatilsBean.getGamePass().equals("222") || !showPwd) {
                rl_game_ac.setVisibility(View.GONE);
                tv_watch.setVisibility(View.GONE);
            } else {
                rl_game_ac.setVisibility(isQrcode ? View.GONE : View.VISIBLE);
                setAccountAndPs(orderDeatilsBean, IsPublish != 0);
            }
        }
        // When none of the four child rows is on screen the whole account section is hidden
        // instead of leaving an empty card.
        if (!tv_game_name.isShown() && !tv_surplus_time.isShown() && !tv_phone.isShown() && !rl_game_ac.isShown()) {
            ll_details_account.setVisibility(View.GONE);
        }
        boolean isQuxiao = IsPublish == 1 && orderDeatilsBean.getStatus() == 11;
        if (isQuxiao) {
            rl_information.setVisibility(View.GONE);
        } else {
            rl_information.setVisibility(View.VISIBLE);
            // Logs the same first line that is set on tv_information1 below.
            LogUtil.e(new StringBuilder().append("不显示：").append(IsPublish == 1 ? "接手订单:" + orderDeatilsBean.getAcceptCount() + "单" : "发布订单:" + orderDeatilsBean.getPubCount() + "单").toString());
            tv_information1.setText(IsPublish == 1 ? "接手订单:" + orderDeatilsBean.getAcceptCount() + "单" : "发布订单:" + orderDeatilsBean.getPubCount() + "单");
            tv_information2.setText(IsPublish == 1 ? "协商撤单:" + orderDeatilsBean.getAcceptConsultCancel() + "单" : "仲裁介入率:" + orderDeatilsBean.getPubCancel());
            tv_information3.setText(IsPublish == 1 ? "介入撤单:" + orderDeatilsBean.getAcceptCancel() + "单" : "结算时间:" + orderDeatilsBean.getSettleHour() + "小时内");
            int Status = orderDeatilsBean.getStatus();
            int CancelStatus = orderDeatilsBean.getCancelStatus();
            if (IsPublish == 0) {
                // Contacts are offered to acceptors except for games 100 and 138 and finished
                // orders, and only when QQ and mobile each have fewer than three stars, so
                // "138****1234" with four stars stays hidden.
                if (GameID != 100 && GameID != 138 && Status != 17 && CancelStatus != 12 && CancelStatus != 15 && CancelStatus != 16) {
                    String QQ = orderDeatilsBean.getQQ(), MOBILE = orderDeatilsBean.getMobile();
                    int qqStars = countStr(QQ, "*", 0), mobileStars = countStr(MOBILE, "*", 0);
                    if (qqStars < 3 && mobileStars < 3) {
                        ll_information2.setVisibility(View.VISIBLE);
                        tv_information4.setText("联系扣扣:" + QQ);
                        tv_information5.setText("联系电话:" + MOBILE);
                        Util.setTextColor(tv_information4, QQ, "#72A5FF");
                        Util.setTextColor(tv_information5, MOBILE, "#72A5FF");
                    }
                    if (!TextUtils.isEmpty(MOBILE)) {
                        tv_information5.setOnClickListener(new OnMultiClickListener(1000) {
                            @Override
                            public void onMultiClick(View v) {
                                // The call goes through a confirm dialog with code 1016, which
                                // dials the bean's Mobile field.
                                new MyDialogHint().create(1, 1016, "是否呼叫：" + MOBILE, "呼叫").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(QQ))
                        tv_information4.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                Util.toQQ(getActivity(), QQ);
                            }
                        });
                }
            }
        }
    }

    /**
     * 递归返回指定字符串中包含指定字符的个数
     *
     * @param str   指定字符串
     * @param str1  指定字符
     * @param count 指定字符的起始个数
     * @return 指定字符串中包含指定字符的个数
     */
    public int countStr(String str, String str1, int count) {
        // Counts occurrences recursively by cutting the string after each match: "a*b**" gives 1,
        // then 2, then 3; the count argument is the starting value.
        if (str.contains(str1)) {
            //返回第一次出现的指定字符所在位置，也就是指定字符的位置
            count++;
            int index = str.indexOf(str1);
            //从指定字符处截取原字符串[一个*符号位数也就是终点去除]
            str = str.substring(index + str1.length());
            count = countStr(str, str1, count);
        }
        return count;
    }

    /**
     * Switches the phone label between the real number in blue and the star mask in the content
     * colour, and does the same for the account and password.
     */
    private void watchPhone(boolean isWatchPhone) {
        String phone = "验证手机：";
        if (isWatchPhone) {
            tv_phone.setText(new StringBuilder().append(IsPub == 3 || IsPub == 4 ? "号主手机：" : phone).append(orderDeatilsBean.getGameMobile()).toString());
            Util.setTextColor(tv_phone, orderDeatilsBean.getGameMobile(), "#72A5FF");
        } else {
            tv_phone.setText(new StringBuilder().append(IsPub == 3 || IsPub == 4 ? "号主手机：" : phone).append("**********").toString());
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            tv_phone.setTextColor(ContextCompat.getColor(activity, R.color.text_color_content));
        }
        setAccountAndPs(orderDeatilsBean, isWatchPhone);
    }

    /**
     * Shown values get blue colour only after the full-width colon; masked text is greyed over its
     * whole length.
     */
    private void setAccountAndPs(OrderDeatilsBean details, boolean show) {
        tv_account.setText(getResources().getString(R.string.s_account, show ? details.getGameAcc() : "**********"));
        tv_password.setText(getResources().getString(R.string.s_password, show ? details.getGamePass() : "**********"));
        String acc = tv_account.getText().toString(), ps = tv_password.getText().toString();
        if (show) {
            setTextColor(tv_account, acc.indexOf("：") + 1, acc.length(), "#72A5FF");
            setTextColor(tv_password, ps.indexOf("：") + 1, ps.length(), "#72A5FF");
        } else {
            setTextColor(tv_account, 0, acc.length(), "#8f8f8f");
            setTextColor(tv_password, 0, ps.length(), "#8f8f8f");
        }
    }

    /**
     * The span covers startIndex up to but not including endIndex; indexes outside the text throw
     * from setSpan.
     */
    private void setTextColor(TextView textView, int startIndex, int endIndex, String color) {
        Spannable s = new SpannableString(textView.getText());
        s.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);
    }

    /**
     * Type 8 makes ShareOrder open the share chooser after the link has loaded.
     */
    public void share() {
        if (orderDeatilsBean != null)
            ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 8);
    }

    private void toNext(int role) {
    }

    private void DistinguishIntent(int type, String value, String title) {
        switch (type) {
            //类型：0=提示更新，1=跳转网页，2=店铺商品详情，3/4/5=商品列表，6=AddActivity
            case 0:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 1:
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean(title, value)));
                break;
            case 2:
                int shorID = -1;
                if (!TextUtils.isEmpty(value)) {
                    // A value such as "x|123" uses the part after the bar, giving 123; an empty
                    // value keeps -1.
                    shorID = Integer.parseInt(value.contains("|") ? value.substring(value.indexOf("|") + 1) : value);
                }
                startActivity(new Intent(getActivity(), ShopDetailsActivity.class).putExtra("ProductSkuID", shorID).putExtra("CategoryID", -1));
                break;
            case 3:
                startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value", value).putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value", value).putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(getActivity(), ProductListActivity.class).putExtra("value", value).putExtra("type", 5));
                break;
            case 6:
                startActivity(new Intent(getActivity(), AddActivity.class).putExtra("title", title).putExtra("body", value));
                break;
            default:
                break;
        }
    }

    /**
     * Each tapped ad opens its target through DistinguishIntent and then reports the click with
     * AddStatistics.
     */
    private void initAdvListView() {
        advList = new ArrayList<>();
        advAdapter = new OrderAdvAdapter(getActivity());
        recycleview_adv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycleview_adv.setAdapter(advAdapter);
        advAdapter.setMyOnlickClick((data, position) -> {
            DistinguishIntent(data.getType(), data.getValue(), data.getTitle());
            AddStatistics(data.getId() + "");
        });
    }

    private void setAdvChildList(OrderAdvertisingChild data) {
        // Message carries the total ad count as text, read into AdvRecount for the paging check.
        AdvRecount = data.getMessage().isEmpty() ? 0 : Integer.parseInt(data.getMessage());
        if (!data.getResult().isEmpty()) {
            // Page 1 replaces the list and ends the refresh; later pages are appended and end the
            // load-more.
            if (AdvPageIndex == 1) {
                advList = data.getResult();
                advAdapter.setLists(advList, null);
                mRefreshLayout.endRefreshing();
            } else {
                advList.addAll(data.getResult());
                advAdapter.notifyDataSetChanged();
                mRefreshLayout.endLoadingMore();
            }
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setDelegate(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(mApp, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The load-more footer is hidden, so paging runs without its own footer view.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    public void beginRefreshing() {
        mRefreshLayout.beginRefreshing();
    }

    public void beginLoadingMore() {
        mRefreshLayout.beginLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh is ended at once; only load-more requests more data.
        refreshLayout.endRefreshing();
    }

    @ViewInject(R.id.tv_watch)//查看账号
    TextView tv_watch;

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!OrderAdvertisingID.isEmpty()) {
            // Paging stops once the loaded count reaches the total: with 20 per page and 45 in
            // all, page index 3 gives 60 ≥ 45 and load-more just ends.
            if (AdvRecount != 0 && AdvPageIndex * AdvPageSize < AdvRecount) {
                AdvPageIndex += 1;
                try {
                    // Sleeps one second on the calling thread before showing the loading dialog
                    // and sending the page request.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Util.showDialog(getFragmentManager());
                GetOrderAdvertisingChild(1, AdvPageIndex, AdvPageSize, OrderAdvertisingID);
                return true;
            } else {
                mRefreshLayout.endLoadingMore();
            }
        } else {
            refreshLayout.endLoadingMore();
        }
        return true;
    }

    /**
     * On code 1, rebuilds the keyword list from the title for games 107 and 100 and opens the
     * position dialog only when at least one keyword was found; the game id argument shadows the
     * field.
     */
    private void IsRanking(String SerialNo, String GameID) {
        Observable.getInstance()
                .IsRanking(SerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Util.showCancleDialog(getFragmentManager(), true);
                    }

                    @Override
                    public void onNext(Integer code) {
                        if (code == 1) {
                            if (GameID.equals("107")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord107, orderDeatilsBean.getTitle());
                            } else if (GameID.equals("100")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord100, orderDeatilsBean.getTitle());
                            }
                            if (screenReulst.size() > 0) {
                                String[] pos = getResources().getStringArray(R.array.pos);
                                List<String> mPos = new ArrayList<>();
                                for (String string : pos) {
                                    mPos.add(string);
                                }
                                GoodAtLocationDialog
                                        .create(mPos, GameID)
                                        .setRechargeOnclickListener(questionOnclickListener)
                                        .show(getFragmentManager(), "");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }

    /**
     * Maps the first keyword to the current rank band and the second, or the first again when
     * there is only one, to the target band. For 107 with indexes 0 and 15 it returns "0,6"; with
     * one keyword at index 3, "1,1".
     */
    private String getDuanSection(List<String> list, String GameID) {
        String[] strings;
        if (GameID.equals("107"))
            strings = Util.keyWord107;
        else
            strings = Util.keyWord100;
        int Location1 = 0;
        int Location2 = 0;
        for (int i = 0; i < strings.length; i++) {
            String contrast = strings[i];
            if (list.size() == 2 && list.get(1).equals(contrast)) {
                Location2 = GameID.equals("107") ? getDuanLocationWz(i) : getDuanLocationLOL(i);
            }
            if (list.get(0).equals(contrast)) {
                Location1 = GameID.equals("107") ? getDuanLocationWz(i) : getDuanLocationLOL(i);
                if (list.size() == 1)
                    Location2 = Location1;//如果没有掌握的位置就跟现位置一样
            }
        }
        return Location1 + "," + Location2;
    }

    /**
     * Keyword index to band for game 107: 0–2→0, 3–4→1, 5–6→2, 7–9→3, 10–12→4, 13, 14 and 17→5,
     * 15–16→6, any other index→0.
     */
    private int getDuanLocationWz(int i) {
        if (i == 0 || i == 1 || i == 2) {//段位下标转换为段位区间
            return 0;
        } else if (i == 3 || i == 4) {
            return 1;
        } else if (i == 5 || i == 6) {
            return 2;
        } else if (i == 7 || i == 8 || i == 9) {
            return 3;
        } else if (i == 10 || i == 11 || i == 12) {
            return 4;
        } else if (i == 13 || i == 14 || i == 17) {
            return 5;
        } else if (i == 15 || i == 16) {
            return 6;
        }
        return 0;
    }

    /**
     * Keyword index to band for other games: 0→0, 1–3→1, 4–5→2, 6–7→3, 8–10→4, 11–12→5, 13–16→6,
     * any other index→0.
     */
    private int getDuanLocationLOL(int i) {
        if (i == 0) {
            return 0;//段位下标转换为段位区间
        } else if (i == 1 || i == 2 || i == 3) {
            return 1;
        } else if (i == 4 || i == 5) {
            return 2;
        } else if (i == 6 || i == 7) {
            return 3;
        } else if (i == 8 || i == 9 || i == 10) {
            return 4;
        } else if (i == 11 || i == 12) {
            return 5;
        } else if (i == 13 || i == 14 || i == 15 || i == 16) {
            return 6;
        }
        return 0;
    }

    /**
     * 订单被接手后的内部判断
     */
    private void InternalDecision() {
        MembersID = "";
        if (orderDeatilsBean != null) {
            Util.showDialog(getFragmentManager());
            // Channels other than 0 and 4: an appoint on status 11 first adds a non-member
            // acceptor; an appoint otherwise uses the acceptor id; republish and modify send no
            // members.
            if (IsPub != 0 && IsPub != 4) {
                if (AppointType == 1) {//直接指定
                    if (orderDeatilsBean.getStatus() == 11) {
                        if (orderDeatilsBean.getIsMember() == 0) {
                            addMember(orderDeatilsBean.getAcceptUID(), orderDeatilsBean.getSerialNo());
                        } else {
                            MembersID = orderDeatilsBean.getAcceptUserID();
                            getFollowInvoiceBean();
                        }
                    } else {
                        MembersID = orderDeatilsBean.getAcceptUserID();
                        getFollowInvoiceBean();
                    }
                } else {
                    getFollowInvoiceBean();
                }
            } else {
                // Channels 0 and 4 on status 11 collect members from the order's rights; later
                // statuses use the acceptor id.
                if (orderDeatilsBean.getStatus() == 11) {
                    LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
                } else {
                    MembersID = orderDeatilsBean.getAcceptUserID();
                    getFollowInvoiceBean();
                }
            }
        }
    }

    private void getFollowInvoiceBean() {
        // The bean is built on the io thread because gefollowInvoiceBean reads and parses the
        // cached zone list; the screen is started back on the main thread with request code 17.
        io.reactivex.Observable.just("")
                .map(new Function<Object, FollowInvoiceBean>() {
                    @Override
                    public FollowInvoiceBean apply(Object o) throws Exception {
                        return gefollowInvoiceBean();
                    }
                })
                .compose(this.<FollowInvoiceBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowInvoiceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FollowInvoiceBean bean) {
                        followInvoiceBean = bean;
                        // These games use ReleaseEvaluationActivity (unless InGoodPrice is 2) with
                        // type 3, or 4 for channels 3 and 4; all other games use
                        // ReleaseOthersActiviy with type 1 or 2.
                        if (GameID == 107
                                || GameID == 100
                                || GameID == 124
                                || GameID == 121
                                || GameID == 110
                                || GameID == 136
                                || GameID == 138
                                || GameID == 101
                                || GameID == 133
                                || GameID == 239
                                || GameID == 156) {
                            // An appoint always opens the evaluation screen with zhiding 1 and
                            // modifyOrder -1, whatever the game's price flag.
                            if (AppointType == 1) {
                                followInvoiceBean.setMembersID(MembersID);

                                startActivityForResult(new Intent(getActivity(), ReleaseEvaluationActivity.class)
                                                .putExtra("type", IsPub == 3 || IsPub == 4 ? 4 : 3)
                                                .putExtra("modifyOrder", -1)
                                                .putExtra("zhiding", 1)
                                                .putExtra("bean", followInvoiceBean)
                                                .putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()),
                                        17);
                            } else {
                                if (orderDeatilsBean.getInGoodPrice() == 2) {
                                    followInvoiceBean.setMembersID(MembersID);

                                    startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class)
                                                    .putExtra("type", IsPub == 3 || IsPub == 4 ? 2 : 1)
                                                    .putExtra("modifyOrder", AppointType == 3 ? 1 : -1)
                                                    .putExtra("zhiding", AppointType == 1 ? 1 : -1)
                                                    .putExtra("followInvoiceBean", followInvoiceBean)
                                                    .putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()),
                                            17);
                                } else {
                                    followInvoiceBean.setMembersID(MembersID);

                                    startActivityForResult(new Intent(getActivity(), ReleaseEvaluationActivity.class)
                                                    .putExtra("type", IsPub == 3 || IsPub == 4 ? 4 : 3)
                                                    .putExtra("modifyOrder", AppointType == 3 ? 1 : -1)
                                                    .putExtra("zhiding", AppointType == 1 ? 1 : -1)
                                                    .putExtra("bean", followInvoiceBean)
                                                    .putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()),
                                            17);
                                }
                            }

                        } else {
                            followInvoiceBean.setMembersID(MembersID);

                            startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class)
                                            .putExtra("type", IsPub == 3 || IsPub == 4 ? 2 : 1)
                                            .putExtra("modifyOrder", AppointType == 3 ? 1 : -1)
                                            .putExtra("zhiding", AppointType == 1 ? 1 : -1)
                                            .putExtra("followInvoiceBean", followInvoiceBean)
                                            .putExtra("AutoAppoint", orderDeatilsBean.getAutoAppoint()),
                                    17);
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
     * Returns "ZoneServerID&Zone/Server&AreaLeft&Areacenter&Title", for example
     * "12&Z/S&2&0&Title"; as a side effect it stores the zone list and the found indexes that
     * gefollowInvoiceBean reads next.
     */
    private String getTop() {
        if (AreaZoneList == null)
            AreaZoneList = getAreaZoneList();
        for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
            if (GameID == gameZoneServerListBean.getGameID()) {
                AreaZoneList = gameZoneServerListBean.getZoneList();
                for (GameZoneServerListBean.ZoneListBean zoneListBean : AreaZoneList) {
                    for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = zoneListBean.getServerList().get(i);
                        // remove(i) followed by add(0, ...) moves the matching server to the front
                        // and keeps the list size; the entries before it shift one place.
                        if (serverListBean.getServerName().equals("默认服")) {//将默认服移到第一个
                            zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));
                        }
                    }
                }
                break;
            }
        }
        // The indexes written below are -1 when the zone, or the server in it, is not found in the
        // cached list.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; AreaZoneList != null && i < AreaZoneList.size(); i++) {//找锚点
            // The search runs only while AreaLeft is -1. Once the order's zone is found, AreaLeft
            // becomes its index and Areacenter the server's index. If the server is not found,
            // Areacenter keeps its previous value.
            if (AreaLeft == -1) {//表示还没赋值
                if (AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                    AreaLeft = i;
                    for (int i1 = 0; i1 < AreaZoneList.get(i).getServerList().size(); i1++) {
                        if (AreaZoneList.get(i).getServerList().get(i1).getServerName().equals(orderDeatilsBean.getServer())) {
                            Areacenter = i1;
                            break;
                        }
                    }
                }
            }
        }
        sb.append(orderDeatilsBean.getZoneServerID())
                .append("&")
                .append(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer())
                .append("&")
                .append(AreaLeft)//左锚点
                .append("&")
                .append(Areacenter)
                .append("&")
                .append(orderDeatilsBean.getTitle());
        return sb.toString();
    }

    private FollowInvoiceBean gefollowInvoiceBean() {
        FollowInvoiceBean followInvoiceBean = new FollowInvoiceBean();
        // getTop runs first because it fills AreaZoneList, AreaLeft and Areacenter, which the next
        // lines copy into the bean.
        followInvoiceBean.setTop(getTop());
        followInvoiceBean.setAreacenter(Areacenter);
        followInvoiceBean.setAreaLeft(AreaLeft);
        followInvoiceBean.setArea(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer());
        followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
        followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
        // Channel 3 takes one spelling of the page title and every other channel the spaced one.
        followInvoiceBean.setPageTitle(orderDeatilsBean.getGame() + ((orderDeatilsBean.getIsPub() == 3) ? "陪练" : "陪 练"));
        followInvoiceBean.setGameID(GameID + "");
        followInvoiceBean.setAreaZoneList(AreaZoneList);
        followInvoiceBean.setZoneList(AreaZoneList);
        followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());
        String requst = "";
        // An empty requirement is replaced by a per-game default text: one for 107, one for 124, a
        // general one for the rest.
        if (TextUtils.isEmpty(orderDeatilsBean.getRequire()))
            requst = GameID == 107 ? getString(R.string.s_release_hint) :
                    (GameID == 124 ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
        else
            requst = orderDeatilsBean.getRequire();
        followInvoiceBean.setRequire(requst);
        followInvoiceBean.setEnterType((orderDeatilsBean.getIsPub() == 3) ? 2 : 1);
        return followInvoiceBean;
    }

    /**
     * Parses the cached zone/server JSON for all games and returns the current game's zones; it
     * returns null when parsing fails or the game is missing, and also stores the full list for
     * getTop.
     */
    private List<GameZoneServerListBean.ZoneListBean> getAreaZoneList() {
        try {
            String T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
            gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
            for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                if (GameID == gameZoneServerListBean.getGameID()) {
                    return gameZoneServerListBean.getZoneList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Shows the real phone and account, disables the button and counts down in whole seconds: 30
     * shows the label with 29, 28 and so on, then masks again and re-enables it.
     */
    public void timerForWatchPhone(int time) {
        if (countDownTimer1 != null)
            countDownTimer1.cancel();
        tv_watch.setEnabled(false);
        watchPhone(true);
        final String textHead = (orderDeatilsBean.getIsPub() == 3 || orderDeatilsBean.getIsPub() == 4) ? "显示号主手机" : "点击显示账号密码";
        countDownTimer1 = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_watch.setText(textHead + (int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tv_watch.setText(textHead);
                watchPhone(false);
                tv_watch.setEnabled(true);
            }
        }.start();
    }

    /**
     * Disables the given view and counts down as "显示密码(Ns)"; when it ends the account and password
     * are masked and the view is enabled again.
     */
    public void timerForWatchPass(int time, final TextView view) {
        if (countDownTimer2 != null)
            countDownTimer2.cancel();
        view.setEnabled(false);
        countDownTimer2 = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText("显示密码(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                view.setText("显示密码");
                setAccountAndPs(orderDeatilsBean,false);
                view.setEnabled(true);
            }
        }.start();
    }

    private void refresh() {
        // Asks other components, through an EventBus event tagged "refresh", to reload the order;
        // this method does not redraw the page itself.
        EventBus.getDefault().post("刷新订单", "refresh");
    }

    private void refresh(String SerialNo) {
        // Refetches this order directly with type 1, which replaces the bean and redraws the page.
        getLevelOrderDetail(SerialNo, IsPublish, 1);
    }

    /**
     * Scans every installed package for one fixed package name; toShare uses the Util version of
     * this check.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void startQQ(String appPackageName) {
        try {
            // Any exception, such as from starting a null launch intent, is caught and ends with
            // an install toast.
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(appPackageName);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("请安装扣扣客户端");
        }
    }

    private String[] statusArr;
    private String[] cancelstatus_arr;

    public void ChangeTab(ChangeTabListener mOnClick) {
        this.mOnClick = mOnClick;
    }

    private void openExternalApp(String pkg, String cls) {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName(pkg, cls);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    /**
     * Type 0 opens authentication, or login when no user is signed in; type 3 opens the poster
     * screen; other types build the share text, which type 4 copies and the rest offer in a paste
     * dialog.
     */
    private void toShare(int type) {

        if (type == 0) {
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                return;
            }
            startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", "12")
                    .putExtra("channel", 5).putExtra("GameID", GameID));
            return;
        } else {
            if (type == 3) {
                if (orderDeatilsBean != null)
                    startActivity(new Intent(getActivity(), PhotoGenerateActivity.class).putExtra("type", 1).putExtra("IsPublish", IsPublish).putExtra("bean", orderDeatilsBean));
                return;
            }
            // Status 1 on the share bean records a share click on the server before the text is
            // built.
            if (shareOrderBean.getStatus() == 1)
                ShareOrderClick();
        }
        shareCheck = type;
        String str;
        if (orderDeatilsBean.getIsPub() == 1) {
            str = "公共频道";
        } else if (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4) {
            str = "内部频道";
        } else if (orderDeatilsBean.getIsPub() == 2) {
            str = "优选频道";
        } else {
            str = "陪练频道";
        }
        int Status = orderDeatilsBean.getStatus();
        String state;
        if (Status != 16) {
            state = statusArr[Status - 10];
        } else {
            state = cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10];
        }
        // The token is the part of the link after its last '/', wrapped in currency signs, so a
        // link ending in "/abc123" adds "¥abc123¥".
        String shareStr = orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() + "\n"
                + orderDeatilsBean.getSerialNo() + "\n" + str + ":" + state + "\n订单任务:" + orderDeatilsBean.getTitle() + "\n订单价格:" + orderDeatilsBean.getPrice() + "元" + "\n"
                + shareOrderBean.getLink() + "\n点击链接或复制这条信息" + Html.fromHtml("&yen")
                + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen").toString() + "打开【示例平台】即可查看";

        if (type == 4) {
            Util.setClipboard(getActivity(), shareStr);
            ToastUtils.showShort(R.string.copy_success);

        } else {
            MyDialogHint dh = new MyDialogHint().create(5, -1, shareCheck, shareStr, "-1", shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴");
            dh.setmData(shareStr).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                @Override
                public void dialogconfirm(int type, String data) {

                    // Both app types copy the text and set the "showorder" preference flag first;
                    // type 1 launches its app only if installed, type 2 always tries its app.
                    if (type == 1 || type == 2) {
                        //去粘贴 跳转微信或者qq
                        SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                        Util.setClipboard(getActivity(), data);
                        if (type == 1) {
                            if (Util.isWeixinAvilible(getActivity())) {
                                //启动微信
                                Util.openExternalApp(getActivity(), "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            } else {
                                ToastUtils.showShort("请安装WX客户端");
                            }
                        } else {
                            Util.startQQ("com.tencent.mobileqq", getActivity());
                        }
                    }
                }

                @Override
                public void dialogCancel(int type, String data) {

                }
            }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
        }
    }

    /**
     * The tag contains a leading space, and EventBus matches tags exactly, so posters must use the
     * same string. An empty value or "-1" asks for a general refresh; any other value refetches
     * that order.
     */
    @Subscriber(tag = " ModifyOrder")
    private void ModifyOrder(String RefreshList) {//订单刷新，传入订单号时只刷新该订单
        if (TextUtils.isEmpty(RefreshList) || RefreshList.equals("-1")) {
            refresh();
        } else {
            refresh(RefreshList);
        }
    }

    @Subscriber(tag = "refreshDetails")
    private void refreshDetails(OrderDeatilsBean bean) {
        this.orderDeatilsBean = bean;
        setDetails(orderDeatilsBean);
    }

    @Subscriber(tag = "LevelOrderProgressList")
    private void LevelOrderProgressList(LevelOrderProgressList bean) {
        // Stores the posted progress list for the revoke and problem screens.
        photoBean = bean;
    }

    @Subscriber(tag = "refreshMessage")
    private void EevnBusRefreshMessage(LevelOrderMessageList bean) {
        if (bean.getLevelOrderMessageList() != null && bean.getLevelOrderMessageList().size() > 0)
            messageList = bean.getLevelOrderMessageList();
    }

    /**
     * Refetches one order. Type 1 redraws, type 2 opens a new OrderDetails screen, and type 3
     * either redraws on a status change or posts the reveal message.
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish, final int type) {//订单详情

        Http.LevelOrderDetail(SerialNo, IsPublish, new org.xutils.common.Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String st) {
                if (st != null) {
                    this.result = st;
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                this.hasError = true;
                Util.dismissLoading();
                if (e instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof java.net.SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

                if (hasError == false && result != null) {
                    LogUtil.e("this.result:" + result);
                    try {
                        JSONObject objects = new JSONObject(result);
                        // A Result field with either session code sends the user to login; an
                        // order detail body carries no Result field and goes on.
                        if (!objects.isNull("Result") && (objects.getInt("Result") == Constants.LOGIN_OUT || objects.getInt("Result") == Constants.LOGIN_Be_verdue)) {
                            Util.ToLogin(getActivity(), objects.getInt("Result"));
                            return;
                        }

                        if (type == 1) {

                            orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            setDetails(orderDeatilsBean);

                        } else if (type == 2) {
                            Util.dismissLoading();
                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            startActivity(new Intent(getActivity(), OrderDetails.class).putExtra("bean", bean).putExtra("type", IsPub == 3 ? "pei" : "dai"));
                        } else {
                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);

                            // Only the status is compared; any other change in the fetched order
                            // is ignored when the status matches.
                            if (orderDeatilsBean.getStatus() != bean.getStatus()) {
                                orderDeatilsBean = bean;
                                //订单状态改变
                                ToastUtils.showShort("订单状态改变，已为您刷新订单。");
                                setDetails(orderDeatilsBean);

                            } else {
                                LevelOrderMessageAdd(orderDeatilsBean.getSerialNo(), "[0x10]");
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
     * Flag "1" (dialog codes 7 and 4) sends zero amounts; Flag "2" (code 5) sends the split
     * amounts and the payment password. Result 1 toasts Err and posts a refresh.
     */
    private void LevelOrderCancel(String ODSerialNo, String Flag, String PayLevelBal, String RepEnsureBal, String Comment, String PayPass) {//取消订单

        Http.LevelOrderCancel(ODSerialNo, Flag, PayLevelBal, RepEnsureBal, Comment, PayPass, new org.xutils.common.Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String st) {
                if (st != null) {
                    this.result = st;
                    LogUtil.e(TAG + "\t" + this.result);
                }

            }

            @Override
            public void onError(Throwable e, boolean b) {

                this.hasError = true;

                if (e instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof java.net.SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

                try {

                    if (hasError == false && result != null) {

                        JSONObject objects = new JSONObject(result);

                        if (objects.isNull("Result")) {
                            return;
                        }
                        if (objects.getInt("Result") == 1) {
                            ToastUtils.showShort(objects.getString("Err"));
                            RefreshList = true;
                            refresh();
                            return;

                        } else if (objects.getInt("Result") == Constants.LOGIN_OUT || objects.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), objects.getInt("Result"));
                            return;
                        }
                        // Any other result code shows Err when the body has one.
                        if (!objects.isNull("Err")) {
                            ToastUtils.showShort(objects.getString("Err"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Flag "0" comes from code 1 without a password, "1" from code 15 with a password, "2" from
     * code 9. After success with Flag "0" or "1" the review prompt check runs.
     */
    private void LevelOrderOver(String ODSerialNo, String Flag, String PayPass) {//结算订单

        Http.LevelOrderOver(ODSerialNo, Flag, PayPass, new org.xutils.common.Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String st) {
                if (st != null) {
                    this.result = st;
                    LogUtil.e(TAG + "\t" + this.result);
                }

            }

            @Override
            public void onError(Throwable e, boolean b) {

                this.hasError = true;

                if (e instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof java.net.SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

                try {

                    if (hasError == false && result != null) {

                        JSONObject objects = new JSONObject(result);

                        if (objects.isNull("Result")) {
                            return;
                        }
                        if (objects.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                            if (Flag.equals("0") || Flag.equals("1"))
                                Invitation();
                        } else if (objects.getInt("Result") == Constants.LOGIN_OUT || objects.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), objects.getInt("Result"));
                            return;
                        }
                        // This line also runs after a success, so Err is toasted in both cases;
                        // the session-expired branch returns before it.
                        ToastUtils.showShort(objects.getString("Err"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void GetSysParam() {//参数

        // The value returned for this parameter, when present, becomes the share hint text.
        Observable.getInstance().GetSysParam("1060").compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Value") ) {
                            tv_share_hint.setText(object.getString("Value"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
     * Asks for arbitration; on Result 1 it marks RefreshList and posts a refresh, and it toasts
     * Err after success and after other codes alike.
     */
    private void LevelOrderRequestArbitration(String ODSerialNo) {

        Http.LevelOrderRequestArbitration(ODSerialNo, new org.xutils.common.Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String st) {
                if (st != null) {
                    this.result = st;
                    LogUtil.e(TAG + "\t" + this.result);
                }

            }

            @Override
            public void onError(Throwable e, boolean b) {

                this.hasError = true;

                if (e instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof java.net.SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

                try {

                    if (hasError == false && result != null) {

                        JSONObject objects = new JSONObject(result);

                        if (objects.isNull("Result")) {
                            return;
                        }
                        if (objects.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                        } else if (objects.getInt("Result") == Constants.LOGIN_OUT || objects.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), objects.getInt("Result"));
                            return;
                        }
                        ToastUtils.showShort(objects.getString("Err"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Locked "1" locks and "0" unlocks with the typed reason; success shows the generic success
     * text instead of Err.
     */
    private void LevelOrderLock(String ODSerialNo, String Reason, String Locked) {//锁单

        Http.LevelOrderLock(ODSerialNo, Reason, Locked, new org.xutils.common.Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String st) {
                if (st != null) {
                    this.result = st;
                    LogUtil.e(TAG + "\t" + this.result);
                }

            }

            @Override
            public void onError(Throwable e, boolean b) {

                this.hasError = true;

                if (e instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof java.net.SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

                try {

                    if (hasError == false && result != null) {

                        JSONObject objects = new JSONObject(result);

                        if (objects.isNull("Result")) {
                            return;
                        }
                        if (objects.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                            ToastUtils.showShort(getString(R.string.hint_succeed));
                        } else if (objects.getInt("Result") == Constants.LOGIN_OUT || objects.getInt("Result") == Constants.LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), objects.getInt("Result"));
                            return;
                        } else {
                            ToastUtils.showShort(objects.getString("Err"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //发单类型
    private int IsPub = 1;//频道

    /**
     * 订单异常
     */
    private void LevelOrderAbnormal(String ODSerialNo, String Reason, String Flag) {
        Http.LevelOrderAbnormal(ODSerialNo, Reason, Flag, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                RefreshList = true;
                                refresh();
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            }
                            ToastUtils.showShort(object.getString("Err"));
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 删除订单
     */
    private void LevelOrderDelSelf(String ODSerialNo, String Reason) {
        Http.LevelOrderDelSelf(ODSerialNo, Reason, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                RefreshList = true;
                                getActivity().onBackPressed();
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            }
                            ToastUtils.showShort(object.getString("Err"));
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 修改订单
     */
    private void LevelOrderModifySpecial(String ODSerialNo, String Kind, String Val, String PayPass,String time) {
        Http.LevelOrderModifySpecial(ODSerialNo, Kind, Val, PayPass, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                // Kind "2" is the password modify; clearing the block here and in onFinished lets
                // the user try again after a failure.
                if(Kind.equals("2")){
                    modifyPsSucces = true;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if(Kind.equals("2")){
                    modifyPsSucces = true;
                }
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                // On success Err is toasted and then a refresh is posted, after
                                // starting any follow-up time request.
                                ToastUtils.showShort(object.getString("Err"));
                                if(!TextUtils.isEmpty(time)){
                                    LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(),"1",time,"","");
                                }
                                refresh();
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            } else if (object.getInt("Result") == -3) {
                                //密码错误
                                new MyDialogHint()
                                        .create(6, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                        .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                                return;
                            } else
                                ToastUtils.showShort(object.getString("Err"));
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 进度查看
     */
    private void LevelOrderProgressList(String SerialNo) {
        Http.LevelOrderProgressList(SerialNo, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (TextUtils.isEmpty(jsonObject.getString("LevelOrderProgressList"))) {
                            return;
                        } else {
                            photoBean = GsonTools.changeGsonToBean(result, LevelOrderProgressList.class);

                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 订单分享
     */
    public void ShareOrder(String SerialNo, int isPub, int type) {
        Util.showDialog(getFragmentManager());
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode") && object.getString("ReturnCode").equals("1") && object.getJSONArray("Result").length() > 0) {
                            shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                            if (type == 8) {
                                ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1).setmChooseListener(chooseClickListener).show(getFragmentManager(), ShareDialog.class.getName());
                            } else
                                toShare(type);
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
     * Uses the same share request as ShareOrder but copies the built text at once; the text
     * matches toShare's except for the closing app name.
     */
    public void CopyShareContent(String SerialNo, int isPub) {
        Util.showDialog(getFragmentManager());
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode") && object.getString("ReturnCode").equals("1") && object.getJSONArray("Result").length() > 0) {
                            shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                            String channel;
                            if (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4)
                                channel = "内部频道";
                            else if (orderDeatilsBean.getIsPub() == 1)
                                channel = "公共频道";
                            else if (orderDeatilsBean.getIsPub() == 2)
                                channel = "优选频道";
                            else
                                channel = "陪练频道";
                            String state;
                            int Status = orderDeatilsBean.getStatus();
                            // The channel and state lookups repeat those in toShare, so both texts
                            // show the same labels.
                            if (Status == 16)
                                state = cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10];
                            else
                                state = statusArr[Status - 10];
                            String content = orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() +
                                    "\n" + orderDeatilsBean.getSerialNo() + "\n" + channel + ":" + state + "\n订单任务:" + orderDeatilsBean.getTitle() +
                                    "\n订单价格:" + orderDeatilsBean.getPrice() + "元\n" + shareOrderBean.getLink() + "\n点击链接或复制这条信息" +
                                    Html.fromHtml("&yen") + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) +
                                    Html.fromHtml("&yen").toString() + "打开【示例应用】即可查看";
                            Util.setClipboard(getActivity(), content);
                            ToastUtils.showShort(io.dcloud.H514D19D6.dream.R.string.copy_success);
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
     * 分享点击记录
     */
    public void ShareOrderClick() {
        // Records a share click; the reply body is stored but not read.
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 显示密码提示
     */
    private void LevelOrderMessageAdd(String SerialNo, String Msg) {
        Http.LevelOrderMessageAdd(SerialNo, Msg, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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
                ToastUtils.showShort("显示失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == 1) {
                                // A zone name containing the marker checked here picks a different
                                // hint text and drops the extra retry advice.
                                boolean showType = orderDeatilsBean.getZone().contains("微信");
                                new MyDialogHint().create(showType ? "" : "若提示登录密码错误，请多次尝试手动输入", 1, hintDiatype = (IsPub != 3 && IsPub != 4) ? 7 : 6, getString((IsPub != 3 && IsPub != 4) ? (showType ? io.dcloud.H514D19D6.dream.R.string.hint_type_8 : io.dcloud.H514D19D6.dream.R.string.hint_type_7) : io.dcloud.H514D19D6.dream.R.string.hint_type_6), "-1", "知道了")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int hintDiatype, Object data) {
                                                timerForWatchPhone(30);
                                            }

                                            @Override
                                            public void dialogCancel(int hintDiatype, Object data) {
                                            }
                                        })
                                        .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                            }
                        } else
                            ToastUtils.showShort("显示失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //游戏ID
    private int GameID;
    /**
     * Number of member-list replies still pending; LevelOrderRightInfo resets and sets it, and
     * mHandler what 0 counts it down.
     */
    private int count = 0;
    // 以逗号分隔的成员ID
    private String MembersID;

    /**
     * Only the first banner is used: it shows the image, stores its id as OrderAdvertisingID and
     * loads page one of its child ads; the value lists must follow the key order.
     */
    public void GetOrderAdvertising(int GameID, int UserType, int OrderStatus) {
        String url = "mallTwo/GetOrderAdvertising";
        String[] keys = new String[]{
                "GameID",
                "UserType",
                "OrderStatus",
                "Platform",
                "Version",
                "TimeStamp"
        };
        List<String> values = new ArrayList<>();
        values.add(GameID + "");
        values.add(UserType + "");
        values.add(OrderStatus + "");
        values.add(SPHelper.getFixedString(getContext(),
                Constants.UMENG_CHANNEL, "moren") + "");
        values.add("2.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp(url, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (null != result) {
                            ShopAdBean shopAdBean = GsonTools.changeGsonToBean(result, ShopAdBean.class);

                            if (shopAdBean.getReturnCode() == 1 && shopAdBean.getResult() != null && shopAdBean.getResult().size() > 0) {
                                ll_ad_shop.setVisibility(View.VISIBLE);
                                final ShopAdBean.ResultBean resultBean = shopAdBean.getResult().get(0);
                                // The assignment inside the argument stores the banner id in the
                                // field, which load-more later needs.
                                GetOrderAdvertisingChild(1, AdvPageIndex, AdvPageSize, OrderAdvertisingID = resultBean.getId() + "");
                                // The image is screen width minus 30dp wide and a quarter of that
                                // tall: on a 1080px screen at 3x density, 990 by 247.
                                int height = getResources().getDisplayMetrics().widthPixels - Util.dip2px(getActivity(), 30);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height, height / 4);
                                iv_ad_shop.setLayoutParams(layoutParams);

                                ImageLoader.getInstance().displayImage(resultBean.getImgurl(), iv_ad_shop,
                                        util.getDisplayImageOptions());
                                iv_ad_shop.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DistinguishIntent(resultBean.getType(), resultBean.getValue(), resultBean.getTitle());
                                    }
                                });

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
     * Loads the promotion data: ReturnCode 1 with results opens SemActivity with the first entry,
     * and other codes toast Message.
     */
    private void getExtensionDatas() {

        Util.showDialog(getFragmentManager());

        Http.getIndex(new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result = null;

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
                if (ex instanceof HttpException) { // 网络错误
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
                        JSONObject object = new JSONObject(result);

                        if (!object.isNull("ReturnCode")) {
                            if (object.getInt("ReturnCode") == 1) {

                                ShareBounsBean bean = GsonTools.changeGsonToBean(object.toString(), ShareBounsBean.class);

                                if (bean.getResult().size() != 0) {
                                    startActivity(new Intent(getActivity(), SemActivity.class)
                                            .putExtra("bounsBean", (Serializable) bean.getResult().get(0)));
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
     * Result 1 or -2 both continue the appoint; channels 0 and 4 then read the order's rights with
     * AppointType 4, while other channels go straight to the release screen with the acceptor id.
     */
    private void addMember(String UID, final String SerialNo) {
        Observable.getInstance().AddMember(UID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            final JSONObject ob;
                            try {
                                ob = new JSONObject(s);
                                int result = ob.getInt("Result");
                                if (result == 1 || result == -2) {
                                    if (IsPub == 0 || IsPub == 4) {
                                        AppointType = 4;
                                        LevelOrderRightInfo(SerialNo);
                                    } else {
                                        MembersID = orderDeatilsBean.getAcceptUserID();
                                        getFollowInvoiceBean();
                                    }
                                } else {
                                    Util.dismissLoading();
                                    ToastUtils.showShort("指定发单失败");
                                }
                            } catch (final JSONException e) {
                                Util.dismissLoading();
                                ToastUtils.showShort("指定发单失败");
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("指定发单失败");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }

    /**
     * A null Result means the payload holds rights. RightType 0 entries are group ids expanded by
     * GetMyMemberList; the others are member ids added straight to MembersID.
     */
    private void LevelOrderRightInfo(String ODSerialNo) {
        MembersID = "";
        count = 0;
        Observable.getInstance().LevelOrderRightInfo(ODSerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            LogUtil.e("result:" + result);
                            try {
                                JSONObject ob = new JSONObject(result);
                                if (ob.isNull("Result")) {
                                    JSONArray jsonArray = ob.getJSONArray("LevelOrderRightInfo");
                                    if (jsonArray.length() > 0) {
                                        try {
                                            List<LevelOrderRightInfo> list = GsonTools.fromJsonArray(jsonArray.toString(), LevelOrderRightInfo.class);
                                            List<String> RelaIDs = new ArrayList<>();
                                            for (LevelOrderRightInfo bean : list) {
                                                if (bean.getRightType() == 0) {
                                                    RelaIDs.add(bean.getRelaID() + "");
                                                } else {
                                                    if (TextUtils.isEmpty(MembersID)) {
                                                        MembersID = bean.getRelaID();
                                                    } else {
                                                        MembersID += "," + bean.getRelaID();
                                                    }
                                                }
                                            }
                                            // For [group g1, member u5, group g2] MembersID starts
                                            // as "u5", count becomes 2 and two member-list
                                            // requests go out; no groups means
                                            // getFollowInvoiceBean runs at once.
                                            if (RelaIDs.size() > 0) {
                                                count = RelaIDs.size();
                                                for (int i = 0; i < RelaIDs.size(); i++) {
                                                    GetMyMemberList(RelaIDs.get(i));
                                                }
                                            } else {
                                                getFollowInvoiceBean();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        getFollowInvoiceBean();
                                    }
                                } else {
                                    MembersID = "";
                                    getFollowInvoiceBean();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Appends each returned member id to MembersID with commas and then signals mHandler, which
     * starts getFollowInvoiceBean after the last reply.
     */
    private void GetMyMemberList(String RelaID) {
        Observable.getInstance().GetMyMemberListList(1, RelaID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InternalPracticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<InternalPracticeBean> list) {

                        if (list != null && list.size() > 0) {

                            for (InternalPracticeBean bean : list) {
                                if (TextUtils.isEmpty(MembersID)) {
                                    MembersID = bean.getMemberUserID();
                                } else {
                                    MembersID += "," + bean.getMemberUserID();
                                }
                            }

                        }
                        // Message 0 is sent for every group, even one that returned no members.
                        mHandler.sendEmptyMessage(0);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                        // An error still counts down, so one failed group does not block the
                        // release screen.
                        mHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 查询仲裁预计处理时间并弹出仲裁确认框
    private void EstimatedTime() {
        Util.showDialog(getFragmentManager());

        Observable.getInstance()
                .EstimatedTime()
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        Util.dismissLoading();

                        try {
                            JSONObject object = new JSONObject(result);

                            if (object.getString("ReturnCode").equals("1")) {

                                String time = object.getString("Result");

                                String redHint = "\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";
                                if (TextUtils.isEmpty(time)) {
                                    new MyDialogHint().create(1, 6, (GameID == 100 ? getString(R.string.hint_type6_1) : getString(R.string.hint_type6_2)) + redHint, "仲裁介入", "取消")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getName());
                                } else {
                                    new MyDialogHint().create(1, 6, "您的订单申请仲裁介入后，预计" + time + "小时处理完成！" + redHint, "仲裁介入", "取消")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getName());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    // 查询是否弹出好评邀请
    private void Invitation() {
        Util.showDialog(getFragmentManager());

        Observable.getInstance()
                .Invitation(IsPublish + "")
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        Util.dismissLoading();

                        try {
                            JSONObject object = new JSONObject(result);

                            if (object.getString("ReturnCode").equals("1") && object.getBoolean("Result")) {
                                new MyDialogHint().create(1, 1022, "恭喜顺利完单，抽空给个好评吧！", "取消", "去评价")
                                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                        .show(getFragmentManager(), MyDialogHint.class.getName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    // 提交邀请记录，返回结果不做处理
    private void InsertInvite() {
        Util.showDialog(getFragmentManager());

        Observable.getInstance()
                .InsertInvite(IsPublish + "")
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);

                            if (object.getString("ReturnCode").equals("1")) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    // 打开应用市场
    private void OpenMarket() {
        LogUtil.e("PackageName" + getActivity().getPackageName());
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // 没有安装Android应用市场
            ToastUtils.showShort("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    /*
     * 关注或取消关注 加入或取消小黑名单
     * Type 2：关注  3：取消关注  4：加入小黑名单  其他：取消小黑名单
     *
     * */
    private void UserOperation(int Type, String FocusUserID) {

        Util.showDialog(getFragmentManager());

        String op = "";
        if (Type == 2) {
            op = "FocusNew";
        } else if (Type == 3) {
            op = "CancelFocus";
        } else if (Type == 4) {
            op = "BlackMember";
        } else {
            op = "CancelBlackMember";
        }

        String url = "revision/" + op;
        String[] keys = null;

        if (Type == 2) {
            keys = new String[]{
                    "UserID",
                    "FocusUserID",
                    "Channel",
                    "SerialNo",
                    "TimeStamp"
            };
        } else {
            keys = new String[]{
                    "UserID",
                    "FocusUserID",
                    "TimeStamp"
            };
        }

        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(FocusUserID + "");

        if (Type == 2) {
            values.add("1");
            values.add(orderDeatilsBean.getSerialNo());
        }
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        GetHttp(Type, url, keys, values);
    }

    /*
     * 保险单号读取标记为已读
     * */
    private void LifeInsuranceClaimReadModify(String SerialNo) {
        Util.showDialog(getFragmentManager());

        String url = "revision/LifeInsuranceClaimReadModify";

        String[] keys = null;

        keys = new String[]{
                "SerialNo",
                "TimeStamp"
        };

        List<String> values = new ArrayList<>();
        values.add(SerialNo + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        GetHttp(9, url, keys, values);
    }

    /**
     * The reply comes back through PostHttp type -1, which shows the first activity or hides the
     * banner.
     */
    private void OrderDetailActivity(String SerialNo) {
        String url = "revision/OrderDetailActivity";

        String[] keys = null;

        keys = new String[]{
                "UserID",
                "SerialNo",
                "Version",
                "TimeStamp"
        };

        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        PostHttp(-1, url, keys, values);
    }

    /**
     * The type argument is passed on to PostHttp; callers use 1, the ad-page branch.
     */
    private void GetOrderAdvertisingChild(int type,int PageIndex,int PageSize,String OrderAdvertisingID){
        String url = "mallTwo/GetOrderAdvertisingChild";
        String[] keys={"PageIndex","PageSize","OrderAdvertisingID","Version","TimeStamp"};
        List<String> list=new ArrayList<>();
        list.add(PageIndex+"");
        list.add(PageSize+"");
        list.add(OrderAdvertisingID);
        list.add("1.0");
        list.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(type, url, keys, list);
    }

    /**
     * PostHttp type 2 toasts the server message and refreshes when ReturnCode is 1.
     */
    private void LifeInsuranceCancel(int type,String SerialNo, String Reason, String Stamp) {
        Util.showDialog(getFragmentManager());
        String url = "revision/LifeInsuranceCancel";
        String[] keys={"SerialNo","Reason","Stamp","TimeStamp"};
        List<String> list=new ArrayList<>();
        list.add(SerialNo);
        list.add(Reason);
        list.add(Stamp);
        list.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(type, url, keys, list);
    }

    /**
     * PostHttp type 3 refreshes on success, and on -3 offers password reset or reopens the modify
     * dialog.
     */
    private void LifeInsuranceModify(int type,String SerialNo, String Price, String MaxClaimAmount, String PayPass,String Stamp) {
        String url = "revision/LifeInsuranceModify";
        String[] keys={"SerialNo","Price","MaxClaimAmount","PayPass","Stamp","TimeStamp"};
        List<String> list=new ArrayList<>();
        list.add(SerialNo);
        list.add(Price);
        list.add(MaxClaimAmount);
        list.add(PayPass);
        list.add(Stamp);
        list.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(type, url, keys, list);
    }

    /**
     * keys and list are parallel arrays of names and values; any type other than 9 toasts Message
     * and refreshes when ReturnCode is 1.
     */
    public  void GetHttp(final int type, String url, String[] keys, List<String> list){
        Observable.getInstance().GetHttp(url,keys,list)
                .compose(this.<String>bindUntilEvent( FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        if (response != null&&!TextUtils.isEmpty(response)) {
                            Util.dismissLoading();
                            if (type!=9){
                                BasicsBean bean=GsonTools.changeGsonToBean(response,BasicsBean.class);
                                if (bean.getReturnCode()==1){
                                    ToastUtils.showShort(bean.getMessage());
                                    refresh();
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
     * Sends the loading-dismiss message first, so every reply closes the dialog; type 1 loads ads,
     * 2 cancels insurance, 3 modifies it and -1 shows the activity banner.
     */
    public  void PostHttp(final int type, String url, String[] keys, List<String> list){
        Observable.getInstance().PostJsonHttp(url,keys,list)
                .compose(this.<String>bindUntilEvent( FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        mHandler.sendEmptyMessage(1000);
                        if (response != null&&!TextUtils.isEmpty(response)) {
                            if (type==1){
                                OrderAdvertisingChild bean=GsonTools.changeGsonToBean(response,OrderAdvertisingChild.class);
                                if (bean.getReturnCode()==1){
                                    setAdvChildList(bean);
                                }
                            }else if (type==2){
                                BasicsBean bean=GsonTools.changeGsonToBean(response,BasicsBean.class);
                                if (bean.getReturnCode()==1){
                                    refresh();
                                }
                                ToastUtils.showShort(bean.getMessage());
                            }else if (type==3){
                                BasicsBean bean=GsonTools.changeGsonToBean(response,BasicsBean.class);
                                if (bean.getReturnCode()==1){
                                    refresh();
                                }else if (bean.getReturnCode()==-1){
                                }else if (bean.getReturnCode()==-3){
                                    // wrong payment password: retry or reset it
                                    new MyDialogHint().create(6,-1,2001,"支付密码不正确","重新输入", "忘记密码")
                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override
                                                public void dialogconfirm(int type, Object data) {
                                                    startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                                                }

                                                @Override
                                                public void dialogCancel(int type, Object data) {
                                                    // The other button reopens the insurance modify
                                                    // dialog so the user can enter the password again.
                                                    showInsuranceDialog(3,orderDeatilsBean);
                                                }
                                            })
                                            .show(getFragmentManager(),MyDialogHint.class.getSimpleName());
                                }
                                ToastUtils.showShort(bean.getMessage());
                            }else if (type==-1){
                                ActivityEntity bean=GsonTools.changeGsonToBean(response,ActivityEntity.class);
                                if (bean.getReturnCode()==1&&bean.getResult()!=null&&bean.getResult().size()>0){
                                    setTxtAc(bean.getResult().get(0));
                                }else {
                                    rl_acv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Errors also end load-more, so a failed ad page does not leave the footer
                        // spinning.
                        mRefreshLayout.endLoadingMore();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * TextType 0 shows TextContent in a plain dialog; any other value opens TextContent as a web
     * page.
     */
    private void setTxtAc(ActivityEntity.ResultBean resultBean) {
        rl_acv.setVisibility(View.VISIBLE);
        LoadLocalImageUtil.getInstance().setFrUrlImg(this,iv_head,resultBean.getActivityIcon());
        txt_ac_content.setText(resultBean.getTextContent());
        ArrayList<KeyBean> strings=new ArrayList<>();
        strings.add(new KeyBean(resultBean.getTextSetting(),"",resultBean.getTextSetting()));
        // The single KeyBean built from TextSetting is what the text view reports when tapped.
        txt_ac_content.insertData("        "+resultBean.getTextTitle(),"", strings, new MyTextView.OnClick() {
            @Override
            public void OnClick(int position, KeyBean key) {
                //0点击文章 1 h5
                if (resultBean.getTextType()==0){
                    new MyDialogHint().create(1,1,resultBean.getTextContent(),"提示","确认","-1")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int type, Object data) {

                                }

                                @Override
                                public void dialogCancel(int type, Object data) {

                                }
                            }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                }else {
                    startActivity(new Intent(getActivity(),BaseWebActivity.class).putExtra("bean",new WebBean("活动",resultBean.getTextContent())));
                }
            }
        });
    }

    /**
     * Fetches fresh user info. With a null Result the body is user info: it is saved, then type 1
     * checks the balance and other types check real-name state. A non-null Result clears
     * preferences and opens login.
     */
    public void getUserInfoList(final int type) {
        Util.showDialog(getFragmentManager());
        Http.GetUserInfoList(new org.xutils.common.Callback.CommonCallback<String>(){
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result=result;
                    LogUtil.e(TAG+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                mHandler.sendEmptyMessage(1000);
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                }else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
                if (!hasError&&result != null) {
                    try {
                        JSONObject rootJson=new JSONObject(result);
                        if (rootJson.isNull("Result")){
                            UserInfoListBean entity = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            SPHelper.saveUserInfoList(getActivity(), result);
                            if (type==1){
                                judBalance(entity);
                            }else {
                                mHandler.sendEmptyMessage(1000);

                                String status = entity.getHaveRealName();
                                // Real-name "0" prompts verification (code 1017), "1" opens the
                                // claim form, and any other value says the review is pending.
                                if (status.equals("0")) {
                                    new MyDialogHint().create(1, -1, 1017, "您还没有实名认证哦，请实名认证后再申请理赔！", "取消", "实名认证")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                                } else if (status.equals("1")) {
                                    startActivity(new Intent(getActivity(), InsuranceApplyAc.class).putExtra("bean",orderDeatilsBean));
                                }else {
                                    new MyDialogHint().create(1, -1,1019,"实名认证审核中，实名认证成功后才能申请理赔，请您耐心等待", "取消", "知道了")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                                }
                            }

                        }else {
                            mHandler.sendEmptyMessage(1000);
                            if (rootJson.getInt("Result")==Constants.LOGIN_OUT){
                                ToastUtils.showShort(getString(R.string.hint_login102));
                            }else if (rootJson.getInt("Result")==Constants.LOGIN_Be_verdue){
                                ToastUtils.showShort(getString(R.string.hint_login103));
                            }
                            SPHelper.clearSp(MyApplication.getInstance());
                            startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                        }
                    }catch (JSONException e) {

                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Cancels both timers and clears queued handler messages, so a late what 0 cannot start a
     * release screen after the page is gone, then posts RefreshList for the previous screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer1!=null){
            countDownTimer1.cancel();
        }
        if (countDownTimer2!=null){
            countDownTimer2.cancel();
        }
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().post(RefreshList, "RefreshList");
    }

    /**
     * Reports an ad click; the fixed values go in key order and the login flag is "1" only for a
     * signed-in user.
     */
    public  void AddStatistics(String AdvertisingId){
        String url="Advertising/AdvertisingClick";
        final String[] keys={"AdvertisingId","Type","IsLogin","AppId"};
        List<String> list=new ArrayList<>();
        list.add(AdvertisingId);
        list.add("8");
        list.add(Util.getUserId()!=0?"1":"0");
        list.add("21");
        Observable.getInstance().GetHttp(Constants.HTTP_usdt,url,keys,list)
                .compose(this.<String>bindUntilEvent( FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        LogUtil.e("广告统计:"+response);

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
     * Asks for the allowed insurance prices; a non-empty integer list opens the modify dialog with
     * them, and an empty reply, a parse failure or an error shows the failure toast.
     */
    public void GetinsurancePrice(String IsGoodPrice, String Price,String GameID){
        Util.showDialog(getChildFragmentManager());
        String url="/revision/LifeInsurancePrice";
        final String[] keys={"IsGoodPrice","Price","GameID","TimeStamp"};
        List<String> list=new ArrayList<>();
        list.add(IsGoodPrice);
        list.add(TextUtils.isEmpty(Price)?"0":Price);
        list.add(GameID);
        list.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().GetHttp(url,keys,list)
                .compose(this.<String>bindUntilEvent( FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        if (TextUtils.isEmpty(response)){
                            setInsurance(false,null);
                        }else {
                            JsonObject returnData = new JsonParser().parse(response).getAsJsonObject();
                            List<Integer> item=new ArrayList<>();
                            try {
                                item.addAll(GsonTools.fromJsonArray(returnData.get("Result").getAsJsonArray().toString(),Integer.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (item.size()>0){
                                setInsurance(true, item);
                            }else {
                                setInsurance(false,null);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        setInsurance(false,null);
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog is dismissed on completion and in onError.
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Returned prices overwrite the defaults {1, 10, 50} from the front, so [2, 20] gives {2, 20,
     * 50}; the array is then passed to the type 3 dialog.
     */
    private void setInsurance(boolean requstok,List<Integer> lists){
        if (requstok){
            Integer[] numList={1,10,50};
            for (int i=0;i<lists.size();i++){
                numList[i]=lists.get(i);
            }
            new InsuranceDialog().build(3, orderDeatilsBean,numList)
                    .setBtnOnclickListener(dialogListener)
                    .show(getFragmentManager(), "");
        }else {
            ToastUtils.showLong("修改失败!");
        }

    }

}
