/*
 * Binds a list of strings into rows of item_plrz_content, treating the first string as a heading
 * and every later string as body text.
 */
package io.dcloud.charroom.plrz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class PlrzContentAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mClick;
    private Context mContext;
    public PlrzContentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_plrz_content;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        TextView title = (TextView) holder.getView(R.id.txt_title);
        TextView content = (TextView) holder.getView(R.id.txt_content);
        // Only position 0 shows the title view and every other row shows the content view; both
        // views get the same text, so visibility alone decides how a row looks.
        title.setVisibility(position == 0?View.VISIBLE:View.GONE);
        content.setVisibility(position == 0?View.GONE:View.VISIBLE);
        title.setText(data);
        content.setText( data);
    }

    public void setMyClick(MyClickListener<String> click) {
        mClick = click;
    }
}
