/*
 * Stand-in for the SVGAPlayer library (com.opensource.svgaplayer, not served here): only the
 * members this app calls. An ImageView that plays an SVGADrawable's frames in time (the frames
 * themselves are not rendered) and reports to its SVGACallback: onStep for each frame, onRepeat
 * at the end of each loop and onFinished when the loops run out or the animation is stopped. It
 * loops without end unless the layout attribute loopCount (when the app declares it) gives a
 * number of loops.
 */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGACallback callback;
    private ValueAnimator animator;
    private int loops;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            int loopAttr = context.getResources().getIdentifier("loopCount", "attr", context.getPackageName());
            if (loopAttr != 0) {
                TypedArray a = context.obtainStyledAttributes(attrs, new int[]{loopAttr});
                loops = a.getInt(0, 0);
                a.recycle();
            }
        }
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public boolean isAnimating() {
        return animator != null;
    }

    /** Plays from the first frame. */
    public void startAnimation() {
        play(0);
    }

    /** Moves to the frame and plays on from there when andPlay is true. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) {
            play(frame);
            return;
        }
        stopAnimation();
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null && callback != null) {
            int frames = drawable.videoItem.getFrames();
            callback.onStep(frame, (frame + 1) / (double) frames);
        }
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    /** Stops drawing the current animation; a new video item or drawable shows again. */
    public void clear() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.cleared = true;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    private void play(int fromFrame) {
        stopAnimation();
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        drawable.cleared = false;
        final int frames = drawable.videoItem.getFrames();
        int start = Math.max(0, Math.min(fromFrame, frames - 1));
        final ValueAnimator next = ValueAnimator.ofInt(start, frames - 1);
        next.setInterpolator(new LinearInterpolator());
        next.setDuration((frames - start) * 1000L / drawable.videoItem.getFPS());
        next.setRepeatCount(loops > 0 ? loops - 1 : ValueAnimator.INFINITE);
        next.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (int) animation.getAnimatedValue();
                if (callback != null) {
                    callback.onStep(frame, (frame + 1) / (double) frames);
                }
            }
        });
        next.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == next) {
                    animator = null;
                }
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = next;
        next.start();
    }
}
