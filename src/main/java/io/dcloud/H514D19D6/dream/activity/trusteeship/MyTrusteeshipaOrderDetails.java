/*
 * Shows one escrow (托管) order's details for the signed-in user and lets them urge it, change its
 * account password, add money, apply for or cancel after-sale, copy numbers, reach customer
 * service and follow insurance claims. initView registers with EventBus, sets up the state-log
 * adapter and requests the customer-service contact, and processLogic fetches the order. The order
 * reply fills detailsResultBean, draws the account and title sections, and only then requests the
 * order's state log. Every request goes through GetHttp with an integer type that picks the reply
 * branch, and replies arrive on the main thread until the activity is destroyed. Order operations
 * share the mutable fields Kind, VAL and PayPass, which click handlers and dialogs set before
 * OrderOperating reads them. The add-money path first refreshes the user's balance through
 * getUserInfoLists and judBalance.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.Insurance.entity.MyInsuranceDetailsBean;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.InsuranceApplyAc;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.InsuranceDeatilsAc;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.trusteeship.adapter.OrderStateAdapter;
import io.dcloud.H514D19D6.dream.activity.trusteeship.entity.KeFuBean;
import io.dcloud.H514D19D6.dream.activity.trusteeship.entity.OrderStateEntity;
import io.dcloud.H514D19D6.dream.activity.trusteeship.entity.TGOrderAddBean;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.InsuranceCusService;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.entity.SimpleResultBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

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

/**
 * The layout comes from the xUtils ContentView annotation, and the ViewInject fields below name
 * views in that layout.
 */
@ContentView(R.layout.actiivty_mytrusteeshipa_details)
public class MyTrusteeshipaOrderDetails extends BaseActivity {
    /**
     * Order serial number, read from the launching Intent's "SerialNo" extra in initView and sent
     * with the order fetch, the operations and the after-sale cancel. If the extra is absent,
     * getStringExtra yields null, which replaces the empty default.
     */
    private String SerialNo = "";
    /**
     * Fixed shop id that GetShopInfo sends to look up the customer-service contact string.
     */
    private String ShopID = "228547114051833856";
    /**
     * Holds the first three characters of the zone/server id once setAcCount finds an id longer
     * than three characters; the prefix "101" turns on the extra account-detail rows.
     */
    private String gameID = "";

    @ViewInject(R.id.tv_title) TextView tv_title;
    @ViewInject(R.id.tv_order_title_head) TextView tv_order_title_head;
    @ViewInject(R.id.tv_order_title) TextView tv_order_title;
    @ViewInject(R.id.txt_aftersale) TextView txt_aftersale;
    @ViewInject(R.id.tv_count_title) TextView tv_count_title;
    @ViewInject(R.id.txt_ac_head) TextView txt_ac_head;
    @ViewInject(R.id.txt_acount) TextView txt_acount;
    @ViewInject(R.id.txt_pass_head) TextView txt_pass_head;
    @ViewInject(R.id.rl_pass) RelativeLayout rl_pass;
    @ViewInject(R.id.txt_pass) TextView txt_pass;
    @ViewInject(R.id.txt_modify_pass) TextView txt_modify_pass;
    @ViewInject(R.id.txt_phone) TextView txt_phone;
    @ViewInject(R.id.txt_user_name) TextView txt_user_name;
    @ViewInject(R.id.tv_qrcode) TextView tv_qrcode;

    @ViewInject(R.id.txt_time) TextView txt_time;
    @ViewInject(R.id.txt_sno) TextView txt_sno;
    @ViewInject(R.id.txt_release_date) TextView txt_release_date;
    @ViewInject(R.id.tv_details_area) TextView tv_details_area;
    @ViewInject(R.id.txt_price_head) TextView txt_price_head;
    @ViewInject(R.id.tv_price) TextView tv_price;
    @ViewInject(R.id.txt_modify_price) TextView txt_modify_price;
    @ViewInject(R.id.scrollview) NestedScrollView scrollview;

    @ViewInject(R.id.tv_order_state) TextView tv_order_state;
    @ViewInject(R.id.ll_cc) LinearLayout ll_cc;
    @ViewInject(R.id.ll_fillin_money) LinearLayout ll_fillin_money;
    @ViewInject(R.id.ll_order_state) LinearLayout ll_order_state;
    @ViewInject(R.id.tv_push_hint) TextView tv_push_hint;
    @ViewInject(R.id.rl_top) RelativeLayout rl_top;
    @ViewInject(R.id.title_timer) TextView title_timer;
    @ViewInject(R.id.line3) View line3;
    @ViewInject(R.id.recyclerView) RecyclerView recyclerView;
    @ViewInject(R.id.ll_ms) LinearLayout ll_ms;
    @ViewInject(R.id.ll_ms_account) LinearLayout ll_ms_account;
    @ViewInject(R.id.txt_ms1)
    TextView txt_ms1;
    @ViewInject(R.id.txt_ms2)
    TextView txt_ms2;
    @ViewInject(R.id.txt_ms3)
    TextView txt_ms3;
    @ViewInject(R.id.txt_ms4)
    TextView txt_ms4;
    @ViewInject(R.id.rl_insurance)  RelativeLayout rl_insurance;
    @ViewInject(R.id.txt_insurance_price)  TextView txt_insurance_price;
    @ViewInject(R.id.txt_insurance_sn)  TextView txt_insurance_sn;
    @ViewInject(R.id.txt_insurance_state) TextView txt_insurance_state;
    @ViewInject(R.id.txt_insurance_time) TextView txt_insurance_time;
    @ViewInject(R.id.txt_lifeClaim) TextView txt_lifeClaim;
    @ViewInject(R.id.txt_surrender) TextView txt_surrender;

    /**订单状态*/
    private String[] statusArr;
    /**
     * Latest user info, parsed in getUserInfoLists just before judBalance checks the balance.
     */
    private UserInfoListBean userInfolistBean;
    double BondPrice;
    /**
     * Order state log rows. The adapter receives this same list object in initRecy, so the type-5
     * reply refills it in place rather than replacing it.
     */
    private List<OrderStateEntity.ResultBean> list;
    /**
     * Shared with the adapter alongside list. Its press flag is set true when the log has more
     * than one row and cleared when a row's key is clicked.
     */
    private State state;
    private OrderStateAdapter adapter;

    /**
     * Handles the buttons of the claim-result InsuranceDialog (dialogType 2). Button pos 1 opens
     * the claim application unless the claim state is "0" or "1". Any other pos opens the claim
     * details, but only when the state is "0" or "1". It reads detailsResultBean, so it follows
     * the order data from the latest type-1 reply.
     */
    private InsuranceDialog.OnclickListener dialogListener = new InsuranceDialog.OnclickListener() {
        @Override
        public void btnClick(int dialogType, int pos, int price, String content) {
            if (dialogType == 2) {
                String Status = detailsResultBean.getClaimstate();
                if (pos == 1) {
                    if (Status.equals("0") || Status.equals("1"))
                        return;
                    else
                        startActivity(new Intent(MyTrusteeshipaOrderDetails.this, InsuranceApplyAc.class).putExtra("bean1",detailsResultBean));
                }else{
                    if (Status.equals("0") || Status.equals("1"))
                        startActivity(new Intent(MyTrusteeshipaOrderDetails.this, InsuranceDeatilsAc.class).putExtra("bean1",detailsResultBean));
                }
            }
        }
    };
    /**
     * Current order, set from the first result of each type-1 reply. It is null until that reply
     * arrives, which is why the click handlers and section setters check it.
     */
    MyInsuranceDetailsBean.ResultBean detailsResultBean;
    /**
     * Per-order threshold taken from the order reply. After a successful add-money operation, an
     * amount at or above it brings up the contact-support dialog.
     */
    private int addPriceLimit = 0;

    /**
     * Registers with EventBus so a RefrshTrusteeshipa post can trigger a refetch. Loads the
     * state-name array that setOrderTitle indexes, and lets initRecy create list and state, which
     * the type-5 reply later fills.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        SerialNo = getIntent().getStringExtra("SerialNo");
        tv_title.setText("订单详情");
        statusArr = getResources().getStringArray(R.array.truseeshipa_state);

        initRecy();

        GetShopInfo();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Starts the request chain: order details first, and then the state log from within the order
     * reply.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        GetTGOrderInfo();
    }

    /**
     * The adapter holds list and state by reference. Turning off nested scrolling lets the
     * surrounding NestedScrollView scroll the whole page instead of the list scrolling on its own.
     */
    private void initRecy() {
        list = new ArrayList<>();
        state = new State();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderStateAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        state.setPress(false);
        adapter.setLists(list, state);
        // A key click in any row clears the press flag, shows the back-to-top bar rl_top and
        // redraws every row.
        adapter.setKeyClick((bean, index) -> {
            state.setPress(false);
            rl_top.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * 标题
     */
    private void setOrderTitle() {
        if (detailsResultBean != null) {
            int Status = detailsResultBean.getStatus();
            // The state-name array is indexed from status 10, so status 10 reads entry 0 and
            // status 13 reads entry 3; the code expects statuses to start at 10.
            tv_order_state.setText(statusArr[Status - 10]);
            int orderCode;
            // Statuses 10, 11 and 13 show the state in the red hint colour; every other status
            // uses the normal content colour.
            if (Status == 10 || Status == 11 || Status == 13)
                orderCode = R.color.text_color_red_hint;
            else
                orderCode = R.color.text_color_content;
            tv_order_state.setTextColor(ContextCompat.getColor(this, orderCode));
            // The change-password link is hidden for statuses 12 and 14 and shown for all others.
            txt_modify_pass.setVisibility((Status == 12 || Status == 14) ? View.GONE : View.VISIBLE);

            int textHeadColor1 = ContextCompat.getColor(this, R.color.text_color_blue);
            int textHeadColor2 = ContextCompat.getColor(this, R.color.text_color_blue2);

            // Background for the head tag: a solid blue2 fill with 2dp corners, built through
            // DrawableCreator. View.setBackground needs API 16, hence the version check.
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(this, 2))
                    .setSolidColor(textHeadColor2)
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_order_title_head.setBackground(drawable);
            }
            tv_order_title_head.setText("托管");
            tv_order_title_head.setTextColor(getResources().getColor(R.color.home_color_blu));
            tv_order_title.setText("　　 " + detailsResultBean.getTitle());
            // The link, ll_cc and timer label are first set for the after-sale case and then
            // adjusted below. Status 13 offers cancelling the after-sale, and 10 or 11 offer
            // applying for one. Any other status hides the after-sale link and ll_cc, relabels the
            // timer as an end time and shows the end date.
            txt_aftersale.setVisibility(View.VISIBLE);
            ll_cc.setVisibility(View.VISIBLE);
            title_timer.setText("剩余时间：");//12没有，10和11才有售后
            if (Status == 13)
                txt_aftersale.setText("取消售后");
            else if (Status == 10 || Status == 11)
                txt_aftersale.setText("申请售后");
            else {
                ll_cc.setVisibility(View.GONE);
                txt_aftersale.setVisibility(View.GONE);
                title_timer.setText("结束时间：");
                // This overwrites the leave time that setAcCount wrote into txt_time, which is why
                // the type-1 reply calls setAcCount before setOrderTitle.
                txt_time.setText(TextUtils.isEmpty(detailsResultBean.getEnddate()) ? "" : detailsResultBean.getEnddate());
            }

            // The insurance section is redrawn on every order reply, and this also reattaches its
            // click listeners.
            setInsurance(detailsResultBean);
        }
    }

    private void setAcCount() {
        if (detailsResultBean != null) {
            // A zone/server id starting with "107" together with the account text 微信扫码 means a
            // QR-code login: the QR help link replaces the account and password rows. Any other
            // account, or any other zone, is shown as a plain account and password.
            boolean isMobi = detailsResultBean.getZoneserverid().startsWith("107");
            if (isMobi) {
                if (detailsResultBean.getGameacc().equals("微信扫码")) {
                    tv_qrcode.setVisibility(View.VISIBLE);
                    tv_count_title.setText("二维码登录");
                    txt_ac_head.setVisibility(View.GONE);
                    txt_acount.setVisibility(View.GONE);
                    txt_pass_head.setVisibility(View.GONE);
                    rl_pass.setVisibility(View.GONE);
                } else {
                    txt_pass.setText(detailsResultBean.getGamepass());
                    txt_acount.setText(detailsResultBean.getGameacc());
                }
            } else {
                txt_pass.setText(detailsResultBean.getGamepass());
                txt_acount.setText(detailsResultBean.getGameacc());
            }
            txt_phone.setText(detailsResultBean.getGamemobile());
            txt_user_name.setText(detailsResultBean.getActor());
            // For statuses other than 10, 11 and 13, setOrderTitle later replaces this leave time
            // with the end date.
            txt_time.setText(detailsResultBean.getLeavetime());
            txt_sno.setText(detailsResultBean.getSerialno());
            txt_release_date.setText(detailsResultBean.getCreatedate());
            // Util.DistrictTransformation combines the game, zone and server names into one area
            // string.
            tv_details_area.setText(new Util().DistrictTransformation(detailsResultBean.getGame(),
                    detailsResultBean.getZone(), detailsResultBean.getServer()));
            tv_price.setText(String.valueOf(detailsResultBean.getPrice()));

            // The "&yen" entity renders as the ¥ sign.
            txt_price_head.setText(Html.fromHtml("&yen").toString());

            int Status = detailsResultBean.getStatus();
            // The add-money entry is offered only while the status is 10, 11 or 12.
            ll_fillin_money.setVisibility((Status == 10 || Status == 11 || Status == 12) ? View.VISIBLE : View.GONE);

            String zoneserverid = detailsResultBean.getZoneserverid();
            if (!TextUtils.isEmpty(zoneserverid)) {
                // Only ids longer than three characters yield a game prefix; shorter or empty ids
                // leave gameID unchanged.
                if (zoneserverid.length() > 3) {
                    gameID = zoneserverid.substring(0, 3);
                    if (gameID.equals("101")) {
                        String currinfo = detailsResultBean.getCurrinfo();
                        // For prefix "101", currinfo must contain all four label words and a colon
                        // before the four extra rows appear. The text is split on ":" and pieces 1
                        // to 4 are taken by position. Each piece has its label word and CRLF
                        // removed.
                        if (currinfo.contains("分账号") && currinfo.contains("阵营") && currinfo.contains("种族和性别") && currinfo.contains("职业和天赋") && currinfo.contains(":")) {
                            ll_ms_account.setVisibility(View.VISIBLE);
                            ll_ms.setVisibility(View.VISIBLE);
                            String[] content = currinfo.split(":");
                            txt_ms1.setText(content[1].replace("分账号", "").replace("\r\n", ""));
                            txt_ms2.setText(content[2].replace("阵营", "").replace("\r\n", ""));
                            txt_ms3.setText(content[3].replace("种族和性别", "").replace("\r\n", ""));
                            txt_ms4.setText(content[4].replace("职业和天赋", "").replace("\r\n", ""));
                        }
                    }
                }
            }
        }
    }

    /**
     * Operation code that OrderOperating sends as Kind: 0 adds money, 2 changes the password and 3
     * urges the order; -1 means nothing has been chosen yet. The type-2 reply also reads it to
     * pick its toast and follow-up.
     */
    private int Kind = -1;
    /**
     * Value for the operation: the added amount for Kind 0 or the new password for Kind 2.
     * judBalance parses it as an int.
     */
    private String VAL = "1";
    /**
     * Payment password sent with OrderOperating. Only the add-money dialog sets it, so other
     * operations send whatever value it last held, starting with "1".
     */
    private String PayPass = "1";

    /**
     * xUtils routes clicks on every listed view id to this one method, which branches on the view
     * id.
     */
    @Event({R.id.ll_left, R.id.ll_kefu, R.id.ll_cc, R.id.txt_aftersale, R.id.txt_modify_pass,
            R.id.ll_fillin_money, R.id.txt_copy, R.id.rl_top, R.id.tv_qrcode,R.id.txt_copy_sn})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.txt_copy_sn://复制
                // Copies the displayed insurance policy serial number, not the order number.
                Util.setClipboard(this, txt_insurance_sn.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
            case R.id.tv_qrcode:
                if (detailsResultBean != null) {
                    String intentUrl;
                    // Zone names containing 安卓 open the Android QR-login guide; all others open
                    // the iOS guide.
                    if (detailsResultBean.getZone().contains("安卓"))
                        intentUrl = "https://wx.orders.example/Android.html";
                    else
                        intentUrl = "https://wx.orders.example/IOS.html";
                    startActivity(new Intent(this, BaseWebActivity.class).
                            putExtra("bean", new WebBean("如何用二维码登录", intentUrl)));
                }
                break;
            case R.id.txt_copy:
                if (detailsResultBean != null) {
                    Util.setClipboard(MyTrusteeshipaOrderDetails.this, detailsResultBean.getSerialno());
                    ToastUtils.showShort("复制成功");
                }
                break;
            case R.id.rl_top:
                // Tapping the top bar scrolls the page back to its start.
                scrollview.scrollTo(0, 0);
                break;
            case R.id.ll_kefu://客服
                // Uses the contact string loaded by GetShopInfo. If that reply has not arrived
                // yet, Kefu is still empty and TOKF falls back to its fixed number.
                TOKF(Kefu);
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_cc:
                // ll_cc urges the order. Kind 3 is sent with whatever VAL and PayPass currently
                // hold.
                Kind = 3;
                OrderOperating();
                break;
            case R.id.ll_fillin_money://填写补款金额
                MyDialogHint<String> mySecondDialogHint = new MyDialogHint<>();
                // The amount dialog returns "amount&~&password"; for example, "50&~&abc" gives VAL
                // "50" and PayPass "abc". The balance is then refreshed through getUserInfoLists,
                // whose judBalance decides between OrderOperating and a top-up prompt. A result
                // without the separator does nothing.
                mySecondDialogHint.create(2, 10002, "请输入补款金额","确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass()).
                        setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int confirmType, String data) {
                                if (data.contains("&~&")) {
                                    String[] splits = data.split("&~&");
                                    Kind = 0;
                                    VAL = splits[0];
                                    PayPass = splits[1];
                                    getUserInfoLists();
                                }
                            }

                            @Override
                            public void dialogCancel(int cancelType, String data) {
                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                break;

            /**
             * 重置密码
             */
            case R.id.txt_modify_pass:
                // Kind is set before the dialog opens. The entered text becomes VAL and goes
                // straight to OrderOperating, with no balance check.
                Kind = 2;
                new MyDialogHint<String>().create(2, 1004, getString(R.string.hint_type1004), "请输入修改密码", "请输入修改密码", 145, false).
                        setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int confirmType, String data) {
                                VAL = data;
                                OrderOperating();
                            }

                            @Override
                            public void dialogCancel(int cancelType, String data) {
                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                break;
            case R.id.txt_aftersale://售后
                if (detailsResultBean != null) {
                    // Status 13 means an after-sale is in progress, so this link cancels it
                    // through TGOrderCancel behind a loading dialog.
                    if (detailsResultBean.getStatus() == 13) {
                        Util.showDialog(getSupportFragmentManager());
                        TGOrderCancel();
                    } else if (detailsResultBean.getStatus() == 10 || detailsResultBean.getStatus() == 11) {
                        // Orders flagged IsOvertime 1 get a notice to use online support instead
                        // of the after-sale form.
                        if (detailsResultBean.getIsOvertime() == 1) {
                            MyDialogHint tipDialogHint = new MyDialogHint();
                            tipDialogHint.create(1, 1, "目前系统处理安排打手中，如需修改订单信息请联系托管在线客服，如需取消陪 练，可于半小时后进行申请，感谢您的支持！", "提示", "确认", "-1").show(getSupportFragmentManager(), "");
                        } else {
                            // The after-sale screen receives the order price minus the coupon
                            // amount; for example, price 100 with ticketamount 20 passes 80.
                            int price = detailsResultBean.getPrice();//总订单价格
                            int ticketamount = detailsResultBean.getTicketamount();
                            price -= ticketamount;
                            startActivity(new Intent(MyTrusteeshipaOrderDetails.this, ApplyAftersaleAc.class).
                                    putExtra("SerialNo", SerialNo).putExtra("Status", detailsResultBean.getStatus()).
                                    putExtra("price", price));
                        }
                    }
                }
                break;
        }
    }

    /**
     * 补款后提示联系客服
     */
    private void showDialog() {
        // Non-cancellable dialog shown after an add-money operation. Its tv_kefu button closes it
        // and opens customer service through TOKF.
        View view = getLayoutInflater().inflate(R.layout.dialog_supplement, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(view);
        dialog.show();
        view.findViewById(R.id.tv_kefu).setOnClickListener(v -> {
            dialog.dismiss();
            TOKF(Kefu);
        });
    }

    /**
     * 设置有关保险的view
     *
     * @param orderDeatilsBean
     */
    private void setInsurance(MyInsuranceDetailsBean.ResultBean orderDeatilsBean) {
        // An insurance value of 0 means the order has no policy, and the section is hidden.
        if (orderDeatilsBean.getInsurance()!= 0) {
            rl_insurance.setVisibility(View.VISIBLE);
            txt_insurance_price.setText(orderDeatilsBean.getInsurance() + "元(最高赔付"+orderDeatilsBean.getMaxclaimamount()+"元)");
            txt_insurance_sn.setText(orderDeatilsBean.getPolicyserialno());
            int Status = orderDeatilsBean.getPolicystatus();
            // Policy statuses 10 to 13 map to guarded, claim pending, claimed and coverage ended;
            // any other value shows an empty label.
            String state = Status == 10 ? "账号保障中" :  Status == 11 ? "理赔申请中":  Status == 12 ? "已理赔" : Status== 13 ? "账号保障结束" : "";
            txt_insurance_state.setText(state);
            // The leave-policy time is written only when present, so an empty value keeps the
            // previous text.
            if (!TextUtils.isEmpty(orderDeatilsBean.getLeavepolicy()))
                txt_insurance_time.setText(orderDeatilsBean.getLeavepolicy());
            String ClaimState = orderDeatilsBean.getClaimstate();
            // The claim button reads "apply" for status 10 and "view details" otherwise. It is
            // hidden once coverage has ended (status 13).
            txt_modify_price.setText(Status == 10 ? "申请理赔" :  "查看理赔详情");
            txt_modify_price.setVisibility(Status == 13 ? View.GONE : View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            // An unread claim result (claim state "1" or "2" with Claimisread 0) pops up the
            // result dialog, which also marks the result read on the server.
            if ((ClaimState.equals("1") || ClaimState.equals("2")) && orderDeatilsBean.getClaimisread() == 0){
                showInsuranceDialog(2, orderDeatilsBean);
            }
            txt_lifeClaim.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyTrusteeshipaOrderDetails.this, BaseWebActivity.class)
                            .putExtra("bean", new WebBean("陪 练安全险", "https://m.orders.example/lifeSafety.html")));
                }
            });
            txt_modify_price.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean captured when this listener was attached, not
                    // detailsResultBean. Status 10 opens the claim form if Util reports real-name
                    // status "1"; otherwise it refreshes user info with type 2 to explain what is
                    // missing. Statuses 11 and 12 open the claim details.
                    int pStatus = orderDeatilsBean.getPolicystatus();
                    if (pStatus == 10) {
                        if (Util.getHaveRealName().equals("1"))
                            startActivity(new Intent(MyTrusteeshipaOrderDetails.this, InsuranceApplyAc.class).putExtra("bean1", orderDeatilsBean));
                        else
                            getUserInfoList(2);
                    } else if (pStatus == 11 || pStatus == 12) {
                        startActivity(new Intent(MyTrusteeshipaOrderDetails.this, InsuranceDeatilsAc.class).putExtra("bean1", orderDeatilsBean));
                    }
                }

            });
            txt_surrender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the insurance customer-service screen with ispub set to 1.
                    startActivity(new Intent(MyTrusteeshipaOrderDetails.this, InsuranceCusService.class).
                            putExtra("ispub", 1));
                }
            });
        } else {
            rl_insurance.setVisibility(View.GONE);
        }
    }


    /**
     * Type 2 first sends the read mark (request type 9, behind a loading dialog) and then shows
     * the dialog wired to dialogListener.
     */
    private void showInsuranceDialog(int dialogType, MyInsuranceDetailsBean.ResultBean orderDeatilsBean) {
        if (dialogType == 2){
            LifeInsuranceClaimReadModify(orderDeatilsBean.getPolicyserialno());
        }
        new InsuranceDialog().build(dialogType, orderDeatilsBean).
                setBtnOnclickListener(dialogListener).show(getSupportFragmentManager(), "");
    }


    /**
     * Customer-service contact string from the type-4 reply; it stays empty until that reply
     * arrives.
     */
    private String Kefu = "";

    /**
     * A string without "|" is treated as a QQ number. Otherwise it is split into fields: a
     * non-empty field 0 is a QQ number. When field 0 is empty, fields 1, 2 and 4 give the staff,
     * group and FAQ-group ids (-1 when empty), and field 3 is "0" for no robot-first. For example,
     * "|12|34|0|56" opens the in-app service with staff 12, group 34, FAQ group 56 and robotFirst
     * false.
     */
    private void TOKF(String value) {
        if (!TextUtils.isEmpty(value)) {
            String beanQQ = value;
            int indexPos = beanQQ.indexOf("|");
            if (indexPos != -1) {//有客服
                // The -1 limit keeps trailing empty fields, so "|12|34|0|" still yields five
                // entries, and its empty last field becomes -1.
                String[] split = beanQQ.split("\\|", -1);
                if (!TextUtils.isEmpty(split[0])) {
                    Util.toQQ(this, split[0]);
                } else {
                    int staffId = TextUtils.isEmpty(split[1]) ? -1 : Integer.parseInt(split[1]);
                    int GroupId = TextUtils.isEmpty(split[2]) ? -1 : Integer.parseInt(split[2]);
                    boolean robotFirst = split[3].equals("0") ? false : true;
                    int faqGroupId = TextUtils.isEmpty(split[4]) ? -1 : Integer.parseInt(split[4]);
                    Util.toKeFu(this, "当前版本：" + Util.getVersionName(this) + "安卓原生代客网络 来源页：通通保首页", staffId, GroupId, faqGroupId, robotFirst);
                }
            } else {
                Util.toQQ(this, beanQQ);
            }
        } else {
            // An empty contact string falls back to a fixed QQ number.
            Util.toQQ(this, "100000001");
        }
    }

    /**
     * Any EventBus post with this tag refetches the order; the String payload is not read.
     */
    @Subscriber(tag = "RefrshTrusteeshipa")
    private void RefrshTrusteeshipa(String value) {
        GetTGOrderInfo();
    }

    /**
     * 获取代练信息
     */
    private void GetTGOrderInfo() {
        String uri = "escrowBilling/GetTGOrderInfo";
        // Every request pairs keys with values by position, so the keys array and the values list
        // must stay in the same order. The last value is a seconds timestamp built from the
        // current date string.
        String[] keys = {"UserID", "SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add(SerialNo);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Reply type 1 sets detailsResultBean and redraws the page.
        GetHttp(1, uri, keys, values);
    }

    /**
     * 订单售后
     */
    private void TGOrderCancel() {
        String uri = "escrowBilling/TGOrderCancel";
        // Sends Flag "1", and every field other than user, serial number and timestamp has a fixed
        // value. The type-3 reply refetches the order on success or shows the server's error.
        String[] keys = {"UserID", "SerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass", "ImgUrl", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add(SerialNo);
        values.add("1");
        values.add("0");
        values.add("0");
        values.add("-1");
        values.add("123456");
        values.add("-1");
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(3, uri, keys, values);
    }

    /**
     * 标记理赔结果已读
     * @param SerialNo
     */
    private void LifeInsuranceClaimReadModify(String SerialNo) {
        // The parameter shadows the SerialNo field, so the policy serial number is sent. Type 9
        // matches no branch in GetHttp, so its reply only closes the loading dialog.
        Util.showDialog(getSupportFragmentManager());
        String uri = "revision/LifeInsuranceClaimReadModify";
        String[] keys = {"SerialNo",  "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + SerialNo);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(9, uri, keys, values);
    }

    /**
     * 获取客服信息
     */
    private void GetShopInfo() {
        String domainName = "GetShopInfo";
        String uri = "escrowBilling/" + domainName;
        String[] keys = {"ShopID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(ShopID);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The type-4 reply stores the first result's qq string in Kefu.
        GetHttp(4, uri, keys, values);
    }

    /**
     * 获取订单状态信息
     */
    private void TgMailList() {
        String domainName = "TgMailList";
        String uri = "escrowBilling/" + domainName;
        String[] keys = {"UserID", "SerialNo", "PageIndex", "PageSize", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        // Reads detailsResultBean's serial number, so this call must come after a type-1 reply has
        // set it, as it does in GetHttp.
        values.add(detailsResultBean.getSerialno());
        // Requests page 1 with up to 1000 entries, so the whole log arrives in one reply.
        values.add("1");
        values.add("1000");
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(5, uri, keys, values);
    }


    /**
     * 订单操作（催单、改密码、补款）
     */
    private void OrderOperating() {
        // Shows a loading dialog that the type-2 reply or onError closes.
        Util.showDialog(getSupportFragmentManager());
        String uri = "escrowBilling/OrderOperating";
        String[] keys = {"UserID", "SerialNo", "Kind", "Val", "PayPass", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add(SerialNo);
        values.add("" + Kind);
        values.add(VAL);
        values.add(PayPass);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The type-2 reply interprets the result using the Kind and VAL still held in the fields.
        GetHttp(2, uri, keys, values);
    }


    /**
     * Runs the request on the io scheduler and delivers it on the main thread, so the branches can
     * update views. bindUntilEvent(DESTROY) stops delivery once the activity is destroyed. The
     * type code selects the reply branch: 1 order, 2 operation, 3 after-sale cancel, 4 contact, 5
     * state log.
     */
    public void GetHttp(final int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values).
                compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // An empty reply skips every branch, and any loading dialog stays on
                        // screen.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            if (type == 1) {//获取订单信息
                                MyInsuranceDetailsBean myTrusteeshipaBean = GsonTools.changeGsonToBean(result, MyInsuranceDetailsBean.class);
                                if (myTrusteeshipaBean.getReturnCode() == 1) {
                                    if (myTrusteeshipaBean.getResult() != null && myTrusteeshipaBean.getResult().size() > 0) {
                                        detailsResultBean = myTrusteeshipaBean.getResult().get(0);
                                        // addPriceLimit is captured before the redraws. setAcCount
                                        // must run before setOrderTitle because of the shared
                                        // txt_time, and TgMailList runs last because it reads
                                        // detailsResultBean.
                                        addPriceLimit = myTrusteeshipaBean.getResult().get(0).getAddPriceLimit();
                                        setAcCount();
                                        setOrderTitle();
                                        TgMailList();
                                    }
                                }
                            } else if (type == 2) {//操作订单
                                SimpleResultBean simpleResultBean = GsonTools.changeGsonToBean(result, SimpleResultBean.class);
                                if (simpleResultBean.getReturnCode() == 1) {
                                    ToastUtils.showShort(Kind == 3 ? "催单成功" : "修改成功");
                                    // Example: addPriceLimit 50 and VAL "60" give 10 >= 0, so the
                                    // contact-support dialog follows the toast. An urge (Kind 3)
                                    // does not refetch the order.
                                    if (Kind == 0 && Integer.parseInt(VAL) - addPriceLimit >= 0) {
                                        showDialog();
                                    }
                                    if (Kind != 3)
                                        GetTGOrderInfo();
                                } else {
                                    // Return code -3 for any operation other than an urge opens
                                    // the wrong-password dialog (code 2001). Through listener, its
                                    // confirm opens forgot-password and its cancel reopens the
                                    // amount dialog.
                                    if (simpleResultBean.getReturnCode() == -3) {
                                        if (Kind != 3) {
                                            MyDialogHint<String> Dialog = new MyDialogHint();
                                            Dialog.create(6, 2001, "支付密码不正确","重新输入", "忘记密码").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                        } else
                                            ToastUtils.showShort(simpleResultBean.getMessage());
                                    } else
                                        ToastUtils.showShort(simpleResultBean.getMessage());
                                }
                            } else if (type == 3) {
                                TGOrderAddBean addBean = GsonTools.changeGsonToBean(result, TGOrderAddBean.class);
                                if (addBean.getReturnCode() == 1) {
                                    if (addBean.getResult() != null && addBean.getResult().size() > 0) {
                                        // The call can succeed overall yet report failure in the
                                        // first result's own code, in which case that result's Err
                                        // text is shown.
                                        int resltcode = addBean.getResult().get(0).getResult();
                                        if (resltcode == 1) {
                                            ToastUtils.showShort(addBean.getMessage());
                                            GetTGOrderInfo();
                                        } else {
                                            ToastUtils.showShort(addBean.getResult().get(0).getErr());
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(addBean.getMessage());
                                }
                            } else if (type == 4) {//客服
                                KeFuBean kefuBean = GsonTools.changeGsonToBean(result, KeFuBean.class);
                                if (kefuBean.getReturnCode() == 1) {
                                    if (kefuBean.getResult() != null && kefuBean.getResult().size() > 0) {
                                        Kefu = kefuBean.getResult().get(0).getQq();
                                    }
                                }
                            } else if (type == 5) {//订单状态
                                OrderStateEntity entity = GsonTools.changeGsonToBean(result, OrderStateEntity.class);
                                if (entity.getReturnCode() == 1) {
                                    if (entity.getResult() != null && entity.getResult().size() > 0) {
                                        // The list is cleared only when the new reply has rows, so
                                        // an empty reply leaves the old log on screen.
                                        list.clear();
                                        ll_order_state.setVisibility(View.VISIBLE);
                                        list.addAll(entity.getResult());
                                        // More than one row sets the press flag before the redraw.
                                        if (list.size()>1)
                                            state.setPress(true);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure closes the loading dialog and shows a generic network toast.
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches user info through an xUtils callback. onSuccess only stores the text, and onFinished
     * parses it when onError did not run. A null Result field means valid data. A non-null Result
     * is a login code: it clears stored preferences and opens the login screen.
     */
    public void getUserInfoList(int type/*1修改密码，2理赔*/) {
        Util.showDialog(getSupportFragmentManager());
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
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
                        // Only HTTP and timeout errors get a toast; other errors just close the
                        // loading dialog.
                        Util.dismissLoading();
                        if (ex instanceof HttpException) {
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
                                JSONObject object = new JSONObject(result);
                                if (object.isNull("Result")) {
                                    UserInfoListBean userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                                    SPHelper.saveUserInfoList(MyTrusteeshipaOrderDetails.this, result);
                                    // Type 1 goes to the balance check; every other type follows
                                    // the claim path by real-name status. "0" prompts verification
                                    // (1017), "1" opens the claim form, and any other value says
                                    // review is pending (1019). Both prompts use
                                    // rechargeOnclickListener, so their confirm opens the
                                    // verification screen.
                                    if (type == 1)
                                        judBalance(userInfoListBean);
                                    else {
                                        Util.dismissLoading();
                                        String status = userInfoListBean.getHaveRealName();
                                        if (status.equals("0")) {
                                            new MyDialogHint<>().create(1, -1, 1017, "您还没有实名认证哦，请实名认证后再申请理赔！", "取消", "实名认证").
                                                    setMyDialogHintOnclickListener(rechargeOnclickListener).
                                                    show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                        } else if (status.equals("1"))
                                            startActivity(new Intent(MyTrusteeshipaOrderDetails.this, InsuranceApplyAc.class).putExtra("bean1",detailsResultBean));
                                        else {
                                            new MyDialogHint<>().create(1, -1, 1019, "实名认证审核中，实名认证成功后才能申请理赔，请您耐心等待", "取消", "知道了").
                                                    setMyDialogHintOnclickListener(rechargeOnclickListener).
                                                    show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                        }
                                    }
                                } else {//token过期
                                    Util.dismissLoading();
                                    if (object.getInt("Result") == Constants.LOGIN_OUT) {
                                        ToastUtils.showShort(getString(R.string.hint_login102));
                                    } else if (object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                        ToastUtils.showShort(getString(R.string.hint_login103));
                                    }
                                    // Stored preferences are cleared for either login code, and
                                    // also when Result matches neither code.
                                    SPHelper.clearSp(MyApplication.getInstance());
                                    startActivity(new Intent(MyTrusteeshipaOrderDetails.this, LoginActivity.class).
                                            putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

        );
    }

    /**
     * On confirm, HaveRealName "0", "1" and any other value are passed to AuthenticationActivity
     * as Status "12", "11" and "10", together with channel 2.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String data) {
            String Status;
            if (Util.getHaveRealName().equals("0"))
                Status = "12";
            else if (Util.getHaveRealName().equals("1"))
                Status = "11";
            else
                Status = "10";
            startActivity(new Intent(MyTrusteeshipaOrderDetails.this, AuthenticationActivity.class)
                    .putExtra("Status", Status).putExtra("channel",2));
        }

        @Override
        public void dialogCancel(int cancelType, String data) {

        }
    };


    /**
     * Shared handler for the pay-password, wrong-password and top-up dialogs, told apart by code.
     * 1018 opens pay-password setup, 2001 opens forgot-password, and -1 opens recharge with
     * request code 259.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String pass) {
            if (confirmType == 1018) {
                startActivity(new Intent(MyTrusteeshipaOrderDetails.this, SetPayPsActivity.class));
            } else if (confirmType == 2001) {
                startActivity(new Intent(MyTrusteeshipaOrderDetails.this, ForgetPayPsActivity.class));
            } else if (confirmType == -1) {
                startActivityForResult(new Intent(MyTrusteeshipaOrderDetails.this, RechargeActivity.class), 259);
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {
            // Cancelling the wrong-password dialog (2001) reopens the amount-and-password dialog,
            // repeating the ll_fillin_money flow.
            if (cancelType == 2001) {
                MyDialogHint<String> mySecondDialogHint = new MyDialogHint<>();
                mySecondDialogHint.create(2, 10002, "请输入补款金额","确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass()).
                        setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int confirmType, String data) {
                                if (data.contains("&~&")) {
                                    String[] splits = data.split("&~&");
                                    Kind = 0;
                                    VAL = splits[0];
                                    PayPass = splits[1];
                                    getUserInfoLists();
                                }
                            }

                            @Override
                            public void dialogCancel(int cancelType, String data) {
                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }
    };


    /**
     * Balance refresh for adding money. Unlike getUserInfoList, it shows no loading dialog of its
     * own and hands login codes to Util.ToLoginAndRetrun. Otherwise it saves the info and runs
     * judBalance.
     */
    public void getUserInfoLists() {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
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
                        if (ex instanceof HttpException) {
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
                                JSONObject object = new JSONObject(result);
                                Util.dismissLoading();
                                // A Result value other than the two login codes falls through to
                                // the normal parse.
                                if (!object.isNull("Result")) {
                                    int code = object.getInt("Result");
                                    if (code == Constants.LOGIN_OUT || code == Constants.LOGIN_Be_verdue) {
                                        Util.ToLoginAndRetrun(MyTrusteeshipaOrderDetails.this, code);
                                        return;
                                    }
                                }
                                userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                                SPHelper.saveUserInfoList(MyTrusteeshipaOrderDetails.this, result);
                                judBalance(userInfolistBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

        );
    }

    /**
     * 判断提交的价格与可用余额的差价
     */
    private void judBalance(UserInfoListBean bean) {
        // An empty amount stops here with a toast. Non-numeric text makes parseInt throw, and both
        // callers catch that exception inside their onFinished.
        if (TextUtils.isEmpty(VAL)) {
            ToastUtils.showShort("请填写正确价格");
            return;
        }
        int price = Integer.parseInt(VAL);
        BondPrice = 0;
        float balance = bean.getSumBal() - bean.getFreezeBal();
        boolean AdequateMoney = balance - price >= 0;
        // When the balance is enough, a pay password is still required: a HavePayPass value of "0"
        // from Util prompts setup (1018); otherwise the operation is sent.
        if (AdequateMoney) {
            if (Util.getHavePayPass().equals("0")) {
                MyDialogHint<String> mySecondDialogHint = new MyDialogHint<>();
                mySecondDialogHint.create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").
                        setMyDialogHintOnclickListener(listener).
                        show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else { //修改金额的接口
                OrderOperating();
            }
        } else {
            int prices;
            // The shortfall is rounded up to whole units. For example, SumBal 100.5, FreezeBal 20
            // and amount 90 give a balance of 80.5 and a shortfall of 9.5, so the top-up prompt
            // asks for 10.
            prices = (int) Math.ceil(price - balance);
            if (prices == 0) prices = 1;
            MyDialogHint<String> Dialog = new MyDialogHint();
            Dialog.create(3, prices, -1, "-1", "知道了", "去充值").
                    setMyDialogHintOnclickListener(listener).
                    show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }
    }
}
