/*
 * Receives Xiaomi push callbacks and keeps the latest registration id, alias, topic, account and
 * accept-time window in instance fields. It turns a message's JSON content into either a system
 * notification or an immediate screen launch. Pass-through and clicked messages both go to
 * showNotification, which reads the "type" field to pick the target activity, its extras and the
 * EventBus events that refresh message badges and lists. The flag field decides the outcome: the
 * click callback sets it before calling showNotification, so the screen starts directly, while
 * with it false a notification carrying a PendingIntent is posted. dateToWeek formats the message
 * time for the list entry posted with type 5 messages.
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

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 小米推送消息接收器：处理透传消息、通知消息以及命令结果。
 */

public class MiMessageReceiver extends PushMessageReceiver {
    /**
     * Holds the registration id from the last successful register command; the other string fields
     * likewise hold the last topic, alias, account and accept-time bounds seen in callbacks or
     * command results.
     */
    private String mRegId;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mStartTime;
    private String mEndTime;

    /**
     * 透传消息回调方法，收到内容时生成通知。
     *
     * @param context：上下文
     * @param message：透传消息对象
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Only the first non-empty of topic, alias and user account is recorded, in that order of
        // priority; the fields for the other two keep their earlier values.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        // Empty content produces no notification, and non-empty content that is not JSON is
        // dropped by the catch in showNotification.
        if (!TextUtils.isEmpty(mMessage)) {
            showNotification(mMessage);
        }
    }

    /**
     * Set by the click callback before it calls showNotification; when true, showNotification
     * starts the activity rather than posting a notification.
     */
    private boolean flag = false;
    /**
     * 通知消息点击回调方法，直接打开对应页面。
     *
     * @param context：上下文
     * @param message：通知消息对象
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Must be set before showNotification runs, since that method reads it to choose launching
        // over notifying.
        flag=true;
        mMessage = message.getContent();
        LogUtil.e("小米推送:" + mMessage);
        if (!TextUtils.isEmpty(mMessage)) {
            showNotification(mMessage);
        }
        // Unlike the pass-through callback, this one records the routing fields after the screen
        // has already been handled.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    /**
     * 通知消息到达回调方法。
     *
     * @param context：上下文
     * @param message：通知消息对象
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Only records content and routing fields; arrival itself shows and starts nothing.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

    }

    /**
     * 命令执行结果回调，成功时记录命令参数。
     *
     * @param context：上下文
     * @param message：命令消息对象
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

        //获取消息类型
        String command = message.getCommand();

        // A missing or short argument list leaves the matching cmdArg null instead of throwing, so
        // a successful command with no arguments stores null.
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        // Each branch updates its field only when the result code is 0, so a failed command leaves
        // the earlier value. Both alias commands write the same field, so after unset-alias mAlias
        // holds the alias that was removed.
        if ("register".equals(command)) { // 发送注册命令
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) { //  发送设置别名命令
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) { // 发送取消设置别名命令
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) { // 发送订阅主题命令
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) { // 发送取消订阅主题命令
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }

    }

    /**
     * 注册结果回调，成功时记录 regId。
     *
     * @param context：上下文
     * @param message：命令消息对象
     */

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Handles only the register command; any other command arriving here changes nothing.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                LogUtil.e("小米推送reg:" + mRegId);

            }
        }
    }

    /**
     * 获取消息内容，并根据消息生成通知
     *
     * @param data：消息内容
     */
    private void showNotification(String data) {
        try {
            // optString returns an empty string for a missing key, so a message with no "type"
            // matches no branch and its intent gets no target class.
            JSONObject js = new JSONObject(data);
            String content = js.optString("content");
            String title = js.optString("title");
            String type = js.optString("type");
            Intent intent = new Intent();
            // Types 0 and 1 both open the system message list; the ShowMsgRedHot value 1 marks
            // system messages, and 0 in the next branch marks order messages.
            if(type.equals("0") || type.equals("1")){//系统消息
                intent.putExtra("type", "0");
                intent.setClass(MyApplication.getContext(), SytemsMesActivity.class);
                EventBus.getDefault().post(1,"ShowMsgRedHot");
                EventBus.getDefault().post(true,"showTabMsgs");
            } else if(type.equals("2")){//订单消息
                EventBus.getDefault().post(0,"ShowMsgRedHot");
                EventBus.getDefault().post(true,"showTabMsgs");
                intent.setClass(MyApplication.getContext(), MyOrderDetailAc.class);
                intent.putExtra("intentFlag", 1);
                // The order number comes from "OrderNo", whereas type 5 reads its serial number
                // from "para".
                intent.putExtra("SerialNo", js.optString("OrderNo"));
            }else if(type.equals("3")){
                intent.setClass(MyApplication.getContext(), MainActivity.class);
            }else if(type.equals("5")){
                String Para=js.optString("para");
                String time=js.optString("time");
                String ispub=js.optString("ispub");
                String userid=js.optString("userid");
                MsgResultBean msgResultBean = new MsgResultBean();
                msgResultBean.setMsg(content);
                msgResultBean.setTitle(title);
                msgResultBean.setSerialNo(Para);
                // dateToWeek renders the raw time as list text, for example a record from
                // yesterday becomes "昨天".
                msgResultBean.setCreateDate(dateToWeek(time));
                // ispub must be numeric. optString gives "" when it is absent, and such a
                // message is dropped by the catch below.
                msgResultBean.setIsPub(Integer.parseInt(ispub));
                EventBus.getDefault().post(msgResultBean,"RefreshSingleMsg");
                EventBus.getDefault().post(true,"showTabMsgs");
                intent.setClass(MyApplication.getContext(), OrderMessageActivity.class);
                // The "type" extra is 2 when the message's userid equals the current user's id as
                // text and -1 otherwise; IsPub goes out as the raw string while the bean holds it
                // parsed.
                intent.putExtra("OrderTitle",title).putExtra("SerialNo",Para).
                        putExtra("type",userid.equals(Util.getUserId()+"") ? 2: -1).
                        putExtra("IsPub",ispub);
            }else if(type.equals("6")){
                intent.setClass(MyApplication.getContext(), DoubleRowChatActivity.class);
                intent.putExtra("ChatPush", true);
            }
            // Chat pushes reuse the chat screen on top. Every type starts a task, as starting
            // from the application context requires; the others also reset it.
            if(type.equals("6")) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            //点击通知时直接打开页面
            if(flag && intent.getComponent() != null){
                MyApplication.getContext().startActivity(intent);
            }
            //收到消息时发出通知
            if(!flag) {
                // The request code is the numeric type, so each type keeps its own PendingIntent
                // and FLAG_UPDATE_CURRENT only replaces the extras of an earlier one of the same
                // type. A non-numeric type throws NumberFormatException here, which the catch
                // absorbs, and nothing is posted.
                PendingIntent  pendingIntent = PendingIntent.getActivities(MyApplication.getContext(), Integer.parseInt(type ), new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT);//点击通知时的入口
                NotificationManager manager = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android O a channel is required; creating one with an id that already
                    // exists keeps that channel, so repeating this for each message adds no
                    // duplicates.
                    NotificationChannel num = new NotificationChannel("dlt", "dltname", NotificationManager.IMPORTANCE_HIGH);
                    manager.createNotificationChannel(num);
                    Notification.Builder builder = new Notification.Builder(MyApplication.getContext(), "dlt");
                    Notification notification = builder
                            .setContentTitle(title)// 设置通知标题
                            .setContentText(content)// 设置通知内容
                            .setTicker(title)   // 第一次提示
                            .setWhen(System.currentTimeMillis())// 设置创建时间
                            .setPriority(Notification.PRIORITY_MAX)// 设置该通知优先级
                            .setDefaults(Notification.DEFAULT_VIBRATE)// 调用系统默认振动
                            .setSmallIcon(R.mipmap.app_icon)// 小图标
                            .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.app_icon_smaller))// 大图标
                            .setAutoCancel(true)//点击后取消
                            .setFullScreenIntent(pendingIntent, true)//设置紧急消息直接弹出
                            .build();
                    NotificationManager it = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // Every notification uses id 18, so a new message replaces the one still shown
                    // instead of stacking.
                    it.notify(18, notification);
                } else {
                    // Below Android O, NotificationCompat ignores the channel id, so the "dlt"
                    // channel need not exist on these versions.
                    Notification notification = new NotificationCompat.Builder(MyApplication.getContext(), "dlt")
                            .setContentTitle(title)
                            .setContentText(content)
                            .setTicker(title)   // 第一次提示
                            .setWhen(System.currentTimeMillis())// 设置创建时间
                            .setPriority(Notification.PRIORITY_MAX)// 设置该通知优先级
                            .setDefaults(Notification.DEFAULT_VIBRATE)// 调用系统默认振动
                            .setSmallIcon(R.mipmap.app_icon)// 小图标
                            .setLargeIcon(BitmapFactory.decodeResource(MyApplication.getContext().getResources(), R.mipmap.app_icon_smaller))// 大图标
                            .setAutoCancel(true)//点击后取消
                            .setFullScreenIntent(pendingIntent, true)//设置紧急消息直接弹出
                            .build();
                    manager.notify(18, notification);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // Failures are only printed: the message is dropped with no notification or launch,
            // and the exception does not reach the push SDK.
            e.printStackTrace();
        }
    }

    /**
     * Compares year and day of year, so dates in different months or years are told apart;
     * December 31 and January 1 differ in both fields.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 将日期转换为显示用的相对时间文本
     */
    public static String dateToWeek(String datetime) {
        // A time that fails to parse, such as the empty string from a missing "time" key, leaves
        // cal at the current moment, so the result is today's hour and minute.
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
        Calendar yesterday = (Calendar) now.clone();
        // Adding negative days of year rolls across month and year ends, so on March 1 yesterday
        // is the last day of February and a record from then yields "昨天".
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar dayBefore = (Calendar) now.clone();
        dayBefore.add(Calendar.DAY_OF_YEAR, -2);

        // The calendar day must match. For example, a record at 9:05 today returns "9:5",
        // because neither part is zero-padded.
        if (isSameDay(now, cal)) {
            int HOUR = cal.get(Calendar.HOUR_OF_DAY);
            int MINUTE = cal.get(Calendar.MINUTE);
            return HOUR + ":" + MINUTE;
        } else if (isSameDay(yesterday, cal)) {
            return "昨天";
        } else if (isSameDay(dayBefore, cal)) {
            return "前天";
        } else {
            // Calendar months count from 0, hence the +1; a record from the current year shows
            // month-day such as "3-7", any other year gets the year prefixed.
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int year = cal.get(Calendar.YEAR);
            if(now.get(Calendar.YEAR) == year){
                return (month+1)+ "-" +day;
            } else {
                return year+ "-" + (month+1) + "-" + day;
            }
        }
    }
}
