// Stand-in for the Qiyu (qiyukf) Unicorn customer-service SDK (not served here): only the members this app calls.
package com.qiyukf.unicorn.api;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** The screen a tap on a chat notification opens. */
    public Class<? extends Activity> notificationEntrance;
}
