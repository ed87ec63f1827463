package io.dcloud.H514D19D6.dream.activity.order;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.share.SemActivity;
import io.dcloud.H514D19D6.dream.activity.share.entity.AuthResultBean;
import io.dcloud.H514D19D6.dream.activity.share.entity.ShareBounsBean;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity {

    private OrderDeatilsBean orderDeatilsBean;
    /**
     * Sent as the game id in the similar-order query.
     */
    private int GameID = 107;
    /**
     * Holds the raw value, which LevelOrderList remaps before sending.
     */
    private int IsPub;
 
    private MyDialogHint.MyDialogHintOnclickListener listener;
    /**
     * Name and IDCard are filled from the GetIDCardStatus reply.
     */
    private String Name;
    private String IDCard;
    /**
     * Set to true by CertificationQuery.
     */
    boolean AuthQuery;


    private void ChooseAcceptTicket(String SerialNo) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance()
                .ChooseAcceptTicket(SerialNo)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // The loading dialog is also closed in onError and onComplete, so it is
                        // closed whichever of them ends the stream.
                        Util.dismissLoading();
                        final JSONObject object;
                        try {
                            object = new JSONObject(result);
                            // Only ReturnCode "1" is handled; other codes are dropped without a
                            // message. A malformed "Result" array is caught here, so it never
                            // reaches the outer handler.
                            if (object.getString("ReturnCode").equals("1")) {
                                try {
                                    List<CouponBean> list = GsonTools.fromJsonArray(object.getJSONArray("Result").toString(), CouponBean.class);
                                    Recombination(list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) { //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {//   请求超时
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }

    /**
     * Receives 1000 when ShareOrderClick fails, 1001 when the similar-order request fails or is
     * cancelled, and 1 with an OrderListBean when similar orders are found.
     */
    public Handler mHandler;
    /**
     * Holds the most recent share content fetched by CopyShareContent.
     */
    ShareOrderBean shareOrderBean;

    public void ShareOrderClick() {
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {

            String result;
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
                // mHandler is dereferenced when the request fails, so it must be assigned before
                // ShareOrderClick is called.
                mHandler.sendEmptyMessage(1000);
                if (ex instanceof HttpException) { //   HTTP错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {//   请求超时
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError) {

                }
            }
        });
    }

    /**
     * 添加订单浏览记录
     *
     * @param SerialNo 订单号
     */
    private void AddBrowse(String SerialNo) {
        // This is fire-and-forget: no loading dialog is shown, and both the reply and any error
        // are ignored.
        Observable.getInstance().AddBrowse(SerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取订单分享内容并复制到剪贴板
     *
     * @param SerialNo
     * @param isPub
     */
    public void CopyShareContent(String SerialNo, int isPub) {

        Util.showDialog(getSupportFragmentManager());
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {

            String result;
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
                if (ex instanceof HttpException) { //   HTTP错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {//   请求超时
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        final JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode")) {
                            if (object.getString("ReturnCode").equals("1") && object.getJSONArray("Result").length() > 0) {

                                // Only the first element of "Result" is used. If ReturnCode is not
                                // "1" or the array is empty, shareOrderBean keeps its previous
                                // value and nothing is copied.
                                shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);


                                String content = getShareOrderContent();
                                OrderDetails.this.CopyToClipboard(content);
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
     * 获取扩展板块列表
     */
    private void getExtensionDatas() {

        Util.showDialog(getSupportFragmentManager());
        Http.getIndex(new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { //   HTTP错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        final JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode")) {
                            // Unlike the other replies, ReturnCode is read as an int here. A code
                            // other than 1 shows the server's "Message". SemActivity opens only
                            // when the result list is non-empty, and it receives the first item
                            // only.
                            if (object.getInt("ReturnCode") == 1) {
                                final ShareBounsBean bean = GsonTools.changeGsonToBean(object.toString(), ShareBounsBean.class);
                                if (bean.getResult().size() != 0) {
                                    startActivity(new Intent(OrderDetails.this, SemActivity.class).putExtra("bounsBean", bean.getResult().get(0)));
                                }
                            } else {
                                ToastUtils.showShort(object.getString("Message"));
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
     * 获取相似段位的订单列表
     *
     * @param STier 段位小值
     * @param ETier 段位大值
     */
    private void LevelOrderList(String STier, String ETier) {

        // IsPub is remapped before sending: 3 becomes 6, 0 and 4 become 2, and 2 becomes 3. Any
        // other value, such as 1, is sent unchanged.
        int ispub = IsPub;
        if (IsPub == 3) {
            ispub = 6;
        } else if (IsPub == 0 || IsPub == 4) {
            ispub = 2;
        } else if (IsPub == 2) {
            ispub = 3;
        }
        String levelType = "";
        if (orderDeatilsBean != null) {
            // "巅峰赛" is tested first, so a title containing both words gets "13". A title with
            // neither word, or a null orderDeatilsBean, sends an empty levelType.
            levelType = orderDeatilsBean.getTitle().contains("巅峰赛") ? "13" : orderDeatilsBean.getTitle().contains("战力") ? "15" : "";
        }
        // All numeric arguments are sent as strings.
        Http.LevelOrderList_Similar(ispub + "", GameID + "", STier, ETier, levelType, new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                // Both failure and cancellation post 1001, so the handler hears about every
                // outcome except success. A successful reply with zero records posts no message at
                // all.
                mHandler.sendEmptyMessage(1001);
                if (ex instanceof HttpException) { //   HTTP错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {//   请求超时
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();

                if (!hasError && result != null) {
                    try {
                        final JSONObject object = new JSONObject(result);
                        // A non-null "Result" marks an error reply, and "-102" wipes the stored
                        // preferences. A list reply has no "Result" and carries "RecordCount"
                        // instead. Only RecordCount > 0 posts message 1 with the OrderListBean
                        // under "bean"; zero records posts nothing.
                        if (!object.isNull("Result")) {
                            if (object.getString("Result").equals("-102")) {
                                SPHelper.clearSp(MyApplication.getInstance());

                            }
                        } else {
                            final int RecordCount = object.getInt("RecordCount");

                            if (RecordCount > 0) {
                                OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bean", bean);
                                message.what = 1;
                                message.setData(bundle);
                                mHandler.sendMessage(message);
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
     * 接手订单时订单状态判定
     */
    private void getLevelOrderCheck(final String SerialNo, final int Stamp) {

        Util.showDialog(getSupportFragmentManager());
        // Stamp is sent as its decimal string.
        Http.LevelOrderCheck(SerialNo, Stamp + "", new Callback.CommonCallback<String>() {

            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                ToastUtils.showShort("网络异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        final JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {

                            // The loading dialog is left open when Result is 1, because
                            // getLevelOrderDetail continues the flow. Any other Result closes it
                            // and reports that the order state changed.
                            if (object.getInt("Result") == 1) {
                                getLevelOrderDetail(SerialNo, 2);
                            } else {
                                Util.dismissLoading();
                                ToastUtils.showShort("订单状态已改变");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /*查询是否认证*/
    private void GetIDCardStatus() {

        Util.showDialog(getSupportFragmentManager());
        // orderDeatilsBean is dereferenced when the request is built, so the order details must
        // already be loaded.
        Observable.getInstance()
                .GetIDCardStatus(orderDeatilsBean.getSerialNo())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        try {
                            final JSONObject object = new JSONObject(result);
                            final int ReturnCode = object.getInt("ReturnCode");
                            final String message = object.getString("Message");
                            // "Result" arrives as a JSON string, not a nested object, so it is
                            // parsed a second time. Name and IDCard are stored before branching.
                            // If any of these keys is missing, the catch below reports
                            // DisVerification(1, "").
                            final JSONObject jsonObject = new JSONObject(object.getString("Result"));
                            Name = jsonObject.getString("Name");
                            IDCard = jsonObject.getString("IDCard");
                            // ReturnCode 2 and 4 offer the verification dialog, which is routed
                            // through the shared listener. Code 3 shows a plain notice. Every
                            // other code, including 1, goes to DisVerification with the server
                            // message.
                            if (ReturnCode == 2 || ReturnCode == 4) {

                                Util.dismissLoading();
                                new MyDialogHint().create(1, -1, 1019, message, "取消", "去认证").
                                        setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else if (ReturnCode == 3) {

                                Util.dismissLoading();
                                new MyDialogHint().create(1, 2000, message, "知道了").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int confirmType, Object data) {

                                    }

                                    @Override
                                    public void dialogCancel(int cancelType, Object data) {

                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {

                                DisVerification(ReturnCode, message);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            DisVerification(1, "");

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) { //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {//   请求超时
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        DisVerification(1, "");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 支付宝初始化身份认证
     *
     * @param Name   用户姓名
     * @param IDCard 用户身份证
     */

    private void ZhimaCustomerCertificationInitialize(String Name, String IDCard) {


        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance()
                .ZhimaCustomerCertificationInitialize(Name, IDCard)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            final JSONObject object = new JSONObject(result);
                            // ReturnCode is compared as a string. On "1", "Result" is the number
                            // handed to the certify step, and the loading dialog stays open until
                            // that step completes or fails. "10" gets its own message; every other
                            // code gets the generic failure toast.
                            if (object.getString("ReturnCode").equals("1")) {
                                final String No = object.getString("Result");
                                ZhimaCustomerCertificationCertify(No);

                            } else if (object.getString("ReturnCode").equals("10")) {
                                ToastUtils.showShort("该身份证已加入黑名单，无法进行支付宝身份认证！");
                            } else {
                                ToastUtils.showShort("初始化认证失败，请重新认证！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpException) { //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {//   请求超时
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void ActivityTag() {
        String domainName = "ActivityTag";
        String uri = "activity/" + domainName;
        String keys[] = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        // The timestamp is the current time in whole seconds, sent under the "TimeStamp" key.
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The first argument tags the request as 1, so its reply can be told apart from other
        // GetHttp calls.
        GetHttp(1, uri, keys, values);
    }

    /**
     * 支付宝认证信息验证
     *
     * @param No
     */
    private void ZhimaCustomerCertificationCertify(String No) {
        Observable.getInstance()
                .ZhimaCustomerCertificationCertify(No, orderDeatilsBean.getSerialNo(), "1")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            final JSONObject object = new JSONObject(result);
                            if (object.getString("ReturnCode").equals("1")) {
                                final String Url = object.getString("Result");
                                new Util().doVerify(OrderDetails.this, Url);
                            } else {
                                ToastUtils.showShort("初始化认证失败，请重新认证！");

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpException) { //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {//   请求超时
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    private void CertificationQuery() {
        // Set before the request is sent and never cleared in this class, so it stays true once a
        // query has been issued.
        AuthQuery = true;
        Observable.getInstance()
                .CertificationQuery()
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
                        try {
                            final JSONObject object = new JSONObject(result);
                            if (object.getInt("ReturnCode") == 1) {

                                final JSONArray array = object.getJSONArray("Result");
                                if (array.length() > 0) {
                                    final AuthResultBean authResultBean = GsonTools.changeGsonToBean(array.get(0).toString(), AuthResultBean.class);
                                    // Only status 1 counts as success; any other status reports
                                    // failure. An empty result array shows no toast.
                                    ToastUtils.showShort(authResultBean.getStatus() == 1 ? "认证成功" : "认证失败");

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) { //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {//   请求超时
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /*获取用户阅读信息*/

    private void UserReadInfoget() {

        Util.showDialog(getSupportFragmentManager());
        String domainName = "GetUserReadInfo";
        String uri = "share/" + domainName;
        // Keys and values pair up by position, so they must be added in the same order: UserID
        // first, then TimeStamp.
        String keys[] = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The request is tagged 4 so its reply can be told apart from the ActivityTag request,
        // which is tagged 1.
        GetHttp(4, uri, keys, values);

    }


}
