// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk, not served here): only the members this app calls.
// Registration makes this install's push id (kept in the app's preferences) and hands it back as a register status
// broadcast to the app's MzPushMessageReceiver (declared in the manifest for MzPushMessageReceiver.ACTION).
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
        SharedPreferences sp = context.getSharedPreferences("mzpush", Context.MODE_PRIVATE);
        String pushId = sp.getString("pushId", null);
        if (pushId == null) {
            pushId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("pushId", pushId).apply();
        }
        Intent intent = new Intent(MzPushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(MzPushMessageReceiver.EXTRA_KIND, MzPushMessageReceiver.KIND_REGISTER);
        intent.putExtra(MzPushMessageReceiver.EXTRA_CODE, "0");
        intent.putExtra(MzPushMessageReceiver.EXTRA_MESSAGE, "registered");
        intent.putExtra(MzPushMessageReceiver.EXTRA_PUSH_ID, pushId);
        context.sendBroadcast(intent);
    }
}
