/*
 * Shows system IM messages. addToEnd puts each new message at the front of the base class's list
 * and notifies a single insert, so no full refresh is needed. Only messages with a
 * SystemAttachment fill the title, content and time. Taps on a row hand its IMMessage to the
 * registered listener.
 */
package io.dcloud.charroom.adapters.charrm;

import android.content.Context;
import android.view.View;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.SystemAttachment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMsgAdapter extends MySimpleStateRvAdapter<IMMessage> {
    private final Context mContext;
    /**
     * Creates the list when none exists yet, so the first message can arrive before any data has
     * been set.
     */
    public void addToEnd(IMMessage mess) {
        if(lists == null){
            lists = new ArrayList <>();
        }

        // New messages go to index 0 of the shown list, and the one-item insert at 0 keeps the
        // view in step with it.
        lists.add(0,mess);
        List<IMMessage> addedListItems = new ArrayList <>(1);
        addedListItems.add(mess);
        notifyItemRangeInserted(0, 1);
    }

    public SystemMsgAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_cr_system_msg;
    }

    private SystemMsgAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(SystemMsgAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, IMMessage data, State state) {
        View rl = holder.getView(R.id.rl);
        // The listener is set again on each bind, so a recycled row always reports its current
        // message.
        rl.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(data);
                }
            }
        });

        // Messages without a SystemAttachment leave the type, content and time views as they were.
        if(data.getAttachment() instanceof SystemAttachment){
            SystemAttachment attachment   = (SystemAttachment) data.getAttachment();
            holder.setText(R.id.tv_type, attachment.getTitle());
            holder.setText(R.id.tv_content, attachment.getConten());
            // The pattern has no time zone, so the value is read in the device's default zone.
            // Text after the seconds, such as a fraction, is ignored, because parse reads from the
            // start of the string.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                Date date =  df.parse(attachment.getCreateDate());
                holder.setText(R.id.tv_time, TimeUtil.getStrDate(date));
            } catch (ParseException e) {
                // If the date cannot be parsed, tv_time is left unchanged while the title and
                // content are still set.
                e.printStackTrace();
            }


        }
    }

    /**
     * Receives the message behind the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(IMMessage orderMsg);
    }

}
