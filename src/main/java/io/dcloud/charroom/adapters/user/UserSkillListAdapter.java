/*
 * Binds one UserSkillsModel per row of the item_user_skill layout: the game name, up to two price
 * rows taken from the first two entries of the skill's unit list, and a background and icon picked
 * from four known game IDs. Entries past the second are not shown. The order button hands the
 * row's model and position to the listener set through setItemOnclick, with a null view and 0 as
 * the last argument. The field is read at click time, so a listener set after binding still
 * receives clicks.
 */
package io.dcloud.charroom.adapters.user;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.constants.BaseConstants;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.UserSkillsModel;

import java.util.Objects;

public class UserSkillListAdapter extends MySimpleStateRvAdapter<UserSkillsModel> {

    /**
     * Null until setItemOnclick is called; while it is null, order taps do nothing.
     */
    private IRcClickListener<UserSkillsModel> mItemOnclick;
    private final Context mContext;


    public UserSkillListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_user_skill;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, UserSkillsModel data, State state) {
        RelativeLayout rl_bg = holder.getView(R.id.rl_bg);
        CircleImageView iv_pic = holder.getView(R.id.iv_pic);
        TextView tv_game = holder.getView(R.id.tv_game);
        TextView tv_chang = holder.getView(R.id.tv_chang);
        TextView tv_shi = holder.getView(R.id.tv_shi);
        TextView tv_order = holder.getView(R.id.tv_order);
        TextView tv_unit = holder.getView(R.id.tv_unit);
        TextView tv_unit2 = holder.getView(R.id.tv_unit2);
        LinearLayout ll_chang = holder.getView(R.id.ll_chang);
        LinearLayout ll_xs = holder.getView(R.id.ll_xs);

        tv_game.setText(data.getGame());
        // With a null unit list both price rows are hidden.
        if (data.getUserSkillUnit() != null) {
            // The first unit fills the upper row. For a list with one entry of price 30, the upper
            // row shows 30 and its unit text, and the size check below hides the lower row.
            if (data.getUserSkillUnit().size() > 0) {
                ll_chang.setVisibility(View.VISIBLE);
                tv_chang.setText(String.valueOf(data.getUserSkillUnit().get(0).getPrice()));
                tv_unit.setText("钻/" + data.getUserSkillUnit().get(0).getUnit());
            } else {
                // Every path sets both rows' visibility explicitly, so a recycled holder never
                // keeps a row shown for an earlier item.
                ll_chang.setVisibility(View.GONE);
            }

            if (data.getUserSkillUnit().size() > 1) {
                ll_xs.setVisibility(View.VISIBLE);
                tv_shi.setText(String.valueOf(data.getUserSkillUnit().get(1).getPrice()));
                tv_unit2.setText("钻/" + data.getUserSkillUnit().get(1).getUnit());
            } else {
                ll_xs.setVisibility(View.GONE);
            }
        } else {
            ll_chang.setVisibility(View.GONE);
            ll_xs.setVisibility(View.GONE);
        }

        // The string constants are turned into Integer for the comparison, so getGameID must
        // return an Integer for any branch to match. A null ID matches nothing, and an unmatched
        // ID clears the background and icon.
        if (Objects.equals(data.getGameID(), Integer.valueOf(BaseConstants.GAME_ID_100))) {
            //LOL
            rl_bg.setBackgroundResource(R.mipmap.ic_skill_lol_bg);
            iv_pic.setImageResource(R.mipmap.ic_game_lol);
        } else if (Objects.equals(data.getGameID(), Integer.valueOf(BaseConstants.GAME_ID_156))) {
            rl_bg.setBackgroundResource(R.mipmap.ic_skill_lolsy_bg);
            iv_pic.setImageResource(R.mipmap.ic_game_lolsy);
        } else if (Objects.equals(data.getGameID(), Integer.valueOf(BaseConstants.GAME_ID_107))) {
            rl_bg.setBackgroundResource(R.mipmap.ic_skill_wzry_bg);
            iv_pic.setImageResource(R.mipmap.ic_game_wzry);
        } else if (Objects.equals(data.getGameID(), Integer.valueOf(BaseConstants.GAME_ID_124))) {
            rl_bg.setBackgroundResource(R.mipmap.ic_skill_hpjy_bg);
            iv_pic.setImageResource(R.mipmap.ic_game_hpjy);
        } else {
            rl_bg.setBackgroundResource(0);
            iv_pic.setImageDrawable(null);
        }

        // A new listener is attached on every bind, capturing this bind's data and position in
        // place of the holder's earlier ones.
        tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnclick != null) {
                    mItemOnclick.onItemClick(null, data, position, 0);
                }
            }
        });

    }

    /**
     * Replacing or clearing the listener affects every bound row, since each click handler reads
     * the field only when tapped.
     */
    public void setItemOnclick(IRcClickListener<UserSkillsModel> mOnclick) {
        this.mItemOnclick = mOnclick;
    }



}
