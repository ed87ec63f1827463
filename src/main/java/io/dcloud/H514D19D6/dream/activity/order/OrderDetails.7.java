package io.dcloud.H514D19D6.dream.activity.order;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.RSucIntentBean;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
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
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity {


    /**
     * Defaults to 107, the only game for which an accepted order with IsPub 1 sets the ranking
     * hint.
     */
    private int GameID = 107;

    private int IsPub ;

    private String TicketID;

    private OrderDeatilsBean orderDeatilsBean;

    private String sort_Str;

    public Handler mHandler;

    private UserInfoListBean userInfoListBean;

    private MyDialogHint.MyDialogHintOnclickListener listener;

    private ShareDialog.ChooseClickListener chooseClickListener;

    int shareCheck;

    private String Insurance, MaxClaimAmount;


    ShareOrderBean shareOrderBean;




    /**
     * 查询单个订单详情，并以相似订单的方式重新打开订单详情页
     *
     * @param SerialNo
     * @param IsPublish
     */
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        // The loading dialog is dismissed only on error or on a non-null successful response.
        Util.showDialog(getSupportFragmentManager());

        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            private String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                } else {
                    ToastUtils.showShort("网络异常，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after onSuccess or onError, so the stored result is parsed only
                // here, and only when onError has not set hasError.
                if (!hasError && result != null) {
                    try {
                        Util.dismissLoading();
                        JSONObject jsonObject = new JSONObject(result);
                        // A present "Result" key marks a failed lookup. Only the two login codes
                        // send the user to log in; any other code returns without a message.
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(
                                        OrderDetails.this, jsonObject.getInt("Result"));
                            }
                            return;
                        }
                        OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean
                                .class);
                        startActivity(new Intent(OrderDetails.this, OrderDetails.class)
                                .putExtra("bean", bean)
                                .putExtra("type", IsPub == 3 ? "pei" : "dai")
                                .putExtra("Similar", true));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Always queries with IsPublish 2. Type picks the follow-up step; types other than 10 and 11
     * do nothing with the response.
     */
    private void getLevelOrderDetail(final int type, final String SerialNo) {
        Util.showDialog(getSupportFragmentManager());

        Http.LevelOrderDetail(SerialNo, 2, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            private String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                } else {
                    ToastUtils.showShort("网络异常，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        Util.dismissLoading();
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(
                                        OrderDetails.this, jsonObject.getInt("Result"));
                            }
                            return;
                        }
                        if (type == 11) {
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            // The status is re-read from the server, so the follow only goes
                            // through while the order is still at 11; otherwise the user is told
                            // the state changed.
                            if (orderDeatilsBean.getStatus() == 11) {
                                UserOperation(2, orderDeatilsBean.getCreateUserID());
                            } else {
                                ToastUtils.showShort("订单状态已改变，关注失败");
                            }
                        } else if (type == 10) {
                            // Replaces the page's current order before ZhiMaLock runs, so that
                            // call sees the fresh copy.
                            orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            ZhiMaLock();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Accepts the order with the pay password, the selected ticket and the insurance values; the
     * outcome is handled by Result code in onFinished.
     */
    private void LevelOrderAccept(String SerialNo, String Stamp, String Pass) {

        String isBuy = "0";
        // isBuy is "1" only when the list was sorted by descending unit price; any other sort, or
        // null, sends "0".
        if("UnitPrice_DESC".equals(sort_Str)){
            isBuy = "1";
        }

        Http.LevelOrderAccept(SerialNo, Stamp, Pass, TicketID, isBuy, Insurance, MaxClaimAmount, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            private String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + result);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Loading is dismissed here for every outcome, errors and cancellation included,
                // because onError does not do it for this request.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            int ss = jsonObject.getInt("Result");
                            if (ss == 1) {
                                // Needs orderDeatilsBean to be set, or the exception is swallowed
                                // by the catch below and the page stays open.
                                SPHelper.putDefaultString(OrderDetails.this, "TakeOverMsg",
                                        orderDeatilsBean.getSerialNo());
                                ToastUtils.showShort("订单接手成功，请到订单管理查看我接手的订单。");
                                LogUtil.e("GameID:" + GameID + "\tIsPub:" + IsPub);
                                SPHelper.putDefaultInt(OrderDetails.this, "GAME_ID", GameID);
                                SPHelper.putDefaultString(OrderDetails.this, "GAME_NAME", orderDeatilsBean.getGame());
                                // The ranking hint is flagged only for game 107 accepted with
                                // IsPub 1.
                                if (GameID == 107 && IsPub == 1) {
                                    SPHelper.putDefaultBoolean(OrderDetails.this, "showRankingHint", true);
                                }
                                // Posted before finish() so subscribers to "ReleaseSuccess" are
                                // told while this page closes.
                                EventBus.getDefault().post(new RSucIntentBean(0), "ReleaseSuccess");
                                finish();

                            } else if (ss == -23) {
                                // -23 shows the server's Err with an upgrade option, -16 asks for
                                // real-name verification, and -4 reports a wrong pay password.
                                MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                                myDialogHint.create(1,
                                        1014,
                                        jsonObject.getString("Err"),
                                        "好的", "如何升级").setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(),
                                                MyDialogHint.class.getName());
                            } else if (ss == -16) {
                                MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                                myDialogHint.create(1, -1,
                                        1017, "您还没有实名认证哦，请实名认证后再接手该区服订单！", "取消",
                                        "实名认证").setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(),
                                                MyDialogHint.class.getName());
                            } else if (ss == -4) {
                                MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                                myDialogHint.create(6, 2001, "支付密码不正确",
                                        "重新输入", "忘记密码").setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(),
                                                MyDialogHint.class.getName());
                            } else if (ss == -27) {
                                final String err = jsonObject.getString("Err");
                                MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                                myDialogHint.create(1, 2019, jsonObject.getString("Err"),
                                        "取消", "联系客服").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int type, Object data) {
                                        // 提示文字中带有客服QQ时，跳转到QQ
                                        if(err.contains("QQ")){
                                            // Keeps everything from the first "QQ" to the end,
                                            // prefix included; for an Err ending in "contact
                                            // QQ12345" this passes "QQ12345" to Util.toQQ.
                                            String qq=err.substring(err.indexOf("QQ"),err.length());
                                            LogUtil.e("qq"+qq);
                                            Util.toQQ(OrderDetails.this,qq);
                                        }
                                    }

                                    @Override
                                    public void dialogCancel(int type, Object data) {

                                    }
                                }).show(getSupportFragmentManager(),
                                        MyDialogHint.class.getName());
                            } else if (ss == Constants.LOGIN_OUT || ss == Constants.LOGIN_Be_verdue) {
                                if (ss == Constants.LOGIN_OUT) {
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (ss == Constants.LOGIN_Be_verdue) {
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                // Stored preferences are cleared before the login page opens.
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(OrderDetails.this, LoginActivity.class)
                                        .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                            } else if (ss == -17) {
                                // Only orders with IsPub 1 switch on the home filter and ask the
                                // home list to refresh; the server's Err is shown either way when
                                // present.
                                int ispub = orderDeatilsBean.getIsPub();
                                if (ispub == 1) {
                                    //筛选
                                    SPHelper.putDefaultBoolean(OrderDetails.this, "FilterSwitch", true);
                                    EventBus.getDefault().post(true, "refreshHome");
                                }
                                if (!jsonObject.isNull("Err")) {
                                    ToastUtils.showShort(jsonObject.getString("Err"));
                                }
                            } else {
                                if (!jsonObject.isNull("Err")) {
                                    ToastUtils.showShort(jsonObject.getString("Err"));
                                }
                            }
                        } else {
                            // Without a Result code, the server's Err is shown if present and the
                            // page stays open.
                            if (!jsonObject.isNull("Err")) {
                                ToastUtils.showShort(jsonObject.getString("Err"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        });
    }


    /**
     * Type 1 only checks ID card status. Any other type reloads the user info, then checks the
     * order and the balance.
     */
    public void getUserInfoList(final int type) {

        if (type == 1) {
            GetIDCardStatus();
        } else {
            Util.showDialog(getSupportFragmentManager());

            Http.GetUserInfoList(new Callback.CommonCallback<String>() {
                private String result;

                public boolean hasError = false;

                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        this.result = result;
                        LogUtil.e(TAG + result);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    hasError = true;
                    mHandler.sendEmptyMessage(1000);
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
                    if (!hasError && result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Any non-null Result is handled as logged out: stored preferences are
                            // cleared and login opens, though a toast appears only for the two
                            // known login codes.
                            if (!jsonObject.isNull("Result")) {
                                mHandler.sendEmptyMessage(1000);
                                if (jsonObject.getInt("Result") == Constants.LOGIN_OUT) {
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(OrderDetails.this, LoginActivity.class)
                                        .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                                return;
                            }
                            userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            // The raw response is cached before the checks, so it is stored even
                            // when victoryOrderJudge stops the flow.
                            SPHelper.saveUserInfoList(OrderDetails.this, result);

                            // The balance check runs only when victoryOrderJudge accepts the
                            // current order.
                            if(!victoryOrderJudge(orderDeatilsBean))return;
                            judBalance(userInfoListBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    /**
     * Fetches the share data for an order, then acts by type: 0 opens the share dialog, 4 the
     * photo page, 3 copies the text, and any other value opens a paste dialog.
     */
    public void ShareOrder(String SerialNo,int isPub,final int type) {
        Util.showDialog(getSupportFragmentManager());

        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            private String result;

            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                mHandler.sendEmptyMessage(1000);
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
                // Sent on every finish. On the error path onError has already sent it once, so the
                // handler receives 1000 twice.
                mHandler.sendEmptyMessage(1000);
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // ReturnCode is compared as the string "1". Only the first entry of the
                        // Result array is used, and an empty array ends with nothing shown.
                        if (!jsonObject.isNull("ReturnCode")
                                && jsonObject.getString("ReturnCode").equals("1")) {
                            if (jsonObject.getJSONArray("Result").length() > 0) {
                                shareOrderBean = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                if (type == 0) {
                                    int dismiss = 1;
                                    // A share status of 0 opens the dialog with mode 2; any other
                                    // status uses mode 1.
                                    if (shareOrderBean.getStatus() == 0) {
                                        dismiss = 2;
                                    }
                                    ShareDialog.create(dismiss).setmChooseListener(chooseClickListener)
                                            .show(getSupportFragmentManager(),
                                                    ShareDialog.class.getName());
                                }else if(type == 4){
                                    toPhotoGenerateActivity();
                                } else {
                                    String content = getShareOrderContent();
                                    // Type 3 copies the text. Any remaining type opens the paste
                                    // dialog, where 1 means WeChat and every other value means QQ.
                                    if (type == 3) {
                                        CopyToClipboard(content);
                                    } else {
                                        shareCheck = type;
                                        MyDialogHint<String> dialogHint = new MyDialogHint<>();
                                        dialogHint.create(5, -1, shareCheck, content,
                                                "-1",
                                                shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴")
                                                .setmData(content)
                                                .setMyDialogHintOnclickListener(listener)
                                                .show(getSupportFragmentManager(),
                                                        MyDialogHint.class.getSimpleName());
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Requests the insurance price for the given price and game and hands the result to
     * setInsurance.
     */
    public void GetinsurancePrice(String IsGoodPrice, String Price,String GameID) {
        String m = "/revision/LifeInsurancePrice1";
        // Keys and values are matched by position, so both lists must keep this order.
        String[] key = {"IsGoodPrice", "Price","GameID","IsPub","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(IsGoodPrice);
        // An empty or null price is sent as "0".
        values.add(TextUtils.isEmpty(Price)?"0":Price);
        values.add(GameID);
        // IsPub is always sent as "0" for this quote.
        values.add("0");
        // The timestamp is in seconds, built from the current date string.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");

        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(m, key, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        // Every failure ends in setInsurance(false, null): an empty body, a
                        // ReturnCode other than 1, a null or empty Result, or a request error.
                        // Only a non-empty list is passed on.
                        if (TextUtils.isEmpty(value)){
                            setInsurance(false, null);
                        }else {
                            InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(value, InsPriceEntity.class);
                            if (insPriceEntity.getReturnCode() != 1 || insPriceEntity.getResult() == null || insPriceEntity.getResult().size() <= 0)
                                setInsurance(false, null);
                            else
                                setInsurance(true, insPriceEntity.getResult());

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        setInsurance(false, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
