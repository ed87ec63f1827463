// Stand-in for the vivo push SDK (com.vivo.push, not served here): only the members this app calls.
// Turning push on makes this install's regId (kept in the app's preferences), reports state 0 to the app's listener
// and hands the regId to the app's OpenClientPushMessageReceiver (declared in the manifest for its ACTION).
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() throws VivoPushException {
    }

    public void turnOnPush(IPushActionListener listener) {
        SharedPreferences sp = context.getSharedPreferences("vivopush", Context.MODE_PRIVATE);
        String regId = sp.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("regId", regId).apply();
        }
        listener.onStateChanged(0);
        Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(OpenClientPushMessageReceiver.EXTRA_KIND, OpenClientPushMessageReceiver.KIND_REG_ID);
        intent.putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId);
        context.sendBroadcast(intent);
    }

    /** The regId made when push was turned on, or null before that. */
    public String getRegId() {
        return context.getSharedPreferences("vivopush", Context.MODE_PRIVATE).getString("regId", null);
    }
}
