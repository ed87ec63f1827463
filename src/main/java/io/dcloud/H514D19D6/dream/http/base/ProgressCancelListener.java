/*
 * Cancel hook for a progress dialog; ProgressSubscriber disposes its subscription here.
 */
package io.dcloud.H514D19D6.dream.http.base;

/**
 * 对话框取消监听
 *
 */
public interface ProgressCancelListener {
    void onCancelProgress();

}
