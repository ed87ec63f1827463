/*
 * Draws one grid of string options for the filter sections. The option whose index matches the
 * State's string position gets blue text and a visible check icon, and all others get the dialog
 * text color with no icon. A tap on an already-checked option is dropped. Any other tap goes to
 * the listener from setOnClick, which in the grid providers writes the new index into State and
 * refreshes this adapter. setFlag(0) forces index 0 to be drawn as selected whatever State holds.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

/**
 * @pragma 筛选模块条目适配器
 */
public class ScreenItemAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mOnClick;
    /**
     * Starts at -1; only the value 0 switches on the first-option override.
     */
    private int falg = -1;
    /**
     * Reassigned on every bind, so it refers to whichever row was bound last.
     */
    private RelativeLayout item;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type2;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        item = (RelativeLayout) holder.getView(R.id.item);
        final ImageView check = (ImageView) holder.getView(R.id.iv_check);
        final TextView content = (TextView) holder.getView(R.id.tv_content);
        // Here State and getPostion must both be non-null, since they are read without a check.
        // Position 1 is selected when the string is exactly "1".
        content.setTextColor(state.getPostion().equals("" + position) ? ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue) : ContextCompat.getColor(MyApplication.getContext(), R.color.dialog_text));
        holder.setText(R.id.tv_content, data);
        check.setVisibility(state.getPostion().equals("" + position) ? View.VISIBLE : View.GONE);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) {
                    return;
                }
                // isShown is true only when the icon and all its ancestors are visible, so tapping
                // the option already marked selected does nothing.
                if (check.isShown()) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });

        // This runs after the State-based styling and overrides it. With State "2" and flag 0, row
        // 0 is drawn blue with a check and row 2 gray without one. A tap on row 0 is then ignored
        // by the isShown check.
        if (falg == 0) {
            if (position == 0) {
                content.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_blue));
                check.setVisibility(View.VISIBLE);
            } else {
                content.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.dialog_text));
                check.setVisibility(View.GONE);
            }
        }
    }

    public void setOnClick(MyClickListener<String> mPayClick) {
        this.mOnClick = mPayClick;
    }

    /**
     * Any value other than 0 turns the override off.
     */
    public void setFlag(int flag) {
        this.falg = flag;
    }
}
