/*
 * Stacks the strings as clickable rows and colours the row whose index equals state.getPos(). The
 * State object belongs to the caller and is only read here, so mark() is rerun after every click
 * and before every showAsDropDown to follow changes made elsewhere. The height argument only sizes
 * the rows; the window itself wraps its content.
 */
package io.dcloud.H514D19D6.dream.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

/**
 * A drop-down list of texts; the one at state's position is marked. A tap reports the text and its
 * position to the click listener.
 */
public class MPopwindow extends PopupWindow {

    private final List<String> list;
    private final State state;
    private final LinearLayout ll_items;
    private MyClickListener<String> myClick;

    public MPopwindow(Context context, List<String> list, State state, int width, int height) {
        // Window height is WRAP_CONTENT, not the given height.
        super(LayoutInflater.from(context).inflate(R.layout.pop_m, null), width, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.list = list;
        this.state = state;
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        ll_items = getContentView().findViewById(R.id.ll_items);
        // Row height is height divided by min(size, 2), e.g. 200 with five items gives 100 per
        // row, so two rows fill the given height and more rows make the window taller; one item
        // gets the full 200.
        int itemHeight = list.isEmpty() ? height : height / Math.max(1, Math.min(list.size(), 2));
        for (int i = 0; i < list.size(); i++) {
            final int pos = i;
            TextView item = new TextView(context);
            item.setText(list.get(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(15);
            item.setOnClickListener(v -> {
                // The listener runs before mark(), so a listener that updates state gets its
                // choice shown at once.
                if (myClick != null) {
                    myClick.onClick(list.get(pos), pos);
                }
                mark();
            });
            ll_items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        mark();
    }

    public void setMyClick(MyClickListener<String> myClick) {
        this.myClick = myClick;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        mark();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void mark() {
        for (int i = 0; i < ll_items.getChildCount(); i++) {
            TextView item = (TextView) ll_items.getChildAt(i);
            // A null state, or a position outside the rows, leaves every row unmarked.
            boolean chosen = state != null && state.getPos() == i;
            item.setTextColor(ContextCompat.getColor(item.getContext(), chosen ? R.color.views_btn_confirm : R.color.views_text_main));
        }
    }
}
