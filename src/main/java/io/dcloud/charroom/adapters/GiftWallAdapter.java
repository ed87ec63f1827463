/*
 * Fills gift wall cells with a gift's image, name, diamond price and owned count. A lock overlay
 * covers any gift whose count is not positive. The click listener stored by setMyClick is typed
 * for ranking entries.
 */
package io.dcloud.charroom.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.GiftWallModel;
import io.dcloud.charroom.models.RankingModel;

public class GiftWallAdapter extends MySimpleStateRvAdapter<GiftWallModel> {
    private Activity mContext;
    private IRcClickListener<RankingModel> mClick;

    public GiftWallAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_gift_wall;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, GiftWallModel data, State state) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_size = holder.getView(R.id.tv_size);
        ImageView iv_gift = holder.getView(R.id.iv_gift);
        RelativeLayout rl_lock = holder.getView(R.id.rl_lock);

        // Loads the gift image, falling back to cm_default_icon if loading fails.
        LoadLocalImageUtil.setUrlImg_Activity_erro(mContext, iv_gift, data.getImgUrl(), R.mipmap.cm_default_icon);
        // Concatenating with "" shows a null name as the text null instead of throwing.
        tv_name.setText(data.getGiftName() + "");
        tv_price.setText(data.getDiamondCnt() + "钻");
        tv_size.setText(data.getGiftCnt() + "个");
        // The lock overlay is hidden only for a positive count; a count of 0 shows it.
        if (data.getGiftCnt() > 0) {
            rl_lock.setVisibility(View.GONE);
        } else {
            rl_lock.setVisibility(View.VISIBLE);
        }

    }
    public void setMyClick(IRcClickListener<RankingModel> mClick) {
        this.mClick = mClick;
    }
}
