/*
 * Lists MusicModel songs for picking. Each row shows a check image, the title, a singer label and
 * a duration. The selection is stored on each MusicModel through setCheck rather than in the
 * adapter, so the caller reads the picked songs from its own list. Rebinding a row redraws the
 * check image from isCheck.
 */
package io.dcloud.charroom.adapters.user;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.MusicModel;
import io.dcloud.charroom.models.RoomOrderModel;

import java.util.HashMap;
import java.util.Map;

public class RoomMusicAddAdapter extends MySimpleStateRvAdapter<MusicModel> {

    private final Fragment mContext;
    private IRcClickListener<RoomOrderModel> mItemOnclick;
    private Map<String, Boolean> onlinMap = new HashMap<>();


    public RoomMusicAddAdapter(Fragment context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room_music_add;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final MusicModel data, State state) {
        // The image is set in both branches so that a reused row never shows another song's check
        // state.
        ImageView cb_check = (ImageView) holder.getView(R.id.cb_check);
        if (data.isCheck()) {
            cb_check.setImageResource(R.mipmap.ic_cr_music_check);
        } else {
            cb_check.setImageResource(R.mipmap.ic_cr_music_uncheck);
        }
        holder.setText(R.id.tv_name, data.getTitle());
        // A null artist shows the singer label with a fixed placeholder instead of the text null.
        if(data.getArtist()!=null){
            holder.setText(R.id.tv_gs, "歌手："+data.getArtist());
        }else{
            holder.setText(R.id.tv_gs, "歌手：无");
        }
        // Integer division drops the remainder, so a duration of 215500 reaches getMMSSTime as
        // 215.
        holder.setText(R.id.tv_time, TimeUtil.getMMSSTime(data.getDuration()/1000));
        // Tapping flips the model's flag and swaps the image in place. No notify call is needed
        // because the same row view already shows the change.
        cb_check.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (data.isCheck()) {
                    data.setCheck(false);
                    cb_check.setImageResource(R.mipmap.ic_cr_music_uncheck);
                } else {
                    data.setCheck(true);
                    cb_check.setImageResource(R.mipmap.ic_cr_music_check);
                }
            }
        });
    }
    public void setItemOnclick(IRcClickListener<RoomOrderModel> mOnclick) {
        this.mItemOnclick = mOnclick;
    }


}
