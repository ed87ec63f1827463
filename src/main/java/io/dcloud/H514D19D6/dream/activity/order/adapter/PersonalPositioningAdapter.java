/*
 * Binds rows of LocationBean as one icon each and reports icon taps to an optional listener. The
 * chosen row comes from the State passed to handleData. That row takes its icon from imgs at the
 * same index, while every other row shows the icon its own LocationBean carries. Taps do nothing
 * until setPayClick has registered a listener.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.LocationBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class PersonalPositioningAdapter extends MySimpleStateRvAdapter<LocationBean> {
    private Context mContext;
    /**
     * Highlight icons indexed by row in this fixed order, so row 2 lights up with
     * select_location_center; the item list must follow the same order.
     */
    private int  imgs [] = {R.mipmap.select_location_top,R.mipmap.select_location_fight_wild,R.mipmap.select_location_center,
            R.mipmap.select_loaction_auxiliary,R.mipmap.select_location_bottom};
    private MyClickListener<LocationBean> mPayClick;
    private int[] IMGS;

    public PersonalPositioningAdapter(Context context) {
        mContext = context;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_persional_pos;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final LocationBean data, State state) {
        // State holds the chosen row as text, so a row matches when getPostion() equals
        // position+"", e.g. "2" for the third row. Only indexes 0 to 4 have a highlight entry.
        final ImageView imageView = holder.getView(R.id.iv);
        // the selected position shows its highlighted icon, the others their own
        imageView.setImageResource(state.getPostion().equals(position+"") ? imgs[position]: data.getMipmap());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPayClick != null) {
                    // Hands back the item bound to this row together with the index captured when
                    // the row was bound.
                    mPayClick.onClick(data, position);
                }
            }
        });
    }

    public void setPayClick(MyClickListener<LocationBean> payClick) {
        mPayClick = payClick;
    }
}
