/*
 * Binds MulityEntity rows to item_mulit_type, where getType and getTypeHead each pick between two
 * parts of the same layout. Type 1 rows show an arrow and the end text in tv_end1. Any other type
 * shows a switch image and the end text in tv_end2, and the end text also decides whether the
 * switch looks on or off. A type head of 1 puts the head text in tv_head, while any other value
 * uses the ll_head2 block. The Total flag picks which of two on-switch images is drawn. Taps pass
 * the row's entity and position to a listener set through setOnClick.
 */
package io.dcloud.H514D19D6.dream.activity.user.sendmsg.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.entity.MulityEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class MulitTypeAdapter extends MySimpleStateRvAdapter<MulityEntity> {
    private MyClickListener<MulityEntity> mOnClick;
    /**
     * Read during binding only, so a change via setTotal affects only rows bound after it.
     */
    boolean Total = false;
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_mulit_type;
    }

    public void setTotal(boolean total) {
        Total = total;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final MulityEntity data, State state) {
        TextView tvend1 =  (TextView) holder.getView(R.id.tv_end1);
        TextView tvend2 =  (TextView) holder.getView(R.id.tv_end2);

        TextView tv_head =  (TextView) holder.getView(R.id.tv_head);
        TextView tv_head2 =  (TextView) holder.getView(R.id.tv_head2);
        LinearLayout ll_head2 = (LinearLayout) holder.getView(R.id.ll_head2);
        ImageView ivarrow =  (ImageView) holder.getView(R.id.iv_arrow);
        ImageView ivswitch =  (ImageView) holder.getView(R.id.iv_switch);

        int tyep = data.getType();
        int tyepHead = data.getTypeHead();
        if (tyep == 1) {
            ivswitch.setVisibility(View.GONE);
            tvend2.setVisibility(View.GONE);
            tvend1.setText(data.getEnd());
            ivarrow.setVisibility(View.VISIBLE);
            // tv_end1 is hidden when the end text is empty or exactly "开启"; any other text is
            // shown next to the arrow.
            tvend1.setVisibility(TextUtils.isEmpty(data.getEnd()) || "开启".equals(data.getEnd()) ? View.GONE : View.VISIBLE);
        } else {
            ivarrow.setVisibility(View.GONE);
            tvend1.setVisibility(View.GONE);
            tvend2.setText(data.getEnd());
            ivswitch.setVisibility(View.VISIBLE);
            // && binds tighter than ||, so tv_end2 shows when the end text is non-empty and not
            // "开启", or when it is exactly "开启立即生效". For example, "开启" hides it, and "" hides it
            // too.
            tvend2.setVisibility(!TextUtils.isEmpty(data.getEnd()) && !"开启".equals(data.getEnd())||"开启立即生效".equals(data.getEnd())
                    ? View.VISIBLE : View.GONE);

            // getHead() must not be null here, because equals is called on it. For the "短信提醒" row,
            // empty end text means on (Total picks icon_switch_open, else icon_switch_open_else),
            // and any text means off.
            if(data.getHead().equals("短信提醒")){
                ivswitch.setImageResource(TextUtils.isEmpty(data.getEnd())? Total?R.mipmap.icon_switch_open:R.mipmap.icon_switch_open_else:R.mipmap.icon_switch_close);

            }else {
                // For other switch rows the meaning is reversed: empty text or "开启立即生效" draws the
                // off image, and any other text draws an on image chosen by Total.
                ivswitch.setImageResource(TextUtils.isEmpty(data.getEnd())||"开启立即生效".equals(data.getEnd())? R.mipmap.icon_switch_close:Total?R.mipmap.icon_switch_open:R.mipmap.icon_switch_open_else);

            }


        }

        // Both head views are set every time, so a recycled row never keeps the other head layout
        // visible.
        if(tyepHead ==1){
            tv_head.setVisibility(View.VISIBLE);
            ll_head2.setVisibility(View.GONE);
            tv_head.setText(data.getHead());
        }else {
            tv_head.setVisibility(View.GONE);
            ll_head2.setVisibility(View.VISIBLE);
            tv_head2.setText(data.getHead());

        }
        LinearLayout item = (LinearLayout) holder.getView(R.id.item);
        // A new listener is attached on each bind, replacing the one from the row's earlier item.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(mOnClick == null){
                   return;
               }
               mOnClick.onClick(data,position);
            }
        });
    }

    public void setOnClick(MyClickListener<MulityEntity> mPayClick) {
        this.mOnClick = mPayClick;
    }

}
