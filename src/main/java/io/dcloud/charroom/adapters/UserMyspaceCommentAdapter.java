/*
 * Lists comments on a personal-space post, each with avatar, nickname, text, relative time and a
 * counter. The constructor reads the current user id from GradeUtils.getUserID, and
 * setTopicCreateUserId supplies the post author's id; together the two ids decide whether each row
 * shows tv_delete. Clicks go to one IRcClickListener with the row position and action code 1 for
 * iv_dz or 2 for tv_delete.
 */
package io.dcloud.charroom.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.MyspaceCommentModel;
import io.dcloud.charroom.utils.GradeUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class UserMyspaceCommentAdapter extends BaseRecyclerViewAdapter {
    private int type;
    private Activity activity;
    private List<MyspaceCommentModel> data;
    private IRcClickListener<String> mOnClick;
    /**
     * The post author's id, which stays null until setTopicCreateUserId is called.
     */
    String userId;
    String curUserId;

    public void setItemClick(IRcClickListener<String> mPayClick) {
        mOnClick = mPayClick;
    }

    public UserMyspaceCommentAdapter(Activity _activity) {
        activity = _activity;
        // Read once at construction, so a later change of the current user needs a new adapter.
        curUserId = GradeUtils.getUserID();
    }

    public void setTopicCreateUserId(String id){
        userId = id;
    }

    public void setData(List<MyspaceCommentModel> _Lists) {
        data = _Lists;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room_user_myspace_comment;
    }

    @Override
    public void bindHolder(MyRvViewHolder viewHolder, final int position) {
        MyspaceCommentModel model = data.get(position);
        TextView tv_nickname = viewHolder.getView(R.id.tv_nickname);
        ImageView iv_dz = viewHolder.getView(R.id.iv_dz);


        ImageView iv_img = viewHolder.getView(R.id.iv_img);

        TextView tv_content = viewHolder.getView(R.id.tv_content);
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        TextView tv_dz = viewHolder.getView(R.id.tv_dz);
        TextView tv_delete = viewHolder.getView(R.id.tv_delete);
        if (model.getCreateDate() != null) {
            // The relative time comes from the parsed creation date: under 60 s shows "刚刚", under
            // an hour whole minutes, under a day whole hours, and otherwise month and day. For
            // example, a 150 s gap gives 150 / 60 = 2 and the text "2分钟前", and 7200 s gives
            // "2小时前".
            Date createDate = TimeUtil.cmTimeFormatDate(model.getCreateDate());
            if (createDate != null) {
                long createTime = createDate.getTime();
                long currentTime = System.currentTimeMillis();
                long off = currentTime - createTime;
                // A creation time equal to now or in the future leaves tv_time unchanged.
                if (off > 0) {
                    long miao = off / 1000;

                    if (miao < 60) {
                        tv_time.setText("刚刚");
                    } else if (miao >= 60 && miao < 3600) {
                        tv_time.setText(miao / 60 + "分钟前");
                    } else if (miao < 86400 && miao >= 3600) {
                        tv_time.setText(miao / 3600 + "小时前");
                    } else if (miao >= 86400) {
                        int[] date = TimeUtil.getMMDDArr(model.getCreateDate());
                        if (date != null) {
                            String mon;
                            // Month and day are zero-padded to two digits, so month 3 and day 5
                            // become "03-05".
                            if(date[0]<10){
                                mon="0"+date[0];
                            }else {
                                mon=""+date[0];

                            }
                            String day;
                            if(date[1]<10){
                                day="0"+date[1];
                            }else {
                                day=""+date[1];

                            }
                            tv_time.setText(mon+"-"+day);
                        }
                    }

                }
            }
        }
        if (model.getNickname() != null) {
            tv_nickname.setText(model.getNickname());
        }
        // Loads the avatar URL and shows cm_default_icon if loading fails.
        LoadLocalImageUtil.setUrlImg_Activity_erro(activity, iv_img, model.getIconUrl(), R.mipmap.cm_default_icon);
        if (model.getMyPriseFlag() == 1) {
            iv_dz.setImageResource(R.mipmap.ic_cr_myspace_ydz);
        } else {
            iv_dz.setImageResource(R.mipmap.ic_cr_myspace_dz);
        }
        tv_content.setText(model.getContent());
        // Counts above 10000 are shown as whole ten-thousands plus "w+", so 12345 becomes "1w+".
        if (model.getPriseCnt() > 10000) {
            int w = model.getPriseCnt() / 10000;
            tv_dz.setText(w + "w+");
        } else {
            tv_dz.setText(model.getPriseCnt() + "");
        }


        // Delete is shown when the current user wrote the comment or is the post author.
        // Objects.equals treats two nulls as equal, so a null current id and a null author id also
        // make it visible.
        if (Objects.equals(curUserId, model.getUserId())||Objects.equals(userId, curUserId)) {
            tv_delete.setVisibility(View.VISIBLE);

        } else {
            tv_delete.setVisibility(View.GONE);
        }
        iv_dz.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {


                if (mOnClick != null) {
                    mOnClick.onItemClick(null, null, position, 1);

                }


            }
        });

        tv_delete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                mOnClick.onItemClick(null, null, position, 2);


            }
        });


    }

    @Override
    protected int itemCount() {
        // A null list counts as zero rows until setData is called.
        if (data == null) {
            return 0;
        }
        return data.size();

    }

}
