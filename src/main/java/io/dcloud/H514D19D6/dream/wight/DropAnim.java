/*
 * Animates a view's layout height or width over 300 ms by writing each animated value into its
 * layout params. The open calls make the view visible and grow it from 0. The close calls shrink
 * it from its current measured size and set it GONE when the animation ends. A single shared
 * instance is created on first use.
 */
package io.dcloud.H514D19D6.dream.wight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens a view by growing its height (or width) from 0 to the given size, and closes it by shrinking
 * it back to 0 and hiding it.
 */
public class DropAnim {

    private static final long DURATION = 300L;
    /**
     * Created lazily on the first getInstance, with no locking.
     */
    private static DropAnim instance;

    public static DropAnim getInstance() {
        if (instance == null) {
            instance = new DropAnim();
        }
        return instance;
    }

    /**
     * maxHeight is the final height in px; the view is left at that fixed height, not
     * wrap_content.
     */
    public void animateOpen(View view, int maxHeight) {
        view.setVisibility(View.VISIBLE);
        animate(view, 0, maxHeight, false, false);
    }

    public void animateClose(View view) {
        animate(view, view.getHeight(), 0, false, true);
    }

    public void animateTransverseOpen(View view, int maxWidth) {
        view.setVisibility(View.VISIBLE);
        animate(view, 0, maxWidth, true, false);
    }

    public void animateTransverseClose(View view) {
        animate(view, view.getWidth(), 0, true, true);
    }

    private void animate(final View view, int from, int to, final boolean width, final boolean hideAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        // Each frame writes the value and reassigns the params, which makes the view lay out again
        // at the new size.
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (width) {
                params.width = (int) animation.getAnimatedValue();
            } else {
                params.height = (int) animation.getAnimatedValue();
            }
            view.setLayoutParams(params);
        });
        if (hideAtEnd) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding only at the end lets the shrink be seen; the view is left at size 0
                    // as well as GONE.
                    view.setVisibility(View.GONE);
                }
            });
        }
        animator.start();
    }
}
