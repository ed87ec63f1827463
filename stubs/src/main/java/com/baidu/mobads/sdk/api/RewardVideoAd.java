// Stand-in for the Baidu mobads ad SDK (not served here): only the members this app calls. Ads are not served.
// A loaded reward video; no load hands one out here.
package com.baidu.mobads.sdk.api;

public interface RewardVideoAd {
    void setUseRewardCountdown(boolean useRewardCountdown);

    void show();
}
