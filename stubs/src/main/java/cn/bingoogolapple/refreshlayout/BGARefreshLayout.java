/*
 * Stand-in for the BGARefreshLayout library (cn.bingoogolapple.refreshlayout, the modified version this app calls;
 * not usable as served): only the members this app calls.
 * A FrameLayout around one content child (from the layout XML). Pulling the content down while it is at its top shows
 * the header of the BGANormalRefreshViewHolder; releasing it far enough (or calling beginRefreshing) starts a refresh
 * and calls the delegate's onBGARefreshLayoutBeginRefreshing until endRefreshing. Reaching the end of the content
 * (scrolling a RecyclerView to its end, or dragging up at the end) calls onBGARefreshLayoutBeginLoadingMore, when the
 * holder enables loading more; a true answer keeps the loading-more state (and footer) until endLoadingMore.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;

/**
 * Unlike the library's BGARefreshLayout, which is a vertical LinearLayout that reveals its header
 * by changing the header's top padding, this stub is a FrameLayout that moves the header and the
 * content with translationY.
 */
public class BGARefreshLayout extends FrameLayout {

    /** The callbacks for a refresh and for loading more. */
    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** @return true if more is being loaded (ended by endLoadingMore), false if there is nothing more */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    /** Called once each time the refresh header starts to show, by a pull or by beginRefreshing. */
    public interface BGARefreshLayoutBeginRefresh {
        void onBGARefreshLayoutBeginRefresh(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshLayoutBeginRefresh mDelegate1;
    private BGANormalRefreshViewHolder mRefreshViewHolder;
    private View mHeaderView;
    private View mFooterView;
    private boolean mIsShowLoadingMoreView = true;

    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mHeaderShown;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mPulling;
    private int mPullDistance;

    private RecyclerView mWatchedRecyclerView;
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                beginLoadingMore();
            }
        }
    };

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setDelegate1(BGARefreshLayoutBeginRefresh delegate) {
        mDelegate1 = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mRefreshViewHolder = refreshViewHolder;
        mHeaderView = refreshViewHolder.getRefreshHeaderView();
        mHeaderView.setVisibility(View.INVISIBLE);
        addView(mHeaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mFooterView = refreshViewHolder.getLoadMoreFooterView();
        mFooterView.setVisibility(View.GONE);
        addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        placeHeader(mRefreshing ? headerHeight() : 0);
    }

    /** Whether the loading-more footer shows while loading more. */
    public void setIsShowLoadingMoreView(boolean isShowLoadingMoreView) {
        mIsShowLoadingMoreView = isShowLoadingMoreView;
        if (!isShowLoadingMoreView && mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
        }
    }

    public void beginRefreshing() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mPulling = false;
        notifyHeaderShown();
        if (mRefreshViewHolder != null) {
            mRefreshViewHolder.onRefreshing();
        }
        placeHeader(headerHeight());
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        if (mRefreshViewHolder != null) {
            mRefreshViewHolder.onEndRefreshing();
        }
        // The header snaps shut at once here, while the library animates it back up with a
        // ValueAnimator.
        hideHeader();
    }

    public void beginLoadingMore() {
        if (mLoadingMore || mRefreshing || mDelegate == null || mRefreshViewHolder == null
                || !mRefreshViewHolder.isLoadingMoreEnabled()) {
            return;
        }
        mLoadingMore = true;
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            if (mLoadingMore && mIsShowLoadingMoreView && mFooterView != null) {
                mFooterView.setVisibility(View.VISIBLE);
                mFooterView.bringToFront();
            }
        } else {
            mLoadingMore = false;
        }
    }

    public void endLoadingMore() {
        mLoadingMore = false;
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchRecyclerView();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mWatchedRecyclerView != null) {
            mWatchedRecyclerView.removeOnScrollListener(mScrollListener);
            mWatchedRecyclerView = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                watchRecyclerView();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    View target = scrollTarget();
                    if (dy > 0 && !mRefreshing && mRefreshViewHolder != null
                            && (target == null || !target.canScrollVertically(-1))) {
                        mPulling = true;
                        mDownY = ev.getY();
                        return true;
                    }
                    if (dy < 0 && (target == null || !target.canScrollVertically(1))) {
                        beginLoadingMore();
                    }
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && !mRefreshing && mRefreshViewHolder != null && ev.getY() - mDownY > mTouchSlop) {
                    mPulling = true;
                    mDownY = ev.getY();
                }
                if (mPulling) {
                    // Half of the finger's travel, so the header follows with some resistance.
                    mPullDistance = Math.max(0, (int) ((ev.getY() - mDownY) / 2));
                    if (mPullDistance > 0) {
                        notifyHeaderShown();
                    }
                    mRefreshViewHolder.onPull(mPullDistance >= headerHeight());
                    placeHeader(mPullDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPullDistance >= headerHeight()) {
                        beginRefreshing();
                    } else {
                        hideHeader();
                    }
                    mPullDistance = 0;
                }
                return true;
            default:
                return true;
        }
    }

    private void notifyHeaderShown() {
        if (!mHeaderShown) {
            mHeaderShown = true;
            if (mDelegate1 != null) {
                mDelegate1.onBGARefreshLayoutBeginRefresh(this);
            }
        }
    }

    private void hideHeader() {
        mHeaderShown = false;
        placeHeader(0);
    }

    /** Shows the bottom {@code visible} pixels of the header and moves the content down by as much. */
    private void placeHeader(int visible) {
        View content = contentView();
        if (content != null) {
            content.setTranslationY(visible);
        }
        if (mHeaderView != null) {
            mHeaderView.setVisibility(visible > 0 ? View.VISIBLE : View.INVISIBLE);
            mHeaderView.setTranslationY(visible - headerHeight());
        }
    }

    private int headerHeight() {
        if (mHeaderView == null) {
            return 0;
        }
        if (mHeaderView.getHeight() > 0) {
            return mHeaderView.getHeight();
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return mHeaderView.getMeasuredHeight();
    }

    /** The child from the layout: the first child that is not the header or the footer. */
    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    /** The view that scrolls: the content itself or the first scrolling view inside it. */
    private View scrollTarget() {
        View content = contentView();
        if (content == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                    || v instanceof NestedScrollView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    private void watchRecyclerView() {
        View target = scrollTarget();
        RecyclerView recyclerView = target instanceof RecyclerView ? (RecyclerView) target : null;
        if (recyclerView == mWatchedRecyclerView) {
            return;
        }
        if (mWatchedRecyclerView != null) {
            mWatchedRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mWatchedRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mScrollListener);
        }
    }
}
