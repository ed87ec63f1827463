/*
 * Handles callbacks from the push SDK's client receiver. A pass-through message with a non-empty
 * body is parsed as JSON, and its "type" picks the screen to open. EventBus events let open
 * screens refresh message badges or a single message, and a notification is shown whose tap
 * launches the chosen screen. All notifications share one id, so a new one replaces the one still
 * showing. dateToWeek turns the payload's timestamp into the short label stored on the message
 * bean.
 */
package io.dcloud.H514D19D6.dream.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.doublerow.DoubleRowChatActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.user.message.SytemsMesActivity;
import io.dcloud.H514D19D6.dream.fragment.entity.MsgResultBean;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    /**
     * Every notify call uses 18, so at most one notification from this receiver is visible at a
     * time.
     */
    private static final int MESSAGEID = 18;

    @Override
    public void onReceiveRegId(Context context, String s) {
        super.onReceiveRegId(context, s);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        super.onTransmissionMessage(context, unvarnishedMessage);
        String message = unvarnishedMessage.getMessage();

        Map<String, String> params = unvarnishedMessage.getParams();
        LogUtil.e("vivo推送:" + message + "," + params.toString());
        // A null or empty body is skipped. Anything else goes to showNotification, which drops it
        // if it is not valid JSON.
        if (!TextUtils.isEmpty(message)) showNotification(message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        // Clicks on notifications that the SDK itself displays are only logged; no screen is
        // opened here.
        super.onNotificationMessageClicked(context, upsNotificationMessage);
        LogUtil.e("vivo推送:" + upsNotificationMessage.toString());

    }

    /**
     * Runs in a fixed order: choose the target activity and extras from "type" while posting
     * events, set launch flags, wrap the intent in a PendingIntent keyed by the type number, then
     * notify. A JSONException or NumberFormatException stops it before notify.
     */
    private void showNotification(String data) {
        try {
            JSONObject js = new JSONObject(data);
            String content = js.optString("content");
            String title = js.optString("title");
            // optString gives "" for a missing key, so type is never null and the equals checks
            // cannot throw.
            String type = js.optString("type");
            Intent intent = new Intent();
            // Types "0" and "1" both open the system message list with the string extra type "0".
            // They post 1 on "ShowMsgRedHot" and true on "showTabMsgs".
            if (type.equals("0") || type.equals("1")) {
                intent.putExtra("type", "0");
                intent.setClass(MyApplication.getContext(), SytemsMesActivity.class);
                EventBus.getDefault().post(1, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");

            } else if (type.equals("2")) {
                // Type "2" posts 0 rather than 1 on "ShowMsgRedHot" and opens order details for
                // the number in "OrderNo", with intentFlag 1.
                EventBus.getDefault().post(0, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
                intent.setClass(MyApplication.getContext(), MyOrderDetailAc.class);
                intent.putExtra("intentFlag", 1);
                intent.putExtra("SerialNo", js.optString("OrderNo"));
            } else if (type.equals("3")) {
                // Type "3" only launches the main activity, with no extras and no events.
                intent.setClass(MyApplication.getContext(), MainActivity.class);

            } else if (type.equals("5")) {
                // Type "5" fills a MsgResultBean from the payload and posts it on
                // "RefreshSingleMsg", so a subscriber can update that one entry in place.
                String Para = js.optString("para");
                String time = js.optString("time");
                String ispub = js.optString("ispub");
                String userid = js.optString("userid");
                MsgResultBean bean = new MsgResultBean();
                bean.setMsg(content);
                bean.setTitle(title);
                bean.setSerialNo(Para);
                // Stored as the label from dateToWeek; a time of 9:05 today becomes "9:5".
                bean.setCreateDate(dateToWeek(time));
                // ispub is parsed only when present. An absent key gives "" here, which parseInt
                // does not accept.
                if (!TextUtils.isEmpty(ispub)) bean.setIsPub(Integer.parseInt(ispub));

                EventBus.getDefault().post(bean, "RefreshSingleMsg");
                EventBus.getDefault().post(true, "showTabMsgs");

                intent.setClass(MyApplication.getContext(), OrderMessageActivity.class);
                intent.putExtra("OrderTitle", title);
                intent.putExtra("SerialNo", Para);
                // The int extra is 2 when "userid" equals Util.getUserId() as text, otherwise -1.
                // For example, userid "1024" against id 1024 compares "1024" with "1024" and gives
                // 2.
                intent.putExtra("type", userid.equals("" + Util.getUserId()) ? 2 : -1);
                // Passed on as the raw string, which is "" when the key is absent.
                intent.putExtra("IsPub", ispub);
            } else if (type.equals("6")) {
                intent.setClass(MyApplication.getContext(), DoubleRowChatActivity.class);
                intent.putExtra("ChatPush", true);
            }
            // SINGLE_TOP lets a chat screen already on top receive the intent instead of stacking
            // another copy. setFlags replaces any flags set before.
            if (type.equals("6")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            }
            // The request code is the type as a number, so each type has its own PendingIntent,
            // and FLAG_UPDATE_CURRENT overwrites its extras. Two type "5" pushes share code 5, and
            // a tap opens the later message. An empty or non-numeric type throws here, so no
            // notification appears.
            PendingIntent pendingIntent = PendingIntent.getActivities(MyApplication.getContext(), Integer.parseInt(type),
                    new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT);
            // get the NotificationManager
            NotificationManager manager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // from API 26 on, a NotificationChannel has to be created
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating channel "dlt" again once it exists does nothing. IMPORTANCE_HIGH lets
                // the notification make sound and appear as a heads-up.
                NotificationChannel notificationChannel = new NotificationChannel("dlt", "dltname", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(notificationChannel);
                Notification.Builder builder = new Notification.Builder(MyApplication.getContext(), "dlt");
                builder.setContentTitle(title)//设置通知标题
                        .setContentText(content)//设置通知内容
                        .setTicker(title)//通知首次出现在通知栏，带上升动画效果的

                        .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                        .setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.mipmap.app_icon)//设置通知小ICON

                        .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                        .setFullScreenIntent(pendingIntent, true);
                NotificationManager notificationManager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(MESSAGEID, builder.build());
            } else {
                // Below API 26 the compat builder ignores the channel id, and PRIORITY_MAX takes
                // the place of channel importance.
                Notification notification = new NotificationCompat.Builder(MyApplication.getContext(), "dlt")
                        .setContentTitle(title)//设置通知标题
                        .setContentText(content)//设置通知内容
                        .setTicker(title)//通知首次出现在通知栏，带上升动画效果的

                        .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                        .setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.mipmap.app_icon)//设置通知小ICON

                        .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                        .setFullScreenIntent(pendingIntent, true)
                        .build();
                manager.notify(MESSAGEID, notification);
            }
        } catch (JSONException | NumberFormatException e) {
            // Bad JSON or a non-numeric type or ispub ends here: the stack trace is printed and
            // nothing is shown.
            e.printStackTrace();
        }
    }
    /**
     * Formats a "yyyy-MM-dd HH:mm:ss" string against the current day in the default time zone. The
     * same day gives hour:minute without padding. One or two days earlier give "昨天" or "前天", but
     * only inside the same month and year, so the last day of the previous month shows as
     * month-day. Other days this year give month-day, with the zero-based month plus one, and
     * older years add the year in front. If parsing fails, cal keeps the current time, so the
     * current hour and minute are returned.
     */
    public static String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        try {
            Date datet = null;
            datet = f.parse(datetime);
            cal.setTime(datet);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar now = Calendar.getInstance();
        int Today = now.get(Calendar.DAY_OF_MONTH);
        int NOW_MONTH = now.get(Calendar.MONTH);
        int RecordDay = cal.get(Calendar.DAY_OF_MONTH);
        int RECORDDAY_MONTH = cal.get(Calendar.MONTH);
        boolean sameYear = now.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
        if (Today == RecordDay && NOW_MONTH == RECORDDAY_MONTH && sameYear) {
            int HOUR = cal.get(Calendar.HOUR_OF_DAY);
            int MINUTE = cal.get(Calendar.MINUTE);
            return HOUR + ":" + MINUTE;
        } else if ((Today - RecordDay) == 1 && NOW_MONTH == RECORDDAY_MONTH && sameYear) {
            return "昨天";
        } else if ((Today - RecordDay) == 2 && NOW_MONTH == RECORDDAY_MONTH && sameYear) {
            return "前天";
        } else {
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int year = cal.get(Calendar.YEAR);
            if (now.get(Calendar.YEAR) == year) {
                return (month + 1) + "-" + day;
            } else {
                return year + "-" + (month + 1) + "-" + day;
            }
        }
    }
}
