/*
 * Sets or changes the pay password, choosing the form from a status the server returns at start.
 * initView posts REQUEST_STATUS, and its reply sets hasPayPass and calls showMode to switch the
 * visible fields. save refuses to run until that status has arrived. It then sends the new
 * password together with either the encrypted old password or the SMS code. All three requests
 * share post, which tells the replies apart by the request constant. A successful save finishes
 * with RESULT_OK, and onDestroy cancels the resend countdown.
 */
package io.dcloud.charroom.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Http;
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
 * The chat room pay password. Not set yet: set it with a code sent to the bound mobile (Type 1).
 * Already set: change it with the old one (Type 0), or go to "forgot".
 */
@ContentView(R.layout.room_activity_set_payps)
public class RmSetPayPsActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.et_old_ps)
    EditText et_old_ps;
    @ViewInject(R.id.ll_ems)
    LinearLayout ll_ems;
    @ViewInject(R.id.et_ems)
    EditText et_ems;
    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;
    @ViewInject(R.id.et_new_ps)
    EditText et_new_ps;
    @ViewInject(R.id.et_confirm_ps)
    EditText et_confirm_ps;
    @ViewInject(R.id.tv_forget)
    TextView tv_forget;

    /**
     * Request ids passed to post and compared in onNext to choose how each reply is handled.
     */
    private static final int REQUEST_STATUS = 1;
    private static final int REQUEST_CODE = 2;
    private static final int REQUEST_SAVE = 3;

    /** Whether a pay password is already set; null until the status has been read. */
    private Boolean hasPayPass;
    /**
     * The bound mobile is read once in initView. It is both the target of the code request and the
     * text of the phone hint, and an empty value blocks the code request.
     */
    private String mobile;
    private CountDownTimer countDownTimer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.room_payps_set_title);
        // mobile must be set before showMode runs, because showMode builds the phone hint from it.
        mobile = GradeUtils.getBindMobile();
        // Shows the set form, with the code row visible, until the status reply decides the real
        // mode.
        showMode(false);
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        post(REQUEST_STATUS, "User/GetSettingStatus", new String[]{"MyUserId"}, values);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * When change is true, the old-password field and the forgot link show, and the code row and
     * phone hint hide; false does the reverse. The hint text is set in both cases: the number
     * masked by Util.setMoblie, or a bind-first prompt when mobile is empty.
     */
    private void showMode(boolean change) {
        tv_title.setText(change ? R.string.room_payps_change_title : R.string.room_payps_set_title);
        et_old_ps.setVisibility(change ? View.VISIBLE : View.GONE);
        tv_forget.setVisibility(change ? View.VISIBLE : View.GONE);
        ll_ems.setVisibility(change ? View.GONE : View.VISIBLE);
        tv_phone.setVisibility(change ? View.GONE : View.VISIBLE);
        tv_phone.setText(TextUtils.isEmpty(mobile) ? "请先绑定手机" : "验证码将发送至 " + Util.setMoblie(mobile));
    }

    @Event({R.id.ll_left, R.id.tv_get_ems, R.id.tv_confirm, R.id.tv_forget})
    private void click(View view) {
        int id = view.getId();
        if (id == R.id.ll_left) {
            finish();
        } else if (id == R.id.tv_forget) {
            startActivity(new Intent(this, RmForgetPayPsActivity.class));
        } else if (id == R.id.tv_get_ems) {
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showShort("请先绑定手机");
                return;
            }
            List<String> values = new ArrayList<>();
            values.add(GradeUtils.getUserID());
            values.add(mobile);
            // Values match the four keys by position. The last value differs from the one the bind
            // screen sends for the same endpoint.
            values.add("10");
            values.add("15");
            post(REQUEST_CODE, "User/GetYzm", new String[]{"MyUserId", "Mobile", "SmsType", "UseType"}, values);
        } else if (id == R.id.tv_confirm) {
            save();
        }
    }

    /**
     * Before the status reply, hasPayPass is null, and unboxing it at the branch below would throw
     * a NullPointerException, so this guard must come first. The new password must be exactly 6
     * characters and equal the confirmation; digits are not checked here. "12345" fails the length
     * test, and "123456" against "123465" fails the match.
     */
    private void save() {
        if (hasPayPass == null) {
            ToastUtils.showShort("数据加载中，请稍后");
            return;
        }
        String newPs = et_new_ps.getText().toString();
        String confirmPs = et_confirm_ps.getText().toString();
        if (newPs.length() != 6) {
            ToastUtils.showShort("请设置6位数字支付密码");
            return;
        }
        if (!newPs.equals(confirmPs)) {
            ToastUtils.showShort("两次填写的密码不一致");
            return;
        }
        String old;
        String type;
        // In change mode, the trimmed old password must be 6 characters and is passed through
        // Http.encryptionPs with the user id before sending. In set mode, the SMS code takes its
        // place in the OldPayPass slot.
        if (hasPayPass) {
            old = et_old_ps.getText().toString().trim();
            if (old.length() != 6) {
                ToastUtils.showShort("请输入原支付密码");
                return;
            }
            old = Http.encryptionPs(old, GradeUtils.getUserID());
            type = "0";
        } else {
            old = et_ems.getText().toString().trim();
            if (TextUtils.isEmpty(old)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            type = "1";
        }
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        values.add(newPs);
        values.add(old);
        values.add(type);
        post(REQUEST_SAVE, "User/DoSettingPayPass", new String[]{"MyUserId", "PayPass", "OldPayPass", "Type"}, values);
    }

    /**
     * Shows the loading dialog, runs the request on an IO thread, handles the reply on the main
     * thread and drops the subscription when the activity is destroyed.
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

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The status reply is handled before any Tag check and reads
                            // Data.PayPassStatus. A value of 1 means a password is set. Any other
                            // value, or a missing field (optInt gives 0), means not set. A missing
                            // Data object throws into the catch and leaves hasPayPass null, so
                            // save keeps refusing.
                            if (request == REQUEST_STATUS) {
                                JSONObject data = jsonObject.getJSONObject("Data");
                                hasPayPass = data.optInt("PayPassStatus") == 1;
                                showMode(hasPayPass);
                                return;
                            }
                            // For the code and save requests, a Tag other than 1 shows the server
                            // message and stops. REQUEST_SAVE is handled by the else branch.
                            if (jsonObject.getInt("Tag") != 1) {
                                ToastUtils.showShort(jsonObject.optString("Message", "操作失败"));
                                return;
                            }
                            if (request == REQUEST_CODE) {
                                ToastUtils.showShort("验证码已发送");
                                countDown();
                            } else {
                                ToastUtils.showShort("支付密码设置成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("数据异常");
                        }
                    }

                    // The dialog is dismissed. If the status request failed, hasPayPass stays null
                    // and save keeps refusing.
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
     * Locks the get-code button for 60 seconds and shows the whole seconds left on each tick.
     * onFinish restores the label and re-enables the button.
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
     * Cancels any running countdown so its callbacks stop once the activity is gone; the null
     * check covers the case where no code was requested.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
