package backend;

/*
 * The booster-side order calls of the backend stand-in (part of the stand-in for the app's
 * backend, see Backend): the tips ("锦囊") of an order page and one tip's text. The tips are
 * listed data from the "silkBags" key of backend/data.json; UserRole 0 shows the booster's
 * categories, 1 the publisher's.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class TakeRoutes {

    private final Store store;

    TakeRoutes(Store store) {
        this.store = store;
    }

    void register() {
        store.routes.put("share/SilkBagNew", this::silkBags);
        store.routes.put("share/SilkBagDetail", this::silkBagDetail);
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
