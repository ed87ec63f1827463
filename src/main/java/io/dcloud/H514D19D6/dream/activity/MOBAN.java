/*
 * Shows the order details title and holds two request helpers: GetHttp, an RxJava call through
 * Observable, and LevelOrderMessageList, an xUtils callback call through Http. Moban builds a
 * request as a path plus matching keys and values, here a single TimeStamp in seconds, and hands
 * it to GetHttp.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main)
public class MOBAN extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.order_details_title);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void Moban() {
        // This is a relative API path. Keys and values are matched by position, so both must have
        // the same length and order.
        String Uri = "escrowBilling/TGCalFee";

        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        // The current date string is converted back to seconds and sent as text.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        GetHttp(1, Uri, keys, values);


    }

    public void GetHttp(int type, String Uri, String[] keys, List<String> value) {

        // Bound until DESTROY, so results are dropped once the activity is destroyed. The request
        // runs on the io thread, and the callbacks run on the main thread because they touch the
        // UI.
        Observable.getInstance().GetHttp(Uri, keys, value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {

                        // A null or empty body returns before dismissLoading, so a loading
                        // indicator that is showing stays up.
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // The toast says the network failed and asks the user to try again later.
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    private void LevelOrderMessageList(String SerialNo, int MaxNo, int SortType) {
        Http.LevelOrderMessageList(SerialNo, MaxNo, SortType, new Callback.CommonCallback<String>() {
            // The callback keeps its own result and error flag because xUtils calls onFinished
            // after onSuccess or onError, and the parsing is done there.
            public String result;
            public boolean hasError = false;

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
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Parses only when no error occurred and a body arrived. When the body has a
                // Result field, its Err text is shown as a toast; a missing Err throws
                // JSONException, which is only logged.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            ToastUtils.showShort(object.getString("Err"));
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

}
