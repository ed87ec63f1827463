/*
 * Stand-in for the jugg itemdecoration library (not served here): only the members this app calls.
 * Spaces the items of a grid (or list) evenly: a gap between columns and below each row, margins
 * at the start and end of each row, and fixed offsets for the special view types given.
 */
package com.jugg.library.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JcRecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final int columnSpace;
    private final int rowSpace;
    private final int startMargin;
    private final int endMargin;
    private final List<JcSpecialType> specialTypes;

    private JcRecyclerItemDecoration(Buidle buidle) {
        this.columnSpace = buidle.columnSpace;
        this.rowSpace = buidle.rowSpace;
        this.startMargin = buidle.startMargin;
        this.endMargin = buidle.endMargin;
        this.specialTypes = buidle.specialTypes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null) {
            int viewType = adapter.getItemViewType(position);
            for (JcSpecialType special : specialTypes) {
                if (special.viewType == viewType) {
                    outRect.set(special.left, special.top, special.right, special.bottom);
                    return;
                }
            }
        }
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            spanIndex = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            spanSize = grid.getSpanSizeLookup().getSpanSize(position);
        }
        // Every column takes the same share of the margins and gaps, so the columns stay equal.
        float share = (startMargin + endMargin + (spanCount - 1) * columnSpace) / (float) spanCount;
        float left = startMargin + spanIndex * (columnSpace - share);
        int lastColumn = spanIndex + spanSize - 1;
        float lastLeft = startMargin + lastColumn * (columnSpace - share);
        float right = share - lastLeft;
        outRect.set(Math.round(left), 0, Math.round(right), rowSpace);
    }

    public static class Buidle {

        private final int columnSpace;
        private final int rowSpace;
        private int startMargin;
        private int endMargin;
        private List<JcSpecialType> specialTypes = new ArrayList<>();

        /** columnSpace: gap between columns; rowSpace: gap below each row (px). */
        public Buidle(int columnSpace, int rowSpace) {
            this.columnSpace = columnSpace;
            this.rowSpace = rowSpace;
        }

        /** Margin before the first column (px). */
        public Buidle setStartMarginSpace(int startMargin) {
            this.startMargin = startMargin;
            return this;
        }

        /** Margin after the last column (px). */
        public Buidle setEndMarginSpace(int endMargin) {
            this.endMargin = endMargin;
            return this;
        }

        public Buidle setSpecialTypes(JcSpecialType... specialTypes) {
            this.specialTypes = new ArrayList<>(Arrays.asList(specialTypes));
            return this;
        }

        public JcRecyclerItemDecoration buidle() {
            return new JcRecyclerItemDecoration(this);
        }
    }
}
