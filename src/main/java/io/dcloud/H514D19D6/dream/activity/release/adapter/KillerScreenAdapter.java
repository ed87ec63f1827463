/*
 * Binds strings into a single-choice filter list. The row at the State's position is drawn in the
 * blue text colour and every other row in the content colour. Taps on rl_content pass the string
 * and position to the listener from setItemClick, and the adapter does not change the selection
 * itself.
 */
package io.dcloud.H514D19D6.dream.activity.release.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class KillerScreenAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    private MyClickListener<String> mItemClick;

    public KillerScreenAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        TextView content = (TextView) holder.getView(R.id.tv_name);
        // Without a State the text colour is not set; both colours are resolved from the
        // application context.
        if (state != null) {
            content.setTextColor(position == state.getPos() ?
                    ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue) :
                    ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_content));

        }
        content.setText(data);
        // OnMultiClickListener is built with 700 here; with no listener set, the tap does nothing.
        holder.getView(R.id.rl_content).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);


                }

            }
        });
    }

    public void setItemClick(MyClickListener<String> mPayClick) {
        this.mItemClick = mPayClick;
    }
}
