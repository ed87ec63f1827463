/*
 * Lists after-sale reasons with a checkbox each, and checks the row whose position equals the
 * State's pos. The row at position 1 also shows a hint sentence, unless status is 10. In that
 * hint, MyTextView makes the keyword phrase held in list tappable. Row taps go to the Reasons
 * listener, and keyword taps go to the separate String listener.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.Reasons;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.wight.MyTextView;

import java.util.ArrayList;

public class AfterSaleResonAdapter extends MySimpleStateRvAdapter<Reasons> {
    private Context mContext;
    /**
     * Holds the keywords that insertData looks for in the hint. The single entry's phrase occurs
     * inside the hint sentence, so that span becomes tappable.
     */
    ArrayList<KeyBean> list = new ArrayList<>();
    /**
     * Comes from the caller. Only the value 10 is checked, and it stops the hint from being shown
     * at position 1.
     */
    private int status = -1;

    public AfterSaleResonAdapter(Context c, int status) {
        mContext = c;
        this.status = status;
        list.add(new KeyBean("更换陪 练", "", "更换陪 练"));
    }

    @Override
    public int layoutId(int position) {
        return R.layout.item_aftersale_reason;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, Reasons data, State state) {
        MyTextView txt = holder.getView(R.id.tv_reason_hint);
        // Only position 1 can carry the hint. Every other row hides it.
        if (position == 1) {
            if (status != 10) {
                txt.setVisibility(View.VISIBLE);
                txt.setText("如果您不满意现在的陪 练，请点击更换陪 练，我们将在第一时间处理");
                txt.insertData("如果您不满意现在的陪 练，请点击更换陪 练，我们将在第一时间处理",
                        "", list,
                        txtOnlick);
            }
        } else {
            txt.setVisibility(View.GONE);
        }

        CheckBox c = holder.getView(R.id.check);
        // With a null state no checkbox is touched, so the row keeps whatever checked flag it had
        // before. Otherwise exactly the row at getPos() is checked.
        if (state != null) {
            if (state.getPos() == position) {
                c.setChecked(true);
            } else {
                c.setChecked(false);
            }
        }
        holder.setText(R.id.tv_reason, data.getKey());
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == mKeyWordClick) return;
                mKeyWordClick.onClick(data, position);
            }
        });
    }


    /**
     * Forwards a keyword tap as an empty string plus the start value MyTextView reports, which is
     * not the adapter position.
     */
    private MyTextView.OnClick txtOnlick = new MyTextView.OnClick() {
        @Override
        public void OnClick(int start, KeyBean data) {
            if (null == mKeyClick) return;
            mKeyClick.onClick("", start);
        }
    };

    private MyClickListener<Reasons> mKeyWordClick;
    private MyClickListener<String> mKeyClick;

    public void setKeyWordClick(MyClickListener<Reasons> click) {
        mKeyWordClick = click;
    }

    public void setKeyClick(MyClickListener<String> click) {
        mKeyClick = click;
    }

}
