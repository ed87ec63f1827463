/*
 * Sends network requests through the shared Observable instance on an IO thread and hands each
 * string result to the ResultListener on the Android main thread. Every subscription registers its
 * Disposable in one CompositeDisposable, so a single onDestroy call stops all pending requests.
 * GetVictoryOrderRuleInfo builds the key/value form for "share/GetVictoryOrderRuleInfo" and routes
 * it through GetHttp, which tags results with the uri. GetSysParam tags its results with
 * "GetSysParam" plus the SPID. Failures on either path report the same network-error message.
 */
package io.dcloud.H514D19D6.dream.activity.release.presenters;

import android.text.TextUtils;

import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RelOrderPresenters {
    private ResultListener listener;
    /**
     * Collects the subscription of every request started here. clear() disposes them but keeps the
     * container usable, so requests made after onDestroy are still tracked.
     */
    private CompositeDisposable compositeDisposable;

    public RelOrderPresenters(ResultListener listener) {
        this.listener = listener;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Call this when the host goes away, so that disposed requests no longer call back into the
     * listener.
     */
    public void onDestroy() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    public void GetVictoryOrderRuleInfo(String Sessions) {
        String domainName = "GetVictoryOrderRuleInfo";
        String uri = "share/" + domainName;
        // keys and values are parallel: keys[i] pairs with values.get(i), so both must be added in
        // the same order.
        String[] keys = {
                "Sessions", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Sessions);
        // TimeUtil turns the current date string into seconds, and the empty-string prefix turns
        // that number into a String.
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        GetHttp(uri, keys, values);
    }

    public void GetSysParam(String SPID) {
        Observable.getInstance().GetSysParam(SPID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // Null or empty responses are dropped silently, so the listener gets
                        // neither complete nor error for them.
                        if (!TextUtils.isEmpty(s)) {
                            // The tag carries the SPID, so concurrent calls can be told apart;
                            // SPID "12" arrives as "GetSysParam12".
                            listener.complete("GetSysParam" + SPID, s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike GetHttp, this path does not touch the loading indicator.
                        listener.error("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void GetHttp(String uri, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(uri, keys, values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // The uri is the tag, for example "share/GetVictoryOrderRuleInfo". The
                        // response is passed on even when it is empty.
                        listener.complete(uri, s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.error("网络异常，请稍后再试");
                        // The loading indicator is closed on both error and completion, so it goes
                        // away whatever the outcome.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();

                    }
                });
    }
}
