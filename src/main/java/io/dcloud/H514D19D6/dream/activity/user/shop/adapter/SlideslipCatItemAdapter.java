/*
 * Renders spec value chips for the type-1 nested grid. The chip whose id equals the State's pos
 * gets a blue rounded outline, and every other chip a light grey one, both with 4dp corners and
 * stroke width 2. A tap writes the value's id as text into the State's position and passes the
 * value and its position to the click listener.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.RecombinationCatBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

import org.xutils.common.util.LogUtil;

public class SlideslipCatItemAdapter extends MySimpleStateRvAdapter<RecombinationCatBean.ResultBean> {

    private MyClickListener<RecombinationCatBean.ResultBean> myOnClick;
    private Context mContext;

    public SlideslipCatItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_slideslip_cat;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RecombinationCatBean.ResultBean data, State state) {
        // pos holds a value id, not an index, so a chip is selected when its own id matches it.
        boolean check = data.getId() == state.getPos();

        TextView view = (TextView) holder.getView(R.id.tv_content);
        view.setText(data.getSpecvalue());

        if (check) {
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.dip2px(mContext, 4))
                    .setStrokeColor(Color.parseColor("#5190FF"))
                    .setStrokeWidth(2)
                    .build();
            // setBackground exists only from API 16, so below it no outline is applied in either
            // state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            }

            LogUtil.v("选中：" + data.getId());

        } else {
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.dip2px(mContext, 4))
                    .setStrokeColor(Color.parseColor("#EEEEEE"))
                    .setStrokeWidth(2)
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            }
        }


        // Both the State update and the callback run only when a listener is set; the chip's look
        // changes only when the adapter binds it again.
        holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myOnClick != null) {
                    state.setPostion("" + data.getId());
                    myOnClick.onClick(data, position);
                }
            }
        });
    }

    public void setMyOnClick(MyClickListener<RecombinationCatBean.ResultBean> Click) {
        myOnClick = Click;
    }
}
