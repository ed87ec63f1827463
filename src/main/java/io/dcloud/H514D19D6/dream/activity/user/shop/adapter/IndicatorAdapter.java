/*
 * Renders a row of indicator dots, one per Notice, and colours each dot red when its position
 * matches the position held by the State passed to handleData, and white otherwise. The notice
 * content itself is never read.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.Notice;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class IndicatorAdapter extends MySimpleStateRvAdapter<Notice> {
    private Context mContext;

    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    private DisplayImageOptions options;

    private int mIsPub = 1;

    public IndicatorAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_indicator;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, Notice data, State state) {


        ImageView indicator = (ImageView) holder.getView(R.id.indicator);

        // State keeps the selected position as a string, so the int position is turned into a
        // string before comparing; a State position of "2" makes only row 2 red. getPostion must
        // not return null, because equals is called on it.
        indicator.setBackgroundResource(state.getPostion().equals("" + position) ? R.color.text_color_red : R.color.white);


    }


    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> payClick) {
        this.mPayClick = payClick;
    }
}
