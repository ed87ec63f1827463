/*
 * Fills each security-settings row from its bean (icon, heading and trailing text) and forwards a
 * tap on the whole row to an optional listener, passing the bean and its bind-time position. Until
 * setOnClick supplies a listener, taps do nothing.
 */
package io.dcloud.H514D19D6.dream.activity.user.security.adapter;

import android.view.View;
import android.widget.LinearLayout;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.security.SecurityActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class SecurityAdapter extends MySimpleStateRvAdapter<SecurityActivity.SecuritItemBean> {

    private MyClickListener<SecurityActivity.SecuritItemBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_fund_management;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final SecurityActivity.SecuritItemBean data, State state) {


        // The shared row layout has both a text end view and an image end view; security rows
        // switch off the text one and show the image one.
        holder.setViewVisibleGone(R.id.tv_end, false);
        holder.setViewVisibleGone(R.id.iv_end, true);
        holder.setImageResource(R.id.iv_head, data.getImg());
        holder.setText(R.id.tv_head, data.getHead());
        holder.setText(R.id.tv_end_black, data.getEnd());

        LinearLayout item = holder.getView(R.id.item);
        // A new listener is attached on every bind, so a recycled row always reports the bean and
        // position of its latest bind.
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


    /**
     * May be called at any time; rows bound earlier read the field when tapped, so they pick up
     * the new listener without a rebind.
     */
    public void setOnClick(MyClickListener<SecurityActivity.SecuritItemBean> mPayClick) {
        this.mOnClick = mPayClick;
    }
}
