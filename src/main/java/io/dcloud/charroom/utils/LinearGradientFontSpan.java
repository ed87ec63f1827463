/*
 * Android calls getSize when laying out the span and draw when rendering it. getSize stores the
 * measured width in size, which draw uses as the end of the horizontal gradient, so draw relies on
 * getSize having run for the same text. The gradient shader is set on the paint only for the
 * drawText call and the previous shader is put back afterwards.
 */
package io.dcloud.charroom.utils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Paints its text with a gold-to-orange gradient: left to right for orientation 1, top to bottom
 * otherwise.
 */
public class LinearGradientFontSpan extends ReplacementSpan {

    private static final int START_COLOR = 0xFFFFE36B;
    private static final int END_COLOR = 0xFFFF8A3D;

    private final int orientation;
    private int size;

    public LinearGradientFontSpan(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Measured with the paint's current text size: a run 120 px wide makes the horizontal
        // gradient span x to x + 120.
        size = (int) paint.measureText(text, start, end);
        // Filling fm gives the line the paint's normal font metrics.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return size;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The vertical gradient runs from the top to the bottom of the line's box.
        LinearGradient gradient = orientation == 1
                ? new LinearGradient(x, 0, x + size, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP)
                : new LinearGradient(0, top, 0, bottom, START_COLOR, END_COLOR, Shader.TileMode.CLAMP);
        // The paint is shared with the surrounding text, so its old shader must be restored after
        // drawing.
        Shader old = paint.getShader();
        paint.setShader(gradient);
        canvas.drawText(text, start, end, x, y, paint);
        paint.setShader(old);
    }
}
