/*
 * Binds MenuBean entries into a menu grid through item_rzgame_menue, as a MySimpleStateRvAdapter
 * subclass whose handleData gets each item together with a shared State. Each cell is drawn as a
 * rounded pill whose fill and text color depend on whether its game ID equals state.getPostion().
 * Items without a game ID are hidden but keep their space. Taps on the row go to the listener set
 * through setItemClick, and are dropped when no listener is set or the item has no game ID.
 */
package io.dcloud.H514D19D6.dream.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.MenuBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class RzGameMenuAdapter extends MySimpleStateRvAdapter<MenuBean> {

    public RzGameMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private Context mContext;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rzgame_menue;
    }

    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final MenuBean data, State state) {
        TextView tv_content = ((TextView) holder.getView(R.id.tv_content));
        if (!TextUtils.isEmpty(data.getGameId())){
            tv_content.setText(data.getName());
            // The radius is 13 dp converted to pixels. The fill uses the highlight color only when
            // this item's game ID equals the selected ID held in state: ID "5" with state "5" gets
            // the highlight, and with state "6" it gets the neutral fill.
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 13))
                    .setSolidColor(Color.parseColor(data.getGameId().equals(state.getPostion()) ? "#5190FF" : "#F2F2F2"))
                    .build();
            tv_content.setBackground(drawable);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setTextColor(data.getGameId().equals(state.getPostion()) ? Color.parseColor("#ffffff") : Color.parseColor("#666666"));
        }else {
            // An empty or null game ID marks a placeholder cell; INVISIBLE rather than GONE keeps
            // its slot so the grid stays aligned.
            tv_content.setVisibility(View.INVISIBLE);
        }
        holder.getView(R.id.ll_item).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                // The listener is attached to every row, including placeholders, so this check is
                // what keeps taps on placeholder cells from reaching mItemClick.
                if (mItemClick == null || TextUtils.isEmpty(data.getGameId())) {
                    return;
                }
                mItemClick.onClick(data, position);
            }
        });
    }


    private MyClickListener<MenuBean> mItemClick;

    public void setItemClick(MyClickListener<MenuBean> mPayClick) {
        this.mItemClick = mPayClick;
    }
}
