/*
 * Runs one voice room for a CharRoomActivity. startRequstData reads the room from the server and
 * checks that it is open and that the user is not blacklisted. It then enters the IM chat room,
 * starts listening for room messages and custom notifications, and enters the voice channel;
 * onEntered then pushes the kept seat state to the screen. Seats, queues, members, text mutes and
 * the blacklist live in a RoomState kept in a static map by room id, so presenters of the same
 * room share one state, and it outlives them. Seat changes go through putSeat, which stores the
 * new seat and repaints it. onDestroy frees this user's seat and queue places, stops the observers
 * and leaves both rooms.
 */
package io.dcloud.charroom.presenter;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.NERtcVoiceRoom;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomUser;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.GiveGitfMsg;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.RoomOrderMssage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.RoomRecallAttachment;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.TransferOrderMssage;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.charroom.activitys.CharRoomActivity;
import io.dcloud.charroom.interfaces.IZcuserisOnline;
import io.dcloud.charroom.models.AdRoomModels;
import io.dcloud.charroom.models.CheckUserFreeGiftModel;
import io.dcloud.charroom.models.InviteIdModel;
import io.dcloud.charroom.models.MsgEntity;
import io.dcloud.charroom.models.RoomOrderPlaceMode;
import io.dcloud.charroom.models.RoomInfoModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Drives a voice room for CharRoomActivity: room data from the server, the IM chat room, the voice
 * channel, the host seat, the guest seat (index 0), the regular seats (index 1..8), the seat
 * queues, text mutes, kicks and the blacklist.
 * <p>
 * Seat status: 0 empty, 1 applied for, 2 taken, 3 closed, 4 empty and voice-blocked, 5 taken and
 * voice-blocked. The state of a room is kept per room id for the life of the process, so leaving
 * and entering again finds the seats as they were left.
 */
public class VoiceRoomPresenter {
    /**
     * Regular seats carry indexes 1..8 and sit at list positions 0..7; index 0 is the guest seat.
     */
    public static final int SEAT_COUNT = 8;
    public static final int STATUS_INIT = 0;
    public static final int STATUS_LOAD = 1;
    public static final int STATUS_ON = 2;
    public static final int STATUS_CLOSE = 3;
    /**
     * Statuses 4 and 5 are the voice-blocked forms of 0 and 2. sitDown turns an empty 4 into 5,
     * and standUp turns 5 back into 4, so the block stays with the seat.
     */
    public static final int STATUS_FORBID = 4;
    public static final int STATUS_AUDIO_MUTED = 5;

    /**
     * What is known of one room in this process.
     */
    public static class RoomState {
        /**
         * The host seat, null when no one hosts. While it is null, sendInvitation seats users at
         * once instead of queuing them.
         */
        VoiceRoomUser archuser;
        /**
         * The guest seat, index 0. It is replaced, not changed, by putSeat, so references to the
         * old object go stale.
         */
        VoiceRoomSeat guestPO = new VoiceRoomSeat(0, STATUS_INIT, 0, null);
        /**
         * Filled by the constructor so that position i holds index i + 1, the mapping that seatAt,
         * putSeat and mySeat rely on.
         */
        final List<VoiceRoomSeat> seats = new ArrayList<>();
        /**
         * Pending requests for the guest seat, in order of asking. Each holds status 1 and the
         * asking user, and removeWaiting keeps at most one per account.
         */
        final ArrayList<VoiceRoomSeat> positionWait0 = new ArrayList<>();
        /**
         * Pending requests for the regular seats, kept the same way as positionWait0.
         */
        final ArrayList<VoiceRoomSeat> positionWait1 = new ArrayList<>();
        /**
         * Members by IM account, in entry order. Entries are added only when this process enters
         * the chat room.
         */
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        /**
         * Accounts whose text is muted. sendRoomTextMsg refuses to send for this user while their
         * own account is listed.
         */
        final Map<String, ChatRoomMember> mutedMembers = new LinkedHashMap<>();
        /**
         * Read by onRoomData, which refuses entry to a listed account. Entries are added by
         * addBlackList and removed by removeBlack.
         */
        final Map<String, ChatRoomMember> blackList = new LinkedHashMap<>();

        /**
         * Eight empty regular seats with indexes 1..8; the guest seat is set by its field
         * initializer.
         */
        RoomState() {
            for (int i = 1; i <= SEAT_COUNT; i++) {
                seats.add(new VoiceRoomSeat(i, STATUS_INIT, 0, null));
            }
        }

        /**
         * Returns a copy, so changes to the list do not reach the map.
         */
        public List<ChatRoomMember> getMembers() {
            return new ArrayList<>(members.values());
        }

        public List<ChatRoomMember> getBlackList() {
            return new ArrayList<>(blackList.values());
        }

        public boolean isMuted(String account) {
            return mutedMembers.containsKey(account);
        }

        public List<ChatRoomMember> getMutedMembers() {
            return new ArrayList<>(mutedMembers.values());
        }

        public void unmute(String account) {
            mutedMembers.remove(account);
        }

        public void removeBlack(String account) {
            blackList.remove(account);
        }

        /**
         * Whether the account holds the host seat, the guest seat or a regular seat.
         */
        public boolean isOnSeat(String account) {
            // Any seat holding a user counts here, whatever its status; taken() also requires
            // status 2 or 5.
            if (archuser != null && Objects.equals(archuser.account, account)) {
                return true;
            }
            if (guestPO.getUser() != null && Objects.equals(guestPO.getAccount(), account)) {
                return true;
            }
            for (VoiceRoomSeat seat : seats) {
                if (seat.getUser() != null && Objects.equals(seat.getAccount(), account)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Room id of the most recently created presenter. onDestroy clears it only if it still names
     * that presenter's room.
     */
    private static String currentRoomId;

    /**
     * The state of the room this user is in, or null outside a room.
     */
    public static synchronized RoomState getCurrentRoomState() {
        // Uses the class lock, the same one the constructor and onDestroy use when they write
        // currentRoomId.
        return currentRoomId == null ? null : rooms.get(currentRoomId);
    }

    /**
     * An entry is removed only by clearRoom, after the server confirms the close; otherwise it
     * lasts for the process.
     */
    private static final Map<String, RoomState> rooms = new HashMap<>();

    /**
     * The state of the room, created empty on first use.
     */
    public static synchronized RoomState getRoomState(String roomId) {
        // Created on first request, so two presenters of the same room get the same RoomState.
        RoomState state = rooms.get(roomId);
        if (state == null) {
            state = new RoomState();
            rooms.put(roomId, state);
        }
        return state;
    }

    /**
     * The dress of the user entering the room, read with the room data.
     */
    public static class UserDress {
        /**
         * The fields are filled by Gson from the same Data object as RoomInfoModel, by the names
         * given in SerializedName.
         */
        @SerializedName("EntrySE")
        private String entrySE;
        @SerializedName("WheatFrame")
        private String wheatFrame;
        @SerializedName("SoundMovement")
        private String soundMovement;
        @SerializedName("ChatBubble")
        private String chatBubble;
        @SerializedName("FontColor")
        private String fontColor;
        @SerializedName("NicknameColor")
        private String nicknameColor;
        @SerializedName("Animation")
        private String animation;

        public String getEntrySE() {
            return entrySE;
        }

        public String getWheatFrame() {
            return wheatFrame;
        }

        public String getSoundMovement() {
            return soundMovement;
        }

        public String getChatBubble() {
            return chatBubble;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getNicknameColor() {
            return nicknameColor;
        }

        public String getAnimation() {
            return animation;
        }
    }

    public int anchorAttNum = 0;

    private CharRoomActivity view;
    private final String roomId;
    private final RoomState state;
    private final NERtcVoiceRoom voiceRoom;
    /**
     * Set on entry, by regetroominfo and by setRoomdata. While it is null, getWangYiRoomId falls
     * back to roomId and sendGuest sends an empty room name.
     */
    private RoomInfoModel roomInfoModel;
    /**
     * Null until the entry read succeeds. Until then myExtension and me() carry only the plain
     * profile, without the dress fields.
     */
    private UserDress userInfo;
    private int input = 0;
    /**
     * UserLevel from the entry read, set to 2 when the server names this user as host. onEntered
     * shows the reminder only to a non-host with level 0.
     */
    private int roomLevel = 0;
    /**
     * True while this user holds the host seat. It is set at construction from the kept state and
     * by replaceHost, and cleared by onDestroy.
     */
    private boolean ifzuc = false;
    /**
     * 0 nothing pending, 1 waiting for the guest seat, 2 queued for a regular seat.
     */
    private int isrequstIndex = 0;
    /**
     * inRoom marks a successful voice entry, and entering marks one still running. onDestroy
     * leaves the voice channel when either one is set.
     */
    private boolean inRoom = false;
    private boolean entering = false;
    /**
     * The IM account that entered the room, the one that leaves it.
     */
    private final String enteredAccount = GradeUtils.getAccountId();

    public VoiceRoomPresenter(CharRoomActivity view, String roomId) {
        this.view = view;
        // A null id becomes "", so the map key and the IM fallback id are not null.
        this.roomId = roomId == null ? "" : roomId;
        this.state = getRoomState(this.roomId);
        // Taken under the class lock that getCurrentRoomState uses.
        synchronized (VoiceRoomPresenter.class) {
            currentRoomId = this.roomId;
        }
        this.voiceRoom = NERtcVoiceRoom.sharedInstance(MyApplication.getContext());
        // Entering again a room whose kept host seat holds this account makes this user the host
        // once more.
        ifzuc = state.archuser != null && Objects.equals(state.archuser.account, GradeUtils.getAccountId());
    }

    public void setInput(int input) {
        this.input = input;
    }

    // ---------------------------------------------------------------- room data

    /**
     * Reads the room from the server, then enters the IM chat room and the voice channel.
     */
    public void startRequstData() {
        getRoomInfo(1);
    }

    /**
     * Reads the room again and shows the new data.
     */
    public void regetroominfo() {
        getRoomInfo(2);
    }

    /**
     * Type 1 is the entry read: it reports failures and starts entry. Type 2 only replaces the
     * model and shows it, and says nothing on failure.
     */
    private void getRoomInfo(final int type) {
        String uri = "Chatroom/GetChatRoomInfo";
        String[] keys = {"ChatRoomId", "UserId"};
        List<String> values = new ArrayList<>();
        values.add(roomId);
        values.add(GradeUtils.getUserID() + "");
        if (view == null) {
            return;
        }
        Observable.getInstance().NewGet(uri, keys, values)
                .compose(view.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (view == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("Tag") != 1) {
                                if (type == 1) {
                                    view.showmessage(jsonObject.optString("Message", "进入房间失败"));
                                }
                                return;
                            }
                            // getString throws when Data is missing. For type 1 that is reported
                            // as an entry failure.
                            String data = jsonObject.getString("Data");
                            RoomInfoModel model = GsonTools.changeGsonToBean(data, RoomInfoModel.class);
                            if (model == null) {
                                if (type == 1) {
                                    view.showmessage("进入房间失败");
                                }
                                return;
                            }
                            if (type == 1) {
                                // Data is read three times: as RoomInfoModel, as UserDress from
                                // the same object, and as raw JSON for UserLevel, which is 0 when
                                // missing.
                                JSONObject dataJson = new JSONObject(data);
                                userInfo = GsonTools.changeGsonToBean(data, UserDress.class);
                                int level = dataJson.optInt("UserLevel", 0);
                                // The server's host gets level 2 whatever UserLevel says. With
                                // UserLevel 0, that means no reminder on entry.
                                if (Objects.equals(model.getHostUserId(), GradeUtils.getUserID())) {
                                    level = 2;
                                }
                                onRoomData(model, level);
                            } else {
                                roomInfoModel = model;
                                view.setRoomInfoModel(model);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (type == 1) {
                                view.showmessage("进入房间失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (view != null && type == 1) {
                            view.showmessage("网络异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onRoomData(RoomInfoModel model, int level) {
        // Status 0 is checked before the blacklist, and neither check stores the model.
        if (model.getStatus() == 0) {
            view.showmessage("房间已经关闭,无法进入!");
            return;
        }
        // The blacklist is the kept local state, so only accounts added through addBlackList in
        // this process are refused.
        if (state.blackList.containsKey(GradeUtils.getAccountId())) {
            view.showmessage("您已被加入黑名单,无法进入该房间");
            return;
        }
        roomInfoModel = model;
        roomLevel = level;
        view.userLav(level);
        view.datainit(model);
        view.setRoomInfoModel(model);
        enterChatRoom();
    }

    private String getWangYiRoomId() {
        // The IM room id comes from the room data when present, otherwise the app's own room id is
        // used.
        if (roomInfoModel != null && !TextUtils.isEmpty(roomInfoModel.getWangYiRoomId())) {
            return roomInfoModel.getWangYiRoomId();
        }
        return roomId;
    }

    /**
     * The member extension sent with the entry and stored for this user. Values are joined to "",
     * so missing profile values are sent as "null".
     */
    private Map<String, Object> myExtension() {
        Map<String, Object> extension = new HashMap<>();
        extension.put("userLevel", GradeUtils.getGrade() + "");
        extension.put("userId", GradeUtils.getUserID() + "");
        extension.put("accid", GradeUtils.getAccountId() + "");
        if (userInfo != null) {
            extension.put("EntrySE", userInfo.getEntrySE());
            extension.put("WheatFrame", userInfo.getWheatFrame());
            extension.put("SoundMovement", userInfo.getSoundMovement());
            extension.put("ChatBubble", userInfo.getChatBubble());
            extension.put("FontColor", userInfo.getFontColor());
            extension.put("NicknameColor", userInfo.getNicknameColor());
        }
        return extension;
    }

    /**
     * Builds a fresh VoiceRoomUser from the signed-in profile on each call, with the dress frame
     * and sound fields when the room data supplied them.
     */
    private VoiceRoomUser me() {
        VoiceRoomUser user = new VoiceRoomUser(GradeUtils.getAccountId(), GradeUtils.getUserID(), GradeUtils.getName(),
                GradeUtils.getImHeadurl(), GradeUtils.getGrade());
        if (userInfo != null) {
            user.wheatFrame = userInfo.getWheatFrame();
            user.soundMovement = userInfo.getSoundMovement();
        }
        return user;
    }

    private void enterChatRoom() {
        EnterChatRoomData data = new EnterChatRoomData(getWangYiRoomId());
        data.setNick(GradeUtils.getName());
        data.setAvatar(GradeUtils.getImHeadurl());
        data.setExtension(myExtension());
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if (view == null) {
                    return;
                }
                // This user's member entry is added only after the IM entry succeeds; members are
                // put into the map nowhere else.
                state.members.put(GradeUtils.getAccountId(), new ChatRoomMember(GradeUtils.getAccountId(),
                        GradeUtils.getName(), GradeUtils.getImHeadurl(), myExtension()));
                // The observers are registered after entry and unregistered in onDestroy with the
                // same field instances, which unregistering needs.
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(roomMessages, true);
                NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notifications, true);
                // The voice channel is entered only after the IM room.
                enterVoiceRoom();
            }

            @Override
            public void onFailed(int code) {
                if (view != null) {
                    view.showmessage("进入房间失败");
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (view != null) {
                    view.showmessage("进入房间失败");
                }
            }
        });
    }

    /**
     * What the others send into this room: texts are shown, an order placed goes to the host and an
     * order transferred to this user is offered to take.
     */
    private final com.netease.nimlib.sdk.Observer<List<ChatRoomMessage>> roomMessages = new com.netease.nimlib.sdk.Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Messages for other rooms are skipped, and so are this account's own, which
            // sendRoomTextMsg shows once its send succeeds.
            for (ChatRoomMessage message : messages) {
                if (view == null || !Objects.equals(message.getSessionId(), getWangYiRoomId())
                        || Objects.equals(message.getFromAccount(), enteredAccount)) {
                    continue;
                }
                if (message.getAttachment() instanceof TransferOrderMssage) {
                    TransferOrderMssage transfer = (TransferOrderMssage) message.getAttachment();
                    // Only a transfer naming this user's id is offered to the view; others are
                    // ignored.
                    if (Objects.equals(transfer.getUserId(), GradeUtils.AccountIdToUserid(enteredAccount))) {
                        view.onTransferOrderMssage(transfer.getSerialNo());
                    }
                } else if (message.getAttachment() instanceof RoomOrderMssage) {
                    // The order attachment's JSON is parsed into RoomOrderPlaceMode and passed on
                    // unfiltered.
                    view.onRoomOrder(GsonTools.changeGsonToBean(((RoomOrderMssage) message.getAttachment()).getJson(), RoomOrderPlaceMode.class));
                } else if (message.getAttachment() == null) {
                    // Messages without an attachment are plain texts. Other attachment kinds are
                    // not handled by this observer.
                    view.showMsgEntity(ImRoomUtils.chatRoomMessageToMsgEntity(message));
                }
            }
        }
    };

    /**
     * What others send to this user alone while in the room: command 91 is an order the host
     * dispatched on this user's request, offered to take (the order number is under "data").
     */
    private final com.netease.nimlib.sdk.Observer<CustomNotification> notifications = new com.netease.nimlib.sdk.Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // Only notifications addressed to the account that entered are handled.
            if (view == null || !Objects.equals(notification.getSessionId(), enteredAccount)) {
                return;
            }
            try {
                JSONObject content = new JSONObject(notification.getContent());
                // optInt gives 0 when command is missing, so such notifications are ignored.
                if (content.optInt("command") == 91) {
                    view.orderPlayMsg(content.optString("data"), GradeUtils.AccountIdToUserid(notification.getFromAccount()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void enterVoiceRoom() {
        // The callback is set before enterRoom so that the result of that call reaches it;
        // onDestroy sets it back to null.
        voiceRoom.setRoomCallback(new NERtcVoiceRoom.RoomCallback() {
            @Override
            public void onEnterRoom(boolean success) {
                // Cleared on success and on failure alike, so that onDestroy then goes by inRoom
                // alone.
                entering = false;
                if (view == null) {
                    return;
                }
                if (!success) {
                    view.showmessage("进入房间失败");
                    return;
                }
                inRoom = true;
                onEntered();
            }

            @Override
            public void onLeaveRoom() {
            }

            @Override
            public void onMute(boolean muted) {
                if (view != null) {
                    // Any mute change makes the view read the mic state again.
                    view.reqmaiic();
                }
            }
        });
        entering = true;
        // Passes whether this user holds the host seat.
        voiceRoom.enterRoom(ifzuc);
    }

    private void onEntered() {
        view.onEnterRoom();
        // The view gets a copy, so it cannot change the kept list.
        view.updateSeats(new ArrayList<>(state.seats));
        view.updateJb(state.guestPO);
        if (state.archuser != null) {
            view.onAnchorInfo(state.archuser);
            // The host's diamond total is a long cast to int for display.
            view.anchorAttNum((int) state.archuser.diamondNumberTotal);
        } else {
            view.anchorAttNum(0);
        }
        // The count of members known to this process.
        view.onOnlineUserCount(state.members.size());
        if (state.isMuted(GradeUtils.getAccountId())) {
            view.openTextMuted();
        }
        // The free-gift check and the button refresh run only after the voice entry succeeds.
        checkUserFreeGift(roomId);
        refreshMine();
        if (!ifzuc && roomLevel == 0) {
            view.showRemind();
        }
    }

    /**
     * The activity's first ad of the room (position 4).
     */
    public void getroomadlist() {
        // Position 4, with GameID and UserType both 0.
        String uri = "Advertising/GetListJson";
        String[] keys = {"Position", "GameID", "UserType"};
        List<String> values = new ArrayList<>();
        values.add("4");
        values.add("0");
        values.add("0");
        if (view == null) {
            return;
        }
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(view.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (view == null) {
                            return;
                        }
                        AdRoomModels model = null;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("Tag") == 1) {
                                List<AdRoomModels> list = GsonTools.fromJsonArray(jsonObject.getString("Data"), AdRoomModels.class);
                                if (list != null && list.size() > 0) {
                                    model = list.get(0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The view is always called, with the first ad or with null when the list
                        // is empty, Tag is not 1 or parsing fails.
                        view.onAdRoomModels(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onAdRoomModels(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks whether this user still has a free gift in the room.
     */
    public void checkUserFreeGift(String chatRoomId) {
        // On a network error the view is not called.
        String uri = "Gift/CheckUserFreeGift";
        String[] keys = {"UserId", "ChatRoomId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        values.add(chatRoomId + "");
        if (view == null) {
            return;
        }
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(view.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (view == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // JSON null or a missing Data gives null to the view, as does any Tag
                            // other than 1.
                            if (jsonObject.getInt("Tag") == 1 && !jsonObject.isNull("Data")) {
                                view.setcheckUserFreeGiftModel(GsonTools.changeGsonToBean(jsonObject.getString("Data"), CheckUserFreeGiftModel.class));
                            } else {
                                view.setcheckUserFreeGiftModel(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Stores the changed room data (locking, leaderboard) and tells the room.
     */
    public void setRoomdata(RoomInfoModel model) {
        roomInfoModel = model;
        if (view != null) {
            view.setRoomInfoModel(model);
        }
    }

    /**
     * Closes the room on the server; everyone in it is put out.
     */
    public void clearRoom() {
        // valid "false" asks the server to close the room, and the accid key carries the app user
        // id.
        String uri = "WangYiChatroom/ToggleCloseStat";
        String[] keys = {"accid", "roomid", "valid"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        values.add(roomId);
        values.add("false");
        if (view == null) {
            return;
        }
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(view.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (view == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("Tag") == 1) {
                                // The kept state is dropped, under the class lock, so a later
                                // entry to this room id starts with empty seats.
                                synchronized (VoiceRoomPresenter.class) {
                                    rooms.remove(roomId);
                                }
                                view.onclearRoom();
                            } else {
                                ToastUtils.showLong(jsonObject.optString("Message", "关闭房间失败"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("关闭房间失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // ---------------------------------------------------------------- messages

    /**
     * Sends a text to the room and shows it here. type "2" marks an @-mention of receiveName.
     */
    public void sendRoomTextMsg(String text, String type, String receiveAccid, String receiveName) {
        // The check uses the local mute list only.
        if (state.isMuted(GradeUtils.getAccountId())) {
            view.openTextMuted();
            return;
        }
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(getWangYiRoomId(), text);
        Map<String, Object> remote = new HashMap<>();
        remote.put("rm_msg_type", type);
        remote.put("receiveName", receiveName);
        remote.put("receiveAccid", receiveAccid);
        // isguest is 1 when this user sits on the guest seat (index 0), otherwise 0.
        remote.put("isguest", checkSeatReturnIndex() == 0 ? 1 : 0);
        message.setRemoteExtension(remote);
        // false sends a new message rather than a resend.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if (view == null) {
                    return;
                }
                // Shown here because roomMessages skips this account's own messages.
                MsgEntity msgEntity = ImRoomUtils.chatRoomMessageToMsgEntity(message);
                msgEntity.receiveAccid = receiveAccid;
                view.showMsgEntity(msgEntity);
                // a text that is the password of the room's lucky bag joins it
                view.participateBlessingBag(text, GradeUtils.getName());
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showLong("发送失败");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showLong("发送失败");
            }
        });
    }

    /**
     * Sends a custom message (gift, chest, order, notice...) to the room.
     */
    public void sendMMsg(MsgAttachment attachment) {
        if (attachment == null) {
            return;
        }
        // Sent without a callback, so the result is not observed.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(getWangYiRoomId(), attachment);
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
    }

    public void sendMyNotification(CustomNotification notification, RequestCallback<Void> callback) {
        if (notification == null) {
            return;
        }
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(callback);
    }

    /**
     * Calls a user back to the room with a P2P notice.
     */
    public void sendGuest(String accountId, String title, boolean showToast) {
        String name = roomInfoModel == null ? "" : roomInfoModel.getChatRoomName();
        // A P2P custom message carrying the room id and name; the name is empty before the room
        // data is read.
        IMMessage message = MessageBuilder.createCustomMessage(accountId, SessionTypeEnum.P2P, new RoomRecallAttachment(roomId, name));
        Map<String, Object> remote = new HashMap<>();
        remote.put("title", title + "");
        message.setRemoteExtension(remote);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // Callers pass showToast false to call a user back without any toast.
                if (showToast) {
                    ToastUtils.showLong("已唤回嘉宾");
                }
            }

            @Override
            public void onFailed(int code) {
                if (showToast) {
                    ToastUtils.showLong("唤回失败");
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (showToast) {
                    ToastUtils.showLong("唤回失败");
                }
            }
        });
    }

    /**
     * Finds the IM account of an app user, then calls them back to the room.
     */
    public void dlttoUserid(String userId, String title) {
        String uri = "User/GetUserAccId";
        String[] keys = {"DLTUserId"};
        List<String> values = new ArrayList<>();
        values.add(userId + "");
        if (view == null) {
            return;
        }
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(view.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("Tag") == 1) {
                                JSONObject data = jsonObject.getJSONObject("Data");
                                // The server's UserId is mapped to an IM account before sending,
                                // always with toasts on.
                                sendGuest(GradeUtils.useridIdToAccountId(data.getString("UserId")), title, true);
                            } else {
                                ToastUtils.showLong(jsonObject.optString("Message", "唤回失败"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("唤回失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A gift was sent: the diamonds are added to the receivers on the host, guest and regular seats.
     */
    public void isMyGift(GiveGitfMsg giftMessage) {
        // Nothing happens without a receiver list or after the view is gone.
        if (giftMessage == null || giftMessage.getListBeans() == null || view == null) {
            return;
        }
        // An unreadable count counts as 1: "x" gives 1, and "3" with 10 diamonds gives 30.
        int number = 1;
        try {
            number = Integer.parseInt(giftMessage.getNumber());
        } catch (Exception e) {
            number = 1;
        }
        // The diamond count is widened to long before multiplying, so a large count times a large
        // price does not overflow int.
        long diamonds = (long) giftMessage.getDiamondsNumber() * number;
        for (GiveGitfMsg.AcceptUserListBean bean : giftMessage.getListBeans()) {
            String userId = bean.getAcceptUserID();
            // A receiver is checked against the host seat, the guest seat and every regular seat,
            // and is credited once for each place they hold.
            if (state.archuser != null && Objects.equals(state.archuser.userid, userId)) {
                state.archuser.diamondNumberTotal += diamonds;
                view.anchorAttNum((int) state.archuser.diamondNumberTotal);
            }
            if (state.guestPO.getUser() != null && Objects.equals(state.guestPO.getUserid(), userId)) {
                state.guestPO.getUser().diamondNumberTotal += diamonds;
                view.updateJb(state.guestPO);
            }
            for (int i = 0; i < state.seats.size(); i++) {
                VoiceRoomSeat seat = state.seats.get(i);
                if (seat.getUser() != null && Objects.equals(seat.getUserid(), userId)) {
                    seat.getUser().diamondNumberTotal += diamonds;
                    view.updateSeat(seat, i);
                }
            }
        }
    }

    // ---------------------------------------------------------------- audio

    public boolean isLocalAudioMute() {
        return voiceRoom.isLocalAudioMute();
    }

    public boolean isRoomAudioMute() {
        return voiceRoom.isRoomAudioMute();
    }

    public void toggleMuteLocalAudio() {
        VoiceRoomSeat mine = mySeat();
        // On a voice-blocked seat this user cannot turn the mic back on.
        if (mine != null && mine.getStatus() == STATUS_AUDIO_MUTED) {
            ToastUtils.showLong("麦位已被主播屏蔽语音");
            return;
        }
        voiceRoom.muteLocalAudio(!voiceRoom.isLocalAudioMute());
    }

    public void toggleRoomAudioMute() {
        // Silences or restores everyone else's audio for this device only, then updates the view's
        // button.
        boolean mute = !voiceRoom.isRoomAudioMute();
        voiceRoom.muteRoomAudio(mute);
        if (view == null) {
            return;
        }
        if (mute) {
            view.clearRoomAudioMute();
        } else {
            view.openRoomAudioMute();
        }
    }

    public void playOrPauseMixing() {
        voiceRoom.getAudioPlay().playOrPauseMixing();
    }

    public void stopMixing() {
        voiceRoom.getAudioPlay().stopMixing();
    }

    // ---------------------------------------------------------------- seats: queries

    public VoiceRoomUser getArchuser() {
        return state.archuser;
    }

    public VoiceRoomSeat getGuestPO() {
        return state.guestPO;
    }

    public List<VoiceRoomSeat> getSeats() {
        // The live list, not a copy: changes made by callers change the kept state.
        return state.seats;
    }

    public List<VoiceRoomSeat> getPositionWait0() {
        // Queue copies, so the caller cannot change the queues.
        return new ArrayList<>(state.positionWait0);
    }

    public List<VoiceRoomSeat> getPositionWait1() {
        return new ArrayList<>(state.positionWait1);
    }

    public UserDress getUserInfo() {
        return userInfo;
    }

    /**
     * Whether this user holds the host seat.
     */
    public boolean isIfzuc() {
        return ifzuc;
    }

    public int getIsrequstIndex() {
        return isrequstIndex;
    }

    /**
     * Taken means a user plus status 2 or 5; a seat with a user in any other status counts as
     * free.
     */
    private static boolean taken(VoiceRoomSeat seat) {
        return seat != null && seat.getUser() != null
                && (seat.getStatus() == STATUS_ON || seat.getStatus() == STATUS_AUDIO_MUTED);
    }

    /**
     * -1: whether someone sits on the guest seat; otherwise whether someone sits on getSeats().get(index).
     */
    public boolean isexi(int index) {
        // -1 means the guest seat. Other values are list positions, so 0 is seat index 1.
        if (index == -1) {
            return taken(state.guestPO);
        }
        if (index < 0 || index >= state.seats.size()) {
            return false;
        }
        return taken(state.seats.get(index));
    }

    /**
     * The seat this user sits on: -1 none, 0 the guest seat, 1..8 a regular seat.
     */
    public int checkSeatReturnIndex() {
        String account = GradeUtils.getAccountId();
        // The guest seat is checked before the regular seats.
        if (taken(state.guestPO) && Objects.equals(state.guestPO.getAccount(), account)) {
            return 0;
        }
        for (VoiceRoomSeat seat : state.seats) {
            if (taken(seat) && Objects.equals(seat.getAccount(), account)) {
                // Returns the seat index 1..8, not the list position.
                return seat.getIndex();
            }
        }
        return -1;
    }

    /**
     * Whether this user sits on the guest seat or a regular seat.
     */
    public boolean checkSeat() {
        return checkSeatReturnIndex() != -1;
    }

    /**
     * Whether this user sits anywhere, the host seat included.
     */
    public boolean sySeatReturnIndex() {
        // ifzuc covers the host seat, which checkSeat does not.
        return ifzuc || checkSeat();
    }

    /**
     * Whether the account sits on the guest seat or a regular seat.
     */
    public boolean checkisSeat(String account) {
        if (taken(state.guestPO) && Objects.equals(state.guestPO.getAccount(), account)) {
            return true;
        }
        for (VoiceRoomSeat seat : state.seats) {
            if (taken(seat) && Objects.equals(seat.getAccount(), account)) {
                return true;
            }
        }
        return false;
    }

    private VoiceRoomSeat mySeat() {
        int index = checkSeatReturnIndex();
        if (index == -1) {
            return null;
        }
        // Seat index k is at list position k - 1.
        return index == 0 ? state.guestPO : state.seats.get(index - 1);
    }

    /**
     * Whether the host is in the room.
     */
    public void ZcuserisOnline(IZcuserisOnline callback) {
        // The host counts as online only if their account is in the members map of this process.
        boolean online = state.archuser != null && state.members.containsKey(state.archuser.account);
        callback.online(online);
    }

    // ---------------------------------------------------------------- seats: changes

    private void putSeat(VoiceRoomSeat seat) {
        // Index 0 replaces the guest seat; index k replaces list position k - 1 and repaints that
        // position. Without a view only the state is stored.
        if (seat.getIndex() == 0) {
            state.guestPO = seat;
            if (view != null) {
                view.updateJb(seat);
            }
        } else {
            state.seats.set(seat.getIndex() - 1, seat);
            if (view != null) {
                view.updateSeat(seat, seat.getIndex() - 1);
            }
        }
    }

    private VoiceRoomSeat seatAt(int index) {
        if (index == 0) {
            return state.guestPO;
        }
        // Indexes outside 0..8 give null, which the callers treat as a closed seat or ignore.
        if (index < 1 || index > state.seats.size()) {
            return null;
        }
        return state.seats.get(index - 1);
    }

    /**
     * The buttons that depend on where this user sits.
     */
    private void refreshMine() {
        if (view == null) {
            return;
        }
        // Refreshes the host and mic buttons and both queues, in that order.
        view.reqZCMw();
        view.reqmaiic();
        view.positionWait0(getPositionWait0());
        view.positionWait1(getPositionWait1());
    }

    private void removeWaiting(String account) {
        removeWaiting(state.positionWait0, account);
        removeWaiting(state.positionWait1, account);
    }

    private static void removeWaiting(List<VoiceRoomSeat> list, String account) {
        // Walks backwards so that removing an entry does not skip the next one. All entries of the
        // account are removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (Objects.equals(list.get(i).getAccount(), account)) {
                list.remove(i);
            }
        }
    }

    /**
     * Puts the user on the seat; a voice-blocked empty seat stays blocked.
     */
    private boolean sitDown(VoiceRoomUser user, VoiceRoomSeat seat) {
        // A missing or closed seat is refused with a toast.
        if (seat == null || seat.getStatus() == STATUS_CLOSE) {
            ToastUtils.showLong("麦位已经关闭,无法上麦");
            return false;
        }
        // A user may sit again on a seat they already hold.
        if (taken(seat) && !Objects.equals(seat.getAccount(), user.account)) {
            ToastUtils.showLong("该麦位已经有人了");
            return false;
        }
        // Leaving any other seat first keeps each user on at most one seat. A move from seat 3 to
        // seat 5 frees seat 3 (to 0, or 4 if it was blocked), then fills seat 5.
        standUp(user.account, false);
        removeWaiting(user.account);
        // An empty blocked seat (4) seats the user voice-blocked (5); any other seat gives 2.
        int status = seat.getStatus() == STATUS_FORBID ? STATUS_AUDIO_MUTED : STATUS_ON;
        putSeat(new VoiceRoomSeat(seat.getIndex(), status, 0, user));
        // For this user only: the pending request is over, and the local mic follows the seat's
        // block.
        if (Objects.equals(user.account, GradeUtils.getAccountId())) {
            isrequstIndex = 0;
            voiceRoom.muteLocalAudio(status == STATUS_AUDIO_MUTED);
        }
        return true;
    }

    /**
     * Takes the account off the guest or regular seat it sits on.
     */
    private void standUp(String account, boolean byHost) {
        // The guest seat comes first, then seats 1..8. Every seat holding the account is freed.
        List<VoiceRoomSeat> all = new ArrayList<>();
        all.add(state.guestPO);
        all.addAll(state.seats);
        for (VoiceRoomSeat seat : all) {
            if (seat.getUser() != null && Objects.equals(seat.getAccount(), account)) {
                // 5 and 4 give 4, 3 stays 3, and anything else gives 0. A blocked seat therefore
                // stays blocked for the next user.
                int status = seat.getStatus() == STATUS_AUDIO_MUTED || seat.getStatus() == STATUS_FORBID ? STATUS_FORBID
                        : seat.getStatus() == STATUS_CLOSE ? STATUS_CLOSE : STATUS_INIT;
                putSeat(new VoiceRoomSeat(seat.getIndex(), status, 0, null));
                if (Objects.equals(account, GradeUtils.getAccountId())) {
                    // This user's mic is muted on leaving any seat.
                    voiceRoom.muteLocalAudio(true);
                    // onLeaveSeat is sent only for a kick or a close, not when the user leaves by
                    // choice.
                    if (byHost && view != null) {
                        view.onLeaveSeat();
                    }
                }
            }
        }
    }

    /**
     * Applies for the seat. With no other host on duty the seat is taken at once; otherwise the
     * request waits in the queue until the host accepts it.
     */
    public void sendInvitation(VoiceRoomSeat seat) {
        if (seat == null) {
            return;
        }
        // Checks are made against the kept seat, not the one passed in, which may be out of date.
        VoiceRoomSeat current = seatAt(seat.getIndex());
        if (current == null) {
            return;
        }
        if (current.getStatus() == STATUS_CLOSE) {
            ToastUtils.showLong("麦位已经关闭,无法上麦");
            return;
        }
        if (taken(current)) {
            ToastUtils.showLong("该麦位已经有人了");
            return;
        }
        // The host cannot apply for a seat.
        if (ifzuc) {
            ToastUtils.showLong("您正在主持,无法上麦");
            return;
        }
        VoiceRoomUser user = me();
        // With no host, the user is seated at once; sitDown shows its own toast on failure.
        if (state.archuser == null) {
            if (sitDown(user, current)) {
                ToastUtils.showLong("上麦成功");
                view.onApplySeatSuccess();
            }
        } else {
            // An earlier request of this user is dropped first, so each user has one request
            // pending.
            removeWaiting(user.account);
            VoiceRoomSeat request = new VoiceRoomSeat(current.getIndex(), STATUS_LOAD, 0, user);
            // isrequstIndex becomes 1 for the guest queue or 2 for the regular queue, and is
            // cleared by sitDown or cancelSeatApply.
            if (current.getIndex() == 0) {
                state.positionWait0.add(request);
                isrequstIndex = 1;
            } else {
                state.positionWait1.add(request);
                isrequstIndex = 2;
            }
            ToastUtils.showLong("已申请上麦,请等待主持人同意");
            view.onApplySeatSuccess();
        }
        refreshMine();
    }

    /**
     * Takes the first free regular seat.
     */
    public void sIndeSeat() {
        // Seats are tried from index 1 up. An empty blocked seat (4) counts as free, and taking it
        // seats the user voice-blocked.
        for (VoiceRoomSeat seat : state.seats) {
            if (!taken(seat) && seat.getStatus() != STATUS_CLOSE) {
                sendInvitation(seat);
                return;
            }
        }
        ToastUtils.showLong("麦位已满");
    }

    public void cancelSeatApply() {
        // Drops this user's requests from both queues.
        removeWaiting(GradeUtils.getAccountId());
        isrequstIndex = 0;
        refreshMine();
    }

    public void leaveSeat() {
        standUp(GradeUtils.getAccountId(), false);
        refreshMine();
    }

    /**
     * The host accepts a waiting user (from the wait list), or this user accepts the host's
     * invitation to a seat (from the chat).
     */
    public void acceptInvitation(InviteIdModel inviteIdModel) {
        if (inviteIdModel == null || inviteIdModel.getMsgEntity() == null || inviteIdModel.getMsgEntity().invitedIndex == null) {
            return;
        }
        VoiceRoomSeat invited = inviteIdModel.getMsgEntity().invitedIndex;
        // The host branch: the invited entry names another user, which is how a queued request is
        // accepted.
        if (ifzuc && invited.getUser() != null && !Objects.equals(invited.getAccount(), GradeUtils.getAccountId())) {
            VoiceRoomSeat seat = seatAt(invited.getIndex());
            // If the requested seat has been taken since, the first free open regular seat is
            // used. A guest-seat request has no fallback.
            if (seat != null && taken(seat)) {
                seat = null;
                for (VoiceRoomSeat free : invited.getIndex() == 0 ? new ArrayList<VoiceRoomSeat>() : state.seats) {
                    if (!taken(free) && free.getStatus() != STATUS_CLOSE) {
                        seat = free;
                        break;
                    }
                }
            }
            if (seat == null) {
                ToastUtils.showLong("麦位已满");
                return;
            }
            sitDown(invited.getUser(), seat);
            refreshMine();
            return;
        }
        // Otherwise this user takes the invited index. A missing seat is refused as closed inside
        // sitDown.
        if (sitDown(me(), seatAt(invited.getIndex()))) {
            refreshMine();
        }
    }

    /**
     * The host puts a member of the audience on the seat.
     */
    public void minviteSeat(VoiceRoomUser user, int index) {
        if (user == null) {
            return;
        }
        if (sitDown(user, seatAt(index))) {
            refreshMine();
            if (Objects.equals(user.account, GradeUtils.getAccountId()) && view != null) {
                // The view is told only when the seated user is this user; index 0 is labelled as
                // the guest seat.
                view.upinvite(index == 0 ? "嘉宾位" : "麦" + view.getStringNum(index - 1), index);
            }
        }
    }

    /**
     * This user takes the host seat, pushing off whoever held it.
     */
    public void replaceHost() {
        // The queues and any seat are dropped before taking the host seat, so a user is never host
        // and seated at once.
        cancelSeatApplyQuietly();
        standUp(GradeUtils.getAccountId(), false);
        VoiceRoomUser user = me();
        // Retaking the host seat keeps the diamond total; a different account starts from the
        // count me() gives.
        if (state.archuser != null && Objects.equals(state.archuser.account, user.account)) {
            user.diamondNumberTotal = state.archuser.diamondNumberTotal;
        }
        state.archuser = user;
        ifzuc = true;
        // The host's mic is unmuted on taking the seat.
        voiceRoom.muteLocalAudio(false);
        if (view != null) {
            view.onAnchorInfo(user);
            view.anchorAttNum((int) user.diamondNumberTotal);
            view.sheviewg1Visi(true);
            view.setDOrder(View.GONE);
        }
        refreshMine();
    }

    private void cancelSeatApplyQuietly() {
        removeWaiting(GradeUtils.getAccountId());
        isrequstIndex = 0;
    }

    public void kickSeat(VoiceRoomSeat seat) {
        if (seat == null || seat.getUser() == null) {
            return;
        }
        // Kicked by the host, so the user gets onLeaveSeat when it is this device's user.
        standUp(seat.getAccount(), true);
        refreshMine();
    }

    /**
     * Blocks the voice of the seat (taken or empty).
     */
    public void muteSeat(VoiceRoomSeat seat) {
        // The kept seat at the passed index is used.
        VoiceRoomSeat current = seat == null ? null : seatAt(seat.getIndex());
        if (current == null) {
            return;
        }
        // A taken seat becomes 5 and keeps its user. Any other seat, closed included, becomes an
        // empty 4.
        if (taken(current)) {
            putSeat(new VoiceRoomSeat(current.getIndex(), STATUS_AUDIO_MUTED, 0, current.getUser()));
            if (Objects.equals(current.getAccount(), GradeUtils.getAccountId())) {
                voiceRoom.muteLocalAudio(true);
                if (view != null) {
                    view.onSeatMuted();
                }
            }
        } else {
            putSeat(new VoiceRoomSeat(current.getIndex(), STATUS_FORBID, 0, null));
        }
        refreshMine();
    }

    /**
     * Opens a closed seat, or lifts the voice block of a seat.
     */
    public void openSeat(VoiceRoomSeat seat) {
        VoiceRoomSeat current = seat == null ? null : seatAt(seat.getIndex());
        if (current == null) {
            return;
        }
        // A taken seat goes back to 2 and unmutes this user only if it was blocked. Any other
        // seat, closed or blocked, becomes an empty 0.
        if (taken(current)) {
            boolean wasMuted = current.getStatus() == STATUS_AUDIO_MUTED;
            putSeat(new VoiceRoomSeat(current.getIndex(), STATUS_ON, 0, current.getUser()));
            if (wasMuted && Objects.equals(current.getAccount(), GradeUtils.getAccountId())) {
                voiceRoom.muteLocalAudio(false);
                if (view != null) {
                    view.onjcSeatMuted();
                }
            }
        } else {
            putSeat(new VoiceRoomSeat(current.getIndex(), STATUS_INIT, 0, null));
        }
        refreshMine();
    }

    /**
     * Closes the seat, taking off whoever sits on it.
     */
    public void closeSeat(VoiceRoomSeat seat) {
        VoiceRoomSeat current = seat == null ? null : seatAt(seat.getIndex());
        if (current == null) {
            return;
        }
        // Whoever sits there leaves with the host notice before the seat is set to 3.
        if (current.getUser() != null) {
            standUp(current.getAccount(), true);
        }
        putSeat(new VoiceRoomSeat(current.getIndex(), STATUS_CLOSE, 0, null));
        refreshMine();
    }

    public void muteAllSeat() {
        // Seats already at 3, 4 or 5 are skipped, so 0 becomes 4 and 2 becomes 5.
        List<VoiceRoomSeat> all = new ArrayList<>();
        all.add(state.guestPO);
        all.addAll(state.seats);
        for (VoiceRoomSeat seat : all) {
            if (seat.getStatus() != STATUS_CLOSE && seat.getStatus() != STATUS_AUDIO_MUTED && seat.getStatus() != STATUS_FORBID) {
                muteSeat(seat);
            }
        }
        ToastUtils.showLong("已屏蔽全部麦位语音");
    }

    // ---------------------------------------------------------------- members

    /**
     * Mutes the member's text, or lifts the mute when already muted.
     */
    public void muteMember(VoiceRoomUser user) {
        if (user == null) {
            return;
        }
        boolean mine = Objects.equals(user.account, GradeUtils.getAccountId());
        // The mute works as a toggle on the local list.
        if (state.mutedMembers.containsKey(user.account)) {
            state.mutedMembers.remove(user.account);
            ToastUtils.showLong("已解除禁言");
            if (mine && view != null) {
                view.cleanTextMuted();
            }
        } else {
            // Accounts not in members get a minimal record built from the user's id, level, nick
            // and avatar.
            ChatRoomMember member = state.members.get(user.account);
            if (member == null) {
                Map<String, Object> extension = new HashMap<>();
                extension.put("userId", user.userid + "");
                extension.put("userLevel", user.userLevel + "");
                member = new ChatRoomMember(user.account, user.nick, user.avatar, extension);
            }
            state.mutedMembers.put(user.account, member);
            ToastUtils.showLong("已禁言");
            if (mine && view != null) {
                view.openTextMuted();
            }
        }
    }

    /**
     * Puts the member out of the room (off any seat and out of the queues).
     */
    public void kickMember(String account) {
        removeMember(account);
        ToastUtils.showLong("已踢出房间");
    }

    private void removeMember(String account) {
        // In order: off the seat, out of the queues, off the host seat, out of the members, then
        // the count and buttons are refreshed.
        standUp(account, false);
        removeWaiting(account);
        if (state.archuser != null && Objects.equals(state.archuser.account, account)) {
            state.archuser = null;
        }
        state.members.remove(account);
        if (view != null) {
            view.onOnlineUserCount(state.members.size());
        }
        refreshMine();
        // If this user is the one removed, the room screen is finished.
        if (Objects.equals(account, GradeUtils.getAccountId()) && view != null) {
            view.finishroom();
        }
    }

    /**
     * Blacklists the member: put out of the room and kept out.
     */
    public void addBlackList(String account) {
        // Accounts not in members are listed with an empty name and avatar.
        ChatRoomMember member = state.members.get(account);
        if (member == null) {
            member = new ChatRoomMember(account, "", "", new HashMap<String, Object>());
        }
        // Listed before removal, so a later entry read already refuses the account.
        state.blackList.put(account, member);
        removeMember(account);
        ToastUtils.showLong("已加入黑名单");
    }

    // ---------------------------------------------------------------- leaving

    /**
     * Leaving the room takes this user off the host seat or any seat and out of the IM room and
     * the voice channel.
     */
    public void onDestroy() {
        // enteredAccount is used rather than the current profile, so the same account that entered
        // is the one removed.
        String account = enteredAccount;
        // The view is cleared first, so standUp neither repaints nor sends onLeaveSeat to a screen
        // that is closing.
        view = null;
        standUp(account, false);
        removeWaiting(account);
        // The host seat is freed only if this account still holds it.
        if (ifzuc && state.archuser != null && Objects.equals(state.archuser.account, account)) {
            state.archuser = null;
        }
        ifzuc = false;
        state.members.remove(account);
        // The callback is cleared before leaving, so voice events no longer reach this presenter.
        voiceRoom.setRoomCallback(null);
        // Both observers are unregistered with the same instances that were registered.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(roomMessages, false);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notifications, false);
        // The voice channel is left only if it was entered or entry is still running.
        if (inRoom || entering) {
            voiceRoom.stopLocalAudio();
            voiceRoom.leaveRoom();
        }
        NIMClient.getService(ChatRoomService.class).exitChatRoom(getWangYiRoomId());
        synchronized (VoiceRoomPresenter.class) {
            // currentRoomId is left alone if a newer presenter has already set another room.
            if (Objects.equals(currentRoomId, roomId)) {
                currentRoomId = null;
            }
        }
    }
}
