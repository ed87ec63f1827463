/*
 * Renders a single-choice list of recharge options, each a map with "title", "title2" and an
 * Integer "money". The selected row is the one whose position equals the shared State's pos.
 * Tapping a row reports its money to the listener and stores the new position in State. It then
 * rebinds every row so the previous selection loses its highlight.
 */
package io.dcloud.charroom.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.Map;
import java.util.Objects;

public class RechargeCheckAdapter extends MySimpleStateRvAdapter<Map<String, Object>> {
    private Context mContext;
    private DisplayImageOptions options;
    private MyClickListener<Integer> mClick;

    public RechargeCheckAdapter(Context context) {
        mContext = context;
        options = new Util().getDisplayImageOptions();
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_roomrecharge_check;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, Map<String, Object> data, State state) {

        TextView content = holder.getView(R.id.text);
        // Concatenating with "" turns a missing key into the text "null" instead of passing null
        // to setText.
        content.setText("" + data.get("title"));

        ImageView iv_lb2 = holder.getView(R.id.iv_lb2);

        TextView text2 = holder.getView(R.id.text2);
        text2.setText("" + data.get("title2"));
        // The extra badge appears only for titles equal to the String "60" or "980".
        // Objects.equals also needs the stored value to be a String, so an Integer 60 would not
        // match.
        if (Objects.equals(data.get("title"), "60") ||
                Objects.equals(data.get("title"), "980")) {
            iv_lb2.setVisibility(View.VISIBLE);
        } else {
            iv_lb2.setVisibility(View.GONE);
        }


        RelativeLayout layout1 = holder.getView(R.id.layout1);
        // One State serves every row, so only one position is highlighted at a time.
        int checkID = state.getPos();
        if (checkID == position) {
            layout1.setBackgroundResource(R.drawable.recharge_chece_item_bg1);
        } else {
            layout1.setBackgroundResource(R.drawable.recharge_chece_item_bg0);
        }

        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClick != null) {
                    // The cast requires "money" to hold an Integer; if the entry is missing,
                    // unboxing null throws.
                    int money = (int) data.get("money");
                    mClick.onClick(money, position);
                }
                state.setPos(position);
                // A full refresh is needed because the old and the new selected rows both change
                // background.
                notifyDataSetChanged();
            }
        });
    }

    public void setMyClick(MyClickListener<Integer> click) {
        this.mClick = click;
    }
}
