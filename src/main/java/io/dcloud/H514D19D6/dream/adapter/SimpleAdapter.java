/*
 * Shows a list of strings, one per item_img_choose row, through the base adapter's layoutId and
 * handleData pair. A tap on a row's text reports the string and its position to the listener from
 * setItemClick.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class SimpleAdapter extends MySimpleStateRvAdapter<String> {
    private final Context mContext;
    private MyClickListener<String> mOnClick;
    /**
     * Set once in the constructor. Only -1 changes how rows render, giving the first row white
     * text on a gray background.
     */
    private int mTag = 0;

    public SimpleAdapter(Context context,int tag) {
        this.mContext = context;
        mTag=tag;
    }

    public void setItemClick(MyClickListener<String> payClick) {
        this.mOnClick = payClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_img_choose;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {

        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        tvContent.setText(data);

        // Both branches set the text color and the background color. A recycled view that once
        // showed the highlighted first row therefore loses that look at any other position.
        if (mTag==-1&&position==0){
            tvContent.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            tvContent.setBackgroundColor(ContextCompat.getColor(mContext,R.color.text_color_choose_gray));
        }else {
            tvContent.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_lord));
            tvContent.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        }

        tvContent.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps are ignored while no listener has been set.
                if (mOnClick != null) mOnClick.onClick(data, position);
            }
        });
    }

}
