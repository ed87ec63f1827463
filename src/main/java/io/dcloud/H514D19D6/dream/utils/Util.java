package io.dcloud.H514D19D6.dream.utils;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.QiyuServiceActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.view.dialog.LoadingDiaLog;

/**
 * The app's shared helpers: the loading dialog, the logged-in user (read from the login reply and the
 * user info list that SPHelper keeps), units, text spans, keyboard, clipboard, and the ways out to
 * other apps.
 */
public class Util {

    /** Title words that mark a position-specific order, per game (Honor of Kings, LOL, ...). */
    public static final String[] keyWord107 = {"上单", "中单", "打野", "射手", "辅助", "对抗路", "发育路", "游走"};
    public static final String[] keyWord100 = {"上单", "中单", "打野", "ADC", "辅助"};
    public static final String[] keyWord121 = {"竞速", "道具"};
    public static final String[] keyWord124 = {"突击", "狙击", "医疗"};
    public static final String[] keyWord125 = {"上单", "中单", "打野", "射手", "辅助"};
    public static final String[] keyWord126 = {"上单", "中单", "打野", "射手", "辅助"};

    /** Game ids of the preferred ("优选") games. */
    private static final List<String> YX_GAMES = Arrays.asList("107", "100", "124", "156", "239");
    /** Game ids that the one-yuan escrow order serves. */
    private static final List<String> ONE_MONEY_GAMES = Arrays.asList("107", "100", "124");

    private static LoadingDiaLog loading;
    private static LoadingDiaLog cancelLoading;

    /** The screens ActivityManager tracks now. */
    public List<Activity> activities = ActivityManager.getInstance().getActivities();

    // ---- loading dialog ----

    public static void showDialog(FragmentManager manager) {
        dismissLoading();
        loading = LoadingDiaLog.create("");
        // also called while the screen comes back (onRestart), before its saved state is released
        manager.beginTransaction().add(loading, LoadingDiaLog.class.getSimpleName()).commitAllowingStateLoss();
    }

    public static void dismissLoading() {
        if (loading != null) {
            if (loading.isAdded()) {
                loading.dismissAllowingStateLoss();
            }
            loading = null;
        }
    }

    /** A loading dialog the user may cancel with back when cancelable. */
    public static void showCancleDialog(FragmentManager manager, boolean cancelable) {
        dismissCancleLoading();
        cancelLoading = LoadingDiaLog.create("");
        cancelLoading.setCancelable(cancelable);
        cancelLoading.show(manager, LoadingDiaLog.class.getSimpleName());
    }

    public static void dismissCancleLoading() {
        if (cancelLoading != null) {
            if (cancelLoading.isAdded()) {
                cancelLoading.dismissAllowingStateLoss();
            }
            cancelLoading = null;
        }
    }

    // ---- the logged-in user ----

    private static JSONObject stored(String key) {
        String json = SPHelper.getDefaultString(MyApplication.getInstance(), key, "");
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The logged-in user's id from the login reply, 0 for a guest. */
    public static int getUserId() {
        return stored(SPHelper.USER_INFO).optInt("UserID", 0);
    }

    /** The session token of the login reply. */
    public static String getUserToken() {
        return stored(SPHelper.USER_INFO).optString("Token", "");
    }

    /** The IM token of the login reply. */
    public static String getWyToken() {
        return stored(SPHelper.USER_INFO).optString("WyToken", "");
    }

    public static UserInfoListBean getUserInfoList() {
        return SPHelper.getUserInfoList(MyApplication.getInstance());
    }

    private static String info(String key) {
        return stored(SPHelper.USER_INFO_LIST).optString(key, "");
    }

    /** "1" when the user's real name is verified, "0" when not. */
    public static String getHaveRealName() {
        return info("HaveRealName");
    }

    /** "1" when a pay password is set, "0" when not. */
    public static String getHavePayPass() {
        return info("HavePayPass");
    }

    public static String getBindMobile() {
        return info("BindMobile");
    }

    public static String getPowerLevel() {
        return info("PowerLevel");
    }

    public static int getGameTrainer() {
        return stored(SPHelper.USER_INFO_LIST).optInt("GameTrainer", 0);
    }

    public static String getNickName() {
        return info("NickName");
    }

    public static String getQuestion() {
        return info("Question");
    }

    public static String getUid() {
        return info("UID");
    }

    /** Asks the server again for the user's info list and keeps it. */
    public void getUserInfoListss() {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (new JSONObject(result).isNull("Result")) {
                        SPHelper.saveUserInfoList(MyApplication.getInstance(), result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** The session ended (logged out elsewhere or expired): forget it and open the login screen. */
    public static void ToLogin(Activity activity, int code) {
        SPHelper.clearSp(MyApplication.getInstance());
        ToastUtils.showShort(code == Constants.LOGIN_Be_verdue ? "登录已过期，请重新登录" : "您的账号已在其他设备登录，请重新登录");
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /** As ToLogin, and the login screen comes back to this one when it is done. */
    public static void ToLoginAndRetrun(Activity activity, int code) {
        SPHelper.clearSp(MyApplication.getInstance());
        ToastUtils.showShort("登录已失效，请重新登录");
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("isReturn", true));
    }

    // ---- units and screen ----

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float floatDip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight2(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getStatusBarHeight3(Context context) {
        return getStatusBarHeight(context);
    }

    /** The status bar height, or 24dp when the system doesn't tell. */
    public static int getStatusBarHeight4(Context context) {
        int h = getStatusBarHeight(context);
        return h > 0 ? h : dip2px(context, 24);
    }

    public static int getActionBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /** Height of the navigation bar below the content, 0 when there is none. */
    public static int getBottomKeyboardHeight(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        return getBottomKeyboardHeight(activity) > 0;
    }

    /** Draws under a transparent status bar when translucent; dark status bar icons when dark. */
    public static void setStatusBar(Activity activity, boolean translucent, boolean dark) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setStatusTextColor(dark, activity);
    }

    public static void setStatusTextColor(boolean dark, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // ---- keyboard and clipboard ----

    public static void closeKeyBoard(Context activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyBoard(Activity activity, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The clipboard's text, "" when it holds none. */
    public static String getClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }

    // ---- text ----

    /** Colours the first occurrence of part in the view's text. */
    public static void setTextColor(TextView textView, String part, String color) {
        String text = textView.getText().toString();
        int start = part == null ? -1 : text.indexOf(part);
        if (start >= 0) {
            setTextColor(textView, start, start + part.length(), color);
        }
    }

    /** Colours the first occurrence of part in the view's text with a colour value. */
    public static void setTextColor(TextView textView, String part, int color) {
        setTextColor(textView, part, String.format("#%08X", color));
    }

    /** Colours the characters from start to end of the view's text. */
    public static void setTextColor(TextView textView, int start, int end, String color) {
        String text = textView.getText().toString();
        if (start < 0 || end > text.length() || start >= end) {
            return;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /** text with its part "size" drawn at size px (e.g. "¥ 12.00" with the price bigger). */
    public static CharSequence getTextSpan(Context context, int size, String text, String part) {
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        int start = part == null ? -1 : text.indexOf(part);
        if (start >= 0) {
            span.setSpan(new AbsoluteSizeSpan(size), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** A price as "¥price" with the number at size sp. */
    public void setPriceTxt(Context context, TextView textView, String price, int size) {
        String text = "¥" + price;
        textView.setText(getTextSpan(context, sp2px(context, size), text, price));
    }

    /** null or "null" as "". */
    public static String filterNullString(String s) {
        return s == null || "null".equals(s) ? "" : s.replace("null", "");
    }

    /** A phone number with its middle four digits hidden. */
    public static String setMoblie(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile == null ? "" : mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static String replaceBlank(String s) {
        return s == null ? "" : s.replaceAll("\\s*", "");
    }

    public static boolean isNumeric(String s) {
        return s != null && Pattern.matches("-?[0-9]+(\\.[0-9]+)?", s);
    }

    /** A bank card number passes the Luhn check. */
    public boolean isBankNumber(String card) {
        if (card == null || !card.matches("[0-9]{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = card.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = card.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** "game/zone/server", leaving out the empty parts. */
    public String DistrictTransformation(String game, String zone, String server) {
        List<String> parts = new ArrayList<>();
        for (String p : new String[]{game, zone, server}) {
            if (!TextUtils.isEmpty(p) && !"null".equals(p)) {
                parts.add(p);
            }
        }
        return TextUtils.join("/", parts);
    }

    /** The keywords that stand in the title. */
    public List<String> SimilarOrder(String[] keyWords, String title) {
        List<String> found = new ArrayList<>();
        if (title == null) {
            return found;
        }
        for (String k : keyWords) {
            if (title.contains(k)) {
                found.add(k);
            }
        }
        return found;
    }

    /** "yyyy-MM-dd" as its weekday ("周一" ...), or "今天" for today. */
    public String dateToWeek(String date) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(date));
            if (f.format(c.getTime()).equals(f.format(new java.util.Date()))) {
                return "今天";
            }
            return new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | RuntimeException e) {
            return "";
        }
    }

    /** The MIME type of a file extension such as ".jpg". */
    public static String getcontentType(String extension) {
        String ext = extension == null ? "" : extension.toLowerCase(Locale.ROOT).replace(".", "");
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "mp4":
                return "video/mp4";
            default:
                return "application/octet-stream";
        }
    }

    // ---- games ----

    public List<String> GetYxGameList() {
        return new ArrayList<>(YX_GAMES);
    }

    public List<String> GetOneMoneyGameList() {
        return new ArrayList<>(ONE_MONEY_GAMES);
    }

    /** A preferred ("优选") game. */
    public boolean isOptGame(String gameId) {
        return YX_GAMES.contains(gameId);
    }

    /** The user's accepted level for this game is senior (level 2 or more). */
    public boolean judgeSeniorLevel(String gameId) {
        try {
            JSONObject levels = stored("UserAcceptLevel");
            return levels.optInt(gameId, levels.optInt("Level", 0)) >= 2;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the order's finish screenshot may be uploaded now: 1 yes, 0 no. */
    public int getShowUpImg(OrderDeatilsBean bean) {
        return bean != null && bean.getStatus() == 13 ? 1 : 0;
    }

    /** Counts a click on a help-centre item. */
    public void HelpCenterClick(String id) {
        List<String> values = new ArrayList<>();
        values.add(id);
        values.add(getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance()
                .GetHttp("revision/HelpCenterClick", new String[]{"ID", "UserID", "TimeStamp"}, values)
                .subscribe(s -> { }, e -> { });
    }

    public String getPrivacyUrl(Context context) {
        return "https://m.privacy-pages.example/page/aboutProvicy.html?AppID=android&Version=" + getVersionName(context);
    }

    // ---- the app and the system ----

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** A manifest meta-data value of the application, "" when absent. */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                return String.valueOf(ai.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNetworkAvalible(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public void goIntentSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        return installed(context, "com.tencent.mm");
    }

    public static void openExternalApp(Context context, String pkg, String cls) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(pkg, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtils.showShort("未安装该应用");
        }
    }

    /** Opens a chat with the QQ number. */
    public static void toQQ(Context context, String qq) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            ToastUtils.showShort("请先安装QQ客户端");
        }
    }

    public static void startQQ(String pkg, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            ToastUtils.showShort("请先安装QQ客户端");
            return;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Hands a payment link or scheme to the app that serves it. */
    public static void toApp(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
            ToastUtils.showShort("未找到可以打开的应用");
        }
    }

    /** Opens the identity verification page of the url. */
    public void doVerify(Activity activity, String url) {
        toApp(activity, url);
    }

    public void CallPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** Opens the online customer service, telling it where the user came from. */
    public static void toKeFu(Context context, String source, long staffId, long groupId, long faqGroupId, boolean robotFirst) {
        context.startActivity(new Intent(context, QiyuServiceActivity.class)
                .putExtra("source", source)
                .putExtra("staffId", staffId)
                .putExtra("groupId", groupId)
                .putExtra("faqGroupId", faqGroupId)
                .putExtra("robotFirst", robotFirst)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // ---- images ----

    public static DisplayImageOptions imageOptions(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public DisplayImageOptions getDisplayImageOptions() {
        return imageOptions(R.mipmap.app_icon);
    }

    public DisplayImageOptions getDisplayImageOptions(int placeholder) {
        return imageOptions(placeholder);
    }
}
