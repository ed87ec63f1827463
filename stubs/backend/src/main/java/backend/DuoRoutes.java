package backend;

/*
 * The backend stand-in's duo (双排) rooms: boosters of an order look for a partner of the same
 * game and rank, join a room and chat in it. Replies are {ReturnCode, Message, Result}. A room
 * holds up to TeamMode's player count (see capacity); its owner's leaving
 * closes it. Messages: 0 someone joined, 1 someone left or was removed (userid says who),
 * 2 a role name, 3 text; the screens show these two URL-decoded, so they are kept URL-encoded (the join and leave tips as they are). Two rooms are there from the start, one for Honor of Kings (107) and one
 * for LOL (100), held by the first seeded account for its first order of that game.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DuoRoutes {

    private final Store store;
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private int nextRoom = 1;
    /** The time of the last message, in seconds: each message gets a later second than the one before. */
    private long lastSent;

    private static final class Member {
        int userId;
        String serialNo = "";
        int goodAtPosition;
        int status;
        String nactor = "";
    }

    private static final class Room {
        String roomNo;
        String gameId;
        String zoneServerId;
        String title;
        String orderTitle;
        String homeSegment;
        int segment;
        String teamMode = "1";
        int levelLimit;
        int ownerId;
        final List<Member> members = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
    }

    DuoRoutes(Store store) {
        this.store = store;
        Store.User owner = store.users.values().iterator().next();
        for (String game : new String[]{"107", "100"}) {
            for (Store.Order order : store.orders) {
                if (order.CreateUserID == owner.UserID && order.server != null && game.equals(order.server.GameID + "")) {
                    open(owner, order, 0, "0,6", 3);
                    break;
                }
            }
        }
    }

    void register() {
        Map<String, java.util.function.Function<Map<String, String>, String>> r = store.routes;
        r.put("GetRoomPageList", this::pageList);
        r.put("GetRoomInfo", this::roomInfo);
        r.put("GetMemberList", this::memberList);
        r.put("GoRoom", this::goRoom);
        r.put("QuicklyJoin", this::quicklyJoin);
        r.put("OutRoom", this::outRoom);
        r.put("isRoomMember", this::isRoomMember);
        r.put("SetUserStatus", this::setUserStatus);
        r.put("GetMsgListNew", this::msgList);
        r.put("SendMsg", this::sendMsg);
    }

    private Room open(Store.User owner, Store.Order order, int position, String homeSegment, int segment) {
        Room room = new Room();
        room.roomNo = "SP" + (1000 + nextRoom++);
        room.gameId = order.server.GameID + "";
        room.zoneServerId = order.server.Code;
        room.title = order.server.ZoneName + "-" + order.Title;
        room.orderTitle = order.Title;
        room.homeSegment = homeSegment;
        room.segment = segment;
        room.ownerId = owner.UserID;
        Member m = new Member();
        m.userId = owner.UserID;
        m.serialNo = order.SerialNo;
        m.goodAtPosition = position;
        m.nactor = order.Actor;
        room.members.add(m);
        rooms.put(room.roomNo, room);
        return room;
    }

    /** LOL: 1 单双排 2 players, 2 灵活组排 5; the others: 1 双排 2, 2 三排 3, 3 五排 5. */
    private static int capacity(Room room) {
        if ("100".equals(room.gameId)) {
            return "2".equals(room.teamMode) ? 5 : 2;
        }
        return "3".equals(room.teamMode) ? 5 : "2".equals(room.teamMode) ? 3 : 2;
    }

    private static Member member(Room room, int userId) {
        for (Member m : room.members) {
            if (m.userId == userId) {
                return m;
            }
        }
        return null;
    }

    private Room roomOf(int userId) {
        for (Room room : rooms.values()) {
            if (member(room, userId) != null) {
                return room;
            }
        }
        return null;
    }

    private static String reply(int code, String message, String result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", code);
        reply.addProperty("Message", message);
        reply.addProperty("Result", result);
        return reply.toString();
    }

    private static String gameOf(Map<String, String> f) {
        String game = f.getOrDefault("GameID", "");
        if (!game.isEmpty()) {
            return game;
        }
        // a server id starts with its game's (the app reads it so too)
        String zone = f.getOrDefault("ZoneServerID", "");
        return zone.length() < 3 ? zone : zone.substring(0, 3);
    }

    /** The room as a list row: the owner's order and person, and the room's conditions. */
    private JsonObject row(Room room, Member m) {
        Store.User user = store.users.get(m.userId);
        JsonObject row = new JsonObject();
        row.addProperty("serialno", m.serialNo);
        row.addProperty("roomno", room.roomNo);
        row.addProperty("title", room.title);
        row.addProperty("ordertitle", room.orderTitle);
        Store.Order order = store.order(m.serialNo);
        row.addProperty("zoneservername", order == null || order.server == null ? "" : order.server.ZoneName);
        row.addProperty("userid", m.userId);
        row.addProperty("nickname", user == null ? "" : user.NickName);
        row.addProperty("iconurl", user == null ? "" : user.IconUrl);
        row.addProperty("powerlevel", user == null ? 1 : Integer.parseInt(user.PowerLevel));
        row.addProperty("segment", room.segment);
        row.addProperty("HomeSegment", room.homeSegment);
        row.addProperty("levellimit", room.levelLimit);
        row.addProperty("goodatposition", m.goodAtPosition);
        row.addProperty("ishomeowner", m.userId == room.ownerId ? 1 : 0);
        row.addProperty("acceptcount", store.taken(m.userId));
        row.addProperty("orderrate", orderRate(m.userId));
        row.addProperty("teammode", room.teamMode);
        row.addProperty("roomstatus", room.members.size() >= capacity(room) ? 1 : 0);
        row.addProperty("nactor", m.nactor);
        return row;
    }

    /** The settle rate of the last 15 days: of the orders the user took then, the percent settled (the list adds the %). */
    private int orderRate(int userId) {
        long since = System.currentTimeMillis() - 15 * 86_400_000L;
        int taken = 0;
        int settled = 0;
        for (Store.Order o : store.orders) {
            if (o.AcceptUserID != userId || o.created < since) continue;
            taken++;
            if (o.Status == OrderRoutes.STATUS_SETTLED) settled++;
        }
        return taken == 0 ? 0 : settled * 100 / taken;
    }

    private String pageList(Map<String, String> f) {
        store.loggedIn(f);
        String game = gameOf(f);
        String segment = f.getOrDefault("Segment", "");
        String teamMode = f.getOrDefault("TeamMode", "");
        String zoneType = f.getOrDefault("ZoneType", "");
        boolean joinable = "1".equals(f.get("IsGo"));
        List<JsonObject> rows = new ArrayList<>();
        for (Room room : rooms.values()) {
            if (!room.gameId.equals(game)
                    || !zoneType.isEmpty() && !zoneType.equals(zoneType(room.zoneServerId))
                    || "100".equals(game) && !room.zoneServerId.equals(f.get("ZoneServerID"))
                    || !segment.isEmpty() && !segment.equals(room.segment + "")
                    || !teamMode.isEmpty() && !teamMode.equals(room.teamMode)
                    || joinable && room.members.size() >= capacity(room)) {
                continue;
            }
            rows.add(row(room, member(room, room.ownerId)));
        }
        int size = parse(f.get("PageSize"), 0);
        if (size <= 0) {
            size = 10;
        }
        int from = (Math.max(1, parse(f.get("PageIndex"), 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        return Store.ok(page);
    }

    /** The zone type as the duo screen reads it from a server id: "2" WeChat (1031, 1033 at positions 3-6), else "1" QQ. */
    private static String zoneType(String zoneServerId) {
        String zone = zoneServerId.length() < 7 ? "" : zoneServerId.substring(3, 7);
        return zone.equals("1031") || zone.equals("1033") ? "2" : "1";
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private String roomInfo(Map<String, String> f) {
        store.loggedIn(f);
        Room room = rooms.get(f.getOrDefault("RoomNo", ""));
        if (room == null) {
            return reply(6, "房间不存在", "");
        }
        JsonArray result = new JsonArray();
        result.add(row(room, member(room, room.ownerId)));
        return Store.ok(result);
    }

    private String memberList(Map<String, String> f) {
        store.loggedIn(f);
        Room room = rooms.get(f.getOrDefault("RoomNo", ""));
        if (room == null) {
            return reply(6, "房间不存在", "");
        }
        JsonArray result = new JsonArray();
        for (Member m : room.members) {
            result.add(row(room, m));
        }
        return Store.ok(result);
    }

    /** The answer to a member of another room who asks for a room. */
    private String inOtherRoom() {
        return reply(4, "您已在其他双排房间中", "");
    }

    /** 1 joined, 7 already in it, 5 full, 6 no such room, 4 the member is in another room, 9 the level is too low. */
    private String goRoom(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        Room room = rooms.get(f.getOrDefault("RoomNo", ""));
        if (room == null) {
            return reply(6, "房间不存在", "");
        }
        if (member(room, user.UserID) != null) {
            return reply(7, "您已在房间中", room.roomNo);
        }
        Room other = roomOf(user.UserID);
        if (other != null) {
            return inOtherRoom();
        }
        if (room.members.size() >= capacity(room)) {
            return reply(5, "人数已满", "");
        }
        if (room.levelLimit > parse(user.PowerLevel, 1)) {
            return reply(9, "您的陪练等级不足，无法加入该房间", "");
        }
        join(room, user, f);
        return reply(1, "", room.roomNo);
    }

    private void join(Room room, Store.User user, Map<String, String> f) {
        Member m = new Member();
        m.userId = user.UserID;
        m.serialNo = f.getOrDefault("ODSerialNo", "");
        m.goodAtPosition = parse(f.get("GoodAtPosition"), 0);
        Store.Order order = store.order(m.serialNo);
        m.nactor = order == null ? "" : order.Actor;
        room.members.add(m);
        message(room, 0, user.NickName + "加入了房间", user);
    }

    /** Whether a rank lies in a room's "lowest,highest" rank range. */
    private static boolean inRange(String range, int segment) {
        String[] ends = range.split(",");
        return ends.length == 2 && parse(ends[0], 0) <= segment && segment <= parse(ends[1], 0);
    }

    /** Joins the first room of the game, the order's zone type (for LOL its server) and the team mode whose rank range holds the joiner's rank. */
    private String quicklyJoin(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        String game = f.getOrDefault("GameID", "");
        Store.Order order = store.order(f.getOrDefault("ODSerialNo", ""));
        if (game.isEmpty() && order != null && order.server != null) {
            game = order.server.GameID + "";
        }
        // the user's own room, when of this game; a room of another game answers as goRoom does
        Room own = roomOf(user.UserID);
        if (own != null) {
            return game.isEmpty() || own.gameId.equals(game) ? reply(1, "", own.roomNo) : inOtherRoom();
        }
        // the order's zone type (QQ or WeChat), as the duo screen filters its list by it
        String zoneType = order == null || order.server == null ? "" : zoneType(order.server.Code);
        String server = order == null || order.server == null ? "" : order.server.Code;
        String segment = f.getOrDefault("Segment", "");
        String teamMode = f.getOrDefault("TeamMode", "");
        for (Room room : rooms.values()) {
            if ((game.isEmpty() || room.gameId.equals(game))
                    && (zoneType.isEmpty() || zoneType.equals(zoneType(room.zoneServerId)))
                    && (server.isEmpty() || !"100".equals(room.gameId) || server.equals(room.zoneServerId))
                    && (teamMode.isEmpty() || teamMode.equals(room.teamMode))
                    && (segment.isEmpty() || inRange(room.homeSegment, parse(segment, -1)))
                    && room.members.size() < capacity(room)
                    && room.levelLimit <= parse(user.PowerLevel, 1)) {
                join(room, user, f);
                return reply(1, "", room.roomNo);
            }
        }
        return reply(0, "没有可加入的双排房间", "");
    }

    /** A member leaves (or the owner removes one); the owner's leaving closes the room. */
    private String outRoom(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        Room room = rooms.get(f.getOrDefault("RoomNo", ""));
        if (room == null) {
            return reply(6, "房间不存在", "");
        }
        int leaving = parse(f.get("UserID"), user.UserID);
        Member m = member(room, leaving);
        if (m == null) {
            return reply(0, "该成员不在房间中", "");
        }
        if (leaving != user.UserID && user.UserID != room.ownerId) {
            return reply(0, "只有房主可以请离成员", "");
        }
        room.members.remove(m);
        Store.User left = store.users.get(leaving);
        message(room, 1, (left == null ? "" : left.NickName) + "离开了房间", left);
        if (leaving == room.ownerId) {
            room.members.clear();
        }
        return reply(1, "", "");
    }

    private String isRoomMember(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        Room room = roomOf(user.UserID);
        return room == null ? reply(0, "", "") : reply(1, "", room.roomNo);
    }

    private String setUserStatus(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        Room room = roomOf(user.UserID);
        if (room != null) {
            member(room, user.UserID).status = parse(f.get("Status"), 0);
        }
        return reply(1, "", "");
    }

    private void message(Room room, int type, String text, Store.User from) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        try {
            msg.addProperty("msg", type == 2 || type == 3 ? java.net.URLEncoder.encode(text, "UTF-8") : text);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        lastSent = Math.max(System.currentTimeMillis() / 1000, lastSent + 1);
        msg.addProperty("senddate", Store.date(lastSent * 1000));
        msg.addProperty("userid", from == null ? 0 : from.UserID);
        msg.addProperty("nickname", from == null ? "" : from.NickName);
        room.messages.add(msg);
    }

    /** The messages sent after TimeStamp (epoch seconds), all of them for 0. */
    private String msgList(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        Room room = rooms.get(f.getOrDefault("RoomNo", ""));
        if (room == null) {
            return reply(6, "房间不存在", "");
        }
        long after = parse(f.get("TimeStamp"), 0);
        JsonArray result = new JsonArray();
        for (JsonObject msg : room.messages) {
            long sent = seconds(msg.get("senddate").getAsString());
            if (after == 0 || sent > after) {
                result.add(msg);
            }
        }
        return Store.ok(result);
    }

    private static long seconds(String date) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private String sendMsg(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        Room room = rooms.get(f.getOrDefault("RoomNo", ""));
        if (room == null) {
            return reply(6, "房间不存在", "");
        }
        if (member(room, user.UserID) == null) {
            return reply(0, "您不在该房间中", "");
        }
        String text = f.getOrDefault("Msg", "");
        if (text.isEmpty()) {
            return reply(0, "请不要发送空消息", "");
        }
        int type = parse(f.get("Type"), 3);
        message(room, type == 2 ? 2 : 3, text, user);
        return reply(1, "", "");
    }
}
