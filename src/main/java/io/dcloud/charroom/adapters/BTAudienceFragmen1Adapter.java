/*
 * Binds seat-request rows from VoiceRoomSeat items: the requester's nickname and avatar, a label
 * naming the seat asked for, and an action button. The seat's reason value decides the button's
 * text and enabled state. Button clicks go, with the item and its position, to the listener set
 * through setMyClick.
 */
package io.dcloud.charroom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.charroom.utils.ImageLoadUtils;

public class BTAudienceFragmen1Adapter extends MySimpleStateRvAdapter<VoiceRoomSeat> {
    private Fragment mContext;
    /**
     * May stay null. Clicks are then ignored.
     */
    private MyClickListener<VoiceRoomSeat> mClick;

    public BTAudienceFragmen1Adapter(Fragment context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_btv_audience_fragment;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final VoiceRoomSeat data, State state) {
        TextView view = holder.getView(R.id.title);
        // getUser() must be non-null for every seat in the list, or binding fails here.
        view.setText(data.getUser().getNick());
        ImageView item_image = holder.getView(R.id.item_image);
        ImageLoadUtils.loadImage_fragment_error(mContext, data.getUser().getAvatar(), item_image, R.mipmap.app_icon);
        TextView title_pleas = holder.getView(R.id.title_pleas);
        // Index 0 is shown as the guest-seat request. Any other index is written into the label,
        // so index 3 reads "申请3号麦位".
        if (data.getIndex() == 0) {
            title_pleas.setText("申请上嘉宾位");
        } else {
            title_pleas.setText("申请" + data.getIndex() + "号麦位");
        }
        TextView title3 = holder.getView(R.id.title3);
        // Only a reason of 0 leaves the button enabled with the agree text. Any other value shows
        // the handled text and disables the button, and a disabled view does not deliver clicks.
        if (data.getReason() == 0) {
            title3.setText("同意");
            title3.setEnabled(true);
        } else {
            title3.setText("已经处理");
            title3.setEnabled(false);
        }
        // The listener is attached on every bind. The final data and position captured here are
        // those of the row as it was bound.
        title3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.onClick(data, position);
                }

            }
        });
    }

    public void setMyClick(MyClickListener<VoiceRoomSeat> click) {
        mClick = click;
    }


}
