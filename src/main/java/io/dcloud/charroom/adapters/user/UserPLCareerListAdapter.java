/*
 * Shows rows of companion skills from UserSkillsModel, with the game and game level. Every row
 * also shows one fans count held by the adapter. setFans only stores the number, so rows already
 * drawn change only when they are bound again.
 */
package io.dcloud.charroom.adapters.user;

import android.content.Context;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.UserSkillsModel;

public class UserPLCareerListAdapter extends MySimpleStateRvAdapter<UserSkillsModel> {

    private final Context mContext;
    private IRcClickListener<UserSkillsModel> mItemOnclick;
    /**
     * Shared by all rows rather than read from each skill. The default of 0 is shown until setFans
     * is called.
     */
    public int fans = 0;
    public void setFans(int fans){
        this.fans = fans;
    }

    public UserPLCareerListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_user_pl_career;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, UserSkillsModel userSkillsModel, State state) {
        TextView tv_accompany_game_name = (TextView) holder.getView(R.id.tv_accompany_game_name);
        TextView tv_accompany_game_level = (TextView) holder.getView(R.id.tv_accompany_game_level);
        TextView tv_fans = (TextView) holder.getView(R.id.tv_fans);

        tv_accompany_game_name.setText(userSkillsModel.getGame());
        tv_accompany_game_level.setText(userSkillsModel.getGameLevel());
        // The empty string makes this text rather than an int, which setText would treat as a
        // resource id.
        tv_fans.setText(fans+"");
    }

    public void setItemOnclick(IRcClickListener<UserSkillsModel> mOnclick) {
        this.mItemOnclick = mOnclick;
    }

}
