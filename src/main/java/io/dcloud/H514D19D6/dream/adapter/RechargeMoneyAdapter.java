/*
 * Renders a selectable list of recharge options, each row showing an icon loaded through Universal
 * Image Loader, a title, an optional recommendation tag and an optional comment. The shared State
 * holds the selected index as an int. handleData marks the row whose position equals that index. A
 * tap writes the tapped position into State, passes the item to the listener set by setItemClick,
 * then redraws every row so the old mark clears and the new one appears.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.entity.RechareTypeModel;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

/**
 * @pragma充值的适配器
 */
public class RechargeMoneyAdapter extends MySimpleStateRvAdapter<RechareTypeModel> {
    private Context mContext;
    private MyClickListener<RechareTypeModel> mItemClick;

    public RechargeMoneyAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.dialog_recharge_money_item;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final RechareTypeModel data, final State state) {
        ImageView iv_alipagy_head = (ImageView) holder.getView(R.id.iv_alipagy_head);
        TextView tv_alipay = (TextView) holder.getView(R.id.tv_alipay);
        TextView tv_alipay_tj = (TextView) holder.getView(R.id.tv_alipay_tj);
        TextView tv_cotent = (TextView) holder.getView(R.id.tv_cotent);

        ImageView iv_alipagy_cke = (ImageView) holder.getView(R.id.iv_alipagy_cke);

        ImageLoader.getInstance().displayImage(data.getIconUrl(), iv_alipagy_head);

        // Selection is a plain int comparison against the bound position, so one State value
        // drives the check icon of every row.
        if(state.getPos() == position){
            iv_alipagy_cke.setImageResource(R.mipmap.icon_check_task);
        }else {
            iv_alipagy_cke.setImageResource(R.mipmap.icon_gray_uncheck);
        }
        // TextUtils.isEmpty is true for both null and "", so a missing title is shown as an empty
        // line.
        tv_alipay.setText(TextUtils.isEmpty(data.getTitle())?"":data.getTitle());
        // The tag is hidden unless getRecommend is true, but its text is set either way so a
        // recycled row never keeps an older tag text.
        tv_alipay_tj.setVisibility(data.getRecommend()?View.VISIBLE:View.GONE);
        tv_alipay_tj.setText(data.getRecommendText());
        // GONE rather than INVISIBLE, so a row without a comment collapses and takes no height.
        if(TextUtils.isEmpty(data.getComment())){
            tv_cotent.setVisibility(View.GONE);
        }else {
            tv_cotent.setVisibility(View.VISIBLE);
            tv_cotent.setText(data.getComment());
        }
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                // State is updated before the listener runs, so a listener that reads State
                // already sees the new index. The full refresh then rebinds all rows: with 0
                // selected, tapping row 2 sets pos to 2, row 0 turns gray and row 2 gets the
                // check.
                state.setPos(position);
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
               notifyDataSetChanged();
            }
        });
    }

    /**
     * Passing null is allowed; taps then only move the selection.
     */
    public void setItemClick(MyClickListener<RechareTypeModel> mPayClick) {
        this.mItemClick = mPayClick;
    }
}
