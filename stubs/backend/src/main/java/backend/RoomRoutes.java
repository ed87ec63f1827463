package backend;

/*
 * The backend stand-in's voice-room calls (the chat backend's paths through NewGet/NewPost):
 * {Tag, Data, Message} replies over the Store's users and the rooms of backend/data.json. Rooms
 * are changed in place (status, locking, ranking switch, heat), so Chatroom/GetPageList reads the
 * changes back. Diamonds are the room wallet (User.Diamond, every change recorded); a diamond
 * order to a player holds the price until the publisher settles it, when it goes to the player
 * as gold.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class RoomRoutes {

    /** Diamond order states as the app names them. */
    static final int REVOKED = 7;
    static final int CANCELLED = 8;
    static final int UNPAID = 9;
    static final int PAID = 10;
    static final int PLAYING = 11;
    static final int REVOKING = 12;
    static final int SERVICE = 13;
    static final int CHECKING = 14;
    static final int FINISHED = 20;

    private final Store store;

    private final Map<Integer, JsonObject> rooms = new HashMap<>();
    /** Per room id: the users in it. */
    private final Map<Integer, Set<Integer>> inRoom = new HashMap<>();
    private final List<DiamondChange> diamondChanges = new ArrayList<>();
    private final List<DiamondOrder> diamondOrders = new ArrayList<>();
    /** Per user: the gold balance and the gold held by withdrawals. */
    private final Map<Integer, double[]> gold = new HashMap<>();
    private final List<DiamondChange> goldChanges = new ArrayList<>();
    private final List<JsonObject> goldWithdraws = new ArrayList<>();
    private final Map<Integer, JsonObject> giftWallSettings = new HashMap<>();
    /** Visits of user pages: {from, to, date}. */
    private final List<Object[]> visits = new ArrayList<>();
    /** Per user: the names it gave other users. */
    private final Map<Integer, Map<Integer, String>> aliases = new HashMap<>();
    private final Map<Integer, String[]> recordings = new HashMap<>();

    RoomRoutes(Store store) {
        this.store = store;
        for (JsonElement r : store.data.getAsJsonArray("rooms")) {
            JsonObject room = r.getAsJsonObject();
            rooms.put(room.get("Id").getAsInt(), room);
        }
        // the IM server (NimHub) knows each user's IM account by the user's name and avatar, as the real one is told
        // by the app server that makes the accounts
        com.netease.nimlib.sdk.NimHub.setProfiles(this::imProfile);
    }

    /** The name and avatar of the user whose IM account (see imAccount) that is, or null. */
    private String[] imProfile(String accid) {
        synchronized (store) {
            for (Store.User user : store.users.values()) {
                if (("9999999" + user.UserID).equals(accid)) {
                    return new String[]{user.NickName, user.IconUrl};
                }
            }
            return null;
        }
    }

    static final class DiamondChange {
        int Id;
        String SerialNo;
        int UserID;
        int ChangeType;
        double PreBal;
        double ChangeBal;
        double CurBal;
        String ChangeDate;
        String RelaSerialNo;
        String Comment;
    }

    static final class DiamondOrder {
        String SerialNo;
        int Type;
        int Status;
        int GameId;
        String Game;
        String Icon = "";
        int Number;
        String Unit;
        int UnitPrice;
        int Price;
        String Remarks;
        String CreateDate;
        int UserId;
        int Sex;
        int AcceptUserID;
        boolean deleted;
        /** Orders placed in a room through its host: the room, the host, the price range. */
        int ChatRoomId;
        int HostUserId;
        String Title = "";
        String Margin = "0";
        Integer MaxPrice;
        /** The number of its dispatch (派单) to AcceptUserID, the player's order message; "" before it is dispatched. */
        String dispatchNo = "";
        /** The revoke request: who asked, why, and the state it came from. */
        int revokeBy;
        String revokeComment = "";
        int revokeFrom;
        final List<JsonObject> records = new ArrayList<>();
    }

    void register() {
        Map<String, Function<Map<String, String>, String>> r = store.routes;
        // rooms
        r.put("Chatroom/GetChatRoomInfo", this::getChatRoomInfo);
        r.put("Chatroom/GetFindChatRoomList", f -> tag(1, "", openRooms(0)));
        r.put("Chatroom/GetUserChatRoomList", this::getUserChatRoomList);
        r.put("Data/InsUserData", this::insUserData);
        r.put("WangYiChatroom/ToggleCloseStat", this::toggleCloseStat);
        r.put("Chatroom/SetChatRoomLocking", this::setChatRoomLocking);
        r.put("Chatroom/SetChatRoomLeaderboard", this::setChatRoomLeaderboard);
        r.put("Chatroom/IsSensitiveWord", this::isSensitiveWord);
        r.put("Chatroom/UpdateChatRoomInfo", this::updateChatRoomInfo);
        r.put("User/GetUserAccId", this::getUserAccId);
        r.put("User/GetChatroom", this::getChatroom);
        r.put("Gift/CheckUserFreeGift", f -> tag(1, "没有可领取的免费礼物", null));
        // users
        r.put("WYUser/AuthorizeUser", this::authorizeUser);
        r.put("User/GetUserInfo", this::getUserInfo);
        r.put("User/GetCUserInfo", this::getCUserInfo);
        r.put("User/GetUserChatInfo", this::getUserChatInfo);
        r.put("User/FocusOnUser", this::focusOnUser);
        r.put("User/GetFocusPageList", this::getFocusPageList);
        r.put("User/UserBrowse", this::userBrowse);
        r.put("User/GetUserBrowsePageList", this::getUserBrowsePageList);
        r.put("User/SetUserAlias", this::setUserAlias);
        r.put("User/SetUserRecording", this::setUserRecording);
        r.put("User/BindMobile", this::bindMobile);
        r.put("User/GetUserGradeInfo", this::getUserGradeInfo);
        r.put("Grade/GetWealthPrivilegeList", this::getWealthPrivilegeList);
        // diamonds
        r.put("Diamond/GetUserDiamond", this::getUserDiamond);
        r.put("Diamond/GetPageList", this::diamondPageList);
        r.put("AggregatePayment/GetTeadeTypeList", f -> tag(1, "", store.data.get("diamondTradeTypes")));
        r.put("AggregatePayment/RechargeDiamond", this::rechargeDiamond);
        r.put("User/GetUserChargeInfo", this::getUserChargeInfo);
        // gold (a player's earnings) and its withdrawal to the bank card
        r.put("Gold/GetPageList", this::goldPageList);
        r.put("User/GetUserBenefits", this::getUserBenefits);
        r.put("User/GetUserGiftPageList", this::getUserGiftPageList);
        r.put("User/GetUserOrderPageList", this::getUserOrderPageList);
        r.put("Gold/GetWithdrawPageList", this::goldWithdrawPageList);
        r.put("Gold/UserWithdraw", this::goldWithdraw);
        r.put("Bank/GetUserBindingBankInfo", this::getUserBindingBankInfo);
        r.put("Bank/BindingBank", this::bindingBank);
        // games and skills
        r.put("Game/GetList", f -> tag(1, "", games()));
        r.put("Skill/GetUserSkills", f -> getUserSkills(f, true));
        r.put("Skill/MySkills", f -> getUserSkills(f, false));
        r.put("Skill/MySkillsDetails", this::mySkillsDetails);
        r.put("Skill/SetSkillUnit", this::setSkillUnit);
        r.put("Skill/SkillSwitch", this::skillSwitch);
        r.put("Skill/SubmitSkills", this::submitSkills);
        r.put("Skill/GetChatRoomSkillPageList", this::getChatRoomSkillPageList);
        // diamond orders to a player
        r.put("Chatroom/GetOrderFeeRate", this::getOrderFeeRate);
        r.put("Order/AddDiamondOrder", this::addDiamondOrder);
        r.put("Order/OrderPay", this::orderPay);
        r.put("Order/GetOrder", this::getOrder);
        r.put("Order/GetOrderPageList", this::getOrderPageList);
        r.put("Order/GetOrderRecordList", this::getOrderRecordList);
        r.put("Order/GetOrderRevoke", this::getOrderRevoke);
        r.put("Order/GetDiamondOrderInProgressList", this::getDiamondOrderInProgressList);
        r.put("Order/CancelOrder", this::cancelOrder);
        r.put("Order/DeleteOrder", this::deleteOrder);
        r.put("Order/OrderAccept", this::orderAccept);
        r.put("Order/OrderSubmit", this::orderSubmit);
        r.put("Order/OrderFinish", this::orderFinish);
        r.put("Order/OrderRevoke", this::orderRevoke);
        r.put("Order/OrderKfjr", this::orderKfjr);
        // orders the host of a room places for a guest and dispatches to a player
        r.put("Order/AddOrder", f -> addRoomOrder(f, false));
        r.put("Order/AddSendOrder", f -> addRoomOrder(f, true));
        r.put("Order/GetChatroomOrder", this::getChatroomOrder);
        r.put("Order/GetChatroomOrderList", this::getChatroomOrderList);
        r.put("Order/EditOrder", this::editOrder);
        r.put("Order/TransferOrder", this::transferOrder);
        r.put("Order/SendOrderMsg", this::sendOrderMsg);
        r.put("Order/GetOrderMsgPageList", this::getOrderMsgPageList);
        r.put("Order/GetOrderInProgressList", this::getOrderInProgressList);
        // gifts, paid in diamonds; the receivers get gold; rankings count the gifts
        r.put("Gift/GetList", f -> tag(1, "", giftList()));
        r.put("Gift/GetMyBackpack", this::getMyBackpack);
        // the new-user gift pack, claimed once into the backpack
        r.put("Props/CheckUserExist", this::checkUserExist);
        r.put("Props/UserPropsReceive", this::userPropsReceive);
        // profile edits apply at once: no audit is ever pending
        r.put("User/GetUserInfoAudit", f -> tag(1, "", null));
        r.put("Gift/GiveGift", this::giveGift);
        r.put("Gift/GetChatRoomGiftList", this::getChatRoomGiftList);
        r.put("Gift/GetGiftContributionList", this::getGiftContributionList);
        r.put("Gift/GetGiftSumWeekPriceTopInfo", this::getGiftSumWeekPriceTopInfo);
        r.put("Leaderboard/GetLeaderboardTopList", f -> leaderboard(f, 0));
        r.put("Leaderboard/GetLeaderboardList", f -> leaderboard(f, 0));
        r.put("Leaderboard/GetChatRoomLeaderboardList", f -> leaderboard(f, Store.number(f, "ChatRoomId")));
        r.put("Report/AddReport", this::addReport);
        r.put("Skill/GetSkillUnitByGameID", this::getSkillUnitByGameID);
        // guilds: applications wait for the guild (no one answers them here)
        r.put("Guild/GetGuildPageList", this::getGuildPageList);
        r.put("Guild/ApplyJoinGuild", this::applyJoinGuild);
        r.put("Guild/GetGuildMembers", this::getGuildMembers);
        // lucky bags: diamonds put up in a room, drawn among those who join
        r.put("Activity/AddLuckyBag", this::addLuckyBag);
        r.put("Activity/GetLuckyBag", this::getLuckyBag);
        r.put("Activity/Participate", this::participate);
        r.put("Activity/TurnOnLuckyBag", this::turnOnLuckyBag);
        r.put("Activity/GetWinALotteryInfo", this::getWinALotteryInfo);
        r.put("Activity/GetLuckyBagParticipatePageList", this::getLuckyBagParticipatePageList);
        // personal space: topics, comments, likes
        r.put("PersonalSpace/AddTopic", this::addTopic);
        r.put("PersonalSpace/GetTopicList", this::getTopicList);
        r.put("PersonalSpace/GetTopicDetail", this::getTopicDetail);
        r.put("PersonalSpace/DeleteTopic", this::deleteTopic);
        r.put("PersonalSpace/AddComment", this::addComment);
        r.put("PersonalSpace/DeleteComment", this::deleteComment);
        r.put("PersonalSpace/DoPrise", this::doPrise);
        r.put("PersonalSpace/DoCommentPrise", this::doCommentPrise);
        // gift wall
        r.put("Gift/GetGiftSumInfo", this::getGiftSumInfo);
        r.put("User/GetGiftWallSettingInfo", this::getGiftWallSettingInfo);
        r.put("User/GiftWallSetting", this::giftWallSetting);
    }

    // ---- reply shapes ----

    /** {Tag, Data, Message}; a null Data is sent as JSON null. */
    static String tag(int tag, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Tag", tag);
        reply.add("Data", data);
        reply.addProperty("Message", message);
        return reply.toString();
    }

    /** A page of a list: {Tag, Data: [...], Total, Message}. */
    private static String page(List<? extends JsonElement> rows, Map<String, String> f) {
        int index = Math.max(1, Store.number(f, "PageIndex"));
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * 10; i < Math.min(rows.size(), index * 10); i++) {
            data.add(rows.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Tag", 1);
        reply.add("Data", data);
        reply.addProperty("Total", rows.size());
        reply.addProperty("Message", "");
        return reply.toString();
    }

    private Store.User user(Map<String, String> f, String key) {
        return store.users.get(Store.number(f, key));
    }

    private static String now() {
        return Store.date(System.currentTimeMillis());
    }

    private static final String NO_USER = "用户不存在";

    // ---- rooms ----

    /** The open rooms, or those a host keeps (hostId > 0), open or closed. */
    private JsonArray openRooms(int hostId) {
        JsonArray list = new JsonArray();
        for (JsonObject room : rooms.values()) {
            if (hostId > 0 ? room.get("HostUserId").getAsString().equals(String.valueOf(hostId)) : room.get("Status").getAsInt() == 1) {
                list.add(room);
            }
        }
        return list;
    }

    private JsonObject room(Map<String, String> f) {
        return rooms.get(Store.number(f, "ChatRoomId"));
    }

    private static boolean hosts(JsonObject room, Store.User user) {
        return user != null && room.get("HostUserId").getAsString().equals(String.valueOf(user.UserID));
    }

    /** The room and the asking user's rank in it (UserLevel 2 for its host). */
    private String getChatRoomInfo(Map<String, String> f) {
        JsonObject room = room(f);
        if (room == null) {
            return tag(-1, "房间不存在", null);
        }
        Store.User user = user(f, "UserId");
        if (room.get("Status").getAsInt() != 1 && !hosts(room, user)) {
            return tag(-1, "房间已关闭", null);
        }
        JsonObject data = room.deepCopy();
        data.addProperty("UserLevel", hosts(room, user) ? 2 : 0);
        data.addProperty("OnlineCount", inRoom.getOrDefault(room.get("Id").getAsInt(), new LinkedHashSet<>()).size());
        return tag(1, "", data);
    }

    /** The room's name, introduction and notice (empty values leave a field as it is). */
    private String updateChatRoomInfo(Map<String, String> f) {
        JsonObject room = room(f);
        if (room == null) {
            return tag(-1, "房间不存在", null);
        }
        String name = f.getOrDefault("ChatRoomName", "").trim();
        if (name.length() > 20) {
            return tag(-1, "房间名称不能超过20个字", null);
        }
        String text = name + f.getOrDefault("ChatRoomInfo", "") + f.getOrDefault("Notice", "");
        for (JsonElement word : store.data.getAsJsonArray("sensitiveWords")) {
            if (text.contains(word.getAsString())) {
                return tag(-1, "内容含有敏感词：" + word.getAsString(), null);
            }
        }
        if (!name.isEmpty()) room.addProperty("ChatRoomName", name);
        for (String key : new String[]{"ChatRoomInfo", "Notice"}) {
            String value = f.getOrDefault(key, "").trim();
            if (!value.isEmpty()) room.addProperty(key, value);
        }
        return tag(1, "保存成功", null);
    }

    private String getUserChatRoomList(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        return tag(1, "", openRooms(user.UserID));
    }

    /** Type 3: the user enters the room, 4: leaves it; the room's heat follows who is in. */
    private String insUserData(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        JsonObject room = room(f);
        String type = f.getOrDefault("Type", "");
        if (user == null || room == null) {
            return tag(-1, "房间或用户不存在", null);
        }
        Set<Integer> members = inRoom.computeIfAbsent(room.get("Id").getAsInt(), k -> new LinkedHashSet<>());
        if ("3".equals(type)) {
            for (Set<Integer> other : inRoom.values()) {
                if (other != members && other.remove(user.UserID)) {
                    heat(other, -1);
                }
            }
            if (members.add(user.UserID)) {
                room.addProperty("Heat", room.get("Heat").getAsInt() + 1);
            }
        } else if ("4".equals(type)) {
            if (members.remove(user.UserID)) {
                room.addProperty("Heat", Math.max(0, room.get("Heat").getAsInt() - 1));
            }
        }
        return tag(1, "", null);
    }

    private void heat(Set<Integer> members, int delta) {
        for (Map.Entry<Integer, Set<Integer>> e : inRoom.entrySet()) {
            if (e.getValue() == members) {
                JsonObject room = rooms.get(e.getKey());
                room.addProperty("Heat", Math.max(0, room.get("Heat").getAsInt() + delta));
            }
        }
    }

    /** The host opens (valid "true") or closes a room; closing puts everyone out. */
    private String toggleCloseStat(Map<String, String> f) {
        Store.User user = user(f, "accid");
        JsonObject room = rooms.get(Store.number(f, "roomid"));
        if (room == null) {
            return tag(-1, "房间不存在", null);
        }
        if (!hosts(room, user)) {
            return tag(-1, "只有房主可以操作", null);
        }
        boolean open = "true".equalsIgnoreCase(f.getOrDefault("valid", ""));
        room.addProperty("Status", open ? 1 : 0);
        if (!open) {
            Set<Integer> members = inRoom.remove(room.get("Id").getAsInt());
            if (members != null) {
                room.addProperty("Heat", Math.max(0, room.get("Heat").getAsInt() - members.size()));
            }
        }
        return tag(1, open ? "房间已开启" : "房间已关闭", null);
    }

    private String setChatRoomLocking(Map<String, String> f) {
        JsonObject room = room(f);
        if (room == null) {
            return tag(-1, "房间不存在", null);
        }
        if (!hosts(room, user(f, "UserId"))) {
            return tag(-1, "只有房主可以操作", null);
        }
        room.addProperty("Locking", "1".equals(f.get("Locking")) ? 1 : 0);
        return tag(1, "设置成功", null);
    }

    private String setChatRoomLeaderboard(Map<String, String> f) {
        JsonObject room = room(f);
        if (room == null) {
            return tag(-1, "房间不存在", null);
        }
        room.addProperty("IsLeaderboard", "1".equals(f.get("IsLeaderboard")) ? 1 : 0);
        return tag(1, "设置成功", null);
    }

    /** Tag 1 when SensitiveWord holds none of the words of the data file's list. */
    private String isSensitiveWord(Map<String, String> f) {
        String text = f.getOrDefault("SensitiveWord", "");
        for (JsonElement word : store.data.getAsJsonArray("sensitiveWords")) {
            if (text.contains(word.getAsString())) {
                return tag(-1, "内容含有敏感词：" + word.getAsString(), null);
            }
        }
        return tag(1, "", null);
    }

    private String getUserAccId(Map<String, String> f) {
        Store.User user = user(f, "DLTUserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("UserId", String.valueOf(user.UserID));
        return tag(1, "", data);
    }

    /** The room a user (UserId) is in now. */
    private String getChatroom(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        JsonObject data = new JsonObject();
        data.addProperty("IsInChatRoom", 0);
        if (user != null) {
            for (Map.Entry<Integer, Set<Integer>> e : inRoom.entrySet()) {
                if (e.getValue().contains(user.UserID)) {
                    data.addProperty("IsInChatRoom", 1);
                    data.add("ChatRoomInfo", rooms.get(e.getKey()));
                }
            }
        }
        return tag(1, "", data);
    }

    // ---- users ----

    private double[] goldOf(Store.User user) {
        return gold.computeIfAbsent(user.UserID, k -> new double[2]);
    }

    private int skillCount(Store.User user) {
        int n = 0;
        for (JsonElement s : store.data.getAsJsonArray("skills")) {
            if (s.getAsJsonObject().get("UserID").getAsInt() == user.UserID) n++;
        }
        return n;
    }

    private String getUserInfo(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("UserId", user.UserID);
        data.addProperty("Nickname", user.NickName);
        data.addProperty("IconUrl", user.IconUrl);
        data.addProperty("RealName", user.RealName);
        data.addProperty("IsHost", openRooms(user.UserID).size() > 0 ? 1 : 0);
        data.addProperty("FocusCount", user.Focus.size());
        data.addProperty("FanCount", store.followers(user.UserID));
        data.addProperty("VisitCount", visitsOf(user.UserID, true).size());
        data.addProperty("AccessCount", 0);
        data.addProperty("SkillCount", skillCount(user));
        data.addProperty("DiamondBal", user.Diamond);
        data.addProperty("FreezeDiamond", 0);
        data.addProperty("GoldBal", goldOf(user)[0]);
        data.addProperty("GoldFreeze", goldOf(user)[1]);
        return tag(1, "", data);
    }

    /** Per user: the token of its IM account. */
    private final Map<Integer, String> imTokens = new HashMap<>();

    /** The user's IM account: accid "9999999" + user id, and its token. */
    private JsonObject imAccount(Store.User user) {
        String token = imTokens.computeIfAbsent(user.UserID, k -> Long.toHexString(store.random.nextLong()));
        JsonObject data = new JsonObject();
        data.addProperty("UserId", String.valueOf(user.UserID));
        data.addProperty("DLTUserId", String.valueOf(user.UserID));
        data.addProperty("WangYiAccId", "9999999" + user.UserID);
        data.addProperty("WangYiToken", token);
        data.addProperty("Nickname", user.NickName);
        data.addProperty("IconUrl", user.IconUrl);
        data.addProperty("Sex", sex(user));
        data.addProperty("BindMobile", user.Mobile);
        return data;
    }

    /** The IM account of the session's user (Token). */
    private String authorizeUser(Map<String, String> f) {
        Integer id = store.sessions.get(f.getOrDefault("Token", ""));
        if (id == null) {
            return tag(Store.LOGIN_OUT, "登录已失效，请重新登录", null);
        }
        return tag(1, "", imAccount(store.users.get(id)));
    }

    private String getCUserInfo(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        return tag(1, "", imAccount(user));
    }

    private static int sex(Store.User user) {
        return "2".equals(user.Sex) ? 2 : "1".equals(user.Sex) ? 1 : 0;
    }

    /** Another user as seen by UserId: whether it is followed, its fans and skills. */
    private String getUserChatInfo(Map<String, String> f) {
        Store.User me = user(f, "UserId");
        Store.User other = user(f, "OtherSideUserId");
        if (other == null) {
            other = me;
        }
        if (other == null) {
            return tag(-1, NO_USER, null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("UserId", other.UserID);
        data.addProperty("Nickname", other.NickName);
        data.addProperty("IconUrl", other.IconUrl);
        data.addProperty("Sex", sex(other));
        data.add("Grade", grade(other).get("Grade"));
        data.addProperty("Sign", other.MySign);
        data.addProperty("Recording", recordings.getOrDefault(other.UserID, new String[]{""})[0]);
        data.addProperty("FanCount", store.followers(other.UserID));
        data.addProperty("IsFocus", me != null && me.Focus.contains(other.UserID) ? 1 : 0);
        data.addProperty("IsSkillEnable", skillCount(other) > 0 ? 1 : 0);
        return tag(1, "", data);
    }

    /** Type 1 follows FocusUserID, anything else stops following. */
    private String focusOnUser(Map<String, String> f) {
        Store.User user = user(f, "UserID");
        Store.User other = user(f, "FocusUserID");
        if (user == null || other == null) {
            return tag(-1, NO_USER, null);
        }
        if (user == other) {
            return tag(-1, "不能关注自己", null);
        }
        if ("1".equals(f.get("Type"))) {
            user.Focus.add(other.UserID);
            user.Black.remove(other.UserID);
            return tag(1, "关注成功", new com.google.gson.JsonPrimitive("1"));
        }
        user.Focus.remove(other.UserID);
        return tag(1, "已取消关注", new com.google.gson.JsonPrimitive("0"));
    }

    /** Type "1": the users UserId follows; "2": its fans. */
    private String getFocusPageList(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        boolean fans = "2".equals(f.get("Type"));
        List<JsonObject> rows = new ArrayList<>();
        for (Store.User other : store.users.values()) {
            boolean listed = fans ? other.Focus.contains(user.UserID) : user.Focus.contains(other.UserID);
            if (!listed) continue;
            JsonObject row = new JsonObject();
            row.addProperty("UserID", other.UserID);
            row.addProperty("Nickname", other.NickName);
            row.addProperty("UserAlias", aliases.getOrDefault(user.UserID, new HashMap<>()).getOrDefault(other.UserID, ""));
            row.addProperty("IconUrl", other.IconUrl);
            row.addProperty("Sex", sex(other));
            row.add("Grade", grade(other).get("Grade"));
            row.addProperty("Sign", other.MySign);
            // the user's approved skill, if any
            JsonObject skill = approvedSkill(other.UserID);
            row.addProperty("Game", skill == null ? "" : skill.get("Game").getAsString());
            row.addProperty("GameLevel", skill == null ? "" : skill.get("GameLevel").getAsString());
            row.addProperty("MutualFocus", user.Focus.contains(other.UserID) && other.Focus.contains(user.UserID) ? 1 : 0);
            rows.add(row);
        }
        return page(rows, f);
    }

    /** Records that UserId looked at the page of AccessUserId. */
    private String userBrowse(Map<String, String> f) {
        Store.User me = user(f, "UserId");
        Store.User target = user(f, "AccessUserId");
        if (me != null && target != null && me != target) {
            visits.add(new Object[]{me.UserID, target.UserID, now()});
        }
        return tag(1, "", null);
    }

    /** The visits of a user's page (toMe) or by the user, latest first. */
    private List<Object[]> visitsOf(int userId, boolean toMe) {
        List<Object[]> found = new ArrayList<>();
        for (int i = visits.size() - 1; i >= 0; i--) {
            if ((int) visits.get(i)[toMe ? 1 : 0] == userId) {
                found.add(visits.get(i));
            }
        }
        return found;
    }

    /** Type 1: who visited the user's page; otherwise: whose pages the user visited. */
    private String getUserBrowsePageList(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        boolean toMe = !"2".equals(f.get("Type"));
        List<JsonObject> rows = new ArrayList<>();
        for (Object[] v : visitsOf(user.UserID, toMe)) {
            Store.User other = store.users.get((int) v[toMe ? 0 : 1]);
            JsonObject row = new JsonObject();
            row.addProperty("UserId", other.UserID);
            row.addProperty("Nickname", other.NickName);
            row.addProperty("IconUrl", other.IconUrl);
            row.addProperty("Sex", sex(other));
            row.addProperty("Grade", grade(other).get("Grade").getAsInt());
            row.addProperty("CreateDate", (String) v[2]);
            rows.add(row);
        }
        return page(rows, f);
    }

    private String setUserAlias(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        Store.User other = user(f, "AliasUserId");
        if (user == null || other == null) {
            return tag(-1, NO_USER, null);
        }
        String alias = f.getOrDefault("Alias", "").trim();
        if (alias.length() > 20) {
            return tag(-1, "备注名过长", null);
        }
        Map<Integer, String> mine = aliases.computeIfAbsent(user.UserID, k -> new HashMap<>());
        if (alias.isEmpty()) {
            mine.remove(other.UserID);
        } else {
            mine.put(other.UserID, alias);
        }
        return tag(1, "设置成功", null);
    }

    /** The user's voice introduction: its address and length. */
    private String setUserRecording(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        recordings.put(user.UserID, new String[]{f.getOrDefault("Recording", ""), f.getOrDefault("Duration", "0")});
        return tag(1, "设置成功", null);
    }

    /** Binds a number to an account that has none, with the code sent to it. */
    private String bindMobile(Map<String, String> f) {
        Store.User user = user(f, "MyUserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        if (Store.isMobile(user.Mobile)) {
            return tag(-1, "已绑定手机号，请在账号安全中心更换", null);
        }
        String mobile = f.getOrDefault("Mobile", "").trim();
        if (!Store.isMobile(mobile) || store.byMobile(mobile) != null) {
            return tag(-1, "该手机号不可绑定", null);
        }
        String code = f.getOrDefault("VerifyStr", "").trim();
        if (code.isEmpty() || !code.equals(store.smsCodes.get(mobile))) {
            return tag(-1, "验证码错误", null);
        }
        store.smsCodes.remove(mobile);
        user.Mobile = mobile;
        return tag(1, "绑定成功", null);
    }

    // ---- wealth level ----

    /** The diamonds the user has spent. */
    private int spent(Store.User user) {
        int sum = 0;
        for (DiamondChange c : diamondChanges) {
            if (c.UserID == user.UserID && c.ChangeBal < 0) {
                sum -= (int) c.ChangeBal;
            }
        }
        return sum;
    }

    /** The wealth grade the user's spending reaches. */
    private JsonObject grade(Store.User user) {
        int spent = spent(user);
        JsonObject reached = null;
        for (JsonElement g : store.data.getAsJsonArray("wealthGrades")) {
            if (g.getAsJsonObject().get("MinDiamond").getAsInt() <= spent) {
                reached = g.getAsJsonObject();
            }
        }
        return reached;
    }

    private String getUserGradeInfo(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        JsonObject g = grade(user);
        JsonObject next = null;
        for (JsonElement e : store.data.getAsJsonArray("wealthGrades")) {
            if (next == null && e.getAsJsonObject().get("Grade").getAsInt() > g.get("Grade").getAsInt()) {
                next = e.getAsJsonObject();
            }
        }
        int spent = spent(user);
        JsonObject data = new JsonObject();
        data.add("Grade", g.get("Grade"));
        data.add("GradeName", g.get("GradeName"));
        data.addProperty("IconUrl", user.IconUrl);
        data.addProperty("Consumption", spent);
        data.add("MinDiamond", g.get("MinDiamond"));
        data.add("MaxDiamond", g.get("MaxDiamond"));
        data.addProperty("NextLevelExperience", next == null ? 0 : next.get("MinDiamond").getAsInt() - spent);
        data.addProperty("NextLevelGradeName", next == null ? "" : next.get("GradeName").getAsString());
        return tag(1, "", data);
    }

    private String getWealthPrivilegeList(Map<String, String> f) {
        JsonArray list = new JsonArray();
        for (JsonElement g : store.data.getAsJsonArray("wealthGrades")) {
            JsonObject grade = g.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("Grade", grade.get("Grade"));
            row.add("GradeName", grade.get("GradeName"));
            row.add("Name", grade.get("Privilege"));
            row.add("Img", grade.get("Img"));
            list.add(row);
        }
        return tag(1, "", list);
    }

    // ---- diamonds ----

    private String getUserDiamond(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("DiamondBal", user.Diamond);
        return tag(1, "", data);
    }

    /**
     * Buys Price yuan of diamonds (ten a yuan, as the recharge page offers them): TradeType 1 from
     * the wallet's balance with the pay password (DltPayPass); the outside gateways stay unpaid.
     */
    private String rechargeDiamond(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        if (!"1".equals(f.get("TradeType"))) {
            return tag(-1, "支付通道暂不可用，订单未支付", null);
        }
        if (user.PayPass.isEmpty() || !user.PayPass.equals(f.getOrDefault("DltPayPass", ""))) {
            return tag(-5, "支付密码不正确", null);
        }
        int price = Store.number(f, "Price");
        if (price <= 0) {
            return tag(-1, "请选择充值金额", null);
        }
        if (Store.available(user) < price) {
            return tag(-1, "代客网络余额不足，请选择其他支付方式", null);
        }
        String serialNo = "CZ" + String.format("%06d", diamondChanges.size() + 1);
        store.change(user, -price, "充值钻石", serialNo, "余额充值" + price * 10 + "钻石");
        diamonds(user, price * 10, serialNo, "余额充值");
        return tag(1, "充值成功", null);
    }

    /** The money the user has recharged: the diamonds bought with the wallet's balance, in yuan (the gateways never pay). */
    private String getUserChargeInfo(Map<String, String> f) {
        Store.User user = user(f, "MyUserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        double yuan = 0;
        for (DiamondChange c : diamondChanges) {
            if (c.UserID == user.UserID && "余额充值".equals(c.Comment)) {
                yuan += c.ChangeBal / 10;
            }
        }
        return tag(1, "", new com.google.gson.JsonPrimitive(yuan));
    }

    /** Adds diamonds (taken when negative) and records the change. ChangeType 1 in, 2 out. */
    private void diamonds(Store.User user, int amount, String rela, String comment) {
        DiamondChange c = new DiamondChange();
        c.Id = diamondChanges.size() + 1;
        c.SerialNo = "ZS" + String.format("%06d", c.Id);
        c.UserID = user.UserID;
        c.ChangeType = amount >= 0 ? 1 : 2;
        c.PreBal = user.Diamond;
        user.Diamond += amount;
        c.ChangeBal = amount;
        c.CurBal = user.Diamond;
        c.ChangeDate = now();
        c.RelaSerialNo = rela;
        c.Comment = comment;
        diamondChanges.add(c);
    }

    private String diamondPageList(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = diamondChanges.size() - 1; i >= 0; i--) {
            if (diamondChanges.get(i).UserID == user.UserID) {
                rows.add(store.gson.toJsonTree(diamondChanges.get(i)).getAsJsonObject());
            }
        }
        return page(rows, f);
    }

    // ---- gold ----

    /** Adds gold (taken when negative) and records the change; the change and the balance are kept to cents. */
    private void goldChange(Store.User user, double amount, String rela, String comment) {
        amount = Math.round(amount * 100) / 100.0;
        double[] g = goldOf(user);
        DiamondChange c = new DiamondChange();
        c.Id = goldChanges.size() + 1;
        c.SerialNo = "JB" + String.format("%06d", c.Id);
        c.UserID = user.UserID;
        c.ChangeType = amount >= 0 ? 1 : 2;
        c.PreBal = g[0];
        g[0] = Math.round((g[0] + amount) * 100) / 100.0;
        c.ChangeBal = amount;
        c.CurBal = g[0];
        c.ChangeDate = now();
        c.RelaSerialNo = rela;
        c.Comment = comment;
        goldChanges.add(c);
    }

    private String goldPageList(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = goldChanges.size() - 1; i >= 0; i--) {
            if (goldChanges.get(i).UserID == user.UserID) {
                rows.add(store.gson.toJsonTree(goldChanges.get(i)).getAsJsonObject());
            }
        }
        return page(rows, f);
    }

    /** "yyyyMM" of a date text, to match the Date a wallet page asks for (its digits). */
    private static boolean inMonth(String date, String asked) {
        String digits = asked == null ? "" : asked.replaceAll("\\D", "");
        return digits.isEmpty() || date.replace("-", "").startsWith(digits);
    }

    /** Gold earned: this month, last month, and what is not yet withdrawn. */
    private String getUserBenefits(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        String month = now().substring(0, 7);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MONTH, -1);
        String last = new java.text.SimpleDateFormat("yyyy-MM").format(c.getTime());
        double current = 0;
        double previous = 0;
        for (DiamondChange g : goldChanges) {
            if (g.UserID != user.UserID || g.ChangeBal <= 0) continue;
            if (g.ChangeDate.startsWith(month)) current += g.ChangeBal;
            if (g.ChangeDate.startsWith(last)) previous += g.ChangeBal;
        }
        double[] balance = goldOf(user);
        JsonObject row = new JsonObject();
        row.addProperty("unsettlementamount", String.format("%.2f", balance[0] - balance[1]));
        row.addProperty("lastmonthamount", String.format("%.2f", previous));
        row.addProperty("currentmonthamount", String.format("%.2f", current));
        JsonArray data = new JsonArray();
        data.add(row);
        return tag(1, "", data);
    }

    /** The gifts the user received in the month Date; Message: the gold they brought. */
    private String getUserGiftPageList(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        double rate = store.data.get("giftGoldRate").getAsDouble();
        double total = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (int i = giftRecords.size() - 1; i >= 0; i--) {
            GiftRecord g = giftRecords.get(i);
            if (g.To != user.UserID || !inMonth(g.CreateDate, f.get("Date"))) continue;
            double amount = g.Diamonds * rate;
            total += amount;
            JsonObject row = new JsonObject();
            row.add("GiftName", g.gift.get("GiftName"));
            row.addProperty("GiveGiftNumber", g.Number);
            row.addProperty("GiveUserName", store.users.get(g.From).NickName);
            row.addProperty("Amount", String.format("%.2f", amount));
            row.addProperty("GuildAmount", "0.00");
            row.addProperty("Withdraw", String.format("%.2f", amount));
            row.addProperty("CreateDate", g.CreateDate);
            rows.add(row);
        }
        return monthPage(rows, f, total);
    }

    /** The diamond orders the user played and finished in the month Date; Message: their gold. */
    private String getUserOrderPageList(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        double total = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (int i = diamondOrders.size() - 1; i >= 0; i--) {
            DiamondOrder o = diamondOrders.get(i);
            if (o.AcceptUserID != user.UserID || o.Status != FINISHED || !inMonth(o.CreateDate, f.get("Date"))) continue;
            total += o.Price;
            String end = o.records.isEmpty() ? "" : o.records.get(o.records.size() - 1).get("CreateDate").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("Game", o.Game);
            row.addProperty("FormNickname", store.users.get(o.UserId).NickName);
            row.addProperty("ToNickname", user.NickName);
            row.addProperty("HostSubPrice", String.valueOf(o.Price));
            row.addProperty("OrderStatus", 17); // the wallet's finished state
            row.addProperty("Withdraw", String.valueOf(o.Price));
            row.addProperty("CreateDate", o.CreateDate);
            row.addProperty("EndDate", end);
            rows.add(row);
        }
        return monthPage(rows, f, total);
    }

    /** A page with Total (the count) and Message (the month's sum). */
    private static String monthPage(List<JsonObject> rows, Map<String, String> f, double total) {
        JsonObject reply = com.google.gson.JsonParser.parseString(page(rows, f)).getAsJsonObject();
        reply.addProperty("Message", String.format("%.2f", total));
        return reply.toString();
    }

    private String goldWithdrawPageList(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = goldWithdraws.size() - 1; i >= 0; i--) {
            if (goldWithdraws.get(i).get("UserID").getAsInt() == user.UserID) {
                rows.add(goldWithdraws.get(i));
            }
        }
        return page(rows, f);
    }

    /**
     * Withdraws gold to the bound bank card: the amount is held while the request waits
     * ("处理中"); no payout service runs here, so it stays waiting. Replies {Tag, Message} as both callers read.
     */
    private String goldWithdraw(Map<String, String> f) {
        Store.User user = user(f, "UserID");
        if (user == null) {
            return tag(Store.LOGIN_OUT, "登录已失效，请重新登录", null);
        }
        if (!"1".equals(user.HaveRealName)) {
            return tag(-1, "请先完成实名认证", null);
        }
        if (user.BankAcc.isEmpty()) {
            return tag(-1, "请先绑定提现银行卡", null);
        }
        if (user.PayPass.isEmpty() || !user.PayPass.equals(f.getOrDefault("PayPass", ""))) {
            return tag(-5, "支付密码不正确", null);
        }
        double bal;
        try {
            bal = Double.parseDouble(f.getOrDefault("Bal", "").trim());
        } catch (NumberFormatException e) {
            bal = 0;
        }
        double[] g = goldOf(user);
        if (bal <= 0) {
            return tag(-1, "请输入正确的提现金额", null);
        }
        if (g[0] - g[1] < bal) {
            return tag(-2, "可提现金币不足", null);
        }
        g[1] += bal;
        JsonObject w = new JsonObject();
        w.addProperty("serialNo", "JT" + String.format("%06d", goldWithdraws.size() + 1));
        w.addProperty("UserID", user.UserID);
        w.addProperty("Bal", bal);
        w.addProperty("Fee", 0);
        w.addProperty("BankID", user.UserID);
        w.addProperty("BankName", user.BankName);
        w.addProperty("ApplyDate", now());
        w.addProperty("BankUser", user.BankUser);
        w.addProperty("BankAcc", user.BankAcc);
        w.addProperty("Status", 10);
        w.addProperty("StatusName", "处理中");
        w.addProperty("Comment", "");
        w.addProperty("ReplacePayStatus", 0);
        w.addProperty("ReplacePayDate", "");
        goldWithdraws.add(w);
        return tag(1, "申请提现成功", null);
    }

    private String getUserBindingBankInfo(Map<String, String> f) {
        Store.User user = user(f, "MyUserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        if (user.BankAcc.isEmpty()) {
            return tag(-1, "未绑定银行卡", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("BankID", user.UserID);
        data.addProperty("BankUser", user.BankUser);
        data.addProperty("BankAcc", user.BankAcc);
        return tag(1, "", data);
    }

    /** The bank card gold and balance withdrawals go to; its holder is the real-name holder. */
    private String bindingBank(Map<String, String> f) {
        Store.User user = user(f, "MyUserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        String name = f.getOrDefault("BankUser", "").trim();
        String acc = f.getOrDefault("BankAcc", "").replace(" ", "");
        if (name.isEmpty()) {
            return tag(-1, "请填写开户人姓名", null);
        }
        if (!acc.matches("\\d{12,19}")) {
            return tag(-1, "请输入正确的银行卡号", null);
        }
        if (!user.RealName.isEmpty() && !user.RealName.equals(name)) {
            return tag(-1, "开户人须与实名认证姓名一致", null);
        }
        user.BankUser = name;
        user.BankAcc = acc;
        user.BankID = String.valueOf(user.UserID);
        return tag(1, "绑定成功", null);
    }

    // ---- games and skills ----

    private JsonArray games() {
        JsonArray list = new JsonArray();
        for (JsonElement g : store.data.getAsJsonArray("games")) {
            JsonObject game = g.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("Id", game.get("GameID"));
            row.add("Name", game.get("GameName"));
            row.add("Img", game.get("ICON"));
            row.addProperty("Type", 1);
            row.addProperty("GameLevel", "");
            list.add(row);
        }
        return list;
    }

    /** A user's skills: all of them for the user itself, only those taking orders for others. */
    private String getUserSkills(Map<String, String> f, boolean taking) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            user = user(f, "TargetUserId");
        }
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        JsonArray list = new JsonArray();
        for (JsonElement s : store.data.getAsJsonArray("skills")) {
            JsonObject skill = s.getAsJsonObject();
            if (skill.get("UserID").getAsInt() == user.UserID && (!taking || skill.get("IsEnable").getAsInt() == 1)) {
                list.add(skill);
            }
        }
        return tag(1, "", list);
    }

    private String mySkillsDetails(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        JsonObject skill = user == null ? null : skill(user.UserID, Store.number(f, "GameId"));
        if (skill == null) {
            return tag(-1, "没有该游戏的技能", null);
        }
        return tag(1, "", skill);
    }

    /** A new price for one of the user's skill units. */
    private String setSkillUnit(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        int unitId = Store.number(f, "UnitId");
        int price = Store.number(f, "Price");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        if (price <= 0) {
            return tag(-1, "请输入正确的价格", null);
        }
        for (JsonElement s : store.data.getAsJsonArray("skills")) {
            JsonObject skill = s.getAsJsonObject();
            if (skill.get("UserID").getAsInt() != user.UserID) continue;
            for (JsonElement u : skill.getAsJsonArray("UserSkillUnit")) {
                if (u.getAsJsonObject().get("Id").getAsInt() == unitId) {
                    u.getAsJsonObject().addProperty("Price", price);
                    return tag(1, "提交成功", null);
                }
            }
        }
        return tag(-1, "技能规格不存在", null);
    }

    /** Turns taking orders for a game's skill on (IsEnale "1") or off. */
    private String skillSwitch(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        JsonObject skill = user == null ? null : skill(user.UserID, Store.number(f, "GameID"));
        if (skill == null) {
            return tag(-1, "没有该游戏的技能", null);
        }
        if (skill.get("Status").getAsInt() != 1) {
            return tag(-1, "技能审核通过后才能接单", null);
        }
        skill.addProperty("IsEnable", "1".equals(f.get("IsEnale")) ? 1 : 0);
        return tag(1, "设置成功", null);
    }

    /**
     * An application for a game skill. No one reviews applications here, so it stays pending
     * (Status 0) and cannot take orders.
     */
    private String submitSkills(Map<String, String> f) {
        Store.User user = user(f, "UserID");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        int gameId = Store.number(f, "GameID");
        String game = "";
        for (JsonElement g : games()) {
            if (g.getAsJsonObject().get("Id").getAsInt() == gameId) {
                game = g.getAsJsonObject().get("Name").getAsString();
            }
        }
        if (game.isEmpty()) {
            return tag(-1, "请选择游戏", null);
        }
        if (skill(user.UserID, gameId) != null) {
            return tag(-1, "已提交过该游戏的认证", null);
        }
        if (f.getOrDefault("ImgUrl", "").trim().isEmpty()) {
            return tag(-1, "请上传段位截图", null);
        }
        JsonObject skill = new JsonObject();
        skill.addProperty("UserID", user.UserID);
        skill.addProperty("GameID", gameId);
        skill.addProperty("Game", game);
        skill.addProperty("GameLevel", f.getOrDefault("GameLevel", ""));
        skill.addProperty("Icon", "");
        skill.addProperty("ImgUrl", f.getOrDefault("ImgUrl", ""));
        skill.addProperty("Status", 0);
        skill.addProperty("IsEnable", 0);
        skill.addProperty("IsRead", 0);
        skill.add("UserSkillUnit", new JsonArray());
        store.data.getAsJsonArray("skills").add(skill);
        return tag(1, "提交成功，等待审核", null);
    }

    /** The players in a room who take orders (an enabled skill), with their skills. */
    private String getChatRoomSkillPageList(Map<String, String> f) {
        JsonObject room = room(f);
        if (room == null) {
            return tag(-1, "房间不存在", null);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int id : inRoom.getOrDefault(room.get("Id").getAsInt(), new LinkedHashSet<>())) {
            Store.User player = store.users.get(id);
            for (JsonElement s : store.data.getAsJsonArray("skills")) {
                JsonObject skill = s.getAsJsonObject();
                if (skill.get("UserID").getAsInt() != id || skill.get("IsEnable").getAsInt() != 1) continue;
                JsonObject row = skill.deepCopy();
                row.addProperty("Uid", String.valueOf(id));
                row.addProperty("NickName", player.NickName);
                row.addProperty("IconUrl", player.IconUrl);
                row.addProperty("Sign", player.MySign);
                row.addProperty("Sex", sex(player));
                row.addProperty("IsRealName", player.HaveRealName);
                rows.add(row);
            }
        }
        return page(rows, f);
    }

    /** The user's first skill that passed review (Status 1), null when none did. */
    private JsonObject approvedSkill(int userId) {
        for (JsonElement s : store.data.getAsJsonArray("skills")) {
            JsonObject skill = s.getAsJsonObject();
            if (skill.get("UserID").getAsInt() == userId && skill.get("Status").getAsInt() == 1) {
                return skill;
            }
        }
        return null;
    }

    private JsonObject skill(int userId, int gameId) {
        for (JsonElement s : store.data.getAsJsonArray("skills")) {
            JsonObject skill = s.getAsJsonObject();
            if (skill.get("UserID").getAsInt() == userId && skill.get("GameID").getAsInt() == gameId) {
                return skill;
            }
        }
        return null;
    }

    // ---- diamond orders to a player ----

    /** No room or guild takes a share of a player's order here. */
    private String getOrderFeeRate(Map<String, String> f) {
        JsonObject data = new JsonObject();
        data.addProperty("GuildId", "0");
        data.addProperty("HostUserID", f.getOrDefault("HostUserID", "0"));
        data.addProperty("FeeRate", "0");
        data.addProperty("GuildUserId", "0");
        data.addProperty("ChatRoomId", f.getOrDefault("ChatRoomId", "0"));
        return tag(1, "", data);
    }

    private DiamondOrder diamondOrder(Map<String, String> f) {
        String serial = f.getOrDefault("SerialNo", "");
        for (DiamondOrder o : diamondOrders) {
            if (o.SerialNo.equals(serial)) {
                return o;
            }
        }
        return null;
    }

    private void record(DiamondOrder o, int status) {
        o.Status = status;
        JsonObject r = new JsonObject();
        r.addProperty("Status", status);
        r.addProperty("StatusName", STATUS_NAMES.getOrDefault(status, ""));
        r.addProperty("CreateDate", now());
        o.records.add(r);
    }

    private static final Map<Integer, String> STATUS_NAMES = Map.of(REVOKED, "已撤销", CANCELLED, "已取消", UNPAID, "待支付",
            PAID, "已支付", PLAYING, "进行中", REVOKING, "撤销中", SERVICE, "客服介入", CHECKING, "等待验收", FINISHED, "已完单");

    /**
     * A diamond order to AcceptUserId for one of its skills: with the pay password the price is
     * paid (held) at once, else the order waits for Order/OrderPay. Data is the serial number.
     */
    private String addDiamondOrder(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        Store.User player = user(f, "AcceptUserId");
        if (user == null || player == null) {
            return tag(-1, NO_USER, null);
        }
        if (user == player) {
            return tag(-1, "不能给自己下单", null);
        }
        int gameId = Store.number(f, "GameId");
        JsonObject skill = skill(player.UserID, gameId);
        if (skill == null || skill.get("IsEnable").getAsInt() != 1) {
            return tag(-1, "对方暂未开启该游戏的接单技能", null);
        }
        int number = Math.max(1, Store.number(f, "Number"));
        int price = Store.number(f, "Price");
        if (price <= 0) {
            return tag(-1, "订单金额不正确", null);
        }
        String payPass = f.getOrDefault("PayPass", "");
        DiamondOrder o = new DiamondOrder();
        o.SerialNo = "ZD" + System.currentTimeMillis() % 100_000_000L + String.format("%03d", diamondOrders.size() + 1);
        o.Type = Store.number(f, "Type");
        o.GameId = gameId;
        o.Game = skill.get("Game").getAsString();
        o.Icon = skill.get("Icon").getAsString();
        o.Number = number;
        o.Unit = f.getOrDefault("Unit", "");
        o.Price = price;
        o.UnitPrice = price / number;
        o.Remarks = f.getOrDefault("Remarks", "");
        o.CreateDate = now();
        o.UserId = user.UserID;
        o.Sex = Store.number(f, "Sex");
        o.AcceptUserID = player.UserID;
        if (!payPass.isEmpty()) {
            String refused = pay(user, o, payPass);
            if (refused != null) {
                return tag(-1, refused, null);
            }
            diamondOrders.add(o);
            return tag(1, "下单成功", new com.google.gson.JsonPrimitive(o.SerialNo));
        }
        diamondOrders.add(o);
        record(o, UNPAID);
        return tag(1, "下单成功", new com.google.gson.JsonPrimitive(o.SerialNo));
    }

    /** Pays the order's price in diamonds; the reason when refused. */
    private String pay(Store.User user, DiamondOrder o, String payPass) {
        if (user.PayPass.isEmpty()) {
            return "请先设置支付密码";
        }
        if (!user.PayPass.equals(payPass)) {
            return "支付密码不正确";
        }
        if (user.Diamond < o.Price) {
            return "钻石余额不足，请先充值";
        }
        diamonds(user, -o.Price, o.SerialNo, "下单 " + o.Game + " " + o.Number + o.Unit);
        record(o, PAID);
        return null;
    }

    private String orderPay(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        DiamondOrder o = diamondOrder(f);
        if (o == null || user == null || o.UserId != user.UserID) {
            return tag(-1, "订单不存在", null);
        }
        if (o.Status != UNPAID) {
            return tag(-1, "订单状态已改变", null);
        }
        if (o.AcceptUserID == 0) {
            return tag(-1, "订单尚未派给陪玩", null);
        }
        String refused = pay(user, o, f.getOrDefault("PayPass", ""));
        return refused == null ? tag(1, "支付成功", null) : tag(-1, refused, null);
    }

    private JsonObject orderRow(DiamondOrder o) {
        Store.User user = store.users.get(o.UserId);
        Store.User player = store.users.getOrDefault(o.AcceptUserID, new Store.User());
        JsonObject row = new JsonObject();
        row.addProperty("SerialNo", o.SerialNo);
        row.addProperty("Type", o.Type);
        row.addProperty("Status", o.Status);
        row.addProperty("Game", o.Game);
        row.addProperty("Icon", o.Icon);
        row.addProperty("Number", o.Number);
        row.addProperty("Unit", o.Unit);
        row.addProperty("UnitPrice", o.UnitPrice);
        row.addProperty("Price", o.Price);
        row.addProperty("Remarks", o.Remarks);
        row.addProperty("CreateDate", o.CreateDate);
        row.addProperty("UserId", o.UserId);
        row.addProperty("UserNickname", user.NickName);
        row.addProperty("UserIcon", user.IconUrl);
        row.addProperty("Sex", o.Sex);
        row.addProperty("AcceptUserID", o.AcceptUserID);
        row.addProperty("AcceptNickname", player.NickName == null ? "" : player.NickName);
        row.addProperty("AcceptIcon", player.IconUrl);
        return row;
    }

    /** An order for its publisher or its player. */
    private DiamondOrder party(Map<String, String> f, Store.User user) {
        DiamondOrder o = diamondOrder(f);
        if (o == null || (user != null && o.UserId != user.UserID && o.AcceptUserID != user.UserID)) {
            return null;
        }
        return o;
    }

    private String getOrder(Map<String, String> f) {
        // an order message's dispatch: Status 1 once its order is closed (派单已结束), else 0
        for (DiamondOrder d : diamondOrders) {
            if (!d.dispatchNo.isEmpty() && d.dispatchNo.equals(f.get("SerialNo"))) {
                JsonObject dispatch = new JsonObject();
                dispatch.addProperty("SerialNo", d.dispatchNo);
                dispatch.addProperty("Status", closed(d) ? 1 : 0);
                return tag(1, "", dispatch);
            }
        }
        DiamondOrder o = party(f, user(f, "UserId"));
        if (o == null) {
            return tag(-1, "订单不存在", null);
        }
        return tag(1, "", orderRow(o));
    }

    /** Type "1": the orders the user takes (我接手的), "2": the orders it placed (我发布的). */
    private String getOrderPageList(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        boolean played = !"2".equals(f.get("Type"));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = diamondOrders.size() - 1; i >= 0; i--) {
            DiamondOrder o = diamondOrders.get(i);
            if (played ? o.AcceptUserID == user.UserID : o.UserId == user.UserID && !o.deleted) {
                rows.add(orderRow(o));
            }
        }
        return page(rows, f);
    }

    private String getOrderRecordList(Map<String, String> f) {
        DiamondOrder o = party(f, user(f, "UserId"));
        if (o == null) {
            return tag(-1, "订单不存在", null);
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : o.records) {
            list.add(r);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Tag", 1);
        reply.add("Data", list);
        reply.addProperty("Message", "");
        reply.addProperty("ServerTime", now());
        return reply.toString();
    }

    private String getOrderRevoke(Map<String, String> f) {
        DiamondOrder o = party(f, user(f, "UserId"));
        if (o == null || o.Status != REVOKING) {
            return tag(-1, "没有撤销申请", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("UserId", o.revokeBy);
        data.addProperty("Comment", o.revokeComment);
        return tag(1, "", data);
    }

    /** The unfinished diamond orders between the user and another. */
    private String getDiamondOrderInProgressList(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        int other = Store.number(f, "OtherSideUserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        JsonArray list = new JsonArray();
        for (DiamondOrder o : diamondOrders) {
            boolean between = (o.UserId == user.UserID && o.AcceptUserID == other) || (o.UserId == other && o.AcceptUserID == user.UserID);
            if (between && o.Status >= UNPAID && o.Status != FINISHED) {
                list.add(orderRow(o));
            }
        }
        return tag(1, "", list);
    }

    /** The publisher cancels an order not yet taken; a paid price comes back. */
    private String cancelOrder(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        DiamondOrder o = diamondOrder(f);
        if (o == null || user == null || o.UserId != user.UserID) {
            return tag(-1, "订单不存在", null);
        }
        if (o.Status != UNPAID && o.Status != PAID) {
            return tag(-1, "订单已被接手，不能取消", null);
        }
        if (o.Status == PAID) {
            diamonds(user, o.Price, o.SerialNo, "取消订单退回");
        }
        record(o, CANCELLED);
        return tag(1, "订单已取消", null);
    }

    /** The publisher removes a closed order from its list. */
    private String deleteOrder(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        DiamondOrder o = diamondOrder(f);
        if (o == null || user == null || o.UserId != user.UserID) {
            return tag(-1, "订单不存在", null);
        }
        if (!closed(o)) {
            return tag(-1, "订单未结束，不能删除", null);
        }
        o.deleted = true;
        return tag(1, "删除成功", null);
    }

    /** Cancelled, revoked or finished (20, or 19). */
    private static boolean closed(DiamondOrder o) {
        return o.Status == CANCELLED || o.Status == REVOKED || o.Status == FINISHED || o.Status == 19;
    }

    private String orderAccept(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        DiamondOrder o = diamondOrder(f);
        if (o == null || user == null || o.AcceptUserID != user.UserID) {
            return tag(-1, "订单不存在", null);
        }
        if (o.Status != PAID) {
            return tag(-1, o.Status == UNPAID ? "订单尚未支付" : "订单状态已改变", null);
        }
        record(o, PLAYING);
        return tag(1, "接单成功", null);
    }

    /** Type "1": the player asks for acceptance; "2": the request is taken back. */
    private String orderSubmit(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        DiamondOrder o = party(f, user);
        if (o == null || user == null) {
            return tag(-1, "订单不存在", null);
        }
        if ("1".equals(f.get("Type"))) {
            if (o.AcceptUserID != user.UserID || o.Status != PLAYING) {
                return tag(-1, "订单状态已改变", null);
            }
            record(o, CHECKING);
            return tag(1, "已申请验收", null);
        }
        if (o.Status != CHECKING) {
            return tag(-1, "订单状态已改变", null);
        }
        record(o, PLAYING);
        return tag(1, "已取消验收", null);
    }

    /** The publisher settles: the price goes to the player as gold. */
    private String orderFinish(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        DiamondOrder o = diamondOrder(f);
        if (o == null || user == null || o.UserId != user.UserID) {
            return tag(-1, "订单不存在", null);
        }
        if (o.Status != PLAYING && o.Status != CHECKING) {
            return tag(-1, "订单状态已改变", null);
        }
        goldChange(store.users.get(o.AcceptUserID), o.Price, o.SerialNo, "订单收入 " + o.Game + " " + o.Number + o.Unit);
        record(o, FINISHED);
        return tag(1, "结算成功", null);
    }

    /**
     * Type "1": a party asks to revoke (with Comment); "2": the other party agrees, the price goes
     * back to the publisher; "3": the asking party takes the request back.
     */
    private String orderRevoke(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        DiamondOrder o = party(f, user);
        if (o == null || user == null) {
            return tag(-1, "订单不存在", null);
        }
        String type = f.getOrDefault("Type", "1");
        if ("2".equals(type) || "3".equals(type)) {
            if (o.Status != REVOKING) {
                return tag(-1, "没有撤销申请", null);
            }
            if ("3".equals(type)) {
                if (o.revokeBy != user.UserID) {
                    return tag(-1, "只能撤回自己的申请", null);
                }
                record(o, o.revokeFrom);
                return tag(1, "已撤回撤销申请", null);
            }
            if (o.revokeBy == user.UserID) {
                return tag(-1, "请等待对方同意", null);
            }
            diamonds(store.users.get(o.UserId), o.Price, o.SerialNo, "订单撤销退回");
            record(o, REVOKED);
            return tag(1, "订单已撤销", null);
        }
        if (o.Status != PLAYING && o.Status != CHECKING) {
            return tag(-1, "当前状态不能申请撤销", null);
        }
        o.revokeBy = user.UserID;
        o.revokeComment = f.getOrDefault("Comment", "");
        o.revokeFrom = o.Status;
        record(o, REVOKING);
        return tag(1, "已申请撤销，等待对方同意", null);
    }

    // ---- orders placed through a room's host ----

    /**
     * The host (HostUserId) of ChatRoomId places an order for the guest UserId, who pays it
     * (Order/OrderPay) once the host has dispatched it to a player. With a price range (MaxPrice,
     * Order/AddSendOrder) the guest asks for any player of the game. Data: the serial number.
     */
    private String addRoomOrder(Map<String, String> f, boolean range) {
        JsonObject room = room(f);
        Store.User host = user(f, "HostUserId");
        Store.User guest = user(f, "UserId");
        if (room == null) {
            return tag(-1, "房间不存在", null);
        }
        if (guest == null) {
            return tag(-1, NO_USER, null);
        }
        if (!range && !hosts(room, host)) {
            return tag(-1, "只有房主可以派单", null);
        }
        int price = Store.number(f, "Price");
        if (price <= 0) {
            return tag(-1, "请填写订单金额", null);
        }
        int gameId = Store.number(f, "GameId");
        String game = "";
        for (JsonElement g : games()) {
            if (g.getAsJsonObject().get("Id").getAsInt() == gameId) {
                game = g.getAsJsonObject().get("Name").getAsString();
            }
        }
        if (game.isEmpty()) {
            return tag(-1, "请选择游戏", null);
        }
        // the order a guest placed keeps its SerialNo; dispatched again while open, it is the room's latest once more
        DiamondOrder given = diamondOrder(f);
        boolean again = given != null && given.ChatRoomId != 0 && given.AcceptUserID == 0 && given.Status == UNPAID;
        DiamondOrder o = given;
        if (again) {
            diamondOrders.remove(o);
        } else {
            String serialNo = f.getOrDefault("SerialNo", "");
            o = new DiamondOrder();
            o.SerialNo = serialNo.isEmpty() || given != null
                    ? "ZD" + System.currentTimeMillis() % 100_000_000L + String.format("%03d", diamondOrders.size() + 1) : serialNo;
        }
        o.Title = f.getOrDefault("Title", "");
        o.Type = Store.number(f, "Type");
        o.Sex = Store.number(f, "Sex");
        o.GameId = gameId;
        o.Game = game;
        o.Margin = f.getOrDefault("Margin", "0");
        // a request dispatched again from the room's order list (its whole cost, no range) keeps its range, count and unit
        if (!again || o.MaxPrice == null) {
            // the request form sends its price range a unit in tens of diamonds (RMBossRequestDialog): the order costs the lower bound each unit
            o.MaxPrice = range ? Math.max(price, Store.number(f, "MaxPrice")) * 10 : null;
            o.Number = Math.max(1, Store.number(f, "Number"));
            o.Unit = f.getOrDefault("Unit", "");
            o.Price = range ? price * 10 * o.Number : price;
            o.UnitPrice = o.Price / o.Number;
        }
        o.Remarks = f.getOrDefault("Remarks", "");
        o.CreateDate = now();
        o.UserId = guest.UserID;
        o.ChatRoomId = room.get("Id").getAsInt();
        o.HostUserId = Store.number(Map.of("v", room.get("HostUserId").getAsString()), "v");
        diamondOrders.add(o);
        if (!again) {
            record(o, UNPAID);
        }
        return tag(1, "下单成功", new com.google.gson.JsonPrimitive(o.SerialNo));
    }

    /** The room's order still to be dispatched (the latest), "" when there is none. */
    private String getChatroomOrder(Map<String, String> f) {
        int roomId = Store.number(f, "ChatroomId");
        DiamondOrder open = null;
        for (DiamondOrder o : diamondOrders) {
            if (o.ChatRoomId == roomId && roomId > 0 && o.AcceptUserID == 0 && o.Status == UNPAID) {
                open = o;
            }
        }
        if (open == null) {
            return tag(1, "", new com.google.gson.JsonPrimitive(""));
        }
        JsonObject data = new JsonObject();
        data.addProperty("SerialNo", open.SerialNo);
        data.addProperty("Title", open.Title);
        data.addProperty("Type", open.Type);
        data.addProperty("Sex", open.Sex);
        data.addProperty("GameId", open.GameId);
        data.addProperty("Game", open.Game);
        data.addProperty("Icon", open.Icon);
        // a price range in tens of diamonds, as the request form sent it (RoomPlaceDialog shows it ×10)
        data.addProperty("Price", open.MaxPrice == null ? open.Price : open.UnitPrice / 10);
        if (open.MaxPrice != null) {
            data.addProperty("MaxPrice", open.MaxPrice / 10);
        }
        data.addProperty("Unit", open.Unit);
        data.addProperty("Margin", open.Margin);
        data.addProperty("Remarks", open.Remarks);
        data.addProperty("UserId", open.UserId);
        return tag(1, "", data);
    }

    /** The orders still to be dispatched in the rooms UserId hosts, oldest first. */
    private String getChatroomOrderList(Map<String, String> f) {
        Store.User host = user(f, "UserId");
        if (host == null) {
            return tag(-1, NO_USER, null);
        }
        JsonArray list = new JsonArray();
        for (DiamondOrder o : diamondOrders) {
            if (o.ChatRoomId == 0 || o.HostUserId != host.UserID || o.AcceptUserID != 0 || o.Status != UNPAID) continue;
            Store.User guest = store.users.get(o.UserId);
            JsonObject row = new JsonObject();
            row.addProperty("SerialNo", o.SerialNo);
            row.addProperty("Title", o.Title);
            row.addProperty("Type", o.Type);
            row.addProperty("GameId", o.GameId);
            row.addProperty("Game", o.Game);
            row.addProperty("Zone", "");
            row.addProperty("ZoneServerID", "");
            row.addProperty("Price", o.Price);
            row.addProperty("Ensure1", 0);
            row.addProperty("Ensure2", 0);
            // the dispatch state the host's list reads: above 1 once the order is dispatched to a player
            row.addProperty("SpecifyNumber", o.dispatchNo.isEmpty() ? 1 : 2);
            row.addProperty("UserID", guest.UserID);
            row.addProperty("UID", String.valueOf(guest.UserID));
            row.addProperty("NickName", guest.NickName);
            list.add(row);
        }
        return tag(1, "", list);
    }

    /** Changes an order not yet dispatched. */
    private String editOrder(Map<String, String> f) {
        DiamondOrder o = diamondOrder(f);
        if (o == null || o.ChatRoomId == 0) {
            return tag(-1, "订单不存在", null);
        }
        if (o.AcceptUserID != 0 || o.Status != UNPAID) {
            return tag(-1, "订单已派出，不能修改", null);
        }
        o.Title = f.getOrDefault("Title", o.Title);
        o.Type = Store.number(f, "Type");
        o.Sex = Store.number(f, "Sex");
        o.Remarks = f.getOrDefault("Remarks", o.Remarks);
        return tag(1, "修改成功", null);
    }

    /** Dispatches the order to a player of its game; Data: the serial number. */
    private String transferOrder(Map<String, String> f) {
        DiamondOrder o = diamondOrder(f);
        Store.User player = user(f, "AcceptUserID");
        if (o == null || o.ChatRoomId == 0) {
            return tag(-1, "订单不存在", null);
        }
        if (player == null) {
            return tag(-1, NO_USER, null);
        }
        if (player.UserID == o.UserId) {
            return tag(-1, "不能派给下单人自己", null);
        }
        if (o.Status != UNPAID && o.Status != PAID) {
            return tag(-1, "订单已开始，不能转派", null);
        }
        JsonObject skill = skill(player.UserID, o.GameId);
        if (skill == null || skill.get("IsEnable").getAsInt() != 1) {
            return tag(-1, "该用户没有开启此游戏的接单技能", null);
        }
        o.AcceptUserID = player.UserID;
        o.Icon = skill.get("Icon").getAsString();
        o.dispatchNo = "PD" + o.SerialNo;
        return tag(1, "派单成功", new com.google.gson.JsonPrimitive(o.SerialNo));
    }

    /** The order message itself goes through the IM; here only the order is checked. */
    private String sendOrderMsg(Map<String, String> f) {
        return diamondOrder(f) == null ? tag(-1, "订单不存在", null) : tag(1, "发送成功", null);
    }

    /** The room orders dispatched to the user (the player's order messages). */
    private String getOrderMsgPageList(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = diamondOrders.size() - 1; i >= 0; i--) {
            DiamondOrder o = diamondOrders.get(i);
            if (o.ChatRoomId == 0 || o.AcceptUserID != user.UserID) continue;
            JsonObject model = new JsonObject();
            model.addProperty("ChatRoomId", o.ChatRoomId);
            model.addProperty("Title", o.Title);
            model.addProperty("Type", o.Type);
            model.addProperty("Sex", o.Sex);
            model.addProperty("Game", o.Game);
            model.addProperty("GameImg", o.Icon);
            model.addProperty("Price", o.Price);
            model.addProperty("Remarks", o.Remarks);
            JsonObject row = new JsonObject();
            row.addProperty("SerialNo", o.dispatchNo);
            row.addProperty("CreateDate", o.CreateDate);
            row.add("Model", model);
            rows.add(row);
        }
        int size = Store.number(f, "PageSize") <= 0 ? 10 : Store.number(f, "PageSize");
        int index = Math.max(1, Store.number(f, "PageIndex"));
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) {
            data.add(rows.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Tag", 1);
        reply.add("Data", data);
        reply.addProperty("Total", rows.size());
        reply.addProperty("Message", "");
        reply.addProperty("Description", now());
        return reply.toString();
    }

    /** The levelling orders being played between the user and another (either side). */
    private String getOrderInProgressList(Map<String, String> f) {
        int me = Store.number(f, "UserId");
        int other = Store.number(f, "OtherSideUserId");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Order o : store.orders) {
            boolean between = (o.CreateUserID == me && o.AcceptUserID == other) || (o.CreateUserID == other && o.AcceptUserID == me);
            if (!between || o.Status != Store.STATUS_PLAYING) continue;
            JsonObject row = new JsonObject();
            row.addProperty("SerialNo", o.SerialNo);
            row.addProperty("Title", o.Title);
            row.addProperty("IsPub", o.IsPub);
            row.addProperty("Status", o.Status);
            row.addProperty("CancelStatus", 0);
            row.addProperty("Game", o.server.GameName);
            row.addProperty("Zone", o.server.ZoneName);
            row.addProperty("Server", o.server.ServerName);
            row.addProperty("ZoneServerID", o.server.Code);
            row.addProperty("Actor", o.Actor);
            row.addProperty("Price", o.Price);
            row.addProperty("GoodPrice", 0);
            row.addProperty("Tags", o.Tags);
            row.addProperty("StartDate", o.StartDate);
            row.addProperty("BrowseNum", "0");
            row.addProperty("OrderType", String.valueOf(o.OrderType));
            // "-99" marks an unfinished order, as the my-order lists' OverDays filter (all of these are)
            row.addProperty("Overdays", "-99");
            // the order's account-safety policy, as its detail tells it
            JsonObject detail = com.google.gson.JsonParser.parseString(
                    store.routes.get("LevelOrderDetail").apply(Map.of("ODSerialNo", o.SerialNo))).getAsJsonObject();
            row.add("PolicySerialNo", detail.get("PolicySerialNo"));
            row.add("PolicyStatus", detail.get("PolicyStatus"));
            rows.add(row);
        }
        return page(rows, f);
    }

    /** A party calls in customer service on a disputed order. */
    private String orderKfjr(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        DiamondOrder o = party(f, user);
        if (o == null || user == null) {
            return tag(-1, "订单不存在", null);
        }
        if (o.Status != REVOKING && o.Status != CHECKING && o.Status != PLAYING) {
            return tag(-1, "当前状态不能申请客服介入", null);
        }
        record(o, SERVICE);
        return tag(1, "已申请客服介入", null);
    }

    // ---- gifts ----

    /** A gift given: from, to, which, how many, its diamonds, where, when. */
    static final class GiftRecord {
        int From;
        int To;
        JsonObject gift;
        int Number;
        int Diamonds;
        int ChatRoomId;
        long time;
        String CreateDate;
    }

    private final List<GiftRecord> giftRecords = new ArrayList<>();
    /** Per user: the backpack items (gifts got as props), by name. */
    private final Map<Integer, Map<String, Integer>> backpacks = new HashMap<>();

    private JsonObject giftOf(String id) {
        for (JsonElement g : store.data.getAsJsonArray("gifts")) {
            if (g.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray giftList() {
        JsonArray list = new JsonArray();
        int sort = 0;
        for (JsonElement g : store.data.getAsJsonArray("gifts")) {
            JsonObject gift = g.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("Id", gift.get("Id"));
            row.add("GiftName", gift.get("GiftName"));
            row.addProperty("GiftType", 1);
            row.add("DiamondsNumber", gift.get("Price"));
            row.add("ImgUrl", gift.get("ImgUrl"));
            row.addProperty("Sort", ++sort);
            row.addProperty("Status", 1);
            row.addProperty("SpecialEffects", "");
            list.add(row);
        }
        return list;
    }

    private String getMyBackpack(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> item : backpacks.getOrDefault(user.UserID, new HashMap<>()).entrySet()) {
            if (item.getValue() <= 0) continue;
            JsonObject gift = giftByName(item.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("Name", item.getKey());
            row.addProperty("ImgUrl", gift == null ? "" : gift.get("ImgUrl").getAsString());
            row.addProperty("Number", item.getValue());
            row.addProperty("Status", 1);
            row.addProperty("TypeOfUse", 1);
            row.addProperty("AvailableDays", 0);
            row.addProperty("RemainingDays", 0);
            list.add(row);
        }
        return tag(1, "", list);
    }

    private final Set<Integer> propsReceived = new LinkedHashSet<>();

    /** Data 1 when the user has claimed the new-user pack, 0 when not yet. */
    private String checkUserExist(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        return tag(1, "", new com.google.gson.JsonPrimitive(propsReceived.contains(user.UserID) ? 1 : 0));
    }

    private String userPropsReceive(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        if (!propsReceived.add(user.UserID)) {
            return tag(-1, "您已领取过新人礼包", null);
        }
        Map<String, Integer> items = backpacks.computeIfAbsent(user.UserID, k -> new HashMap<>());
        for (JsonElement p : store.data.getAsJsonArray("newUserProps")) {
            JsonObject prop = p.getAsJsonObject();
            items.merge(prop.get("Name").getAsString(), prop.get("Number").getAsInt(), Integer::sum);
        }
        return tag(1, "领取成功", null);
    }

    private JsonObject giftByName(String name) {
        for (JsonElement g : store.data.getAsJsonArray("gifts")) {
            if (g.getAsJsonObject().get("GiftName").getAsString().equals(name)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * GiveUserId gives GiftId, Number times, to each of AcceptUserIds: from the gift list (Source
     * 0) for diamonds, or from the backpack (Source 1, GiftId the item's name). Each receiver gets
     * the diamonds' worth in gold at the data file's giftGoldRate.
     */
    private String giveGift(Map<String, String> f) {
        Store.User giver = user(f, "GiveUserId");
        if (giver == null) {
            return tag(-1, NO_USER, null);
        }
        boolean backpack = "1".equals(f.get("Source"));
        JsonObject gift = backpack ? giftByName(f.getOrDefault("GiftId", "")) : giftOf(f.getOrDefault("GiftId", ""));
        if (gift == null) {
            return tag(-1, "礼物不存在", null);
        }
        int number = Store.number(f, "Number");
        if (number <= 0) {
            return tag(-1, "请输入赠送数量", null);
        }
        List<Store.User> receivers = new ArrayList<>();
        for (String id : f.getOrDefault("AcceptUserIds", "").split(",")) {
            Store.User to = store.users.get(Store.number(Map.of("v", id), "v"));
            if (to == null) {
                return tag(-1, "收礼用户不存在", null);
            }
            if (to == giver) {
                return tag(-1, "不能给自己送礼物", null);
            }
            receivers.add(to);
        }
        if (receivers.isEmpty()) {
            return tag(-1, "请选择收礼人", null);
        }
        int each = gift.get("Price").getAsInt() * number;
        String name = gift.get("GiftName").getAsString();
        if (backpack) {
            Map<String, Integer> items = backpacks.getOrDefault(giver.UserID, new HashMap<>());
            if (items.getOrDefault(name, 0) < number * receivers.size()) {
                return tag(-1, "背包中的礼物数量不足", null);
            }
            items.put(name, items.get(name) - number * receivers.size());
        } else {
            if (giver.Diamond < each * receivers.size()) {
                return tag(-1, "钻石余额不足，请先充值", null);
            }
            diamonds(giver, -each * receivers.size(), "", "赠送" + name + " x" + number * receivers.size());
        }
        double rate = store.data.get("giftGoldRate").getAsDouble();
        for (Store.User to : receivers) {
            GiftRecord g = new GiftRecord();
            g.From = giver.UserID;
            g.To = to.UserID;
            g.gift = gift;
            g.Number = number;
            g.Diamonds = backpack ? 0 : each;
            g.ChatRoomId = Store.number(f, "ChatRoomId");
            g.time = System.currentTimeMillis();
            g.CreateDate = now();
            giftRecords.add(g);
            if (!backpack) {
                goldChange(to, each * rate, "", "收到礼物 " + name + " x" + number);
            }
            JsonObject room = rooms.get(g.ChatRoomId);
            if (room != null) {
                // the IM server tells every client of a gift given in a room (type 10007, the
                // notice as a JSON text in data: ChatInitPresenter's broadcast reader)
                JsonObject notice = new JsonObject();
                notice.addProperty("GiveUserUID", String.valueOf(giver.UserID));
                notice.addProperty("GiveUserName", giver.NickName);
                notice.addProperty("GiveUserHeadUrl", giver.IconUrl);
                notice.addProperty("RoomId", String.valueOf(g.ChatRoomId));
                notice.addProperty("RoomName", room.get("ChatRoomName").getAsString());
                notice.addProperty("GiftName", name);
                notice.addProperty("GiftId", gift.get("Id").getAsString());
                notice.addProperty("GiftIcon", gift.get("ImgUrl").getAsString());
                notice.addProperty("Number", number);
                notice.addProperty("AcceptUserUID", String.valueOf(to.UserID));
                notice.addProperty("AcceptUserName", to.NickName);
                notice.addProperty("AcceptUserHeadUrl", to.IconUrl);
                JsonObject message = new JsonObject();
                message.addProperty("type", 10007);
                message.addProperty("data", notice.toString());
                com.netease.nimlib.sdk.NimHub.broadcast(message.toString());
            }
        }
        return tag(1, "赠送成功", null);
    }

    private String getChatRoomGiftList(Map<String, String> f) {
        int roomId = Store.number(f, "ChatRoomId");
        JsonArray list = new JsonArray();
        for (int i = giftRecords.size() - 1; i >= 0; i--) {
            GiftRecord g = giftRecords.get(i);
            if (g.ChatRoomId != roomId) continue;
            Store.User from = store.users.get(g.From);
            Store.User to = store.users.get(g.To);
            JsonObject row = new JsonObject();
            row.addProperty("GiftId", g.gift.get("Id").getAsString());
            row.add("GiftName", g.gift.get("GiftName"));
            row.addProperty("Number", String.valueOf(g.Number));
            row.addProperty("FromUserId", String.valueOf(from.UserID));
            row.addProperty("ToUserId", String.valueOf(to.UserID));
            row.addProperty("FromUserUID", String.valueOf(from.UserID));
            row.addProperty("FromUserNickname", from.NickName);
            row.addProperty("ToUserUID", String.valueOf(to.UserID));
            row.addProperty("ToUserNickname", to.NickName);
            row.addProperty("BaseCreateTime", g.CreateDate);
            row.addProperty("FromUserIconUrl", from.IconUrl);
            row.addProperty("ToUserIconUrl", to.IconUrl);
            row.add("ImgUrl", g.gift.get("ImgUrl"));
            list.add(row);
        }
        return tag(1, "", list);
    }

    /** DateType 1: today, 2: the last 7 days, 3: the last 30 days; anything else: all time. */
    private static boolean within(GiftRecord g, String dateType) {
        long day = 86_400_000L;
        long age = System.currentTimeMillis() - g.time;
        switch (dateType == null ? "" : dateType) {
            case "1":
                return g.CreateDate.startsWith(now().substring(0, 10));
            case "2":
                return age < 7 * day;
            case "3":
                return age < 30 * day;
            default:
                return true;
        }
    }

    /** The gift wall's DateType 1: this calendar month (本月), 2: the one before (上月); anything else: all time. */
    private static boolean inMonth(GiftRecord g, String dateType) {
        java.time.YearMonth month = java.time.YearMonth.now();
        if ("2".equals(dateType)) {
            month = month.minusMonths(1);
        } else if (!"1".equals(dateType)) {
            return true;
        }
        return g.CreateDate.startsWith(month.toString());
    }

    /** Who gave gifts to TargetUserId over DateType's month, most diamonds first. */
    private String getGiftContributionList(Map<String, String> f) {
        Store.User target = user(f, "TargetUserId");
        if (target == null) {
            return tag(-1, NO_USER, null);
        }
        Map<Integer, int[]> byGiver = new java.util.LinkedHashMap<>();
        for (GiftRecord g : giftRecords) {
            if (g.To == target.UserID && inMonth(g, f.get("DateType"))) {
                int[] sum = byGiver.computeIfAbsent(g.From, k -> new int[2]);
                sum[0] += g.Number;
                sum[1] += g.Diamonds;
            }
        }
        List<Map.Entry<Integer, int[]>> sorted = new ArrayList<>(byGiver.entrySet());
        sorted.sort((a, b) -> b.getValue()[1] - a.getValue()[1]);
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, int[]> e : sorted) {
            Store.User giver = store.users.get(e.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("IconUrl", giver.IconUrl);
            row.addProperty("Nickname", giver.NickName);
            row.addProperty("GiftCnt", e.getValue()[0]);
            row.addProperty("DiamondCnt", e.getValue()[1]);
            row.add("DevoteHidden", wallSettings(giver).get("DevoteHidden"));
            list.add(row);
        }
        return tag(1, "", list);
    }

    /** The gifts TargetUserId received in the last 7 days, dearest first. */
    private String getGiftSumWeekPriceTopInfo(Map<String, String> f) {
        Store.User target = user(f, "TargetUserId");
        if (target == null) {
            return tag(-1, NO_USER, null);
        }
        List<JsonObject> got = new ArrayList<>();
        for (JsonElement g : giftList()) {
            for (GiftRecord r : giftRecords) {
                if (r.To == target.UserID && within(r, "2") && r.gift.get("Id").getAsInt() == g.getAsJsonObject().get("Id").getAsInt()) {
                    got.add(g.getAsJsonObject());
                    break;
                }
            }
        }
        got.sort((a, b) -> b.get("DiamondsNumber").getAsInt() - a.get("DiamondsNumber").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject g : got) list.add(g);
        return tag(1, "", list);
    }

    /**
     * LeaderboardType 1: wealth (diamonds given), 2: charm (diamonds received), over DateType;
     * in one room when roomId > 0.
     */
    private String leaderboard(Map<String, String> f, int roomId) {
        boolean charm = "2".equals(f.get("LeaderboardType"));
        Map<Integer, Integer> sums = new HashMap<>();
        for (GiftRecord g : giftRecords) {
            if ((roomId == 0 || g.ChatRoomId == roomId) && within(g, f.get("DateType"))) {
                sums.merge(charm ? g.To : g.From, g.Diamonds, Integer::sum);
            }
        }
        List<Map.Entry<Integer, Integer>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        int rank = 0;
        int previous = 0;
        for (Map.Entry<Integer, Integer> e : sorted) {
            Store.User u = store.users.get(e.getKey());
            int[] guild = guildOf.get(u.UserID);
            JsonObject row = new JsonObject();
            row.addProperty("UserId", u.UserID);
            row.addProperty("Nickname", u.NickName);
            row.addProperty("IconUrl", u.IconUrl);
            row.addProperty("GuildName", guild != null && guild[1] == 1 ? guild(guild[0]).get("Name").getAsString() : "");
            row.addProperty("Ranking", String.valueOf(++rank));
            row.addProperty("Number", e.getValue());
            // how far behind the one above
            row.addProperty("Previous", rank == 1 ? 0 : previous - e.getValue());
            row.addProperty("LeaderboardType", charm ? 2 : 1);
            previous = e.getValue();
            list.add(row);
        }
        return tag(1, "", list);
    }

    // ---- personal space ----

    static final class Topic {
        int Id;
        int UserId;
        String Content;
        String CreateDate;
        List<String> AttachmentList = new ArrayList<>();
        Set<Integer> prised = new LinkedHashSet<>();
        List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        int UserId;
        String Content;
        String CreateDate;
        Set<Integer> prised = new LinkedHashSet<>();
    }

    private final List<Topic> topics = new ArrayList<>();

    private Topic topic(int id) {
        for (Topic t : topics) {
            if (t.Id == id) return t;
        }
        return null;
    }

    private JsonObject topicRow(Topic t, int viewer) {
        JsonObject row = new JsonObject();
        row.addProperty("Id", String.valueOf(t.Id));
        row.addProperty("UserId", String.valueOf(t.UserId));
        row.addProperty("Content", t.Content);
        row.addProperty("CreateDate", t.CreateDate);
        JsonArray images = new JsonArray();
        for (String img : t.AttachmentList) images.add(img);
        row.add("AttachmentList", images);
        row.addProperty("PriseCnt", t.prised.size());
        row.addProperty("CommentCnt", t.comments.size());
        row.addProperty("MyPriseFlag", t.prised.contains(viewer) ? 1 : 0);
        return row;
    }

    private String addTopic(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        String content = f.getOrDefault("Content", "").trim();
        String images = f.getOrDefault("AttachmentList", "").trim();
        if (content.isEmpty() && images.isEmpty()) {
            return tag(-1, "请输入内容或添加图片", null);
        }
        if (content.length() > 500) {
            return tag(-1, "内容不能超过500字", null);
        }
        Topic t = new Topic();
        t.Id = topics.size() + 1;
        t.UserId = user.UserID;
        t.Content = content;
        t.CreateDate = now();
        for (String img : images.split(",")) {
            if (!img.trim().isEmpty()) t.AttachmentList.add(img.trim());
        }
        topics.add(t);
        return tag(1, "发布成功", null);
    }

    private String getTopicList(Map<String, String> f) {
        int viewer = Store.number(f, "MyUserId");
        int owner = Store.number(f, "UserId");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = topics.size() - 1; i >= 0; i--) {
            if (topics.get(i).UserId == owner) rows.add(topicRow(topics.get(i), viewer));
        }
        return page(rows, f);
    }

    private String getTopicDetail(Map<String, String> f) {
        int viewer = Store.number(f, "MyUserId");
        Topic t = topic(Store.number(f, "TopicId"));
        if (t == null) {
            return tag(-1, "动态不存在或已删除", null);
        }
        JsonObject data = topicRow(t, viewer);
        JsonArray comments = new JsonArray();
        for (Comment c : t.comments) {
            Store.User author = store.users.get(c.UserId);
            JsonObject row = new JsonObject();
            row.addProperty("UserId", String.valueOf(c.UserId));
            row.addProperty("Nickname", author.NickName);
            row.addProperty("IconUrl", author.IconUrl);
            row.addProperty("Content", c.Content);
            row.addProperty("CreateDate", c.CreateDate);
            row.addProperty("PriseCnt", c.prised.size());
            row.addProperty("MyPriseFlag", c.prised.contains(viewer) ? 1 : 0);
            comments.add(row);
        }
        data.add("CommentList", comments);
        return tag(1, "", data);
    }

    private String deleteTopic(Map<String, String> f) {
        Topic t = topic(Store.number(f, "TopicId"));
        if (t == null || t.UserId != Store.number(f, "UserId")) {
            return tag(-1, "只能删除自己的动态", null);
        }
        topics.remove(t);
        return tag(1, "删除成功", null);
    }

    private String addComment(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        Topic t = topic(Store.number(f, "TopicId"));
        if (user == null || t == null) {
            return tag(-1, "动态不存在或已删除", null);
        }
        String content = f.getOrDefault("Content", "").trim();
        if (content.isEmpty()) {
            return tag(-1, "请输入评论内容", null);
        }
        if (store.users.get(t.UserId).Black.contains(user.UserID)) {
            return tag(-1, "对方已将你拉黑，无法评论", null);
        }
        Comment c = new Comment();
        c.UserId = user.UserID;
        c.Content = content;
        c.CreateDate = now();
        t.comments.add(c);
        return tag(1, "评论成功", null);
    }

    /** A comment is named by its topic, its author and its date. */
    private Comment comment(Topic t, Map<String, String> f) {
        if (t == null) return null;
        for (Comment c : t.comments) {
            if (c.UserId == Store.number(f, "CommentUserId") && c.CreateDate.equals(f.getOrDefault("CreateDate", ""))) {
                return c;
            }
        }
        return null;
    }

    /** The comment's author or the topic's author removes a comment. */
    private String deleteComment(Map<String, String> f) {
        Topic t = topic(Store.number(f, "TopicId"));
        Comment c = comment(t, f);
        int user = Store.number(f, "UserId");
        if (c == null) {
            return tag(-1, "评论不存在", null);
        }
        if (c.UserId != user && t.UserId != user) {
            return tag(-1, "无权删除该评论", null);
        }
        t.comments.remove(c);
        return tag(1, "删除成功", null);
    }

    /** Action "1" likes the topic KeyId, "2" takes the like back. */
    private String doPrise(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        Topic t = topic(Store.number(f, "KeyId"));
        if (user == null || t == null) {
            return tag(-1, "动态不存在或已删除", null);
        }
        if ("2".equals(f.get("Action"))) {
            t.prised.remove(user.UserID);
            return tag(1, "已取消点赞", null);
        }
        t.prised.add(user.UserID);
        return tag(1, "点赞成功", null);
    }

    private String doCommentPrise(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        Comment c = comment(topic(Store.number(f, "TopicId")), f);
        if (user == null || c == null) {
            return tag(-1, "评论不存在", null);
        }
        if ("2".equals(f.get("Action"))) {
            c.prised.remove(user.UserID);
            return tag(1, "已取消点赞", null);
        }
        c.prised.add(user.UserID);
        return tag(1, "点赞成功", null);
    }

    // ---- lucky bags ----

    static final class LuckyBag {
        String SerialNo;
        int ChatRoomId;
        int UserId;
        int Diamond;
        int NumberWinners;
        String Password;
        int Countdown;
        long created;
        String CreateDate;
        boolean drawn;
        /** Who joined, and what each winner won (0 for the others). */
        final Map<Integer, Integer> joined = new java.util.LinkedHashMap<>();
    }

    private final List<LuckyBag> luckyBags = new ArrayList<>();

    private LuckyBag luckyBag(Map<String, String> f) {
        for (LuckyBag b : luckyBags) {
            if (b.SerialNo.equals(f.getOrDefault("SerialNo", ""))) return b;
        }
        return null;
    }

    private static boolean due(LuckyBag b) {
        return System.currentTimeMillis() >= b.created + b.Countdown * 60_000L;
    }

    /** The creator's Diamond are held in the bag until it is drawn. */
    private String addLuckyBag(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        JsonObject room = room(f);
        if (user == null || room == null) {
            return tag(-1, "房间或用户不存在", null);
        }
        int diamond = Store.number(f, "Diamond");
        int winners = Store.number(f, "NumberWinners");
        int countdown = Store.number(f, "Countdown");
        if (diamond <= 0 || winners <= 0) {
            return tag(-1, "请填写钻石数量和中奖人数", null);
        }
        if (winners > diamond) {
            return tag(-1, "中奖人数不能多于钻石数量", null);
        }
        if (countdown < 1 || countdown > 60) {
            return tag(-1, "开奖时间为1到60分钟", null);
        }
        for (LuckyBag b : luckyBags) {
            if (b.ChatRoomId == room.get("Id").getAsInt() && !b.drawn) {
                return tag(-1, "房间内已有进行中的福袋", null);
            }
        }
        if (user.Diamond < diamond) {
            return tag(-1, "钻石余额不足，请先充值", null);
        }
        LuckyBag b = new LuckyBag();
        b.SerialNo = "FD" + String.format("%06d", luckyBags.size() + 1);
        b.ChatRoomId = room.get("Id").getAsInt();
        b.UserId = user.UserID;
        b.Diamond = diamond;
        b.NumberWinners = winners;
        b.Password = f.getOrDefault("Password", "");
        b.Countdown = countdown;
        b.created = System.currentTimeMillis();
        b.CreateDate = now();
        luckyBags.add(b);
        diamonds(user, -diamond, b.SerialNo, "发福袋");
        return tag(1, "福袋已发出", new com.google.gson.JsonPrimitive(b.SerialNo));
    }

    /** The room's latest bag: Status "0" open, "1" drawn; Description: the server time. */
    private String getLuckyBag(Map<String, String> f) {
        int roomId = Store.number(f, "ChatRoomId");
        int user = Store.number(f, "UserId");
        LuckyBag latest = null;
        for (LuckyBag b : luckyBags) {
            if (b.ChatRoomId == roomId) latest = b;
        }
        if (latest == null) {
            return tag(-1, "当前房间没有福袋", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("SerialNo", latest.SerialNo);
        data.addProperty("Status", latest.drawn ? "1" : "0");
        data.addProperty("Password", latest.Password);
        data.addProperty("Diamond", latest.Diamond);
        data.addProperty("NumberWinners", latest.NumberWinners);
        data.addProperty("ParticipateNumber", latest.joined.size());
        data.addProperty("Countdown", latest.Countdown);
        data.addProperty("CreateDate", latest.CreateDate);
        data.addProperty("IsParticipate", latest.joined.containsKey(user) ? "1" : "0");
        JsonObject reply = new JsonObject();
        reply.addProperty("Tag", 1);
        reply.add("Data", data);
        reply.addProperty("Message", "");
        reply.addProperty("Description", now());
        return reply.toString();
    }

    private String participate(Map<String, String> f) {
        LuckyBag b = luckyBag(f);
        Store.User user = user(f, "UserId");
        if (b == null || user == null) {
            return tag(-1, "福袋不存在", null);
        }
        if (b.drawn || due(b)) {
            return tag(-1, "福袋已结束", null);
        }
        if (b.UserId == user.UserID) {
            return tag(-1, "不能参与自己发的福袋", null);
        }
        if (b.joined.containsKey(user.UserID)) {
            return tag(-1, "您已参与该福袋", null);
        }
        b.joined.put(user.UserID, 0);
        return tag(1, "参与成功", null);
    }

    /**
     * Draws a bag whose time is up: NumberWinners of those who joined win a bag each, its share of
     * the diamonds paid as gold (ten diamonds a gold, as the bag's sheet announces it); the
     * diamonds not paid out (bags no one won, and what the rounding leaves) go back to the creator.
     */
    private String turnOnLuckyBag(Map<String, String> f) {
        LuckyBag b = luckyBag(f);
        if (b == null) {
            return tag(-1, "福袋不存在", null);
        }
        if (b.drawn) {
            return tag(1, "已开奖", null);
        }
        if (!due(b)) {
            return tag(-1, "福袋尚未到开奖时间", null);
        }
        b.drawn = true;
        if (b.joined.isEmpty()) {
            diamonds(store.users.get(b.UserId), b.Diamond, b.SerialNo, "福袋无人参与退回");
            return tag(1, "无人参与，钻石已退回", null);
        }
        List<Integer> pool = new ArrayList<>(b.joined.keySet());
        java.util.Collections.shuffle(pool, store.random);
        List<Integer> winners = pool.subList(0, Math.min(b.NumberWinners, pool.size()));
        int share = b.Diamond / b.NumberWinners;
        for (int winner : winners) {
            b.joined.put(winner, share / 10);
            goldChange(store.users.get(winner), share / 10, b.SerialNo, "福袋中奖");
        }
        int left = b.Diamond - winners.size() * (share / 10) * 10;
        if (left > 0) {
            diamonds(store.users.get(b.UserId), left, b.SerialNo, "福袋未中出退回");
        }
        return tag(1, "已开奖", null);
    }

    private JsonObject fdRow(int userId, int won) {
        Store.User u = store.users.get(userId);
        JsonObject row = new JsonObject();
        row.addProperty("UserId", String.valueOf(u.UserID));
        row.addProperty("Uid", String.valueOf(u.UserID));
        row.addProperty("NickName", u.NickName);
        row.addProperty("IconUrl", u.IconUrl);
        row.addProperty("GoldNumber", won);
        return row;
    }

    private String getWinALotteryInfo(Map<String, String> f) {
        LuckyBag b = luckyBag(f);
        int user = Store.number(f, "UserId");
        if (b == null || !b.drawn) {
            return tag(-1, "福袋尚未开奖", null);
        }
        int won = b.joined.getOrDefault(user, 0);
        if (won <= 0) {
            return tag(-1, "很遗憾，您没有中奖", null);
        }
        return tag(1, "恭喜中奖", fdRow(user, won));
    }

    private String getLuckyBagParticipatePageList(Map<String, String> f) {
        LuckyBag b = luckyBag(f);
        if (b == null) {
            return tag(-1, "福袋不存在", null);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : b.joined.entrySet()) {
            rows.add(fdRow(e.getKey(), e.getValue()));
        }
        return page(rows, f);
    }

    // ---- guilds ----

    /** Per user: {GuildId, Status} (1 member, 0 application waiting). */
    private final Map<Integer, int[]> guildOf = new HashMap<>();

    private JsonObject guild(int id) {
        for (JsonElement g : store.data.getAsJsonArray("guilds")) {
            if (g.getAsJsonObject().get("Id").getAsInt() == id) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private String getGuildPageList(Map<String, String> f) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement g : store.data.getAsJsonArray("guilds")) {
            JsonObject guild = g.getAsJsonObject();
            int members = 0;
            for (int[] m : guildOf.values()) {
                if (m[0] == guild.get("Id").getAsInt() && m[1] == 1) members++;
            }
            JsonObject row = new JsonObject();
            row.add("Id", guild.get("Id"));
            row.add("Name", guild.get("Name"));
            row.addProperty("MemberCount", members);
            row.add("MemberMaxNumber", guild.get("MemberMaxNumber"));
            rows.add(row);
        }
        return page(rows, f);
    }

    private String applyJoinGuild(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        JsonObject guild = guild(Store.number(f, "GuildId"));
        if (user == null || guild == null) {
            return tag(-1, "公会不存在", null);
        }
        int[] mine = guildOf.get(user.UserID);
        if (mine != null) {
            return tag(-1, mine[1] == 1 ? "您已加入公会" : "您已提交过入会申请，请等待审核", null);
        }
        guildOf.put(user.UserID, new int[]{guild.get("Id").getAsInt(), 0});
        return tag(1, "申请已提交，等待公会审核", null);
    }

    /** The user's guild: Status 1 member, 0 application waiting; Data null without one. */
    private String getGuildMembers(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        int[] mine = user == null ? null : guildOf.get(user.UserID);
        if (mine == null) {
            return tag(1, "未加入公会", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Status", mine[1]);
        data.addProperty("GuildId", mine[0]);
        data.add("GuildName", guild(mine[0]).get("Name"));
        return tag(1, "", data);
    }

    // ---- reports ----

    private final List<JsonObject> reports = new ArrayList<>();

    /**
     * A report of a user (Type 1), a topic (2) or a room (3), kept for the staff; IsBlock "1" also
     * blacklists the reported user.
     */
    private String addReport(Map<String, String> f) {
        Store.User user = user(f, "UserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        String type = f.getOrDefault("Type", "");
        String reason = f.getOrDefault("Reason", "").trim();
        if (reason.isEmpty()) {
            return tag(-1, "请选择举报原因", null);
        }
        Store.User target = "3".equals(type) ? null : user(f, "TargetId");
        if ("3".equals(type) ? room(Map.of("ChatRoomId", f.getOrDefault("TargetId", ""))) == null : target == null) {
            return tag(-1, "举报对象不存在", null);
        }
        if (target == user) {
            return tag(-1, "不能举报自己", null);
        }
        JsonObject report = new JsonObject();
        for (String key : new String[]{"UserId", "Type", "TargetId", "Reason", "Content", "ImgUrls", "TopicId"}) {
            report.addProperty(key, f.getOrDefault(key, ""));
        }
        report.addProperty("CreateDate", now());
        reports.add(report);
        if (target != null && "1".equals(f.get("IsBlock"))) {
            user.Black.add(target.UserID);
            user.Focus.remove(target.UserID);
        }
        return tag(1, "举报成功，我们会尽快处理", null);
    }

    /** The price ranges a guest may offer for a game. */
    private String getSkillUnitByGameID(Map<String, String> f) {
        JsonArray list = new JsonArray();
        int gameId = Store.number(f, "GameID");
        for (JsonElement u : store.data.getAsJsonArray("skillUnits")) {
            JsonObject unit = u.getAsJsonObject();
            if (unit.get("GameID").getAsInt() == gameId) {
                JsonObject row = new JsonObject();
                row.add("Price", unit.get("Price"));
                row.add("MaxPrice", unit.get("MaxPrice"));
                row.add("Unit", unit.get("Unit"));
                list.add(row);
            }
        }
        return tag(1, "", list);
    }

    // ---- gift wall ----

    private JsonObject wallSettings(Store.User user) {
        return giftWallSettings.computeIfAbsent(user.UserID, k -> {
            JsonObject s = new JsonObject();
            s.addProperty("DevoteHidden", false);
            s.addProperty("GiftWallReceiveHidden", false);
            s.addProperty("GiftWallSendHidden", false);
            return s;
        });
    }

    /**
     * Every gift of the catalogue with how many of it TargetUserId received (Type 2, the "收到"
     * tab) or gave (Type 1, "送出").
     */
    private String getGiftSumInfo(Map<String, String> f) {
        Store.User me = user(f, "MyUserId");
        Store.User target = user(f, "TargetUserId");
        if (target == null) {
            return tag(-1, NO_USER, null);
        }
        boolean received = !"1".equals(f.get("Type"));
        if (me != target && wallSettings(target).get(received ? "GiftWallReceiveHidden" : "GiftWallSendHidden").getAsBoolean()) {
            return tag(2, "对方已隐藏礼物墙", null); // Tag 2: the wall shows as hidden
        }
        JsonArray list = new JsonArray();
        for (JsonElement g : store.data.getAsJsonArray("gifts")) {
            JsonObject gift = g.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("GiftName", gift.get("GiftName"));
            row.add("ImgUrl", gift.get("ImgUrl"));
            int count = 0;
            int diamonds = 0;
            for (GiftRecord rec : giftRecords) {
                if ((received ? rec.To : rec.From) == target.UserID && rec.gift == gift) {
                    count += rec.Number;
                    diamonds += rec.Diamonds;
                }
            }
            row.addProperty("GiftCnt", count);
            row.addProperty("DiamondCnt", diamonds);
            list.add(row);
        }
        return tag(1, "", list);
    }

    private String getGiftWallSettingInfo(Map<String, String> f) {
        Store.User user = user(f, "MyUserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        return tag(1, "", wallSettings(user));
    }

    /** Type 1: hide contributions, 2: hide received gifts, 3: hide given gifts; Value "1" hides. */
    private String giftWallSetting(Map<String, String> f) {
        Store.User user = user(f, "MyUserId");
        if (user == null) {
            return tag(-1, NO_USER, null);
        }
        String key;
        switch (f.getOrDefault("Type", "")) {
            case "1":
                key = "DevoteHidden";
                break;
            case "2":
                key = "GiftWallReceiveHidden";
                break;
            case "3":
                key = "GiftWallSendHidden";
                break;
            default:
                return tag(-1, "设置项不正确", null);
        }
        wallSettings(user).addProperty(key, "1".equals(f.get("Value")));
        return tag(1, "设置成功", null);
    }
}
