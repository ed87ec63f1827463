package backend;

/*
 * The backend stand-in's calls of the publisher side of orders (releasing, my released orders):
 * the promotion slots and activity tags the release screens ask for. No promotion runs here, so
 * those lists are empty. The all-win (全胜) order's rule and cancellation note are the texts of
 * data.json "victoryOrder"; a voice room's order is marked up by the rates of "roomOrderAddRates".
 * The same-city lookup (getFreeip) places the caller by its address: this server listens on the
 * loopback address only, which no place has, so the list is empty.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        store.routes.put("getFreeip", f -> new JsonArray().toString());
        store.routes.put("share/GetVictoryOrderRuleInfo", this::victoryRule);
        store.routes.put("share/GetVictoryOrderCancelInfo", f -> victoryText("", victory("CancelInfo")));
        store.routes.put("chatRoom/GetChatRoomOrderAddRateNew", this::roomOrderAddRate);
    }

    /** The all-win rule for the number of games (Sessions) the order's title names. */
    private String victoryRule(Map<String, String> f) {
        String sessions = f.getOrDefault("Sessions", "").trim();
        if (!sessions.matches("\\d+")) {
            return envelope(-1, "场次不正确");
        }
        return victoryText(String.format(victory("Rule"), sessions), "");
    }

    private String victory(String key) {
        return store.data.getAsJsonObject("victoryOrder").get(key).getAsString();
    }

    /** {ReturnCode 1, Result: [{Rule, Content}]}. */
    private static String victoryText(String rule, String content) {
        JsonObject item = new JsonObject();
        item.addProperty("Rule", rule);
        item.addProperty("Content", content);
        JsonArray result = new JsonArray();
        result.add(item);
        return Store.ok(result);
    }

    /**
     * The markup of a voice room's order: the rates whose GameID, GameType, GameLevel and
     * ServerType are those asked for (an empty one in the table stands for any), as
     * [{AddPriceRate}] in percent; none when no rate applies.
     */
    private String roomOrderAddRate(Map<String, String> f) {
        JsonArray result = new JsonArray();
        for (JsonElement e : store.data.getAsJsonArray("roomOrderAddRates")) {
            JsonObject rate = e.getAsJsonObject();
            boolean applies = true;
            for (String key : new String[]{"GameID", "GameType", "GameLevel", "ServerType"}) {
                String value = rate.get(key).getAsString();
                applies &= value.isEmpty() || value.equals(f.getOrDefault(key, ""));
            }
            if (applies) {
                JsonObject item = new JsonObject();
                item.add("AddPriceRate", rate.get("AddPriceRate"));
                result.add(item);
            }
        }
        return Store.ok(result);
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
