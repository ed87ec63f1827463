// Stand-in for the Sigmob WindAd SDK (not served here): only the members this app calls. Ads are not served.
// A loaded reward video; no load hands one out here.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import java.util.Map;

public interface WindRewardedVideoAd {
    boolean isReady();

    void show(Activity activity, Map<String, String> options);
}
