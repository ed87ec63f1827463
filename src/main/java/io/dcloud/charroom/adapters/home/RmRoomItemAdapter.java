/*
 * Binds one room card: cover image, host name, room name, a category tag, naming text, room id,
 * heat and an animated GIF. It works with either a Fragment or an Activity, and the constructor
 * used decides which Glide and image-loader calls run. A tap anywhere on the card reports the room
 * with group 0 and its bind position.
 */
package io.dcloud.charroom.adapters.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RoomInfoModel;
import io.dcloud.charroom.view.RoundImageView;

import java.util.Objects;

public class RmRoomItemAdapter extends MySimpleStateRvAdapter<RoomInfoModel> {
  /**
   * Set only by the Fragment constructor; when it is non-null it takes priority for image loading.
   */
  private Fragment mContext;

  public RmRoomItemAdapter(Fragment context) {
    mContext = context;
  }

  /**
   * Set only by the Activity constructor.
   */
  private Activity maContext;

  public RmRoomItemAdapter(Activity context) {
    maContext = context;
  }

  @Override
  public int layoutId(int viewType) {
    return R.layout.item_room_db_order2;
  }

  @Override
  public void handleData(MyRvViewHolder holder, int position, RoomInfoModel data, State state) {
    TextView title = holder.getView(R.id.title);
    TextView tv_gm = holder.getView(R.id.tv_gm);
    RoundImageView item_image = holder.getView(R.id.item_image);
    ImageView iv_yb = holder.getView(R.id.iv_yb);
    if (mContext != null) {
      LoadLocalImageUtil.setUrlImg_Fragment_placeholder(mContext, item_image, data.getImg(), R.color.color_261B3B);
    } else {
      LoadLocalImageUtil.setUrlImg_Activity_placeholder(maContext, item_image, data.getImg(), R.color.color_261B3B);
    }
    TextView title2 = holder.getView(R.id.title2);
    title2.setText("" + data.getHostNickname());
    title.setText("" + data.getChatRoomName());
    TextView title4 = holder.getView(R.id.title4);
    // The color lookup needs a Context, which is the Activity when one is present and otherwise
    // the fragment's host context.
    Context sc;
    if (maContext == null) {
      sc = mContext.getContext();
    } else {
      sc = maContext;
    }
    // Type 1 gets the "派单" tag in color_FEAA3D; every other value, including 0, gets "娱乐" in
    // color_FE3D78.
    if (data.getType() == 1) {//派单类型
      title4.setText("派单");
      title4.setTextColor(ContextCompat.getColor(sc, R.color.color_FEAA3D));
    } else {
      title4.setText("娱乐");
      title4.setTextColor(ContextCompat.getColor(sc, R.color.color_FE3D78));
    }
    // A null or empty naming shows the fixed "暂无冠名" text instead.
    if (null == data.getNaming() || Objects.equals("", data.getNaming())) {
      tv_gm.setText("暂无冠名");
    } else {
      tv_gm.setText(data.getNaming());
    }
    TextView text3 = holder.getView(R.id.text3);
    // For example, id 5 shows "房间号:5".
    text3.setText("房间号:" + data.getId());
    TextView zx_text = holder.getView(R.id.zx_text);
    String zxString = data.getHeat() + "";
    zx_text.setText(zxString);
    if (mContext != null) {
      // Glide.with ties the GIF load to the lifecycle of the fragment or activity that was passed
      // in.
      Glide.with(mContext).asGif().load(R.mipmap.ic_cr_yb2).into(iv_yb);
    } else {
      Glide.with(maContext).asGif().load(R.mipmap.ic_cr_yb2).into(iv_yb);
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != mClick) {
          // The position is captured at bind time and sent as the fourth argument, which
          // RMMainHomeAdapter forwards as its type.
          mClick.onItemClick(holder.itemView, data, 0, position);
        }
      }
    });
  }

  private IRcClickListener<RoomInfoModel> mClick;

  public void setMyClick(IRcClickListener<RoomInfoModel> click) {
    mClick = click;
  }
}
