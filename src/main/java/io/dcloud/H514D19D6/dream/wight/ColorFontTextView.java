package io.dcloud.H514D19D6.dream.wight;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that paints one key of its text in another colour (setTextStyle(text, key, color)) and
 * can then give that key its own size in sp (setTextStyle(size)).
 */
public class ColorFontTextView extends AppCompatTextView {

    private SpannableString spannable;
    private int keyStart = -1;
    private int keyEnd = -1;

    public ColorFontTextView(Context context) {
        super(context);
    }

    public ColorFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ColorFontTextView setTextStyle(String text, String key, String color) {
        spannable = new SpannableString(text);
        keyStart = text.indexOf(key);
        keyEnd = keyStart < 0 ? -1 : keyStart + key.length();
        if (keyStart >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        return this;
    }

    /** The size in sp of the key painted by the last setTextStyle(text, key, color). */
    public ColorFontTextView setTextStyle(String size) {
        if (spannable != null && keyStart >= 0) {
            spannable.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size), true), keyStart, keyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannable);
        }
        return this;
    }
}
