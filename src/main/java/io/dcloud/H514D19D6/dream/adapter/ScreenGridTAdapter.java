/*
 * A multitype item provider that renders one filter section: a title above a nested three-column
 * grid of string options drawn by ScreenItemAdapter. Every section bound by this provider shares
 * the single State given to the constructor, so choosing an option writes its index into the State
 * that all of these grids read. On a tap the nested grid's handler stores the index, refreshes
 * that grid, then reports the section and index outward.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.entity.ScreenMultitType;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

import me.drakeet.multitype.ItemViewProvider;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @pragma 筛选类型适配器
 */
public class ScreenGridTAdapter extends ItemViewProvider<ScreenMultitType, ScreenGridTAdapter.ViewHolder> {
    private MyClickListener<ScreenMultitType> mOnClick;
    private final Context mContext;
    /**
     * The same object is handed to every nested ScreenItemAdapter, so all sections of this type
     * share one selected index.
     */
    private final State mState;

    public ScreenGridTAdapter(Context context, State state) {
        this.mContext = context;
        this.mState = state;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_screen_type1, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final ScreenMultitType data) {
        holder.title.setText(data.getTitle());
        // A fresh layout manager and adapter are built on every bind, so rebinding a recycled
        // holder replaces the previous grid and its click handler. Turning off nested scrolling
        // lets the grid move with the outer list instead of scrolling by itself.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.recyclerView.setNestedScrollingEnabled(false);
        final ScreenItemAdapter adapter = new ScreenItemAdapter();
        holder.recyclerView.setAdapter(adapter);
        adapter.setLists(data.getList(), mState);
        adapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                // The selection is only stored when an outer listener exists; without one a tap
                // changes nothing, not even the check mark.
                if (mOnClick == null) {
                    return;
                }
                // The index is stored as text, so index 4 becomes "4", the form ScreenItemAdapter
                // compares against "" + position. The grid is refreshed before the outer listener
                // runs.
                mState.setPostion(String.valueOf(index));
                adapter.notifyDataSetChanged();
                mOnClick.onClick(data, index);
            }
        });
    }

    public void setOnClick(MyClickListener<ScreenMultitType> mOnClick) {
        this.mOnClick = mOnClick;
    }

    /**
     * xUtils fills the annotated fields from the view ids, and the inject call in the constructor
     * must run before onBindViewHolder reads them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_title)
        TextView title;
        @ViewInject(R.id.recycler)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
