/*
 * Binds each follow-list result into an item_follow row. The row shows the nickname, a
 * game-and-rank line parsed from the level string, the signature or a rank greeting, and the
 * avatar from the shared ImageLoader. The entry type fixed in the constructor sets the right-hand
 * button's label and whether isCloseBtn can hide it. Button taps go to the listener from
 * setOnclick with the row position. Row taps go to the listener from setItemOnclick with the
 * position, and training-record taps go there with -2. The listeners are read at tap time, and an
 * unset one ignores the tap.
 */
package io.dcloud.H514D19D6.dream.activity.user.follow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.follow.entity.FollowBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class FollowAdapter extends MySimpleStateRvAdapter<FollowBean.ResultBean> {

    private MyClickListener<FollowBean.ResultBean> mOnclick;
    private MyClickListener<FollowBean.ResultBean> mItemOnclick;
    private int mEnterType = 0;

    private final Context mContext;

    /**
     * EnterType 0 gives the find-a-partner label and honours isCloseBtn; any other value gives the
     * unblock label with the button always shown.
     */
    public FollowAdapter(Context context, int EnterType) {
        this.mContext = context;
        mEnterType = EnterType;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_follow;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final FollowBean.ResultBean data, State state) {
        holder.setText(R.id.tv_top, data.getNickName());

        String gameName, powerName = "";
        // Level is split on commas, and only parts two and three are used. For "a,B,1" the centre
        // line is "B\t初级陪 练". Fewer than three parts leave tv_center empty.
        holder.setText(R.id.tv_center, "");
        // getLevel must return non-null, since it is used here without a check.
        int indexOf = data.getLevel().indexOf(",");
        if (indexOf != -1) {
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
        // An unparsed rank still produces the lowest-rank greeting; a level of "x" with no
        // signature matches rank 1.
        String defaultPowerName = powerName;
        if (TextUtils.isEmpty(powerName)) {
            defaultPowerName = "初级陪 练";
        }
        // A null or empty signature is replaced by the greeting; otherwise the signature is shown
        // as given.
        holder.setText(R.id.tv_bottom, data.getSign() == null || TextUtils.isEmpty(data.getSign()) ? "我是代客网络" + (!TextUtils.isEmpty(powerName) ? powerName: defaultPowerName)+"，欢迎叨扰" : data.getSign());
        ImageLoader.getInstance().displayImage(data.getIconUrl(), (ImageView) holder.getView(R.id.iv_head));
        holder.getView(R.id.tv_training_record).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    // -2 replaces the position so the shared item listener can tell this tap from
                    // a row tap.
                    mItemOnclick.onClick(data, -2);
                }
            }
        });
        TextView tvRight = holder.getView(R.id.tv_right);
        // Both branches set visibility because recycled views keep the last row's state.
        if (mEnterType == 0) {
            int isclosebtn = data.getIsCloseBtn();
            if(isclosebtn == 1){
                tvRight.setVisibility(View.GONE);
            }else{
                tvRight.setVisibility(View.VISIBLE);
            }
        }else{
            tvRight.setVisibility(View.VISIBLE);
        }
        tvRight.setText(mEnterType == 0 ? "找Ta陪 练" : "取消黑名单");
        tvRight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mOnclick != null) {
                    mOnclick.onClick(data, position);
                }
            }
        });
        // The row listener is rebound each time so it captures this row's bean and position.
        holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    mItemOnclick.onClick(data, position);
                }
            }
        });
    }

    public void setOnclick(MyClickListener<FollowBean.ResultBean> onclick) {
        this.mOnclick = onclick;
    }

    public void setItemOnclick(MyClickListener<FollowBean.ResultBean> onclick) {
        this.mItemOnclick = onclick;
    }
}
