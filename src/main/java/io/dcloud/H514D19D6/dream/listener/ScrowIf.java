/*
 * Callback handed a View through onBindScrow.
 */
package io.dcloud.H514D19D6.dream.listener;

import android.view.View;

/**
 * View 的滚动测感知到滚动到底部边界
 */
public interface ScrowIf {
    void onBindScrow(View v);
}
