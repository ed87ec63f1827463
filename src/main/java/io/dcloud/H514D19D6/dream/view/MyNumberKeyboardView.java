/*
 * Adds only the three standard view constructors to the library keyboard view, so it can be
 * declared in layouts under this package. Every key and behaviour comes from the library class.
 */
package io.dcloud.H514D19D6.dream.view;

import android.content.Context;
import android.util.AttributeSet;

import com.xnumberkeyboard.android.XNumberKeyboardView;

/**
 * The number keyboard of the price pop-ups (digits, delete -12, confirm -100).
 */
public class MyNumberKeyboardView extends XNumberKeyboardView {

    public MyNumberKeyboardView(Context context) {
        super(context);
    }

    public MyNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
