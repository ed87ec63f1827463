/*
 * Renders spec value chips inside a nested grid. Each chip shows its spec value text and gets a
 * rounded outline that is blue when the value's id equals the id held by the State, and
 * transparent otherwise. A tap records the value's id in the State and forwards the value and its
 * position to the adapter click listener.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.RecombinationCatBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class SkuSpecItemAdapter extends MySimpleStateRvAdapter<RecombinationCatBean.ResultBean> {

    private MyClickListener<RecombinationCatBean.ResultBean> mAdapterClick;
    private Context mContext;
    private DisplayImageOptions options;

    public SkuSpecItemAdapter(Context mContext) {
        this.mContext = mContext;
        options = new Util().getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_sku_spec;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RecombinationCatBean.ResultBean data, State state) {
        // The State's pos holds the id of the selected value, not a list index, so it is compared
        // with data.getId().
        int checkID = state.getPos();
        TextView content = (TextView) holder.getView(R.id.tv_content);
        content.setText(data.getSpecvalue());

        boolean showStoke = checkID == data.getId();

        // Both cases build the same outline with 4dp corners and stroke width 2; only the colour
        // differs, and it is fully transparent when the chip is unselected.
        int color = Color.parseColor(showStoke ? "#5190FF" : "#00000000");
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 4))
                .setStrokeColor(color)
                .setStrokeWidth(2)
                .build();
        // setBackground exists only from API 16 (Jelly Bean), so on older versions no outline is
        // applied in either state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            content.setBackground(drawable);
        }

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is written into the State, as text, only when a listener is set, so
                // without one a tap changes nothing.
                if (mAdapterClick != null) {
                    state.setPostion("" + data.getId());
                    mAdapterClick.onClick(data, position);
                }
            }
        });

    }

    public void setAdapterClick(MyClickListener<RecombinationCatBean.ResultBean> AdapterClick) {
        mAdapterClick = AdapterClick;
    }
}
