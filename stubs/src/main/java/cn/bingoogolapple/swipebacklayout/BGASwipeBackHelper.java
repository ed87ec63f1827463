/*
 * Stand-in for the BGASwipeBackLayout library (cn.bingoogolapple.swipebacklayout, not served here): only the members
 * this app calls.
 * Built in the activity's onCreate before super.onCreate; when the activity first starts, its window content is put
 * inside a SwipeBackLayout. A horizontal swipe to the right (from the left edge only, if so set) slides the content
 * with the finger and reports onSwipeBackLayoutSlide; released past the threshold it reports
 * onSwipeBackLayoutExecuted, otherwise the content slides back and it reports onSwipeBackLayoutCancel.
 */
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

public class BGASwipeBackHelper {

    /** What the activity tells the helper, and the swipe events it receives. */
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final Activity mActivity;
    private final Delegate mDelegate;
    private SwipeBackLayout mLayout;

    boolean mSwipeBackEnable = true;
    boolean mIsOnlyTrackingLeftEdge = true;
    float mSwipeBackThreshold = 0.3f;
    int mShadowResId;
    boolean mIsNeedShowShadow = true;
    boolean mIsShadowAlphaGradient = true;
    /** Kept as set; this stand-in has no access to the activity below, so both styles slide the same way. */
    boolean mIsWeChatStyle = true;
    /** Kept as set; the navigation bar is not part of the window content this stand-in slides. */
    boolean mIsNavigationBarOverlap;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        final Application application = activity.getApplication();
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity started) {
                if (started == mActivity) {
                    installLayout();
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == mActivity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    public void setSwipeBackEnable(boolean swipeBackEnable) {
        mSwipeBackEnable = swipeBackEnable;
    }

    public void setIsOnlyTrackingLeftEdge(boolean isOnlyTrackingLeftEdge) {
        mIsOnlyTrackingLeftEdge = isOnlyTrackingLeftEdge;
    }

    public void setIsWeChatStyle(boolean isWeChatStyle) {
        mIsWeChatStyle = isWeChatStyle;
    }

    /** Drawable drawn along the left edge of the sliding content. */
    public void setShadowResId(int shadowResId) {
        mShadowResId = shadowResId;
    }

    public void setIsNeedShowShadow(boolean isNeedShowShadow) {
        mIsNeedShowShadow = isNeedShowShadow;
    }

    public void setIsShadowAlphaGradient(boolean isShadowAlphaGradient) {
        mIsShadowAlphaGradient = isShadowAlphaGradient;
    }

    /** Part of the width (0..1) the content must be slid past for the release to close the activity. */
    public void setSwipeBackThreshold(float threshold) {
        mSwipeBackThreshold = threshold;
    }

    public void setIsNavigationBarOverlap(boolean overlap) {
        mIsNavigationBarOverlap = overlap;
    }

    public boolean isSliding() {
        return mLayout != null && mLayout.isSliding();
    }

    /** Finishes the activity after a completed swipe: the content has already slid away, so with no animation. */
    public void swipeBackward() {
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    /** Finishes the activity, sliding it out to the right. */
    public void backward() {
        mActivity.finish();
        mActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    boolean canSwipe() {
        return mSwipeBackEnable && mDelegate.isSupportSwipeBack() && !mActivity.isFinishing();
    }

    Delegate delegate() {
        return mDelegate;
    }

    private void installLayout() {
        if (mLayout != null || mActivity.getWindow() == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        if (decor.getChildCount() == 0) {
            return;
        }
        mLayout = new SwipeBackLayout(mActivity, this);
        mLayout.attach(decor);
    }
}
