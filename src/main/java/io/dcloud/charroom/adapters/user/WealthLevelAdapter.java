/*
 * Binds one WealthLevelModel per item_wealth_level row, showing its name, its level image and an
 * unlock label whose wording and rl_lb visibility depend on isUnLock.
 */
package io.dcloud.charroom.adapters.user;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.models.WealthLevelModel;

public class WealthLevelAdapter extends MySimpleStateRvAdapter<WealthLevelModel> {

    private Context mContext;
    private MyClickListener<Integer> mClick;
    private DisplayImageOptions options;


    /**
     * The context must be an Activity, since handleData casts it to one to load the level image;
     * any other Context type fails with a ClassCastException on the first bind.
     */
    public WealthLevelAdapter(Context mContext) {
        this.mContext = mContext;
        options = new Util().getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_wealth_level;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, WealthLevelModel data, State state) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_is_unlock = holder.getView(R.id.tv_is_unlock);
        ImageView iv_level = holder.getView(R.id.iv_level);

        // With gradeName V3, an unlocked level reads V3已解锁 with rl_lb hidden, and a locked one
        // reads V3解锁 with rl_lb shown. Both branches set visibility, so recycled rows stay
        // correct.
        if (data.isUnLock()) {
            holder.getView(R.id.rl_lb).setVisibility(View.GONE);
            tv_is_unlock.setText(data.getGradeName() + "已解锁");
        } else {
            holder.getView(R.id.rl_lb).setVisibility(View.VISIBLE);
            tv_is_unlock.setText(data.getGradeName() + "解锁");
        }
        tv_name.setText(data.getName());
        LoadLocalImageUtil.setUrlImg_Activity_erro((Activity) mContext, iv_level, data.getImg(), R.mipmap.cm_default_icon);

    }

    public void setMyClick(MyClickListener<Integer> mClick) {
        this.mClick = mClick;
    }
}
