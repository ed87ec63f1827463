/*
 * Draws order tab labels and forwards a tap on the text to the listener with the tab bean and its
 * position. When a tab has a count, it is appended in parentheses and its digits are coloured
 * #EE6A6A.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderTabsActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class OrderTabsAdapter extends MySimpleStateRvAdapter<OrderTabsActivity.Bean> {

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_tabs;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, OrderTabsActivity.Bean data, State state) {
        TextView content = holder.getView(R.id.tv_content);
        // A num of -1 means the tab has no count, so only the content is shown.
        if (data.getNum() != -1) {
            content.setText(data.getContent() + "(" + data.getNum() + ")");
            Spannable spannable = new SpannableString(content.getText());
            // The span runs from just after "(" to just before ")". E.g. "Paid(12)" has length 8
            // and two digits, so start is 8-1-2=5 and end is 7, covering "12".
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#EE6A6A")), content.getText().length() - 1 - String.valueOf(data.getNum()).length(), content.getText().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setText(spannable);
        } else {
            content.setText(data.getContent());
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored until setOnClick supplies a listener.
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    private MyClickListener<OrderTabsActivity.Bean> mOnClick;

    public void setOnClick(MyClickListener<OrderTabsActivity.Bean> PayClick) {
        mOnClick = PayClick;
    }
}
