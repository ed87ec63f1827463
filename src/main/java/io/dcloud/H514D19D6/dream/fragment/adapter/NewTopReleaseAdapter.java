/*
 * Binds each player row of a RecyclerView list: an avatar through Glide, optional heroes and
 * positions lines, name, score, order count, zone, power level, an online badge and top tier text.
 * Every third row can also show an advertisement block taken from advList. Ads are handed out in
 * the order rows are first bound and remembered in addPos, so a rebound row keeps its ad. Row taps
 * go to mClick, taps on an ad's items go through a nested KillerAdvAdapter to mAcItemClick, and
 * the ad's more link goes to mMoreClick.
 */
package io.dcloud.H514D19D6.dream.fragment.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.entity.TopReleaseKillerEntity;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class NewTopReleaseAdapter extends MySimpleStateRvAdapter<TopReleaseKillerEntity.ResultBean> {


    private MyClickListener<TopReleaseKillerEntity.ResultBean> mClick;
    private MyClickListener<TopReleaseKillerEntity.Result1Bean1> mMoreClick;
    private Activity mContext;
    /**
     * Ads for every third row; the ad at index i of this list is shown at the row position stored
     * at index i of addPos.
     */
    private List<TopReleaseKillerEntity.Result1Bean1> advList = new ArrayList<>();
    /**
     * Row positions that have claimed an ad, in the order they were first bound; the check in
     * handleData keeps it from growing past advList's size.
     */
    private List<Integer> addPos = new ArrayList<>();

    public NewTopReleaseAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Replaces the ads and clears addPos, so the first qualifying row bound afterwards takes ad 0
     * again.
     */
    public void setAdvList(List<TopReleaseKillerEntity.Result1Bean1> advList) {
        addPos = new ArrayList<>();
        this.advList = advList;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_top_release_killers;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final TopReleaseKillerEntity.ResultBean data, State state) {

        // Glide shows bg_dlt_default while loading and when the icon fails, and dontAnimate turns
        // off its crossfade.
        Glide.with(mContext)
                .load(data.getIconUrl())
                .dontAnimate()
                .error(R.mipmap.bg_dlt_default)
                .placeholder(R.mipmap.bg_dlt_default)
                .into((ImageView) holder.getView(R.id.iv_user));

        TextView txt_user_level = (TextView) holder.getView(R.id.txt_user_level);
        TextView txt_heroName = (TextView) holder.getView(R.id.txt_heroName);
        TextView txt_pos = (TextView) holder.getView(R.id.txt_pos);
        // Comma separated hero names are shown space separated behind a fixed label, so "A,B"
        // becomes "A B"; an empty or null value hides the line instead of leaving a recycled row's
        // text.
        if (!TextUtils.isEmpty(data.getHeroes())) {
            String c = data.getHeroes().replace(",", " ");
            txt_heroName.setText("擅长英雄: " + c);
            txt_heroName.setVisibility(View.VISIBLE);
        } else {
            txt_heroName.setVisibility(View.GONE);
        }

        // Positions get the same treatment as heroes.
        if (!TextUtils.isEmpty(data.getPosition())) {
            String c = data.getPosition().replace(",", " ");
            txt_pos.setText("擅长位置: " + c);
            txt_pos.setVisibility(View.VISIBLE);
        } else {
            txt_pos.setVisibility(View.GONE);
        }

        holder.setText(R.id.txt_user_name, data.getNickName());
        // Score and order count are turned into text by string concatenation, and the count gets a
        // fixed suffix.
        holder.setText(R.id.txt_grade, data.getScore() + "");
        holder.setText(R.id.txt_take_count, data.getAcceptCount() + "人下单");
        holder.setText(R.id.txt_area, data.getZone());

        // A non-empty zone shows the area text and its two icons; without a zone those are hidden
        // and iv_order_end is shown instead, so only one of the two endings appears.
        boolean showAare = !TextUtils.isEmpty(data.getZone());
        holder.setViewVisibleGone(R.id.txt_area, showAare);
        holder.setViewVisibleGone(R.id.iv_area_end, showAare);
        holder.setViewVisibleGone(R.id.iv_center, showAare);
        holder.setViewVisibleGone(R.id.iv_order_end, !showAare);
        String PowerLevel = data.getPowerLevel();
        txt_user_level.setText(PowerLevel);
        // The level text gets the first colour only when it equals that exact label, space
        // included; any other level gets the second colour.
        txt_user_level.setTextColor(Color.parseColor(PowerLevel.equals("高级陪 练") ? "#E65050" : "#F59D2E"));
        // The online badge shows only when getOnLine() is exactly 1.
        holder.setViewVisibleGone(R.id.txt_user_state, data.getOnLine() == 1);

        // An empty level name clears the text rather than hiding the view, so a recycled row does
        // not keep an older value.
        if (!TextUtils.isEmpty(data.getLevelName())) {
            holder.setText(R.id.txt_level_name, "近期结算最高段位 " + data.getLevelName());
        } else {
            holder.setText(R.id.txt_level_name, "");
        }


        // The listener is attached on every bind and captures this row's data and position;
        // nothing is sent while no item listener is set.
        holder.getView(R.id.item1).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick == null) return;
                mClick.onClick(data, position);
            }
        });

        RelativeLayout item2 = (RelativeLayout) (holder.getView(R.id.rl_item2));
        // every third row may carry an advertisement block
        if ((position + 1) % 3 == 0) {
            // Positions 2, 5, 8 and so on qualify. A qualifying row claims the next unused ad only
            // while ads remain: with two ads, rows 2 and 5 get ads 0 and 1 and row 8 gets none.
            // Because contains() is checked first, rebinding a row reuses its ad instead of
            // claiming another.
            if (!addPos.contains(position) && advList.size() - addPos.size() > 0) {
                addPos.add(position);
            }
            LogUtil.e("pos:" + position);
            if (addPos.contains(position)) {
                LinearLayout ll_more = (LinearLayout) (holder.getView(R.id.ll_more));
                item2.setVisibility(View.VISIBLE);
                // The row's index in addPos is the index of its ad in advList.
                int in = addPos.indexOf(position);
                TopReleaseKillerEntity.Result1Bean1 advBean = advList.get(in);
                holder.setText(R.id.tv_head, advBean.getTitle());
                holder.setText(R.id.tv_end, advBean.getSubtitle());

                List<TopReleaseKillerEntity.Result1Bean1.ChildBean> imgList = advBean.getChild();
                RecyclerView recyAdv = (RecyclerView) holder.getView(R.id.recyclerview);
                // A new horizontal layout manager and KillerAdvAdapter are built on every bind,
                // and nested scrolling is turned off on the inner list.
                recyAdv.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.HORIZONTAL, false));
                KillerAdvAdapter advAdapter = new KillerAdvAdapter(mContext);
                recyAdv.setNestedScrollingEnabled(false);
                recyAdv.setAdapter(advAdapter);

                // The ad's type reaches the inner adapter through the State's pos field.
                State state1 = new State();
                state1.setPos(advBean.getType());
                advAdapter.setLists(imgList, state1);

                // Taps on an ad's child items are forwarded unchanged to mAcItemClick, if one is
                // set.
                advAdapter.setImageClickClick((bean, index) -> {
                    if (mAcItemClick == null) return;
                    mAcItemClick.onClick(bean, index);
                });

                // The more link reports the ad bean with its index in advList, not the row
                // position.
                ll_more.setOnClickListener(view -> {
                    if (mMoreClick == null) return;
                    mMoreClick.onClick(advBean, in);
                });
            } else {
                // A qualifying row with no ad left hides the block, as do all other rows below, so
                // a recycled holder never keeps an earlier row's ad.
                item2.setVisibility(View.GONE);
            }
        } else {
            item2.setVisibility(View.GONE);
        }

    }

    /**
     * Listener fields are read at click time, so a listener set after rows are bound still
     * receives their taps.
     */
    public void setItemClick(MyClickListener<TopReleaseKillerEntity.ResultBean> mPayClick) {
        mClick = mPayClick;
    }

    public void setMoreClick(MyClickListener<TopReleaseKillerEntity.Result1Bean1> mPayClick) {
        mMoreClick = mPayClick;
    }

    /**
     * Receives taps on child items inside ad blocks.
     */
    private MyClickListener<TopReleaseKillerEntity.Result1Bean1.ChildBean> mAcItemClick;

    public void setAcItemClick(MyClickListener<TopReleaseKillerEntity.Result1Bean1.ChildBean> mPayClick) {
        mAcItemClick = mPayClick;
    }
}
