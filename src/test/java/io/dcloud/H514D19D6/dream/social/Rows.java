package io.dcloud.H514D19D6.dream.social;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Reading and handling the rows of a list as the user sees them. */
final class Rows {

    private Rows() {
    }

    /** The text of the list's footer (its tv_empty), or null while it is not shown. */
    static String footer(RecyclerView rows) {
        View last = rows.getChildAt(rows.getChildCount() - 1);
        TextView text = last == null ? null : last.findViewById(R.id.tv_empty);
        return text == null ? null : text.getText().toString();
    }

    /** Drags the row to the left and taps the item (from 0, each dp_80 wide) of the menu it uncovers. */
    static void swipeAndTapMenuItem(RecyclerView rows, View row, int item) {
        float y = row.getTop() + row.getHeight() / 2f;
        float x = rows.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 300, y, 0));
        AppRunner.run(500);
        float menuX = rows.getWidth() + row.getTranslationX() + 5 + item * rows.getResources().getDimensionPixelSize(R.dimen.dp_80);
        t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, menuX, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, menuX, y, 0));
        AppRunner.run(300);
    }
}
