/*
 * Binds VoiceRoomSeat entries of a voice room's mic application list, showing each applicant's
 * nickname, avatar, grade badge and requested seat, plus an approve control. The approve control
 * is shown only after setAdmin(true), is enabled only while the seat's reason is 0, and forwards
 * taps to the listener from setMyClick. A null seat or a seat without a user still binds, with
 * blank text, the default icon and no badge.
 */
package io.dcloud.charroom.adapters.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImageLoadUtils;

public class RooWaitListFragmenAdapter extends MySimpleStateRvAdapter<VoiceRoomSeat> {
    private IRcClickListener<VoiceRoomSeat> mClick;
    private Fragment mContext;
    /**
     * Controls the approve control's visibility for every row; rows already on screen only pick up
     * a change when handleData runs for them again.
     */
    private boolean isAdmin=false;

    public RooWaitListFragmenAdapter(Fragment context) {
        this.mContext = context;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_btv_audience_fragment;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, VoiceRoomSeat data, State state) {
        TextView content = (TextView) holder.getView(com.tbmob.R.id.title);
        ImageView item_image = (ImageView) holder.getView(R.id.item_image);
        ImageView image2 = (ImageView) holder.getView(R.id.image2);
        if (data != null && data.getUser() != null) {
            content.setText(Util.filterNullString(data.getUser().getNick()));
            ImageLoadUtils.loadImage_fragment_error(mContext, data.getUser().getAvatar(), item_image, R.mipmap.app_icon);
            // A grade image id of 0 means no badge for that level, so the badge view is hidden;
            // otherwise it is shown with that image.
            if (GradeUtils.getGradeImageId(data.getUser().getUserLevel()) != 0) {
                image2.setVisibility(View.VISIBLE);
                image2.setImageResource(GradeUtils.getGradeImageId(data.getUser().getUserLevel()));
            } else {
                image2.setVisibility(View.GONE);
            }
        } else {
            content.setText("");
            item_image.setImageResource(R.mipmap.app_icon);
            image2.setVisibility(View.GONE);
        }
        TextView title_pleas = (TextView) holder.getView(R.id.title_pleas);
        // Seat index 0 is labelled as the guest seat, and any other index or no seat as an ordinary mic seat.
        if (data != null && data.getIndex() == 0) {
            title_pleas.setText("申请上嘉宾位");
        } else {
            title_pleas.setText("申请麦位");
        }
        TextView title3 = (TextView) holder.getView(R.id.title3);
        title3.setVisibility(isAdmin?View.VISIBLE:View.GONE);
        // Reason 0 means the application is still open and the control is enabled. Any other value,
        // or no seat, disables it and marks it as handled.
        if (data != null && data.getReason() == 0) {
            title3.setText("同意");
            title3.setEnabled(true);
        } else {
            title3.setText("已经处理");
            title3.setEnabled(false);
        }
        // Passes 0 as the third argument and the row position as the fourth. Because a handled
        // entry disables the control, only open applications can reach the listener, and only when
        // one is set.
        title3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.onItemClick(v, data, 0, position);
                }
            }
        });
    }

    /**
     * Registers the approve listener; null stops forwarding.
     */
    public void setMyClick(IRcClickListener<VoiceRoomSeat> click) {
        this.mClick = click;
    }
}
