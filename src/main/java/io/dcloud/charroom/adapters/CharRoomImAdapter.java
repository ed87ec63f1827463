/*
 * Binds chat-room message entries to one shared row layout. Each bind first hides every section,
 * then shows the section that matches the entry's numeric type, or none if the type has no branch.
 * Taps leave the adapter in two ways. Name taps and invite approvals are posted on EventBus. Two
 * buttons call the MyClickListener callbacks set through setMyClick and setMyClick2. The isCurrent
 * flag decides which of those two buttons can appear, and setting it rebinds every row.
 */
package io.dcloud.charroom.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.netease.yunxin.nertc.nertcvoiceroom.model.RoomBxModel;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.models.InviteIdModel;
import io.dcloud.charroom.models.MsgEntity;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.LinearGradientFontSpan;
import io.dcloud.charroom.view.GradientTextView;

import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.simple.eventbus.EventBus;

public class CharRoomImAdapter extends MySimpleStateRvAdapter<MsgEntity> {
    /**
     * Called by the button in type-22 rows, with the entry and its bind-time position. While it is
     * null, taps on that button do nothing.
     */
    private MyClickListener<MsgEntity> mClick;
    /**
     * Called by the button in type-30 rows. While it is null, taps on that button do nothing.
     */
    private MyClickListener<MsgEntity> mClick2;

    /**
     * Read by the type-30 and type-22 branches. When false, only the type-30 button can show. When
     * true, only the type-22 button can show.
     */
    private boolean isCurrent = false;

    /**
     * notifyDataSetChanged is needed because rows already on screen were bound with the old flag,
     * and their buttons would otherwise stay as they were.
     */
    public void setCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
        notifyDataSetChanged();
    }


    /**
     * Used for colour lookups and for AutoSize mm-to-pixel conversion in type-22 rows.
     */
    private Activity mContext;

    public CharRoomImAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        // Every message type shares this single layout. The type is chosen only by toggling
        // visibility in handleData.
        return R.layout.item_char_room_im;
    }

    @Override
    public void handleData(final MyRvViewHolder holder, final int position, final MsgEntity data, State state) {

        ConstraintLayout layout1 = (ConstraintLayout) holder.getView(R.id.layout1);
        ConstraintLayout layout3 = (ConstraintLayout) holder.getView(R.id.layout3);
        TextView layout2 = (TextView) holder.getView(R.id.center_text2);
        ConstraintLayout layout4 = (ConstraintLayout) holder.getView(R.id.layout4);
        ConstraintLayout layout22 = (ConstraintLayout) holder.getView(R.id.layout22);
        LinearLayout layout5 = (LinearLayout) holder.getView(R.id.layout5);

        ImageView image2 = (ImageView) holder.getView(R.id.image2);
        // The grade badge is made INVISIBLE, not GONE, so it keeps its space. Only type 1 and type
        // 30 rows with a level that is neither empty nor "0" show it again.
        image2.setVisibility(View.INVISIBLE);


        // Holders are recycled across message types, so every section is hidden before each bind.
        // Without this, a row could keep a section left over from an entry of another type.
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);
        layout22.setVisibility(View.GONE);


        // Type 0 and type 2 render the same way: plain centred text, with null content filtered by
        // Util.filterNullString.
        if (data.type == 0) {
            layout2.setVisibility(View.VISIBLE);
            layout2.setText(Util.filterNullString(data.content) );
        }
        else if (data.type == 1) {

            layout1.setVisibility(View.VISIBLE);
            LinearLayout layout_22 = (LinearLayout) holder.getView(R.id.layout_22);
            // The receiver strip belongs to type 30 only. It is hidden here in case this holder
            // last showed a type-30 entry.
            layout_22.setVisibility(View.GONE);

            TextView name_1 = (TextView) holder.getView(R.id.name_1);
            TextView center_text = (TextView) holder.getView(R.id.center_text);
            GradientTextView center_text_1 = (GradientTextView) holder.getView(R.id.center_text_1);

            LinearLayout layout_lv_text2 = (LinearLayout) holder.getView(R.id.layout_lv_text2);
            TextView center_lv_text2 = (TextView) holder.getView(R.id.center_lv_text2);
            GradientTextView center_lv_text2_1 = (GradientTextView) holder.getView(R.id.center_lv_text2_1);
            LinearLayout layout_lv_text3 = (LinearLayout) holder.getView(R.id.layout_lv_text3);
            TextView center_lv_text3 = (TextView) holder.getView(R.id.center_lv_text3);
            GradientTextView center_lv_text3_1 = (GradientTextView) holder.getView(R.id.center_lv_text3_1);


            // Only the prefix is checked, so any value starting with "nc-FFD700" gets the VIP
            // colour. Null and every other value get white.
            if (data.nicknameColor != null && data.nicknameColor.startsWith("nc-FFD700")) {
                name_1.setTextColor(ContextCompat.getColor(mContext, R.color.room_vip_fontColor));
            } else {
                name_1.setTextColor(ContextCompat.getColor(mContext, com.tb.mob.R.color.white));
            }
            name_1.setText(Util.filterNullString(data.userName) );

            // An empty level or "0" leaves the badge hidden, as reset at the top of the method.
            if (!TextUtils.isEmpty(data.level)&&!"0".equals(data.level)) {
                image2.setVisibility(View.VISIBLE);
                image2.setImageResource(GradeUtils.getGradeImageId(data.level));
            }




            String content = data.content;
            // Null or empty content becomes "", so settext always receives a non-null string.
            if (TextUtils.isEmpty(content)) {
                content = "";
            }

            // Guest messages ignore chatBubble and always use the plain bubble with the bg1
            // background.
            if (data.isguest == 1) {
                layout_lv_text2.setVisibility(View.GONE);
                layout_lv_text3.setVisibility(View.GONE);
                center_text.setVisibility(View.VISIBLE);
                center_text.setBackgroundResource(R.drawable.room_im_centent_bg1);
                center_text_1.setBackgroundResource(R.drawable.room_im_centent_bg1);
                settext(center_text,center_text_1,content,data.fontColor);

            } else {

                // The chatBubble prefix picks the bubble. "lt-1" uses layout_lv_text2 with the
                // background it already has. "lt-2" and "lt-3" share layout_lv_text3 and differ
                // only in the drawable set here. Null or any other value falls back to the default
                // plain bubble.
                if (data.chatBubble != null && data.chatBubble.startsWith("lt-1")) {

                    layout_lv_text2.setVisibility(View.VISIBLE);
                    layout_lv_text3.setVisibility(View.GONE);
                    center_text.setVisibility(View.GONE);
                    center_text_1.setVisibility(View.GONE);
                    settext(center_lv_text2,center_lv_text2_1,content,data.fontColor);

                } else if (data.chatBubble != null && data.chatBubble.startsWith("lt-2")) {

                    layout_lv_text2.setVisibility(View.GONE);
                    layout_lv_text3.setVisibility(View.VISIBLE);
                    layout_lv_text3.setBackgroundResource(R.drawable.room_lv_inpt_bg2);
                    center_text.setVisibility(View.GONE);
                    center_text_1.setVisibility(View.GONE);
                    settext(center_lv_text3,center_lv_text3_1,content,data.fontColor);

                } else if (data.chatBubble != null && data.chatBubble.startsWith("lt-3")) {

                    layout_lv_text2.setVisibility(View.GONE);
                    layout_lv_text3.setVisibility(View.VISIBLE);
                    layout_lv_text3.setBackgroundResource(R.drawable.room_lv_inpt_bg3);
                    center_text.setVisibility(View.GONE);
                    center_text_1.setVisibility(View.GONE);
                    settext(center_lv_text3,center_lv_text3_1,content,data.fontColor);

                } else {

                    // The default bubble uses the room_im_centent_bg background on both text
                    // views, so the one settext reveals looks the same.
                    layout_lv_text2.setVisibility(View.GONE);
                    layout_lv_text3.setVisibility(View.GONE);
                    center_text.setVisibility(View.VISIBLE);
                    center_text.setBackgroundResource(R.drawable.room_im_centent_bg);
                    center_text_1.setBackgroundResource(R.drawable.room_im_centent_bg);
                    settext(center_text,center_text_1,content,data.fontColor);

                }

 
            }


            // Posts the whole entry under the tag "gotoUserInfo". Only subscribers registered for
            // that tag receive it.
            name_1.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    EventBus.getDefault().post(data, "gotoUserInfo");
                }
            });

        }  else if (data.type == 2) {

            layout2.setVisibility(View.VISIBLE);
            layout2.setText(Util.filterNullString(data.content) );

        }    else if (data.type == 30) {

            // Type 30 reuses the type-1 name row but shows the receiver strip in place of the
            // message bubble.
            layout1.setVisibility(View.VISIBLE);
            LinearLayout layout_22 = (LinearLayout) holder.getView(R.id.layout_22);
            layout_22.setVisibility(View.VISIBLE);



            LinearLayout layout_lv_text2 = (LinearLayout) holder.getView(R.id.layout_lv_text2);
            TextView center_text = (TextView) holder.getView(R.id.center_text);
            LinearLayout layout_lv_text3 = (LinearLayout) holder.getView(R.id.layout_lv_text3);
            GradientTextView center_text_1 = (GradientTextView) holder.getView(R.id.center_text_1);

            // All four bubble views are hidden because type 30 shows its text in layout_22_text
            // instead.
            layout_lv_text2.setVisibility(View.GONE);
            layout_lv_text3.setVisibility(View.GONE);
            center_text.setVisibility(View.GONE);
            center_text_1.setVisibility(View.GONE);


            TextView layout_22_text = (TextView) holder.getView(R.id.layout_22_text);
            TextView layout_22_but = (TextView) holder.getView(R.id.layout_22_but);
            TextView name_1 = (TextView) holder.getView(R.id.name_1);
            // Clears a listener that a type-1 bind may have left on this recycled view, so names
            // in type-30 rows cannot be tapped.
            name_1.setOnClickListener(null);

            if (data.nicknameColor != null && data.nicknameColor.startsWith("nc-FFD700")) {
                name_1.setTextColor(ContextCompat.getColor(mContext, R.color.room_vip_fontColor));
            } else {
                name_1.setTextColor(ContextCompat.getColor(mContext, com.tb.mob.R.color.white));
            }
            name_1.setText(Util.filterNullString(data.userName) );

            if (!TextUtils.isEmpty(data.level)&&!"0".equals(data.level)) {
                image2.setVisibility(View.VISIBLE);
                image2.setImageResource(GradeUtils.getGradeImageId(data.level));
            }


            // Null content becomes "", which then takes the empty branch below and clears the
            // strip text.
            String content = data.content == null ? "" : data.content;


            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(content);

            // Highlight the receiver name at the start of the text
            if (!TextUtils.isEmpty(content)) {
                // The span ends one character past the receiver name. For example, receiveName
                // "Amy" colours characters 0 to 4. With no receiveName, only the first character
                // is coloured.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFE5")), 0, !TextUtils.isEmpty(data.receiveName) ? data.receiveName.length() + 1 : 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                layout_22_text.setText(style);
            } else {
                layout_22_text.setText("");
            }

            // The button shows only when the flag is off, the entry's isHOST is "1", and
            // receiveAccid matches the local account id. Objects.equals does this comparison
            // without throwing on null.
            if (! isCurrent && "1".equals(data.isHOST) && Objects.equals(data.receiveAccid, GradeUtils.getAccountId())) {

                layout_22_but.setVisibility(View.VISIBLE);
                layout_22_but.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (mClick2 != null) {
                            // The position passed is the one captured at bind time.
                            mClick2.onClick(data, position);
                        }
                    }
                });

            } else {
                layout_22_but.setVisibility(View.GONE);
                layout_22_but.setOnClickListener(null);
            }

        }  else if (data.type == 22) {

            TextView center_text22 = (TextView) holder.getView(R.id.center_text22);
            // String concatenation below shows a null userName as the text "null".
            String content = data.userName;
            layout22.setVisibility(View.VISIBLE);

            center_text22.setText(""+content);

            LinearLayout layout_lin22=(LinearLayout)holder.getView(R.id.layout_lin22);
            TextView center_text22_d=(TextView)holder.getView(R.id.center_text22_d);
            // The action button shows only when the flag is on, the entry has isMessageCurrent 1,
            // and its accid is not the local account. In that case the right padding grows from 20
            // to 45 AutoSize mm units to leave room for the button.
            if(isCurrent&&1== data.isMessageCurrent &&! Objects.equals(GradeUtils.getAccountId(), data.accid))
            {
                layout_lin22.setPadding(AutoSizeUtils.mm2px(mContext,20),0, AutoSizeUtils.mm2px(mContext,45),0);
                center_text22_d.setVisibility(View.VISIBLE);
                center_text22_d.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClick != null) {


                            mClick.onClick(data,position);
                        }
                    }
                });
            }else
            {
                // Resets padding and clears the listener so a recycled holder does not keep the
                // wider padding or a stale click target.
                layout_lin22.setPadding(AutoSizeUtils.mm2px(mContext,20),0, AutoSizeUtils.mm2px(mContext,20),0);
                center_text22_d.setVisibility(View.GONE);
                center_text22_d.setOnClickListener(null);
            }


        }   else if (data.type == 3) {

            layout3.setVisibility(View.VISIBLE);
            TextView name_2 = (TextView) holder.getView(R.id.name_2);
            name_2.setText(Util.filterNullString(data.userName) );

            TextView name_3 = (TextView) holder.getView(R.id.name_3);
            name_3.setText(Util.filterNullString(data.rewardName) );
            TextView text_2_2 = (TextView) holder.getView(R.id.text_2_2);

            // Defaults to 1 if number is null or not numeric, because parseInt throws and the
            // exception is caught. Zero or negative values also show content alone. For example,
            // "3" shows content followed by "x3".
            int num = 1;
            try {
                num = Integer.parseInt(data.number);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (num <= 1) {
                text_2_2.setText(  "" + data.content );
            } else {
                text_2_2.setText( data.content + "x" + num );
            }
        } else if (data.type == 4) {

            layout4.setVisibility(View.VISIBLE);
            TextView name_4 = (TextView) holder.getView(R.id.name_4);
            name_4.setText(Util.filterNullString(data.content) );
            TextView text_3_1 = (TextView) holder.getView(R.id.text_3_1);
            // stute 0 means pending: the button is enabled and labelled "agree" (同意). Any other
            // value disables it and shows "processed" (已处理) on a grey background.
            if (data.stute == 0) {
                text_3_1.setBackgroundResource(R.drawable.room_gift_bg3);
                text_3_1.setEnabled(true);
                text_3_1.setText("同意");
            } else {
                text_3_1.setBackgroundResource(R.drawable.btn_cricle_gray);
                text_3_1.setEnabled(false);
                text_3_1.setText("已处理");
            }


            text_3_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Posts an InviteIdModel with no tag, carrying the bind-time position and the
                    // entry. The listed entry is then marked as handled, and only this row is
                    // rebound so the button switches to the processed state.
                    InviteIdModel inviteIdModel = new InviteIdModel();
                    inviteIdModel.setIndex(position);
                    inviteIdModel.setMsgEntity(data);
                    EventBus.getDefault().post(inviteIdModel);

                    getLists().get(position).stute = 1;
                    notifyItemChanged(position);
                }
            });

        }else if (data.type == 5) {
            layout5.setVisibility(View.VISIBLE);
            // The section is made visible before the null check, so a missing treasure message
            // leaves an empty block. Returning is enough because this is the last branch.
            if (data.treasureChestMsg == null) return;
            TextView name_5 = (TextView) holder.getView(R.id.name_5);
            TextView text_5_1 = (TextView) holder.getView(R.id.text_5_1);
            TextView text_5_2 = (TextView) holder.getView(R.id.text_5_2);
            name_5.setText("" + data.treasureChestMsg.getGiveUserName());

            // A giftType of "2" labels the chest as diamond (钻石). Any other value, including null,
            // labels it as gold (黄金).
            String sg = "黄金";
            if ("2".equals(data.treasureChestMsg.getGiftType())) {
                sg = "钻石";
            }

            text_5_1.setText("开启了" + data.treasureChestMsg.getNumber() + "个" + sg + "宝箱");

            // Gifts are numbered from 1, one per line. For example, gifts A and B give
            // "获得:\n1.A\n2.B\n".
            StringBuffer buffer = new StringBuffer("获得:" + "\n");
            for (int i = 0; i < data.treasureChestMsg.getGiftBeans().size(); i++) {
                RoomBxModel giftBean = data.treasureChestMsg.getGiftBeans().get(i);
                buffer.append((i + 1) + "." + giftBean.getGiftName() + "\n");
            }
            text_5_2.setText(buffer.toString());

        }

    }




    /**
     * Shows exactly one of the two text views. A fontColor starting with "zc-1" uses the gradient
     * view, and anything else, including null, uses the plain view. Width -2 is WRAP_CONTENT, so
     * each bubble shrinks to fit its text.
     */
    public  void  settext(  TextView center_text , GradientTextView center_text_1,  String content,String fontColor){

        if(fontColor!=null&&fontColor.startsWith("zc-1")){
            center_text_1.setVisibility(View.VISIBLE);
            center_text.setVisibility(View.GONE);
            center_text_1.setText("");
            ViewGroup.LayoutParams layoutParams = center_text_1.getLayoutParams();
            layoutParams.width = -2;
            center_text_1.setLayoutParams(layoutParams);

            center_text_1.setText( content );

        }else{
            center_text.setVisibility(View.VISIBLE);
            center_text_1.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = center_text.getLayoutParams();
            layoutParams.width = -2;
            center_text.setLayoutParams(layoutParams);

            center_text.setText(content);
        }
    }



    /**
     * Wraps the whole string in one LinearGradientFontSpan built with 1. An empty string gets a
     * zero-length span.
     */
    public SpannableString getRadiusGradientSpan(String string) {
        SpannableString spannableStringBuilder = new SpannableString(string);
        LinearGradientFontSpan span = new LinearGradientFontSpan(1);
        spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }


    public int getimagInt(String lv)
    {
        return 0;
    }


    /**
     * Registers the callback for the type-22 button. Passing null makes later taps do nothing.
     */
    public void setMyClick(MyClickListener<MsgEntity> mClick) {
        this.mClick = mClick;
    }

    /**
     * Registers the callback for the type-30 button. Passing null makes later taps do nothing.
     */
    public void setMyClick2(MyClickListener<MsgEntity> mClick) {
        this.mClick2 = mClick;
    }
}
