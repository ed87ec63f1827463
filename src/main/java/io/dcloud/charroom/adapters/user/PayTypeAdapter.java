/*
 * Lists RechargeMode payment options in item_pay_type rows. getTeadeType picks one of two
 * sub-layouts: type 1 shows layout_click1 with the money text, and types 12 and 13 show
 * layout_click2 with a fixed icon and the option name. In every branch the check image mirrors the
 * model's isCheck, so selection state lives in the models and the adapter only reflects it. A tap
 * anywhere on the row reports the model and its position with action code 0.
 */
package io.dcloud.charroom.adapters.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RechargeMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PayTypeAdapter extends MySimpleStateRvAdapter<RechargeMode> {
    /**
     * setItemOnclick must be called before any row is tapped, because the click handler calls this
     * field without a null check.
     */
    private IRcClickListener<RechargeMode> mItemOnclick;

    private final Context mContext;
    private Map<String, Boolean> onlinMap = new HashMap<>();

    public PayTypeAdapter(Context context) {
        mContext = context;
     }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_pay_type;
    }

    /**
     * Stores the new map and redraws every row through notifyDataSetChanged.
     */
    public void setOnlinMap(Map<String, Boolean> onlinMap) {
        this.onlinMap = onlinMap;

        notifyDataSetChanged();
    }


    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final RechargeMode data, final State state) {

        // Attached again on every bind, so a recycled row always reports the data and position it
        // currently shows.
        holder.getView(R.id.ll_paytype_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mItemOnclick.onItemClick(v, data, position,0);
            }
        });

        // Objects.equals tolerates a null type. A null type, or any value other than 1, 12 or 13,
        // runs no branch, and the row's visibilities stay as they were.
        if (Objects.equals(data.getTeadeType(), 1)){
            // Each branch sets both sub-layouts explicitly because a recycled holder may still
            // show the other layout.
            holder.getView(R.id.layout_click1).setVisibility(View.VISIBLE);
            holder.getView(R.id.layout_click2).setVisibility(View.GONE);
            TextView tv = ((TextView)holder.getView(R.id.layout_text_2));
            tv.setText(data.getMoney());
            ImageView iv_check = ((ImageView)holder.getView(R.id.item_imgchekc_1));
            // Checked and unchecked icons are set on every bind so that recycled rows do not keep
            // an earlier selection mark.
            if (data.isCheck()){
                iv_check.setImageResource(R.mipmap.icon_cr_check);
            }else {
                iv_check.setImageResource(R.mipmap.icon_gray_uncheck);
            }

        }else if (Objects.equals(data.getTeadeType(), 12)){
            holder.getView(R.id.layout_click1).setVisibility(View.GONE);
            holder.getView(R.id.layout_click2).setVisibility(View.VISIBLE);
            ((ImageView)holder.getView(R.id.item_image2)).setImageResource(R.mipmap.root_recharge_ic3);
            holder.setText(R.id.layout2_text_1,data.getName());
            ImageView iv_check = ((ImageView)holder.getView(R.id.item_imgchekc_2));
            if (data.isCheck()){
                iv_check.setImageResource(R.mipmap.icon_cr_check);
            }else {
                iv_check.setImageResource(R.mipmap.icon_gray_uncheck);
            }
        }else if (Objects.equals(data.getTeadeType(), 13)){
            holder.getView(R.id.layout_click1).setVisibility(View.GONE);
            holder.getView(R.id.layout_click2).setVisibility(View.VISIBLE);
            ((ImageView)holder.getView(R.id.item_image2)).setImageResource(R.mipmap.root_recharge_ic2);
            holder.setText(R.id.layout2_text_1,data.getName());
            ImageView iv_check = ((ImageView)holder.getView(R.id.item_imgchekc_2));
            if (data.isCheck()){
                iv_check.setImageResource(R.mipmap.icon_cr_check);
            }else {
                iv_check.setImageResource(R.mipmap.icon_gray_uncheck);
            }
        }

     }

    public void setItemOnclick(IRcClickListener<RechargeMode> mOnclick) {
        mItemOnclick = mOnclick;
    }
}
