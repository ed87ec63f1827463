package backend;

/*
 * State of the backend stand-in: accounts, sessions, SMS codes, orders and the plain data the app
 * lists (games, zones and servers, tiers, system parameters, texts, products, rooms). One store is
 * made per Backend.start and seeded from backend/data.json; nothing outlives it.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class Store {

    /** Constants.LOGIN_OUT of the app: the session is not (or no longer) valid. */
    static final int LOGIN_OUT = -10;
    /** Constants.LOGIN_DATA_Fail: the order's state changed meanwhile. */
    static final int DATA_CHANGED = -12;
    /** Constants.LOGIN_DATA_Fails: the order can no longer be read. */
    static final int DATA_GONE = -13;

    /** Order states as the app shows them: 11 not taken, 12 being played. */
    static final int STATUS_RELEASED = 11;
    static final int STATUS_PLAYING = 12;

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    final Map<String, Function<Map<String, String>, String>> routes = new HashMap<>();

    final JsonObject data;
    private final Map<String, Server> servers = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    /** Every change of a balance and every freeze, as the fund details list them. */
    final List<MoneyChange> moneyChanges = new ArrayList<>();
    final List<Freeze> freezes = new ArrayList<>();
    /** The cash coupons (UserRoutes seeds and lists them; OrderRoutes uses them on orders). */
    final List<UserRoutes.Ticket> tickets = new ArrayList<>();
    private int nextUserId = 10001;
    private int nextOrder = 1;

    Store() {
        data = load();
        seed();
        route();
    }

    /** The reply body for a path, or null when the path is not served. */
    synchronized String handle(String path, Map<String, String> f) {
        Function<Map<String, String>, String> route = routes.get(path);
        if (route == null) {
            return null;
        }
        try {
            return route.apply(f);
        } catch (LoginOut e) {
            return fail(LOGIN_OUT, "登录已失效，请重新登录");
        }
    }

    // ---- records ----

    static final class User {
        int UserID;
        String Mobile;
        String Pass;
        String PayPass = "";
        String NickName;
        String QQ = "";
        double SumBal;
        double FreezeBal;
        String HaveRealName = "0";
        // profile, security and wallet settings (UserRoutes)
        String ContactMobile = "";
        String Email = "";
        String IconUrl = "";
        String MySign = "";
        String Sex = "";
        String Question = "";
        String Answer = "";
        String LoginMode = "10";
        String BankID = "";
        String BankUser = "";
        String BankName = "";
        String BankAcc = "";
        String PowerLevel = "1";
        String RealName = "";
        String IDCard = "";
        /** 1 once a game-trainer identity is bound (AccountRoutes). */
        int GameTrainer;
        /** When the account was made (the business card's days since joining); seeded in userProfiles. */
        String RegDate = date(System.currentTimeMillis());
        /** "1" booster or "0" boss once chosen after the first login (ServiceType), "" until then. */
        String ServiceType = "";
        /** The voice rooms' diamond wallet (RoomRoutes). */
        int Diamond;
        /** The users this one follows and the users it has blacklisted. */
        Set<Integer> Focus = new LinkedHashSet<>();
        Set<Integer> Black = new LinkedHashSet<>();
    }

    /** A change of a balance, as the fund details list it. */
    static final class MoneyChange {
        int UserID;
        String ChangeDate;
        String ChangeType;
        String ChangeBal;
        String RelaSerialNo;
        String Comment;
    }

    /**
     * Money held from a balance (it stays in SumBal and counts in FreezeBal): 10 while held, 11
     * once released. FreezeType as the app names them: 10 order price, 11 order deposit, 13
     * withdrawal.
     */
    static final class Freeze {
        int UserID;
        String SerialNo;
        int FreezeType;
        int FreezeBal;
        String FreezeDate;
        String UnFreezeDate = "";
        String RelaSerialNo;
        int Status = 10;
        String Comment;
    }

    /** A server of a zone of a game; its Code is the ZoneServerID orders carry. */
    static final class Server {
        int GameID;
        String GameName;
        int PGType;
        int ZoneID;
        String ZoneName;
        int ServerID;
        String ServerName;
        String Code;
    }

    static final class Order {
        String SerialNo;
        int CreateUserID;
        int AcceptUserID;
        /** The booster an appointed order (IsPub 2) is for: only they find it on the 指定 list. */
        int AppointUserID;
        int IsPub = 1;
        /** 1 a preferred (优选) order, shown on the hall's IsPub 7 list. */
        int InGoodPrice;
        int OrderType;
        Server server;
        String Title = "";
        int Price;
        int Ensure1;
        int Ensure2;
        int TimeLimit;
        String Require = "";
        String Actor = "";
        String GameAcc = "";
        String GamePass = "";
        /** The account's extra information (the release form's fourth Actors field). */
        String CurrInfo = "";
        String GameMobile = "";
        String Tags = "";
        String Mobile = "";
        String QQ = "";
        int Status = STATUS_RELEASED;
        int Stamp;
        long created;
        String CreateDate;
        String StartDate = "";
    }

    private static final class LoginOut extends RuntimeException {
        LoginOut() {
            super(null, null, false, false);
        }
    }

    // ---- seeding ----

    /**
     * The seed; its addresses (written with the default port: pictures under /img/, pages, links) are named
     * at the address of the running server, which serves them (Backend.servePicture, the "pages" routes).
     */
    private static JsonObject load() {
        InputStream in = Store.class.getResourceAsStream("/backend/data.json");
        if (in == null) {
            throw new IllegalStateException("backend/data.json is not on the class path");
        }
        try (InputStream seed = in) {
            String text = new String(seed.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("http://127.0.0.1:8866/", Backend.origin() + "/")).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void seed() {
        for (JsonElement g : data.getAsJsonArray("games")) {
            JsonObject game = g.getAsJsonObject();
            if (game.has("PGList")) {
                for (JsonElement pg : game.getAsJsonArray("PGList")) {
                    indexZones(game, pg.getAsJsonObject().get("PGType").getAsInt(), pg.getAsJsonObject().getAsJsonArray("ZoneList"));
                }
            }
            if (game.has("ZoneList")) {
                indexZones(game, 0, game.getAsJsonArray("ZoneList"));
            }
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            User user = gson.fromJson(u, User.class);
            users.put(user.UserID, user);
            nextUserId = Math.max(nextUserId, user.UserID + 1);
        }
        long now = System.currentTimeMillis();
        for (JsonElement o : data.getAsJsonArray("orders")) {
            JsonObject json = o.getAsJsonObject();
            Order order = gson.fromJson(json, Order.class);
            order.server = servers.get(json.get("ZoneServerID").getAsString());
            order.Status = STATUS_RELEASED;
            order.Stamp = 1;
            order.created = now - (orders.size() + 1) * 600_000L;
            order.CreateDate = date(order.created);
            freeze(users.get(order.CreateUserID), 10, order.Price, order.SerialNo, "发布订单 " + order.Title);
            orders.add(order);
        }
    }

    private void indexZones(JsonObject game, int pgType, JsonArray zones) {
        for (JsonElement z : zones) {
            JsonObject zone = z.getAsJsonObject();
            for (JsonElement s : zone.getAsJsonArray("ServerList")) {
                JsonObject server = s.getAsJsonObject();
                Server entry = new Server();
                entry.GameID = game.get("GameID").getAsInt();
                entry.GameName = game.get("GameName").getAsString();
                entry.PGType = pgType;
                entry.ZoneID = zone.get("ZoneID").getAsInt();
                entry.ZoneName = zone.get("ZoneName").getAsString();
                entry.ServerID = server.get("ServerID").getAsInt();
                entry.ServerName = server.get("ServerName").getAsString();
                entry.Code = server.get("Code").getAsString();
                servers.put(entry.Code, entry);
            }
        }
    }

    // ---- routes ----

    private void route() {
        // start
        routes.put("GetSysParam", this::getSysParam);
        routes.put("EnterPage", f -> ok(data.get("enterPage")));
        routes.put("StartPage", f -> ok(new JsonArray()));
        routes.put("share/GetOpenScreenAdInfo", f -> ok(new JsonArray()));
        routes.put("share/SelectHeadChannel", f -> ok(data.get("headChannel")));
        routes.put("AppUpdate", this::appUpdate);
        routes.put("GameZoneServerList", f -> gameZoneServerList());
        routes.put("GameZoneServerLists", f -> data.get("games").toString());
        // the business card settings' device picker reads the same games, their zones or PG types
        routes.put("GetHttpDL3", f -> data.get("games").toString());
        routes.put("GameTierlist", f -> data.get("tiers").toString());
        routes.put("UserAcceptLevel", f -> data.get("acceptLevel").toString());
        routes.put("GetShowOrderGame", f -> getShowOrderGame());
        // registering and logging in
        routes.put("SendEms", this::sendEms);
        routes.put("DataValid", this::dataValid);
        routes.put("UserRegister", this::userRegister);
        routes.put("GetLoginID", this::getLoginID);
        routes.put("StartSwitch", this::startSwitch);
        routes.put("ClientIdUpdate", f -> result(1));
        routes.put("UserLogin", this::userLogin);
        routes.put("GetUserInfoList", this::getUserInfoList);
        routes.put("UserOnline", this::userOnline);
        // the hall and the order life cycle
        routes.put("LevelOrderList", this::levelOrderList);
        routes.put("LevelOrderCountGame", this::levelOrderCountGame);
        routes.put("LevelOrderDetail", this::levelOrderDetail);
        routes.put("LevelOrderCheck", this::levelOrderCheck);
        routes.put("LevelOrderAccept", this::levelOrderAccept);
        routes.put("LevelOrderAdd", this::levelOrderAdd);
        new OrderRoutes(this, servers, this::session, this::loggedIn).register();
        // listed data: help, pages, mall, voice rooms (the banners are BannerRoutes')
        routes.put("HelpCenter", this::helpCenter);
        routes.put("HelpCenterSearch1", this::helpCenter);
        routes.put("GetMallInfo", f -> ok(data.get("mallEntrances")));
        routes.put("mallTwo/GetHomeProductRecommendation", f -> ok(data.get("products")));
        routes.put("Chatroom/GetPageList", this::chatroomPageList);
        for (Map.Entry<String, JsonElement> page : data.getAsJsonObject("pages").entrySet()) {
            routes.put(page.getKey(), f -> page(page.getValue().getAsJsonObject()));
        }
        // payment gateways answer unpaid
        routes.put("GetPayInfo", this::getPayInfo);
        routes.put("GetH5Payparams", f -> fail(-1, "支付通道暂不可用，订单未支付"));
        routes.put("getBankPaylink", f -> fail(-1, "支付通道暂不可用，订单未支付"));
        new UserRoutes(this).register();
        new RoomRoutes(this).register();
        new DuoRoutes(this).register();
        new MyOrderRoutes(this).register();
        new ReleaseRoutes(this).register();
        new HallRoutes(this).register();
        new ShareRoutes(this).register();
        new AccountRoutes(this).register();
        new TakeRoutes(this).register();
        new MallRoutes(this).register();
        new InsureRoutes(this).register();
        new SocialRoutes(this).register();
        new BannerRoutes(this).register();
    }

    // ---- start ----

    /** "true" while the account is yet to choose its service type (RegisterActivity then opens ServiceTypeActivity). */
    private String startSwitch(Map<String, String> f) {
        User user = users.get(number(f, "UserID"));
        return ok(String.valueOf(user != null && user.ServiceType.isEmpty()));
    }

    private String getSysParam(Map<String, String> f) {
        JsonElement value = data.getAsJsonObject("sysParams").get(f.getOrDefault("ID", ""));
        JsonObject reply = new JsonObject();
        reply.addProperty("Value", value == null ? "" : value.getAsString());
        return reply.toString();
    }

    /**
     * An update (status 1) when the Version the app sends is older than the newest of the update log
     * (data.json "versionLog"), with that version's notes and the download address ("appDownloadUrl");
     * status 0 for the newest version and for a request that names none.
     */
    private String appUpdate(Map<String, String> f) {
        JsonObject latest = data.getAsJsonArray("versionLog").get(0).getAsJsonObject();
        String version = f.getOrDefault("Version", "").trim();
        boolean older = !version.isEmpty() && compareVersions(version, latest.get("VersionNum").getAsString()) < 0;
        JsonObject reply = new JsonObject();
        reply.addProperty("status", older ? 1 : 0);
        reply.addProperty("title", older ? "发现新版本 " + latest.get("VersionNum").getAsString() : "");
        reply.addProperty("url", older ? data.get("appDownloadUrl").getAsString() : "");
        reply.addProperty("note", older ? latest.get("Content").getAsString() : "");
        reply.addProperty("isforce", "0");
        return reply.toString();
    }

    /** Compares dotted version numbers part by part ("1.0.9" before "1.0.10"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Every game with one flat ZoneList (the zones of all its platforms). */
    private String gameZoneServerList() {
        JsonArray list = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("games")) {
            JsonObject game = g.getAsJsonObject();
            JsonObject flat = new JsonObject();
            flat.add("GameID", game.get("GameID"));
            flat.add("GameName", game.get("GameName"));
            flat.add("ICON", game.get("ICON"));
            JsonArray zones = new JsonArray();
            if (game.has("PGList")) {
                for (JsonElement pg : game.getAsJsonArray("PGList")) {
                    zones.addAll(pg.getAsJsonObject().getAsJsonArray("ZoneList"));
                }
            }
            if (game.has("ZoneList")) {
                zones.addAll(game.getAsJsonArray("ZoneList"));
            }
            flat.add("ZoneList", zones);
            list.add(flat);
        }
        return list.toString();
    }

    private String getShowOrderGame() {
        StringBuilder ids = new StringBuilder();
        for (JsonElement g : data.getAsJsonArray("games")) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(g.getAsJsonObject().get("GameID").getAsInt());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("GameIDList", ids.toString());
        return reply.toString();
    }

    // ---- listed data ----

    /** The help categories of a DisplayType, with only the questions whose title holds Title. */
    private String helpCenter(Map<String, String> f) {
        return ok(help(f));
    }

    /**
     * The help categories of a DisplayType (all when none is given), each with only the questions
     * whose title holds Title; a search (a Title) leaves out the categories without one.
     */
    JsonArray help(Map<String, String> f) {
        String type = f.getOrDefault("DisplayType", "");
        String title = f.getOrDefault("Title", "").trim();
        JsonArray found = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("help")) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            if (!type.isEmpty() && !type.equals(category.get("DisplayType").getAsString())) {
                continue;
            }
            JsonArray children = new JsonArray();
            for (JsonElement child : category.getAsJsonArray("Childrens")) {
                if (child.getAsJsonObject().get("Title").getAsString().contains(title)) {
                    children.add(child);
                }
            }
            category.add("Childrens", children);
            if (title.isEmpty() || children.size() > 0) {
                found.add(category);
            }
        }
        return found;
    }

    /** Voice rooms, 10 a page, by name: {Tag, Data, Total, Message}. */
    private String chatroomPageList(Map<String, String> f) {
        String name = f.getOrDefault("ChatRoomName", "").trim();
        int page = Math.max(1, number(f, "PageIndex"));
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement room : data.getAsJsonArray("rooms")) {
            // closed rooms (Status 0, closed by their host) are not listed
            if (room.getAsJsonObject().get("Status").getAsInt() == 1
                    && room.getAsJsonObject().get("ChatRoomName").getAsString().contains(name)) {
                found.add(room);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(found.size(), page * 10); i++) {
            rows.add(found.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Tag", 1);
        reply.add("Data", rows);
        reply.addProperty("Total", found.size());
        reply.addProperty("Message", "");
        return reply.toString();
    }

    private static String page(JsonObject page) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get("Title").getAsString()
                + "</title></head><body><h3>" + page.get("Title").getAsString() + "</h3><p>"
                + page.get("Content").getAsString() + "</p></body></html>";
    }

    // ---- accounts ----

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    User byMobile(String mobile) {
        for (User user : users.values()) {
            if (user.Mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** Issues a code for the number and sends it (here: prints it, as an SMS gateway would). */
    private String sendEms(Map<String, String> f) {
        String mobile = f.getOrDefault("Mobile", "").trim();
        if (!isMobile(mobile)) {
            return "-1";
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return "1";
    }

    /** 1: the number is free; -2: not a number this service registers; -1: already registered. */
    private String dataValid(Map<String, String> f) {
        String mobile = f.getOrDefault("Mobile", "").trim();
        if (!isMobile(mobile)) {
            return fail(-2, "此号段暂不支持注册");
        }
        if (byMobile(mobile) != null) {
            return fail(-1, "该手机号码已被注册");
        }
        return result(1);
    }

    private String userRegister(Map<String, String> f) {
        String mobile = f.getOrDefault("Mobile", "").trim();
        String pass = f.getOrDefault("Pass", "");
        String code = f.getOrDefault("VerifyStr", "").trim();
        if (!isMobile(mobile)) {
            return fail(-2, "请输入正确的手机号码");
        }
        if (byMobile(mobile) != null) {
            return fail(-1, "该手机号码已被注册");
        }
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            return fail(-3, "验证码错误");
        }
        if (pass.length() < 6) {
            return fail(-4, "密码至少6位");
        }
        smsCodes.remove(mobile);
        User user = new User();
        user.UserID = nextUserId++;
        user.Mobile = mobile;
        user.Pass = pass;
        user.PayPass = f.getOrDefault("PayPassword", "");
        user.QQ = f.getOrDefault("QQ", "");
        user.NickName = "";
        users.put(user.UserID, user);
        return result(1);
    }

    /** The account of a number: its LoginID (the number) and UserID. */
    private String getLoginID(Map<String, String> f) {
        User user = byMobile(f.getOrDefault("Mobile", "").trim());
        if (user == null) {
            return fail(-1, "账号不存在");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("LoginID", user.Mobile);
        reply.addProperty("UserID", String.valueOf(user.UserID));
        return reply.toString();
    }

    /** Checks the password and opens a new session; an older session of the user ends. */
    private String userLogin(Map<String, String> f) {
        User user = byMobile(f.getOrDefault("LoginID", "").trim());
        if (user == null || !user.Pass.equals(f.getOrDefault("Pwd", ""))) {
            return fail(-1, "账号或密码错误");
        }
        sessions.values().removeIf(id -> id == user.UserID);
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        sessions.put(token.toString(), user.UserID);
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", 1);
        reply.addProperty("UserID", user.UserID);
        reply.addProperty("Token", token.toString());
        reply.addProperty("Warning", "");
        reply.addProperty("LoginID", user.Mobile);
        reply.addProperty("NickName", user.NickName);
        return reply.toString();
    }

    /** The user of the request's Token: null without one; LoginOut for a token with no session. */
    User session(Map<String, String> f) {
        String token = f.getOrDefault("Token", "");
        if (token.isEmpty()) {
            return null;
        }
        Integer id = sessions.get(token);
        if (id == null) {
            throw new LoginOut();
        }
        return users.get(id);
    }

    User loggedIn(Map<String, String> f) {
        User user = session(f);
        if (user == null) {
            throw new LoginOut();
        }
        return user;
    }

    private String getUserInfoList(Map<String, String> f) {
        User user = loggedIn(f);
        JsonObject info = new JsonObject();
        info.addProperty("UID", String.valueOf(user.UserID));
        info.addProperty("LoginID", user.Mobile);
        info.addProperty("NickName", user.NickName);
        info.addProperty("SumBal", user.SumBal);
        info.addProperty("FreezeBal", user.FreezeBal);
        // no funds are locked: no lock warning to show
        info.addProperty("LockMoreInfo", "");
        info.addProperty("BindMobile", user.Mobile);
        // the contact phone: the bound number until the user sets another
        info.addProperty("Mobile", user.ContactMobile.isEmpty() ? user.Mobile : user.ContactMobile);
        info.addProperty("QQ", user.QQ);
        info.addProperty("HaveRealName", user.HaveRealName);
        info.addProperty("HavePayPass", user.PayPass.isEmpty() ? "0" : "1");
        info.addProperty("Question", user.Question);
        info.addProperty("LoginMode", user.LoginMode);
        info.addProperty("BankID", user.BankID);
        info.addProperty("OpenID", "");
        // password-free payment is not offered: every payment asks for the pay password
        info.addProperty("NoDigitalPass", false);
        info.addProperty("IconUrl", user.IconUrl);
        info.addProperty("MySign", user.MySign);
        info.addProperty("PowerLevel", user.PowerLevel);
        info.addProperty("GameTrainer", user.GameTrainer);
        // what a trainer has received (已领): the coupons the user holds, in yuan
        int received = 0;
        for (UserRoutes.Ticket t : tickets) {
            if (t.UserID == user.UserID) {
                received += t.Amount;
            }
        }
        info.addProperty("GameTrainerBal", String.valueOf(received));
        info.addProperty("FocusCount", String.valueOf(user.Focus.size()));
        info.addProperty("BeFocusCount", String.valueOf(followers(user.UserID)));
        return info.toString();
    }

    /** The coupon of that ID, null when none has it. */
    UserRoutes.Ticket ticket(String id) {
        for (UserRoutes.Ticket t : tickets) {
            if (t.ID.equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** What the publisher holds of the price: less the amount of the coupon the form's TicketID names, if any. */
    int held(Map<String, String> f, int price) {
        UserRoutes.Ticket coupon = ticket(f.getOrDefault("TicketID", "").trim());
        return price - (coupon == null ? 0 : coupon.Amount);
    }

    /** How many users follow this one. */
    int followers(int userId) {
        int n = 0;
        for (User other : users.values()) {
            if (other.Focus.contains(userId)) {
                n++;
            }
        }
        return n;
    }

    /** How many orders this user has taken. */
    int taken(int userId) {
        int n = 0;
        for (Order o : orders) {
            if (o.AcceptUserID == userId) {
                n++;
            }
        }
        return n;
    }

    /** The number of open sessions. */
    private String userOnline(Map<String, String> f) {
        session(f);
        JsonObject reply = new JsonObject();
        reply.addProperty("OnlineCount", sessions.size());
        return reply.toString();
    }

    // ---- orders ----

    static int number(Map<String, String> f, String key) {
        try {
            return Integer.parseInt(f.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Which orders a hall tab shows for its IsPub (HomeFragment's tabs): 1 the public hall (大厅),
     * 2 the orders appointed to the booster asking (指定), 6 the companion orders (陪练, an order's IsPub 3 or 4),
     * 7 the preferred public orders (优选, InGoodPrice 1); anything else the public ones still to take.
     * HomeFragment asks for the orders already taken (已被抢) of the list it shows with 8 to 12 in
     * IsPub: 8 of the preferred list, 9 of the hall, 10 of the hall by super sort, 11 of the
     * companion list, 12 of the all-win list (its OrderType 1 filters them further).
     */
    private static boolean inHall(Order o, int isPub) {
        if (isPub >= 8 && isPub <= 12) {
            return o.Status != STATUS_RELEASED && inList(o, isPub == 8 ? 7 : isPub == 11 ? 6 : 1);
        }
        return o.Status == STATUS_RELEASED && inList(o, isPub);
    }

    /** Whether the order belongs to the list of that IsPub (1, 2, 6 or 7), whatever its status. */
    private static boolean inList(Order o, int isPub) {
        if (isPub == 2) {
            return o.IsPub == 2;
        }
        if (isPub == 6) {
            return o.IsPub == 3 || o.IsPub == 4;
        }
        if (isPub == 7) {
            return o.IsPub == 1 && o.InGoodPrice == 1;
        }
        return o.IsPub == 1;
    }

    private static boolean anyGame(String gameId) {
        return gameId == null || gameId.isEmpty() || gameId.equals("0") || gameId.equals("-1");
    }

    private String levelOrderList(Map<String, String> f) {
        User me = session(f);
        int isPub = number(f, "IsPub");
        String gameId = f.getOrDefault("GameID", "");
        int zoneId = number(f, "ZoneID");
        int serverId = number(f, "ServerID");
        int pgType = number(f, "PGType");
        String search = f.getOrDefault("SearchStr", "").trim();
        String orderType = f.getOrDefault("OrderType", "");
        // the filter (筛选): Price_Str "min-max", tiers by name (the tier text is SearchStr then), scores
        String[] price = (f.getOrDefault("Price_Str", "") + "-").split("-", -1);
        String sTier = f.getOrDefault("STier", "").trim();
        String eTier = f.getOrDefault("ETier", "").trim();
        String score1 = f.getOrDefault("Score1", "").trim();
        String score2 = f.getOrDefault("Score2", "").trim();
        // Follow "1": orders of the publishers the user follows; nobody follows anyone here
        boolean followed = f.getOrDefault("Follow", "").equals("1");
        List<Order> found = new ArrayList<>();
        for (Order o : orders) {
            if (followed) continue;
            if (!inHall(o, isPub)) continue;
            if (isPub == 2 && (me == null || o.AppointUserID != me.UserID)) continue;
            if (!anyGame(gameId) && !gameId.equals(String.valueOf(o.server.GameID))) continue;
            if (zoneId > 0 && o.server.ZoneID != zoneId) continue;
            if (serverId > 0 && o.server.ServerID != serverId) continue;
            if (pgType > 0 && o.server.PGType != 0 && o.server.PGType != pgType) continue;
            if (!search.isEmpty() && sTier.isEmpty() && eTier.isEmpty() && !o.SerialNo.equals(search) && !matches(o, search)) continue;
            if (orderType.equals("1") && o.OrderType != 1) continue;
            if (!within(o.Price, price[0], price[1])) continue;
            String[] range = o.Title.split("到|-", 2);
            if (!range[0].contains(sTier) || !eTier.isEmpty() && (range.length < 2 || !range[1].contains(eTier))) continue;
            int[] scores = scores(o);
            if ((!score1.isEmpty() || !score2.isEmpty())
                    && (scores == null || !within(scores[0], score1, "") || !within(scores[1], "", score2))) continue;
            found.add(o);
        }
        found.sort(sorting(isPub == 10 ? "UnitPrice_DESC" : f.getOrDefault("Sort_Str", "")));
        int size = number(f, "PageSize");
        int page = Math.max(1, number(f, "PageIndex"));
        if (size <= 0) {
            size = 20;
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.add(listItem(found.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("RecordCount", found.size());
        reply.addProperty("HasNew", 0);
        reply.add("LevelOrderList", list);
        return reply.toString();
    }

    /** Every word of the search (the similar orders send "tier tier zone") is in the title or is the zone. */
    private static boolean matches(Order o, String search) {
        for (String word : search.split("\\s+")) {
            if (!o.Title.contains(word) && !o.server.ZoneName.equals(word)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the value lies between low and high, each a number or open ("", not a number or 0). */
    private static boolean within(int value, String low, String high) {
        Map<String, String> ends = Map.of("low", low, "high", high);
        return (number(ends, "low") <= 0 || value >= number(ends, "low")) && (number(ends, "high") <= 0 || value <= number(ends, "high"));
    }

    /** The first two scores the title names ("巅峰赛 1200分-1500分": 1200, 1500; one score is both), null without any. */
    private static int[] scores(Order o) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,9})分").matcher(o.Title);
        int[] found = null;
        for (int n = 0; n < 2 && m.find(); n++) {
            int score = Integer.parseInt(m.group(1));
            found = found == null ? new int[]{score, score} : new int[]{found[0], score};
        }
        return found;
    }

    private static Comparator<Order> sorting(String sort) {
        switch (sort) {
            case "Price_ASC":
                return Comparator.comparingInt(o -> o.Price);
            case "Price_DESC":
                return Comparator.comparingInt((Order o) -> o.Price).reversed();
            case "Ensure_ASC":
                return Comparator.comparingInt(o -> o.Ensure1 + o.Ensure2);
            case "TimeLimit_DESC":
                return Comparator.comparingInt((Order o) -> o.TimeLimit).reversed();
            case "UnitPrice_DESC":
                return Comparator.comparingDouble((Order o) -> unitPrice(o)).reversed();
            default:
                return Comparator.comparingLong((Order o) -> o.created).reversed();
        }
    }

    private static double unitPrice(Order o) {
        return o.TimeLimit > 0 ? (double) o.Price / o.TimeLimit : o.Price;
    }

    private JsonObject listItem(Order o) {
        JsonObject item = new JsonObject();
        item.addProperty("SerialNo", o.SerialNo);
        item.addProperty("IsPub", o.IsPub);
        item.addProperty("Title", o.Title);
        item.addProperty("Game", o.server.GameName);
        item.addProperty("GameID", String.valueOf(o.server.GameID));
        item.addProperty("Zone", o.server.ZoneName);
        item.addProperty("Server", o.server.ServerName);
        item.addProperty("Price", String.valueOf(o.Price));
        item.addProperty("Ensure1", String.valueOf(o.Ensure1));
        item.addProperty("Ensure2", String.valueOf(o.Ensure2));
        item.addProperty("TimeLimit", String.valueOf(o.TimeLimit));
        item.addProperty("Create", o.CreateDate);
        item.addProperty("Stamp", o.Stamp);
        item.addProperty("Focused", 0);
        item.addProperty("Tags", o.Tags);
        item.addProperty("InGoodPrice", o.InGoodPrice);
        item.addProperty("OrderType", o.OrderType);
        item.addProperty("UnitPrice", String.format("%.2f", unitPrice(o)));
        item.addProperty("ShowKeyWord", false);
        item.addProperty("Status", o.Status);
        return item;
    }

    /** For every game, how many orders the hall of that IsPub shows. */
    private String levelOrderCountGame(Map<String, String> f) {
        User me = session(f);
        int isPub = number(f, "IsPub");
        JsonArray counts = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("games")) {
            int gameId = g.getAsJsonObject().get("GameID").getAsInt();
            int n = 0;
            for (Order o : orders) {
                if (o.server.GameID == gameId && inHall(o, isPub) && (isPub != 2 || me != null && o.AppointUserID == me.UserID)) {
                    n++;
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("GameID", String.valueOf(gameId));
            count.addProperty("iCount", n);
            counts.add(count);
        }
        JsonObject reply = new JsonObject();
        reply.add("LevelOrderCountGame", counts);
        return reply.toString();
    }

    Order order(String serialNo) {
        for (Order o : orders) {
            if (o.SerialNo.equals(serialNo)) {
                return o;
            }
        }
        return null;
    }

    /** The order; its game account and password only for its publisher and its taker. */
    private String levelOrderDetail(Map<String, String> f) {
        User user = session(f);
        Order o = order(f.getOrDefault("ODSerialNo", ""));
        if (o == null) {
            return fail(DATA_GONE, "订单不存在");
        }
        boolean party = user != null && (user.UserID == o.CreateUserID || user.UserID == o.AcceptUserID);
        User creator = users.get(o.CreateUserID);
        User taker = users.get(o.AcceptUserID);
        JsonObject d = new JsonObject();
        d.addProperty("SerialNo", o.SerialNo);
        d.addProperty("IsPub", o.IsPub);
        d.addProperty("Title", o.Title);
        d.addProperty("Status", o.Status);
        d.addProperty("CancelStatus", 0);
        d.addProperty("GameID", o.server.GameID);
        d.addProperty("Game", o.server.GameName);
        d.addProperty("Zone", o.server.ZoneName);
        d.addProperty("Server", o.server.ServerName);
        d.addProperty("ZoneServerID", o.server.Code);
        d.addProperty("Price", o.Price);
        d.addProperty("Ensure1", o.Ensure1);
        d.addProperty("Ensure2", o.Ensure2);
        d.addProperty("TimeLimit", o.TimeLimit);
        d.addProperty("Require", o.Require);
        d.addProperty("Actor", o.Actor);
        d.addProperty("Tags", o.Tags);
        d.addProperty("OrderType", o.OrderType);
        d.addProperty("CreateUserID", o.CreateUserID);
        d.addProperty("CreateUserName", creator == null ? "" : creator.NickName);
        d.addProperty("AcceptUserID", o.AcceptUserID == 0 ? "" : String.valueOf(o.AcceptUserID));
        d.addProperty("AcceptUserName", taker == null ? "" : taker.NickName);
        d.addProperty("CreateDate", o.CreateDate);
        d.addProperty("StartDate", o.StartDate);
        d.addProperty("EndDate", "");
        d.addProperty("Stamp", String.valueOf(o.Stamp));
        d.addProperty("GameAcc", party ? o.GameAcc : "");
        d.addProperty("GamePass", party ? o.GamePass : "");
        d.addProperty("GameMobile", party ? o.GameMobile : "");
        d.addProperty("Mobile", party ? o.Mobile : "");
        d.addProperty("QQ", party ? o.QQ : "");
        d.addProperty("CurrInfo", o.CurrInfo);
        d.addProperty("Focused", 0);
        d.addProperty("InGoodPrice", o.InGoodPrice);
        d.addProperty("AutoAppoint", 0);
        d.addProperty("Insurance", 0);
        d.addProperty("OrderLocked", false);
        d.addProperty("IsMember", 0);
        d.addProperty("IsBlack", 0);
        d.addProperty("PayLevelBal", 0);
        return d.toString();
    }

    /** 1 while the order can still be taken at the stamp the app holds. */
    private String levelOrderCheck(Map<String, String> f) {
        loggedIn(f);
        Order o = order(f.getOrDefault("ODSerialNo", ""));
        if (o == null) {
            return fail(DATA_GONE, "订单不存在");
        }
        if (o.Status != STATUS_RELEASED || !f.getOrDefault("Stamp", "").equals(String.valueOf(o.Stamp))) {
            return fail(DATA_CHANGED, "订单状态已改变，请刷新后再试");
        }
        return result(1);
    }

    /** Takes the order: the deposit (Ensure1 + Ensure2) moves from the taker's balance into it. */
    private String levelOrderAccept(Map<String, String> f) {
        User user = loggedIn(f);
        Order o = order(f.getOrDefault("ODSerialNo", ""));
        if (o == null) {
            return fail(DATA_GONE, "订单不存在");
        }
        if (o.Status != STATUS_RELEASED || !f.getOrDefault("Stamp", "").equals(String.valueOf(o.Stamp))) {
            return fail(DATA_CHANGED, "订单状态已改变，请刷新后再试");
        }
        if (o.CreateUserID == user.UserID) {
            return fail(-1, "不能接手自己发布的订单");
        }
        if (user.PayPass.isEmpty()) {
            return fail(-5, "请先设置支付密码");
        }
        if (!user.PayPass.equals(f.getOrDefault("PayPass", ""))) {
            return fail(-4, "支付密码不正确");
        }
        int deposit = o.Ensure1 + o.Ensure2;
        if (available(user) < deposit) {
            return fail(-5, "余额不足，接手该订单需要保证金" + deposit + "元");
        }
        freeze(user, 11, deposit, o.SerialNo, "接手订单保证金");
        o.AcceptUserID = user.UserID;
        o.Status = STATUS_PLAYING;
        o.StartDate = date(System.currentTimeMillis());
        o.Stamp++;
        return result(1);
    }

    /**
     * Releases an order into the hall: the price, less a release coupon, moves from the publisher's
     * balance into it. The new serial number goes back in "Err" (the caller reads it from there).
     */
    private String levelOrderAdd(Map<String, String> f) {
        User user = loggedIn(f);
        Server server = servers.get(f.getOrDefault("ZoneServerID", ""));
        if (server == null) {
            return fail(-1, "请选择游戏区服");
        }
        String title = f.getOrDefault("Title", "").trim();
        if (title.isEmpty()) {
            return fail(-1, "请填写订单标题");
        }
        int price = number(f, "Price");
        int timeLimit = number(f, "TimeLimit");
        if (price <= 0) {
            return fail(-1, "请填写订单价格");
        }
        if (timeLimit <= 0) {
            return fail(-1, "请填写代练时间");
        }
        if (user.PayPass.isEmpty() || !user.PayPass.equals(f.getOrDefault("PayPass", ""))) {
            return fail(-3, "支付密码不正确");
        }
        // a release coupon (TicketID, checked by the order routes) pays its amount of the price: the publisher holds the rest
        int held = held(f, price);
        if (available(user) < held) {
            return fail(-2, "余额不足");
        }
        Order o = new Order();
        o.SerialNo = newSerialNo();
        freeze(user, 10, held, o.SerialNo, "发布订单 " + title);
        o.CreateUserID = user.UserID;
        o.server = server;
        o.Title = title;
        o.Price = price;
        o.TimeLimit = timeLimit;
        o.Ensure1 = Math.max(0, number(f, "Ensure1"));
        o.Ensure2 = Math.max(0, number(f, "Ensure2"));
        o.GameMobile = f.getOrDefault("GameMobile", "");
        o.Mobile = f.getOrDefault("Mobile", "");
        o.QQ = f.getOrDefault("QQ", "");
        actors(o, f.getOrDefault("Actors", ""));
        o.OrderType = number(f, "OrderType");
        o.Stamp = 1;
        o.created = System.currentTimeMillis();
        o.CreateDate = date(o.created);
        orders.add(o);
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", 1);
        reply.addProperty("Msg", "发布成功");
        reply.addProperty("Err", o.SerialNo);
        // the users the publisher blacklisted (they don't get the order), "NickName|UserID" by commas
        StringBuilder black = new StringBuilder();
        for (int id : user.Black) {
            User b = users.get(id);
            if (b != null) {
                black.append(black.length() > 0 ? "," : "").append(b.NickName).append('|').append(id);
            }
        }
        reply.addProperty("BlackUser", black.toString());
        return reply.toString();
    }

    /**
     * The release form's Actors as the release screens pack it (getActors):
     * "account|*|password|*|role|*|info|*|requirement", into the order's fields.
     */
    static void actors(Order o, String actors) {
        String[] p = (actors + "|*||*||*||*|").split("\\|\\*\\|", -1);
        o.GameAcc = p[0];
        o.GamePass = p[1];
        o.Actor = p[2];
        o.CurrInfo = p[3];
        o.Require = p[4];
    }

    private String newSerialNo() {
        String serial;
        do {
            serial = "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", 100 + nextOrder++);
        } while (order(serial) != null);
        return serial;
    }

    // ---- payment ----

    /**
     * A recharge request in the shape the payment SDK takes (an order string for "alipay", the
     * pay request fields otherwise). No payment ever completes here: the balance stays as it is.
     */
    private String getPayInfo(Map<String, String> f) {
        loggedIn(f);
        String tradeNo = "RC" + System.currentTimeMillis() + String.format("%04d", random.nextInt(10_000));
        String price = f.getOrDefault("Price", "");
        if ("alipay".equals(f.getOrDefault("PayID", ""))) {
            return "out_trade_no=" + tradeNo + "&total_amount=" + price + "&subject=余额充值&sign=";
        }
        JsonObject request = new JsonObject();
        request.addProperty("appid", "");
        request.addProperty("partnerid", "");
        request.addProperty("prepayid", tradeNo);
        request.addProperty("package", "Sign=WXPay");
        request.addProperty("noncestr", Long.toHexString(random.nextLong()));
        request.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        request.addProperty("sign", "");
        return request.toString();
    }

    // ---- money ----

    /** What the user can spend: the balance less the money held. */
    static double available(User user) {
        return user.SumBal - user.FreezeBal;
    }

    /** Adds amount (taken when negative) to the user's balance and records the change. */
    void change(User user, double amount, String type, String rela, String comment) {
        user.SumBal += amount;
        MoneyChange c = new MoneyChange();
        c.UserID = user.UserID;
        c.ChangeDate = date(System.currentTimeMillis());
        c.ChangeType = type;
        c.ChangeBal = (amount > 0 ? "+" : "") + String.format("%.2f", amount);
        c.RelaSerialNo = rela;
        c.Comment = comment;
        moneyChanges.add(c);
    }

    /** Holds amount of the user's balance and records it; the caller checks it is available. */
    Freeze freeze(User user, int type, int amount, String rela, String comment) {
        user.FreezeBal += amount;
        Freeze f = new Freeze();
        f.UserID = user.UserID;
        f.SerialNo = "FZ" + String.format("%06d", freezes.size() + 1);
        f.FreezeType = type;
        f.FreezeBal = amount;
        f.FreezeDate = date(System.currentTimeMillis());
        f.RelaSerialNo = rela;
        f.Comment = comment;
        freezes.add(f);
        return f;
    }

    /** Releases all the user holds for rela (the holds go to status 11); returns the amount. */
    int release(User user, String rela) {
        int amount = 0;
        for (Freeze f : freezes) {
            if (f.UserID == user.UserID && f.Status == 10 && f.RelaSerialNo.equals(rela)) {
                f.Status = 11;
                f.UnFreezeDate = date(System.currentTimeMillis());
                user.FreezeBal -= f.FreezeBal;
                amount += f.FreezeBal;
            }
        }
        return amount;
    }

    // ---- reply shapes ----

    /** {ReturnCode: 1, Message: "", Result: result}. */
    static String ok(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", "");
        reply.add("Result", result);
        return reply.toString();
    }

    static String ok(String result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", "");
        reply.addProperty("Result", result);
        return reply.toString();
    }

    /** {Result: code}. */
    static String result(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", code);
        return reply.toString();
    }

    /** The order ("DG") failure: {Result: code, Err: text}. */
    static String fail(int code, String err) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", code);
        reply.addProperty("Err", err);
        return reply.toString();
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
