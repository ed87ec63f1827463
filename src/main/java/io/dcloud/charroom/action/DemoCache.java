/*
 * Keeps the signed-in account in a static field backed by a JSON string stored in default shared
 * preferences under one key. getAccountInfo loads the stored string into memory on first use, and
 * each setter reloads it, changes one field and writes the whole object back. init must run before
 * any read or write, because every preference call uses the stored context. Logout clears both the
 * memory copy and the stored string.
 */
package io.dcloud.charroom.action;

import android.content.Context;
import android.text.TextUtils;

import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.charroom.models.AccountInfo;
import io.dcloud.charroom.utils.JcLog;

public class DemoCache {
    private static String accountId;
    private static Context context;
    private static final String ACCOUNT_INFO_KEY = "account_info_key";

    private static AccountInfo accountInfo;
    /**
     * Reads through getAccountInfo, which never returns null, so this does not throw when no
     * account is stored.
     */
    public static String getAccountId() {
        return getAccountInfo().account;
    }

    public static String getUserID() {
        return getAccountInfo().userId;
    }

    public static void setAccountId(String accid) {
        accountId = accid;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Only the application context is kept, so the static field does not hold on to an Activity.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * Replaces the in-memory copy and persists it, so later reads take the new object without
     * parsing JSON again.
     */
    public static void saveAccountInfo(AccountInfo account) {
        accountInfo = account;
        SPHelper.putDefaultString(context, ACCOUNT_INFO_KEY, GsonTools.createGsonString(account));
    }

    public static void oulogin() {
        accountId = "";
        accountInfo = null;
        // An empty string is what getAccountInfo treats as "no account", so this counts as signed
        // out.
        SPHelper.putDefaultString(context, ACCOUNT_INFO_KEY, "");
    }

    /**
     * This loads the stored AccountInfo into memory first, and does nothing if no account is
     * stored.
     */
    public static void setBindMobile(String bindMobile) {
        getAccountInfo();
        if (accountInfo != null) {
            accountInfo.bindMobile = bindMobile;
            SPHelper.putDefaultString(context, ACCOUNT_INFO_KEY, GsonTools.createGsonString(accountInfo));
        }
    }

    public static void setHeadUrl(String url) {
        getAccountInfo();
        if (accountInfo != null) {
            accountInfo.avatar = url;
            SPHelper.putDefaultString(context, ACCOUNT_INFO_KEY, GsonTools.createGsonString(accountInfo));
        }
    }
    public static void setNick(String nick) {
        getAccountInfo();
        if (accountInfo != null) {
            accountInfo.nick = nick;
            SPHelper.putDefaultString(context, ACCOUNT_INFO_KEY, GsonTools.createGsonString(accountInfo));
        }
    }

    /**
     * When nothing is stored, a new blank placeholder is returned but not cached, so each call
     * re-reads preferences until an account is saved. The setters check the field, not this return
     * value, so they do nothing in that case.
     */
    public static AccountInfo getAccountInfo() {
        if (null != accountInfo) {
            return accountInfo;
        }
        String jsonStr = SPHelper.getDefaultString(context, ACCOUNT_INFO_KEY, "");
        if (TextUtils.isEmpty(jsonStr)) {
            return new AccountInfo("", "", "", "", "", 0);
        }
        accountInfo = new AccountInfo(jsonStr);
        JcLog.d("Imss", "！！！~~~" + accountInfo.toString());
        return accountInfo;
    }

    /**
     * Login is judged only by a non-empty token, so the blank placeholder always counts as logged
     * out.
     */
    public static boolean isImlogin() {
        AccountInfo accountInfo = getAccountInfo();
        return !TextUtils.isEmpty(accountInfo.token);
    }
}
