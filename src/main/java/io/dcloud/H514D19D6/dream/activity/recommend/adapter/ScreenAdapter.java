/*
 * Renders a row of screen tabs from ScreenBean labels and marks the tab whose position matches the
 * State passed in, giving it blue text and a visible underline. Taps on a tab are forwarded, with
 * its bean and position, to the listener registered through setMClick.
 */
package io.dcloud.H514D19D6.dream.activity.recommend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.recommend.entity.ScreenBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class ScreenAdapter extends MySimpleStateRvAdapter<ScreenBean> {

    private Context mContext;
    private MyClickListener<ScreenBean> click;

    public ScreenAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_screen_tab;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ScreenBean data, State s) {
        TextView txt_content = (TextView) holder.getView(R.id.txt_content);
        View line = holder.getView(R.id.line);
        txt_content.setText(data.getContent());
        // With a null State neither branch runs, so the text color and underline keep whatever a
        // recycled view last had.
        if (s!=null){
            if (s.getPos()==position){
                line.setVisibility(View.VISIBLE);
                txt_content.setTextColor(Color.parseColor("#79A1FF"));
            }else {
                txt_content.setTextColor(Color.parseColor("#333333"));
                line.setVisibility(View.GONE);
            }
        }
        // A new listener is attached on each bind and captures this bind's data and position; a
        // tap does nothing when no listener is registered.
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click!=null){
                    click.onClick(data,position);
                }
            }
        });
    }

    public void setMClick(MyClickListener<ScreenBean> mPayClick) {
        click=mPayClick;
    }
}
