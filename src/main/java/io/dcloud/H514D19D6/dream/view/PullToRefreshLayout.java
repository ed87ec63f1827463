/*
 * Intercepts a vertical drag only when the content cannot scroll further that way. onTouchEvent
 * then tracks half the finger distance, show updates the head or foot line, and release either
 * starts a refresh or load or resets. The state field stops a new gesture while a refresh or load
 * runs, until refreshFinish sets it back to idle. reset then hides the lines after a short delay.
 */
package io.dcloud.H514D19D6.dream.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull down to refresh, pull up to load more. The layout holds one content view (a scrolling view);
 * pulling it past its top (or bottom) further than the trigger distance and letting go calls
 * onRefresh (or onLoadMore) and keeps a "刷新中" / "加载中" line shown until refreshFinish(result)
 * (0 success, anything else failure) is called. With setHover(true) the line floats over the content;
 * otherwise (the default) the content slides with the finger.
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * Result codes for refreshFinish; any value other than SUCCEED is shown as a failure.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * Only IDLE lets a new pull start; REFRESHING and LOADING block interception until
     * refreshFinish.
     */
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private OnRefreshListener onRefreshListener;
    private final TextView headView;
    private final TextView footView;
    private final int touchSlop;
    private final float triggerDistance;
    private boolean hover = false;
    private int state = IDLE;
    private float downY;
    private float pullDistance;
    private boolean dragging;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movement under the platform touch slop is ignored, so taps and small jitters still reach
        // the content.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels is both the pull needed to trigger and the height of each status line, so
        // it must be set before the line() calls below read it.
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
        headView = line(context, Gravity.TOP);
        footView = line(context, Gravity.BOTTOM);
    }

    /**
     * Builds a hidden status line pinned to the top or bottom edge and adds it as a child;
     * content() finds the content view by skipping these two.
     */
    private TextView line(Context context, int gravity) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        line.setTextSize(13);
        line.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) triggerDistance, gravity);
        addView(line, params);
        return line;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setHover(boolean hover) {
        this.hover = hover;
    }

    /** Ends the refresh (or load) with its result: 0 success, otherwise failure. */
    public void refreshFinish(int refreshResult) {
        // The line is chosen before state goes back to IDLE, since state is what tells a load from
        // a refresh.
        TextView line = state == LOADING ? footView : headView;
        if (state == LOADING) {
            line.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        } else {
            line.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        }
        state = IDLE;
        // The result text stays visible for 500 ms; then reset hides both lines and moves the
        // content back.
        postDelayed(this::reset, 500);
    }

    /**
     * Returns the first child that is not a status line, or null when the layout holds no content.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != footView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        // No new gesture starts while a refresh or load is running.
        if (content == null || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A positive dy is a pull down and counts only when the content cannot scroll up
                // (-1), that is, at its top; a pull up counts only at the bottom. With a slop of
                // 16, a 20 px move down at the top starts dragging.
                if ((dy > touchSlop && !content.canScrollVertically(-1)) || (dy < -touchSlop && !content.canScrollVertically(1))) {
                    dragging = true;
                    // In hover mode the lines are raised above the content so they draw over it
                    // instead of under it.
                    if (hover) {
                        headView.bringToFront();
                        footView.bringToFront();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an intercepted drag, ordinary touch handling applies.
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Halved for resistance: at density 2 the trigger is 120 px, so a 150 px finger
                // move pulls only 75 px, while 240 px reaches the trigger.
                pullDistance = (event.getY() - downY) / 2;
                show(pullDistance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void show(float distance) {
        View content = content();
        // The sign picks the line: a positive distance shows the head, zero or negative shows the
        // foot.
        if (distance > 0) {
            headView.setVisibility(VISIBLE);
            footView.setVisibility(GONE);
            headView.setText(distance >= triggerDistance ? "释放立即刷新" : "下拉刷新");
        } else {
            footView.setVisibility(VISIBLE);
            headView.setVisibility(GONE);
            footView.setText(-distance >= triggerDistance ? "释放立即加载" : "上拉加载更多");
        }
        if (!hover && content != null) {
            content.setTranslationY(distance);
        }
    }

    private void release() {
        // Uses the distance of the last move. A release short of the trigger, or one with no
        // listener set, just resets.
        if (pullDistance >= triggerDistance && onRefreshListener != null) {
            state = REFRESHING;
            headView.setText("刷新中...");
            // The content stays offset by exactly the trigger distance, which leaves the status
            // line uncovered while the refresh runs.
            settle(triggerDistance);
            onRefreshListener.onRefresh(this);
        } else if (-pullDistance >= triggerDistance && onRefreshListener != null) {
            state = LOADING;
            footView.setText("加载中...");
            settle(-triggerDistance);
            onRefreshListener.onLoadMore(this);
        } else {
            reset();
        }
    }

    private void settle(float distance) {
        View content = content();
        if (!hover && content != null) {
            content.setTranslationY(distance);
        }
    }

    private void reset() {
        pullDistance = 0;
        headView.setVisibility(GONE);
        footView.setVisibility(GONE);
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
