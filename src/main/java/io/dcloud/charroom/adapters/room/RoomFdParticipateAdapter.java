/*
 * Binds RoomFDModel entries to the item_room_fd_participate layout with avatar and display name,
 * and turns a tap anywhere on the row into a callback to the listener set by setMyClick with
 * action code 1.
 */
package io.dcloud.charroom.adapters.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RoomFDModel;
import io.dcloud.charroom.utils.ImageLoadUtils;

public class RoomFdParticipateAdapter extends MySimpleStateRvAdapter<RoomFDModel> {
    private Context context;
    /**
     * Null until setMyClick is called; taps are dropped while it is null.
     */
    private IRcClickListener<RoomFDModel> mClick;

    public RoomFdParticipateAdapter(Context context) {
        this.context = context;
    }

    public void setMyClick(IRcClickListener<RoomFDModel> click) {
        this.mClick = click;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room_fd_participate;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RoomFDModel data, State state) {
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
        ImageLoadUtils.loadImage_head_context(context, data.getIconUrl(), iv_head, R.mipmap.app_icon);
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        // A null or empty nickname falls back to a fixed prefix plus the uid, the same rule as the
        // read-only list.
        tv_type.setText(TextUtils.isEmpty(data.getNickName()) ? "新手" + data.getUid() : data.getNickName());
        // The handler sits on the row container and is replaced on each bind, so it always carries
        // this row's data and position.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick != null) {
                    mClick.onItemClick(v, data, position, 1);
                }
            }
        });

    }
}
