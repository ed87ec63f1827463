/*
 * Message service for the HMS push kit. A new token is logged and, when non-empty, handed to
 * refreshedTokenToServer. The token, send-success and send-error callbacks each announce
 * themselves with a broadcast on CODELABS_ACTION. An incoming message with a non-empty data
 * payload goes to showNotification, which parses it as JSON, posts EventBus refresh events and
 * shows a notification under the fixed id 18 that opens the screen chosen by "type". dateToWeek
 * formats the payload time for the message bean.
 */
package io.dcloud.H514D19D6.dream.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;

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

public class HuaWeiPushService extends HmsMessageService {
    private static final String TAG = "HwPushLog";
    /**
     * Action of every status broadcast here; a receiver registered for it gets the callback name
     * in "method" and a readable text in "msg".
     */
    private static final String CODELABS_ACTION = "com.huawei.codelabpush.action";
    /**
     * One id for every notification, so each new push replaces the one still shown.
     */
    private static final int MESSAGEID = 18;
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken: " + token);
        // Only the forwarding call is skipped for a null or empty token; the broadcast below is
        // still sent.
        if (!TextUtils.isEmpty(token)) {
            refreshedTokenToServer(token);
        }
        Intent intent = new Intent();
        intent.setAction(CODELABS_ACTION);
        intent.putExtra("method", "onNewToken");
        intent.putExtra("msg", "onNewToken called, token: " + token);
        sendBroadcast(intent);
    }
    private void refreshedTokenToServer(String token) {
        LogUtil.e( "sending token to server. token:" + token);
    }
    @Override
    public void onMessageReceived(RemoteMessage message) {
        LogUtil.e( "onMessageReceived is called");
        // A null message is logged and nothing is shown or processed.
        if (message == null) {
            Log.e(TAG, "Received message entity is null!");
            return;
        }
        // Getting the user-defined payload data in a message.
        String  data = message.getData();
        // The payload must be JSON with "type", "title" and "content" for a notification to
        // appear. An empty payload shows nothing.
        if(!TextUtils.isEmpty(data))showNotification(data);
        Boolean judgeWhetherIn10s=false;
        // Decide how the message is processed.
        if (judgeWhetherIn10s) {
            startWorkManagerJob(message);
        } else {
            // Process message within 10s
            processWithin10s(message);
        }
    }

    private void startWorkManagerJob(RemoteMessage message) {
        Log.d(TAG, "Start new Job processing.");
    }

    private void processWithin10s(RemoteMessage message) {
        Log.d(TAG, "Processing now.");
    }

    @Override
    public void onMessageSent(String msgId) {
        // Reports a delivered upstream message by its id through the status broadcast.
        Log.i(TAG, "onMessageSent called, Message id:" + msgId);
        Intent intent = new Intent();
        intent.setAction(CODELABS_ACTION);
        intent.putExtra("method", "onMessageSent");
        intent.putExtra("msg", "onMessageSent called, Message id:" + msgId);
        sendBroadcast(intent);
    }
    @Override
    public void onSendError(String msgId, Exception exception) {
        Log.i(TAG, "onSendError called, message id:" + msgId + ", ErrCode:" + ((SendException) exception).getErrorCode() +
                ", description:" + exception.getMessage());

        // Same broadcast shape as onMessageSent, with the error code and description in "msg".
        Intent intent = new Intent();
        intent.setAction(CODELABS_ACTION);
        intent.putExtra("method", "onSendError");
        intent.putExtra("msg", "onSendError called, message id:" + msgId + ", ErrCode:" +
                ((SendException) exception).getErrorCode() + ", description:" + exception.getMessage());
        sendBroadcast(intent);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }


    /**
     * The activity intent uses this service as its context, while the builders use the application
     * context. Events are posted while the target is chosen, before the PendingIntent is made. A
     * JSONException or NumberFormatException stops everything before notify.
     */
    private void showNotification(String data) {
        try {
            JSONObject js = new JSONObject(data);
            String content = js.optString("content");
            String title = js.optString("title");
            // Missing keys come back as "", so type is never null.
            String type = js.optString("type");
            Intent intent = new Intent();
            // Types "0" and "1" open the system message list with the string extra type "0". They
            // post 1 on "ShowMsgRedHot" and true on "showTabMsgs".
            if (type.equals("0") || type.equals("1")) {
                intent.putExtra("type", "0");
                intent.setClass(this, SytemsMesActivity.class);
                EventBus.getDefault().post(1, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");

            } else if (type.equals("2")) {
                // Type "2" posts 0 on "ShowMsgRedHot" and opens order details for "OrderNo" with
                // intentFlag 1.
                EventBus.getDefault().post(0, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
                intent.setClass(this, MyOrderDetailAc.class);
                intent.putExtra("intentFlag", 1);
                intent.putExtra("SerialNo", js.optString("OrderNo"));
            } else if (type.equals("3")) {
                // Type "3" only launches the main activity.
                intent.setClass(this, MainActivity.class);

            } else if (type.equals("5")) {
                // Type "5" builds a MsgResultBean, posts it on "RefreshSingleMsg" for an in-place
                // update, then opens the order message screen.
                String Para = js.optString("para");
                String time = js.optString("time");
                String ispub = js.optString("ispub");
                String userid = js.optString("userid");
                MsgResultBean bean = new MsgResultBean();
                bean.setMsg(content);
                bean.setTitle(title);
                bean.setSerialNo(Para);
                // For example, a time of 14:30 today is stored as "14:30".
                bean.setCreateDate(dateToWeek(time));
                // ispub is parsed only when present. An absent key gives "" here, which parseInt
                // does not accept.
                if (!TextUtils.isEmpty(ispub)) bean.setIsPub(Integer.parseInt(ispub));

                EventBus.getDefault().post(bean, "RefreshSingleMsg");
                EventBus.getDefault().post(true, "showTabMsgs");

                intent.setClass(this, OrderMessageActivity.class);
                intent.putExtra("OrderTitle", title);
                intent.putExtra("SerialNo", Para);
                // The int extra is 2 when "userid" equals Util.getUserId() as text, otherwise -1.
                // For example, userid "77" against id 77 compares "77" with "77" and gives 2.
                intent.putExtra("type", userid.equals("" + Util.getUserId()) ? 2 : -1);
                intent.putExtra("IsPub", ispub);
            } else if (type.equals("6")) {
                // Type "6" opens the chat screen with ChatPush set.
                intent.setClass(this, DoubleRowChatActivity.class);
                intent.putExtra("ChatPush", true);
            }
            if (type.equals("6")) {
                // A chat screen already on top receives the intent instead of a second copy. All
                // other types use NEW_TASK with RESET_TASK_IF_NEEDED.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            }
            // Pushes of one type share a PendingIntent, whose extras FLAG_UPDATE_CURRENT replaces
            // with the newest; type "2" uses request code 2. An empty or non-numeric type throws
            // here, and nothing is posted.
            PendingIntent pendingIntent = PendingIntent.getActivities(this, Integer.parseInt(type),
                    new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT);
            // get the NotificationManager
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // from API 26 on, a NotificationChannel has to be created
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Re-creating channel "dlt" is a no-op once it exists. IMPORTANCE_HIGH allows
                // sound and heads-up display.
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

                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                        .setFullScreenIntent(pendingIntent, true);
                // The notify call goes through a second lookup from the application context, which
                // returns the same system service as manager.
                NotificationManager notificationManager = (NotificationManager) MyApplication.getContext().getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(MESSAGEID, builder.build());
            } else {
                // Before API 26 the compat builder ignores the channel id, and PRIORITY_MAX stands
                // in for channel importance.
                Notification notification = new NotificationCompat.Builder(MyApplication.getContext(), "dlt")
                        .setContentTitle(title)//设置通知标题
                        .setContentText(content)//设置通知内容
                        .setTicker(title)//通知首次出现在通知栏，带上升动画效果的

                        .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                        .setPriority(Notification.PRIORITY_MAX) //设置该通知优先级
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.mipmap.app_icon)//设置通知小ICON

                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                        .setFullScreenIntent(pendingIntent, true)
                        .build();
                manager.notify(MESSAGEID, notification);
            }
        } catch (JSONException | NumberFormatException e) {
            // Bad JSON or a non-numeric type or ispub lands here: the trace is printed and nothing
            // is shown.
            e.printStackTrace();
        }
    }
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and labels it relative to now. Today
     * gives unpadded hour:minute, so 9:05 reads "9:5". One or two days back give "昨天" or "前天" only
     * within the same month and year, so the previous month's last day shows as month-day. Other
     * days this year give (zero-based month + 1)-day, and earlier years add the year in front. On
     * a parse failure, cal stays at the current time, so the current hour and minute come back.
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
