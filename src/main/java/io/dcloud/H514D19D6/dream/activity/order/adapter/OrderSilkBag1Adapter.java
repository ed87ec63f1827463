/*
 * Binds top-level silk bag categories as text chips and highlights the one whose position matches
 * the shared State. A category with a null or empty child list is hidden and gets no click
 * handler. Text colors and background drawables are resolved once in the constructor and reused on
 * every bind. Chip taps pass the category and its position to the listener from setItemOnlick.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.SilkBagBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class OrderSilkBag1Adapter extends MySimpleStateRvAdapter<SilkBagBean.Result1Bean> {

    private Context mContext;

    private MyClickListener<SilkBagBean.Result1Bean> mItemOnlick;
    /**
     * Resolved once from resources so that each bind avoids the lookup.
     */
    int whiteColor, color_666;
    Drawable checkDrawable, uncheckDrawable;

    public OrderSilkBag1Adapter(Context context) {
        this.mContext = context;
        whiteColor = ContextCompat.getColor(context, R.color.white);
        color_666 = ContextCompat.getColor(context, R.color.color_666);
        checkDrawable = context.getResources().getDrawable(R.drawable.btn_cricle_newblue_radius_8);
        uncheckDrawable = context.getResources().getDrawable(R.drawable.btn_cricle_f2_radius_8);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_silkbag1;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SilkBagBean.Result1Bean data, State state) {
        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        // A hidden row takes no space in the list and does not respond to taps.
        if (data.getChildren() != null && data.getChildren().size() > 0) {
            // Only the row at state.getPos() is drawn as selected. A pos of 2, for example,
            // highlights the third row, and a pos matching no row leaves every chip unselected.
            boolean check = state.getPos() == position;

            txt_content.setTextColor(check ? whiteColor : color_666);
            // newDrawable gives each row its own Drawable instance, so views do not share one
            // object whose bounds or state would leak between them.
            txt_content.setBackground((check ? checkDrawable : uncheckDrawable).getConstantState().newDrawable());


            txt_content.setText(data.getName());
            txt_content.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (mItemOnlick != null)
                        mItemOnlick.onClick(data, position);
                }
            });
            txt_content.setVisibility(View.VISIBLE);
        } else {
            txt_content.setVisibility(View.GONE);
        }


    }

    public void setItemOnlick(MyClickListener<SilkBagBean.Result1Bean> mPayClick) {
        this.mItemOnlick = mPayClick;
    }
}
