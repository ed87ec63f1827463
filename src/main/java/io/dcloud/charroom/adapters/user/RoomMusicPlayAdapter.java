/*
 * Shows the songs of a play list. A single adapter flag switches the rows between a normal mode
 * and a removal mode with check images. A song whose isPlaying is true gets the iv_play marker.
 * Row taps report type 1, and long presses report type 2. Check taps toggle the flag on the
 * MusicModel itself. setShowRemove only stores the flag, so the caller must refresh the list for
 * rows already on screen to change mode.
 */
package io.dcloud.charroom.adapters.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.MusicModel;

import java.util.HashMap;
import java.util.Map;

public class RoomMusicPlayAdapter extends MySimpleStateRvAdapter<MusicModel> {

    private final Fragment mContext;
    private IRcClickListener<MusicModel> mItemOnclick;
    /**
     * Read by every row during binding, so all rows are in the same mode.
     */
    private boolean isShowRemove = false;
    private Map<String, Boolean> onlinMap = new HashMap<>();


    public RoomMusicPlayAdapter(Fragment context) {
        this.mContext = context;
    }

    /**
     * 是否显示删除
     * @param isShow
     */
    public void setShowRemove(boolean isShow) {
        // Takes effect only when rows are next bound.
        this.isShowRemove = isShow;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room_music_play;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final MusicModel data, State state) {
        ImageView cb_check = (ImageView) holder.getView(R.id.cb_check);
        ImageView iv_play = (ImageView) holder.getView(R.id.iv_play);
        // While the check is hidden, the songs keep their isCheck values; the values just are not
        // drawn. The check image is only tappable in removal mode, because a GONE view receives no
        // clicks.
        if(isShowRemove){
            cb_check.setVisibility(View.VISIBLE);
            if (data.isCheck()) {
                cb_check.setImageResource(R.mipmap.ic_cr_music_check);
            } else {
                cb_check.setImageResource(R.mipmap.ic_cr_music_uncheck);
            }
        }else{
            cb_check.setVisibility(View.GONE);
        }
        RelativeLayout rl_item = (RelativeLayout) holder.getView(R.id.rl_item);
        // Set in both branches so a reused row does not keep the marker of a song that has
        // stopped.
        if(data.isPlaying()){
            iv_play.setVisibility(View.VISIBLE);
        }else{
            iv_play.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_name, data.getTitle());
        if(data.getArtist()!=null){
            holder.setText(R.id.tv_gs, "歌手："+data.getArtist());
        }else{
            holder.setText(R.id.tv_gs, "歌手：无");
        }
        // Integer division means 59999 becomes 59 before formatting.
        holder.setText(R.id.tv_time, TimeUtil.getMMSSTime(data.getDuration()/1000));
        // A long press reports type 2. It is consumed when reported, so lifting the finger does
        // not also deliver a type 1 click.
        rl_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(mItemOnclick!=null){
                    mItemOnclick.onItemClick(view, data, position, 2);
                    return true;
                }
                return false;
            }
        });
        // A plain click reports type 1. If no listener is set, the tap does nothing.
        rl_item.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(mItemOnclick!=null){
                    mItemOnclick.onItemClick(v, data, position, 1);
                }
            }
        });
        // Changes only the model and the image, so a rebind keeps the new state.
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
    public void setItemOnclick(IRcClickListener<MusicModel> mOnclick) {
        this.mItemOnclick = mOnclick;
    }


}
