package backend;

/*
 * The order calls of the backend stand-in (part of the stand-in for the app's backend, see
 * Backend): my taken and released orders, a hall order's detail and taking it with a coupon and
 * insurance, the order's messages and progress pictures, completing, settling (also by itself
 * after the auto-settle hours), locking, reporting an exception, revoking with the amounts
 * entered, arbitration, adding money and time, editing and deleting a released order, the
 * publisher's members, share links and codes, account-safety insurance, escrow (trusteeship)
 * orders, the publishers' and boosters' rankings and a booster's score record. They work on the
 * Store's orders and users; what an order carries beyond the Store's record (revoke, lock, policy,
 * coupon, messages, pictures) is kept here per serial number. Seeded from the "orderSeed" key of
 * backend/data.json.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

final class OrderRoutes {

    /** Order states beyond the Store's 11 and 12. */
    static final int STATUS_CHECKING = 13;
    static final int STATUS_ABNORMAL = 14;
    static final int STATUS_LOCKED = 15;
    static final int STATUS_CANCELLING = 16;
    static final int STATUS_SETTLED = 17;

    /** CancelStatus of a status-16 order. */
    static final int CANCEL_APPLIED = 11;
    static final int CANCEL_AGREED = 12;
    static final int CANCEL_ARBITRATING = 14;

    private final Store store;
    private final Map<String, Function<Map<String, String>, String>> routes;
    private final List<Store.Order> orders;
    private final Map<Integer, Store.User> users;
    private final Map<String, Store.Server> servers;
    private final JsonObject data;
    private final Function<Map<String, String>, Store.User> session;
    private final Function<Map<String, String>, Store.User> loggedIn;
    private final SecureRandom random = new SecureRandom();

    /** What an order carries beyond the Store's record, by serial number. */
    private final Map<String, State> states = new HashMap<>();
    /** Each user's members (the boosters they appoint orders to), by group. */
    private final Map<Integer, Map<Integer, Set<Integer>>> members = new HashMap<>();
    private int nextId = 1;
    /** Escrow (trusteeship) orders: a shop plays the user's account for a price. */
    private final List<Escrow> escrows = new ArrayList<>();
    /** Share codes: an order's (orderno, ispublish, extendiserid) or a similar-orders query. */
    private final Map<String, JsonObject> shareCodes = new HashMap<>();

    OrderRoutes(Store store, Map<String, Store.Server> servers,
                Function<Map<String, String>, Store.User> session, Function<Map<String, String>, Store.User> loggedIn) {
        this.store = store;
        this.routes = store.routes;
        this.orders = store.orders;
        this.users = store.users;
        this.servers = servers;
        this.data = store.data;
        this.session = session;
        this.loggedIn = loggedIn;
        seed();
    }

    // ---- records ----

    static final class State {
        int CancelStatus;
        /** The status to go back to when a lock, an exception or a revoke ends. */
        int resume = Store.STATUS_PLAYING;
        boolean OrderLocked;
        String CancelUserID = "";
        String ArbitrationUserID = "";
        long cancelTime;
        /** Revoke amounts: the fee the publisher pays the taker, the deposit the taker pays back. */
        double PayLevelBal;
        double RepEnsureBal;
        String CancelComment = "";
        long started;
        long submitted;
        long settled;
        boolean arbitrated;
        String EndDate = "";
        int Insurance;
        int MaxClaimAmount;
        String PolicySerialNo = "";
        /** 10 protected, 11 claim asked, 12 claim paid, 13 protection ended. */
        int PolicyStatus;
        int policyHolder;
        int PolicyStamp;
        /** "" no claim, "0" claim waiting, "1" paid, "2" refused. */
        String ClaimState = "";
        String ClaimIsRead = "1";
        JsonObject claim;
        UserRoutes.Ticket ticket;
        int browse;
        String Members = "";
        String Groups = "";
        /** The release form's second level type ("14" opens the single form when editing). */
        String LevelType2 = "";
        /** The release or edit form's IsRpriceMembers, sent back in the detail for the next edit. */
        String IsRpriceMembers = "";
        List<JsonObject> messages = new ArrayList<>();
        List<JsonObject> progress = new ArrayList<>();
    }

    /**
     * An escrow order. Status 10 waiting for a booster, 11 being played, 12 done, 13 after-sale
     * asked, 14 refunded.
     */
    static final class Escrow {
        String serialno;
        int userid;
        long shopid;
        Store.Server server;
        String title;
        int price;
        int timelimit;
        String gameacc;
        String gamepass;
        String actor;
        String gamemobile;
        int status = 10;
        int resume;
        int pressordernumber;
        int changepasscount;
        int AddPriceLimit;
        long created;
        String enddate = "";
        String cancelcmt = "";
        double refund;
        String cancelImg = "";
        /** The state log: {Body, SendDate}, oldest first. */
        List<JsonObject> mails = new ArrayList<>();
    }

    private State state(Store.Order o) {
        return states.computeIfAbsent(o.SerialNo, k -> new State());
    }

    // ---- seeding ----

    private void seed() {
        JsonObject seed = data.getAsJsonObject("orderSeed");
        if (seed == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (seed.has("members")) {
            for (JsonElement m : seed.getAsJsonArray("members")) {
                JsonObject json = m.getAsJsonObject();
                group(json.get("UserID").getAsInt(), json.get("GroupID").getAsInt()).add(json.get("MemberUserID").getAsInt());
            }
        }
        if (seed.has("escrowOrders")) {
            int n = 0;
            for (JsonElement e : seed.getAsJsonArray("escrowOrders")) {
                JsonObject json = e.getAsJsonObject();
                Escrow t = new Escrow();
                t.serialno = json.get("SerialNo").getAsString();
                t.userid = json.get("UserID").getAsInt();
                t.shopid = json.get("ShopID").getAsLong();
                t.server = servers.get(json.get("ZoneServerID").getAsString());
                t.title = json.get("Title").getAsString();
                t.price = json.get("Price").getAsInt();
                t.timelimit = json.get("TimeLimit").getAsInt();
                t.gameacc = json.get("GameAcc").getAsString();
                t.gamepass = json.get("GamePass").getAsString();
                t.actor = json.get("Actor").getAsString();
                t.gamemobile = json.get("GameMobile").getAsString();
                t.AddPriceLimit = json.get("AddPriceLimit").getAsInt();
                n++;
                t.created = now - n * 7_200_000L;
                store.freeze(users.get(t.userid), 10, t.price, t.serialno, "托管订单 " + t.title);
                mail(t, "订单已支付，正在为您安排打手。", t.created);
                if (json.get("Status").getAsInt() == 11) {
                    t.status = 11;
                    mail(t, "打手已接单，开始托管陪 练。", t.created + 600_000L);
                }
                escrows.add(t);
            }
        }
        // orders already taken: released like the hall's, then taken by AcceptUserID
        if (seed.has("takenOrders")) {
            int n = 0;
            for (JsonElement e : seed.getAsJsonArray("takenOrders")) {
                JsonObject json = e.getAsJsonObject();
                Store.Order o = new Store.Order();
                o.SerialNo = json.get("SerialNo").getAsString();
                o.CreateUserID = json.get("CreateUserID").getAsInt();
                o.AcceptUserID = json.get("AcceptUserID").getAsInt();
                o.IsPub = json.get("IsPub").getAsInt();
                o.OrderType = json.get("OrderType").getAsInt();
                o.server = servers.get(json.get("ZoneServerID").getAsString());
                o.Title = json.get("Title").getAsString();
                o.Price = json.get("Price").getAsInt();
                o.Ensure1 = json.get("Ensure1").getAsInt();
                o.Ensure2 = json.get("Ensure2").getAsInt();
                o.TimeLimit = json.get("TimeLimit").getAsInt();
                o.Require = json.get("Require").getAsString();
                o.Actor = json.get("Actor").getAsString();
                o.GameAcc = json.get("GameAcc").getAsString();
                o.GamePass = json.get("GamePass").getAsString();
                o.Mobile = json.get("Mobile").getAsString();
                o.QQ = json.get("QQ").getAsString();
                o.Stamp = 2;
                n++;
                o.created = now - 86_400_000L - n * 3_600_000L;
                o.CreateDate = date(o.created);
                State s = state(o);
                s.started = o.created + 1_800_000L;
                o.StartDate = date(s.started);
                o.Status = Store.STATUS_PLAYING;
                store.freeze(users.get(o.CreateUserID), 10, o.Price, o.SerialNo, "发布订单 " + o.Title);
                store.freeze(users.get(o.AcceptUserID), 11, o.Ensure1 + o.Ensure2, o.SerialNo, "接手订单保证金");
                orders.add(o);
                if (json.has("Messages")) {
                    for (JsonElement m : json.getAsJsonArray("Messages")) {
                        JsonObject msg = m.getAsJsonObject();
                        message(o, users.get(msg.get("UserID").getAsInt()), "", msg.get("Msg").getAsString());
                    }
                }
                if (json.has("Status") && json.get("Status").getAsInt() == STATUS_CHECKING) {
                    o.Status = STATUS_CHECKING;
                    s.submitted = now - 3_600_000L;
                }
            }
        }
    }

    private Set<Integer> group(int userId, int groupId) {
        return members.computeIfAbsent(userId, k -> new LinkedHashMap<>()).computeIfAbsent(groupId, k -> new LinkedHashSet<>());
    }

    // ---- money ----
    // An order's money stays in the balances (SumBal) and is held (Store.freeze, counted in
    // FreezeBal) until the order ends; then the holds are released and payouts recorded.

    /** Pays amount from one user's balance to the other's, recorded for both. */
    private void pay(Store.User from, Store.User to, double amount, String type, Store.Order o) {
        if (amount <= 0) {
            return;
        }
        store.change(from, -amount, type, o.SerialNo, o.Title);
        store.change(to, amount, type, o.SerialNo, o.Title);
    }

    private static double available(Store.User user) {
        return Store.available(user);
    }

    // ---- routes ----

    void register() {
        Function<Map<String, String>, String> detail = routes.get("LevelOrderDetail");
        Function<Map<String, String>, String> accept = routes.get("LevelOrderAccept");
        Function<Map<String, String>, String> add = routes.get("LevelOrderAdd");
        Function<Map<String, String>, String> list = routes.get("LevelOrderList");
        // my orders
        put("GetLevelOrderMyList", this::myList);
        put("LevelOrderMyListCmt", this::myListCmt);
        put("LevelOrderCount", this::count);
        // adverts on the order pages: none
        put("share/GetOrderListAdvertising", f -> ok(new JsonArray()));
        put("mallTwo/GetOrderAdvertising", f -> ok(new JsonArray()));
        put("mallTwo/GetOrderAdvertisingChild", f -> ok(new JsonArray()));
        // a hall order, taking it
        put("LevelOrderDetail", f -> detail(f, detail));
        put("AddBrowse", this::addBrowse);
        put("revision/LifeInsurancePrice1", this::insurancePrice);
        put("LevelOrderAcceptCheck", this::acceptCheck);
        put("GetIDCardStatus", this::idCardStatus);
        put("share/IsContainKeyWord", this::containsKeyWord);
        put("CheckStr", this::checkStr);
        put("GetIDCardStatus1", this::releaseIdCardStatus);
        put("LevelOrderAccept", f -> accept(f, accept));
        put("LevelOrderList_Similar", f -> similar(f, list));
        // messages and progress
        put("LevelOrderMessageList", this::messageList);
        put("LevelOrderMessageAdd", this::messageAdd);
        put("LevelOrderProgressList", this::progressList);
        put("LevelOrderProgressAdd", this::progressAdd);
        put("LevelOrderProgressDel", this::progressDel);
        put("imageDel", this::imageDel);
        put("GetSTS", this::sts);
        put("share/GetScoreTermBySerialNoList", f -> ok(new JsonArray()));
        // the order's life cycle
        put("LevelOrderOver", this::over);
        put("LevelOrderLock", this::lock);
        put("LevelOrderAbnormal", this::abnormal);
        put("LevelOrderCancel", this::cancel);
        put("LevelOrderRequestArbitration", this::requestArbitration);
        put("share/EstimatedTime", this::estimatedTime);
        put("EstimatedTime", this::estimatedTime);
        put("LevelOrderModifySpecial", this::modifySpecial);
        put("LevelOrderModify_Special", this::modifySpecial);
        put("LevelOrderDelSelf", this::delSelf);
        put("RecommendPrice", this::recommendPrice);
        // releasing, editing, members
        put("LevelOrderAdd", f -> add(f, add));
        put("LevelOrderModify", this::modify);
        put("LevelOrderModify_With_ZoneServer", f -> modifyWithZone(f, add));
        put("LevelOrderRightInfo", this::rightInfo);
        put("AddMember", this::addMember);
        put("AddMemberBatch", this::addMemberBatch);
        put("MyMemberList", this::myMemberList);
        put("GetMyMemberListList", this::myMemberListList);
        put("GetRecnetPracticeList", this::recentPracticeList);
        // sharing
        put("getShareOrder", this::shareOrder);
        put("share/ShareOrder", this::shareOrder);
        put("vFactionInstructions", this::instructions);
        put("ShareOrderClickEnter", this::shareClickEnter);
        put("ShareOrderClick", this::shareClick);
        put("share/ShareOrderClick", this::shareClick);
        put("share/Invitation", this::invitation);
        put("Invitation", this::invitation);
        put("share/InsertInvite", this::insertInvite);
        put("InsertInvite", this::insertInvite);
        put("ShareMD5EnStr", this::shareQuery);
        put("ShareMD5DeStr", this::readShareQuery);
        // publishers' ranking, settling
        put("revision/GoodPublisherList", this::goodPublisherList);
        put("revision/MyGoodPublisher", this::myGoodPublisher);
        // read into "接单者申请完单…后系统自动验收": the hours with their unit
        put("GetAutoSettleHour", f -> data.getAsJsonObject("orderSeed").get("autoSettleHours").getAsInt() + "小时");
        put("IsRanking", this::isRanking);
        put("revision/ScoreList", this::scoreList);
        put("revision/ScoreRecordList", this::scoreRecordList);
        // escrow (trusteeship) orders
        put("escrowBilling/GetTGOrderList", this::escrowList);
        put("escrowBilling/GetTGOrderInfo", this::escrowInfo);
        put("escrowBilling/TgMailList", this::escrowMails);
        put("escrowBilling/OrderOperating", this::escrowOperating);
        put("escrowBilling/TGOrderCancel", this::escrowCancel);
        put("escrowBilling/GetShopInfo", this::shopInfo);
        put("escrowBilling/GetReleaseOrder", this::escrowReleased);
        // account-safety insurance
        put("revision/LifeInsuranceAdd", this::insuranceAdd);
        put("revision/LifeInsuranceCancel", this::insuranceCancel);
        put("revision/LifeInsuranceModify", this::insuranceModify);
        put("revision/LifeInsuranceClaim", this::insuranceClaim);
        put("revision/LifeInsuranceClaimDetail", this::claimDetail);
        put("revision/LifeInsuranceClaimReadModify", this::claimRead);
        // escrow orders carry no policy here, so they have no claims
        put("revision/LifeInsuranceTuoGuanClaimDetail", f -> ok(new JsonArray()));
    
    }

    /**
     * Registers a handler; before it runs, orders submitted longer ago than the auto-settle hours
     * are settled (the app tells both parties the system settles them then).
     */
    private void put(String path, Function<Map<String, String>, String> handler) {
        routes.put(path, f -> {
            autoSettle();
            return handler.apply(f);
        });
    }

    private void autoSettle() {
        long wait = data.getAsJsonObject("orderSeed").get("autoSettleHours").getAsLong() * 3_600_000L;
        long now = System.currentTimeMillis();
        for (Store.Order o : orders) {
            State s = state(o);
            if (o.Status == STATUS_CHECKING && s.submitted > 0 && now - s.submitted >= wait) {
                settle(o);
                message(o, null, "自动结算", "发单者超时未验收，系统已自动结算。");
            }
        }
    }

    // ---- my orders ----

    /** Finished: settled, or revoked by agreement, by arbitration or by customer service. */
    private boolean finished(Store.Order o) {
        if (o.Status == STATUS_SETTLED) {
            return true;
        }
        int c = state(o).CancelStatus;
        return o.Status == STATUS_CANCELLING && (c == CANCEL_AGREED || c == 15 || c == 16);
    }

    /**
     * The orders the user released (Publish 1) or took (otherwise), newest first, filtered by
     * Status, CancelStatus, GameID and SearchStr (title or serial number); OverDays "-99" the
     * unfinished ones, "99" the finished ones.
     */
    private String myList(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        boolean publish = "1".equals(f.getOrDefault("Publish", ""));
        int status = number(f, "Status");
        int cancelStatus = number(f, "CancelStatus");
        int gameId = number(f, "GameID");
        String overDays = f.getOrDefault("OverDays", "");
        String search = f.getOrDefault("SearchStr", "").trim();
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order o : orders) {
            if (publish ? o.CreateUserID != user.UserID : o.AcceptUserID != user.UserID) continue;
            if (status > 0 && o.Status != status) continue;
            if (cancelStatus > 0 && state(o).CancelStatus != cancelStatus) continue;
            if (gameId > 0 && o.server.GameID != gameId) continue;
            if (!search.isEmpty() && !o.Title.contains(search) && !o.SerialNo.equals(search)) continue;
            if (overDays.equals("99") && !finished(o)) continue;
            if (overDays.equals("-99") && finished(o)) continue;
            found.add(o);
        }
        found.sort(Comparator.comparingLong((Store.Order o) -> o.created).reversed());
        JsonArray list = new JsonArray();
        for (Store.Order o : page(found, f)) {
            list.add(myItem(o, user));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("RecordCount", found.size());
        reply.add("LevelOrderList", list);
        return reply.toString();
    }

    private static <T> List<T> page(List<T> all, Map<String, String> f) {
        int size = number(f, "PageSize");
        int page = Math.max(1, number(f, "PageIndex"));
        if (size <= 0) {
            size = 20;
        }
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private JsonObject myItem(Store.Order o, Store.User viewer) {
        State s = state(o);
        Store.User creator = users.get(o.CreateUserID);
        JsonObject item = new JsonObject();
        item.addProperty("SerialNo", o.SerialNo);
        item.addProperty("IsPub", o.IsPub);
        item.addProperty("ZoneServerID", o.server.Code);
        item.addProperty("Title", o.Title);
        item.addProperty("Status", o.Status);
        item.addProperty("CancelStatus", s.CancelStatus);
        item.addProperty("Price", o.Price);
        item.addProperty("Ensure1", o.Ensure1);
        item.addProperty("Ensure2", o.Ensure2);
        item.addProperty("InGoodPrice", 0);
        item.addProperty("NickName", creator == null ? "" : creator.NickName);
        item.addProperty("BrowseNum", String.valueOf(s.browse));
        item.addProperty("Tags", o.Tags);
        item.addProperty("Game", o.server.GameName);
        item.addProperty("OrderType", String.valueOf(o.OrderType));
        item.addProperty("Zone", o.server.ZoneName);
        item.addProperty("Server", o.server.ServerName);
        item.addProperty("EndDate", s.EndDate);
        item.addProperty("LeaveTime", leaveTime(o));
        item.addProperty("Actor", o.Actor);
        item.addProperty("LeaveVerify", leaveVerify(o));
        item.addProperty("CancelCmt", cancelCmt(o, viewer));
        item.addProperty("StartDate", o.StartDate);
        item.addProperty("PolicySerialNo", s.PolicySerialNo);
        item.addProperty("PolicyStatus", s.PolicyStatus == 0 ? "" : String.valueOf(s.PolicyStatus));
        return item;
    }

    /** Hours left of the time limit while the order is being played. */
    private String leaveTime(Store.Order o) {
        State s = state(o);
        if (s.started == 0) {
            return String.valueOf(o.TimeLimit);
        }
        long left = o.TimeLimit * 3_600_000L - (System.currentTimeMillis() - s.started);
        return String.valueOf(Math.max(0, (int) Math.ceil(left / 3_600_000.0)));
    }

    /** Hours left until a submitted order is settled without the publisher's check. */
    private String leaveVerify(Store.Order o) {
        State s = state(o);
        int hours = data.getAsJsonObject("orderSeed").get("autoSettleHours").getAsInt();
        if (s.submitted == 0) {
            return String.valueOf(hours);
        }
        long left = hours * 3_600_000L - (System.currentTimeMillis() - s.submitted);
        return String.valueOf(Math.max(0, (int) Math.ceil(left / 3_600_000.0)));
    }

    /**
     * The revoke amounts as the viewer reads them, "支出:X 收入:Y": the publisher pays the fee
     * and gets the deposit back, the taker pays the deposit back and gets the fee. Empty without
     * a revoke.
     */
    private String cancelCmt(Store.Order o, Store.User viewer) {
        State s = state(o);
        if (s.CancelStatus == 0) {
            return "";
        }
        boolean publisher = viewer != null && viewer.UserID == o.CreateUserID;
        double out = publisher ? s.PayLevelBal : s.RepEnsureBal;
        double in = publisher ? s.RepEnsureBal : s.PayLevelBal;
        return String.format("支出:%.2f 收入:%.2f", out, in);
    }

    private String myListCmt(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = order(f.getOrDefault("ODSerialNo", ""));
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ODSerialNo", o.SerialNo);
        reply.addProperty("CancelCmt", cancelCmt(o, user));
        return reply.toString();
    }

    /** How many of the user's released (pub) and taken (acc) orders are in each state. */
    private String count(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        int gameId = number(f, "GameID");
        Map<Integer, Integer> pub = new LinkedHashMap<>();
        Map<Integer, Integer> acc = new LinkedHashMap<>();
        Map<Integer, Integer> pubCancel = new LinkedHashMap<>();
        Map<Integer, Integer> accCancel = new LinkedHashMap<>();
        for (Store.Order o : orders) {
            if (gameId > 0 && o.server.GameID != gameId) continue;
            int c = state(o).CancelStatus;
            if (o.CreateUserID == user.UserID) {
                pub.merge(o.Status, 1, Integer::sum);
                if (c != 0) pubCancel.merge(c, 1, Integer::sum);
            }
            if (o.AcceptUserID == user.UserID) {
                acc.merge(o.Status, 1, Integer::sum);
                if (c != 0) accCancel.merge(c, 1, Integer::sum);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("pub", counts(pub, "Status"));
        reply.add("acc", counts(acc, "Status"));
        reply.add("pub_cancel", counts(pubCancel, "CancelStatus"));
        reply.add("acc_cancel", counts(accCancel, "CancelStatus"));
        return reply.toString();
    }

    private static JsonArray counts(Map<Integer, Integer> counts, String key) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty(key, e.getKey());
            item.addProperty("iCount", e.getValue());
            list.add(item);
        }
        return list;
    }

    // ---- a hall order, taking it ----

    /** The Store's detail with what this part keeps of the order. */
    private String detail(Map<String, String> f, Function<Map<String, String>, String> base) {
        String body = base.apply(f);
        JsonObject d = JsonParser.parseString(body).getAsJsonObject();
        if (d.has("Result")) {
            return body;
        }
        Store.User user = session.apply(f);
        Store.Order o = order(d.get("SerialNo").getAsString());
        State s = state(o);
        Store.User taker = users.get(o.AcceptUserID);
        d.addProperty("CancelStatus", s.CancelStatus);
        d.addProperty("CancelCmt", cancelCmt(o, user));
        d.addProperty("CancelUserID", s.CancelUserID);
        d.addProperty("ArbitrationUserID", s.ArbitrationUserID);
        d.addProperty("PayLevelBal", s.PayLevelBal);
        d.addProperty("OrderLocked", s.OrderLocked);
        d.addProperty("EndDate", s.EndDate);
        d.addProperty("LeaveTime", leaveTime(o));
        d.addProperty("LeaveVerify", leaveVerify(o));
        d.addProperty("Intervention", "1");
        d.addProperty("AcceptUID", taker == null ? "" : String.valueOf(taker.UserID));
        boolean member = false;
        for (Set<Integer> g : members.getOrDefault(o.CreateUserID, new LinkedHashMap<>()).values()) {
            member |= taker != null && g.contains(taker.UserID);
        }
        d.addProperty("IsMember", member ? 1 : 0);
        // whether the reader follows or has blacklisted the other party (the publisher, for a hall reader)
        int other = user != null && user.UserID == o.CreateUserID ? o.AcceptUserID : o.CreateUserID;
        d.addProperty("Focused", user != null && user.Focus.contains(other) ? 1 : 0);
        d.addProperty("IsBlack", user != null && user.Black.contains(other) ? 1 : 0);
        // a preferred (优选) order is locked for its taker's face verification first
        d.addProperty("IsGoodOrder", o.InGoodPrice);
        d.addProperty("Insurance", s.Insurance);
        d.addProperty("MaxClaimAmount", s.Insurance == 0 ? "" : String.valueOf(s.MaxClaimAmount));
        d.addProperty("PolicySerialNo", s.PolicySerialNo);
        d.addProperty("PolicyStatus", s.PolicyStatus == 0 ? "" : String.valueOf(s.PolicyStatus));
        d.addProperty("PolicyStamp", String.valueOf(s.PolicyStamp));
        d.addProperty("ClaimState", s.ClaimState);
        d.addProperty("ClaimIsRead", s.ClaimIsRead);
        d.addProperty("IsShowCancelInsurance", s.Insurance > 0 && o.Status == Store.STATUS_RELEASED ? "1" : "0");
        d.addProperty("LeavePolicy", "");
        d.addProperty("TicketID1", s.ticket == null ? "0" : s.ticket.ID);
        d.addProperty("TicketAmount1", s.ticket == null ? 0 : s.ticket.Amount);
        d.addProperty("TicketPubPrice1", s.ticket == null ? 0 : s.ticket.PubPrice);
        d.addProperty("PubCount", String.valueOf(released(o.CreateUserID)));
        // the publisher's arbitration rate in this game and the hours before an order settles by itself
        d.addProperty("PubCancel", pubStats(o.server.GameID).get(o.CreateUserID).arbitrationRate() + "%");
        d.addProperty("SettleHour", String.valueOf(data.getAsJsonObject("orderSeed").get("autoSettleHours").getAsInt()));
        d.addProperty("AcceptCount", taker == null ? "0" : String.valueOf(store.taken(taker.UserID)));
        // the taker's orders revoked by agreement, and those revoked once the platform was called in
        int consult = 0;
        int intervened = 0;
        for (Store.Order t : orders) {
            if (taker == null || t.AcceptUserID != taker.UserID || t.Status != STATUS_CANCELLING || !finished(t)) continue;
            if (state(t).arbitrated || state(t).CancelStatus != CANCEL_AGREED) intervened++;
            else consult++;
        }
        d.addProperty("AcceptConsultCancel", String.valueOf(consult));
        d.addProperty("AcceptCancel", String.valueOf(intervened));
        d.addProperty("LevelType2", s.LevelType2);
        d.addProperty("IsRpriceMembers", s.IsRpriceMembers);
        if (s.LevelType2.equals("14")) {
            // released on the single "other game" form: 再发一单 and 重发订单 open that form again
            d.addProperty("InGoodPrice", 2);
        }
        return d.toString();
    }

    private int released(int userId) {
        int n = 0;
        for (Store.Order o : orders) {
            if (o.CreateUserID == userId) n++;
        }
        return n;
    }

    private String addBrowse(Map<String, String> f) {
        session.apply(f);
        Store.Order o = order(f.getOrDefault("ODSerialNo", ""));
        if (o == null) {
            return envelope(0, "订单不存在");
        }
        state(o).browse++;
        return envelope(1, "");
    }

    /**
     * The insurance premiums offered for an order of Price: the rates of the data file applied
     * to the price (at least 1 yuan each), one of them the default.
     */
    private String insurancePrice(Map<String, String> f) {
        double price;
        try {
            price = Double.parseDouble(f.getOrDefault("Price", "0"));
        } catch (NumberFormatException e) {
            price = 0;
        }
        JsonObject insurance = data.getAsJsonObject("orderSeed").getAsJsonObject("insurance");
        int chosen = insurance.get("Default").getAsInt();
        JsonArray list = new JsonArray();
        JsonArray rates = insurance.getAsJsonArray("Rates");
        Set<Integer> seen = new LinkedHashSet<>();
        for (int i = 0; i < rates.size(); i++) {
            int premium = Math.max(1, (int) Math.ceil(price * rates.get(i).getAsDouble()));
            if (!seen.add(premium)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("Price", premium);
            item.addProperty("Default", i == chosen ? 1 : 0);
            list.add(item);
        }
        return ok(list);
    }

    /** "1" while the user may take the order. */
    private String acceptCheck(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = order(f.getOrDefault("ODSerialNo", ""));
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        if (o.Status != Store.STATUS_RELEASED) {
            return fail(Store.DATA_CHANGED, "订单状态已改变，请刷新后再试");
        }
        if (o.CreateUserID == user.UserID) {
            return fail(-1, "不能接手自己发布的订单");
        }
        State s = state(o);
        if (!s.Members.isEmpty() && !idList(s.Members).contains(user.UserID)) {
            return fail(-1, "该订单已指定给其他陪 练，您暂时无法接手");
        }
        return done("可以接手");
    }

    /**
     * Whether the user may take the order as far as real names go: WeChat-zone orders need a
     * verified real name (ReturnCode 2 otherwise), others pass (1). Result: the name on file as
     * a JSON text {Name, IDCard} (empty without a verified real name).
     */
    private String idCardStatus(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = order(f.getOrDefault("ODSerialNo", ""));
        boolean verified = "1".equals(user.HaveRealName);
        JsonObject name = new JsonObject();
        name.addProperty("Name", verified ? user.RealName : "");
        name.addProperty("IDCard", verified ? user.IDCard : "");
        if (o == null) {
            return envelope(0, "订单不存在", name.toString());
        }
        if (o.server.ZoneName.contains("微信") && !"1".equals(user.HaveRealName)) {
            return envelope(2, "您还没有实名认证，不能接手微信区订单哦！", name.toString());
        }
        return envelope(1, "", name.toString());
    }

    /** ReturnCode 1 with a warning when the order's texts hold a word of the keyword list. */
    private String containsKeyWord(Map<String, String> f) {
        String text = f.getOrDefault("Title", "") + " " + f.getOrDefault("CurrInfo", "") + " " + f.getOrDefault("RequireInfo", "");
        for (JsonElement word : data.getAsJsonObject("orderSeed").getAsJsonArray("keywords")) {
            if (text.contains(word.getAsString())) {
                return envelope(1, "", "订单内容包含敏感词“" + word.getAsString() + "”，请谨慎操作，谨防私下交易上当受骗。");
            }
        }
        return envelope(0, "", "");
    }

    /** Releasing needs a verified real name: ReturnCode 1, else -2 (the app offers verification). */
    private String releaseIdCardStatus(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        if (!"1".equals(user.HaveRealName)) {
            return envelope(-2, "您还没有实名认证，请先完成实名认证再发布订单！");
        }
        return envelope(1, "");
    }

    /** A release text with a word of the keyword list: ReturnCode 3 and a warning (may go on). */
    private String checkStr(Map<String, String> f) {
        String text = f.getOrDefault("Str", "");
        for (JsonElement word : data.getAsJsonObject("orderSeed").getAsJsonArray("keywords")) {
            if (text.contains(word.getAsString())) {
                return envelope(3, "您填写的内容包含敏感词“" + word.getAsString() + "”，请确认后再发布。", "");
            }
        }
        return envelope(1, "", "");
    }

    /**
     * Takes the order (the Store's check, deposit and state), then the coupon (held on the
     * order, paid out when it is settled) and the insurance: the premium Insurance is paid from
     * the taker's balance and the order gets a policy up to MaxClaimAmount.
     */
    private String accept(Map<String, String> f, Function<Map<String, String>, String> base) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = order(f.getOrDefault("ODSerialNo", ""));
        if (o != null && !state(o).Members.isEmpty() && !idList(state(o).Members).contains(user.UserID)) {
            return fail(-1, "该订单已指定给其他陪 练，您暂时无法接手");
        }
        String refused = o == null ? null : ticketRefused(f, user, false, o.Price);
        if (refused != null) {
            return refused;
        }
        int premium = Math.max(0, number(f, "Insurance"));
        if (o != null && premium > 0 && available(user) < o.Ensure1 + o.Ensure2 + premium) {
            return fail(-5, "余额不足，投保还需支付" + premium + "元");
        }
        String reply = base.apply(f);
        JsonObject json = JsonParser.parseString(reply).getAsJsonObject();
        if (json.get("Result").getAsInt() != 1) {
            return reply;
        }
        State s = state(o);
        s.started = System.currentTimeMillis();
        useTicket(f, o);
        if (premium > 0) {
            insure(o, user, premium, Math.max(0, number(f, "MaxClaimAmount")));
        }
        message(o, user, "接手订单", "接单者已接手订单。");
        return reply;
    }

    /**
     * Why the user can't use the coupon TicketID names ("", "0" and "-1" name none) on an order of
     * that price, null when it can: a release coupon (IsPublish) to release, another to take. A
     * coupon held by the order being edited (ODSerialNo) goes with the edit; one whose Ransom is due
     * is of no use until redeemed.
     */
    private String ticketRefused(Map<String, String> f, Store.User user, boolean publish, int price) {
        String id = f.getOrDefault("TicketID", "").trim();
        if (id.isEmpty() || id.equals("0") || id.equals("-1")) {
            return null;
        }
        UserRoutes.Ticket ticket = store.ticket(id);
        if (ticket == null || ticket.UserID != user.UserID || ticket.IsPublish != publish || ticket.Ransom > 0
                || ticket.Status != 1 && !ticket.ODSerialNo.equals(f.getOrDefault("ODSerialNo", ""))
                || ticket.EndDate.compareTo(date(System.currentTimeMillis())) < 0) {
            return fail(-1, "现金券不可用");
        }
        if (price < ticket.PubPrice) {
            return fail(-1, "订单金额满" + ticket.PubPrice + "元才能使用该现金券");
        }
        return null;
    }

    /** The coupon TicketID names goes with the order (paid out when it is settled, back when it is revoked); null when none. */
    private UserRoutes.Ticket useTicket(Map<String, String> f, Store.Order o) {
        UserRoutes.Ticket ticket = store.ticket(f.getOrDefault("TicketID", "").trim());
        if (ticket != null) {
            ticket.Status = 2;
            ticket.ODSerialNo = o.SerialNo;
            state(o).ticket = ticket;
        }
        return ticket;
    }

    /** The coupon the order still holds (one an edit moved to the new order stays) is the publisher's to use again. */
    private void giveBack(Store.Order o) {
        UserRoutes.Ticket ticket = state(o).ticket;
        if (ticket != null && ticket.ODSerialNo.equals(o.SerialNo)) {
            ticket.Status = 1;
            ticket.ODSerialNo = "";
        }
    }

    /** Hall orders of the game and IsPub like the order being read, in the hall list's shape. */
    private String similar(Map<String, String> f, Function<Map<String, String>, String> list) {
        Map<String, String> query = new HashMap<>(f);
        query.put("PageIndex", "1");
        query.put("PageSize", "20");
        return list.apply(query);
    }

    // ---- messages and progress ----

    /** Adds a message: Operate names a system event, "" for what a user wrote. */
    private void message(Store.Order o, Store.User user, String operate, String msg) {
        List<JsonObject> messages = state(o).messages;
        String now = date(System.currentTimeMillis());
        JsonObject m = new JsonObject();
        m.addProperty("ID", nextId++);
        m.addProperty("Msg", msg);
        m.addProperty("NickName", user == null ? "系统" : user.NickName);
        m.addProperty("UserID", user == null ? 0 : user.UserID);
        m.addProperty("CreateDate", now);
        m.addProperty("Operate", operate);
        boolean newDay = messages.isEmpty()
                || !messages.get(messages.size() - 1).get("CreateDate").getAsString().startsWith(now.substring(0, 10));
        m.addProperty("TopCreateDate", newDay ? now.substring(0, 10) : "");
        messages.add(m);
    }

    /** Adds a progress entry (a picture when Img is set); Comment "1" first, "2" finish picture. */
    private void progress(Store.Order o, Store.User user, String msg, String comment, String img) {
        JsonObject p = new JsonObject();
        p.addProperty("ID", String.valueOf(nextId++));
        p.addProperty("CreateDate", date(System.currentTimeMillis()));
        p.addProperty("Img", img);
        p.addProperty("Comment", comment);
        p.addProperty("Source", user != null && user.UserID == o.CreateUserID ? 1 : 0);
        p.addProperty("NickName", user == null ? "系统" : user.NickName);
        p.addProperty("Msg", msg);
        p.addProperty("Operate", msg);
        p.addProperty("NoHide", 1);
        state(o).progress.add(p);
    }

    /** The order of a request sent by one of its two parties; null otherwise. */
    private Store.Order partyOrder(Map<String, String> f, Store.User user) {
        Store.Order o = order(f.getOrDefault("ODSerialNo", ""));
        if (o == null || (o.CreateUserID != user.UserID && o.AcceptUserID != user.UserID)) {
            return null;
        }
        return o;
    }

    /** The order's messages, newest first (the app reverses them); Max > 0 the newest Max. */
    private String messageList(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        List<JsonObject> messages = state(o).messages;
        int max = number(f, "Max");
        JsonArray list = new JsonArray();
        for (int i = messages.size() - 1; i >= 0 && (max <= 0 || list.size() < max); i--) {
            list.add(messages.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("LevelOrderMessageList", list);
        return reply.toString();
    }

    private String messageAdd(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        String msg = f.getOrDefault("Msg", "").trim();
        if (msg.isEmpty()) {
            return fail(-1, "请输入留言内容");
        }
        message(o, user, "", msg);
        return done("留言成功");
    }

    private String progressList(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : state(o).progress) {
            list.add(p);
        }
        JsonObject reply = new JsonObject();
        reply.add("LevelOrderProgressList", list);
        return reply.toString();
    }

    /**
     * A progress entry with pictures (Img, several joined with "|"); Comment says which picture
     * ("1" first, "2" finish), else Msg does.
     */
    private String progressAdd(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        String msg = f.getOrDefault("Msg", "").trim();
        String comment = f.getOrDefault("Comment", msg).trim();
        progress(o, user, msg, comment, f.getOrDefault("Img", ""));
        return done("上传成功");
    }

    /** Deletes a picture entry the user added. */
    private String progressDel(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        String id = f.getOrDefault("ID", "");
        for (State s : states.values()) {
            for (JsonObject p : s.progress) {
                if (p.get("ID").getAsString().equals(id)) {
                    if (!p.get("NickName").getAsString().equals(user.NickName)) {
                        return fail(-1, "只能删除自己上传的图片");
                    }
                    s.progress.remove(p);
                    return done("删除成功");
                }
            }
        }
        return fail(-1, "图片不存在");
    }

    /**
     * Takes a picture out of the progress entries of the user's orders: ImgUrl is the entry's ID
     * (the whole entry goes) or one picture's address.
     */
    private String imageDel(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        String url = f.getOrDefault("ImgUrl", "");
        for (Store.Order o : orders) {
            if (o.CreateUserID != user.UserID && o.AcceptUserID != user.UserID) continue;
            List<JsonObject> progress = state(o).progress;
            for (JsonObject p : progress) {
                if (p.get("ID").getAsString().equals(url)) {
                    progress.remove(p);
                    return done("删除成功");
                }
                String img = p.get("Img").getAsString();
                if (!url.isEmpty() && img.contains(url)) {
                    List<String> kept = new ArrayList<>();
                    for (String one : img.split("\\|")) {
                        if (!one.equals(url)) kept.add(one);
                    }
                    p.addProperty("Img", String.join("|", kept));
                    return done("删除成功");
                }
            }
        }
        return fail(-1, "图片不存在");
    }

    /**
     * Temporary upload credentials for the logged-in user (valid one hour), with the image storage
     * this server stands in for: its endpoint, a bucket and the address uploaded keys are served at.
     */
    private String sts(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        JsonObject reply = new JsonObject();
        reply.addProperty("AccessKeyId", "STS." + user.UserID + "." + token(8));
        reply.addProperty("AccessKeySecret", token(20));
        reply.addProperty("SecurityToken", token(32));
        reply.addProperty("Expiration", date(System.currentTimeMillis() + 3_600_000L));
        reply.addProperty("Endpoint", Backend.origin());
        reply.addProperty("BucketName", "images");
        reply.addProperty("Host", Backend.origin() + "/");
        return reply.toString();
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    // ---- the order's life cycle ----

    private boolean payPassOk(Store.User user, Map<String, String> f) {
        return !user.PayPass.isEmpty() && user.PayPass.equals(f.getOrDefault("PayPass", ""));
    }

    /**
     * Flag "0": the taker submits the order as done (12 to 13); "2": the taker takes that back
     * (13 to 12); "1": the publisher checks it and settles with the pay password: the price goes
     * to the taker, the deposit back to the taker, a coupon on the order is paid to the taker.
     */
    private String over(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        State s = state(o);
        String flag = f.getOrDefault("Flag", "");
        if (flag.equals("0") || flag.equals("2")) {
            if (user.UserID != o.AcceptUserID) {
                return fail(-1, "只有接单者可以提交完单");
            }
            int from = flag.equals("0") ? Store.STATUS_PLAYING : STATUS_CHECKING;
            if (o.Status != from) {
                return fail(Store.DATA_CHANGED, "订单状态已改变，请刷新后再试");
            }
            o.Status = flag.equals("0") ? STATUS_CHECKING : Store.STATUS_PLAYING;
            s.submitted = flag.equals("0") ? System.currentTimeMillis() : 0;
            o.Stamp++;
            message(o, user, flag.equals("0") ? "提交完单" : "取消完单",
                    flag.equals("0") ? "接单者已提交完单，请发单者及时验收。" : "接单者取消了完单。");
            return done(flag.equals("0") ? "提交完单成功" : "取消完单成功");
        }
        if (!flag.equals("1")) {
            return fail(-1, "操作类型错误");
        }
        if (user.UserID != o.CreateUserID) {
            return fail(-1, "只有发单者可以验收结算");
        }
        if (o.Status != STATUS_CHECKING) {
            return fail(Store.DATA_CHANGED, "订单状态已改变，请刷新后再试");
        }
        if (!payPassOk(user, f)) {
            return fail(-3, "支付密码不正确");
        }
        settle(o);
        message(o, user, "验收结算", "发单者已验收，订单已结算。");
        return done("结算成功");
    }

    private void settle(Store.Order o) {
        State s = state(o);
        Store.User creator = users.get(o.CreateUserID);
        Store.User taker = users.get(o.AcceptUserID);
        store.release(creator, o.SerialNo);
        store.release(taker, o.SerialNo);
        pay(creator, taker, o.Price, "订单结算", o);
        if (s.ticket != null) {
            // a release coupon gives the publisher back what it paid of the price, another pays the taker
            store.change(s.ticket.IsPublish ? creator : taker, s.ticket.Amount, "现金券", o.SerialNo, s.ticket.Title);
        }
        if (s.PolicyStatus == 10) {
            s.PolicyStatus = 13;
        }
        o.Status = STATUS_SETTLED;
        o.Stamp++;
        s.settled = System.currentTimeMillis();
        s.EndDate = date(s.settled);
    }

    /** The publisher locks (Locked "1") or unlocks the order; a lock stops the taker's play. */
    private String lock(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        if (user.UserID != o.CreateUserID) {
            return fail(-1, "只有发单者可以锁定订单");
        }
        State s = state(o);
        String reason = f.getOrDefault("Reason", "").trim();
        boolean locking = "1".equals(f.getOrDefault("Locked", ""));
        if (locking == s.OrderLocked) {
            return fail(Store.DATA_CHANGED, locking ? "订单已锁定" : "订单未锁定");
        }
        if (locking && o.Status != Store.STATUS_PLAYING && o.Status != STATUS_CHECKING && o.Status != STATUS_ABNORMAL
                && o.Status != STATUS_CANCELLING) {
            return fail(Store.DATA_CHANGED, "订单当前状态不能锁定");
        }
        s.OrderLocked = locking;
        if (o.Status != STATUS_CANCELLING) {
            if (locking) {
                s.resume = o.Status;
                o.Status = STATUS_LOCKED;
            } else {
                o.Status = s.resume;
            }
        }
        o.Stamp++;
        message(o, user, locking ? "锁定订单" : "解除锁定", reason);
        return done(locking ? "锁定成功" : "解除锁定成功");
    }

    /** Flag "1": a party reports an exception (the order stops at 14); "0": it is taken back. */
    private String abnormal(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        State s = state(o);
        String reason = f.getOrDefault("Reason", "").trim();
        if ("1".equals(f.getOrDefault("Flag", ""))) {
            if (o.Status != Store.STATUS_PLAYING && o.Status != STATUS_CHECKING) {
                return fail(Store.DATA_CHANGED, "订单当前状态不能提交异常");
            }
            s.resume = o.Status;
            o.Status = STATUS_ABNORMAL;
            message(o, user, "订单异常", reason);
        } else {
            if (o.Status != STATUS_ABNORMAL) {
                return fail(Store.DATA_CHANGED, "订单状态已改变，请刷新后再试");
            }
            o.Status = s.resume;
            message(o, user, "取消异常", reason);
        }
        o.Stamp++;
        return done("操作成功");
    }

    private static double amount(Map<String, String> f, String key) {
        try {
            return Double.parseDouble(f.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Flag "0": a party applies to revoke with the amounts entered (PayLevelBal of the fee to the
     * taker, RepEnsureBal of the deposit to the publisher) and a comment; the order goes to 16/11.
     * Flag "1": the arbitration request is taken back by its sender (16/14 to 16/11), else the
     * revoke by its applicant (back to the state before). Flag "2": the other party agrees with
     * its pay password; the money is split as applied and the order ends at 16/12.
     */
    private String cancel(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        State s = state(o);
        String me = String.valueOf(user.UserID);
        switch (f.getOrDefault("Flag", "")) {
            case "0": {
                if (o.Status != Store.STATUS_PLAYING && o.Status != STATUS_CHECKING && o.Status != STATUS_ABNORMAL
                        && o.Status != STATUS_LOCKED) {
                    return fail(Store.DATA_CHANGED, "订单当前状态不能申请撤销");
                }
                double fee = amount(f, "PayLevelBal");
                double deposit = amount(f, "RepEnsureBal");
                if (fee < 0 || fee > o.Price) {
                    return fail(-1, "陪 练费不能超过订单价格" + o.Price + "元");
                }
                if (deposit < 0 || deposit > o.Ensure1 + o.Ensure2) {
                    return fail(-1, "赔偿保证金不能超过" + (o.Ensure1 + o.Ensure2) + "元");
                }
                if (!payPassOk(user, f)) {
                    return fail(-3, "支付密码不正确");
                }
                s.resume = o.Status == STATUS_LOCKED ? s.resume : o.Status;
                o.Status = STATUS_CANCELLING;
                s.CancelStatus = CANCEL_APPLIED;
                s.CancelUserID = me;
                s.ArbitrationUserID = "";
                s.cancelTime = System.currentTimeMillis();
                s.PayLevelBal = fee;
                s.RepEnsureBal = deposit;
                s.CancelComment = f.getOrDefault("Comment", "");
                o.Stamp++;
                message(o, user, "申请撤销", String.format("%s申请撤销订单，陪 练费%.2f元，赔偿保证金%.2f元。%s",
                        user.UserID == o.CreateUserID ? "发单者" : "接单者", fee, deposit, s.CancelComment));
                return done("申请撤销成功");
            }
            case "1": {
                if (o.Status != STATUS_CANCELLING) {
                    return fail(Store.DATA_CHANGED, "订单状态已改变，请刷新后再试");
                }
                if (s.CancelStatus == CANCEL_ARBITRATING && me.equals(s.ArbitrationUserID)) {
                    s.CancelStatus = CANCEL_APPLIED;
                    s.ArbitrationUserID = "";
                    o.Stamp++;
                    message(o, user, "取消仲裁介入", "已取消仲裁介入申请。");
                    return done("取消仲裁介入成功");
                }
                if (s.CancelStatus == CANCEL_APPLIED && me.equals(s.CancelUserID)) {
                    o.Status = s.OrderLocked ? STATUS_LOCKED : s.resume;
                    s.CancelStatus = 0;
                    s.CancelUserID = "";
                    s.PayLevelBal = 0;
                    s.RepEnsureBal = 0;
                    o.Stamp++;
                    message(o, user, "取消撤销", "已取消撤销申请，订单恢复。");
                    return done("取消撤销成功");
                }
                return fail(-1, "只有申请者可以取消");
            }
            case "2": {
                if (o.Status != STATUS_CANCELLING || (s.CancelStatus != CANCEL_APPLIED && s.CancelStatus != CANCEL_ARBITRATING)) {
                    return fail(Store.DATA_CHANGED, "订单状态已改变，请刷新后再试");
                }
                if (me.equals(s.CancelUserID)) {
                    return fail(-1, "需由对方同意撤销");
                }
                if (Math.abs(amount(f, "PayLevelBal") - s.PayLevelBal) > 0.001
                        || Math.abs(amount(f, "RepEnsureBal") - s.RepEnsureBal) > 0.001) {
                    return fail(Store.DATA_CHANGED, "撤销金额已改变，请刷新后再试");
                }
                if (!payPassOk(user, f)) {
                    return fail(-3, "支付密码不正确");
                }
                revoke(o);
                message(o, user, "同意撤销", "双方协商撤销订单，订单已撤销。");
                return done("撤销成功");
            }
            default:
                return fail(-1, "操作类型错误");
        }
    }

    /**
     * Ends an order by the revoke amounts: the taker gets PayLevelBal of the price and the
     * publisher the rest; the publisher gets RepEnsureBal of the deposit and the taker the rest.
     */
    private void revoke(Store.Order o) {
        State s = state(o);
        Store.User creator = users.get(o.CreateUserID);
        Store.User taker = users.get(o.AcceptUserID);
        store.release(creator, o.SerialNo);
        store.release(taker, o.SerialNo);
        pay(creator, taker, s.PayLevelBal, "撤销订单", o);
        pay(taker, creator, s.RepEnsureBal, "撤销订单", o);
        if (s.ticket != null) {
            s.ticket.Status = 1;
            s.ticket.ODSerialNo = "";
            s.ticket = null;
        }
        if (s.PolicyStatus == 10) {
            s.PolicyStatus = 13;
        }
        s.CancelStatus = CANCEL_AGREED;
        s.OrderLocked = false;
        o.Status = STATUS_CANCELLING;
        o.Stamp++;
        s.EndDate = date(System.currentTimeMillis());
    }

    /** A party asks the platform to decide a revoke the other party did not agree to. */
    private String requestArbitration(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        State s = state(o);
        if (o.Status != STATUS_CANCELLING || s.CancelStatus != CANCEL_APPLIED) {
            return fail(Store.DATA_CHANGED, "订单状态已改变，请刷新后再试");
        }
        if (o.Price == 0 && o.Ensure1 == 0 && o.Ensure2 == 0) {
            return fail(-1, "本订单陪 练费用及保证金均为0，不可申请仲裁介入~");
        }
        long wait = data.getAsJsonObject("orderSeed").get("arbitrationAfterMinutes").getAsLong() * 60_000L;
        if (System.currentTimeMillis() - s.cancelTime < wait) {
            return fail(-1, "订单进入撤销中" + wait / 60_000L + "分钟后才能申请仲裁介入");
        }
        s.CancelStatus = CANCEL_ARBITRATING;
        s.ArbitrationUserID = String.valueOf(user.UserID);
        s.arbitrated = true;
        o.Stamp++;
        message(o, user, "申请仲裁介入", (user.UserID == o.CreateUserID ? "发单者" : "接单者") + "申请了仲裁介入，平台将介入处理。");
        return done("申请仲裁介入成功");
    }

    /** Hours an arbitration asked now would take: the ones waiting, each the hours of the data file. */
    private String estimatedTime(Map<String, String> f) {
        int waiting = 0;
        for (Store.Order o : orders) {
            if (o.Status == STATUS_CANCELLING && state(o).CancelStatus == CANCEL_ARBITRATING) {
                waiting++;
            }
        }
        int hours = data.getAsJsonObject("orderSeed").get("arbitrationHoursEach").getAsInt();
        return envelope(1, "", String.valueOf((waiting + 1) * hours));
    }

    /**
     * The publisher changes a taken order: Kind "0" adds Val yuan to the price (held from the
     * balance, pay password), "1" adds Val hours to the time limit, "2" sets the game password
     * to Val.
     */
    private String modifySpecial(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        if (user.UserID != o.CreateUserID) {
            return fail(-1, "只有发单者可以修改订单");
        }
        if (finished(o)) {
            return fail(Store.DATA_CHANGED, "订单已结束，不能修改");
        }
        String kind = f.getOrDefault("Kind", "");
        String val = f.getOrDefault("Val", "").trim();
        switch (kind) {
            case "0": {
                int money = number(f, "Val");
                if (money <= 0) {
                    return fail(-1, "请填写正确的补款金额");
                }
                if (!payPassOk(user, f)) {
                    return fail(-3, "支付密码不正确");
                }
                if (available(user) < money) {
                    return fail(-2, "余额不足");
                }
                store.freeze(user, 10, money, o.SerialNo, "补款 " + o.Title);
                o.Price += money;
                message(o, user, "补款", "发单者补款" + money + "元，订单价格变为" + o.Price + "元。");
                break;
            }
            case "1": {
                int hours = number(f, "Val");
                if (hours <= 0) {
                    return fail(-1, "请填写正确的时间");
                }
                o.TimeLimit += hours;
                message(o, user, "加时", "发单者增加了" + hours + "小时，订单时限变为" + o.TimeLimit + "小时。");
                break;
            }
            case "2":
                if (val.isEmpty()) {
                    return fail(-1, "请输入修改密码");
                }
                o.GamePass = val;
                message(o, user, "修改密码", "发单者修改了游戏密码。");
                break;
            default:
                return fail(-1, "操作类型错误");
        }
        o.Stamp++;
        return done("修改成功");
    }

    /** The publisher deletes an order nobody took; the price held for it and its coupon come back. */
    private String delSelf(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        if (user.UserID != o.CreateUserID || o.Status != Store.STATUS_RELEASED) {
            return fail(Store.DATA_CHANGED, "订单状态已改变，不能删除");
        }
        store.release(user, o.SerialNo);
        refundPolicy(o);
        giveBack(o);
        orders.remove(o);
        states.remove(o.SerialNo);
        return done("删除成功");
    }

    /**
     * The usual price of a task: the orders of the same zone and server whose title is the
     * Title, averaged (fee, deposits, hours); the Task their title.
     */
    private String recommendPrice(Map<String, String> f) {
        session.apply(f);
        String title = f.getOrDefault("Title", "").trim();
        String zone = f.getOrDefault("ZoneServerID", "");
        int n = 0;
        long price = 0;
        long min = Long.MAX_VALUE;
        long e1 = 0;
        long e2 = 0;
        long hours = 0;
        // the orders of the same task in the zone; for a task nobody has released yet, the orders of its game
        Store.Server server = servers.get(zone);
        boolean sameTask = false;
        for (Store.Order o : orders) {
            if (o.Title.equals(title) && o.server.Code.equals(zone)) {
                sameTask = true;
            }
        }
        for (Store.Order o : orders) {
            if (sameTask ? !o.Title.equals(title) || !o.server.Code.equals(zone)
                    : server == null || o.server.GameID != server.GameID) continue;
            n++;
            price += o.Price;
            min = Math.min(min, o.Price);
            e1 += o.Ensure1;
            e2 += o.Ensure2;
            hours += o.TimeLimit;
        }
        if (n == 0) {
            return fail(-1, "暂无该任务的推荐价格");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("BasePrice", String.valueOf(price / n));
        reply.addProperty("MinPrice", String.valueOf(min));
        reply.addProperty("Ensure1", String.valueOf(e1 / n));
        reply.addProperty("Ensure2", String.valueOf(e2 / n));
        reply.addProperty("TimeLimit", String.valueOf(hours / n));
        reply.addProperty("Task", title);
        return reply.toString();
    }

    // ---- sharing ----

    private String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        String code;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                b.append(letters.charAt(random.nextInt(letters.length())));
            }
            code = b.toString();
        } while (shareCodes.containsKey(code));
        return code;
    }

    /**
     * A share link for the order from the user (ODSerialNo or SerialNo); its last path part is
     * the share code that vFactionInstructions reads back.
     */
    private String shareOrder(Map<String, String> f) {
        Store.User user = session.apply(f);
        if (user == null) {
            user = users.get(number(f, "UserID"));
        }
        Store.Order o = order(f.getOrDefault("ODSerialNo", f.getOrDefault("SerialNo", "")));
        if (o == null) {
            return envelope(0, "订单不存在");
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("orderno", o.SerialNo);
        payload.addProperty("ispublish", "2");
        payload.addProperty("extendiserid", user == null ? "" : String.valueOf(user.UserID));
        payload.addProperty("clicks", 0);
        String code = newCode();
        shareCodes.put(code, payload);
        JsonObject link = new JsonObject();
        link.addProperty("Link", data.getAsJsonObject("orderSeed").get("shareLinkBase").getAsString() + code);
        link.addProperty("Status", 1);
        JsonArray list = new JsonArray();
        list.add(link);
        return ok(list);
    }

    /** The order behind a pasted share code; orderno "" when the code is unknown. */
    private String instructions(Map<String, String> f) {
        JsonObject payload = shareCodes.get(f.getOrDefault("Instructions", "").trim());
        JsonObject reply = new JsonObject();
        boolean order = payload != null && payload.has("orderno") && order(payload.get("orderno").getAsString()) != null;
        reply.addProperty("orderno", order ? payload.get("orderno").getAsString() : "");
        reply.addProperty("ispublish", order ? payload.get("ispublish").getAsString() : "2");
        reply.addProperty("extendiserid", order ? payload.get("extendiserid").getAsString() : "");
        return reply.toString();
    }

    /** Counts an opening of a shared order. */
    private String shareClickEnter(Map<String, String> f) {
        JsonObject payload = shareCodes.get(f.getOrDefault("Instructions", "").trim());
        if (payload == null) {
            return fail(-1, "口令无效");
        }
        payload.addProperty("clicks", payload.get("clicks").getAsInt() + 1);
        return done("");
    }

    private final Map<Integer, Integer> shares = new HashMap<>();

    /** Counts a share by the user. */
    private String shareClick(Map<String, String> f) {
        Store.User user = session.apply(f);
        if (user == null) {
            user = users.get(number(f, "UserID"));
        }
        if (user == null) {
            return envelope(0, "请先登录");
        }
        shares.merge(user.UserID, 1, Integer::sum);
        return envelope(1, "", String.valueOf(shares.get(user.UserID)));
    }

    /** The users who were asked to review the app (InsertInvite). */
    private final Set<Integer> invited = new LinkedHashSet<>();

    private Store.User caller(Map<String, String> f) {
        Store.User user = session.apply(f);
        return user != null ? user : users.get(number(f, "UserID"));
    }

    /** Result true when the user finished an order in the role IsPublish and was not asked yet. */
    private String invitation(Map<String, String> f) {
        Store.User user = caller(f);
        if (user == null) {
            return envelope(0, "请先登录");
        }
        boolean publisher = "1".equals(f.getOrDefault("IsPublish", ""));
        boolean done = false;
        for (Store.Order o : orders) {
            if (o.Status == STATUS_SETTLED && (publisher ? o.CreateUserID : o.AcceptUserID) == user.UserID) {
                done = true;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", "");
        reply.addProperty("Result", done && !invited.contains(user.UserID));
        return reply.toString();
    }

    private String insertInvite(Map<String, String> f) {
        Store.User user = caller(f);
        if (user == null) {
            return envelope(0, "请先登录");
        }
        invited.add(user.UserID);
        return envelope(1, "");
    }

    /** A share phrase for a similar-orders query; the code between the marks, tagged "$*$". */
    private String shareQuery(Map<String, String> f) {
        JsonObject payload = new JsonObject();
        payload.addProperty("query", f.getOrDefault("SearchTxt", "") + "&" + f.getOrDefault("GameID", "") + "&"
                + f.getOrDefault("IsPub", "") + "&" + f.getOrDefault("SourceOrder", ""));
        String code = newCode();
        shareCodes.put(code, payload);
        String phrase = "【同类订单】" + f.getOrDefault("SearchTxt", "") + "\n复制这条信息￥$*$" + code + "￥打开【示例应用】即可查看";
        return envelope(1, "", phrase);
    }

    /** The query behind a similar-orders share code: "SearchTxt&GameID&IsPub&SourceOrder". */
    private String readShareQuery(Map<String, String> f) {
        JsonObject payload = shareCodes.get(f.getOrDefault("Instructions", "").trim());
        if (payload == null || !payload.has("query")) {
            return envelope(0, "口令无效", "");
        }
        String query = payload.get("query").getAsString();
        return envelope(1, "好友分享了同类订单：" + query.split("&", -1)[0], query);
    }

    // ---- publishers' ranking ----

    /** A publisher's record in one game, from the orders they released there. */
    private static final class PubStats {
        Store.User user;
        int PubCount;
        int settled;
        int revoked;
        int arbitrated;
        long settleMinutes;

        int settleRate() {
            return settled + revoked == 0 ? 0 : settled * 100 / (settled + revoked);
        }

        int arbitrationRate() {
            return PubCount == 0 ? 0 : arbitrated * 100 / PubCount;
        }

        int settleMinute() {
            return settled == 0 ? 0 : (int) (settleMinutes / settled);
        }

        /** 60% settle rate, 40% arbitration-free share. */
        int score() {
            return (settleRate() * 60 + (100 - arbitrationRate()) * 40) / 100;
        }
    }

    private Map<Integer, PubStats> pubStats(int gameId) {
        Map<Integer, PubStats> stats = new LinkedHashMap<>();
        for (Store.Order o : orders) {
            if (o.server.GameID != gameId) continue;
            PubStats p = stats.computeIfAbsent(o.CreateUserID, k -> new PubStats());
            p.user = users.get(o.CreateUserID);
            p.PubCount++;
            State s = state(o);
            if (o.Status == STATUS_SETTLED) {
                p.settled++;
                if (s.submitted > 0) {
                    p.settleMinutes += (s.settled - s.submitted) / 60_000L;
                }
            } else if (finished(o)) {
                p.revoked++;
            }
            if (s.arbitrated) {
                p.arbitrated++;
            }
        }
        return stats;
    }

    /** The game's publishers by Orderfld (Score, PubCount, SettleMinute, ArbitrationRate), best first. */
    private List<PubStats> ranking(int gameId, String orderfld) {
        List<PubStats> list = new ArrayList<>(pubStats(gameId).values());
        Comparator<PubStats> order;
        switch (orderfld) {
            case "PubCount":
                order = Comparator.comparingInt((PubStats p) -> p.PubCount).reversed();
                break;
            case "SettleMinute":
                order = Comparator.comparingInt(PubStats::settleMinute);
                break;
            case "ArbitrationRate":
                order = Comparator.comparingInt(PubStats::arbitrationRate);
                break;
            default:
                order = Comparator.comparingInt(PubStats::score).reversed();
        }
        list.sort(order.thenComparingInt(p -> p.user.UserID));
        int size = data.getAsJsonObject("orderSeed").get("rankingSize").getAsInt();
        return list.subList(0, Math.min(size, list.size()));
    }

    /** The ranking page; Message the number of publishers ranked. */
    private String goodPublisherList(Map<String, String> f) {
        int gameId = number(f, "GameID");
        List<PubStats> all = ranking(gameId, f.getOrDefault("Orderfld", "Score"));
        JsonArray list = new JsonArray();
        int px = (Math.max(1, number(f, "PageIndex")) - 1) * Math.max(1, number(f, "PageSize"));
        for (PubStats p : page(all, f)) {
            JsonObject b = new JsonObject();
            b.addProperty("UID", String.valueOf(p.user.UserID));
            b.addProperty("UserID", p.user.UserID);
            b.addProperty("GameID", gameId);
            b.addProperty("NickName", p.user.NickName);
            b.addProperty("IconUrl", "");
            b.addProperty("Score", p.score());
            b.addProperty("PubCount", p.PubCount);
            b.addProperty("SettleRate", p.settleRate());
            b.addProperty("SettleMinute", p.settleMinute());
            b.addProperty("ArbitrationRate", p.arbitrationRate());
            b.addProperty("px", ++px);
            list.add(b);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", String.valueOf(all.size()));
        reply.add("Result", list);
        return reply.toString();
    }

    /** The user's place: HasRank 1 ranked (Rank), 2 not yet (DiffScore to the last ranked), 0 no orders. */
    private String myGoodPublisher(Map<String, String> f) {
        int gameId = number(f, "GameID");
        Store.User user = users.get(number(f, "UserID"));
        JsonArray list = new JsonArray();
        if (user != null) {
            PubStats me = pubStats(gameId).get(user.UserID);
            List<PubStats> ranked = ranking(gameId, "Score");
            JsonObject b = new JsonObject();
            b.addProperty("UID", String.valueOf(user.UserID));
            b.addProperty("GameID", gameId);
            b.addProperty("NickName", user.NickName);
            b.addProperty("IconUrl", "");
            int rank = 0;
            for (int i = 0; i < ranked.size(); i++) {
                if (ranked.get(i).user.UserID == user.UserID) rank = i + 1;
            }
            b.addProperty("HasRank", me == null ? 0 : rank > 0 ? 1 : 2);
            b.addProperty("Rank", rank);
            b.addProperty("DiffScore", me == null || rank > 0 || ranked.isEmpty() ? "0"
                    : String.valueOf(ranked.get(ranked.size() - 1).score() - me.score() + 1));
            b.addProperty("PubCount", me == null ? "0" : String.valueOf(me.PubCount));
            b.addProperty("SettleCount", me == null ? "0" : String.valueOf(me.settled));
            b.addProperty("SettleRate", me == null ? "0" : String.valueOf(me.settleRate()));
            b.addProperty("SettleMinute", me == null ? "0" : String.valueOf(me.settleMinute()));
            b.addProperty("ArbitrationRate", me == null ? "0" : String.valueOf(me.arbitrationRate()));
            b.addProperty("Score", me == null ? "0" : String.valueOf(me.score()));
            list.add(b);
        }
        return ok(list);
    }

    /** Counts an order a booster took into his taken, settled, revoked and arbitrated orders. */
    private void count(int[] st, Store.Order o) {
        st[0]++;
        if (o.Status == STATUS_SETTLED) st[1]++;
        else if (finished(o)) st[2]++;
        if (state(o).arbitrated) st[3]++;
    }

    private static int settleRate(int[] st) {
        return st[1] + st[2] == 0 ? 0 : st[1] * 100 / (st[1] + st[2]);
    }

    /** The booster's score in its two parts, in hundredths: 60% settle rate, 40% arbitration-free share. */
    private static int[] scoreParts(int[] st) {
        return new int[]{settleRate(st) * 60, (100 - st[3] * 100 / st[0]) * 40};
    }

    /**
     * 评分记录: a record for each order the booster took in the game, newest first, with his score
     * (as revision/ScoreList rates him) once that order counted and what it moved of each part.
     */
    private String scoreRecordList(Map<String, String> f) {
        int userId = number(f, "UserID");
        int gameId = number(f, "GameID");
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order o : orders) {
            if (o.AcceptUserID != 0 && o.AcceptUserID == userId && o.server.GameID == gameId) mine.add(o);
        }
        mine.sort(Comparator.comparingLong((Store.Order o) -> o.created));
        int[] st = new int[4];
        int[] before = new int[2];
        List<JsonObject> records = new ArrayList<>();
        for (Store.Order o : mine) {
            count(st, o);
            int[] parts = scoreParts(st);
            JsonObject b = new JsonObject();
            b.addProperty("Serialno", o.SerialNo);
            b.addProperty("Createdate", o.CreateDate);
            b.addProperty("Score", String.valueOf((parts[0] + parts[1]) / 100));
            b.addProperty("Comment", String.format("结算率(60%%)|%.2f,无仲裁占比(40%%)|%.2f",
                    (parts[0] - before[0]) / 100.0, (parts[1] - before[1]) / 100.0));
            before = parts;
            records.add(0, b);
        }
        JsonArray list = new JsonArray();
        records.forEach(list::add);
        return ok(list);
    }

    /**
     * The game's boosters (who took its orders) with their score: 60% settle rate, 40%
     * arbitration-free share; OnLine 1 those playing an order now, 2 those free; Zone a part of
     * a zone name they played in ("全部" any); by score (ScoreOrderBy 1) or by orders taken.
     */
    private String scoreList(Map<String, String> f) {
        int gameId = number(f, "GameID");
        String zone = f.getOrDefault("Zone", "").trim();
        int onLine = number(f, "OnLine");
        Map<Integer, int[]> stats = new LinkedHashMap<>();
        Map<Integer, Set<String>> zones = new HashMap<>();
        Set<Integer> playing = new LinkedHashSet<>();
        for (Store.Order o : orders) {
            if (o.AcceptUserID == 0 || o.server.GameID != gameId) continue;
            count(stats.computeIfAbsent(o.AcceptUserID, k -> new int[4]), o);
            zones.computeIfAbsent(o.AcceptUserID, k -> new LinkedHashSet<>()).add(o.server.ZoneName);
            if (o.Status == Store.STATUS_PLAYING) playing.add(o.AcceptUserID);
        }
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : stats.entrySet()) {
            int id = e.getKey();
            if (onLine == 1 && !playing.contains(id)) continue;
            if (onLine == 2 && playing.contains(id)) continue;
            if (!zone.isEmpty() && !zone.equals("全部") && zones.get(id).stream().noneMatch(z -> z.contains(zone))) continue;
            int[] st = e.getValue();
            int rate = settleRate(st);
            int[] parts = scoreParts(st);
            int score = (parts[0] + parts[1]) / 100;
            Store.User u = users.get(id);
            JsonObject b = new JsonObject();
            b.addProperty("UserID", id);
            b.addProperty("UID", String.valueOf(id));
            b.addProperty("GameID", gameId);
            b.addProperty("GameID1", gameId);
            b.addProperty("Heroes", "");
            b.addProperty("Position", "");
            b.addProperty("Score", score);
            b.addProperty("Status", playing.contains(id) ? 1 : 0);
            b.addProperty("Rate", rate);
            b.addProperty("IsShowRate", 1);
            b.addProperty("IsShowScore", 1);
            b.addProperty("LevelName", "");
            b.addProperty("Zone", String.join(",", zones.get(id)));
            b.addProperty("IconUrl", "");
            b.addProperty("NickName", u.NickName);
            b.addProperty("GameTrainer", 0);
            b.addProperty("AcceptCount", st[0]);
            // every account has power level 1 here (as GetUserInfoList reports)
            b.addProperty("PowerLevel", "1");
            b.addProperty("OnLine", playing.contains(id) ? 1 : 2);
            all.add(b);
        }
        boolean byScore = !"0".equals(f.getOrDefault("ScoreOrderBy", "1"));
        all.sort(Comparator.comparingDouble((JsonObject b) -> -b.get(byScore ? "Score" : "AcceptCount").getAsDouble())
                .thenComparingInt(b -> b.get("UserID").getAsInt()));
        int px = 0;
        for (JsonObject b : all) {
            b.addProperty("px", ++px);
            b.addProperty("OrderBy", px);
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : page(all, f)) {
            list.add(b);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", String.valueOf(all.size()));
        reply.add("Result", list);
        return reply.toString();
    }

    /** 1 while the user is playing the order (a ranked game a double-row partner can join). */
    private String isRanking(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = order(f.getOrDefault("ODSerialNo", ""));
        boolean playing = o != null && o.AcceptUserID == user.UserID && o.Status == Store.STATUS_PLAYING;
        return envelope(playing ? 1 : 0, playing ? "" : "订单不在陪 练中");
    }

    // ---- escrow (trusteeship) orders ----

    private static void mail(Escrow t, String body, long when) {
        JsonObject m = new JsonObject();
        m.addProperty("Body", body);
        m.addProperty("SendDate", date(when));
        t.mails.add(m);
    }

    private Escrow escrow(Map<String, String> f) {
        String serial = f.getOrDefault("SerialNo", "");
        int userId = number(f, "UserID");
        for (Escrow t : escrows) {
            if (t.serialno.equals(serial) && t.userid == userId) {
                return t;
            }
        }
        return null;
    }

    /** The TGOrderAddBean reply: ReturnCode 1 with one {Result, Err}. */
    private static String escrowReply(int result, String message, String err) {
        JsonObject one = new JsonObject();
        one.addProperty("Result", result);
        one.addProperty("Err", err);
        JsonArray list = new JsonArray();
        list.add(one);
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", message);
        reply.add("Result", list);
        return reply.toString();
    }

    private String leaveTime(Escrow t) {
        long left = t.timelimit * 3_600_000L - (System.currentTimeMillis() - t.created);
        return Math.max(0, (int) Math.ceil(left / 3_600_000.0)) + "小时";
    }

    /** The user's escrow orders of a game (GameId) and Status, title containing Title; Message the count. */
    private String escrowList(Map<String, String> f) {
        int userId = number(f, "UserID");
        int gameId = number(f, "GameId");
        int status = number(f, "Status");
        String title = f.getOrDefault("Title", "").trim();
        List<Escrow> found = new ArrayList<>();
        for (Escrow t : escrows) {
            if (t.userid != userId) continue;
            if (gameId > 0 && t.server.GameID != gameId) continue;
            if (status > 0 && t.status != status) continue;
            if (!title.isEmpty() && !t.title.contains(title) && !t.serialno.equals(title)) continue;
            found.add(t);
        }
        found.sort(Comparator.comparingLong((Escrow t) -> t.created).reversed());
        JsonArray list = new JsonArray();
        for (Escrow t : page(found, f)) {
            JsonObject b = new JsonObject();
            b.addProperty("Serialno", t.serialno);
            b.addProperty("Title", t.title);
            b.addProperty("Game", t.server.GameName);
            b.addProperty("Zone", t.server.ZoneName);
            b.addProperty("Server", t.server.ServerName);
            b.addProperty("Actor", t.actor);
            b.addProperty("Price", String.valueOf(t.price));
            b.addProperty("Status", t.status);
            b.addProperty("Policyserialno", "");
            b.addProperty("Policystatus", "");
            list.add(b);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", String.valueOf(found.size()));
        reply.add("Result", list);
        return reply.toString();
    }

    private String escrowInfo(Map<String, String> f) {
        Escrow t = escrow(f);
        if (t == null) {
            return envelope(-1, "订单不存在");
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", escrows.indexOf(t) + 1);
        b.addProperty("serialno", t.serialno);
        b.addProperty("userid", t.userid);
        b.addProperty("shopid", t.shopid);
        b.addProperty("createdate", date(t.created));
        b.addProperty("zoneserverid", t.server.Code);
        b.addProperty("title", t.title);
        b.addProperty("price", t.price);
        b.addProperty("timelimit", t.timelimit);
        b.addProperty("gameacc", t.gameacc);
        b.addProperty("gamepass", t.gamepass);
        b.addProperty("actor", t.actor);
        b.addProperty("currinfo", "");
        b.addProperty("require", "");
        b.addProperty("gamemobile", t.gamemobile);
        b.addProperty("contactname", "");
        b.addProperty("mobile", users.get(t.userid).Mobile);
        b.addProperty("qq", users.get(t.userid).QQ);
        b.addProperty("status", t.status);
        b.addProperty("tgfee", 0);
        b.addProperty("overpricespecial", 0);
        b.addProperty("pressordernumber", t.pressordernumber);
        b.addProperty("updatedate", t.mails.get(t.mails.size() - 1).get("SendDate").getAsString());
        b.addProperty("changepasscount", t.changepasscount);
        b.addProperty("enddate", t.enddate);
        b.addProperty("changepowerlevelingcount", 0);
        b.addProperty("ticketamount", 0);
        b.addProperty("leavetime", leaveTime(t));
        b.addProperty("game", t.server.GameName);
        b.addProperty("zone", t.server.ZoneName);
        b.addProperty("server", t.server.ServerName);
        b.addProperty("cancelcmt", t.cancelcmt);
        b.addProperty("insurance", 0);
        b.addProperty("AddPriceLimit", t.AddPriceLimit);
        b.addProperty("maxclaimamount", 0);
        b.addProperty("policyserialno", "");
        b.addProperty("policystatus", 0);
        b.addProperty("leavepolicy", "");
        b.addProperty("policystamp", 0);
        b.addProperty("claimcomment", "");
        b.addProperty("claimdate", "");
        b.addProperty("claimstate", "");
        b.addProperty("claimamount", 0);
        b.addProperty("claimisread", 1);
        // in its first half hour a new order waits for a booster: after-sale can be asked later
        b.addProperty("IsOvertime", t.status == 10 && System.currentTimeMillis() - t.created < 1_800_000L ? 1 : 0);
        JsonArray list = new JsonArray();
        list.add(b);
        return ok(list);
    }

    /** The order's state log, newest first. */
    private String escrowMails(Map<String, String> f) {
        Escrow t = escrow(f);
        if (t == null) {
            return envelope(-1, "订单不存在");
        }
        List<JsonObject> all = new ArrayList<>(t.mails);
        java.util.Collections.reverse(all);
        JsonArray list = new JsonArray();
        for (JsonObject m : page(all, f)) {
            list.add(m);
        }
        return ok(list);
    }

    /**
     * Kind 0: the user adds Val yuan to the price (held, pay password; -3 wrong); 2: new game
     * password Val; 3: urges the shop; 4: asks for another booster (TGOrderAddBean reply).
     */
    private String escrowOperating(Map<String, String> f) {
        Escrow t = escrow(f);
        if (t == null) {
            return envelope(-1, "订单不存在");
        }
        Store.User user = users.get(t.userid);
        long now = System.currentTimeMillis();
        switch (f.getOrDefault("Kind", "")) {
            case "0": {
                int money = number(f, "Val");
                if (t.status != 10 && t.status != 11 && t.status != 12) {
                    return envelope(-1, "订单当前状态不能补款");
                }
                if (money <= 0) {
                    return envelope(-1, "请填写正确价格");
                }
                if (!payPassOk(user, f)) {
                    return envelope(-3, "支付密码不正确");
                }
                if (available(user) < money) {
                    return envelope(-2, "余额不足");
                }
                store.freeze(user, 10, money, t.serialno, "补款 " + t.title);
                t.price += money;
                mail(t, "您已补款" + money + "元，订单价格变为" + t.price + "元。", now);
                return envelope(1, "修改成功");
            }
            case "2": {
                String pass = f.getOrDefault("Val", "").trim();
                if (t.status == 12 || t.status == 14) {
                    return envelope(-1, "订单已结束");
                }
                if (pass.isEmpty()) {
                    return envelope(-1, "请输入修改密码");
                }
                t.gamepass = pass;
                t.changepasscount++;
                mail(t, "您修改了游戏密码。", now);
                return envelope(1, "修改成功");
            }
            case "3":
                if (t.status != 10 && t.status != 11) {
                    return envelope(-1, "订单当前状态不能催单");
                }
                t.pressordernumber++;
                mail(t, "您催促了订单进度。", now);
                return envelope(1, "催单成功");
            case "4":
                // the after-sale form's "更换陪练": the shop is asked for another booster
                if (t.status != 11) {
                    return escrowReply(-1, "", "订单当前状态不能更换陪练");
                }
                mail(t, "您申请了更换陪练，客服将尽快为您处理。", now);
                return escrowReply(1, "已提交更换陪练申请", "");
            default:
                return envelope(-1, "暂不支持该操作");
        }
    }

    /**
     * Flag "0": after-sale asked with PayLevelBal yuan back and the reason in Comment (the order
     * waits at 13 for the shop); Flag "1": the after-sale request is taken back.
     */
    private String escrowCancel(Map<String, String> f) {
        Escrow t = escrow(f);
        if (t == null) {
            return envelope(-1, "订单不存在");
        }
        Store.User user = users.get(t.userid);
        long now = System.currentTimeMillis();
        if ("1".equals(f.getOrDefault("Flag", ""))) {
            if (t.status != 13) {
                return escrowReply(-1, "", "订单状态已改变");
            }
            t.status = t.resume;
            t.refund = 0;
            t.cancelcmt = "";
            mail(t, "您取消了售后申请。", now);
            return escrowReply(1, "取消售后成功", "");
        }
        if (t.status != 10 && t.status != 11) {
            return escrowReply(-1, "", "订单当前状态不能申请售后");
        }
        if (t.status == 10 && now - t.created < 1_800_000L) {
            return escrowReply(-1, "", "系统正在安排打手，请于下单半小时后再申请售后");
        }
        double refund = amount(f, "PayLevelBal");
        if (refund < 0 || refund > t.price) {
            return escrowReply(-1, "", "输入金额不能超过订单价格");
        }
        if (!payPassOk(user, f)) {
            return escrowReply(-2, "", "支付密码不正确");
        }
        t.resume = t.status;
        t.status = 13;
        t.refund = refund;
        t.cancelcmt = f.getOrDefault("Comment", "");
        t.cancelImg = f.getOrDefault("ImgUrl", "");
        mail(t, String.format("您申请了售后，退款%.2f元，原因：%s", refund, t.cancelcmt.replace("#", "，")), now);
        return escrowReply(1, "提交成功", "");
    }

    /** The shop's customer service contact. */
    private String shopInfo(Map<String, String> f) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("orderSeed").getAsJsonArray("escrowShops")) {
            JsonObject shop = e.getAsJsonObject();
            if (shop.get("ShopID").getAsString().equals(f.getOrDefault("ShopID", ""))) {
                JsonObject b = new JsonObject();
                b.addProperty("Qq", shop.get("Qq").getAsString());
                list.add(b);
            }
        }
        return ok(list);
    }

    /** The latest escrow orders as notices (game and task, the user's number masked). */
    private String escrowReleased(Map<String, String> f) {
        List<Escrow> all = new ArrayList<>(escrows);
        all.sort(Comparator.comparingLong((Escrow t) -> t.created).reversed());
        JsonArray list = new JsonArray();
        for (Escrow t : all.subList(0, Math.min(10, all.size()))) {
            String mobile = users.get(t.userid).Mobile;
            JsonObject b = new JsonObject();
            b.addProperty("Title", mobile.substring(0, 3) + "****" + mobile.substring(7) + " 托管了" + t.server.GameName + " " + t.title);
            list.add(b);
        }
        return ok(list);
    }

    // ---- account-safety insurance ----

    /** The holder pays the premium; the order gets a policy paying up to maxClaim. */
    private void insure(Store.Order o, Store.User holder, int premium, int maxClaim) {
        State s = state(o);
        store.change(holder, -premium, "购买保险", o.SerialNo, o.Title);
        s.Insurance = premium;
        s.MaxClaimAmount = maxClaim;
        s.PolicySerialNo = "BX" + o.SerialNo.substring(2);
        s.PolicyStatus = 10;
        s.policyHolder = holder.UserID;
        s.PolicyStamp = 1;
        s.ClaimState = "";
        s.ClaimIsRead = "1";
    }

    /** An order that goes before anyone took it gives its premium back. */
    private void refundPolicy(Store.Order o) {
        State s = state(o);
        if (s.Insurance > 0) {
            store.change(users.get(s.policyHolder), s.Insurance, "退保", o.SerialNo, o.Title);
        }
    }

    /** The order of a policy serial number, or null. */
    private Store.Order policyOrder(String policy) {
        for (Store.Order o : orders) {
            if (!policy.isEmpty() && policy.equals(state(o).PolicySerialNo)) {
                return o;
            }
        }
        return null;
    }

    /** A party buys insurance on its order: Price the premium, MaxPrice the most it pays. */
    private String insuranceAdd(Map<String, String> f) {
        Store.User user = users.get(number(f, "UserID"));
        Store.Order o = order(f.getOrDefault("SerialNo", ""));
        if (user == null || o == null || (o.CreateUserID != user.UserID && o.AcceptUserID != user.UserID)) {
            return envelope(-1, "订单不存在");
        }
        if (state(o).Insurance > 0) {
            return envelope(-1, "该订单已投保");
        }
        if (finished(o)) {
            return envelope(-1, "订单已结束，不能投保");
        }
        int premium = number(f, "Price");
        if (premium <= 0) {
            return envelope(-1, "请选择保费");
        }
        if (!payPassOk(user, f)) {
            return envelope(-3, "支付密码不正确");
        }
        if (available(user) < premium) {
            return envelope(-2, "余额不足");
        }
        insure(o, user, premium, Math.max(0, number(f, "MaxPrice")));
        return envelope(1, "投保成功");
    }

    /** Surrender while nobody took the order: the premium goes back to the holder. */
    private String insuranceCancel(Map<String, String> f) {
        Store.Order o = policyOrder(f.getOrDefault("SerialNo", ""));
        if (o == null) {
            return envelope(-1, "保单不存在");
        }
        State s = state(o);
        if (!String.valueOf(s.PolicyStamp).equals(f.getOrDefault("Stamp", ""))) {
            return envelope(-1, "保单状态已改变，请刷新后再试");
        }
        if (o.Status != Store.STATUS_RELEASED) {
            return envelope(-1, "订单已被接手，不能退保");
        }
        store.change(users.get(s.policyHolder), s.Insurance, "退保", o.SerialNo, o.Title);
        s.Insurance = 0;
        s.MaxClaimAmount = 0;
        s.PolicySerialNo = "";
        s.PolicyStatus = 0;
        s.policyHolder = 0;
        s.PolicyStamp = 0;
        message(o, null, "退保", "保单已退保，保费已退回。" + f.getOrDefault("Reason", ""));
        return envelope(1, "退保成功");
    }

    /** The holder changes the premium: a higher one is paid (pay password), a lower one refunded. */
    private String insuranceModify(Map<String, String> f) {
        Store.Order o = policyOrder(f.getOrDefault("SerialNo", ""));
        if (o == null) {
            return envelope(-1, "保单不存在");
        }
        State s = state(o);
        Store.User holder = users.get(s.policyHolder);
        if (!String.valueOf(s.PolicyStamp).equals(f.getOrDefault("Stamp", ""))) {
            return envelope(-1, "保单状态已改变，请刷新后再试");
        }
        if (s.PolicyStatus != 10) {
            return envelope(-1, "当前保单不能修改");
        }
        int premium = number(f, "Price");
        if (premium <= 0) {
            return envelope(-1, "请填写正确的保费");
        }
        int more = premium - s.Insurance;
        if (more > 0) {
            if (!payPassOk(holder, f)) {
                return envelope(-3, "支付密码不正确");
            }
            if (available(holder) < more) {
                return envelope(-2, "余额不足");
            }
        }
        if (more != 0) {
            store.change(holder, -more, "修改保费", o.SerialNo, o.Title);
        }
        s.Insurance = premium;
        s.MaxClaimAmount = Math.max(0, number(f, "MaxClaimAmount"));
        s.PolicyStamp++;
        return envelope(1, "修改成功");
    }

    /** A claim on a policy: it waits (ClaimState "0") for the platform's review. */
    private String insuranceClaim(Map<String, String> f) {
        Store.Order o = policyOrder(f.getOrDefault("SerialNo", ""));
        if (o == null) {
            return envelope(-1, "保单不存在");
        }
        State s = state(o);
        if (!String.valueOf(s.PolicyStamp).equals(f.getOrDefault("Stamp", ""))) {
            return envelope(-1, "保单状态已改变，请刷新后再试");
        }
        if (s.ClaimState.equals("0") || s.ClaimState.equals("1")) {
            return envelope(-1, "该保单已申请理赔");
        }
        if (f.getOrDefault("Img", "").isEmpty()) {
            return envelope(-1, "请上传至少一张封号提示截图");
        }
        JsonObject c = new JsonObject();
        c.addProperty("SerialNo", s.PolicySerialNo);
        c.addProperty("Price", s.Insurance);
        c.addProperty("MaxPrice", s.MaxClaimAmount);
        c.addProperty("RelaSerialNo", o.SerialNo);
        c.addProperty("uid", String.valueOf(s.policyHolder));
        c.addProperty("UpdateDate", date(System.currentTimeMillis()));
        c.addProperty("ActualLimit", String.valueOf(s.MaxClaimAmount));
        c.addProperty("ClaimAmount", "");
        c.addProperty("ClaimRate", "");
        c.addProperty("BankAcc", f.getOrDefault("BankAcc", ""));
        c.addProperty("Comment", f.getOrDefault("Comment", ""));
        c.addProperty("Img", f.getOrDefault("Img", ""));
        c.addProperty("StartDate", f.getOrDefault("StartDate", ""));
        c.addProperty("EndDate", f.getOrDefault("EndDate", ""));
        s.claim = c;
        s.ClaimState = "0";
        s.ClaimIsRead = "1";
        s.PolicyStatus = 11;
        s.PolicyStamp++;
        message(o, users.get(s.policyHolder), "申请理赔", "已提交理赔申请，等待平台审核。");
        return envelope(1, "提交成功");
    }

    private String claimDetail(Map<String, String> f) {
        Store.Order o = policyOrder(f.getOrDefault("SerialNo", ""));
        JsonArray list = new JsonArray();
        if (o != null && state(o).claim != null) {
            list.add(state(o).claim);
        }
        return ok(list);
    }

    private String claimRead(Map<String, String> f) {
        Store.Order o = policyOrder(f.getOrDefault("SerialNo", ""));
        if (o == null) {
            return envelope(-1, "保单不存在");
        }
        state(o).ClaimIsRead = "1";
        return envelope(1, "");
    }

    // ---- releasing, editing, members ----

    /**
     * The Store's release with the insurance bought with it; the appointed members and groups are
     * kept for LevelOrderRightInfo and LevelOrderAcceptCheck.
     */
    private String add(Map<String, String> f, Function<Map<String, String>, String> base) {
        Store.User user = loggedIn.apply(f);
        String refused = ticketRefused(f, user, true, number(f, "Price"));
        if (refused != null) {
            return refused;
        }
        // the coupon pays its amount of the price (the Store holds the rest)
        int premium = Math.max(0, number(f, "Insurance"));
        if (premium > 0 && available(user) < store.held(f, number(f, "Price")) + premium) {
            return fail(-2, "余额不足，投保还需支付" + premium + "元");
        }
        String reply = base.apply(f);
        JsonObject json = JsonParser.parseString(reply).getAsJsonObject();
        if (json.get("Result").getAsInt() == 1) {
            Store.Order o = order(json.get("Err").getAsString());
            State s = state(o);
            useTicket(f, o);
            if (premium > 0) {
                insure(o, user, premium, Math.max(0, number(f, "MaxClaimAmount")));
            }
            s.Members = f.getOrDefault("Members", "").trim();
            s.Groups = f.getOrDefault("Groups", "").trim();
            s.LevelType2 = f.getOrDefault("LevelType", "").trim();
            s.IsRpriceMembers = f.getOrDefault("IsRpriceMembers", "");
            o.IsPub = channel(s.Groups);
            // a booster picked for the order (ReCode "UserID|-|NickName|-|GameID|-|recommended"): appointed to them
            List<Integer> booster = idList(f.getOrDefault("ReCode", "").split("\\|-\\|")[0]);
            if (!booster.isEmpty()) {
                o.AppointUserID = booster.get(0);
                o.IsPub = 2;
            }
            o.Tags = f.getOrDefault("Label1", o.Tags);
        }
        return reply;
    }

    /**
     * The publisher edits an order nobody took yet: its texts, fee, deposits and hours; a higher
     * fee holds the difference (pay password), a lower one gives it back.
     */
    private String modify(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        if (user.UserID != o.CreateUserID || o.Status != Store.STATUS_RELEASED) {
            return fail(Store.DATA_CHANGED, "订单状态已改变，编辑订单失败！");
        }
        String title = f.getOrDefault("Title", "").trim();
        int price = number(f, "Price");
        int timeLimit = number(f, "TimeLimit");
        if (title.isEmpty()) {
            return fail(-1, "请填写订单标题");
        }
        if (price <= 0) {
            return fail(-1, "请填写订单价格");
        }
        if (timeLimit <= 0) {
            return fail(-1, "请填写代练时间");
        }
        String refused = ticketRefused(f, user, true, price);
        if (refused != null) {
            return refused;
        }
        // the coupon the form names pays its amount of the price: the publisher holds the rest
        State s = state(o);
        int held = store.held(f, price);
        int more = held - (o.Price - (s.ticket == null ? 0 : s.ticket.Amount));
        if (more > 0) {
            if (!payPassOk(user, f)) {
                return fail(-3, "支付密码不正确");
            }
            if (available(user) < more) {
                return fail(-2, "余额不足");
            }
        }
        if (more != 0) {
            store.release(user, o.SerialNo);
            store.freeze(user, 10, held, o.SerialNo, "发布订单 " + title);
        }
        giveBack(o);
        s.ticket = useTicket(f, o);
        o.Title = title;
        o.Price = price;
        o.TimeLimit = timeLimit;
        o.Ensure1 = Math.max(0, number(f, "Ensure1"));
        o.Ensure2 = Math.max(0, number(f, "Ensure2"));
        o.GameMobile = f.getOrDefault("GameMobile", o.GameMobile);
        o.Mobile = f.getOrDefault("Mobile", o.Mobile);
        o.QQ = f.getOrDefault("QQ", o.QQ);
        Store.actors(o, f.getOrDefault("Actors", ""));
        o.OrderType = number(f, "OrderType");
        s.Members = f.getOrDefault("Members", s.Members).trim();
        s.Groups = f.getOrDefault("Groups", s.Groups).trim();
        s.IsRpriceMembers = f.getOrDefault("IsRpriceMembers", s.IsRpriceMembers);
        // an order appointed to a booster stays in their 指定订单 (IsPub 2)
        o.IsPub = o.AppointUserID != 0 ? 2 : channel(s.Groups);
        o.Stamp++;
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", 1);
        reply.addProperty("Msg", "修改成功");
        reply.addProperty("Err", o.SerialNo);
        return reply.toString();
    }

    /** An edit that moves the order to another zone: the old order goes, a new one is released. */
    private String modifyWithZone(Map<String, String> f, Function<Map<String, String>, String> base) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        if (user.UserID != o.CreateUserID || o.Status != Store.STATUS_RELEASED) {
            return fail(Store.DATA_CHANGED, "订单状态已改变，编辑订单失败！");
        }
        if (servers.get(f.getOrDefault("ZoneServerID", "")) == null) {
            return fail(-1, "请选择游戏区服");
        }
        int held = store.release(user, o.SerialNo);
        String reply = add(f, base);
        if (JsonParser.parseString(reply).getAsJsonObject().get("Result").getAsInt() != 1) {
            store.freeze(user, 10, held, o.SerialNo, "发布订单 " + o.Title);
            return reply;
        }
        refundPolicy(o);
        giveBack(o);
        orders.remove(o);
        states.remove(o.SerialNo);
        return reply;
    }

    /**
     * The order's IsPub from the channel the release forms send in Groups (MarkupDialog maps an
     * order's IsPub back to it): PUBLIC, and OTHER for another game's, the public hall 1; PARTNER
     * the companion orders 3; PRIPARTNER the internal companion orders 4; none, an order appointed
     * to members, the internal 0.
     */
    private static int channel(String groups) {
        switch (groups) {
            case "PUBLIC":
            case "OTHER":
                return 1;
            case "PARTNER":
                return 3;
            case "PRIPARTNER":
                return 4;
            default:
                return 0;
        }
    }

    private static List<Integer> idList(String ids) {
        List<Integer> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            try {
                list.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        return list;
    }

    /** Who the order is appointed to: members (RightType 1) and member groups (RightType 0). */
    private String rightInfo(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Store.Order o = partyOrder(f, user);
        if (o == null) {
            return fail(Store.DATA_GONE, "订单不存在");
        }
        State s = state(o);
        JsonArray list = new JsonArray();
        for (int id : idList(s.Members)) {
            Store.User member = users.get(id);
            JsonObject item = new JsonObject();
            item.addProperty("RightType", 1);
            item.addProperty("RelaID", String.valueOf(id));
            item.addProperty("Name", member == null ? "" : member.NickName);
            list.add(item);
        }
        for (int id : idList(s.Groups)) {
            JsonObject item = new JsonObject();
            item.addProperty("RightType", 0);
            item.addProperty("RelaID", String.valueOf(id));
            item.addProperty("Name", "分组" + id);
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("LevelOrderRightInfo", list);
        return reply.toString();
    }

    /** Adds a booster to the user's members (group 0): 1 added, -2 already a member. */
    private String addMember(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        int id = number(f, "MemberUID");
        if (!users.containsKey(id) || id == user.UserID) {
            return fail(-1, "添加失败，用户不存在");
        }
        for (Set<Integer> g : members.computeIfAbsent(user.UserID, k -> new LinkedHashMap<>()).values()) {
            if (g.contains(id)) {
                return fail(-2, "重复添加成员");
            }
        }
        group(user.UserID, 0).add(id);
        return done("添加成功");
    }

    /** Adds several boosters ("a,b,c") to the user's members; those already in stay. */
    private String addMemberBatch(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        List<Integer> ids = idList(f.getOrDefault("MemberUID", ""));
        if (ids.isEmpty()) {
            return fail(-1, "请选择指定高手");
        }
        for (int id : ids) {
            if (!users.containsKey(id) || id == user.UserID) {
                return fail(-1, "添加失败，用户" + id + "不存在");
            }
        }
        for (int id : ids) {
            boolean in = false;
            for (Set<Integer> g : members.computeIfAbsent(user.UserID, k -> new LinkedHashMap<>()).values()) {
                in |= g.contains(id);
            }
            if (!in) {
                group(user.UserID, 0).add(id);
            }
        }
        return done("添加成功");
    }

    /** The user's members of a group (GroupID "0" or empty: all), each as InternalPracticeBean. */
    private List<JsonObject> memberBeans(Store.User user, String groupId) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> g : members.getOrDefault(user.UserID, new LinkedHashMap<>()).entrySet()) {
            if (!groupId.isEmpty() && !groupId.equals("0") && !groupId.equals(String.valueOf(g.getKey()))) continue;
            for (int id : g.getValue()) {
                list.add(practiceBean(users.get(id), g.getKey(), true));
            }
        }
        return list;
    }

    private JsonObject practiceBean(Store.User u, int groupId, boolean member) {
        JsonObject b = new JsonObject();
        b.addProperty("Online", 0);
        b.addProperty("GroupID", groupId);
        b.addProperty("IsRecommendedPrice", 0);
        b.addProperty("MemberUserID", u.UserID);
        b.addProperty("IsMember", member ? "1" : "0");
        b.addProperty("UID", String.valueOf(u.UserID));
        b.addProperty("NickName", u.NickName);
        b.addProperty("IconIndex", 0);
        b.addProperty("IconUrl", "");
        b.addProperty("UserID", String.valueOf(u.UserID));
        int done = 0;
        int cancelled = 0;
        for (Store.Order o : orders) {
            if (o.AcceptUserID != u.UserID) continue;
            done++;
            if (state(o).CancelStatus != 0) cancelled++;
        }
        b.addProperty("AcceptCount", done);
        b.addProperty("AcceptCancelRate", done == 0 ? 0 : cancelled * 100 / done);
        return b;
    }

    private String myMemberList(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        List<JsonObject> all = memberBeans(user, f.getOrDefault("GroupID", ""));
        JsonArray list = new JsonArray();
        for (JsonObject b : page(all, f)) {
            list.add(b);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("RecordCount", all.size());
        reply.add("MyMemberList", list);
        return reply.toString();
    }

    private String myMemberListList(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        Map<String, String> paging = new HashMap<>(f);
        paging.put("PageSize", "20");
        JsonArray list = new JsonArray();
        for (JsonObject b : page(memberBeans(user, f.getOrDefault("GroupID", "")), paging)) {
            list.add(b);
        }
        return ok(list);
    }

    /** The boosters who took the user's orders, latest first, marked when already members. */
    private String recentPracticeList(Map<String, String> f) {
        Store.User user = loggedIn.apply(f);
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order o : orders) {
            if (o.CreateUserID == user.UserID && o.AcceptUserID != 0) mine.add(o);
        }
        mine.sort(Comparator.comparingLong((Store.Order o) -> o.created).reversed());
        Set<Integer> memberIds = new LinkedHashSet<>();
        for (Set<Integer> g : members.getOrDefault(user.UserID, new LinkedHashMap<>()).values()) {
            memberIds.addAll(g);
        }
        Set<Integer> seen = new LinkedHashSet<>();
        List<JsonObject> all = new ArrayList<>();
        for (Store.Order o : mine) {
            if (seen.add(o.AcceptUserID)) {
                all.add(practiceBean(users.get(o.AcceptUserID), 0, memberIds.contains(o.AcceptUserID)));
            }
        }
        Map<String, String> paging = new HashMap<>(f);
        paging.put("PageSize", "20");
        JsonArray list = new JsonArray();
        for (JsonObject b : page(all, paging)) {
            list.add(b);
        }
        return ok(list);
    }

    // ---- helpers ----

    private Store.Order order(String serialNo) {
        for (Store.Order o : orders) {
            if (o.SerialNo.equals(serialNo)) {
                return o;
            }
        }
        return null;
    }

    private static int number(Map<String, String> f, String key) {
        try {
            return Integer.parseInt(f.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** {ReturnCode: 1, Message: "", Result: result}. */
    private static String ok(JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", "");
        reply.add("Result", result);
        return reply.toString();
    }

    private static String envelope(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", code);
        reply.addProperty("Message", message);
        return reply.toString();
    }

    private static String envelope(int code, String message, String result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", code);
        reply.addProperty("Message", message);
        reply.addProperty("Result", result);
        return reply.toString();
    }

    /** Success of an order action: {Result: 1, Err: the message the app shows}. */
    private static String done(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", 1);
        reply.addProperty("Err", message);
        return reply.toString();
    }

    /** The order ("DG") failure: {Result: code, Err: text}. */
    private static String fail(int code, String err) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", code);
        reply.addProperty("Err", err);
        return reply.toString();
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
