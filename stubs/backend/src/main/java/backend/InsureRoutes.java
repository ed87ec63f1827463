package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.function.Function;

/*
 * The backend stand-in's insurance and escrow calls beside those in OrderRoutes: the claimant's
 * real-name record shown on the claim form's bank step (revision/LifeInsuranceIDCard).
 */
final class InsureRoutes {

    private final Store store;

    InsureRoutes(Store store) {
        this.store = store;
    }

    void register() {
        Map<String, Function<Map<String, String>, String>> r = store.routes;
        r.put("revision/LifeInsuranceIDCard", this::idCard);
    }

    /** The logged-in user's real name and ID card number; none before the user is verified. */
    private String idCard(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        if (!"1".equals(user.HaveRealName)) {
            return envelope(-1, "您还没有实名认证");
        }
        JsonObject card = new JsonObject();
        card.addProperty("RealName", user.RealName);
        card.addProperty("IDCard", user.IDCard);
        JsonArray result = new JsonArray();
        result.add(card);
        return Store.ok(result);
    }

    private static String envelope(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", code);
        reply.addProperty("Message", message);
        return reply.toString();
    }
}
