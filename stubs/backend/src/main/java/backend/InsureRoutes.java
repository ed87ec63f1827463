package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/*
 * The backend stand-in's insurance and escrow calls beside those in OrderRoutes: the claimant's
 * real-name record shown on the claim form's bank step (revision/LifeInsuranceIDCard); the
 * account insurance page's orders that can be insured (revision/InsuranceOrderList: the user's
 * released orders of the game, newest first, with the premiums for 7, 15 and 30 days, the 7-day
 * one 2 yuan plus 2% of the order's price, the longer ones twice and four times it; Message holds
 * the count) and the refund applications made there (revision/InsuranceCancelApply, one per order);
 * the escrow landing's count of users who have placed escrow orders (escrowBilling/GetBillingUser,
 * asked of the escrow order list of OrderRoutes user by user); the escrow form's tier picker
 * (revision/OneScoreQueryEndTier).
 */
final class InsureRoutes {

    private final Store store;
    /** Refund applications by order serial number: {Reason, Comment}. */
    private final Map<String, JsonObject> refunds = new HashMap<>();

    InsureRoutes(Store store) {
        this.store = store;
    }

    void register() {
        Map<String, Function<Map<String, String>, String>> r = store.routes;
        r.put("revision/LifeInsuranceIDCard", this::idCard);
        r.put("revision/InsuranceOrderList", this::insurable);
        r.put("revision/InsuranceCancelApply", this::refund);
        r.put("escrowBilling/GetBillingUser", f -> billingUsers());
        r.put("revision/OneScoreQueryEndTier", this::endTier);
    }

    /**
     * The escrow form's tier picker, from the game's tiers (data.json "tiers"), each level as "tier level" (the
     * tier alone when its only level bears its name): SelectType 0 the levels a current tier can be, lowest first
     * (all but the top); SelectType 1 the levels above the chosen current tier (Stier), the highest first (the
     * form takes the first as the top of the target range).
     */
    private String endTier(Map<String, String> f) {
        List<String> levels = new ArrayList<>();
        for (com.google.gson.JsonElement g : store.data.getAsJsonArray("tiers")) {
            if (g.getAsJsonObject().get("GameID").getAsString().equals(f.getOrDefault("GameID", ""))) {
                for (com.google.gson.JsonElement t : g.getAsJsonObject().getAsJsonArray("TierList")) {
                    String tier = t.getAsJsonObject().get("TierName").getAsString();
                    for (com.google.gson.JsonElement l : t.getAsJsonObject().getAsJsonArray("LevelList")) {
                        String level = l.getAsJsonObject().get("LevelName").getAsString();
                        levels.add(tier.equals(level) ? tier : tier + " " + level);
                    }
                }
            }
        }
        List<String> offered;
        if ("1".equals(f.get("SelectType"))) {
            int at = levels.indexOf(f.getOrDefault("Stier", "").trim());
            if (at < 0) {
                return envelope(-1, "请先选择当前段位");
            }
            offered = new ArrayList<>(levels.subList(at + 1, levels.size()));
            java.util.Collections.reverse(offered);
        } else {
            offered = levels.subList(0, Math.max(0, levels.size() - 1));
        }
        if (offered.isEmpty()) {
            return envelope(-1, "该游戏暂无可选段位");
        }
        JsonArray stars = new JsonArray();
        for (String level : offered) {
            JsonObject star = new JsonObject();
            star.addProperty("GradeName", level);
            stars.add(star);
        }
        JsonObject row = new JsonObject();
        row.add("StarList", stars);
        JsonArray result = new JsonArray();
        result.add(row);
        return Store.ok(result);
    }

    /** The user's (UserID) real name and ID card number; none before the user is verified. */
    private String idCard(Map<String, String> f) {
        Store.User user = store.users.get(number(f, "UserID"));
        if (user == null || !"1".equals(user.HaveRealName)) {
            return envelope(-1, "您还没有实名认证");
        }
        JsonObject card = new JsonObject();
        card.addProperty("RealName", user.RealName);
        card.addProperty("IDCard", user.IDCard);
        JsonArray result = new JsonArray();
        result.add(card);
        return Store.ok(result);
    }

    private String insurable(Map<String, String> f) {
        Store.User user = store.users.get(number(f, "UserID"));
        if (user == null) {
            return envelope(-1, "用户不存在");
        }
        String game = f.getOrDefault("GameID", "");
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.CreateUserID == user.UserID && String.valueOf(o.server.GameID).equals(game)) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparingLong((Store.Order o) -> o.created).reversed());
        int size = Math.max(1, number(f, "PageSize"));
        int from = Math.max(0, number(f, "PageIndex") - 1) * size;
        JsonArray list = new JsonArray();
        for (Store.Order o : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
            double day7 = (200 + o.Price * 2) / 100.0;
            JsonObject b = new JsonObject();
            b.addProperty("SerialNo", o.SerialNo);
            b.addProperty("LastDate", o.CreateDate);
            b.addProperty("GameAcc", o.GameAcc);
            b.addProperty("NActor", o.Actor);
            b.addProperty("Rank", o.Title);
            b.addProperty("Level", 0);
            b.addProperty("day7", day7);
            b.addProperty("day15", day7 * 2);
            b.addProperty("day30", day7 * 4);
            list.add(b);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", String.valueOf(mine.size()));
        reply.add("Result", list);
        return reply.toString();
    }

    private String refund(Map<String, String> f) {
        Store.User user = store.users.get(number(f, "UserID"));
        String serialNo = f.getOrDefault("SerialNo", "");
        Store.Order o = store.order(serialNo);
        if (user == null || o == null || o.CreateUserID != user.UserID) {
            return envelope(-1, "订单不存在");
        }
        if (f.getOrDefault("Reason", "").trim().isEmpty() || f.getOrDefault("Comment", "").trim().isEmpty()) {
            return envelope(-1, "请填写退款说明");
        }
        if (refunds.containsKey(serialNo)) {
            return envelope(-1, "该订单已申请退款，请等待审核");
        }
        JsonObject a = new JsonObject();
        a.addProperty("Reason", f.get("Reason").trim());
        a.addProperty("Comment", f.get("Comment").trim());
        refunds.put(serialNo, a);
        return envelope(1, "退款申请已提交，请等待审核");
    }

    private String billingUsers() {
        Function<Map<String, String>, String> list = store.routes.get("escrowBilling/GetTGOrderList");
        int n = 0;
        for (Store.User user : store.users.values()) {
            Map<String, String> f = new HashMap<>();
            f.put("UserID", String.valueOf(user.UserID));
            f.put("PageIndex", "1");
            f.put("PageSize", "1");
            JsonObject reply = com.google.gson.JsonParser.parseString(list.apply(f)).getAsJsonObject();
            if (!"0".equals(reply.get("Message").getAsString())) {
                n++;
            }
        }
        return Store.ok(String.valueOf(n));
    }

    private static int number(Map<String, String> f, String key) {
        try {
            return Integer.parseInt(f.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String envelope(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", code);
        reply.addProperty("Message", message);
        return reply.toString();
    }
}
