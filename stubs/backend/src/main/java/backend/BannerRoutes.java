package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/*
 * The backend stand-in's promotion banners: share/GetAdvertising lists the banners of backend/data.json
 * "advertising" whose Position is the one asked for (2 the home hall, 4 the similar orders, ...), as
 * {Id, Title, Imgurl, Type, Value, Isneedtitle}; Advertising/AdvertisingClick counts a tap on one
 * (AdvertisingId) and answers the banner's new count. Advertising/GetListJson lists the chat-room screens' banners of
 * "roomAdvertising" by Position (1 the chat-room home, 4 the voice room's activity icon and the diamond account), as
 * {AdType, ImgUrl, Title, Value} in the chat room's reply {Tag, Data, Message}.
 */
final class BannerRoutes {

    private final Store store;
    /** Banner id -> taps counted. */
    private final Map<Integer, Integer> clicks = new HashMap<>();

    BannerRoutes(Store store) {
        this.store = store;
    }

    void register() {
        store.routes.put("share/GetAdvertising", this::advertising);
        store.routes.put("Advertising/AdvertisingClick", this::click);
        store.routes.put("Advertising/GetListJson", this::roomAdvertising);
    }

    private String advertising(Map<String, String> f) {
        return Store.ok(positioned("advertising", f));
    }

    private String roomAdvertising(Map<String, String> f) {
        return RoomRoutes.tag(1, "", positioned("roomAdvertising", f));
    }

    /** The banners of that data.json list whose Position is the one asked for, without their Position. */
    private JsonArray positioned(String key, Map<String, String> f) {
        JsonArray list = new JsonArray();
        String position = f.getOrDefault("Position", "");
        for (JsonElement e : store.data.getAsJsonArray(key)) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("Position").getAsString().equals(position)) {
                JsonObject row = ad.deepCopy();
                row.remove("Position");
                list.add(row);
            }
        }
        return list;
    }

    private String click(Map<String, String> f) {
        int id;
        try {
            id = Integer.parseInt(f.getOrDefault("AdvertisingId", ""));
        } catch (NumberFormatException e) {
            return refuse();
        }
        for (JsonElement e : store.data.getAsJsonArray("advertising")) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) {
                int count = clicks.merge(id, 1, Integer::sum);
                return Store.ok(String.valueOf(count));
            }
        }
        return refuse();
    }

    private static String refuse() {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", -1);
        reply.addProperty("Message", "广告不存在");
        return reply.toString();
    }
}
