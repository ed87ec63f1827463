package backend;

/*
 * The backend stand-in's calls of the social pages (followed users, followers, training records):
 * the orders between the logged-in user and one followed user.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class SocialRoutes {

    private final Store store;

    SocialRoutes(Store store) {
        this.store = store;
    }

    void register() {
        store.routes.put("LevelOrderMyList1", this::trainingRecord);
    }

    /**
     * My orders list (GetLevelOrderMyList, same fields and reply) kept to the orders with FocusUserID: with Publish 1
     * the ones I published that they took, with Publish 0 the ones they published that I took.
     */
    private String trainingRecord(Map<String, String> f) {
        int me = Store.number(f, "UserID");
        int other = Store.number(f, "FocusUserID");
        boolean publish = "1".equals(f.getOrDefault("Publish", ""));
        Set<String> between = new HashSet<>();
        for (Store.Order o : store.orders) {
            if (publish ? o.CreateUserID == me && o.AcceptUserID == other : o.CreateUserID == other && o.AcceptUserID == me) {
                between.add(o.SerialNo);
            }
        }
        Map<String, String> all = new HashMap<>(f);
        all.put("PageIndex", "1");
        all.put("PageSize", String.valueOf(Integer.MAX_VALUE));
        JsonObject reply = JsonParser.parseString(store.routes.get("GetLevelOrderMyList").apply(all)).getAsJsonObject();
        if (!reply.has("LevelOrderList")) {
            return reply.toString();
        }
        JsonArray kept = new JsonArray();
        for (JsonElement item : reply.getAsJsonArray("LevelOrderList")) {
            if (between.contains(item.getAsJsonObject().get("SerialNo").getAsString())) {
                kept.add(item);
            }
        }
        int size = Store.number(f, "PageSize") > 0 ? Store.number(f, "PageSize") : 20;
        int from = (Math.max(1, Store.number(f, "PageIndex")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(kept.size(), from + size); i++) {
            page.add(kept.get(i));
        }
        reply.addProperty("RecordCount", kept.size());
        reply.add("LevelOrderList", page);
        return reply.toString();
    }
}
