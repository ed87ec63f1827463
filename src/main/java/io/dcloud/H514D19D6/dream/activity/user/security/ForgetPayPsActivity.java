/*
 * Resets the pay password with a verification code sent to the bound mobile. The get-code button
 * opens a text-or-voice chooser. Its click callback stores the choice in SmsStyle and posts
 * User/GetYzm through PostHttp with type 1. A Tag of 1 starts a 60 second lock on the button. The
 * confirm button stays disabled until afterTextChanged sees a code and two six-character
 * passwords. Tapping it compares the two passwords and posts User/DoSettingPayPass as type 2.
 * PostHttp's onNext branches on that type, and both requests are bound to the destroy event.
 * onDestroy also cancels the countdown.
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
import org.simple.eventbus.EventBus;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 忘记支付密码: a code sent to the bound phone replaces the old pay password.
 */
@ContentView(R.layout.activity_forget_pay_ps)
public class ForgetPayPsActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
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
     * Read once in initView and never refreshed. When it is empty, getEmsClick refuses to open the
     * chooser; otherwise it is sent as Mobile in the code request.
     */
    private String moblie;
    /**
     * 10 for a text message, 11 for a voice call. It is set in click() before the request, and
     * onNext reads it again to pick the success toast.
     */
    private int SmsStyle = 10;
    /**
     * Holds the timer most recently started by timer(). onDestroy cancels it so no tick touches
     * the button after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    /**
     * Checks for a bound phone before offering the chooser. The user's pick comes back through
     * click(), which sends the request.
     */
    private OnMultiClickListener getEmsClick = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            if (TextUtils.isEmpty(moblie)) {
                ToastUtils.showShort("请先绑定手机");
                return;
            }
            // The first argument is 1 here; the failure path in onNext reopens the chooser with
            // -1.
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(ForgetPayPsActivity.this)
                    .show(getSupportFragmentManager(), "pics");
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.reset_payps_title);
        moblie = Util.getBindMobile();
        // Shows the number as formatted by Util.setMoblie, or the "未绑定手机" placeholder when no
        // phone is bound.
        tv_phone.setText("验证码将发送至：" + (TextUtils.isEmpty(moblie) ? "未绑定手机" : Util.setMoblie(moblie)));
        // Starts grey and disabled; afterTextChanged is the only place that enables it.
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(false);
    }

    @Override
    protected void setListener() {
        // All three fields share one watcher, so an edit in any of them re-evaluates the enable
        // rule.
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
    private void forgetPayPsOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_confirm) {
            // Neither password field is trimmed, so spaces count and must match exactly; only the
            // code is trimmed before sending.
            String NewPassword = et_new_ps.getText().toString();
            if (!NewPassword.equals(et_confirm_ps.getText().toString())) {
                ToastUtils.showShort("两次填写的密码不一致");
                return;
            }
            // Type "1": the old-password slot carries the verification code.
            PostHttp(2, "User/DoSettingPayPass", new String[]{"MyUserId", "PayPass", "OldPayPass", "Type"},
                    values(Util.getUserId() + "", NewPassword, et_ems.getText().toString().trim(), "1"));
        }
    }

    @Override
    public void click(int index, int tag) {
        // Index 0 maps to 10 and any other index maps to 11.
        SmsStyle = index == 0 ? 10 : 11;
        // The loading dialog is shown here because PostHttp shows it only for type 2. onNext,
        // onError or onComplete dismisses it.
        Util.showDialog(getSupportFragmentManager());
        // UseType 15: reset the pay password.
        PostHttp(1, "User/GetYzm", new String[]{"MyUserId", "Mobile", "SmsType", "UseType"},
                values(Util.getUserId() + "", moblie, SmsStyle + "", "15"));
    }

    /**
     * Copies the arguments in order, so each value sits at the same index as its key in the array
     * passed beside it.
     */
    private List<String> values(String... v) {
        List<String> values = new ArrayList<>();
        for (String s : v) {
            values.add(s);
        }
        return values;
    }

    /**
     * type 1 is the code request, type 2 the password change.
     */
    private void PostHttp(final int type, String uri, String[] keys, List<String> values) {
        // Only the password change shows the dialog here; the code request already showed it in
        // click().
        if (type == 2) {
            Util.showDialog(getSupportFragmentManager());
        }
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Dismisses first, so an empty or unparsable body still clears the dialog.
                        Util.dismissLoading();
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (type == 1) {
                                // A Tag of 1 means the code was sent. Any other Tag shows the
                                // server's Message and reopens the chooser so the other method can
                                // be tried.
                                if (jsonObject.getInt("Tag") == 1) {
                                    ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                                    timer(60, tv_get_ems);
                                } else {
                                    ToastUtils.showShort(jsonObject.getString("Message"));
                                    FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                            .setmChooseListener(ForgetPayPsActivity.this)
                                            .show(getSupportFragmentManager(), "pics");
                                }
                            } else {
                                if (jsonObject.getInt("Tag") == 1) {
                                    ToastUtils.showShort("支付密码重置成功");
                                    // Posts true under the "getUserInfo" tag so listeners reload
                                    // the user's data before this screen closes.
                                    EventBus.getDefault().post(true, "getUserInfo");
                                    onBackPressed();
                                } else {
                                    ToastUtils.showShort(jsonObject.getString("Message"));
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged; the user sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Only these two error types produce a toast; any other failure just
                        // clears the dialog.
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
     * Disables and greys the view, then counts down time seconds with one tick per second. For
     * example, 60 gives 60000 ms, and a tick with 45300 ms left reads 45s after integer division.
     */
    private void timer(int time, final TextView view) {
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
                // Re-enables the button with a rectangle background and content text colour, which
                // differ from the circle drawable and white text used while locked.
                view.setText("重新获取");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(ForgetPayPsActivity.this, R.color.text_color_content));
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
        // Needs a non-empty code and both passwords exactly 6 characters long. For example, 5 or 7
        // characters keep it disabled. A mismatch between the two passwords is caught only on tap.
        boolean enable = et_ems.getText().length() > 0 && et_new_ps.getText().length() == 6
                && et_confirm_ps.getText().length() == 6;
        tv_confirm.setBackgroundResource(enable ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(enable);
    }
}
