/*
 * Binds wallet order records into list rows. handleData turns the creation date into a day string
 * and a time-of-day string, and writes the game title and the two nicknames. It also shows or
 * hides a settlement block by order status. That block holds a settled or unsettled label, the
 * getHostSubPrice value and the end date. The constructor prepares image-loader options, and
 * setMyClick stores a click listener.
 */
package io.dcloud.charroom.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.models.WalletOderModel;

public class WallRecordOrder2ListAdapter extends MySimpleStateRvAdapter<WalletOderModel> {

    private DisplayImageOptions options;
    private Context mContext;
    private MyClickListener<String> mClick;

    public WallRecordOrder2ListAdapter(Context mContext) {

        this.mContext = mContext;
        Util util = new io.dcloud.H514D19D6.dream.utils.Util();
        this.options = util.getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_wall_record_order2;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final WalletOderModel data, State state) {
        final String time = data.getCreateDate();
        // The creation date is parsed to milliseconds once, and both display strings are formatted
        // from that one value.
        final Long tl = TimeUtil.getTimeMill(time);
        String ntime = TimeUtil.getStringMMdd(tl);
        String xtime = TimeUtil.getStringHHmm(tl);

        TextView time_text1 = (TextView) holder.getView(R.id.time_text1);
        time_text1.setText("" + ntime);
        TextView time_text2 = (TextView) holder.getView(R.id.time_text2);
        time_text2.setText("" + xtime);

        TextView name_text1 = (TextView) holder.getView(R.id.name_text1);
        // 发布 means "publish", so the title reads as publishing the order's game.
        name_text1.setText("发布" + data.getGame());

        TextView name_text3 = (TextView) holder.getView(R.id.name_text3);
        TextView numtext = (TextView) holder.getView(R.id.numtext);
        TextView text2 = (TextView) holder.getView(com.tbmob.R.id.text2);
        TextView name_text4 = (TextView) holder.getView(R.id.name_text4);
        // Status 17 marks a finished order
        if (data.getOrderStatus() == 17) {
            // 已结束 means "ended". The three settlement views are shown only for such orders.
            name_text3.setText("(已结束)");
            numtext.setVisibility(View.VISIBLE);
            text2.setVisibility(View.VISIBLE);
            name_text4.setVisibility(View.VISIBLE);
        } else {
            // Any status other than 17 shows 陪 练中 ("in progress"). Both branches set visibility on
            // all three views because a recycled row may still carry the other state.
            name_text3.setText("(陪 练中)");
            numtext.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
            name_text4.setVisibility(View.GONE);
        }

        // Only the exact string "0" counts as unsettled (未结算). Any other value, including null,
        // shows 已结算 ("settled").
        if ("0".equals(data.getWithdraw())) {
            numtext.setText("未结算");
        } else {
            numtext.setText("已结算");
        }
        // Prefixing an empty string turns the value into text for setText.
        text2.setText("" + data.getHostSubPrice());

        TextView name_text2 = (TextView) holder.getView(R.id.name_text2);
        // Reads as "<from> 点单 <to>", meaning the first nickname placed an order with the second.
        name_text2.setText(data.getFormNickname() + " 点单 " + data.getToNickname());
        // The end date is shown as the raw string from the model, while the creation date is
        // reformatted.
        name_text4.setText("订单结束时间: " + data.getEndDate());
    }

    public void setMyClick(MyClickListener<String> myClickListener) {
        this.mClick = myClickListener;
    }
}
