/*
 * Turns FollowModle user entries into item_follow_room rows. Each row shows the nickname, a game
 * line, an online dot, a sex icon, the avatar, the signature, a grade badge, the follow buttons
 * and an alias. Online state comes from onlinMap, keyed by the account id that GradeUtils derives
 * from the user id. setOnlinMap replaces that map and redraws every row. mEnterType, set in the
 * constructor, decides which follow button a row without a mutual follow shows. Four click targets
 * report to the listener with action codes 0 for the row, 1 for tv_follow_1, 2 for tv_follow_2 and
 * 3 for tv_update; each call is skipped while no listener is set.
 */
package io.dcloud.charroom.adapters.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.FollowModle;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.view.RoundImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RoomFollowAdapter extends MySimpleStateRvAdapter<FollowModle> {
    private IRcClickListener<FollowModle> mItemOnclick;

    /**
     * Used both for getContext when loading drawables and for the image loader.
     * Fragment.getContext returns null when the fragment is detached, so rows should only be bound
     * while it is attached.
     */
    private final Fragment mContext;
    private int mEnterType=0;
    /**
     * Starts empty, so every row shows the offline background until setOnlinMap supplies entries.
     * A true value marks a user as online.
     */
    private Map<String, Boolean> onlinMap = new HashMap<>();

    public RoomFollowAdapter(Fragment context, int EnterType) {
        mContext = context;
        this.mEnterType = EnterType;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_follow_room;
    }

    public void setOnlinMap(Map<String, Boolean> onlinMap) {
        this.onlinMap = onlinMap;

        notifyDataSetChanged();
    }


    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final FollowModle data, final State state) {

        // The nickname and the user id, as text, are passed together; GradeUtils.getNickName
        // decides what is shown.
        holder.setText(R.id.tv_top, GradeUtils.getNickName(data.getNickname(),""+data.getUserID()));
        // With no game, the row shows a fixed placeholder and clears the level text. layout6 stays
        // visible in both cases.
        if (!TextUtils.isEmpty(data.getGame())){
            holder.getView(R.id.layout6).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_center, TextUtils.isEmpty(data.getGame()) ? "" : data.getGame());
            holder.setText(R.id.tv_center2, TextUtils.isEmpty(data.getGameLevel()) ? "": data.getGameLevel());
        }else {
            holder.getView(R.id.layout6).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_center, "暂未认证技能");
            holder.setText(R.id.tv_center2, "");
        }

        View view_olin = holder.getView(R.id.view_olin);
        TextView tv_bz = (TextView)holder.getView(R.id.tv_bz);
        // Map.get returns null for users not in the map. Checking for null before the Boolean
        // unboxes avoids a NullPointerException. Missing and false entries both get
        // room_onlin_bg2.
        if (onlinMap.get(GradeUtils.useridIdToAccountId(""+data.getUserID()))!=null&&onlinMap.get(GradeUtils.useridIdToAccountId(""+data.getUserID()))){
            view_olin.setBackground(ContextCompat.getDrawable(mContext.getContext(),R.drawable.room_onlin_bg1));
        }else {
            view_olin.setBackground(ContextCompat.getDrawable(mContext.getContext(),R.drawable.room_onlin_bg2));
        }

        // Sex 1 and sex 0 each show their own icon; any other value hides image3. Every branch
        // sets visibility because holders are recycled.
        if (data.getSex()==1){
            holder.setViewVisibleGone(R.id.image3,true);
            holder.setImageResource(R.id.image3,R.mipmap.room_set_ic1_2);
        }else if (data.getSex()==0) {
            holder.setViewVisibleGone(R.id.image3,true);
            holder.setImageResource(R.id.image3,R.mipmap.room_set_ic0_2);
        }else {
            holder.setViewVisibleGone(R.id.image3,false);
        }

        RoundImageView iv_head = (RoundImageView)holder.getView(R.id.iv_head);
        LoadLocalImageUtil.setUrlImg_Fragment_erro(mContext, iv_head, data.getIconUrl(), R.mipmap.room_head_ic);

        holder.setText(R.id.tv_mesg, TextUtils.isEmpty(data.getSign()) ? "" : data.getSign());
        // Grade 0 hides the badge; any other grade takes its image from
        // GradeUtils.getGradeImageId.
        if (data.getGrade()==0){
            holder.setViewVisibleGone(R.id.image2,false);
        }else {
            holder.setViewVisibleGone(R.id.image2,true);
            holder.setImageResource(R.id.image2,GradeUtils.getGradeImageId(data.getGrade()));
        }
        TextView tv_follow_1 = (TextView)holder.getView(R.id.tv_follow_1);//添加
        TextView tv_follow_2 = (TextView)holder.getView(R.id.tv_follow_2);//互关 取关
        // A mutual follow always shows tv_follow_2 as "互关", whatever the entry type. Otherwise
        // type 1 shows tv_follow_2 as "取关", and other types show tv_follow_1. For example,
        // mutualFocus 0 with mEnterType 1 shows "取关".
        if (data.getMutualFocus()==1){
            tv_follow_1.setVisibility(View.GONE);
            tv_follow_2.setVisibility(View.VISIBLE);
            tv_follow_2.setText("互关");
        }else {
             if (mEnterType==1){
                tv_follow_1.setVisibility(View.GONE);
                tv_follow_2.setVisibility(View.VISIBLE);
                tv_follow_2.setText("取关");

            }else {
                tv_follow_1.setVisibility(View.VISIBLE);
                tv_follow_2.setVisibility(View.GONE);
            }
        }
        // A null or empty alias shows the fixed placeholder text; any other alias is shown as is.
        if (data.getUserAlias()==null||Objects.equals("" ,data.getUserAlias() )){
            tv_bz.setText("暂无备注");
        }else {
            tv_bz.setText(data.getUserAlias());
        }

        // Listeners are attached again on each bind so that the captured data and position match
        // the row now shown.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick!=null){
                    mItemOnclick.onItemClick(v, data, position ,0);
                }
            }
        });
        holder.getView(R.id.tv_follow_1).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick!=null){
                    mItemOnclick.onItemClick(v, data, position ,1);
                }
            }
        });
        // The same code 2 is sent whether tv_follow_2 reads "互关" or "取关". The listener can tell
        // them apart through the model's getMutualFocus.
        holder.getView(R.id.tv_follow_2).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick!=null){
                    mItemOnclick.onItemClick(v, data, position ,2);
                }
            }
        });
        holder.getView(R.id.tv_update).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick!=null){
                    mItemOnclick.onItemClick(v, data, position ,3);
                }
            }
        });
    }

    public void setItemOnclick(IRcClickListener<FollowModle> mOnclick) {
        mItemOnclick = mOnclick;
    }
}
