/*
 * On each ACTION_DOWN it checks whether the touch point lies in the EditText's visible rectangle;
 * if so, it asks the ScrollView not to intercept, and an up or cancel lifts that request. Nothing
 * happens until both setters have been called. It never intercepts anything itself, leaving that
 * decision to LinearLayout.
 */
package io.dcloud.H514D19D6.dream.wight;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A linear layout holding a multi-line EditText inside a ScrollView: while a touch starts on the
 * EditText, the ScrollView is asked not to take the gesture, so the EditText's own text scrolls.
 */
public class MyLinearLayout extends LinearLayout {

    private EditText editText;
    private ScrollView parentScrollview;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEditeText(EditText editText) {
        this.editText = editText;
    }

    public void setParentScrollview(ScrollView parentScrollview) {
        this.parentScrollview = parentScrollview;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (editText != null && parentScrollview != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                Rect rect = new Rect();
                editText.getGlobalVisibleRect(rect);
                // Raw coordinates are compared with the EditText's global visible rectangle.
                boolean onEdit = rect.contains((int) ev.getRawX(), (int) ev.getRawY());
                // Passing false for a touch elsewhere clears any earlier request, so the page
                // scrolls normally.
                parentScrollview.requestDisallowInterceptTouchEvent(onEdit);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // Ending the gesture always releases the ScrollView, so the next gesture starts
                // unblocked.
                parentScrollview.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
