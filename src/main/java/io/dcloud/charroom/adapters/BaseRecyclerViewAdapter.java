package io.dcloud.charroom.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.charroom.interfaces.IRcCurrencyClickListener;

/**
 * Base of the chat room list adapters. A subclass gives its row count (itemCount), the layout of
 * each view type (layoutId), the view type of a position (itemType, 0 by default) and binds a row
 * (bindHolder, with the data position). An optional header view comes first; an optional empty view
 * is shown while there are no rows.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<MyRvViewHolder> {

    private static final int TYPE_HEADER = -100;
    private static final int TYPE_EMPTY = -101;

    protected IRcCurrencyClickListener itemClickListener;
    private View headerView;
    private View emptyView;

    public abstract int layoutId(int viewType);

    public abstract void bindHolder(MyRvViewHolder viewHolder, int position);

    protected abstract int itemCount();

    public int itemType(int position) {
        return 0;
    }

    public void setItemClickListener(IRcCurrencyClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    /** The data position of an adapter position (the header takes position 0). */
    public int getRealPosition(int position) {
        return headerView == null ? position : position - 1;
    }

    private boolean showEmpty() {
        return emptyView != null && itemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return (headerView == null ? 0 : 1) + (showEmpty() ? 1 : itemCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (showEmpty()) {
            return TYPE_EMPTY;
        }
        return itemType(position);
    }

    @NonNull
    @Override
    public MyRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new MyRvViewHolder(fullWidth(headerView));
        }
        if (viewType == TYPE_EMPTY) {
            return new MyRvViewHolder(fullWidth(emptyView));
        }
        return new MyRvViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId(viewType), parent, false));
    }

    private View fullWidth(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull MyRvViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER || type == TYPE_EMPTY) {
            return;
        }
        bindHolder(holder, getRealPosition(position));
    }
}
