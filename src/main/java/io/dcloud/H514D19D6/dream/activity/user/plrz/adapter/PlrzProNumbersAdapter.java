/*
 * Draws one progress step per ProEntity as a numbered circle between two connecting lines. Each
 * step is coloured by comparing its getStrPro value with the shared State's getPos. Steps below
 * the position get #5190FF lines, white text and the #5190FF oval. The step equal to the position
 * keeps its second line light. Later steps are drawn with light lines, #AAAAAA text and the
 * #EEEEEE oval. Entities of type 2 hide both lines.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.plrz.entity.ProEntity;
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
    public int layoutId(int type) {
        return R.layout.item_plrz_pro_num;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ProEntity data, State state) {
        int hsDark = Color.parseColor("#565656");
        int hsWhite = Color.parseColor("#ffffff");
        int hsLight = Color.parseColor("#AAAAAA");
        int lineDark = Color.parseColor("#5190FF");
        int lineLight = Color.parseColor("#EEEEEE");
        View pro_line1 = holder.getView(R.id.pro_line1);
        View pro_line2 = holder.getView(R.id.pro_line2);
        View bg_cri = holder.getView(R.id.bg_cri);
        TextView tv_pro = holder.getView(R.id.tv_pro);
        int fomt = data.getType();
        int pro = state.getPos();
        int pos = data.getStrPro();
        // Type 2 removes both connecting lines, and every other type shows them. The colour branch
        // below still runs either way.
        if (fomt == 2) {
            pro_line1.setVisibility(View.GONE);
            pro_line2.setVisibility(View.GONE);
        } else {
            pro_line1.setVisibility(View.VISIBLE);
            pro_line2.setVisibility(View.VISIBLE);
        }
        LogUtil.e("pro:" + pro + "\tpos：" + pos);
        // Example with state pos 3: a step with getStrPro 2 takes the first branch, with both
        // lines dark and the filled oval. Step 3 takes the middle branch, where pro_line2 is
        // light, so the dark line stops at the current step. Step 4 falls to the last branch.
        if (pro > pos) {
            pro_line1.setBackgroundColor(lineDark);
            pro_line2.setBackgroundColor(lineDark);
            tv_pro.setTextColor(hsWhite);
            bg_cri.setBackground(mContext.getResources().getDrawable(R.drawable.btn_oval_5190ff));
        } else if (pro == pos) {
            pro_line1.setBackgroundColor(lineDark);
            pro_line2.setBackgroundColor(lineLight);
            tv_pro.setTextColor(hsWhite);
            bg_cri.setBackground(mContext.getResources().getDrawable(R.drawable.btn_oval_5190ff));
        } else {
            pro_line1.setBackgroundColor(lineLight);
            pro_line2.setBackgroundColor(lineLight);
            tv_pro.setTextColor(hsLight);
            bg_cri.setBackground(mContext.getResources().getDrawable(R.drawable.btn_oval_eeeeee));
        }
        // Appending an empty string turns the int into text. Passing the bare int to setText would
        // make Android read it as a string resource id.
        tv_pro.setText(data.getStrPro() + "");
    }

    public void setMyClick(MyClickListener<String> mClick) {
        this.mClick = mClick;
    }
}
