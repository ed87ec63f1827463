/*
 * Fills each record row with its memo, its creation date and a 改名卡 count whose color depends on
 * the count's sign, over alternating row backgrounds.
 */
package io.dcloud.H514D19D6.dream.activity.user.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.bean.RenameData;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.utils.Util;

public class ReamingRecordAdapter extends MySimpleStateRvAdapter<RenameData.ResultBean1> {
    private Context mContext;

    public ReamingRecordAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_reaming_adapter;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RenameData.ResultBean1 data, State state) {
        holder.setText(R.id.txtContent,data.getMemo());
        holder.setText(R.id.txtTime,data.getCreateDate());
        holder.setText(R.id.txtEnd,"改名卡"+data.getNumber());
        // A count above zero is drawn in #FF6668, and zero or below in #00C192; for example 3 uses
        // #FF6668 and 0 uses #00C192.
        Util.setTextColor((TextView)holder.getView(R.id.txtEnd),"改名卡"+data.getNumber(),data.getNumber()>0?"#FF6668":"#00C192");
        RelativeLayout item = holder.getView(R.id.item);
        // Stripes by position: even rows (0, 2, …) get #F5F5F5, odd rows white.
        item.setBackgroundColor(Color.parseColor(position%2==0?"#F5F5F5":"#ffffff"));
    }
}
