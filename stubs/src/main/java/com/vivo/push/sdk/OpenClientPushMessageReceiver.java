// Stand-in for the vivo push SDK (com.vivo.push, not served here): only the members this app calls.
// The receiver the app's vivo receiver extends: a broadcast for ACTION is read by its "kind" extra and handed to the
// matching callback (regId, pass-through message, notification clicked).
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import java.util.HashMap;
import java.util.Map;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.vivo.push.sdk.MESSAGE";
    public static final String EXTRA_KIND = "kind";
    public static final String KIND_REG_ID = "reg_id";
    public static final String KIND_TRANSMISSION = "transmission";
    public static final String KIND_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String EXTRA_REG_ID = "regId";
    public static final String EXTRA_MESSAGE = "message";
    /** A Bundle of String values: the pass-through message's parameters. */
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (KIND_REG_ID.equals(kind)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REG_ID));
        } else if (KIND_TRANSMISSION.equals(kind)) {
            Map<String, String> params = new HashMap<>();
            Bundle bundle = intent.getBundleExtra(EXTRA_PARAMS);
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    params.put(key, bundle.getString(key));
                }
            }
            onTransmissionMessage(context, new UnvarnishedMessage(intent.getStringExtra(EXTRA_MESSAGE), params));
        } else if (KIND_NOTIFICATION_CLICKED.equals(kind)) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_CONTENT)));
        }
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
