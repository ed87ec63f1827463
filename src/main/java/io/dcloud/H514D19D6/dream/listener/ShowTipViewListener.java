/*
 * Callbacks to add a tip view at an anchor, and to show tips.
 */
package io.dcloud.H514D19D6.dream.listener;

/**
 * 新手引导 提示动态添加布局
 */

import android.view.View;

public interface ShowTipViewListener {
    void addTipView(View anchor,View view,int type);
    void showTipView();
}
