/*
 * Shows read-only rows of leveling career entries from UserLevelingCareerModel: game, score, zone,
 * accept count and level name. handleData wires no click handlers. setItemOnclick only stores a
 * listener typed for UserSkillsModel.
 */
package io.dcloud.charroom.adapters.user;

import android.content.Context;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.UserLevelingCareerModel;
import io.dcloud.charroom.models.UserSkillsModel;

public class UserDLCareerListAdapter extends MySimpleStateRvAdapter<UserLevelingCareerModel> {

    private final Context mContext;
    private IRcClickListener<UserSkillsModel> mItemOnclick;

    public UserDLCareerListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_user_dl_career;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, UserLevelingCareerModel userLevelingCareerModel, State state) {
        TextView tv_game_name = (TextView) holder.getView(R.id.tv_game_name);
        TextView tv_game_level = (TextView) holder.getView(R.id.tv_game_level);
        TextView tv_order_count = (TextView) holder.getView(R.id.tv_order_count);
        TextView tv_game_server = (TextView) holder.getView(R.id.tv_game_server);
        TextView tv_settlement_level = (TextView) holder.getView(R.id.tv_settlement_level);

        tv_game_name.setText(userLevelingCareerModel.getGame());
        tv_game_level.setText(userLevelingCareerModel.getScore());
        tv_game_server.setText(userLevelingCareerModel.getZone());

        // Appending an empty string turns the count into text. A bare int passed to setText would
        // pick the overload that takes a string resource id.
        tv_order_count.setText(userLevelingCareerModel.getAcceptCount()+"");
        tv_settlement_level.setText(userLevelingCareerModel.getLevelName());
    }

    public void setItemOnclick(IRcClickListener<UserSkillsModel> mOnclick) {
        this.mItemOnclick = mOnclick;
    }

}
