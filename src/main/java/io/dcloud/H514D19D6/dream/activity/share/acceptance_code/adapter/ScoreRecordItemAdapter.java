/*
 * Renders one label|amount entry from a score comment. The entry is split on the pipe into a label
 * and an amount, and the amount's sign chooses its colour.
 */
package io.dcloud.H514D19D6.dream.activity.share.acceptance_code.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;

public class ScoreRecordItemAdapter extends MySimpleStateRvAdapter<String> {

    private Context mContext;


    public ScoreRecordItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.itemson_score_adapter;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, String data, State state) {
        // The pipe is escaped because split takes a regular expression. Entry a|1.50 yields the
        // label a and the amount 1.50.
        String[] datalist=data.split("\\|");

        holder.setText(R.id.text, datalist[0]);

        TextView many = holder.getView(R.id.many);
        holder.setText(R.id.many, datalist[1]);
        // An amount starting with a minus, such as -2.00, gets color_00C192. Every other amount
        // gets color_FF6668.
        if (datalist[1].startsWith("-")){
            many.setTextColor(ContextCompat.getColor(mContext, R.color.color_00C192));
        }else {
            many.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF6668));
        }

    }
}
