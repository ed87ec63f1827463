/*
 * Binds one gift record for a Fragment: the sender's avatar, a "sender 打赏 receiver" line, the
 * count, the gift name, a formatted time and the gift image. Both images load through the
 * fragment. Tapping item1 calls the listener set by setItemClick with the record and its bind
 * position.
 */
package io.dcloud.charroom.adapters.room;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.models.GetGiftModel;

public class GetGiftListAdapter extends MySimpleStateRvAdapter<GetGiftModel> {
  private Fragment mFragmemt;

  public GetGiftListAdapter(Fragment context) {
    mFragmemt = context;
  }

  @Override
  public int layoutId(int viewType) {
    return R.layout.item_char_room_getgift;
  }

  @Override
  public void handleData(MyRvViewHolder holder, int position, GetGiftModel data, State state) {
    CircleImageView iv_user = holder.getView(R.id.iv_user);
    LoadLocalImageUtil.setUrlImg_Fragment_erro(mFragmemt, iv_user, data.getFromUserIconUrl(), R.mipmap.room_head_ic);
    String fromname = data.getFromUserNickname();
    // A missing sender or receiver name falls back to "新手" plus that user's UID, so UID 42 shows
    // as "新手42".
    if (TextUtils.isEmpty(fromname)) {
      fromname = "新手" + data.getFromUserUID();
    }
    String toname = data.getToUserNickname();
    if (TextUtils.isEmpty(toname)) {
      toname = "新手" + data.getToUserUID();
    }
    holder.setText(R.id.txt_qm, fromname + " 打赏 " + toname);
    // A count of 3, for example, shows as "x3".
    holder.setText(R.id.txt_num, "x" + data.getNumber());
    holder.setText(R.id.txt_gift_name, data.getGiftName() + "");
    // The creation time is turned into seconds by getSecondsFromDate2 and then formatted by
    // getAppointTime.
    holder.setText(R.id.txt_time, TimeUtil.getAppointTime(TimeUtil.getSecondsFromDate2(data.getBaseCreateTime())) + "");
    ImageView gift_ic = holder.getView(R.id.gift_ic);
    LoadLocalImageUtil.setUrlImg_Fragment(mFragmemt, gift_ic, data.getImgUrl());
    holder.getView(R.id.item1).setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        if (mClick != null) {
          // Read at click time, so a listener set after binding still applies.
          mClick.onClick(data, position);
        }
      }
    });
  }

  private MyClickListener<GetGiftModel> mClick;

  public void setItemClick(MyClickListener<GetGiftModel> click) {
    mClick = click;
  }
}
