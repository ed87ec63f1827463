/*
 * Sets a first pay password or changes an existing one, depending on whether the user already has
 * one. initView reads this once into havePayPass, and that flag then decides the title, whether
 * the old-password field and forget link show, what afterTextChanged requires, what old value is
 * sent and which success toast appears. A confirm tap checks that the two new entries match, then
 * DoSettingPayPass posts to User/DoSettingPayPass. On Tag 1 it posts the getUserInfo event and
 * leaves; otherwise it shows the server Message.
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
import io.dcloud.H514D19D6.dream.http.Http;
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
import org.simple.eventbus.EventBus;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置 / 修改支付密码
 * Without a pay password (Util.getHavePayPass() "0") only the new password is asked for; with one,
 * the old password is asked for too and "忘记支付密码" leads to ForgetPayPsActivity.
 */
@ContentView(R.layout.activity_set_pay_ps)
public class SetPayPsActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.et_old_ps)
    EditText et_old_ps;
    @ViewInject(R.id.et_new_ps)
    EditText et_new_ps;
    @ViewInject(R.id.et_confirm_ps)
    EditText et_confirm_ps;
    @ViewInject(R.id.tv_forget)
    TextView tv_forget;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Set once in initView and read by the click handler, the text watcher and the success toast.
     */
    private boolean havePayPass;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Comparing with "0".equals avoids a null check, and a null value counts as having a pay
        // password.
        havePayPass = !"0".equals(Util.getHavePayPass());
        tv_title.setText(havePayPass ? "修改支付密码" : "设置支付密码");
        // When the old field is GONE, afterTextChanged skips its length through the !havePayPass
        // term.
        et_old_ps.setVisibility(havePayPass ? View.VISIBLE : View.GONE);
        tv_forget.setVisibility(havePayPass ? View.VISIBLE : View.GONE);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(false);
    }

    @Override
    protected void setListener() {
        // The listener is attached even when the old field is hidden; that field then stays empty
        // and unchanged.
        et_old_ps.addTextChangedListener(this);
        et_new_ps.addTextChangedListener(this);
        et_confirm_ps.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_confirm, R.id.tv_forget})
    private void setPayPsOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_forget) {
            // Calling finish() removes this screen, so going back from the forget screen does not
            // land here.
            startActivity(new Intent(this, ForgetPayPsActivity.class));
            finish();
        } else if (view.getId() == R.id.tv_confirm) {
            String newPs = et_new_ps.getText().toString();
            // Only the match is checked; the new password is sent as typed, while the old one is
            // trimmed and encrypted.
            if (!newPs.equals(et_confirm_ps.getText().toString())) {
                ToastUtils.showShort("两次填写的密码不一致");
                return;
            }
            // Type "0": the old pay password goes encrypted with the user id (empty when none is set yet).
            String old = havePayPass ? Http.encryptionPs(et_old_ps.getText().toString().trim(), Util.getUserId() + "") : "";
            // The argument order is new first, then old, matching DoSettingPayPass(PayPass,
            // OldPayPass).
            DoSettingPayPass(newPs, old);
        }
    }

    /**
     * 设置支付密码
     */
    private void DoSettingPayPass(String PayPass, String OldPayPass) {
        Util.showDialog(getSupportFragmentManager());
        String uri = "User/DoSettingPayPass";
        // Keys and values are paired by index; MyUserId is the user id turned into a string by +
        // "".
        String[] keys = new String[]{"MyUserId", "PayPass", "OldPayPass", "Type"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(PayPass);
        values.add(OldPayPass);
        values.add("0");
        // Bound to the activity's DESTROY event; the network work runs on io and the callbacks on
        // the main thread.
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
                        // An empty reply closes the dialog and shows nothing.
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A reply without Tag makes getInt throw; the catch only prints the
                            // trace, so no toast appears and the screen stays.
                            if (jsonObject.getInt("Tag") == 1) {
                                ToastUtils.showShort(havePayPass ? "支付密码修改成功" : "支付密码设置成功");
                                // The cached user info carries HavePayPass; its owners reload it.
                                EventBus.getDefault().post(true, "getUserInfo");
                                // Leaves only after the event is posted, so listeners can refresh
                                // HavePayPass before the previous screen shows again.
                                onBackPressed();
                            } else {
                                // Any Tag other than 1 shows the server's Message text and keeps
                                // the screen open for another try.
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Errors other than these two types only close the dialog.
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
     * Pay passwords are exactly 6 digits; the old one only has to be filled in.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Only lengths are checked in this code. Without a pay password, an empty old field is
        // fine: new "123456" with confirm "123456" enables the button, while "12345" does not.
        boolean enable = (!havePayPass || et_old_ps.getText().length() > 0)
                && et_new_ps.getText().length() == 6 && et_confirm_ps.getText().length() == 6;
        tv_confirm.setBackgroundResource(enable ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        tv_confirm.setEnabled(enable);
    }
}
