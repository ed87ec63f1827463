/*
 * Lists price units as selectable chips. cre_inde holds the selected position and starts at the
 * first item. handleData highlights only that position and reports taps to the base class's item
 * listener. The selection moves only when the owner calls setCre_inde, which redraws every row.
 */
package io.dcloud.charroom.adapters.charrm;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.charroom.plrz.entity.PlrzEntity;

public class RMP2pXOrderAdapter extends MySimpleStateRvAdapter<PlrzEntity.PriceBean> {
    private int cre_inde=0;

    private Activity mContext;
    public RMP2pXOrderAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public void setCre_inde(int cre_inde) {
        this.cre_inde = cre_inde;
        // Rebinds all rows so the old chip loses its highlight and the new one gains it. Calling
        // it with a position that is out of range leaves no chip highlighted.
        notifyDataSetChanged();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rm_price_range;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, PlrzEntity.PriceBean data, State state) {
        TextView tv_game = holder.getView(R.id.payment_type1);
        // A unit of "小时" is shown as "按小时".
        tv_game.setText("按"+data.getUnit());

        if(position == cre_inde){
            tv_game.setBackgroundResource(R.drawable.rm_boss_requst_bg1);
            tv_game.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }else{
            tv_game.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
            tv_game.setTextColor(ContextCompat.getColor(mContext,R.color.color_8B3BFC));
        }
        // The tap only reports the position and the price bean. Highlighting follows later, when
        // the owner passes that position to setCre_inde.
        tv_game.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(mOnRvItemClickListener !=null){
                    mOnRvItemClickListener.onItemClick(position,data);
                }
              }
        });

    }
}
