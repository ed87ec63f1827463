/*
 * Binds price range models as selectable chips whose label is the model's unit prefixed by "按".
 * The row whose position equals cre_inde gets rm_boss_requst_bg1 and every other row gets
 * rm_boss_requst_bg0. setCre_inde moves that mark and rebinds all rows. Chip clicks are handed to
 * the base class's mOnRvItemClickListener with the position and model. The adapter does not change
 * the selection itself, so the caller must call setCre_inde to move the highlight.
 */
package io.dcloud.charroom.view.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.charroom.models.PriceRangeModel;

public class RMPriceRangeAdapter extends MySimpleStateRvAdapter<PriceRangeModel> {
    private Fragment mContext;
    /**
     * Starts at 0, so the first row shows as selected until setCre_inde is called; an index
     * outside the list marks no row.
     */
    private int cre_inde=0;

    public RMPriceRangeAdapter(Fragment mContext) {
        this.mContext = mContext;
    }

    public void setCre_inde(int inde){
        cre_inde=inde;
        notifyDataSetChanged();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rm_price_range;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final PriceRangeModel data, State state) {
        TextView tv_game = holder.getView(R.id.payment_type1);
        tv_game.setText("按"+data.getUnit());

        if (position==cre_inde){
            tv_game.setBackgroundResource(R.drawable.rm_boss_requst_bg1);
        }else{
            tv_game.setBackgroundResource(R.drawable.rm_boss_requst_bg0);
        }
        tv_game.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnRvItemClickListener != null) {
                    mOnRvItemClickListener.onItemClick(position, data);
                }
            }
        });




    }
}
