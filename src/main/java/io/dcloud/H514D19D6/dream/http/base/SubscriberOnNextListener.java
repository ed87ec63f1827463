/*
 * Item-only callback for ProgressSubscriber; errors and completion never reach it.
 */
package io.dcloud.H514D19D6.dream.http.base;

public interface SubscriberOnNextListener<T>  {
    void onNext(T t);
}
