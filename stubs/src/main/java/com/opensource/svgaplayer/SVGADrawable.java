/*
 * Stand-in for the SVGAPlayer library (com.opensource.svgaplayer, not served here): only the
 * members this app calls. The drawable an SVGAImageView plays. SVGA content is not rendered here,
 * so it draws only the dynamic images and texts (those laid out with a width) it was given,
 * stacked in the middle.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;

public class SVGADrawable extends Drawable {

    final SVGAVideoEntity videoItem;
    final SVGADynamicEntity dynamicItem;
    boolean cleared;

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
    }

    SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared) {
            return;
        }
        Rect bounds = getBounds();
        float top = bounds.top;
        for (Bitmap bitmap : dynamicItem.dynamicImages.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, bounds.centerX() - bitmap.getWidth() / 2f, top, null);
                top += bitmap.getHeight();
            }
        }
        for (StaticLayout text : dynamicItem.dynamicTexts.values()) {
            if (text == null || text.getWidth() <= 0) {
                continue;
            }
            int save = canvas.save();
            canvas.translate(bounds.centerX() - text.getWidth() / 2f, top);
            text.draw(canvas);
            canvas.restoreToCount(save);
            top += text.getHeight();
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
