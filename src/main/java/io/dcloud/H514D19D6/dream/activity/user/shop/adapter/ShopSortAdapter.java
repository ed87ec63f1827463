/*
 * Shows sort option strings and colours the one whose index matches the position text held in the
 * State blue, with the rest in the normal content colour; a tap hands the string and its index to
 * the listener.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class ShopSortAdapter extends MySimpleStateRvAdapter<String> {

    private Context mContext;

    private MyClickListener<String> mClick;

    public ShopSortAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_sort;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        TextView content = (TextView) holder.getView(R.id.content);

        content.setText(data);
        // A row is highlighted when getPostion() equals its index as text, e.g. "2" for the third
        // row; a null State leaves every row unhighlighted. Binding never changes the State, so
        // moving the highlight depends on its holder updating the position and binding again.
        if (state != null && state.getPostion().equals("" + position)) {
            content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_blue));
        } else {
            content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_content));
        }

        content.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick != null) {
                    mClick.onClick(data, position);
                }
            }
        });

    }

    public void setMyClick(MyClickListener<String> click) {
        mClick = click;
    }
}
