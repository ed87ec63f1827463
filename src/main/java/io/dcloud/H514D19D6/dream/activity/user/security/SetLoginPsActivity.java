/*
 * Lets a signed-in user change the login password. All three fields feed afterTextChanged, which
 * enables the confirm button only once the entries are long enough. A confirm tap checks that the
 * two new entries match and differ from the old one, then sends UserChangePassword. The reply's
 * Result field decides between a success toast that closes the screen and showing the server's Err
 * text. A loading dialog opens before the request and every callback closes it, while a separate
 * link opens ForgetPsActivity for recovery.
 */
package io.dcloud.H514D19D6.dream.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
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
 * 修改登录密码
 */
@ContentView(R.layout.activity_set_login_ps)
public class SetLoginPsActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.et_old_ps)
    EditText et_old_ps;
    @ViewInject(R.id.et_new_ps)
    EditText et_new_ps;
    @ViewInject(R.id.et_confirm_ps)
    EditText et_confirm_ps;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("修改登录密码");
        // Starts gray and disabled because all three fields are empty at creation;
        // afterTextChanged controls the button from here on.
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(false);
    }

    @Override
    protected void setListener() {
        // The activity itself watches all three fields, so an edit in any of them reruns the same
        // check over all three.
        et_old_ps.addTextChangedListener(this);
        et_new_ps.addTextChangedListener(this);
        et_confirm_ps.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_confirm, R.id.tv_forget})
    private void setLoginPsOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_forget) {
            // The recovery screen sends the code to the bound phone.
            startActivity(new Intent(this, ForgetPsActivity.class).putExtra("phone", Util.getBindMobile()).putExtra("Type", 1));
        } else if (view.getId() == R.id.tv_confirm) {
            String oldPs = et_old_ps.getText().toString();
            String newPs = et_new_ps.getText().toString();
            // The match check runs before the same-as-old check, with exact comparison and no
            // trimming: new "abcde" with confirm "abcdf" stops here, even if the old password is
            // also "abcde".
            if (!newPs.equals(et_confirm_ps.getText().toString())) {
                ToastUtils.showShort("两次填写的密码不一致");
                return;
            }
            if (newPs.equals(oldPs)) {
                ToastUtils.showShort("新密码不能与原密码相同");
                return;
            }
            // Both passwords go into the request exactly as typed, neither trimmed nor encrypted
            // here.
            UserChangePassword(oldPs, newPs);
        }
    }

    /**
     * 修改登录密码
     */
    private void UserChangePassword(String OldPassword, String NewPassword) {
        // Each of onNext, onError and onComplete calls dismissLoading, so the dialog closes on
        // every outcome.
        Util.showDialog(getSupportFragmentManager());
        // Keys and values are paired by index, so the order of the values.add calls must follow
        // this array.
        String[] keys = new String[]{"OldPassword", "NewPassword"};
        List<String> values = new ArrayList<>();
        values.add(OldPassword);
        values.add(NewPassword);
        // bindUntilEvent(DESTROY) ends the subscription if the activity is destroyed first; the
        // request runs on the io scheduler and the callbacks on the main thread.
        Observable.getInstance().GetHttpDG("UserChangePassword", keys, values)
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
                        // An empty reply closes the dialog and shows nothing.
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject object = new JSONObject(result);
                            // A missing or null Result produces no toast and leaves the screen
                            // open.
                            if (!object.isNull("Result")) {
                                if (object.getInt("Result") == 1) {
                                    ToastUtils.showShort("登录密码修改成功");
                                    // Result 1 means the change went through, so the screen
                                    // returns to the previous one.
                                    onBackPressed();
                                } else {
                                    // Any other Result shows the server's Err text; if Err is
                                    // absent, getString throws and the catch below only prints the
                                    // trace.
                                    ToastUtils.showShort(object.getString("Err"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Only these two error types give a toast; any other error just closes the
                        // dialog.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Confirm is enabled when the old password is filled in and both new entries have at least
     * 5 characters, the length registration asks for.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Only lengths are checked here, with equality left for the tap: old "a", new "12345" and
        // confirm "1234" stay disabled until the confirm field reaches 5 characters.
        boolean enable = et_old_ps.getText().length() > 0 && et_new_ps.getText().length() >= 5
                && et_confirm_ps.getText().length() >= 5;
        tv_confirm.setBackgroundResource(enable ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(enable);
    }
}
