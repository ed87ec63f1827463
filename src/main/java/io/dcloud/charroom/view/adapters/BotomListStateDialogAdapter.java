/*
 * Binds maps of string keys into switch-style rows: the "title" entry becomes the row text, and
 * the "isCheck" entry picks the on or off switch image. Clicks on the whole row go to the listener
 * from setMyClick with an empty string and the row position, so the receiver must look the row up
 * by position. The row at position 2 never shows the switch.
 */
package io.dcloud.charroom.view.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.Map;

public class BotomListStateDialogAdapter extends MySimpleStateRvAdapter<Map<String, String>> {
    private Context mContext;
    private MyClickListener<String> mClick;
    private DisplayImageOptions options;

    public BotomListStateDialogAdapter(Context mContext) {
        this.mContext = mContext;
        options = new Util().getDisplayImageOptions();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_rm_bmstatedialog;
    }

    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final Map<String, String> data, State state) {
        TextView content = holder.getView(R.id.text);
        content.setText(data.get("title"));


        ImageView qq_switch_button = holder.getView(R.id.qq_switch_button);
        // Only the exact string "1" counts as on; a missing key, a null value or any other text
        // shows the off image.
        if ("1".equals(data.get("isCheck"))) {
            qq_switch_button.setImageResource(R.mipmap.switch_button_ic1);
        } else {
            qq_switch_button.setImageResource(R.mipmap.switch_button_ic0);
        }
        // Visibility is set in both branches because a recycled view may still carry the hidden
        // state of the row at position 2.
        if (position == 2) {
            qq_switch_button.setVisibility(View.GONE);
        } else {
            qq_switch_button.setVisibility(View.VISIBLE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.onClick("", position);
                }
            }
        });
    }

    public void setMyClick(MyClickListener<String> mClick) {
        this.mClick = mClick;
    }
}
