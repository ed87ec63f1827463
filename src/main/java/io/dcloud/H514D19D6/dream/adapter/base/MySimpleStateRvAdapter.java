package io.dcloud.H514D19D6.dream.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.entity.State;

/**
 * The base of the app's list adapters: rows of type T from lists, each inflated from layoutId(viewType)
 * and bound by handleData(holder, index in lists, item, state) with the one State the list shares
 * (e.g. the chosen row); header views before the rows and footer views after them.
 */
public abstract class MySimpleStateRvAdapter<T> extends RecyclerView.Adapter<MyRvViewHolder> {

    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    public List<T> lists;
    public State state;
    public List<View> headViews = new ArrayList<>();
    public List<View> footerViews;
    public OnRvItemClickListener<T> mOnRvItemClickListener;

    public MySimpleStateRvAdapter() {
    }

    public MySimpleStateRvAdapter(List<T> lists, State state) {
        this.lists = lists;
        this.state = state;
    }

    /** The row layout for a view type. */
    public abstract int layoutId(int viewType);

    public abstract void handleData(MyRvViewHolder holder, int position, T data, State state);

    public void setLists(List<T> lists, State state) {
        this.lists = lists;
        this.state = state;
        notifyDataSetChanged();
    }

    public List<T> getLists() {
        return lists;
    }

    public void addHeader(View view) {
        if (headViews == null) {
            headViews = new ArrayList<>();
        }
        headViews.add(view);
    }

    public void addfooter(View view) {
        if (footerViews == null) {
            footerViews = new ArrayList<>();
        }
        footerViews.add(view);
    }

    public int getHeadersCount() {
        return headViews == null ? 0 : headViews.size();
    }

    public int getHeaderSize() {
        return getHeadersCount();
    }

    public int getFootersCount() {
        return footerViews == null ? 0 : footerViews.size();
    }

    public int getContentItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public void setmOnRvItemClickListener(OnRvItemClickListener<T> listener) {
        mOnRvItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getContentItemCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return TYPE_HEADER + position;
        }
        int footer = position - getHeadersCount() - getContentItemCount();
        if (footer >= 0) {
            return TYPE_FOOTER + footer;
        }
        return 0;
    }

    @NonNull
    @Override
    public MyRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER && viewType - TYPE_FOOTER < getFootersCount()) {
            return new MyRvViewHolder(detach(footerViews.get(viewType - TYPE_FOOTER)));
        }
        if (viewType >= TYPE_HEADER && viewType < TYPE_FOOTER && viewType - TYPE_HEADER < getHeadersCount()) {
            return new MyRvViewHolder(detach(headViews.get(viewType - TYPE_HEADER)));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId(viewType), parent, false);
        return new MyRvViewHolder(view);
    }

    /** A header or footer view, free of any old parent; one given without layout params spans the list. */
    private static View detach(View view) {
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
        int index = position - getHeadersCount();
        if (index < 0 || index >= getContentItemCount()) {
            return;
        }
        handleData(holder, index, lists.get(index), state);
    }

    /** A tap on a row, with its index and item. */
    public interface OnRvItemClickListener<T> {
        void onItemClick(int position, T data);
    }
}
