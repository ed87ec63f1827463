/*
 * Lets the user choose which check guards login, shows the choice as three check icons and saves
 * it to the server. initView seeds loginMode from cached user info, falling back to 10 when the
 * value is missing or not a number. It forces 11 when arriving with toOtherac and a security
 * question exists. Row taps change loginMode only when their precondition holds and then redraw
 * through showChecked. Confirm sends the mode through UserInfoUpdate, and only a Result of 1
 * returns the mode as the result code and closes the screen.
 */
package io.dcloud.H514D19D6.dream.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录验证
 * LoginMode 10 = no check, 11 = security question, 12 = phone. On save the screen returns the
 * chosen mode as its result code (SecurityActivity reads 11 and 12; anything else is "不验证").
 * Extra "toOtherac" (boolean) is set when PsProtectActivity sends the user here after a first
 * security question, so the question mode is preselected.
 */
@ContentView(R.layout.activity_login_verification)
public class LoginVerificationActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_none)
    ImageView iv_none;
    @ViewInject(R.id.iv_question)
    ImageView iv_question;
    @ViewInject(R.id.iv_phone)
    ImageView iv_phone;

    /**
     * Stays 10 when there is no cached info or its LoginMode is empty.
     */
    private int loginMode = 10;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("登录验证");
        UserInfoListBean info = SPHelper.getUserInfoList(this);
        if (info != null && !TextUtils.isEmpty(info.getLoginMode())) {
            try {
                loginMode = Integer.parseInt(info.getLoginMode());
            } catch (NumberFormatException e) {
                // A non-numeric cached value falls back to 10. A number outside 10 to 12 is kept
                // and leaves every icon off.
                loginMode = 10;
            }
        }
        // Applies only when a security question is also present; otherwise the cached mode stays.
        if (getIntent().getBooleanExtra("toOtherac", false) && !TextUtils.isEmpty(Util.getQuestion())) {
            loginMode = 11;
        }
        showChecked();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Exactly one icon is on for modes 10, 11 and 12, and none for any other value.
     */
    private void showChecked() {
        iv_none.setImageResource(loginMode == 10 ? R.drawable.user_check_on : R.drawable.user_check_off);
        iv_question.setImageResource(loginMode == 11 ? R.drawable.user_check_on : R.drawable.user_check_off);
        iv_phone.setImageResource(loginMode == 12 ? R.drawable.user_check_on : R.drawable.user_check_off);
    }

    @Event({R.id.ll_left, R.id.rl_none, R.id.rl_question, R.id.rl_phone, R.id.tv_confirm})
    private void loginVerificationOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_none:
                loginMode = 10;
                showChecked();
                break;
            case R.id.rl_question:
                // A security question must exist before it can guard the login.
                if (TextUtils.isEmpty(Util.getQuestion())) {
                    // The dialog is created with type 1 so that the listener's type == 1 branch
                    // handles "去设置".
                    new MyDialogHint<>().create(1, -1, 1, "您还没有设置密保问题，请先设置密保问题", "取消", "去设置")
                            .setMyDialogHintOnclickListener(listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    return;
                }
                loginMode = 11;
                showChecked();
                break;
            case R.id.rl_phone:
                // Phone mode needs a bound mobile; without one the selection does not change.
                if (TextUtils.isEmpty(Util.getBindMobile())) {
                    ToastUtils.showShort("请先绑定手机");
                    return;
                }
                loginMode = 12;
                showChecked();
                break;
            case R.id.tv_confirm:
                // Sends the current mode even when it matches the saved one.
                UserInfoUpdate(loginMode + "");
                break;
        }
    }

    /**
     * Confirm opens PsProtectActivity with toOtherac set and closes this screen, so the user comes
     * back here after setting a question. Cancel does nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<Object>() {
        @Override
        public void dialogconfirm(int type, Object data) {
            if (type == 1) {
                startActivity(new Intent(LoginVerificationActivity.this, PsProtectActivity.class).putExtra("toOtherac", true));
                finish();
            }
        }

        @Override
        public void dialogCancel(int type, Object data) {
        }
    };

    /**
     * Only LoginMode changes; "-1" leaves IconIndex as it is and empty strings leave the rest.
     */
    private void UserInfoUpdate(final String LoginMode) {
        Util.showDialog(getSupportFragmentManager());
        Http.UserInfoUpdate("", "", "", "", LoginMode, "-1", "", "", "", new Callback.CommonCallback<String>() {
            // onSuccess only stores the body. onFinished, which runs after success, error or
            // cancel, does the parsing, and hasError stops it after a failure.
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                this.result = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) {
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
                // Dismissed on every ending, including cancel, where result stays null and nothing
                // is parsed.
                Util.dismissLoading();
                if (hasError || result == null) return;
                try {
                    JSONObject object = new JSONObject(result);
                    if (!object.isNull("Result")) {
                        if (object.getInt("Result") == 1) {
                            ToastUtils.showShort("设置成功");
                            EventBus.getDefault().post(true, "getUserInfo");
                            // LoginMode was built from an int, so parsing cannot fail. For
                            // example, "12" becomes result code 12 for the caller.
                            setResult(Integer.parseInt(LoginMode));
                            finish();
                        } else {
                            // Shows the server's Err text and keeps the screen open.
                            ToastUtils.showShort(object.getString("Err"));
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged.
                    e.printStackTrace();
                }
            }
        });
    }
}
