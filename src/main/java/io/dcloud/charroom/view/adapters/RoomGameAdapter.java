/*
 * Binds game models into toggle-like rows whose look follows each model's isCheck flag. Checked
 * rows get cr_user_info_chat_bg with color_fff text, and unchecked rows get
 * cr_dispatch_order_cancel_bg with color_8B3BFC text. The adapter keeps no selection of its own.
 * Clicks on the rl_game container go to the listener set with addOnItemClick, which must change
 * the model flags and refresh the list before the look changes.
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
import io.dcloud.charroom.models.RmGameModel;

public class RoomGameAdapter extends MySimpleStateRvAdapter<RmGameModel> {
    private Fragment mContext;
    public RoomGameAdapter(Fragment mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rm_game;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final RmGameModel data, State state) {
        TextView tv_game = holder.getView(R.id.tv_game);
        tv_game.setText(data.getName());
        if (data.isCheck()){
            holder.getView(R.id.rl_game).setBackgroundResource( R.drawable.cr_user_info_chat_bg);
            // Colors come from the hosting fragment's resources, so binding needs the fragment to
            // be attached to a context.
            tv_game.setTextColor(mContext.getResources().getColor(R.color.color_fff));

        }else{
            holder.getView(R.id.rl_game).setBackgroundResource( R.drawable.cr_dispatch_order_cancel_bg);
            tv_game.setTextColor(mContext.getResources().getColor(R.color.color_8B3BFC));
        }

        // The position and model captured here are those of this bind; a later rebind of the same
        // view replaces the listener with fresh values.
        holder.getView(R.id.rl_game).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, data);
                }
            }
        });


    }

    /**
     * Only one listener is held; a second addOnItemClick call replaces the first instead of adding
     * to it.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, RmGameModel data);
    }

    public void addOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
