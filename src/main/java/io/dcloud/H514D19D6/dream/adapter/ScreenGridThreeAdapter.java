/*
 * A multitype item provider for a filter section with an optional title and an optional
 * explanation line above a three-column grid of string options drawn by ScreenItemAdapter. All
 * grids it binds read and write the one State passed to the constructor. A tap stores the chosen
 * index in that State as text, refreshes the grid so the check mark moves, and then reports the
 * section with the index to the listener from setOnClick.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @pragma 筛选类型适配器
 */
public class ScreenGridThreeAdapter extends ItemViewProvider<ScreenMultitType, ScreenGridThreeAdapter.ViewHolder> {
    private MyClickListener<ScreenMultitType> mOnClick;
    private final Context mContext;
    /**
     * Passed to each nested ScreenItemAdapter; the index written on a tap is what those grids
     * compare against.
     */
    private State mState;

    public ScreenGridThreeAdapter(Context context, State state) {
        this.mContext = context;
        this.mState = state;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_screen_type3, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final ScreenMultitType data) {
        holder.title.setText(data.getTitle());
        holder.content.setText(data.getExplain());

        // Both lines are set first and then hidden with GONE when empty or null, so a section with
        // neither text shows only its grid.
        holder.title.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
        holder.content.setVisibility(TextUtils.isEmpty(data.getExplain()) ? View.GONE : View.VISIBLE);

        // A new manager and adapter per bind mean a recycled holder never keeps the previous
        // section's options or click handler. Disabling nested scrolling makes the grid scroll
        // with its parent.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.recyclerView.setNestedScrollingEnabled(false);
        final ScreenItemAdapter adapter = new ScreenItemAdapter();
        holder.recyclerView.setAdapter(adapter);
        adapter.setLists(data.getList(), mState);
        adapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                // If no outer listener is set, the tap is ignored entirely and State stays as it
                // was.
                if (mOnClick == null) {
                    return;
                }
                // Logs the section type and tapped index at error level through xUtils LogUtil.
                LogUtil.e("Type:" + data.getType() + " --index:" + index);
                // Index 2 is stored as "2", matching the "" + position comparison in the grid. The
                // refresh happens before the outer listener is told.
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
     * Injection in the constructor binds the three annotated fields by id before any bind uses
     * them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_title)
        TextView title;
        @ViewInject(R.id.tv_content)
        TextView content;
        @ViewInject(R.id.recycler)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
