/*
 * Binds string labels as filter chips and hands a tap to the listener with the label and its
 * position. A chip counts as selected when state.getPos() equals its position. When
 * showYouZhi(true) is set, row 0 drops its label text and shows a check or uncheck image instead.
 * Every other row stays a text chip.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

/**
 * 标签筛选
 */
public class LableScreenItemAdapter extends MySimpleStateRvAdapter<String> {

    /**
     * 是否显示优质
     */
    boolean showYz = false;

    /**
     * 设置是否显示优质
     *
     * @param isShow 是否要显示
     */
    public void showYouZhi(boolean isShow) {
        this.showYz = isShow;
        // Re-binds every row, because only handleData reads the flag, and row 0 has to switch
        // between its image form and its text form.
        notifyDataSetChanged();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type5;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        LinearLayout item = holder.getView(R.id.item);
        TextView content = holder.getView(R.id.tv_content);
        ImageView youzhi = holder.getView(R.id.iv_youzhi);

        // Only row 0 can take the image form; e.g. with the flag on and getPos() 0, row 0 shows
        // icon_yx_check and row 1 shows an unchecked text chip.
        if (position == 0 && showYz) {
            youzhi.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            // The chip colour of item_screen_type5, in place of the check or uncheck background a
            // recycled text row may carry.
            item.setBackgroundColor(0xFFEEF3FF);
            //如果是优质显示优质的标识
            youzhi.setImageResource(state.getPos() == position ? R.mipmap.icon_yx_check : R.mipmap.icon_yx_uncheck);

        } else {
            youzhi.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);

            // A row is selected when state.getPos() equals its position. Any other row gets the
            // uncheck look, and so does every row when getPos() matches none of them.
            item.setBackgroundResource(state.getPos() == position ? R.drawable.btn_screen_check : R.drawable.btn_screen_uncheck);
            content.setTextColor(state.getPos() == position ? ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue) : ContextCompat.getColor(MyApplication.getContext(), R.color.dialog_text));
            holder.setText(R.id.tv_content, data);
        }


        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    private MyClickListener<String> mOnClick;

    public void setOnClick(MyClickListener<String> PayClick) {
        mOnClick = PayClick;
    }
}
