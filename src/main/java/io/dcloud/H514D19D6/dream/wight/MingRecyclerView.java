/*
 * Adds nothing to RecyclerView: the three constructors only pass through, so it behaves exactly
 * like the base class from code or XML.
 */
package io.dcloud.H514D19D6.dream.wight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The order lists' recycler view.
 */
public class MingRecyclerView extends RecyclerView {

    public MingRecyclerView(Context context) {
        super(context);
    }

    public MingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
