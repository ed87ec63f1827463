/*
 * setMaxmumFilter sets a number keyboard, allowing a decimal point only when decimals > 0. It
 * replaces the filters with one that builds the text as it would be after each edit. The edit is
 * rejected when that text has a point it may not have, too many decimals, or a value above max.
 * Rejection returns an empty replacement, so the field keeps its previous text.
 */
package io.dcloud.H514D19D6.dream.wight;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A number field: setMaxmumFilter(max, decimals) keeps the typed value at most max, with at most
 * the given number of decimals (0: whole numbers only).
 */
public class XEditText extends AppCompatEditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxmumFilter(double max, int decimals) {
        setInputType(decimals > 0 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters already on the field, so this is then the only one.
        setFilters(new InputFilter[]{new MaxFilter(max, decimals)});
    }

    private static class MaxFilter implements InputFilter {
        private final double max;
        private final int decimals;

        MaxFilter(double max, int decimals) {
            this.max = max;
            this.decimals = decimals;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole candidate text: what precedes the edit, the new input, then what follows
            // the edited range.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            // Deleting everything is always allowed.
            if (result.isEmpty()) {
                return null;
            }
            int point = result.indexOf('.');
            // For example, with decimals 2, "3.14" passes and "3.141" is rejected for having three
            // digits after the point.
            if (point >= 0 && (decimals == 0 || result.length() - point - 1 > decimals)) {
                return "";
            }
            try {
                if (Double.parseDouble(result) > max) {
                    return "";
                }
            } catch (NumberFormatException e) {
                // A lone point is let through when decimals are allowed, so a decimal can be typed
                // first; any other text that does not parse is rejected.
                return result.equals(".") && decimals > 0 ? null : "";
            }
            return null;
        }
    }
}
