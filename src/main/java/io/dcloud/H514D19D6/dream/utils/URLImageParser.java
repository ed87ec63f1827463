package io.dcloud.H514D19D6.dream.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the pictures of an HTML text (Html.fromHtml) into its TextView: each one is drawn size dp wide,
 * or, with size -1, as wide as it is up to maxWidth px; the text is laid out again when one arrives.
 */
public class URLImageParser implements Html.ImageGetter {

    private final TextView textView;
    private final int size;
    private final int maxWidth;

    public URLImageParser(TextView textView, int size) {
        this(textView, size, textView.getResources().getDisplayMetrics().widthPixels);
    }

    public URLImageParser(TextView textView, int size, int maxWidth) {
        this.textView = textView;
        this.size = size;
        this.maxWidth = maxWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable drawable = new UrlDrawable();
        Glide.with(textView.getContext()).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                int width = size > 0 ? (int) (size * textView.getResources().getDisplayMetrics().density + 0.5f) : Math.min(bitmap.getWidth(), maxWidth);
                int height = bitmap.getWidth() == 0 ? 0 : width * bitmap.getHeight() / bitmap.getWidth();
                drawable.inner = new BitmapDrawable(textView.getResources(), bitmap);
                drawable.inner.setBounds(0, 0, width, height);
                drawable.setBounds(0, 0, width, height);
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }

    /** Stands in the text until its picture has loaded. */
    static class UrlDrawable extends BitmapDrawable {
        Drawable inner;

        @Override
        public void draw(Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }
    }
}
