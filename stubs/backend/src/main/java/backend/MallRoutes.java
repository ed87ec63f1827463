package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

/*
 * The backend stand-in's mall home: the home page's sections (mallTwo/GetHomeManagement), seeded from
 * backend/data.json "mallHome". Each item has Position (1 banner, 2 four-grid, 3 marquee, 4 side images,
 * 5 six-grid) and Type (1 web link, 2 product detail by ProductSkuID, 3 a mall's products, 4 a category's,
 * 5 a brand's) with its Value. Also the invite-friends page's share bonus (getIndex): the user's own invite
 * code (MemberUserID, the user's id) and the inviter (RelaID, "0": nobody invited the seeded users).
 */
final class MallRoutes {

    private final Store store;

    MallRoutes(Store store) {
        this.store = store;
    }

    void register() {
        Map<String, Function<Map<String, String>, String>> r = store.routes;
        r.put("mallTwo/GetHomeManagement", f -> homeManagement());
        r.put("getIndex", this::index);
    }

    private String index(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        JsonObject bonus = new JsonObject();
        bonus.addProperty("RightType", 0);
        bonus.addProperty("RelaID", "0");
        bonus.addProperty("MemberUserID", String.valueOf(user.UserID));
        JsonArray result = new JsonArray();
        result.add(bonus);
        return Store.ok(result);
    }

    private String homeManagement() {
        JsonElement items = store.data.get("mallHome");
        return Store.ok(items == null ? new JsonArray() : items);
    }
}
