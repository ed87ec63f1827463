/*
 * Binds a list of strings into item_plrz_content rows: the first row shows its string as a title,
 * and every later row shows its string as body content.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class PlrzContentAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    private MyClickListener<String> mClick;

    public PlrzContentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int type) {
        return R.layout.item_plrz_content;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        TextView txt_title = holder.getView(R.id.txt_title);
        TextView txt_content = holder.getView(R.id.txt_content);
        // Both views get the same text, and only visibility decides which one shows. At position 0
        // the title is visible and the content is gone; from position 1 onward it is the reverse.
        txt_title.setVisibility(position==0? View.VISIBLE:View.GONE);
        txt_content.setVisibility(position==0? View.GONE:View.VISIBLE);
        txt_title.setText(data);
        txt_content.setText(data);

    }

    public void setMyClick(MyClickListener<String> mClick) {
        this.mClick = mClick;
    }
}
