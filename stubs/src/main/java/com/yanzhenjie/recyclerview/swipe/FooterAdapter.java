/*
 * Part of the stand-in for the recyclerview-swipe library (com.yanzhenjie.recyclerview.swipe).
 * Wraps the app's adapter and adds the footer views after its rows. The app's rows keep their positions and their own
 * view holders; changes the app's adapter reports are passed on.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of the footers are FOOTER_TYPE + the footer's index. */
    static final int FOOTER_TYPE = 0x7f0f0000;

    @SuppressWarnings("rawtypes")
    final RecyclerView.Adapter mInner;
    private final List<View> mFooters;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + i, toPosition + i);
            }
        }
    };

    @SuppressWarnings("rawtypes")
    FooterAdapter(RecyclerView.Adapter inner, List<View> footers) {
        mInner = inner;
        mFooters = footers;
        setHasStableIds(inner.hasStableIds());
        inner.registerAdapterDataObserver(mObserver);
    }

    void release() {
        mInner.unregisterAdapterDataObserver(mObserver);
    }

    int innerCount() {
        return mInner.getItemCount();
    }

    void footerAdded() {
        notifyItemInserted(innerCount() + mFooters.size() - 1);
    }

    @Override
    public int getItemCount() {
        return mInner.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        int count = innerCount();
        return position < count ? mInner.getItemViewType(position) : FOOTER_TYPE + (position - count);
    }

    @Override
    public long getItemId(int position) {
        int count = innerCount();
        return position < count ? mInner.getItemId(position) : Long.MAX_VALUE - (position - count);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int footer = viewType - FOOTER_TYPE;
        if (footer >= 0 && footer < mFooters.size()) {
            View view = mFooters.get(footer);
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(view);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < innerCount()) {
            mInner.onBindViewHolder(holder, position);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (position < innerCount()) {
            mInner.onBindViewHolder(holder, position, payloads);
        }
    }

    boolean isFooter(RecyclerView.ViewHolder holder) {
        int footer = holder.getItemViewType() - FOOTER_TYPE;
        return footer >= 0 && footer < mFooters.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!isFooter(holder)) {
            mInner.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!isFooter(holder)) {
            mInner.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!isFooter(holder)) {
            mInner.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInner.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mInner.onDetachedFromRecyclerView(recyclerView);
    }
}
