// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served here): only the members this app calls. Ads are not served.
// A loaded reward video; no load hands one out here.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsRewardVideoAd {
    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);
}
