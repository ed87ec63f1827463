// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/** Settings given to NIMClient.init. They are kept; this stand-in posts no notifications and stores no files. */
public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public boolean disableAwake;
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public int thumbnailSize;
    public UserInfoProvider userInfoProvider;
}
