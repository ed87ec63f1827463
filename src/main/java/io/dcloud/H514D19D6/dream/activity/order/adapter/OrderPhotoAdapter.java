/*
 * Binds order progress screenshot entries into rows that show post time, description, poster name
 * and image. The tv_remo view is shown only when the adapter was built with isshowcanBu true and
 * the entry's nickname equals the name passed as zmd. Both row taps and tv_remo taps go to the
 * single listener from setPayClick. They are told apart by a type code, 1 for the row and 2 for
 * tv_remo, and iv_head is passed with each.
 */
package io.dcloud.H514D19D6.dream.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;

public class OrderPhotoAdapter extends MySimpleStateRvAdapter<LevelOrderProgressList.LevelOrderProgressListBean> {

    private Context mContext;
    private MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> mPayClick;
    /**
     * Fixed at construction; when it is false, tv_remo stays hidden for every row.
     */
    boolean isshowcanBu;
    /**
     * Compared with each entry's nickname through equals, so it must be non-null whenever
     * isshowcanBu is true.
     */
    private String sd;

    public OrderPhotoAdapter(Context context, boolean isshowcanBu, String zmd) {
        this.mContext = context;
        this.isshowcanBu = isshowcanBu;
        this.sd = zmd;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_photo;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, LevelOrderProgressList.LevelOrderProgressListBean data, State state) {
        // Each text is formatted through a string resource that takes one argument.
        holder.setText(R.id.tv_time,mContext.getResources().getString(R.string.s_post_time,data.getCreateDate()));
        holder.setText(R.id.tv_sm,mContext.getResources().getString(R.string.s_screenshot,data.getComment()));
        holder.setText(R.id.tv_name,mContext.getResources().getString(R.string.s_post_people,data.getNickName()));
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
        TextView    tv_remo = (TextView) holder.getView(R.id.tv_remo);

        // Every path sets the visibility explicitly, so a recycled row does not keep tv_remo from
        // a previous entry.
        if (isshowcanBu) {
            if (sd.equals(data.getNickName())) {
                tv_remo.setVisibility(View.VISIBLE);
            } else {
                tv_remo.setVisibility(View.GONE);
            }
        }else {
            tv_remo.setVisibility(View.GONE);
        }


        ImageLoader.getInstance().displayImage(data.getImg(), iv_head);
        // Both handlers check for a null listener, so taps do nothing until setPayClick has been
        // called.
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick != null)
                    mPayClick.onClick(data,position,1,iv_head);
            }
        });
        tv_remo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick != null)
                    mPayClick.onClick(data,position,2,iv_head);
            }
        });
    }

    public void setPayClick(MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }


    /**
     * A listener type separate from the shared MyClickListener; its callback adds a type code and
     * the row's ImageView.
     */
    public interface MyClickListener<T> {
        void onClick(T data, int position,int type,ImageView image);

    }
}
