/*
 * Runs a recharge screen where the user picks one of six preset amounts or types a whole number,
 * then checks the amount with the server and offers payment channels. Preset clicks and the
 * confirm button both store the amount in the shared field price and call GetRechargerice. That
 * call fetches the recharge type list and chains to ReChargeQuota, which adds the server's service
 * charge and opens RechargeEntranceDialog. The dialog's choice, handled by mChooseListener, starts
 * a WeChat, Alipay, bank-link or web-page flow, each reading price. On a successful payment the
 * WeChat callback or the Alipay handler posts a "getUserInfo" event and closes the screen.
 */
package io.dcloud.H514D19D6.dream.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.entity.RechareTypeModel;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.FundDetailsActivity;
import io.dcloud.H514D19D6.dream.alipay.PayResult;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.RechargeEntranceDialog;
import io.dcloud.H514D19D6.dream.wight.MyClickText;
import io.dcloud.H514D19D6.dream.wxapi.WXPayEntryActivity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements TextWatcher so that editing et_num toggles the confirm button and clears a preset
 * highlight that no longer matches the typed amount.
 */
@ContentView(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.tv_num30)
    TextView tv_num30;
    @ViewInject(R.id.tv_num50)
    TextView tv_num50;
    @ViewInject(R.id.tv_num100)
    TextView tv_num100;
    @ViewInject(R.id.tv_num200)
    TextView tv_num200;
    @ViewInject(R.id.tv_num500)
    TextView tv_num500;
    @ViewInject(R.id.tv_num1000)
    TextView tv_num1000;

    /**
     * Holds the amount as text; the preset listener writes it, and both afterTextChanged and the
     * confirm branch parse it back with Integer.parseInt.
     */
    @ViewInject(R.id.et_num)
    EditText et_num;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.tv_title)
    TextView title;
    /**
     * Shows the available balance, which getUserInfoList fills in after the user info request
     * finishes.
     */
    @ViewInject(R.id.ky_money_text)
    TextView ky_money_text;
    @ViewInject(R.id.tv_right)
    TextView tv_right;

    /**
     * type
     * 0表示微信支付  1表示支付宝支付
     */
    private String alipay = "alipay";
    /**
     * Channel ids sent to the server; GetPayInfo compares its argument with alipay to decide
     * whether the response is a raw order string or JSON.
     */
    private String weixin = "wxpay";
    private String bank = "bank";
    /**
     * Starts as alipay and is overwritten by each choice in mChooseListener before the matching
     * request is sent.
     */
    private String payType = alipay;

    /**
     * Shared by all six preset buttons. setBtnBg must run first because it sets price from the
     * clicked view id; the text, cursor and quota request are all built from that new price.
     */
    private OnMultiClickListener listener = new OnMultiClickListener(1000) {
        @Override
        public void onMultiClick(View v) {
            setBtnBg(v.getId());
            // Setting the text fires afterTextChanged; since price already equals the new value,
            // changePrice == price there and the new highlight survives. Example: tapping the 50
            // button sets price to 50, the text becomes "50", it parses to 50, so nothing is
            // reset.
            et_num.setText(price + "");
            et_num.setSelection(et_num.getText().length());
            GetRechargerice(price);
        }
    };
    /**
     * View id of the currently highlighted preset button; 0 means none is highlighted, which
     * reductionBtn's default branch ignores.
     */
    private int RecordID = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.recharge_title);
        tv_confirm.setText("下一步");
        // The confirm button stays disabled and gray until afterTextChanged sees a non-empty
        // amount.
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        et_num.addTextChangedListener(this);
        tv_right.setText("资金明细");
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.text_color_lord));
        tv_right.setVisibility(View.VISIBLE);
        tv_num30.setOnClickListener(listener);
        tv_num50.setOnClickListener(listener);
        tv_num100.setOnClickListener(listener);
        tv_num200.setOnClickListener(listener);
        tv_num500.setOnClickListener(listener);
        tv_num1000.setOnClickListener(listener);
        new Util().showKeyBoard(this, et_num);
        // Loads the balance and any account warnings; this request shows no loading dialog and
        // fails silently.
        getUserInfoList();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
        // Registers wxPay with WXPayEntryActivity so WeChat payment results are handed back to
        // this screen.
        WXPayEntryActivity.setWxPay(wxPay);
    }

    // 设置充值按钮背景
    private void setBtnBg(int id) {
        // Restores the previously highlighted button before recording the new one; with RecordID 0
        // nothing is restored. Tapping the same button again restores it and then highlights it
        // again.
        reductionBtn(RecordID);
        RecordID = id;
        // Each branch sets price to the button's amount and gives it the selected look. Example:
        // an id of R.id.tv_num200 sets price to 200 and paints that button white on blue.
        switch (id) {
            case R.id.tv_num30:
                price = 30;
                tv_num30.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num30.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
            case R.id.tv_num50:
                price = 50;
                tv_num50.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num50.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
            case R.id.tv_num100:
                price = 100;
                tv_num100.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num100.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
            case R.id.tv_num200:
                price = 200;
                tv_num200.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num200.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
            case R.id.tv_num500:
                price = 500;
                tv_num500.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num500.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
            case R.id.tv_num1000:
                price = 1000;
                tv_num1000.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_num1000.setBackgroundResource(R.drawable.btn_cricle_blue);
                break;
            default:
                break;
        }
    }

    // 还原按钮背景
    private void reductionBtn(int recordID) {
        // Puts the given button back to blue text on the outlined background; any id that is not
        // one of the six buttons, including 0, changes nothing.
        switch (recordID) {
            case R.id.tv_num30:
                tv_num30.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num30.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
            case R.id.tv_num50:
                tv_num50.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num50.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
            case R.id.tv_num100:
                tv_num100.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num100.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
            case R.id.tv_num200:
                tv_num200.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num200.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
            case R.id.tv_num500:
                tv_num500.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num500.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
            case R.id.tv_num1000:
                tv_num1000.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_num1000.setBackgroundResource(R.drawable.btn_rectangle_blue);
                break;
            default:
                break;
        }
    }

    /**
     * errcode 0 means success: posts true with the "getUserInfo" tag on EventBus so listeners
     * refresh the user data, then leaves the screen. Any other code only shows the message and
     * keeps the screen open.
     */
    private WXPayEntryActivity.WxPay wxPay = new WXPayEntryActivity.WxPay() {
        @Override
        public void onWxPay(int errcode, String message) {
            if (errcode == 0) {
                ToastUtils.showShort(message);
                EventBus.getDefault().post(true, "getUserInfo");
                onBackPressed();
            } else {
                ToastUtils.showShort(message);
            }
        }
    };

    /**
     * 启动微信支付的方法
     */
    private void payWeixin(JSONObject jo) {
        // Copies the server's JSON fields into the request; any missing key throws JSONException,
        // so nothing is sent and the error toast shows instead.
        PayReq req = new PayReq();
        try {
            req.appId = jo.getString("appid");
            req.nonceStr = jo.getString("noncestr");
            req.partnerId = jo.getString("partnerid");
            req.prepayId = jo.getString("prepayid");
            req.timeStamp = jo.getString("timestamp");
            req.packageValue = jo.getString("package");
            req.sign = jo.getString("sign");
            // The API object is created and registered with the app id before sendReq so the
            // WeChat client accepts the request.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_PAY_APP_ID");
            msgApi.registerApp("YOUR_WX_PAY_APP_ID");
            msgApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("微信支付错误！");
        }
    }

    public void payWXApplet () {
        // Builds the mini program page path with the user id and the current price as query
        // values. Example: price 100 gives "pages/index/pay?uid=<uid>&amount=100".
        String data = "pages/index/pay?uid=" + Util.getUid() + "&amount=" + price;
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_OPEN_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  // 填小程序原始id
        req.path = data ;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
    /**
     * 启动支付宝支付的方法
     */
    private void aliPay(String payInfo) {
        // PayTask.pay blocks until the user finishes in the Alipay flow, so it runs on a new
        // thread; the raw result string is passed to mHandler as a message with what = 1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs on the main thread and
     * may touch views and show toasts.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Closes the loading dialog that GetPayInfo left open for the Alipay branch, which
                // does not dismiss it before calling aliPay.
                Util.dismissLoading();
                LogUtil.d("error:" + msg.obj);

                // Parses the raw result string; only resultStatus decides which branch runs below.
                PayResult payResult = new PayResult((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Same success handling as the WeChat callback: request a user info refresh,
                    // then leave the screen.
                    EventBus.getDefault().post(true, "getUserInfo");
                    onBackPressed();
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showShort("支付结果确认中");

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // "6001"代表用户中途取消
                        ToastUtils.showShort("用户中途取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        // "6002"代表网络连接出错
                        ToastUtils.showShort("网络连接出错");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        // "5000"重复请求
                        ToastUtils.showShort("重复请求");
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                }
            }
        }
    };

    /**
     * The dialog reports the chosen row as an index: 0 starts WeChat through GetH5Payparams, 1
     * starts Alipay through GetPayInfo, 2 fetches a bank payment link and 3 opens a web page. Any
     * other value does nothing. Every request reads the price stored earlier.
     */
    private RechargeEntranceDialog.ChooseClickListener mChooseListener
            = new RechargeEntranceDialog.ChooseClickListener() {
        @Override
        public void click(int what) {
            switch (what) {
                case 0:
                    payType = weixin;
                    GetH5Payparams();
                    break;
                case 1:
                    payType = alipay;
                    GetPayInfo(payType);
                    break;
                case 2:
                    payType = bank;
                    getBankPaylink();
                    break;
                case 3:
                    // Opens the transfer instructions page in BaseWebActivity, passing the user id
                    // in the page URL.
                    startActivity(new Intent(RechargeActivity.this, BaseWebActivity.class).putExtra("bean",
                            new WebBean(RechargeActivity.this.getString(R.string.s_transfer_graphic), "https://m.platform.example/page/RechargeList.html?userid=" + Util.getUid())));
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Amount last chosen, in whole units. It is set by setBtnBg or the confirm branch and read by
     * every quota and payment request; it starts at 0.
     */
    private int price = 0;

    /**
     * Makes the text after the full-width colon clickable, starting the chat link for qq. When no
     * colon is present, indexOf returns -1 and index becomes 0, so the whole text turns into the
     * link. Example: "ab：cd" gives a span from 3 to 5.
     */
    private void initialText(Context context, TextView view, String qq) {
        String btHint = view.getText().toString();
        SpannableString spanS = new SpannableString(btHint);
        int index = btHint.indexOf("：") + 1;
        int last = btHint.length();
        spanS.setSpan(new MyClickText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.toQQ(context, qq);
            }
        }, this, ContextCompat.getColor(this, R.color.text_color_blue)), index, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spanS);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * xUtils sends clicks on the listed view ids here; the switch matches them by their R.id
     * names.
     */
    @Event(value = {2131300305, 2131298618, 2131298695, 2131300147, 2131300493, 2131300494, 2131300489, 2131300492,
            2131300495, 2131300490})
    private void RechargeOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Rejects an empty field or exactly "0" before parsing, so the server is never
                // asked to quote an empty or zero entry.
                if (et_num.getText().toString().equals("0") || et_num.getText().toString().length() == 0) {
                    ToastUtils.showShort("请填写正确的充值金额");
                    return;
                }
                // Stores the typed amount in price before the quota request so the later payment
                // calls send the same amount.
                price = Integer.parseInt(et_num.getText().toString());
                GetRechargerice(price);
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_right:
                startActivity(new Intent(this, FundDetailsActivity.class));
                break;
            case R.id.tv_gonggao:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",
                        new WebBean("《关于强调平台合法交易公告》", "http://www.platform.example/contents/5/383.html")));
                break;
            case R.id.tv_toqq:
                try {
                    // Opens the chat deep link with ACTION_VIEW; when no installed app handles the
                    // scheme, startActivity throws and the catch shows the install hint.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    ToastUtils.showShort("请安装QQ客户端");
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables the confirm button whenever the field is non-empty. If the typed value no longer
        // equals price, the preset highlight is cleared. Example: with 100 highlighted, deleting a
        // digit leaves "10"; 10 ≠ 100, so the button is restored and RecordID becomes 0, while
        // price stays 100 until confirm parses it again.
        int length = et_num.getText().length();
        tv_confirm.setEnabled(length > 0);
        tv_confirm.setBackgroundResource(length > 0 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        if (length > 0) {
            int changePrice = Integer.parseInt(et_num.getText().toString());
            if (changePrice != price && RecordID != 0) {
                reductionBtn(RecordID);
                RecordID = 0;
            }
        }
    }

    /**
     * Shows a loading dialog and asks the server for payment data for channel PayID and the
     * current price. onSuccess only stores the body; onFinished acts on it only when onError did
     * not run.
     */
    private void GetPayInfo(String PayID) {
        Util.showDialog(getSupportFragmentManager());
        Http.GetPayInfo(PayID, price + "", new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Setting hasError stops onFinished from using the body. Errors of other types
                // close the loading dialog without a toast.
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) {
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
                    try {
                        LogUtil.d(TAG + result);
                        // For Alipay the body is a raw order string handed straight to the SDK,
                        // unless it contains the 禁止充值 text, which is shown to the user and ends
                        // the flow.
                        if (PayID.equals(alipay)) {
                            result.substring(0, Math.max(0, result.lastIndexOf("&")));
                            if (result.contains("禁止充值")) {
                                ToastUtils.showShort(result);
                                Util.dismissLoading();
                                return;
                            }
                            aliPay(result);
                        } else {
                            // For other channels the body is parsed as JSON; a body containing
                            // "MicroAppPay" opens the mini program, and any other body is used as
                            // native WeChat pay fields.
                            JSONObject jo = new JSONObject(result);
                            Util.dismissLoading();
                            if (jo.toString().contains("MicroAppPay")) {
                               payWXApplet();
                            } else {
                                payWeixin(jo);
                            }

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
     * Requests WeChat payment parameters for the current price. A body containing "MicroAppPay"
     * opens the mini program; any other body is passed to Util.toApp.
     */
    private void GetH5Payparams() {
        Util.showDialog(getSupportFragmentManager());
        Http.GetH5Payparams(price + "", new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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
                if (ex instanceof HttpException) {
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
                    try {
                        LogUtil.d(TAG + result);
                        Util.dismissLoading();
                        if (result.contains("MicroAppPay")) {
                            payWXApplet();
                        } else {
                            Util.toApp(RechargeActivity.this, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests a bank payment link for the current price and passes the returned body to
     * Util.toApp.
     */
    private void getBankPaylink() {
        Util.showDialog(getSupportFragmentManager());
        Http.getBankPaylink(price + "", new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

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
                if (ex instanceof HttpException) {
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
                    try {
                        LogUtil.d(TAG + result);
                        Util.dismissLoading();
                        Util.toApp(RechargeActivity.this, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 拼接告警信息方法
     *
     * @param Warning 载体信息
     */
    private void SplicingWarning(String Warning) {
        // This check runs before the split, so a missing, empty or single-space warning is not
        // processed and shows no dialog.
        if (TextUtils.isEmpty(Warning) || " ".equals(Warning))
            return;
        String sWar = "";
        // Splits the text into sections on "|*|", then splits each section on "|-|"; every piece
        // becomes its own line. Example: "A|*|B|-|C" gives sections "A" and "B|-|C", and the
        // result is "A\nB\nC\n".
        String[] split1 = Warning.split("\\|\\*\\|");
        for (String str1 : split1) {
            if (str1.contains("|-|")) {
                String[] split2 = str1.split("\\|\\-\\|");
                for (String str2 : split2) {
                    sWar = sWar + str2 + "\n";
                }
            } else {
                sWar = sWar + str1 + "\n";
            }
        }

        // Shows the joined lines in a hint dialog with a single "我知道了" button.
        MyDialogHint<Object> dialogHint = new MyDialogHint<>();
        dialogHint.create(1, 10000, sWar, "-1", "我知道了")
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * 获取用户详细信息
     */
    public void getUserInfoList() {
        // Fetches the user details. As in the other xUtils calls, onSuccess only stores the body
        // and onFinished processes it.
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
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The body is treated as user info only when it has no "Result" key or
                        // that key is JSON null. Then the raw JSON is saved, any warnings are
                        // shown, and the balance is displayed.
                        if (jsonObject.isNull("Result")) {
                            UserInfoListBean userInfoListBean =
                                    GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            SPHelper.saveUserInfoList(RechargeActivity.this, result);
                            SplicingWarning(userInfoListBean.getLockMoreInfo());

                            // Available balance is SumBal minus FreezeBal, formatted to two
                            // decimals by getHaverice.
                            ky_money_text.setText("可用资金: "
                                    + RechargeActivity.this.
                                    getHaverice(userInfoListBean.getSumBal(), userInfoListBean.getFreezeBal()) + "元");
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
     * The price parameter shadows the field. Sends a timestamped request for the recharge type
     * list; on ReturnCode "1" it parses Result into RechareTypeModel items and chains to
     * ReChargeQuota with the same price. Binding until DESTROY stops callbacks after the screen is
     * destroyed.
     */
    public void GetRechargerice(final int price) {
        Util.showDialog(getSupportFragmentManager());
        String httpUrl = "/share/RechargeDesc";
        String httpArg[] = {"TimeStamp"};
        String time = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        final List<String> valueList = new ArrayList<>();
        valueList.add(time);
        Observable.getInstance().GetHttp(httpUrl, httpArg, valueList)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jo = new JSONObject(s);
                            if ("1".equals(jo.getString("ReturnCode"))) {
                                Gson gson = new Gson();
                                ArrayList<RechareTypeModel> datalist =
                                        gson.fromJson(jo.getJSONArray("Result").toString(),
                                                new TypeToken<ArrayList<RechareTypeModel>>() {
                                                }.getType());
                                ReChargeQuota(price, datalist);
                            } else {
                                // Any ReturnCode other than "1" shows the server's Message, and no
                                // dialog opens.
                                ToastUtils.showShort(jo.getString("Message"));
                            }
                        } catch (JSONException jsonE) {
                            jsonE.printStackTrace();
                            ToastUtils.showLong("充值异常");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("充值异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showLong("充值异常");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Sends the user id, amount, app version, OS and timestamp; on ReturnCode "1" the Result field
     * is a service charge added to price, and Message becomes the dialog hint.
     */
    public void ReChargeQuota(final int price, ArrayList<RechareTypeModel> datalist) {
        Util.showDialog(getSupportFragmentManager());
        String httpUrl = "revision/ReChargeQuota";
        // Names and values are paired by position, so the valueList.add calls below must stay in
        // this order.
        String httpArg[] = {"UserID", "Bal", "Version", "OS", "TimeStamp"};
        String time = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        final List<String> valueList = new ArrayList<>();
        valueList.add("" + Util.getUserId());
        valueList.add(price + "");
        valueList.add(Util.getVersionName(this));
        valueList.add("Android");
        valueList.add(time);
        Observable.getInstance().GetHttp(httpUrl, httpArg, valueList)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jo = new JSONObject(s);
                            if ("1".equals(jo.getString("ReturnCode"))) {
                                String hint = jo.getString("Message");
                                String serCharge = jo.getString("Result");
                                // Example: price 100 with Result "0.6" gives finalPrice 100.6,
                                // which the dialog shows together with the type list.
                                double finalPrice = price + Double.parseDouble(serCharge);
                                RechargeEntranceDialog.create(finalPrice, datalist, hint)
                                        .setmChooseListener(mChooseListener).show(getSupportFragmentManager(), "");
                            } else {
                                ToastUtils.showShort(jo.getString("Message"));
                            }
                        } catch (JSONException jsonE) {
                            jsonE.printStackTrace();
                            ToastUtils.showLong("充值异常");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("充值异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showLong("充值异常");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Converts each float through its string form into BigDecimal so the subtraction works on the
     * decimal digits shown. Example: 150.5 and 20.25 give 130.25, which becomes "130.25".
     */
    private String getHaverice(float SumBal1, float SumBal2) {
        BigDecimal b1 = new BigDecimal(SumBal1 + "");
        BigDecimal b2 = new BigDecimal(SumBal2 + "");
        float haveMoney = b1.subtract(b2).floatValue();
        return RetainPrice(haveMoney);
    }

    private String RetainPrice(float price) {
        // Always prints two decimals and at least one integer digit; DecimalFormat rounds
        // half-even by default. Example: 0.5 gives "0.50", and 12 gives "12.00".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(price);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the soft keyboard opened in initView for et_num, and sets result code 259 for the
        // calling screen.
        Util.closeKeyBoard(this, et_num);
        setResult(259);
    }
}
