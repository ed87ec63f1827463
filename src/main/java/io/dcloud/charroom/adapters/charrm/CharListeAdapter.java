/*
 * Shows a one-to-one chat in a RecyclerView, taking IMMessage records from the chat SDK. Each
 * message is given a view type from its direction and attachment class, and each view type maps to
 * its own row layout. bindHolder then fills the rows in three steps: a timestamp header, an
 * avatar, and a body specific to the message type. The list is kept newest-first, because addToEnd
 * inserts at index 0 and the time header compares each row with the row at position+1. Nested
 * click listeners open the photo viewer, the profile, a voice room, order details or settings, or
 * start audio playback.
 */
package io.dcloud.charroom.adapters.charrm;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.GiftAttachment;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.RoomAccountAttachment;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.RoomOrderInfoAttachment;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.RoomRecallAttachment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.SeePhotoActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.AccountSettingActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.ScreenUtils;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.activitys.RoomOrderDetailAcitvity;
import io.dcloud.charroom.activitys.UserInfoAcitvity;
import io.dcloud.charroom.adapters.BaseRecyclerViewAdapter;
import io.dcloud.charroom.controller.AudioPlayControl;
import io.dcloud.charroom.models.OtherSideUserInfoModel;
import io.dcloud.charroom.utils.ImRoomUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Incoming messages use the LEFT constants and outgoing ones use RIGHT. Each pair points to a
 * receive or send layout.
 */
public class CharListeAdapter extends BaseRecyclerViewAdapter{

    /**
     * Held by reference and not copied, so later changes the caller makes to this list show up
     * here. Index 0 is the newest message.
     */
    private List<IMMessage> data;
    private Activity activity;


    /**
     * View-type ids from 2 to 13, one left/right pair for each content kind. They are returned by
     * itemType and turned into layouts by layoutId.
     */
    private int CharListeAdapter_LEFT = 2;
    private int CharListeAdapter_RIGHT = 3;
    private int CharListeAdapter_GIFT_LEFT = 4;
    private int CharListeAdapter_GIFT_RIGHT = 5;
    private int CharListeAdapter_RECALL_LEFT =6;
    private int CharListeAdapter_RECALL_RIGHT = 7;

    private int CharListeAdapter_Image_LEFT = 8;
    private int CharListeAdapter_Image_RIGHT = 9;

    private int CharListeAdapter_SEND_ACCOUNT_LEFT = 10;
    private int CharListeAdapter_SEND_ACCOUNT_RIGHT = 11;

    private int CharListeAdapter_ROOM_ORDER_LEFT = 12;
    private int CharListeAdapter_ROOM_ORDER_RIGHT = 13;


    /**
     * Screen width in pixels, read once in the constructor. Bubbles are capped at 70% of it, so
     * 1080 gives 756.
     */
    private int width;

    private IconGetter iconGetter;


    /**
     * Supplies avatars. getOwnIcon is used for outgoing rows and getOtherUser for incoming rows
     * and the profile click.
     */
    public interface IconGetter{
        String getOwnIcon();
        OtherSideUserInfoModel getOtherUser();
    }

    /**
     * Must be called before the first bind, because bindHolder calls iconGetter without a null
     * check and would throw NullPointerException.
     */
    public void setIconGetter(IconGetter iconGetter) {
        this.iconGetter = iconGetter;
    }

    private AudioPlayer currentAudioPlayer;

    /**
     * Builds the shared listeners once, so every incoming avatar and every fallback row reuses the
     * same instance.
     */
    public CharListeAdapter(List<IMMessage> data,Activity context){
        this.data = data;
        this.activity = context;

        this.width = ScreenUtils.getScreenWidth(context);

        timedItems = new HashSet<>();

        otherPicClickListener = new OtherPicClickListener();

        updateAppClickListener = new UpdateAppClickListener();
    }


    /**
     * Swaps the list reference; the update call that follows comes from the message-time helpers
     * further down.
     */
    public void setData(List<IMMessage> data) {
        this.data = data;
        updateShowTimeItem(data, false, true);
    }

    /**
     * Any type outside 2 to 13 falls through and returns -1. The outgoing recall row reuses the
     * plain send-text layout.
     */
    @Override
    public int layoutId(int viewType) {
        int layoutId = -1;
        if (viewType == CharListeAdapter_LEFT) {
            layoutId = R.layout.item_receive_txt;
        } else if (viewType == CharListeAdapter_RIGHT) {
            layoutId = R.layout.item_send_text;
        }else if (viewType == CharListeAdapter_GIFT_LEFT) {
            layoutId = R.layout.item_receive_gift;
        } else if (viewType == CharListeAdapter_GIFT_RIGHT) {
            layoutId = R.layout.item_send_gift;
        }else if (viewType == CharListeAdapter_RECALL_LEFT) {
            layoutId = R.layout.item_receive_recall;
        } else if (viewType == CharListeAdapter_RECALL_RIGHT) {
            layoutId = R.layout.item_send_text;
        }else if (viewType == CharListeAdapter_Image_LEFT) {
            layoutId = R.layout.item_receive_image;
        } else if (viewType == CharListeAdapter_Image_RIGHT) {
            layoutId = R.layout.item_send_image;
        }else if (viewType == CharListeAdapter_SEND_ACCOUNT_LEFT) {
            layoutId = R.layout.item_receive_account;
        } else if (viewType == CharListeAdapter_SEND_ACCOUNT_RIGHT) {
            layoutId = R.layout.item_send_account;
        }else if (viewType == CharListeAdapter_ROOM_ORDER_LEFT) {
            layoutId = R.layout.item_receive_room_order;
        } else if (viewType == CharListeAdapter_ROOM_ORDER_RIGHT) {
            layoutId = R.layout.item_send_room_order;
        }

        return layoutId;

    }

    /**
     * The order matters: the timestamp header first, then the avatar, then the body chosen by
     * message type. Holders are recycled, so each branch resets the visibility and listeners that
     * other kinds of message might have left behind.
     */
    @Override
    public void bindHolder(MyRvViewHolder viewHolder, int i) {
        IMMessage imMessage = this.data.get(i);
        imMessage.getRemoteExtension();

        // Passes the whole list and the position, because whether the header shows depends on the
        // older neighbour at i+1.
        setTimeTextView2((TextView) viewHolder.getView(R.id.aurora_tv_msgitem_date),imMessage,data,i);

        // Outgoing rows get the user's own icon. Incoming rows use the other side's icon URL, or
        // "" when no profile is loaded, and both fall back to room_head_ic.
        if(imMessage.getDirect() == MsgDirectionEnum.Out){
            LoadLocalImageUtil.setUrlImg_Activity_erro(activity, ((ImageView) viewHolder.getView(R.id.aurora_iv_msgitem_avatar)),iconGetter.getOwnIcon(),R.mipmap.room_head_ic);
        }else{
            String iconUrl = "";
            if(iconGetter.getOtherUser()!=null){
                iconUrl = iconGetter.getOtherUser().getIconUrl();
            }
            LoadLocalImageUtil.setUrlImg_Activity_erro(activity, ((ImageView) viewHolder.getView(R.id.aurora_iv_msgitem_avatar)),iconUrl,R.mipmap.room_head_ic);

            // Only incoming avatars are clickable. The shared listener looks up the other user
            // when clicked, not when bound.
            viewHolder.getView(R.id.aurora_iv_msgitem_avatar).setOnClickListener(otherPicClickListener);
        }

        // Text and audio messages both map to the plain LEFT/RIGHT layouts. The text branch
        // therefore hides the play icon and clears the click listeners an audio row or fallback
        // row may have set on this recycled holder.
        if (imMessage.getMsgType().getValue() == MsgTypeEnum.text.getValue()) {
            TextView aurora_tv_msgitem_message = (TextView) viewHolder.getView(R.id.aurora_tv_msgitem_message);
            aurora_tv_msgitem_message.setOnClickListener(null);
            viewHolder.getView(R.id.rl_content).setOnClickListener(null);
            ImageView iv_play = (ImageView)viewHolder.getView(R.id.iv_play);
            iv_play.setVisibility(View.GONE);

            aurora_tv_msgitem_message.setText(""+imMessage.getContent());
            aurora_tv_msgitem_message.setContentDescription(""+imMessage.getContent());

            // Caps the bubble at 70% of screen width so long text wraps instead of stretching the
            // row.
            aurora_tv_msgitem_message.setMaxWidth((int) (width*0.7));
        }else if (imMessage.getMsgType().getValue() == MsgTypeEnum.image.getValue()) {

            // The thumbnail goes into the bubble. The listener keeps the full-size URL for the
            // photo viewer.
            ImageAttachment imageAttachment = (ImageAttachment) imMessage.getAttachment();

            LoadLocalImageUtil.setUrlImg_Round_Activity(activity, ((ImageView) viewHolder.getView(R.id.iv_msg)),imageAttachment.getThumbUrl());
            viewHolder.getView(R.id.iv_msg).setOnClickListener(new ImageClickListener(imageAttachment.getUrl()));

        }else  if (imMessage.getMsgType().getValue() == MsgTypeEnum.audio.getValue()) {
            // Reuses the text bubble. Its width comes from blank padding, and the play icon is
            // made visible.
            AudioAttachment audioAttachment = (AudioAttachment) imMessage.getAttachment();
            TextView aurora_tv_msgitem_message = (TextView) viewHolder.getView(R.id.aurora_tv_msgitem_message);
            ImageView iv_play = (ImageView)viewHolder.getView(R.id.iv_play);
            iv_play.setVisibility(View.VISIBLE);

            // Milliseconds become whole seconds by integer division, so 4,700 ms gives 4.
            long duration = audioAttachment.getDuration()/1000;

            StringBuffer text = new StringBuffer();
            // Outgoing rows pad before the number and incoming rows pad after it. Each second adds
            // two spaces, up to 15 seconds. For example, 4 s out gives 8 spaces then 4", and 20 s
            // gives 30 spaces then 20".
            if(imMessage.getDirect() == MsgDirectionEnum.Out){
                if(duration>=15){
                    int space = 15;
                    for(int k=0;k<space;k++){
                        text.append("  ");
                    }
                    text.append(duration);
                    text.append("\"");
                }else{
                    for(int k=0;k<duration;k++){
                        text.append("  ");
                    }
                    text.append(duration);
                    text.append("\"");
                }
            }else{
                // The incoming mirror of the padding: number and quote mark first, then the same
                // two spaces per second capped at 15.
                if(duration>=15){
                    int space = 15;
                    text.append(duration);
                    text.append("\"");
                    for(int k=0;k<space;k++){
                        text.append("  ");
                    }
                }else{
                    text.append(duration);
                    text.append("\"");
                    for(int k=0;k<duration;k++){
                        text.append("  ");
                    }
                }
            }

            // The bubble shows padding and duration. Its content description is set from the
            // message content.
            aurora_tv_msgitem_message.setText(text.toString());
            aurora_tv_msgitem_message.setContentDescription(""+imMessage.getContent());
            aurora_tv_msgitem_message.setMaxWidth((int) (width*0.7));

            // The tap target is the whole content area, not just the icon, and the icon view is
            // passed so the player can drive it.
            viewHolder.getView(R.id.rl_content).setOnClickListener(new PlayAudioClickListener(imMessage,iv_play));
        }else if (imMessage.getMsgType().getValue() == MsgTypeEnum.custom.getValue()){
            // Custom messages are told apart by the class of their attachment, in the same order
            // itemType uses to choose the layout.
            if(imMessage.getAttachment() instanceof GiftAttachment){

                GiftAttachment giftAttachment = (GiftAttachment) imMessage.getAttachment();
                StringBuffer text = new StringBuffer();
                // The prefix depends on direction and is followed by the gift name.
                if(imMessage.getDirect() == MsgDirectionEnum.Out){
                    text.append("送出");
                }else{
                    text.append("收到");
                }

                text.append(giftAttachment.getGiftName());

                String msg = text.toString();

                TextView aurora_tv_msgitem_message = (TextView) viewHolder.getView(R.id.aurora_tv_msgitem_message);
                ImageView iv_gift= (ImageView) viewHolder.getView(R.id.iv_gift);
                LoadLocalImageUtil.setUrlImg_Activity(activity,iv_gift,giftAttachment.getGiftIcon());
                TextView tv_size = (TextView) viewHolder.getView(R.id.tv_size);


                aurora_tv_msgitem_message.setText(msg);
                aurora_tv_msgitem_message.setContentDescription(msg);
                aurora_tv_msgitem_message.setMaxWidth((int) (width*0.7));
                // Gift size is shown as plain decimal text.
                tv_size.setText(String.valueOf(giftAttachment.getSize()));
            }else if(imMessage.getAttachment() instanceof RoomRecallAttachment){
                if(imMessage.getDirect() == MsgDirectionEnum.Out){
                    viewHolder.getView(R.id.rl_send_content).setVisibility(View.GONE);
                }else{

                    RoomRecallAttachment attachment = (RoomRecallAttachment) imMessage.getAttachment();
                    StringBuffer text = new StringBuffer();
                    text.append("你已在");
                    text.append(attachment.getRoomName());
                    text.append("号房点单\n请立即前往房间并上麦“老板位”");
                    TextView aurora_tv_msgitem_message = (TextView) viewHolder.getView(R.id.aurora_tv_msgitem_message);
                    aurora_tv_msgitem_message.setText(text.toString());
                    // A new listener is bound to each row so the button opens the room from this
                    // row's attachment.
                    viewHolder.getView(R.id.tv_goto_room).setOnClickListener(new GotoCrObclicklListener(attachment));
                }
            }else if(imMessage.getAttachment() instanceof RoomAccountAttachment){

                // Account cards show a shortened account, the game image and a comma-joined info
                // line. A copy button copies the full account.
                RoomAccountAttachment attachment = (RoomAccountAttachment) imMessage.getAttachment();

                TextView tv_account = (TextView)viewHolder.getView(R.id.tv_account);
                ImageView iv_game = (ImageView)viewHolder.getView(R.id.iv_game);
                TextView tv_info = (TextView)viewHolder.getView(R.id.tv_info);
                TextView tv_copy = (TextView)viewHolder.getView(R.id.tv_copy);

                // Accounts longer than 10 characters show their first 10 followed by "...". A null
                // account goes to setText as null.
                if(attachment.getAccount()!=null && attachment.getAccount().length()>10){
                    tv_account.setText(attachment.getAccount().substring(0,10)+"...");
                }else{
                    tv_account.setText(attachment.getAccount());
                }
                LoadLocalImageUtil.setUrlImg_Activity(activity,iv_game,attachment.getGameImage());

                // Platform and zone are appended only when non-null and non-empty. For example,
                // game "ABC", pt "QQ" and zone "1" give "ABC,QQ,1".
                String info = attachment.getGame();
                if(attachment.getPt()!=null && !Objects.equals(attachment.getPt(), "")){
                    info = info+","+attachment.getPt();
                }
                if(attachment.getZone()!=null && !Objects.equals(attachment.getZone(), "")){
                    info = info+","+attachment.getZone();
                }
                // Info longer than 14 characters is cut to 14 and "..." is added.
                if(info!=null&&info.length()>14){
                    tv_info.setText(info.substring(0,14)+"...");
                }else{
                    tv_info.setText(info);
                }

                // Copies the untruncated account, not the shortened text shown on screen.
                tv_copy.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Util.setClipboard(activity,attachment.getAccount());
                        ToastUtils.showShort(R.string.copy_success);
                    }
                });

            }else if(imMessage.getAttachment() instanceof RoomOrderInfoAttachment){
                // Order cards show game name, icon, number, unit and HTML content, and tapping one
                // opens the order detail screen.
                RoomOrderInfoAttachment attachment = (RoomOrderInfoAttachment) imMessage.getAttachment();

                TextView tv_game = (TextView)viewHolder.getView(R.id.tv_game);
                ImageView iv_game = (ImageView)viewHolder.getView(R.id.iv_game);
                TextView tv_number = (TextView)viewHolder.getView(R.id.tv_number);
                TextView tv_unit = (TextView)viewHolder.getView(R.id.tv_unit);
                TextView tv_content = (TextView)viewHolder.getView(R.id.tv_content);

                LinearLayout ll_item = (LinearLayout)viewHolder.getView(R.id.ll_item);

                tv_game.setText(attachment.getGame());
                // Only game ids 100, 156 and 107 map to a bundled icon. Any other id leaves
                // iv_game empty.
                int gameresid = 0;
                if(Objects.equals(attachment.getGameId(),100)){
                    gameresid = R.mipmap.ic_game_lol;
                }else if(Objects.equals(attachment.getGameId(),156)){
                    gameresid = R.mipmap.ic_game_lolsy;
                }else if(Objects.equals(attachment.getGameId(),107)){
                    gameresid = R.mipmap.ic_game_wzry;
                }

                // Clears the image when the id has no icon, so a recycled holder doesn't keep the
                // previous order's icon.
                if(gameresid!=0){
                    iv_game.setImageResource(gameresid);
                }else{
                    iv_game.setImageDrawable(null);
                }
                tv_number.setText(String.valueOf(attachment.getNumber()));
                tv_unit.setText(attachment.getUnit());

                // A null content still sets "" so no text from an earlier row survives recycling.
                if(attachment.getContent()!=null){
                    tv_content.setText(Html.fromHtml(attachment.getContent()));
                }else{
                    tv_content.setText("");
                }


                // The serial number is passed as the "orderId" extra to RoomOrderDetailAcitvity.
                ll_item.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent(activity, RoomOrderDetailAcitvity.class);
                        intent.putExtra("orderId",attachment.getSerialNo());
                        activity.startActivity(intent);
                    }
                });
            }else{
                // An unknown custom attachment falls back to the plain text layout and shows a
                // fallback notice. Tapping the notice opens the settings screen.
                TextView aurora_tv_msgitem_message = (TextView) viewHolder.getView(R.id.aurora_tv_msgitem_message);
                ImageView iv_play = (ImageView)viewHolder.getView(R.id.iv_play);
                // Null checks guard against a layout that lacks either view.
                if(iv_play!=null){
                    iv_play.setVisibility(View.GONE);
                }
                if(aurora_tv_msgitem_message!=null){
                    aurora_tv_msgitem_message.setText(Html.fromHtml("当前版本不支持该消息类型，<font color=\"#0000ff\">前往更新版本</font>"));
                    aurora_tv_msgitem_message.setOnClickListener(updateAppClickListener);
                }
            }
        }else{
            // Same fallback as above, used for any message type that is not text, image, audio or
            // custom.
            TextView aurora_tv_msgitem_message = (TextView) viewHolder.getView(R.id.aurora_tv_msgitem_message);
            ImageView iv_play = (ImageView)viewHolder.getView(R.id.iv_play);
            if(iv_play!=null){
                iv_play.setVisibility(View.GONE);
            }
            if(aurora_tv_msgitem_message!=null){
                aurora_tv_msgitem_message.setText(Html.fromHtml("当前版本不支持该消息类型，<font color=\"#0000ff\">前往更新版本</font>"));
                aurora_tv_msgitem_message.setOnClickListener(updateAppClickListener);
            }
        }
    }


    private void setTimeTextView(TextView aurora_tv_msgitem_date, IMMessage imMessage) {
        if(needShowTime(imMessage)){
            aurora_tv_msgitem_date.setVisibility(View.VISIBLE);
        }

        String str = TimeUtil.getTimeShowString(imMessage.getTime(),false);
        aurora_tv_msgitem_date.setText(str);
    }

    /**
     * Shows the header on the last index, which is the oldest message. Any other row shows it only
     * when it is more than 5 minutes newer than the row at position+1. For example, 10:06:00
     * against 10:00:30 is a gap of 330,000 ms, so the header shows. A gap of exactly 300,000 ms
     * stays hidden because the test is strict.
     */
    private void setTimeTextView2(TextView aurora_tv_msgitem_date, IMMessage imMessage,List<IMMessage> datalist,int position) {

        boolean isShwow = false;

        // An empty or null list leaves the flag false, so the header is set to GONE.
        if(datalist!=null && datalist.size()>0){
            if(position==datalist.size()-1){
                isShwow = true;
            }else if(position+1<datalist.size()){
                IMMessage topMsg = datalist.get(position+1);
                long interval = imMessage.getTime() - topMsg.getTime();
                if(interval>5*60*1000){
                    isShwow = true;
                }
            }
        }

        if(isShwow){
            aurora_tv_msgitem_date.setVisibility(View.VISIBLE);
            String str = TimeUtil.getTimeShowString(imMessage.getTime(),false);
            aurora_tv_msgitem_date.setText(str);
        }else{
            aurora_tv_msgitem_date.setVisibility(View.GONE);
        }
    }

    /**
     * A null list counts as zero rows rather than throwing.
     */
    @Override
    public int itemCount() {

        if(this.data == null){
            return  0;
        }else{
            return this.data.size();
        }
    }

    /**
     * Despite the name, the message goes to index 0. That is the newest end of this newest-first
     * list, and a null list is created first.
     */
    public void addToEnd(IMMessage mess){
        if(this.data == null){
            this.data = new ArrayList<>();
        }

        this.data.add(0,mess);

        int addCount = 1;

        final List<IMMessage> addedListItems = new ArrayList<>(addCount);

        {
            addedListItems.add(mess);
        }

        updateShowTimeItem(addedListItems, false, true);

        // Only the new row at index 0 is announced, so existing rows are not rebound.
        notifyItemRangeInserted(0,addCount);

    }


    /**
     * Picks the type from direction plus message type and attachment class. Anything unmatched
     * becomes the plain LEFT or RIGHT type, so audio and unknown messages share the text layout.
     * An empty list returns 1.
     */
    @Override
    public int itemType(int position) {


        if(data!=null && data.size()>0){
            // The adapter position is mapped through getRealPosition before indexing data.
            IMMessage imMessage = this.data.get(getRealPosition(position));

            if(imMessage.getDirect() == MsgDirectionEnum.Out){
                if(imMessage.getMsgType().getValue()==MsgTypeEnum.custom.getValue() && imMessage.getAttachment() instanceof GiftAttachment){
                    return CharListeAdapter_GIFT_RIGHT;
                }else if(imMessage.getMsgType().getValue()==MsgTypeEnum.custom.getValue() && imMessage.getAttachment() instanceof RoomRecallAttachment){
                    return CharListeAdapter_RECALL_RIGHT;
                }else if(imMessage.getMsgType().getValue()== MsgTypeEnum.image.getValue() && imMessage.getAttachment() instanceof ImageAttachment){
                    return CharListeAdapter_Image_RIGHT;
                }
                else if(imMessage.getMsgType().getValue()==MsgTypeEnum.custom.getValue() && imMessage.getAttachment() instanceof RoomAccountAttachment){
                    return CharListeAdapter_SEND_ACCOUNT_RIGHT;
                } else if(imMessage.getMsgType().getValue()==MsgTypeEnum.custom.getValue() && imMessage.getAttachment() instanceof RoomOrderInfoAttachment){
                    return CharListeAdapter_ROOM_ORDER_RIGHT;
                }
                else{
                    return CharListeAdapter_RIGHT;
                }
            }else{
                // The incoming mirror of the outgoing checks, in the same order.
                if(imMessage.getMsgType().getValue()==MsgTypeEnum.custom.getValue() && imMessage.getAttachment() instanceof GiftAttachment){
                    return CharListeAdapter_GIFT_LEFT;
                }else if(imMessage.getMsgType().getValue()==MsgTypeEnum.custom.getValue() && imMessage.getAttachment() instanceof RoomRecallAttachment){
                    return CharListeAdapter_RECALL_LEFT;
                }else if(imMessage.getMsgType().getValue()== MsgTypeEnum.image.getValue() && imMessage.getAttachment() instanceof ImageAttachment){
                    return CharListeAdapter_Image_LEFT;
                }
                else if(imMessage.getMsgType().getValue()==MsgTypeEnum.custom.getValue() && imMessage.getAttachment() instanceof RoomAccountAttachment){
                    return CharListeAdapter_SEND_ACCOUNT_LEFT;
                }
                else if(imMessage.getMsgType().getValue()==MsgTypeEnum.custom.getValue() && imMessage.getAttachment() instanceof RoomOrderInfoAttachment){
                    return CharListeAdapter_ROOM_ORDER_LEFT;
                }  else{
                    return CharListeAdapter_LEFT;
                }
            }
        }else {
            return 1;
        }
    }




    /**
     * UUIDs of messages marked to show a time header. Being a set, marking a message twice keeps
     * one entry.
     */
    private Set<String> timedItems;

    /**
     * 判断某条消息记录是否显示时间项。
     */
    public boolean needShowTime(IMMessage message) {
        // Looks up by UUID, so only messages passed to setShowTime with true answer yes.
        return timedItems.contains(message.getUuid());
    }


    public void updateShowTimeItem(List<IMMessage> items, boolean fromStart, boolean update) {
    }

    private IMMessage lastShowTimeItem;


    /**
     * Marks the message against an anchor and returns true exactly when it was marked shown. With
     * no anchor it is shown. With an identical time it is shown and becomes lastShowTimeItem. A
     * gap under 5 minutes hides it. For example, anchor 12:00:00 and message 12:04:59 give 299,000
     * ms, so it is hidden, while 12:05:00 is shown.
     */
    private boolean setShowTimeFlag(IMMessage message, IMMessage anchor) {
        boolean update = false;

        // Checked first, so chat-room and notification messages never get a header whatever the
        // anchor.
        if (hideTimeAlways(message)) {
            setShowTime(message, false);
        } else if (anchor == null) {
            setShowTime(message, true);
            update = true;
        } else {
            long time = anchor.getTime();
            long now = message.getTime();
            // Only an exactly equal time updates lastShowTimeItem; larger gaps show the header
            // without moving it.
            if(now - time == 0){
                setShowTime(message, true);
                lastShowTimeItem = message;
                update = true;
            }else{
                // 与锚点的时间间隔超过5分钟就显示
                if (now - time < 5*60*1000) {
                    setShowTime(message, false);
                } else {
                    setShowTime(message, true);
                    update = true;
                }
            }


        }

        return update;
    }

    /**
     * Any message type other than notification falls out of the switch and returns false.
     */
    private boolean hideTimeAlways(IMMessage message) {
        if (message.getSessionType() == SessionTypeEnum.ChatRoom) {
            // 聊天室消息一律不显示
            return true;
        }

        switch (message.getMsgType()) {
            case notification:
                // for Performance, don't show notification message
                return true;
        }

        return false;
    }

    /**
     * Adding or removing by UUID keeps needShowTime in step. Removing an absent UUID does nothing.
     */
    private void setShowTime(IMMessage message, boolean show) {
        if (show) {
            timedItems.add(message.getUuid());
        } else {
            timedItems.remove(message.getUuid());
        }
    }


    private OtherPicClickListener otherPicClickListener;


    private UpdateAppClickListener updateAppClickListener;




    //对方头像
    class OtherPicClickListener implements View.OnClickListener{
        IMMessage message;



        @Override
        public void onClick(View v) {
            // Reads the other user when tapped and does nothing until a profile is available. The
            // user id is sent as a string extra.
            if(iconGetter!=null&&iconGetter.getOtherUser()!=null){

                Intent intent = new Intent(activity,UserInfoAcitvity.class);
                intent.putExtra("userid",""+iconGetter.getOtherUser().getUserId());
                activity .startActivity(intent);
            }
        }
    }




    /**
     * Opens the photo viewer on a one-item list holding the full-size URL, starting at index 0.
     */
    class ImageClickListener implements View.OnClickListener {

        String url;

        public ImageClickListener(String url){
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, SeePhotoActivity.class);
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(url);
            intent.putExtra("list", imgs);
            intent.putExtra("index", 0);
            activity.startActivity(intent);
        }
    }

    /**
     * Keeps the message and its play icon so the shared AudioPlayControl singleton can play it and
     * update that icon.
     */
    class PlayAudioClickListener implements View.OnClickListener{

        IMMessage message;
        ImageView iv_play;

        PlayAudioClickListener(IMMessage imMessage,ImageView imageView){
            this.message = imMessage;
            this.iv_play = imageView;
        }

        @Override
        public void onClick(View v) {
            AudioPlayControl.getInstance().playAudio(message,activity,iv_play);
        }

    }

    /**
     * Opens the voice room from the recall attachment, passing the room id as a string along with
     * mode 2.
     */
    class GotoCrObclicklListener implements View.OnClickListener{
        private RoomRecallAttachment attachment;

        public GotoCrObclicklListener(RoomRecallAttachment attachment){
            this.attachment=attachment;
        }

        @Override
        public void onClick(View v) {
            ImRoomUtils.openRoomActivity(activity,""+attachment.getRoomId(),2);
        }
    }


    /**
     * Target of the fallback notice. It opens AccountSettingActivity with no extras.
     */
    class UpdateAppClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, AccountSettingActivity.class);
            activity.startActivity(intent);
        }
    }
}
