/*
 * Handles Getui push callbacks. For a pass-through message it reports feedback to the SDK and
 * decodes the payload bytes as JSON. It then builds a local notification whose "type" field
 * chooses the target activity, the intent extras and which EventBus events are posted for badges
 * and message lists. The notice_mus preference chooses sound or silence; on Android O and later
 * each choice has its own channel, since a channel's sound is fixed once created. Received client
 * ids are kept in fixed preferences.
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
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.doublerow.DoubleRowChatActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.user.message.SytemsMesActivity;
import io.dcloud.H514D19D6.dream.fragment.entity.MsgResultBean;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class MyIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.e("pid" + pid);
    }

    /**
     * Last payload string received; replaced on each message.
     */
    private String data;

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // Feedback with action id 90001 is sent before the payload is examined, so it is reported
        // even when the payload is empty or malformed.
        boolean result = PushManager.getInstance().sendFeedbackMessage(
                context, taskid, messageid, 90001);
        LogUtil.e("call sendFeedbackMessage = " + (result ? "success" : "failed"));

        LogUtil.e("onReceiveMessageData -> " + "appid = " + appid
                + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkg + "\ncid = " + cid);
        if (payload == null) {
            LogUtil.e("receiver payload = null");
        } else {
            // new String(byte[]) decodes with the platform default charset, which is UTF-8 on
            // Android.
            data = new String(payload);
            LogUtil.e("receiver payload = " + data);
            showNotification(data);
        }
    }
    private void showNotification(String data) {
        try {
            // optString returns "" for absent keys, so a payload without "type" matches no branch.
            // Integer.parseInt("") further down then throws NumberFormatException, which is
            // caught, and no notification is shown.
            JSONObject js=new JSONObject(data);
            String content=js.optString("content");
            String title=js.optString(  "title");
            /**
             * 通知类型
             *  0.系统信息
             *  1.系统公告
             *  2.订单信息
             *  5.订单信息接口
             */
            String type=js.optString("type");
            Intent intent = new Intent();
            // Types 0 and 1 both open the system message screen with type "0" and light the
            // message badges.
            if (type.equals("0")||type.equals("1")){
                intent.putExtra("type","0");
                intent.setClass(this, SytemsMesActivity.class);
                //服务器推送消息
                EventBus.getDefault().post(1, "ShowMsgRedHot");
                //写死tab没消息时显示小红点
                EventBus.getDefault().post(true, "showTabMsgs");
            }else if (type.equals("2")){
                //服务器推送消息
                EventBus.getDefault().post(0, "ShowMsgRedHot");
                //写死tab没消息时显示小红点
                EventBus.getDefault().post(true, "showTabMsgs");
                // An order push opens the order detail screen for the payload's OrderNo, with
                // intentFlag 1.
                intent.setClass(this, MyOrderDetailAc.class);
                intent.putExtra("intentFlag",1);
                intent.putExtra("SerialNo", js.optString("OrderNo"));
            }else if (type.equals("3")){
                // Type 3 only opens MainActivity, with no extras or events.
                intent.setClass(this, MainActivity.class);
            }else if (type.equals("5")){
                String Para = js.optString("para");
                String time = js.optString("time");
                String ispub = js.optString("ispub");
                String userid = js.optString("userid");
                MsgResultBean bean = new MsgResultBean();
                bean.setMsg(content);
                bean.setTitle(title);
                bean.setSerialNo(Para);
                // The time goes through dateToWeek, so the bean carries a display label such as 昨天
                // rather than the raw timestamp.
                bean.setCreateDate(dateToWeek(time));
                // ispub is parsed only when present. An absent key gives "" here, which parseInt
                // does not accept.
                if (!TextUtils.isEmpty(ispub)) bean.setIsPub(Integer.parseInt(ispub));
                EventBus.getDefault().post(bean, "RefreshSingleMsg");
                //写死tab没消息时显示小红点
                EventBus.getDefault().post(true, "showTabMsgs");
                intent.setClass(this, OrderMessageActivity.class);
                // The type extra is 2 when the push's userid equals the logged-in user id as a
                // string, otherwise -1; e.g. userid "123" with getUserId() 123 gives 2.
                intent.putExtra("OrderTitle", title)
                        .putExtra("SerialNo", Para)
                        .putExtra("type", userid.equals(Util.getUserId() + "") ? 2 : -1)
                        .putExtra("IsPub", ispub);
            }else if (type.equals("6")){
                intent.setClass(this, DoubleRowChatActivity.class);
                intent.putExtra("ChatPush",true);
            }
            if (type.equals("6")){
                // Chat pushes use only SINGLE_TOP, so a chat screen already on top is reused
                // instead of stacking another copy; other types start with NEW_TASK and
                // RESET_TASK_IF_NEEDED.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }

            // Defaults to true, so sound stays on until the preference is set to false.
            boolean notice_mus = SPHelper.getFixedBoolean(this, "notice_mus", true);
            // The request code is the numeric type, so pushes of one type share a PendingIntent
            // and FLAG_UPDATE_CURRENT swaps in the newest extras; e.g. two order pushes both use
            // code 2, and the tap target becomes the later order.
            PendingIntent pendingIntent = PendingIntent.getActivities(this, Integer.parseInt(type), new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager manager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Separate ids give a sounding and a silent channel.
                String channelID = notice_mus ? "dlt" : "dlt_silent";
                String channelName = "dltname";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, importance);
                // The sound is removed before the channel is created, because the channel's
                // settings cannot be changed afterwards.
                if (!notice_mus) notificationChannel.setSound(null, null);
                manager.createNotificationChannel(notificationChannel);
                Notification.Builder builder = new Notification.Builder(MyApplication.getContext(), channelID);
                builder.setContentTitle(title)
                        .setContentText(content)
                        .setTicker(title)
                        .setWhen(System.currentTimeMillis())
                        .setPriority(Notification.PRIORITY_MAX)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_smaller))
                        .setAutoCancel(true)
                        .setFullScreenIntent(pendingIntent, true);
                if (notice_mus) builder.setDefaults(Notification.DEFAULT_SOUND);
                NotificationManager notificationManager = (NotificationManager) MyApplication.getContext().getSystemService(NOTIFICATION_SERVICE);
                // The fixed id 18 makes each new push replace the one still showing instead of
                // adding another.
                notificationManager.notify(18, builder.build());
            } else {
            Notification notification = new NotificationCompat.Builder(MyApplication.getContext(), "dlt")
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(title)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_smaller))
                    .setAutoCancel(true)
                    .setFullScreenIntent(pendingIntent, true)
                    .build();
            if (notice_mus)
                notification.defaults = Notification.DEFAULT_SOUND;
                // Runs whether or not sound was applied; the if above only guards the defaults
                // assignment.
                manager.notify(18, notification);
            }
        } catch (JSONException | NumberFormatException e) {
            // A malformed payload or a non-numeric type ends here, with no notification posted.
            e.printStackTrace();
        }
    }
    /**
     * Formats a "yyyy-MM-dd HH:mm:ss" time relative to now. Same day gives hour:minute. A record
     * day one or two less than today in the same month and year gives 昨天 or 前天; for example,
     * today 10 and record 8 gives 前天. Otherwise it gives month-day, with the year added only when it differs
     * from the current one.
     */
    public static String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance(); //获得一个日历
        try {
            // On ParseException cal keeps the current time, so an unparsable string comes out as
            // today's hour:minute.
            Date datet = f.parse(datetime);
            cal.setTime(datet);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar aCalendar = Calendar.getInstance();
        int Today = aCalendar.get(Calendar.DAY_OF_MONTH);
        int NOW_MONTH = aCalendar.get(Calendar.MONTH);
        int RecordDay = cal.get(Calendar.DAY_OF_MONTH);
        int RECORDDAY_MONTH = cal.get(Calendar.MONTH);

        if (Today == RecordDay && NOW_MONTH == RECORDDAY_MONTH && aCalendar.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            int HOUR = cal.get(Calendar.HOUR_OF_DAY);
            int MINUTE = cal.get(Calendar.MINUTE);
            // Minutes are not zero-padded: 9:05 is returned as "9:5".
            return HOUR + ":" + MINUTE;
        } else if (Today - RecordDay == 1 && NOW_MONTH == RECORDDAY_MONTH && aCalendar.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            return "昨天";
        } else if (Today - RecordDay == 2 && NOW_MONTH == RECORDDAY_MONTH && aCalendar.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            return "前天";
        } else {
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int year = cal.get(Calendar.YEAR);
            if (aCalendar.get(Calendar.YEAR) == year){
                // Calendar months are zero-based, hence the +1; a December record prints 12.
                return (month + 1) + "-" + day;
            }else {
                return year+"-"+(month + 1) + "-" + day;
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.e("onReceiveClientId -> " + "clientid = " + clientid);
        //保存clientid
        SPHelper.putFixedString(context, "ClientIdUpdate", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {

    }
    private void sendMessage(String data, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
    }
    private static int cnt;
}
