package io.dcloud.H514D19D6.dream.utils;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.activity.history.entity.FootMark;
import io.dcloud.H514D19D6.dream.activity.history.entity.SearchHistory;
import io.dcloud.H514D19D6.dream.db.entity.JsonCache;
import io.dcloud.H514D19D6.dream.db.entity.ServiceArea;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.fragment.entity.MsgResultBean;

/**
 * The app's local database (LitePal): the game/zone/server names by server id, search history per search
 * type, the orders a user has looked at (footprints), stored order messages and cached replies.
 */
public class DBUtils {

    /** Replaces the stored servers with those of a GameZoneServerList reply; returns how many were stored. */
    public static Integer AddServiceArea(String result) {
        List<GameZoneServerListBean> games = GsonTools.fromJsonArray(result, GameZoneServerListBean.class);
        List<ServiceArea> areas = new ArrayList<>();
        for (GameZoneServerListBean game : games) {
            if (game.getZoneList() == null) {
                continue;
            }
            for (GameZoneServerListBean.ZoneListBean zone : game.getZoneList()) {
                if (zone.getServerList() == null) {
                    continue;
                }
                for (GameZoneServerListBean.ZoneListBean.ServerListBean server : zone.getServerList()) {
                    ServiceArea area = new ServiceArea();
                    area.setZoneServerID(server.getCode());
                    area.setGameName(game.getGameName());
                    area.setZoneName(zone.getZoneName());
                    area.setServerName(server.getServerName());
                    areas.add(area);
                }
            }
        }
        if (!areas.isEmpty()) {
            DataSupport.deleteAll(ServiceArea.class);
            DataSupport.saveAll(areas);
        }
        return areas.size();
    }

    /** The game, zone and server of a server id, or null when it is unknown. */
    public static ServiceArea GetServiceArea(Object zoneServerId) {
        return DataSupport.where("ZoneServerID = ?", String.valueOf(zoneServerId)).findFirst(ServiceArea.class);
    }

    // ---- search history ----

    /** Keeps a search once, as the newest of its type. */
    public static void addSearchHistory(String content, String searchType) {
        DataSupport.deleteAll(SearchHistory.class, "content = ? and searchType = ?", content, searchType);
        SearchHistory history = new SearchHistory();
        history.setContent(content);
        history.setSearchType(searchType);
        history.save();
    }

    /** The searches of a type, newest first. */
    public static List<SearchHistory> getAllSearchHistory(String searchType) {
        return DataSupport.where("searchType = ?", searchType).order("id desc").find(SearchHistory.class);
    }

    public static void deleteAllSearchHistory(String searchType) {
        DataSupport.deleteAll(SearchHistory.class, "searchType = ?", searchType);
    }

    // ---- footprints ----

    /** Remembers that the logged-in user looked at the order (once per order, the latest last). */
    public static void addFootMark(OrderDeatilsBean bean) {
        int userId = Util.getUserId();
        DataSupport.deleteAll(FootMark.class, "userId = ? and SerialNo = ?", String.valueOf(userId), bean.getSerialNo());
        FootMark mark = new FootMark();
        mark.setUserId(userId);
        mark.setSerialNo(bean.getSerialNo());
        mark.setIsPub(bean.getIsPub());
        mark.setTitle(bean.getTitle());
        mark.setGame(bean.getGame());
        mark.setZone(bean.getZone());
        mark.setServer(bean.getServer());
        mark.setPrice(bean.getPrice());
        mark.save();
    }

    /** The user's footprints, the latest first. */
    public static List<FootMark> getAllFootMarkResultBean(int userId) {
        return DataSupport.where("userId = ?", String.valueOf(userId)).order("id desc").find(FootMark.class);
    }

    // ---- order messages ----

    public static void deleteAllMsgResultBean(int userId) {
        DataSupport.deleteAll(MsgResultBean.class, "UserID = ?", String.valueOf(userId));
    }

    // ---- cached replies ----

    public static void AddJson(String json, String key) {
        DeleteJson(key);
        JsonCache cache = new JsonCache();
        cache.setCacheKey(key);
        cache.setContent(json);
        cache.save();
    }

    /** The reply kept under the key, or "" when there is none. */
    public static String GetJson(String key) {
        JsonCache cache = DataSupport.where("cacheKey = ?", key).findFirst(JsonCache.class);
        return cache == null ? "" : cache.getContent();
    }

    public static void DeleteJson(String key) {
        DataSupport.deleteAll(JsonCache.class, "cacheKey = ?", key);
    }
}
