/*
 * Lists game authorisation entries, each with an icon, a game name and an on or off state. Unlike
 * the other adapters, it holds its own list, which setData replaces as a whole, and it counts rows
 * from that list. Taps go to the base class's itemClickListener with the row index. The last
 * argument is 1 for the toggle image and 0 for the whole row, so the listener can tell a toggle
 * from opening the entry.
 */
package io.dcloud.charroom.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.charroom.plrz.entity.PlrzEntity;

import java.util.List;

public class RmAuthListAdapter extends BaseRecyclerViewAdapter {

    private List<PlrzEntity.ResultBean> data;
    private Activity activity;

    public RmAuthListAdapter(List<PlrzEntity.ResultBean> data, Activity activity) {
        this.data = data;
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws every row.
     */
    public void setData(List<PlrzEntity.ResultBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.room_aunth_list_item;
    }

    /**
     * Binds row i of data; the click listeners below capture i as the index they report.
     */
    @Override
    public void bindHolder(MyRvViewHolder viewHolder, final int i) {

        PlrzEntity.ResultBean contact = data.get(i);
        LoadLocalImageUtil.setUrlImg_Activity(activity, viewHolder.getView(R.id.aurora_iv_msgitem_avatar), contact.getIcon());
        viewHolder.setText(R.id.name_text, contact.getGame());

        ImageView openimage = viewHolder.getView(R.id.openimage);
        TextView tv_state = viewHolder.getView(R.id.tv_state);

        // Only isEnable 1 counts as on; any other value shows the closed text, red colour and off
        // icon.
        if (contact.getIsEnable() == 1) {
            tv_state.setText("已开启");
            tv_state.setTextColor(activity.getResources().getColor(R.color.green));
            openimage.setImageResource(R.mipmap.room_auth_ic1);
        } else {
            tv_state.setText("已关闭");
            tv_state.setTextColor(activity.getResources().getColor(R.color.red));
            openimage.setImageResource(R.mipmap.room_auth_ic0);
        }

        openimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, i, 0, 1);
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v,i, 0, 0);
                }
            }
        });

    }

    @Override
    protected int itemCount() {
        // A null list, whether from the constructor or from setData, gives zero rows.
        if (data == null) return 0;
        return data.size();
    }
}
