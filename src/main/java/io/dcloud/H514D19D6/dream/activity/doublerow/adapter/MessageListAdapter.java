/*
 * Binds chat-room messages in two layouts chosen by the item's view type: type 1 shows sender,
 * time and URL-decoded text, and type 2 shows a single tip line for join and quick-join notices.
 * Clicks on the message text and on the tip are registered as child clicks, so the host's child
 * click listener receives them.
 */
package io.dcloud.H514D19D6.dream.activity.doublerow.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.MessageList;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class MessageListAdapter extends BaseMultiItemQuickAdapter<MessageList, BaseViewHolder> {
    public MessageListAdapter(List data) {
        super(data);
        // Layouts are keyed by the item type that each MessageList reports.
        addItemType(1, R.layout.item_tetx_message);
        addItemType(2, R.layout.item_message_info);

    }

    @Override
    protected void convert(BaseViewHolder helper, MessageList item) {
        switch (helper.getItemViewType()) {
            case 1://文字消息
                helper.setText(R.id.tv_name, item.getNickname()+"：");
                if (!TextUtils.isEmpty(item.getSenddate())) {
                    // Messages sent today show TimeUtil's formatted time; older ones and empty
                    // dates show the raw value.
                    if (TimeUtil.isToday(item.getSenddate())) {
                        helper.setText(R.id.tv_time, TimeUtil.getFormateTime(item.getSenddate()));
                    } else {
                        helper.setText(R.id.tv_time, item.getSenddate());
                    }
                } else {
                    helper.setText(R.id.tv_time, item.getSenddate());
                }

                helper.addOnClickListener(R.id.tv_content);
                // This type is the message's own type, separate from the view type; type 2 colours
                // the text blue and every other type resets it to the normal colour.
                if (item.getType() == 2) {//插入的邀请人独有信息
                    helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.text_color_blue));
                } else {
                    helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.text_color_lord));
                }
                try {
                    // URLDecoder also turns "+" into a space; if UTF-8 were unsupported the
                    // previous text would stay in place.
                    helper.setText(R.id.tv_content, URLDecoder.decode(item.getMsg(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case 2://加入对局 和快速加入
                helper.addOnClickListener(R.id.tv_tips);
                // For type 5 only the part before the first "|" is shown, e.g. "快速加入|abc" shows
                // "快速加入"; the bar is escaped because split takes a regex, and an empty first part
                // leaves the text unchanged.
                if (item.getType() == 5 && !TextUtils.isEmpty(item.getMsg()) && item.getMsg().contains("|")) {//说明是代陪老板的快速加入，只显示"|"前的部分

                    String[] strings = item.getMsg().split("\\|");
                    if (!TextUtils.isEmpty(strings[0])) {
                        helper.setText(R.id.tv_tips, strings[0]);
                    }

                } else {
                    helper.setText(R.id.tv_tips, item.getMsg());
                }
                //type 5代陪老板快速加入对局

                if (item.getType() == 5) {
                    // Util.setTextColor is given the phrase "快速加入" to colour blue; other types
                    // reset the whole line to the content colour.
                    Util.setTextColor((TextView) helper.getView(R.id.tv_tips), "快速加入", "#72A5FF");
                } else {
                    helper.setTextColor(R.id.tv_tips, mContext.getResources().getColor(R.color.text_color_content));
                }
                break;
        }
    }
}
