/*
 * Renders one row of a frozen-funds list into item_funddetails, taking date, status code, amount
 * and freeze type from each FrozenBean.UserMoneyFreezeListBean. The base adapter calls layoutId
 * for the row layout and handleData for each bound row. handleData fills text views from the bean,
 * turns the month header on or off, and attaches a click handler. The click handler forwards to
 * whatever listener setOnClick last stored. Status and freeze type are integer codes that are
 * turned into labels by indexing the two string arrays at the code minus 10.
 */
package io.dcloud.H514D19D6.dream.activity.user.funmanagement.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.entity.FrozenBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.text.DecimalFormat;

/**
 * Function: 账户资金管理
 */

public class FrozenDetailsAdapter extends MySimpleStateRvAdapter<FrozenBean.UserMoneyFreezeListBean> {
    /**
     * Read when the row is clicked rather than when it is bound, so a listener set after binding
     * still receives clicks; null means clicks are ignored.
     */
    private MyClickListener<FrozenBean.UserMoneyFreezeListBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_funddetails;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final FrozenBean.UserMoneyFreezeListBean data, State state) {
        RelativeLayout item = holder.getView(R.id.item);
        // Keeps only the text before the first space, so a "date time" value becomes just the
        // date. Both the week label and the short date below use this part.
        String date = data.getFreezeDate().split(" ")[0];
        String showTxtDate = util.dateToWeek(date);
        holder.setText(R.id.tv_day, showTxtDate);
        // Drops everything up to and including the first hyphen, so a year-month-day string is
        // shown as month-day.
        holder.setText(R.id.tv_date, date.substring(date.indexOf("-") + 1, date.length()));
        // Status codes start at 10, so 10 selects Status[0] (冻结) and 11 selects Status[1] (解冻).
        holder.setText(R.id.tv_type, Status[data.getStatus() - 10]);
        // showMonth and month are plain bean fields with defaults false and "". The row shows
        // tv_month with that text only when the flag is set on this item.
        if (data.isShowMonth()) {
            holder.setViewVisibleGone(R.id.tv_month, true);
            holder.setText(R.id.tv_month, data.getMonth());
        } else {
            holder.setViewVisibleGone(R.id.tv_month, false);
        }
        holder.setText(R.id.tv_detailed, data.getFreezeBal() + "");
        // Types above 21, and type 17, are labelled 其它. Any other type indexes FreezeType at type
        // minus 10, so 11 gives 订单保证金 and 20 gives 托管服务费.
        if (data.getFreezeType() > 21 || data.getFreezeType() == 17) {
            holder.setText(R.id.tv_describe, "其它");
        } else {

            holder.setText(R.id.tv_describe, FreezeType[data.getFreezeType() - 10]);
        }


        // A new listener is attached on every bind. It captures this row's data and position, so a
        // recycled view reports the item it currently shows.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<FrozenBean.UserMoneyFreezeListBean> mPayClick) {
        this.mOnClick = mPayClick;
    }

    /**
     * Indexed by freeze type minus 10, so position 0 stands for type 10 and the last position, 11,
     * stands for type 21.
     */
    String[] FreezeType = new String[]{"陪 练预付款", "订单保证金", "效率保证金", "提现", "订单补款", "高级陪 练认证保证金", "陪练认证保证金", "其它", "托管订单预付款", "托管订单补款", "托管服务费", "人寿保险预付款"};
    String[] Status = new String[]{"冻结", "解冻"};

    /**
     * 判断Double是否为整切
     *
     * @param obj Double
     * @return true，false
     */
    public static boolean isIntegerForDouble(double obj) {
        // Subtracting the floor leaves a fraction in [0, 1), and the value counts as whole when
        // that fraction is below 1e-10. So 5.0 gives true, while 4.9999999999999 leaves a fraction
        // near 1 and gives false.
        double eps = 1e-10;  // 精度范围
        return (obj - Math.floor(obj)) < eps;
    }

    private String getPrice(Double result) {
        DecimalFormat df = new DecimalFormat("#.00");
        return (isIntegerForDouble(result) ? new Double(result).intValue() : df.format(result)) + "";
    }

    /**
     * Supplies dateToWeek, which turns the trimmed date into the text shown in tv_day.
     */
    private final Util util = new Util();
}
