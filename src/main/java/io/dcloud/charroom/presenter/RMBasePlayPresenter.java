/*
 * Handles the pay step of a chat-room order: it checks whether the user has a payment password,
 * reads the diamond balance and submits the payment, each as one request through the shared
 * Observable client. Replies are parsed as JSON on the main thread and reported to IBasePlayView,
 * and failures go to view.error with a code the view can switch on. Two boolean flags stop a
 * second payment or settings check from starting while one is pending. Each flag is cleared at the
 * start of its reply handler and on error. Requests must not start after release(), because every
 * one applies view's transformer.
 */
package io.dcloud.charroom.presenter;

import android.text.TextUtils;

import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.interfaces.IBasePlayView;
import io.dcloud.charroom.interfaces.IBasePresenter;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RMBasePlayPresenter implements IBasePresenter {
    private IBasePlayView view;
/**
 * Set by orderPay, and cleared by postHttp2 for code 3 only, on any reply or error.
 */
private boolean ispay=false;
    public RMBasePlayPresenter(IBasePlayView view) {
        this.view = view;
    }

    @Override
    public void release() {
        // Handlers check view for null before most callbacks, so replies that arrive after this
        // are dropped. Starting a request afterwards would throw.
        view = null;
    }

    /**
     * 订单支付
     */
    public void orderPay(String serialNo, String userId, String payPass) {
        // Returns at once while a payment is pending, so a repeated confirm does not post twice.
        if(ispay){
            return;
        }
        ispay=true;
        String uri = "Order/OrderPay";
        String[] keys = {"SerialNo", "UserId", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add("" + serialNo);
        values.add("" + userId);
        values.add("" + payPass);
        postHttp2(3, uri, keys, values);
    }
    /**
     * Guards getSettingStatus the same way ispay guards orderPay. PostHttp1 clears it on every
     * reply and error.
     */
    private boolean isgetUserif=false;
    /**
     * orderPay is this method's only caller and passes code 3. Any other code would get no success
     * callback, only the error path when Tag is not 1.
     */
    private void postHttp2(final int type, String uri, String[] keys, final List<String> values) {
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(view.<String>getObservableTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if(type==3){
                            // Cleared before the empty check, so even an empty reply allows
                            // another payment.
                            ispay=false;
                        }
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int tag = jsonObject.getInt("Tag");
                                if (tag == 1) {
                                    if (type == 3) {

                                        if (view != null) {
                                            view.playSuccess();
                                        }
                                    }
                                } else {

                                    // On failure the server's Message and the request code go to
                                    // view.error. A missing Message throws, and the view receives
                                    // the parse-failure error instead.
                                    String mess = jsonObject.getString("Message");
                                    if (view != null) {
                                        view.error("" + mess,type);
                                    }
                                }
                            } catch (Exception e) {

                                // Only this path and onError close the loading dialog; a
                                // successful reply leaves it to the view.
                                Util.dismissLoading();
                                if (view!=null){
                                    view.error("数据解析失败",type);
                                }

                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                if(type==3){
                    ispay=false;
                }

                        e.printStackTrace();
                        Util.dismissLoading();
                        if (view!=null){
                            view.error("网络异常，请稍后再试",type);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public void getuserMadata() {
        String uri = "Diamond/GetUserDiamond";
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        // Added without ""+, so a null user id stays null in the request list.
        values.add(GradeUtils.getUserID());
        GetHttp1(1, uri, keys, values);
    }
    /**
     * Closes the loading dialog on every reply before parsing. For code 1 it then passes
     * Data.DiamondBal to onusermFuccess, and a Tag other than 1 sends the server's Message to
     * view.error.
     */
    public void GetHttp1(final int type, String uri, String[] keys, final List<String> values) {
        Observable.getInstance().NewGet(uri, keys, values)
                .compose(view.<String>getObservableTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int tag = jsonObject.getInt("Tag");
                                if (tag == 1) {
                                    if (type == 1) {
                                        JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                                        // Read as a long. A missing or non-numeric value throws,
                                        // and the catch reports it through view.error.
                                        Long   DiamondBal = jsonObject1.getLong("DiamondBal");
                                        if (view != null) {
                                            view.onusermFuccess(DiamondBal);
                                        }
                                    }
                                } else {

                                    String mess = jsonObject.getString("Message");
                                    if (view != null) {
                                        view.error("" + mess,type);
                                    }
                                }
                            } catch (Exception e) {

                                Util.dismissLoading();
                                if (view!=null){
                                    view.error("数据解析失败",type);
                                }
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        Util.dismissLoading();
                        if (view!=null){
                            view.error("网络异常，请稍后再试",type);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public void getSettingStatus() {
        // Returns while a settings check is pending, so overlapping calls send one request.
        if(isgetUserif){
            return;
        }
        isgetUserif=true;
        String uri = "User/GetSettingStatus";
        String[] keys = {"MyUserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        PostHttp1(1, uri, keys, values);
    }
    /**
     * Does not read Tag. For code 1 it goes straight to Data.PayPassStatus, so a reply without a
     * Data object ends in the exception branch. It never closes the loading dialog, and every
     * failure reports code 5 rather than the request code.
     */
    public void PostHttp1(final int type, String uri, String[] keys, final List<String> values) {
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(view.<String>getObservableTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Cleared before parsing, so a malformed or empty reply does not block
                        // later checks.
                        isgetUserif=false;
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (type == 1) {

                                    JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                                    int tag = jsonObject1.getInt("PayPassStatus");
                                    // A status of 1 calls showplaym(0); any other value, such as
                                    // 0, calls noplaym.
                                    if (1 ==tag) {
                                        view.showplaym(0);

                                    } else {
                                        view.noplaym();

                                    }
                                } else {
                                    if (view != null) {
                                        view.error("数据异常1",5);
                                    }
                                }

                            } catch (Exception e) {

                                e.printStackTrace();
                                if (view != null) {
                                    view.error("数据异常1",5);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isgetUserif=false;
                        if (view != null) {
                            view.error("数据异常1",5);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
