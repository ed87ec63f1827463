/*
 * RxJava observer that shows a cancellable loading dialog while a request runs and forwards events
 * to the one callback its constructor received. onSubscribe stores the Disposable and shows the
 * dialog unless isHideDialog is set; onError and onComplete close it again. onComplete and
 * onCancelProgress both dispose the stored subscription. onNext reaches all three listener kinds,
 * onError only the next-and-error and all-events kinds, and onComplete only the all-events kind.
 */
package io.dcloud.H514D19D6.dream.http.base;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.xutils.common.util.LogUtil;

/**
 * 该类的作用：用于处理和对话框显示有关的内容
 *
 * @param <T>
 */

public class ProgressSubscriber<T> implements ProgressCancelListener, Observer<T> {

    /**
     * 回调接口
     */
    private SubscriberOnNextListener mSubscriberOnNextListener;
    /**
     * Receives onNext, onComplete and onError.
     */
    private SubscriberOnAllLister subscriberOnAllLister;
    /**
     * Receives onNext and onError but never onComplete.
     */
    private SubscriberOnNextAndErrorListener subscriberOnNextAndErrorListener;
    /**
     * Supplies the fragment manager for showing the dialog and the isFinishing check before
     * closing it.
     */
    private RxAppCompatActivity activity;

    //是否隐藏对话框
    private boolean isHideDialog;
    /**
     * Set in onSubscribe; onComplete and onCancelProgress read it, so both expect onSubscribe to
     * have run first.
     */
    private Disposable mDisposable;

    /**
     * 构造
     *
     * @param mSubscriberOnNextListener
     * @param activity
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, RxAppCompatActivity activity) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.activity = activity;
    }

    /**
     * 构造
     *
     * @param mSubscriberOnNextListener
     * @param activity
     */
    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, RxAppCompatActivity activity, boolean isHideDialog) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.activity = activity;
        // Only this constructor can set isHideDialog; the others leave it false, so they always
        // show and close the dialog.
        this.isHideDialog = isHideDialog;
    }

    public ProgressSubscriber(SubscriberOnAllLister subscriberOnAllLister, RxAppCompatActivity activity) {
        this.subscriberOnAllLister = subscriberOnAllLister;
        this.activity = activity;
    }
    public ProgressSubscriber(SubscriberOnNextAndErrorListener subscriberOnNextAndErrorListener, RxAppCompatActivity activity) {
        this.subscriberOnNextAndErrorListener = subscriberOnNextAndErrorListener;
        this.activity = activity;
    }




    /**
     * 显示对话框
     */
    private void showProgressDialog() {
        RxAppCompatActivity context = activity;
        // With no activity nothing is shown, and the later dismiss is skipped as well.
        if (context != null && context instanceof RxAppCompatActivity) {
            Util.showCancleDialog(context.getSupportFragmentManager(), true);
        }

    }

    /**
     * 关闭对话框
     */
    private void dismissProgressDialog() {
        RxAppCompatActivity context = activity;
        // Closing is skipped when the activity is absent or already finishing.
        if (context != null && context instanceof RxAppCompatActivity && !context.isFinishing()) {
            Util.dismissCancleLoading();
        }

    }

    /**
     * 发生错误时将会回调此方法
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        //发生错误后关闭对话框
        if (!isHideDialog) {
            // The dialog is closed before any error callback runs.
            dismissProgressDialog();
        }

        // The plain onNext listener hears of no failure; only these two kinds do.
        if (subscriberOnNextAndErrorListener != null) {
            subscriberOnNextAndErrorListener.onError(e);
        }
        if (subscriberOnAllLister != null) {
            subscriberOnAllLister.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!isHideDialog) {
            dismissProgressDialog();
        }

        if (subscriberOnAllLister != null)
            subscriberOnAllLister.onComplete();
        // Releases the upstream after completion; the check skips it when onCancelProgress already
        // disposed.
        if (!mDisposable.isDisposed()) {
            LogUtil.d("取消订阅者");
            mDisposable.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        // The dialog appears only while the subscription is still live.
        if (!isHideDialog && !d.isDisposed()) {
            showProgressDialog();
        }
    }

    @Override
    public void onNext(T t) {

        // Each non-null listener gets the item, but since each constructor sets one field, one
        // listener receives it.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
        if (subscriberOnNextAndErrorListener != null){
            subscriberOnNextAndErrorListener.onNext(t);
        }

        if (subscriberOnAllLister != null) {
            subscriberOnAllLister.onNext(t);
        }

    }

    /**
     * 让dialog取消请求
     */
    @Override
    public void onCancelProgress() {
        //如果处于订阅状态，则取消订阅
        if (!mDisposable.isDisposed()) {
            // This path does not close the dialog itself.
            LogUtil.d("取消订阅者");
            mDisposable.dispose();
        }
    }


}
