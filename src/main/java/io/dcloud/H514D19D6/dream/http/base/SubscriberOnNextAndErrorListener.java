/*
 * Callback for ProgressSubscriber items and errors; completion is not reported.
 */
package io.dcloud.H514D19D6.dream.http.base;

public interface SubscriberOnNextAndErrorListener<T> {

    void onNext(T t);

    void onError(Throwable throwable);
}
