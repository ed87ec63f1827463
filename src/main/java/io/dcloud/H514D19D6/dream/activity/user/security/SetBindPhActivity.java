/*
 * Binds a new phone by proving real-name identity instead of using the old phone. The user enters
 * a name, ID number, new phone and a code. The get-code button checks that the phone field is not
 * empty and opens a text-or-voice chooser. Its click callback sets SmsStyle and calls sendsms with
 * use type 11, which reopens the chooser on "-1" or locks the button for 60 seconds. Confirm
 * enables once all four fields are non-empty and calls UserBindMobileByInfo. A Result of 1 posts a
 * user-info refresh and closes the screen. Both requests end on destroy, and onDestroy cancels the
 * countdown.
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
 * 信息验证: change the bound phone when the old one can no longer receive codes, by proving the
 * real-name identity (name + ID number) and a code sent to the new phone.
 * On success the result code is 1002, which BoundPhoneActivity passes on to its own caller.
 */
@ContentView(R.layout.activity_set_bind_ph)
public class SetBindPhActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_idcard)
    EditText et_idcard;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * 10 for a text message, 11 for a voice call. It is set in click() and read for the success
     * toast.
     */
    private int SmsStyle = 10;
    /**
     * The last countdown started; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    private OnMultiClickListener getEmsClick = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            // Only checks that the field is not empty; the number itself is not validated here.
            if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                ToastUtils.showShort("请输入手机号码");
                return;
            }
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(SetBindPhActivity.this)
                    .show(getSupportFragmentManager(), "pics");
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("信息验证");
        // Starts grey and disabled; only afterTextChanged enables it.
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(false);
    }

    @Override
    protected void setListener() {
        // All four inputs share one watcher, so any edit re-checks the enable rule.
        et_name.addTextChangedListener(this);
        et_idcard.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        et_ems.addTextChangedListener(this);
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
    private void setBindPhOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_confirm) {
            // Sends without any local check on the name, ID format or code length; the server's
            // Err reports problems.
            UserBindMobileByInfo();
        }
    }

    @Override
    public void click(int index, int tag) {
        SmsStyle = index == 0 ? 10 : 11;
        // Reads the phone at the moment of the pick, so the code goes to whatever number is typed
        // then.
        sendsms(et_phone.getText().toString().trim());
    }

    /**
     * 发送验证码 (UseType 11: bind a new phone)
     */
    private void sendsms(String phone) {
        // This class shows no loading dialog around this request, so its callbacks dismiss none.
        Observable.getInstance().SendEms(this, true, phone, 11, SmsStyle, "0")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // "-1" means the send failed and reopens the chooser with -1 so the other
                        // method can be tried.
                        if ("-1".equals(result)) {
                            FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(SetBindPhActivity.this)
                                    .show(getSupportFragmentManager(), "pics");
                        } else {
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            // Any other result counts as sent and locks the button for 60 seconds.
                            timer(60, tv_get_ems);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only these two error types show a toast; other failures are silent.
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
     * 通过实名信息绑定新手机
     */
    private void UserBindMobileByInfo() {
        // Dismissed in onNext, onError or onComplete, whichever arrives.
        Util.showDialog(getSupportFragmentManager());
        // Keys and values pair up by index, so the add calls below must follow this order.
        String[] keys = new String[]{"RealName", "IDCard", "BindMobile", "VerifyStr"};
        List<String> values = new ArrayList<>();
        values.add(et_name.getText().toString().trim());
        values.add(et_idcard.getText().toString().trim());
        values.add(et_phone.getText().toString().trim());
        values.add(et_ems.getText().toString().trim());
        Observable.getInstance().GetHttpDG("UserBindMobileByInfo", keys, values)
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
                                    // Set before finish() so the caller receives 1002.
                                    setResult(1002);
                                    // Posts true under "getUserInfo" so listeners reload the
                                    // user's data with the new phone.
                                    EventBus.getDefault().post(true, "getUserInfo");
                                    ToastUtils.showShort("绑定新手机成功");
                                    finish();
                                } else {
                                    // Shows the server's Err text; the fields stay filled for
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
     * Greys and disables the view, then shows the remaining whole seconds each second. For
     * example, 60 runs 60000 ms, and 12400 ms left reads 12s.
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
                // Restores the label and enables the button again with the rectangle background
                // and content colour.
                view.setText("重新获取");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(SetBindPhActivity.this, R.color.text_color_content));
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
        // Requires only that all four fields are non-empty, with no length checks. For example, a
        // one-character ID number still enables confirm.
        boolean enable = et_name.getText().length() > 0 && et_idcard.getText().length() > 0
                && et_phone.getText().length() > 0 && et_ems.getText().length() > 0;
        tv_confirm.setBackgroundResource(enable ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(enable);
    }
}
