/*
 * Binds horizontal order advertisement images into a layout that holds three image views, showing
 * only one of them. The adapter-wide item type chooses which view is used, and that choice applies
 * to every row. setItemType should therefore run before binding or before a refresh, since rows
 * already bound keep their earlier choice. Each bind hides all three views and loads the item's
 * image URL through LoadLocalImageUtil. It then attaches a tap handler to the chosen view that
 * passes the item and position to the listener from setMyOnlickClick.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.OrderAdvList;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.Util;

public class OrderAdvHorAdapter extends MySimpleStateRvAdapter<OrderAdvList.ResultBean> {

    private Activity mContext;
    private DisplayImageOptions displayImageOptions;

    private  MyClickListener<OrderAdvList.ResultBean> MyOnlickClick;
    /**
     * Shared by every row: 1, 2 or 3 selects iv1, iv2 or iv3. Any other value leaves all three
     * hidden and attaches no tap handler.
     */
    private int ItemType = 1;

    public OrderAdvHorAdapter(Activity mContext) {
        this.mContext = mContext;
        displayImageOptions = new Util().getDisplayImageOptions(16);
    }

    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    @Override
    public int layoutId(int viewType) {
        return   R.layout.item_order_adv_hor;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderAdvList.ResultBean data, State state) {
        ImageView tyep1 = (ImageView) holder.getView(R.id.iv1);
        ImageView tyep2 = (ImageView) holder.getView(R.id.iv2);
        ImageView tyep3 = (ImageView) holder.getView(R.id.iv3);
        // Hiding all three first resets a recycled holder that may still show the view chosen
        // under an earlier item type.
        tyep1.setVisibility(View.GONE);
        tyep2.setVisibility(View.GONE);
        tyep3.setVisibility(View.GONE);
        // The nested conditional falls back to iv3 for every type other than 1 or 2.
        LoadLocalImageUtil.getInstance().setAcUrlImg(mContext,ItemType == 1 ? tyep1 : ItemType == 2 ? tyep2 : tyep3, data.getImgurl(), 16);
        // Only the visible view gets a tap listener, so taps reach MyOnlickClick only through the
        // image chosen by ItemType. With a null listener the tap does nothing.
        if (ItemType == 1) {
            tyep1.setVisibility(View.VISIBLE);
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, tyep1, data.getImgurl(), 16);
            tyep1.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(MyOnlickClick!=null){
                        MyOnlickClick.onClick(data,position);
                    }
                }
            });
        } else if (ItemType == 2) {
            tyep2.setVisibility(View.VISIBLE);
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, tyep2, data.getImgurl(), 16);
            tyep2.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(MyOnlickClick!=null){
                        MyOnlickClick.onClick(data,position);
                    }
                }
            });
        } else if (ItemType == 3) {
            tyep3.setVisibility(View.VISIBLE);
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, tyep3, data.getImgurl(), 16);
            tyep3.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if(MyOnlickClick!=null){
                        MyOnlickClick.onClick(data,position);
                    }
                }
            });
        }

    }

    public void setMyOnlickClick(MyClickListener<OrderAdvList.ResultBean> mPayClick) {
        this.MyOnlickClick = mPayClick;
    }

}
