// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served here): only the members this app calls. Ads are not served.
// A loaded reward video; no load hands one out here.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

public interface RewardVideoAD {
    boolean hasShown();

    long getExpireTimestamp();

    void showAD(Activity activity);
}
