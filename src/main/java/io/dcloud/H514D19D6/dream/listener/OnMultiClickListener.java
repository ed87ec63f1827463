/*
 * Drops clicks that arrive sooner than a minimum gap after the last accepted one; the rest go to
 * onMultiClick.
 */
package io.dcloud.H514D19D6.dream.listener;

import android.view.View;

import org.xutils.common.util.LogUtil;

/**
 * 防止重复点击：间隔小于设定时间的点击将被忽略
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    private final int MIN_CLICK_DELAY_TIME = 400;
    private long lastClickTime;
    private int MTime = 0;

    public OnMultiClickListener() {
        // Timing starts at construction, so a click within the gap after creation is also dropped.
        lastClickTime = System.currentTimeMillis();
    }

    public OnMultiClickListener(int time) {
        lastClickTime = System.currentTimeMillis();
        MTime = time;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // A time of 0 selects the 400 ms default; a rejected click leaves lastClickTime unchanged.
        if (currentTime - lastClickTime >= (MTime == 0 ? MIN_CLICK_DELAY_TIME : MTime)) {
            lastClickTime = currentTime;
            onMultiClick(v);
        } else {
            LogUtil.e((MTime == 0 ? MIN_CLICK_DELAY_TIME : MTime) + "");
        }
    }

    public abstract void onMultiClick(View v);
}
