/*
 * Draws the text labels for a step indicator, colouring each label by whether its step has been
 * reached. A label uses the darker colour when the state's progress is at or past its step number,
 * and the grey colour otherwise.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity.ProEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class PlrzProWordsAdapter extends MySimpleStateRvAdapter<ProEntity> {
    private Context mContext;
    private MyClickListener<String> mClick;

    public PlrzProWordsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_plrz_pro;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ProEntity contentEntity, State state) {

        int pro1 = Color.parseColor("#565656");
        int pro2 = Color.parseColor("#AAAAAA");
        TextView tv1 = (TextView) holder.getView(R.id.tv1);
        // Equality counts as reached: with progress 2, step 2 is dark and step 3 is grey, with no
        // separate style for the current step.
        tv1.setTextColor(state.getPos() >= contentEntity.getStrPro() ? pro1 : pro2);
        tv1.setText(contentEntity.getContent());


    }

    /**
     * Stores the listener; the binding code in handleData does not call it.
     */
    public void setMyClick(MyClickListener<String> myClick) {
        this.mClick = myClick;
    }
}
