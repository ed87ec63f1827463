/*
 * Binds Integer values into dialog option rows that show the value as a ¥ price and ten times the
 * value as a second figure. The row whose position equals the State's position gets a light blue
 * fill, a blue stroke and blue text. Other rows get a white fill, a gray stroke and black text.
 * Taps pass the row's value and position to the listener from setItemClick.
 */
package io.dcloud.H514D19D6.dream.activity.release.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class InsuranceDialogChoiceAdapter extends MySimpleStateRvAdapter<Integer> {
    private Context mContext;
    private MyClickListener<Integer> mItemClick;

    public InsuranceDialogChoiceAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_insurance_dialog_choice;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, Integer data, State state) {
        TextView txt_price1= (TextView) holder.getView(R.id.txt_price1);
        TextView txt_price2= (TextView) holder.getView(R.id.txt_price2);
        TextView txt_end= (TextView) holder.getView(R.id.txt_end);
        TextView txt1= (TextView) holder.getView(R.id.txt1);
        RelativeLayout rl_type= (RelativeLayout) holder.getView(R.id.rl_type);

        // For a value of 3, txt_price1 shows "¥3" and txt_price2 shows "30".
        txt_price1.setText(Html.fromHtml("&yen").toString()+data);
        txt_price2.setText(data*10+"");
        // The listener receives the boxed value and its position; with no listener set, the tap
        // does nothing.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });
        // Without a State, no colours or background are set for the row.
        if (state != null) {
            boolean ischeck = state.getPos() == position;

            int Blue= Color.parseColor("#5190FF");
            int LightBlue= Color.parseColor("#DEEAFF");
            int Gray= Color.parseColor("#DDDDDD");
            int LightGray= Color.parseColor("#999999");
            int Black= Color.BLACK;
            // The drawable already differs by selection, with 4dp corners and a 1px stroke. Both
            // branches below therefore set the same drawable and differ only in text colour.
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 4))
                    .setSolidColor(ischeck ? LightBlue : Color.parseColor("#FFFFFF"))
                    .setStrokeColor(ischeck ? Blue : Gray)
                    .setStrokeWidth(1)
                    .build();
            if (ischeck) {
                txt1.setTextColor(Blue);
                txt_end.setTextColor(Blue);
                txt_price2.setTextColor(Blue);
                rl_type.setBackground(drawable);
            } else {

                txt1.setTextColor(Black);
                txt_end.setTextColor(Black);
                txt_price2.setTextColor(Black);
                rl_type.setBackground(drawable);


            }
        }

    }


    /**
     * Registers the callback for row taps.
     */
    public void setItemClick(MyClickListener<Integer> mPayClick) {
        this.mItemClick = mPayClick;
    }
}
