// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served here): only the members this app calls.
// Ads are not served. A loaded reward video; no load hands one out here.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {
    void showRewardVideoAd(Activity activity);
}
