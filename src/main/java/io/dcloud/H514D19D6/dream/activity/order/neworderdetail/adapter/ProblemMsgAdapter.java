/*
 * Lists order messages as a timeline of operation name, creation date and message body. The item
 * at position 0 is emphasised with highlight colours and the checked head icon. Every later item
 * is drawn in #999999 with the unchecked icon. No click handling is attached to the rows here.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

public class ProblemMsgAdapter extends MySimpleStateRvAdapter<LevelOrderMessageList.LevelOrderMessageListBean> {

    private Activity mContext;
    private MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> MyOnlickClick;

    public ProblemMsgAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_problem_msg;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, LevelOrderMessageList.LevelOrderMessageListBean data, State state) {

        TextView head = holder.getView(R.id.txt_head);
        TextView end = holder.getView(R.id.txt_end);
        TextView desb = holder.getView(R.id.txt_desb);
        ImageView iv_circular = holder.getView(R.id.iv_circular);

        head.setText(data.getOperate());
        end.setText(data.getCreateDate());
        // The message is parsed as HTML, so tags in it show as formatting rather than as literal
        // text.
        desb.setText(Html.fromHtml(data.getMsg()));

        // Position is the only input to these colours, so the emphasis follows the first bound
        // item whatever its content. At position 0 the heading and date use #5190FF and the body
        // uses #333333.
        head.setTextColor(position == 0 ? Color.parseColor("#5190FF") : Color.parseColor("#999999"));
        end.setTextColor(position == 0 ? Color.parseColor("#5190FF") : Color.parseColor("#999999"));
        desb.setTextColor(position == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));

        iv_circular.setImageResource(position == 0 ? R.mipmap.icon_head_msg_check : R.mipmap.icon_head_msg_uncheck);
    }

    public void setMyOnlickClick(MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> mPayClick) {
        MyOnlickClick = mPayClick;
    }
}
