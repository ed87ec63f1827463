/*
 * Binds a list of plain strings into rows of item_room_bmlistdialog, each showing its string in
 * one TextView. A click on the text goes, through OnMultiClickListener, to the MyClickListener set
 * with setMyClick, carrying the string and its row position; with no listener set, clicks do
 * nothing.
 */
package io.dcloud.charroom.view.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class BotomListSelectDialogAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    private MyClickListener<String> mClick;


    public BotomListSelectDialogAdapter(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_room_bmlistdialog;
    }

    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final String data, State state) {
        TextView content = holder.getView(R.id.text);
        content.setText(data);

        content.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The listener field is read when the click happens, not when the row is bound, so
                // a listener set after binding still receives clicks from rows already on screen.
                if (mClick != null) {
                    mClick.onClick(data, position);
                }
            }
        });
    }

    public void setMyClick(MyClickListener<String> mClick) {
        this.mClick = mClick;
    }
}
