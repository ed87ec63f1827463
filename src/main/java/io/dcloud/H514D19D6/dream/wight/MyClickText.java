/*
 * A clickable span that paints its text in a fixed colour without underline and forwards clicks to
 * an optional listener; when no listener is given, a click does nothing.
 */
package io.dcloud.H514D19D6.dream.wight;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A clickable part of a text, painted in the given colour without underline.
 */
public class MyClickText extends ClickableSpan {

    private final View.OnClickListener listener;
    private final Context context;
    /**
     * A colour int, not a resource id, since it goes straight to setColor.
     */
    private final int color;

    public MyClickText(View.OnClickListener listener, Context context, int color) {
        this.listener = listener;
        this.context = context;
        this.color = color;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }
}
