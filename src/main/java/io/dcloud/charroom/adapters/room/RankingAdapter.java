/*
 * Binds RankingModel rows of a leaderboard list to the item_ranking layout, recolouring the rank
 * number and swapping the enter-room icon for the top three ranks. handleData fills each row from
 * its model and rebinds the enter-room icon and avatar click handlers, which forward to the
 * listener stored by setMyClick with action code 1 or 2. The hosting Activity supplies the
 * resources for colours and the context for avatar loading.
 */
package io.dcloud.charroom.adapters.room;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RankingModel;

import java.util.Objects;

public class RankingAdapter extends MySimpleStateRvAdapter<RankingModel> {
    /**
     * Receives row clicks; stays null until setMyClick runs, and clicks are ignored while it is
     * null.
     */
    private IRcClickListener<RankingModel> mClick;
    private Activity mContext;
    private int type;

    public RankingAdapter(Activity context, int type) {
        this.mContext = context;
        this.type = type;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_ranking;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RankingModel data, State state) {
        // Ranks are compared as text, so only the exact values "1", "2" and "3" get the highlight
        // colours and the ic_cr_ranking_enter_room3 icon; every other value, null included, falls
        // to the plain colour and ic_cr_ranking_enter_room2. Every branch sets both the colour and
        // the icon, so a recycled row never keeps the previous row's styling.
        TextView tv_index = (TextView) holder.getView(R.id.tv_index);
        ImageView iv_enter_room = (ImageView) holder.getView(R.id.iv_enter_room);
        if (Objects.equals(data.getRanking(), "1")) {
            tv_index.setTextColor(mContext.getResources().getColor(R.color.color_F27E59));
            iv_enter_room.setImageResource(R.mipmap.ic_cr_ranking_enter_room3);
        } else if (Objects.equals(data.getRanking(), "2")) {
            tv_index.setTextColor(mContext.getResources().getColor(R.color.color_59C3F2));
            iv_enter_room.setImageResource(R.mipmap.ic_cr_ranking_enter_room3);
        } else if (Objects.equals(data.getRanking(), "3")) {
            tv_index.setTextColor(mContext.getResources().getColor(R.color.color_F259E8));
            iv_enter_room.setImageResource(R.mipmap.ic_cr_ranking_enter_room3);
        } else {
            tv_index.setTextColor(mContext.getResources().getColor(R.color.color_333));
            iv_enter_room.setImageResource(R.mipmap.ic_cr_ranking_enter_room2);
        }
        tv_index.setText(data.getRanking() + "");
        CircleImageView iv_pic = (CircleImageView) holder.getView(R.id.iv_pic);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_guild_name = (TextView) holder.getView(R.id.tv_guild_name);
        TextView tv_hot = (TextView) holder.getView(R.id.tv_hot);
        TextView tv_cj = (TextView) holder.getView(R.id.tv_cj);
        LoadLocalImageUtil.setUrlImg_Activity_erro(mContext, iv_pic, data.getIconUrl(), R.mipmap.cm_default_icon);
        // Names longer than 9 characters are cut to their first 9 plus "...", so a 12-character
        // name shows 9 characters and the ellipsis; a null or empty name shows the user id
        // instead.
        if (data.getNickname() != null && data.getNickname().length() > 9) {
            tv_name.setText(data.getNickname().substring(0, 9) + "...");
        } else {
            if (data.getNickname() != null && !Objects.equals(data.getNickname(), "")) {
                tv_name.setText(data.getNickname() + "");
            } else {
                tv_name.setText(data.getUserId() + "");
            }
        }
        tv_hot.setText(data.getNumber() + "");
        // A gap of 0 clears the text rather than showing a zero gap, which also wipes any text
        // left from a recycled row.
        if (data.getPrevious() == 0) {
            tv_cj.setText("");
        } else {
            tv_cj.setText("距上一名" + data.getPrevious());
        }
        // Leaderboard type 1 hides both the enter-room icon and the guild name; any other type
        // shows them, with the guild name shortened past 9 characters the same way as the
        // nickname.
        if (data.getLeaderboardType() == 1) {
            iv_enter_room.setVisibility(View.GONE);
            tv_guild_name.setVisibility(View.GONE);

        } else {
            iv_enter_room.setVisibility(View.VISIBLE);
            tv_guild_name.setVisibility(View.VISIBLE);
            if (data.getGuildName() != null && data.getGuildName().length() > 9) {
                tv_guild_name.setText(data.getGuildName().substring(0, 9) + "...");
            } else {
                tv_guild_name.setText(data.getGuildName() + "");
            }
        }
        // Handlers are rebound on every bind so the captured data and position belong to the row
        // now shown; code 1 marks the enter-room icon and code 2 the avatar.
        holder.getView(R.id.iv_enter_room).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick != null) {
                    mClick.onItemClick(v, data, position, 1);
                }
            }
        });
        iv_pic.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick != null) {
                    mClick.onItemClick(v, data, position, 2);
                }
            }
        });
    }

    /**
     * Replaces any previous listener; passing null turns row clicks off.
     */
    public void setMyClick(IRcClickListener<RankingModel> click) {
        this.mClick = click;
    }

}
