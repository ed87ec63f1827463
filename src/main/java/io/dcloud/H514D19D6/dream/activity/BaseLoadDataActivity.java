package io.dcloud.H514D19D6.dream.activity;

import android.os.Bundle;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A screen that needs one piece of data before it can work (e.g. a game's zones): once the
 * screen is set up (initView, setListener, processLogic), the subclass's getObservable() is
 * subscribed and its value handed to onDataComplete on the main thread.
 */
public abstract class BaseLoadDataActivity<T> extends BaseActivity {

    public abstract Observable<T> getObservable();

    public abstract void onDataComplete(T t);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that found no usable extras has already closed itself in initView.
        if (!isFinishing()) {
            loadData();
        }
    }

    protected void loadData() {
        Observable<T> observable = getObservable();
        if (observable == null) {
            return;
        }
        observable.compose(this.<T>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T t) {
                        onDataComplete(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
