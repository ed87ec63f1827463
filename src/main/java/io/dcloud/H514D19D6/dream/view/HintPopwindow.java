package io.dcloud.H514D19D6.dream.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import io.dcloud.H514D19D6.dream.R;

/**
 * The small note popup opened from the order page's hint icon.
 */
public class HintPopwindow extends PopupWindow {

    public HintPopwindow(Context context, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_hint, null), width, height);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
