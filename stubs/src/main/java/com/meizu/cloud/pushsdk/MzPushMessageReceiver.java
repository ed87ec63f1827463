// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk, not served here): only the members this app calls.
// The receiver the app's Meizu receiver extends: a broadcast for ACTION is read by its "kind" extra and handed to the
// matching callback (register status, notification arrived or clicked).
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.meizu.cloud.pushsdk.MESSAGE";
    public static final String EXTRA_KIND = "kind";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_PUSH_ID = "pushId";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (KIND_REGISTER.equals(kind)) {
            onRegisterStatus(context, new RegisterStatus(intent.getStringExtra(EXTRA_CODE),
                    intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_PUSH_ID)));
        } else if (KIND_NOTIFICATION_ARRIVED.equals(kind)) {
            onNotificationArrived(context, new MzPushMessage(intent.getStringExtra(EXTRA_CONTENT)));
        } else if (KIND_NOTIFICATION_CLICKED.equals(kind)) {
            onNotificationClicked(context, new MzPushMessage(intent.getStringExtra(EXTRA_CONTENT)));
        }
    }

    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }

    /**
     * No broadcast in this stub reaches onUnRegisterStatus, onPushStatus, onSubTagsStatus or
     * onSubAliasStatus, since onReceive dispatches only register and notification kinds; the Meizu
     * SDK calls these when unregistering, switching push, and subscribing tags or aliases report
     * back.
     */
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }
}
