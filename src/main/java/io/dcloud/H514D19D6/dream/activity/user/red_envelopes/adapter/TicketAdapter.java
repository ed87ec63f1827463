/*
 * Binds each ticket in the red-envelope grid to item_tickettips, writing a minimum-spend line and
 * an amount line whose numeric part is styled by Util.getTextSpan at 33sp converted to pixels.
 */
package io.dcloud.H514D19D6.dream.activity.user.red_envelopes.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.red_envelopes.entity.TicketTipsBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.utils.Util;

public class TicketAdapter extends MySimpleStateRvAdapter<TicketTipsBean.ResultBean> {
    private Context mContext;
    private String mTicketType;

    public TicketAdapter(Context context, String ticketType) {
        mTicketType = ticketType;
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_tickettips;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, TicketTipsBean.ResultBean dataBean, State state) {
        // A PubPrice of 100 produces the line 满100元使用.
        holder.setText(R.id.tv1, "满" + dataBean.getPubPrice() + "元使用");
        TextView tv3 = (TextView) holder.getView(R.id.tv3);
        // The text is the decoded HTML entity, a space and the amount; for an amount of 5 the text
        // ends in "5" and "5" is the part passed on as price for the span.
        String text = Html.fromHtml("&yen").toString() + " " + dataBean.getAmount();
        String price = "0";
        if (!TextUtils.isEmpty("" + dataBean.getAmount())) {
            price = dataBean.getAmount() + "";
        }
        tv3.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 33.0F), text, price));
    }
}
