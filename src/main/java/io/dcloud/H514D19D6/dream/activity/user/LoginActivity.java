/*
 * Control runs in a chain: loginClick checks the fields and shows the loading dialog, Login sends
 * the request, EnterPage fetches the game, nextActivity starts the IM login, and success or error
 * ends in loginDone. Each step begins only when the one before it finishes. The loading dialog
 * stays up across the whole chain, and every path that stops early dismisses it. The screen
 * registers with EventBus in initView and unregisters in onDestroy. The ImLoginPresenter is
 * created on first use and released in onDestroy.
 */
package io.dcloud.H514D19D6.dream.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.entity.UserBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Log in with account and password (Http.UserLogin). The flow after a good reply is the one of
 * RegisterActivity: the login reply is stored (SPHelper.saveUserInfo), EnterPage stores the
 * user's game, the IM logs in, then "IncompleteData", "LoginSucceed" and "finsh" are posted and
 * the screen closes, back to the screen that opened it. Extra Constants.LOGIN_FLAG tells why it
 * was opened; after Constants.LOGIN_OUT (signed out, here or elsewhere) the screens under it
 * belonged to the old session, so after the login the home screen comes back on top.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements IimLoginView {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_account)
    EditText et_account;
    @ViewInject(R.id.et_login_ps)
    EditText et_login_ps;
    /**
     * Defaults to Constants.LOGIN_Nodeal when the extra is missing, so only an explicit LOGIN_OUT
     * brings the home screen back.
     */
    private int loginFlag;
    private ImLoginPresenter imLoginPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The registration lets the "finsh" subscriber below receive posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
        title.setText(R.string.shell_login);
        loginFlag = getIntent().getIntExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal);
        // The account is filled from the fixed "UserAcc" value that loginDone writes after a
        // successful login, or left blank the first time.
        et_account.setText(SPHelper.getFixedString(MyApplication.getInstance(), "UserAcc", ""));
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event({R.id.ll_left, R.id.tv_login, R.id.tv_register})
    private void loginClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_login:
                String account = et_account.getText().toString().trim();
                // The password is not trimmed, so spaces are sent as typed; only a password with
                // no characters at all is refused.
                String password = et_login_ps.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showShort(getString(R.string.shell_login_account_hint));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(getString(R.string.shell_login_password_hint));
                    return;
                }
                // The loading dialog shown here stays up through EnterPage and the IM login, and
                // loginDone or a failure path closes it.
                Util.showDialog(getSupportFragmentManager());
                Login(account, password);
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class).putExtra("flag", ""));
                break;
        }
    }

    /**
     * 登陆接口
     */
    private void Login(String LoginId, String Pwd) {
        Http.UserLogin(LoginId, Pwd, "", new Callback.CommonCallback<String>() {

            // onSuccess and onFinished are separate callbacks, so the reply is kept in this field
            // until onFinished, which runs after success or error.
            String result;
            // Set by onError so that onFinished skips parsing after a failed request.
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                // Other failure types show no message, but the loading dialog is still closed.
                if (ex instanceof HttpException) { // 网络错误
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
                // A null reply, as after a cancel, only closes the loading dialog.
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Result "1" is a good login; otherwise Err tells why.
                        if (obj.getString("Result").equals("1")) {
                            // The Warning value is stored before the full reply is saved. The
                            // loading dialog is left open because EnterPage continues the chain.
                            UserBean mUserBean = GsonTools.changeGsonToBean(result, UserBean.class);
                            SPHelper.putDefaultString(LoginActivity.this, "Warning", mUserBean.getWarning());
                            SPHelper.saveUserInfo(LoginActivity.this, result);
                            EnterPage();
                        } else {
                            Util.dismissLoading();
                            // If Err is missing or JSON null, no message is shown and only the
                            // dialog closes.
                            if (!obj.isNull("Err")) {
                                ToastUtils.showShort(obj.getString("Err"));
                            }
                        }
                    } catch (JSONException e) {
                        Util.dismissLoading();
                        e.printStackTrace();
                    } catch (Exception e) {
                        Util.dismissLoading();
                        e.printStackTrace();
                    }
                } else {
                    Util.dismissLoading();
                }
            }
        });
    }

    /**
     * EnterPage接口: the user's game. On failure the fixed defaults are stored and the login goes on.
     */
    private void EnterPage() {
        Observable.getInstance().EnterPage()
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        boolean stored = false;
                        try {
                            JSONObject obj = new JSONObject(result);
                            // getString also turns a numeric 1 into "1", so the check works
                            // whether the code arrives as a number or as text.
                            if (obj.getString("ReturnCode").equals("1")) {
                                JSONObject jsonObject = obj.getJSONObject("Result");
                                int GameID = jsonObject.getInt("gameId");
                                int isPublish = jsonObject.getInt("isPublish");
                                String GameName = jsonObject.getString("Game");
                                SPHelper.putDefaultString(LoginActivity.this, "GAME_NAME", GameName);
                                SPHelper.putDefaultInt(LoginActivity.this, "GAME_ID", GameID);
                                // The same game id is stored under both GAME_ID and
                                // Release_GAME_ID.
                                SPHelper.putDefaultInt(LoginActivity.this, "Release_GAME_ID", GameID);
                                SPHelper.putDefaultInt(LoginActivity.this, "GAME_TYPE", isPublish);
                                stored = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (stored) {
                            nextActivity();
                        } else {
                            // A reply whose code is not "1", or one that cannot be parsed, takes
                            // the same default path as a network error; the null argument is
                            // ignored there.
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // These defaults are written on every failure so the later steps always
                        // find a game stored, and the login then goes on.
                        SPHelper.putDefaultString(LoginActivity.this, "GAME_NAME", "王者");
                        SPHelper.putDefaultInt(LoginActivity.this, "GAME_ID", 107);
                        SPHelper.putDefaultInt(LoginActivity.this, "Release_GAME_ID", 107);
                        SPHelper.putDefaultInt(LoginActivity.this, "GAME_TYPE", 1);
                        nextActivity();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The IM login; its result comes back in success or error.
     */
    private void nextActivity() {
        // The presenter is created on the first attempt and reused by later ones in the same
        // screen.
        if (imLoginPresenter == null)
            imLoginPresenter = new ImLoginPresenter(this);
        // true: IM is logged in already and no answer comes, so the login is done here
        if (imLoginPresenter.login("login")) {
            loginDone();
        }
    }

    /**
     * The last step of a login, reached whether or not the IM login worked.
     */
    private void loginDone() {
        // The order matters: the dialog closes and the values are stored first, then the events go
        // out, and finish() comes last.
        Util.dismissLoading();
        SPHelper.putFixedBoolean(MyApplication.getInstance(), "ShowRule", true);
        SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", et_account.getText().toString().trim());
        // Sends whatever is stored under "ClientIdUpdate", or "" if nothing was stored.
        ClientIdUpdate(SPHelper.getFixedString(MyApplication.getInstance(), "ClientIdUpdate", ""));
        EventBus.getDefault().post(true, "IncompleteData");
        int GAME_TYPE = SPHelper.getDefaultInt(this, "GAME_TYPE", 1);
        // A GAME_TYPE of 0 posts 1, and any other value posts 0. The default 1, as in the fallback
        // path, posts 0.
        EventBus.getDefault().post(GAME_TYPE != 0 ? 0 : 1, "LoginSucceed");
        // This "finsh" post also reaches this screen's own finsh subscriber below.
        EventBus.getDefault().post("", "finsh");
        MobclickAgent.onProfileSignIn(Util.getUid());
        ToastUtils.showShort(getString(R.string.shell_login_success));
        if (loginFlag == Constants.LOGIN_OUT) {
            // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, every screen
            // above it is closed so it comes back on top.
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }

    /**
     * 刷新ClientId接口; the reply is not needed.
     */
    private void ClientIdUpdate(String type) {
        Http.ClientIdUpdate(type, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * A registration finished from here (RegisterActivity posts "finsh") also closes this screen.
     */
    @Subscriber(tag = "finsh")
    private void finsh(String s) {
        finish();
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Streams that use this transformer end when the screen is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void success(String cline, int reason) {
        // Success and error both lead to loginDone, so an IM failure does not hold up the app
        // login.
        loginDone();
    }

    @Override
    public void error(String cline, int reason) {
        loginDone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != imLoginPresenter) {
            // The presenter is released and the field cleared, so a late reference cannot reach
            // it.
            imLoginPresenter.onDestroy();
            imLoginPresenter = null;
        }
    }
}
