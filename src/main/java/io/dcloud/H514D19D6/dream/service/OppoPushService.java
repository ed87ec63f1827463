/*
 * Handles data messages from the HeyTap push SDK. It parses the message content as JSON and uses
 * its "type" field to pick a target activity and extras. It posts EventBus events so open screens
 * can refresh badges, tabs or message lists. It then shows a high-priority notification whose tap
 * launches that activity. dateToWeek formats the push time for the list entry sent on type 5.
 * Empty content is ignored, and malformed JSON or a non-numeric number ends handling before any
 * notification is shown.
 */
package io.dcloud.H514D19D6.dream.service;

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

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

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

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class OppoPushService extends CompatibleDataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // Lets the SDK's own handling run before this class's processing.
        super.processMessage(context, dataMessage);
        // The "type" label in this log carries the message ID, not the JSON type field.
        LogUtil.e("title:" + dataMessage.getTitle() + ",content:" + dataMessage.getContent() +
                ",type" + dataMessage.getMessageID() + ",notyId" + dataMessage.getNotifyID());
        //消息内容为空 不作处理
        if (TextUtils.isEmpty(dataMessage.getContent())) {
            return;
        }
        try {
            // Content must be a JSON object; optString gives an empty string for any missing key,
            // so absent fields never become null.
            JSONObject js = new JSONObject(dataMessage.getContent());
            String content = js.optString("content");
            String title = js.optString("title");
            String type = js.optString("type");
            Intent intent = new Intent();
            // Types 0 and 1 both open the system message screen with type "0" and post 1 on
            // ShowMsgRedHot. Type 2 posts 0 instead and opens the order detail for the push's
            // OrderNo.
            if (type.equals("0") || type.equals("1")) {
                intent.putExtra("type", "0");
                intent.setClass(OppoPushService.this, SytemsMesActivity.class);
                EventBus.getDefault().post(1, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
            } else if (type.equals("2")) {
                EventBus.getDefault().post(0, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
                intent.setClass(OppoPushService.this, MyOrderDetailAc.class);
                intent.putExtra("intentFlag", 1);
                intent.putExtra("SerialNo", js.optString("OrderNo"));
            } else if (type.equals("3")) {
                intent.setClass(OppoPushService.this, MainActivity.class);
            } else if (type.equals("5")) {
                // Type 5 builds a list entry from the push and posts it on RefreshSingleMsg. A
                // non-numeric ispub throws before that post, so neither the event nor the
                // notification happens.
                String Para = js.optString("para");
                String time = js.optString("time");
                String ispub = js.optString("ispub");
                String userid = js.optString("userid");

                MsgResultBean bean = new MsgResultBean();
                bean.setMsg(content);
                bean.setTitle(title);
                bean.setSerialNo(Para);
                bean.setCreateDate(dateToWeek(time));
                if (!TextUtils.isEmpty(ispub)) bean.setIsPub(Integer.parseInt(ispub));
                EventBus.getDefault().post(bean, "RefreshSingleMsg");
                EventBus.getDefault().post(true, "showTabMsgs");
                intent.setClass(OppoPushService.this, OrderMessageActivity.class);
                // The screen gets type 2 when the push's userid equals the current user id as a
                // string, and -1 otherwise; IsPub is passed on as the raw string.
                intent.putExtra("OrderTitle", title).putExtra("SerialNo", Para)
                        .putExtra("type", userid.equals("" + Util.getUserId()) ? 2 : -1)
                        .putExtra("IsPub", ispub);
            } else if (type.equals("6")) {
                intent.setClass(OppoPushService.this, DoubleRowChatActivity.class);
                intent.putExtra("ChatPush", true);
            }
            // Chat pushes use SINGLE_TOP so that a chat screen already on top is reused. All other
            // types start a new task or bring an existing one forward.
            if (type.equals("6")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }

            // The numeric type doubles as the request code, so with FLAG_UPDATE_CURRENT a later
            // push of the same type replaces the extras of the earlier pending intent. A
            // non-numeric type, such as an empty one, throws NumberFormatException here and
            // nothing is shown.
            PendingIntent pendingIntent = PendingIntent.getActivities(OppoPushService.this,
                    Integer.parseInt(type), new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // From Android O a notification needs a channel. Creating "dlt" on every push does no
            // harm, because re-creating an existing channel does not change its importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("dlt",
                        "dltname", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(notificationChannel);
                Notification.Builder builder = new Notification.Builder
                        (MyApplication.getContext(), "dlt");
                builder.setContentTitle(title)
                        .setContentText(content)
                        .setTicker(title)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MAX)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true)
                        .setFullScreenIntent(pendingIntent, true);
                NotificationManager notificationManager = (NotificationManager) MyApplication.getContext().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                // In both branches the fixed id 18 makes each new push replace the notification
                // already shown rather than adding another.
                notificationManager.notify(18, builder.build());
            } else {
                // Below O the channel id is ignored, and PRIORITY_MAX alone sets how prominently
                // the notification appears.
                Notification notification = new NotificationCompat.Builder(
                        MyApplication.getContext(), "dlt")
                        .setContentTitle(title)
                        .setContentText(content)
                        .setTicker(title)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MAX)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true)
                        .setFullScreenIntent(pendingIntent, true)
                        .build();
                manager.notify(18, notification);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    // 将时间字符串转为显示用的日期文本
    public static String dateToWeek(String datetime) {
        // Expects "yyyy-MM-dd HH:mm:ss". If parsing fails, including on an empty string, cal keeps
        // the current time, so the result is the current hour and minute.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        try {
            Date datet = f.parse(datetime);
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

        // Minutes are not padded: 09:05 gives "9:5".
        if (Today == RecordDay && NOW_MONTH == RECORDDAY_MONTH && sameYear) {
            int HOUR = cal.get(Calendar.HOUR_OF_DAY);
            int MINUTE = cal.get(Calendar.MINUTE);
            return HOUR + ":" + MINUTE;
        } else if ((Today - RecordDay) == 1 && NOW_MONTH == RECORDDAY_MONTH && sameYear) {
            return "昨天";
        } else if ((Today - RecordDay) == 2 && NOW_MONTH == RECORDDAY_MONTH && sameYear) {
            return "前天";
        } else {
            // Calendar months are zero-based, hence month + 1. A record on 4 July shows as "7-4"
            // in the current year and as "<year>-7-4" in any other year.
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int year = cal.get(Calendar.YEAR);

            int NOW_YEAR = now.get(Calendar.YEAR);

            if (NOW_YEAR == year) {
                return (month + 1) + "-" + day;
            } else {
                return year + "-" + (month + 1) + "-" + day;
            }
        }
    }
}
