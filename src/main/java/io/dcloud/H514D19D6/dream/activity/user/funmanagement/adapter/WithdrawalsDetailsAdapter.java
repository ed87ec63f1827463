/*
 * Renders withdrawal records into the shared item_funddetails row, showing apply date, status
 * label, amount and a description line. For status 12 the description shows the amount as returned
 * money. Otherwise getPrice formats the net amount, which is Bal minus Fee. Clicks on the row go
 * to the listener stored by setOnClick, if any.
 */
package io.dcloud.H514D19D6.dream.activity.user.funmanagement.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.entity.WithdrawalsDetailsBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.text.DecimalFormat;

/**
 * Function: 账户资金管理
 */

public class WithdrawalsDetailsAdapter extends MySimpleStateRvAdapter<WithdrawalsDetailsBean.UserWithdrawListBean> {
    /**
     * Null until setOnClick is called. The click handler checks it on each click.
     */
    private MyClickListener<WithdrawalsDetailsBean.UserWithdrawListBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_funddetails;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, WithdrawalsDetailsBean.UserWithdrawListBean data, State state) {
        RelativeLayout item = holder.getView(R.id.item);

        // Uses only the part of ApplyDate before the first space. That part feeds both the week
        // label and, after its first hyphen, the short month-day text.
        String date = data.getApplyDate().split(" ")[0];
        holder.setText(R.id.tv_day, util.dateToWeek(date));
        holder.setText(R.id.tv_date, date.substring(date.indexOf("-") + 1, date.length()));
        // Status codes 10 to 13 map to 处理中, 已完成, 已撤销 and 审核中 in that order.
        holder.setText(R.id.tv_type, status[data.getStatus() - 10]);
        if (data.isShowMonth()) {
            holder.setViewVisibleGone(R.id.tv_month, true);
            holder.setText(R.id.tv_month, data.getMonth());
        } else {
            holder.setViewVisibleGone(R.id.tv_month, false);
        }
        holder.setText(R.id.tv_detailed, data.getBal() + "");
        // Status 12 uses status[2] (已撤销) as its label, and its description reports Bal as money
        // handed back, with no fee deducted.
        if (data.getStatus() == 12) {
            holder.setText(R.id.tv_describe, "返还资金" + data.getBal() + "元");
        } else {
            // Bal is an int and Fee a double, so the net is formatted by getPrice. Bal 100 and Fee 2.5
            // give "实际到账97.50元,扣除服务费2.5元", and Fee 0 gives "100".
            holder.setText(R.id.tv_describe, "实际到账" + getPrice(data.getBal() - data.getFee()) + "元,扣除服务费" + data.getFee() + "元");
        }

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

    public void setOnClick(MyClickListener<WithdrawalsDetailsBean.UserWithdrawListBean> mPayClick) {
        this.mOnClick = mPayClick;
    }

    /**
     * Indexed by status minus 10, so it covers codes 10 through 13.
     */
    String[] status = new String[]{"处理中", "已完成", "已撤销", "审核中"};

    /**
     * 判断Double是否为整切
     *
     * @param obj Double
     * @return true，false
     */
    public static boolean isIntegerForDouble(double obj) {
        // Compares the fractional part with 1e-10, so tiny floating error from Bal minus Fee still
        // counts as whole. For example, 97.00000000000001 is treated as an integer.
        double eps = 1e-10;  // 精度范围
        return (obj - Math.floor(obj)) < eps;
    }

    private String getPrice(Double result) {
        // "0.00" always keeps a leading digit and two decimals, so a net of 0.5 is shown as
        // "0.50".
        DecimalFormat df = new DecimalFormat("0.00");
        // Whole values print through intValue without decimals, so 98.0 becomes "98". Other values
        // go through the two-decimal pattern.
        return (isIntegerForDouble(result) ? new Double(result).intValue() : df.format(result)) + "";
    }

    private final Util util = new Util();
}
