/*
 * Binds one player card in a room's player list: nickname, game, level, signature, avatar and
 * badge icon, grade image, first-unit price, gender styling and an optional voice clip. The voice
 * area plays the player's recording through the shared AudioPlayControl instance and hands it
 * iv_yb. Taps on the avatar, tv_xt and tv_xd call the single MyClickListener with the player and
 * an action code of 1, 2 or 3 instead of a position. Every image load, color lookup and playback
 * uses the Activity passed to the constructor.
 */
package io.dcloud.charroom.adapters.room;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.entity.ChatRoomPlayerBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.controller.AudioPlayControl;
import io.dcloud.charroom.utils.GradeUtils;

import java.io.IOException;

/**
 * 房间狼列表
 */
public class CrOkamiListAdapter extends MySimpleStateRvAdapter<ChatRoomPlayerBean> {
  /**
   * Set by the only constructor and used for images, colors and audio playback.
   */
  private Activity mContext;
  private Fragment mFragmemt;

  public CrOkamiListAdapter(Activity context) {
    mContext = context;
  }

  @Override
  public int layoutId(int viewType) {
    return R.layout.item_char_room_okami;
  }

  @Override
  public void handleData(MyRvViewHolder holder, int position, ChatRoomPlayerBean data, State state) {
    // Nicknames longer than 9 characters keep the first 9 plus "...".
    if(data.getNickName()!=null&&data.getNickName().length()>9){
      holder.setText(R.id.txt_user_name, data.getNickName().substring(0,9)+"...");
    }else{
      holder.setText(R.id.txt_user_name, data.getNickName());
    }
    holder.setText(R.id.tv_game, data.getGame());
    holder.setText(R.id.tv_level, data.getGameLevel());
    holder.setText(R.id.txt_qm, data.getSign());
    CircleImageView iv_user = holder.getView(R.id.iv_user);
    CircleImageView iv_lb1 = holder.getView(R.id.iv_lb1);
    // Each load passes its own fallback resource: the default head for the avatar and a circle
    // background for the badge.
    LoadLocalImageUtil.setUrlImg_Activity_erro(mContext, iv_user, data.getIconUrl(), R.mipmap.room_head_ic);
    LoadLocalImageUtil.setUrlImg_Activity_erro(mContext, iv_lb1, data.getIcon(), R.drawable.bg_main_cr_circle);
    ImageView iv_yb = holder.getView(R.id.iv_yb);
    TextView tv_price = holder.getView(R.id.tv_price);
    // Grade 0 hides image2; any other grade shows the image that GradeUtils maps it to.
    if (data.getGrade() == 0) {
      holder.setViewVisibleGone(R.id.image2, false);
    } else {
      holder.setViewVisibleGone(R.id.image2, true);
      holder.setImageResource(R.id.image2, GradeUtils.getGradeImageId(data.getGrade()));
    }
   // Price and unit come only from the first skill unit. With a null
   // or empty list, both fields are cleared in this bind.
   if(data.getUserSkillUnit()!=null&&data.getUserSkillUnit().size()>0){
     holder.setText(R.id.tv_price, data.getUserSkillUnit().get(0).getPrice()+"");
     holder.setText(R.id.tv_unit, "钻/"+data.getUserSkillUnit().get(0).getUnit());
   }else{
     holder.setText(R.id.tv_price, "");
     holder.setText(R.id.tv_unit, "");
   }
    // Sex 1 and sex 0 each set the gender icon, price color, iv_yb_gender image and iv_yb
    // background. For any other value only iv_gender is hidden, so the other views keep whatever a
    // recycled row last set.
    if (data.getSex() == 1) {
      holder.setViewVisibleGone(R.id.iv_gender, true);
      tv_price.setTextColor(mContext.getResources().getColor(R.color.color_7BC0F4));
      holder.setImageResource(R.id.iv_gender, R.mipmap.room_set_ic1);
      holder.setImageResource(R.id.iv_yb_gender, R.mipmap.ic_cr_home_male);
      iv_yb.setBackgroundResource(R.drawable.cr_yy_home_male_anim);
    } else if (data.getSex() == 0) {
      holder.setViewVisibleGone(R.id.iv_gender, true);
      holder.setImageResource(R.id.iv_gender, R.mipmap.room_set_ic0);
      tv_price.setTextColor(mContext.getResources().getColor(R.color.color_F47BBC));
      holder.setImageResource(R.id.iv_yb_gender, R.mipmap.ic_cr_home_female);
      iv_yb.setBackgroundResource(R.drawable.cr_yy_home_female_anim);
    } else {
      holder.setViewVisibleGone(R.id.iv_gender, false);
    }
    // rl_yy shows only for a non-null, non-empty recording, so a row without one offers nothing to
    // tap for playback.
    if (data.getRecording() == null || data.getRecording().length() <= 0) {
      holder.setViewVisibleGone(R.id.rl_yy, false);
    } else {
      holder.setViewVisibleGone(R.id.rl_yy, true);
    }

    holder.getView(R.id.rl_yy).setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        try {
          // iv_yb, whose background was set above from the sex, is handed to the player together
          // with the recording.
          AudioPlayControl.getInstance().playSeriveFile(data.getRecording(), mContext, iv_yb);
        } catch (IOException e) {
          // A failed playback is only printed, and the card stays as it is.
          e.printStackTrace();
        }
      }
    });

    holder.getView(R.id.iv_user).setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        if (mClick != null) {
          // Code 1 is the avatar, 2 is tv_xt and 3 is tv_xd; these are action codes, not
          // positions.
          mClick.onClick(data, 1);
        }
      }
    });
    holder.getView(R.id.tv_xt).setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        if (mClick != null) {
          mClick.onClick(data, 2);
        }
      }
    });
    holder.getView(R.id.tv_xd).setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        if (mClick != null) {
          mClick.onClick(data, 3);
        }
      }
    });
  }

  private MyClickListener<ChatRoomPlayerBean> mClick;

  public void setItemClick(MyClickListener<ChatRoomPlayerBean> click) {
    mClick = click;
  }
}
