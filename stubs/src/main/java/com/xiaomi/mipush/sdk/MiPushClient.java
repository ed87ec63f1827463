// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk, not served here): only the members this app calls.
// Registration makes this install's regId (kept in the app's preferences) and hands it back as a "register" command
// result broadcast to the app's PushMessageReceiver (declared in the manifest for PushMessageReceiver.ACTION).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.UUID;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences sp = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String regId = sp.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("regId", regId).apply();
        }
        ArrayList<String> arguments = new ArrayList<>();
        arguments.add(regId);
        Intent intent = new Intent(PushMessageReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_REGISTER);
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, "register");
        intent.putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L);
        intent.putStringArrayListExtra(PushMessageReceiver.EXTRA_ARGUMENTS, arguments);
        context.sendBroadcast(intent);
    }
}
