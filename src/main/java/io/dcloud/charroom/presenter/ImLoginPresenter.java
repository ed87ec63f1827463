/*
 * Logs the current app user into the NetEase IM service for chat, either reusing the cached IM
 * account or fetching credentials from the server first. login and dltLogin return true only when
 * the SDK is already logged in as the expected account. Otherwise they start an asynchronous login
 * and return false, and the result arrives later through the view's success or error callback. The
 * paths that reach a login end in imlogimai, which hands an AccountInfo to the shared LoginManager
 * and, on success, records the account as MyApplication's current id.
 */
package io.dcloud.charroom.presenter;

import android.text.TextUtils;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.LoginManager;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.models.AccountInfo;
import io.dcloud.charroom.utils.JcLog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class ImLoginPresenter {
    private IimLoginView view;

    public ImLoginPresenter(IimLoginView _view) {
        this.view = _view;
    }

    /**
     * Returns false without any request when Util.getUserId() is 0. When an IM session exists but
     * the cached account id is empty or differs from the current id, it logs out and then logs in
     * again with the cached or freshly fetched account, so a stale session is not reused.
     */
    public boolean login(String bean) {
        JcLog.d("Imss", "room im start login");
        if (Util.getUserId() == 0) {
            JcLog.d("Imss", "im start getUserId 0");
            return false;
        } else if (MyApplication.getInstance().isImLogin()) {
            JcLog.d("Imss", "im  isImLogin");
            if (TextUtils.isEmpty(DemoCache.getAccountId()) || !Objects.equals(MyApplication.getInstance().getCurrent_id(), DemoCache.getAccountId())) {
                MyApplication.getInstance().switchImLogout();
                isroomRqustData(bean);
                return false;
            } else {
                JcLog.d("Imss", "im room  Login ok");
                return true;
            }

        } else {
            JcLog.d("Imss", "im no isImLogin");
            isroomRqustData(bean);
        }

        return false;
    }

    /**
     * Same decision as login, but the expected account is the app user id itself, and a new login
     * uses credentials built locally by isdltRqustData instead of the cache or the server.
     */
    public boolean dltLogin(String bean) {
        if (Util.getUserId() == 0) {
            JcLog.d("Imss", "im start getUserId 0");
            return false;
        } else if (MyApplication.getInstance().isImLogin()) {
            JcLog.d("Imss", "im  isImLogin");
            if (!Objects.equals(MyApplication.getInstance().getCurrent_id(), Util.getUserId() + "")) {
                MyApplication.getInstance().switchImLogout();
                isdltRqustData(bean);
                return false;
            } else {
                JcLog.d("Imss", "im room  Login ok");
                return true;
            }

        } else {
            JcLog.d("Imss", "im no isImLogin");
            isdltRqustData(bean);
        }

        return false;
    }

    public void isdltRqustData(String bean) {

        // An empty token ends here with a log line and an error callback to the view.
        if (TextUtils.isEmpty(Util.getWyToken())) {
            JcLog.d("Imss", "im room  isdltRqustData 1");
            if (view != null) {
                view.error("网络异常，请稍后再试", 1);
            }

        } else {
            JcLog.d("Imss", "im room  isdltRqustData 2");
            // Account and user id are both the app user id, and the Wy token serves as the IM
            // token; the "" appended after each getter turns a null into "null".
            AccountInfo accountInfo = new AccountInfo(
                    Util.getUserId() + "",
                    Util.getUserId() + "",
                    Util.getNickName() + "",
                    Util.getWyToken() + "",
                    "",
                    0L
            );
            imlogimai(bean, accountInfo);
        }

    }

    public void isroomRqustData(String bean) {

        // A cached user id means DemoCache already holds an AccountInfo saved from an earlier
        // server reply, so the login skips the network.
        if (TextUtils.isEmpty(DemoCache.getUserID())) {
            JcLog.d("Imss", "im room  isroomRqustData 1");
            NewGet_DG_GetInfo("", bean);
        } else {
            JcLog.d("Imss", "im room  isroomRqustData 2");
            imlogimai(bean, DemoCache.getAccountInfo());
        }

    }

    /**
     * Fetches the IM account for a user id through GetHttp1, which caches it and then logs in.
     */
    private void imLogimn(String mAccountId, String bean) {
        JcLog.d("Imss", "imLogimn  " + bean);
        String uri = "User/GetCUserInfo";
        String[] k = {"UserId"};
        List<String> list = new ArrayList<>();
        {
            list.add(mAccountId + "");
        }
        GetHttp1(1, uri, k, list, bean);
    }

    public void GetHttp1(int type, String uri, String[] k, List<String> list, String bean) {

        // getObservableTransformer is read when this runs, so view must still be set.
        Observable.getInstance().NewPost(uri, k, list).compose(view.getObservableTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        JcLog.d("Imss", "im   login http " + result);
                        if (null != result && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // On Tag 1, Data is an object. The nickname falls back to the user
                                // id when empty. The account is cached before login so a later
                                // isroomRqustData can skip the request. A null or empty reply
                                // produces no callback at all.
                                if (jsonObject.getInt("Tag") == 1) {
                                    JSONObject obj = jsonObject.getJSONObject("Data");
                                    AccountInfo accountInfo = new AccountInfo(obj);
                                    if (TextUtils.isEmpty(accountInfo.nick)) {
                                        accountInfo.nick = accountInfo.userId;
                                    }
                                    DemoCache.saveAccountInfo(accountInfo);
                                    startImLog(accountInfo, bean);
                                } else {
                                    if (view != null) {
                                        String ms = jsonObject.getString("Message") + "";
                                        view.error(ms, 1);
                                    }
                                }
                            } catch (Exception e) {
                                if (view != null) {
                                    view.error("网络异常，请稍后再试", 1);
                                }
                                e.printStackTrace();
                            }


                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        JcLog.d("Imss", "im   login onError http " + e.getMessage());
                        if (view != null) {
                            view.error("网络异常，请稍后再试", 1);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void startImLog(AccountInfo accountInfo, String bean) {
        imlogimai(bean, accountInfo);
    }

    //房间
    public void NewGet_DG_GetInfo(String mAccountId, String bean) {
        // mAccountId is only logged; the request carries the app user token and the fixed device
        // name android.
        JcLog.d("Imss", "AuthorizeUser  " + mAccountId);
        String uri = "WYUser/AuthorizeUser";
        String[] k = {"Token", "Device"};
        List<String> list = new ArrayList<>();
        {
            list.add(Util.getUserToken() + "");
            list.add("android");
        }


        Observable.getInstance().NewPost(uri, k, list).compose(view.getObservableTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (null != result && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getInt("Tag") == 1) {
                                    JSONObject obj = jsonObject.getJSONObject("Data");
                                    AccountInfo accountInfo = new AccountInfo(obj);
                                    // Here the nickname may also arrive as the literal string
                                    // "null", which is treated like an empty nickname.
                                    if (TextUtils.isEmpty(accountInfo.nick) || "null".equals(accountInfo.nick)) {
                                        accountInfo.nick = accountInfo.userId;
                                    }
                                    DemoCache.saveAccountInfo(accountInfo);
                                    imlogimai(bean, accountInfo);
                                } else {
                                    if (view != null) {
                                        String ms = jsonObject.getString("Message") + "";
                                        view.error(ms, 1);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                if (view != null) {
                                    view.error("网络异常，请稍后再试", 1);
                                }

                            }


                        } else {
                            // Unlike GetHttp1, an empty reply here is reported as a network error
                            // so the view is not left waiting.
                            if (view != null) {
                                view.error("网络异常，请稍后再试", 1);
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view != null) {
                            view.error("网络异常，请稍后再试", 1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The account and callback are set on the LoginManager singleton before tryLogin, so the
     * outcome reaches this presenter's view. On success info.account becomes the current IM id
     * that login and dltLogin compare against next time.
     */
    public void imlogimai(String bean, AccountInfo accountInfo) {
        JcLog.d("imss", accountInfo.toString() + "");
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.setAccountInfo(accountInfo);
        loginManager.setCallback(new LoginManager.Callback() {
            @Override
            public void onSuccess(AccountInfo info) {
                Util.dismissLoading();
                MyApplication.getInstance().setCurrent_id(info.account);
                MyApplication.getInstance().reloginstatic();
                if (null != view) {
                    view.success(bean, 1);
                }
            }


            @Override
            public void onFailed(int code, String errorMsg) {
                // Only codes 422 and 509 get the ban text; every other failure shows the generic
                // network message, and errorMsg is not displayed.
                String messg = "网络异常，请稍后再试";
                if (code == 422 || code == 509) {//账号存在违规行为，已禁止使用
                    messg = "您的账号存在违规行为，已禁止使用聊天室功能";
                }
                if (null != view) {
                    view.error("" + messg, 1);
                }
            }
        });
        loginManager.tryLogin();
    }

    public void onDestroy() {
        // Late replies after this still cache the account and log in, but the view checks keep
        // them from reaching the screen.
        view = null;
    }
}
