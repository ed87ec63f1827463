/*
 * Handles a tapped push notification. The JSON in the "data" extra is read, and its "type" field
 * picks the screen to open. Along the way it posts EventBus events tagged ShowMsgRedHot,
 * showTabMsgs or RefreshSingleMsg so that other subscribers can update message badges and lists.
 * It then starts the chosen screen and finishes itself, and it also finishes when the payload
 * fails to parse. dateToWeek turns the push's "yyyy-MM-dd HH:mm:ss" time into a short label for
 * the message list.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import io.dcloud.H514D19D6.dream.R;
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

public class CustomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        getDAta(getIntent());
    }

    /**
     * Returns without finishing when the extra is null or empty, which leaves this blank activity
     * on screen. Any exception while parsing or routing is caught, and the activity finishes
     * without starting anything.
     */
    private void getDAta(Intent intent) {
        String dataStr = intent.getStringExtra("data");
        LogUtil.e("服务端推送:" + dataStr);
        if (TextUtils.isEmpty(dataStr)) return;
        try {
            JSONObject js = new JSONObject(dataStr);
            String content = js.optString("content");
            String title = js.optString("title");
            String type = js.optString("type"); //0、1系统消息
            Intent jumpIntent = new Intent();
            LogUtil.e("服务端推送:type" + type);
            // Types 0 and 1 both open the system message list with its type extra fixed to 0 and
            // post 1 to ShowMsgRedHot. Order messages post 0 instead.
            if (type.equals("0") || type.equals("1")) {//系统通知
                jumpIntent.putExtra("type", "0");//type:0-系统消息，1-消费记录
                jumpIntent.setClass(CustomActivity.this, SytemsMesActivity.class);
                EventBus.getDefault().post(1, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
            } else if (type.equals("2")) {//订单消息
                EventBus.getDefault().post(0, "ShowMsgRedHot");
                EventBus.getDefault().post(true, "showTabMsgs");
                jumpIntent.setClass(CustomActivity.this, MyOrderDetailAc.class);
                jumpIntent.putExtra("intentFlag", 1);
                // The detail screen gets the payload's OrderNo field under the key SerialNo,
                // together with intentFlag 1.
                jumpIntent.putExtra("SerialNo", js.optString("OrderNo"));
            } else if (type.equals("3")) {

                jumpIntent.setClass(CustomActivity.this, MainActivity.class);
            } else if (type.equals("5")) {
                String Para = js.optString("para"); //订单流水号
                String time = js.optString("time");
                String ispub = js.optString("ispub"); //0-接单，  1-发单
                String userid = js.optString("userid");
                MsgResultBean bean = new MsgResultBean();
                bean.setMsg(content);
                bean.setTitle(title);
                bean.setSerialNo(Para);
                // The bean stores the label from dateToWeek, not the raw time. For example, a time
                // earlier today becomes "9:05".
                bean.setCreateDate(dateToWeek(time));
                // A missing, empty or non-numeric ispub throws NumberFormatException here. Control
                // then goes to the catch block before RefreshSingleMsg is posted.
                bean.setIsPub(Integer.parseInt(ispub));

                EventBus.getDefault().post(bean, "RefreshSingleMsg");
                EventBus.getDefault().post(true, "showTabMsgs");
                jumpIntent.setClass(CustomActivity.this, OrderMessageActivity.class);
                // The type extra is 2 when the push's userid equals the logged-in user id as a
                // string, otherwise -1. IsPub is passed on as the raw string.
                jumpIntent.putExtra("OrderTitle", title).putExtra("SerialNo", Para).putExtra("type", userid.equals("" + Util.getUserId()) ? 2 : -1).putExtra("IsPub", ispub);
            } else if (type.equals("6")) {
                //聊天
                jumpIntent.setClass(CustomActivity.this, DoubleRowChatActivity.class);
                jumpIntent.putExtra("ChatPush", true);
            }
            startActivity(jumpIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Produces "H:mm" for a time today and "昨天" (yesterday) or "前天" (the day before) when the day
     * of month is one or two less within the same month. Other dates this year give "M-d", and any
     * other year gives "yyyy-M-d". Example: if today is 15 March, a record of 14 March yields "昨天"
     * and a record of 10 March yields "3-10".
     */
    public static String dateToWeek(String datetime) {

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        try {
            Date dateCreate = f.parse(datetime);
            cal.setTime(dateCreate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar_now = Calendar.getInstance();
        int Today = calendar_now.get(Calendar.DAY_OF_MONTH);    //当前的日
        int NOW_MONTH = calendar_now.get(Calendar.MONTH) + 0;    //月
        int RecordDay = cal.get(Calendar.DAY_OF_MONTH);         //记录的日
        int RECORDDAY_MONTH = cal.get(Calendar.MONTH) + 0;    //月

        if (Today == RecordDay && NOW_MONTH == RECORDDAY_MONTH && cal.get(Calendar.YEAR) == calendar_now.get(Calendar.YEAR)) {
            int HOUR = cal.get(Calendar.HOUR_OF_DAY);
            int MINUTE = cal.get(Calendar.MINUTE);
            // Minutes are zero-padded but hours are not, so hour 9 and minute 5 give "9:05".
            return HOUR + ":" + (MINUTE < 10 ? "0" + MINUTE : String.valueOf(MINUTE));
        } else if ((Today - RecordDay) == 1 && NOW_MONTH == RECORDDAY_MONTH) {
            return "昨天";
        } else if ((Today - RecordDay) == 2 && NOW_MONTH == RECORDDAY_MONTH) {
            return "前天";
        } else {
            int month = cal.get(Calendar.MONTH) + 0;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int year = cal.get(Calendar.YEAR);
            int now_year = calendar_now.get(Calendar.YEAR);
            if (now_year == year) {
                // Calendar months are zero-based, so one is added; a record of 10 March gives
                // month 2 and prints "3-10".
                return (month + 1) + "-" + day;
            }
            return year + "-" + (month + 1) + "-" + day;
        }
    }

}
