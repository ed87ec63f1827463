/*
 * Averages each pixel with its neighbours within the radius on an int copy of the pixels, in three
 * rounds of a horizontal then a vertical pass.
 */
package io.dcloud.H514D19D6.dream.utils;

import android.graphics.Bitmap;

/**
 * A box blur of a bitmap (three passes come close to a Gaussian blur).
 */
public class FastBlur {

    /** The bitmap blurred with the radius; the same bitmap when canReuseInBitmap, else a copy. */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // setPixels needs a mutable bitmap, so a mutable ARGB_8888 copy is made unless reuse is
        // allowed and the source is already mutable.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Each horizontal pass writes tmp and the vertical pass writes back into pix, so after
        // every round the result sits in pix.
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            blur(pix, tmp, w, h, radius, true);
            blur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the line's ends: with r = 2, pixel 0 averages indices 0
                // to 2, so n is 3 instead of 5.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
