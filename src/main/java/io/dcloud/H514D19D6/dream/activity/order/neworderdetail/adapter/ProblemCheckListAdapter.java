/*
 * Renders selectable problem options as rounded cards. The row whose position equals
 * State.getPos() is drawn as checked, with highlight text, a checked icon and an outlined
 * background; the other rows use grey text tones and a plain fill. A tap forwards the row's
 * ProblemCheckBean and position to the listener from setMyOnlickClick. The adapter does not change
 * the selected position itself.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.ProblemCheckBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class ProblemCheckListAdapter extends MySimpleStateRvAdapter<ProblemCheckBean> {
    private Activity mContext;
    private MyClickListener<ProblemCheckBean> MyOnlickClick;

    public ProblemCheckListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_problem_check;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ProblemCheckBean data, State state) {

        // Every colour, icon and background below is assigned in both the checked and the
        // unchecked case, so a recycled view never carries the previous row's look.
        boolean check = state.getPos() == position;
        TextView head = holder.getView(R.id.tv_head);
        ImageView iv_check = holder.getView(R.id.iv_check);
        TextView tv_else_hint = holder.getView(R.id.tv_else_hint);
        RelativeLayout item = holder.getView(R.id.item);

        head.setText(data.getHead());
        int phold = Color.parseColor("#5190FF");
        int gray3 = Color.parseColor("#333333");
        int gray9 = Color.parseColor("#999999");

        if (check) {
            head.setTextColor(phold);
            tv_else_hint.setTextColor(phold);

        } else {
            head.setTextColor(gray3);
            // This runs only for unchecked rows and after the whole heading colour is set, so a
            // checked heading keeps the single highlight colour.
            Util.setTextColor(head, "（", "#999999");
            tv_else_hint.setTextColor(gray9);
        }

        iv_check.setImageResource(check ? R.mipmap.icon_check_img : R.mipmap.uncheck_circular);
        tv_else_hint.setText(data.getEnd());

        // A new drawable is built on each bind, with 12dp corners converted to pixels by
        // Util.dip2px. Only the checked state adds a #5190FF stroke of width 1 on a #F2F7FF fill;
        // the unchecked state is a plain #F7F7F7 fill.
        Drawable ck = null;
        if (check) {
            ck = new DrawableCreator.Builder()
                    .setCornersRadius(Util.dip2px(mContext, 12))
                    .setSolidColor(Color.parseColor("#F2F7FF"))
                    .setStrokeWidth(1)
                    .setStrokeColor(Color.parseColor("#5190FF"))
                    .build();
        } else {
            ck = new DrawableCreator.Builder()
                    .setCornersRadius(Util.dip2px(mContext, 12))
                    .setSolidColor(Color.parseColor("#F7F7F7"))
                    .build();
        }
        item.setBackground(ck);

        item.setOnClickListener(v -> {
            // Taps made before a listener is set are ignored.
            if (MyOnlickClick == null) {
                return;
            }
            MyOnlickClick.onClick(data, position);
        });
    }

    public void setMyOnlickClick(MyClickListener<ProblemCheckBean> mPayClick) {
        MyOnlickClick = mPayClick;
    }
}
