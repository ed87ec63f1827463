package backend;

/*
 * The backend stand-in's game-trainer identity calls (revision/GetGameTrainer,
 * revision/BindGameTrainer). A user binds the trainer identity of a game (GameID 100 or 101) with
 * the name and ID number the trainer assessment was passed under, which are the user's own
 * real-name record here. Replies are {ReturnCode, Message, Result}.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AccountRoutes {

    private final Store store;
    /** Per user: the games whose trainer identity is bound, in binding order. */
    private final Map<Integer, List<String>> trainerGames = new HashMap<>();

    AccountRoutes(Store store) {
        this.store = store;
    }

    void register() {
        store.routes.put("revision/GetGameTrainer", this::getGameTrainer);
        store.routes.put("revision/BindGameTrainer", this::bindGameTrainer);
    }

    private static String rc(int code, String message, JsonArray result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", code);
        reply.addProperty("Message", message);
        reply.add("Result", result);
        return reply.toString();
    }

    /** The bound identities: {GameID, Name, IDCard} each. */
    private String getGameTrainer(Map<String, String> f) {
        Store.User user = store.users.get(Store.number(f, "UserID"));
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录", new JsonArray());
        }
        JsonArray list = new JsonArray();
        for (String game : trainerGames.getOrDefault(user.UserID, new ArrayList<>())) {
            JsonObject bound = new JsonObject();
            bound.addProperty("GameID", game);
            bound.addProperty("Name", user.RealName);
            bound.addProperty("IDCard", user.IDCard);
            list.add(bound);
        }
        return rc(1, "", list);
    }

    private String bindGameTrainer(Map<String, String> f) {
        Store.User user = store.users.get(Store.number(f, "UserID"));
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录", new JsonArray());
        }
        String game = f.getOrDefault("GameID", "").trim();
        if (!game.equals("100") && !game.equals("101")) {
            return rc(-1, "不支持的游戏", new JsonArray());
        }
        List<String> games = trainerGames.computeIfAbsent(user.UserID, k -> new ArrayList<>());
        if (games.contains(game)) {
            return rc(-1, "该游戏的陪练师身份已绑定", new JsonArray());
        }
        String name = f.getOrDefault("Name", "").trim();
        String id = f.getOrDefault("IDCard", "").trim().toUpperCase();
        if (!"1".equals(user.HaveRealName) || !name.equals(user.RealName) || !id.equals(user.IDCard)) {
            return rc(-1, "未查询到该身份信息的陪练师考核记录，请先完成陪练师认证", new JsonArray());
        }
        games.add(game);
        user.GameTrainer = 1;
        return rc(1, "绑定成功", new JsonArray());
    }
}
