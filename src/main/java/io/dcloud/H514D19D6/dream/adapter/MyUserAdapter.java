/*
 * Binds user-centre entries, each an icon from getImg() and a title from getName(), and passes a
 * tap to one listener with the bean and its position.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.UserItemBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

/**
 * 用户中的条目
 */
public class MyUserAdapter extends MySimpleStateRvAdapter<UserItemBean> {
    private final Context mContext;

    public MyUserAdapter(Context context) {
        this.mContext = context;
    }

    private MyClickListener<UserItemBean> mOnClick;

    public void setItemClick(MyClickListener<UserItemBean> PayClick) {
        mOnClick = PayClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_user;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, UserItemBean data, State state) {
        // Only the title, icon and click are bound; state is never read, so it has no effect on
        // these rows.
        holder.setText(R.id.tv_title, data.getName());
        holder.setImageResource(R.id.iv_head, data.getImg());
        // Taps are handled through an OnMultiClickListener built with 1000 rather than a plain
        // click listener. The callback does nothing while mOnClick is null.
        holder.getView(R.id.item_user).setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });

    }
}
