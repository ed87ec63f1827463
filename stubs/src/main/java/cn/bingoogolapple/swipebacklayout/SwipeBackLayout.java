/*
 * Part of the stand-in for the BGASwipeBackLayout library (cn.bingoogolapple.swipebacklayout, not served here).
 * Holds the window content and moves it with a rightward swipe; see BGASwipeBackHelper.
 */
package cn.bingoogolapple.swipebacklayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

class SwipeBackLayout extends FrameLayout {

    private final BGASwipeBackHelper mHelper;
    private final int mTouchSlop;
    private final int mEdgeSize;
    private View mContent;
    private Drawable mShadow;

    private boolean mTracking;
    private boolean mSliding;
    private float mDownX;
    private float mDownY;

    SwipeBackLayout(Context context, BGASwipeBackHelper helper) {
        super(context);
        mHelper = helper;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEdgeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());
        setWillNotDraw(false);
    }

    /** Moves the decor view's content into this layout and puts this layout in its place. */
    void attach(ViewGroup decor) {
        mContent = decor.getChildAt(0);
        ViewGroup.LayoutParams params = mContent.getLayoutParams();
        decor.removeView(mContent);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, 0, params != null ? params
                : new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    boolean isSliding() {
        return mSliding;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTracking = mHelper.canSwipe() && (!mHelper.mIsOnlyTrackingLeftEdge || mDownX <= mEdgeSize);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && startsSlide(ev)) {
                    return true;
                }
                break;
            default:
                mTracking = false;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mTracking;
            case MotionEvent.ACTION_MOVE:
                if (!mSliding && !(mTracking && startsSlide(ev))) {
                    return mTracking;
                }
                slideTo(Math.max(0, ev.getX() - mDownX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSliding) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                mTracking = false;
                return true;
            default:
                return mTracking;
        }
    }

    private boolean startsSlide(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (dx > mTouchSlop && dx > Math.abs(dy)) {
            mSliding = true;
            mDownX = ev.getX();
            return true;
        }
        return false;
    }

    private void slideTo(float x) {
        if (mContent == null || getWidth() == 0) {
            return;
        }
        mContent.setTranslationX(x);
        invalidate();
        mHelper.delegate().onSwipeBackLayoutSlide(x / getWidth());
    }

    private void release(boolean up) {
        float offset = getWidth() == 0 ? 0 : mContent.getTranslationX() / getWidth();
        final boolean execute = up && offset >= mHelper.mSwipeBackThreshold;
        ValueAnimator animator = ValueAnimator.ofFloat(mContent.getTranslationX(), execute ? getWidth() : 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mContent.setTranslationX((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSliding = false;
                if (execute) {
                    mHelper.delegate().onSwipeBackLayoutExecuted();
                } else {
                    mHelper.delegate().onSwipeBackLayoutCancel();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mContent == null || !mHelper.mIsNeedShowShadow || mHelper.mShadowResId == 0) {
            return;
        }
        float left = mContent.getTranslationX();
        if (left <= 0) {
            return;
        }
        if (mShadow == null) {
            mShadow = ContextCompat.getDrawable(getContext(), mHelper.mShadowResId);
            if (mShadow == null) {
                return;
            }
        }
        int width = mShadow.getIntrinsicWidth() > 0 ? mShadow.getIntrinsicWidth() : mEdgeSize / 2;
        mShadow.setBounds((int) left - width, 0, (int) left, getHeight());
        mShadow.setAlpha(mHelper.mIsShadowAlphaGradient ? (int) (255 * (1 - left / getWidth())) : 255);
        mShadow.draw(canvas);
    }
}
