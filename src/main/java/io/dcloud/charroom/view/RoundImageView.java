/*
 * Clips the drawn image to a rounded rectangle that covers the whole view, with a separate radius
 * for each corner. onDraw rebuilds the shared path on every draw, so new field values take effect
 * at the next draw. Writing the fields directly needs an invalidate call; setRadius makes that
 * call itself.
 */
package io.dcloud.charroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with its own radius (px) for each corner; set the fields (then invalidate) or all
 * four at once with setRadius.
 */
public class RoundImageView extends AppCompatImageView {

    public int leftTopRadius;
    public int rightTopRadius;
    public int leftBottomRadius;
    public int rightBottomRadius;

    /**
     * Reused across draws and reset at the start of each onDraw.
     */
    private final Path path = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radius) {
        leftTopRadius = radius;
        rightTopRadius = radius;
        leftBottomRadius = radius;
        rightBottomRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // addRoundRect takes an x and y radius per corner, clockwise from top-left. Each pair
        // repeats the same value, so every corner is a circular arc, and a radius of 0 gives a
        // square corner.
        float[] radii = {leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius};
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // save and restore keep the clip limited to the image drawn by super.onDraw.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
