package io.dcloud.H514D19D6.dream.http.base;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Subscribes a request with a ProgressSubscriber: the request runs on the io scheduler, the
 * subscriber gets its results on the main thread, and the subscription ends with the activity.
 */
public class BaseObserverHelper {

    private static final BaseObserverHelper INSTANCE = new BaseObserverHelper();

    private BaseObserverHelper() {
    }

    public static BaseObserverHelper getInstance() {
        return INSTANCE;
    }

    public <T> void toSubscribe(Observable<T> observable, ProgressSubscriber<T> subscriber, RxAppCompatActivity activity) {
        observable.compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
