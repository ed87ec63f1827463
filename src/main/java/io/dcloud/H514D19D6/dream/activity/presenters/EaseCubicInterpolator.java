package io.dcloud.H514D19D6.dream.activity.presenters;

import android.view.animation.Interpolator;

/**
 * Cubic Bezier easing from (0,0) to (1,1) with the control points (x1,y1) and (x2,y2):
 * for an input time it finds the curve parameter whose x is that time and returns the curve's y there.
 */
public class EaseCubicInterpolator implements Interpolator {
    private static final int ACCURACY = 4096;
    private final float mX1;
    private final float mY1;
    private final float mX2;
    private final float mY2;
    private int mLastI = 0;

    public EaseCubicInterpolator(float x1, float y1, float x2, float y2) {
        mX1 = x1;
        mY1 = y1;
        mX2 = x2;
        mY2 = y2;
    }

    @Override
    public float getInterpolation(float input) {
        float t = input;
        // The curve's x grows with its parameter, so scan from the last position found.
        if (input < cubic(mLastI * 1.0 / ACCURACY, mX1, mX2)) {
            mLastI = 0;
        }
        for (int i = mLastI; i < ACCURACY; i++) {
            t = (float) (i * 1.0 / ACCURACY);
            double x = cubic(t, mX1, mX2);
            if (x >= input) {
                mLastI = i;
                break;
            }
        }
        double value = cubic(t, mY1, mY2);
        if (t > 0.999d) {
            value = 1;
            mLastI = 0;
        }
        return (float) value;
    }

    /** One coordinate of the curve at parameter t, with the start 0, the end 1 and controls p1, p2. */
    private static double cubic(double t, double p1, double p2) {
        double u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
