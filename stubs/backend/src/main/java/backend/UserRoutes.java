/*
 * Builds its in-memory lists from store.data when constructed, and register() adds each handler to
 * store.routes under its call name, so construction must finish before any call reaches the
 * routes. Each handler finds the caller through store.loggedIn or by the id in a named field,
 * checks the form fields, changes the shared Store user or the lists here, and answers through rc,
 * tag, Store.ok or listReply. Codes from sendCode stay in store.smsCodes until takeCode matches
 * one and removes it, so a code passes one check; changing a bound number also needs a
 * userVerifySpecial proof from the last 30 minutes, kept in verifiedOld. Notices added with
 * notice() feed systemMessageList, and money moves go through store.freeze and store.change, whose
 * records the wallet lists read back newest first.
 */
package backend;

/*
 * The backend stand-in's account, security, wallet, help, feedback, follow, coupon and shop calls.
 * They work on the Store's state (its users, SMS codes, balances and money records) and on the
 * lists kept here (feedback, shop orders, coupons, settings), seeded from backend/data.json.
 *
 * Action calls (named methods, GetHttpDG) carry the session Token and answer the payload or
 * {Result, Err}; share/, revision/, activity/ and mallTwo/ calls name the user by "UserID" and
 * answer {ReturnCode, Message, Result}; the chat backend's User/ calls name it by "MyUserId" and
 * answer {Tag, Data, Message}.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserRoutes {

    /** Withdrawals below this amount are refused. */
    private static final int MIN_WITHDRAW = 10;

    private final Store store;

    private final List<Feedback> feedbacks = new ArrayList<>();
    private final List<MallOrder> mallOrders = new ArrayList<>();
    private final List<Withdraw> withdraws = new ArrayList<>();
    private final List<Ticket> tickets;
    private final Map<Integer, JsonObject> settings = new HashMap<>();
    private final Map<Integer, JsonObject> logouts = new HashMap<>();
    /** Per user: the product SKUs collected. */
    private final Map<Integer, List<Integer>> collections = new HashMap<>();
    private final Map<Integer, JsonObject> skus = new LinkedHashMap<>();
    /** Per user: the ID card kept on file ({RealName, IDCard, BirthDay, Address}). */
    private final Map<Integer, JsonObject> idCardsOnFile = new HashMap<>();

    UserRoutes(Store store) {
        this.store = store;
        this.tickets = store.tickets;
        for (JsonElement s : store.data.getAsJsonArray("shopSkus")) {
            JsonObject sku = s.getAsJsonObject();
            skus.put(sku.get("Id").getAsInt(), sku);
        }
        for (JsonElement t : store.data.getAsJsonArray("tickets")) {
            tickets.add(store.gson.fromJson(t, Ticket.class));
        }
        // the real-name records and diamonds of the seeded users
        for (JsonElement p : store.data.getAsJsonArray("userProfiles")) {
            JsonObject profile = p.getAsJsonObject();
            Store.User user = store.users.get(profile.get("UserID").getAsInt());
            user.RealName = profile.get("RealName").getAsString();
            user.IDCard = profile.get("IDCard").getAsString();
            user.Diamond = profile.get("Diamond").getAsInt();
            user.RegDate = profile.get("RegDate").getAsString();
        }
        for (JsonElement u : store.data.getAsJsonArray("users")) {
            JsonObject seed = u.getAsJsonObject();
            if (seed.has("IdCardOnFile")) {
                idCardsOnFile.put(seed.get("UserID").getAsInt(), seed.getAsJsonObject("IdCardOnFile"));
            }
        }
        // feedback that customer service (not part of the app) has answered
        for (JsonElement e : store.data.getAsJsonArray("feedbacks")) {
            JsonObject seed = e.getAsJsonObject();
            Feedback fb = store.gson.fromJson(seed, Feedback.class);
            fb.ID = feedbacks.size() + 1;
            fb.ImgUrl = "";
            fb.Source = "";
            fb.Replies = seed.getAsJsonArray("Replies");
            fb.HaveReply = fb.Replies.size() > 0 ? 1 : 0;
            fb.ReplyTime = fb.HaveReply == 1 ? fb.Replies.get(fb.Replies.size() - 1).getAsJsonObject().get("SendDate").getAsString() : "";
            feedbacks.add(fb);
        }
    }

    // ---- records ----

    static final class Feedback {
        int ID;
        int UserID;
        String TypeID;
        String Feedback;
        String ODSerialNo;
        String ImgUrl;
        String Source;
        String CreateDate;
        int HaveReply;
        String ReplyTime = "";
        String Star = "0";
        /** Customer service's replies: {Body, SendDate}. */
        JsonArray Replies = new JsonArray();
    }

    static final class MallOrder {
        int OrderID;
        int UserID;
        int ProductSkuID;
        int Num;
        String Title;
        String Img;
        String Orderprice;
        String Paydate;
        /** Rename cards bought with this order and not yet used. */
        int RenameLeft;
        /** The user whose promotion code the order was bought through, 0 for none. */
        int CollectUserID;
    }

    static final class Withdraw {
        int UserID;
        String SerialNo;
        int Bal;
        double Fee;
        String BankUser;
        String BankAcc;
        String BankAddr;
        String ApplyDate;
        String PredictDate = "";
        String RemitDate = "";
        String BankSerialNo = "";
        int Status = 10;
        String Comment;
    }

    /** A cash coupon: Status 1 usable, 2 used, 3 expired. */
    static final class Ticket {
        String ID;
        int UserID;
        String Title;
        String StartDate;
        String EndDate;
        boolean IsPublish;
        int Amount;
        int PubPrice;
        boolean IsInGoodprice;
        int Status = 1;
        String Comment = "";
        String IsChatroom = "0";
        int Ransom;
        /** 1 a trusteeship (托管) coupon: its row opens the escrow landing. */
        int IsTuoGuan;
        String ODSerialNo = "";
    }

    void register() {
        Map<String, java.util.function.Function<Map<String, String>, String>> r = store.routes;
        // registering, logging in, passwords
        r.put("ServiceType", this::serviceType);
        r.put("UserForgetPassword", this::userForgetPassword);
        r.put("UserChangePassword", this::userChangePassword);
        r.put("User/GetYzm", this::getYzm);
        r.put("User/DoSettingPayPass", this::doSettingPayPass);
        r.put("User/GetSettingStatus", this::getSettingStatus);
        r.put("UserChangeSecQuestion", this::userChangeSecQuestion);
        r.put("UserVerifySpecial", this::userVerifySpecial);
        r.put("UserBindMobile", this::userBindMobile);
        r.put("UserBindMobileByInfo", this::userBindMobileByInfo);
        r.put("revision/ClearClientId", f -> rc(1, ""));
        // account cancellation
        r.put("share/GetUserLogout", this::getUserLogout);
        r.put("share/UserLogoutSendSMS", this::userLogoutSendSms);
        r.put("share/UserLogout", this::userLogout);
        r.put("share/SetUserLogout", this::setUserLogout);
        // profile
        r.put("UserInfoUpdate", this::userInfoUpdate);
        r.put("User/SetUserInfoRZ", this::setUserInfoRZ);
        r.put("getRenameNum", this::getRenameNum);
        r.put("specialMallUse", this::specialMallUse);
        r.put("share/NewUserLevel", this::newUserLevel);
        r.put("share/WeekOrderList", this::weekOrderList);
        r.put("revision/UserLevel", this::userLevel);
        r.put("share/SystemMessageList", this::systemMessageList);
        r.put("revision/HelpCenterClick", this::helpCenterClick);
        r.put("share/IdCardCancel", this::idCardCancel);
        // real name
        r.put("ImgBase64Uploadnew", this::imgBase64Uploadnew);
        r.put("addidcard", this::addidcard);
        r.put("IdCardInfo1", this::idCardInfo1);
        r.put("User/GetIdentificationInfo", this::getIdentificationInfo);
        r.put("User/DoIdCardAuth", this::doIdCardAuth);
        // wallet
        r.put("share/RechargeDesc", f -> okList(store.data.get("rechargeTypes")));
        r.put("revision/ReChargeQuota", this::reChargeQuota);
        r.put("UserWithdrawApply", this::userWithdrawApply);
        r.put("WX_UserWithdrawApply", f -> Store.fail(-1, "未绑定微信，请使用银行卡提现"));
        r.put("share/BindBankCard", this::bindBankCard);
        r.put("UserMoneyChangeList", this::userMoneyChangeList);
        r.put("UserMoneyFreezeList", this::userMoneyFreezeList);
        r.put("UserWithdrawList", this::userWithdrawList);
        r.put("GoMall", f -> Store.result(1));
        // the user tab's share picture, the mall tab's switch and the plates of the user's pages
        r.put("SharePerson", this::sharePerson);
        r.put("share/MallButton", f -> okList(store.data.get("mallButton")));
        r.put("share/GetMobileControlPlate", f -> okList(store.data.get("mobileControlPlate")));
        r.put("getWalletAdvertisement", f -> walletAdvertisement());
        // help and feedback
        r.put("Wxcustomer", f -> wxCustomer());
        r.put("share/GetseCustomerServiceInfo", this::customerServiceInfo);
        r.put("LifeHelpCenterSearch", this::lifeHelpCenterSearch);
        // the insurance link of the take dialog: the help centre, every section (no Title)
        r.put("revision/LifeHelpCenter", this::lifeHelpCenterSearch);
        r.put("FeedBackAdd", this::feedBackAdd);
        r.put("FeedBackList", this::feedBackList);
        r.put("share/Feedback", this::feedback);
        r.put("FeedBackStar", this::feedBackStar);
        // notification settings
        r.put("share/GetUserSetting", this::getUserSetting);
        r.put("share/UserSetting", this::userSetting);
        r.put("share/UserSetting1", this::userSetting1);
        // follows and blacklist
        r.put("revision/FocusList", f -> followList(f, false));
        r.put("revision/BlackUserList", f -> followList(f, true));
        r.put("revision/BeFocusList", this::beFocusList);
        r.put("revision/FocusAddUser", this::focusAddUser);
        r.put("revision/FocusNew", f -> focus(f, true));
        r.put("revision/CancelFocus", f -> focus(f, false));
        r.put("revision/BlackMember", f -> black(f, true));
        r.put("revision/CancelBlackMember", f -> black(f, false));
        // a booster's order-taking settings (read when someone hires the booster)
        r.put("revision/Setting", this::setting);
        r.put("revision/UpdateSettingNew", this::updateSettingNew);
        // coupons and the activity centre
        r.put("Ticket", this::ticket);
        r.put("HistoryTicket", this::historyTicket);
        r.put("ChooseAcceptTicket", this::chooseAcceptTicket);
        r.put("ChoosePubTicketNew", this::choosePubTicketNew);
        // a voice room's order released through the release form: the same coupons, the same fields
        r.put("ChoosePubTicketChat", this::choosePubTicketNew);
        r.put("activity/CouponCenter", f -> okList(store.data.get("couponCenter")));
        r.put("share/RedeemTicket", this::redeemTicket);
        r.put("activity/NewActivityList", this::newActivityList);
        r.put("activity/MarkRead", f -> rc(1, ""));
        // shop
        r.put("mallTwo/GetProductPageList", this::getProductPageList);
        r.put("mallTwo/GetProductSkuInfo", this::getProductSkuInfo);
        r.put("GetOrderCodeProductSkuInfo", this::getOrderCodeProductSkuInfo);
        r.put("mallTwo/UptCollection", this::uptCollection);
        r.put("mallTwo/MallOrderAdd", this::mallOrderAdd);
        r.put("mallTwo/GetMallOrderPageList", this::getMallOrderPageList);
        r.put("mallTwo/GetMallOrderAccount", this::getMallOrderAccount);
        r.put("mallTwo/GetRewardAmount", this::getRewardAmount);
        r.put("mallTwo/GetOrderRebatePageList", this::getOrderRebatePageList);
    }

    // ---- reply shapes ----

    /** {ReturnCode: code, Message: message, Result: ""}. */
    private static String rc(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", code);
        reply.addProperty("Message", message);
        reply.addProperty("Result", "");
        return reply.toString();
    }

    private static String okList(JsonElement result) {
        return Store.ok(result);
    }

    /** The chat backend's {Tag, Data, Message}. */
    private static String tag(int tag, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Tag", tag);
        reply.add("Data", data == null ? new JsonObject() : data);
        reply.addProperty("Message", message);
        return reply.toString();
    }

    private static String tag(int tag, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Tag", tag);
        reply.addProperty("Data", "");
        reply.addProperty("Message", message);
        return reply.toString();
    }

    /** The user a share/revision/mallTwo call names in the field key, or null. */
    private Store.User named(Map<String, String> f, String key) {
        return store.users.get(Store.number(f, key));
    }

    private static String now() {
        return Store.date(System.currentTimeMillis());
    }

    private static int pageIndex(Map<String, String> f) {
        return Math.max(1, Store.number(f, "PageIndex"));
    }

    private static int pageSize(Map<String, String> f) {
        int size = Store.number(f, "PageSize");
        return size <= 0 ? 20 : size;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> f) {
        int size = pageSize(f);
        int from = Math.min(all.size(), (pageIndex(f) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Http.encryptionPs: MD5 of pass + userId as upper-case hex. */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SMS code last sent to the number, used up when it matches. */
    private boolean takeCode(String mobile, String code) {
        String sent = store.smsCodes.get(mobile);
        if (code == null || code.trim().isEmpty() || !code.trim().equals(sent)) {
            return false;
        }
        store.smsCodes.remove(mobile);
        return true;
    }

    /** Issues a code for the number (printed, as an SMS gateway would send it). */
    private void sendCode(String mobile) {
        String code = String.format("%06d", store.random.nextInt(1_000_000));
        store.smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
    }

    // ---- system messages ----

    /** Per user: the notices the service sent ({ID, Title, Msg, CreateDate}), oldest first. */
    private final Map<Integer, List<JsonObject>> notices = new HashMap<>();

    private void notice(Store.User user, String title, String msg) {
        List<JsonObject> mine = notices.computeIfAbsent(user.UserID, k -> new ArrayList<>());
        JsonObject n = new JsonObject();
        n.addProperty("ID", mine.size() + 1);
        n.addProperty("Title", title);
        n.addProperty("Msg", msg);
        n.addProperty("CreateDate", now());
        mine.add(n);
    }

    /** Type "0": the user's notices; "1": its consumption records (money paid out), latest first. */
    private String systemMessageList(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        if ("1".equals(f.get("Type"))) {
            for (int i = store.moneyChanges.size() - 1; i >= 0; i--) {
                Store.MoneyChange c = store.moneyChanges.get(i);
                if (c.UserID != user.UserID || !c.ChangeBal.startsWith("-")) continue;
                JsonObject row = new JsonObject();
                row.addProperty("ID", i + 1);
                row.addProperty("Title", c.ChangeType);
                row.addProperty("Msg", c.Comment + "，支出" + c.ChangeBal.substring(1) + "元");
                row.addProperty("CreateDate", c.ChangeDate);
                rows.add(row);
            }
        } else {
            List<JsonObject> mine = notices.getOrDefault(user.UserID, new ArrayList<>());
            for (int i = mine.size() - 1; i >= 0; i--) {
                rows.add(mine.get(i));
            }
        }
        JsonArray result = new JsonArray();
        for (JsonObject row : page(rows, f)) result.add(row);
        return Store.ok(result);
    }

    // ---- registering, logging in, passwords ----

    /** The service type (1 booster, 0 boss) a new account chooses after its first login; LoginID is its user id. */
    private String serviceType(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        if (!String.valueOf(user.UserID).equals(f.getOrDefault("LoginID", "").trim())) {
            return Store.fail(-1, "账号不存在");
        }
        String type = f.getOrDefault("ServiceType", "");
        if (!type.equals("0") && !type.equals("1")) {
            return Store.fail(-1, "请选择服务类型");
        }
        user.ServiceType = type;
        return Store.result(1);
    }

    /** Sets a new login password for a number with the code sent to it. */
    private String userForgetPassword(Map<String, String> f) {
        String mobile = f.getOrDefault("Mobile", "").trim();
        Store.User user = store.byMobile(mobile);
        if (user == null) {
            return Store.fail(-1, "该手机号码未注册");
        }
        String pass = f.getOrDefault("NewPassword", "");
        if (pass.length() < 6) {
            return Store.fail(-4, "密码至少6位");
        }
        if (!takeCode(mobile, f.get("VerifyStr"))) {
            return Store.fail(-3, "验证码错误");
        }
        user.Pass = pass;
        store.sessions.values().removeIf(id -> id == user.UserID);
        notice(user, "登录密码已重置", "您的登录密码已通过短信验证重置，如非本人操作请立即联系客服。");
        return Store.result(1);
    }

    private String userChangePassword(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        if (!user.Pass.equals(f.getOrDefault("OldPassword", ""))) {
            return Store.fail(-2, "原密码不正确");
        }
        String pass = f.getOrDefault("NewPassword", "");
        if (pass.length() < 6) {
            return Store.fail(-4, "密码至少6位");
        }
        user.Pass = pass;
        notice(user, "登录密码已修改", "您的登录密码已修改，如非本人操作请立即联系客服。");
        return Store.result(1);
    }

    /** The chat backend's code request: to the user's bound number. */
    private String getYzm(Map<String, String> f) {
        Store.User user = named(f, "MyUserId");
        if (user == null) {
            return tag(-1, "用户不存在");
        }
        String mobile = f.getOrDefault("Mobile", "").trim();
        // UseType 16 binds a new number: the code goes to a number no account uses
        if ("16".equals(f.get("UseType"))) {
            if (!Store.isMobile(mobile) || store.byMobile(mobile) != null) {
                return tag(-1, "该手机号不可绑定");
            }
        } else if (!mobile.equals(user.Mobile)) {
            return tag(-1, "请使用绑定的手机号接收验证码");
        }
        sendCode(mobile);
        return tag(1, "验证码已发送");
    }

    /**
     * Type "0": OldPayPass is the MD5 of the old pay password and the user id ("" while none is
     * set); type "1": OldPayPass is the code sent to the bound number.
     */
    private String doSettingPayPass(Map<String, String> f) {
        Store.User user = named(f, "MyUserId");
        if (user == null) {
            return tag(-1, "用户不存在");
        }
        String pass = f.getOrDefault("PayPass", "");
        if (!pass.matches("\\d{6}")) {
            return tag(-1, "支付密码为6位数字");
        }
        String old = f.getOrDefault("OldPayPass", "").trim();
        if ("1".equals(f.get("Type"))) {
            if (!takeCode(user.Mobile, old)) {
                return tag(-1, "验证码错误");
            }
        } else if (!user.PayPass.isEmpty() && !md5(user.PayPass + user.UserID).equalsIgnoreCase(old)) {
            return tag(-5, "原支付密码不正确");
        }
        notice(user, user.PayPass.isEmpty() ? "支付密码已设置" : "支付密码已修改", "您的支付密码已更新，如非本人操作请立即联系客服。");
        user.PayPass = pass;
        return tag(1, "设置成功");
    }

    private String getSettingStatus(Map<String, String> f) {
        Store.User user = named(f, "MyUserId");
        if (user == null) {
            return tag(-1, "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("PayPassStatus", user.PayPass.isEmpty() ? 0 : 1);
        data.addProperty("QuestionStatus", user.Question.isEmpty() ? 0 : 1);
        data.addProperty("PhoneStatus", Store.isMobile(user.Mobile) ? 1 : 0);
        data.addProperty("IdentificationStatus", "1".equals(user.HaveRealName) ? 1 : 0);
        return tag(1, "", data);
    }

    /** The old answer must match while a question is set. */
    private String userChangeSecQuestion(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        if (!user.Question.isEmpty()
                && (!user.Question.equals(f.getOrDefault("OldQuestion", "")) || !user.Answer.equals(f.getOrDefault("OldAnswer", "").trim()))) {
            return Store.fail(-2, "原密保问题或答案不正确");
        }
        String question = f.getOrDefault("NewQuestion", "").trim();
        String answer = f.getOrDefault("NewAnswer", "").trim();
        if (question.isEmpty() || answer.isEmpty()) {
            return Store.fail(-1, "请设置密保问题和答案");
        }
        user.Question = question;
        user.Answer = answer;
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", 1);
        reply.addProperty("Err", "密保设置成功");
        return reply.toString();
    }

    /** Sessions that proved the old number (VerifyType "3") may bind a new one with BindType "4". */
    private final Map<Integer, Long> verifiedOld = new HashMap<>();

    private String userVerifySpecial(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        if (!"3".equals(f.get("VerifyType"))) {
            return Store.fail(-1, "不支持的验证方式");
        }
        if (!takeCode(user.Mobile, f.get("VerifyStr"))) {
            return Store.fail(-3, "验证码错误");
        }
        verifiedOld.put(user.UserID, System.currentTimeMillis());
        return Store.result(1);
    }

    /** BindType "0": first number; "4": a new number after the old one was verified. */
    private String userBindMobile(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        String mobile = f.getOrDefault("BindMobile", "").trim();
        if (!Store.isMobile(mobile)) {
            return Store.fail(-2, "请输入正确的手机号码");
        }
        boolean change = "4".equals(f.get("BindType"));
        Long verified = verifiedOld.get(user.UserID);
        if (change && (verified == null || System.currentTimeMillis() - verified > 30 * 60_000L)) {
            return Store.fail(-1, "请先验证原手机号");
        }
        if (!change && Store.isMobile(user.Mobile)) {
            return Store.fail(-1, "已绑定手机号，请先验证原手机号");
        }
        Store.User other = store.byMobile(mobile);
        if (other != null) {
            return Store.fail(-1, other == user ? "新手机号与原手机号相同" : "该手机号码已被其他账号绑定");
        }
        if (!takeCode(mobile, f.get("VerifyStr"))) {
            return Store.fail(-3, "验证码错误");
        }
        verifiedOld.remove(user.UserID);
        user.Mobile = mobile;
        notice(user, "绑定手机已更换", "您的账号已绑定新手机号" + mobile.substring(0, 3) + "****" + mobile.substring(7) + "。");
        return Store.result(1);
    }

    /** A new number for an account whose real name and ID card number match. */
    private String userBindMobileByInfo(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        if (!"1".equals(user.HaveRealName) || user.RealName.isEmpty()) {
            return Store.fail(-1, "您还未实名认证，无法通过实名信息验证");
        }
        if (!user.RealName.equals(f.getOrDefault("RealName", "").trim())
                || !user.IDCard.equalsIgnoreCase(f.getOrDefault("IDCard", "").trim())) {
            return Store.fail(-2, "姓名或身份证号与实名信息不一致");
        }
        String mobile = f.getOrDefault("BindMobile", "").trim();
        if (!Store.isMobile(mobile)) {
            return Store.fail(-2, "请输入正确的手机号码");
        }
        if (store.byMobile(mobile) != null) {
            return Store.fail(-1, "该手机号码已被绑定");
        }
        if (!takeCode(mobile, f.get("VerifyStr"))) {
            return Store.fail(-3, "验证码错误");
        }
        user.Mobile = mobile;
        return Store.result(1);
    }

    // ---- account cancellation ----

    /** Status -1: no request; 0: a request pending since Applicationtime. */
    private String getUserLogout(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        JsonObject request = logouts.get(user.UserID);
        JsonObject row = new JsonObject();
        row.addProperty("Status", request == null ? -1 : 0);
        row.addProperty("Applicationtime", request == null ? "" : request.get("Applicationtime").getAsString());
        JsonArray result = new JsonArray();
        result.add(row);
        return Store.ok(result);
    }

    private String userLogoutSendSms(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        if (!user.Mobile.equals(f.getOrDefault("Mobile", "").trim())) {
            return rc(-1, "请使用绑定的手机号");
        }
        sendCode(user.Mobile);
        return rc(1, "验证码已发送");
    }

    private String userLogout(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        if (logouts.containsKey(user.UserID)) {
            return rc(-1, "您已提交过注销申请");
        }
        if (!takeCode(user.Mobile, f.get("Code"))) {
            return rc(-1, "验证码错误");
        }
        JsonObject request = new JsonObject();
        request.addProperty("Applicationtime", now());
        request.addProperty("LogoutReason", f.getOrDefault("LogoutReason", ""));
        request.addProperty("OtherReasons", f.getOrDefault("OtherReasons", ""));
        logouts.put(user.UserID, request);
        notice(user, "账号注销申请已提交", "您已申请注销账号，可在账号安全中心撤销申请。");
        return rc(1, "注销申请已提交");
    }

    /** Withdraws the pending cancellation request. */
    private String setUserLogout(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        if (logouts.remove(user.UserID) == null) {
            return rc(-1, "没有待处理的注销申请");
        }
        return rc(1, "已撤销注销申请");
    }

    // ---- profile ----

    /** Empty values (and "-1" for LoginMode and IconIndex) leave a field as it is; at least one must be given. */
    private String userInfoUpdate(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        String mobile = f.getOrDefault("Mobile", "").trim();
        if (!mobile.isEmpty() && !Store.isMobile(mobile)) {
            return Store.fail(-2, "请输入正确的手机号码");
        }
        String qq = f.getOrDefault("QQ", "").trim();
        if (!qq.isEmpty() && !qq.matches("\\d{5,12}")) {
            return Store.fail(-2, "请输入正确的QQ号码");
        }
        String loginMode = f.getOrDefault("LoginMode", "-1");
        // a request that sets nothing (an emptied contact QQ or phone) is refused: its screens show the value sent
        boolean empty = loginMode.isEmpty() || loginMode.equals("-1");
        for (String key : new String[]{"NickName", "Email", "QQ", "Mobile", "MySign", "IconUrl"}) {
            empty &= f.getOrDefault(key, "").trim().isEmpty();
        }
        if (empty) {
            return Store.fail(-2, "请填写要修改的内容");
        }
        // LoginMode 10: no check at login, 11: the security question, 12: the bound phone
        if (!loginMode.isEmpty() && !loginMode.equals("-1")) {
            if (!loginMode.matches("1[012]")) {
                return Store.fail(-1, "不支持的登录验证方式");
            }
            if ("11".equals(loginMode) && user.Question.isEmpty()) {
                return Store.fail(-1, "请先设置密保问题");
            }
            if ("12".equals(loginMode) && !Store.isMobile(user.Mobile)) {
                return Store.fail(-1, "请先绑定手机");
            }
        }
        if (!loginMode.isEmpty() && !loginMode.equals("-1")) user.LoginMode = loginMode;
        if (!mobile.isEmpty()) user.ContactMobile = mobile;
        if (!qq.isEmpty()) user.QQ = qq;
        String nick = f.getOrDefault("NickName", "").trim();
        if (!nick.isEmpty()) user.NickName = nick;
        String email = f.getOrDefault("Email", "").trim();
        if (!email.isEmpty()) user.Email = email;
        String sign = f.getOrDefault("MySign", "").trim();
        if (!sign.isEmpty()) user.MySign = sign;
        String icon = f.getOrDefault("IconUrl", "").trim();
        if (!icon.isEmpty()) user.IconUrl = icon;
        return Store.result(1);
    }

    /** Nickname, avatar, signature and sex; empty values leave a field as it is. */
    private String setUserInfoRZ(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return tag(-1, "用户不存在");
        }
        String nick = f.getOrDefault("NickName", "").trim();
        if (!nick.isEmpty()) {
            if (nick.getBytes(StandardCharsets.UTF_8).length > 30) {
                return tag(-1, "昵称过长");
            }
            for (Store.User other : store.users.values()) {
                if (other != user && other.NickName.equals(nick)) {
                    return tag(-1, "该昵称已被使用");
                }
            }
            user.NickName = nick;
        }
        String icon = f.getOrDefault("IconUrl", "").trim();
        if (!icon.isEmpty()) user.IconUrl = icon;
        String sign = f.getOrDefault("uSign", "").trim();
        if (!sign.isEmpty()) user.MySign = sign;
        String sex = f.getOrDefault("Sex", "").trim();
        if (!sex.isEmpty()) user.Sex = sex;
        JsonObject reply = new JsonObject();
        reply.addProperty("Tag", 1);
        reply.addProperty("Data", 1);
        reply.addProperty("Total", 0);
        reply.addProperty("Message", "修改成功");
        return reply.toString();
    }

    /** The rename cards left (from the bought cards) and the card records. */
    private String getRenameNum(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        int left = 0;
        int mallId = 0;
        JsonArray records = new JsonArray();
        for (MallOrder o : mallOrders) {
            if (o.UserID != user.UserID || !isRenameCard(o.ProductSkuID)) continue;
            left += o.RenameLeft;
            if (o.RenameLeft > 0 && mallId == 0) mallId = o.OrderID;
            JsonObject bought = new JsonObject();
            bought.addProperty("Number", o.Num);
            bought.addProperty("Memo", "购买改名卡");
            bought.addProperty("CreateDate", o.Paydate);
            records.add(bought);
        }
        for (JsonElement used : renameUses.getOrDefault(user.UserID, new JsonArray())) {
            records.add(used);
        }
        JsonObject count = new JsonObject();
        count.addProperty("MallId", mallId);
        count.addProperty("RenameNumber", left);
        JsonArray result = new JsonArray();
        result.add(count);
        JsonObject reply = new JsonObject();
        reply.add("Result", result);
        reply.add("Result1", records);
        return reply.toString();
    }

    private final Map<Integer, JsonArray> renameUses = new HashMap<>();

    private boolean isRenameCard(int skuId) {
        JsonObject sku = skus.get(skuId);
        return sku != null && "rename".equals(sku.get("Kind").getAsString());
    }

    /** Uses one rename card of the shop order MallID. */
    private String specialMallUse(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        int mallId = Store.number(f, "MallID");
        for (MallOrder o : mallOrders) {
            if (o.OrderID == mallId && o.UserID == user.UserID && o.RenameLeft > 0) {
                o.RenameLeft--;
                JsonObject used = new JsonObject();
                used.addProperty("Number", -1);
                used.addProperty("Memo", "修改昵称为" + user.NickName);
                used.addProperty("CreateDate", now());
                renameUses.computeIfAbsent(user.UserID, k -> new JsonArray()).add(used);
                return rc(1, "");
            }
        }
        return rc(-1, "没有可用的改名卡");
    }

    /** The orders the user has taken (in one game when gameId > 0). */
    private int accepted(Store.User user, int gameId) {
        int n = 0;
        for (Store.Order o : store.orders) {
            if (o.AcceptUserID == user.UserID && (gameId <= 0 || o.server.GameID == gameId)) n++;
        }
        return n;
    }

    /** The user's booster level in every game: the one level the user holds (PowerLevel, the business card's too). */
    private String userLevel(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        JsonArray result = new JsonArray();
        for (JsonElement g : store.data.getAsJsonArray("games")) {
            int gameId = g.getAsJsonObject().get("GameID").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("GameID", gameId);
            row.addProperty("PowerLevel", Integer.parseInt(user.PowerLevel));
            result.add(row);
        }
        return Store.ok(result);
    }

    /** Booster level figures: the user's level (PowerLevel) and the orders the user has taken in the game. */
    private String newUserLevel(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        int gameId = Store.number(f, "GameID");
        int accepted = accepted(user, gameId);
        JsonObject row = new JsonObject();
        row.addProperty("AcceptCount", accepted);
        row.addProperty("NoEffectCount", 0);
        // the tasks as the level page reads them: thresholds for days registered, orders taken, orders settled in
        // the period, settle rate, amount settled; -1 for none. Here the tasks count the orders taken.
        row.addProperty("MiddleNormal", "-1,20,-1,-1,-1");
        row.addProperty("HighNormal", "-1,100,-1,-1,-1");
        row.addProperty("MiddleSpecial", "");
        row.addProperty("HighSpecial", "");
        row.addProperty("IsSpecial", 0);
        row.addProperty("Comment", "");
        row.addProperty("ToalCount", accepted);
        row.addProperty("SettleCount", 0);
        row.addProperty("SettleBal", 0);
        row.addProperty("PowerLevel", Integer.parseInt(user.PowerLevel));
        row.addProperty("RegDay", 1);
        row.addProperty("HasRights", 0);
        JsonArray result = new JsonArray();
        result.add(row);
        return Store.ok(result);
    }

    // ---- real name ----

    /** An 18-character mainland ID card number with a good check character. */
    private static boolean isIdCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** A data URL ("data:image/...;base64,...") whose bytes decode as a picture. */
    private static boolean isImage(String dataUrl) {
        int start = dataUrl.indexOf("base64,");
        if (!dataUrl.startsWith("data:image/") || start < 0) {
            return false;
        }
        try {
            return isImage(java.util.Base64.getMimeDecoder().decode(dataUrl.substring(start + 7)));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static boolean isImage(byte[] bytes) {
        try {
            return bytes != null && javax.imageio.ImageIO.read(new ByteArrayInputStream(bytes)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Plain stand-in for the ID-photo recognition service (no ID-card OCR is served here): a photo
     * that decodes as an image is read as the ID card kept on file for the logged-in user.
     */
    private String imgBase64Uploadnew(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        if (!isImage(f.getOrDefault("ImgBase64", ""))) {
            return rc(-1, "图片无法识别，请上传清晰的身份证照片");
        }
        JsonObject card = idCardsOnFile.get(user.UserID);
        if (card == null) {
            return rc(-1, "未能识别出身份证信息，请重新上传");
        }
        JsonArray result = new JsonArray();
        result.add(card.deepCopy());
        return Store.ok(result);
    }

    /**
     * A real-name application: the ID card photo, the name, number, birthday and address read from
     * it, and the code sent to the bound number. Matching the card on file, it is verified at once.
     */
    private String addidcard(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        if ("1".equals(user.HaveRealName)) {
            return rc(-1, "您已完成实名认证");
        }
        if ("2".equals(user.HaveRealName)) {
            return rc(-1, "您的实名认证正在审核中");
        }
        String name = f.getOrDefault("RealName", "").trim();
        String id = f.getOrDefault("IDCard", "").trim().toUpperCase();
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
            return rc(-1, "请输入正确的姓名");
        }
        if (!isIdCard(id)) {
            return rc(-1, "请输入正确的身份证号");
        }
        JsonObject card = idCardsOnFile.get(user.UserID);
        if (card == null || !isImage(f.getOrDefault("ImgBase64", ""))) {
            return rc(-1, "请上传身份证照片");
        }
        if (!name.equals(card.get("RealName").getAsString()) || !id.equals(card.get("IDCard").getAsString())
                || !card.get("BirthDay").getAsString().equals(f.getOrDefault("BirthDay", ""))
                || !card.get("Address").getAsString().equals(f.getOrDefault("Address", ""))) {
            return rc(-1, "填写的信息与身份证照片不一致");
        }
        for (Store.User other : store.users.values()) {
            if (other != user && other.IDCard.equals(id)) {
                return rc(-1, "该身份证号已被其他账号使用");
            }
        }
        if (!takeCode(user.Mobile, f.get("VerifyCode"))) {
            return rc(-1, "验证码错误");
        }
        user.RealName = name;
        user.IDCard = id;
        user.HaveRealName = "1";
        notice(user, "实名认证已通过", "您的实名认证已通过。");
        return rc(1, "认证成功");
    }

    /**
     * The chat room's real-name certification from the ID card's front photo. Plain stand-in for
     * the ID-photo recognition service (no ID-card OCR is served here): a photo held by the image
     * storage that decodes as an image is read as the ID card kept on file for the user.
     */
    private String doIdCardAuth(Map<String, String> f) {
        Store.User user = named(f, "MyUserId");
        if (user == null) {
            return tag(-1, "用户不存在");
        }
        if ("1".equals(user.HaveRealName)) {
            return tag(-1, "您已完成实名认证");
        }
        if (!isImage(Backend.object(f.get("FrontImageUrl")))) {
            return tag(-1, "图片无法识别，请上传清晰的身份证照片");
        }
        JsonObject card = idCardsOnFile.get(user.UserID);
        if (card == null) {
            return tag(-1, "未能识别出身份证信息，请重新上传");
        }
        String id = card.get("IDCard").getAsString();
        for (Store.User other : store.users.values()) {
            if (other != user && other.IDCard.equals(id)) {
                return tag(-1, "该身份证号已被其他账号使用");
            }
        }
        user.RealName = card.get("RealName").getAsString();
        user.IDCard = id;
        user.HaveRealName = "1";
        notice(user, "实名认证已通过", "您的实名认证已通过。");
        return tag(1, "认证成功");
    }

    private static String masked(String id) {
        return id.length() < 8 ? id : id.substring(0, 4) + "**********" + id.substring(id.length() - 4);
    }

    /** The real-name record: Status "11" verified, "10" under review. */
    private String idCardInfo1(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        if (!"1".equals(user.HaveRealName) && !"2".equals(user.HaveRealName)) {
            return rc(-1, "未实名认证");
        }
        JsonObject row = new JsonObject();
        row.addProperty("RealName", user.RealName);
        row.addProperty("IDCard", masked(user.IDCard));
        row.addProperty("Status", "1".equals(user.HaveRealName) ? "11" : "10");
        row.addProperty("SettleDate", "");
        JsonArray result = new JsonArray();
        result.add(row);
        return Store.ok(result);
    }

    /** The chat backend's real-name record: Status 11 verified, 10 under review, 0 none. */
    private String getIdentificationInfo(Map<String, String> f) {
        Store.User user = named(f, "MyUserId");
        if (user == null) {
            return tag(-1, "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("Status", "1".equals(user.HaveRealName) ? 11 : "2".equals(user.HaveRealName) ? 10 : 0);
        data.addProperty("RealName", user.RealName);
        data.addProperty("IDCard", masked(user.IDCard));
        data.addProperty("Positive", "");
        data.addProperty("Sex", "2".equals(user.Sex) ? 2 : 1);
        return tag(1, "", data);
    }

    /** Withdraws the real-name record (or the application) with the code sent to the bound number. */
    private String idCardCancel(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        if (!"1".equals(user.HaveRealName) && !"2".equals(user.HaveRealName)) {
            return rc(-1, "未实名认证");
        }
        if (!takeCode(user.Mobile, f.get("VerifyCode"))) {
            return rc(-1, "验证码错误");
        }
        user.HaveRealName = "0";
        user.RealName = "";
        user.IDCard = "";
        notice(user, "实名认证已解除", "您的实名认证信息已解除。");
        return rc(1, "已解除实名认证");
    }

    /** The orders of a game the user has taken in the last 7 days. */
    private String weekOrderList(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        int gameId = Store.number(f, "GameID");
        String since = Store.date(System.currentTimeMillis() - 7 * 86_400_000L);
        JsonArray result = new JsonArray();
        for (Store.Order o : store.orders) {
            if (o.AcceptUserID != user.UserID || (gameId > 0 && o.server.GameID != gameId) || o.StartDate.compareTo(since) < 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("px", result.size() + 1);
            row.addProperty("Title", o.Title);
            row.addProperty("Game", o.server.GameName);
            row.addProperty("Zone", o.server.ZoneName);
            row.addProperty("Server", o.server.ServerName);
            row.addProperty("Status", o.Status);
            row.addProperty("CancelStatus", 0);
            row.addProperty("Price", o.Price);
            row.addProperty("UpdateDate", o.StartDate);
            row.addProperty("StartDate", o.StartDate);
            row.addProperty("EndDate", "");
            row.addProperty("Msg", "");
            row.addProperty("IsPub", o.IsPub);
            result.add(row);
        }
        return Store.ok(result);
    }

    /** Counts the looks at a help question. */
    private final Map<String, Integer> helpClicks = new HashMap<>();

    private String helpCenterClick(Map<String, String> f) {
        helpClicks.merge(f.getOrDefault("ID", ""), 1, Integer::sum);
        return rc(1, "");
    }

    // ---- wallet ----

    /** The service charge of a recharge of Bal (none is charged here). */
    private String reChargeQuota(Map<String, String> f) {
        if (named(f, "UserID") == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        double bal;
        try {
            bal = Double.parseDouble(f.getOrDefault("Bal", ""));
        } catch (NumberFormatException e) {
            bal = 0;
        }
        if (bal <= 0) {
            return rc(-1, "请填写正确的充值金额");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", "充值无手续费");
        reply.addProperty("Result", "0");
        return reply.toString();
    }

    /**
     * A withdrawal to the bound bank card: the amount is held from the balance while the request
     * waits (status 10, "处理中"); no payout service runs here, so it stays waiting.
     */
    private String userWithdrawApply(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        if (user.PayPass.isEmpty()) {
            return Store.fail(-6, "请先设置支付密码");
        }
        if (!user.PayPass.equals(f.getOrDefault("PayPass", ""))) {
            return Store.fail(-5, "支付密码不正确");
        }
        if (user.BankID.isEmpty()) {
            return Store.fail(-1, "请先绑定提现银行卡");
        }
        int bal;
        try {
            bal = (int) Double.parseDouble(f.getOrDefault("Bal", "").trim());
        } catch (NumberFormatException e) {
            return Store.fail(-1, "请输入正确的提现金额");
        }
        if (bal < MIN_WITHDRAW) {
            return Store.fail(-1, "提现金额不能少于" + MIN_WITHDRAW + "元");
        }
        if (Store.available(user) < bal) {
            return Store.fail(-2, "可提现金额不足");
        }
        Withdraw w = new Withdraw();
        w.UserID = user.UserID;
        w.SerialNo = "TX" + System.currentTimeMillis() + String.format("%03d", withdraws.size() % 1000);
        w.Bal = bal;
        w.BankUser = user.BankUser;
        w.BankAcc = user.BankAcc;
        w.BankAddr = user.BankName;
        w.ApplyDate = now();
        w.Comment = "提现到" + user.BankName;
        store.freeze(user, 13, bal, w.SerialNo, "提现申请");
        withdraws.add(w);
        notice(user, "提现申请已提交", "您申请提现" + bal + "元到" + user.BankName + "，提现金额已冻结，处理中。");
        return Store.result(1);
    }

    private String bindBankCard(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        String name = f.getOrDefault("BankUser", "").trim();
        String bank = f.getOrDefault("BankName", "").trim();
        String acc = f.getOrDefault("BankAcc", "").replace(" ", "");
        if (name.isEmpty() || bank.isEmpty()) {
            return rc(-1, "请填写开户人和开户银行");
        }
        if (!acc.matches("\\d{12,19}")) {
            return rc(-1, "请输入正确的银行卡号");
        }
        if (!user.RealName.isEmpty() && !user.RealName.equals(name)) {
            return rc(-1, "开户人须与实名认证姓名一致");
        }
        user.BankUser = name;
        user.BankName = bank;
        user.BankAcc = acc;
        user.BankID = String.valueOf(user.UserID);
        return rc(1, "绑定成功");
    }

    private String userMoneyChangeList(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = store.moneyChanges.size() - 1; i >= 0; i--) {
            Store.MoneyChange c = store.moneyChanges.get(i);
            if (c.UserID == user.UserID) {
                rows.add(store.gson.toJsonTree(c).getAsJsonObject());
            }
        }
        return listReply("MoneyChangeList", rows, f);
    }

    private String userMoneyFreezeList(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = store.freezes.size() - 1; i >= 0; i--) {
            Store.Freeze z = store.freezes.get(i);
            if (z.UserID == user.UserID) {
                rows.add(store.gson.toJsonTree(z).getAsJsonObject());
            }
        }
        return listReply("UserMoneyFreezeList", rows, f);
    }

    private String userWithdrawList(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = withdraws.size() - 1; i >= 0; i--) {
            Withdraw w = withdraws.get(i);
            if (w.UserID != user.UserID) continue;
            JsonObject row = new JsonObject();
            row.addProperty("SerialNo", w.SerialNo);
            row.addProperty("Bal", w.Bal);
            row.addProperty("Fee", w.Fee);
            row.addProperty("BankID", user.UserID);
            row.addProperty("BankUser", w.BankUser);
            row.addProperty("BankAcc", w.BankAcc);
            row.addProperty("BankAddr", w.BankAddr);
            row.addProperty("ApplyDate", w.ApplyDate);
            row.addProperty("PredictDate", w.PredictDate);
            row.addProperty("RemitDate", w.RemitDate);
            row.addProperty("BankSerialNo", w.BankSerialNo);
            row.addProperty("Status", w.Status);
            row.addProperty("Comment", w.Comment);
            rows.add(row);
        }
        return listReply("UserWithdrawList", rows, f);
    }

    /** A DG page: {RecordCount, <name>: [...]}. */
    private static String listReply(String name, List<JsonObject> rows, Map<String, String> f) {
        JsonArray list = new JsonArray();
        for (JsonObject row : page(rows, f)) {
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("RecordCount", rows.size());
        reply.add(name, list);
        return reply.toString();
    }

    // ---- help and feedback ----

    /** The user's share picture (its QR code to the user's invite code) in Message: "sharePersonImg" + user id. */
    private String sharePerson(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        return rc(1, store.data.get("sharePersonImg").getAsString() + user.UserID + ".png");
    }

    /** The wallet's advertisement (data.json "walletAdvertisement"): [its picture, the page it opens]. */
    private String walletAdvertisement() {
        JsonArray result = new JsonArray();
        JsonObject ad = store.data.getAsJsonObject("walletAdvertisement");
        if (ad != null) {
            result.add(ad.get("ImgUrl"));
            result.add(ad.get("LinkUrl"));
        }
        return okList(result);
    }

    /**
     * The customer-service line of a help section (ShowType, its DisplayType; data.json "customerService") as
     * "staffId|groupId|faqGroupId|robotFirst", the form the help screen hands to the service chat.
     */
    private String customerServiceInfo(Map<String, String> f) {
        JsonObject line = store.data.getAsJsonObject("customerService").getAsJsonObject(f.getOrDefault("ShowType", ""));
        if (line == null) {
            return rc(0, "暂无客服");
        }
        String info = line.get("StaffId").getAsString() + "|" + line.get("GroupId").getAsString() + "|"
                + line.get("FaqGroupId").getAsString() + "|" + line.get("RobotFirst").getAsBoolean();
        return Store.ok(info);
    }

    /** No WeChat customer service account is offered here. */
    private String wxCustomer() {
        JsonObject reply = new JsonObject();
        reply.add("WXCustomer", new JsonArray());
        return reply.toString();
    }

    /** The help questions (of every category) whose title holds Title, by category. */
    private String lifeHelpCenterSearch(Map<String, String> f) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", "");
        reply.addProperty("Result", store.help(f).toString());
        return reply.toString();
    }

    private String feedBackAdd(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        String text = f.getOrDefault("Feedback", "").trim();
        if (text.isEmpty()) {
            return Store.fail(-1, "请填写反馈内容");
        }
        if (text.length() > 500) {
            return Store.fail(-1, "反馈内容不能超过500字");
        }
        String serial = f.getOrDefault("ODSerialNo", "").trim();
        if (!serial.isEmpty() && store.order(serial) == null) {
            return Store.fail(-1, "订单号不存在");
        }
        Feedback fb = new Feedback();
        fb.ID = feedbacks.size() + 1;
        fb.UserID = user.UserID;
        fb.TypeID = f.getOrDefault("TypeID", "");
        fb.Feedback = text;
        fb.ODSerialNo = serial;
        fb.ImgUrl = f.getOrDefault("ImgUrl", "");
        fb.Source = f.getOrDefault("Source", "");
        fb.CreateDate = now();
        feedbacks.add(fb);
        JsonObject reply = new JsonObject();
        reply.addProperty("Result", 1);
        reply.addProperty("Err", "提交成功");
        return reply.toString();
    }

    private String feedBackList(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = feedbacks.size() - 1; i >= 0; i--) {
            Feedback fb = feedbacks.get(i);
            // the user's feedback: a report (TypeID 18, sent from the report centre) is none
            if (fb.UserID != user.UserID || "18".equals(fb.TypeID)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("ID", String.valueOf(fb.ID));
            row.addProperty("ODSerialNo", fb.ODSerialNo);
            row.addProperty("TypeID", fb.TypeID);
            row.addProperty("Star", fb.Star);
            row.addProperty("Source", fb.Source);
            row.addProperty("Feedback", fb.Feedback);
            row.addProperty("CreateDate", fb.CreateDate);
            row.addProperty("HaveReply", fb.HaveReply);
            row.addProperty("ReplyTime", fb.ReplyTime);
            rows.add(row);
        }
        return listReply("FeedBackList", rows, f);
    }

    /** The replies to a feedback (customer service's; none until it answers). */
    private String feedback(Map<String, String> f) {
        int id = Store.number(f, "RelaFeedBackID");
        if (id < 1 || id > feedbacks.size()) {
            return rc(-1, "反馈不存在");
        }
        return Store.ok(feedbacks.get(id - 1).Replies);
    }

    /** Rates the reply of a feedback, once. */
    private String feedBackStar(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        int id = Store.number(f, "FeedBackID");
        if (id < 1 || id > feedbacks.size() || feedbacks.get(id - 1).UserID != user.UserID) {
            return Store.fail(-1, "反馈不存在");
        }
        Feedback fb = feedbacks.get(id - 1);
        if (fb.HaveReply != 1) {
            return Store.fail(-1, "该反馈尚未回复，暂不能评价");
        }
        if (!"0".equals(fb.Star)) {
            return Store.fail(-1, "您已评价过");
        }
        int star = Store.number(f, "Star");
        if (star < 1 || star > 5) {
            return Store.fail(-1, "请选择评分");
        }
        fb.Star = String.valueOf(star);
        return Store.fail(1, "");
    }

    // ---- notification settings ----

    private JsonObject settingsOf(Store.User user) {
        return settings.computeIfAbsent(user.UserID, id -> {
            JsonObject s = store.data.getAsJsonObject("userSettingDefaults").deepCopy();
            s.addProperty("UserID", id);
            return s;
        });
    }

    private String getUserSetting(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        JsonArray result = new JsonArray();
        result.add(settingsOf(user));
        return Store.ok(result);
    }

    /** Writes the given integer and text settings that the user has. */
    private static void copy(Map<String, String> f, JsonObject s, String... keys) {
        for (String key : keys) {
            String value = f.get(key);
            if (value == null || value.isEmpty()) continue;
            if (s.get(key).getAsJsonPrimitive().isNumber()) {
                s.addProperty(key, Store.number(f, key));
            } else {
                s.addProperty(key, value);
            }
        }
    }

    private String userSetting(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        JsonObject s = settingsOf(user);
        String pub = f.get("SmsPubMobile");
        String accept = f.get("SmsAcceptMobile");
        if ((pub != null && !pub.isEmpty() && !Store.isMobile(pub)) || (accept != null && !accept.isEmpty() && !Store.isMobile(accept))) {
            return rc(-1, "请输入正确的手机号码");
        }
        copy(f, s, "IsLimitRecommend", "OrderStatusMsg", "OrderMsg", "SystemMsg", "SevenFishCustomer", "SmsPubMobile",
                "SmsAcceptMobile", "SmsHostHeader");
        return rc(1, "设置成功");
    }

    /**
     * The SMS reminder switches: turning a role's master switch (Swicth 1, or a master value that changes) needs the
     * pay password; a single option's toggle (Swicth 0) sends none.
     */
    private String userSetting1(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        boolean master = "1".equals(f.get("Swicth"));
        for (String key : new String[]{"SmsHost", "SmsPubTotal", "SmsAcceptTotal"}) {
            master |= f.containsKey(key) && !f.get(key).equals(settingsOf(user).get(key).getAsString());
        }
        if (master && (user.PayPass.isEmpty() || !user.PayPass.equals(f.getOrDefault("PayPass", "")))) {
            return rc(-5, "支付密码不正确");
        }
        copy(f, settingsOf(user), "SmsHost", "SmsPubTotal", "SmsPubAccept", "SmsPubOver", "SmsPubAbnormal", "SmsPubCancel",
                "SmsPubArbitration", "SmsAcceptTotal", "SmsAcceptSettle", "SmsAcceptLock", "SmsAcceptCancel", "SmsAcceptArbitrationl");
        return rc(1, "设置成功");
    }

    // ---- follows and blacklist ----

    private JsonObject person(Store.User u) {
        JsonObject p = new JsonObject();
        p.addProperty("NickName", u.NickName);
        p.addProperty("IconUrl", u.IconUrl);
        p.addProperty("Sign", u.MySign);
        p.addProperty("Level", u.PowerLevel);
        p.addProperty("IsCloseBtn", 0);
        return p;
    }

    private boolean playing(int userId) {
        for (Store.Order o : store.orders) {
            if (o.AcceptUserID == userId && o.Status == Store.STATUS_PLAYING) {
                return true;
            }
        }
        return false;
    }

    private String followList(Map<String, String> f, boolean black) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int id : black ? user.Black : user.Focus) {
            Store.User other = store.users.get(id);
            JsonObject p = person(other);
            p.addProperty("FocusUserID", id);
            p.addProperty("MemberUserID", id);
            p.addProperty("Online", playing(id) ? 1 : 0);
            rows.add(p);
        }
        return countedList(rows, f);
    }

    private String beFocusList(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Store.User other : store.users.values()) {
            if (!other.Focus.contains(user.UserID)) continue;
            JsonObject p = person(other);
            p.addProperty("UserID", String.valueOf(other.UserID));
            p.addProperty("Attention", user.Focus.contains(other.UserID) ? 1 : 0);
            rows.add(p);
        }
        return countedList(rows, f);
    }

    /** {ReturnCode: 1, Message: the total count (the follow lists and the activity centre read it there), Result: the page}. */
    private String countedList(List<JsonObject> rows, Map<String, String> f) {
        JsonArray result = new JsonArray();
        for (JsonObject row : page(rows, f)) result.add(row);
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", String.valueOf(rows.size()));
        reply.add("Result", result);
        return reply.toString();
    }

    /** Users by id, login number or a part of the nickname. */
    private String focusAddUser(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        String search = f.getOrDefault("searchInfo", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (Store.User other : store.users.values()) {
            if (search.isEmpty() || (user != null && other.UserID == user.UserID)) continue;
            if (!String.valueOf(other.UserID).equals(search) && !other.Mobile.equals(search) && !other.NickName.contains(search)) continue;
            JsonObject p = new JsonObject();
            p.addProperty("Id", String.valueOf(other.UserID));
            p.addProperty("Nickname", other.NickName);
            p.addProperty("Iconurl", other.IconUrl);
            p.addProperty("Sign", other.MySign);
            p.addProperty("Level", other.PowerLevel);
            p.addProperty("Isclosebtn", 0);
            rows.add(p);
        }
        JsonArray result = new JsonArray();
        for (JsonObject row : page(rows, f)) result.add(row);
        return Store.ok(result);
    }

    /** Follows (or stops following) FocusUserID; following takes the user off the blacklist. */
    String focus(Map<String, String> f, boolean on) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        Store.User other = named(f, "FocusUserID");
        if (other == null) {
            return rc(-1, "用户不存在");
        }
        if (other == user) {
            return rc(-1, "不能关注自己");
        }
        if (on) {
            if (!user.Focus.add(other.UserID)) {
                return rc(-2, "已关注该用户");
            }
            user.Black.remove(other.UserID);
            return rc(1, "关注成功");
        }
        if (!user.Focus.remove(other.UserID)) {
            return rc(-2, "未关注该用户");
        }
        return rc(1, "已取消关注");
    }

    private String black(Map<String, String> f, boolean on) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        Store.User other = named(f, "FocusUserID");
        if (other == null || other == user) {
            return rc(-1, "用户不存在");
        }
        if (on) {
            if (!user.Black.add(other.UserID)) {
                return rc(-2, "已在黑名单中");
            }
            user.Focus.remove(other.UserID);
            return rc(1, "已加入黑名单");
        }
        if (!user.Black.remove(other.UserID)) {
            return rc(-2, "不在黑名单中");
        }
        return rc(1, "已移出黑名单");
    }

    // ---- order-taking settings ----

    private final Map<Integer, JsonObject> takeSettings = new HashMap<>();

    private JsonObject takeSettingsOf(Store.User user) {
        return takeSettings.computeIfAbsent(user.UserID, id -> {
            JsonObject s = store.data.getAsJsonObject("takeSettingDefaults").deepCopy();
            JsonObject game = store.data.getAsJsonArray("games").get(0).getAsJsonObject();
            s.add("GameID", game.get("GameID"));
            s.add("Game", game.get("GameName"));
            return s;
        });
    }

    private String setting(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(-1, "用户不存在");
        }
        JsonArray result = new JsonArray();
        result.add(takeSettingsOf(user));
        return Store.ok(result);
    }

    private String updateSettingNew(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        JsonObject s = takeSettingsOf(user);
        int gameId = Store.number(f, "GameID");
        for (JsonElement g : store.data.getAsJsonArray("games")) {
            if (g.getAsJsonObject().get("GameID").getAsInt() == gameId) {
                s.addProperty("GameID", gameId);
                s.add("Game", g.getAsJsonObject().get("GameName"));
            }
        }
        if (f.containsKey("IsRecommendedPrice")) {
            String v = f.get("IsRecommendedPrice");
            s.addProperty("IsRecommendedPrice", "1".equals(v) || "true".equalsIgnoreCase(v));
        }
        copy(f, s, "IsPub", "IsCloseQQ", "IsCloseBtn", "IsGoodPrice", "EwmUrl", "Heroes", "Position", "Zone");
        return rc(1, "设置成功");
    }

    // ---- coupons and the activity centre ----

    /** A coupon as listed; State is the label shown on it ("" for a usable one). */
    private JsonObject ticketRow(Ticket t, String reason) {
        JsonObject row = store.gson.toJsonTree(t).getAsJsonObject();
        row.remove("UserID");
        row.addProperty("ExpiredDate", t.EndDate);
        row.addProperty("State", t.Status == 2 ? "已使用" : t.Status == 3 ? "已过期" : daysLeft(t) <= 3 ? "即将过期" : "");
        row.addProperty("UnUseReason", reason);
        row.addProperty("DiffDay", daysLeft(t));
        return row;
    }

    private static int daysLeft(Ticket t) {
        try {
            long end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t.EndDate).getTime();
            return (int) Math.max(0, (end - System.currentTimeMillis()) / 86_400_000L);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** Status 1 coupons past their end are expired (3). */
    private List<Ticket> ticketsOf(Store.User user) {
        List<Ticket> mine = new ArrayList<>();
        String now = now();
        for (Ticket t : tickets) {
            if (t.UserID != user.UserID) continue;
            if (t.Status == 1 && t.EndDate.compareTo(now) < 0) t.Status = 3;
            mine.add(t);
        }
        return mine;
    }

    private String ticket(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        JsonArray result = new JsonArray();
        for (Ticket t : ticketsOf(user)) {
            if (t.Status == 1 && t.Ransom <= 0) result.add(ticketRow(t, ""));
        }
        return Store.ok(result);
    }

    private String historyTicket(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        List<JsonObject> rows = new ArrayList<>();
        for (Ticket t : ticketsOf(user)) {
            // the usable coupons are in the coupon list; a held cash coupon (Ransom) stays here until redeemed
            if (t.Status == 1 && t.Ransom <= 0) continue;
            JsonObject row = ticketRow(t, "");
            // the history's redeem sends the coupon's numeric "id" as TicketID
            row.addProperty("id", Integer.parseInt(t.ID));
            rows.add(row);
        }
        JsonArray result = new JsonArray();
        for (JsonObject row : page(rows, f)) result.add(row);
        return Store.ok(result);
    }

    /** The taker's coupons for an order: usable when not for publishers, redeemed and the deposit reaches PubPrice. */
    private String chooseAcceptTicket(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        Store.Order o = store.order(f.getOrDefault("ODSerialNo", ""));
        if (o == null) {
            return rc(Store.DATA_GONE, "订单不存在");
        }
        JsonArray result = new JsonArray();
        for (Ticket t : ticketsOf(user)) {
            if (t.Status != 1) continue;
            String reason = t.Ransom > 0 ? "赎回后可用" : t.IsPublish ? "仅限发单使用" : o.Price < t.PubPrice ? "订单金额未满" + t.PubPrice + "元" : "";
            result.add(ticketRow(t, reason));
        }
        return Store.ok(result);
    }

    /**
     * The publisher's coupons for an order of Price: usable when for publishers, redeemed and Price
     * reaches PubPrice; the coupon TicketID names counts too while the user's untaken order holds it (an edit).
     */
    private String choosePubTicketNew(Map<String, String> f) {
        Store.User user = store.loggedIn(f);
        double price;
        try {
            price = Double.parseDouble(f.getOrDefault("Price", "0"));
        } catch (NumberFormatException e) {
            price = 0;
        }
        JsonArray result = new JsonArray();
        for (Ticket t : ticketsOf(user)) {
            Store.Order holder = store.order(t.ODSerialNo);
            boolean held = t.Status == 2 && t.ID.equals(f.getOrDefault("TicketID", "")) && holder != null
                    && holder.CreateUserID == user.UserID && holder.Status == Store.STATUS_RELEASED;
            if (t.Status != 1 && !held) continue;
            String reason = t.Ransom > 0 ? "赎回后可用" : !t.IsPublish ? "仅限接单使用" : t.IsTuoGuan == 1 ? "仅限托管订单使用" : price < t.PubPrice ? "订单金额未满" + t.PubPrice + "元" : "";
            JsonObject row = ticketRow(t, reason);
            if (held) row.addProperty("State", "");
            result.add(row);
        }
        return Store.ok(result);
    }

    /** Pays a coupon's Ransom from the balance (pay password) to free it for use. */
    private String redeemTicket(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        Ticket ticket = null;
        for (Ticket t : ticketsOf(user)) {
            if (t.ID.equals(f.getOrDefault("TicketID", ""))) ticket = t;
        }
        if (ticket == null) {
            return rc(-1, "现金券不存在");
        }
        if (ticket.Status != 1 || ticket.Ransom <= 0) {
            return rc(-1, "该现金券无需赎回");
        }
        if (user.PayPass.isEmpty() || !user.PayPass.equals(f.getOrDefault("PayPass", ""))) {
            return rc(-5, "支付密码不正确");
        }
        if (Store.available(user) < ticket.Ransom) {
            return rc(-2, "余额不足，请先充值");
        }
        store.change(user, -ticket.Ransom, "赎回现金券", ticket.ID, "赎回" + ticket.Title);
        ticket.Ransom = 0;
        return rc(1, "赎回成功");
    }

    private String newActivityList(Map<String, String> f) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement a : store.data.getAsJsonArray("activities")) {
            rows.add(a.getAsJsonObject());
        }
        return countedList(rows, f);
    }

    // ---- shop ----

    private JsonObject productRow(JsonObject sku, Store.User user) {
        JsonObject row = new JsonObject();
        row.add("Id", sku.get("Id"));
        row.add("Shopid", sku.get("MallID"));
        row.add("Categoryid", sku.get("CategoryID"));
        row.add("CategoryName", sku.get("CategoryName"));
        row.add("HeadTitle", sku.get("HeadTitle"));
        row.add("Title", sku.get("Title"));
        row.add("Img", sku.get("Img"));
        row.add("Introduction", sku.get("Introduction"));
        row.add("Price", sku.get("Price"));
        row.addProperty("Salesvolume", String.valueOf(sku.get("Salesvolume").getAsInt()));
        row.addProperty("Type", 1);
        row.addProperty("Status", 1);
        boolean collected = user != null && collections.getOrDefault(user.UserID, new ArrayList<>()).contains(sku.get("Id").getAsInt());
        row.addProperty("Iscollection", collected ? 1 : 0);
        row.addProperty("Isusercollection", collected ? 1 : 0);
        return row;
    }

    /** The products of a mall entrance (MallID) and category, by the words of SearchInfo. */
    private String getProductPageList(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        int mallId = Store.number(f, "MallID");
        int categoryId = Store.number(f, "CategoryID");
        String search = f.getOrDefault("SearchInfo", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sku : skus.values()) {
            if (mallId > 0 && sku.get("MallID").getAsInt() != mallId) continue;
            if (categoryId > 0 && sku.get("CategoryID").getAsInt() != categoryId) continue;
            if (!search.isEmpty() && !sku.get("Title").getAsString().contains(search)) continue;
            rows.add(productRow(sku, user));
        }
        JsonArray result = new JsonArray();
        for (JsonObject row : page(rows, f)) result.add(row);
        return Store.ok(result);
    }

    private JsonObject detail(JsonObject sku) {
        JsonObject d = new JsonObject();
        d.add("Id", sku.get("Id"));
        d.add("Title", sku.get("Title"));
        d.add("Img", sku.get("Img"));
        d.add("Price", sku.get("Price"));
        d.addProperty("Salesvolume", String.valueOf(sku.get("Salesvolume").getAsInt()));
        d.addProperty("Views", String.valueOf(sku.get("Views").getAsInt()));
        d.addProperty("Type", 1);
        return d;
    }

    /** A product's detail; each look counts as a view. */
    private String getProductSkuInfo(Map<String, String> f) {
        JsonObject sku = skus.get(Store.number(f, "ProductSkuID"));
        if (sku == null) {
            return rc(-1, "商品不存在或已下架");
        }
        sku.addProperty("Views", sku.get("Views").getAsInt() + 1);
        return Store.ok(detail(sku));
    }

    private String getOrderCodeProductSkuInfo(Map<String, String> f) {
        JsonObject sku = skus.get(Store.number(f, "ProductID"));
        int mallId = Store.number(f, "MallID");
        if (sku == null || (mallId > 0 && sku.get("MallID").getAsInt() != mallId)) {
            return rc(-1, "商品不存在或已下架");
        }
        return Store.ok(detail(sku));
    }

    /** Type "1" collects the product, "0" drops it. */
    private String uptCollection(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        int skuId = Store.number(f, "ProductSkuID");
        if (!skus.containsKey(skuId)) {
            return rc(-1, "商品不存在或已下架");
        }
        List<Integer> mine = collections.computeIfAbsent(user.UserID, k -> new ArrayList<>());
        if ("1".equals(f.get("Type"))) {
            if (!mine.contains(skuId)) mine.add(skuId);
            return rc(1, "收藏成功");
        }
        mine.remove(Integer.valueOf(skuId));
        return rc(1, "已取消收藏");
    }

    /** Buys Num pieces, paid from the balance with the pay password. */
    private String mallOrderAdd(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        JsonObject sku = skus.get(Store.number(f, "ProductSkuID"));
        if (sku == null) {
            return rc(-1, "商品不存在或已下架");
        }
        int num = Store.number(f, "Num");
        if (num <= 0) {
            return rc(-1, "请选择购买数量");
        }
        if (user.PayPass.isEmpty()) {
            return rc(-6, "请先设置支付密码");
        }
        if (!user.PayPass.equals(f.getOrDefault("PayPass", ""))) {
            return rc(-5, "支付密码不正确");
        }
        double total = Double.parseDouble(sku.get("Price").getAsString()) * num;
        if (Store.available(user) < total) {
            return rc(-2, "余额不足，请先充值");
        }
        MallOrder o = new MallOrder();
        o.OrderID = mallOrders.size() + 1;
        o.UserID = user.UserID;
        o.ProductSkuID = sku.get("Id").getAsInt();
        o.Num = num;
        o.Title = sku.get("Title").getAsString();
        o.Img = sku.get("Img").getAsString();
        o.Orderprice = String.format("%.2f", total);
        o.Paydate = now();
        o.RenameLeft = isRenameCard(o.ProductSkuID) ? num : 0;
        Store.User promoter = named(f, "CollectUserID");
        o.CollectUserID = promoter == null || promoter == user ? 0 : promoter.UserID;
        mallOrders.add(o);
        sku.addProperty("Salesvolume", sku.get("Salesvolume").getAsInt() + num);
        store.change(user, -total, "商城购物", "SC" + o.OrderID, "购买" + o.Title + " x" + num);
        return rc(1, "购买成功");
    }

    private String getMallOrderPageList(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = mallOrders.size() - 1; i >= 0; i--) {
            MallOrder o = mallOrders.get(i);
            if (o.UserID != user.UserID) continue;
            JsonObject row = new JsonObject();
            row.addProperty("OrderID", String.valueOf(o.OrderID));
            row.addProperty("ProductSkuID", String.valueOf(o.ProductSkuID));
            row.addProperty("Title", o.Title + (o.Num > 1 ? " x" + o.Num : ""));
            row.addProperty("Img", o.Img);
            row.addProperty("Orderprice", o.Orderprice);
            row.addProperty("Actualprice", o.Orderprice);
            row.addProperty("Paydate", o.Paydate);
            row.addProperty("Status", 1);
            row.addProperty("OldOrder", "");
            rows.add(row);
        }
        JsonArray result = new JsonArray();
        for (JsonObject row : page(rows, f)) result.add(row);
        return Store.ok(result);
    }

    /** A promoter's reward on a shop order bought through its code (CollectUserID). */
    private double reward(MallOrder o) {
        return Double.parseDouble(o.Orderprice) * store.data.get("shopRewardRate").getAsDouble();
    }

    /** Rewards this month, last month, and in all (none is paid out here: all stay withdrawable). */
    private String getRewardAmount(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        String month = now().substring(0, 7);
        java.util.Calendar last = java.util.Calendar.getInstance();
        last.add(java.util.Calendar.MONTH, -1);
        String lastMonth = new java.text.SimpleDateFormat("yyyy-MM").format(last.getTime());
        double current = 0;
        double previous = 0;
        double all = 0;
        for (MallOrder o : mallOrders) {
            if (o.CollectUserID != user.UserID) continue;
            double reward = reward(o);
            all += reward;
            if (o.Paydate.startsWith(month)) current += reward;
            if (o.Paydate.startsWith(lastMonth)) previous += reward;
        }
        JsonObject row = new JsonObject();
        row.addProperty("Currentmonthrewardamount", String.format("%.2f", current));
        row.addProperty("Lastmonthrewardamount", String.format("%.2f", previous));
        row.addProperty("Withdrawalrewardamount", String.format("%.2f", all));
        JsonArray result = new JsonArray();
        result.add(row);
        return Store.ok(result);
    }

    private String getOrderRebatePageList(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        if (user == null) {
            return rc(Store.LOGIN_OUT, "登录已失效，请重新登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int i = mallOrders.size() - 1; i >= 0; i--) {
            MallOrder o = mallOrders.get(i);
            if (o.CollectUserID != user.UserID) continue;
            JsonObject row = new JsonObject();
            row.addProperty("Title", o.Title);
            row.addProperty("Img", o.Img);
            row.addProperty("Orderprice", o.Orderprice);
            row.addProperty("Actualprice", o.Orderprice);
            row.addProperty("Rewardamount", String.format("%.2f", reward(o)));
            row.addProperty("Paydate", o.Paydate);
            row.addProperty("Status", 10); // paid
            rows.add(row);
        }
        JsonArray result = new JsonArray();
        for (JsonObject row : page(rows, f)) result.add(row);
        // the screen reads the total number of records from Message
        JsonObject reply = new JsonObject();
        reply.addProperty("ReturnCode", 1);
        reply.addProperty("Message", String.valueOf(rows.size()));
        reply.add("Result", result);
        return reply.toString();
    }

    /** The shop sells cards used in the app, none carries a game account. */
    private String getMallOrderAccount(Map<String, String> f) {
        Store.User user = named(f, "UserID");
        int id = Store.number(f, "OrderID");
        if (user == null || id < 1 || id > mallOrders.size() || mallOrders.get(id - 1).UserID != user.UserID) {
            return rc(-1, "订单不存在");
        }
        return rc(-1, "该商品没有可提取的账号");
    }
}
