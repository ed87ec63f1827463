package io.dcloud.H514D19D6.dream.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import io.dcloud.H514D19D6.dream.activity.release.entity.StoragePageBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.StroageReleaseBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.StroageReleasePeiBean;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.UserLevelBean;
import io.dcloud.H514D19D6.dream.entity.UserAcceptLevelBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;

/**
 * SharedPreferences in two files: "Default" holds the session (the login reply, the user's info and
 * everything else that clearSp wipes on log out); "Fixed" holds what outlives a log out (the accepted
 * agreement, the last account, switches).
 */
public class SPHelper {

    private static final String DEFAULT = "Default";
    private static final String FIXED = "Fixed";
    /** The raw login reply (UserID, SignKey, ...). */
    public static final String USER_INFO = "UserInfo";
    public static final String USER_INFO_LIST = "UserInfoList";
    public static final String USER_ACCOUNT_MES = "UserAccountMes";
    private static final String USER_ACCEPT_LEVEL = "UserAcceptLevel";
    private static final String USER_LEVEL = "UserLevel";
    private static final String STORAGE_PAGE = "StoragePageBean";

    private static final Gson gson = new Gson();

    public static SharedPreferences getDefaultSP(Context context) {
        return context.getSharedPreferences(DEFAULT, Context.MODE_PRIVATE);
    }

    private static SharedPreferences fixed(Context context) {
        return context.getSharedPreferences(FIXED, Context.MODE_PRIVATE);
    }

    // ---- session ("Default") ----

    public static void putDefaultString(Context context, String key, String value) {
        getDefaultSP(context).edit().putString(key, value).apply();
    }

    public static String getDefaultString(Context context, String key, String defValue) {
        return getDefaultSP(context).getString(key, defValue);
    }

    public static void putDefaultInt(Context context, String key, int value) {
        getDefaultSP(context).edit().putInt(key, value).apply();
    }

    public static int getDefaultInt(Context context, String key, int defValue) {
        return getDefaultSP(context).getInt(key, defValue);
    }

    public static void putDefaultBoolean(Context context, String key, boolean value) {
        getDefaultSP(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getDefaultBoolean(Context context, String key, boolean defValue) {
        return getDefaultSP(context).getBoolean(key, defValue);
    }

    public static void removetDefault(Context context, String key) {
        getDefaultSP(context).edit().remove(key).apply();
    }

    /** Log out: forgets the session and everything else kept in "Default". */
    public static void clearSp(Context context) {
        getDefaultSP(context).edit().clear().apply();
    }

    // ---- kept across log outs ("Fixed") ----

    public static void putFixedString(Context context, String key, String value) {
        fixed(context).edit().putString(key, value).apply();
    }

    public static String getFixedString(Context context, String key, String defValue) {
        return fixed(context).getString(key, defValue);
    }

    public static void putFixedInt(Context context, String key, int value) {
        fixed(context).edit().putInt(key, value).apply();
    }

    public static int getFixedInt(Context context, String key, int defValue) {
        return fixed(context).getInt(key, defValue);
    }

    public static void putFixedBoolean(Context context, String key, boolean value) {
        fixed(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getFixedBoolean(Context context, String key, boolean defValue) {
        return fixed(context).getBoolean(key, defValue);
    }

    // ---- stored replies ----

    public static void saveUserInfo(Context context, String json) {
        putDefaultString(context, USER_INFO, json);
    }

    public static void saveUserAccountMes(Context context, String json) {
        putDefaultString(context, USER_ACCOUNT_MES, json);
    }

    public static void saveUserInfoList(Context context, String json) {
        putDefaultString(context, USER_INFO_LIST, json);
    }

    public static UserInfoListBean getUserInfoList(Context context) {
        return fromJson(getDefaultString(context, USER_INFO_LIST, ""), UserInfoListBean.class);
    }

    public static void saveUserAcceptLevel(Context context, String json) {
        putDefaultString(context, USER_ACCEPT_LEVEL, json);
    }

    public static UserAcceptLevelBean getUserAcceptLevel(Context context) {
        return fromJson(getDefaultString(context, USER_ACCEPT_LEVEL, ""), UserAcceptLevelBean.class);
    }

    public static void saveUserLevel(Context context, String json) {
        putDefaultString(context, USER_LEVEL, json);
    }

    public static UserLevelBean getUserLevel(Context context) {
        return fromJson(getDefaultString(context, USER_LEVEL, ""), UserLevelBean.class);
    }

    /** The release draft that ReleaseEvaluationActivity keeps under "StroageRelease". */
    public static StroageReleaseBean getStroageRelease(Context context) {
        return fromJson(getDefaultString(context, "StroageRelease", ""), StroageReleaseBean.class);
    }

    /** The draft kept under "StroageReleasePei". */
    public static StroageReleasePeiBean getStroageReleasePei(Context context) {
        return fromJson(getDefaultString(context, "StroageReleasePei", ""), StroageReleasePeiBean.class);
    }

    public static void setStoragePageBean(Context context, String json) {
        putDefaultString(context, STORAGE_PAGE, json);
    }

    public static StoragePageBean getStoragePageBean(Context context) {
        return fromJson(getDefaultString(context, STORAGE_PAGE, ""), StoragePageBean.class);
    }

    // ---- chat-room values, kept per IM user ----

    public static String getLocalGameAccount(Context context, String userId, String defValue) {
        return getFixedString(context, "LocalGameAccount" + userId, defValue);
    }

    public static void putLocalGameAccount(Context context, String userId, String json) {
        putFixedString(context, "LocalGameAccount" + userId, json);
    }

    public static String getLocalMusic(Context context, String userId, String defValue) {
        return getFixedString(context, "LocalMusic" + userId, defValue);
    }

    public static void putLocalMusic(Context context, String userId, String json) {
        putFixedString(context, "LocalMusic" + userId, json);
    }

    public static int getLocalMusicPlayType(Context context, String userId, int defValue) {
        return getFixedInt(context, "LocalMusicPlayType" + userId, defValue);
    }

    public static String getLocalMusicPlayPrevious(Context context, String userId, String defValue) {
        return getFixedString(context, "LocalMusicPlayPrevious" + userId, defValue);
    }

    public static void putLocalMusicPlayPrevious(Context context, String userId, String json) {
        putFixedString(context, "LocalMusicPlayPrevious" + userId, json);
    }

    public static String getAutoReply(Context context, String userId, String defValue) {
        return getFixedString(context, "AutoReply" + userId, defValue);
    }

    public static String getTodayNotRemind(Context context, String userId, String defValue) {
        return getFixedString(context, "TodayNotRemind" + userId, defValue);
    }

    public static void putTodayNotRemind(Context context, String userId, String date) {
        putFixedString(context, "TodayNotRemind" + userId, date);
    }

    public static Map<String, String> getUserP2PMsgHistoryMap(Context context, String userId) {
        Map<String, String> map = fromJson(getFixedString(context, "P2PMsgHistory" + userId, ""),
                new TypeToken<HashMap<String, String>>() {}.getType());
        return map == null ? new HashMap<String, String>() : map;
    }

    public static void setUserP2PMsgHistoryMap(Context context, String userId, Map<String, String> map) {
        putFixedString(context, "P2PMsgHistory" + userId, gson.toJson(map));
    }

    private static <T> T fromJson(String json, java.lang.reflect.Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
