/*
 * Decodes a GIF from a raw resource into a Movie and measures the view to the movie's size. Each
 * draw sets the movie time from elapsed uptime modulo its duration, scales it to fit inside the
 * view keeping its proportions, and requests the next frame while visible.
 */
package io.dcloud.H514D19D6.dream.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF from res/raw in a loop (setMovieResource).
 */
public class GifView extends View {

    private Movie movie;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMovieResource(int movieResId) {
        try (InputStream is = getResources().openRawResource(movieResId)) {
            movie = Movie.decodeStream(is);
        } catch (IOException ignored) {
        }
        // Zero means not started, so the next draw takes its own time as the start and playback
        // begins from the first frame.
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The movie's size is the preferred size, limited by the parent's measure specs.
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // A reported duration of 0 is replaced by 1000 ms, so the modulo below never divides by
        // zero.
        int duration = movie.duration() == 0 ? 1000 : movie.duration();
        // For example, 2500 ms after the start of a 1000 ms GIF the time is 500, so playback
        // loops.
        movie.setTime((int) ((now - movieStart) % duration));
        // The smaller ratio makes the whole frame fit. For example, a 200x100 movie in a 400x400
        // view scales by min(2, 4) = 2, filling the width.
        float scale = Math.min(getWidth() / (float) Math.max(1, movie.width()), getHeight() / (float) Math.max(1, movie.height()));
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Schedules a redraw on the next animation frame only while VISIBLE, which keeps the loop
        // going.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
