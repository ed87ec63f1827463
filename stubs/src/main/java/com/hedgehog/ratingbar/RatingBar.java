/*
 * Stand-in for the hedgehog RatingBar library (not served here): only the members this app calls.
 * Draws five stars, filled up to the rating; when clickable, a tap sets the rating to the star
 * under the finger and tells the listener.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stars are drawn as paths in fixed amber and light grey, always five, about 24dp each, and the
 * constructor reads no layout attributes, unlike the library, which takes star count, star images,
 * size and clickability from XML. Fill is clipped per star, so a rating of 2.5 fills two stars and
 * half the third; a tap sets a whole rating from 1 to 5.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private float star;
    private boolean mClickable = true;
    private OnRatingChangeListener onRatingChangeListener;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
        fillPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.LTGRAY);
        emptyPaint.setStyle(Paint.Style.FILL);
    }

    /** Sets the rating (0 to 5) shown. */
    public void setStar(float starCount) {
        this.star = Math.max(0f, Math.min(STAR_COUNT, starCount));
        invalidate();
    }

    /** Whether a tap changes the rating. */
    public void setmClickable(boolean clickable) {
        this.mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int width = resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellWidth();
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, size * 0.45f);
            canvas.drawPath(starPath, emptyPaint);
            float fill = Math.max(0f, Math.min(1f, star - i));
            if (fill > 0f) {
                int save = canvas.save();
                canvas.clipRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + size * fill, cy + size / 2f);
                canvas.drawPath(starPath, fillPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) ((event.getX() - getPaddingLeft()) / cellWidth());
            setStar(Math.max(0, Math.min(STAR_COUNT - 1, index)) + 1);
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(star);
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float cellWidth() {
        return Math.max(1f, (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT);
    }

    /** A five-pointed star centred at (cx, cy) with the given outer radius. */
    private void buildStar(float cx, float cy, float radius) {
        starPath.reset();
        float inner = radius * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 2 + p * Math.PI / 5;
            float r = p % 2 == 0 ? radius : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
