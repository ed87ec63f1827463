/*
 * Shows a list of strings as text rows, colouring the row whose position equals currentIndex blue
 * and every other row grey. A tap on a row's text goes to the listener set through setMyClick,
 * with that row's string and position. Calling setCurrentIndex moves the highlight by rebinding
 * all rows.
 */
package io.dcloud.charroom.pup.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class DbOrderPupAdapter extends MySimpleStateRvAdapter<String> {


    private Context mContext;
    // index of the highlighted item
    private int currentIndex = 0;
    private DisplayImageOptions options;

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        // Rebinds every row, because both the old and the new highlighted rows must change colour;
        // an index outside the list leaves all rows grey.
        notifyDataSetChanged();

    }

    public DbOrderPupAdapter(Context mContext, int currentIndex) {
        this.mContext = mContext;
        this.currentIndex = currentIndex;

        options = new Util().getDisplayImageOptions();
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room_db_order_pup;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        TextView content = holder.getView(R.id.text);
        content.setText(data);

        // Colour is set in both branches because recycled views keep the colour of the row they
        // last showed.
        if (currentIndex == position) {
            content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_new_blue));
        } else {
            content.setTextColor(ContextCompat.getColor(mContext, R.color.color_666));
        }
        content.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The listener is read when the row is tapped, not when it is bound, so setMyClick
                // may be called after rows are shown; with no listener set, taps do nothing.
                if (mClick != null) {
                    mClick.onClick(data, position);
                }
            }
        });

    }


    private MyClickListener<String> mClick;

    public void setMyClick(MyClickListener<String> click) {
        mClick = click;
    }


}
