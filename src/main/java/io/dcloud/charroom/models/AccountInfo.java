/*
 * Holds one user's app id, NIM account, nickname, token, avatar, phone binding and mute end time.
 * It is built from a camelCase JSON string, from a server JSONObject with capitalised keys, or
 * from explicit values, and each path fills a different subset of fields. accountToVoiceUid turns
 * an account of the form user followed by digits into a number.
 */
package io.dcloud.charroom.models;

import android.text.TextUtils;

import com.netease.yunxin.nertc.nertcvoiceroom.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AccountInfo implements Serializable {
    public String userId; // app 用户Id
    public String account; // 网易云信 accid
    public String nick; // 昵称
    public String token; // 云信 token
    public String avatar; // 头像
    public String bindMobile = "";
    /**
     * No constructor sets this field, so it stays empty until assigned directly; toString still
     * prints it.
     */
    public String roomToken = "";
    public long availableAt; //禁言结束的时间，为0代表解除禁言，大于当前时间就是被禁言了。

    public AccountInfo(String jsonStr) {
        JSONObject jsonObject = JsonUtil.parse(jsonStr);
        // On a null parse result the fields keep their defaults: the strings are null except
        // bindMobile and roomToken, which stay empty, and availableAt stays 0.
        if(jsonObject == null) {
            account = null;
            token = null;
            nick = null;
            avatar = null;

            return;
        }

        this.userId = jsonObject.optString("userId");
        this.account = jsonObject.optString("account");
        this.nick = jsonObject.optString("nick");
        this.token = jsonObject.optString("token");
        this.avatar = jsonObject.optString("avatar");
        this.bindMobile = jsonObject.optString("bindMobile");
        this.availableAt = jsonObject.optLong("availableAt");
    }

    public AccountInfo(String userId, String account, String nick, String token, String avatar, long availableAt) {
        this.userId = userId;
        this.account = account;
        this.nick = nick;
        this.token = token;
        this.avatar = avatar;
        this.availableAt = availableAt;
    }

    /**
     * Reads the server's capitalised keys. availableAt is never read here and stays 0, and a null
     * argument leaves every field at its default.
     */
    public AccountInfo(JSONObject jsonObject) {
        if(jsonObject == null) return;

        this.userId = jsonObject.optString("UserId");
        this.account = jsonObject.optString("WangYiAccId");
        this.nick = jsonObject.optString("Nickname");
        this.token = jsonObject.optString("WangYiToken");
        this.avatar = jsonObject.optString("IconUrl");
        // isNull is true for both a missing key and a JSON null, so either case ends in an empty
        // string.
        if(!jsonObject.isNull("BindMobile")) {
            this.bindMobile = jsonObject.optString("BindMobile");
        } else {
            this.bindMobile = "";
        }
    }

    /**
     * Returns -1 for empty input or for a prefix other than user; otherwise it parses what follows
     * the prefix. For example, user123 gives 123, user gives -1 through the caught
     * NumberFormatException, and user-5 gives -5.
     */
    public static long accountToVoiceUid(String accountId) {
        if(TextUtils.isEmpty(accountId) || !accountId.startsWith("user")) {
            return -1;
        }

        try {
            return Long.parseLong(accountId.substring(4));
        } catch (Throwable throwable) {
            throwable.printStackTrace();

            return -1;
        }
    }

    /**
     * Omits userId and bindMobile.
     */
    @Override
    public String toString() {
        return "AccountInfo{" +
                "account='" + account + '\'' +
                ", nick='" + nick + '\'' +
                ", token='" + token + '\'' +
                ", avatar='" + avatar + '\'' +
                ", availableAt=" + availableAt +
                ", roomToken='" + roomToken + '\'' +
                '}';
    }
}
