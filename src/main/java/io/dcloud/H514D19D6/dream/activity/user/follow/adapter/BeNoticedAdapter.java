/*
 * Binds each followed-by result into an item_follow row, filling the nickname, game-and-rank line,
 * signature or greeting, and avatar. Here the right-hand button reflects follow state: it reads
 * the attention flag, shows a followed or follow label, and turns grey and disabled once followed.
 * The constructor fixes the entry type, which decides whether isCloseBtn may hide that button.
 * Taps go to two listeners set later and read at tap time. One handles the button and receives the
 * row position. The other handles row taps with the position and training-record taps with -2.
 */
package io.dcloud.H514D19D6.dream.activity.user.follow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.follow.entity.BeNoticeBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class BeNoticedAdapter extends MySimpleStateRvAdapter<BeNoticeBean.ResultBean> {

    private MyClickListener<BeNoticeBean.ResultBean> mOnclick;
    private MyClickListener<BeNoticeBean.ResultBean> mItemOnclick;
    private int mEnterType = 0;

    private final Context mContext;

    /**
     * EnterType 0 lets each row's isCloseBtn hide the button; any other value keeps it visible.
     */
    public BeNoticedAdapter(Context context, int EnterType) {
        this.mContext = context;
        mEnterType = EnterType;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_follow;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final BeNoticeBean.ResultBean data, State state) {
        holder.setText(R.id.tv_top, data.getNickName());
        String gameName, powerName = "";
        // Level is a comma-separated string, and only parts two and three are used. For "a,B,3"
        // the centre line is "B\t高级陪 练". Fewer than three parts leave tv_center empty.
        holder.setText(R.id.tv_center, "");
        // getLevel is dereferenced here without a null check, so it must return a non-null string.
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
        // When no rank was parsed, the greeting still uses the lowest rank. A level of "x" with no
        // signature gives the same greeting as rank 1.
        String defaultPowerName = powerName;
        if (TextUtils.isEmpty(powerName)) {
            defaultPowerName = "初级陪 练";
        }
        holder.setText(R.id.tv_bottom, data.getSign() == null || TextUtils.isEmpty(data.getSign()) ? "我是代客网络" + (!TextUtils.isEmpty(powerName) ? powerName: defaultPowerName)+"，欢迎叨扰" : data.getSign());
        ImageLoader.getInstance().displayImage(data.getIconUrl(), (ImageView) holder.getView(R.id.iv_head));
        holder.getView(R.id.tv_training_record).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemOnclick != null) {
                    // -2 stands in for the position so the item listener can separate
                    // training-record taps from row taps.
                    mItemOnclick.onClick(data, -2);
                }
            }
        });
        TextView tvRight = holder.getView(R.id.tv_right);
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
        // Only the value 1 counts as followed. Any other value shows the follow label in blue and
        // leaves the button enabled.
        boolean isAttend = data.getAttention() == 1;
        tvRight.setText(isAttend ? "已关注" : "关注");
        // A disabled view does not handle clicks, so mOnclick is only reached for rows not yet
        // followed.
        tvRight.setEnabled(!isAttend);
        // Label, enabled state and colour are all set on every bind so a recycled view does not
        // carry over the grey of a followed row.
        tvRight.setTextColor(ContextCompat.getColor(mContext, isAttend ? R.color.color_999 : R.color.text_color_new_blue));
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

    public void setOnclick(MyClickListener<BeNoticeBean.ResultBean> onclick) {
        this.mOnclick = onclick;
    }

    public void setItemOnclick(MyClickListener<BeNoticeBean.ResultBean> onclick) {
        this.mItemOnclick = onclick;
    }

}
