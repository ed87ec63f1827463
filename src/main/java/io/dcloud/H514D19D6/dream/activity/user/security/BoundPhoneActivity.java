/*
 * Lets a user bind a phone number, or replace a bound one, using an SMS or voice code. In initView
 * the stored bound number picks the mode. With no number, the user enters a phone and a code and
 * confirms straight to UserBindMobile. With a number, the code first verifies the old phone
 * through UserVerifySpecial, and a confirmed success clears the form so a new number can be bound.
 * The tv_confirm label and VerificationS together hold the mode state that click, the confirm
 * handler and GeetestSendSMS all read. Codes go out either through sendsms after a choice in
 * FragmentImgDialog, or through the Geetest flow, where GeetestInit must fill ServerStatus and the
 * API1 JSON before onDialogResult reaches GeetestSendSMS.
 */
package io.dcloud.H514D19D6.dream.activity.user.security;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.GTApi1Bean;
import io.dcloud.H514D19D6.dream.activity.order.entity.GTApi2Bean;
import io.dcloud.H514D19D6.dream.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.ColorFontTextView;
import io.dcloud.H514D19D6.dream.wight.MyClickText;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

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
 * description ：修改绑定手机
 */
@ContentView(R.layout.activity_bound_phone)
public class BoundPhoneActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {

    /**
     * Holds the number being bound; in change mode it shows Util.setMoblie of the stored number
     * and stays unfocusable until the old phone is verified.
     */
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_title)
    TextView title;
    /**
     * Its text doubles as mode state: "绑定手机" means no bound number, "更换绑定手机" means the old phone
     * is still to be verified, and "绑定新手机" follows a successful verification; code compares
     * against the first label, so editing these strings changes behaviour.
     */
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    /**
     * After every accepted send, timer runs a 60-second countdown on this view.
     */
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_official)
    ColorFontTextView tv_official;
    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;

    /**
     * The number codes are sent to: the stored bound number in change mode before verification,
     * otherwise the typed et_phone text, which afterTextChanged copies once VerificationS is set
     * and which click and GeetestSendSMS copy in bind mode.
     */
    private String phone;
    private CountDownTimer countDownTimer;//  倒计时
    /**
     * Set only in click: 11 when binding (no stored number, or after verification) and 19 when
     * verifying the old phone; GeetestSendSMS sends it as UseType, so it is 0 until a choice has
     * been made.
     */
    int UserType;//  发送短信的类型

    private GT3GeetestUtils gt3GeetestUtils;
    private GT3ConfigBean gt3ConfigBean;
    /**
     * Becomes true only when the dialog after a Result of 1 from UserVerifySpecial is confirmed;
     * nothing sets it back.
     */
    boolean VerificationS = false;//    原手机是否已验证通过

    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {//    发送验证码和语音验证码的点击事件监听器
        @Override
        public void onMultiClick(View v) {
            // 10 for tv_get_ems and 11 for any other view; click overwrites this from the chosen
            // dialog index, so this value lasts only until the choice is made.
            SmsStyle = v.getId() == R.id.tv_get_ems ? 10 : 11;
            // In change mode the field holds the displayed number, so only bind mode can stop here
            // with an empty field.
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                ToastUtils.showShort("请输入手机号码");
            } else {
                // The chooser lists R.array.ems_choose, and the user's pick arrives in
                // click(index, tag).
                FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(BoundPhoneActivity.this).show(getSupportFragmentManager(), "pics");
            }
        }
    };
    /**
     * 10 is a text code and 11 a voice code, as the success toasts show; the value is also sent to
     * the server as SmsStyle.
     */
    private int SmsStyle = 10;//    短信发送模式

    /**
     * Most callbacks only log; onButtonClick starts GeetestInit, onDialogResult hands the solved
     * challenge to GeetestSendSMS, and onSuccess changes the shared config's pattern.
     */
    GT3Listener gt3Listener = new GT3Listener() {

        /**
         * API1结果回调
         *
         * @param result API1返回的数据
         */
        @Override
        public void onApi1Result(String result) {
            LogUtil.e("GT3BaseListener-->onApi1Result-->" + result);
        }

        /**
         * 验证码加载完成的回调
         *
         * @param duration 加载时长
         */
        @Override
        public void onDialogReady(String duration) {
            LogUtil.e("拼图加载完成-时间-" + System.currentTimeMillis());
            LogUtil.e("GT3BaseListener-->onDialogReady-->" + duration);
        }

        /**
         * 验证结果回调，结果用于发送短信
         *
         * @param result 本次验证返回的数据
         */
        @Override
        public void onDialogResult(String result) {
            LogUtil.e("GT3BaseListener-->onDialogResult-->" + result);
            // GeetestSendSMS reads geetest_challenge, geetest_validate and geetest_seccode from
            // this JSON through GTApi2Bean.
            GeetestSendSMS(result);
        }

        /**
         * API2结果回调
         *
         * @param result API2返回的数据
         */
        @Override
        public void onApi2Result(String result) {
            LogUtil.e("GT3BaseListener-->onApi2Result-->" + result);
        }

        /**
         * 统计信息
         *
         * @param result 统计信息
         */
        @Override
        public void onStatistics(String result) {
            LogUtil.e("GT3BaseListener-->onStatistics-->" + result);
        }

        /**
         * 验证码被关闭的回调
         */
        @Override
        public void onClosed(int num) {
            LogUtil.e("GT3BaseListener-->onClosed-->" + num);
        }

        /**
         * 验证成功的回调
         */
        @Override
        public void onSuccess(String result) {
            LogUtil.e("GT3BaseListener-->onSuccess-->" + result);
            // Switches the shared config object from pattern 1, set in GeetestCreat, to pattern 2.
            gt3ConfigBean.setPattern(2);
        }

        /**
         * 验证失败的回调
         *
         * @param errorBean 错误信息
         */
        @Override
        public void onFailed(GT3ErrorBean errorBean) {
            LogUtil.e("GT3BaseListener-->onFailed-->" + errorBean.toString());
        }

        /**
         * 自定义按钮点击事件回调，点击后请求极验初始化参数
         */
        @Override
        public void onButtonClick() {
            // The server response is applied to the SDK in GeetestInit's onNext.
            GeetestInit();
        }
    };


    /**
     * onDestroy and onConfigurationChanged call gt3GeetestUtils without a null check, so this must
     * run first; initView calls it.
     */
    private void initGT3Geetest() {
        gt3GeetestUtils = new GT3GeetestUtils(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown only exists once a send has succeeded, hence the null check.
        if (countDownTimer != null)
            countDownTimer.cancel();
        gt3GeetestUtils.destory();//    释放极验资源
    }

    /**
     * 按750的设计宽度适配屏幕密度
     */
    @Override
    public Resources getResources() {
        // Runs on every call, so each resource read here, including the chooser's string array,
        // sees density scaled to the 750-wide design.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750, true);
        return super.getResources();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Asks the SDK to re-lay out its dialog for the new configuration.
        gt3GeetestUtils.changeDialogLayout();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.bund_phone_title);
        initGT3Geetest();
        // An empty or null value selects bind mode below.
        phone = SPHelper.getUserInfoList(this).getBindMobile();
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        Util.setTextColor(tv_hint, "立即领取", Color.parseColor("#5F97F5"));
        // A non-empty number means a phone is already bound, so the page enters change mode.
        if (!TextUtils.isEmpty(phone)) {
            et_phone.setText(Util.setMoblie(phone));
            // dialogconfirm makes the field editable again after the old phone is verified.
            et_phone.setFocusable(false);
            tv_confirm.setText("更换绑定手机");
            tv_official.setText("如无法通过验证码修改手机，请通过信息验证修改！");
            // Colours the phrase "信息验证"; the click opens SetBindPhActivity, whose 1002 result
            // closes this page in onActivityResult.
            tv_official.setTextStyle(tv_official.getText().toString(), "信息验证", "#5190FF").setTextStyle("13");
            tv_official.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    startActivityForResult(new Intent(BoundPhoneActivity.this, SetBindPhActivity.class), 1002);
                }
            });
        } else {
            tv_confirm.setText("绑定手机");
            tv_official.setTextStyle(tv_official.getText().toString(), "财务客服", "#72A5FF").setTextStyle("13");
            tv_official.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Opens customer service with a message giving the app version and this source
                    // page.
                    Util.toKeFu(BoundPhoneActivity.this, "当前版本：" + Util.getVersionName(BoundPhoneActivity.this) + "安卓原生代客网络 来源页：手机绑定", -1L, -1L, Constants.faqGroupId, true);
                }
            });
        }
        new Util().showKeyBoard(this, et_phone);
    }

    @Override
    protected void setListener() {
        // Both fields share this watcher, so afterTextChanged re-checks the confirm button
        // whenever either one changes.
        et_ems.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1002 result for request 1002 is passed up, so the caller sees the same code as
        // after a successful bind in UserBindMobile.
        if (requestCode == 1002 && resultCode == 1002) {
            setResult(1002);
            onBackPressed();
        }
    }

    /**
     * Makes the text between the first "询" and the first "或" clickable to open MyCusService with
     * DisplayType "5"; for "请咨询客服或…" the span covers "客服". The text needs a "或" after "询", because
     * a missing "或" gives an end of -1, which setSpan rejects.
     */
    private void initialText(final Context mContext, TextView editText, String QQ) {
        String btHint = editText.getText().toString();
        SpannableString spanS = new SpannableString(btHint);
        int StartIndex = btHint.indexOf("询") + 1;
        int EndIndex = btHint.indexOf("或");
        spanS.setSpan(new MyClickText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BoundPhoneActivity.this, MyCusService.class).putExtra("DisplayType", "5"));
            }
        }, BoundPhoneActivity.this, ContextCompat.getColor(BoundPhoneActivity.this, R.color.text_color_blue)), StartIndex, EndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setText(spanS);
        // LinkMovementMethod is what lets the clickable span receive taps.
        editText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Through this annotation, xUtils routes clicks on the back area, the confirm button and the
     * hint to this method.
     */
    @Event(value = {R.id.ll_left, R.id.tv_confirm, R.id.tv_hint})
    private void setBoundPhoneOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // Binds when no phone was bound (BindType "0") or after the old phone was verified
                // (BindType "4"); otherwise the code is checked against the old phone with
                // VerifyType "3".
                if (VerificationS || tv_confirm.getText().equals("绑定手机")) {
                    UserBindMobile(VerificationS ? "4" : "0", et_phone.getText().toString(), et_ems.getText().toString());
                } else {
                    UserVerifySpecial("3", et_ems.getText().toString());
                }
                break;
            case R.id.tv_hint:
                // Opens the promotion behind the highlighted "立即领取" hint in a web activity.
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("超级流量卡限时抢", "https://h5.promo.example/8/5658/index.html?channelId=5658")));
                break;
            default:
                break;
        }
    }

    /**
     * Disables the view for time seconds and shows whole seconds left; for 60, a tick with 42,700
     * ms remaining shows "重新获取(42s)" because the division truncates. Each call replaces
     * countDownTimer, the one onDestroy cancels.
     */
    public void timer(int time, final TextView view, final int sendValue) {
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long CountDown = millisUntilFinished / 1000;
                view.setText("重新获取(" + CountDown + "s)");
            }

            @Override
            public void onFinish() {
                view.setText("重新获取");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_cricle_blue);
            }
        }.start();
    }

    /**
     * The plain send path after a chooser pick; the number, UseType and SmsStyle go to SendEms.
     */
    private void sendsms(String phone, int UseType) {
        Util.showDialog(getSupportFragmentManager());
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so these
        // UI callbacks stop with it.
        Observable.getInstance().SendEms(this, true, phone, UseType, SmsStyle, "0")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Any result other than "-1" counts as sent; "-1" reopens the chooser,
                        // created with -1 instead of 1.
                        if (!result.equals("-1")) {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            timer(60, tv_get_ems, SmsStyle);
                        } else {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(BoundPhoneActivity.this).show(getSupportFragmentManager(), "pics");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof org.xutils.ex.HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        // Other error types get no toast, but the loading dialog is still closed.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * onSuccess only stores the body and onError sets a flag; onFinished, which xUtils calls after
     * either, decides. A Result of 1 opens the confirm dialog, any other Result shows the Err
     * text, and a missing Result does nothing.
     */
    private void UserVerifySpecial(String VerifyType, String VerifyStr) {
        Util.showDialog(getSupportFragmentManager());
        Http.UserVerifySpecial(VerifyType, VerifyStr, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    this.result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof org.xutils.ex.HttpException) {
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
                Util.dismissLoading();
                // Loading is dismissed here as well as in onError, so each path closes it.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                // The form is reset only if the user confirms this dialog;
                                // cancelling leaves the page in its verify state.
                                new MyDialogHint<>().create(1, 4, "原手机验证成功，请立即绑定新手机！请在此界面继续操作完成新手机的绑定，否则仍将保持原手机绑定。", false).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int confirmType, Object data) {
                                    // From here the confirm label and VerificationS make the next
                                    // confirm call UserBindMobile with "4".
                                    VerificationS = true;
                                    et_phone.setText("");
                                    et_phone.clearFocus();
                                    // setFocusableInTouchMode(true) also makes the view focusable
                                    // again, undoing setFocusable(false) from initView.
                                    et_phone.setFocusableInTouchMode(true);
                                    et_phone.requestFocus();
                                    tv_confirm.setText("绑定新手机");
                                    tv_confirm.setEnabled(false);
                                    tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
                                    // Cleared so the next target number comes from et_phone, which
                                    // afterTextChanged copies now that VerificationS is true.
                                    phone = "";
                                    et_ems.setText("");
                                    tv_get_ems.setEnabled(true);
                                    tv_get_ems.setText("获取验证码");
                                    tv_get_ems.setBackgroundResource(R.drawable.btn_cricle_blue);
                                    // A countdown left over from the old-phone code would
                                    // otherwise keep rewriting tv_get_ems after this reset.
                                    if (countDownTimer != null) countDownTimer.cancel();
                                    }

                                    @Override
                                    public void dialogCancel(int cancelType, Object data) {

                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                ToastUtils.showShort(object.getString("Err"));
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
     * @param BindType 绑定类型：0 绑定手机，4 原手机验证后换绑新手机
     */
    private void UserBindMobile(String BindType, String BindMobile, String VerifyStr) {
        Util.showDialog(getSupportFragmentManager());
        // Uses the same callback pattern as UserVerifySpecial: the body is stored in onSuccess and
        // parsed in onFinished unless onError ran.
        Http.UserBindMobile(BindType, BindMobile, VerifyStr, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    this.result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof org.xutils.ex.HttpException) {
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
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                // Uses the same code that onActivityResult forwards from
                                // SetBindPhActivity, so the caller handles both routes alike.
                                setResult(1002);
                                onBackPressed();
                                // Posts true under the "getUserInfo" tag so subscribers can reload
                                // user info with the new number.
                                EventBus.getDefault().post(true, "getUserInfo");
                                ToastUtils.showShort("绑定新手机成功");
                            } else {
                                ToastUtils.showShort(object.getString("Err"));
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



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int emsLen = et_ems.getText().length();
        // After verification both the new number and the code are needed, and phone tracks the
        // typed number; before that only the code length matters.
        if (VerificationS) {
            int phoneLen = et_phone.getText().length();
            phone = et_phone.getText().toString();
            tv_confirm.setEnabled(emsLen > 0 && phoneLen > 0);
            tv_confirm.setBackgroundResource(emsLen > 0 && phoneLen > 0 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        } else {
            tv_confirm.setEnabled(emsLen > 0);
            tv_confirm.setBackgroundResource(emsLen > 0 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        }
    }

    @Override
    public void click(int index, int tag) {
        // Traces: with no bound number the label is "绑定手机", so the typed text is sent with
        // UserType 11; in change mode before verification the stored number is kept with 19; after
        // verification the label is "绑定新手机", VerificationS gives 11, and phone is the number
        // afterTextChanged copied.
        phone = tv_confirm.getText().equals("绑定手机") ? et_phone.getText().toString() : phone;
        UserType = VerificationS || tv_confirm.getText().equals("绑定手机") ? 11 : 19;
        // Dialog index 0 selects a text code (10); any other index selects a voice code (11).
        SmsStyle = index == 0 ? 10 : 11;
        sendsms(tv_confirm.getText().equals("绑定手机") ? et_phone.getText().toString() : phone, VerificationS || tv_confirm.getText().equals("绑定手机") ? 11 : 19);
    }

    /**
     * Builds the config with pattern 1, 10,000 ms request and web-view timeouts and gt3Listener,
     * then starts the custom flow; GeetestInit and onSuccess rely on the gt3ConfigBean set here.
     */
    private void GeetestCreat() {
        gt3ConfigBean = new GT3ConfigBean();
        gt3ConfigBean.setPattern(1);// 设置模式
        gt3ConfigBean.setCanceledOnTouchOutside(false);// 点击外部不取消
        gt3ConfigBean.setLang(null);// 设置语言
        gt3ConfigBean.setTimeout(10000);// 设置超时，单位ms
        gt3ConfigBean.setWebviewTimeout(10000);// 设置web超时，单位ms
        gt3ConfigBean.setListener(gt3Listener);// 设置监听
        gt3GeetestUtils.init(gt3ConfigBean);
        gt3GeetestUtils.startCustomFlow();// 开启验证
    }

    /**
     * Filled from getResult by a successful GeetestInit and sent back as ServerStatus by
     * GeetestSendSMS, so the init call has to finish first.
     */
    String ServerStatus = "";//极验初始化接口返回的服务状态

    private void GeetestInit() {
        // Keys and values are parallel: the i-th value belongs to the i-th key, so both lists must
        // change together.
        String[] setKeyList = {"UserID", "OS", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add(Util.getUserId() + "");
        setValues.add("Android");
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("share/GeetestInit", setKeyList, setValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        GTApi1Bean gtApi1Bean = GsonTools.changeGsonToBean(result, GTApi1Bean.class);
                        // Only ReturnCode 1 continues; other codes, and errors in onError, are
                        // ignored here.
                        if (gtApi1Bean.getReturnCode() == 1) {
                            ServerStatus = gtApi1Bean.getResult();
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    // getMessage carries the API1 JSON, which is set on the config
                                    // before getGeetest is called.
                                    JSONObject object = new JSONObject(gtApi1Bean.getMessage());
                                    gt3ConfigBean.setApi1Json(object);
                                    gt3GeetestUtils.getGeetest();
                                } catch (JSONException e) {
                                    e.printStackTrace();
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
     * Sends the code after the challenge is solved; ten keys match the ten values by index, and
     * the response is handled as in sendsms.
     */
    private void GeetestSendSMS(String result) {
        GTApi2Bean api2Bean = GsonTools.changeGsonToBean(result, GTApi2Bean.class);
        phone = tv_confirm.getText().equals("绑定手机") ? et_phone.getText().toString() : phone;
        String[] setKeyList = {"Action", "ServerStatus", "Challenge", "Validate", "Seccode", "UserID", "Mobile", "SmsStyle", "UseType", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add("GeetestSendSMS");
        setValues.add(ServerStatus);
        setValues.add(api2Bean.getGeetest_challenge());
        setValues.add(api2Bean.getGeetest_validate());
        setValues.add(api2Bean.getGeetest_seccode());
        setValues.add(Util.getUserId() + "");
        setValues.add(phone);
        setValues.add(SmsStyle + "");
        // UserType is whatever the last click set, so the use type on this path also depends on an
        // earlier chooser pick.
        setValues.add(UserType + "");

        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttpDG2(this, gt3GeetestUtils, "GeetestSendSMS", setKeyList, setValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // As in sendsms, anything but "-1" starts the 60-second countdown, and
                        // "-1" reopens the chooser.
                        if (!result.equals("-1")) {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            timer(60, tv_get_ems, SmsStyle);
                        } else {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(BoundPhoneActivity.this).show(getSupportFragmentManager(), "pics");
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


}
