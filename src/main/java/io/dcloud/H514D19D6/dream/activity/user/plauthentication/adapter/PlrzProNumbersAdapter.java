/*
 * Draws a numbered step indicator with one circle and two connecting lines for each ProEntity.
 * Each item's step number (getStrPro) is compared with the current progress from state.getPos().
 * Steps before the progress are fully highlighted, the current step is highlighted with a muted
 * outgoing line, and later steps are fully muted. Items whose type is 2 show no connecting lines
 * at all.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity.ProEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

import org.xutils.common.util.LogUtil;

public class PlrzProNumbersAdapter extends MySimpleStateRvAdapter<ProEntity> {
    private Context mContext;
    private MyClickListener<String> mClick;

    public PlrzProNumbersAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_plrz_pro_num;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ProEntity contentEntity, State state) {


        int pro1 = Color.parseColor("#565656");
        int pro2 = Color.parseColor("#ffffff");

        int pro3 = Color.parseColor("#AAAAAA");
        int pro4 = Color.parseColor("#5190FF");
        int pro5 = Color.parseColor("#EEEEEE");
        View pro_line1 = holder.getView(R.id.pro_line1);
        View pro_line2 = holder.getView(R.id.pro_line2);
        View bg_cri = holder.getView(R.id.bg_cri);
        TextView tv_pro = (TextView) holder.getView(R.id.tv_pro);
        // The type only controls whether the lines show; the progress colours come from the step
        // number compared with the state.
        int index = contentEntity.getType();
        int pro = state.getPos();
        int pos = contentEntity.getStrPro();

        // Items of type 2 hide both lines, while every other type shows them.
        if (index == 2) {
            pro_line1.setVisibility(View.GONE);
            pro_line2.setVisibility(View.GONE);
        } else {
            pro_line1.setVisibility(View.VISIBLE);
            pro_line2.setVisibility(View.VISIBLE);
        }

        LogUtil.e("pro:" + pro + "\tpos：" + pos);
        // With progress 2 and steps 1, 2 and 3, step 1 takes this branch, step 2 takes the
        // current-step branch and step 3 takes the last branch.
        if (pro > pos) {
            pro_line1.setBackgroundColor(pro4);
            pro_line2.setBackgroundColor(pro4);
            tv_pro.setTextColor(pro2);
            bg_cri.setBackground(mContext.getResources().getDrawable(R.drawable.btn_oval_5190ff));
        } else if (pro == pos) {//当前进度
            pro_line1.setBackgroundColor(pro4);
            pro_line2.setBackgroundColor(pro5);
            tv_pro.setTextColor(pro2);
            bg_cri.setBackground(mContext.getResources().getDrawable(R.drawable.btn_oval_5190ff));
        } else {//未达到
            pro_line1.setBackgroundColor(pro5);
            pro_line2.setBackgroundColor(pro5);
            tv_pro.setTextColor(pro3);
            // Reached and current steps use the #5190FF oval, and steps not yet reached use the
            // #EEEEEE oval.
            bg_cri.setBackground(mContext.getResources().getDrawable(R.drawable.btn_oval_eeeeee));
        }

        // The circle shows the step number itself, turned into text.
        tv_pro.setText(contentEntity.getStrPro() + "");

    }

    public void setMyClick(MyClickListener<String> myClick) {
        this.mClick = myClick;
    }
}
