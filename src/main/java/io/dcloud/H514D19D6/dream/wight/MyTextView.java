/*
 * Copies the given text and adds a clickable span at each occurrence of each key, all in one
 * colour. It then installs LinkMovementMethod so taps reach the spans, and makes the highlight
 * transparent. insertData wraps plain text; insertDataHtml takes already-styled text and keeps its
 * spans. A key found several times is clickable at every place, and each place reports the same
 * list index and KeyBean.
 */
package io.dcloud.H514D19D6.dream.wight;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import io.dcloud.H514D19D6.dream.entity.KeyBean;

/**
 * A text view whose keys (KeyBean: the key is its show_content, or its content when that is empty)
 * are painted and tappable; a tap reports the key's index in the list and the KeyBean.
 */
public class MyTextView extends AppCompatTextView {

    /**
     * Default key colour, replaced by setTxtColor or overridden for one call by a non-empty color
     * argument.
     */
    private String txtColor = "#5190FF";

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The colour of the keys of the next insertData. */
    public void setTxtColor(String txtColor) {
        this.txtColor = txtColor;
    }

    /** color: the keys' colour for this text; empty keeps the one set by setTxtColor. */
    public void insertData(String content, String color, ArrayList<KeyBean> keys, OnClick onClick) {
        insertDataHtml(new SpannableStringBuilder(content), color, keys, onClick);
    }

    public void insertDataHtml(Spanned content, String color, ArrayList<KeyBean> keys, OnClick onClick) {
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        // Keys are searched in the plain string, whose indices match the builder's because
        // toString keeps every character.
        String plain = text.toString();
        // Parsed once per call; an unparseable colour makes parseColor throw
        // IllegalArgumentException before any span is set.
        final int keyColor = Color.parseColor(TextUtils.isEmpty(color) ? txtColor : color);
        for (int i = 0; i < keys.size(); i++) {
            final int position = i;
            final KeyBean keyBean = keys.get(i);
            String key = TextUtils.isEmpty(keyBean.getShow_content()) ? keyBean.getContent() : keyBean.getShow_content();
            // Empty keys are skipped, because indexOf of an empty string matches at the start and
            // the search would never advance.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            int start = plain.indexOf(key);
            while (start >= 0) {
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (onClick != null) {
                            onClick.OnClick(position, keyBean);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(keyColor);
                        ds.setUnderlineText(false);
                    }
                }, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after this match, so occurrences of one key never overlap.
                // For example, the key "aa" in "aaaa" matches at 0 and 2.
                start = plain.indexOf(key, start + key.length());
            }
        }
        setText(text);
        // Clickable spans get taps only with a link movement method; the transparent highlight
        // hides the pressed-link colour.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public interface OnClick {
        void OnClick(int position, KeyBean keyBean);
    }
}
