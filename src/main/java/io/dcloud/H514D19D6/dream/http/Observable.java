package io.dcloud.H514D19D6.dream.http;

/*
 * Wire protocol of the app's client layer (Observable and Http)
 * ------------------------------------------------------------
 * Base address B = Constants.HTTP_URLs: default http://127.0.0.1:8866/, the string resource
 * server_url passed to Constants.setServer at start, and the Java system property "dream.server"
 * over both. Constants.HTTP_usdt is the same address. URL = B + path (one "/" between, a leading
 * "/" of the path dropped). Every value is sent as a string; the keys are case-sensitive.
 *
 * 1. GetHttp(path, keys, values), GetHttp(base, path, keys, values), NewGet, Http.GetHttp:
 *    GET B/path?keys[i]=values[i]... (URL-encoded UTF-8 query string).
 * 2. PostJsonHttp, PostJsonHttpWx, Http.PostJsonHttp: POST B/path, body one JSON object
 *    {"keys[i]": "values[i]", ...}, Content-Type application/json.
 * 3. newPostHttp, NewPost: POST B/path, form fields (application/x-www-form-urlencoded).
 * 4. Action calls: every named method below and in Http, GetHttpDG(action, ...), GetHttpDG2 and
 *    GetSysParam. Where the caller gives only a method name, the path is that name under B:
 *    POST B/<name> (GetHttpDG: B/<action>, e.g. B/LevelOrderDetail; GetSysParam(id):
 *    B/GetSysParam with field ID), form fields = the method's parameters under the names written
 *    in each method, plus the logged-in user: "UserID" (unless the fields carry one already) and
 *    "Token", read from the stored login reply (SPHelper.saveUserInfo: SharedPreferences file
 *    "Default", key "UserInfo", its "UserID" and "Token"); both "" when nobody is logged in. A named call reached by several
 *    routes keeps one path: Http.LevelOrderDetail, Observable.LevelOrderDetail and
 *    GetHttpDG(Constants.Action_LevelOrderDetail) all go to B/LevelOrderDetail with
 *    ODSerialNo, IsPublish. No other signing or header is added. The one value the layer encodes:
 *    Http.encryptionPs(pass, userId) = MD5 of pass + userId as upper-case hex (the caller sends it
 *    as OldPayPass to User/DoSettingPayPass with Type "0").
 *
 * Replies: status 200 with the body; the layer hands the body through unchanged as a String
 * (callback onSuccess / onNext), in the shapes the callers parse:
 *   - {"ReturnCode": int, "Message": String, "Result": ...}  (share/, revision/, activity/, most
 *     named calls; 1 = success),
 *   - order ("DG") actions: the payload object itself on success, {"Result": code, "Err": text} on
 *     failure (Constants.LOGIN_OUT -10 / LOGIN_Be_verdue -11 send the user to login),
 *   - chat room NewGet/NewPost: {"Tag": int, "Data": ..., "Message": String}, 1 = success,
 *   - SendEms and GetHttpDG2("GeetestSendSMS"): the body "-1" means the code was not sent,
 *   - GetSysParam: {"Value": String},
 *   - UserLogin: {"Result": 1, "UserID": int, "Token": String, "Warning": String, ...} on success;
 *     the app stores this reply as the session the action calls read UserID and Token from.
 * A status other than 2xx reaches the caller as org.xutils.ex.HttpException (onError).
 * These calls are converted from the ReturnCode envelope instead (the callers take typed values):
 *   - lists, "Result" as a JSON array (one object counts as a one-item list) when ReturnCode is 1,
 *     else a ServerException(ReturnCode, Message): GetRoomPageList, GetRoomInfo, GetMemberList,
 *     GetMsgListNew, GetRecnetPracticeList, GetMyMemberListList, HistoryTicket;
 *     GetOrderCodeProductSkuInfo likewise with one "Result" object;
 *   - QuicklyJoin, isRoomMember: "Result" as the room number, "" when ReturnCode is not 1;
 *   - OutRoom, SendMsg, IsRanking: the ReturnCode;
 *   - GoRoom, CheckStr, GetMallInfo, getWalletAdvertisement: the whole envelope as a bean.
 * dealZoneData sends nothing: it reads the stored GameZoneServerLists reply.
 */

import io.dcloud.H514D19D6.dream.App.MyApplication;
import android.app.Activity;
import android.text.TextUtils;

import com.geetest.sdk.GT3GeetestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.dcloud.H514D19D6.dream.activity.doublerow.entity.DoubleRowList;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.Message;
import io.dcloud.H514D19D6.dream.activity.doublerow.entity.MessageList;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.MaliInfoBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.ShopDetailBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.WalletBean;
import io.dcloud.H514D19D6.dream.entity.CheckStrBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.ZoneData;
import io.dcloud.H514D19D6.dream.http.base.BaseResponse;
import io.dcloud.H514D19D6.dream.http.exception.ServerException;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The Rx side of the client layer (a singleton): each call returns an io.reactivex.Observable
 * that sends one request through x.http() when subscribed and emits the reply body once.
 * Disposing cancels the request.
 */
public class Observable {

    private static final Observable INSTANCE = new Observable();

    private final Gson gson = new Gson();

    private static final String[] NONE = new String[0];

    private Observable() {
    }

    public static Observable getInstance() {
        return INSTANCE;
    }

    // ---- sending ----

    private io.reactivex.Observable<String> request(final boolean post, final RequestParams params) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) {
                Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        emitter.onNext(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        emitter.tryOnError(ex);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        emitter.onComplete();
                    }
                };
                final Callback.Cancelable cancelable = post ? x.http().post(params, callback) : x.http().get(params, callback);
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        cancelable.cancel();
                    }
                });
            }
        });
    }

    private io.reactivex.Observable<String> action(String name, String[] keys, Object... values) {
        return request(true, Http.action(name, keys, Http.list(values)));
    }

    // ---- generic calls ----

    public io.reactivex.Observable<String> GetHttp(String path, String[] keys, List<String> values) {
        return request(false, Http.query(Constants.HTTP_URLs, path, keys, values));
    }

    public io.reactivex.Observable<String> GetHttp(String baseUrl, String path, String[] keys, List<String> values) {
        return request(false, Http.query(baseUrl, path, keys, values));
    }

    public io.reactivex.Observable<String> PostJsonHttp(String path, String[] keys, List<String> values) {
        return request(true, Http.json(path, keys, values));
    }

    public io.reactivex.Observable<String> PostJsonHttpWx(String path, String[] keys, List<String> values) {
        return request(true, Http.json(path, keys, values));
    }

    public io.reactivex.Observable<String> newPostHttp(String path, String[] keys, List<String> values) {
        return request(true, Http.form(path, keys, values));
    }

    public io.reactivex.Observable<String> NewGet(String path, String[] keys, List<String> values) {
        return request(false, Http.query(Constants.HTTP_URLs, path, keys, values));
    }

    public io.reactivex.Observable<String> NewPost(String path, String[] keys, List<String> values) {
        return request(true, Http.form(path, keys, values));
    }

    public io.reactivex.Observable<String> GetHttpDG(String action, String[] keys, List<String> values) {
        return request(true, Http.action(action, keys, values));
    }

    /**
     * As GetHttpDG; the captcha dialog stays with the caller.
     */
    public io.reactivex.Observable<String> GetHttpDG2(Activity context, GT3GeetestUtils gt3GeetestUtils, String action, String[] keys,
                                                      List<String> values) {
        return request(true, Http.action(action, keys, values));
    }

    public io.reactivex.Observable<String> GetSysParam(String ID) {
        return action("GetSysParam", new String[]{"ID"}, ID);
    }

    // ---- login, SMS, security ----

    /**
     * The activity and the flag are taken as the callers pass them; the request carries the rest.
     */
    public io.reactivex.Observable<String> SendEms(Activity context, boolean isShow, String Mobile, int UseType, int SmsStyle, String Flag) {
        return action("SendEms", new String[]{"Mobile", "UseType", "SmsStyle", "Flag"}, Mobile, UseType, SmsStyle, Flag);
    }

    /**
     * Arrt goes as its numbers joined with ",".
     */
    public io.reactivex.Observable<String> GeetestSubmitToken(ArrayList<Integer> Arrt, String SerialNo, String UserID, String ID) {
        return action("GeetestSubmitToken", new String[]{"Arrt", "ODSerialNo", "UserID", "ID"},
                TextUtils.join(",", Arrt), SerialNo, UserID, ID);
    }

    public io.reactivex.Observable<String> ParsingPwd(String SignKey) {
        return action("ParsingPwd", new String[]{"SignKey"}, SignKey);
    }

    // ---- start pages, user ----

    public io.reactivex.Observable<String> StartPage() {
        return action("StartPage", NONE);
    }

    public io.reactivex.Observable<String> EnterPage() {
        return action("EnterPage", NONE);
    }

    public io.reactivex.Observable<String> UserAcceptLevel() {
        return action("UserAcceptLevel", NONE);
    }

    public io.reactivex.Observable<String> GameZoneServerList() {
        return action("GameZoneServerList", NONE);
    }

    public io.reactivex.Observable<String> GetShowOrderGame() {
        return action("GetShowOrderGame", NONE);
    }

    public io.reactivex.Observable<String> GetListKeywordStatus() {
        return action("GetListKeywordStatus", NONE);
    }

    public io.reactivex.Observable<CheckStrBean> CheckStr(String Str) {
        return action("CheckStr", new String[]{"Str"}, Str).map(new Function<String, CheckStrBean>() {
            @Override
            public CheckStrBean apply(String body) {
                return gson.fromJson(body, CheckStrBean.class);
            }
        });
    }

    // ---- real name ----

    public io.reactivex.Observable<String> CertificationQuery() {
        return action("CertificationQuery", NONE);
    }

    public io.reactivex.Observable<String> GetIDCardStatus(String SerialNo) {
        return action("GetIDCardStatus", new String[]{"ODSerialNo"}, SerialNo);
    }

    public io.reactivex.Observable<String> GetIDCardStatus1() {
        return action("GetIDCardStatus1", NONE);
    }

    public io.reactivex.Observable<String> ImgBase64Uploadnew(String ImgBase64) {
        return action("ImgBase64Uploadnew", new String[]{"ImgBase64"}, ImgBase64);
    }

    public io.reactivex.Observable<String> addidcard(String ImgBase64, String RealName, String IDCard, String VerifyCode, String UserID,
                                                     String GameID, String ApplySource, String BirthDay, String Address, String Type,
                                                     String Remark) {
        return action("addidcard", new String[]{"ImgBase64", "RealName", "IDCard", "VerifyCode", "UserID", "GameID", "ApplySource",
                "BirthDay", "Address", "Type", "Remark"}, ImgBase64, RealName, IDCard, VerifyCode, UserID, GameID, ApplySource,
                BirthDay, Address, Type, Remark);
    }

    public io.reactivex.Observable<String> ZhimaCustomerCertificationInitialize(String Name, String IDCard) {
        return action("ZhimaCustomerCertificationInitialize", new String[]{"Name", "IDCard"}, Name, IDCard);
    }

    public io.reactivex.Observable<String> ZhimaCustomerCertificationCertify(String CertifyNo, String SerialNo, String Type) {
        return action("ZhimaCustomerCertificationCertify", new String[]{"CertifyNo", "ODSerialNo", "Type"}, CertifyNo, SerialNo, Type);
    }

    // ---- orders ----

    public io.reactivex.Observable<String> LevelOrderDetail(String SerialNo, int IsPublish) {
        return action(Constants.Action_LevelOrderDetail, new String[]{"ODSerialNo", "IsPublish"}, SerialNo, IsPublish);
    }

    public io.reactivex.Observable<String> LevelOrderList(String PageIndex, String PageSize, String IsPub, String GameID, String ZoneID,
                                                          String ServerID, String SearchStr, String Sort_Str, String Price_Str,
                                                          String PubCancel, String SettleHour, int FilterType, int PGType,
                                                          String Follow, String STier, String ETier, String LevelType, String Score1,
                                                          String Score2, String AcceptLevel, String OrderType, String PubRecommend) {
        return action("LevelOrderList", Http.LEVEL_ORDER_LIST_KEYS, PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr,
                Sort_Str, Price_Str, PubCancel, SettleHour, FilterType, PGType, Follow, STier, ETier, LevelType, Score1, Score2,
                AcceptLevel, OrderType, PubRecommend);
    }

    public io.reactivex.Observable<String> LevelOrderList(String PageIndex, String PageSize, String IsPub, String GameID, String ZoneID,
                                                          String ServerID, String SearchStr, String Sort_Str, String Price_Str,
                                                          String PubCancel, String SettleHour, int FilterType, int PGType,
                                                          String Follow, String STier, String ETier, String LevelType) {
        return action("LevelOrderList", new String[]{"PageIndex", "PageSize", "IsPub", "GameID", "ZoneID", "ServerID", "SearchStr",
                        "Sort_Str", "Price_Str", "PubCancel", "SettleHour", "FilterType", "PGType", "Follow", "STier", "ETier", "LevelType"},
                PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour,
                FilterType, PGType, Follow, STier, ETier, LevelType);
    }

    public io.reactivex.Observable<String> LevelOrderRightInfo(String ODSerialNo) {
        return action(Constants.LevelOrderRightInfo, new String[]{"ODSerialNo"}, ODSerialNo);
    }

    public io.reactivex.Observable<String> AddMember(String MemberUID) {
        return action(Constants.AddMember, new String[]{"MemberUID"}, MemberUID);
    }

    public io.reactivex.Observable<String> AddBrowse(String SerialNo) {
        return action("AddBrowse", new String[]{"ODSerialNo"}, SerialNo);
    }

    public io.reactivex.Observable<Integer> IsRanking(String SerialNo) {
        return action("IsRanking", new String[]{"ODSerialNo"}, SerialNo).map(RETURN_CODE);
    }

    public io.reactivex.Observable<String> SameOrder(String SearchTxt, String GameID, int IsPub) {
        return action("SameOrder", new String[]{"SearchTxt", "GameID", "IsPub"}, SearchTxt, GameID, IsPub);
    }

    public io.reactivex.Observable<String> GetAutoSettleHour(String GameID, String PType) {
        return action("GetAutoSettleHour", new String[]{"GameID", "PType"}, GameID, PType);
    }

    public io.reactivex.Observable<String> EstimatedTime() {
        return action("EstimatedTime", NONE);
    }

    public io.reactivex.Observable<String> Invitation(String IsPublish) {
        return action("Invitation", new String[]{"IsPublish"}, IsPublish);
    }

    public io.reactivex.Observable<String> InsertInvite(String IsPublish) {
        return action("InsertInvite", new String[]{"IsPublish"}, IsPublish);
    }

    public io.reactivex.Observable<List<InternalPracticeBean>> GetRecnetPracticeList(int PageIndex) {
        return action("GetRecnetPracticeList", new String[]{"PageIndex"}, PageIndex)
                .map(this.<InternalPracticeBean>resultList(new TypeToken<List<InternalPracticeBean>>() {
                }.getType()));
    }

    public io.reactivex.Observable<List<InternalPracticeBean>> GetMyMemberListList(int PageIndex, String GroupID) {
        return action("GetMyMemberListList", new String[]{"PageIndex", "GroupID"}, PageIndex, GroupID)
                .map(this.<InternalPracticeBean>resultList(new TypeToken<List<InternalPracticeBean>>() {
                }.getType()));
    }

    // ---- coupons ----

    public io.reactivex.Observable<String> Ticket() {
        return action("Ticket", NONE);
    }

    public io.reactivex.Observable<List<CouponBean>> HistoryTicket(int PageIndex, int PageSize) {
        return action("HistoryTicket", new String[]{"PageIndex", "PageSize"}, PageIndex, PageSize)
                .map(this.<CouponBean>resultList(new TypeToken<List<CouponBean>>() {
                }.getType()));
    }

    public io.reactivex.Observable<String> ChooseAcceptTicket(String SerialNo) {
        return action("ChooseAcceptTicket", new String[]{"ODSerialNo"}, SerialNo);
    }

    public io.reactivex.Observable<String> ChoosePubTicketNew(String OrderType, String GameID, String IsPriority, String Price,
                                                              String TicketID, String IsPub, String IsChat, String IsApponited) {
        return action("ChoosePubTicketNew", new String[]{"OrderType", "GameID", "IsPriority", "Price", "TicketID", "IsPub", "IsChat",
                "IsApponited"}, OrderType, GameID, IsPriority, Price, TicketID, IsPub, IsChat, IsApponited);
    }

    public io.reactivex.Observable<String> ChoosePubTicketChat(String GameID, String IsPriority, String Price, String TicketID,
                                                               String IsPub, String OrderType, String IsChat, String IsApponited) {
        return action("ChoosePubTicketChat", new String[]{"GameID", "IsPriority", "Price", "TicketID", "IsPub", "OrderType", "IsChat",
                "IsApponited"}, GameID, IsPriority, Price, TicketID, IsPub, OrderType, IsChat, IsApponited);
    }

    // ---- mall, wallet ----

    public io.reactivex.Observable<MaliInfoBean> GetMallInfo() {
        return action("GetMallInfo", NONE).map(new Function<String, MaliInfoBean>() {
            @Override
            public MaliInfoBean apply(String body) {
                return gson.fromJson(body, MaliInfoBean.class);
            }
        });
    }

    public io.reactivex.Observable<String> GoMall(int MallID) {
        return action("GoMall", new String[]{"MallID"}, MallID);
    }

    public io.reactivex.Observable<WalletBean> getWalletAdvertisement() {
        return action("getWalletAdvertisement", NONE).map(new Function<String, WalletBean>() {
            @Override
            public WalletBean apply(String body) {
                return gson.fromJson(body, WalletBean.class);
            }
        });
    }

    public io.reactivex.Observable<ShopDetailBean.ResultBean> GetOrderCodeProductSkuInfo(int ProductID, int MallID) {
        return action("GetOrderCodeProductSkuInfo", new String[]{"ProductID", "MallID"}, ProductID, MallID)
                .map(new Function<String, ShopDetailBean.ResultBean>() {
                    @Override
                    public ShopDetailBean.ResultBean apply(String body) {
                        JsonObject root = root(body);
                        int code = returnCode(root);
                        if (code != 1) {
                            throw new ServerException(code, message(root));
                        }
                        return gson.fromJson(root.get("Result"), ShopDetailBean.ResultBean.class);
                    }
                });
    }

    // ---- double-row rooms ----

    public io.reactivex.Observable<List<DoubleRowList>> GetRoomPageList(int PageIndex, String PageSize, String ZoneServerID,
                                                                        String GoodAtPosition, String HomeSegment, String Segment,
                                                                        String TeamMode, String LevelLimit, String IsGo, String ZoneType) {
        return action("GetRoomPageList", new String[]{"PageIndex", "PageSize", "ZoneServerID", "GoodAtPosition", "HomeSegment",
                        "Segment", "TeamMode", "LevelLimit", "IsGo", "ZoneType"},
                PageIndex, PageSize, ZoneServerID, GoodAtPosition, HomeSegment, Segment, TeamMode, LevelLimit, IsGo, ZoneType)
                .map(this.<DoubleRowList>resultList(DOUBLE_ROW_LIST));
    }

    public io.reactivex.Observable<List<DoubleRowList>> GetRoomPageList(String GameID, int PageIndex, String PageSize, String ZoneServerID,
                                                                        String GoodAtPosition, String HomeSegment, String Segment,
                                                                        String TeamMode, String LevelLimit, String IsGo) {
        return action("GetRoomPageList", new String[]{"GameID", "PageIndex", "PageSize", "ZoneServerID", "GoodAtPosition", "HomeSegment",
                        "Segment", "TeamMode", "LevelLimit", "IsGo"},
                GameID, PageIndex, PageSize, ZoneServerID, GoodAtPosition, HomeSegment, Segment, TeamMode, LevelLimit, IsGo)
                .map(this.<DoubleRowList>resultList(DOUBLE_ROW_LIST));
    }

    public io.reactivex.Observable<List<DoubleRowList>> GetRoomInfo(String RoomNo) {
        return action("GetRoomInfo", new String[]{"RoomNo"}, RoomNo).map(this.<DoubleRowList>resultList(DOUBLE_ROW_LIST));
    }

    public io.reactivex.Observable<List<DoubleRowList>> GetMemberList(String RoomNo) {
        return action("GetMemberList", new String[]{"RoomNo"}, RoomNo).map(this.<DoubleRowList>resultList(DOUBLE_ROW_LIST));
    }

    /**
     * The messages after TimeStamp (epoch seconds; 0 = all), as a Flowable for the polling loop.
     */
    public Flowable<List<MessageList>> GetMsgListNew(String RoomNo, long TimeStamp) {
        return action("GetMsgListNew", new String[]{"RoomNo", "TimeStamp"}, RoomNo, TimeStamp)
                .map(this.<MessageList>resultList(new TypeToken<List<MessageList>>() {
                }.getType()))
                .toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * The message's fields go as form fields under their own names.
     */
    public io.reactivex.Observable<Integer> SendMsg(Message message) {
        List<String> keys = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, JsonElement> field : gson.toJsonTree(message).getAsJsonObject().entrySet()) {
            keys.add(field.getKey());
            values.add(field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : field.getValue().toString());
        }
        return request(true, Http.action("SendMsg", keys.toArray(new String[0]), values)).map(RETURN_CODE);
    }

    public io.reactivex.Observable<String> QuicklyJoin(String SerialNo, String GoodAtPosition, String HomeSegment, String Segment) {
        return action("QuicklyJoin", new String[]{"ODSerialNo", "GoodAtPosition", "HomeSegment", "Segment"},
                SerialNo, GoodAtPosition, HomeSegment, Segment).map(RESULT_TEXT);
    }

    public io.reactivex.Observable<String> QuicklyJoin(String TeamMode, String GameID, String SerialNo, String GoodAtPosition,
                                                       String HomeSegment, String Segment) {
        return action("QuicklyJoin", new String[]{"TeamMode", "GameID", "ODSerialNo", "GoodAtPosition", "HomeSegment", "Segment"},
                TeamMode, GameID, SerialNo, GoodAtPosition, HomeSegment, Segment).map(RESULT_TEXT);
    }

    public io.reactivex.Observable<BaseResponse> GoRoom(String RoomNo, String SerialNo, String GoodAtPosition, String HomeSegment,
                                                        String Segment) {
        return action("GoRoom", new String[]{"RoomNo", "ODSerialNo", "GoodAtPosition", "HomeSegment", "Segment"},
                RoomNo, SerialNo, GoodAtPosition, HomeSegment, Segment).map(envelope);
    }

    public io.reactivex.Observable<BaseResponse> GoRoom(String TeamMode, String GameID, String RoomNo, String SerialNo,
                                                        String GoodAtPosition, String HomeSegment, String Segment) {
        return action("GoRoom", new String[]{"TeamMode", "GameID", "RoomNo", "ODSerialNo", "GoodAtPosition", "HomeSegment", "Segment"},
                TeamMode, GameID, RoomNo, SerialNo, GoodAtPosition, HomeSegment, Segment).map(envelope);
    }

    public io.reactivex.Observable<String> isRoomMember() {
        return action("isRoomMember", NONE).map(RESULT_TEXT);
    }

    public io.reactivex.Observable<Integer> OutRoom(String RoomNo, int UserID) {
        return action("OutRoom", new String[]{"RoomNo", "UserID"}, RoomNo, UserID).map(RETURN_CODE);
    }

    /**
     * Status 0: in the room, 1: away.
     */
    public io.reactivex.Observable<String> SetUserStatus(int Status) {
        return action("SetUserStatus", new String[]{"Status"}, Status);
    }

    // ---- zone data (local) ----

    /**
     * The zones of one game from the stored GameZoneServerLists reply (Constants.T_GameZoneServerLists),
     * laid out for the zone pickers: a game with platforms (PGList) gets GameType 12, the platform
     * names after "全部" and one zone list per platform; any other game gets its zone list. Each zone
     * list starts with a "全部" entry, and in each zone the "默认服" server comes first.
     */
    public io.reactivex.Observable<ZoneData> dealZoneData(final String GameID) {
        return io.reactivex.Observable.fromCallable(new Callable<ZoneData>() {
            @Override
            public ZoneData call() {
                String json = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
                List<GameZoneServerListBean> games = TextUtils.isEmpty(json) ? null
                        : gson.<List<GameZoneServerListBean>>fromJson(json, new TypeToken<List<GameZoneServerListBean>>() {
                }.getType());
                ZoneData zoneData = new ZoneData();
                zoneData.setGameID(GameID);
                zoneData.setGameZoneServerList(games);
                if (games == null) {
                    return zoneData;
                }
                for (GameZoneServerListBean bean : games) {
                    if (!String.valueOf(bean.getGameID()).equals(GameID)) {
                        continue;
                    }
                    zoneData.setGameZoneServerListBean(bean);
                    if (bean.getPGList() != null && bean.getPGList().size() > 0) {
                        zoneData.setGameType(12);
                        zoneData.setPgList(bean.getPGList());
                        zoneData.getMobileGamesArea().add("全部");
                        for (GameZoneServerListBean.PGListBean pg : bean.getPGList()) {
                            defaultServerFirst(pg.getZoneList());
                            zoneData.getMobileGamesArea().add(pg.getPGTypeName());
                            if (pg.getPGType() == 1) {
                                zoneData.getAndroidAreaBoxList().add(allZones());
                                zoneData.getAndroidAreaBoxList().addAll(pg.getZoneList());
                            } else if (pg.getPGType() == 2) {
                                zoneData.getAppleAreaBoxList().add(allZones());
                                zoneData.getAppleAreaBoxList().addAll(pg.getZoneList());
                            }
                        }
                    } else if (bean.getZoneList() != null) {
                        zoneData.getAreaBoxList().add(allZones());
                        zoneData.getAreaBoxList().addAll(bean.getZoneList());
                        defaultServerFirst(zoneData.getAreaBoxList());
                    }
                }
                return zoneData;
            }
        });
    }

    private static GameZoneServerListBean.ZoneListBean allZones() {
        GameZoneServerListBean.ZoneListBean bean = new GameZoneServerListBean.ZoneListBean();
        bean.setZoneName("全部");
        bean.setZoneID(-1);
        bean.setServerList(null);
        return bean;
    }

    private static void defaultServerFirst(List<GameZoneServerListBean.ZoneListBean> zones) {
        if (zones == null) {
            return;
        }
        for (GameZoneServerListBean.ZoneListBean zone : zones) {
            if (zone.getServerList() == null) {
                continue;
            }
            for (int i = 0; i < zone.getServerList().size(); i++) {
                GameZoneServerListBean.ZoneListBean.ServerListBean server = zone.getServerList().get(i);
                if (server != null && "默认服".equals(server.getServerName())) {
                    zone.getServerList().add(0, zone.getServerList().remove(i));
                }
            }
        }
    }

    // ---- reading the ReturnCode envelope ----

    private static final Type DOUBLE_ROW_LIST = new TypeToken<List<DoubleRowList>>() {
    }.getType();

    private static JsonObject root(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static int returnCode(JsonObject root) {
        JsonElement code = root.get("ReturnCode");
        return code == null || code.isJsonNull() ? 0 : code.getAsInt();
    }

    private static String message(JsonObject root) {
        JsonElement message = root.get("Message");
        return message == null || message.isJsonNull() ? "" : message.getAsString();
    }

    /**
     * "Result" as a list of T when ReturnCode is 1 (no Result: an empty list), else a ServerException.
     */
    private <T> Function<String, List<T>> resultList(final Type listType) {
        return new Function<String, List<T>>() {
            @Override
            public List<T> apply(String body) {
                JsonObject root = root(body);
                int code = returnCode(root);
                if (code != 1) {
                    throw new ServerException(code, message(root));
                }
                JsonElement result = root.get("Result");
                if (result == null || result.isJsonNull()) {
                    return new ArrayList<>();
                }
                if (!result.isJsonArray()) {
                    JsonArray one = new JsonArray();
                    one.add(result);
                    result = one;
                }
                return gson.fromJson(result, listType);
            }
        };
    }

    private static final Function<String, Integer> RETURN_CODE = new Function<String, Integer>() {
        @Override
        public Integer apply(String body) {
            return returnCode(root(body));
        }
    };

    private static final Function<String, String> RESULT_TEXT = new Function<String, String>() {
        @Override
        public String apply(String body) {
            JsonObject root = root(body);
            JsonElement result = root.get("Result");
            if (returnCode(root) != 1 || result == null || result.isJsonNull()) {
                return "";
            }
            return result.isJsonPrimitive() ? result.getAsString() : result.toString();
        }
    };

    private final Function<String, BaseResponse> envelope = new Function<String, BaseResponse>() {
        @Override
        public BaseResponse apply(String body) {
            return gson.fromJson(body, BaseResponse.class);
        }
    };
}
