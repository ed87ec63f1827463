/*
 * Binds backpack items into a grid in which the cell at curren_index is marked with
 * rm_gift_selectbg. Each cell shows the item's image and name, a validity badge chosen by
 * typeOfUse, and a usage line chosen by status. Clicks pass the item and its position to the
 * listener from setMyClick. The selection changes only when the caller calls setCurrenIndex, which
 * rebinds all rows.
 */
package io.dcloud.charroom.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.charroom.models.MyBackpackModel;

public class RoomGiftDialog3Adapter extends MySimpleStateRvAdapter<MyBackpackModel> {
    private Fragment mContext;
    private MyClickListener<MyBackpackModel> mClick;
    private int curren_index = -1;

    public RoomGiftDialog3Adapter(Fragment mContext) {
        this.mContext = mContext;
    }

    public int getCurren_index() {
        return curren_index;
    }

    public void setCurrenIndex(int index) {
        curren_index = index;
        notifyDataSetChanged();
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rm_giftdialog3;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MyBackpackModel data, State state) {
        ConstraintLayout layout = holder.getView(R.id.layout);
        ImageView image = holder.getView(R.id.image);
        TextView text = holder.getView(R.id.text);
        TextView text2 = holder.getView(R.id.text2);
        TextView text3 = holder.getView(R.id.text3);
        LoadLocalImageUtil.setUrlImg_Fragment_nop(mContext,image,data.getImgUrl());
        // The badge is made visible first so that a recycled cell hidden by an earlier item of
        // another use type shows it again.
        text3.setVisibility(View.VISIBLE);
        // typeOfUse 1 shows the "永久" badge, 2 shows a day count, and any other value hides the
        // badge.
        if (data.getTypeOfUse() ==1) {
            text3.setBackgroundResource(R.drawable.room_gift_bg6);
            text3.setText("永久");
        } else if (data.getTypeOfUse() ==2) {
            text3.setBackgroundResource(R.drawable.room_gift_bg5);
            // Status 1 (in use) and status 2 (used) show remainingDays; any other status shows
            // availableDays. For example, an unused item with availableDays 7 reads "7天".
            if (data.getStatus() ==1){
                text3.setText(data.getRemainingDays()+"天");

            }else if (data.getStatus() ==2){
                text3.setText(data.getRemainingDays()+"天");//使用过的显示，到期剩余的时间

            }else{
                text3.setText(data.getAvailableDays()+"天");

            }

        }else {
            text3.setVisibility(View.GONE);
        }

        // Status 1 and status 2 show fixed texts; any other status shows the count as "X" plus
        // number, for example "X3".
        if (data.getStatus() ==1){
            //正在使用
            text2.setText("正在使用");
        }else if (data.getStatus() ==2){
            //已使用
            text2.setText("已使用");

        }else{
            //未使用
            text2.setText("X"+data.getNumber());

        }

        text.setText(data.getName()+ "");
        // Clearing the background on every other cell removes highlights left on recycled views;
        // with the default -1, no cell is highlighted.
        if (curren_index == position) {
            layout.setBackgroundResource(R.drawable.rm_gift_selectbg);
        } else {
            layout.setBackground(null);;
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.onClick(data, position);
                }
            }
        });
    }

    public void setMyClick(MyClickListener<MyBackpackModel> mClick) {
        this.mClick = mClick;
    }

}
