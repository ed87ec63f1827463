/*
 * Draws a row of indicator cells from a list of Booleans, showing a dot in each cell whose value
 * is true. The divider line is hidden only at position 5, so with six cells (indices 0 to 5) no
 * line follows the last one.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;

/**
 * @pragm 安全键盘
 */
public class SecurityKeyAdapter extends MySimpleStateRvAdapter<Boolean> {
    private final Context mContext;

    public SecurityKeyAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_security_key;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Boolean data, State state) {
        ImageView oval = (ImageView) holder.getView(R.id.oval);
        // The Boolean is unboxed, so a null element throws instead of hiding the dot.
        oval.setVisibility(data ? View.VISIBLE : View.GONE);
        holder.getView(R.id.line).setVisibility(position == 5 ? View.GONE : View.VISIBLE);
    }
}
