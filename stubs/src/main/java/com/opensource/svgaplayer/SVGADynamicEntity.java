/*
 * Stand-in for the SVGAPlayer library (com.opensource.svgaplayer, not served here): only the
 * members this app calls. Text and images to put in named layers of an animation.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {

    final Map<String, StaticLayout> dynamicTexts = new HashMap<>();
    final Map<String, Bitmap> dynamicImages = new HashMap<>();

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicTexts.put(forKey, layoutText);
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
    }
}
