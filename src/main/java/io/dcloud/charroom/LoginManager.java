/*
 * Keeps one shared IM account and logs it in through NIMClient's AuthService, reporting the result
 * to a single Callback. setAccountInfo and setCallback must both be called before tryLogin, which
 * reads both fields. On success, afterLogin logs the account and the callback receives it. On
 * failure, the callback gets the SDK code and an empty message, and fetchLoginAccount is then
 * called with the account. On an exception, the callback gets code 0 and the exception message.
 */
package io.dcloud.charroom;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.wenming.library.util.LogUtil;

import io.dcloud.charroom.action.ILoginAction;
import io.dcloud.charroom.models.AccountInfo;

public class LoginManager implements ILoginAction {
    private static final String TAG = "LoginManager";
    /**
     * Created eagerly, and the constructor is private, so all callers share this one instance and
     * its account and callback.
     */
    private static LoginManager instance = new LoginManager();
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Public as well as settable through setAccountInfo; tryLogin reads whatever is here at the
     * moment it runs.
     */
    public AccountInfo accountInfo;
    private LoginManager() {}
    public static LoginManager getInstance() {
        return instance;
    }
    @Override
    public void tryLogin() {
        // 尝试登录
        LogUtil.d("nim login: account = " + accountInfo.account);
        LoginInfo loginInfo = new LoginInfo(accountInfo.account, accountInfo.token);
        // Captured in a local so the callbacks report the account used for this attempt, even if
        // the field is replaced before the SDK answers.
        AccountInfo finalAccountInfo = accountInfo;
        NIMClient.getService(AuthService.class).login(loginInfo)
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.e("Imss", "nim 登录成功！~~~~~~login success");
                        afterLogin(finalAccountInfo);
                        callback.onSuccess(finalAccountInfo);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.e("Imss", "nim login failed: code = " + code);
                        callback.onFailed(code, "");
                        // The callback is told of the failure before fetchLoginAccount runs.
                        fetchLoginAccount(finalAccountInfo.account);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        exception.printStackTrace();
                        // A null exception message becomes the text "null" after concatenation.
                        callback.onFailed(0, "" + exception.getMessage());
                    }
                });
    }

    private void fetchLoginAccount(String preAccount) {}

    /**
     * Same flow as tryLogin but with the account passed in and fixed failure messages.
     */
    private void login(AccountInfo accountInfo) {
        LogUtil.d("nim login: account = " + accountInfo.account);
        LoginInfo loginInfo = new LoginInfo(accountInfo.account,accountInfo.token);
        NIMClient.getService(AuthService.class).login(loginInfo)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        LogUtil.d("nim login success");
                        afterLogin(accountInfo);
                        callback.onSuccess(accountInfo);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.d("nim login failed: code = " + code);

                        callback.onFailed(code, "SDK登录失败");

                    }

                    @Override
                    public void onException(Throwable exception) {
                        // The exception's hashCode is used as the failure code, so the code
                        // differs between exception objects.
                        callback.onFailed(exception.hashCode(), "SDK登录异常");

                    }
                });
    }
    private void afterLogin(AccountInfo accountInfo) {
        LogUtil.d(TAG, "after login  , account = " + accountInfo.account + " , nick = " + accountInfo.nick);
    }
    /**
     * A single listener; each setCallback replaces the previous one, and both login paths report
     * to whichever is set when the SDK answers.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onSuccess(AccountInfo accountInfo);

        void onFailed(int code, String message);
    }
}
