package backend;

/*
 * The booster-side order calls of the backend stand-in (part of the stand-in for the app's
 * backend, see Backend): the tips ("锦囊") of an order page and one tip's text. The tips are
 * listed data from the "silkBags" key of backend/data.json; UserRole 0 shows the booster's
 * categories, 1 the publisher's.
 * The lock of a preferred (优选) order before it is taken: the booster who asks first holds the
 * order for LOCK_SECONDS while verifying their face. The face verification itself is the Alipay
 * (Zhima) service, which is not served here: a certification is begun and its page's address
 * given, but no certification ever passes, so the status query answers "not passed".
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class TakeRoutes {

    private final Store store;

    TakeRoutes(Store store) {
        this.store = store;
    }

    void register() {
        store.routes.put("share/SilkBagNew", this::silkBags);
        store.routes.put("share/SilkBagDetail", this::silkBagDetail);
        store.routes.put("share/ZhiMaLock", f -> lock(f, true));
        store.routes.put("share/ZhiMaCheck", f -> lock(f, false));
        store.routes.put("share/ZhimaCustomerInit", this::certifyInit);
        store.routes.put("share/ZhimaCustomerCertify", this::certify);
        store.routes.put("share/ZhimaCustomerStatusQuery", this::certifyStatus);
    }

    static final int LOCK_SECONDS = 60;

    /** Serial number -> {user id, end of the lock in ms}. */
    private final Map<String, long[]> locks = new HashMap<>();

    /** Certify id -> the user who began it. */
    private final Map<String, Integer> certifications = new HashMap<>();

    private int certifyCount;

    /**
     * ZhiMaLock (lock = true) locks a preferred order still to take for the user; ZhiMaCheck asks
     * whether it is free. {ReturnCode, Message, Result: "seconds|locker's user id" while locked,
     * Result1: the order's stamp}: 1 locked for the user (ZhiMaLock) or free (ZhiMaCheck); -1
     * locked by someone else (ZhiMaCheck: by anyone); -2 the order is gone or taken.
     */
    private synchronized String lock(Map<String, String> f, boolean lock) {
        Store.User user = store.users.get(Store.number(f, "UserID"));
        Store.Order o = store.order(f.getOrDefault("SerialNo", ""));
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", "");
        reply.addProperty("Result1", o == null ? 0 : o.Stamp);
        if (user == null || o == null || o.Status != Store.STATUS_RELEASED) {
            reply.addProperty("ReturnCode", -2);
            reply.addProperty("Message", "本单内容已变化，请刷新后再操作");
            return reply.toString();
        }
        long now = System.currentTimeMillis();
        long[] held = locks.get(o.SerialNo);
        if (held != null && held[1] > now && (!lock || held[0] != user.UserID)) {
            reply.addProperty("ReturnCode", -1);
            reply.addProperty("Message", "订单已被锁定");
            reply.addProperty("Result", (held[1] - now + 999) / 1000 + "|" + held[0]);
            return reply.toString();
        }
        if (lock) {
            locks.put(o.SerialNo, new long[]{user.UserID, now + LOCK_SECONDS * 1000L});
            reply.addProperty("Result", LOCK_SECONDS + "|" + user.UserID);
        } else {
            locks.remove(o.SerialNo);
        }
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", "");
        return reply.toString();
    }

    /** Begins a face certification of the user's verified name: {ReturnCode 1, Result: certify id}. */
    private synchronized String certifyInit(Map<String, String> f) {
        Store.User user = store.users.get(Store.number(f, "UserId"));
        if (user == null || !"1".equals(user.HaveRealName) || !user.RealName.equals(f.getOrDefault("Name", ""))
                || !user.IDCard.equals(f.getOrDefault("IDCard", ""))) {
            return envelope(0, "身份信息不一致", "");
        }
        String id = "ZM" + (++certifyCount);
        certifications.put(id, user.UserID);
        return envelope(1, "", id);
    }

    /** The address of the certification's page at the verification service: {ReturnCode 1, Result: url}. */
    private synchronized String certify(Map<String, String> f) {
        String id = f.getOrDefault("CertifyId", "");
        if (!certifications.containsKey(id)) {
            return envelope(0, "认证不存在", "");
        }
        return envelope(1, "", "alipays://certify?certifyId=" + id);
    }

    /** No certification passes here (the verification service is not served): ReturnCode 0. */
    private String certifyStatus(Map<String, String> f) {
        return envelope(0, "人脸验证未通过", "");
    }

    private static String envelope(int code, String message, String result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", code);
        reply.addProperty("Message", message);
        reply.addProperty("Result", result);
        return reply.toString();
    }

    private JsonObject silk() {
        return store.data.getAsJsonObject("silkBags");
    }

    /** {ReturnCode 1, Result: [the page's tip], Result1: the role's categories with their titles}. */
    private String silkBags(Map<String, String> f) {
        String role = f.getOrDefault("UserRole", "0");
        JsonArray categories = new JsonArray();
        for (JsonElement c : silk().getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            if (!category.get("UserRole").getAsString().equals(role)) {
                continue;
            }
            JsonArray children = new JsonArray();
            for (JsonElement child : category.getAsJsonArray("Children")) {
                JsonObject row = new JsonObject();
                row.add("ID", child.getAsJsonObject().get("ID"));
                row.add("Title", child.getAsJsonObject().get("Title"));
                children.add(row);
            }
            JsonObject row = new JsonObject();
            row.add("Name", category.get("Name"));
            row.add("Children", children);
            categories.add(row);
        }
        JsonArray tip = new JsonArray();
        tip.add(silk().get("tip"));
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", "");
        reply.add("Result", tip);
        reply.add("Result1", categories);
        return reply.toString();
    }

    /** One tip: {ReturnCode, Message, Result: [{Title, Content}]}; ReturnCode 0 for an unknown ID. */
    private String silkBagDetail(Map<String, String> f) {
        String id = f.getOrDefault("ID", "");
        for (JsonElement c : silk().getAsJsonArray("categories")) {
            for (JsonElement child : c.getAsJsonObject().getAsJsonArray("Children")) {
                JsonObject tip = child.getAsJsonObject();
                if (tip.get("ID").getAsString().equals(id)) {
                    JsonObject row = new JsonObject();
                    row.add("Title", tip.get("Title"));
                    row.add("Content", tip.get("Content"));
                    JsonArray result = new JsonArray();
                    result.add(row);
                    return Store.ok(result);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 0);
        reply.addProperty("Message", "锦囊不存在");
        reply.add("Result", new JsonArray());
        return reply.toString();
    }
}
