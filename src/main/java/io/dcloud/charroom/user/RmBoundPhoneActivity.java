/*
 * Binds a mobile number to the user by first asking the server for an SMS code and then sending
 * the number with that code. The three buttons go through click, which checks the input and calls
 * post with request id 1 (send code) or 2 (bind). post shows a loading dialog, sends the form on
 * an IO thread and handles the reply on the main thread. There the id decides between starting the
 * 60-second resend countdown and finishing with RESULT_BOUND. The countdown timer is the only
 * state kept between calls, and onDestroy cancels it.
 */
package io.dcloud.charroom.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Binds a mobile number to the chat room account with a code sent to it. Ends with result code
 * 1002 once bound.
 */
@ContentView(R.layout.room_activity_bound_phone)
public class RmBoundPhoneActivity extends BaseActivity {

    /**
     * Passed to setResult only on the success path of request 2 in post, so the caller can tell
     * that a bind took place.
     */
    public static final int RESULT_BOUND = 1002;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;

    private CountDownTimer countDownTimer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.room_bound_phone_title);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * xUtils sends clicks on the back area, the get-code button and the confirm button here. The
     * phone is read and trimmed before the branch, so both requests check the same rule of exactly
     * 11 characters. Trim removes only leading and trailing spaces, so an entry like "138 0000
     * 0000" counts 13 characters and is rejected.
     */
    @Event({R.id.ll_left, R.id.tv_get_ems, R.id.tv_confirm})
    private void click(View view) {
        int id = view.getId();
        String phone = et_phone.getText().toString().trim();
        if (id == R.id.ll_left) {
            finish();
        } else if (id == R.id.tv_get_ems) {
            if (phone.length() != 11) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            List<String> values = new ArrayList<>();
            values.add(GradeUtils.getUserID());
            values.add(phone);
            // Values are matched to the four keys by position, so this order must follow the key
            // array passed to post.
            values.add("10");
            values.add("16");
            post(1, "User/GetYzm", new String[]{"MyUserId", "Mobile", "SmsType", "UseType"}, values);
        } else if (id == R.id.tv_confirm) {
            String code = et_ems.getText().toString().trim();
            if (phone.length() != 11) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            // Only an empty code is caught here; its length and format are left to the server.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            List<String> values = new ArrayList<>();
            values.add(GradeUtils.getUserID());
            values.add(phone);
            values.add(code);
            post(2, "User/BindMobile", new String[]{"MyUserId", "Mobile", "VerifyStr"}, values);
        }
    }

    /**
     * request is 1 for the code request and 2 for the bind. onNext checks only for 1, so any other
     * value takes the bind-success path. bindUntilEvent ends the subscription when the activity is
     * destroyed, so no reply touches views after that.
     */
    private void post(final int request, String uri, String[] keys, List<String> values) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // Every reply dismisses the dialog first. A Tag other than 1 shows the server
                    // Message, or a default text, and stops. A body that is not JSON or has no Tag
                    // throws into the catch, which shows a generic data-error toast.
                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("Tag") != 1) {
                                ToastUtils.showShort(jsonObject.optString("Message", "操作失败"));
                                return;
                            }
                            if (request == 1) {
                                ToastUtils.showShort("验证码已发送");
                                countDown();
                            } else {
                                ToastUtils.showShort("绑定成功");
                                setResult(RESULT_BOUND);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("数据异常");
                        }
                    }

                    // Network failures arrive here; the dialog is dismissed so the screen is not
                    // left blocked.
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Disables the get-code button and shows the whole seconds left on each tick. With 59500 ms
     * left, integer division gives 59. onFinish restores the label and re-enables the button.
     */
    private void countDown() {
        tv_get_ems.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_get_ems.setText("重新获取(" + (millisUntilFinished / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                tv_get_ems.setText("重新获取");
                tv_get_ems.setEnabled(true);
            }
        }.start();
    }

    /**
     * The null check covers the case where no code was ever requested. Cancelling stops ticks from
     * updating a destroyed view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
