/*
 * Shows saved local game accounts for an Activity in one of two row modes chosen by setUpdate.
 * Edit mode offers update and delete buttons, and normal mode offers a send button. Each button
 * calls the single MyClickListener with the account and an action code in place of a position: 1
 * for update, 2 for delete, 3 for send. Long account and info text is cut short with "...".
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
import io.dcloud.charroom.models.LocalGameModel;

import java.util.Objects;

public class CrLocalAcoountManagerListAdapter extends MySimpleStateRvAdapter<LocalGameModel> {
private Activity mContext;
  private Fragment mFragmemt;

  public CrLocalAcoountManagerListAdapter(Activity context) {
    mContext = context;
  }
  /**
   * Read only in handleData, so a change affects rows only when they are next bound; the list must
   * be refreshed to switch every row.
   */
  private boolean isUpdate=false;
  public void setUpdate(boolean update) {
    isUpdate = update;
  }

  @Override
  public int layoutId(int viewType) {
    return R.layout.item_local_account_manager;
  }

  @Override
  public void handleData(MyRvViewHolder holder, int position, LocalGameModel data, State state) {
     TextView tv_account=holder.getView(R.id.tv_account);
     ImageView iv_game=holder.getView(R.id.iv_game);
     TextView tv_info=holder.getView(R.id.tv_info);
     TextView tv_send=holder.getView(R.id.tv_send);
     TextView tv_update=holder.getView(R.id.tv_update);
    TextView tv_delete=holder.getView(R.id.tv_delete);
    // Accounts longer than 10 characters keep the first 10 plus "...", so a 12-character account
    // shows as 13 characters.
    if(data.getAccount()!=null&&data.getAccount().length()>10){
      tv_account.setText(data.getAccount().substring(0,10)+"...");
    }else{
      tv_account.setText(data.getAccount());
    }
    if(isUpdate){
      tv_update.setVisibility(View.VISIBLE);
      tv_delete.setVisibility(View.VISIBLE);
      tv_send.setVisibility(View.GONE);
    }else{
      tv_update.setVisibility(View.GONE);
      tv_delete.setVisibility(View.GONE);
      tv_send.setVisibility(View.VISIBLE);
    }
    LoadLocalImageUtil.setUrlImg_Activity(mContext, iv_game, data.getGameImage());
   // Info starts with the game, then adds the platform and the zone, each after a comma and only
   // when non-null and non-empty; a null game becomes "null" through string concatenation.
   String info=data.getGame();
   if(data.getPt()==null||Objects.equals(data.getPt(), "")){

   }else{
     info+=","+data.getPt();
   }
    if(data.getZone()==null||Objects.equals(data.getZone(), "")){

    }else{
      info+=","+data.getZone();
    }
   // Text over 14 characters keeps the first 14 plus "..."; "ABC,iOS,Z1" has 10 characters and is
   // shown whole.
   if(info!=null&&info.length()>14){
     tv_info.setText(info.substring(0,14)+"...");
   }else{
     tv_info.setText(info);
   }
    tv_update.setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        if (mClick != null) {
          // The 1 is an action code, not the row position.
          mClick.onClick(data, 1);
        }
      }
    });

    tv_delete.setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        if (mClick != null) {
          mClick.onClick(data, 2);
        }
      }
    });
    tv_send.setOnClickListener(new OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        if (mClick != null) {
          mClick.onClick(data, 3);
        }
      }
    });
  }

  private MyClickListener<LocalGameModel> mClick;

  public void setItemClick(MyClickListener<LocalGameModel> click) {
    mClick = click;
  }

}
