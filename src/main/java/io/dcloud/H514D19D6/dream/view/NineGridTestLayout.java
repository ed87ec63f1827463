/*
 * Shows image URLs as square cells in rows of three and loads each through Glide. setUrlList
 * rebuilds the children and requests layout. onMeasure and onLayout both derive the cell size from
 * the width inside the padding, so the measured height matches the placed cells. setIsShowAll must
 * be called before setUrlList to matter, because the cap is applied only when the list is set.
 */
package io.dcloud.H514D19D6.dream.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a feedback in a grid of three columns: at most nine, or all of them with
 * setIsShowAll(true). A single picture takes two thirds of the width.
 */
public class NineGridTestLayout extends ViewGroup {

    private static final int MAX = 9;
    private static final int COLUMNS = 3;

    private boolean showAll = false;
    private final List<String> urlList = new ArrayList<>();
    private final int spacing;

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 4dp gap between cells, in pixels.
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setUrlList(List<String> urls) {
        urlList.clear();
        // Keeps at most the first nine URLs unless showAll is set; for example, twelve URLs give
        // nine cells, or twelve with showAll.
        urlList.addAll(showAll || urls.size() <= MAX ? urls : urls.subList(0, MAX));
        // Old image views are dropped before the new ones are added, so each call replaces the
        // whole grid.
        removeAllViews();
        for (String url : urlList) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            Glide.with(getContext()).load(url).into(imageView);
        }
        requestLayout();
    }

    private int cellSize(int width) {
        if (getChildCount() == 1) {
            // A lone picture gets a larger cell: a width of 300 gives a 200 square at the left.
            return width * 2 / 3;
        }
        // Three cells and two gaps share the width: width 300 with spacing 12 gives (300 - 24) / 3
        // = 92.
        return (width - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            // With no pictures the view takes no height.
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Ceiling division: 4 pictures give (4 + 2) / 3 = 2 rows, so the height is two cells, one
        // gap and the padding.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // i % 3 is the column and i / 3 the row; for example, i = 4 sits in column 1 of row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
