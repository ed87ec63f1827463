/*
 * Stand-in for the ExpandableLayout library (net.cachapa, not served here): only the members this
 * app calls. A FrameLayout whose height animates between zero (collapsed) and its content's height
 * (expanded). The stand-in has no R of its own: the starting state comes from the layout attribute
 * el_expanded when the app declares it, otherwise it starts collapsed.
 */
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private static final int DURATION = 300;

    private float expansion;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            int expandedAttr = context.getResources().getIdentifier("el_expanded", "attr", context.getPackageName());
            if (expandedAttr != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{expandedAttr});
                expansion = a.getBoolean(0, false) ? 1f : 0f;
                a.recycle();
            }
        }
    }

    public void expand() {
        animateTo(1f);
    }

    public void collapse() {
        animateTo(0f);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (expansion == target) {
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                expansion = (float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = Math.round(getMeasuredHeight() * expansion);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
