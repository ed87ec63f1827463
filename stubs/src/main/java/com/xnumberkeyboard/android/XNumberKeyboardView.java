/*
 * Stand-in for the XNumberKeyboard library (com.xnumberkeyboard.android, not served here): the
 * number keyboard view whose keys the app's OnNumberKeyboardListener handles (the app's
 * MyNumberKeyboardView is one). Keys 1-9 in three rows over a row of 0, delete and confirm; each
 * press goes to the listener as (code, text): digits as their value, delete as -12 and confirm as
 * -100, the codes the app's listeners test.
 */
package com.xnumberkeyboard.android;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XNumberKeyboardView extends LinearLayout {

    public static final int KEYCODE_DELETE = -12;
    public static final int KEYCODE_CONFIRM = -100;

    private OnNumberKeyboardListener onNumberKeyboardListener;

    public XNumberKeyboardView(Context context) {
        this(context, null);
    }

    public XNumberKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XNumberKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xE6, 0xE6, 0xE6));
        for (int row = 0; row < 3; row++) {
            LinearLayout line = newRow(context);
            for (int column = 1; column <= 3; column++) {
                int digit = row * 3 + column;
                addKey(context, line, digit, String.valueOf(digit), Color.WHITE, Color.BLACK);
            }
        }
        LinearLayout last = newRow(context);
        addKey(context, last, 0, "0", Color.WHITE, Color.BLACK);
        addKey(context, last, KEYCODE_DELETE, "删除", Color.WHITE, Color.BLACK);
        addKey(context, last, KEYCODE_CONFIRM, "确定", Color.rgb(0x51, 0x90, 0xFF), Color.WHITE);
    }

    public void setOnNumberKeyboardListener(OnNumberKeyboardListener onNumberKeyboardListener) {
        this.onNumberKeyboardListener = onNumberKeyboardListener;
    }

    private LinearLayout newRow(Context context) {
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(HORIZONTAL);
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return line;
    }

    private void addKey(Context context, LinearLayout line, final int code, final String text, int background, int textColor) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(textColor);
        key.setBackgroundColor(background);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(0, height, 1f);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        params.setMargins(gap, gap, gap, gap);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNumberKeyboardListener != null) {
                    onNumberKeyboardListener.onNumberKey(code, text);
                }
            }
        });
        line.addView(key, params);
    }
}
