// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): the in-process message hub behind the stand-in services.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The IM "server" of this process: one account is logged in at a time; P2P messages are kept per
 * account and session (history, unread counts, recent contacts), chat room messages per room.
 * A P2P message reaches the receive observers when its recipient is the account logged in here; a
 * custom notification reaches the observers registered while its recipient was logged in (each
 * such observer stands for that account's client, as a room stays open after another logs in);
 * the sender keeps its own copy (as with the real service, a sender is not sent its own message
 * back). A chat room message goes to every room observer (the rooms open in this
 * process), which skip their own messages; a broadcast (the backend stand-in's) goes to every
 * broadcast observer. Everything observers and callbacks get is delivered on the main thread.
 * An account's profile (name, avatar) is what the app server that made the account (the backend stand-in) holds.
 */
public class NimHub {
    public static final int CODE_NOT_LOGGED_IN = 1000;
    public static final int CODE_LOGIN_REFUSED = 302;
    public static final int CODE_NOT_IN_ROOM = 13002;
    public static final int CODE_UNSUPPORTED = 414;

    private static Handler mainHandler;

    private static String account;

    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private static final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private static final List<Observer<BroadcastMessage>> broadcastObservers = new ArrayList<>();
    /** notification observer -> the account logged in when it was registered. */
    private static final Map<Observer<CustomNotification>, String> notificationObservers = new LinkedHashMap<>();
    private static final List<Observer<List<ChatRoomMessage>>> roomObservers = new ArrayList<>();

    /** owner account -> contact account -> session. */
    private static final Map<String, Map<String, Session>> sessions = new HashMap<>();
    /** room id -> room. */
    private static final Map<String, Room> rooms = new HashMap<>();

    private static class Session {
        final List<IMMessage> messages = new ArrayList<>();
        int unread;
    }

    private static class Room {
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> messages = new ArrayList<>();
    }

    public static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static synchronized String getAccount() {
        return account;
    }

    // ---- observers ----

    public static <T> void observe(final List<Observer<T>> list, Observer<T> observer, boolean register) {
        synchronized (NimHub.class) {
            if (observer == null) {
                return;
            }
            if (register) {
                if (!list.contains(observer)) {
                    list.add(observer);
                }
            } else {
                list.remove(observer);
            }
        }
    }

    public static List<Observer<StatusCode>> statusObservers() {
        return statusObservers;
    }

    public static List<Observer<List<IMMessage>>> receiveObservers() {
        return receiveObservers;
    }

    public static List<Observer<BroadcastMessage>> broadcastObservers() {
        return broadcastObservers;
    }

    /**
     * A broadcast of the IM server (the backend stand-in's, as for a gift given in a room) to every
     * client's broadcast observers; with none registered (no app in this process) nothing is sent.
     */
    public static void broadcast(String content) {
        synchronized (NimHub.class) {
            if (broadcastObservers.isEmpty()) {
                return;
            }
        }
        notify(broadcastObservers, new BroadcastMessage(content));
    }

    /** Registers a notification observer for the account logged in now, or removes it. */
    public static synchronized void observeNotification(Observer<CustomNotification> observer, boolean register) {
        if (observer != null && register) {
            notificationObservers.put(observer, account);
        } else {
            notificationObservers.remove(observer);
        }
    }

    /** Observers of room messages: each gets every message sent into any room, and picks its own room. */
    public static List<Observer<List<ChatRoomMessage>>> roomObservers() {
        return roomObservers;
    }

    /** Tells the observers registered when the event is handed out on the main thread. */
    private static <T> void notify(final List<Observer<T>> list, final T event) {
        post(new Runnable() {
            @Override
            public void run() {
                List<Observer<T>> now;
                synchronized (NimHub.class) {
                    now = new ArrayList<>(list);
                }
                for (Observer<T> observer : now) {
                    observer.onEvent(event);
                }
            }
        });
    }

    // ---- login ----

    private static void setStatus(StatusCode code) {
        notify(statusObservers, code);
    }

    /** Logs the account in; an empty account or token is refused. Another account logged in is logged out first. */
    public static synchronized boolean login(String newAccount, String token) {
        if (account != null && !account.equals(newAccount)) {
            logout();
        }
        if (TextUtils.isEmpty(newAccount) || TextUtils.isEmpty(token)) {
            setStatus(StatusCode.PWD_ERROR);
            return false;
        }
        setStatus(StatusCode.LOGINING);
        account = newAccount;
        // as with the real service, the login's answer comes first and LOGINED after it (once the
        // account's data is synced), so observers registered on the answer are told LOGINED
        post(new Runnable() {
            @Override
            public void run() {
                setStatus(StatusCode.LOGINED);
            }
        });
        return true;
    }

    /** Leaves every chat room and logs out. */
    public static synchronized void logout() {
        if (account == null) {
            return;
        }
        for (Room room : rooms.values()) {
            room.members.remove(account);
        }
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    // ---- P2P messages ----

    private static Session session(String owner, String contact) {
        Map<String, Session> byContact = sessions.get(owner);
        if (byContact == null) {
            byContact = new LinkedHashMap<>();
            sessions.put(owner, byContact);
        }
        Session session = byContact.get(contact);
        if (session == null) {
            session = new Session();
            byContact.put(contact, session);
        }
        return session;
    }

    /** Stores a P2P message for sender and recipient and delivers it if the recipient is logged in here. Returns 200 or an error code. */
    public static synchronized int sendP2P(IMMessage message) {
        if (account == null) {
            return CODE_NOT_LOGGED_IN;
        }
        return sendP2P(account, message);
    }

    /**
     * The same for a message sent by the given account (another client of the IM server, e.g. the
     * order sender): it reaches the logged-in account's receive observers when sent to it.
     */
    public static synchronized int sendP2P(String from, IMMessage message) {
        if (message.getSessionType() != SessionTypeEnum.P2P) {
            return CODE_UNSUPPORTED;
        }
        String to = message.getSessionId();
        message.setFromAccount(from);
        message.setDirect(MsgDirectionEnum.Out);
        session(from, to).messages.add(message);

        IMMessage delivered = message;
        if (!from.equals(to)) {
            IMMessage copy = new IMMessage(message.getUuid(), from, SessionTypeEnum.P2P, message.getMsgType(),
                    message.getContent(), message.getAttachment(), message.getTime());
            copy.setFromAccount(from);
            copy.setDirect(MsgDirectionEnum.In);
            copy.setRemoteExtension(message.getRemoteExtension());
            Session received = session(to, from);
            received.messages.add(copy);
            received.unread++;
            delivered = copy;
        }
        if (to.equals(account)) {
            List<IMMessage> batch = new ArrayList<>();
            batch.add(delivered);
            notify(receiveObservers, batch);
        }
        return 200;
    }

    /**
     * Messages of the logged-in account's session with anchor.getSessionId() that come before the
     * anchor (the anchor itself if stored, else its time), newest first, at most limit.
     */
    public static synchronized List<IMMessage> history(IMMessage anchor, int limit) {
        List<IMMessage> result = new ArrayList<>();
        if (account == null) {
            return result;
        }
        List<IMMessage> all = session(account, anchor.getSessionId()).messages;
        int end = all.size();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getUuid().equals(anchor.getUuid())) {
                end = i;
                break;
            }
            if (all.get(i).getTime() > anchor.getTime()) {
                end = i;
                break;
            }
        }
        for (int i = end - 1; i >= 0 && result.size() < limit; i--) {
            result.add(all.get(i));
        }
        return result;
    }

    public static synchronized void clearUnread(String contact) {
        if (account != null) {
            session(account, contact).unread = 0;
        }
    }

    public static synchronized int totalUnread() {
        int total = 0;
        if (account != null && sessions.get(account) != null) {
            for (Session session : sessions.get(account).values()) {
                total += session.unread;
            }
        }
        return total;
    }

    /** One entry per session of the logged-in account that has messages, latest first. */
    public static synchronized List<RecentContact> recentContacts() {
        List<RecentContact> result = new ArrayList<>();
        if (account == null || sessions.get(account) == null) {
            return result;
        }
        for (Map.Entry<String, Session> entry : sessions.get(account).entrySet()) {
            List<IMMessage> messages = entry.getValue().messages;
            if (!messages.isEmpty()) {
                result.add(new RecentContact(entry.getKey(),
                        messages.get(messages.size() - 1), entry.getValue().unread));
            }
        }
        result.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return result;
    }

    /** Delivers the notification to the observers of its recipient. Returns 200 or an error code. */
    public static synchronized int sendNotification(CustomNotification notification) {
        if (account == null) {
            return CODE_NOT_LOGGED_IN;
        }
        if (notification.getFromAccount() == null) {
            notification.setFromAccount(account);
        }
        List<Observer<CustomNotification>> recipients = new ArrayList<>();
        for (Map.Entry<Observer<CustomNotification>, String> observer : notificationObservers.entrySet()) {
            if (observer.getValue() != null && observer.getValue().equals(notification.getSessionId())) {
                recipients.add(observer.getKey());
            }
        }
        notify(recipients, notification);
        return 200;
    }

    // ---- chat rooms ----

    public static synchronized int enterRoom(String roomId, String nick, String avatar, Map<String, Object> extension) {
        if (account == null) {
            return CODE_NOT_LOGGED_IN;
        }
        Room room = rooms.get(roomId);
        if (room == null) {
            room = new Room();
            rooms.put(roomId, room);
        }
        room.members.put(account, new ChatRoomMember(account, nick, avatar, extension));
        return 200;
    }

    public static synchronized void exitRoom(String roomId) {
        Room room = rooms.get(roomId);
        if (room != null && account != null) {
            room.members.remove(account);
        }
    }

    /** Stores a message in its room with the sender's nick and extension. Returns 200 or an error code. */
    public static synchronized int sendRoomMessage(ChatRoomMessage message) {
        if (account == null) {
            return CODE_NOT_LOGGED_IN;
        }
        Room room = rooms.get(message.getSessionId());
        ChatRoomMember member = room == null ? null : room.members.get(account);
        if (member == null) {
            return CODE_NOT_IN_ROOM;
        }
        message.setFromAccount(account);
        message.setDirect(MsgDirectionEnum.Out);
        message.setChatRoomMessageExtension(new ChatRoomMessageExtension(member.getNick(), member.getExtension()));
        room.messages.add(message);
        List<ChatRoomMessage> batch = new ArrayList<>();
        batch.add(message);
        notify(roomObservers, batch);
        return 200;
    }

    /** Room messages of the given types sent before startTime, newest first, at most limit. */
    public static synchronized List<ChatRoomMessage> roomHistory(String roomId, long startTime, int limit, MsgTypeEnum[] types) {
        List<ChatRoomMessage> result = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room == null) {
            return result;
        }
        List<MsgTypeEnum> wanted = Arrays.asList(types);
        for (int i = room.messages.size() - 1; i >= 0 && result.size() < limit; i--) {
            ChatRoomMessage message = room.messages.get(i);
            if (message.getTime() < startTime && wanted.contains(message.getMsgType())) {
                result.add(message);
            }
        }
        return result;
    }

    // ---- user profiles ----

    /** account -> {name, avatar}, or null for an account the app server did not make. */
    private static Function<String, String[]> profiles = a -> null;

    /** Set by the app server (the backend stand-in): how it finds the name and avatar of each IM account it made. */
    public static synchronized void setProfiles(Function<String, String[]> lookup) {
        profiles = lookup;
    }

    /** The profiles of those of the accounts that exist. */
    public static synchronized List<NimUserInfo> userInfos(List<String> accounts) {
        List<NimUserInfo> result = new ArrayList<>();
        for (String a : accounts) {
            String[] profile = profiles.apply(a);
            if (profile != null) {
                result.add(new Profile(a, profile[0], profile[1]));
            }
        }
        return result;
    }

    private static class Profile implements NimUserInfo {
        private final String account;
        private final String name;
        private final String avatar;

        Profile(String account, String name, String avatar) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }
}
