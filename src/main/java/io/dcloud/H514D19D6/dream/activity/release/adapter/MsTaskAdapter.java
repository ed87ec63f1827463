/*
 * Binds rows of strings, each shown in a nested horizontal RecyclerView backed by a new
 * MsTaskItemAdapter on every bind. A tap on any child records the child index in childState and
 * the row position in the State passed in. It then forwards the child string and index to the
 * listener from setItemClick and rebinds all rows, so only the tapped row marks that child. The
 * State must be non-null for each bind.
 */
package io.dcloud.H514D19D6.dream.activity.release.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Each row is a list of strings shown in its own horizontal RecyclerView. One childState object holds
 * the selected child index for all rows; each row's child adapter gets its own State.
 */
public class MsTaskAdapter extends MySimpleStateRvAdapter<List<String>> {
    private Context mContext;
    private MyClickListener<String> mItemClick;
    /**
     * Shared by all rows, so every row's State copy gets the same index; only the row flagged by
     * isChecks actually highlights it.
     */
    State    childState;

    public MsTaskAdapter(Context mContext) {
        this.mContext = mContext;
        childState=new State<>();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_mstask;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, List<String> data, State state) {
        RecyclerView recyclerView= (RecyclerView) holder.getView(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));

        // Example: tapping child 1 in row 2 sets childState to 1 and state to 2. After rebinding,
        // row 2 builds its child adapter with isChecks true and draws child 1 as checked.
        boolean isChecks=state.getPos() == position;

        MsTaskItemAdapter itemAdapter=new MsTaskItemAdapter(mContext,isChecks);
        recyclerView.setAdapter(itemAdapter);

        State rowState=new State<>();
        rowState.setPos(childState.getPos());
        // A row of exactly three entries switches the child adapter to its alternate text view;
        // null or any other size uses the default one.
        rowState.setPress(data!=null&&data.size()==3);

        itemAdapter.setLists(data,rowState);
        //子类点击
        itemAdapter.setItemClick((bean, index) -> {

            // Without a listener, the tap updates no state and triggers no redraw.
            if (mItemClick!=null) {
                LogUtil.e("index:" + index);
                LogUtil.e("position:" + position);
                childState.setPos(index);
                state.setPos(position);
                // The listener receives the child index, not the row position; the row can be read
                // afterwards only through the State.
                mItemClick.onClick(bean, index);
                notifyDataSetChanged();
            }
        });


    }


    public void setItemClick(MyClickListener<String> mPayClick) {
        this.mItemClick = mPayClick;
    }
}
