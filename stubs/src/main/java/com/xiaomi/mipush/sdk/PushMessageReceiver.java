// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk, not served here): only the members this app calls.
// The receiver the app's MiPush receiver extends: a broadcast for ACTION is read by its "kind" extra and handed to
// the matching callback (register result, command result, pass-through message, notification arrived or clicked).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.sdk.MESSAGE";
    public static final String EXTRA_KIND = "kind";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_COMMAND = "command";
    public static final String KIND_PASS_THROUGH = "pass_through";
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_ARGUMENTS = "arguments";
    public static final String EXTRA_RESULT_CODE = "resultCode";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TOPIC = "topic";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_USER_ACCOUNT = "userAccount";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (KIND_REGISTER.equals(kind) || KIND_COMMAND.equals(kind)) {
            MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND),
                    intent.getStringArrayListExtra(EXTRA_ARGUMENTS), intent.getLongExtra(EXTRA_RESULT_CODE, -1L));
            if (KIND_REGISTER.equals(kind)) {
                onReceiveRegisterResult(context, message);
            }
            onCommandResult(context, message);
            return;
        }
        MiPushMessage message = new MiPushMessage(intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_TOPIC),
                intent.getStringExtra(EXTRA_ALIAS), intent.getStringExtra(EXTRA_USER_ACCOUNT));
        if (KIND_PASS_THROUGH.equals(kind)) {
            onReceivePassThroughMessage(context, message);
        } else if (KIND_NOTIFICATION_ARRIVED.equals(kind)) {
            onNotificationMessageArrived(context, message);
        } else if (KIND_NOTIFICATION_CLICKED.equals(kind)) {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
