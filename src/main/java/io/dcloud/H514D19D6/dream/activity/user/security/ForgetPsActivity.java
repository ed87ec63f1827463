/*
 * Resets the login password for a typed phone number with a verification code. The get-code button
 * checks that the phone field is not empty and opens a text-or-voice chooser. Its click callback
 * sets SmsStyle and calls sendsms, which asks for a code with use type 12. A failed send reopens
 * the chooser, and a sent code locks the button for 60 seconds. Confirm stays disabled until
 * afterTextChanged sees a phone, a code and two passwords of at least 5 characters. Tapping it
 * compares the passwords and calls UserForgetPassword, and only a Result of 1 closes the screen.
 * Both requests end when the activity is destroyed, and onDestroy cancels the countdown.
 */
package io.dcloud.H514D19D6.dream.activity.user.security;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 找回登录密码
 * Extras: "phone" (String, may be empty) fills the phone field; "Type" (int) is 2 when opened from
 * registration ("already registered") and 1 from the change-password screen.
 */
@ContentView(R.layout.activity_forget_ps)
public class ForgetPsActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.et_new_ps)
    EditText et_new_ps;
    @ViewInject(R.id.et_confirm_ps)
    EditText et_confirm_ps;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Read from the "Type" extra with a default of 1. It only changes the wording of the success
     * toast.
     */
    private int Type;
    /**
     * 10 for a text message, 11 for a voice call. It is set in click() and read again in onNext
     * for the toast.
     */
    private int SmsStyle = 10;
    /**
     * The last countdown started; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    private OnMultiClickListener getEmsClick = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            // Only checks that the field is not empty; the number's format is left to the server.
            if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                ToastUtils.showShort("请输入手机号码");
                return;
            }
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(ForgetPsActivity.this)
                    .show(getSupportFragmentManager(), "pics");
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("找回登录密码");
        Type = getIntent().getIntExtra("Type", 1);
        String phone = getIntent().getStringExtra("phone");
        // A null or empty extra leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(phone)) {
            et_phone.setText(phone);
        }
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(false);
    }

    @Override
    protected void setListener() {
        // All four fields share this watcher, so any edit re-checks the enable rule.
        et_phone.addTextChangedListener(this);
        et_ems.addTextChangedListener(this);
        et_new_ps.addTextChangedListener(this);
        et_confirm_ps.addTextChangedListener(this);
        tv_get_ems.setOnClickListener(getEmsClick);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Event({R.id.ll_left, R.id.tv_confirm})
    private void forgetPsOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_confirm) {
            // The passwords are compared and sent untrimmed, while the phone and code are trimmed.
            String newPs = et_new_ps.getText().toString();
            if (!newPs.equals(et_confirm_ps.getText().toString())) {
                ToastUtils.showShort("两次填写的密码不一致");
                return;
            }
            UserForgetPassword(et_phone.getText().toString().trim(), et_ems.getText().toString().trim(), newPs);
        }
    }

    /**
     * Index 0 is a text message (SmsStyle 10), anything else a voice call (11).
     */
    @Override
    public void click(int index, int tag) {
        SmsStyle = index == 0 ? 10 : 11;
        // Reads the phone at the moment of the pick, so an edit made while the chooser is open is
        // what gets used.
        sendsms(et_phone.getText().toString().trim());
    }

    /**
     * 发送验证码 (UseType 12: reset the login password)
     */
    private void sendsms(String phone) {
        // This class shows no loading dialog around this request, so none is dismissed in its
        // callbacks.
        Observable.getInstance().SendEms(this, true, phone, 12, SmsStyle, "0")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // "-1" is a failed send: the chooser opens again so the other way can be tried.
                        if ("-1".equals(result)) {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(ForgetPsActivity.this)
                                    .show(getSupportFragmentManager(), "pics");
                        } else {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            // Any result other than "-1" counts as sent and locks the button for
                            // 60 seconds.
                            timer(60, tv_get_ems);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only these two error types show a toast; other failures are silent and
                        // the button stays enabled.
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 重置登录密码
     */
    private void UserForgetPassword(String Mobile, String VerifyStr, String NewPassword) {
        // Dismissed in onNext, onError or onComplete, whichever arrives.
        Util.showDialog(getSupportFragmentManager());
        // Keys and values pair up by index, so the order of the add calls below must match this
        // array.
        String[] keys = new String[]{"Mobile", "VerifyStr", "NewPassword"};
        List<String> values = new ArrayList<>();
        values.add(Mobile);
        values.add(VerifyStr);
        values.add(NewPassword);
        Observable.getInstance().GetHttpDG("UserForgetPassword", keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Dismisses before parsing, so an empty or malformed body still clears the
                        // dialog.
                        Util.dismissLoading();
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject object = new JSONObject(result);
                            // A missing or null Result shows nothing and leaves the user on the
                            // screen.
                            if (!object.isNull("Result")) {
                                if (object.getInt("Result") == 1) {
                                    // Type 2 adds a prompt to log in; any other Type gives the
                                    // plain message.
                                    ToastUtils.showShort(Type == 2 ? "密码重置成功，请登录" : "密码重置成功");
                                    onBackPressed();
                                } else {
                                    // Shows the server's Err text and keeps the form filled for
                                    // another try.
                                    ToastUtils.showShort(object.getString("Err"));
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 发送验证码后倒计时
     */
    private void timer(int time, final TextView view) {
        // Greys and disables the view, then shows the remaining whole seconds each second. For
        // example, 60 runs 60000 ms, and 30900 ms left reads 30s.
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        view.setTextColor(ContextCompat.getColor(this, R.color.white));
        countDownTimer = new CountDownTimer(time * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Restores the label and enables the button again with the rectangle background
                // and content colour.
                view.setText("重新获取");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(ForgetPsActivity.this, R.color.text_color_content));
            }
        }.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Needs a non-empty phone and code and both passwords at least 5 characters long, with no
        // upper limit. For example, 4 characters keep it disabled and 5 enable it. Whether the two
        // passwords match is checked only on tap.
        boolean enable = et_phone.getText().length() > 0 && et_ems.getText().length() > 0
                && et_new_ps.getText().length() >= 5 && et_confirm_ps.getText().length() >= 5;
        tv_confirm.setBackgroundResource(enable ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(enable);
    }
}
