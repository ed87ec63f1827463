/*
 * Lets a user reset their payment password by proving control of the bound mobile number with a
 * text or voice code. Tapping the get-code view opens a choice dialog, and its click callback
 * stores the chosen style and posts a code request; a successful reply starts a 60-second
 * countdown on that view. The three input watchers keep the confirm button disabled until a code
 * is entered and both passwords have exactly six characters. Confirm checks that the two passwords
 * match and posts the change with type "1". Both requests go through PostHttp1, which branches on
 * its numeric type and delivers results on the main thread until the activity is destroyed.
 */
package io.dcloud.charroom.user;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 忘记支付密码
 */

@ContentView(R.layout.activity_forget_payps)
public class RmForgetPayPsActivity extends BaseActivity implements TextWatcher, FragmentImgDialog.ChooseClickListener {


    /**
     * Holds the verification code, which is sent as OldPayPass because the change is always posted
     * with ChangeType "1" from this screen.
     */
    @ViewInject(R.id.et_ems)
    EditText et_ems;

    @ViewInject(R.id.et_new_ps)
    EditText et_new_ps;

    @ViewInject(R.id.et_confirm_ps)
    EditText et_confirm_ps;

    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    @ViewInject(R.id.tv_get_ems)
    TextView tv_get_ems;

    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.tv_phone)
    TextView tv_phone;

    @ViewInject(R.id.tv_voice_ems)
    TextView tv_voice_ems;

    /**
     * Bound mobile number, read once in initView and used both for display and as the target of
     * every code request sent from click().
     */
    private String moblie;


    /**
     * Assigned in timer() after a successful code send and cancelled in onDestroy, so no tick
     * touches the views after teardown; it stays null until the first successful send.
     */
    private CountDownTimer countDownTimer;//重新获取验证码倒计时



    /**
     * Opens the code-style choice dialog built from the ems_choose string array with first
     * argument 1; the dialog reports the chosen index back through click().
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            FragmentImgDialog.create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(RmForgetPayPsActivity.this)
                    .show(getSupportFragmentManager(), "pics");


        }
    };

    //-----------------极验验证码-------------
    private GT3GeetestUtils gt3GeetestUtils;
    private GT3ConfigBean gt3ConfigBean;


    /**
     * Called from initView; onDestroy and onConfigurationChanged use gt3GeetestUtils without a
     * null check, so this must run before either of them.
     */
    private void initGT3Geetest() {
        gt3GeetestUtils = new GT3GeetestUtils(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because the timer only exists once a code request has
        // succeeded.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        //关闭页面的时候销毁极验相关资源
        gt3GeetestUtils.destory();
    }

    @Override
    public Resources getResources() {
        // Every call reapplies the AutoSize density conversion against a 750-unit design width,
        // based on width, before handing back the resources.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750f, true);
        return super.getResources();
    }

    /**
     * 监听屏幕旋转
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the Geetest dialog lay itself out again for the new orientation.
        gt3GeetestUtils.changeDialogLayout();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.reset_payps_title);
        initGT3Geetest();
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);//默认灰色背景
        tv_confirm.setEnabled(false);///默认不可点击
        // Read from the stored user info rather than from the screen's intent.
        moblie = SPHelper.getUserInfoList(this).getBindMobile();
        // The number is shown formatted through Util.setMoblie, while the unformatted value is
        // what gets posted.
        tv_phone.setText(Util.setMoblie(moblie));
        new Util().showKeyBoard(this, et_ems);

    }

    @Override
    protected void setListener() {
        // All three fields share this activity as their watcher, so afterTextChanged re-checks
        // every length no matter which field changed.
        et_ems.addTextChangedListener(this);
        et_new_ps.addTextChangedListener(this);
        et_confirm_ps.addTextChangedListener(this);
        // Only the text-code view gets the throttled listener; the voice-code view has no listener
        // set here.
        tv_get_ems.setOnClickListener(multiClickListener);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * xUtils binds clicks from both the confirm button and the back area to this one method.
     */
    @Event(value = {R.id.tv_confirm, R.id.ll_left})
    private void forgetPayPsOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.tv_confirm) {
            String VerifyStr = et_ems.getText().toString();
            String NewPassword = et_new_ps.getText().toString();
            String VPassword = et_confirm_ps.getText().toString();
            // The watcher only checks lengths, so this is where matching is enforced; for example
            // "123456" and "123465" both enable the button but are rejected here with a toast.
            if (!NewPassword.equals(VPassword)) {
                ToastUtils.showShort("两次填写的密码不一致");
                return;
            }
            // Type "1" makes UserChangePayPassword send the trimmed code as-is instead of
            // encrypting it as an old password.
            UserChangePayPassword("1", VerifyStr, NewPassword);
        }
    }

    /**
     * 发送验证码
     */
    private int SmsStyle = 10;

    /**
     * Shows the loading dialog, which PostHttp1 dismisses in its type-1 branch; values must be
     * added in the same order as keys, because they are matched by position.
     */
    private void sendsms(String phone, int UseType) {
         Util.showDialog(getSupportFragmentManager());
        String uri = "User/GetYzm";
        String[] keys = new String[]{"MyUserId", "Mobile", "SmsType", "UseType"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());//用户ID
        values.add(phone);//手机号
        // SmsStyle is read from the field at send time, so click() must set it before calling this
        // method.
        values.add(SmsStyle + "");//10文字  11语音
        values.add(UseType + "");
             PostHttp1(1, uri, keys, values);
    }


    /**
     * 发送验证码后倒计时
     *
     * @param time 秒
     */

    public void timer(int time, final TextView view, final int SmsStyle) {
        // The view stays disabled for the whole countdown, so a second request cannot be started
        // until onFinish runs.
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.btn_cricle_gray);
        view.setTextColor(ContextCompat.getColor(this, com.tb.mob.R.color.white));
        // The total time is given in milliseconds with one tick per second; time 60 gives a 60000
        // ms countdown.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 42700 ms remaining shows as 重新获取(42s).
                long CountDown = millisUntilFinished / 1000;
                view.setText("重新获取" + "(" + CountDown + "s" + ")");

            }

            @Override
            public void onFinish() {
                // Restores the view's enabled state but with the rectangle background, not the
                // circle background set on entry.
                view.setText("重新获取");
                view.setEnabled(true);
                view.setBackgroundResource(R.drawable.btn_rectangle_gray);
                view.setTextColor(ContextCompat.getColor(RmForgetPayPsActivity.this, R.color.text_color_content));
            }
        }.start();
    }

    /**
     * 修改支付密码
     */
    private void UserChangePayPassword(String ChangeType, String VerifyStr, String NewPassword) {
        // Dismissed by the type-2 branch of PostHttp1, or by its error paths.
        Util.showDialog(getSupportFragmentManager());

        String uri = "User/DoSettingPayPass";
        String[] keys = new String[]{"MyUserId", "PayPass", "OldPayPass", "Type"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());//用户ID
        values.add(NewPassword);//新支付密码
        // With ChangeType "0" the old password would be encrypted together with the user ID; with
        // "1", as called from this screen, the trimmed code goes through unchanged. The new
        // password is sent untrimmed.
        values.add(ChangeType.equals("0") ? Http.encryptionPs(VerifyStr.trim(), GradeUtils.getUserID()) : VerifyStr.trim());//旧支付密码或验证码
        values.add(ChangeType);//是否使用验证码更改密码  1是
        PostHttp1(2, uri, keys, values);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * For example, a 4-digit code with passwords of length 6 and 6 turns the button blue and
     * enables it, while lengths 6 and 5 keep it gray and disabled; the lengths must be exactly
     * six, not at least six.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int emsLen = et_ems.getText().length();
        int newPsLen = et_new_ps.getText().length();
        int confirmPsLen = et_confirm_ps.getText().length();
        tv_confirm.setBackgroundResource(emsLen > 0 && newPsLen == 6 && confirmPsLen == 6 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(emsLen > 0 && newPsLen == 6 && confirmPsLen == 6);

    }

    @Override
    public void click(int index, int tag) {
        // Index 0 selects 10 and any other index selects 11. The value stays in the field so the
        // response toast and timer can read it after the request returns.
        SmsStyle = index == 0 ? 10 : 11;
        if (SmsStyle == 10) {
            sendsms(moblie, 15);
        } else {
            sendsms(moblie, 15);
        }
    }

    /**
     * type 1 handles the code-send response and type 2 the password change. The chain is bound to
     * DESTROY, so no callback runs after the activity is destroyed. A null, empty or unreadable
     * result closes the loading dialog and shows an error toast.
     */
    public void PostHttp1(final int type, String uri, String[] keys, List<String> values) {
        // NewPost emits the raw response string; the request runs on the io scheduler and the
        // observer callbacks run on the main thread.
        Observable.getInstance().NewPost(uri, keys, values).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (type == 1) {
                                    Util.dismissLoading();
                                    // A Tag of 1 means success, and only then does the countdown
                                    // start on the get-code view.
                                    if (jsonObject.getInt("Tag") == 1) {
                                        ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功" + "\n" + "请注意接听电话");
                                        timer(60, tv_get_ems, SmsStyle);
                                    } else {
                                        // On failure the choice dialog is shown again, this time
                                        // with first argument -1, so the user can pick a code
                                        // style again.
                                        FragmentImgDialog.create(-1, getResources().getStringArray(R.array.ems_choose))
                                                .setmChooseListener(RmForgetPayPsActivity.this)
                                                .show(getSupportFragmentManager(), "pics");
                                    }
                                } else if (type == 2) {
                                    Util.dismissLoading();
                                    if (jsonObject.getInt("Tag") == 1) {

                                        ToastUtils.showShort("修改成功");
                                        // Leaves the screen once the server accepts the new
                                        // password.
                                        onBackPressed();
                                    } else {
                                        // org.json's getString throws when the key is absent, so a
                                        // reply without "Message" ends in the JSONException branch
                                        // and shows the network-error toast.
                                        if (jsonObject.getString("Message") != null) {
                                            ToastUtils.showShort(jsonObject.getString("Message"));
                                        } else {
                                            ToastUtils.showShort("修改失败");
                                        }

                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Util.dismissLoading();
                                ToastUtils.showShort("网络错误，请重试");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Util.dismissLoading();
                                ToastUtils.showShort("网络错误，请重试");
                            }

                        } else {
                            Util.dismissLoading();
                            ToastUtils.showShort("网络错误，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request also closes the loading dialog opened by sendsms or
                        // UserChangePayPassword.
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
