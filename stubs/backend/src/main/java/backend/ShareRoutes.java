package backend;

/*
 * The backend stand-in's share calls: the order poster's settings (ShareOrderImg for one order,
 * SameOrder for the similar-orders poster). The poster's status-bar colour comes back in Message
 * and its header and bottom pictures in Result; the stand-in hosts no poster pictures, so their
 * addresses are empty and the app shows the poster without them.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class ShareRoutes {

    /** The posters' status-bar colour. */
    static final String POSTER_COLOR = "#FF5A5A";

    private final Store store;

    ShareRoutes(Store store) {
        this.store = store;
    }

    void register() {
        store.routes.put("ShareOrderImg", this::shareOrderImg);
        store.routes.put("SameOrder", this::sameOrder);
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
}
