/*
 * Binds the child switches nested in a type-2 message-setting row: the label text plus an open or
 * closed icon taken from the bean's flag. A tap flips the flag in place and passes the bean and
 * its position to the listener that the parent adapter sets.
 */
package io.dcloud.H514D19D6.dream.activity.user.security.adapter;

import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.security.entity.SetMsEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class SetMsChildAdapter extends MySimpleStateRvAdapter<SetMsEntity.ResultBean> {

    private MyClickListener<SetMsEntity.ResultBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_set_ms_child;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final SetMsEntity.ResultBean data, State state) {


        holder.setText(R.id.txt_state, data.getHead());

        ImageView switch_button = holder.getView(R.id.switch_button);
        // The icon reflects the flag only as of this bind; a later flip shows up only after a
        // rebind.
        switch_button.setImageResource(data.isOpen() ? R.mipmap.icon_switch_open : R.mipmap.icon_switch_close);

        switch_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap leaves the flag unchanged as well, so the data never
                // changes without someone being told.
                if (mOnClick != null) {
                    data.setOpen(!data.isOpen());
                    mOnClick.onClick(data, position);
                }
            }
        });
    }


    /**
     * The parent adapter calls this right after setLists. Rows bound before that still read the
     * field when tapped.
     */
    public void setOnClick(MyClickListener<SetMsEntity.ResultBean> mPayClick) {
        this.mOnClick = mPayClick;
    }
}
