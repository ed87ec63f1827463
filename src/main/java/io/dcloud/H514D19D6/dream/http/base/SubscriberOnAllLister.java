/*
 * Callback for every ProgressSubscriber event: item, completion and error.
 */
package io.dcloud.H514D19D6.dream.http.base;

public interface SubscriberOnAllLister<T> {
    void onNext(T t);
    void onComplete();
    void onError(Throwable throwable);
}
