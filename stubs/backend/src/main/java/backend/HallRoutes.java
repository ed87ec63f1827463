package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/*
 * The backend stand-in's calls of the home hall and the screens around it: the hall's switches and
 * activity tags, the "more" menu entries, the update log (GetSysVersionInfo) and the invite-a-boss share: the booster's
 * share token (revision/MD5EnStr; the card and its share counter are ShareRoutes'), which a pasted token is read back with (revision/MD5DeStr1),
 * and the mall and activity share tokens seeded in data.json ("mallTokens", "activityTokens") read back from a paste
 * (ParsingPwd, activity/MD5DeStr).
 * These revision/ and activity/ calls name the user by "UserID" and answer
 * {ReturnCode, Message, Result}.
 */
final class HallRoutes {

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** Share token -> the booster who shared it. */
    private final Map<String, Integer> tokens = new HashMap<>();

    HallRoutes(Store store) {
        this.store = store;
    }

    void register() {
        Map<String, Function<Map<String, String>, String>> r = store.routes;
        // the keyword rows of the hall are switched off here
        r.put("GetListKeywordStatus", f -> Store.ok("0"));
        r.put("activity/ActivityTag", f -> Store.ok(store.data.has("activityTags") ? store.data.get("activityTags") : new JsonArray()));
        // the entries under a "more" button of the release page
        r.put("share/GetBillingPageManagementChildList", f -> {
            JsonObject pages = store.data.getAsJsonObject("billingPageChildren");
            JsonElement children = pages.get(f.getOrDefault("BillingPageID", ""));
            return Store.ok(children == null ? new JsonArray() : children);
        });
        r.put("GetSysVersionInfo", f -> {
            JsonObject reply = new JsonObject();
            reply.add("Result", store.data.get("versionLog"));
            return reply.toString();
        });
        r.put("revision/MD5EnStr", this::encode);
        r.put("revision/MD5DeStr1", this::decode);
        r.put("ParsingPwd", this::mallToken);
        r.put("activity/MD5DeStr", this::activityToken);
    }

    /** The seeded share token (data.json list) whose SignKey the request carries, or null. */
    private JsonObject token(String list, Map<String, String> f) {
        for (JsonElement t : store.data.getAsJsonArray(list)) {
            if (t.getAsJsonObject().get("SignKey").getAsString().equals(f.getOrDefault("SignKey", "").trim())) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** A pasted mall token ("mallTokens"): its product as "ProductID&MallID". */
    private String mallToken(Map<String, String> f) {
        JsonObject t = token("mallTokens", f);
        if (t == null) {
            return reply(0, "口令无效", new JsonPrimitive(""));
        }
        return Store.ok(t.get("ProductID").getAsInt() + "&" + t.get("MallID").getAsInt());
    }

    /** A pasted activity token ("activityTokens"): its activity (data.json "activities") as "LinkUrl&ImageUrl&Title". */
    private String activityToken(Map<String, String> f) {
        JsonObject t = token("activityTokens", f);
        if (t != null) {
            for (JsonElement a : store.data.getAsJsonArray("activities")) {
                JsonObject activity = a.getAsJsonObject();
                if (activity.get("ID").getAsString().equals(t.get("ActivityID").getAsString())) {
                    return Store.ok(activity.get("LinkUrl").getAsString() + "&" + activity.get("ImageUrl").getAsString()
                            + "&" + activity.get("Title").getAsString());
                }
            }
        }
        return reply(0, "口令无效", new JsonPrimitive(""));
    }

    private static String reply(int code, String message, JsonElement result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", code);
        reply.addProperty("Message", message);
        reply.add("Result", result);
        return reply.toString();
    }

    private Store.User user(Map<String, String> f, String key) {
        return store.users.get(Store.number(f, key));
    }


    /** The user's share token, marked with the Separator the app sends, inside a text to paste. */
    private String encode(Map<String, String> f) {
        Store.User user = user(f, "UserID");
        if (user == null) {
            return reply(0, "请先登录", new JsonArray());
        }
        String code = null;
        for (Map.Entry<String, Integer> e : tokens.entrySet()) {
            if (e.getValue() == user.UserID) {
                code = e.getKey();
            }
        }
        if (code == null) {
            String letters = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                b.append(letters.charAt(random.nextInt(letters.length())));
            }
            code = b.toString();
            tokens.put(code, user.UserID);
        }
        String text = "【" + user.NickName + "的接单码】复制这条信息￥" + f.getOrDefault("Separator", "") + code + "￥打开应用即可找我接单";
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", "");
        reply.addProperty("Result", text);
        return reply.toString();
    }

    /** The card of the booster behind a pasted token (SignKey), as UserID sees it: the booster's revision/UserInfo1. */
    private String decode(Map<String, String> f) {
        Integer sharer = tokens.get(f.getOrDefault("SignKey", "").trim());
        if (sharer == null) {
            return reply(0, "口令无效", new JsonArray());
        }
        Map<String, String> q = new HashMap<>();
        q.put("UserID", String.valueOf(sharer));
        q.put("LoginUserID", f.getOrDefault("UserID", ""));
        return store.routes.get("revision/UserInfo1").apply(q);
    }
}
