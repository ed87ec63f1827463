/*
 * Receives Meizu push callbacks; registration and push-switch status are only logged, and most
 * other callbacks are empty. A notification click passes the message's JSON content to getDAta,
 * which reads its "type" field, posts EventBus events that refresh message badges and lists, and
 * starts the matching screen from the application context. dateToWeek formats the message time for
 * the list entry posted with type 5 messages.
 */
package io.dcloud.H514D19D6.dream.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import io.dcloud.H514D19D6.dream.App.MyApplication;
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

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

public class MyPushMsgReceiver extends MzPushMessageReceiver {
    @Override
    public void  onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // The code and message are logged for diagnosis only; no registration id is kept.
        LogUtil.e("魅族推送消息回调:"+registerStatus.code+","+registerStatus.getMessage());
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        LogUtil.e("魅族打开推送消息回调:"+pushSwitchStatus.message);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // Empty content is ignored, so a click on such a notification opens nothing here.
        String content = mzPushMessage.getContent();
        if (!TextUtils.isEmpty(content)) {
            getDAta(content);
        }
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {

    }

    /**
     * Missing JSON keys read as empty strings through optString, so an absent or unknown type
     * matches no branch and leaves the intent without a target class.
     */
    private void getDAta(String msg) {
        try {
            JSONObject js = new JSONObject(msg);
            String content = js.optString("content");
            String title = js.optString("title");
            String type = js.optString("type");
            Intent intent = new Intent();
            if(type.equals("0") || type.equals("1")){//系统消息
                intent.putExtra("type", "0");
                intent.setClass(MyApplication.getContext(), SytemsMesActivity.class);
                // The ShowMsgRedHot value is 1 for system messages and 0 for order messages in the
                // next branch.
                EventBus.getDefault().post(1,"ShowMsgRedHot");
                EventBus.getDefault().post(true,"showTabMsgs");
            } else if(type.equals("2")){//订单消息
                EventBus.getDefault().post(0,"ShowMsgRedHot");
                EventBus.getDefault().post(true,"showTabMsgs");
                intent.setClass(MyApplication.getContext(), MyOrderDetailAc.class);
                intent.putExtra("intentFlag", 1);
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
                msgResultBean.setCreateDate(dateToWeek(time));
                // A missing or non-numeric ispub throws here, before any event is posted or
                // activity started, and the catch ends the method.
                msgResultBean.setIsPub(Integer.parseInt(ispub));
                EventBus.getDefault().post(msgResultBean,"RefreshSingleMsg");
                EventBus.getDefault().post(true,"showTabMsgs");
                intent.setClass(MyApplication.getContext(), OrderMessageActivity.class);
                // The "type" extra is 2 when userid equals the current user's id as text,
                // otherwise -1; IsPub is passed as the raw string.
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

            // Starting from the application context relies on the NEW_TASK flag set above; any
            // exception here or earlier falls into the empty catch, so the user sees nothing.
            MyApplication.getContext().startActivity(intent);

        } catch (Exception e) { }
    }

    /**
     * 将日期转换为显示用的相对时间文本
     */
    public static String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If parsing fails, for example on an empty time, cal keeps the current moment and the
        // result is today's time.
        Calendar cal = Calendar.getInstance();
        try {
            Date datet = f.parse(datetime);
            cal.setTime(datet);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar now = Calendar.getInstance();
        // Days are compared by day of month only within one month and year. For example, on March
        // 1 a record from the last day of February fails the month check and returns "2-28" rather
        // than "昨天".
        int Today = now.get(Calendar.DAY_OF_MONTH);
        int NOW_MONTH = now.get(Calendar.MONTH);
        int RecordDay = cal.get(Calendar.DAY_OF_MONTH);
        int RECORDDAY_MONTH = cal.get(Calendar.MONTH);

        // Day, month and year must all match. A record at 9:05 today returns "9:05", and one
        // from two days earlier in the same month and year returns "前天".
        if (Today == RecordDay&&NOW_MONTH==RECORDDAY_MONTH&&now.get(Calendar.YEAR)==cal.get(Calendar.YEAR)) {
            int HOUR = cal.get(Calendar.HOUR_OF_DAY);
            int MINUTE = cal.get(Calendar.MINUTE);
            return HOUR + ":" + (MINUTE < 10 ? "0" + MINUTE : String.valueOf(MINUTE));
        } else if (Today - RecordDay == 1&&NOW_MONTH==RECORDDAY_MONTH&&now.get(Calendar.YEAR)==cal.get(Calendar.YEAR)) {
            return "昨天";
        } else if (Today - RecordDay == 2&&NOW_MONTH==RECORDDAY_MONTH&&now.get(Calendar.YEAR)==cal.get(Calendar.YEAR)) {
            return "前天";
        } else {
            // Calendar months count from 0, hence the +1; a record from the current year shows
            // month-day, any other year shows year-month-day.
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
