/*
 * Renders wallet gift records as list rows. The adapter base takes the row layout from layoutId
 * and calls handleData for each position. handleData fills the day, the time, the giver, the gift
 * and count, whether the guild label shows, the settlement state and the amount, all from one
 * WalletGiftModel.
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
import io.dcloud.charroom.models.WalletGiftModel;

public class WallRecordOrderListAdapter extends MySimpleStateRvAdapter<WalletGiftModel> {
    private Context mContext;
    private  MyClickListener<String> mClick;
    private DisplayImageOptions options;
    /**
     * Builds the image display options once per adapter, so binding rows never rebuilds them.
     */
    public WallRecordOrderListAdapter(Context mContext) {
        this.mContext = mContext;
        Util util = new Util();
        options= util.getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_wall_record_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, WalletGiftModel data, State state) {
        String time = data.getCreateDate();
        // The creation date string is turned into milliseconds once, and that value feeds both the
        // day label and the time label.
        Long tl = TimeUtil.getTimeMill(time);
        String ntime = TimeUtil.getStringMMdd(tl);
        String xtime = TimeUtil.getStringHHmm(tl);
        TextView time_text1 = holder.getView(R.id.time_text1);
        time_text1.setText(""+ntime);

        TextView time_text2 = holder.getView(R.id.time_text2);
        time_text2.setText(""+xtime);

        TextView name_text3 = holder.getView(R.id.name_text3);

        // Starts at 0, so when the amount is null or not a number the parse throws, the catch
        // keeps 0, and the row hides name_text3. For example "12.5" shows it, while "0", "" or
        // null hide it.
        float integer = 0;
        try {
            integer = Float.parseFloat(data.getGuildAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if( integer >0){
            name_text3.setVisibility(View.VISIBLE);
        }else
            name_text3.setVisibility(View.GONE);
        TextView name_text2 = holder.getView(R.id.name_text2);
        name_text2.setText(data.getGiveUserName()+" 赠送");


        TextView name_text1 = holder.getView(R.id.name_text1);
        // Gift name and count are joined, so a gift "Rose" with count 3 reads "Rose x3".
        name_text1.setText(data.getGiftName()+" x"+data.getGiveGiftNumber());


        TextView numtext= holder.getView(R.id.numtext);

        // Only the exact string "0" counts as unsettled. Null or any other value shows the settled
        // label.
        if("0".equals(data.getWithdraw())) {
            numtext.setText("未结算");
        }else{
            numtext.setText("已结算");
        }



        TextView text2= holder.getView(R.id.text2);
        text2.setText(""+data.getAmount());
    }
    public void setMyClick( MyClickListener<String> mClick){
        this.mClick = mClick;
    }

}
