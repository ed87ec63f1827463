/*
 * Broadcast receiver for the action "com.android.broadcast.RECEIVER_ACTION": it logs and toasts
 * the "data" extra, then opens the system message screen. Other actions are ignored.
 */
package io.dcloud.H514D19D6.dream.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.dcloud.H514D19D6.dream.activity.user.message.SytemsMesActivity;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;

import org.xutils.common.util.LogUtil;

public class GeTuiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals("com.android.broadcast.RECEIVER_ACTION")){
            LogUtil.e("通知进来了"+intent.getStringExtra("data"));
            ToastUtils.showShort("通知进来了"+intent.getStringExtra("data"));
            Intent messageIntent= new Intent(context, SytemsMesActivity.class);
            // A receiver's context is not an activity, so startActivity from it needs a new task.
            messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(messageIntent);
        }

    }
}
