/*
 * Binds leaderboard rows from URankBean: avatar through Universal Image Loader, then nickname,
 * team additions, total accepted orders and bonus with fixed label prefixes. The top three
 * positions show a medal image in place of the rank number; every later row shows its 1-based rank
 * as text. Each branch sets both the medal and the number visibility, because a recycled row keeps
 * the visibility it had for its previous position.
 */
package io.dcloud.H514D19D6.dream.activity.share.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.share.entity.URankBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class RankingListAdapter extends MySimpleStateRvAdapter<URankBean> {
    private MyClickListener<String> mPayClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rankinglist;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, URankBean data, State state) {
        ImageLoader.getInstance().displayImage(data.getIconUrl(), (ImageView) holder.getView(R.id.iv_head));
        TextView tv_sequence = holder.getView(R.id.tv_sequence);
        holder.setText(R.id.tv_name, "昵称：" + data.getNickname());
        holder.setText(R.id.tv_register_count, "团队新增：" + data.getLevelUser());
        holder.setText(R.id.tv_order_count, "总接单：" + data.getAcceptCount());
        holder.setText(R.id.tv_bonus, "奖金：" + data.getPreBal() + "元");
        // Position 0 gets gold, 1 silver, 2 bronze; any other position hides the medal and shows
        // the number.
        if (position == 0) {
            holder.setImageResource(R.id.iv_level, R.mipmap.icon_gold_medal);
            holder.setViewVisibleGone(R.id.iv_level, true);
            tv_sequence.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.setImageResource(R.id.iv_level, R.mipmap.icon_silver_medal);
            holder.setViewVisibleGone(R.id.iv_level, true);
            tv_sequence.setVisibility(View.GONE);

        } else if (position == 2) {
            holder.setImageResource(R.id.iv_level, R.mipmap.icon_bronze_medal);
            holder.setViewVisibleGone(R.id.iv_level, true);
            tv_sequence.setVisibility(View.GONE);

        } else {
            // Must hide the medal here: a holder recycled from a top-three row would otherwise
            // still show it.
            holder.setViewVisibleGone(R.id.iv_level, false);
            tv_sequence.setVisibility(View.VISIBLE);
            // Evaluates left to right, adding the ints before turning the sum into text, so
            // position 4 shows "5" rather than "41".
            tv_sequence.setText(position + 1 + "");
        }
    }

    public void setPayClick(MyClickListener<String> mPayClick) {
        this.mPayClick = mPayClick;
    }
}
