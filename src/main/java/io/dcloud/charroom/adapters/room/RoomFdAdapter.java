/*
 * Binds RoomFDModel entries to the item_room_fd layout as a read-only row of avatar, display name
 * and gold amount; no click handling is attached.
 */
package io.dcloud.charroom.adapters.room;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.charroom.models.RoomFDModel;
import io.dcloud.charroom.utils.ImageLoadUtils;

public class RoomFdAdapter extends MySimpleStateRvAdapter<RoomFDModel> {
    private Context context;

    public RoomFdAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room_fd;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RoomFDModel data, State state) {
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
        ImageLoadUtils.loadImage_head_context(context, data.getIconUrl(), iv_head, R.mipmap.app_icon);
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        // TextUtils.isEmpty covers both null and "", and either case shows a fixed prefix followed
        // by the uid, so a user with uid 42 and no nickname shows the prefix then 42.
        tv_type.setText(TextUtils.isEmpty(data.getNickName()) ? "新手" + data.getUid() : data.getNickName());
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        // The gold number is shown with a fixed unit suffix appended.
        tv_time.setText(data.getGoldNumber() + "金币");
    }
}
