/*
 * Smooth scroller for RecyclerView that aligns the target item with the list's start edge, both
 * vertically and horizontally, rather than letting the scroll direction decide.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup.wight;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {

        super(context);
    }

    @Override

    protected int getVerticalSnapPreference() {

        return LinearSmoothScroller.SNAP_TO_START;  //目标项滚动到顶部对齐

    }

    @Override

    protected int getHorizontalSnapPreference() {

        return SNAP_TO_START;

    }
}
