/*
 * Clips all child drawing to a rounded rectangle the size of the view by wrapping the base
 * dispatchDraw in a save, a clip and a restore.
 */
package io.dcloud.H514D19D6.dream.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A relative layout whose content is clipped to rounded corners (8dp).
 */
public class RoundRelativeLayout extends RelativeLayout {

    private final Path path = new Path();
    private final float radius;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on each draw so it follows size changes; reset clears the previous
        // rectangle.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        // Only children are clipped: the layout's own background is drawn before dispatchDraw and
        // keeps square corners.
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
