/*
 * Gives each row a bottom offset of the given pixels, except the adapter's last item, so space
 * appears only between rows.
 */
package io.dcloud.H514D19D6.dream.wight;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space (px) under every row but the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // For example, with 5 items, positions 0 to 3 get the space and 4 gets 0; a view with no
        // adapter position (-1) also gets the space.
        outRect.bottom = position < count - 1 ? space : 0;
    }
}
