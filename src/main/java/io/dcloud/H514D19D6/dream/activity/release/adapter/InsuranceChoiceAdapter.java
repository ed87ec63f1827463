/*
 * Binds a list of Integer price values into insurance option cards. A value of 0 renders a
 * separate alternative layout. Any other value renders a priced card whose title, hints, badge
 * colour and triangle icon are picked by row position. The State passed to handleData marks the
 * selected row, which gets a light blue fill with a blue stroke and blue hint text. Taps go to the
 * listener from setItemClick with the row's value and position. Rows with a nonzero value read the
 * three-entry label arrays, so such rows must sit at positions 0 to 2.
 */
package io.dcloud.H514D19D6.dream.activity.release.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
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

public class InsuranceChoiceAdapter extends MySimpleStateRvAdapter<Integer> {
    private Context mContext;
    private MyClickListener<Integer> mItemClick;
    /**
     * Parallel label arrays indexed by row position, each holding three entries, one per priced
     * tier.
     */
    private String[] hints,titles,hint1s,hint2s;

    private int hintPos=0;

    public InsuranceChoiceAdapter(Context mContext) {
        this.mContext = mContext;
        hints= new String[]{"基础选择","超值选择","升级·保胜率"};
        titles= new String[]{"基础保障","标准保障","尊享保障"};
        hint1s= new String[]{"禁榜禁言","基础保障","标准保障"};
        hint2s= new String[]{"第三方掉星","胜率保障","胜率保障"};
    }

    /**
     * Stores the position and calls notifyDataSetChanged so every visible row is bound again.
     */
    public void setHintPos(int pos){
        hintPos=pos;
        notifyDataSetChanged();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_insurance_choice;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, Integer data, State state) {
        TextView txt_price1= (TextView) holder.getView(R.id.txt_price1);
        TextView tv_max= (TextView) holder.getView(R.id.tv_max);
        TextView tv_title= (TextView) holder.getView(R.id.tv_title);
        ImageView iv_trg= (ImageView) holder.getView(R.id.iv_trg);
        TextView tv_hint= (TextView) holder.getView(R.id.tv_hint);
        TextView hint1= (TextView) holder.getView(R.id.hint1);
        TextView hint2= (TextView) holder.getView(R.id.hint2);

        RelativeLayout ll_btn=(RelativeLayout)holder.getView(R.id.ll_btn);
        RelativeLayout rl_type1=(RelativeLayout)holder.getView(R.id.rl_type1);
        RelativeLayout rl_type2=(RelativeLayout)holder.getView(R.id.rl_type2);

        // A zero value shows only rl_type2 and hides the button and the priced layout; no price or
        // label text is set for it.
        if (data==0){
            ll_btn.setVisibility(View.GONE);
            rl_type1.setVisibility(View.GONE);
            rl_type2.setVisibility(View.VISIBLE);
        }else {

            ll_btn.setVisibility(View.VISIBLE);
            rl_type1.setVisibility(View.VISIBLE);
            rl_type2.setVisibility(View.GONE);


            // Html.fromHtml("&yen") yields the ¥ sign, and the max line shows twenty times the
            // value, so a value of 5 gives "¥ 100" here and "¥5" on the next line.
            tv_max.setText(Html.fromHtml("&yen").toString()+" "+data*20);
            txt_price1.setText(Html.fromHtml("&yen").toString()+data);

            tv_title.setText(titles[position]);
            hint1.setText(hint1s[position]);
            hint2.setText(hint2s[position]);

            //颜色
            int blue=Color.parseColor("#4C87FF");
            int yellow=Color.parseColor("#FF8C1B");
            int green=Color.parseColor("#67D36F");
            //图标
            int iconBlueTrg=R.mipmap.icon_trg_blue;
            int iconYellowTrg=R.mipmap.icon_trg_yellow;
            int iconGreenTrg=R.mipmap.icon_trg_green;

            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(hints[position]);

            // Position 0 maps to blue, 1 to yellow and any higher position to green; the same
            // choice drives the icon and the badge fill below.
            int img=position==0?iconBlueTrg:position==1?iconYellowTrg:iconGreenTrg;
            iv_trg.setImageResource(img);


            // Badge background with 10dp rounded corners in the tier colour picked by position.
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 10))
                    .setSolidColor(position==0?blue:position==1?yellow:green)
                    .build();
            tv_hint.setBackground(drawable);

        }




        // Each bind installs a fresh listener that captures this row's value and position; with no
        // listener set, the tap does nothing.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });



        // Selection styling only runs when a State is given; the row whose position equals
        // state.getPos() is drawn as checked.
        if (state != null) {
            boolean ischeck = state.getPos() == position;

            int Blue= Color.parseColor("#5190FF");
            int txtBlue= Color.parseColor("#5286F5");
            int txtGray= Color.parseColor("#666666");
            int LightBlue= Color.parseColor("#DBE6FF");
            int Gray= Color.parseColor("#F1F5FC");


            // One drawable serves both layouts, so whichever one is visible matches the selection
            // whatever the value. Checked rows use a light blue fill and blue stroke; unchecked
            // rows use a gray fill with a matching gray stroke, 2px wide.
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 6))
                    .setSolidColor(ischeck ? LightBlue : Gray)
                    .setStrokeColor(ischeck ? Blue : Gray)
                    .setStrokeWidth(2)
                    .build();


            rl_type1.setBackground(drawable);
            rl_type2.setBackground(drawable);

            // Hint text turns blue on the selected row and gray on all others.
            hint1.setTextColor(ischeck?txtBlue:txtGray);
            hint2.setTextColor(ischeck?txtBlue:txtGray);


        }

    }


    /**
     * Registers the callback used by row taps; passing null makes taps do nothing.
     */
    public void setItemClick(MyClickListener<Integer> mPayClick) {
        this.mItemClick = mPayClick;
    }
}
