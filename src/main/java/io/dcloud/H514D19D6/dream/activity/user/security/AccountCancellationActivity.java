/*
 * Lets a signed-in user apply for account cancellation, see the state of a pending application and
 * withdraw it. initView fills in the bound phone and the reason list, then requests the current
 * status (type 3), so either the form panel item1 or the pending panel item2 is shown. Getting a
 * code goes through the FragmentImgDialog chooser, whose click callback sets SmsStyle and requests
 * the SMS (type 1). Confirm validates the form and submits it (type 2), and the cancel control
 * withdraws the application (type 4). All four requests share GetHttp, which dispatches each
 * response by that type number on the main thread.
 */
package io.dcloud.H514D19D6.dream.activity.user.security;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.entity.AccountCancellBean;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 账户注销
 */
@ContentView(R.layout.activity_account_cancellation)
public class AccountCancellationActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.txt_reason)
    EditText txt_reason;
    @ViewInject(R.id.tv_reason)
    EditText tv_reason;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.item1)
    LinearLayout item1;
    @ViewInject(R.id.item2)
    LinearLayout item2;
    @ViewInject(R.id.txt_time)
    TextView txt_time;

    private OptionsPickerView PickerView;
    /**
     * phone is the bound mobile, sent with the SMS request when present; it is only filled in initView.
     */
    private String phone = "", question = "";
    private CountDownTimer countDownTimer;
    /**
     * Index of the last picked reason, -1 until one is chosen; it preselects the picker, and index
     * 5, the last entry in options1Items, makes the typed reason required.
     */
    private int pos = -1;
    ArrayList<String> options1Items = new ArrayList<>();
    /**
     * A tap on the get-code button only opens the chooser with style argument 1 and the ems_choose
     * options; the SMS itself is requested later, from click.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(AccountCancellationActivity.this).show(getSupportFragmentManager(), "pics");
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        title.setText("注销申请");
        // The assignment inside the condition stores the bound mobile in phone; when one exists,
        // the field shows it through Util.setMoblie and is made non-focusable, so the number can't
        // be edited.
        if (!TextUtils.isEmpty(phone = SPHelper.getUserInfoList(this).getBindMobile())) {
            et_phone.setText(Util.setMoblie(phone));
            et_phone.setFocusable(false);
        }
        options1Items.addAll(Arrays.asList("单纯不想用了", "想重新换号", "价格低", "服务费贵", "对仲裁结果不满意", "其它"));
        // This is the no-argument overload, the status query, not the submit.
        UserLogout();
    }

    @Override
    protected void setListener() {
        et_ems.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        tv_reason.addTextChangedListener(this);
        tv_get_ems.setOnClickListener(multiClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_confirm, R.id.txt_reason, R.id.tv_cencel})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // Checks run in order and stop at the first failure, each with its own toast:
                // phone, code and picked reason, then the typed text only when the last reason was
                // picked.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_ems.getText().toString())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                String reason = txt_reason.getText().toString(), reason1 = tv_reason.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showShort("请选择注销理由");
                    return;
                }
                if (pos == 5 && TextUtils.isEmpty(reason1)) {
                    ToastUtils.showShort("请输入注销理由");
                    return;
                }
                UserLogout(2);
                break;
            case R.id.txt_reason:
                initOptionPicker(PickerView, pos, "注销理由");
                break;
            case R.id.tv_cencel://取消注销
                SetUserLogout();
                break;
        }
    }

    /**
     * The selection callback stores the index and label through setOptionsValues; setPicker
     * reloads the six reasons each time before show.
     */
    private void initOptionPicker(OptionsPickerView pvOptions, int postion1, String Title) {
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    setOptionsValues(options1);
                }
            })
                    .setContentTextSize(15)//设置滚轮文字大小
                    .setTitleSize(16)//标题文字大小
                    .setSubCalSize(14)
                    .setDividerColor(Color.WHITE)//设置分割线的颜色
                    .setSelectOptions(postion1, -1)//设置默认选中项
                    .setBgColor(Color.WHITE)
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.parseColor("#444444"))
                    .setCancelColor(Color.parseColor("#666666"))
                    .setSubmitColor(Color.parseColor("#666666"))
                    .setTextColorCenter(Color.parseColor("#444444"))
                    .setTextColorOut(Color.parseColor("#999999"))
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setTitleText(Title)
                    .build();
        }
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * options1 comes from the picker over options1Items, so it stays within 0..5 and the get
     * cannot go out of range.
     */
    private void setOptionsValues(int options1) {
        pos = options1;
        txt_reason.setText(options1Items.get(options1));
    }

    /**
     * Disables and greys the button for the countdown; onFinish re-enables it and restores its
     * styles. time is in seconds, so 60 gives a 60000 ms timer that ticks every 1000 ms.
     */
    public void timer(final int time, final TextView view, int SmsStyle) {
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        view.setTextColor(ContextCompat.getColor(this, R.color.white));
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms left shows as 59s.
                long CountDown = millisUntilFinished / 1000;
                view.setText("重新获取(" + CountDown + "s)");
            }

            @Override
            public void onFinish() {
                view.setText("重新获取");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(AccountCancellationActivity.this, R.color.text_color_content));
            }
        }.start();
    }

    /**
     * Starts at 10; click sets 10 for chooser style 0 and 11 otherwise, and the success toast in
     * GetHttp differs by this value.
     */
    private int SmsStyle = 10;

    /**
     * 用户注销短信验证码发送
     */
    private void UserLogoutSendSMS(int type) {
        String uri = "share/UserLogoutSendSMS";
        // Keys and values pair up by position, so the values must be added in the same order: with
        // 11 that is five values, UserID, Mobile, "11", "10" and TimeStamp; with 10 it is three.
        String[] keys = SmsStyle == 11 ? new String[]{"UserID", "Mobile", "SmsStyle", "UseType", "TimeStamp"} : new String[]{"UserID", "Mobile", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        // The stored bound mobile wins; the typed field is sent only when none was stored.
        values.add((TextUtils.isEmpty(phone) ? et_phone.getText().toString().trim() : phone) + "");
        if (SmsStyle == 11) {
            values.add(SmsStyle + "");
            values.add("10");
        }
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(type, uri, keys, values);
    }

    /**
     * 提交用户注销申请
     */
    private void UserLogout(int type) {
        // The loading dialog shown here is closed in onNext or onError of GetHttp.
        Util.showDialog(getSupportFragmentManager());
        String uri = "share/UserLogout";
        // The values below follow this order, so the picked label goes under OtherReasons and the
        // free text under LogoutReason.
        String[] keys = new String[]{"UserID", "OtherReasons", "LogoutReason", "Code", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(txt_reason.getText().toString());
        values.add(tv_reason.getText().toString().trim());
        values.add(et_ems.getText().toString().trim());
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(type, uri, keys, values);
    }

    /**
     * 获取用户注销申请情况
     */
    private void UserLogout() {
        String uri = "share/GetUserLogout";
        String[] keys = new String[]{"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(3, uri, keys, values);
    }

    /**
     * 撤销申请
     */
    private void SetUserLogout() {
        Util.showDialog(getSupportFragmentManager());
        String uri = "share/SetUserLogout";
        String[] keys = new String[]{"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(4, uri, keys, values);
    }

    public void GetHttp(final int type, String uri, String[] key, List<String> values) {
        // bindUntilEvent ends the subscription at DESTROY so callbacks stop once the activity is
        // gone; the request runs on the io scheduler and results arrive on the main thread.
        Observable.getInstance().GetHttp(uri, key, values).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                if (s == null || TextUtils.isEmpty(s))
                    return;
                Util.dismissLoading();
                // Every type first parses into BasicsBean for the return code and message; type 3
                // parses the same string again into AccountCancellBean to reach the results.
                BasicsBean bean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                if (type == 1) {
                    if (bean.getReturnCode() == 1) {
                        ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                        // The countdown starts only on return code 1. -5 only toasts, -99 reopens
                        // the chooser with style -1, and the login codes hand over to
                        // Util.ToLogin; any other code does nothing.
                        timer(60, tv_get_ems, SmsStyle);
                    } else if (bean.getReturnCode() == -5)
                        ToastUtils.showShort("操作频繁，请稍后再进行操作！");
                    else if (bean.getReturnCode() == -99) {
                        FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose)).setmChooseListener(AccountCancellationActivity.this).show(getSupportFragmentManager(), "pics");
                    } else if (bean.getReturnCode() == Constants.LOGIN_OUT || bean.getReturnCode() == Constants.LOGIN_Be_verdue)
                        Util.ToLogin(AccountCancellationActivity.this, bean.getReturnCode());
                } else if (type == 2) {
                    // On success the panels switch and the activity closes; the server message is
                    // toasted whatever the code.
                    if (bean.getReturnCode() == 1) {
                        item1.setVisibility(View.GONE);
                        item2.setVisibility(View.VISIBLE);
                        onBackPressed();
                    }
                    ToastUtils.showShort(bean.getMessage());
                } else if (type == 3) {
                    AccountCancellBean bean1 = GsonTools.changeGsonToBean(s, AccountCancellBean.class);
                    if (bean1.getReturnCode() == 1) {
                        // Only the first result entry is read: status -1 shows the form, and any
                        // other status shows the pending panel with its application time. An empty
                        // result or a code other than 1 leaves the panels as the layout set them.
                        if (bean1.getResult() != null && bean1.getResult().size() > 0) {
                            AccountCancellBean.ResultBean bean2 = bean1.getResult().get(0);
                            if (bean2.getStatus() == -1) {
                                item1.setVisibility(View.VISIBLE);
                                item2.setVisibility(View.GONE);
                            } else {
                                item1.setVisibility(View.GONE);
                                item2.setVisibility(View.VISIBLE);
                                txt_time.setText("申请时间：" + bean2.getApplicationtime());
                                txt_time.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (type == 4) {
                    // Withdrawal toasts the message and leaves whatever the return code.
                    ToastUtils.showShort(bean.getMessage());
                    onBackPressed();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the loading dialog is closed; no message is shown.
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the button after the activity is
        // destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void click(int style, int time) {
        // Chooser style 0 maps to 10 and every other value, including the -1 passed after a -99
        // reply, maps to 11; the code is then always requested as type 1.
        SmsStyle = style == 0 ? 10 : 11;
        UserLogoutSendSMS(1);
    }
}
