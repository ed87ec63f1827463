/*
 * Binds the eight seats of a voice room to a recycler list. Each seat shows as empty, as status 3
 * or 4 with its own icon or marker, or as occupied with the user's nick, avatar, diamond total and
 * optional SVGA frame and speaking animations. Speaking flags live in ischar and are set from
 * outside through setSeatIsChar, which redraws one row so handleData can start or stop that seat's
 * speaking animation. Seat data is swapped one row at a time through updateItem. SVGA files are
 * decoded from assets by one shared parser, and each target view's tag records the file last asked
 * for, so a running or late decode can be recognised.
 */
package io.dcloud.charroom.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.utils.ImageLoadUtils;

import java.io.File;
import java.util.List;

/**
 * 房间麦位
 */
public class CharRoomPosAdapter extends MySimpleStateRvAdapter<VoiceRoomSeat> {
    private Activity mContext;
    private MyClickListener<VoiceRoomSeat> mClick;
    /**
     * One flag per seat, indexed by adapter position; handleData reads ischar[position], so seat
     * positions must stay within 0 to 7.
     */
    private boolean[] ischar;//麦位上是否有人说话
    /**
     * A single parser created with the activity decodes every seat's frame and speaking
     * animations.
     */
    private SVGAParser parser;

    public CharRoomPosAdapter(Activity mContext) {
        this.mContext = mContext;
        // Eight entries, one per seat; all start false, so no seat plays its speaking animation
        // until setSeatIsChar reports speech.
        ischar = new boolean[8];
        for (int i = 0;i<8;i++){
            ischar[i] = false;
        }
        parser = new SVGAParser(mContext);
    }

    /**
     * 麦位是否说话
     * @param isc
     * @param index
     */
    public void setSeatIsChar(boolean isc,int index){
        // Indices outside 0 to 7 are ignored to match the array size. A valid call redraws only
        // that row; for example, setSeatIsChar(true, 2) sets ischar[2] and rebinds the third seat,
        // which then starts its speaking animation if the seat is occupied.
        if(index<0||index>7) return;
        ischar[index] = isc;
        notifyItemChanged(index);
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_char_room_po;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, VoiceRoomSeat data, State state) {

        TextView content = holder.getView(R.id.text2);
        TextView text3 = holder.getView(R.id.text3);
        ImageView imageView = holder.getView(R.id.check_image);
        ImageView image_1 = holder.getView(R.id.image_1);
        // Holders are recycled, so each bind first resets the empty-seat look: marker hidden, add
        // icon, plain background, count 0, and a label from the position, such as 一麦 for position
        // 0. The branches below only change what differs.
        image_1.setVisibility(View.GONE);
        SVGAImageView ri_position_1 = holder.getView(R.id.ri_position_1);
        // Clearing the tag means a speaking decode still pending from an earlier bind is not
        // applied, unless this bind asks for the same file again.
        ri_position_1.setTag(null);
        SVGAImageView rimk_position_1 = holder.getView(R.id.rimk_position_1);
        ImageView image = holder.getView(R.id.image);
        imageView.setImageResource(R.mipmap.room_positon_add);
        LinearLayout sear_layout = holder.getView(R.id.sear_layout);
        sear_layout.setBackgroundResource(R.drawable.room_gift_seat_bg1);
        text3.setText("0");
        content.setText(getIntStr(position)+"麦");
        // A seat counts as not occupied when there is no data or no user, or when its status is 0,
        // 1, 3 or 4; any other status with a user shows the occupant. Every branch here stops and
        // clears both animations.
        if(data==null||data.getUser()==null||data.getStatus()==3||data.getStatus()==4||data.getStatus()==0||data.getStatus()==1){
            // Status 4 keeps the add icon and also shows the image_1 marker.
            if (data != null && data.getStatus() == 4){
                ri_position_1.stopAnimation();
                ri_position_1.clear();
                imageView.setImageResource(R.mipmap.room_positon_add);
                image_1.setVisibility(View.VISIBLE);
                setdefaultState(rimk_position_1,image);
            }else if(data != null && data.getStatus() == 3){
                ri_position_1.stopAnimation();
                ri_position_1.clear();
                imageView.setImageResource(R.mipmap.room_position_cic);
                setdefaultState(rimk_position_1,image);
            }else{
                ri_position_1.stopAnimation();
                ri_position_1.clear();
                imageView.setImageResource(R.mipmap.room_positon_add);
                setdefaultState(rimk_position_1,image);
            }

        }else {
            content.setText(Util.filterNullString(data.getUser().getNick()));

            imageView.setImageResource(R.mipmap.app_icon);
            // The richer background needs a total strictly above 1000; a total of exactly 1000
            // keeps bg1.
            if (data.getUser().diamondNumberTotal > 1000){
                sear_layout.setBackgroundResource(R.drawable.room_gift_seat_bg2);
            }else{
                sear_layout.setBackgroundResource(R.drawable.room_gift_seat_bg1);
            }
            text3.setText(data.getUser().diamondNumberTotal+"");
            // The avatar is loaded only when it is non-empty and not the literal text "null";
            // otherwise the app icon stays.
            if (!TextUtils.isEmpty(data.getUser().avatar) && !"null".equals(data.getUser().avatar)) {
                ImageLoadUtils.loadImage_activity(mContext, data.getUser().avatar, imageView);
            } else {
                imageView.setImageResource(R.mipmap.app_icon);
            }

            // Occupied seats with status 5, 6, 7 or 8 also show the image_1 marker.
            if (data.getStatus() == 5 || data.getStatus() == 6|| data.getStatus() == 7|| data.getStatus() == 8){
                image_1.setVisibility(View.VISIBLE);
            }
            mkstartAmi(rimk_position_1,image,data.getUser().wheatFrame);
            // The speaking animation follows this seat's ischar flag; when the flag is false, any
            // running animation is stopped and cleared.
            if (ischar[position]){
                startSvga(ri_position_1,data.getUser().soundMovement);
            }else{
                ri_position_1.stopAnimation();
                ri_position_1.clear();
            }
        }

        // The listener is replaced on every bind so it captures this bind's data and position.
        // data can be null for an empty seat, so receivers must handle null. mClick is read at
        // click time, so setMyClick may be called after binding.
        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLists();
                if (mClick != null) {
                    mClick.onClick(data, position);
                }
            }
        });
    }

    public void setdefaultState(SVGAImageView rimk_position,ImageView image){
        rimk_position.stopAnimation();
        rimk_position.clear();
        rimk_position.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
    }

    /**
     * Picks the seat frame by the prefix of wheatFrame, tested in order. null or an unknown prefix
     * hides both views. "mk-1" shows the static image, and "mk-2" or "mk-3" plays an asset
     * animation. Because only prefixes are checked, "mk-10" takes the mk-1 branch.
     */
    public void mkstartAmi(SVGAImageView rimk_position,ImageView image,String wheatFrame){
        if(wheatFrame == null){
            rimk_position.stopAnimation();
            rimk_position.clear();
            rimk_position.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }else if(wheatFrame.startsWith("mk-1")){
            rimk_position.stopAnimation();
            rimk_position.clear();
            rimk_position.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }else if(wheatFrame.startsWith("mk-2")){
            rimk_position.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            // If the same file is already playing, as recorded in the tag, nothing restarts, so a
            // rebind does not reset the frame animation.
            if(rimk_position.isAnimating()&&"svga/voice/pt_voice2.svga".equals(rimk_position.getTag())){

            }else {
                startParser(rimk_position,"svga/voice/pt_voice2.svga");
            }

        }else if(wheatFrame.startsWith("mk-3")){
            rimk_position.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            if(rimk_position.isAnimating()&&"svga/voice/pt_voice3.svga".equals(rimk_position.getTag())){

            }else {
                startParser(rimk_position,"svga/voice/pt_voice3.svga");
            }
        }else{
            rimk_position.stopAnimation();
            rimk_position.clear();
            rimk_position.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }
    }

    public void startParser(SVGAImageView svgaImageView,String url){
        // The tag is set before decoding so that mkstartAmi's check can see which file this view
        // last asked for.
        svgaImageView.setTag(url);
        parser.decodeFromAssets(url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if(svgaImageView!=null){
                    // The decoded entity is applied and stepToFrame(0, true) plays it from the
                    // first frame. Decode errors are ignored and leave the view empty.
                    svgaImageView.setVideoItem(svgaVideoEntity);
                    svgaImageView.stepToFrame(0,true);
                }
            }

            @Override
            public void onError() {
            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<? extends File> list) {
            }
        });
    }

    public void startSvga(SVGAImageView svgaImageView,String soundMovement){
        String svgurl = "svga/voice/pt_voice.svga";
        // Uses the default speaking file, or the year variant when soundMovement starts with
        // "yb-1".
        if(soundMovement != null && soundMovement.startsWith("yb-1")){
            svgurl = "svga/voice/pt_voice_year.svga";
        }
        // If the view is already animating, the call returns at once, so a running speaking
        // animation is kept even if a different file would now be chosen.
        if(svgaImageView.isAnimating()){
            return ;
        }
        svgaImageView.setTag(svgurl);
        final String decodeUrl = svgurl;
        parser.decodeFromAssets(svgurl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                // The result is applied only if the view's tag still names this file; a decode
                // that finishes after the holder was rebound and its tag cleared is dropped.
                if(svgaImageView!=null && decodeUrl.equals(svgaImageView.getTag())){
                    svgaImageView.setVideoItem(svgaVideoEntity);
                    svgaImageView.stepToFrame(0,true);
                }
            }

            @Override
            public void onError() {
            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<? extends File> list) {
            }
        });
    }

    /**
     * Maps seats 0 to 7 to the Chinese numerals used in the seat label; any other value returns
     * 等待上麦.
     */
    public String getIntStr(int i){
        String srt = "等待上麦";
        if (i == 0) {
            srt = "一";
        } else if (i == 1) {
            srt = "二";
        } else if (i == 2) {
            srt = "三";
        } else if (i == 3) {
            srt = "四";
        } else if (i == 4) {
            srt = "五";
        } else if (i == 5) {
            srt = "六";
        } else if (i == 6) {
            srt = "七";
        } else if (i == 7) {
            srt = "八";
        }
        return srt;
    }
    public void updateItem(int position, VoiceRoomSeat model) {
        // Null models and positions outside the list are ignored. The seat is replaced in place
        // and only that row is redrawn, so the list size never changes.
        if (model == null || position < 0 || position >= lists.size()) {
            return;
        }
        lists.set(position, model);
        notifyItemChanged(position);
    }

    public void setMyClick(MyClickListener<VoiceRoomSeat> mClick) {
        this.mClick = mClick;
    }

}
