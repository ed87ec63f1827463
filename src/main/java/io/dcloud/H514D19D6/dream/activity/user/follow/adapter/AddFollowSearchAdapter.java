/*
 * Binds each search result into an item_follow row. The row shows the nickname, a game-and-rank
 * line parsed from the level string, the signature or a built-in greeting, and the avatar loaded
 * through the shared ImageLoader. The listener given to setOnclick receives taps on the right-hand
 * button. The listener given to setItemOnclick receives both whole-row taps and taps on the
 * training-record view. Both fields are read at tap time, so the setters may be called before or
 * after binding; while a listener is unset, its taps do nothing.
 */
package io.dcloud.H514D19D6.dream.activity.user.follow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.follow.entity.FollowSearchBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class AddFollowSearchAdapter extends MySimpleStateRvAdapter<FollowSearchBean.ResultBean> {

    private MyClickListener<FollowSearchBean.ResultBean> mOnclick;
    private MyClickListener<FollowSearchBean.ResultBean> mItemOnclick;
    /**
     * Selects the right-button mode: 0 shows the find-a-partner label and lets isclosebtn hide the
     * button, while any other value shows the unblock label and keeps the button visible.
     */
    private int mEnterType = 0;

    private final Context mContext;

    public AddFollowSearchAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_follow;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final FollowSearchBean.ResultBean data, State state) {
        holder.setText(R.id.tv_top, data.getNickname());
        // powerName stays empty unless the level string yields a rank, and the signature fallback
        // below relies on that empty value.
        String gameName, powerName = "";
        // Level is a comma-separated string, and only its second and third parts are read. For
        // "a,B,2" the centre line becomes "B\t中级陪 练". With fewer than three parts, tv_center is
        // left empty.
        holder.setText(R.id.tv_center, "");
        if (data.getLevel().contains(",")) {
            String[] split = data.getLevel().split(",");
            if (split.length > 2) {
                String PowerLevel = split[2];
                gameName = split[1];
                if (PowerLevel.equals("1")) {
                    powerName = "初级陪 练";
                } else if (PowerLevel.equals("2")) {
                    powerName = "中级陪 练";
                } else if (PowerLevel.equals("3")) {
                    powerName = "高级陪 练";
                } else {
                    powerName = "初级陪 练";
                }
                if(gameName.equals("无")) {
                    gameName = "";
                }else{
                    gameName = gameName+"\t";
                }
                holder.setText(R.id.tv_center, gameName + powerName);
            }
        }
        // With no parsed rank, the greeting still names the lowest rank. A user whose level is "x"
        // and who has no signature therefore sees the same greeting as a rank-1 user.
        String defaultPowerName = powerName;
        if (TextUtils.isEmpty(powerName)) {
            defaultPowerName = "初级陪 练";
        }
        // A null or empty signature is replaced by the rank greeting; any other signature is shown
        // unchanged.
        holder.setText(R.id.tv_bottom, data.getSign() == null || TextUtils.isEmpty(data.getSign()) ? "我是代客网络" + (!TextUtils.isEmpty(powerName) ? powerName: defaultPowerName)+"，欢迎叨扰" : data.getSign());
        ImageLoader.getInstance().displayImage(data.getIconurl(), (ImageView) holder.getView(R.id.iv_head));
        holder.getView(R.id.tv_training_record).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    // Passing -2 instead of the row position lets the shared item listener tell a
                    // training-record tap from a row tap, since bound positions are not negative.
                    mItemOnclick.onClick(data, -2);
                }
            }
        });
        TextView tvRight = holder.getView(R.id.tv_right);
        // Visibility is set in every branch because a recycled view would otherwise keep the
        // visibility of the row it showed last.
        if(mEnterType == 0) {
            int isclosebtn = data.getIsclosebtn();
            if(isclosebtn == 1){
                tvRight.setVisibility(View.GONE);
            }else{
                tvRight.setVisibility(View.VISIBLE);
            }
        }else{
            tvRight.setVisibility(View.VISIBLE);
        }
        tvRight.setText(mEnterType == 0 ? "找Ta陪 练" : "取消黑名单");
        // The listener is replaced on each bind, so a recycled view reports the bean and position
        // of its current row.
        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick != null) {
                    mOnclick.onClick(data, position);
                }
            }
        });
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    mItemOnclick.onClick(data, position);
                }
            }
        });
    }

    public void setOnclick(MyClickListener<FollowSearchBean.ResultBean> onclick) {
        this.mOnclick = onclick;
    }

    public void setItemOnclick(MyClickListener<FollowSearchBean.ResultBean> onclick) {
        this.mItemOnclick = onclick;
    }

}
