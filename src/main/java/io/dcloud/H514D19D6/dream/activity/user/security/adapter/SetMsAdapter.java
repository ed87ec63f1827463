/*
 * Renders message-setting rows whose layout depends on the bean's type. Type 2 shows a header and,
 * when switched on with a non-null child list, a nested list of child switches. Type 3 shows an
 * arrow, hides the switch and reports taps on the whole row. Other types show only a switch.
 * Switch taps flip the bean's open flag in place before calling the listener; a child toggle
 * reports the parent bean with position -1.
 */
package io.dcloud.H514D19D6.dream.activity.user.security.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.security.entity.SetMsEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

import org.xutils.common.util.LogUtil;

public class SetMsAdapter extends MySimpleStateRvAdapter<SetMsEntity> {

    private MyClickListener<SetMsEntity> mOnClick;


    /**
     * Needed only to build the nested list's layout manager, so it must be supplied at
     * construction.
     */
    Context mContext;

    public SetMsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_set_ms;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final SetMsEntity data, State state) {

        int itemType;
        itemType = data.getType();
        holder.setText(R.id.tv1, data.getHead());
        holder.setText(R.id.tv2, data.getContent());
        holder.setViewVisibleGone(R.id.head, itemType == 2);


        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        // All three conditions must hold; a closed type-2 row or one without child data hides the
        // nested list. A recycled row therefore never shows a stale child list.
        if (itemType == 2 && data.getResultBeans() != null && data.isOpent()) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            // A fresh child adapter is created on every bind, so earlier child listeners are
            // dropped along with it.
            SetMsChildAdapter adapter = new SetMsChildAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setLists(data.getResultBeans(), null);
            // The child adapter has already flipped data1's flag before this runs; the same value
            // is then written into the parent's list at index position1. The row is reported with
            // -1 in place of a row position.
            adapter.setOnClick((data1, position1) -> {
                if (mOnClick == null) {
                    return;
                }
                LogUtil.e("bean" + data1.isOpen());
                data.getResultBeans().get(position1).setOpen(data1.isOpen());
                mOnClick.onClick(data, -1);
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        // Type 3 is the only arrow row; its switch is hidden, so only a row tap can report it.
        holder.setViewVisibleGone(R.id.iv_arrow, itemType == 3);
        ImageView switch_button = holder.getView(R.id.switch_button);
        switch_button.setVisibility(itemType == 3 ? View.GONE : View.VISIBLE);
        switch_button.setImageResource(data.isOpent() ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);

        // The flag is flipped before the listener runs, so the listener sees the new state. The
        // icon is set only at bind time, so it stays the same until the row is bound again.
        switch_button.setOnClickListener(view -> {
            if (mOnClick == null) {
                return;
            }

            // This guard repeats the hidden-switch rule for type 3; without it such a row could
            // never change its flag here.
            if (itemType == 3) {
                return;
            }
            data.setOpent(!data.isOpent());
            mOnClick.onClick(data, position);
        });

        // The tap is ignored for every type other than 3. Switch rows react only to the switch
        // itself.
        holder.getView(R.id.item).setOnClickListener(view -> {
            if (mOnClick == null || itemType != 3) {
                return;
            }
            mOnClick.onClick(data, position);
        });
    }


    public void setOnClick(MyClickListener<SetMsEntity> mPayClick) {
        this.mOnClick = mPayClick;
    }
}
