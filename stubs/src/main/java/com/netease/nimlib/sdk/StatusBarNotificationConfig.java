// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk;

/** Status bar notification settings (kept in SDKOptions; no notification is posted by this stand-in). */
public class StatusBarNotificationConfig {
    public Class<?> notificationEntrance;
    public int notificationSmallIconId;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public String notificationSound;
}
