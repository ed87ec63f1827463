package backend;

/*
 * The backend stand-in's share calls: the order poster's settings (ShareOrderImg for one order,
 * SameOrder for the similar-orders poster). The poster's status-bar colour comes back in Message
 * and its header and bottom pictures in Result; the stand-in hosts no poster pictures, so their
 * addresses are empty and the app shows the poster without them.
 * The booster's business card (接单码): the person (revision/UserInfo1, with the game, heroes and
 * positions of the user's order-taking settings), the orders the booster took (revision/AcceptList),
 * the products the booster collected (revision/CollectList), the card's share (revision/ShareImg,
 * revision/ShareClick); its link key (revision/MD5EnStr) is HallRoutes'
 * booster share token. The heroes of a game for the card's hero picker
 * (revision/GameHeroes) are those of backend/heroes.json. An LOL order's game-account record
 * (share/RuneQuery) comes from the game's record service, played here by backend/records.json (the
 * ranks, matches and heroes of its game roles): it checks the order and the asker, finds the role of
 * the order's game account on its server and counts its games per season and queue; an account it
 * has no role of gets "no record". The price-raise tiers an
 * order's publisher picks from (revision/AddPrice) are percentages over the current price.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShareRoutes {

    /** The posters' status-bar colour. */
    static final String POSTER_COLOR = "#FF5A5A";

    private final Store store;
    /** Per user: how often the card was shared. */
    private final Map<Integer, Integer> shareClicks = new HashMap<>();

    ShareRoutes(Store store) {
        this.store = store;
    }

    void register() {
        store.routes.put("ShareOrderImg", this::shareOrderImg);
        store.routes.put("SameOrder", this::sameOrder);
        store.routes.put("revision/UserInfo1", this::userInfo1);
        store.routes.put("revision/AcceptList", this::acceptList);
        store.routes.put("revision/CollectList", this::collectList);
        store.routes.put("revision/ShareImg", this::shareImg);
        store.routes.put("revision/ShareClick", this::shareClick);
        store.routes.put("revision/GameHeroes", this::gameHeroes);
        store.routes.put("share/RuneQuery", this::runeQuery);
        store.routes.put("revision/AddPrice", f -> addPrice());
    }

    private static String poster(String headKey) {
        JsonObject pictures = new JsonObject();
        pictures.addProperty(headKey, "");
        pictures.addProperty("bottom", "");
        JsonArray result = new JsonArray();
        result.add(pictures);
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", POSTER_COLOR);
        reply.add("Result", result);
        return reply.toString();
    }

    private String shareOrderImg(Map<String, String> f) {
        if (store.order(f.getOrDefault("ODSerialNo", "")) == null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("ReturnCode", 0);
            reply.addProperty("Message", "订单不存在");
            reply.add("Result", new JsonArray());
            return reply.toString();
        }
        return poster("Src");
    }

    private String sameOrder(Map<String, String> f) {
        return poster("top");
    }

    private static String reply(int code, String message, JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", code);
        reply.addProperty("Message", message);
        reply.add("Result", result);
        return reply.toString();
    }

    private static String reply(int code, String message, String result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", code);
        reply.addProperty("Message", message);
        reply.addProperty("Result", result);
        return reply.toString();
    }

    /** The reply of another route of this service, as it would answer the app. */
    private JsonObject call(String path, Map<String, String> f) {
        return JsonParser.parseString(store.routes.get(path).apply(f)).getAsJsonObject();
    }

    private Store.User user(Map<String, String> f, String key) {
        return store.users.get(Store.number(f, key));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private String userInfo1(Map<String, String> f) {
        Store.User owner = user(f, "UserID");
        if (owner == null) {
            return reply(-1, "用户不存在", new JsonArray());
        }
        Store.User viewer = user(f, "LoginUserID");
        Map<String, String> q = new HashMap<>();
        q.put("UserID", owner.UserID + "");
        JsonObject setting = call("revision/Setting", q).getAsJsonArray("Result").get(0).getAsJsonObject();
        JsonObject row = new JsonObject();
        row.addProperty("Grade", "");
        row.addProperty("EwmUrl", text(setting, "EwmUrl"));
        row.addProperty("LoLHeroes", text(setting, "LoLHeroes"));
        row.addProperty("LoLPosition", text(setting, "LoLPosition"));
        row.addProperty("Score", score(owner.UserID, text(setting, "GameID")));
        row.addProperty("Heroes", text(setting, "Heroes"));
        row.addProperty("Position", text(setting, "Position"));
        row.addProperty("GameTrainer", 0);
        row.addProperty("UID", owner.UserID + "");
        // the QQ the booster hid on his acceptance code's settings is not shown
        row.addProperty("QQ", "1".equals(text(setting, "IsCloseQQ")) ? "" : owner.QQ);
        row.addProperty("Online", 1);
        row.addProperty("IconUrl", owner.IconUrl);
        row.addProperty("NickName", owner.NickName);
        row.addProperty("AcceptCount", store.taken(owner.UserID));
        row.addProperty("Game", text(setting, "Game"));
        row.addProperty("UserID", owner.UserID);
        row.addProperty("GameID", setting.get("GameID").getAsInt());
        row.addProperty("DiffDate", java.time.temporal.ChronoUnit.DAYS.between(
                java.time.LocalDateTime.parse(owner.RegDate.replace(' ', 'T')), java.time.LocalDateTime.now()));
        row.addProperty("Sign", owner.MySign);
        row.addProperty("BeFocusCount", store.followers(owner.UserID));
        row.addProperty("IsFocus", viewer != null && viewer.Focus.contains(owner.UserID) ? 1 : 0);
        row.addProperty("ImgUrl", "");
        row.addProperty("PowerLevel", Integer.parseInt(owner.PowerLevel));
        JsonArray result = new JsonArray();
        result.add(row);
        return reply(1, "", result);
    }

    /** The booster's score among the game's boosters (revision/ScoreList), 0 when he has none. */
    private String score(int userId, String gameId) {
        Map<String, String> q = new HashMap<>();
        q.put("GameID", gameId);
        q.put("PageSize", store.users.size() + "");
        for (JsonElement b : call("revision/ScoreList", q).getAsJsonArray("Result")) {
            if (b.getAsJsonObject().get("UserID").getAsInt() == userId) {
                return text(b.getAsJsonObject(), "Score");
            }
        }
        return "0";
    }

    /** One page of rows; Message carries the count of all of them. */
    private static String page(List<JsonObject> rows, Map<String, String> f) {
        int size = Math.max(1, Store.number(f, "PageSize"));
        int from = (Math.max(1, Store.number(f, "PageIndex")) - 1) * size;
        JsonArray result = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            result.add(rows.get(i));
        }
        return reply(1, rows.size() + "", result);
    }

    /** The orders the booster took, of the card's game, newest first. */
    private String acceptList(Map<String, String> f) {
        int owner = Store.number(f, "UserID");
        int game = Store.number(f, "GameID");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Store.Order o = store.orders.get(i);
            if (o.AcceptUserID != owner || game > 0 && (o.server == null || o.server.GameID != game)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("ID", i + 1);
            row.addProperty("SerialNo", o.SerialNo);
            row.addProperty("Img", "");
            row.addProperty("Title", o.Title);
            row.addProperty("Introduction", o.Require);
            row.addProperty("UpdateDate", o.StartDate.isEmpty() ? o.CreateDate : o.StartDate);
            row.addProperty("Price", o.Price);
            row.addProperty("Game", o.server == null ? "" : o.server.GameName);
            row.addProperty("Zone", o.server == null ? "" : o.server.ZoneName);
            row.addProperty("Server", o.server == null ? "" : o.server.ServerName);
            row.addProperty("Estimate", 0);
            row.addProperty("SalesVolume", 0);
            row.addProperty("Type", o.OrderType);
            row.addProperty("Senior", 0);
            rows.add(row);
        }
        return page(rows, f);
    }

    /** The shop products the booster collected, as the shop lists them to that user. */
    private String collectList(Map<String, String> f) {
        Map<String, String> q = new HashMap<>();
        q.put("UserID", Store.number(f, "UserID") + "");
        q.put("PageIndex", "1");
        q.put("PageSize", "1000");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement p : call("mallTwo/GetProductPageList", q).getAsJsonArray("Result")) {
            JsonObject product = p.getAsJsonObject();
            if (product.get("Iscollection").getAsInt() != 1) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("ID", product.get("Id"));
            row.addProperty("SerialNo", "");
            row.add("Img", product.get("Img"));
            row.add("Title", product.get("Title"));
            row.add("Introduction", product.get("Introduction"));
            row.add("Price", product.get("Price"));
            row.addProperty("SalesVolume", Integer.parseInt(product.get("Salesvolume").getAsString()));
            row.addProperty("Type", 1);
            rows.add(row);
        }
        return page(rows, f);
    }

    private String shareImg(Map<String, String> f) {
        Store.User owner = user(f, "UserID");
        if (owner == null) {
            return reply(-1, "用户不存在", "");
        }
        return reply(1, "", owner.UserID + "");
    }

    private String shareClick(Map<String, String> f) {
        shareClicks.merge(Store.number(f, "UserID"), 1, Integer::sum);
        return reply(1, "", "");
    }

    private JsonObject heroes;

    private String gameHeroes(Map<String, String> f) {
        if (heroes == null) {
            try (java.io.Reader in = new java.io.InputStreamReader(
                    ShareRoutes.class.getResourceAsStream("/backend/heroes.json"), java.nio.charset.StandardCharsets.UTF_8)) {
                heroes = JsonParser.parseReader(in).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        JsonElement list = heroes.get(Store.number(f, "GameID") + "");
        return list == null ? reply(0, "该游戏暂无英雄", new JsonArray()) : reply(1, "", list);
    }

    private String runeQuery(Map<String, String> f) {
        Store.User user = user(f, "UserID");
        if (user == null) {
            return reply(-1, "用户不存在", "");
        }
        Store.Order order = store.order(f.getOrDefault("SerialNo", ""));
        if (order == null) {
            return reply(-1, "订单不存在", "");
        }
        // a hall order's record is there for the boosters browsing it; a taken one only for its parties
        if (order.Status != Store.STATUS_RELEASED && order.CreateUserID != user.UserID && order.AcceptUserID != user.UserID) {
            return reply(-1, "只有订单的发单人和接手人可以查询", "");
        }
        if (order.server == null || order.server.GameID != 100) {
            return reply(-1, "仅英雄联盟订单可查询符文", "");
        }
        JsonObject role = role(order);
        if (role == null) {
            return reply(0, "暂无该账号的战绩信息", "");
        }
        JsonObject result = new JsonObject();
        JsonObject record = new JsonObject();
        record.addProperty("result", 0);
        JsonArray types = new JsonArray();
        for (int type : new int[]{1, 4, 3}) {
            JsonObject sum = sum(role, "S12", type);
            if (sum.get("total_num").getAsInt() > 0) {
                sum.addProperty("battle_type", type);
                types.add(sum);
            }
        }
        record.add("batt_sum_info", types);
        result.add("Record", record);
        result.add("RecordSeason", season(role, "S12季前赛"));
        result.add("RecordLast", season(role, "S11"));
        result.add("Keywords", records.get("keywords"));
        gameHeroes(Map.of("GameID", "100"));
        JsonArray heroList = new JsonArray();
        for (JsonElement name : role.getAsJsonArray("heroes")) {
            if (heroes.getAsJsonArray("100").contains(name)) {
                JsonObject hero = new JsonObject();
                hero.add("Title", name);
                hero.addProperty("Src", "");
                heroList.add(hero);
            }
        }
        result.add("Heroes", heroList);
        return reply(1, "", result);
    }

    /** The record service's game roles (backend/records.json): rank per season and queue, matches, heroes. */
    private JsonObject records;

    /** The role of the order's game account on its server, or null when the record service has none. */
    private JsonObject role(Store.Order order) {
        if (records == null) {
            try (java.io.Reader in = new java.io.InputStreamReader(
                    ShareRoutes.class.getResourceAsStream("/backend/records.json"), java.nio.charset.StandardCharsets.UTF_8)) {
                records = JsonParser.parseReader(in).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        for (JsonElement r : records.getAsJsonArray("roles")) {
            JsonObject role = r.getAsJsonObject();
            if (text(role, "Code").equals(order.server.Code) && text(role, "GameAcc").equals(order.GameAcc)) {
                return role;
            }
        }
        return null;
    }

    /** A season's solo (battle type 4) and flex (3) queues. */
    private static JsonObject season(JsonObject role, String season) {
        JsonObject record = new JsonObject();
        record.addProperty("result", 0);
        record.add("batt_sum_info", sum(role, season, 4));
        record.add("team_sum_info", sum(role, season, 3));
        return record;
    }

    /** The role's games of one season and battle type, counted, with its rank there (tier 255: unranked). */
    private static JsonObject sum(JsonObject role, String season, int type) {
        int total = 0, win = 0, lose = 0, leave = 0;
        for (JsonElement m : role.getAsJsonArray("matches")) {
            JsonArray match = m.getAsJsonArray();
            if (match.get(0).getAsString().equals(season) && match.get(1).getAsInt() == type) {
                total++;
                String outcome = match.get(2).getAsString();
                win += outcome.equals("win") ? 1 : 0;
                lose += outcome.equals("lose") ? 1 : 0;
                leave += outcome.equals("leave") ? 1 : 0;
            }
        }
        JsonObject rank = role.getAsJsonObject("ranks").getAsJsonObject(season + "-" + type);
        JsonObject sum = new JsonObject();
        sum.addProperty("tier", rank == null ? 255 : rank.get("tier").getAsInt());
        sum.addProperty("queue", rank == null ? 0 : rank.get("queue").getAsInt());
        sum.addProperty("total_num", total);
        sum.addProperty("leave_num", leave);
        sum.addProperty("win_num", win);
        sum.addProperty("lose_num", lose);
        sum.addProperty("win_point", rank == null ? 0 : rank.get("win_point").getAsInt());
        return sum;
    }

    /** Percent over the current price and the word shown on the tier. */
    private static final String[][] PRICE_TIERS = {{"10%", ""}, {"20%", "推荐"}, {"30%", ""}, {"50%", "急速"}};

    private String addPrice() {
        JsonArray result = new JsonArray();
        for (String[] tier : PRICE_TIERS) {
            JsonObject row = new JsonObject();
            row.addProperty("Price", 0);
            row.addProperty("Percent", tier[0]);
            row.addProperty("Word", tier[1]);
            result.add(row);
        }
        return reply(1, "", result);
    }
}
