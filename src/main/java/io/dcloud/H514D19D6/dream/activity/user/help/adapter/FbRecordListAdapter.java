/*
 * Binds feedback-record rows. Each row shows the creation date, a replied or unreplied label and
 * icon chosen by HaveReply, a category label looked up from the type ID string, and the feedback
 * text rendered as HTML. A tap on the row's item layout passes the record and its position to the
 * listener set through setItemClick, if one is set.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.FbRecordBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.URLImageParser;

public class FbRecordListAdapter extends MySimpleStateRvAdapter<FbRecordBean> {
    private MyClickListener<FbRecordBean> ItemClick;
    private Context mContext;

    public FbRecordListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_fbrecord;
    }

    @Override
    public void handleData(MyRvViewHolder myRvViewHolder, final int position, final FbRecordBean data, State state) {
        TextView txt_content = (TextView) myRvViewHolder.getView(R.id.txt_content);
        TextView txt_state = (TextView) myRvViewHolder.getView(R.id.txt_state);
        LinearLayout item = (LinearLayout) myRvViewHolder.getView(R.id.item);
        ImageView iv_check = (ImageView) myRvViewHolder.getView(R.id.iv_check);

        myRvViewHolder.setText(R.id.txt_time, data.getCreateDate());
        // Only HaveReply equal to 1 counts as replied; any other value gets the unreplied label
        // and grey icon.
        txt_state.setText(data.getHaveReply() == 1 ? "已回复" : "未回复");
        iv_check.setImageResource(data.getHaveReply() == 1 ? R.mipmap.icon_check_task : R.mipmap.icon_gray_uncheck);
        String type = "";
        // Matches the ID string against ten known values; any other ID leaves the category label
        // empty.
        String typeID = data.getTypeID();
        if (typeID.equals("14")) {
             type = "仲裁判决不满意";
        }else if (typeID.equals("10")) {
            type = "游戏账号被封";
        }else if (typeID.equals("7")) {
            type = "建议或意见";
        }else if (typeID.equals("3")) {
            type = "软件使用问题";
        }else if (typeID.equals("8")) {
            type = "财务问题";
        }else if (typeID.equals("2")) {
            type = "投诉在线客服";
        }else if (typeID.equals("15")) {
            type = "投诉接单者";
        }else if (typeID.equals("16")) {
            type = "投诉发单者";
        }else if (typeID.equals("4")) {
            type = "申诉解封";
        }else if (typeID.equals("17")) {
            type = "其它类型";
        }

        myRvViewHolder.setText(R.id.txt_type, type);
        // Image tags in the HTML are resolved through a URLImageParser bound to txt_content, with
        // 50 passed as its second argument.
        URLImageParser p = new URLImageParser(txt_content, 50);

        String str= data.getFeedback();
        // Everything from the first '#' on is dropped before rendering, e.g. "text#extra" shows
        // "text"; a leading '#' leaves an empty string.
        if(str.contains("#")){
            str= str.substring(0,data.getFeedback().indexOf("#"));

        }
        Spanned htmlSpan =Html.fromHtml(str, p, null);
        txt_content.setText(htmlSpan);

        // The listener is read at click time, so setItemClick may be called after rows are bound.
        item.setOnClickListener(v -> {
            if (ItemClick == null) return;
            ItemClick.onClick(data, position);
        });
    }

    public void setItemClick(MyClickListener<FbRecordBean> ItemClick) {
        this.ItemClick = ItemClick;
    }
}
