/*
 * Drives the screen for publishing a new order or editing an existing one. initView fills the form
 * from intent extras: either an existing order in followInvoiceBean, or a zone list and GameID for
 * a fresh order. A saved draft is then laid on top. Pressing release runs a chain of steps:
 * releaseInspect, GetIDCardStatus, getUserInfoList(1), judBalance with the pay-password check,
 * IsContainKeyWord and nextRelease. getPubTicket and ChoosePubTicket then open the payment dialog,
 * whose listener submits through LevelOrderAdd, LevelOrderModify or
 * LevelOrderModify_With_ZoneServer. Pickers, dialogs and EventBus subscribers write shared fields
 * such as ZoneServerID, Members, ChannelType, TicketID and Insurance, and the request builders
 * read them. After success the share flow or BackToOrderList posts EventBus events and finishes,
 * and onDestroy saves the form as a draft when nothing was published.
 */
package io.dcloud.H514D19D6.dream.activity.release;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.RSucIntentBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.presenters.AddPresenters;
import io.dcloud.H514D19D6.dream.activity.release.adapter.InsuranceChoiceAdapter;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsAddEntity;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.StoragePageBean;
import io.dcloud.H514D19D6.dream.activity.release.killer_recom.KillerRecommendAc;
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
import io.dcloud.H514D19D6.dream.entity.BasicsBean1;
import io.dcloud.H514D19D6.dream.entity.CheckStrBean;
import io.dcloud.H514D19D6.dream.entity.GameTierBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.RecommendPrice;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.UserBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.PwdCheckUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.OrderDetailDialog;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.dream.wight.MyLinearLayout;
import io.dcloud.H514D19D6.dream.wight.MyTextView;
import io.dcloud.H514D19D6.dream.wight.XEditText;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.models.RoomOrderPlaceMode;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_recharge_others)
public class ReleaseOthersActiviy extends BaseActivity implements TextWatcher,IimLoginView {
    @ViewInject(R.id.et_order_requirement)
    EditText et_order_requirement;//干预系数
    @ViewInject(R.id.et_area)
    EditText et_area;//游戏区服
    @ViewInject(R.id.et_order_task)
    EditText et_order_task;//订单任务
    /**
     * Gets a maximum filter only for GameID 190 in YuanShenSeting. For that game its text is
     * appended to the order title wherever Title is built.
     */
    @ViewInject(R.id.et_grade)
    XEditText et_grade;//冒险等级
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;//效率保证金
    @ViewInject(R.id.et_leveling_time)
    EditText et_leveling_time;//订单时限
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;//安全保证金
    /**
     * Is read for the contact phone only when enterType is 2 and GameID is 119; in every other
     * case the verification-phone field is used instead.
     */
    @ViewInject(R.id.et_pei_moblie)
    EditText et_pei_moblie;//联系手机号
    @ViewInject(R.id.et_pei_name)
    EditText et_pei_name;//陪练角色名

    @ViewInject(R.id.et_account_number)
    EditText et_account_number;//游戏账号
    @ViewInject(R.id.et_password)
    EditText et_password;//游戏密码
    @ViewInject(R.id.et_name)
    EditText et_name;//游戏角色名
    @ViewInject(R.id.et_order_price)
    EditText et_order_price;//订单价格
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;//登陆验证手机号

    @ViewInject(R.id.et_qq)
    EditText et_qq;//QQ
    @ViewInject(R.id.et_requirement)
    EditText et_requirement;//订单要求

    @ViewInject(R.id.et_phone)
    EditText et_phone;//手机号

    @ViewInject(R.id.et_ms_1)
    EditText et_ms_1;//分账号
    @ViewInject(R.id.et_ms_2)
    EditText et_ms_2;//阵营
    @ViewInject(R.id.et_ms_3)
    EditText et_ms_3;//种族和性别
    @ViewInject(R.id.et_ms_4)
    EditText et_ms_4;//职业和天赋

    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;//订单要求title

    @ViewInject(R.id.ll_details_account)
    LinearLayout ll_details_account;//代练账号、密码隐藏
    @ViewInject(R.id.ll_chiji)
    LinearLayout ll_chiji;

    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;//二维码登陆按钮 默认隐藏
    @ViewInject(R.id.txt_acount_head)
    TextView txt_acount_head;//账号登陆文字
    @ViewInject(R.id.ll_qrcode_hint)
    LinearLayout ll_qrcode_hint; //二维码提示layout
    @ViewInject(R.id.ll_ac)
    LinearLayout ll_ac;
    @ViewInject(R.id.rl_ms_1)
    RelativeLayout rl_ms_1;
    @ViewInject(R.id.rl_ms_2)
    RelativeLayout rl_ms_2;
    @ViewInject(R.id.rl_ms_3)
    RelativeLayout rl_ms_3;
    @ViewInject(R.id.rl_ms_4)
    RelativeLayout rl_ms_4;
    @ViewInject(R.id.ll_yuanshen)
    LinearLayout ll_yuanshen;
    @ViewInject(R.id.ll_ps)
    LinearLayout ll_ps;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie;
    @ViewInject(R.id.txt_qrcode_title)
    TextView txt_qrcode_title;
    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.tv_surplus)
    TextView tv_surplus;//订单要求 已输入字数
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.mylinearlayout)
    MyLinearLayout mylinearlayout;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;
    @ViewInject(R.id.iv_nei)
    ImageView iv_nei;
    @ViewInject(R.id.iv_public)
    ImageView iv_public;
    @ViewInject(R.id.tv_check_nums)
    TextView tv_check_nums;
    @ViewInject(R.id.tv_beater)
    TextView tv_beater;
    @ViewInject(R.id.ll_nei)
    LinearLayout ll_nei;
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;
    @ViewInject(R.id.ll_killer)
    LinearLayout ll_killer;
    @ViewInject(R.id.tv_killers)
    TextView tv_killers;
    @ViewInject(R.id.ll_accpet_beater)
    LinearLayout ll_accpet_beater;
    @ViewInject(R.id.txt_xieyi)
    MyTextView txt_xieyi;
    @ViewInject(R.id.check_xieyi)
    LinearLayout check_xieyi;
    @ViewInject(R.id.iv_check_xieyi)
    ImageView iv_check_xieyi;

    @ViewInject(R.id.tv_release)
    TextView tv_release;
    /**
     * Toggled by the insurance terms checkbox. releaseInspect blocks publishing while it is false
     * and a non-zero Insurance amount is selected.
     */
    private boolean checkXieYi = true;
    private FollowInvoiceBean followInvoiceBean;
    private OrderDeatilsBean orderDeatilsBean;
    private UserInfoListBean userInfoListBean;
    private UserBean userInfo;
    private RecommendPrice recommendPrice;
    OptionsPickerView ReleaseOtherAreaPickerView;
    private MyDialogHint myDialogHint;
    private int GameID = 0;
    private List<GameZoneServerListBean.ZoneListBean> ZoneList;
    /**
     * Index into protectS, set by the picker or the interventional subscriber and used as the
     * picker's initial selection.
     */
    private int interventional = 0;
    private String[] protectS;
    /**
     * AreaLeft indexes ZoneList and Areacenter indexes that zone's server list. ZoneServerID is
     * recomputed from both whenever either changes, so the three must stay in step.
     */
    private int AreaLeft = 0;
    private int Areacenter = 0;
    private String ZoneServerID = "";
    /**
     * Is 1 unless the intent's "type" extra for an existing order says otherwise. It is forced
     * back to 1 by a non-empty Master, by killers, or by Util.isOptGame. It decides which account
     * and name fields are read, validated and saved.
     */
    private int enterType = 1;
    private String Require = "";
    private String IsRpriceMembers = "";
    private boolean changeArea = false;
    /**
     * Stays 0 for a fresh order. When re-publishing an existing order without editing, initView
     * sets it to 2 if the order has no game account and to 1 if it has one.
     */
    private int RePublish = 0;
    /**
     * Expected as "userId|-|nickname". setAcceptCodePage splits it into beaterUserid and
     * beaterNickName and locks the channel to that one member.
     */
    private String ReCode = "";
    private String beaterUserid = "";
    private String beaterNickName = "";
    private boolean showMos = false;
    private boolean ShowMoblie = false;
    private int AutoAppoint;
    /**
     * Holds the four insurance options shown in the list. setInsurance overwrites the first
     * entries with server prices, and index 3 is the fallback choice when no server entry is
     * marked default.
     */
    private Integer[] insurancePrice = {1, 10, 50, 0};
    /**
     * -1 means a new order; any other value means an existing order is being edited. Many branches
     * below test this, including whether insurance is charged.
     */
    private int modifyOrder;
    private int tag;
    private int isLimit;
    private int gameID3;
    private List<ScoreListBean.ResultBean> killers;
    private List<GameZoneServerListBean> gameZoneServerList;
    private String guiidId = "";
    private String guildUserId = "";
    private String hostId = "";
    private String chatRoomId = "";
    private String feeRate = "";
    private boolean isRoomP2p = false;
    private boolean isRoom = false;
    private boolean isNext = true;
    /**
     * 1 selects the scan-code login panel and 2 the account and password panel. checkTitle keeps
     * the views in step with this value, and getActors and releaseInspect read it.
     */
    private int ThugLoginType = 2;
    private String wxQrcodeUrl = "https://weixin.orderhub.example/Android.html";//二维码登录地址
    private InsuranceChoiceAdapter insuranceChoiceAdapter;
    /**
     * Stays -1 until setInsurance sees a server entry marked default; otherwise it falls back to
     * 3.
     */
    private int InsCheckPos = -1;
    private State insuranceState;
    private List<String> gameIdList;
    private String Members = "";
    /**
     * 1 is the public channel and 2 is designated members. setChannel, setAcceptCodePage and the
     * killers path switch it, and releaseInspect and getPubTicket branch on it.
     */
    private int ChannelType = 1;
    /**
     * Filled by Recombination: availableList holds only usable coupons, while UseCpList holds
     * header rows followed by usable and then unusable coupons.
     */
    private List<CouponBean> availableList = new ArrayList<>();
    private List<CouponBean> UseCpList = new ArrayList<>();
    //支付密码输入完毕回调
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String InputContent) {
            if (confirmType == 1006) {//支付密码
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_224");

                // The payment dialog hands back the literal "coupon" when the coupon row is tapped
                // instead of a password. That opens coupon screens and returns before anything is
                // submitted.
                if (InputContent.equals("coupon")) {
                    //跳转现金券列表
                    if (UseCpList.size() == 0 && availableList.size() == 0) {
                        startActivity(new Intent(ReleaseOthersActiviy.this, CouponActivity.class).putExtra("type", 1));
                    } else {
                        Intent intent = new Intent(ReleaseOthersActiviy.this, UseCouponActivity.class);
                        if ((UseCpList != null && UseCpList.size() > 0)) {
                            intent.putExtra("list", (Serializable) UseCpList);
                        } else {
                            intent.putExtra("IsInGoodprice", "0");
                            intent.putExtra("price", et_order_price.getText().toString().trim());
                        }
                        intent.putExtra("type", 2);
                        // The chosen coupon comes back through the CouponReleaseOrder subscriber,
                        // which updates TicketID and the open dialog.
                        intent.putExtra("modifyTicketID", TicketID);
                        intent.putExtra("ispub", enterType == 2 ? 3 : 1);
                        startActivity(intent);
                    }
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_225");
                    String Title = et_order_task.getText().toString().trim();
                    // Game 190 folds the grade into the title. nextRelease and LevelOrderDelSelf
                    // build the title the same way, so a change here must be repeated there.
                    if (GameID == 190 ) {
                        Title = Title + " 冒险等级" + et_grade.getText().toString();
                    }
                    String LimitAccept = "0";
                    String BasePrice = "0";
                    String Actors = getActors();
                    // Example: with enterType 2 and GameID 119 the companion phone is sent; in
                    // every other case the verification phone is sent.
                    String oMos = (enterType == 2 && GameID == 119 ? et_pei_moblie : et_verification_moblie).getText().toString().trim();
                    // && binds tighter than ||, so this reads as (zone changed AND editing) OR
                    // (game in otherGameLists AND InGoodPrice not 2 AND editing). Example: editing
                    // a normal-list order after picking a new server goes to the zone-server call,
                    // while editing with the same server goes to ModifyOrderRelease.
                    if (followInvoiceBean != null && (!ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID()) && modifyOrder != -1 ||
                            otherGameLists.contains(GameID + "") && followInvoiceBean.getOrderDeatilsBean().getInGoodPrice() != 2 && modifyOrder !=-1)) {
                        LevelOrderModify_With_ZoneServer(Title, oMos, LimitAccept, BasePrice, Actors, followInvoiceBean.getOrderDeatilsBean().getSerialNo(), InputContent);
                    } else {
                        // The payment dialog is dismissed here before a direct add or modify call.
                        // In the zone-server branch above it is left open.
                        if (myDialogHint != null)
                            myDialogHint.dismissAllowingStateLoss();
                        if (modifyOrder != -1) {
                            ModifyOrderRelease(Title, oMos, InputContent, LimitAccept, BasePrice, Actors);
                        } else {
                            AddOrderRelease(Title, oMos, InputContent, LimitAccept, BasePrice, Actors);
                        }
                    }
                }
            } else if (confirmType == 1019) {
                startActivity(new Intent(ReleaseOthersActiviy.this, AuthenticationActivity.class).putExtra("Status", "12")
                        .putExtra("channel", 5));
            } else if (confirmType == 1018) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_226");
                //去设置支付密码
                startActivity(new Intent(ReleaseOthersActiviy.this, SetPayPsActivity.class));
            } else if (confirmType == 10000) {
                //前去充值
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_227");
                // Opens recharge with request code 259; onActivityResult in this class acts only
                // on code 18.
                startActivityForResult(new Intent(ReleaseOthersActiviy.this, RechargeActivity.class), 259);
            } else if (confirmType == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_228");
                startActivity(new Intent(ReleaseOthersActiviy.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {
            // Cancel on the wrong-password dialog (type 2001) rebuilds the payment dialog through
            // getPubTicket so the password can be entered again.
            if (cancelType == 2001) {
                getPubTicket();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_229");
            }
        }
    };

    /**
     * Share state: shareOrderBean comes from ShareOrder, shareSerialNo from the publish response's
     * "Err" field, and shareOrderDeatilsBean from getLevelOrderDetail. shareCheck remembers which
     * share target was tapped.
     */
    ShareOrderBean shareOrderBean;
    String shareSerialNo;
    OrderDeatilsBean shareOrderDeatilsBean;
    int shareCheck = 1;
    /**
     * Position 0 goes to login or verification, 3 to the poster screen, and 4 copies text. Any
     * other position opens a confirmation dialog for an app share. Positions 0, 3 and 4 then
     * return to the order list at once.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int pos) {
            if (pos == 0) {
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(ReleaseOthersActiviy.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(ReleaseOthersActiviy.this, AuthenticationActivity.class).putExtra("Status", "12")
                            .putExtra("channel", 5));
                }
                BackToOrderList();
            } else if (pos == 3) {
                if (shareOrderDeatilsBean != null)
                    startActivity(new Intent(ReleaseOthersActiviy.this, PhotoGenerateActivity.class)
                            .putExtra("type", 1)
                            .putExtra("IsPublish", 1)
                            .putExtra("bean", shareOrderDeatilsBean));
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_237");
                BackToOrderList();
            } else {
                // A status of 1 on the share info reports the click through ShareOrderClick before
                // the text is built.
                if (shareOrderBean.getStatus() == 1) {
                    ShareOrderClick();
                }
                String pubType = "";
                shareCheck = pos;
                // Maps IsPub to a channel label: 1, then 0 or 4, then 2; any other value gets the
                // last label.
                if (shareOrderDeatilsBean.getIsPub() == 1) {
                    pubType = "公共频道";
                } else if (shareOrderDeatilsBean.getIsPub() == 0 || shareOrderDeatilsBean.getIsPub() == 4) {
                    pubType = "内部频道";
                } else if (shareOrderDeatilsBean.getIsPub() == 2) {
                    pubType = "优选频道";
                } else {
                    pubType = "陪练频道";
                }
                // Looks up game, zone and server names from the local database by the order's zone
                // server id. The share text below reads all three names from the result.
                ServiceArea serviceArea = DBUtils.GetServiceArea(shareOrderDeatilsBean.getZoneServerID());

                // The token between the two yen signs is the part of the link after its last "/".
                // For example a link ending in "/ab12" yields "¥ab12¥".
                String ShareContent = serviceArea.getGameName() + "/" + serviceArea.getZoneName() + "/" + serviceArea.getServerName() + "\n" + shareOrderDeatilsBean.getSerialNo() + "\n" + pubType + ":未接手\n订单任务:" + shareOrderDeatilsBean.getTitle() + "\n订单价格:" + shareOrderDeatilsBean.getPrice() + "元\n" + shareOrderBean.getLink()
                        + "\n点击链接或复制这条信息" + Html.fromHtml("&yen")
                        + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length())
                        + Html.fromHtml("&yen").toString() + "打开【星辰助手】即可查看";
                if (pos == 4) {
                    Util.setClipboard(ReleaseOthersActiviy.this, ShareContent);
                    ToastUtils.showShort(R.string.copy_success);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_238");
                    BackToOrderList();
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_239");
                    // Dialog mode 2 is used when shareCheck is 1 and mode 3 otherwise; the same
                    // value picks the target app in dialogListener.
                    new OrderDetailDialog().build(ShareContent, shareCheck == 1 ? 2 : 3)
                            .setOnclickListener(dialogListener)
                            .show(getSupportFragmentManager(), "");
                }
            }
        }
    };
    /**
     * Saves the "showorder" flag and copies the text. It then launches the app with the hard-coded
     * package when shareCheck is 1, or Util.startQQ otherwise, and leaves the page.
     */
    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String data) {
            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
            Util.setClipboard(ReleaseOthersActiviy.this, data);
            if (shareCheck == 1) {
                if (Util.isWeixinAvilible(ReleaseOthersActiviy.this)) {
                    Util.openExternalApp(ReleaseOthersActiviy.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装微信客户端");
                }
            } else {
                Util.startQQ("com.tencent.mobileqq", ReleaseOthersActiviy.this);
            }
            BackToOrderList();
        }
    };

    /**
     * "0" means no coupon. judAvailable resets it to "0" whenever the stored id is not among the
     * available coupons, and every request sends "0" when it is empty.
     */
    private String TicketID = "0";
    private String Master = "";
    /**
     * Insurance is the premium as a whole-number string and MaxClaimAmount is twenty times it.
     * Example: a premium of 10 gives "200". Both are sent with every add or modify call.
     */
    private String Insurance = "0";
    private String MaxClaimAmount = "20";
    /**
     * Position before the last insurance tap, restored when the user confirms insurance in the
     * zero-price warning dialog.
     */
    private int oldPos = 0;
    /**
     * Filled from the success response's "Msg" and passed on as red text through
     * setRSucIntentBean.
     */
    private String Msg = "";
    /**
     * Set on a successful add or modify so that onDestroy deletes the draft instead of saving it.
     */
    private boolean ReleaseSuccess = false;
    /**
     * Byte limits used by onTextChanged. 900 is for the requirement; 75 is for the task title and
     * drops to 57 for GameID 190.
     */
    int REQ_MAX_BYTE_LENGTH = 900;
    int MAX_BYTE_LENGTH = 75;
    /**
     * Snapshot taken in beforeTextChanged so onTextChanged can tell whether the price text really
     * changed.
     */
    private String inputPrice = "";
    private AddPresenters addPresemter;
    private ImLoginPresenter imLoginPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        //获取其他游戏列表
        otherGameLists = new Util().GetYxGameList();
        imLoginPresenter = new ImLoginPresenter(this);
        addPresemter = new AddPresenters(this, imLoginPresenter, getSupportFragmentManager());

        // The four fields share one watcher. onTextChanged re-checks all of them and the price on
        // every keystroke in any one.
        et_requirement.addTextChangedListener(this);
        et_order_task.addTextChangedListener(this);
        et_order_price.addTextChangedListener(this);
        et_name.addTextChangedListener(this);
        modifyOrder = getIntent().getIntExtra("modifyOrder", -1);
        protectS = getResources().getStringArray(R.array.interventional_rate_list);
        AutoAppoint = getIntent().getIntExtra("AutoAppoint", 0);
        gameID3 = getIntent().getIntExtra("gameID", -1);
        tag = getIntent().getIntExtra("tag", -1);
        isLimit = getIntent().getIntExtra("isLimit", -1);
        isRoom = getIntent().getBooleanExtra("isRoom", false);
        tv_release.setText(modifyOrder != -1 ? "保存订单" : "发布订单");
        if (isRoom) {
            guiidId = getIntent().getStringExtra("guiidId");
            hostId = getIntent().getStringExtra("hostId");
            feeRate = getIntent().getStringExtra("feeRate");
            guildUserId = getIntent().getStringExtra("guildUserId");
            chatRoomId = getIntent().getStringExtra("chatRoomId");
            isRoomP2p = getIntent().getBooleanExtra("isRoomP2p", false);
        }
        // Applies PwdCheckUtil's input filters to the password field.
        new PwdCheckUtil().edInputSetFilters(et_password);
        if (getIntent().getStringExtra("Recode") != null) {
            ReCode = getIntent().getStringExtra("Recode");
        }
        // A followInvoiceBean extra means an existing order is being edited or re-published;
        // without it the page starts a fresh order from a zone list and GameID.
        if (getIntent().getSerializableExtra("followInvoiceBean") != null) {

            enterType = getIntent().getIntExtra("type", 1);

            followInvoiceBean = (FollowInvoiceBean) getIntent().getSerializableExtra("followInvoiceBean");
            Master = followInvoiceBean.getOrderDeatilsBean().getMaster();
            // Master is a comma list of designated expert ids. Example: "a,b,c" shows "3人"; a
            // value with no comma shows "1人".
            if (!TextUtils.isEmpty(Master)) {
                ll_killer.setVisibility(View.VISIBLE);
                enterType = 1;
                if (Master.contains(",")) {
                    String[] MasterS = Master.split(",");
                    tv_killers.setText(MasterS.length + "人");
                } else {
                    tv_killers.setText("1人");
                }

            }
            // Only an edit carries over the order's existing coupon; a re-publish starts with
            // TicketID "0".
            if (modifyOrder != -1) {
                TicketID = followInvoiceBean.getOrderDeatilsBean().getTicketID1() + "";
            }
            GameID = Integer.parseInt(followInvoiceBean.getGameID());
            // Picks the channel from the stored members. For games 107, 100, 124 and 121 this is
            // done only when editing an order with IsPub 0, and the internal-member row stays
            // hidden.
            if (enterType == 2) {
                ll_nei.setVisibility(View.GONE);
            } else if (GameID == 107 || GameID == 100 || GameID == 124 || GameID == 121) {
                if (modifyOrder != -1 && followInvoiceBean.getOrderDeatilsBean().getIsPub() == 0) {
                    ll_nei.setVisibility(View.GONE);
                    if (followInvoiceBean.getMembersID() != null && !TextUtils.isEmpty(followInvoiceBean.getMembersID())) {
                        Members = followInvoiceBean.getMembersID();
                        setChannel(2);
                        if (Members.contains(",")) {
                            String[] MembersS = Members.split(",");
                            tv_check_nums.setText("已选" + MembersS.length + "位");
                        } else {

                            tv_check_nums.setText("已选1位");

                        }
                    } else {
                        setChannel(1);
                    }
                } else {
                    ll_nei.setVisibility(View.GONE);
                }
            } else {
                // For other games a non-empty MembersID selects channel 2 and shows the member
                // count, otherwise channel 1. Example: "5,9" shows "已选2位".
                if (!TextUtils.isEmpty(followInvoiceBean.getMembersID())) {
                    Members = followInvoiceBean.getMembersID();
                    setChannel(2);
                    if (Members.contains(",")) {
                        String[] MembersS = Members.split(",");
                        tv_check_nums.setText("已选" + MembersS.length + "位");
                    } else {

                        tv_check_nums.setText("已选1位");
                    }
                } else {
                    setChannel(1);
                }
            }

            // Games in otherGameLists take their zones from getAreaZoneList; every other game uses
            // getZoneList.
            if (otherGameLists.contains(GameID + "")) {
                ZoneList = followInvoiceBean.getAreaZoneList();
            } else {
                ZoneList = followInvoiceBean.getZoneList();
            }
            if (new Util().isOptGame(GameID + ""))
                enterType = 1;
            et_order_price.setText(followInvoiceBean.getOrderDeatilsBean().getPrice() + "");
            et_order_task.setText(followInvoiceBean.getOrderDeatilsBean().getTitle());
            et_leveling_time.setText(followInvoiceBean.getOrderDeatilsBean().getTimeLimit() + "");
            et_security_price.setText(followInvoiceBean.getOrderDeatilsBean().getEnsure1() + "");
            et_efficiency_price.setText(followInvoiceBean.getOrderDeatilsBean().getEnsure2() + "");
            et_pei_name.setText(followInvoiceBean.getOrderDeatilsBean().getActor());

            et_account_number.setText(followInvoiceBean.getOrderDeatilsBean().getGameAcc());
            et_password.setText(followInvoiceBean.getOrderDeatilsBean().getGamePass());
            et_requirement.setText(followInvoiceBean.getOrderDeatilsBean().getRequire());
            et_area.setText(followInvoiceBean.getArea());
            AreaLeft = followInvoiceBean.getAreaLeft();
            Areacenter = followInvoiceBean.getAreacenter();
            ZoneServerID = followInvoiceBean.getOrderDeatilsBean().getZoneServerID();
            title.setText(followInvoiceBean.getPageTitle());
            et_name.setText(followInvoiceBean.getOrderDeatilsBean().getActor());
            // An empty stored requirement is replaced by default text, with a separate text for
            // GameID 124.
            if (followInvoiceBean.getOrderDeatilsBean().getRequire().equals(""))
                et_requirement.setText(GameID == 124 ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
            // Only a re-publish sets RePublish: 2 when the old order has no game account, 1 when
            // it has one.
            if (modifyOrder == -1) {
                if (TextUtils.isEmpty(followInvoiceBean.getOrderDeatilsBean().getGameAcc())) {
                    RePublish = 2;
                } else {
                    RePublish = 1;
                }
            }
            boolean show = (GameID == 101 || GameID == 150);

            // Splits CurrInfo on CRLF in the same order getActors writes it and strips each label.
            // Example: "分账号:A\r\n阵营:B\r\n种族和性别:C\r\n职业和天赋:D" fills et_ms_1 to et_ms_4 with A, B, C
            // and D. Fewer lines fill only the leading fields.
            String info = followInvoiceBean.getOrderDeatilsBean().getCurrInfo();
            if (!TextUtils.isEmpty(info) && show && info.contains("\r\n")) {
                String[] s = info.split("\r\n");
                if (s.length > 3) {
                    String line = s[3];
                    if (line.contains("职业和天赋:"))
                        line = line.replace("职业和天赋:", "");
                    et_ms_4.setText(line);

                }
                if (s.length > 2) {
                    String line = s[2];
                    if (line.contains("种族和性别:"))
                        line = line.replace("种族和性别:", "");
                    et_ms_3.setText(line);

                }
                if (s.length > 1) {
                    String line = s[1];
                    if (line.contains("阵营:"))
                        line = line.replace("阵营:", "");
                    et_ms_2.setText(line);
                }
                if (s.length > 0) {
                    String line = s[0];
                    if (line.contains("分账号:"))
                        line = line.replace("分账号:", "");
                    et_ms_1.setText(line);
                }
            }
            // An order with a game account supplies its own contact fields. Otherwise the cached
            // profile is used, and if it has no bound mobile, getUserInfoList(0) fetches the
            // profile and fills them later.
            if (!TextUtils.isEmpty(followInvoiceBean.getOrderDeatilsBean().getGameAcc())) {
                et_pei_moblie.setText(followInvoiceBean.getOrderDeatilsBean().getGameMobile());
                et_verification_moblie.setText(followInvoiceBean.getOrderDeatilsBean().getGameMobile());
                et_phone.setText(followInvoiceBean.getOrderDeatilsBean().getMobile());
                et_qq.setText(followInvoiceBean.getOrderDeatilsBean().getQQ());
            } else {
                UserInfoListBean resultBean = SPHelper.getUserInfoList(ReleaseOthersActiviy.this);
                if (resultBean != null) {
                    if (TextUtils.isEmpty(resultBean.getBindMobile()))
                        getUserInfoList(0);
                    else
                        setUserInfo(resultBean);
                }
            }
            String Account = followInvoiceBean.getOrderDeatilsBean().getGameAcc();
            String PassWord = followInvoiceBean.getOrderDeatilsBean().getGamePass();
            // The placeholder in both account and password marks a scan-code order. That shows the
            // scan-code option, picks the help page by whether the zone text contains "安卓", and
            // sets ThugLoginType to 1.
            if (Account.equals("微信扫码") && PassWord.equals("微信扫码")) {
                ll_qrcode.setVisibility(View.VISIBLE);
                if (GameID == 156)
                    wxQrcodeUrl = followInvoiceBean.getOrderDeatilsBean().getZone().contains("安卓") ? "https://weixin.orderhub.example/Androidlolm.html" : "https://weixin.orderhub.example/ioslolm.html";
                else
                    wxQrcodeUrl = followInvoiceBean.getOrderDeatilsBean().getZone().contains("安卓") ? "https://weixin.orderhub.example/Android.html" : "https://weixin.orderhub.example/IOS.html";
                ThugLoginType = 1;
            } else {
                ThugLoginType = 2;
                line2.setVisibility(View.GONE);
                ll_qrcode.setVisibility(View.GONE);
            }
        } else {
            RePublish = 0;
            // A fresh order reads ZoneList, GameID and the optional killers and gameList straight
            // from the intent.
            ZoneList = (List<GameZoneServerListBean.ZoneListBean>) getIntent().getSerializableExtra("list");
            GameID = getIntent().getIntExtra("GameID", 0);
            if (new Util().isOptGame(GameID + ""))
                enterType = 1;
            if (getIntent().getSerializableExtra("killers") != null) {
                killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("killers");
                gameZoneServerList = (List<GameZoneServerListBean>) getIntent().getSerializableExtra("gameList");
            }

            // Arriving with experts hides the internal-member choice, fixes the channel at 2 and
            // forces enterType to 1.
            if (killers != null) {
                ll_killer.setVisibility(View.VISIBLE);
                tv_killers.setText(killers.size() + "人");
                ll_release_nei.setVisibility(View.GONE);
                ChannelType = 2;
                enterType = 1;
            }
            // The internal-member row is hidden for games in otherGameLists or when enterType is
            // 2, except for GameID 101.
            if ((otherGameLists.contains(GameID + ""))||enterType==2) {
                if (GameID != 101)
                    ll_nei.setVisibility(View.GONE);
            }

            title.setText(getIntent().getStringExtra("title"));
            if (!TextUtils.isEmpty(getIntent().getStringExtra("Require"))) {
                Require = getIntent().getStringExtra("Require");
                et_requirement.setText(Require);
            }
            // A template order prefills the price, deposits, time limit and title. ZoneServerID is
            // read from ZoneList at the passed indices, so ZoneList must be present and both
            // indices in range.
            if (getIntent().getSerializableExtra("bean") != null) {
                orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
                et_order_price.setText(orderDeatilsBean.getPrice() + "");
                et_security_price.setText(orderDeatilsBean.getEnsure1() + "");
                et_efficiency_price.setText(orderDeatilsBean.getEnsure2() + "");
                et_leveling_time.setText(orderDeatilsBean.getTimeLimit() + "");
                Areacenter = getIntent().getIntExtra("Areacenter", 0);
                AreaLeft = getIntent().getIntExtra("AreaLeft", 0);
                et_area.setText(getIntent().getStringExtra("area"));
                et_order_task.setText(orderDeatilsBean.getTitle());
                ZoneServerID = ZoneList.get(AreaLeft).
                        getServerList().get(Areacenter).getCode();
            }
            if (Require.equals(""))
                et_requirement.setText(GameID == 124 ? getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));

            UserInfoListBean resultBean = SPHelper.getUserInfoList(ReleaseOthersActiviy.this);
            if (resultBean != null) {
                if (TextUtils.isEmpty(resultBean.getBindMobile()))
                    getUserInfoList(0);
                else
                    setUserInfo(resultBean);
            }
        }

        // Runs after both branches because it may read the ReCode stored on followInvoiceBean, and
        // its channel lock must override the choice made above.
        setAcceptCodePage();
        setMsVisibility();
        tv_hint.setText(GameID == 107 ? "（所有陪 练可见，优选订单仅高级陪 练可接）" : "（所有陪 练可见）");

        mylinearlayout.setParentScrollview(scrollView);
        mylinearlayout.setEditeText(et_requirement);
        tv_requirement_title.setText(enterType == 1 ? "订单要求" : "订单要求");
        setEidtextHint(enterType == 1 ? "请输入陪 练的具体要求（300字内）" : "请输入订单的具体要求（300字内）", et_requirement);

        getStoragePageBean();
        // The recent-practice lookup that can reveal the internal-member row runs only when no
        // ReCode, killers or Master already fix the recipients.
        if (TextUtils.isEmpty(ReCode) && killers == null && TextUtils.isEmpty(Master))
            GetRecnetPracticeList();
        // The if has no braces, so the nested block applies only when enterType is not 2. There,
        // an edit takes its insurance and claim amount from the existing order.
        if (enterType != 2)
            if (modifyOrder != -1) {
                Insurance = followInvoiceBean.getOrderDeatilsBean().getInsurance() + "";
                MaxClaimAmount = followInvoiceBean.getOrderDeatilsBean().getMaxClaimAmount() + "";
            }
        // Re-applies the login mode so the panels, colours and fonts match the ThugLoginType
        // chosen above.
        checkTitle(ThugLoginType);
        YuanShenSeting();
        GetPantnerAd();
    }

    private void YuanShenSeting() {
        // Only GameID 190 shows this section; the grade field is limited by setMaxmumFilter(60.00,
        // 0).
        if (GameID == 190) {
            et_grade.setMaxmumFilter(60.00, 0);
            ll_yuanshen.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Type 1 highlights the scan-code title and shows its hint. Type 2 highlights the account
     * title and shows the account and password rows. Highlighted text uses 30 mm-unit bold and the
     * other 26 mm-unit normal.
     */
    private void checkTitle(int type) {
        ThugLoginType = type;
        line1.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // The second divider appears only in account mode for games 107 and 156.
        line2.setVisibility(type == 2 && (GameID == 107 || GameID == 156) ? View.VISIBLE : View.GONE);
        txt_qrcode_title.setTextColor(type == 1 ? ContextCompat.getColor(ReleaseOthersActiviy.this, R.color.color_333)
                : ContextCompat.getColor(ReleaseOthersActiviy.this, R.color.color_999));
        txt_qrcode_title.setTypeface(null, type == 1 ? Typeface.BOLD : Typeface.NORMAL);
        txt_qrcode_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, type == 1 ? 30.0f : 26.0f);
        txt_acount_head.setTextColor(type == 2 ? ContextCompat.getColor(ReleaseOthersActiviy.this, R.color.color_333)
                : ContextCompat.getColor(ReleaseOthersActiviy.this, R.color.color_999));
        txt_acount_head.setTypeface(null, type == 2 ? Typeface.BOLD : Typeface.NORMAL);
        txt_acount_head.setTextSize(TypedValue.COMPLEX_UNIT_MM, type == 2 ? 30.0f : 26.0f);
        ll_qrcode_hint.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        ll_ac.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        ll_ps.setVisibility(type == 2 ? View.VISIBLE : View.GONE);

    }

    /**
     * Runs on each insurance price response. ok is false on any failure, and editing an order also
     * lands in the else branch, which hides the section and sends 0 for both amounts.
     */
    private void setInsurance(boolean ok, List<InsPriceEntity.ResultBean> s) {
        if (ok && modifyOrder == -1) {
            // Copies server prices into the array and records the entry marked default. Example:
            // prices 2, 5, 20 and 0 with index 1 as default give InsCheckPos 1, Insurance "5" and
            // MaxClaimAmount "100".
            for (int i = 0; i < s.size(); i++) {
                InsPriceEntity.ResultBean resultBean = s.get(i);
                insurancePrice[i] = resultBean.getPrice();
                if (resultBean.getDefault() == 1) {
                    InsCheckPos = i;
                }
            }
            if (InsCheckPos == -1)
                InsCheckPos = 3;
            Insurance = insurancePrice[InsCheckPos] + "";
            MaxClaimAmount = insurancePrice[InsCheckPos]*20 + "";
            rl_insurance.setVisibility(View.VISIBLE);
            // The adapter, layout manager and click handlers are rebuilt on every call, so each
            // price change resets the list to the server's default choice.
            insuranceChoiceAdapter = new InsuranceChoiceAdapter(ReleaseOthersActiviy.this);
            recyclerview.setLayoutManager(new LinearLayoutManager(ReleaseOthersActiviy.this, LinearLayoutManager.HORIZONTAL, false));
            insuranceState = new State();
            insuranceState.setPos(InsCheckPos);
            recyclerview.setAdapter(insuranceChoiceAdapter);
            ArrayList<KeyBean> keys = new ArrayList<>();
            keys.add(new KeyBean("《保险须知》", "1"));
            keys.add(new KeyBean("《陪 练安全险》", "2"));
            txt_xieyi.insertData("本人与平台均有账号等安全保障需求，统一由平台作为投保人向中国人寿财险投保，本人承担相关费用。投保后订单曝光量更大，接手率更快！ 《保险须知》《陪 练安全险》",
                    "", keys, new MyTextView.OnClick() {
                        @Override
                        public void OnClick(int index, KeyBean key) {
                            if (key.getHide_content().equals("1")) {
                                startActivity(new Intent(ReleaseOthersActiviy.this, BaseWebActivity.class)
                                        .putExtra("bean", new WebBean("保险须知", "https://m.orderhub.example/lifeNotice.html")));
                            } else if (key.getHide_content().equals("2")) {
                                startActivity(new Intent(ReleaseOthersActiviy.this, BaseWebActivity.class)
                                        .putExtra("bean", new WebBean("陪 练安全险", "https://m.orderhub.example/lifeSafety.html")));
                            }
                        }
                    });
            check_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkXieYi  = !checkXieYi;
                    iv_check_xieyi.setImageResource(checkXieYi ? R.mipmap.icon_check_blue :R.mipmap.icon_uncheck_gray);
                }
            });
            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice), insuranceState);
            // Picking a price of 0 while the current choice is not index 3 opens a warning dialog.
            // The new position is applied right away, and oldPos keeps the previous one.
            // Confirming in the dialog switches back to oldPos.
            insuranceChoiceAdapter.setItemClick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer bean, int pos) {
                    String eventId="";
                    // Example: at index 1 (price 10) the user taps index 3 (price 0). The dialog
                    // opens, oldPos becomes 1 and Insurance becomes "0". Confirming restores index
                    // 1 with Insurance "10" and MaxClaimAmount "200"; the other button keeps 0.
                    if (insuranceState.getPos()!=3 && (bean )==0){
                        if (pos==0)eventId="dlt_click_338";
                        else if (pos==1)eventId="dlt_click_339";
                        else if (pos==2)eventId="dlt_click_340";
                        else eventId="";
                        // Index 3 has no analytics id, so no event is logged for it.
                        if (pos!=3) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), eventId);
                        }
                        new MyDialogHint().create(1, -1,1033, "检测陪 练原因封号、禁榜、禁言均可理赔", "暂不投保", "确认投保")
                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int confirmType, Object data) {
                                        Insurance = insurancePrice[oldPos] + "";
                                        MaxClaimAmount = insurancePrice[oldPos]*20 + "";
                                        insuranceState.setPos(oldPos);
                                        insuranceChoiceAdapter.setHintPos(oldPos);
                                    }

                                    @Override
                                    public void dialogCancel(int cancelType, Object data) {

                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    }
                    oldPos = insuranceState.getPos();
                    insuranceState.setPos(pos);
                    insuranceChoiceAdapter.setHintPos(pos);
                    Insurance = bean + "";
                    MaxClaimAmount = bean*20 + "";
                }
            });
        } else {
            rl_insurance.setVisibility(View.GONE);
            Insurance = "0";
            MaxClaimAmount = "0";
        }

    }

    /**
     * The four extra account fields show only for games 101 and 150. releaseInspect and getActors
     * use the same game test.
     */
    private void setMsVisibility() {
        boolean show = (GameID == 101 || GameID == 150);
        rl_ms_1.setVisibility(show ? View.VISIBLE : View.GONE);
        rl_ms_2.setVisibility(show ? View.VISIBLE : View.GONE);
        rl_ms_3.setVisibility(show ? View.VISIBLE : View.GONE);
        rl_ms_4.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A ReCode stored on the existing order takes precedence over the intent's. Example:
     * "123|-|Nick" gives member "123" shown as "Nick", channel 2, and hides the channel choice.
     */
    private void setAcceptCodePage() {
        if (followInvoiceBean != null && !TextUtils.isEmpty(followInvoiceBean.getOrderDeatilsBean().getReCode())) {
            ReCode = followInvoiceBean.getOrderDeatilsBean().getReCode();
        }
        if (!TextUtils.isEmpty(ReCode) && ReCode.contains("|-|")) {
            String[] reCodes = ReCode.split("\\|-\\|");
            beaterUserid = reCodes[0];
            beaterNickName = reCodes[1];
            ll_accpet_beater.setVisibility(View.VISIBLE);
            ChannelType = 2;
            Members = beaterUserid + "";
            tv_beater.setText(beaterNickName);
            ll_release_nei.setVisibility(View.GONE);
        }
    }

    /**
     * The bound mobile fills all three phone fields; QQ comes from the same profile.
     */
    private void setUserInfo(UserInfoListBean resultBean) {
        et_pei_moblie.setText(resultBean.getBindMobile());
        et_verification_moblie.setText(resultBean.getBindMobile());
        et_phone.setText(resultBean.getBindMobile());
        et_qq.setText(resultBean.getQQ());
    }


    @Override
    protected void setListener() {


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (GameID == 119 && enterType == 2) {
            ll_details_account.setVisibility(View.GONE);
            ll_chiji.setVisibility(View.VISIBLE);
            ll_verification_moblie.setVisibility(View.GONE);
        }
        if(GameID==100||GameID==103||GameID==138)
            ll_verification_moblie.setVisibility(View.GONE);

    }

    //设置edittext的提示字体大小
    private void setEidtextHint(String hint, EditText editText) {
        SpannableString ss = new SpannableString(hint);
        // The size is 13 with dip true, so it scales as dp.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小 true表示单位是dp
        editText.setHint(new SpannedString(ss));// 一定要进行转换,否则属性会消失
    }

    //进入发布陪 练页把缓存的数据显示
    public void setPageDatas(StoragePageBean d) {

        et_area.setText(d.getArea());//游戏区服
        et_order_task.setText(d.getOrdertask());//订单任务
        et_leveling_time.setText(d.getLevelingTime());//订单时限
        et_security_price.setText(d.getSecurityPrice());//安全保证金
        et_efficiency_price.setText(d.getEfficiencyPrice());//效率保证金
        et_pei_name.setText(d.getPeiname());//陪练角色名
        et_pei_moblie.setText(d.getPeimoblie());//手机号

        et_account_number.setText(d.getAccountnumber());//游戏账号
        et_password.setText(d.getPassword());//游戏密码
        et_name.setText(d.getName());//角色名

        et_requirement.setText(d.getRequirement());//订单要求
        AreaLeft = d.getAreaLeft();
        Areacenter = d.getAreacenter();
        ZoneServerID = d.getZoneServerID();
    }

    /**
     * Channel 1 clears Members and resets the count. Channel 2 keeps any existing Members, so
     * returning to the picker keeps the current picks.
     */
    private void setChannel(int type) {
        ChannelType = type;
        if (type==1) {
            Members = "";
            tv_check_nums.setText("已选0位");
        }
        iv_nei.setImageResource(type == 2 ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        iv_public.setImageResource(type == 1 ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);

    }

    /**
     * Passes the current Members as a list so the picker opens with them checked. The result
     * returns under request code 18 to onActivityResult.
     */
    private void toInternalPractice(){
        if (!TextUtils.isEmpty(Members)){
            ArrayList<String> idList = new ArrayList<>();
            if (Members.contains(",")){
                String[] childContent = Members.split(",");
                for (int i = 0; i < childContent.length; i++) {
                    idList.add(childContent[i]);
                }
            }else{
                idList.add(Members);
            }
            startActivityForResult(new Intent(this, InternalPracticeActivity.class)
                    .putExtra("gameid", GameID).putExtra("chooseinternallist", idList), 18);
        }else{
            startActivityForResult(new Intent(this, InternalPracticeActivity.class)
                    .putExtra("gameid", GameID), 18);
        }
    }

    @Event({R.id.tv_area_mask, R.id.tv_requirement_mask, R.id.tv_release,R.id.iv_ensure1, R.id.iv_ensure2
            , R.id.ll_account, R.id.ll_qrcode, R.id.to_qrcode, R.id.ll_left,R.id.ll_nei,R.id.ll_public,R.id.ll_killer})
    private void ReleaseOthersOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_216");
                break;
            case R.id.ll_nei:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_218");
                // Channel 2 is set before the picker opens. If the picker is cancelled with no
                // Members, onActivityResult falls back to channel 1.
                setChannel(2);
                toInternalPractice();

                break;
            case R.id.ll_public:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_217");
                setChannel(1);
                break;
            case R.id.ll_killer:
                // Expert recommendation can only be changed for a fresh order; an existing order
                // just shows a toast.
                if (followInvoiceBean == null) {
                    startActivity(new Intent(ReleaseOthersActiviy.this, KillerRecommendAc.class)
                            .putExtra("GameID", GameID + "")
                            .putExtra("list", (Serializable) killers)
                            .putExtra("gameList", (Serializable) gameZoneServerList));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_215");
                } else {
                    ToastUtils.showShort("高手推荐不能编辑指定陪 练哦");
                }

                break;
            case R.id.iv_ensure1:
                //保证金1 注解
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_221");
                new MyDialogHint().create(1, 1, getResources().getString(R.string.s_ensure1_hint), "什么是安全保证金?", "确认", "-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object data) {

                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.iv_ensure2:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_222");
                //保证金2 注解
                new MyDialogHint().create(1, 2, getResources().getString(R.string.s_ensure2_hint), "什么是效率保证金", "确认","-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object data) {

                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.ll_account:
                checkTitle(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_187");
                break;
            case R.id.ll_qrcode:
                checkTitle(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_186");
                break;
            case R.id.to_qrcode://如何使用二维码登录
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_189");
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("如何用二维码登录", wxQrcodeUrl)));
                break;
            case R.id.tv_area_mask://游戏区服选择
                // Without a zone list there is nothing to pick, so the tap is ignored.
                if (ZoneList == null)
                    return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_220");
                // Java passes the field's reference by value, so a picker built inside
                // initOptionPicker is not written back to this field.
                initOptionPicker(ReleaseOtherAreaPickerView, null, null, ZoneList, AreaLeft, Areacenter, "ReleaseOtherArea");
                break;
            case R.id.tv_requirement_mask:
                initOptionPicker(ReleaseOtherAreaPickerView, protectS, null, null, interventional, -1, "interventional");
                break;

            case R.id.tv_release:
                //提交发布订单
                if (releaseInspect()) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
                    Util.showDialog(getSupportFragmentManager());
                    GetIDCardStatus();//判断是否实名 获取余额
                }
                break;

        }
    }

    //公共的OptionsPicker视图初始化
    private void initOptionPicker(OptionsPickerView mOptionsPickerView, String[] Data, List<GameTierBean.TierListBean> TierList
            , List<GameZoneServerListBean.ZoneListBean> ZoneList, int postion1, int postion2, final String type) {
            // Builds the wheel data from the first non-null source: Data gives one level, and
            // TierList or ZoneList give two levels. When there is no second level, the
            // single-level setPicker is used.
            ArrayList<String> options1Items = new ArrayList<>();
            ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
            if (Data != null) {
                for (String data : Data)
                    options1Items.add(data);
            } else if (TierList != null) {
                for (GameTierBean.TierListBean a : TierList) {
                    options1Items.add(a.getTierName());
                    ArrayList<String> options2Lists = new ArrayList<>();
                    // In the "CurrentDuan" picker the tier "大师" gets one blank second-level entry
                    // instead of its level list.
                    if (type.equals("CurrentDuan")&&a.getTierName().equals("大师")){
                        LogUtil.e("当前段位 大师");
                        options2Lists.add("");
                    }else{
                        for (GameTierBean.TierListBean.LevelListBean b : a.getLevelList()) {
                            options2Lists.add(b.getLevelName());
                        }
                    }
                    options2Items.add(options2Lists);

                }
            } else if (ZoneList != null) {
                for (GameZoneServerListBean.ZoneListBean a : ZoneList) {
                    options1Items.add(a.getZoneName());
                    ArrayList<String> options2Lists = new ArrayList<>();
                    for (GameZoneServerListBean.ZoneListBean.ServerListBean b : a.getServerList()) {
                        options2Lists.add(b.getServerName());
                    }
                    options2Items.add(options2Lists);

                }

            }

        // The default selection is applied only when a new picker is built; a reused picker keeps
        // its earlier position.
        if (mOptionsPickerView == null) {
            mOptionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Selection is passed to setOptionsValues together with the type string, which
                    // selects the branch there.
                    setOptionsValues(options1, options2, type);
                }
            }).setContentTextSize(20)//设置滚轮文字大小
                    .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                    .setSelectOptions(postion1, postion2)//默认选中项
                    .setBgColor(Color.parseColor("#F6F6F6"))
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .setSubmitColor(Color.parseColor("#72A5FF"))
                    .setTextColorCenter(Color.BLACK)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();
        }

        if (options2Items.size() == 0) {
            mOptionsPickerView.setPicker(options1Items);
        } else {
            mOptionsPickerView.setPicker(options1Items, options2Items);
        }

        mOptionsPickerView.show();
    }

    private List<String> otherGameLists;

    /**
     * "interventional" stores a protectS index. "ReleaseOtherArea" stores the zone and server
     * indices, derives ZoneServerID and writes "zone/server" into the area field.
     */
    private void setOptionsValues(int options1, int options2, String type) {
        if (type.equals("interventional")) {
            interventional = options1;
            et_order_requirement.setText(protectS[options1]);
        } else if (type.equals("ReleaseOtherArea")) {
            AreaLeft = options1;
            Areacenter = options2;
            ZoneServerID = ZoneList.get(AreaLeft).
                    getServerList().get(Areacenter).getCode();
            et_area.setText(ZoneList.get(AreaLeft).getZoneName() + "/" + ZoneList.get(AreaLeft).
                    getServerList().get(Areacenter).getServerName());
            // For games 107 and 156, an area name containing "QQ" or "qq" forces account login and
            // hides the scan-code option. Otherwise the option is shown and the help page is
            // chosen by "安卓" in the area text.
            if (GameID == 107 || GameID == 156) {
                if (et_area.getText().toString().contains("QQ") || et_area.getText().toString().contains("qq")) {
                    ThugLoginType = 2;
                    checkTitle(ThugLoginType);
                    ll_qrcode.setVisibility(View.GONE);
                } else {
                    checkTitle(ThugLoginType);
                    ll_qrcode.setVisibility(View.VISIBLE);
                    if (GameID == 156)
                        wxQrcodeUrl = et_area.getText().toString().contains("安卓") ? "https://weixin.orderhub.example/Androidlolm.html" : "https://weixin.orderhub.example/ioslolm.html";
                    else
                        wxQrcodeUrl = et_area.getText().toString().contains("安卓") ? "https://weixin.orderhub.example/Android.html" : "https://weixin.orderhub.example/IOS.html";
                }
            }

            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_223");
        }
    }

    //判断余额是否能发布
    private boolean judBalance() {
        //账户余额
        UserInfoListBean fromJson = Util.getUserInfoList();
        float balance = (fromJson.getSumBal() - fromJson.getFreezeBal());
        int payMoney = 0;
        // When editing, raising the price from 40 to 55 needs only 15, and no premium is added.
        // Integer.parseInt expects whole-number price text.
        if (modifyOrder != -1)
            payMoney = Integer.parseInt(et_order_price.getText().toString()) - followInvoiceBean.getOrderDeatilsBean().getPrice();
        else
            payMoney = Integer.parseInt(et_order_price.getText().toString());//付款金额
        LogUtil.e("需要支付：" + payMoney + "\t账号可用余额：" + balance + "\t----" + fromJson.getSumBal() + "\t----" + fromJson.getFreezeBal());
        if (!Insurance.equals("0") && modifyOrder == -1)
            payMoney = payMoney + Integer.parseInt(Insurance);
        if ((balance - payMoney) < 0) {
            int needRecharge = (int) Math.ceil(payMoney - balance);
            if (needRecharge == 0)
                needRecharge = 1;
            new MyDialogHint().create(3, needRecharge, 10000, getResources().getString(R.string.hint_recharge_invoice), "知道了", "去充值")
                    .setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            return false;
        } else {
            return true;
        }
    }

    /**
     * 保留两位小数
     */
    private String RetainPrice(float a) {
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(a);
    }

    /**
     * Reset to 0 in onDestroy.
     */
    private int errorNum ;
    /**
     * 检查发布参数及陪 练游戏区服接取要求
     * */
    private boolean releaseInspect() {
        if (TextUtils.isEmpty(et_area.getText())) {
            ToastUtils.showShort("请选择游戏区服");
            return false;
        }
        // With tag 2 and isLimit 1, each expert of the same game (gameID3) whose zone list is
        // non-empty must accept the chosen platform. The zone text is split on "|" or spaces, and
        // the area's first "/" segment is compared after removing every non-CJK character.
        if (tag ==2 && isLimit ==1){
            List<String> zoneList3 = new ArrayList<>();
            StringBuilder zone = new StringBuilder();
            for (int i = 0; i <killers.size() ; i++) {
                String zone1 = killers.get(i).getZone();
                zoneList3.clear();
                if (!TextUtils.isEmpty(zone1)){
                    if (zone1.contains("|")){
                        String[] zoneList = zone1.split("\\|");
                        for (int a = 0; a < zoneList.length; a++) {
                            zoneList3.add(zoneList[a]);
                        }
                    }else if (zone1.contains(" ")){
                        String[] zoneList = zone1.split(" ");
                        for (int a = 0; a < zoneList.length; a++) {
                            zoneList3.add(zoneList[a]);
                        }
                    }else {
                        zoneList3.add(zone1);
                    }
                }else {
                    zoneList3.add("");
                }
                int gameID2 = killers.get(i).getGameID1();
                LogUtil.e("游戏区服:"+gameID3+","+gameID2);
                String[] value1 = et_area.getText().toString().split("/");
                if (gameID2 == gameID3){
                    String regEx = "[^\u4E00-\u9FA5]";
                    String value="";
                    if (!TextUtils.isEmpty(zone1)){
                        // Two area names are first mapped to shorter names. Example: "安卓QQ/Server"
                        // becomes "安卓" after the regex, so an expert zone "安卓|苹果" passes, while
                        // "苹果" alone fails and the toast lists the expert's zones.
                        if (value1[0].equals("苹果微信"))
                            value = "苹果";
                        else if (value1[0].equals("安卓微信"))
                            value = "安卓";

                        if (!value.equals(""))
                            value1[0]= value;
                        if (!zoneList3.contains(value1[0].replaceAll(regEx, ""))){
                            isNext = false;
                            if (zone1.contains("|")){
                                String[] zoneList = zone1.split("\\|");
                                for (int a = 0; a < zoneList.length; a++) {
                                    zone.append(zoneList[a]+" ");
                                }
                            }else{
                                zone.append(zone1);
                            }
                            break;
                        }else {
                            isNext = true;
                        }
                    }
                }
            }
            if (!isNext){
                ToastUtils.showShort("用户已设置接单区服为:"+zone);
                return false;
            }
        }
        if (TextUtils.isEmpty(et_order_task.getText())) {
            ToastUtils.showShort("请填写订单任务");
            return false;
        }
        if (GameID == 190) {
            if (TextUtils.isEmpty(et_grade.getText())) {
                ToastUtils.showShort("请填写冒险等级");
                return false;
            }
        }


        if (TextUtils.isEmpty(et_order_price.getText())) {
            ToastUtils.showShort("请填写订单价格");
            return false;
        }
        if (TextUtils.isEmpty(et_leveling_time.getText())) {
            ToastUtils.showShort("请填写订单时限");
            return false;
        }
        if (TextUtils.isEmpty(et_security_price.getText())) {
            ToastUtils.showShort("请填写安全保证金");
            return false;
        }
        if (TextUtils.isEmpty(et_efficiency_price.getText())) {
            ToastUtils.showShort("请填写效率保证金");
            return false;
        }
        if (GameID == 119 && enterType == 2) {
            if (TextUtils.isEmpty(et_pei_name.getText())) {
                ToastUtils.showShort("请填写陪练角色名");
                return false;
            } else if (TextUtils.isEmpty(et_pei_moblie.getText())) {
                ToastUtils.showShort("请提供有效的联系方式");
                return false;
            }
        } else {
            // Account and password are required only for games 107 and 156 outside scan-code mode.
            // The role name is always required outside the companion block, and the verification
            // phone for every game except 100 and 103.
            if (TextUtils.isEmpty(et_account_number.getText()) && (GameID == 107 ||GameID == 156)&&ThugLoginType!=1) {
                ToastUtils.showShort("请填写游戏账号");
                return false;
            } else if (TextUtils.isEmpty(et_password.getText())&& (GameID == 107 ||GameID == 156)&&ThugLoginType!=1) {
                ToastUtils.showShort("请填写游戏密码");
                return false;
            } else if (TextUtils.isEmpty(et_name.getText())) {
                ToastUtils.showShort("请填写游戏角色名");
                return false;
            } else if (GameID !=100&& GameID !=103&&TextUtils.isEmpty(et_verification_moblie.getText())) {
                ToastUtils.showShort("请填写登录验证码的手机");
                return false;
            }
        }
        // Only a comma-separated list is counted. Example: "1,2,3,4,5,6" has six ids and is
        // rejected; a single id passes.
        if (ChannelType == 2) {
            if (Members.contains(",")) {
                String a[] = Members.split(",");
                if (a.length > 5) {
                    ToastUtils.showShort("内部陪 练最多指定5人");
                    return false;
                }
            }
        }

        boolean show = (GameID == 101 || GameID == 150);


        if (show) {
            if (TextUtils.isEmpty(et_ms_1.getText())) {
                ToastUtils.showShort("请填写分账号");
                return false;
            } else if (TextUtils.isEmpty(et_ms_2.getText())) {
                ToastUtils.showShort("请填写阵营");
                return false;
            } else if (TextUtils.isEmpty(et_ms_3.getText())) {
                ToastUtils.showShort("请填写种族和性别");
                return false;
            } else if (TextUtils.isEmpty(et_ms_4.getText())) {
                ToastUtils.showShort("请填写职业和天赋");
                return false;
            }
        }

        if (!checkXieYi && !Insurance.equals("0")){
            ToastUtils.showShort("请确认《保险须知》《陪 练安全险》");
            return false;
        }

        return true;
    }

    /**
     * 拼接陪 练参数，格式：账号|*|密码|*|角色名|*|分账号信息|*|订单要求
     */

    private String getActors() {
        StringBuilder sb = new StringBuilder();
        String acc = (GameID == 107 ||GameID == 156)&&ThugLoginType==1 ? "微信扫码"
                : enterType == 2 ? "111" : et_account_number.getText().toString().trim();
        String pwd = (GameID == 107 ||GameID == 156)&&ThugLoginType==1? "微信扫码" : enterType == 2 ? "222" : et_password.getText().toString().trim();

        boolean show = (GameID == 101 || GameID == 150);

        String ms = "";
        // Written in the same label and CRLF layout that initView parses back out of CurrInfo when
        // an order is edited.
        if (show) {
            ms = "分账号:" + et_ms_1.getText().toString().trim() +
                    "\r\n" + "阵营:" + et_ms_2.getText().toString().trim() +
                    "\r\n" + "种族和性别:" + et_ms_3.getText().toString().trim() +
                    "\r\n" + "职业和天赋:" + et_ms_4.getText().toString().trim();
        }

        sb.append(acc).append("|*|")
                .append(pwd).append("|*|")
                .append(enterType == 1 ? et_name.getText().toString().trim() : et_pei_name.getText().toString().trim())
                .append("|*|").append(ms).append("|*|")
                .append(et_requirement.getText().toString().trim());
        return sb.toString();
    }

    //添加指定陪 练列表
    private void addKillsMembers() {
        Members = "";
        Master = "";
        for (ScoreListBean.ResultBean kill : killers) {
            if (TextUtils.isEmpty(Members)) {
                Members = kill.getUserID() + "";
                Master = kill.getUID() + "";
            } else {
                Members = Members + "," + kill.getUserID() ;
                Master = Master + "," + kill.getUID() ;
            }
        }
    }

    /**
     * Experts, when present, replace Members and force channel 2 before the modify request. Groups
     * is "OTHER" for Util.isOptGame games and "PUBLIC" otherwise, the same rule the add path uses.
     */
    private void ModifyOrderRelease(String Title, String oMos, String payPass, String LimitAccept, String BasePrice, String Actors) {
        if (killers != null && killers.size() > 0) {
            addKillsMembers();
            ChannelType = 2;
        }
        //保存订单--修改订单
        LevelOrderModify(followInvoiceBean.getOrderDeatilsBean().getSerialNo(),
                Title,
                et_order_price.getText().toString().trim(),
                et_leveling_time.getText().toString().trim(),
                et_security_price.getText().toString().trim(),
                et_efficiency_price.getText().toString().trim(),
                oMos,
                payPass.trim(),
                et_phone.getText().toString().trim(),
                et_qq.getText().toString().trim(), LimitAccept, BasePrice, "", "",
                new Util().isOptGame(GameID + "") ? "OTHER" : "PUBLIC",
                Actors, "", Members);
    }

    //申请发布订单
    private void AddOrderRelease(String Title, String oMos, String payPass, String LimitAccept, String BasePrice, String Actors) {
        if (killers != null && killers.size() > 0) {
            addKillsMembers();
            ChannelType = 2;
        }
        LevelOrderAdd(ZoneServerID, Title,
                et_order_price.getText().toString().trim(),
                et_leveling_time.getText().toString().trim(),
                et_security_price.getText().toString().trim(),
                et_efficiency_price.getText().toString().trim(),
                oMos,
                payPass.trim(),
                et_phone.getText().toString().trim(),
                et_qq.getText().toString().trim(),
                LimitAccept, BasePrice, "", "", new Util().isOptGame(GameID + "") ? "OTHER" : "PUBLIC",
                Actors, "", RePublish, Members);
    }


    /**
     * Overload that carries the serial number through to the zone-server modify request; the
     * experts rule is the same as in the other two paths.
     */
    private void LevelOrderModify_With_ZoneServer(String Title, String oMos, String LimitAccept, String BasePrice, String Actors,
                                                  String serialNo, String payPass) {
        if (killers != null && killers.size() > 0) {
            addKillsMembers();
            ChannelType = 2;
        }
        LevelOrderModify_With_ZoneServer(ZoneServerID, Title,
                et_order_price.getText().toString().trim(),
                et_leveling_time.getText().toString().trim(),
                et_security_price.getText().toString().trim(),
                et_efficiency_price.getText().toString().trim(),
                oMos,
                payPass.trim(),
                et_phone.getText().toString().trim(),
                et_qq.getText().toString().trim(),
                LimitAccept, BasePrice, "", "",
                new Util().isOptGame(GameID + "") ? "OTHER" : "PUBLIC",
                Actors,
                "", RePublish, Members,serialNo);

    }

    /**
     * Clears both lists, then groups the server list. Example: three coupons with one carrying an
     * UnUseReason give UseCpList = [header "(2张)", c1, c2, header "(1张)", c3] and availableList =
     * [c1, c2]. A null or empty list leaves both empty.
     */
    private void Recombination(List<CouponBean> list) {
        List<CouponBean> unAvailableList = new ArrayList<>();
        UseCpList.clear();
        availableList.clear();

        if (list != null && list.size() > 0) {
            for (CouponBean bean : list) {
                if (TextUtils.isEmpty(bean.getUnUseReason()))
                    availableList.add(bean);
                else
                    unAvailableList.add(bean);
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

    /**
     * ispub 1 applies the selected coupon. coupeSize is -1 when a coupon is applied, the count of
     * usable coupons if any, 0 when only unusable ones exist, and -2 when none exist. Example:
     * price 100 with a matching 10-yuan coupon shows 90, size -1 and coupon price 10.
     */
    private void showPayForDialog(int ispub) {
        int price = Integer.parseInt(et_order_price.getText().toString().trim());
        int coupeSize = -1;
        int couponPrice = -1;
        if (ispub == 1) {
            int couponMoney = judAvailable();
            price = couponMoney == -1 ? price : price - couponMoney;
            coupeSize = (couponMoney == -1 ? (availableList.size() == 0 ? (UseCpList.size() == 0 ? -2 : 0) : availableList.size()) : -1);
            couponPrice = couponMoney;
        }
        String Insurances = "";
        List<String> lists = new ArrayList<>();
        // The premium is charged only on new orders, so it appears in the text and the item list
        // only then.
        if (!Insurance.equals("0") && modifyOrder == -1) {
            Insurances = ",并支付人寿财险" + Insurance + "元。";
            lists.add(Insurance + "元");
        }
        String dialogContent = "发布订单后，您的帐号将被冻结" + price + "元" + Insurances;

        // userInfoListBean must already be loaded; getUserInfoList(1) sets it earlier in the
        // publish chain.
        myDialogHint = new MyDialogHint().create(2,price,1006,coupeSize,couponPrice,
                dialogContent,0,true,"#E86161",lists,userInfoListBean.getNoDigitalPass(),true);
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(),MyDialogHint.class.getName());
    }

    /**
     * Returns the amount of the coupon whose id equals TicketID. If no available coupon matches,
     * it resets TicketID to "0" and returns -1, so a stale id is never sent.
     */
    private int judAvailable() {
        if (availableList.size() > 0) {
            for (CouponBean bean : availableList) {
                if (bean.getID().equals(TicketID))
                    return bean.getAmount();
            }
        }
        TicketID = "0";
        return -1;
    }

    /**
     * Channel 2, and games in otherGameLists, skip the coupon lookup and open the dialog without
     * coupons (ispub 2). Otherwise ChoosePubTicket fetches coupons and then opens it with ispub 1.
     */
    private void getPubTicket() {
        if (ChannelType != 2) {
            if (otherGameLists.contains(GameID + ""))
                showPayForDialog(2);
            else
                ChoosePubTicket("0", et_order_price.getText().toString().trim());
        } else {
            showPayForDialog(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 18) {
                Members = "";
                List<InternalPracticeBean> choosedInternalPracticeList = (List<InternalPracticeBean>) data.getSerializableExtra("chooseinternallist");
                for (InternalPracticeBean memberItem : choosedInternalPracticeList) {
                    String memberid = memberItem.getIsMember();
                    if ("0".equals(memberid)) {
                        addMember(memberItem.getUID());
                    }
                    if (TextUtils.isEmpty(Members)) {
                        Members = memberItem.getMemberUserID();
                    } else {
                        Members = Members + "," + memberItem.getMemberUserID();
                    }
                }
                tv_check_nums.setText("已选" + choosedInternalPracticeList.size() + "位");
            }
        }
        // Cancelling the picker returns to the public channel only if no members were chosen
        // before.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 18)
                if (TextUtils.isEmpty(Members))
                    setChannel(1);
        }
    }

    //选择高手回调
    @Subscriber(tag = "kills")
    private void refrshKills(List<ScoreListBean.ResultBean> checkList) {
        killers.clear();
        killers = checkList;
        if (checkList.size() > 0) {
            tv_killers.setText(killers.size() + "人");
        }
    }
    //支付弹框使用现金券
    @Subscriber(tag = "CouponReleaseOrder")
    private void CouponReleaseOrder(CouponBean bean) {
        if (myDialogHint != null) {
            String Insurances = "";
            List<String> lists = new ArrayList<>();
            if (!Insurance.equals("0") && modifyOrder == -1) {
                Insurances = "并支付人寿财险" + Insurance + "元。";
                lists.add(Insurance + "元");
            }
            TicketID = bean.getID();
            String price = et_order_price.getText().toString().trim();
            myDialogHint.setCouponPrice(TextUtils.isEmpty(TicketID) ? (availableList.size() == 0 ? "无可用现金券" : availableList.size() + "张可用") : "已减" + bean.getAmount() + "元");
            // The price text must be a whole number for parseInt; the premium, when charged, is
            // listed before the settlement amount.
            int SettlementPrice = Integer.parseInt(price) - (TextUtils.isEmpty(TicketID) ? 0 : bean.getAmount());
            lists.add(SettlementPrice + "元");
            myDialogHint.setDialogContent("发布订单后，您的帐号将被冻结" + SettlementPrice + "元，" + Insurances,
                    SettlementPrice + "","#E86161",lists);
        }

    }
    //游戏区服选择回调
    @Subscriber(tag = "ReleaseOtherArea")
    private void ReleaseOtherArea(String value) {
        String[] a = value.split("/");
        AreaLeft = Integer.parseInt(a[0]);
        Areacenter = Integer.parseInt(a[1]);
        ZoneServerID = ZoneList.get(AreaLeft).
                getServerList().get(Areacenter).getCode();
        et_area.setText(ZoneList.get(AreaLeft).getZoneName() + "/" + ZoneList.get(AreaLeft).
                getServerList().get(Areacenter).getServerName());
    }

    //分享弹框消失 返回订单列表
    @Subscriber(tag = "shareDialogDismiss")
    private void shareDialogDismiss(String value) {
        BackToOrderList();
    }
    //干预系数回调
    @Subscriber(tag = "interventional")
    private void interventional(String value) {
        int i = Integer.parseInt(value);
        interventional = i;
        et_order_requirement.setText(protectS[i]);
    }

    /**
     * An edit that kept its zone posts the ModifyOrder tag with "-1". Any other case sets result
     * 17, which overrides RESULT_OK, and posts ReleaseSuccess. The && short-circuits, so
     * followInvoiceBean is read only when editing.
     */
    private void BackToOrderList() {
        EventBus.getDefault().post(true,"RemoveScreenCache");
        if (modifyOrder != -1 && ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())) {
            setResult(RESULT_OK);
            EventBus.getDefault().post("-1", " ModifyOrder");
            finish();
        } else {
            setResult(RESULT_OK);
            setResult(17);
            EventBus.getDefault().post(setRSucIntentBean(), "ReleaseSuccess");
            finish();
        }
    }
    /**
     * Same as the other overload, except that an edit posts the new serial number and skips the
     * zone comparison.
     */
    private void BackToOrderList(String SN) {
        EventBus.getDefault().post(true,"RemoveScreenCache");
        if (modifyOrder != -1) {
            setResult(RESULT_OK);
            EventBus.getDefault().post(SN, " ModifyOrder");
            finish();
        } else {
            setResult(RESULT_OK);
            setResult(17);
            EventBus.getDefault().post(setRSucIntentBean(), "ReleaseSuccess");
            finish();
        }
    }

    /**
     * type is 0 for enterType 1 and 1 otherwise; the red text is set only when the server returned
     * a message.
     */
    private RSucIntentBean setRSucIntentBean() {
        RSucIntentBean rSucIntentBean = new RSucIntentBean();
        if (!TextUtils.isEmpty(Msg)) {
            rSucIntentBean.setRedContent(Msg);
        }
        rSucIntentBean.setGameId(GameID + "");
        rSucIntentBean.setType(enterType == 1 ? 0 : 1);
        rSucIntentBean.setPos(1);
        return rSucIntentBean;
    }


    /**
     * Adds a picked non-member through the API. The JSON is parsed but its Result does not change
     * any state here; either ending dismisses the loading dialog.
     */
    private void addMember(String UID) {
        Observable.getInstance().AddMember(UID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                jsonObject.getInt("Result");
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
                        Util.dismissCancleLoading();
                    }
                });
    }


    /*
     * 发布订单
     * Actors 陪练账号|*|陪练密码|*|陪练角色|*|分账号信息|*|订单要求
     * */
    private void LevelOrderAdd(String ZoneServerID, String Title, String Price, String TimeLimit,
                               String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept,
                               String BasePrice, String Label1, String Memo, String Groups, String Actors, String SameCity,
                               int RePublish, String Members) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderAdd(ZoneServerID, Title, Price, TimeLimit,
                Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept, BasePrice, Label1, Memo, Groups, Actors,
                SameCity, RePublish, Members, TextUtils.isEmpty(TicketID) ? "0" : TicketID, ReCode, "",
                 "14", AutoAppoint, Master, Insurance, MaxClaimAmount,guiidId,hostId,feeRate,guildUserId,
                chatRoomId,IsRpriceMembers, "0",new Callback.CommonCallback<String>() {
                    String result;
                    boolean hasError = false;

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
                        if (!hasError && null != result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (!jsonObject.isNull("Result")) {
                                    if (jsonObject.getInt("Result") == 1) {
                                        if (!TextUtils.isEmpty(jsonObject.getString("Msg")))
                                            Msg = jsonObject.getString("Msg");
                                        ReleaseSuccess = true;
                                        // A successful publish deletes the draft and remembers
                                        // this game's id and page title as the last used.
                                        SPHelper.removetDefault(ReleaseOthersActiviy.this, "StoragePageBean");
                                        SPHelper.putDefaultInt(ReleaseOthersActiviy.this, "GAME_ID", GameID);
                                        SPHelper.putDefaultString(ReleaseOthersActiviy.this, "GAME_NAME", title.getText().toString());
                                        // If the profile has no QQ but the form does,
                                        // UserInfoUpdate saves it; fields passed as "-1" or empty
                                        // are left to the server.
                                        if (TextUtils.isEmpty(Util.getUserInfoList().getQQ()) && !TextUtils.isEmpty(et_qq.getText().toString())) {
                                            UserInfoUpdate("", "", et_qq.getText().toString(), "", "-1",
                                                    "-1", "", "", "");
                                        }
                                        shareSerialNo = "";
                                        shareSerialNo = jsonObject.getString("Err");
                                        String end = "";
                                        if (GameID == 107) {
                                            end = "\n请务必设置游戏内二级密码，以保障账号安全";
                                        }
                                        // An order placed from a room skips the success dialog,
                                        // posts the order to the p2p or group tag and finishes.
                                        // Margin is Ensure1 plus Ensure2, for example 20 and 30
                                        // give "50", and it stays 0 if either is not an integer.
                                        if (isRoom) {
                                            setResult(17);
                                            RoomOrderPlaceMode mode  = new RoomOrderPlaceMode();
                                            mode.setGameId(GameID+"");
                                            mode.setHostUserId(hostId);
                                            mode.setPrice(Price);
                                            long margin =0;
                                            try {
                                                int Ensure1c = Integer.parseInt(Ensure1);
                                                int Ensure2c = Integer.parseInt(Ensure2);
                                                margin = Ensure1c+Ensure2c;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            mode.setMargin((margin)+"");
                                            mode.setSerialNo(shareSerialNo);
                                            mode.setZoneServerID(ZoneServerID);
                                            mode.setTitle(Title);
                                            mode.setType(enterType+"");
                                            mode.setUserid(Util.getUserId()+"");
                                            if (isRoomP2p){
                                                EventBus.getDefault().post(mode,"room_oder_ok_p2p");
                                            }else{
                                                EventBus.getDefault().post(mode,"room_oder_ok");
                                            }

                                            finish();
                                            return;
                                        }

                                        // The confirm callback fetches the order details and opens
                                        // sharing; the cancel callback returns to the order list.
                                        new MyDialogHint<>().create(1, 3,"发布订单成功，预计3小时内被接手，可前往\'我的-我的订单-我发布的\'中查看订单详情\n分享订单会加快接手速度哦！"+end, "发布成功", "分享", "确认")
                                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                    @Override
                                                    public void dialogconfirm(int confirmType, Object data) {
                                                        Util.showDialog(getSupportFragmentManager());
                                                        getLevelOrderDetail(shareSerialNo, 2);
                                                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_235");
                                                    }

                                                    @Override
                                                    public void dialogCancel(int cancelType, Object data) {
                                                        BackToOrderList();
                                                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_236");
                                                    }
                                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                                    } else if (jsonObject.getInt("Result")==Constants.LOGIN_OUT ||jsonObject.getInt("Result")==Constants.LOGIN_Be_verdue ){
                                        Util.ToLogin(ReleaseOthersActiviy.this, jsonObject.getInt("Result"));
                                    } else if (jsonObject.getString("Result").equals("-2")) {
                                        judBalance();
                                    }else if (jsonObject.getString("Result").equals("-3")){
                                        new MyDialogHint().create(6, -1,2001, "支付密码不正确", "重新输入", "忘记密码")
                                                .setMyDialogHintOnclickListener(listener)
                                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

                                    } else {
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

    /*
     * 修改订单
     * ODSerialNo 订单号
     * Actors 陪练账号|*|陪练密码|*|陪练角色|*|分账号信息|*|订单要求
     * */
    private void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit,
                                  String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept,
                                  String BasePrice, String Label1, String Memo, String Groups, String Actors, String SameCity, String Members) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderModify(ODSerialNo, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass,
                Mobile, QQ, LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity, Members,
                TextUtils.isEmpty
                        (TicketID) ? "0" : TicketID, ReCode, "", AutoAppoint, Master, Insurance, MaxClaimAmount,
                "14",IsRpriceMembers,"0", new Callback.CommonCallback<String>() {
                    String result;
                    boolean hasError = false;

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
                        if (!hasError && null != result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (!jsonObject.isNull("Result")) {
                                    if (TextUtils.isEmpty(jsonObject.getString("Result"))) {
                                        ToastUtils.showShort(jsonObject.getString("Err"));
                                    } else if (jsonObject.getInt("Result") == 1) {
                                        if (!TextUtils.isEmpty(jsonObject.getString("Msg"))) {
                                            Msg = jsonObject.getString("Msg");
                                        }
                                        ReleaseSuccess = true;
                                        shareSerialNo = "";
                                        shareSerialNo = jsonObject.getString("Err");
                                        SPHelper.removetDefault(ReleaseOthersActiviy.this, "StoragePageBean");
                                        new MyDialogHint<>().create(1, 5, "修改订单成功！", "-1", "确认").setmGravity(Gravity.CENTER)
                                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                    @Override
                                                    public void dialogconfirm(int confirmType, Object data) {
                                                        //返回订单列表 刷新页面数据
                                                        BackToOrderList();
                                                    }

                                                    @Override
                                                    public void dialogCancel(int cancelType, Object data) {

                                                    }
                                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                    } else if (jsonObject.getInt("Result")==Constants.LOGIN_OUT||jsonObject.getInt("Result")==Constants.LOGIN_Be_verdue) {
                                        Util.ToLogin(ReleaseOthersActiviy.this, jsonObject.getInt("Result"));
                                    } else if (jsonObject.getInt("Result") == -2) {
                                        judBalance();
                                    } else {
                                        ToastUtils.showShort(jsonObject.getString("Err"));
                                    }
                                } else {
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


    /**
     * Used when an edit changes the zone or needs repricing. It sends both the new ZoneServerID
     * and the old serial number, and on success returns through BackToOrderList with the serial
     * number taken from "Err".
     */
    private void LevelOrderModify_With_ZoneServer(String ZoneServerID, String Title, String Price,
                                                  String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept,
                                                  String BasePrice, String Label1, String Memo, String Groups, String Actors, String SameCity,
                                                  int RePublish, String Members, final String ODSerialNo) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderModify_With_ZoneServer(ZoneServerID, Title, Price,
                TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept, BasePrice,
                Label1, Memo, Groups, Actors, SameCity,RePublish,Members,TextUtils.isEmpty
                        (TicketID) ? "0" : TicketID, ODSerialNo, ReCode, "", "14", AutoAppoint, Master,
                Insurance, MaxClaimAmount,IsRpriceMembers,"0", new Callback.CommonCallback<String>() {
                    String result;
                    boolean hasError = false;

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
                                JSONObject jsonObject = new JSONObject(result);
                                if (!jsonObject.isNull("Result")) {
                                    if (TextUtils.isEmpty(jsonObject.getString("Result"))) {
                                        ToastUtils.showShort(jsonObject.getString("Err"));
                                    } else if (jsonObject.getInt("Result") == 1) {
                                        if (!TextUtils.isEmpty(jsonObject.getString("Msg"))) {
                                            Msg = jsonObject.getString("Msg");
                                        }
                                        ReleaseSuccess = true;
                                        shareSerialNo = "";
                                        shareSerialNo = jsonObject.getString("Err");
                                        SPHelper.removetDefault(ReleaseOthersActiviy.this, "StoragePageBean");
                                        new MyDialogHint<>().create(1, 5, "修改订单成功！", "-1", "确认").setmGravity(Gravity.CENTER)
                                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                    @Override
                                                    public void dialogconfirm(int confirmType, Object data) {
                                                        //返回订单列表 刷新页面数据
                                                        BackToOrderList(shareSerialNo);
                                                    }

                                                    @Override
                                                    public void dialogCancel(int cancelType, Object data) {

                                                    }
                                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                    } else if (jsonObject.getInt("Result")==Constants.LOGIN_OUT||jsonObject.getInt("Result")==Constants.LOGIN_Be_verdue) {
                                        Util.ToLogin(ReleaseOthersActiviy.this, jsonObject.getInt("Result"));
                                    } else if (jsonObject.getInt("Result") == -2) {
                                        judBalance();
                                    } else {
                                        ToastUtils.showShort(jsonObject.getString("Err"));
                                    }
                                } else {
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

    /**
     * Fetches coupons for this game and price with the current TicketID. ReturnCode "1" regroups
     * them through Recombination. The payment dialog opens whether the lookup succeeds, returns
     * another code or fails.
     */
    private void ChoosePubTicket(String InGoodprice, String ReleasePrice) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().ChoosePubTicketNew("0", GameID + "",
                InGoodprice,
                ReleasePrice,
                TextUtils.isEmpty
                        (TicketID) ? "0" : TicketID, (enterType == 2 ? "3" : "1"), "0", "0")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//绑定生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        try {
                            JSONObject ob = new JSONObject(s);
                            if (ob.getString("ReturnCode").equals("1")) {
                                try {
                                    List<CouponBean> list = GsonTools.fromJsonArray(ob.getJSONArray
                                            ("Result").toString(), CouponBean.class);
                                    Recombination(list);//整理列表
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showPayForDialog(1);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (throwable instanceof SocketTimeoutException) {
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
     * 更新用户信息（发布成功后补充绑定QQ）
     */
    private void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode, String IconIndex, String MySign, String MySet, String IconUrl) {
        Http.UserInfoUpdate(NickName, Email, QQ, Mobile,
                LoginMode, IconIndex, MySign,
                MySet, IconUrl, new Callback.CommonCallback<String>() {
                    String result;
                    boolean hasError = false;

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
                        if (!hasError && null != result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (!jsonObject.isNull("Result") && jsonObject.getInt("Result") != 1) {
                                    LogUtil.e("QQ绑定未成功 err=" + jsonObject.getString("Err"));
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

    /*
     * 查询实名信息
     * */

    private void GetIDCardStatus() {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetIDCardStatus1()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//绑定生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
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
                                // -2表示未实名，提示去认证
                                Util.dismissLoading();
                                new MyDialogHint().create(1, -1, 1019, Message, "取消", "去认证")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());

                            } else if (ReturnCode == -3) {
                                Util.dismissLoading();
                                new MyDialogHint().create(1, 2000, Message, "知道了").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int confirmType, Object data) {

                                    }

                                    @Override
                                    public void dialogCancel(int cancelType, Object data) {

                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                //执行获取用户信息列表
                                getUserInfoList(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getUserInfoList(1);
                        }


                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (throwable instanceof SocketTimeoutException) {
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
     * 获取用户信息列表
     */
    public void getUserInfoList(int type) {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {

                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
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
                if (!hasError && null != result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Util.dismissLoading();
                        if (!jsonObject.isNull("Result")) {
                            int Result = jsonObject.getInt("Result");
                            if (Result == Constants.LOGIN_OUT|| Result ==Constants.LOGIN_Be_verdue){
                                Util.ToLoginAndRetrun(ReleaseOthersActiviy.this,Result);
                                return;
                            }
                        }
                        // The fresh profile is stored in userInfoListBean and the cache before
                        // either branch runs, so judBalance and showPayForDialog read current
                        // balances.
                        userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        SPHelper.saveUserInfoList(ReleaseOthersActiviy.this, result);//保存数据
                        if (type==0){
                            setUserInfo(userInfoListBean);
                        }else if (type==1){
                            if (!judBalance()) {
                                return;
                            }
                            if (Util.getHavePayPass().equals("0")) {
                                new MyDialogHint().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                return;
                            }
                            //进入提交流程
                            IsContainKeyWord();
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
     * 执行下单订单流程
     * */
    private void nextRelease() {
        if (modifyOrder != -1 && et_order_price.getText().toString().trim().equals(followInvoiceBean.getOrderDeatilsBean().getPrice() + "")) {
            if (ZoneServerID.equals(followInvoiceBean.getOrderDeatilsBean().getZoneServerID())) {
                if (!otherGameLists.contains(GameID+"")||followInvoiceBean.getOrderDeatilsBean().getInGoodPrice() == 2) {
                    String Title = et_order_task.getText().toString().trim();
                    if (GameID == 190) {
                        Title = Title + " 冒险等级" + et_grade.getText().toString();
                    }
                    String LimitAccept = "0";
                    String BasePrice = "0";
                    String oMos = (enterType == 2 && GameID == 119 ? et_pei_moblie : et_verification_moblie).getText().toString().trim();
                    String Actors = getActors();
                    ModifyOrderRelease(Title, oMos, "", LimitAccept, BasePrice, Actors);
                } else {
                    getPubTicket();
                }
            } else {
                getPubTicket();
            }
        } else {
            getPubTicket();
        }
    }

    /**
     * 判断是否包含敏感词
     * */
    private void IsContainKeyWord() {
        String url = "share/IsContainKeyWord";
        String[] keys = {"OrderType","GameID","Title","CurrInfo","RequireInfo","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("1");
        values.add(GameID+"");
        values.add(et_order_task.getText().toString().trim());
        values.add("");
        values.add(et_requirement.getText().toString().trim());
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");

        Observable.getInstance().PostJsonHttp(url,keys,values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//绑定生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s!=null && !TextUtils.isEmpty(s)){
                            Util.dismissLoading();
                            BasicsBean1 basicsBean = GsonTools.changeGsonToBean(s, BasicsBean1.class);
                            if (basicsBean.getReturnCode()==1){
                                new MyDialogHint().create(1,2000, basicsBean.getResult(),"继续发单")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int confirmType, Object data) {
                                                //继续提交发布
                                                nextRelease();
                                            }

                                            @Override
                                            public void dialogCancel(int cancelType, Object data) {
                                                Util.dismissLoading();
                                            }
                                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                return;
                            }
                        }
                        nextRelease();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        nextRelease();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 校验用户敏感字符
     * */
    private void CheckStr(String value) {
        Observable.getInstance().CheckStr(value).compose(bindUntilEvent(ActivityEvent.DESTROY))//绑定生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckStrBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CheckStrBean basicsBean) {
                        if (basicsBean.getReturnCode() == 3) {
                            String Result = basicsBean.getResult();
                            if (TextUtils.isEmpty(Result)) {
                                new MyDialogHint().create(1, 2000, basicsBean.getMessage(), "取消","继续发布")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int confirmType, Object data) {
                                                nextRelease();
                                            }

                                            @Override
                                            public void dialogCancel(int cancelType, Object data) {

                                            }
                                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                new MyDialogHint().create(1, 2000, basicsBean.getMessage(), Result)
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int confirmType, Object data) {

                                            }

                                            @Override
                                            public void dialogCancel(int cancelType, Object data) {

                                            }
                                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            }
                            return;
                        }
                        nextRelease();
                    }

                    @Override
                    public void onError(Throwable e) {
                        nextRelease();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     *
     * 判断用户输入敏感词
     * */
    private void CheckStr2(String value) {
        Observable.getInstance().CheckStr(value).compose(bindUntilEvent(ActivityEvent.DESTROY))//绑定生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckStrBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CheckStrBean basicsBean) {
                        if (basicsBean.getReturnCode() == 3) {
                            new MyDialogHint().create(1, 2000, basicsBean.getMessage(), "继续发单")
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int confirmType, Object data) {
                                            //继续提交发布
                                            getUserInfoList(1);
                                        }

                                        @Override
                                        public void dialogCancel(int cancelType, Object data) {
                                            Util.dismissLoading();
                                        }
                                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            return;
                        }
                        getUserInfoList(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUserInfoList(1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /*
     * 删除订单
     * */
    private void LevelOrderDelSelf(final String ODSerialNo, final String pass) {
        Http.LevelOrderDelSelf(ODSerialNo, "修改区服，系统自动删除", new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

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
                if (!hasError && null != result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == 1) {
                                //删除订单成功 重新发布
                                LogUtil.e("删除订单成功！");
                                String Title = et_order_task.getText().toString().trim();
                                if (GameID == 190) {
                                    Title = Title + " 冒险等级" + et_grade.getText().toString();
                                }
                                String LimitAccept = "0";
                                String BasePrice = "0";
                                String oMos = (enterType == 2 && GameID == 119 ? et_pei_moblie : et_verification_moblie).getText().toString().trim();
                                String Actors = getActors();
                                AddOrderRelease(Title, oMos, pass, LimitAccept, BasePrice, Actors);

                            } else if (jsonObject.getInt("Result")==Constants.LOGIN_OUT || jsonObject.getInt("Result")==Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseOthersActiviy.this, jsonObject.getInt("Result"));
                            } else {
                                ToastUtils.showShort("订单状态已改变，编辑订单失败！");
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
     * 查看订单详情
     */
    private void getLevelOrderDetail(String shareSerialNo, int IsPublish) {
        Http.LevelOrderDetail(shareSerialNo, IsPublish, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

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
                    HttpException ex = (HttpException) throwable;
                    int errorCode = ex.getCode();
                    String msg = ex.getMessage();
                    String result = ex.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.isNull("Result")==false){
                            if (jsonObject.getInt("Result")==Constants.LOGIN_OUT ||jsonObject.getInt("Result")==Constants.LOGIN_Be_verdue ){
                                Util.ToLogin(ReleaseOthersActiviy.this, jsonObject.getInt("Result"));
                            }
                            return;
                        }

                        shareOrderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        ShareOrder(shareOrderDeatilsBean.getSerialNo(), shareOrderDeatilsBean.getIsPub());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Maps the recent-practice list to its size. A non-zero count shows the internal-member row
     * when enterType is not 2 and the game is 101 or not in otherGameLists, and hides it when
     * enterType is 2.
     */
    private void GetRecnetPracticeList() {
        Observable.getInstance()
                .GetRecnetPracticeList(1)
                .map(new Function<List<InternalPracticeBean>, Integer>() {
                   @Override
                   public Integer apply(List<InternalPracticeBean> internalPracticeBeans) throws Exception {
                       return internalPracticeBeans.size();
                   }
               })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer nums) {
                        if (nums>0) {
                            if (enterType!=2) {
                                if (GameID == 101 || !otherGameLists.contains("" + GameID)) {
                                    ll_nei.setVisibility(View.VISIBLE);
                                }
                            }else{
                                ll_nei.setVisibility(View.GONE);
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

    /*
     * 获取订单分享信息并弹出分享框
     * */
    public void ShareOrder(String SerialNo, final int isPub) {
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG  + result);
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
                        JSONObject jb = new JSONObject(result);
                        if (!jb.isNull("ReturnCode")) {
                            if (jb.getString("ReturnCode").equals("1")) {
                                JSONArray jsonA = jb.getJSONArray("Result");
                                if (jsonA.length() > 0) {
                                    shareOrderBean = GsonTools.changeGsonToBean(jsonA.get(0).toString(), ShareOrderBean.class);
                                    ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1)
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
        });
    }


    /**
     * Reports the share click; the reply is logged and not acted on.
     */
    public void ShareOrderClick() {
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG  + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        errorNum = 0;
        if (followInvoiceBean == null && !ReleaseSuccess && TextUtils.isEmpty(ReCode))
            setStoragePageBean();
        else {
            SPHelper.removetDefault(this, "StoragePageBean");
            SPHelper.removetDefault(this, "StroageRelease");
            SPHelper.removetDefault(this, "StroageReleasePei");
            SPHelper.removetDefault(this, "ScreenGameID");
        }
    }

    /**
     * 保存界面数据
     */
    private void setStoragePageBean() {
        StoragePageBean bean = new StoragePageBean();
        bean.setPreservationType(2);
        bean.setGameID(GameID + "");
        bean.setAreaLeft(AreaLeft);
        bean.setAreacenter(Areacenter);
        bean.setZoneServerID(ZoneServerID);
        bean.setOrdertask(et_order_task.getText().toString());
        bean.setOrderPrice(et_order_price.getText().toString());
        bean.setLevelingTime(et_leveling_time.getText().toString());
        bean.setSecurityPrice(et_security_price.getText().toString());
        bean.setEfficiencyPrice(et_efficiency_price.getText().toString());
        bean.setRequirement(et_requirement.getText().toString());
        bean.setQQ(et_qq.getText().toString());
        bean.setUserMoblie(et_phone.getText().toString());
        if (enterType == 1) {
            bean.setAccountnumber(et_account_number.getText().toString());
            bean.setPassword(et_password.getText().toString());
            bean.setName(et_name.getText().toString());
            bean.setDaiMoblie(et_verification_moblie.getText().toString());
        } else {
            bean.setPeimoblie(et_pei_moblie.getText().toString());
            bean.setPeiname(et_pei_name.getText().toString());
        }
        bean.setMemberid(Members);

        Gson gson = new Gson();
        gson.toJson(bean);
        SPHelper.setStoragePageBean(ReleaseOthersActiviy.this, new Gson().toJson(bean));
    }

    //获取存储的界面数据
    private void getStoragePageBean() {
        // A null result means no draft, and the page keeps its intent values.
        StoragePageBean bean = SPHelper.getStoragePageBean(ReleaseOthersActiviy.this);
        if (bean != null) {
            // Members from the draft are restored for games other than 100 and 107 before the game
            // check below, so they apply even when the rest of the draft belongs to another game,
            // but never while an order is being edited.
            if (modifyOrder == -1 && GameID != 100 && GameID != 107 && !TextUtils.isEmpty(bean.getMemberid())) {
                Members = bean.getMemberid();
                setChannel(2);
                if (Members.contains(",")) {
                    String[] MembersS = Members.split(",");
                    tv_check_nums.setText("已选" + MembersS.length + "位");
                } else {
                    tv_check_nums.setText("已选1位");
                }
            }

            // The rest of the draft applies only if it was saved by this page (type 2) for the
            // same GameID, and never while an order is being edited. Any other draft is deleted.
            // This runs after the intent values are set in initView, so a matching draft
            // overwrites them.
            if (modifyOrder == -1 && bean.getPreservationType() == 2 && !TextUtils.isEmpty(bean.getGameID()) && bean.getGameID().equals(GameID + "")) {
                // The area and its indices are restored only when the saved area text is
                // non-empty, so ZoneServerID keeps its intent value otherwise.
                if (!TextUtils.isEmpty(bean.getArea())) {
                    et_area.setText(bean.getArea());//游戏区服
                    ZoneServerID = bean.getZoneServerID();
                    AreaLeft = bean.getAreaLeft();
                    Areacenter = bean.getAreacenter();
                }

                et_order_task.setText(bean.getOrdertask());//订单任务
                et_order_price.setText(bean.getOrderPrice());
                et_leveling_time.setText(bean.getLevelingTime());//订单时限
                et_security_price.setText(bean.getSecurityPrice());//安全保证金
                et_efficiency_price.setText(bean.getEfficiencyPrice());//效率保证金
                if (!TextUtils.isEmpty(bean.getRequirement()))
                    et_requirement.setText(bean.getRequirement());
                if (!TextUtils.isEmpty(bean.getQQ()))
                    et_qq.setText(bean.getQQ());
                if (!TextUtils.isEmpty(bean.getUserMoblie()))
                    et_phone.setText(bean.getUserMoblie());
                // Restores the same field set that setStoragePageBean saved for the current
                // enterType.
                if (enterType == 1) {
                    et_account_number.setText(bean.getAccountnumber());
                    et_password.setText(bean.getPassword());
                    et_name.setText(bean.getName());
                    if (!TextUtils.isEmpty(bean.getDaiMoblie()))
                        et_verification_moblie.setText(bean.getDaiMoblie());
                } else {
                    et_pei_moblie.setText(bean.getPeimoblie());
                    et_pei_name.setText(bean.getPeiname());
                }
            } else {
                SPHelper.removetDefault(this, "StoragePageBean");
                return;
            }

        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs for each watched field, so the snapshot is refreshed before every edit, not only
        // price edits.
        inputPrice = et_order_price.getText().toString();
    }

    /**
     * Counts bytes with String.getBytes, which is UTF-8 on Android, so one CJK character counts 3
     * and an ASCII character 1. Example: 26 CJK characters in the title make 78 bytes, over 75,
     * and selectionEnd is 25, the index of the last character.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String feedBack = et_order_task.getText().toString().trim();
        int selectionEnd = 0;

        int grade = GameID == 190 ?18:0;
        int inputLength = 0;
        for (int i = 0; i < feedBack.length(); i++) {
            String temp = feedBack.substring(i, i + 1);
            inputLength = inputLength + temp.getBytes().length;
            if (inputLength > MAX_BYTE_LENGTH-grade) {
                selectionEnd = i;
            }
        }
        if (inputLength > (MAX_BYTE_LENGTH-grade)) {
            et_order_task.setText(s.subSequence(0, selectionEnd));
            et_order_task.setSelection(et_order_task.getText().toString().length());
        }


        String eidt_requirement = et_requirement.getText().toString().trim();
        int selectionEnd_eidt_requirement = 0;
        int inputLength_eidt_requirement = 0;
        for (int i = 0; i < eidt_requirement.length(); i++) {
            String temp2 = eidt_requirement.substring(i, i + 1);
            inputLength_eidt_requirement = inputLength_eidt_requirement + temp2.getBytes().length;
            if (inputLength_eidt_requirement > REQ_MAX_BYTE_LENGTH) {
                selectionEnd_eidt_requirement = i;
            }
        }
        if (inputLength_eidt_requirement > REQ_MAX_BYTE_LENGTH) {
            et_requirement.setText(s.subSequence(0, selectionEnd_eidt_requirement));
            et_requirement.setSelection(et_requirement.getText().toString().length());
        } else {
            // The counter shows bytes divided by 3, the CJK character count for CJK text. Example:
            // 300 CJK characters are 900 bytes and show "300", while "abc" shows 1.
            int a = inputLength_eidt_requirement / 3;
            tv_surplus.setText(a + "");
        }
        // A changed price on a new order requests new insurance prices, which rebuilds the
        // insurance list through setInsurance.
        if (!inputPrice.equals(et_order_price.getText().toString()) && modifyOrder == -1) {
            GetinsurancePrice("0", et_order_price.getText().toString(),GameID+"");
        }

        // The role name is capped at 30 bytes, which is 10 CJK characters.
        String fullName = et_name.getText().toString();
        int selectionEndName = 0;
        int inputLengthName = 0;
        for (int i = 0; i < fullName.length(); i++) {
            String temp = fullName.substring(i, i + 1);
            inputLengthName = inputLengthName + temp.getBytes().length;
            if (inputLengthName > 30) {
                selectionEndName = i;
            }
        }
        if (inputLengthName > 30) {
            et_name.setText(s.subSequence(0, selectionEndName));
            et_name.setSelection(et_name.getText().toString().length());
        }

    }

    /**
     * Asks for the ad with the fixed ID "202", sending the user id, app version, OS and a seconds
     * timestamp.
     */
    private void GetPantnerAd(){
        String url = "share/GetPantnerAd";
        String[] keys = {"UserID","ID","Version","OS","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId()+"");
        values.add("202");
        values.add(Util.getVersionName(this));
        values.add(Constants.OS);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp(url,keys,values);
    }

    /**
     * Generic GET whose reply is handled only when the uri contains "GetPantnerAd". The first ad's
     * image is shown, and a tap hands the ad to AddPresenters.DistinguishIntent.
     */
    private void GetHttp(String uri ,String[] keys,List<String> values){
        Observable.getInstance().GetHttp(uri,keys,values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//绑定生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)){
                            if (uri.contains("GetPantnerAd")){
                                InsAddEntity insAddEntity = GsonTools.changeGsonToBean(s,InsAddEntity.class);
                                if (insAddEntity.getReturnCode()==1
                                        && insAddEntity.getResult()!=null
                                        && insAddEntity.getResult().size()>0){
                                    InsAddEntity.ResultBean resultBean = insAddEntity.getResult().get(0);

                                    ll_ad_shop.setVisibility(View.VISIBLE);
                                    LoadLocalImageUtil.setUrlImg_Round_Activity(ReleaseOthersActiviy.this,iv_ad_shop,resultBean.getImgUrl(),10);
                                    iv_ad_shop.setOnClickListener(view -> addPresemter.DistinguishIntent(resultBean));

                                }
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
     * 获取投保价格
     * */
    public void GetinsurancePrice(String IsGoodPrice,String Price,String GameID){
        String uri = "/revision/LifeInsurancePrice1";
        String[] keys = {"IsGoodPrice","Price","GameID","IsPub","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(IsGoodPrice);
        values.add(Price);
        values.add(GameID);
        values.add("1");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        Observable.getInstance().GetHttp(uri,keys,values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//绑定生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                        if (TextUtils.isEmpty(s)){
                            setInsurance(false,null);
                        }else{
                            InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(s,InsPriceEntity.class);
                            if (insPriceEntity.getReturnCode()==1 && insPriceEntity.getResult()!=null
                                    && insPriceEntity.getResult().size()>0 ){
                                setInsurance(true,insPriceEntity.getResult());
                            }else{
                                setInsurance(false,null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setInsurance(false,null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * IimLoginView failure callback from ImLoginPresenter: dismisses loading and shows the
     * message.
     */
    @Override
    public void error(String msg, int backdata) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    /**
     * IimLoginView success callback: opens the room screen for the returned IM user id with mode
     * 4.
     */
    @Override
    public void success(String imUserId, int position) {
        Util.dismissLoading();
        ImRoomUtils.openRoomActivity(this,imUserId,4);

    }

    /**
     * Gives the presenter a transformer tied to this activity's DESTROY event, so its streams end
     * with the page.
     */
    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
