/*
 * Shows a ranked contribution list of GiftWallContributionModel entries in
 * item_gift_wall_contribution rows. Rank follows the adapter position, so the order of the data
 * list decides it: the first three rows get a medal image and a shared background, and later rows
 * get a number label and a plain background. A row either shows the contributor's avatar,
 * nickname, gift count and diamond count, or, when isDevoteHidden is true, swaps rl_info for the
 * rl_yc block. setItemOnclick only stores its listener.
 */
package io.dcloud.charroom.adapters.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.FollowModle;
import io.dcloud.charroom.models.GiftWallContributionModel;

public class RoomGiftWallContributionAdapter extends MySimpleStateRvAdapter<GiftWallContributionModel> {
    private IRcClickListener<FollowModle> mItemOnclick;

    /**
     * Passed to LoadLocalImageUtil.setUrlImg_Fragment_erro when the avatar of a visible row is
     * loaded.
     */
    private final Fragment mContext;

    public RoomGiftWallContributionAdapter(Fragment context) {
        mContext = context;
     }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_gift_wall_contribution;
    }

     @Override
     public void handleData(final MyRvViewHolder holder, final int position, final GiftWallContributionModel data, final State state) {

         LinearLayout ll_item = (LinearLayout)holder.getView(R.id.ll_item);
         TextView tv_index = (TextView)holder.getView(R.id.tv_index);
         ImageView iv_index = (ImageView) holder.getView(R.id.iv_index);

         RelativeLayout rl_info = (RelativeLayout)holder.getView(R.id.rl_info);
         RelativeLayout rl_yc = (RelativeLayout)holder.getView(R.id.rl_yc);
         CircleImageView iv_head = (CircleImageView) holder.getView(R.id.iv_head);
         TextView tv_name = (TextView)holder.getView(R.id.tv_name);
         TextView tv_count = (TextView)holder.getView(R.id.tv_count);
         TextView tv_price = (TextView)holder.getView(R.id.tv_price);

         // Every branch sets the visibility of both iv_index and tv_index and the row background,
         // because holders are recycled between top and lower ranks.
         if(position==0){
             iv_index.setVisibility(View.VISIBLE);
             tv_index.setVisibility(View.GONE);
             iv_index.setImageResource(R.mipmap.bg_cr_gift_wall_con_1);
             ll_item.setBackgroundResource(R.mipmap.bg_cr_gift_wall_con);
         }else if(position==1){
             iv_index.setVisibility(View.VISIBLE);
             tv_index.setVisibility(View.GONE);
             iv_index.setImageResource(R.mipmap.bg_cr_gift_wall_con_2);
             ll_item.setBackgroundResource(R.mipmap.bg_cr_gift_wall_con);
         }else if(position==2){
             iv_index.setVisibility(View.VISIBLE);
             tv_index.setVisibility(View.GONE);
             iv_index.setImageResource(R.mipmap.bg_cr_gift_wall_con_3);
             ll_item.setBackgroundResource(R.mipmap.bg_cr_gift_wall_con);
         }else {
             iv_index.setVisibility(View.GONE);
             tv_index.setVisibility(View.VISIBLE);
             // The label is one-based: position 3 shows "4" and position 9 shows "10".
             tv_index.setText((position+1)+"");
             ll_item.setBackgroundResource(R.drawable.bg_cr_gift_wall_con_item);
         }

         // For hidden contributors the avatar and texts are not set, so the views inside rl_info
         // may keep data from an earlier row while rl_info stays gone.
         if (data.isDevoteHidden()){
             rl_info.setVisibility(View.GONE);
             rl_yc.setVisibility(View.VISIBLE);
         }else {
             rl_info.setVisibility(View.VISIBLE);
             rl_yc.setVisibility(View.GONE);
             LoadLocalImageUtil.setUrlImg_Fragment_erro(mContext, iv_head, data.getIconUrl(), R.mipmap.cm_default_icon);
             // Appending "" makes strings for setText; a null nickname would appear as the text
             // "null".
             tv_name.setText(data.getNickname()+"");
             tv_count.setText(data.getGiftCnt()+"");
             tv_price.setText(data.getDiamondCnt()+"");
         }


     }

    public void setItemOnclick(IRcClickListener<FollowModle> mOnclick) {
        mItemOnclick = mOnclick;
    }
}
