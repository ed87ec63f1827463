package io.dcloud.H514D19D6.dream.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.entity.MsgResultBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;

/**
 * Binds one message conversation row: a tag or icon, an unread badge, a title, the latest message
 * and its date.
 */
public class OrderMsgListAdapter extends MySimpleStateRvAdapter<MsgResultBean> {

    private MyClickListener<MsgResultBean> mItemClick;

    private Context mContext;

    public OrderMsgListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_msg;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MsgResultBean data, State state) {
        int mIsPub = data.getIsPub();
        TextView tv_head = (TextView) holder.getView(R.id.tv_head);
        TextView tv_msg_count = (TextView) holder.getView(R.id.tv_msg_count);
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
        // Only this exact title shows the image head instead of the coloured text tag. getTitle()
        // must not be null.
        if (data.getTitle().equals("代客网络客服")) {
            tv_head.setVisibility(View.GONE);
            tv_msg_count.setText("" + data.getUnRead());
            iv_head.setVisibility(View.VISIBLE);
            // The badge is hidden when nothing is unread or isDB() is true.
            tv_msg_count.setVisibility(data.getUnRead() == 0 || data.isDB() ? View.GONE : View.VISIBLE);
        } else {
            // Tag background by getIsPub(): 1 blue2, 0 or 4 red_color, 2 text_color_red, any other
            // value text_color_red2.
            int textHeadColor;
            if (mIsPub == 1) {
                textHeadColor = ContextCompat.getColor(mContext, R.color.text_color_blue2);
            } else if (mIsPub == 0 || mIsPub == 4) {
                textHeadColor = ContextCompat.getColor(mContext, R.color.red_color);
            } else if (mIsPub == 2) {
                textHeadColor = ContextCompat.getColor(mContext, R.color.text_color_red);
            } else {
                textHeadColor = ContextCompat.getColor(mContext, R.color.text_color_red2);
            }
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 2))
                    .setSolidColor(textHeadColor)
                    .build();
            // Below API 16 the background is not replaced, and the tag keeps its layout
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_head.setBackground(drawable);
            }
            // Text colour groups differ from the background groups: 4 alone gets red, and 0, 2 and
            // other values share orange.
            if (mIsPub == 1) {
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));
            } else if (mIsPub == 4) {
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_red));
            } else {
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_org));
            }
            // Label text uses the same grouping as the background colour: 1, then 0 or 4, then 2,
            // then the rest.
            tv_head.setText(mIsPub == 1 ? "公共" : mIsPub == 0 || mIsPub == 4 ? "内部" : mIsPub == 2 ? "优质" : "陪练");
            tv_head.setVisibility(View.VISIBLE);
            iv_head.setVisibility(View.GONE);
            tv_msg_count.setText("" + data.getUnRead());
            tv_msg_count.setVisibility(data.getUnRead() == 0 || data.isDB() ? View.GONE : View.VISIBLE);
        }

        String msg = data.getMsg();
        // On the "vivo" channel the spaced form of that word is joined in both title and message.
        // getAppMetaData() and getMsg() must not return null here.
        if (Util.getAppMetaData(mContext, "UMENG_CHANNEL").equals("vivo")) {
            holder.setText(R.id.tv_title, data.getTitle().replace("陪 练", "陪练"));
            msg = msg.replace("陪 练", "陪练");
        } else {
            holder.setText(R.id.tv_title, data.getTitle());
        }
        if (!TextUtils.isEmpty(msg)) {
            // A message carrying the back-office tag has the tag removed and a fixed prefix added.
            // Other messages are prefixed with the nickname and a full-width colon when a nickname
            // exists.
            if (msg.contains("[后台客服]")) {
                holder.setText(R.id.tv_msg_content, "后台客服:" + msg.replace("[后台客服]", ""));
            } else {
                holder.setText(R.id.tv_msg_content, data.getNickname() == null || TextUtils.isEmpty(data.getNickname()) ? msg : data.getNickname() + "：" + msg);
            }
        }
        holder.setText(R.id.tv_date, data.getCreateDate());

        holder.getView(R.id.rl).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick == null) return;
                mItemClick.onClick(data, position);
            }
        });

    }


    public void setItemClick(MyClickListener<MsgResultBean> mPayClick) {
        mItemClick = mPayClick;
    }

}
