/*
 * Forwards each scroll offset change to one optional callback, after the base class has handled
 * it. The callback gets l and t, the new horizontal and vertical offsets, then oldl and oldt, the
 * previous ones.
 */
package io.dcloud.H514D19D6.dream.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A nested scroll view that reports every scroll change to its OnMyScrollChanged.
 */
public class MyNestedScrollView extends NestedScrollView {

    private OnMyScrollChanged onMyScrollChanged;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds a single listener: a later call replaces the earlier one, and null stops the
     * callbacks.
     */
    public void setXiaYiYeOnScrollChanged(OnMyScrollChanged onMyScrollChanged) {
        this.onMyScrollChanged = onMyScrollChanged;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The view can scroll before any listener is set, so a missing listener is skipped.
        if (onMyScrollChanged != null) {
            onMyScrollChanged.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnMyScrollChanged {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
