/*
 * Caches the views of one list row. getView looks an id up in a SparseArray and, on a miss,
 * searches the row's root view once and stores the result. All four setters go through getView, so
 * binding the same row again skips the tree search.
 */
package io.dcloud.H514D19D6.dream.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The row holder of MySimpleStateRvAdapter: finds the row's views by id once and sets them.
 */
public class MyRvViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View mConvertView;

    public MyRvViewHolder(@NonNull View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    public View getmConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // An id missing from the row gives null. That null is stored, but it counts as a miss
        // again next time, and the setters then throw NullPointerException.
        if (view == null) {
            view = mConvertView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked. Asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
    }

    /** Shows the view when visible, else takes it out of the layout. */
    public void setViewVisibleGone(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageResource(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
    }

    public void setBackgroundColor(int id, int color) {
        getView(id).setBackgroundColor(color);
    }
}
