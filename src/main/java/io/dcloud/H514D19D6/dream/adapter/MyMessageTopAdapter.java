/*
 * Fills message-centre header rows with an icon, a title and, for three named entries only, a
 * badge carrying their count. A tap goes to one listener with the bean and its position.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.UserItemBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class MyMessageTopAdapter extends MySimpleStateRvAdapter<UserItemBean> {
    private final Context mContext;

    public MyMessageTopAdapter(Context context) {
        this.mContext = context;
    }

    private MyClickListener<UserItemBean> mOnClick;

    public void setItemClick(MyClickListener<UserItemBean> PayClick) {
        mOnClick = PayClick;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_meagess_top;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, UserItemBean data, State state) {

        holder.setImageResource(R.id.iv_head, data.getImg());

        // getName() must be non-null, since equals is called on it. The badge shows only for these
        // three names with a non-zero count; e.g. "订单状态" with 3 shows "3", the same entry with 0
        // hides the badge, and any other name hides it too.
        if (data.getName().equals("系统消息") || data.getName().equals("活动中心") || data.getName().equals("订单状态"))
            if (data.getNums() != 0) {
                holder.setViewVisibleGone(R.id.tv_red_hot, true);
                // Concatenating with "" turns the count into text for setText.
                holder.setText(R.id.tv_red_hot, "" + data.getNums());
            } else {
                holder.setViewVisibleGone(R.id.tv_red_hot, false);
            }
        else {
            holder.setViewVisibleGone(R.id.tv_red_hot, false);
        }

        holder.setText(R.id.tv_title, data.getName());

        holder.getView(R.id.item_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }
}
