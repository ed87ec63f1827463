/*
 * Binds one UserVisitlModel per item_user_visit row: nickname, sex icon, avatar, grade badge, an
 * action phrase and a relative visit time. mEnterType is fixed in the constructor and picks the
 * wording throughout: 1 phrases the row as someone visiting the user's page, and any other value
 * as the user browsing another's page. The relative time compares the parsed create date with the
 * device clock. Taps on the row and on the more button go to the one listener from setItemOnclick,
 * told apart by the last argument: 0 for the row and 1 for the button.
 */
package io.dcloud.charroom.adapters.user;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.UserVisitlModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.view.RoundImageView;

import java.util.Date;

public class UserVisitAdapter extends MySimpleStateRvAdapter<UserVisitlModel> {
    private int mEnterType = 0;//1 别人访问我的首页  其他 我访问别人的首页
    /**
     * Null until setItemOnclick is called; both tap handlers check it when tapped, so taps before
     * then are dropped.
     */
    private IRcClickListener<UserVisitlModel> mItemOnclick;
    private final Activity mContext;

    public UserVisitAdapter(Activity context, int EnterType) {
        this.mContext = context;
        this.mEnterType = EnterType;

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_user_visit;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, UserVisitlModel data, State state) {
        holder.setText(R.id.tv_top, GradeUtils.getNickName(data.getNickname(),data.getUserId()+""));
        // Each branch sets image3's visibility, so a recycled row never keeps the sex icon of a
        // previous item.
        if (data.getSex() == 1) {//男
            holder.setViewVisibleGone(R.id.image3, true);
            holder.setImageResource(R.id.image3, R.mipmap.room_set_ic1_2);
        } else if (data.getSex() == 0) {//女
            holder.setViewVisibleGone(R.id.image3, true);
            holder.setImageResource(R.id.image3, R.mipmap.room_set_ic0_2);
        } else {//其他
            holder.setViewVisibleGone(R.id.image3, false);
        }

        RoundImageView iv_head = holder.getView(R.id.iv_head);
        LoadLocalImageUtil.setUrlImg_Activity_erro(mContext, iv_head, data.getIconUrl(),R.mipmap.room_head_ic);
        // Grade 0 hides the badge; any other value, including a negative one, shows the image
        // GradeUtils maps it to.
        if (data.getGrade() == 0) {
            holder.setViewVisibleGone(R.id.image2, false);
        } else {
            holder.setViewVisibleGone(R.id.image2, true);
            holder.setImageResource(R.id.image2, GradeUtils.getGradeImageId(data.getGrade()));
        }
        if (mEnterType == 1) {
            holder.setText(R.id.tv_type,"访问你的个人主页");
        } else {
            holder.setText(R.id.tv_type,"浏览了TA的个人主页");
        }
        TextView tv_time=holder.getView(R.id.tv_time);
        tv_time.setText("");
        // The time text is set only when the date is present, parses, and lies in the past.
        // tv_time starts empty, so a recycled holder shows none of its earlier text.
        if (data.getCreateDate()!= null) {
            Date create = TimeUtil.cmTimeFormatDate(data.getCreateDate());
            if (create != null) {
                long createTime = create.getTime();
                long currentTime = System.currentTimeMillis();
                long time=currentTime-createTime;
                if (time > 0) {
                    // Integer division truncates: 119 seconds gives 1分钟前 and 7200 seconds gives
                    // 2小时前. At 86400 seconds or more the text switches to a month-day date with
                    // each part zero-padded to two digits, so month 3 day 7 shows 03-07.
                    long seconds=time/1000;
                    //秒
                    if(seconds<60){
                        tv_time.setText("刚刚");
                    }else if(seconds>=60&&seconds<3600){
                        //分
                        tv_time.setText(seconds/60+"分钟前");
                    }else if(seconds<86400&&seconds>=3600){
                        //小时
                        tv_time.setText((seconds/60/60)+"小时前");
                    }else if(seconds>=86400){
                        //day
                        int[] md= TimeUtil.getMMDDArr(data.getCreateDate());
                        // If getMMDDArr returns null the text stays empty, and only the suffix
                        // added below is shown.
                        if(md!=null){
                            String m=md[0]<10?"0"+md[0]:""+md[0];
                            String d=md[1]<10?"0"+md[1]:""+md[1];
                            tv_time.setText(m+"-"+d);
                        }
                    }
                    // The suffix follows whatever relative text was set, so 刚刚 becomes 刚刚来访 when
                    // mEnterType is 1.
                    if (mEnterType == 1) {
                        tv_time.setText(tv_time.getText()+"来访");
                    } else {
                        tv_time.setText(tv_time.getText()+"浏览");
                    }
                }
            }
        }


        // The row tap passes the tapped view, this bind's item and position, and action 0.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    mItemOnclick.onItemClick(v, data, position, 0);
                }
            }
        });

        holder.getView(R.id.iv_more).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    mItemOnclick.onItemClick(v, data, position, 1);
                }
            }
        });

    }

    public void setItemOnclick(IRcClickListener<UserVisitlModel> mOnclick) {
        this.mItemOnclick = mOnclick;
    }
}
