/*
 * Binds ScoreListBean.ResultBean records into player cards showing avatar, name, score, order
 * count, zone, power-level label and online badge. Comma lists of heroes and positions are shown
 * with spaces instead. A State in press mode reveals a check column whose icon shows whether the
 * row's position is in state.getPostionS(), which gives multi-select. Outside press mode the
 * column is hidden. The start flag from startAnimation decides whether showing and hiding that
 * column animates or switches at once, and card taps go to the listener from setOnclick.
 */
package io.dcloud.H514D19D6.dream.activity.release.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.Util;

public class KillerRecommentListAdapter extends MySimpleStateRvAdapter<ScoreListBean.ResultBean> {
    private Activity mContext;
    private MyClickListener<ScoreListBean.ResultBean> mOnclick;

    /**
     * When true, check-column changes animate through AnimationUtil; it keeps its value until
     * startAnimation is called again.
     */
    private boolean start=false;

    public KillerRecommentListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_killerlist;
    }

    /**
     * Takes effect the next time each row is bound; it does not trigger a rebind itself.
     */
    public void  startAnimation(boolean start){
        this.start=start;
    }
    @Override
    public void handleData(MyRvViewHolder holder, int position, ScoreListBean.ResultBean data, State state) {
        // Loads the avatar URL into iv_user, using the same default image as both placeholder and
        // error image.
        LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, (ImageView) holder.getView(R.id.iv_user), data.getIconUrl(),
                R.mipmap.bg_dlt_default,R.mipmap.bg_dlt_default);

        TextView txt_user_level=holder.getView(R.id.txt_user_level);
        TextView txt_heroName=holder.getView(R.id.txt_heroName);

        TextView txt_pos=holder.getView(R.id.txt_pos);

        // Null or empty hero text hides the line; otherwise "a,b" is shown as "a b" after the
        // label.
        if (!TextUtils.isEmpty(data.getHeroes())){
            String c=data.getHeroes().replace(",", " ");
            txt_heroName.setText("擅长英雄: "+c);
            txt_heroName.setVisibility(View.VISIBLE);
        }else {
            txt_heroName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getPosition())){
            String c=data.getPosition().replace(",", " ");
            txt_pos.setText("擅长位置: "+c);
            txt_pos.setVisibility(View.VISIBLE);
        }else {
            txt_pos.setVisibility(View.GONE);
        }

        holder.setText(R.id.txt_user_name, data.getNickName());
        holder.setText(R.id.txt_grade, ""+data.getScore());
        holder.setText(R.id.txt_take_count, data.getAcceptCount()+"人下单");
        holder.setText(R.id.txt_area, data.getZone());

        // One flag drives the zone text and its two decorations together. iv_order_end takes the
        // opposite state, so only one of the two end markers shows.
        boolean showAare = !TextUtils.isEmpty(data.getZone());

        holder.setViewVisibleGone(R.id.txt_area, showAare);
        holder.setViewVisibleGone(R.id.iv_area_end, showAare);

        holder.setViewVisibleGone(R.id.iv_center, showAare);

        //没地区时显示
        holder.setViewVisibleGone(R.id.iv_order_end, !showAare);

        // getPowerLevel() must be non-null here. Any occurrence of the first label substring is
        // replaced with the spaced variant, and the result both fills the text and picks its
        // colour.
        String PowerLevel;
        if (data.getPowerLevel().contains("代练")){
             PowerLevel=data.getPowerLevel().replace("代练", "陪 练");
        }else {
            PowerLevel=data.getPowerLevel();
        }
        txt_user_level.setText(PowerLevel);


        // Only the exact spaced senior label is red; every other label, including one left
        // unchanged, is orange.
        txt_user_level.setTextColor(Color.parseColor(PowerLevel.equals("高级陪 练")?"#E65050":"#F59D2E"));



        // The online badge shows only when getOnLine() equals 1.
        holder.setViewVisibleGone(R.id.txt_user_state, data.getOnLine() == 1);
        if (!TextUtils.isEmpty(data.getLevelName())) {
            holder.setText(R.id.txt_level_name, "近期结算最高段位 " + data.getLevelName());
        } else {
            holder.setText(R.id.txt_level_name, "");
        }

        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick != null) {
                    mOnclick.onClick(data, position);
                }
            }
        });


        LinearLayout ll_check=holder.getView(R.id.ll_check);

        // Press mode needs a non-null State; a null State hides the column the same way as press
        // mode being off.
        if (state!=null){

            if (state.isPress()) {
                if (start) {
                    // When animating, expands the check column with a 30dp size argument;
                    // otherwise it shows the column at once.
                    AnimationUtil.TransverseExpand(ll_check, Util.dip2px(mContext,30));
                } else {
                    ll_check.setVisibility(View.VISIBLE);
                }
                // The check icon is only updated in press mode, where membership of this position
                // in the list decides between the checked and gray icons.
                if (state.getPostionS().contains(position)){
                    holder.setImageResource(R.id.iv_check,R.mipmap.icon_check_img);
                }else {
                    holder.setImageResource(R.id.iv_check,R.mipmap.icon_gray_uncheck);
                }
            } else {
                if (start) {
                    AnimationUtil.TransverseCollapse(ll_check);
                } else {
                    ll_check.setVisibility(View.GONE);
                }
            }


        }else {
            if (start) {
                AnimationUtil.TransverseCollapse(ll_check);
            } else {
                ll_check.setVisibility(View.GONE);
            }
        }

    }

    public void setOnclick(MyClickListener<ScoreListBean.ResultBean> mOnclick) {
        this.mOnclick = mOnclick;
    }
}
