package backend;

/*
 * The backend stand-in's calls of the publisher side of orders (releasing, my released orders):
 * the promotion slots and activity tags the release screens ask for. No promotion runs here, so
 * those lists are empty.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class ReleaseRoutes {

    private final Store store;

    ReleaseRoutes(Store store) {
        this.store = store;
    }

    void register() {
        // the partner promotion shown on the release forms: none
        store.routes.put("share/GetPantnerAd", f -> Store.ok(new JsonArray()));
        // the activity tags shown on orders: no activity runs
        store.routes.put("activity/ActivityTag", f -> Store.ok(new JsonArray()));
        store.routes.put("revision/CancelBlackMembers", this::cancelBlackMembers);
    }

    /** Takes the users FocusUserIDs ("id,id") off the blacklist of UserID. */
    private String cancelBlackMembers(Map<String, String> f) {
        Store.User user = store.users.get(Store.number(f, "UserID"));
        if (user == null) {
            return envelope(-1, "用户不存在");
        }
        for (String id : f.getOrDefault("FocusUserIDs", "").split(",")) {
            try {
                user.Black.remove(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                // not a user id: nothing to remove
            }
        }
        return envelope(1, "移除成功");
    }

    private static String envelope(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", code);
        reply.addProperty("Message", message);
        reply.add("Result", new JsonArray());
        return reply.toString();
    }
}
