/*
 * Binds gender models into rows that look selected or not purely from each model's isCheck flag. A
 * checked row uses cr_user_info_chat_bg with color_fff text, and an unchecked row uses
 * cr_dispatch_order_cancel_bg with color_8B3BFC text. Clicks on rl_gender pass the position and
 * model to the single listener from addOnItemClick. That listener must update the flags and
 * refresh the adapter, since nothing here changes them.
 */
package io.dcloud.charroom.view.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.charroom.models.GenderModel;

public class RoomGenderAdapter extends MySimpleStateRvAdapter<GenderModel> {
    private Fragment mContext;
    public RoomGenderAdapter(Fragment mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rm_gender;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GenderModel data, State state) {
        TextView tv_game = holder.getView(R.id.tv_gender);
        tv_game.setText(data.getGenderName());
        if (data.isCheck()){
            holder.getView(R.id.rl_gender).setBackgroundResource( R.drawable.cr_user_info_chat_bg);
            tv_game.setTextColor(mContext.getResources().getColor(R.color.color_fff));

        }else{
            holder.getView(R.id.rl_gender).setBackgroundResource( R.drawable.cr_dispatch_order_cancel_bg);
            // Both branches set the background and text color, so a recycled row never keeps the
            // look of the model it showed before.
            tv_game.setTextColor(mContext.getResources().getColor(R.color.color_8B3BFC));
        }

        holder.getView(R.id.rl_gender).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Without a listener registered through addOnItemClick, the click is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, data);
                }
            }
        });


    }

    /**
     * A single slot; calling addOnItemClick again replaces the previous listener.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, GenderModel data);
    }

    public void addOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
