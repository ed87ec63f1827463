/*
 * Binds game menu rows as "name(count)" text. The row whose game id equals the value in the State
 * passed to handleData is coloured blue and the others get the normal text colour. Taps are
 * forwarded to the listener set with setItemClick.
 */
package io.dcloud.H514D19D6.dream.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.MenuBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class GameMenuAdapter extends MySimpleStateRvAdapter<MenuBean> {
    private Context mContext;

    public GameMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_game_menue;
    }

    @Override
    public void handleData(MyRvViewHolder holder , final int position, final MenuBean data, State state) {
        TextView content = (TextView) holder.getView(R.id.tv_content);
        // Rows with an empty game id get blank text and keep their previous colour, and the check
        // in the click handler ignores their taps.
        if (!TextUtils.isEmpty(data.getGameId())){
            content.setText(data.getName() + "(" + data.getNums() + ")");

            // The selection test is an equals on the game id, so it matches only a value equal to
            // state.getPostion().
            if (data.getGameId().equals(state.getPostion())){
                content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_blue));
            }else {
                content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lord));
            }
        }else {
            content.setText("");
        }
        holder.getView(R.id.ll_item).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null && !TextUtils.isEmpty(data.getGameId())){
                    mItemClick.onClick(data, position);
                }
            }
        });
    }


    /**
     * Null until setItemClick is called; taps are ignored while it is null.
     */
    private MyClickListener<MenuBean> mItemClick;

    public void setItemClick(MyClickListener<MenuBean> mPayClick) {
        mItemClick = mPayClick;
    }

}
