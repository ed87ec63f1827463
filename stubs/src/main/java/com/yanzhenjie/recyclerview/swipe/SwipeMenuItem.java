/*
 * Stand-in for the recyclerview-swipe library (com.yanzhenjie.recyclerview.swipe; the served build needs the support
 * library): only the members this app calls. One button of a swipe menu: background drawable (or colour) resource,
 * text, text colour, and size in pixels (a height of MATCH_PARENT takes the row's height).
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

public class SwipeMenuItem {

    private final Context mContext;
    Drawable mBackground;
    String mText;
    int mTextColor = Color.BLACK;
    int mWidth;
    int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackground(int resId) {
        mBackground = resId == 0 ? null : ContextCompat.getDrawable(mContext, resId);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }
}
