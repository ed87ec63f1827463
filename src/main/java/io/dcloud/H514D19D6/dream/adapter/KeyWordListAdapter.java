/*
 * Shows a list of keyword strings in item_keyword rows and reports a tapped keyword, with its
 * position, to the listener set by setKeyWordClick. HomeListAdapter builds one of these for each
 * keyword row it binds.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class KeyWordListAdapter extends MySimpleStateRvAdapter<String> {

    private Context mContext;


    public KeyWordListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_keyword;
    }

    @Override
    public void handleData(MyRvViewHolder helper, int position, String data, State state) {
        TextView view = (TextView) helper.getView(R.id.view);
        view.setText(data);
        // mClickListener is read at click time, so a listener set after binding is still called.
        // Without one, taps are ignored. The 700 passed here differs from the 300 that
        // HomeListAdapter uses for its cards.
        view.setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(data, position);
                }
            }
        });


    }

    private MyClickListener<String> mClickListener;

    public void setKeyWordClick(MyClickListener<String> keyWordClick) {
        mClickListener = keyWordClick;
    }
}
