/*
 * Binds a list of strings to rows in which the item at position 0 shows as a title and every later
 * item shows as plain content.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication.adapter;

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

    /**
     * The context is only stored here.
     */
    public PlrzContentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_plrz_content;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String contentEntity, State state) {

        TextView txt_title = (TextView) holder.getView(R.id.txt_title);
        TextView txt_content = (TextView) holder.getView(R.id.txt_content);

        // Both text views receive the same string, and only one of them is visible; for ["A",
        // "B"], "A" shows in the title view and "B" in the content view.
        txt_title.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        txt_content.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        txt_title.setText(contentEntity);
        txt_content.setText(contentEntity);
    }

    /**
     * Stores the listener; the binding code in handleData does not call it.
     */
    public void setMyClick(MyClickListener<String> myClick) {
        this.mClick = myClick;
    }
}
