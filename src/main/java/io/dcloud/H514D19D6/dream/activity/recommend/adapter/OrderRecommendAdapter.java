/*
 * Binds each recommended user in a RecommendBean result list to an item_recommend_list row showing
 * avatar, nickname, settlement time, published order count and score. The base adapter calls
 * layoutId for the row layout and handleData for each position, and getTime turns the raw minute
 * count into the hour figure shown.
 */
package io.dcloud.H514D19D6.dream.activity.recommend.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.recommend.entity.RecommendBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class OrderRecommendAdapter extends MySimpleStateRvAdapter<RecommendBean.ResultBean> {

    private Context mContext;
    private MyClickListener<RecommendBean.ResultBean> mImageClick;

    public OrderRecommendAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_recommend_list;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RecommendBean.ResultBean data, State s) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(mContext).load(data.getIconUrl()).dontAnimate()).placeholder(R.mipmap.bg_dlt_default)).into((ImageView) holder.getView(R.id.iv_user));
        holder.setText(R.id.txt_user_name,data.getNickName());
        int minute = getTime(data.getSettleMinute());
        // getTime returns 1 for any value up to 60 minutes, which prints 1小时内; larger values print
        // whole hours, so 130 minutes gives ceil(2.17) = 3, shown as 结算时间:3小时.
        String time = "结算时间:"+(minute <= 1 ? "1小时内" : minute+"小时");
        holder.setText(R.id.txt_pubcount, time);
        holder.setText(R.id.txt_take_count, "已发布"+data.getPubCount()+"单");
        holder.setText(R.id.txt_grade,data.getScore()+"");
    }

    // Settle minutes rounded up to whole hours, at least 1
    private int getTime(int m){
        if (m<60){
            return 1;
        }
        return (int)Math.ceil(m/60.0);
    }


    public void setImageClickClick(MyClickListener<RecommendBean.ResultBean> mPayClick) {
        mImageClick = mPayClick;
    }
}
