/*
 * Drives the screen that publishes a new order or edits an existing one. It reads the launching
 * intent on the first window focus, then fills the form from a followed order, a saved draft or
 * cached user info, and keeps price, premium options, insurance and publishing channel in fields.
 * Tapping publish runs a chain: inspect, identity check, user-info refresh with balance and
 * pay-password checks, optional mark-up dialog, keyword check and nextRelease, which may run a
 * same-city price check before fetching coupons and showing the pay dialog. Confirming that dialog
 * sends an add, modify or modify-with-zone request through Http, and the reply drives success
 * dialogs, sharing, login redirects, recharge or password retry. In room mode the new order is
 * posted to the chat room over EventBus instead. FormPrice and FormLimit are written only by
 * PriceCheckType and feed every premium and release price sum.
 */
package io.dcloud.H514D19D6.dream.activity.release;

import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.presenters.AddPresenters;
import io.dcloud.H514D19D6.dream.activity.release.adapter.InsuranceChoiceAdapter;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.presenters.RelOrderPresenters;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.ColorFontTextView;
import io.dcloud.H514D19D6.dream.wight.MyLinearLayout;
import io.dcloud.H514D19D6.dream.wight.MyTextView;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.KeyEvent;
import com.umeng.analytics.MobclickAgent;
import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.UseCouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.db.entity.ServiceArea;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.PwdCheckUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.dialog.OrderDetailDialog;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
import java.io.Serializable;
import org.simple.eventbus.EventBus;
import android.text.TextUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.Arrays;
import org.xutils.common.util.LogUtil;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import androidx.core.content.ContextCompat;
import android.os.Handler;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.KillerRecommendAc;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import org.xutils.view.annotation.Event;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsAddEntity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.KillerScreenActivity;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import java.text.DecimalFormat;
import org.simple.eventbus.Subscriber;
import io.dcloud.H514D19D6.dream.activity.order.entity.RSucIntentBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.http.Http;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import android.view.Gravity;
import io.dcloud.charroom.models.RoomOrderPlaceMode;
import java.net.SocketTimeoutException;
import org.xutils.ex.HttpException;
import org.json.JSONArray;
import com.google.gson.Gson;
import io.dcloud.H514D19D6.dream.activity.release.entity.StoragePageBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.RuleInfo;
import io.dcloud.H514D19D6.dream.entity.BasicsBean1;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.ObservableTransformer;
import static com.trello.rxlifecycle2.android.ActivityEvent.DESTROY;

/**
 * Activity that lets a user publish an order.
 *
 * Order release screen. It is the TextWatcher for most input fields and receives IM login and
 * presenter results.
 *
 * 发布订单界面
 *
 * Screen for publishing or editing an order. It handles the server reply and the follow-up
 * dialogs, and in room mode it passes the new order back to the chat room.
 *
 * Screen for publishing a new order or modifying an existing one. When modifyOrder is -1 the order
 * is new; any other value means an existing order is being edited.
 */
@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher, IimLoginView, ResultListener {
    //发单页面编辑框
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;//账号
    @ViewInject(R.id.et_password)
    EditText et_password;//密码
    //陪练
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;//副账号
    //英雄
    @ViewInject(R.id.et_hero)
    EditText et_hero;//上阵英雄
    //效率保证金
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;//最高上限提醒（效率单）
    //安全保证金
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;//安全最高价格(效率单)
    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;//排位上分等级(安全单)
    //陪练
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;//其他等级
    /**
     * Shown only for GameID "136" by setData; holds the car-name field whose byte budget is
     * MaxCarPut.
     */
    @ViewInject(R.id.ll_racing_name)
    LinearLayout ll_racing_name;
    @ViewInject(R.id.ll_check)
    LinearLayout ll_check;
    /**
     * Same-city tick box: checking it switches the channel to public through
     * checkedChangeListener, and its state decides whether SameCity is sent with a publish
     * request.
     */
    @ViewInject(R.id.check)
    CheckBox check;
    @ViewInject(R.id.check_xieyi)
    LinearLayout check_xieyi;
    /**
     * Icon for the insurance consent row; the check_xieyi click handler set up in setInsurance
     * swaps it.
     */
    @ViewInject(R.id.iv_check_xieyi)
    ImageView iv_check_xieyi;//协议勾选
    @ViewInject(R.id.txt_xieyi)
    MyTextView txt_xieyi;
    @ViewInject(R.id.ll1)
    LinearLayout ll1;
    @ViewInject(R.id.ll2)
    LinearLayout ll2;
    @ViewInject(R.id.line1)
    View line1;
    //----------------------------称号相关
    @ViewInject(R.id.ll_Opt_edit)
    LinearLayout ll_Opt_edit;//最高设置
    @ViewInject(R.id.ll_min_edit)
    LinearLayout ll_min_edit;
    @ViewInject(R.id.tv_Optprice_title)
    TextView tv_Optprice_title;//价格设置或称号设置
    @ViewInject(R.id.tv_minprice_title)
    TextView tv_minprice_title;//最低默认设置或称号设置
    @ViewInject(R.id.bg_Opt)
    ImageView bg_Opt;
    @ViewInject(R.id.bg_minprice)
    ImageView bg_minprice;
    @ViewInject(R.id.tv_Optprice)
    TextView tv_Optprice;//国服价格区间
    @ViewInject(R.id.tv_minprice_hint)
    TextView tv_minprice_hint;//下限提示
    @ViewInject(R.id.tv_Optprices)
    TextView tv_Optprices;//国服价格区间（给称号展示）
    @ViewInject(R.id.tv_Optprice_hint)
    TextView tv_Optprice_hint;//上限提示
    @ViewInject(R.id.tv_Optprice_type_end)
    TextView tv_Optprice_type_end;//回血最高价类型
    @ViewInject(R.id.tv_Optprice_recovery)
    TextView tv_Optprice_recovery;//回血价类型
    @ViewInject(R.id.tv_Opt_limit)
    TextView tv_Opt_limit;//boxes数量
    @ViewInject(R.id.tv_Opt_end)
    TextView tv_Opt_end;//boxes结尾提示语
    @ViewInject(R.id.tv_Opt_end_price)
    TextView tv_Opt_end_price;//回血价格结尾提示语
    @ViewInject(R.id.tv_min_limit)
    TextView tv_min_limit;//最低下限提示
    @ViewInject(R.id.tv_min_end)
    TextView tv_min_end;//价格提示
    @ViewInject(R.id.tv_Opthead)
    TextView tv_Opthead;//最高标题
    @ViewInject(R.id.iv_public)
    ImageView iv_public;
    @ViewInject(R.id.iv_appoint)
    ImageView iv_appoint;
    @ViewInject(R.id.iv_anti_indulgence)
    ImageView iv_anti_indulgence;
    @ViewInject(R.id.iv_nei)
    ImageView iv_nei;
    @ViewInject(R.id.iv_wupai)
    ImageView iv_wupai;
    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;
    @ViewInject(R.id.tv_minprice)
    TextView tv_minPrice;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.iv_edit)
    ImageView iv_edit;
    @ViewInject(R.id.iv_add_slight)
    ImageView iv_add_slight;
    @ViewInject(R.id.iv_add_total)
    ImageView iv_add_total;
    /**
     * Top bar title, set from the "title" extra; PriceCheckType also reads its text to detect the
     * "抢先服" case for game 107.
     */
    @ViewInject(R.id.tv_title)
    TextView title;
    //还能打多少券
    @ViewInject(R.id.tv_surplus)
    TextView tv_surplus;
    //截图rule
    @ViewInject(R.id.rl_rule)
    RelativeLayout rl_rule;
    @ViewInject(R.id.rl_num_hint)
    RelativeLayout rl_num_hint;
    @ViewInject(R.id.txt_rule)
    TextView txt_rule;
    @ViewInject(R.id.txt_rule2)
    TextView txt_rule2;
    @ViewInject(R.id.tv_account_title)
    TextView tv_account_title;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_qq)
    EditText et_qq;
    @ViewInject(R.id.tv_requirement_hint)
    TextView tv_requirement_hint;
    @ViewInject(R.id.tv_price_hint2)
    TextView tv_price_hint2;
    /**
     * Requirement panel that tv_shrink expands and collapses together with the iv_arrow rotation.
     */
    @ViewInject(R.id.expandable_layout)
    ExpandableLayout expandable_layout;
    @ViewInject(R.id.tv_shrink)
    TextView tv_shrink;
    @ViewInject(R.id.iv_arrow)
    ImageView iv_arrow;
    @ViewInject(R.id.tv_order_Explain)
    TextView tv_order_Explain;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    //发布渠道界面
    @ViewInject(R.id.mylinearlayout)
    MyLinearLayout mylinearlayout;
    /**
     * Horizontal list of insurance price choices, filled by setInsurance only when the insurance
     * request succeeds.
     */
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.ll_release_pchannles)
    LinearLayout ll_release_pchannles;
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;
    @ViewInject(R.id.ll_nei)
    LinearLayout ll_nei;
    @ViewInject(R.id.ll_new_add)
    LinearLayout ll_new_add;
    @ViewInject(R.id.tv_appoint)
    TextView tv_appoint;
    @ViewInject(R.id.tv_anti_indulgence)
    ColorFontTextView tv_anti_indulgence;
    @ViewInject(R.id.tv_beater)
    TextView tv_beater;
    @ViewInject(R.id.ll_accpet_beater)
    LinearLayout ll_accpet_beater;
    /**
     * Insurance row; setInsurance shows it on a usable server reply and hides it otherwise.
     */
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;//质保费
    @ViewInject(R.id.txt_pub_head)
    TextView txt_pub_head;
    @ViewInject(R.id.tv_zb_level)
    TextView tv_zb_level;
    @ViewInject(R.id.ll_qrcode_hint)
    LinearLayout ll_qrcode_hint;
    @ViewInject(R.id.txt_qrcode_title)
    TextView txt_qrcode_title;
    /**
     * Built in initView with the IM login presenter and the fragment manager; in this screen it is
     * only called from the ad banner click in GetHttp.
     */
    private AddPresenters addPresemter;//数量加减(标准单)
    /**
     * Sends the rule-info and system-parameter requests; their replies come back through complete
     * and are routed by domain name in dispReuslt. It is released in onDestroy.
     */
    private RelOrderPresenters relOrderPresenters;
    /**
     * Read from the intent. When true, PriceCheckType switches the price block to the first-order
     * layout and setData skips the insurance price request.
     */
    private boolean IsOneM;//是否为一元单
    /**
     * Read from the intent; when true, setData shows the score-supplement row whatever the game.
     */
    private boolean IsDiamonds;//是否为钻石单
    String heroName = "";//英雄名称
    /**
     * Starts true and is flipped by the consent row; inspect refuses to publish while it is false
     * and Insurance is not "0".
     */
    private boolean checkXieYi = true;//是否勾选协议
    //区服集合
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();//区组列表
    /**
     * 0 for a fresh order; setData sets 1 or 2 for a followed order (2 when the old order had no
     * game account, 1 when zhiding is 1). It is sent with add and zone-change requests.
     */
    private int RePublish = 0;//订单代练类型
    //货币
    private String CurrInfo = "";//当前代练情况
    /**
     * The selected order price as a whole-number string; many methods parse it with
     * Integer.parseInt, so it must stay a plain integer. PriceCheckType is the only writer.
     */
    private String FormPrice = "0";// 最低默认设置
    /**
     * Hours paired with FormPrice; setReleasePriceAndTimes parses it, so it must also stay numeric
     * once PriceCheckType has run.
     */
    private String FormLimit = "";//最低上限提醒
    /**
     * Minimum price from recommendPrice, set in setTopParams.
     */
    private String MinPrice = "";//最高设置
    /**
     * Recommended base price, set in setTopParams; PriceCheckType measures every chosen price
     * against it, and the restore button selects it again.
     */
    private String OptPrice = "";//最高价格
    // 固定标题2
    private String endTile = "";//最高小标题（满足捡漏单时才会出现）
    /**
     * FormPrice plus all premiums in yuan, set by setReleasePriceAndTimes; the pay dialog, coupon
     * requests and balance check read it as an integer string.
     */
    private String ReleasePrice = "";//捡漏单价格
    /**
     * FormLimit plus extra hours, set with ReleasePrice and sent as the time limit.
     */
    private String ReleaseTime = "";//倒计时时间
    /**
     * The option flags below are toggled by setPremiumChannel, checkWupai and setAddBranch, and
     * read by getPremiumPirce, getPremiumTime, getEndTitle and getTaskTitle when the order is
     * built.
     */
    private boolean CheckAppoint = false;//是否勾选指定
    private boolean CheckAntiIndulgence = false;//是否勾选反沉迷
    private boolean CheckWupai = false;//是否勾选物排车手
    private boolean CheckAddSlight = false;//是否勾选轻量加餐
    private boolean CheckAddTotal = false;//是否勾选重量加餐
    /**
     * The three beater fields are the first three parts of Recode, split in setInsideChannel.
     */
    private String beaterUserid = "";
    private String beaterNickName = "";
    private String beaterGameId = "";
    /**
     * Fourth part of Recode; "1" on a new order makes inspect apply the base price floor for that
     * member's game.
     */
    private String IsRecommendedPrice = "";//是否包含推荐价格(1=是，2=否)
    /**
     * Help page opened by the to_qrcode click; setData picks it by game and by whether the title
     * or old zone name contains "安卓".
     */
    private String intentUrl = "";//回血标志位
    /**
     * From the intent with -1 as default; a value of 1 makes a followed order keep only defaults
     * instead of copying its account, contacts and options.
     */
    private int zhiding = -1;//是否指定用户（1=是，-1=否）
    //进入订单的类型
    //进入类型 2 陪练 1代练
    //入口类型-1，4，5为闲鱼单-2，3-搜索发单
    private int enterType;
    /**
     * True only for GameID "101"; it shows the sub-account block, makes inspect require its four
     * fields and makes getActors send that block instead of CurrInfo.
     */
    private boolean showMos = false;//判断mos号是否已展示
    private boolean showPriceEditor = true;//判断是否展示最低最高设置页面
    /**
     * False only for GameID "100" and "138"; controls the verification-mobile row and its check in
     * inspect.
     */
    private boolean ShowMoblie = false;
    /**
     * Four insurance slots shown by the adapter; setInsurance overwrites them by position from the
     * server list, and the selected slot's price times 20 becomes MaxClaimAmount.
     */
    private Integer[] insurancePrice = {1, 10, 50, 0};
    private int errorNum;//闲鱼截图机器人
    private Util util;
    /**
     * Hero name returned by the hero picker in onActivityResult.
     */
    private String heroName2 = "";//是否输入过英雄名
    /**
     * From the "zbLevel" extra and may be null; when non-empty it is appended to the displayed
     * title and to the task title.
     */
    private String zbLevel = "";//质保费
    //房间抽成
    private String feeRate = "";//相亲主持人分成比例
    /**
     * "1" together with enterType 2 and isRoom makes setData set both deposits to "0", stops the
     * security watcher from rewriting "0", and makes the room coupon request send IsApponited "1".
     */
    private String duanSessions = "";//断签
    /**
     * Decides which EventBus tag the room success summary is posted under.
     */
    private boolean isRoomP2p = false;//是否是陌生人相亲
    /**
     * Room mode: getPubTicket uses the room coupon request, the price editor refuses prices under
     * the base price, and success posts to the chat room instead of showing dialogs.
     */
    private boolean isRoom = false;//是否为群相亲
    /**
     * Selected insurance slot; -1 until setInsurance picks a default.
     */
    private int InsCheckPos = -1;
    /**
     * One-shot guard so getIntentDatas runs only on the first window focus.
     */
    private boolean LoadView = true;//是否为首次进入该页面(默认为true)
    /**
     * Detail of the new order fetched for sharing; the share menu and poster screen read it.
     */
    OrderDeatilsBean orderDeatilsBean;
    private ImLoginPresenter imLoginPresenter;
    //1扫码 2 账号
    private int ThugLoginType = 2;//是否显示切换注册用户 1是 2否 默认2
    private List<String> heroList;
    /**
     * From the intent; like a non-empty killers list, it sets IsRpriceMembers to "FromMaster" in
     * setInsideChannel.
     */
    private boolean isKillerOrder;
    //嘴炮集合
    private List<ScoreListBean.ResultBean> killers;
    //最高提醒是否为默认值
    boolean checkOpt;
    /**
     * True when the last price given to PriceCheckType was at least OptPrice; it picks hint texts
     * and is passed to the member picker.
     */
    boolean checkOpt1;
    /**
     * Starts true; the first tap on tv_shrink expands the panel and clears it.
     */
    boolean expand = true;//代练要求展开栏默认展开
    //分享订单号
    String shareSerialNo;
    /**
     * Share info from ShareOrder; its status picks the share menu mode and decides whether a share
     * click is reported.
     */
    ShareOrderBean shareOrderBean;
    private InsuranceChoiceAdapter insuranceChoiceAdapter;//质保费列表适配器
    /**
     * Holds the selected insurance slot for the adapter and the prompt that can move it back.
     */
    private State insuranceState;
    //跟单获取信息
    private FollowInvoiceBean followInvoiceBean;//金币解压详情
    /**
     * The open pay dialog; the coupon event rewrites its text, and it is dismissed before an add
     * or plain modify request.
     */
    private MyDialogHint myDialogHint;
    /**
     * Zone list passed along with killers to the killer picker screen.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    //发单渠道选择监听器
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        // Only a check, not an uncheck, changes the channel; setChannel(2) in turn unchecks this
        // box when its row is shown.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                setChannel(1);
            }
        }
    };
    /**
     * Time limit from recommendPrice, used when the base price is selected again.
     */
    private String limit;//上限提醒

    /**
     * Kept as a string like the other IDs here, so compare it with equals, not ==.
     */
    // 游戏id
    private String GameID = "107";

    //修改订单 -1 为发布
    private int modifyOrder;
    //选择发单渠道（1=大神，2=闲鱼，3=大神+闲鱼）
    private int ChannelType = 1;

    /**
     * Shared dialog handler for the pay dialog (type 1006), the identity prompt (1019), the
     * pay-password setup prompt (1018), the recharge prompt (10000) and the wrong-password prompt
     * (2001); each number is the one passed to MyDialogHint.create where that dialog is opened.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String InputContent) {
            if (confirmType == 1006) {
                // The pay dialog reports "coupon" for its coupon entry; any other content is
                // passed on as the PayPass argument of the add or modify request.
                if (InputContent.equals("coupon")) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_209");
                    // With both lists empty there is nothing to pick, so the coupon list screen
                    // opens in type 1 instead of the selection screen.
                    if (UseCpList.size() == 0 && availableList.size() == 0) {
                        startActivity(new Intent(ReleaseOrderActivity.this, CouponActivity.class).putExtra("type", 1));
                    } else {
                        Intent intent = new Intent(ReleaseOrderActivity.this, UseCouponActivity.class);
                        // Grouped coupons are handed over when present; otherwise the selection
                        // screen gets the price and a flag for whether ReleasePrice reaches the
                        // base price, e.g. "120" against "100" gives "1" and "90" gives "0".
                        if (UseCpList != null && UseCpList.size() > 0) {
                            intent.putExtra("list", (Serializable) UseCpList);
                        } else {
                            String RecommendOrderPrice = getRecommendOrderPrice();
                            String IsInGoodprice;
                            if (Integer.parseInt(ReleasePrice) >= Integer.parseInt(RecommendOrderPrice)) {
                                IsInGoodprice = "1";
                            } else {
                                IsInGoodprice = "0";
                            }
                            intent.putExtra("IsInGoodprice", IsInGoodprice);
                            intent.putExtra("price", ReleasePrice);
                        }
                        intent.putExtra("type", 2);
                        intent.putExtra("modifyTicketID", TicketID);
                        // 3 for enterType 2 and 1 otherwise, the same split the coupon request
                        // makes for its own type argument.
                        intent.putExtra("ispub", enterType == 2 ? 3 : 1);
                        startActivity(intent);
                    }
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_210");
                    if (killers != null && killers.size() > 0) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_pay");
                    }
                    // A changed zone server on a modified order goes through its own request
                    if (followInvoiceBean != null
                            && !ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())
                            && modifyOrder != -1) {
                        // A changed zone on an edited order goes through the request that carries
                        // both the new zone and the old serial number; this branch returns before
                        // the pay dialog is dismissed.
                        LevelOrderModify_With_ZoneServer(followInvoiceBean.getOrderDeatilsBean().getSerialNo(), InputContent);
                        return;
                    }
                    // dismissAllowingStateLoss lets the dialog close even after the activity state
                    // was saved.
                    if (myDialogHint != null) {
                        myDialogHint.dismissAllowingStateLoss();
                    }
                    // -1 is a new order, so the add request is sent; any other value edits the
                    // followed order.
                    if (modifyOrder != -1) {
                        ModifyOrderRelease(InputContent);
                    } else {
                        AddOrderRelease(InputContent);
                    }
                }
            } else if (confirmType == 1019) {
                // Opens identity verification with GameID parsed to an int, so GameID must hold
                // digits here.
                startActivity(new Intent(ReleaseOrderActivity.this, AuthenticationActivity.class)
                        .putExtra("Status", "12")
                        .putExtra("channel", 5)
                        .putExtra("GameID", Integer.parseInt(GameID)));
            } else if (confirmType == 1018) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_211");
                startActivity(new Intent(ReleaseOrderActivity.this, SetPayPsActivity.class));
            } else if (confirmType == 10000) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_212");
                // Recharge returns with request code 259, which onActivityResult has no branch
                // for, so coming back changes no state.
                startActivityForResult(new Intent(ReleaseOrderActivity.this, RechargeActivity.class), 259);
            } else if (confirmType == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_213");
                startActivity(new Intent(ReleaseOrderActivity.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {
            // Cancel type 2001 is the other button of the wrong-password dialog, whose confirm
            // opens forgotten-password; cancel recomputes the prices and restarts payment, opening
            // the pay dialog directly on channel 2 and going through getPubTicket otherwise.
            if (cancelType == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_214");
                setReleasePriceAndTimes();
                if (ChannelType != 2) {
                    getPubTicket();
                } else {
                    getRecommendOrderPrice();
                    showPayForDialog(2);
                }
            } else {
                // Any other cancel clears MarkUp so the next pay dialog text drops the
                // price-change prefix.
                MarkUp = false;
            }
        }
    };

    /**
     * Last share-menu index; 1 selects dialog style 2 and the first chat app, any other index
     * style 3 and the second app.
     */
    int shareCheck = 1;

    /**
     * Share menu: index 0 opens identity verification (or login when there is no user ID), 3 the
     * poster screen, 4 copies the share text, and other indexes show the text in a dialog. Every
     * branch ends in BackToOrderList, the dialog branch through dialogListener.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int index) {
            if (index == 0) {
                // A user ID of 0 is treated as not logged in.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(ReleaseOrderActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(ReleaseOrderActivity.this, AuthenticationActivity.class)
                            .putExtra("Status", "12")
                            .putExtra("channel", 5)
                            .putExtra("GameID", Integer.parseInt(GameID)));
                }
                BackToOrderList();
            } else if (index == 3) {
                // The poster screen needs the fetched order detail; without it the screen still
                // closes.
                if (orderDeatilsBean != null) {
                    startActivity(new Intent(ReleaseOrderActivity.this, PhotoGenerateActivity.class)
                            .putExtra("type", 1)
                            .putExtra("IsPublish", 1)
                            .putExtra("bean", orderDeatilsBean));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_217");
                }
                BackToOrderList();
            } else {
                // Status 1 also reports the share click to the server before the text is built.
                if (shareOrderBean.getStatus() == 1) {
                    ShareOrderClick();
                }
                shareCheck = index;
                String channel;
                // The channel label depends on IsPub: 1, 2, other values except 0 and 4, and 0 or
                // 4 each select a different label.
                if (orderDeatilsBean.getIsPub() == 1) {
                    channel = "\u516c\u5171\u9891\u9053";
                } else if (orderDeatilsBean.getIsPub() != 0 && orderDeatilsBean.getIsPub() != 4) {
                    if (orderDeatilsBean.getIsPub() == 2) {
                        channel = "\u4f18\u9009\u9891\u9053";
                    } else {
                        channel = "\u966a\u7ec3\u9891\u9053";
                    }
                } else {
                    channel = "\u5185\u90e8\u9891\u9053";
                }
                // Resolves the order's zone server ID to game, zone and server names for the first
                // line of the text.
                ServiceArea serviceArea = DBUtils.GetServiceArea(orderDeatilsBean.getZoneServerID());
                String link = shareOrderBean.getLink();
                // The share code is the part of the link after its last slash, e.g. a link ending
                // in "/abc12" gives "abc12", placed between two yen signs from Html.fromHtml.
                String content = serviceArea.getGameName() + "/" + serviceArea.getZoneName() + "/"
                        + serviceArea.getServerName() + "\n"
                        + orderDeatilsBean.getSerialNo() + "\n" + channel
                        + ":\u672a\u63a5\u624b\n\u8ba2\u5355\u4efb\u52a1:"
                        + orderDeatilsBean.getTitle() + "\n\u8ba2\u5355\u4ef7\u683c:"
                        + ReleasePrice + "\u5143\n"
                        + link
                        + "\n\u70b9\u51fb\u94fe\u63a5\u6216\u590d\u5236\u8fd9\u6761\u4fe1\u606f"
                        + Html.fromHtml("&yen") + link.substring(link.lastIndexOf("/") + 1, link.length())
                        + Html.fromHtml("&yen").toString()
                        + "\u6253\u5f00\u3010\u793a\u4f8b\u5e94\u7528\u3011\u5373\u53ef\u67e5\u770b";
                // Index 4 only copies the text and leaves, without the dialog.
                if (index == 4) {
                    Util.setClipboard(ReleaseOrderActivity.this, content);
                    ToastUtils.showShort(R.string.copy_success);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
                    BackToOrderList();
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_218");
                new OrderDetailDialog().build(content, shareCheck == 1 ? 2 : 3)
                        .setOnclickListener(dialogListener)
                        .show(getSupportFragmentManager(), "");
            }
        }
    };

    /**
     * Runs when the share text dialog is confirmed: stores the "showorder" flag, copies the text,
     * launches the chat app chosen by shareCheck by package name and leaves the screen.
     */
    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String content) {
            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
            Util.setClipboard(ReleaseOrderActivity.this, content);
            if (shareCheck == 1) {
                // Without the first app installed only a toast appears, but the screen still
                // closes below.
                if (Util.isWeixinAvilible(ReleaseOrderActivity.this)) {
                    Util.openExternalApp(ReleaseOrderActivity.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("\u8bf7\u5b89\u88c5WX\u5ba2\u6237\u7aef");
                }
            } else {
                Util.startQQ("com.tencent.mobileqq", ReleaseOrderActivity.this);
            }
            BackToOrderList();
        }
    };

    /**
     * Comma-separated member user IDs for a targeted order; setChannel(1) clears it, inspect
     * refuses more than five on channel 2, and it is saved in the draft.
     */
    private String Members = "";
    int MAX_BYTE_LENGTH = 84;
    /**
     * Byte budget of the requirement text in onTextChanged; 900 bytes fit 300 three-byte
     * characters, matching the counter that divides bytes by three.
     */
    int REQ_MAX_BYTE_LENGTH = 900;
    private String title2 = "";
    /**
     * Byte budget of the car-name field; for GameID "136" setData subtracts the task title's
     * bytes, e.g. a 30-byte title leaves 75.
     */
    private int MaxCarPut = 105;
    private String AppointHero = "";
    /**
     * Slot that was selected before the last tap in the insurance list; confirming the zero-price
     * prompt moves the selection back to it.
     */
    private int oldPos = 0;
    /**
     * Slash-joined list filled by getFreeip on the first tick of the same-city box; sent only
     * while the box is ticked.
     */
    private String SameCity = "";
    /**
     * True once the user accepts the mark-up suggestion; showPayForDialog then prefixes the text
     * with the new price.
     */
    private boolean MarkUp = false;
    /**
     * Coupons with group heading items, built by Recombination; this is what the coupon selection
     * screen receives.
     */
    private List<CouponBean> UseCpList = new ArrayList<>();

    // Swallows the enter key
    private TextView.OnEditorActionListener enterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returns true, consuming the action, only for an enter key event; other actions keep
            // their default handling.
            return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        }
    };

    /**
     * Builds presenters and text watchers and starts the ad request; intent-dependent fields are
     * loaded later in onWindowFocusChanged, except zbLevel read here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needed for the @Subscriber methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        imLoginPresenter = new ImLoginPresenter(this);
        relOrderPresenters = new RelOrderPresenters(this);
        addPresemter = new AddPresenters(this, imLoginPresenter, getSupportFragmentManager());

        mylinearlayout.setEditeText(et_requirement);
        mylinearlayout.setParentScrollview(scrollView);

        // The activity is the watcher for most fields, and onTextChanged re-checks spaces and byte
        // budgets of several fields whichever field changed.
        et_requirement.addTextChangedListener(this);
        et_efficiency_price.addTextChangedListener(this);
        et_name.addTextChangedListener(this);
        // The security deposit has its own watcher that turns a typed "0" into "1", except in
        // session rooms where setData puts "0" there on purpose.
        et_security_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if ("1".equals(duanSessions) && enterType == 2 && isRoom) {
                    return;
                }

                    // Removing the watcher before setText keeps the rewrite from re-entering this
                    // method; it is added back right after.
                    et_security_price.removeTextChangedListener(this);
                    if ("0".equals(et_security_price.getText().toString())) {
                        et_security_price.setText("1");
                    }
                    et_security_price.addTextChangedListener(this);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after any rewrite.
                et_security_price.setSelection(et_security_price.getText().length());
            }
        });
        et_account_number.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        et_sprring_name.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        et_qq.addTextChangedListener(this);
        et_user_mobile.addTextChangedListener(this);
        et_verification_moblie.addTextChangedListener(this);
        et_hero.addTextChangedListener(this);
        et_racing_name.addTextChangedListener(this);
        util = new Util();
        // Checking the same-city box selects the public channel.
        check.setOnCheckedChangeListener(checkedChangeListener);
        //密码输入格式化
        PwdCheckUtil pwdCheckUtil = new PwdCheckUtil();
        pwdCheckUtil.edInputSetFilters(et_password);
        // May be null when the extra is missing; every later use checks for null and empty.
        zbLevel = getIntent().getStringExtra("zbLevel");
        // The ad request does not depend on intent data, so it starts here.
        GetPantnerAd();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

        // Publish entry point, wrapped in OnMultiClickListener with 1000 as its argument.
        tv_release_order.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                // Only a form that passes inspect goes on; the chain continues GetIDCardStatus →
                // getUserInfoLists(1) → showAddPriceDialog → IsContainKeyWord → nextRelease.
                if (inspect()) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_207");
                    Util.showDialog(getSupportFragmentManager());

                    if (killers != null && killers.size() > 0) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_208");
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_release");
                    }
                    GetIDCardStatus();
                }
            }
        });

    }

    //区组ID
    //游戏服务器区的id
    private String ZoneServerID = "";
    //段位符文
    //额外加的字
    //段位图标
    private String gradeRune = "";
    //称号固定标题
    //标题
    //固定字
    private String fixedTitle = "";
    //称号可填标题
    //可编辑字
    private String editTitle = "";
    //是否自动指定接单车手
    //是否自动接单
    private int AutoAppoint = 0;              //自动指派送单
    // 游戏等级
    String LevelType2 = "10";

    /**
     * Cached user info from SPHelper, replaced by each getUserInfoLists reply; it supplies contact
     * defaults and the pay dialog's no-digital-pass flag.
     */
    private UserInfoListBean userInfolistBean;   //用户信息

    /**
     * All intent extras are read inside map of the zone-server request on an io thread, and the
     * form is filled on the main thread in onNext. Because map runs only when that request emits,
     * a failed request leaves the form empty and shows a network toast.
     */
    private void getIntentDatas() {
        Observable.getInstance().GameZoneServerList().observeOn(Schedulers.io()).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String s) throws Exception {
                // killers and the game list travel together; gameZoneServerList is read only when
                // killers is present.
                if (getIntent().getSerializableExtra("killers") != null) {
                    killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("killers");
                    gameZoneServerList = (List<GameZoneServerListBean>) getIntent().getSerializableExtra("gameList");
                }
                IsDiamonds = getIntent().getBooleanExtra("IsDiamonds", false);
                isKillerOrder = getIntent().getBooleanExtra("isKillerOrder", false);
                zhiding = getIntent().getIntExtra("zhiding", -1);
                Recode = getIntent().getStringExtra("Recode");
                IsOneM = getIntent().getBooleanExtra("IsOneM", false);
                // Defaults to -1, a new order.
                modifyOrder = getIntent().getIntExtra("modifyOrder", -1);
                // Price code dereferences recommendPrice without a null check, so the launching
                // screen has to pass the "bean" extra.
                recommendPrice = (RecommendPrice) getIntent().getSerializableExtra("bean");
                AreaZoneList = (List<GameZoneServerListBean.ZoneListBean>) getIntent().getSerializableExtra("list");
                userInfolistBean = SPHelper.getUserInfoList(MyApplication.getInstance());

                // Compared with equals right below, so the "GameID" extra has to be present.
                GameID = getIntent().getStringExtra("GameID");
                ShowMoblie = !GameID.equals("100") && !GameID.equals("138");
                showMos = GameID.equals("101");
                CurrInfo = getIntent().getStringExtra("CurrInfo");
                enterType = getIntent().getIntExtra("enterType", 1);
                LevelType2 = getIntent().getStringExtra("LevelType2");
                AutoAppoint = getIntent().getIntExtra("AutoAppoint", 0);

                // getGameType matches by GameID, so it must follow the assignment above.
                getGameType();
                // The "top" extra is &-separated: zone server ID, fixed title, editable title,
                // grade rune. Missing trailing parts leave the defaults, e.g. "12&Title" sets only
                // ZoneServerID and fixedTitle.
                String top = getIntent().getStringExtra("top");
                String[] split = top.split("&");

                for (int i1 = 0; i1 < split.length; i1++) {
                    if (i1 == 0) {
                        ZoneServerID = split[0];
                    } else if (i1 == 1) {

                        fixedTitle = split[1];
                    } else if (i1 == 2) {

                        editTitle = split[2];
                    } else if (i1 == 3) {

                        gradeRune = split[3];
                    }
                }

                // Room extras are read only in room mode; otherwise the fields keep their empty
                // defaults.
                isRoom = getIntent().getBooleanExtra("isRoom", false);
                if (isRoom) {
                    guiidId = getIntent().getStringExtra("guiidId");
                    hostId = getIntent().getStringExtra("hostId");
                    feeRate = getIntent().getStringExtra("feeRate");
                    duanSessions = getIntent().getStringExtra("duanSessions");
                    guildUserId = getIntent().getStringExtra("guildUserId");
                    chatRoomId = getIntent().getStringExtra("chatRoomId");
                    isRoomP2p = getIntent().getBooleanExtra("isRoomP2p", false);
                }

                // The value is ignored; onNext only needs the signal that reading is done.
                return 1;
            }
        }).compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // setData must run first: it may load followInvoiceBean, which
                        // setInsideChannel reads.
                        setData();
                        // Decision 2 only refreshes and caches the user info.
                        getUserInfoLists(2);
                        setInsideChannel();
                        // An invite code, killers or a Master hides the internal channel picker;
                        // otherwise the recent member list decides whether it shows.
                        if ((!TextUtils.isEmpty(Recode)) || killers != null || !TextUtils.isEmpty(Master)) {
                            ll_release_nei.setVisibility(View.GONE);

                        } else {
                            GetRecnetPracticeList();
                        }

                        // OrderType 1 comes from setData. The argument is fixedTitle from after
                        // its last space up to its last character, e.g. "Win 10x" gives "10".
                        if (OrderType == 1) {
                            relOrderPresenters.GetVictoryOrderRuleInfo(fixedTitle.substring(fixedTitle.lastIndexOf(" ") + 1, fixedTitle.length() - 1));
                            // Deposit fields of these orders cannot take focus.
                            et_security_price.setFocusable(false);
                            et_efficiency_price.setFocusable(false);
                        }

                        // Second-type orders with "场" in the title for three games ask for
                        // parameter 1098, whose value replaces and locks the requirement text in
                        // dispReuslt.
                        if (fixedTitle.contains("场") && enterType == 2 && (GameID.equals("156") || GameID.equals("100") || GameID.equals("107"))) {
                            relOrderPresenters.GetSysParam("1098");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("GameZoneServerList", e);
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    //保险
    private void setInsurance(boolean requstok, final List<InsPriceEntity.ResultBean> lists) {
        // Fills the four slots from the server list and picks the default slot: the entry flagged
        // default, else slot 3. Insurance is the slot price and MaxClaimAmount twenty times it,
        // e.g. 10 gives 200. On failure the row hides and both become "0", which inspect and the
        // pay dialog read as no insurance.
        if (requstok) {
            for (int i = 0; i < lists.size(); i++) {
                InsPriceEntity.ResultBean resultBean = lists.get(i);
                insurancePrice[i] = resultBean.getPrice();
                if (resultBean.getDefault() == 1) {
                    InsCheckPos = i;
                }
            }
            // No flagged entry leaves -1 here, so the last slot is used.
            if (InsCheckPos == -1) {
                InsCheckPos = 3;
            }
            Insurance = insurancePrice[InsCheckPos] + "";
            MaxClaimAmount = (insurancePrice[InsCheckPos] * 20) + "";

            rl_insurance.setVisibility(View.VISIBLE);
            insuranceChoiceAdapter = new InsuranceChoiceAdapter(this);
            recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

            insuranceState = new State<>();
            insuranceState.setPos(InsCheckPos);
            recyclerview.setAdapter(insuranceChoiceAdapter);
            insuranceChoiceAdapter.setHintPos(0);
            ArrayList<KeyBean> list = new ArrayList<>();
            list.add(new KeyBean("《保险须知》", "1"));
            list.add(new KeyBean("《陪 练安全险》", "2"));
            // Two keyword spans in the consent text open notice pages in the web screen, chosen by
            // the KeyBean hidden content "1" or "2".
            txt_xieyi.insertData("本人与平台均有账号等安全保障需求，统一由平台作为投保人向中国人寿财险投保，本人承担相关费用。投保后订单曝光量更大，接手率更快！ 《保险须知》《陪 练安全险》", "", list, new MyTextView.OnClick() {
                @Override
                public void OnClick(int i, KeyBean keyBean) {
                    if (keyBean.getHide_content().equals("1")) {
                        startActivity(new Intent(ReleaseOrderActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("保险须知", "https://m.app.example/lifeNotice.html")));
                    } else if (keyBean.getHide_content().equals("2")) {
                        startActivity(new Intent(ReleaseOrderActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("陪 练安全险", "https://m.app.example/lifeSafety.html")));
                    }
                }
            });
            // Only flips checkXieYi and its icon; inspect enforces it.
            check_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkXieYi = !checkXieYi;
                    iv_check_xieyi.setImageResource(checkXieYi ? R.mipmap.icon_check_blue : R.mipmap.icon_uncheck_gray);
                }
            });
            // Arrays.asList wraps insurancePrice itself, so the adapter shows the array just
            // filled.
            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice), insuranceState);

            insuranceChoiceAdapter.setItemClick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer bean, final int pos) {
                    // Tapping a zero-price slot while a non-last slot is selected opens a prompt;
                    // the selection below still moves to the tapped slot at once, and confirming
                    // the prompt moves it back to oldPos with that slot's price.
                    if (insuranceState.getPos() != 3 && bean == 0) {

                        String eventIdx = "";

                        if (pos == 0) {
                            eventIdx = "dlt_click_338";
                        } else if (pos == 1) {
                            eventIdx = "dlt_click_339";
                        } else if (pos == 2) {
                            eventIdx = "dlt_click_340";
                        }
                        // Position 3 has no analytics event.
                        if (pos != 3){
                            MobclickAgent.onEvent(MyApplication.getInstance(), eventIdx);
                        }
                        new MyDialogHint<>().create(1, -1, 1033, "检测陪 练原因封号、禁榜、禁言均可理赔", "暂不投保", "确认投保").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int type, Object o) {
                                Insurance = insurancePrice[oldPos] + "";
                                MaxClaimAmount = (insurancePrice[oldPos] * 20) + "";
                                insuranceState.setPos(oldPos);
                                insuranceChoiceAdapter.setHintPos(oldPos);
                            }

                            @Override
                            public void dialogCancel(int type, Object o) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    }
                    // oldPos must be saved before the state changes so the prompt's confirm can
                    // restore it.
                    oldPos = insuranceState.getPos();
                    insuranceState.setPos(pos);
                    insuranceChoiceAdapter.setHintPos(pos);
                    // Both follow the tapped price, e.g. 50 gives "50" and "1000".
                    Insurance = bean + "";
                    MaxClaimAmount = (bean * 20) + "";
                }
            });
        } else {
            // No usable reply: the row hides and insurance is off.
            rl_insurance.setVisibility(View.GONE);
            Insurance = "0";
            MaxClaimAmount = "0";
        }
    }

    //根据跟单和指定打手信息设置通道
    private void setInsideChannel() {
        // Sets IsRpriceMembers, Recode and the targeted member from killers, a followed order and
        // the invite code, then refreshes price-editor visibility. "FromMaster" marks killer
        // orders and lets showPriceEdt hide the price editor.
        if ((killers != null && killers.size() > 0) || isKillerOrder) {
            IsRpriceMembers = "FromMaster";
        }
        if (followInvoiceBean != null) {
            // A followed order's own invite code replaces the intent's.
            Recode = followInvoiceBean.getOrderDeatilsBean().getReCode();

            // An edit with modifyOrder 1 copies the saved value; other cases take the accept-code
            // game ID only when the old order had the recommended-price flag set.
            if (modifyOrder == 1) {
                IsRpriceMembers = followInvoiceBean.getOrderDeatilsBean().getIsRpriceMembers();
            } else if (zhiding == 1) {
                IsRpriceMembers = followInvoiceBean.getOrderDeatilsBean().isRecommendedPrice() == 1 ? followInvoiceBean.getOrderDeatilsBean().getAcceptCodeGameID() : "";
            } else {
                IsRpriceMembers = followInvoiceBean.getOrderDeatilsBean().isRecommendedPrice() == 1 ? followInvoiceBean.getOrderDeatilsBean().getAcceptCodeGameID() : "";
            }
        }
        // Recode packs four parts joined by "|-|": user ID, nickname, game ID and
        // recommended-price flag, e.g. "9|-|nick|-|107|-|1"; all four parts must be there.
        if (!TextUtils.isEmpty(Recode) && Recode.contains("|-|")) {
            String[] split = Recode.split("\\|-\\|");
            beaterUserid = split[0];
            beaterNickName = split[1];
            beaterGameId = split[2];
            IsRecommendedPrice = split[3];
            // A new order shows the chosen member row and hides the internal picker; an edit does
            // the reverse.
            ll_accpet_beater.setVisibility(modifyOrder == -1 ? View.VISIBLE : View.GONE);
            ll_release_nei.setVisibility(modifyOrder == -1 ? View.GONE : View.VISIBLE);
            // An invite code targets one member, so the channel becomes 2; setChannel runs only
            // when editing, so a new order keeps its channel icons as they were.
            ChannelType = 2;
            Members = beaterUserid + "";
            tv_beater.setText(beaterNickName);
            if (modifyOrder != -1) {
                setChannel(ChannelType);
            }
            // On a new order with flag "1", that member's game ID becomes IsRpriceMembers unless
            // it is already set, so inspect enforces the base price floor when it equals GameID.
            if (modifyOrder == -1 && IsRecommendedPrice.equals("1")) {
                if (TextUtils.isEmpty(IsRpriceMembers)) {
                    IsRpriceMembers = beaterGameId;
                }
            }

        }
        // Runs last because IsRpriceMembers may have changed above.
        showPriceEdt();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (LoadView) {
                LoadView = false;
                getIntentDatas();
            }
        }
    }

    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;//切换为微信登录
    @ViewInject(R.id.tv_killers)
    TextView tv_killers;//嘴炮数量
    @ViewInject(R.id.ll_killer)
    LinearLayout ll_killer;//嘴炮（显示用）
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;//嘴炮（发单用）
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;  //陪练范围提示
    @ViewInject(R.id.tv_check_nums)
    TextView tv_check_nums;//已选人数
    @ViewInject(R.id.tv_release_order)
    TextView tv_release_order;//发布订单/保存订单
    //查看标题
    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;//标题（陪练规则/订单要求）
    @ViewInject(R.id.ll_dai)
    LinearLayout ll_dai;//代练
    @ViewInject(R.id.ll_sparring)
    LinearLayout ll_sparring;//陪练
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;//验证手机号
    @ViewInject(R.id.ll_appoint)
    LinearLayout ll_appoint;//指定陪练
    @ViewInject(R.id.ll_wupai)
    LinearLayout ll_wupai;//物派
    @ViewInject(R.id.ll_ms)
    LinearLayout ll_ms;//分账号信息
    //代练要求
    @ViewInject(R.id.et_requirement)
    EditText et_requirement;//订单要求编辑框
    @ViewInject(R.id.ll_anti_indulgence)
    LinearLayout ll_anti_indulgence; //有防沉迷
    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie; //验证手机号
    //补单
    @ViewInject(R.id.ll_packet_supplement)
    LinearLayout ll_packet_supplement;//包补分
    @ViewInject(R.id.et_name)
    EditText et_name;//昵称
    @ViewInject(R.id.line2)
    View line2;//线
    /**
     * Recommended price bean from the intent: base price (OptPrice), minimum, time limit and the
     * two suggested deposits.
     */
    private RecommendPrice recommendPrice;//推荐价格

    /**
     * Fills the form once after the intent is read: visibility by game and enterType, title and
     * prices through setTopParams, contact defaults, followed-order data or a saved draft, the
     * insurance request and system parameters. The whole body is one try block, so an exception
     * skips the remaining setup and is only logged.
     */
    private void setData() {
        try {
            if (enterType == 2) {
                txt_pub_head.setText("陪练频道");
            }
            // The full-win marker makes this an OrderType 1 order, which changes price labels,
            // hides the price editor and makes getActors send the rule text instead of the
            // requirement.
            if (fixedTitle.contains("全胜订单")) {
                OrderType = 1;
            }

            String str = getIntent().getStringExtra("title");

            if (((GameID.equals("100") && enterType == 1) && !fixedTitle.contains("代币") && !fixedTitle.contains("MSI")) || IsDiamonds) {
                ll_packet_supplement.setVisibility(View.VISIBLE);
            }
            // Two games whose title contains "WX" or "微信" switch to QR login (type 1), with the
            // help page chosen by game and by whether the title contains "安卓".
            if ((GameID.equals("107") || GameID.equals("156")) && enterType == 1 && !str.isEmpty() && (str.contains("WX") || str.contains("微信"))) {
                ll_qrcode.setVisibility(View.VISIBLE);
                if (GameID.equals("156")) {
                    intentUrl = str.contains("安卓") ? "https://login.app.example/Androidlolm.html" : "https://login.app.example/ioslolm.html";
                } else {
                    intentUrl = str.contains("安卓") ? "https://login.app.example/Android.html" : "https://login.app.example/IOS.html";
                }
                setChangeThugLoginType(1);//账号登陆方式：1微信登陆，2账号登陆
            }
            // The sub-account block follows showMos.
            ll_ms.setVisibility(showMos ? View.VISIBLE : View.GONE);//是否显示分账号信息
            if (killers != null) {
                ll_killer.setVisibility(View.VISIBLE);
                tv_killers.setText(killers.size() + "人");
                // Killer orders choose their members from the killer list, so the internal picker
                // is hidden.
                ll_release_nei.setVisibility(View.GONE);//只用于新增订单的选打手,编辑时选打手隐藏
            }
            tv_requirement_hint.setVisibility((GameID.equals("107") && !fixedTitle.contains("巅峰赛") && enterType != 2) ? View.VISIBLE : View.GONE);

            tv_hint.setText(!GameID.equals("100") && enterType != 2 ? "（所有陪 练可见，优选订单仅高级陪 练可接）" : "（所有陪 练可见）");
            tv_release_order.setText(modifyOrder != -1 ? "保存订单" : "发布订单");
            tv_requirement_title.setText(enterType == 2 && GameID.equals("100") ? "陪练规则" : enterType != 2 ? "订单要求" : "订单要求");

            setEidtextHint(enterType == 1 ? "请输入陪 练的具体要求（300字内）" : "请输入订单的具体要求（300字内）", et_requirement);
            ll_dai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            ll_sparring.setVisibility(enterType == 2 ? View.VISIBLE : View.GONE);
            ll_verification_moblie.setVisibility(ShowMoblie ? View.VISIBLE : View.GONE);//显示输入验证手机
            ll_racing_name.setVisibility(GameID.equals("136") ? View.VISIBLE : View.GONE);

            // setTopParams needs recommendPrice and the parsed title parts; its PriceCheckType
            // call makes FormPrice start at the base price.
            setTopParams();

            if (fixedTitle.contains("战力") && GameID.equals("107"))
                ll_appoint.setVisibility(View.GONE);
            if (fixedTitle.contains("宝典") && GameID.equals("100"))
                ll_appoint.setVisibility(View.GONE);
            // New orders prefill contacts from cached info, or fetch it when no bound mobile is
            // cached; Decision 0 fills the fields when the reply arrives.
            if (modifyOrder == -1) {//没有修改订单
                if (!TextUtils.isEmpty(userInfolistBean.getBindMobile())) {
                    et_phone.setText(userInfolistBean.getBindMobile());
                    et_qq.setText(userInfolistBean.getQQ());
                    et_user_mobile.setText(userInfolistBean.getBindMobile());
                    et_verification_moblie.setText(userInfolistBean.getBindMobile());
                } else {
                    getUserInfoLists(0);
                }
            }
            // A followInvoice extra means re-publishing or editing an existing order; its details
            // fill the form instead of the draft.
            if (getIntent().getSerializableExtra("followInvoice") != null) {
                //拿去跟单封装数据
                followInvoiceBean = (FollowInvoiceBean) getIntent().getSerializableExtra("followInvoice");
                OrderDeatilsBean orderDeatilsBean = followInvoiceBean.getOrderDeatilsBean();

                // A Master list marks a killer order; the count shown is the number of comma
                // parts, e.g. "a,b,c" shows 3, and enterType is forced to 1.
                Master = orderDeatilsBean.getMaster();
                setMsAccount();
                if (!TextUtils.isEmpty(Master)) {
                    ll_killer.setVisibility(View.VISIBLE);
                    enterType = 1;//用于跟单是嘴炮
                    if (Master.contains(",")) {
                        String[] masters = Master.split(",");
                        tv_killers.setText(masters.length + "人");
                    } else {
                        tv_killers.setText("1人");
                    }
                }
                // An edit keeps the old order's ticket; a re-publish sets RePublish to 2 when
                // there was no game account, else 1.
                if (modifyOrder != -1) {
                    TicketID = followInvoiceBean.getOrderDeatilsBean().getTicketID1() + "";
                } else {
                    RePublish = TextUtils.isEmpty(orderDeatilsBean.getGameAcc()) ? 2 : 1;
                }
                // Saved member IDs reselect channel 2 and store it in OriginallyCt so nextRelease
                // can tell whether the channel changed.
                if (followInvoiceBean.getMembersID() != null && !TextUtils.isEmpty(followInvoiceBean.getMembersID())) {
                    Members = followInvoiceBean.getMembersID();
                    OriginallyCt = 2;
                    setChannel(2);
                    if (Members.contains(",")) {
                        String[] split = Members.split(",");
                        tv_check_nums.setText("已选" + split.length + "位");
                    } else {
                        tv_check_nums.setText("已选1位");
                    }
                }
                // Unless zhiding is 1, account, contacts, title options and deposits are copied
                // from the old order.
                if (zhiding != 1) {
                    String GameAcc = orderDeatilsBean.getGameAcc();
                    String GamePass = orderDeatilsBean.getGamePass();
                    if (GameID.equals("107") || GameID.equals("156")) {
                        // For the two QR games, an account and password both equal to "微信扫码" plus
                        // a QR title restore QR mode, with the help page picked by the old zone
                        // name.
                        if (GameAcc.equals("微信扫码") && GamePass.equals("微信扫码") &&
                                (str.contains("WX") || str.contains("微信"))) {
                            intentUrl = GameID.equals("156") ? orderDeatilsBean.getZone().contains("安卓") ? "https://login.app.example/Androidlolm.html" :
                                    "https://login.app.example/ioslolm.html" : orderDeatilsBean.getZone().contains("安卓") ?
                                    "https://login.app.example/Android.html" : "https://login.app.example/IOS.html";
                            ll_qrcode.setVisibility(View.VISIBLE);
                            setChangeThugLoginType(1);//账号登陆方式：1微信登陆，2账号登陆
                        } else {
                            setChangeThugLoginType(2);//账号登陆方式：1微信登陆，2账号登陆
                            line2.setVisibility(View.GONE);
                            ll_qrcode.setVisibility(View.GONE);
                        }
                    } else {
                        et_account_number.setText(GameAcc);
                        et_password.setText(GamePass);
                    }
                    et_name.setText(orderDeatilsBean.getActor());
                    // Deposits take the smaller of the recommended and old values.
                    setBondPrice();//根据跟单与推荐价格设置保证金金额
                    et_requirement.setText(orderDeatilsBean.getRequire());
                    if (!TextUtils.isEmpty(orderDeatilsBean.getGameAcc())) {
                        et_verification_moblie.setText(orderDeatilsBean.getGameMobile());
                        et_qq.setText(orderDeatilsBean.getQQ());
                        et_phone.setText(orderDeatilsBean.getMobile());
                        if (enterType == 2) {
                            et_sprring_name.setText(orderDeatilsBean.getActor());
                            et_user_mobile.setText(orderDeatilsBean.getGameMobile());
                        }
                    }
                    String title = orderDeatilsBean.getTitle();
                    // Title keywords re-tick options; setPremiumChannel and setAddBranch toggle,
                    // and the flags start false, so each keyword found ends checked.
                    if (title.contains("有裁决") || title.contains("有防沉迷")) {
                        if (title.contains("有防沉迷"))
                            ll_anti_indulgence.setVisibility(View.VISIBLE);
                        setPremiumChannel(1);//代练的普通标题订单
                    }
                    if (title.contains("包补分加分少轻微补分")) setAddBranch(1);
                    if (title.contains("包补分扣分多严重补分")) setAddBranch(2);
                    // The hero name is the title text after "指定" up to an optional "包补" suffix,
                    // e.g. "…指定X包补分…" gives "X".
                    if (title.contains("指定")) {
                        String actorTitle = title.substring(title.indexOf("指定") + 2);
                        if (actorTitle.contains("包补")) {
                            actorTitle = actorTitle.substring(0, actorTitle.indexOf("包补"));
                        }
                        et_hero.setText(actorTitle);//英雄
                        setPremiumChannel(2);//代练的指定英雄订单
                    }
                } else {
                    // With zhiding 1 nothing is copied from the old order; RePublish becomes 1 and
                    // deposits and requirement take defaults.
                    RePublish = 1;
                    et_security_price.setText(getEnsurePrice(recommendPrice.getEnsure1()));
                    et_efficiency_price.setText(getEnsurePrice(recommendPrice.getEnsure2()));
                    et_requirement.setText(enterType == 2 ? getString(R.string.s_release_hint_pei) : GameID.equals("107") ? getString(R.string.s_release_hint_107) : GameID.equals("124") ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
                }
            } else {
                // A fresh order: the draft is restored after the defaults, so saved values win
                // over them.
                RePublish = 0;
                //获取区服
                getZoneServerID();
                //设置推荐保证金
                et_security_price.setText(getEnsurePrice(recommendPrice.getEnsure1()));
                et_efficiency_price.setText(getEnsurePrice(recommendPrice.getEnsure2()));
                if (enterType == 2) {
                    if (fixedTitle.contains("场")) {
                        et_requirement.setText(getString(R.string.s_release_hint_pei_cang));
                    } else {
                        et_requirement.setText(getString(R.string.s_release_hint_pei_duan));
                    }
                    et_requirement.setEnabled(false);
                    rl_num_hint.setVisibility(View.GONE);
                } else {
                    et_requirement.setText(GameID.equals("107") ? getString(R.string.s_release_hint_107) : GameID.equals("124") ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
                }
                //跟新订单发布草稿箱内容
                getStoragePageBean();
            }
            // Insurance only concerns enterType other than 2; an edit keeps the old values, a new
            // order that is not a first-order one asks the server.
            if (enterType != 2) {//代练订单才用售后和售前
                if (modifyOrder != -1) {//修改
                    Insurance = followInvoiceBean.getOrderDeatilsBean().getInsurance() + "";//是否售前
                    MaxClaimAmount = followInvoiceBean.getOrderDeatilsBean().getMaxClaimAmount() + "";//售后金额
                } else {
                    if (!IsOneM)
                        GetinsurancePrice("1", OptPrice, GameID);
                }
            }
            // Second-type orders show fixed rule text in txt_rule2 in place of the editable
            // requirement.
            if (enterType == 2) {
                et_requirement.setVisibility(View.GONE);
                txt_rule2.setVisibility(View.VISIBLE);
                rl_num_hint.setVisibility(View.GONE);

                if (fixedTitle.contains("场")) {
                    txt_rule2.setText(getString(R.string.s_release_hint_pei_cang));
                } else {
                    txt_rule2.setText(getString(R.string.s_release_hint_pei_duan));
                }
            } else if (TextUtils.isEmpty(et_requirement.getText())) {
                et_requirement.setText(GameID.equals("107") ? getString(R.string.s_release_hint_107) : GameID.equals("124") ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
            }
            // Second-type orders for game 100 get a fixed, disabled requirement text.
            if (enterType == 2 && GameID.equals("100"))
            {
                et_requirement.setEnabled(false);
                et_requirement.setText("订单只结算赢和SVP，如果输了不是SVP，当局不予结算，若要求终止订单，需按场次进度结算\n例如一共5场，赢3场，输1场是SVP，输1场非SVP，需支付4场的金额");
                rl_num_hint.setVisibility(View.GONE);
            }
            // Parameter 1059 supplies the premium percentages handled in dispReuslt.
            if ((GameID.equals("107") || GameID.equals("100") || GameID.equals("156")) && enterType == 1) {
                relOrderPresenters.GetSysParam("1059");
            }
            // Game 107 second-type orders show the option row and the no-five-stack choice and
            // hide the hero choice.
            if (GameID.equals("107") && enterType == 2) {
                ll_new_add.setVisibility(View.VISIBLE);
                ll_appoint.setVisibility(View.GONE);
                ll_wupai.setVisibility(View.VISIBLE);
            }
            // The task title's bytes are taken from the car-name budget; each character counts its
            // bytes in the default charset, e.g. ten three-byte and five one-byte characters take
            // 35 of 105, leaving 70.
            if (GameID.equals("136")) {
                title2 = getTaskTitle();
                //按字节数扣除标题占用的可输入长度
                int titleBytes = 0;
                for (int i = 0; i < title2.length(); i++) {
                    String target = title2.substring(i, i + 1);
                    titleBytes += target.getBytes().length;
                }
                MaxCarPut = MaxCarPut - titleBytes;
            }
            // Full-win orders reset both deposits to recommended values after any copying above.
            if (fixedTitle.contains("全胜订单")) {
                et_security_price.setText(getEnsurePrice(recommendPrice.getEnsure1()));
                et_efficiency_price.setText(getEnsurePrice(recommendPrice.getEnsure2()));
            }
            // Session rooms publish with zero deposits and hide the deposit overlay views.
            if ("1".equals(duanSessions) && enterType == 2 && isRoom) {  //是场接并且房间接开着的就
                et_security_price.setText("0");
                et_efficiency_price.setText("0");
                rm_view1.setVisibility(View.GONE);
                rm_include.setVisibility(View.GONE);
                rm_text.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.e("赋值出问题:" + e.getMessage());
        }
    }

    /**
     * The three overlay views are hidden only for session rooms in setData.
     */
    @ViewInject(R.id.rm_include) //遮罩层
            View rm_include;
    @ViewInject(R.id.rm_view1) //遮罩层
            View rm_view1;
    @ViewInject(R.id.rm_text) //遮罩层
            TextView rm_text;

    /**
     * Splits the old CurrInfo at CRLF into up to four lines and strips each label, the reverse of
     * what getActors writes when showMos is true, e.g. "阵营:A" fills et_ms_2 with "A".
     */
    private void setMsAccount() {
        String currInfo = followInvoiceBean.getOrderDeatilsBean().getCurrInfo();
        if (!TextUtils.isEmpty(currInfo) && showMos && currInfo.contains("\r\n")) {
            String[] split = currInfo.split("\r\n");
            if (split.length > 3) {
                String line = split[3];
                if (line.contains("职业和天赋:")) line = line.replace("职业和天赋:", "");
                et_ms_4.setText(line);
            }
            if (split.length > 2) {
                String line = split[2];
                if (line.contains("种族和性别:")) line = line.replace("种族和性别:", "");
                et_ms_3.setText(line);
            }
            if (split.length > 1) {
                String line = split[1];
                if (line.contains("阵营:")) line = line.replace("阵营:", "");
                et_ms_2.setText(line);
            }
            if (split.length > 0) {
                String line = split[0];
                if (line.contains("分账号:")) line = line.replace("分账号:", "");
                et_ms_1.setText(line);
            }
        }
    }

    /**
     * Cuts everything from the last dot so deposit strings parse as whole numbers, e.g. "30.00"
     * gives "30" and "15" stays "15".
     */
    private String getEnsurePrice(String ensure1) {
        String surePrice;
        if (ensure1.contains(".")) {
            surePrice = ensure1.substring(0, ensure1.lastIndexOf("."));
        } else {
            surePrice = ensure1;
        }
        return surePrice;
    }

    /**
     * 跟单时获取保证金价格
     */
    private void setBondPrice() {
        // Each deposit is the smaller of the recommended value and the old order's, e.g.
        // recommended 30 and old 20 gives 20.
        if (followInvoiceBean != null) {
            int ensure1 = Integer.parseInt(getEnsurePrice(recommendPrice.getEnsure1()));
            int ensure2 = Integer.parseInt(getEnsurePrice(recommendPrice.getEnsure2()));

            int OrderEnsure1 = followInvoiceBean.getOrderDeatilsBean().getEnsure1();
            int OrderEnsure2 = followInvoiceBean.getOrderDeatilsBean().getEnsure2();
            et_security_price.setText(ensure1 > OrderEnsure1 ? OrderEnsure1 + "" : ensure1 + "");
            et_efficiency_price.setText(ensure2 > OrderEnsure2 ? OrderEnsure2 + "" : ensure2 + "");
        }
    }

    private void setUserInfo(UserInfoListBean DatasBean) {
        // Used by Decision 0 when the user info arrives from the server.
        et_phone.setText(DatasBean.getBindMobile());
        et_qq.setText(DatasBean.getQQ());
        et_user_mobile.setText(DatasBean.getBindMobile());
        et_verification_moblie.setText(DatasBean.getBindMobile());
    }

    /**
     * Records the channel and re-runs PriceCheckType with the current price so channel-dependent
     * labels update; channel 1 clears the chosen members. Channel 2 unticks the same-city box when
     * its row is shown, the reverse of the box's own listener.
     */
    private void setChannel(int type) {
        ChannelType = type;
        PriceCheckType(FormPrice, FormLimit);
        if (type == 1){
            Members = "" ;
            tv_check_nums.setText("已选0位");
        }
        iv_nei.setImageResource(type == 2 ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        iv_public.setImageResource(type == 1 ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        if (type == 2 && ll_check.isShown()) {
            check.setChecked(false);
        }
    }

    private void setTopParams() {
        // OptPrice must be set before PriceCheckType below, which compares the price against it.
        OptPrice = getRecommendOrderPrice();
        limit = recommendPrice.getTimeLimit();
        MinPrice = getMinOrderPrice();
        title.setText(getIntent().getStringExtra("title"));
        // Game 107 shows only the fixed title; others add the editable part, and enterType 1 also
        // prefixes the grade rune.
        tv_order_title.setText(GameID.equals("107") ? fixedTitle :enterType == 2 ? "" + fixedTitle + "" + editTitle : gradeRune + fixedTitle + "" + editTitle);
        String str = GameID.equals("107") ? editTitle + " " + CurrInfo : "";
        tv_order_Explain.setText(str);
        tv_order_Explain.setVisibility(str.trim().isEmpty()? View.GONE:View.VISIBLE);
        if (zbLevel != null && !zbLevel.equals("")) {
            tv_order_title.setText(tv_order_title.getText().toString() + " 装备等级" + zbLevel + "级");
        }
        // Selects the base price, so FormPrice and FormLimit start from recommendPrice.
        PriceCheckType(OptPrice, limit);
    }

    private void showPriceEdt() {//显示
        // The price editor hides for killer orders: when editing whether or not there is a
        // followed order, for new orders only when there is none; OrderType 1 hides it in every
        // case.
        if(modifyOrder!=-1){
            if (IsRpriceMembers.equals("FromMaster")) {
                ll_Opt_edit.setVisibility(View.GONE);
            } else {
                ll_Opt_edit.setVisibility(View.VISIBLE);
            }
        }else {
            if (IsRpriceMembers.equals("FromMaster") && followInvoiceBean==null) {
                ll_Opt_edit.setVisibility(View.GONE);
            } else {
                ll_Opt_edit.setVisibility(View.VISIBLE);
            }
        }
        if(OrderType == 1) ll_Opt_edit.setVisibility(View.GONE);
    }

    /**
     * Stores Price and limit as FormPrice and FormLimit and redraws the price block. checkOpt1
     * says whether Price reaches OptPrice; checkOpt is set true on every call, so OptEnd holds
     * exactly when Price is below OptPrice. E.g. with OptPrice 100, a price of 80 shows the
     * current price, "/100元" and the restore button, while 120 shows the plain label.
     * Long.parseLong needs both prices to be whole numbers.
     */
    private void PriceCheckType(String Price, String limit) {
        String efficiencyPrice = et_efficiency_price.getText().toString();
        FormPrice = Price;
        FormLimit = limit;
        checkOpt1 = Long.parseLong(Price) >= Long.parseLong(OptPrice);
        checkOpt = true;
        boolean OptEnd = !checkOpt1 && checkOpt;
        tv_Optprice.setText(Price);
        tv_Opt_limit.setText(FormLimit + "小时");//设置时间
        // For game 100 the efficiency deposit is capped at the price, e.g. 150 with price 120
        // becomes 120.
        if (!TextUtils.isEmpty(efficiencyPrice) && GameID.equals("100"))
            if (Integer.parseInt(efficiencyPrice) > Integer.parseInt(Price)) {
                et_efficiency_price.setText(Price);
            }
        int color222 = Color.parseColor("#222222");
        int color333 = Color.parseColor("#333333");
        int color666 = Color.parseColor("#666666");
        int color999 = Color.parseColor("#999999");
        // Hint depends on OrderType, game 101, enterType and channel, with checkOpt1 splitting
        // most cases.
        String hint = OrderType == 1 ? "接单者达到全胜方可获取全部陪 练费用" :
                (GameID.equals("101") ? "根据建议价发布，在众多订单中脱颖而出" : enterType == 2 ?
                        (ChannelType != 2 ? (checkOpt1 ? "陪练订单仅高级陪 练才能接手" : "根据建议价发布，在众多陪练订单中脱颖而出") : "已指定发布订单") :
                        (ChannelType == 1 ?  checkOpt1 ? "限高级陪 练接手，专区展示，胜率保证，光速接单" : "根据优选价发布，在众多订单中脱颖而出" : !checkOpt1 ? "根据建议价发布，在他的众多订单中脱颖而出" : "已指定发布订单"));

        tv_Optprice_hint.setText(checkOpt ? hint : "限高级陪 练接手，专区展示，胜率保证，光速接单");
        tv_Optprice_title.setTextColor((checkOpt1 || checkOpt) ? color222 : color999);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_edit.getLayoutParams();
        // The icon's right margin is 22dp when checkOpt and 15dp otherwise.
        layoutParams.setMargins(Util.dip2px(this, 20), Util.dip2px(this, 20), Util.dip2px(this, checkOpt ? 22 : 15), Util.dip2px(this, 6));
        iv_edit.setLayoutParams(layoutParams);
        tv_Optprice.setTextColor(checkOpt1 || checkOpt ? color333 : color999);
        tv_Opt_end.setTextColor(checkOpt ? color333 : color999);
        tv_Opt_limit.setTextColor(checkOpt1 || checkOpt ? color333 : color999);
        tv_Optprice_hint.setTextColor(checkOpt ? color666 : color999);
        bg_Opt.setImageResource(checkOpt ? R.mipmap.bg_release_price_big_check : OptEnd ? R.mipmap.bg_release_price_check : R.mipmap.bg_release_price_uncheck);
        tv_Optprice_recovery.setVisibility(OptEnd ? View.VISIBLE : View.GONE);
        tv_Optprice_recovery.setText(OrderType == 1 ? "恢复全胜价" : (GameID.equals("101") || ChannelType == 2) ? "恢复建议价" : "恢复优选价");
        // OptEnd already implies !checkOpt1, so this branch runs exactly when Price < OptPrice.
        if (OptEnd && !checkOpt1) {
            tv_Opt_end_price.setVisibility(View.VISIBLE);
            tv_Optprice_type_end.setVisibility(View.VISIBLE);
            tv_Opt_end_price.setText("/" + OptPrice + "元");
            tv_Optprice_type_end.setText(OrderType == 1 ? "/全胜价" : GameID.equals("101") || modifyOrder != -1 ||  enterType == 2 || ChannelType == 2 ? "/建议价"
                    : "/优选价");
            tv_Optprice.setText(Price);
            tv_Optprice_title.setText("当前价");
        } else {
            tv_Opt_end_price.setVisibility(View.GONE);
            tv_Optprice_recovery.setVisibility(View.GONE);
            tv_Optprice_type_end.setVisibility(View.GONE);
            tv_Optprice_title.setText(OrderType == 1 ? "全胜价" : GameID.equals("101") || enterType == 2 || ChannelType == 2 ? "建议价" : "优选价");//价格类型
        }

        String priceTitle = tv_Optprice_title.getText().toString();//价格类型
        String PriceHint = tv_Optprice_hint.getText().toString();//提示

        // A title containing "宝典" forces the recommended-price label and hint over the choices
        // above.
        priceTitle = fixedTitle.contains("宝典") ? "建议价" : priceTitle;
        PriceHint = fixedTitle.contains("宝典") ? "根据建议价发布，在众多订单中脱颖而出" : PriceHint;
        tv_Optprice_title.setText(priceTitle);
        tv_Optprice_hint.setText(PriceHint);

        // For game 107 with "抢先服" in the top title the recommended-price label is forced, unless
        // it is a full-win order.
        if (GameID.equals("107") && title.getText().toString().contains("抢先服") && OrderType != 1){//抢先服 优选价隐藏，强制展示建议价
            tv_Optprice_title.setText("建议价");
            tv_Optprice_hint.setText("根据建议价发布，在众多订单中脱颖而出");
        }
        // First-order orders show a struck-through yen base price and a fixed "1" in place of the
        // price, while FormPrice still holds Price.
        if (IsOneM) {//是否首单
            tv_Optprice_title.setText("首单特权");
            tv_Opt_end_price.setText(Html.fromHtml("&yen").toString() + OptPrice);
            tv_Opt_end_price.setVisibility(View.VISIBLE);
            tv_Opt_end_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            tv_Opt_end.setVisibility(View.GONE);
            tv_Opthead.setText(Html.fromHtml("&yen"));
            tv_Opthead.setVisibility(View.VISIBLE);
            tv_Optprices.setText("1");
            tv_Optprices.setVisibility(View.VISIBLE);
            tv_Optprice.setVisibility(View.INVISIBLE);
            tv_Optprice_hint.setText("1小时内上号，限高级陪 练接手，胜率保障，极速完单");
        }
        // Visibility of the editor is refreshed after every price change.
        showPriceEdt();
    }

    private void setReleasePriceAndTimes() {
        // ReleasePrice is FormPrice plus all premiums and ReleaseTime FormLimit plus extra hours,
        // e.g. 100 with a 10% anti-addiction premium on game 107 gives 110, and 24 hours with 6
        // extra on game 100 gives 30. Anything reading ReleasePrice depends on this having run
        // first.
        int premiumPirce = getPremiumPirce();
        int premiumTime = getPremiumTime();
        String releasePrice = Integer.parseInt(FormPrice) + premiumPirce + "";
        String releaseTime = Integer.parseInt(FormLimit) + premiumTime + "";
        ReleasePrice = releasePrice;
        ReleaseTime = releaseTime;
    }

    private void setPremiumPrice(String Premiumx, String Premiumy) {
        // Game 156 hides the anti-addiction row.
        if (GameID.equals("156")) ll_anti_indulgence.setVisibility(View.GONE);
        // Premiumx is a percentage for game 107 and extra hours for other games; "0" shows the
        // label without a premium part.
        tv_anti_indulgence.setText(GameID.equals("107") ? (Premiumx.equals("0") ? "有防沉迷" : "有防沉迷  (加价" + Premiumx + "%)") : (Premiumx.equals("0") ? "有裁决之镰" : "有裁决之镰 （加时" + Premiumx + "小时）"));
        Util.setTextColor(tv_anti_indulgence, tv_anti_indulgence.getText().toString().contains("防沉迷") ? "(加价" + Premiumx + "%)" : "（加时" + Premiumx + "小时）", "#cccccc");
        tv_appoint.setText(Premiumy.equals("0") ? "" : "(加价" + Premiumy + "%)");
        // A parse failure stops at the failing value, leaving it and any later one unchanged.
        try {
            PremiumX = Integer.parseInt(Premiumx);
            PremiumY = Integer.parseInt(Premiumy);
        } catch (Exception e) {
            LogUtil.e("类型转换错误 Premiumx:" + Premiumx + " Premiumy:" + Premiumy);
        }
    }

    private void setChangeThugLoginType(int type) {
        // Switches between QR login (1) and account login (2); the account rows ll1 and ll2 show
        // only for 2, and inspect skips the account checks for 1.
        ThugLoginType = type;
        line1.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        line2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        txt_qrcode_title.setTextColor(type == 1 ? ContextCompat.getColor(this, R.color.color_333) : ContextCompat.getColor(this, R.color.color_999));
        tv_account_title.setTextColor(type == 2 ? ContextCompat.getColor(this, R.color.color_333) : ContextCompat.getColor(this, R.color.color_999));
        txt_qrcode_title.setTypeface(null, type == 1 ? Typeface.BOLD : Typeface.NORMAL);
        tv_account_title.setTypeface(null, type == 2 ? Typeface.BOLD : Typeface.NORMAL);
        // Sizes are in millimetre units, 30 for the active title and 26 for the other.
        txt_qrcode_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, type == 1 ? 30 : 26);
        tv_account_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, type == 2 ? 30 : 26);
        ll1.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        ll2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        ll_qrcode_hint.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    private void setPremiumChannel(int checkPremiumType) {
        // Type 1 toggles anti-addiction, type 2 the appointed hero; each icon is chosen from the
        // flag's state before it flips.
        if (checkPremiumType == 1) {
            iv_anti_indulgence.setImageResource(CheckAntiIndulgence ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            CheckAntiIndulgence = !CheckAntiIndulgence;
        } else {
            iv_appoint.setImageResource(checkPremiumType != 2 || CheckAppoint ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            CheckAppoint = !CheckAppoint;
            // A newly checked hero option opens the hero picker, whose result fills et_hero in
            // onActivityResult.
            if (CheckAppoint) GetHeroDatas(GameID);
        }
    }

    private void checkWupai() {
        // Adds " 禁止五排" to the task title while checked.
        iv_wupai.setImageResource(CheckWupai ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
        CheckWupai = !CheckWupai;
    }

    private void setAddBranch(int types) {
        // The two supplement options exclude each other: choosing one toggles it and clears the
        // other, so at most one flag is true; type 1 is the light option, other values the heavy
        // one.
        if (types == 1) {
            this.iv_add_slight.setImageResource(CheckAddSlight ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            this.iv_add_total.setImageResource(R.mipmap.icon_gray_uncheck);
            CheckAddSlight = !CheckAddSlight;
            CheckAddTotal = false;
        } else {
            this.iv_add_total.setImageResource(types == 2 ? (CheckAddTotal ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img) : R.mipmap.icon_gray_uncheck);
            this.iv_add_slight.setImageResource(R.mipmap.icon_gray_uncheck);
            CheckAddTotal = !CheckAddTotal;
            CheckAddSlight = false;
        }
    }

    /**
     * 获得加价总额（防沉迷、指定英雄、补分）
     */
    private int getPremiumPirce() {
        // Sums the premiums in yuan that the flags enable: anti-addiction only for game 107, the
        // hero premium whenever checked, and one supplement premium. E.g. FormPrice 100, PremiumX
        // 10 and PremiumY 20 with anti-addiction and hero checked on game 107 give 10 + 20 = 30.
        int premiumPirce = 0;
        if (this.GameID.equals("107") && this.CheckAntiIndulgence)
            premiumPirce += PremiumXPrice();
        if (this.CheckAppoint) {
            premiumPirce += PremiumYPrice();
        }
        if (this.CheckAddTotal || this.CheckAddSlight) {
            premiumPirce += SpointsPrice();
        }
        return premiumPirce;
    }

    /**
     * 获得加分少分加价
     * <p>
     * return int
     */
    private int SpointsPrice() {
        // Heavy supplement is 100% and light 50% of FormPrice, rounded up; the factor reduces to
        // Percentage / 100, e.g. light on 45 gives ceil(22.5) = 23.
        float Percentage = CheckAddTotal ? 100 : 50;
        return (int) Math.ceil(Integer.parseInt(FormPrice) * (Percentage * 100.0f / 100 / 100.0f));
    }

    /**
     * 获得防沉迷加价
     */
    private int PremiumXPrice() {
        // The factor reduces to PremiumX / 100, so the premium is FormPrice times that percentage
        // rounded up, e.g. 95 at 10% gives ceil(9.5) = 10.
        float Percentage = PremiumX * 100;
        float Multiple = Percentage / 100 / 100.0f;
        return (int) Math.ceil(Integer.parseInt(FormPrice) * Multiple);
    }

    /**
     * 获得 指定英雄加价
     */
    private int PremiumYPrice() {
        // Same formula with PremiumY, e.g. 33 at 15% gives ceil(4.95) = 5.
        float Percentage = PremiumY * 100;
        float Multiple = Percentage / 100 / 100.0f;
        int PremiumYPrice = (int) Math.ceil(Integer.parseInt(FormPrice) * Multiple);

        return PremiumYPrice;
    }

    private int getPremiumTime() {
        // Extra hours come only from anti-addiction on game 100, where PremiumX is read as hours.
        int premiumTime = 0;
        if (this.GameID.equals("100") && this.CheckAntiIndulgence)
            premiumTime += PremiumX;
        return premiumTime;
    }

    private String getReleasePremiumHint() {
        // Builds the premium breakdown shown before the frozen amount: supplement, then
        // anti-addiction money or hours, then hero, ending with a newline when any premium or
        // extra hour applies. Each amount is recomputed from FormPrice at call time.
        int premiumPirce = getPremiumPirce();
        int premiumTime = getPremiumTime();
        String Hint2 = "", Hint1 = "", Hint4 = "", Hint5 = "";

        if (this.CheckAntiIndulgence && PremiumX != 0)
            Hint1 = GameID.equals("107") ? "防沉迷加价" + PremiumXPrice() + "元 " : "裁决之镰加时" + premiumTime + "小时 ";
        LogUtil.e("指定英雄:" + this.CheckAppoint + "," + PremiumY);
        if ((this.CheckAppoint && PremiumY != 0))
            Hint2 = "指定英雄加价" + PremiumYPrice() + "元 ";
        if (this.CheckAddSlight || this.CheckAddTotal)
            Hint4 = CheckAddSlight ? "加分少轻微补分加价" + SpointsPrice() + "元 " : "扣分多严重补分" + SpointsPrice() + "元 ";
        Hint5 = (premiumPirce != 0 || premiumTime != 0) ? "\n" : "";

        return Hint4 + Hint1 + Hint2 + Hint5;
    }

    private String getRecommendOrderPrice() {
        // Returned as given by the server; callers parse it with Integer.parseInt.
        return recommendPrice.getBasePrice();
    }

    private String getMinOrderPrice() {
        return recommendPrice.getMinPrice();
    }

    private String getEndTitle() {
        // Title suffix from the checked options, e.g. hero checked with "X" typed gives "指定X".
        return ((this.CheckAntiIndulgence && this.GameID.equals("107")) ? "有防沉迷" : "") +
                ((this.CheckAntiIndulgence && this.GameID.equals("100")) ? "有裁决" : "") +
                ((this.CheckAppoint) ? "指定" + et_hero.getText().toString().trim() : "");
    }

    /**
     * 去内部陪练
     */
    private void toInternalPractice() {

        // Opens the member picker with Members split on commas and checkOpt1; 0x12 is 18, the
        // request code onActivityResult handles.
        Intent intent = new Intent();
        intent.setClass(this, InternalPracticeActivity.class);
        if (!TextUtils.isEmpty(this.Members)) {
            ArrayList<String> memberArr = new ArrayList<String>();
            if (Members.contains(",")) {
                String[] memberSplit = Members.split(",");
                for (String str : memberSplit) {
                    memberArr.add(str);
                }
            } else {
                memberArr.add(Members);
            }

            intent.putExtra("chooseinternallist", memberArr);
        }
        intent.putExtra("checkOpt1", checkOpt1);
        intent.putExtra("gameid", GameID);
        startActivityForResult(intent, 0x12);
    }

    private void setMsVisibility() {
        if (GameID.equals("101")) {

        } else {

        }
    }

    /**
     * xUtils binds every listed ID to this method; the switch routes by view ID.
     */
    @Event(value = {R.id.to_qrcode, R.id.check, R.id.tv_Optprice_recovery, R.id.rc_Opt,
            R.id.ll_qrcode, R.id.ll_account, R.id.ll_wupai, R.id.ll_killer, R.id.iv_ensure2, R.id.iv_ensure1,
            R.id.ll_Opt_edit, R.id.ll_min_edit, R.id.et_hero, R.id.rc_minprice, R.id.tv_shrink,
            R.id.ll_add_total, R.id.ll_add_slight, R.id.ll_total_explain, R.id.ll_slight_explain,
            R.id.ll_anti_indulgence, R.id.ll_appoint,
            R.id.ll_left, R.id.ll_public, R.id.ll_nei, 2131300670})
    private void ReleaseOrderOnlick(View view) {
        switch (view.getId()) {
            // Re-selects the price and hours the block shows, reading the hours back by removing
            // "小时" from the label.
            case R.id.rc_Opt:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_191");
                PriceCheckType(tv_Optprice.getText().toString(), this.tv_Opt_limit.getText().toString().replace("小时", ""));
                break;
            case R.id.iv_ensure1:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_205");
                // Explanation-only dialogs: both buttons do nothing beyond closing.
                new MyDialogHint<>().create(1, 1, getResources().getString(R.string.s_ensure1_hint), "什么是安全保证金?", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogCancel(int types, Object objects) {

                    }

                    @Override
                    public void dialogconfirm(int types, Object objects) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.iv_ensure2:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_206");
                new MyDialogHint<>().create(1, 2, getResources().getString(R.string.s_ensure2_hint), "什么是效率保证金", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogCancel(int types, Object objects) {

                    }

                    @Override
                    public void dialogconfirm(int types, Object objects) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            // Selects the minimum-price block's price and hours.
            case R.id.rc_minprice:
                PriceCheckType(tv_minPrice.getText().toString(), this.tv_min_limit.getText().toString().replace("小时", ""));
                break;
            case R.id.tv_Optprice_recovery:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_190");
                ToastUtils.showShort(this.tv_Optprice_recovery.getText().toString() + OptPrice + "元");
                // Toasts the label and base price, then selects the base price again.
                PriceCheckType(OptPrice, limit);
                break;
            case R.id.check:
                // Only the first tick fetches the same-city list; later ticks reuse it.
                if (TextUtils.isEmpty(this.SameCity)) {
                    getFreeip();
                }
                break;
            case R.id.ll_qrcode://获取二维码
                setChangeThugLoginType(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_186");

                break;
            case R.id.to_qrcode://如何用二维码登陆
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_189");
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",
                        new WebBean("如何用二维码登录", intentUrl)));
                break;
            case R.id.ll_account://输账号密码
                setChangeThugLoginType(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_187");
                break;
            case R.id.ll_wupai:
                checkWupai();
                break;
            case R.id.ll_killer:
                // Killer choices can change only without a followed order; otherwise a toast
                // refuses.
                if (this.followInvoiceBean == null) {
                    startActivity(new Intent(this, KillerRecommendAc.class)
                            .putExtra("GameID", GameID)
                            .putExtra("list", (Serializable) killers)
                            .putExtra("gameList", (Serializable) gameZoneServerList));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_188");
                } else {
                    ToastUtils.showShort("高手推荐不能编辑指定陪 练哦");
                }
                break;
            case R.id.ll_Opt_edit:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_193");
                // The keyboard gets the current price, hours, recommendations and channel; its
                // result goes to PriceCheckType.
                KeyboardPop optpop = new KeyboardPop().create(this.FormPrice, this.FormLimit, recommendPrice, ChannelType);
                optpop.setKeyboardOnClick(new KeyboardPop.MyKeyboardClickListener<String>() {
                    @Override
                    public void onClick(String prices, String limit) {
                        if (!isRoom) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_194");
                            PriceCheckType(prices, limit);
                        } else {
                            // In room mode a price below the base price is refused, e.g. base 100
                            // rejects 90 and accepts 100; a non-numeric value is only logged.
                            try {
                                long priceb = Long.parseLong(prices);
                                long baseprice = Long.parseLong(recommendPrice.getBasePrice());
                                if (priceb < baseprice) {
                                    ToastUtils.showLong("不能低于" + baseprice + "的系统定价");
                                } else {
                                    PriceCheckType(prices, limit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
                optpop.show(getSupportFragmentManager(), "");
                break;
            case R.id.et_hero:
                GetHeroDatas(this.GameID);
                break;
            case R.id.ll_min_edit:
                KeyboardPop keyPop = new KeyboardPop().create(this.FormPrice, this.FormLimit, recommendPrice, this.ChannelType);
                keyPop.setKeyboardOnClick(new KeyboardPop.MyKeyboardClickListener<String>() {
                    @Override
                    public void onClick(String prices, String limit) {
                        PriceCheckType(prices, limit);
                    }
                });
                keyPop.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_shrink:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_195");
                // The first tap expands and clears expand; the next collapses and sets it, with
                // the arrow rotating each way.
                if (!expand) {
                    expand = true;
                    expandable_layout.collapse();
                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
                } else if (expand) {
                    iv_arrow.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                    expand = false;
                    expandable_layout.expand();
                    expandable_layout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_add_slight:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_199");
                setAddBranch(1);
                break;
            case R.id.ll_add_total:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_200");
                setAddBranch(2);
                break;
            case R.id.ll_total_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_202");
                new MyDialogHint<>().create(1, 1, "同一段位输分减加分大于等于10分", "什么严重补分?", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogCancel(int types, Object objects) {

                    }

                    @Override
                    public void dialogconfirm(int types, Object objects) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.ll_slight_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_201");
                new MyDialogHint<>().create(1, 1, GameID.equals("156") ? "上传同一段位3张胜场总加分小于等于36分的加分截图。" : "上传同一段位3张胜场总加分低于40分的加分截图；宗师大师王者段位需3张胜场总加分小于等于25分的加分截图。", "什么轻微补分?", "确认", "-1").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogCancel(int types, Object objects) {

                    }

                    @Override
                    public void dialogconfirm(int types, Object objects) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.ll_anti_indulgence:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_203");
                setPremiumChannel(1);
                break;
            case R.id.ll_appoint:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_204");
                setPremiumChannel(2);
                break;
            case R.id.ll_left:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_196");
                onBackPressed();
                break;
            case R.id.ll_public://公有
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_197");
                MobclickAgent.onEvent(MyApplication.getInstance(), "release_order_public");
                setChannel(1);

                break;
            // Channel 2 is selected before the picker opens; cancelling with no members chosen
            // returns to channel 1 in onActivityResult.
            case R.id.ll_nei:  //内部
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_198");
                MobclickAgent.onEvent(MyApplication.getInstance(), "release_order_nei");
                setChannel(2);
                toInternalPractice();
                break;
        }
    }

    /**
     * 滚动到最下方
     *
     * @param scroll
     * @param inner
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        // Posts the scroll so it runs after layout; the offset is the inner height minus the
        // visible height, floored at 0, e.g. 1500 and 1000 scroll to 500. new Handler() needs a
        // thread with a looper.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // 内层高度超过外层
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }

    @ViewInject(R.id.et_ms_1)
    EditText et_ms_1;//分账号
    @ViewInject(R.id.et_ms_2)
    EditText et_ms_2;//阵营
    @ViewInject(R.id.et_ms_3)
    EditText et_ms_3;//种族和性别
    @ViewInject(R.id.et_ms_4)
    EditText et_ms_4;//职业和天赋

    //游戏类型
    private int GameType = 1;//1大区 2，不分大区
    //保险费
    private String Insurance = "0";//保险

    /**
     * Requests the hero list; GetHttp opens the picker when the reply has entries.
     */
    private void GetHeroDatas(String GameID) {
        String domain = "GameHeroes";
        String uri = "revision/" + domain;
        String[] aParamName = {"GameID", "TimeStamp"};
        List<String> valueList = new ArrayList<String>();
        valueList.add(GameID);
        valueList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, aParamName, valueList);

    }

    /**
     * Requests the ad shown in ll_ad_shop; GetHttp recognises the reply by the "GetPantnerAd" URI.
     */
    private void GetPantnerAd() {
        String uri = "share/GetPantnerAd";
        String[] aParamName = {"UserID", "ID", "Version", "OS", "TimeStamp"};
        List<String> valueList = new ArrayList<String>();
        valueList.add("" + Util.getUserId());
        valueList.add("202");
        valueList.add(Util.getVersionName(this));
        valueList.add(Constants.OS);
        valueList.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, aParamName, valueList);
    }

    /**
     * Shared request for the ad and the hero list; replies are told apart only by whether uri
     * contains "GetPantnerAd", so any other URI is parsed as a hero list. Empty replies and errors
     * are ignored.
     */
    private void GetHttp(String uri, String[] aParamName, List<String> valueList) {
        Observable.getInstance().GetHttp(uri,
                aParamName, valueList)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (TextUtils.isEmpty(result)) return;
                        if (uri.contains("GetPantnerAd")) {
                            InsAddEntity insAddEntity = GsonTools.changeGsonToBean(result, InsAddEntity.class);
                            if (insAddEntity.getReturnCode() == 1 && insAddEntity.getResult() != null && insAddEntity.getResult().size() > 0) {
                                InsAddEntity.ResultBean resultBean = insAddEntity.getResult().get(0);
                                ll_ad_shop.setVisibility(View.VISIBLE);
                                LoadLocalImageUtil.setUrlImg_Round_Activity(ReleaseOrderActivity.this, iv_ad_shop, resultBean.getImgUrl(), 10);
                                // The ad row shows only when a first entry exists; tapping it
                                // hands that entry to AddPresenters.
                                iv_ad_shop.setOnClickListener(view -> addPresemter.DistinguishIntent(resultBean));
                            }
                            return;
                        }
                        AllHeroEntity entity = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                        if (entity.getReturnCode() == 1 && entity.getResult() != null && entity.getResult().size() > 0) {
                            heroList = entity.getResult();
                            // The hero picker answers with request code 0 and result code 1.
                            startActivityForResult(new Intent(ReleaseOrderActivity.this, KillerScreenActivity.class)
                                    .putExtra("herolist", (Serializable) heroList)
                                    .putExtra("checkHeroName", "").putExtra("checkPosName", "").putExtra("checkItemPos", -1).putExtra("type", 1), 0);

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

    private void getGameType() {
        // GameType is 2 for a game with no zones in the cached list and 1 otherwise; a parse
        // failure keeps the default 1.
        try {
            String T_GameZoneServerLists = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
            List<GameZoneServerListBean> gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerLists, GameZoneServerListBean.class);
            for (GameZoneServerListBean mBean : gameZoneServerList) {
                if (GameID.equals(String.valueOf(mBean.getGameID()))) {
                    GameType = (mBean.getZoneList() == null || mBean.getZoneList().size() <= 0) ? 2 : 1;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getZoneServerID() {
        // Runs only when the intent gave no zones or no zone server ID; it loads the game's zones
        // from the cache and moves each zone's "默认服" server to the front.
        if (AreaZoneList.size() == 0 || TextUtils.isEmpty(ZoneServerID))
            try {
                String T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
                List<GameZoneServerListBean> gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
                for (GameZoneServerListBean mBean : gameZoneServerList) {
                    if (GameID.equals(String.valueOf(mBean.getGameID()))) {
                        AreaZoneList = mBean.getZoneList();
                        // move the default server to the front of each zone's list
                        for (GameZoneServerListBean.ZoneListBean zoneListBean : AreaZoneList) {
                            for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                                if (zoneListBean.getServerList().get(i).getServerName().equals("默认服")) {
                                    // remove then add(0, …) moves the entry without changing the
                                    // size, so the index loop stays in range.
                                    zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));
                                }
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Subscriber(tag = "shareDialogDismiss")
    private void shareDialogDismiss(String backOrder) {
        // Posted when the share dialog closes; leaves the screen like the other share endings.
        BackToOrderList();
    }

    @Subscriber(tag = "kills")
    private void refrshKills(List<ScoreListBean.ResultBean> kills) {
        // An empty list replaces killers but keeps the previous count text.
        killers = kills;
        if (killers.size() > 0)
            tv_killers.setText(killers.size() + "人");
    }

    //发单
    @Subscriber(tag = "CouponReleaseOrder")
    private void CouponReleaseOrder(CouponBean couponBean) {
        // Rewrites the open pay dialog for the chosen coupon: an empty ID shows the available
        // count, otherwise the discount, and the frozen amount becomes ReleasePrice minus the
        // coupon, e.g. 120 with a 10 coupon shows 110.
        if (myDialogHint != null) {
            String insurance = "";
            List<String> keyList = new ArrayList<>();
            if (!Insurance.equals("0")) {
                insurance = "并支付人寿财险" + Insurance + "元。";
                keyList.add(Insurance + "元");
            }
            TicketID = couponBean.getID();
            myDialogHint.setCouponPrice(TicketID.isEmpty() ? (availableList.size() == 0 ? "无可用现金券" : availableList.size() + "张可用") : "已减" + couponBean.getAmount() + "元");
            int price = Integer.parseInt(ReleasePrice) - (TextUtils.isEmpty(TicketID) ? 0 : couponBean.getAmount());
            keyList.add(price + "元");
            myDialogHint.setDialogContent(getReleasePremiumHint() + "发布订单后，您的帐号将被冻结" + price + "元," + insurance
                    , price + "", "#E86161", keyList);

        }
    }

    private boolean inspect() {
        // Checks the form and toasts the first problem: account fields for enterType 1 with
        // account login, sub-account fields when showMos, name and contact for enterType 2, both
        // deposits, at most five members, a hero when appointed, the price floor for a privileged
        // member, and the insurance consent.
        if (enterType == 1) {
            if (ThugLoginType == 2) {
                if (TextUtils.isEmpty(et_account_number.getText())) {
                    ToastUtils.showShort("请填写游戏账号");
                    return false;
                }
                if (TextUtils.isEmpty(et_password.getText())) {
                    ToastUtils.showShort("请填写游戏密码");
                    return false;
                }
            }
            if (TextUtils.isEmpty(et_name.getText())) {
                ToastUtils.showShort("请填写角色名");
                return false;
            }
            if (ShowMoblie)
                if (TextUtils.isEmpty(et_verification_moblie.getText())) {
                    ToastUtils.showShort("请填写登录验证码的手机");
                    return false;
                }
            if (showMos) {
                if (TextUtils.isEmpty(et_ms_1.getText())) {
                    ToastUtils.showShort("请填写分账号");
                    return false;
                }
                if (TextUtils.isEmpty(et_ms_2.getText())) {
                    ToastUtils.showShort("请填写阵营");
                    return false;
                }
                if (TextUtils.isEmpty(et_ms_3.getText())) {
                    ToastUtils.showShort("请填写种族和性别");
                    return false;
                }

                if (TextUtils.isEmpty(et_ms_4.getText())) {
                    ToastUtils.showShort("请填写职业和天赋");
                    return false;
                }
            }

        } else {
            if (TextUtils.isEmpty(et_sprring_name.getText())) {
                ToastUtils.showShort("请填写游戏角色名");
                return false;
            }
            if (TextUtils.isEmpty(et_user_mobile.getText())) {
                ToastUtils.showShort("请提供有效联系方式");
                return false;
            }
        }
        if (TextUtils.isEmpty(et_security_price.getText())) {
            ToastUtils.showShort("请填写安全保证金");
            return false;
        }
        if (TextUtils.isEmpty(et_efficiency_price.getText())) {
            ToastUtils.showShort("请填写效率保证金");
            return false;
        }
        // Only a comma list can exceed the limit, e.g. six IDs give six parts and are refused.
        if (ChannelType == 2 && Members.contains(",")) {
            String[] mMember = Members.split(",");
            if (mMember.length > 5) {
                ToastUtils.showShort("内部陪 练最多指定5人");
                return false;
            }
        }
        if (CheckAppoint) {
            if (TextUtils.isEmpty(et_hero.getText().toString())) {
                ToastUtils.showShort("请输入指定英雄");
                return false;
            }
        }
        // IsRpriceMembers equal to GameID marks a privileged member; FormPrice must then reach the
        // base price, e.g. 90 against 100 is refused.
        if (GameID.equals(IsRpriceMembers)) {
            String recommendOrderPrice = getRecommendOrderPrice();
            if (!TextUtils.isEmpty(FormPrice) && Integer.parseInt(FormPrice) < Integer.parseInt(recommendOrderPrice)) {
                ToastUtils.showLong("指定成员已开启高级陪 练特权，发单价格不得低于优选价格");
                return false;
            }
        }
        if (!checkXieYi && !Insurance.equals("0")) {
            ToastUtils.showShort("请确认《保险须知》《陪 练安全险》");
            return false;
        }
        return true;
    }

    private boolean judBalance() {
        // Recomputes ReleasePrice, then compares the cost with available balance (sum minus
        // frozen). An edit costs only the price difference; a new order adds insurance. A
        // shortfall opens the recharge prompt with the gap rounded up and at least 1, e.g. 95.5
        // available against 100 asks for 5.
        setReleasePriceAndTimes();
        UserInfoListBean userInfoList = Util.getUserInfoList();
        float v = userInfoList.getSumBal() - userInfoList.getFreezeBal();
        int price = modifyOrder != -1 ? Integer.parseInt(ReleasePrice) - followInvoiceBean.getOrderDeatilsBean().getPrice() : Integer.parseInt(ReleasePrice);
        if (!Insurance.equals("0") && modifyOrder == -1)
            price = price + Integer.parseInt(Insurance);
        if (v - price < 0) {
            int s = (int) Math.ceil(price - v);
            if (s == 0) s = 1;
            new MyDialogHint<>()
                    .create(3, s, 10000, getResources().getString(R.string.hint_recharge_invoice)
                            , "知道了", "去充值")
                    .setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            return false;
        }
        return true;
    }

    private String RetainPrice(float price) {
        // Two decimals, e.g. 3.5 gives "3.50".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(price);
    }

    private void setEidtextHint(String hint, EditText et) {
        // Shows the hint at 13dp without changing the size of typed text.
        SpannableString spannableString = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(new SpannedString(spannableString));
    }

    private String getActors() {
        // Packs account, password, role, extra info and requirement into one string joined by
        // "|*|". Second-type orders of games 107, 100, 124 and 156 send fixed placeholder account
        // values, QR login sends "微信扫码" for both, extra info is the sub-account block when showMos
        // else CurrInfo, and full-win orders send the rule text in place of the requirement.
        StringBuilder builder = new StringBuilder();
        String mAndNum, mPass;
        String mRole = "";
        String mZhuaiYingjiaInfo = "";
        if ((GameID.equals("107") || GameID.equals("156")) && ThugLoginType == 1) {
            mAndNum = "微信扫码";
            mPass = "微信扫码";
        } else {
            mAndNum = (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2 ? "111" :
                    et_account_number.getText().toString().trim();
            mPass = (GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2 ? "222" :
                    et_password.getText().toString().trim();
        }
        mRole = ((GameID.equals("107") || GameID.equals("100") || GameID.equals("124") || GameID.equals("156")) && enterType == 2) ? et_sprring_name.getText().toString().trim() :
                et_name.getText().toString().trim();
        if (showMos) mZhuaiYingjiaInfo = "分账号:" + et_ms_1.getText().toString().trim() + "\r\n" +
                "阵营:" + et_ms_2.getText().toString().trim() + "\r\n" +
                "种族和性别:" + et_ms_3.getText().toString().trim() + "\r\n" +
                "职业和天赋:" + et_ms_4.getText().toString().trim();
        builder.append(mAndNum.trim())
                .append("|*|").append(mPass.trim())
                .append("|*|").append(mRole.trim())
                .append("|*|").append(showMos ? mZhuaiYingjiaInfo : CurrInfo)
                .append("|*|").append(fixedTitle.contains("全胜订单") ? txt_rule.getText().toString() : et_requirement.getText().toString().trim());
        return builder.toString();
    }

    private void BackToOrderList() {
        // Common exit: clears the screen cache, then an edited order with a changed zone returns
        // RESULT_OK with a refresh event, and everything else returns 17 with the success bean;
        // closeKillerAc is posted in both cases.
        EventBus.getDefault().post(true, "RemoveScreenCache");
        //先判断发单是否修改了区服
        if (followInvoiceBean != null) {
            if (!ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID()) && modifyOrder != -1) {
                setResult(RESULT_OK);
                // EventBus matches tags exactly, so subscribers must use " ModifyOrder" with its
                // leading space.
                EventBus.getDefault().post(shareSerialNo, " ModifyOrder");// 修改跟单列表刷新订单信息
                finish();
                EventBus.getDefault().post("closeKillerAc", "closeKillerAc");
                return;
            }
        }
        setResult(17);
        EventBus.getDefault().post(setRSucIntentBean(),"ReleaseSuccess");
        finish();
        EventBus.getDefault().post("closeKillerAc", "closeKillerAc");
    }
    // 发布成功后需要传递的信息
    private RSucIntentBean setRSucIntentBean(){

        // Success info: a note when same-city was ticked plus any server Msg, the blacklisted
        // user, and type 0 for enterType 1 or 1 otherwise, raised to 2 when FormPrice reaches the
        // base price.
        RSucIntentBean bean = new RSucIntentBean();
        //同城提示内容
        if (check.isChecked()){
            bean.setRedContent("部分地区同城订单接手速度较慢，若长时间无人接手还请您耐心等待");
        }
        if (!TextUtils.isEmpty(Msg)){
            bean.setRedContent(bean.getRedContent()+"\n"+Msg);
        }
        bean.setBlackUser(blackUser);
        bean.setGameId(GameID);
        int type = enterType == 1 ? 0 : 1;
        if (Integer.parseInt(FormPrice)>=Integer.parseInt(getRecommendOrderPrice())){
            type = 2;
        }
        bean.setType(type);
        bean.setPos(1);
        return bean;
    }

    public void ShareOrderClick() {

        // Reports a share click; the reply is only logged.
        Callback.CommonCallback<String> http = new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String   result  = null;
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG +this.result);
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

            }
        };
        Http.ShareOrderClick(http);
    }

    private String getTaskTitle() {
        // Builds the title from fixed and editable parts, rune or grade, option suffix, car name
        // for game 136, supplement text, equipment level and the no-five-stack text. It also
        // refreshes endTile and may set OrderType 1, so calling it changes state.
        String Title = (GameID.equals("107") ?
                fixedTitle + (enterType == 1 ? " 铭文" + gradeRune + "级" : "") :
                (enterType == 2 ? "" : gradeRune + " ") + fixedTitle + (!TextUtils.isEmpty
                        (editTitle) ? editTitle : ""));
        endTile = getEndTitle();
        if (fixedTitle.contains("全胜订单")) {
            OrderType = 1;
        }
        String TitleNum = "";
        if (GameID.equals("136")) {
            TitleNum = et_racing_name.getText().toString().trim();
        }
        String content = "";
        if (CheckAddSlight || CheckAddTotal) {
            if(CheckAddSlight){
                content ="包补分加分少轻微补分";
            }else {
                content ="包补分扣分多严重补分";
            }

        }
        String wupai = CheckWupai ? " 禁止五排" : "";
        if (zbLevel != null && !zbLevel.equals("")) {
            return (Title + (" ") + endTile).trim() + TitleNum + content + "装备等级 " + zbLevel + "级" + wupai;
        } else {
            return (Title + (" ") + endTile).trim() + TitleNum + content + wupai;
        }

    }

    private void ModifyOrderRelease(String pass) {

        // Title, actors and premium are read before killers are merged into Members and the
        // channel forced to 2.
        String TaskTitle = getTaskTitle();
        String Actors = getActors();
        String OverPrice = "" + getPremiumPirce();
        if (killers != null && killers.size() > 0) {
            addKillsMembers();
            ChannelType = 2;
        }

        String verification = "";

        String ODSerialNo = followInvoiceBean.getOrderDeatilsBean().getSerialNo();
        String price = ReleasePrice;
        String delay = ReleaseTime;
        String secretPrice = et_security_price.getText().toString();
        String efficiencyPrice = et_efficiency_price.getText().toString();
        // enterType 1 sends the verification mobile only when GameType is 2; enterType 2 sends its
        // contact field.
        if (enterType == 1) {
            if (GameType == 2) {
                verification = et_verification_moblie.getText().toString();
            }
        } else {
            verification = et_user_mobile.getText().toString();
        }
        String req = et_phone.getText().toString();
        String channel = "";
        // enterType 2 sends PARTNER or PRIPARTNER depending on Members; enterType 1 sends PUBLIC
        // for channel 1 and an empty string otherwise.
        if (enterType == 2) {
            channel = TextUtils.isEmpty(Members) ? "PARTNER" : "PRIPARTNER";
        } else {
            if (ChannelType == 1) {
                channel = "PUBLIC";
            } else {
                channel = "";
            }

        }

        // LimitAccept and BasePrice are "0", Label1 and Memo empty, and SameCity is sent only
        // while the box is ticked.
        LevelOrderModify(ODSerialNo, TaskTitle, price, delay, secretPrice,
                efficiencyPrice, verification, pass, req, et_qq.getText()
                        .toString(), "0", "0", "", "", channel, Actors,
                check.isChecked() ? SameCity : "", Members, OverPrice);
    }

    private void AddOrderRelease(String InputContent) {
        // Same gathering as ModifyOrderRelease for a new order, sending the zone server ID and
        // RePublish in place of the serial number.
        String TaskTitle = getTaskTitle();
        String Actors = getActors();
        String OverPrice = "" + getPremiumPirce();
        if (killers != null && killers.size() > 0) {
            addKillsMembers();
            ChannelType = 2;
        }

        String verification = "";

        String ZoneServerID = ReleaseOrderActivity.this.ZoneServerID;
        String price = ReleasePrice;
        String delay = ReleaseTime;
        String secretPrice = et_security_price.getText().toString();
        String efficiencyPrice = et_efficiency_price.getText().toString();
        if (enterType == 1) {
            if (GameType == 2) {
                verification = et_verification_moblie.getText().toString();
            }
        } else {
            verification = et_user_mobile.getText().toString();
        }
        String req = et_phone.getText().toString();
        String channel = "";
        if (enterType == 2) {
            channel = TextUtils.isEmpty(Members) ? "PARTNER" : "PRIPARTNER";
        } else {
            if (ChannelType == 1) {
                channel = "PUBLIC";
            } else {
                channel = "";
            }

        }

        LevelOrderAdd(ZoneServerID, TaskTitle, price, delay, secretPrice,
                efficiencyPrice, verification, InputContent, req, et_qq
                        .getText().toString(), "0", "0", "", "",
                channel, Actors, check.isChecked() ? SameCity : "",
                RePublish, Members, OverPrice);
    }

    private void LevelOrderModify_With_ZoneServer(String ODSerialNo, String InputContent) {

        // For an edited order whose zone changed: same form data, sent with both the new zone and
        // the old serial number.
        String TaskTitle = getTaskTitle();
        String OverPrice = "" + getPremiumPirce();
        String Actors = getActors();
        if (killers != null && killers.size() > 0) {
            addKillsMembers();
            ChannelType = 2;
        }

        String verification = "";

        String ZoneServerID = ReleaseOrderActivity.this.ZoneServerID;
        String price = ReleasePrice;
        String delay = ReleaseTime;
        String secretPrice = et_security_price.getText().toString();
        String efficiencyPrice = et_efficiency_price.getText().toString();
        if (enterType == 1) {
            if (GameType == 2) {
                verification = et_verification_moblie.getText().toString();
            }
        } else {
            verification = et_user_mobile.getText().toString();
        }
        String req = et_phone.getText().toString();
        String channel = "";
        if (enterType == 2) {
            channel = TextUtils.isEmpty(Members) ? "PARTNER" : "PRIPARTNER";
        } else {
            if (ChannelType == 1) {
                channel = "PUBLIC";
            } else {
                channel = "";
            }

        }
        LevelOrderModify_With_ZoneServer(ZoneServerID, TaskTitle, price
                , delay, secretPrice, efficiencyPrice, verification
                , InputContent, req, et_qq.getText().toString(), "0",
                "0", "", "", channel, Actors, check.isChecked() ? SameCity : ""
                , RePublish, Members, ODSerialNo, OverPrice);

    }

    private void getKeys() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the member picker (request 18) and the hero picker (request 0, result 1).
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 18) {
            // A confirmed pick rebuilds Members as comma-joined user IDs, e.g. three picks give
            // "u1,u2,u3", and IsRpriceMembers from scratch.
            Members = "";
            IsRpriceMembers = "";
            List<InternalPracticeBean> list = (List<InternalPracticeBean>) data.getSerializableExtra("chooseinternallist");
            boolean isClear = data.getBooleanExtra("recovery", false);
            for (InternalPracticeBean bean : list) {

                // Members whose IsMember is "0" are registered on the server first.
                if ("0".equals(bean.getIsMember())) {
                    addMember(bean.getUID());
                }
                if (TextUtils.isEmpty(Members)) {
                    Members = bean.getMemberUserID();
                } else {
                    Members += "," + bean.getMemberUserID() + "";
                }
                // With several privileged members the last one in the list wins.
                if (bean.getIsRecommendedPrice() == 1) {
                    IsRpriceMembers = bean.getGameID();
                }
                if (bean.getGameID() != null && bean.getGameID().equals(GameID) && bean.getIsRecommendedPrice() == 1) {
                    beaterGameId = bean.getGameID() + "";
                }

            }
            // The recovery flag selects the base price again.
            if (isClear) {
                PriceCheckType(OptPrice, limit);
            }
            tv_check_nums.setText("已选" + list.size() + "位");
        } else if (resultCode == RESULT_CANCELED && requestCode == 18) {
            // A cancelled pick with no members falls back to channel 1.
            if (TextUtils.isEmpty(Members)) {
                setChannel(1);
            }
        } else if (resultCode == 1 && requestCode == 0) {
            heroName2 = data.getStringExtra("heroName");
            et_hero.setText(heroName2);
        }
    }

    private void addKillsMembers() {
        // Rebuilds Members from killer user IDs and Master from their UIDs, comma-joined in the
        // same order, e.g. two killers give "u1,u2" and "k1,k2".
        Members = "";
        Master = "";
        for (int i = 0; i < killers.size(); i++) {
            if (TextUtils.isEmpty(Members)) {
                Members += killers.get(i).getUserID();
                Master += killers.get(i).getUID();
            } else {
                Members += "," + killers.get(i).getUserID();
                Master += "," + killers.get(i).getUID();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for every watched field: strips spaces from account and password, then applies byte
        // budgets to the requirement (900), car name (MaxCarPut) and role name (30), counting each
        // character's bytes in the default charset.
        int MaxAmount = REQ_MAX_BYTE_LENGTH;
        int  MaxCarAmount = MaxCarPut;
        /*
         * 个性需求字符计算问题
         */
        if (et_account_number.getText().toString().contains(" ")) {
            // setText re-enters this watcher; the second pass finds no spaces, so it goes only one
            // level deep.
            et_account_number.setText(et_account_number.getText().toString().
                    replace(" ", ""));
        }
        if (et_password.getText().toString().contains(" ")) {
            et_password.setText(et_password.getText().toString().
                    replace(" ", ""));
        }

        int charAmount = 0;
        String InputContent = et_requirement.getText().toString().trim();
        int selectionEnd = 0;
        // Counting stops at the first character that crosses the budget, whose index becomes the
        // cut point.
        for (int i = 0; i < InputContent.length(); i++) {
            charAmount += (InputContent.substring(i, i + 1)).getBytes().length;
            if (charAmount > MaxAmount) {
                selectionEnd = i;
                break;
            }
        }
        // Under budget the counter shows bytes divided by three, e.g. 90 bytes shows 30.
        if (charAmount > MaxAmount) {
            et_requirement.setText(s.subSequence(0,
                    selectionEnd));
        }else {
            tv_surplus.setText((charAmount / 3) + "");
        }

        /*
         * 上车名字字符超出计算
         */
        charAmount= 0;
        InputContent = et_racing_name.getText().toString().trim();
        LogUtil.i("标题加车名" + InputContent);
        selectionEnd = 0;
        for (int i = 0; i < InputContent.length(); i++) {
            charAmount += (InputContent.substring(i, i + 1)).getBytes().length;
            if (charAmount > MaxCarAmount) {
                selectionEnd = i;
            }
        }
        if (charAmount > MaxCarAmount) {
            et_racing_name.setText(s.subSequence(0,
                    selectionEnd));

        }

        /*
         * 昵称不能超过30个字节
         */

        charAmount= 0;
        InputContent = et_name.getText().toString();
        selectionEnd = 0;
        for (int i = 0; i < InputContent.length(); i++) {
            charAmount += (InputContent.substring(i, i + 1)).getBytes().length;
            if (charAmount > 30) {
                selectionEnd = i;
            }
        }
        if (charAmount > 30) {
            et_name.setText(s.subSequence(0,
                    selectionEnd));
            // Puts the cursor back at the end after truncation.
            et_name.setSelection(et_name.getText().toString().length());
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.d("eee afterTextChanged   " + s);
        // Moves every cursor to the end after any watched change, including setText rewrites.
        setEdtxtSelection();
    }

    private void setEdtxtSelection() {
        et_account_number.setSelection(et_account_number.getText()
                .length());
        et_efficiency_price.setSelection(et_efficiency_price.getText()
                .length());
        et_security_price.setSelection(et_security_price.getText()
                .length());
        et_password.setSelection(et_password.getText().length());
        et_sprring_name.setSelection(et_sprring_name.getText().length());
        et_qq.setSelection(et_qq.getText().length());
        et_phone.setSelection(et_phone.getText().length());
        et_user_mobile.setSelection(et_user_mobile.getText().length());
        et_verification_moblie.setSelection(et_verification_moblie.getText()
                .length());
    }

    private void addMember(String UID) {
        // Registers a picked member by UID; the reply is only parsed for Result.
        Observable.getInstance().AddMember(UID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject ob =new JSONObject(result);
                                ob.getInt("Result");
                            }catch (JSONException e){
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
                        Util.dismissCancleLoading();
                    }
                });
    }

    //价格展示1=全部人员，2=接单过或未绑定的
    private String IsRpriceMembers = "";
    //推荐价格
    //邀请码，没有之传空串
    private String Recode = "";
    //公会id
    //团队ID
    private String guiidId = "";
    //相亲公会成员id
    //工会id
    private String guildUserId = "";
    //相亲主持人id
    //房主id
    private String hostId = "";
    //相亲聊天室id
    //房间id
    private String chatRoomId = "";

    //金主玩家ID
    private String Master = "";
    //赔付金额
    private String MaxClaimAmount = "20";
    //黑名单用户
    private String blackUser = "";

    /**
     * Server message from a successful publish, appended to the success note.
     */
    private String Msg = "";

    /**
     * 1 for full-win orders, set from the fixed title; sent with each publish request and the
     * normal coupon request.
     */
    private int OrderType = 0;

    private void LevelOrderAdd(String ZoneServerID, String Title, final String Price,
                               String TimeLimit, String Ensure1, String Ensure2, String GameMobile,
                               String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice,
                               String Label1, String Memo, String Groups, String Actors, String SameCity,
                               int RePublish,  String members, String OverPrice) {

        // Sends the new order with form values plus room, insurance, coupon and targeting fields;
        // onFinished runs after success or error, and hasError keeps failed calls out of parsing.
        // Result 1 is success, login codes redirect, -2 reruns the balance check, -3 and -6 ask
        // for the pay password again, anything else toasts Err.
        Util.showDialog(getSupportFragmentManager());
        blackUser = "";

        // Targeted orders (channel 2) send ticket "0", except in room mode, which sends TicketID
        // as is.
        String tickcp = ChannelType !=2?TicketID:"0";

        if(isRoom){
            tickcp = TicketID;
        }

        Http.LevelOrderAdd(ZoneServerID, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ,
                LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity, RePublish,
                members, tickcp, Recode, OverPrice, LevelType2, AutoAppoint, Master, Insurance,
                MaxClaimAmount, guiidId, hostId, feeRate, guildUserId, chatRoomId,
                IsRpriceMembers, OrderType + "", new Callback.CommonCallback<String>() {
                    String result;
                    boolean hasError = false;

                    @Override
                    public void onSuccess(String m) {
                        if (m != null) {
                            result = m;
                            LogUtil.e(TAG + "\t" + result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean b) {
                        hasError = true;
                        Util.dismissLoading();
                        if (ex instanceof HttpException) {// 网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (ex instanceof SocketTimeoutException) {// 网络超时错误
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (!hasError && !(result == null)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    // An empty Result is a failure with the reason in Err.
                                    if (TextUtils.isEmpty(object.getString("Result"))) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    } else {
                                        if (object.getInt("Result") == 1) {
                                            if(!TextUtils.isEmpty(object.getString("Msg"))){
                                                Msg = object.getString("Msg");
                                            }
                                            // Success clears the draft and remembers the game;
                                            // onDestroy also uses ReleaseSuccess to skip saving a
                                            // new draft.
                                            ReleaseSuccess = true;
                                            SPHelper.removetDefault(ReleaseOrderActivity.this, "StoragePageBean");
                                            SPHelper.putDefaultInt(ReleaseOrderActivity.this, "GAME_ID", Integer.parseInt(GameID));
                                            // Maps the game ID to a stored display name, with one
                                            // fallback name for IDs other than 107, 100 and 121.
                                            String gameName = "";
                                            if (GameID.equals("107")) {
                                                gameName = "王者荣耀";
                                            } else if (GameID.equals("100")) {
                                                gameName = "英雄联盟";
                                            } else if (GameID.equals("121")) {
                                                gameName = "QQ飞车手游";
                                            }else{
                                                gameName = "和平精英";
                                            }
                                            SPHelper.putDefaultString(ReleaseOrderActivity.this, "GAME_NAME", gameName);

                                            // When the profile has no stored number but et_qq was
                                            // filled, it is saved to the profile in the
                                            // background.
                                            if(TextUtils.isEmpty(Util.getUserInfoList().getQQ())&&
                                                    !TextUtils.isEmpty(et_qq.getText().toString())){
                                                UserInfoUpdate("","",et_qq.getText().toString(),
                                                        "","-1",
                                                        "-1","","","");
                                            }
                                            blackUser = object.getString("BlackUser");
                                            shareSerialNo = "";
                                            // On success the Err field carries the new order's
                                            // serial number, used for sharing.
                                            shareSerialNo = object.getString("Err");
                                            String hinStr = "";
                                            if (GameID.equals("107")) {
                                                hinStr = "\n请务必设置游戏内二级密码，以保障账号安全";
                                            }
                                            // Room orders skip the dialogs: the order summary goes
                                            // to the chat room with margin as the sum of both
                                            // deposits, e.g. 30 and 20 give 50, under a tag chosen
                                            // by isRoomP2p.
                                            if (isRoom) {

                                                setResult(17);

                                                RoomOrderPlaceMode orderPlaceMode = new RoomOrderPlaceMode();
                                                orderPlaceMode.setGameId(GameID);
                                                orderPlaceMode.setHostUserId(hostId);
                                                orderPlaceMode.setPrice(Price);
                                                long margin = 0;
                                                try {
                                                    int Ensure1c = Integer.parseInt(Ensure1);
                                                    int Ensure2c = Integer.parseInt(Ensure2);

                                                    margin = (Ensure1c + Ensure2c);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                orderPlaceMode.setMargin("" + margin);
                                                orderPlaceMode.setSerialNo(shareSerialNo);
                                                orderPlaceMode.setZoneServerID(ZoneServerID);

                                                orderPlaceMode.setTitle(Title);
                                                orderPlaceMode.setType(enterType+"");
                                                orderPlaceMode.setUserid(""+Util.getUserId());

                                                if(isRoomP2p){
                                                    EventBus.getDefault().post(orderPlaceMode, "room_oder_ok_p2p");
                                                }else{
                                                    EventBus.getDefault().post(orderPlaceMode, "room_oder_ok");
                                                }
                                                finish();
                                            } else {
                                                if (fixedTitle.contains("全胜订单")) {
                                                    new MyDialogHint().create(1, "请务必设置游戏内二级密码，以保障账号安全", 2000,
                                                            "发布全胜订单成功，预计30分钟内会被接手，可前往”我的-我的订单-我发布的“中查看订单详情，请及时关注账号信息哦！\n请务必设置游戏内二级密码，以保障账号安全", "全胜订单发布成功", "确认", "-1")
                                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                                @Override
                                                                public void dialogconfirm(int whichButton, Object data) {
                                                                    BackToOrderList();
                                                                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_216");
                                                                }
                                                                @Override
                                                                public void dialogCancel(int whichButton, Object data) {
                                                                }
                                                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                                                } else {
                                                    // Confirm here loads the order detail to build the
                                                    // share menu; cancel leaves through BackToOrderList.
                                                    new MyDialogHint().create(1, 3,
                                                            "发布订单成功，预计3小时内被接手，可前往'我的-我的订单-我发布的'中查看订单详情\n" +
                                                                    "分享订单会加快接手速度哦！" + hinStr, "发布成功", "分享", "确认")
                                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                                @Override
                                                                public void dialogconfirm(int whichButton, Object data) {
                                                                    Util.showDialog(getSupportFragmentManager());
                                                                    getLevelOrderDetail(shareSerialNo, 2);
                                                                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_215");
                                                                }

                                                                @Override
                                                                public void dialogCancel(int whichButton, Object data) {
                                                                    BackToOrderList();
                                                                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_216");
                                                                }
                                                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                                }
                                            }
                                        } else {
                                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                                Util.ToLogin(ReleaseOrderActivity.this, object.getInt("Result"));
                                            } else {
                                                // -2 reruns judBalance, which shows the recharge
                                                // prompt on a shortfall.
                                                if (object.getString("Result").equals("-2")) {
                                                    judBalance();
                                                } else if (object.getString("Result").equals("-3") || object.getString("Result").equals("-6")) {
                                                    new MyDialogHint().create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                                            .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                                } else {
                                                    ToastUtils.showShort(object.getString("Err"));
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A reply without Result toasts Err when present.
                                    if (!object.isNull("Err")) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void LevelOrderModify_With_ZoneServer(String ZoneServerID, String Title,
                                                 String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile,
                                                 String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice,
                                                 String Label1, String Memo, String Groups, String Actors, String SameCity,
                                                 int RePublish, String members, String ODSerialNo, String OverPrice) {
        // Reply handling matches LevelOrderModify; its success button leaves through
        // BackToOrderList, which reports the zone change.
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderModify_With_ZoneServer(ZoneServerID, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ,
                LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity, RePublish,
                members, ChannelType != 2?TicketID:"0", ODSerialNo, Recode, OverPrice, LevelType2, AutoAppoint, Master, Insurance,
                MaxClaimAmount, IsRpriceMembers, OrderType + "", new Callback.CommonCallback<String>() {
                    String result;
                    boolean hasError = false;

                    @Override
                    public void onSuccess(String m) {
                        if (m != null) {
                            result = m;
                            LogUtil.e(TAG + "\t" + result);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean b) {
                        hasError = true;
                        Util.dismissLoading();
                        if (ex instanceof HttpException) {// 网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (ex instanceof SocketTimeoutException) {// 网络超时错误
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();

                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    if (TextUtils.isEmpty(object.getString("Result"))) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    } else {
                                        if (object.getInt("Result") == 1) {

                                            if(!TextUtils.isEmpty(object.getString("Msg"))){
                                                Msg = object.getString("Msg");
                                            }
                                            ReleaseSuccess = true;
                                            shareSerialNo = "";
                                            shareSerialNo = object.getString("Err");
                                            SPHelper.removetDefault(ReleaseOrderActivity.this, "StoragePageBean");

                                            new MyDialogHint().create(1, 5,
                                                    "修改订单成功！", "-1", "确认")
                                                    .setmGravity(Gravity.CENTER)
                                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                        @Override
                                                        public void dialogconfirm(int whichButton, Object data) {
                                                            BackToOrderList();
                                                        }

                                                        @Override
                                                        public void dialogCancel(int whichButton, Object data) {

                                                        }
                                                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                        } else {
                                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                                Util.ToLogin(ReleaseOrderActivity.this, object.getInt("Result"));
                                            } else {
                                                if (object.getInt("Result") == -2) {
                                                    judBalance();
                                                } else if (object.getString("Result").equals("-3") || object.getString("Result").equals("-6")) {
                                                    new MyDialogHint().create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                                            .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                                                } else {
                                                    ToastUtils.showShort(object.getString("Err"));
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (!object.isNull("Err")) {
                                        ToastUtils.showShort(object.getString("Err"));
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
     * Starts at the same value as ChannelType, so both hold 1 until the channel is first switched.
     */
    //选择上一次渠道类型
    private int OriginallyCt = 1;
    /**
     * Also starts as "0" rather than empty, so a numeric parse succeeds before a ticket is chosen.
     */
    //券ID
    /**
     * "0" is the initial value; an empty ID from a coupon means none is applied.
     */
    //取用券id
    //红包编号ID，未使用红包时默认为0
    private String TicketID = "0";
    //发布订单成功
    private boolean ReleaseSuccess = false;

    private void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice, String Label1, String Memo, String Groups,
                                  String Actors, String SameCity, String Members, String OverPrice) {
        // Edit request for an unchanged zone; reply codes are handled like the add request without
        // the room and share steps.
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderModify(ODSerialNo, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile,
                PayPass, Mobile, QQ, LimitAccept, BasePrice, Label1, Memo, Groups, Actors,
                SameCity, Members, ChannelType == 2 ? "0" : TicketID, Recode, OverPrice, AutoAppoint, Master, Insurance, MaxClaimAmount,
                LevelType2, IsRpriceMembers, OrderType + "", new Callback.CommonCallback<String>() {
                    public String result;
                    public boolean hasError = false;

                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            result = s;
                            LogUtil.e(TAG + "\t" + result);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        hasError = true;

                        Util.dismissLoading();
                        if (throwable instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (throwable instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    if (TextUtils.isEmpty(object.getString("Result"))) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    } else if (object.getInt("Result") == 1) {
                                        if (!TextUtils.isEmpty(object.getString("Msg"))) {
                                            Msg = object.getString("Msg");
                                        }
                                        ReleaseSuccess = true;
                                        shareSerialNo = "";
                                        shareSerialNo = object.getString("Err");
                                        SPHelper.removetDefault(ReleaseOrderActivity.this, "StoragePageBean");
                                        new MyDialogHint()
                                                .create(1, 5, "修改订单成功！", "-1", "确认")
                                                .setmGravity(Gravity.CENTER)
                                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                    @Override
                                                    public void dialogconfirm(int confirmType, Object data) {

                                                        BackToOrderList();

                                                    }

                                                    @Override
                                                    public void dialogCancel(int cancelType, Object data) {

                                                    }
                                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                    } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                        Util.ToLogin(ReleaseOrderActivity.this, object.getInt("Result"));
                                    } else if (object.getInt("Result") == -2) {
                                        //余额不足
                                        judBalance();
                                    } else if (object.getString("Result").equals("-3") || object.getString("Result").equals("-6")) {
                                        new MyDialogHint()
                                                .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                                .setMyDialogHintOnclickListener(listener)
                                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                    } else {
                                        ToastUtils.showShort(object.getString("Err"));
                                    }
                                } else {
                                    if (!object.isNull("Err")) {
                                        ToastUtils.showShort(object.getString("Err"));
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
     * 更新用户资料
     */
    private void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode, String IconIndex, String MySign, String MySet,
                                String IconUrl) {
        // Background profile update; a Result other than 1 is only logged, and no dialog is shown.
        Http.UserInfoUpdate(NickName, Email, QQ, Mobile, LoginMode, IconIndex, MySign, MySet,
                IconUrl, new Callback.CommonCallback<String>() {
                    public String result;
                    public boolean hasError = false;

                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            result = s;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        hasError = true;

                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onFinished() {

                        if (!hasError && result != null) {
                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {
                                    if (object.getInt("Result") != 1) {
                                        LogUtil.e("QQ绑定未成功 err=" + object.getString("Err"));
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

    private void RecommendPrices(String Title, String ZoneServerID) {

        // Asks for the recommended price of the title and zone; the third argument is "0" for
        // enterType 1 and "1" otherwise.
        Http.RecommendPrice(Title, ZoneServerID, enterType == 1 ? "0" : "1", new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {

                    try {

                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == Constants.LOGIN_OUT) {
                                // A logged-out reply stops silently.
                                return;
                            }
                        }
                        RecommendPrice recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                        // An empty or "0.00" base price asks the user to fix the title.
                        if (!TextUtils.isEmpty(recommendPrice.getBasePrice()) && !recommendPrice.getBasePrice().equals("0.00")) {
                            // The floor is getRecommendOrderPrice, the screen's own base price;
                            // the parsed bean only gates the check and supplies the toast amount.
                            int price = Integer.parseInt(FormPrice);
                            String sprice = getRecommendOrderPrice();
                            int recommended = Integer.parseInt(sprice);
                            if (price < recommended) {
                                ToastUtils.showShort("您的订单价格低于建议价格" + recommendPrice.getBasePrice() + "元，无法选择同城可接哦！");
                            } else {
                                //如果是修改订单
                                if (modifyOrder != -1) {

                                    setReleasePriceAndTimes();
                                    int OrderTicID = followInvoiceBean.getOrderDeatilsBean().getTicketID1();
                                    String nowTicID = ChannelType != 2 ? TicketID : "0";
                                    //价格未变，或更换了代金券（根据id判断）
                                    if (ReleasePrice.equals(followInvoiceBean.getOrderDeatilsBean().getPrice() + "")
                                            || (OrderTicID != 0 && !nowTicID.equals(String.valueOf(OrderTicID)))) {
                                        if (!ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())) {
                                            getPubTicket();
                                        } else {
                                            ModifyOrderRelease("");
                                        }

                                    } else {
                                        setReleasePriceAndTimes();
                                        getPubTicket();
                                    }

                                } else {
                                    setReleasePriceAndTimes();
                                    getPubTicket();
                                }
                            }
                        } else {
                            ToastUtils.showShort("请按照标题规范修改标题");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getFreeip() {
        // Fetches the same-city list and joins non-empty entries with slashes, e.g. ["A","","B"]
        // gives "A/B".
        Http.getFreeip(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                if (throwable instanceof HttpException) {
                    HttpException ex = (HttpException) throwable;
                    int code = ex.getCode();
                    String msg = ex.getMessage();
                    String error = ex.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {

                    try {
                        JSONArray array = new JSONArray(result);

                        List<String> freeipList = GsonTools.fromJsonArray(array.toString(), String.class);
                        StringBuilder ss = new StringBuilder();
                        if (!TextUtils.isEmpty(SameCity)) {
                            SameCity = "";
                        }

                        for (String s : freeipList) {
                            if (TextUtils.isEmpty(SameCity)) {
                                SameCity = s;
                            } else if (!TextUtils.isEmpty(s)) {
                                SameCity += "/" + s;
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
     * 是否加价的Dialog
     */
    private void showAddPriceDialog() {
        // A price below the base by at most 10% of it gets a mark-up suggestion, e.g. base 100
        // suggests 8 for 92 and nothing for 85. Accepting selects the base price and sets MarkUp;
        // either way the keyword check runs next.
        int price = Integer.parseInt(FormPrice);
        int recommentP = Integer.parseInt(getRecommendOrderPrice());
        // recommentP * 0.1 is a double, so base 95 allows a gap up to 9.5 and a gap of 9
        // qualifies.
        if (recommentP - price > 0 && (recommentP - price) <= recommentP * 0.1) {
            int markUp = recommentP - price;
            new MyDialogHint()
                    .create(1, 2001, "建议加价" + markUp + "元发布优选订单，高级陪 练更效率更省心", "#E86161", markUp + "元", "残忍拒绝", "加价发布")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int confirmType, Object data) {
                            MarkUp = true;
                            PriceCheckType(recommentP + "", FormLimit);
                            IsContainKeyWord();
                        }

                        @Override
                        public void dialogCancel(int cancelType, Object data) {
                            MarkUp = false;
                            IsContainKeyWord();
                        }
                    })

                    .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        } else {
            MarkUp = false;
            IsContainKeyWord();
        }

    }

    /**
     * 发布订单
     */
    private void nextRelease() {
        // With same-city ticked the recommended-price check runs first; otherwise an edit with
        // unchanged price, zone and channel goes straight to the modify request without payment,
        // and every other case fetches coupons.
        if (check.isChecked()) {
            //参数设置
            String Title = GameID.equals("107") ? (fixedTitle + (enterType == 1 ? "【铭文" + gradeRune + "级】" : "")) : ((enterType == 2 ? "" : gradeRune + " ") + fixedTitle + (TextUtils.isEmpty(editTitle) ? "" : editTitle));
            RecommendPrices(Title, ZoneServerID);
        } else {
            if (modifyOrder != -1) {

                setReleasePriceAndTimes();
                if (ReleasePrice.equals(followInvoiceBean.getOrderDeatilsBean().getPrice() + "")) {
                    //和上次信息一直的情况下判断下大区更改没
                    if (!ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())) {
                        getPubTicket();
                    } else if (OriginallyCt != ChannelType) {
                        getPubTicket();
                    } else {
                        //价格、大区和渠道都没改动时直接修改订单
                        ModifyOrderRelease("");
                    }
                } else {
                    setReleasePriceAndTimes();
                    getPubTicket();
                }
            } else {
                setReleasePriceAndTimes();
                getPubTicket();
            }

        }
    }

    /**
     * 获取接单代金券
     */
    private void getPubTicket() {
        // Room mode uses the room coupon request, channel 2 skips coupons and opens the pay dialog
        // in type 2, others use the normal coupon request. IsPriority is "1" when FormPrice
        // reaches the base price, e.g. 100 against 100.
        if (isRoom) {
            String RecommendOrderPrice = getRecommendOrderPrice();
            boolean IsInGoodprice = Integer.parseInt(FormPrice) < Integer.parseInt(RecommendOrderPrice) ? false : true;
            ChoosePubTicketChat(IsInGoodprice ? "1" : "0", ReleasePrice);
        } else if (ChannelType == 2) {
            getRecommendOrderPrice();
            showPayForDialog(2);
        } else {
            String RecommendOrderPrice = getRecommendOrderPrice();
            boolean IsInGoodprice = Integer.parseInt(FormPrice) < Integer.parseInt(RecommendOrderPrice) ? false : true;
            ChoosePubTicket(IsInGoodprice ? "1" : "0", ReleasePrice);
        }

    }

    /**
     * 显示支付确认的dialog
     */
    private void showPayForDialog(int type) {
        // Opens the pay dialog (type 1006) with the amount to freeze. Type 1 deducts the selected
        // coupon while it is still available, e.g. 120 with a 10 coupon freezes 110; type 2 shows
        // the full price.
        int price = Integer.parseInt(ReleasePrice);
        int couponeSize = -1;
        int couponPrice = -1;
        //type==1时计算代金券抵扣
        if (type == 1) {
            int Amount = judAvailable();
            price = Amount == -1 ? price : price - Amount;
            // With no coupon applied the size is the available count, -2 when there are no coupons
            // at all, or 0 when only unavailable ones exist; with a coupon applied it is -1.
            couponeSize = Amount == -1 ? (availableList.size() != 0 ? availableList.size() : (UseCpList.size() == 0 ? -2 : 0)) : -1;
            couponPrice = Amount;
        }

        String insureHint = "";//保险的提示语
        String hint = "";

        List<String> keysList = new ArrayList<>();
        // Insurance text is added only for new orders.
        if (!Insurance.equals("0") && modifyOrder == -1) {
            insureHint = ",并支付人寿财险" + Insurance + "元。";
            keysList.add(Insurance + "元");
        }
        if (MarkUp) {
            hint = "订单价格修改为" + FormPrice + "元，" + getReleasePremiumHint() + "发布订单后，您的帐号将被冻结" + price + "元" + insureHint;
        } else {
            hint = getReleasePremiumHint() + "发布订单后，您的帐号将被冻结" + price + "元" + insureHint;
        }

        keysList.add(price + "元");
        // The dialog gets the cached no-digital-pass flag of the user.
        myDialogHint = new MyDialogHint().create(2, price, 1006, couponeSize, couponPrice, hint, 0, true, "#E86161", keysList, userInfolistBean.getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * 判断是否有可用代金券
     *
     * @return <0 无可用~~~ >0 有可用
     */
    private int judAvailable() {
        // Returns the amount of the available coupon whose ID equals TicketID; when none matches,
        // TicketID resets to "0" and -1 is returned, dropping a stale selection.
        if (availableList.size() > 0) {
            for (CouponBean couponBean : availableList) {
                if (couponBean.getID().equals(TicketID)) {
                    return couponBean.getAmount();
                }
            }
        }
        TicketID = "0";
        return -1;
    }

    //获取用户量级得身份证认证信息
    private void GetIDCardStatus() {
        // Identity check: ReturnCode -2 prompts verification (1019), -3 only shows the message,
        // and any other code or an unparsable reply continues with getUserInfoLists(1).
        Util.showDialog(getSupportFragmentManager());
        io.reactivex.Observable<String> observable = Observable.getInstance().GetIDCardStatus1();
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                try {
                    LogUtil.e(s);
                    JSONObject jsonObject = new JSONObject(s);
                    int ReturnCode = jsonObject.getInt("ReturnCode");
                    String Message = jsonObject.getString("Message");
                    if (ReturnCode == -2) {
                        Util.dismissLoading();
                        MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                        myDialogHint.create(1, -1, 1019, Message, "取消", "去认证")
                                .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                    } else if (ReturnCode == -3) {
                        Util.dismissLoading();
                        MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                        myDialogHint.create(1, 2000, Message, "知道了").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int ConfirmType, Object data) {

                            }

                            @Override
                            public void dialogCancel(int CancelType, Object data) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        getUserInfoLists(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getUserInfoLists(1);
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

            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfoLists(final int Decision) {
        // Refreshes and caches user info, then acts by Decision: 0 fills contacts, 1 continues
        // publishing with the balance and pay-password checks and the mark-up dialog, other values
        // only cache. Login-expired codes redirect and stop.
        Http.GetUserInfoList(new org.xutils.common.Callback.CommonCallback<String>() {
            boolean hasError = false;    //是否错误
            String result = null;    //响应内容

            //错误监听
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                // Only Decision 1, started by the publish button, shows network error toasts.
                switch (Decision) {
                    case 1:
                        if (ex instanceof HttpException) { // 网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (ex instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    //解析result
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Util.dismissLoading();
                        if (!jsonObject.isNull("Result")) {
                            int resultCode = jsonObject.getInt("Result");
                            if (resultCode == Constants.LOGIN_OUT || resultCode == Constants.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(ReleaseOrderActivity.this, resultCode);
                                return;
                            }
                        }

                        userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        SPHelper.saveUserInfoList(ReleaseOrderActivity.this, result);
                        switch (Decision) {
                            case 0:
                                setUserInfo(userInfolistBean);
                                break;
                            case 1:
                                if (!judBalance()) {
                                    return;
                                }
                                // "0" means no pay password is set, so publishing stops with a
                                // prompt to set one.
                                if (Util.getHavePayPass().equals("0")) {//未设置支付密码
                                    MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                                    myDialogHint.create(1, -1
                                            , 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!"
                                            , "取消", "去设置")
                                            .setMyDialogHintOnclickListener(listener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                    return;
                                }
                                showAddPriceDialog();

                                break;
                            default:
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //成功监听
            @Override
            public void onSuccess(String res) {
                if (res != null) {
                    result = res;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * 获取订单分享信息并弹出分享框
     */
    public void ShareOrder(String SerialNo, int IsPub) {
        // Loads share info for a serial and opens the share menu from the first result entry;
        // status 0 opens mode 2, any other status mode 1.
        Http.getShareOrder(SerialNo, IsPub, new org.xutils.common.Callback.CommonCallback<String>() {
            boolean hasError = false;    //是否错误
            String result = null;    //响应内容

            //错误监听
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
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    //解析result
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("ReturnCode")) {
                            String ReturnCode = jsonObject.getString("ReturnCode");
                            if (ReturnCode.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                if (jsonArray.length() > 0) {
                                    shareOrderBean = GsonTools.changeGsonToBean(jsonArray.get(0).toString(), ShareOrderBean.class);
                                        ShareDialog.create(shareOrderBean.getStatus() == 0? 2 : 1)
                                                .setmChooseListener(chooseClickListener)
                                                .show(getSupportFragmentManager(), ShareDialog.class.getName());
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

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            //成功监听
            @Override
            public void onSuccess(String res) {
                if (res != null) {
                    result = res;
                    LogUtil.e(TAG + result);
                }
            }

        });
    }
    private void GetRecnetPracticeList() {
        // Any recent member shows the internal channel option; none hides it and, outside games
        // 100, 107 and 156, the whole channel row.
        io.reactivex.Observable<List<InternalPracticeBean>> GetRecnetPracticeList = Observable.getInstance().GetRecnetPracticeList(1);
        GetRecnetPracticeList.map(new Function<List<InternalPracticeBean>, Integer>() {

            @Override
            public Integer apply(List<InternalPracticeBean> internalPracticeBeans) throws Exception {
                return internalPracticeBeans.size();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<Integer>
                () {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer size) {
                if (size > 0) {
                    ll_nei.setVisibility(View.VISIBLE);
                } else {
                    ll_nei.setVisibility(View.GONE);
                    if (!GameID.equals("100") && !GameID.equals("107") && !GameID.equals("156")) {
                        ll_release_pchannles.setVisibility(View.GONE);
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

    private void getLevelOrderDetail(String SerialNo, int ISPublish) {
        // Fetches the new order's detail for sharing; a reply carrying Result is an error (login
        // codes redirect) and stops, otherwise it is parsed and passed to ShareOrder.
        Http.LevelOrderDetail(SerialNo, ISPublish, new org.xutils.common.Callback.CommonCallback<String>() {
            boolean hasError = false;    //是否错误
            String result = null;    //响应内容

            //错误监听
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    //解析result
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == Constants.LOGIN_OUT
                                    || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseOrderActivity.this, jsonObject.getInt("Result"));

                            }
                            return;
                        }
                        orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        ShareOrder(orderDeatilsBean.getSerialNo(),orderDeatilsBean.getIsPub());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            //成功监听
            @Override
            public void onSuccess(String res) {
                if (res != null) {
                    result = res;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

        });
    }

    // 将抵扣券分为可用与不可用两组，每组前加一个标题项
    private void Recombination(List<CouponBean> list) {
        // Splits coupons into available (no unuse reason) and unavailable, each group led by a
        // heading item with its count, e.g. two available and one unavailable give five items;
        // availableList keeps only real coupons for judAvailable.
        List<CouponBean> unAvailableList = new ArrayList<>();
        UseCpList.clear();
        availableList.clear();
        unAvailableList.clear();
        if (list != null && list.size() > 0) {
            for (CouponBean couponBean : list) {
                if (TextUtils.isEmpty(couponBean.getUnUseReason())) {
                    availableList.add(couponBean);
                } else {
                    unAvailableList.add(couponBean);
                }
            }
            if (availableList.size() > 0) {
                CouponBean couponBean = new CouponBean();
                couponBean.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(couponBean);
                UseCpList.addAll(availableList);
            }
            if (unAvailableList.size() > 0) {
                CouponBean couponBean = new CouponBean();
                couponBean.setSubheading("不可用现金券（" + unAvailableList.size() + "张）");
                UseCpList.add(couponBean);
                UseCpList.addAll(unAvailableList);
            }
        }
    }

    // 获取可用抵扣券列表/选择的抵扣券
    private void ChoosePubTicketChat(String IsPriority, String TotalPrice) {
        // Room variant of the coupon request; IsApponited is "1" for session rooms of enterType 2.
        String IsApponited = "0";
        if ("1".equals(duanSessions) && enterType == 2)
            IsApponited = "1";
        Util.showDialog(getSupportFragmentManager());
        io.reactivex.Observable<String> observable = Observable.getInstance().ChoosePubTicketChat(GameID, IsPriority, TotalPrice, TicketID + "",
                enterType == 2?"3":"0", "0","1",IsApponited);
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                Util.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ReturnCode = jsonObject.getString("ReturnCode");
                    if (ReturnCode.equals("1")) {
                        try {
                            List<CouponBean> list = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                            Recombination(list);
                            showPayForDialog(1);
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
                if (e instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                // A network error still opens the pay dialog, using coupon lists from any earlier
                // call.
                showPayForDialog(1);
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    //获取可用抵扣券列表/选择的抵扣券
    private void ChoosePubTicket(String IsPriority, String TotalPrice) {
        // Normal coupon request; an empty TicketID is sent as "0". A reply with ReturnCode "1"
        // regroups coupons and opens the pay dialog, as does a network error; other codes show
        // nothing.
        Util.showDialog(getSupportFragmentManager());
        io.reactivex.Observable<String> observable = Observable.getInstance().ChoosePubTicketNew("" + OrderType, GameID, IsPriority, TotalPrice,
                TextUtils.isEmpty(TicketID) ? "0" : TicketID, enterType == 2?"3":"1", "0","0");
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                Util.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ReturnCode = jsonObject.getString("ReturnCode");
                    if (ReturnCode.equals("1")) {
                        try {
                            List<CouponBean> list = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                            Recombination(list);
                            showPayForDialog(1);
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
                if (e instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                showPayForDialog(1);
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }
    /**
     * Usable coupons only, without heading items; judAvailable and the pay dialog count read it.
     */
    private List<CouponBean> availableList = new ArrayList<>();//可用
    private void setStoragePageBean() {
        // Saves the draft on exit: contacts, members and the fields of the current enterType.
        StoragePageBean pageBean = new StoragePageBean();
        pageBean.setPreservationType(1);
        pageBean.setGameID("" + GameID);
        pageBean.setQQ(et_qq.getText().toString());
        pageBean.setUserMoblie(et_phone.getText().toString());
        pageBean.setMemberid(Members);
        if (enterType == 1) {
            pageBean.setAccountnumber(et_account_number.getText().toString());
            pageBean.setPassword(et_password.getText().toString());
            pageBean.setName(et_name.getText().toString());
            pageBean.setDaiMoblie(et_verification_moblie.getText().toString());
        } else {
            pageBean.setPeimoblie(et_user_mobile.getText().toString());
            pageBean.setPeiname(et_sprring_name.getText().toString());
        }
        Gson gson = new Gson();
        gson.toJson(pageBean);
        SPHelper.setStoragePageBean(this, gson.toJson(pageBean));
    }

    private void getStoragePageBean() {
        // Restores a draft: members reselect channel 2 whatever the game, other fields only when
        // the draft's GameID matches; a draft for another game is deleted.
        StoragePageBean pageBean = SPHelper.getStoragePageBean(this);
        if (pageBean == null)
            return;
        if(!TextUtils.isEmpty(pageBean.getMemberid())){
            Members = pageBean.getMemberid();
            OriginallyCt = 2;
            setChannel(2);
            if(Members.contains(",")){
                String[] ideasplit = Members.split(",");
                tv_check_nums.setText("已选"+ideasplit.length+"位");
            }else
                tv_check_nums.setText("已选1位");
        }
        if (!TextUtils.isEmpty(pageBean.getGameID()) && pageBean.getGameID().equals("" + GameID)) {
            if (!TextUtils.isEmpty(pageBean.getRequirement())) {
                et_requirement.setText(pageBean.getRequirement());
            }
            if (!TextUtils.isEmpty(pageBean.getQQ())) {
                et_qq.setText(pageBean.getQQ());
            }
            if (!TextUtils.isEmpty(pageBean.getUserMoblie())) {
                et_phone.setText(pageBean.getUserMoblie());
            }
            if (enterType == 1) {
                et_account_number.setText(pageBean.getAccountnumber());
                et_password.setText(pageBean.getPassword());
                et_name.setText(pageBean.getName());
                if (!TextUtils.isEmpty(pageBean.getDaiMoblie()))
                    et_verification_moblie.setText(pageBean.getDaiMoblie());
            } else {
                et_user_mobile.setText(pageBean.getPeimoblie());
                et_sprring_name.setText(pageBean.getPeiname());
            }
        } else SPHelper.removetDefault(this, "StoragePageBean");
    }

    //发单要求
    @ViewInject(R.id.ll_requirement)
    LinearLayout ll_requirement;
    /**
     * Percent for game 107, hours for other games, from parameter 1059; 0 means no premium.
     */
    private int PremiumX = 0;//保费1
    /**
     * Appointed-hero percent from parameter 1059; 0 hides the option row.
     */
    private int PremiumY = 0;//保费2

    /**
     * 查询保险价格
     */
    public void GetinsurancePrice(final String IsGoodPrice, final String Price, final String GameID) {
        // Requests insurance prices for the price and game with IsPub "1"; an empty Price is sent
        // as "0". Every failure calls setInsurance(false) so insurance is "0".
        String mRequestUrl = "/revision/LifeInsurancePrice1";
        Observable.getInstance().GetHttp(mRequestUrl, new String[]{"IsGoodPrice", "Price", "GameID", "IsPub", "TimeStamp"}, new ArrayList<>(Arrays.asList(IsGoodPrice, TextUtils.isEmpty(Price) ? "0" : Price, GameID, "1", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "")))
                .compose(this.<String>bindUntilEvent(DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (TextUtils.isEmpty(result)) {
                            setInsurance(false, null);
                        } else {
                            InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(result, InsPriceEntity.class);
                            if (insPriceEntity.getReturnCode() == 1 && insPriceEntity.getResult() != null && insPriceEntity.getResult().size() > 0) {
                                setInsurance(true, insPriceEntity.getResult());
                            } else {
                                setInsurance(false, null);
                            }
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

    /**
     * 判断关键字
     */
    private void IsContainKeyWord() {
        String mRequestUrl = "share/IsContainKeyWord";
        // Sends title, CurrInfo and requirement for a keyword check; ReturnCode 1 shows the
        // returned message with a continue button, and any other reply or an error continues with
        // nextRelease.
        Observable.getInstance().PostJsonHttp(mRequestUrl, new String[]{"OrderType", "GameID", "Title", "CurrInfo", "RequireInfo", "TimeStamp"}, new ArrayList<>(Arrays.asList("1", GameID, getTaskTitle(), CurrInfo, et_requirement.getText().toString().trim(), TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "")))
                .compose(this.<String>bindUntilEvent(DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            BasicsBean1 basicsBean = GsonTools.changeGsonToBean(result, BasicsBean1.class);
                            if (basicsBean.getReturnCode() == 1) {
                                MyDialogHint myDialogHint = new MyDialogHint();
                                myDialogHint.create(1
                                        , 2000
                                        , basicsBean.getResult(), "继续发单")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int confirmType, Object data) {
                                                nextRelease();
                                            }

                                            @Override
                                            public void dialogCancel(int cancelType, Object data) {
                                                Util.dismissLoading();
                                            }
                                        })
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                return;
                            }
                        }
                        nextRelease();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("result2:");
                        Util.dismissLoading();
                        nextRelease();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 请求成功
     *
     * @param domainName
     * @param result
     */

    @Override
    public void complete(String domainName, String result) {
        // Presenter success callback; routed by domain name.
        dispReuslt(domainName, result);
    }

    /**
     * 请求失败
     *
     * @param msg
     */
    @Override
    public void error(String msg) {
        Util.dismissLoading();
        ToastUtils.showShort(msg);
    }

    /**
     * The full-win rule replaces the requirement block, parameter 1098 replaces and locks the
     * requirement text, and 1059 sets the premiums.
     */
    private void dispReuslt(String domainName, String result) {
        if (domainName.contains("GetVictoryOrderRuleInfo")) {
            RuleInfo ruleInfo = GsonTools.changeGsonToBean(result, RuleInfo.class);
            if (ruleInfo.getReturnCode() == 1 && ruleInfo.getResult() != null && ruleInfo.getResult().size() > 0) {

                RuleInfo.ResultBean resultBean = ruleInfo.getResult().get(0);
                ll_requirement.setVisibility(View.GONE);
                rl_rule.setVisibility(View.VISIBLE);
                txt_rule.setText(resultBean.getRule());
            }

        } else if (domainName.contains("GetSysParam1098")) {
            try {
                JSONObject jSONObject = new JSONObject(result);
                if (!jSONObject.isNull("Value") && !jSONObject.getString("Value").equals("")) {
                    et_requirement.setText((jSONObject.getString("Value")));
                    et_requirement.setFocusable(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (domainName.contains("GetSysParam1059")) {
            try {
                JSONObject jSONObject = new JSONObject(result);
                if (!jSONObject.isNull("Value")) {
                    String tempValue = jSONObject.getString("Value");
                    if (!TextUtils.isEmpty(tempValue) && tempValue.contains("|")
                            && tempValue.contains(",")) {
                        // Value has at least six |-separated groups; groups 0, 2 and 4 start with
                        // a game ID, and the third comma field of each ID group and of the group
                        // after it give PremiumX and PremiumY, e.g. "107,a,10|x,b,20|…" gives 10
                        // and 20 for game 107.
                        String[] TempSet = tempValue.split("\\|");
                        String firstGameID = TempSet[0].split(",")[0];
                        String secondGameID = TempSet[2].split(",")[0];
                        String thirdGameID = TempSet[4].split(",")[0];

                        if (GameID.equals(firstGameID)) {
                            setPremiumPrice(TempSet[0].split(",")[2], TempSet[1].split(",")[2]);
                        } else if (GameID.equals(secondGameID)) {
                            setPremiumPrice(TempSet[2].split(",")[2], TempSet[3].split(",")[2]);
                        } else if (GameID.equals(thirdGameID)) {
                            setPremiumPrice(TempSet[4].split(",")[2], TempSet[5].split(",")[2]);
                        }
                    }
                }
                if (GameID.equals("100") && fixedTitle.contains("代币")) {
                    ll_new_add.setVisibility(View.GONE);
                } else {
                    LogUtil.e("指定英雄:" + PremiumX + "," + PremiumX + "," + GameID);
                    // The option row shows only when both premiums are non-zero, and not for game
                    // 100 titles containing "代币".
                    if (PremiumX == 0 || PremiumY == 0) {
                        ll_new_add.setVisibility(View.GONE);
                    } else {
                        ll_new_add.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        errorNum = 0;
        // A followed order, a published order or an invite code discards the stored drafts and
        // filters; otherwise the form is saved as a draft.
        if (followInvoiceBean != null || ReleaseSuccess || !TextUtils.isEmpty(Recode)) {
            SPHelper.removetDefault(this, "StoragePageBean");
            SPHelper.removetDefault(this, "StroageRelease");
            SPHelper.removetDefault(this, "StroageReleasePei");
            SPHelper.removetDefault(this, "ScreenGameID");
        } else {
            setStoragePageBean();
        }

        if (relOrderPresenters != null) {
            relOrderPresenters.onDestroy();
        }
        // Matches the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void error(String msg, int message) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);

    }

    @Override
    public void success(String msg, int message) {
        // IM login success opens the chat room screen with the returned value and mode 4.
        Util.dismissLoading();
        ImRoomUtils.openRoomActivity(this, msg, 4);

    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Lets presenters bind their requests to this activity's destroy event.
        return this.bindUntilEvent(DESTROY);
    }

}
