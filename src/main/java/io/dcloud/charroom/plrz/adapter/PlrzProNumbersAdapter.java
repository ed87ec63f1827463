/*
 * Draws one step of a numbered progress bar for each ProEntity by comparing the progress shared in
 * State with the step's own number. Earlier steps get both connecting lines and a blue circle, the
 * current step gets a blue circle with only pro_line1 blue, and later steps stay grey. Type 2
 * steps hide both lines.
 */
package io.dcloud.charroom.plrz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.charroom.plrz.entity.ProEntity;

import org.xutils.common.util.LogUtil;

public class PlrzProNumbersAdapter extends MySimpleStateRvAdapter<ProEntity> {
    private MyClickListener<String> mClick;
    private Context mContext;
    public PlrzProNumbersAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_plrz_pro_num;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ProEntity data, State state) {
        int unHandleColor = Color.parseColor("#565656");
        int handleColor =Color.parseColor("#ffffff");
        int unReachColor =Color.parseColor("#AAAAAA") ;
        int reachColor =Color.parseColor("#5190FF") ;
        int unhandleline =Color.parseColor("#EEEEEE") ;
        View pro_line1 = holder.getView(R.id.pro_line1);
        View pro_line2 = holder.getView(R.id.pro_line2);
        View bg_cri = holder.getView(R.id.bg_cri);
        TextView tv_pro = (TextView) holder.getView(R.id.tv_pro);


        int type = data.getType();
        // The current progress comes from the State handed in by the base adapter, not from the
        // item, so every row compares against the same value.
        int pro = state.getPos();
        // The step's number is used both for comparison and as the label text below.
        int pos = data.getStrPro();

        // Type 2 hides both connecting lines; any other type shows them and colours them in the
        // branches that follow.
        if (type == 2){
            pro_line1.setVisibility(View.GONE);
            pro_line2.setVisibility(View.GONE);
        }else {
            pro_line1.setVisibility(View.VISIBLE);
            pro_line2.setVisibility(View.VISIBLE);
        }

        LogUtil.e("pro:"+pro+"\tpos\uff1a"+pos);
        // Example with pro 3: step 2 takes this branch, step 3 the next one and step 4 the last
        // one.
        if (pro > pos){//已走过！
            pro_line1.setBackgroundColor(reachColor);
            pro_line2.setBackgroundColor(reachColor);
            tv_pro.setTextColor(handleColor);
            bg_cri.setBackground(mContext.getResources().getDrawable(R.drawable.btn_oval_5190ff));
        }else if (pro == pos){//正走中..
            pro_line1.setBackgroundColor(reachColor);
            pro_line2.setBackgroundColor(unhandleline);
            tv_pro.setTextColor(handleColor);
            bg_cri.setBackground(mContext.getResources().getDrawable(R.drawable.btn_oval_5190ff));
        }else {//未走到...
            pro_line1.setBackgroundColor(unhandleline);
            pro_line2.setBackgroundColor(unhandleline);
            tv_pro.setTextColor(unReachColor);
            bg_cri.setBackground(mContext.getResources().getDrawable(R.drawable.btn_oval_eeeeee));
        }

                // Concatenating with "" turns the int into a String, so setText does not treat it
                // as a resource id.
                tv_pro.setText(data.getStrPro()+"");

    }

    public void setMyClick(MyClickListener<String> click) {
        mClick = click;
    }
}
