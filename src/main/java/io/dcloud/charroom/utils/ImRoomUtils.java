/*
 * Gathers chat-room helpers: opening the room screen after closing its background service and
 * floating window, logging out of the IM client, labelling order states, remembering which order
 * messages were clicked, and turning incoming chat-room messages into MsgEntity items for display.
 * Click state is one JSON map from id to "1" in default preferences, read by getisclick and
 * rewritten by setisclick. The order-state labels live in a shared static map that is filled on
 * the first lookup. Message conversion reads sender extension fields, builds a VoiceRoomMessage to
 * classify the content, then copies the fields into a new MsgEntity.
 */
package io.dcloud.charroom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzf.easyfloat.EasyFloat;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomMessage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.impl.NERtcVoiceRoomImpl;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.models.GiftOverallNoticeModel;
import io.dcloud.charroom.models.MsgEntity;
import io.dcloud.charroom.services.RoomServices;

import java.util.HashMap;
import java.util.Map;

public class ImRoomUtils {
    /**
     * Unlike GradeUtils.getNickName, an empty nickname is replaced by a fixed prefix joined to the
     * uid rather than by the bare uid.
     */
    public static String getNickName(String nickName, String uid) {
        String name = nickName;
        if (TextUtils.isEmpty(nickName)) {
            name = "\u65b0\u624b" + uid;
        }
        return name;
    }

    /**
     * The room service is stopped before logging out through the IM client's AuthService.
     */
    public static void logout() {
        Intent r = new Intent(MyApplication.getContext(), RoomServices.class);
        MyApplication.getContext().stopService(r);
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Stops RoomServices and dismisses the floating window registered under the tag "char"; each
     * openRoomActivity overload calls this first.
     */
    public static void stopRoomService() {
        Intent r = new Intent(MyApplication.getContext(), RoomServices.class);
        MyApplication.getContext().stopService(r);
        EasyFloat.dismiss("char",false);


    }


    /**
     * Puts the room id and the input value on the intent as the "roomId" and "input" extras for
     * CharRoomActivity.
     */
    public static void openRoomActivity(Context myContext, String roomid, int input) {
        stopRoomService();
        Intent i = new Intent(myContext, CharRoomActivity.class);
        i.putExtra("roomId", roomid);
        i.putExtra("input", input);
        myContext.startActivity(i);
    }

    /**
     * The "model" extra is added only when a model is given, so a null model leaves the intent
     * with just the two base extras.
     */
    public static void openRoomActivity(Context myContext, String roomid, int input,GiftOverallNoticeModel model) {
        stopRoomService();
        Intent i = new Intent(myContext, CharRoomActivity.class);
        i.putExtra("roomId", roomid);
        i.putExtra("input", input);
        if(model!=null) {
            i.putExtra("model", model);
        }
        myContext.startActivity(i);
    }

    /**
     * Starts the screen from the given activity; myContext is used only to build the intent.
     */
    public static void openRoomActivity(Context myContext, Activity activity, String roomid, int input) {
        stopRoomService();
        Intent i = new Intent(myContext, CharRoomActivity.class);
        i.putExtra("roomId", roomid);
        i.putExtra("input", input);
        activity.startActivity(i);
    }

    //退出房间
    public static void clearRoom(Context context) {
        // Leaving the room goes through removeALLActivity__ on the ActivityManager singleton.
        ActivityManager.getInstance().removeALLActivity__();
    }


    public static final int ORDER_RESCINDED = 7;//已撤销
    public static final int ORDER_CANCEL = 8;//已取消
    public static final int ORDER_DZF = 9;//待支付
    public static final int ORDER_DJD = 10;//已支付
    public static final int ORDER_ING = 11;//进行中
    public static final int ORDER_CXZ = 12;//撤销中
    public static final int ORDER_KFJR = 13;//客服介入
    public static final int ORDER_DYS = 14;//待验收
    public static final int ORDER_KFFINISH = 19;//客服完单
    public static final int ORDER_FINISH = 20;//已完单

    /**
     * Public and mutable; getOrderState fills it lazily, so it stays empty until the first lookup.
     */
    public static HashMap<Integer, String> stateMap = new HashMap<>();

    public static String getOrderState(int state) {
        String name = "";
        // The isEmpty check fills all ten entries once, and later calls reuse them. Example:
        // getOrderState(11) returns the ORDER_ING label, while 15, which has no constant, returns
        // "".
        if (stateMap.isEmpty()) {
            stateMap.put(ORDER_RESCINDED, "\u5df2\u64a4\u9500");

            stateMap.put(ORDER_CANCEL, "\u5df2\u53d6\u6d88");

            stateMap.put(ORDER_DZF, "\u5f85\u652f\u4ed8");

            stateMap.put(ORDER_DJD, "\u5df2\u652f\u4ed8");

            stateMap.put(ORDER_ING, "\u8fdb\u884c\u4e2d");

            stateMap.put(ORDER_CXZ, "\u64a4\u9500\u4e2d");

            stateMap.put(ORDER_KFJR, "\u5ba2\u670d\u4ecb\u5165");

            stateMap.put(ORDER_DYS, "\u7b49\u5f85\u9a8c\u6536");

            stateMap.put(ORDER_KFFINISH, "\u5ba2\u670d\u5b8c\u5355");

            stateMap.put(ORDER_FINISH, "\u5df2\u5b8c\u5355");


        }
        if (stateMap.containsKey(state)) {
            return stateMap.get(state);
        }
        return name;
    }


    /**
     * Returns true only when the stored map holds the string "1" for this id; an empty id returns
     * false without reading preferences.
     */
    public static boolean getisclick(String id) {
        boolean isclick = false;
        if (TextUtils.isEmpty(id)) {
            return isclick;
        }
        // Any exception while reading, parsing or looking up the stored map is caught and gives
        // false.
        try {
            String gradeStr = SPHelper.getDefaultString(MyApplication.getInstance(), "order_click_message", "");
            Gson gson = new Gson();
            Map<String, String> datalist = gson.fromJson(gradeStr, new TypeToken<Map<String, String>>() {
            }.getType());
            String value = datalist.get(id);
            if ("1".equals(value)) {
                isclick = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            isclick = false;
        }
        return isclick;
    }

    /**
     * Reads, changes and writes back the whole map: existing ids are kept, this id is set to "1",
     * and the result is saved under the same key.
     */
    public static void setisclick(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            String gradeStr = SPHelper.getDefaultString(MyApplication.getInstance(), "order_click_message", "");
            Gson gson = new Gson();
            Map<String, String> datalist = gson.fromJson(gradeStr, new TypeToken<Map<String, String>>() {
            }.getType());
            // When nothing is stored yet, or the stored text parses to null, a new map is started.
            if (datalist == null) {
                datalist = new HashMap<>();
            }

            datalist.put(id, "1");

            SPHelper.putDefaultString(MyApplication.getInstance(), "order_click_message", gson.toJson(datalist));


        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * The sender fields default to "0" for level, user id and account id, and to "" for the six
     * decoration fields; the defaults are used when the message has no extension or sender
     * extension, or when a value is missing or empty.
     */
    public static MsgEntity chatRoomMessageToMsgEntity(ChatRoomMessage chatRoomMessage) {
        String content = chatRoomMessage.getContent();
        String nick = chatRoomMessage.getChatRoomMessageExtension() != null ? chatRoomMessage.getChatRoomMessageExtension().getSenderNick() : null;
        String userLevel = "0";
        String userId = "0";
        String accid = "0";
        String entrySE="";
        String wheatFrame="";
        String soundMovement="";
        String chatBubble="";
        String fontColor="";
        String nicknameColor="";
        if (chatRoomMessage.getChatRoomMessageExtension() != null) {
            if (chatRoomMessage.getChatRoomMessageExtension().getSenderExtension() != null) {
                Object oUserLevel = chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get("userLevel");
                // String.valueOf accepts numbers as well as strings here, while the decoration
                // fields below are cast to String directly.
                if (oUserLevel != null && !String.valueOf(oUserLevel).equals("")) {
                    userLevel = String.valueOf(oUserLevel);
                }
                Object oUserId = chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get("userId");
                if (oUserId != null && !String.valueOf(oUserId).equals("")) {
                    userId = String.valueOf(oUserId);
                }
                Object oaccid = chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get("accid");
                if (oaccid != null && !String.valueOf(oaccid).equals("")) {
                    accid = String.valueOf(oaccid);
                }

                String entrySEc =  (String)chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get("EntrySE");
                if(!TextUtils.isEmpty(entrySEc)){
                    entrySE=entrySEc;
                }

                String wheatFramec =  (String)chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get("WheatFrame");
                if(!TextUtils.isEmpty(wheatFramec)){
                    wheatFrame=wheatFramec;
                }
                String soundMovementc =  (String)chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get("SoundMovement");
                if(!TextUtils.isEmpty(soundMovementc)){
                    soundMovement=soundMovementc;
                }
                String chatBubblec =  (String)chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get("ChatBubble");
                if(!TextUtils.isEmpty(chatBubblec)){
                    chatBubble=chatBubblec;
                }
                String fontColorc =  (String)chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get("FontColor");
                if(!TextUtils.isEmpty(fontColorc)){
                    fontColor=fontColorc;
                }
                String nicknameColorc =  (String)chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get("NicknameColor");
                if(!TextUtils.isEmpty(nicknameColorc)){
                    nicknameColor=nicknameColorc;
                }
            }
        }
        VoiceRoomMessage msg=null;
        // Event messages are built from the content alone; other messages also carry the sender
        // nick, which is null when the message has no extension.
        if (NERtcVoiceRoomImpl.isEventMessage(chatRoomMessage)) {
            msg = VoiceRoomMessage.createEventMessage(content);
        } else {
            msg = VoiceRoomMessage.createTextMessage(nick, content);
        }
        // The sender fields are copied onto the VoiceRoomMessage and read back from it below when
        // the entity is filled.
        msg.userLevel = userLevel;
        msg.userId = userId;
        msg.accid = accid;




        MsgEntity msgEntity = new MsgEntity();

        // Types 2, 22 and 23 from the VoiceRoomMessage are kept as they are; only type 22 also
        // copies the avatar into headurl.
        if (msg.type == 2) {//图片
            msgEntity.type = 2;
        } else if (msg.type == 22) {//头像消息
            msgEntity.type = 22;
            msgEntity.headurl = msg.avatar;
        } else if (msg.type == 23) {
            msgEntity.type = 23;
        } else {
            // Only messages in this default text branch look at the remote extension. Example:
            // rm_msg_type "2" turns type 1 into 30, while any other value keeps type 1 but is
            // still stored in room_message_type.
            msgEntity.type = 1;//默認文本消息
            Map<String, Object> remoteExtension = chatRoomMessage.getRemoteExtension();
            if (remoteExtension != null) {
                // The keys are read in order inside one try block, so a failed cast on an earlier
                // key skips the later ones, and fields already set stay set.
                try {
                    if (remoteExtension.containsKey("rm_msg_type")) {
                        String room_message_type = (String) remoteExtension.get("rm_msg_type");
                        if ("2".equals(room_message_type)) {
                            msgEntity.type = 30;//消息头带上了观众身份的消息
                        }
                        msgEntity.room_message_type = room_message_type;
                    }
                    if (remoteExtension.containsKey("receiveName")) {
                        String receiveName = (String) remoteExtension.get("receiveName");
                        msgEntity.receiveName = receiveName;
                    }
                    if (remoteExtension.containsKey("isguest")) {
                        // isguest must be stored as an Integer to unbox here; any other type lands
                        // in the catch.
                        int isguest = (int) remoteExtension.get("isguest");
                        msgEntity.isguest = isguest;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        // Content and nick come from the VoiceRoomMessage, not directly from the chat-room
        // message.
        msgEntity.content = msg.content;
        msgEntity.userName = msg.nick;
        msgEntity.userId = msg.userId;
        msgEntity.accid = msg.accid;
        msgEntity.level = msg.userLevel;
        msgEntity.entrySE=entrySE;
        msgEntity.wheatFrame=wheatFrame;
        msgEntity.soundMovement=soundMovement;
        msgEntity.chatBubble=chatBubble;
        msgEntity.fontColor=fontColor;
        msgEntity.nicknameColor=nicknameColor;
        return msgEntity;
    }

}
