/*
 * Lists games as rows with an image and a name, loading each image with the Activity given to the
 * constructor. Tapping a row's rl_item calls the listener set through setItemClick with the game
 * and its bind position. With no listener set, taps do nothing.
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
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.charroom.models.RmGameModel;

public class CrLocalAcoountManagerGameListAdapter extends MySimpleStateRvAdapter<RmGameModel> {
  /**
   * This is the only field the constructor sets, and it is used for every image load.
   */
  private Activity mContext;
  private Fragment mFragmemt;

  public CrLocalAcoountManagerGameListAdapter(Activity context) {
    mContext = context;
  }

  @Override
  public int layoutId(int viewType) {
    return R.layout.item_local_account_manager_game;
  }

  @Override
  public void handleData(MyRvViewHolder holder, int position, RmGameModel data, State state) {
    TextView tv_account = holder.getView(R.id.tv_account);
    ImageView iv_game = holder.getView(R.id.iv_game);
    LoadLocalImageUtil.setUrlImg_Activity(mContext, iv_game, data.getImg());
    tv_account.setText(data.getName());
    holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        if (mClick != null) {
          mClick.onClick(data, position);
        }
      }
    });
  }

  /**
   * Checked at click time, so it may be set after rows are bound.
   */
  private MyClickListener<RmGameModel> mClick;

  public void setItemClick(MyClickListener<RmGameModel> click) {
    mClick = click;
  }
}
