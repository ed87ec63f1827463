package io.dcloud.H514D19D6.dream.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.presenters.AddPresenters;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.activity.release.presenters.RelOrderPresenters;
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
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.PwdCheckUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.OrderDetailDialog;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.dream.wight.MyLinearLayout;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.presenter.ImLoginPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Order release screen. It is the TextWatcher for most input fields and receives IM login and
 * presenter results.
 */
@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher, IimLoginView, ResultListener {

    @ViewInject(R.id.et_requirement)
    EditText et_requirement;
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;
    @ViewInject(R.id.tv_release_order)
    TextView tv_release_order;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_qq)
    EditText et_qq;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.et_hero)
    EditText et_hero;
    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;
    @ViewInject(R.id.mylinearlayout)
    MyLinearLayout mylinearlayout;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.check)
    CheckBox check;

    /**
     * Parsed with Integer.parseInt when opening the authentication screen, so it must stay a
     * numeric string.
     */
    private String GameID = "107";
    private String ZoneServerID = "";
    private String ReleasePrice = "";
    private String zbLevel = "";
    private String duanSessions = "";
    private boolean isRoom = false;
    private Util util;
    private int enterType;
    private ImLoginPresenter imLoginPresenter;
    private RelOrderPresenters relOrderPresenters;
    private AddPresenters addPresemter;

    private FollowInvoiceBean followInvoiceBean;
    private MyDialogHint myDialogHint;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only checking reacts; unchecking leaves the current channel unchanged.
            if (isChecked) {
                setChannel(1);
            }
        }
    };
    private List<ScoreListBean.ResultBean> killers;
    OrderDeatilsBean orderDeatilsBean;
    ShareOrderBean shareOrderBean;
    /**
     * -1 sends payment through AddOrderRelease; any other value, including the default 0, goes
     * through the modify paths.
     */
    private int modifyOrder;
    /**
     * When this is 2, cancelling dialog 2001 skips getPubTicket and reopens the pay dialog
     * directly.
     */
    private int ChannelType = 1;
    /**
     * Passed to the coupon chooser as modifyTicketID; "0" is the starting value.
     */
    private String TicketID = "0";

    /**
     * Dispatches on the dialog code. For 1006, the content "coupon" opens the coupon flow, and any
     * other content is handed on to the release or modify request.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String InputContent) {
            if (confirmType == 1006) {
                if (InputContent.equals("coupon")) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_209");
                    // With no coupons at all, the plain coupon list (type 1) opens; otherwise the
                    // chooser (type 2) does.
                    if (UseCpList.size() == 0 && availableList.size() == 0) {
                        startActivity(new Intent(ReleaseOrderActivity.this, CouponActivity.class).putExtra("type", 1));
                    } else {
                        Intent intent = new Intent(ReleaseOrderActivity.this, UseCouponActivity.class);
                        // Already chosen coupons take priority. Only when none are chosen are the
                        // price and the good-price flag sent.
                        if (UseCpList != null && UseCpList.size() > 0) {
                            intent.putExtra("list", (Serializable) UseCpList);
                        } else {
                            String RecommendOrderPrice = getRecommendOrderPrice();
                            String IsInGoodprice;
                            // Both prices must be whole-number strings here. For example, price
                            // "50" against recommended "40" gives "1", an equal price also gives
                            // "1", and "30" gives "0".
                            if (Integer.parseInt(ReleasePrice) >= Integer.parseInt(RecommendOrderPrice)) {
                                IsInGoodprice = "1";
                            } else {
                                IsInGoodprice = "0";
                            }
                            intent.putExtra("IsInGoodprice", IsInGoodprice);
                            intent.putExtra("ReleasePrice", ReleasePrice);
                        }
                        intent.putExtra("type", 2);
                        intent.putExtra("modifyTicketID", TicketID);
                        // ispub is 3 when entered with enterType 2, otherwise 1.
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
                        // Returns before the dismiss below, so the dialog stays up on this path.
                        LevelOrderModify_With_ZoneServer(followInvoiceBean.getOrderDeatilsBean().getSerialNo(), InputContent);
                        return;
                    }
                    if (myDialogHint != null) {
                        myDialogHint.dismissAllowingStateLoss();
                    }
                    if (modifyOrder != -1) {
                        ModifyOrderRelease(InputContent);
                    } else {
                        AddOrderRelease(InputContent);
                    }
                }
            } else if (confirmType == 1018) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_211");
                startActivity(new Intent(ReleaseOrderActivity.this, SetPayPsActivity.class));
            } else if (confirmType == 10000) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_212");
                // Request code 259 marks the result coming back from recharge.
                startActivityForResult(new Intent(ReleaseOrderActivity.this, RechargeActivity.class), 259);
            } else if (confirmType == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_213");
                startActivity(new Intent(ReleaseOrderActivity.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {
            // Cancelling 2001 recomputes price and times before either fetching a ticket or, on
            // channel 2, showing the pay dialog again. Any other cancel only clears MarkUp.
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
                MarkUp = false;
            }
        }
    };

    int shareCheck = 1;

    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int index) {
            // Index 0 goes to login or authentication, 3 to the poster, 4 copies the text, and any
            // other index shares through a dialog. Every path ends in BackToOrderList, either
            // directly or from the dialog click.
            if (index == 0) {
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
                if (orderDeatilsBean != null) {
                    startActivity(new Intent(ReleaseOrderActivity.this, PhotoGenerateActivity.class)
                            .putExtra("type", 1)
                            .putExtra("IsPublish", 1)
                            .putExtra("bean", orderDeatilsBean));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_217");
                }
                BackToOrderList();
            } else {
                // Unlike index 3, this branch dereferences shareOrderBean and orderDeatilsBean
                // unchecked, so both must be set before the share dialog is offered.
                if (shareOrderBean.getStatus() == 1) {
                    ShareOrderClick();
                }
                shareCheck = index;
                String channel;
                // IsPub 1, 2, 0 or 4, and any other value each select a different channel label.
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
                // The zone, server and game names come from the local database, keyed by the
                // order's zone server ID.
                ServiceArea serviceArea = DBUtils.GetServiceArea(orderDeatilsBean.getZoneServerID());
                String link = shareOrderBean.getLink();
                // The share token is the text after the link's last '/', wrapped in yen signs. For
                // example, ".../s/abc123" gives "¥abc123¥". A link with no '/' uses the whole
                // link, since lastIndexOf returns -1.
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
                // Copying skips the dialog and leaves at once.
                if (index == 4) {
                    Util.setClipboard(ReleaseOrderActivity.this, content);
                    ToastUtils.showShort(R.string.copy_success);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
                    BackToOrderList();
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_218");
                // Dialog mode 2 is used when shareCheck is 1, otherwise mode 3.
                new OrderDetailDialog().build(content, shareCheck == 1 ? 2 : 3)
                        .setOnclickListener(dialogListener)
                        .show(getSupportFragmentManager(), "");
            }
        }
    };

    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String content) {
            // The flag is stored and the text copied before leaving, so the copied text is
            // available in the opened app.
            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
            Util.setClipboard(ReleaseOrderActivity.this, content);
            // shareCheck 1 opens WeChat if it is installed; every other choice goes to QQ.
            if (shareCheck == 1) {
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

    private String Members = "";
    int MAX_BYTE_LENGTH = 84;
    int REQ_MAX_BYTE_LENGTH = 900;
    private String title2 = "";
    private int MaxCarPut = 105;
    private int PremiumX = 0;
    private int PremiumY = 0;
    private String AppointHero = "";
    String LevelType2 = "10";
    private String Master = "";
    private String Insurance = "0";
    private String MaxClaimAmount = "20";
    private int oldPos = 0;
    private String blackUser = "";
    private String Msg = "";
    private int OrderType = 0;
    private String SameCity = "";
    private boolean MarkUp = false;
    private List<CouponBean> availableList = new ArrayList<>();
    private List<CouponBean> UseCpList = new ArrayList<>();
    private boolean ReleaseSuccess = false;

    // Swallows the enter key
    private TextView.OnEditorActionListener enterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Consumes only key events for Enter. IME actions arrive with a null event and still
            // reach the default handling.
            return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // From here on the activity receives EventBus events.
        EventBus.getDefault().register(this);
        imLoginPresenter = new ImLoginPresenter(this);
        relOrderPresenters = new RelOrderPresenters(this);
        // AddPresenters shares imLoginPresenter, so that presenter must be created first.
        addPresemter = new AddPresenters(this, imLoginPresenter, getSupportFragmentManager());

        mylinearlayout.setEditeText(et_requirement);
        mylinearlayout.setParentScrollview(scrollView);

        et_requirement.addTextChangedListener(this);
        et_efficiency_price.addTextChangedListener(this);
        et_name.addTextChangedListener(this);
        // The security price has its own watcher. It replaces a lone "0" with "1" and keeps the
        // cursor at the end.
        et_security_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When duanSessions is "1", enterType is 2 and isRoom is true, "0" is left as
                // typed.
                if ("1".equals(duanSessions) && enterType == 2 && isRoom) {
                    return;
                }

                    // The watcher is detached around setText so that the change does not re-enter
                    // this method.
                    et_security_price.removeTextChangedListener(this);
                    if ("0".equals(et_security_price.getText().toString())) {
                        et_security_price.setText("1");
                    }
                    et_security_price.addTextChangedListener(this);

            }

            @Override
            public void afterTextChanged(Editable s) {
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
        // Set after the watchers, so the checkbox reacts only to later changes.
        check.setOnCheckedChangeListener(checkedChangeListener);
        //密码输入格式化
        PwdCheckUtil pwdCheckUtil = new PwdCheckUtil();
        pwdCheckUtil.edInputSetFilters(et_password);
        // Null when the starting intent carries no "zbLevel" extra.
        zbLevel = getIntent().getStringExtra("zbLevel");
        GetPantnerAd();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

        tv_release_order.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                // Nothing is logged or requested unless inspect() passes. The killer events fire
                // only when killers is non-empty.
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

}
