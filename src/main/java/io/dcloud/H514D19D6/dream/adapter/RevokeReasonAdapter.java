/*
 * Lists revoke reasons as rows with a checkbox and the reason's key text. A box is checked only
 * when the State's string position equals the row index written as decimal text. A tap only
 * forwards the reason and its index to the listener from setKeyWordClick. The caller must update
 * State and refresh the list for the check to move.
 */
package io.dcloud.H514D19D6.dream.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.Reasons;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class RevokeReasonAdapter  extends MySimpleStateRvAdapter<Reasons> {
    private Context mContext;
    private MyClickListener<Reasons> mKeyWordClick;

    public RevokeReasonAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return  R.layout.item_revoke_reason;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final Reasons data, State state) {
        CheckBox check =  (CheckBox) holder.getView(R.id.check);
        // With a null State the checkbox is left untouched, so a recycled row keeps whatever
        // checked value it last had.
        if(state!=null){
            // A string comparison: position 3 matches "3" but not "03". getPostion must return
            // non-null or equals throws.
            if(state.getPostion().equals(""+position)){
                check.setChecked(true);;
            }else {
                check.setChecked(false);
            }
        }
       holder.setText(R.id.tv_reason,data.getKey());

        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener means the tap is ignored.
                if (mKeyWordClick != null) {
                    mKeyWordClick.onClick(data, position);
                }
            }
        });
    }
    public void setKeyWordClick(MyClickListener<Reasons> keyWordClick) {
        this.mKeyWordClick = keyWordClick;
    }
}
