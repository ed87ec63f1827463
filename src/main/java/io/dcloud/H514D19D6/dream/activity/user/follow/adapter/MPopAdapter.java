/*
 * Shows a list of strings and marks one as selected. The row whose position equals the State
 * position gets the blue text colour, and every other row gets the content colour. Tapping a row
 * passes its string and position to the listener set through setMyClick; this listener is read at
 * tap time and ignored while unset.
 */
package io.dcloud.H514D19D6.dream.activity.user.follow.adapter;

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

public class MPopAdapter
        extends MySimpleStateRvAdapter<String> {

    private Context mContext;
    private MyClickListener<String> mClick;

    public MPopAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_sort;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final String data, State state) {
        final TextView content = holder.getView(R.id.content);
        content.setText(data);
        // A null state highlights no row. The else branch also resets the colour of a recycled
        // view that was highlighted before.
        if (state != null && state.getPos() == position) {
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

    public void setMyClick(MyClickListener<String> myClick) {
        this.mClick = myClick;
    }

}
