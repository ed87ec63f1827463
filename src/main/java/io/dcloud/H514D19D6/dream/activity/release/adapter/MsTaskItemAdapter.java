/*
 * Binds one row of task strings as chips inside MsTaskAdapter. The corner radius and three colours
 * are resolved once in the constructor. Each bind combines the parent's isCheck flag with
 * State.getPos() to decide whether a chip is checked, and uses State.isPress() to choose which of
 * two text views carries the text. Taps redraw this adapter and forward the string and index to
 * the listener from setItemClick.
 */
package io.dcloud.H514D19D6.dream.activity.release.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

public class MsTaskItemAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    private MyClickListener<String> mItemClick;

    private float radius;
    private int  color_f2,blue,color_8a8a;
    /**
     * Set by the parent to say whether this row is the selected one; when false, no chip here is
     * checked even if the index matches.
     */
    private   boolean  isCheck;


    public MsTaskItemAdapter(Context mContext,boolean check) {
        this.mContext = mContext;
        isCheck=check;
        radius= Util.floatDip2px(mContext,4);
        color_f2=ContextCompat.getColor(mContext,R.color.color_f2);
        blue=ContextCompat.getColor(mContext,R.color.text_color_new_blue);
        color_8a8a=ContextCompat.getColor(mContext,R.color.color_8a8a);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_mstask_view;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {

        // Both conditions are needed because the parent gives every row the same index; the State
        // must be non-null.
        boolean checkTask =state.getPos() == position&&isCheck;

          boolean showType=state.isPress();

        // Checked chips get a blue 1px stroke, while others get a stroke matching the fill, so the
        // border is only visible on selection.
        Drawable drawable =new DrawableCreator.Builder()
                .setCornersRadius(radius)
                .setStrokeColor(checkTask?blue: color_f2)
                .setStrokeWidth(1)
                .setSolidColor(color_f2)
                .build();

        ImageView checkView= (ImageView) holder.getView(R.id.iv_check_task);
        // INVISIBLE rather than GONE keeps the icon's space in the layout whether or not the chip
        // is checked.
        checkView.setVisibility(checkTask?View.VISIBLE: View.INVISIBLE);

        TextView tv_task= (TextView) holder.getView(R.id.tv_task);
        TextView tv_task2= (TextView) holder.getView(R.id.tv_task2);

        // Press mode puts the text, colour and background on tv_task2 and hides tv_task; otherwise
        // the reverse applies.
        if (showType){
            tv_task2.setText(data);
            tv_task2.setTextColor(checkTask?blue: color_8a8a);
            tv_task2.setBackground(drawable);

            tv_task2.setVisibility(View.VISIBLE);
            tv_task.setVisibility(View.GONE);
        }else {
            tv_task.setVisibility(View.VISIBLE);
            tv_task2.setVisibility(View.GONE);

            tv_task.setText(data);
            tv_task.setTextColor(checkTask?blue: color_8a8a);
            tv_task.setBackground(drawable);
        }


        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This adapter redraws before calling the listener, and the parent's handler then
                // updates the selection and rebuilds the rows; without a listener, nothing
                // happens.
                if (mItemClick!=null){
                    notifyDataSetChanged();
                    mItemClick.onClick(data,position);
                }
            }
        });



    }


    public void setItemClick(MyClickListener<String> mPayClick) {
        this.mItemClick = mPayClick;
    }
}
