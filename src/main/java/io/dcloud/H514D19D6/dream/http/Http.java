/*
 * Turns the arguments of named server actions into xUtils RequestParams and sends them with the
 * caller's callback. Each action method passes a path, an array of wire keys and its arguments to
 * post. post turns the values into strings with list, builds a form POST with action (form fields
 * plus the session's UserID and Token), and hands it to x.http().post. Keys and values pair by
 * position, and only as many pairs as the shorter side are sent. The only shared state is the
 * stored login reply, which is read again on every action call, so a login or logout takes effect
 * on the next request. The package-level builders url, query, form and json are also used by
 * Observable, so changing them changes both sides.
 */
package io.dcloud.H514D19D6.dream.http;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import android.text.TextUtils;

import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.Md5EncryptionHelper;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The xUtils side of the client layer: each call sends one request through x.http() and hands
 * the raw body to the callback's onSuccess. The wire protocol is described at the top of
 * Observable.java; the request builders here are shared with it.
 */
public class Http {

    // ---- request builders (shared with Observable) ----

    /**
     * base + path, with one "/" between them.
     */
    static String url(String base, String path) {
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return base + path;
    }

    /**
     * GET: keys[i] = values.get(i) in the query string.
     */
    static RequestParams query(String base, String path, String[] keys, List<String> values) {
        // The base comes from the caller rather than Constants.HTTP_URLs, which lets Observable's
        // baseUrl overload reach a different host.
        RequestParams params = new RequestParams(url(base, path));
        // Pairs stop at the shorter side: with keys {"A","B","C"} and values ["1","2"], only A=1
        // and B=2 are sent and C is dropped without any error.
        int n = Math.min(keys.length, values.size());
        for (int i = 0; i < n; i++) {
            // A null value still sends its key, with "" as the value, because text maps null to
            // "".
            params.addQueryStringParameter(keys[i], text(values.get(i)));
        }
        return params;
    }

    /**
     * POST: keys[i] = values.get(i) as form fields.
     */
    static RequestParams form(String path, String[] keys, List<String> values) {
        // Form posts always go under Constants.HTTP_URLs; unlike query, there is no way to pass
        // another base here.
        RequestParams params = new RequestParams(url(Constants.HTTP_URLs, path));
        int n = Math.min(keys.length, values.size());
        for (int i = 0; i < n; i++) {
            // Each pair becomes a url-encoded body field, not a query parameter, so the URL
            // carries only the path.
            params.addBodyParameter(keys[i], text(values.get(i)));
        }
        return params;
    }

    /**
     * POST: one JSON object {keys[i]: values.get(i)} as the body, every value a string.
     */
    static RequestParams json(String path, String[] keys, List<String> values) {
        RequestParams params = new RequestParams(url(Constants.HTTP_URLs, path));
        JSONObject body = new JSONObject();
        // The same positional pairing as query and form: keys without a matching value are left
        // out of the JSON object.
        int n = Math.min(keys.length, values.size());
        try {
            for (int i = 0; i < n; i++) {
                body.put(keys[i], text(values.get(i)));
            }
        } catch (JSONException e) {
            // Any JSONException from put is rethrown unchecked while the request is being built,
            // so it reaches the caller before anything is sent.
            throw new IllegalArgumentException(e);
        }
        // The JSON-content flag is set before the body is set, so the string goes out as a raw
        // application/json body rather than as form fields.
        params.setAsJsonContent(true);
        // Every value goes in as a JSON string, because text always yields a String, so a number 5
        // passed as "5" arrives as "5", not 5.
        params.setBodyContent(body.toString());
        return params;
    }

    /**
     * POST form fields to the path named after the action, plus the logged-in user: "UserID"
     * (unless the keys already carry one) and "Token", both "" when nobody is logged in.
     */
    static RequestParams action(String name, String[] keys, List<String> values) {
        // The caller's own fields come first in the body, and the session fields are appended
        // after them.
        RequestParams params = form(name, keys, values);
        // The login reply is read again on every call, with nothing cached, so a new login's
        // UserID and Token are used from the next request on.
        JSONObject user = loggedInUser();
        // The check is on the key names and is case-sensitive: StartSwitch passes "UserID", so the
        // stored UserID is not added and the caller's value is the only one sent; a key written
        // "userid" would not count as a match.
        if (!Arrays.asList(keys).contains("UserID")) {
            // optString with "" as the default makes a logged-out session (an empty JSON object)
            // send UserID="" instead of failing.
            params.addBodyParameter("UserID", user.optString("UserID", ""));
        }
        // Token is appended without checking the keys, so it is sent on every action call.
        params.addBodyParameter("Token", user.optString("Token", ""));
        return params;
    }

    /**
     * The arguments of a named call as strings, in order.
     */
    static List<String> list(Object... values) {
        // Converts each argument in order: an int 3 becomes "3", true becomes "true", and null
        // becomes "", so the form never holds a null.
        List<String> list = new ArrayList<>();
        for (Object value : values) {
            list.add(value == null ? "" : String.valueOf(value));
        }
        return list;
    }

    /**
     * Shared by the builders so that a null value becomes an empty field rather than an error or
     * the text "null".
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * The stored login reply (SPHelper.saveUserInfo), or an empty object when there is none.
     */
    private static JSONObject loggedInUser() {
        // Reads the string kept under SPHelper.USER_INFO in the default preferences, using "" when
        // there is none.
        String json = SPHelper.getDefaultString(MyApplication.getInstance(), SPHelper.USER_INFO, "");
        // No stored reply means nobody is logged in, and the empty object makes both session
        // fields "".
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * The path every named action below goes through: the varargs are matched to keys by position,
     * and the callback gets whatever x.http() reports.
     */
    private static void post(String name, String[] keys, Callback.CommonCallback<String> callback, Object... values) {
        x.http().post(action(name, keys, list(values)), callback);
    }

    /**
     * With no keys, n is 0 in form, so a call using NONE sends only UserID and Token.
     */
    private static final String[] NONE = new String[0];

    /**
     * Shared with Observable's 22-argument LevelOrderList; the 22 names must stay in the same
     * order as the arguments at both call sites, or values are sent under the wrong names.
     */
    static final String[] LEVEL_ORDER_LIST_KEYS = {"PageIndex", "PageSize", "IsPub", "GameID", "ZoneID", "ServerID",
            "SearchStr", "Sort_Str", "Price_Str", "PubCancel", "SettleHour", "FilterType", "PGType", "Follow", "STier",
            "ETier", "LevelType", "Score1", "Score2", "AcceptLevel", "OrderType", "PubRecommend"};

    // ---- generic calls ----

    public static void GetHttp(String path, String[] keys, List<String> values, Callback.CommonCallback<String> callback) {
        // Query-string GET under Constants.HTTP_URLs, with no UserID or Token added.
        x.http().get(query(Constants.HTTP_URLs, path, keys, values), callback);
    }

    public static void PostJsonHttp(String path, String[] keys, List<String> values, Callback.CommonCallback<String> callback) {
        // A JSON body with only the caller's pairs; the session fields are not added on this
        // route.
        x.http().post(json(path, keys, values), callback);
    }

    /**
     * Not a request: the old pay password as sent to the server, the MD5 (upper-case hex) of
     * the password followed by the user id.
     */
    public static String encryptionPs(String pass, String userId) {
        // A null pass or userId is joined in as the text "null", so the caller must pass real
        // values to get a usable digest.
        return Md5EncryptionHelper.getMD5(pass + userId);
    }

    // ---- login, register, security ----

    public static void UserLogin(String LoginID, String Pwd, String VerifyStr, Callback.CommonCallback<String> callback) {
        // The session fields are still attached here, so a login sent while an earlier reply is
        // stored carries that earlier UserID and Token.
        post("UserLogin", new String[]{"LoginID", "Pwd", "VerifyStr"}, callback, LoginID, Pwd, VerifyStr);
    }

    public static void UserRegister(String Mobile, String Pass, String VerifyStr, String PayPassword, String Question,
                                    String Answer, String QQ, String Wchat, int IsRecode, Callback.CommonCallback<String> callback) {
        // IsRecode is an int and goes out as its decimal text through list.
        post("UserRegister", new String[]{"Mobile", "Pass", "VerifyStr", "PayPassword", "Question", "Answer", "QQ", "Wchat", "IsRecode"},
                callback, Mobile, Pass, VerifyStr, PayPassword, Question, Answer, QQ, Wchat, IsRecode);
    }

    public static void DataValid(String Mobile, Callback.CommonCallback<String> callback) {
        post("DataValid", new String[]{"Mobile"}, callback, Mobile);
    }

    public static void GetLoginID(String Mobile, Callback.CommonCallback<String> callback) {
        post("GetLoginID", new String[]{"Mobile"}, callback, Mobile);
    }

    public static void StartSwitch(String UserID, Callback.CommonCallback<String> callback) {
        // Because "UserID" is among the keys, this call sends the given UserID in place of the
        // stored one.
        post("StartSwitch", new String[]{"UserID"}, callback, UserID);
    }

    public static void ServiceType(String LoginID, String ServiceType, Callback.CommonCallback<String> callback) {
        post("ServiceType", new String[]{"LoginID", "ServiceType"}, callback, LoginID, ServiceType);
    }

    public static void ClientIdUpdate(String ClientID, Callback.CommonCallback<String> callback) {
        post("ClientIdUpdate", new String[]{"ClientID"}, callback, ClientID);
    }

    public static void UserBindMobile(String BindType, String BindMobile, String VerifyStr, Callback.CommonCallback<String> callback) {
        post("UserBindMobile", new String[]{"BindType", "BindMobile", "VerifyStr"}, callback, BindType, BindMobile, VerifyStr);
    }

    public static void UserVerifySpecial(String VerifyType, String VerifyStr, Callback.CommonCallback<String> callback) {
        post("UserVerifySpecial", new String[]{"VerifyType", "VerifyStr"}, callback, VerifyType, VerifyStr);
    }

    public static void UserChangeSecQuestion(String OldQuestion, String OldAnswer, String NewQuestion, String NewAnswer,
                                             Callback.CommonCallback<String> callback) {
        post("UserChangeSecQuestion", new String[]{"OldQuestion", "OldAnswer", "NewQuestion", "NewAnswer"},
                callback, OldQuestion, OldAnswer, NewQuestion, NewAnswer);
    }

    // ---- share codes and instructions ----

    public static void vFactionInstructions(String Instructions, Callback.CommonCallback<String> callback) {
        post("vFactionInstructions", new String[]{"Instructions"}, callback, Instructions);
    }

    public static void ShareMD5DeStr(String Instructions, Callback.CommonCallback<String> callback) {
        post("ShareMD5DeStr", new String[]{"Instructions"}, callback, Instructions);
    }

    public static void ShareMD5EnStr(String SearchTxt, String GameID, String IsPub, String SourceOrder, Callback.CommonCallback<String> callback) {
        post("ShareMD5EnStr", new String[]{"SearchTxt", "GameID", "IsPub", "SourceOrder"}, callback, SearchTxt, GameID, IsPub, SourceOrder);
    }

    public static void ShareOrderClickEnter(String Instructions, Callback.CommonCallback<String> callback) {
        post("ShareOrderClickEnter", new String[]{"Instructions"}, callback, Instructions);
    }

    public static void ShareOrderClick(Callback.CommonCallback<String> callback) {
        // Takes no arguments, so the request carries only the session fields.
        post("ShareOrderClick", NONE, callback);
    }

    public static void getShareOrder(String SerialNo, int IsPub, Callback.CommonCallback<String> callback) {
        // The server sees the wire key "ODSerialNo", not the Java parameter name SerialNo; the
        // same renaming holds wherever SerialNo is a parameter.
        post("getShareOrder", new String[]{"ODSerialNo", "IsPub"}, callback, SerialNo, IsPub);
    }

    public static void ShareOrderImg(String IsSame, String SerialNo, int IsPub, Callback.CommonCallback<String> callback) {
        // IsPub is an int here but a String in ShareMD5EnStr; both reach the server as text.
        post("ShareOrderImg", new String[]{"IsSame", "ODSerialNo", "IsPub"}, callback, IsSame, SerialNo, IsPub);
    }

    public static void SharePerson(Callback.CommonCallback<String> callback) {
        post("SharePerson", NONE, callback);
    }

    public static void getIndex(Callback.CommonCallback<String> callback) {
        post("getIndex", NONE, callback);
    }

    // ---- user info ----

    public static void GetUserInfoList(Callback.CommonCallback<String> callback) {
        post("GetUserInfoList", NONE, callback);
    }

    public static void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode, String IconIndex,
                                      String MySign, String MySet, String IconUrl, Callback.CommonCallback<String> callback) {
        post("UserInfoUpdate", new String[]{"NickName", "Email", "QQ", "Mobile", "LoginMode", "IconIndex", "MySign", "MySet", "IconUrl"},
                callback, NickName, Email, QQ, Mobile, LoginMode, IconIndex, MySign, MySet, IconUrl);
    }

    public static void GetSTS(Callback.CommonCallback<String> callback) {
        // The path is whatever Constants.Action_GetSTS holds, so changing that constant moves this
        // call to another endpoint.
        post(Constants.Action_GetSTS, NONE, callback);
    }

    public static void IdCardInfo1(Callback.CommonCallback<String> callback) {
        post("IdCardInfo1", NONE, callback);
    }

    public static void PartnerCount(Callback.CommonCallback<String> callback) {
        post("PartnerCount", NONE, callback);
    }

    public static void UserOnline(Callback.CommonCallback<String> callback) {
        post("UserOnline", NONE, callback);
    }

    public static void getRenameNum(Callback.CommonCallback<String> callback) {
        post("getRenameNum", NONE, callback);
    }

    public static void specialMallUse(int MallID, Callback.CommonCallback<String> callback) {
        post("specialMallUse", new String[]{"MallID"}, callback, MallID);
    }

    // ---- game data ----

    public static void GameZoneServerList(Callback.CommonCallback<String> callback) {
        post("GameZoneServerList", NONE, callback);
    }

    public static void GameZoneServerLists(Callback.CommonCallback<String> callback) {
        post("GameZoneServerLists", NONE, callback);
    }

    public static void GameTierlist(Callback.CommonCallback<String> callback) {
        post("GameTierlist", NONE, callback);
    }

    public static void GetHttpDL3(Callback.CommonCallback<String> callback) {
        post("GetHttpDL3", NONE, callback);
    }

    // ---- orders ----

    public static void LevelOrderDetail(String SerialNo, int IsPublish, Callback.CommonCallback<String> callback) {
        // The path comes from Constants.Action_LevelOrderDetail, and IsPublish is an int converted
        // to text by list.
        post(Constants.Action_LevelOrderDetail, new String[]{"ODSerialNo", "IsPublish"}, callback, SerialNo, IsPublish);
    }

    public static void LevelOrderList(String PageIndex, String PageSize, String IsPub, String GameID, String ZoneID, String ServerID,
                                      String SearchStr, String Sort_Str, String Price_Str, String PubCancel, String SettleHour,
                                      int FilterType, int PGType, String Follow, String STier, String ETier, String LevelType,
                                      String Score1, String Score2, String AcceptLevel, String OrderType, String PubRecommend,
                                      Callback.CommonCallback<String> callback) {
        // Uses the shared key array; FilterType and PGType are ints and are turned into text
        // together with the other values.
        post("LevelOrderList", LEVEL_ORDER_LIST_KEYS, callback, PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID,
                SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour, FilterType, PGType, Follow, STier, ETier, LevelType,
                Score1, Score2, AcceptLevel, OrderType, PubRecommend);
    }

    public static void LevelOrderList(String PageIndex, String PageSize, String IsPub, String GameID, String ZoneID, String ServerID,
                                      String SearchStr, String Sort_Str, String Price_Str, String PubCancel, String SettleHour,
                                      int FilterType, int PGType, String SimilarType, Callback.CommonCallback<String> callback) {
        // This 14-field overload sends SimilarType and none of Follow through PubRecommend; Java
        // picks the overload by argument count and types.
        post("LevelOrderList", new String[]{"PageIndex", "PageSize", "IsPub", "GameID", "ZoneID", "ServerID", "SearchStr",
                        "Sort_Str", "Price_Str", "PubCancel", "SettleHour", "FilterType", "PGType", "SimilarType"},
                callback, PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel,
                SettleHour, FilterType, PGType, SimilarType);
    }

    public static void LevelOrderList_Similar(String IsPub, String GameID, String STier, String ETier, String LevelType,
                                              Callback.CommonCallback<String> callback) {
        post("LevelOrderList_Similar", new String[]{"IsPub", "GameID", "STier", "ETier", "LevelType"},
                callback, IsPub, GameID, STier, ETier, LevelType);
    }

    public static void GetLevelOrderMyList(String PageIndex, String PageSize, String Publish, String Status, String CancelStatus,
                                           String GameID, String OverDays, String SearchStr, Callback.CommonCallback<String> callback) {
        // The field is named "Publish" here, not "IsPub" as in LevelOrderList.
        post("GetLevelOrderMyList", new String[]{"PageIndex", "PageSize", "Publish", "Status", "CancelStatus", "GameID", "OverDays", "SearchStr"},
                callback, PageIndex, PageSize, Publish, Status, CancelStatus, GameID, OverDays, SearchStr);
    }

    public static void LevelOrderCount(String GameID, Callback.CommonCallback<String> callback) {
        post("LevelOrderCount", new String[]{"GameID"}, callback, GameID);
    }

    public static void LevelOrderCountGame(String IsPub, Callback.CommonCallback<String> callback) {
        post(Constants.Action_LevelOrderCountGame, new String[]{"IsPub"}, callback, IsPub);
    }

    public static void LevelOrderCheck(String SerialNo, String Stamp, Callback.CommonCallback<String> callback) {
        // Only the order number and Stamp are sent beyond the session fields.
        post("LevelOrderCheck", new String[]{"ODSerialNo", "Stamp"}, callback, SerialNo, Stamp);
    }

    public static void LevelOrderAccept(String SerialNo, String Stamp, String PayPass, String TicketID, String IsBuy, String Insurance,
                                        String MaxClaimAmount, Callback.CommonCallback<String> callback) {
        // Seven keys and seven values, matched by position, so SerialNo travels as ODSerialNo.
        post("LevelOrderAccept", new String[]{"ODSerialNo", "Stamp", "PayPass", "TicketID", "IsBuy", "Insurance", "MaxClaimAmount"},
                callback, SerialNo, Stamp, PayPass, TicketID, IsBuy, Insurance, MaxClaimAmount);
    }

    public static void LevelOrderAdd(String ZoneServerID, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2,
                                     String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice,
                                     String Label1, String Memo, String Groups, String Actors, String SameCity, int RePublish,
                                     String Members, String TicketID, String ReCode, String OverPrice, String LevelType, int AutoAppoint,
                                     String Master, String Insurance, String MaxClaimAmount, String GuildID, String HostID,
                                     String FeeRate, String GuildUserID, String ChatRoomID, String IsRpriceMembers, String OrderType,
                                     Callback.CommonCallback<String> callback) {
        // 34 keys and 34 values, matched by position. A new field needs its key and its value at
        // the same index; a value left out shortens n, which drops the last key (OrderType) and
        // shifts nothing else.
        post("LevelOrderAdd", new String[]{"ZoneServerID", "Title", "Price", "TimeLimit", "Ensure1", "Ensure2", "GameMobile", "PayPass",
                        "Mobile", "QQ", "LimitAccept", "BasePrice", "Label1", "Memo", "Groups", "Actors", "SameCity", "RePublish",
                        "Members", "TicketID", "ReCode", "OverPrice", "LevelType", "AutoAppoint", "Master", "Insurance",
                        "MaxClaimAmount", "GuildID", "HostID", "FeeRate", "GuildUserID", "ChatRoomID", "IsRpriceMembers", "OrderType"},
                callback, ZoneServerID, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept,
                BasePrice, Label1, Memo, Groups, Actors, SameCity, RePublish, Members, TicketID, ReCode, OverPrice, LevelType,
                AutoAppoint, Master, Insurance, MaxClaimAmount, GuildID, HostID, FeeRate, GuildUserID, ChatRoomID,
                IsRpriceMembers, OrderType);
    }

    public static void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2,
                                        String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice,
                                        String Label1, String Memo, String Groups, String Actors, String SameCity, String Members,
                                        String TicketID, String ReCode, String OverPrice, int AutoAppoint, String Master, String Insurance,
                                        String MaxClaimAmount, String LevelType, String IsRpriceMembers, String OrderType,
                                        Callback.CommonCallback<String> callback) {
        // Identifies an existing order by ODSerialNo and, unlike LevelOrderAdd, sends no
        // ZoneServerID, RePublish, GuildID, HostID, FeeRate, GuildUserID or ChatRoomID.
        post("LevelOrderModify", new String[]{"ODSerialNo", "Title", "Price", "TimeLimit", "Ensure1", "Ensure2", "GameMobile", "PayPass",
                        "Mobile", "QQ", "LimitAccept", "BasePrice", "Label1", "Memo", "Groups", "Actors", "SameCity", "Members",
                        "TicketID", "ReCode", "OverPrice", "AutoAppoint", "Master", "Insurance", "MaxClaimAmount", "LevelType",
                        "IsRpriceMembers", "OrderType"},
                callback, ODSerialNo, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept,
                BasePrice, Label1, Memo, Groups, Actors, SameCity, Members, TicketID, ReCode, OverPrice, AutoAppoint, Master,
                Insurance, MaxClaimAmount, LevelType, IsRpriceMembers, OrderType);
    }

    public static void LevelOrderModify_With_ZoneServer(String ZoneServerID, String Title, String Price, String TimeLimit, String Ensure1,
                                                        String Ensure2, String GameMobile, String PayPass, String Mobile, String QQ,
                                                        String LimitAccept, String BasePrice, String Label1, String Memo, String Groups,
                                                        String Actors, String SameCity, int RePublish, String Members, String TicketID,
                                                        String ODSerialNo, String ReCode, String OverPrice, String LevelType,
                                                        int AutoAppoint, String Master, String Insurance, String MaxClaimAmount,
                                                        String IsRpriceMembers, String OrderType, Callback.CommonCallback<String> callback) {
        // ODSerialNo sits 21st, between TicketID and ReCode, and the value list mirrors that
        // position; reordering one list without the other swaps fields.
        post("LevelOrderModify_With_ZoneServer", new String[]{"ZoneServerID", "Title", "Price", "TimeLimit", "Ensure1", "Ensure2",
                        "GameMobile", "PayPass", "Mobile", "QQ", "LimitAccept", "BasePrice", "Label1", "Memo", "Groups", "Actors",
                        "SameCity", "RePublish", "Members", "TicketID", "ODSerialNo", "ReCode", "OverPrice", "LevelType",
                        "AutoAppoint", "Master", "Insurance", "MaxClaimAmount", "IsRpriceMembers", "OrderType"},
                callback, ZoneServerID, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass, Mobile, QQ, LimitAccept,
                BasePrice, Label1, Memo, Groups, Actors, SameCity, RePublish, Members, TicketID, ODSerialNo, ReCode, OverPrice,
                LevelType, AutoAppoint, Master, Insurance, MaxClaimAmount, IsRpriceMembers, OrderType);
    }

    /**
     * The same operation as the action Constants.Action_LevelOrderModify_Special, under its own path.
     */
    public static void LevelOrderModifySpecial(String ODSerialNo, String Kind, String Val, String PayPass, Callback.CommonCallback<String> callback) {
        // Kind and Val are sent as given, and this layer does not interpret them.
        post("LevelOrderModifySpecial", new String[]{"ODSerialNo", "Kind", "Val", "PayPass"}, callback, ODSerialNo, Kind, Val, PayPass);
    }

    public static void RecommendPrice(String Title, String ZoneServerID, String PriceType, Callback.CommonCallback<String> callback) {
        // The path comes from Constants.Action_RecommendPrice rather than a literal.
        post(Constants.Action_RecommendPrice, new String[]{"Title", "ZoneServerID", "PriceType"}, callback, Title, ZoneServerID, PriceType);
    }

    public static void getFreeip(Callback.CommonCallback<String> callback) {
        post("getFreeip", NONE, callback);
    }

    public static void LevelOrderCancel(String ODSerialNo, String Flag, String PayLevelBal, String RepEnsureBal, String Comment,
                                        String PayPass, Callback.CommonCallback<String> callback) {
        // All six values are strings sent as given, together with the session fields.
        post(Constants.Action_LevelOrderCancel, new String[]{"ODSerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass"},
                callback, ODSerialNo, Flag, PayLevelBal, RepEnsureBal, Comment, PayPass);
    }

    public static void LevelOrderOver(String ODSerialNo, String Flag, String PayPass, Callback.CommonCallback<String> callback) {
        post(Constants.Action_LevelOrderOver, new String[]{"ODSerialNo", "Flag", "PayPass"}, callback, ODSerialNo, Flag, PayPass);
    }

    public static void LevelOrderLock(String ODSerialNo, String Reason, String Locked, Callback.CommonCallback<String> callback) {
        post(Constants.Action_LevelOrderLock, new String[]{"ODSerialNo", "Reason", "Locked"}, callback, ODSerialNo, Reason, Locked);
    }

    public static void LevelOrderAbnormal(String ODSerialNo, String Reason, String Flag, Callback.CommonCallback<String> callback) {
        post(Constants.Action_LevelOrderAbnormal, new String[]{"ODSerialNo", "Reason", "Flag"}, callback, ODSerialNo, Reason, Flag);
    }

    public static void LevelOrderDelSelf(String ODSerialNo, String Reason, Callback.CommonCallback<String> callback) {
        post(Constants.Action_LevelOrderDelSelf, new String[]{"ODSerialNo", "Reason"}, callback, ODSerialNo, Reason);
    }

    public static void LevelOrderRequestArbitration(String ODSerialNo, Callback.CommonCallback<String> callback) {
        post(Constants.Action_LevelOrderRequestArbitration, new String[]{"ODSerialNo"}, callback, ODSerialNo);
    }

    public static void LevelOrderMessageAdd(String SerialNo, String Msg, Callback.CommonCallback<String> callback) {
        post(Constants.Action_LevelOrderMessageAdd, new String[]{"ODSerialNo", "Msg"}, callback, SerialNo, Msg);
    }

    public static void LevelOrderMessageList(String SerialNo, int Max, int SID, Callback.CommonCallback<String> callback) {
        // Max and SID are ints and reach the server as decimal text.
        post(Constants.Action_LevelOrderMessageList, new String[]{"ODSerialNo", "Max", "SID"}, callback, SerialNo, Max, SID);
    }

    public static void LevelOrderProgressList(String SerialNo, Callback.CommonCallback<String> callback) {
        post(Constants.Action_LevelOrderProgressList, new String[]{"ODSerialNo"}, callback, SerialNo);
    }

    public static void LevelOrderRightInfo(String SerialNo, Callback.CommonCallback<String> callback) {
        // The path constant here is Constants.LevelOrderRightInfo, which has no Action_ prefix,
        // and Observable.LevelOrderRightInfo uses the same constant.
        post(Constants.LevelOrderRightInfo, new String[]{"ODSerialNo"}, callback, SerialNo);
    }

    public static void imageDel(String ImgUrl, Callback.CommonCallback<String> callback) {
        post("imageDel", new String[]{"ImgUrl"}, callback, ImgUrl);
    }

    // ---- wallet, recharge, withdraw ----

    public static void GetPayInfo(String PayID, String Price, Callback.CommonCallback<String> callback) {
        post("GetPayInfo", new String[]{"PayID", "Price"}, callback, PayID, Price);
    }

    public static void GetH5Payparams(String Price, Callback.CommonCallback<String> callback) {
        post("GetH5Payparams", new String[]{"Price"}, callback, Price);
    }

    public static void getBankPaylink(String Price, Callback.CommonCallback<String> callback) {
        post("getBankPaylink", new String[]{"Price"}, callback, Price);
    }

    public static void UserWithdrawApply(String Bal, String PayPass, Callback.CommonCallback<String> callback) {
        // Bal is a String, so the amount is sent in exactly the text the caller formats.
        post("UserWithdrawApply", new String[]{"Bal", "PayPass"}, callback, Bal, PayPass);
    }

    public static void WX_UserWithdrawApply(String Bal, String PayPass, Callback.CommonCallback<String> callback) {
        // Sends the same two fields as UserWithdrawApply, under the path "WX_UserWithdrawApply".
        post("WX_UserWithdrawApply", new String[]{"Bal", "PayPass"}, callback, Bal, PayPass);
    }

    // ---- help, feedback, customer service ----

    public static void HelpCenter(String DisplayType, Callback.CommonCallback<String> callback) {
        post("HelpCenter", new String[]{"DisplayType"}, callback, DisplayType);
    }

    public static void HelpCenterSearch1(String DisplayType, String Title, Callback.CommonCallback<String> callback) {
        post("HelpCenterSearch1", new String[]{"DisplayType", "Title"}, callback, DisplayType, Title);
    }

    public static void LifeHelpCenterSearch(String Title, Callback.CommonCallback<String> callback) {
        post("LifeHelpCenterSearch", new String[]{"Title"}, callback, Title);
    }

    public static void FeedBackList(int PageIndex, int PageSize, Callback.CommonCallback<String> callback) {
        // PageIndex and PageSize are ints here, while the order lists take them as Strings; on the
        // wire both are text.
        post("FeedBackList", new String[]{"PageIndex", "PageSize"}, callback, PageIndex, PageSize);
    }

    public static void Wxcustomer(Callback.CommonCallback<String> callback) {
        post("Wxcustomer", NONE, callback);
    }

    // ---- app version ----

    public static void AppUpdate(String Channel, String Type, Callback.CommonCallback<String> callback) {
        // Version is not a parameter: it is read from the installed app through
        // Util.getVersionName on every call, giving three keys and three values.
        post("AppUpdate", new String[]{"Channel", "Type", "Version"}, callback, Channel, Type,
                Util.getVersionName(MyApplication.getInstance()));
    }

    public static void GetSysVersionInfo(Callback.CommonCallback<String> callback) {
        // Takes no arguments and sends only the session fields.
        post("GetSysVersionInfo", NONE, callback);
    }
}
