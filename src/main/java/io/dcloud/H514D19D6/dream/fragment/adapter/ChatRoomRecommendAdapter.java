/*
 * Binds a RecyclerView list of AssociationReleaseBean items in one of two modes picked by
 * itemType. With 1, each row is either a player card or a chat-room card, chosen by the player
 * bean's type; with any other value, each row is a killer profile card. getItemViewType maps
 * positions past the headers to content rows, layoutId turns that view type and the mode into a
 * layout, and handleData fills the row and wires its clicks. Player and room clicks go to the
 * listener set with setItemClick, tagged 1 or 2; killer clicks go to the one set with setOnclick,
 * with the position handed to handleData.
 */
package io.dcloud.H514D19D6.dream.fragment.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.fragment.entity.AssociationReleaseBean;
import io.dcloud.H514D19D6.dream.fragment.entity.ChatRoomPlayerBean;
import io.dcloud.H514D19D6.dream.fragment.entity.KillerBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.controller.AudioPlayControl;
import io.dcloud.charroom.utils.GradeUtils;

import java.io.IOException;
import java.util.Objects;

public class ChatRoomRecommendAdapter extends MySimpleStateRvAdapter<AssociationReleaseBean> {
    /**
     * View-type codes returned by getItemViewType: 0 for headers, 2 for footers, and 1 and 3 for
     * the two chat-room card kinds.
     */
    private int ITEM_TYPE_HEADER = 0;
    private int ITEM_TYPE_CONTENT = 1;
    private int ITEM_TYPE_CONTENT_ROOM = 3;
    private int ITEM_TYPE_BOTTOM = 2;
    private Activity mContext;
    /**
     * Mode flag: 1 shows chat-room player and room cards, and any other value shows killer cards;
     * the constructor value replaces this default.
     */
    private int itemType = 1;
    private MyClickListener<ChatRoomPlayerBean> mClick;

    /**
     * Only stores the new mode; layoutId, getItemViewType and handleData read it on their next
     * calls.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ChatRoomRecommendAdapter(Activity mContext, int itemType) {
        this.mContext = mContext;
        this.itemType = itemType;
    }

    @Override
    public int layoutId(int viewType) {
        // In chat-room mode only the room view type gets the room layout; headers, footers, player
        // cards and the -1 type all get the player layout. Outside that mode every view type uses
        // the killer layout.
        if (itemType == 1){
            if (viewType == ITEM_TYPE_CONTENT_ROOM) {
                return R.layout.item_chat_room_recommend_room;
            }else {
                return R.layout.item_chat_room_recommend;
            }
        }else {
            return R.layout.item_killerlist;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();
        // Positions are checked in order: the first getHeadersCount() are headers, those at or
        // past headers plus content count are footers, and the rest index lists after subtracting
        // the header count. For example, with one header and five content items, position 6 is a
        // footer and position 3 reads lists.get(2).
        if (getHeadersCount() != 0 && position < getHeadersCount()) {
            return ITEM_TYPE_HEADER;
        } else if (getFootersCount() != 0 && position >= (getHeadersCount() + dataItemCount)) {
            return ITEM_TYPE_BOTTOM;
        } else {
            if (itemType == 1){
                // A row without a player bean gets -1, which layoutId still maps to the player
                // layout; in killer mode every content row is type 4.
                if (lists.get(position - getHeadersCount()).getChatRoomPlayerBean() !=null) {
                    if (lists.get(position - getHeadersCount()).getChatRoomPlayerBean().getType() == 1) return ITEM_TYPE_CONTENT;
                    else return ITEM_TYPE_CONTENT_ROOM;
                }else return -1;
            }else return  4;

        }
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, AssociationReleaseBean data, State state) {
        // Chat-room mode needs a player bean, and rows without one are left unbound. Player type 1
        // fills a player card, and any other type fills a room card.
        if (itemType == 1){
            if (data.getChatRoomPlayerBean() != null) {
                final ChatRoomPlayerBean chatBean = data.getChatRoomPlayerBean();
                if (chatBean.getType() == 1) {
                    if (chatBean.getNickName() != null) {
                        // Names longer than nine characters are cut to their first nine plus
                        // "...", so a twelve-character name shows as nine characters and the
                        // ellipsis. A null name leaves the view's text as it was.
                        if (chatBean.getNickName().length() > 9) {
                            holder.setText(R.id.txt_user_name, chatBean.getNickName().substring(0, 9) + "...");
                        } else {
                            holder.setText(R.id.txt_user_name, chatBean.getNickName());
                        }
                    }

                    holder.setText(R.id.tv_game, chatBean.getGame());
                    holder.setText(R.id.tv_level, chatBean.getGameLevel());
                    if (!TextUtils.isEmpty(chatBean.getSign())) {
                        // The sign is shown with every "代练" replaced by "陪练"; an empty or null
                        // sign clears the field.
                        String sign = chatBean.getSign().replace("代练", "陪练");
                        holder.setText(R.id.txt_qm, sign);
                    } else {
                        holder.setText(R.id.txt_qm, "");
                    }

                    CircleImageView iv_user = holder.getView(R.id.iv_user);
                    CircleImageView iv_lb1 = holder.getView(R.id.iv_lb1);
                    // Each image falls back to the given resource: the avatar to room_head_ic and
                    // the badge to a circle background.
                    LoadLocalImageUtil.setUrlImg_Activity_erro(mContext, iv_user, chatBean.getIconUrl(), R.mipmap.room_head_ic);
                    LoadLocalImageUtil.setUrlImg_Activity_erro(mContext, iv_lb1, chatBean.getIcon(), R.drawable.bg_main_cr_circle);

                    // Grade 0 hides the grade badge; any other grade shows the image GradeUtils
                    // maps it to.
                    if (chatBean.getGrade() == 0) {
                        holder.setViewVisibleGone(R.id.image2, false);
                    } else {
                        holder.setViewVisibleGone(R.id.image2, true);
                        holder.setImageResource(R.id.image2, GradeUtils.getGradeImageId(chatBean.getGrade()));
                    }
                    ImageView iv_yb = holder.getView(R.id.iv_yb);
                    TextView tv_price = holder.getView(R.id.tv_price);
                    // Price and unit come from the first skill unit only, the unit shown after
                    // "钻/". With no units both fields are cleared.
                    if (chatBean.getUserSkillUnit()!=null && chatBean.getUserSkillUnit().size()>0) {
                        holder.setText(R.id.tv_price,  chatBean.getUserSkillUnit().get(0).getPrice() + "");
                        holder.setText(R.id.tv_unit, "钻/"+chatBean.getUserSkillUnit().get(0).getUnit());
                    } else {
                        holder.setText(R.id.tv_price, "");
                        holder.setText(R.id.tv_unit, "");
                    }
                    // Sex 1 and 0 set the gender icon, price colour, voice-badge icon and animated
                    // voice background together. Any other value only hides the gender icon and
                    // leaves the rest as they are.
                    if (chatBean.getSex() == 1) {
                        holder.setViewVisibleGone(R.id.iv_gender, true);
                        tv_price.setTextColor(mContext.getResources().getColor(R.color.color_7BC0F4));
                        holder.setImageResource(R.id.iv_gender, R.mipmap.room_set_ic1);
                        holder.setImageResource(R.id.iv_yb_gender, R.mipmap.ic_cr_home_male);
                        iv_yb.setBackgroundResource(R.drawable.cr_yy_home_male_anim);
                    } else if (chatBean.getSex() == 0) {
                        holder.setViewVisibleGone(R.id.iv_gender, true);
                        holder.setImageResource(R.id.iv_gender, R.mipmap.room_set_ic0);
                        tv_price.setTextColor(mContext.getResources().getColor(R.color.color_F47BBC));
                        holder.setImageResource(R.id.iv_yb_gender, R.mipmap.ic_cr_home_female);
                        iv_yb.setBackgroundResource(R.drawable.cr_yy_home_female_anim);
                    } else {
                        holder.setViewVisibleGone(R.id.iv_gender, false);
                    }
                    // The voice button shows only when a recording is present, so its click
                    // handler below can only fire for rows that have one.
                    if (chatBean.getRecording() != null && chatBean.getRecording().length() > 0) {
                        holder.setViewVisibleGone(R.id.rl_yy, true);
                    } else {
                        holder.setViewVisibleGone(R.id.rl_yy, false);
                    }
                    holder.getView(R.id.item1).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (mClick != null) {
                                // Player card clicks hand the bean itself to the listener with
                                // code 1.
                                mClick.onClick(chatBean,1);
                            }
                        }
                    });
                    holder.getView(R.id.rl_yy).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            try {
                                // Plays the recording through the shared AudioPlayControl, passing
                                // iv_yb, whose background was set to the male or female animation
                                // above. An IOException is printed and the tap is otherwise
                                // dropped.
                                AudioPlayControl.getInstance().playSeriveFile(chatBean.getRecording(), mContext,iv_yb);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }else {
                    // values holds "roomId|roomName|roomHost|roomHot|roomHostImg"
                    String value = chatBean.getValues();
                    String roomId= "";
                    String roomName= "";
                    String roomHost= "";
                    String roomHot= "";
                    String roomHostImg= "";
                   if (value!=null){
                       // split takes a regular expression, so the pipe is escaped. Fields missing
                       // from the end stay empty: "12|Room A|Host" gives roomId "12", roomName
                       // "Room A" and roomHost "Host", with empty hot and image.
                       String[] split = value.split("\\|");
                       if (split.length >0) roomId=split[0];
                       if (split.length >1) roomName=split[1];
                       if (split.length >2) roomHost=split[2];
                       if (split.length >3) roomHot=split[3];
                       if (split.length >4) roomHostImg=split[4];
                   }
                    // An empty id or "0" means no room, so only the default placeholder is shown
                    // and the room frame, content and animation are hidden.
                    if (roomId ==null || roomId.length()==0 || Objects.equals(roomId, "0")){
                        holder.getView(R.id.iv_frame).setVisibility(View.GONE);
                        holder.getView(R.id.rl_content).setVisibility(View.GONE);
                        holder.getView(R.id.iv_default).setVisibility(View.VISIBLE);
                        holder.getView(R.id.tv_yb).setVisibility(View.GONE);
                    }else {
                        holder.getView(R.id.iv_frame).setVisibility(View.VISIBLE);
                        holder.getView(R.id.rl_content).setVisibility(View.VISIBLE);
                        holder.getView(R.id.iv_default).setVisibility(View.GONE);
                        holder.getView(R.id.tv_yb).setVisibility(View.VISIBLE);
                        ImageView iv_host = holder.getView(R.id.iv_host);
                        ImageView tv_yb = holder.getView(R.id.tv_yb);
                        LoadLocalImageUtil.setUrlImg_Activity_erro(mContext,iv_host,roomHostImg,R.color.white);
                        // Room names follow the same nine-character cut as player names.
                        if (roomName.length()>9){
                            roomName=roomName.substring(0,9)+"...";
                        }
                        holder.setText(R.id.tv_name,roomName);
                        holder.setText(R.id.tv_host,roomHost);
                        holder.setText(R.id.tv_hot,roomHot);
                        // tv_yb is an ImageView here and is loaded with the animated GIF resource
                        // through Glide.
                        Glide.with(mContext).asGif().load(R.mipmap.ic_cr_yb).into(tv_yb);
                    }
                    // The anonymous listener can only capture effectively final locals, and roomId
                    // is reassigned above, so its value is copied here.
                    String roomIds = roomId;
                holder.getView(R.id.item1).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (mClick != null) {
                            // Room clicks send a fresh bean whose values field holds only the room
                            // id, with code 2. This also runs for the placeholder, where the id is
                            // empty or "0".
                            ChatRoomPlayerBean chatRoomPlayerBean = new ChatRoomPlayerBean();
                            chatRoomPlayerBean.setValues(roomIds);
                            mClick.onClick(chatRoomPlayerBean,2);
                        }
                    }
                });
                }
            }
        }else {
            // Killer mode binds nothing when the item has no KillerBean.
            if (data.getKillerBean()==null) return;
            final KillerBean  killerBean= data.getKillerBean();
            LoadLocalImageUtil.getInstance().setAcUrlImg(mContext, (ImageView) holder.getView(R.id.iv_user), killerBean.getIconUrl(),R.mipmap.bg_dlt_default,R.mipmap.bg_dlt_default);
            TextView txt_user_level = (TextView) holder.getView(R.id.txt_user_level);
            TextView txt_heroName = (TextView) holder.getView(R.id.txt_heroName);
            TextView txt_pos = (TextView) holder.getView(R.id.txt_pos);
            if (!TextUtils.isEmpty(killerBean.getHeroes())){
                // Heroes and positions arrive comma-separated and are shown space-separated after
                // a label, so "A,B" becomes "擅长英雄: A B". Empty values hide the line.
                String c = killerBean.getHeroes().replace(",", " ");
                txt_heroName.setText("擅长英雄: "+c);
                txt_heroName.setVisibility(View.VISIBLE);
            }else {
                txt_heroName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(killerBean.getPosition())){
                String c = killerBean.getPosition().replace(",", " ");
                txt_pos.setText("擅长位置: "+c);
                txt_pos.setVisibility(View.VISIBLE);
            }else {
                txt_pos.setVisibility(View.GONE);
            }
            holder.setText(R.id.txt_user_name, killerBean.getNickName());
            holder.setText(R.id.txt_grade, killerBean.getScore()+"");
            holder.setText(R.id.txt_take_count, killerBean.getAcceptCount()+"人下单");
            holder.setText(R.id.txt_area,  killerBean.getZone());
            // A non-empty zone shows the zone text with its two icons. Without a zone those are
            // hidden and iv_order_end is shown instead, so only one of the two endings appears.
            boolean showAare = !TextUtils.isEmpty(killerBean.getZone());
            holder.setViewVisibleGone(R.id.txt_area,showAare);
            holder.setViewVisibleGone(R.id.iv_area_end,showAare);
            holder.setViewVisibleGone(R.id.iv_center,showAare);
            holder.setViewVisibleGone(R.id.iv_order_end,!showAare);
            String PowerLevel;
            // Here "代练" becomes "陪 练" with a space, and the colour test below compares against
            // that spaced form: only "高级陪 练" is red, and every other level is orange.
            if (killerBean.getPowerLevel().contains("代练")) {
                PowerLevel = killerBean.getPowerLevel().replace("代练", "陪 练");
            } else {
                PowerLevel = killerBean.getPowerLevel();
            }
            txt_user_level.setText(PowerLevel);
            txt_user_level.setTextColor(Color.parseColor(PowerLevel.equals("高级陪 练") ? "#E65050" : "#F59D2E"));
            // The online marker is visible only when getOnLine() returns 1.
            holder.setViewVisibleGone(R.id.txt_user_state,killerBean.getOnLine()==1);
            if (!TextUtils.isEmpty(killerBean.getLevelName())) {
                holder.setText(R.id.txt_level_name,"近期结算最高段位 "+killerBean.getLevelName());
            } else {
                holder.setText(R.id.txt_level_name,"");
            }

            holder.getView(R.id.rl_item).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Killer clicks go to mOnclick, not mClick, with the position handed to
                    // handleData.
                    if (mOnclick != null) {
                        mOnclick.onClick(killerBean, position);
                    }
                }
            });
        }

    }


    /**
     * Listener for killer-mode row clicks; while it is null those taps do nothing.
     */
    private MyClickListener<KillerBean> mOnclick;

    public void setOnclick(MyClickListener<KillerBean> mOnclick) {
        this.mOnclick = mOnclick;
    }


    /**
     * Sets the listener for both chat-room card kinds; the int it receives is 1 for a player bean
     * and 2 for a room-id bean.
     */
    public void setItemClick(MyClickListener<ChatRoomPlayerBean> mPayClick) {
        mClick = mPayClick;
    }
}
