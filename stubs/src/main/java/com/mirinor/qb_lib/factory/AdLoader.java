// The ad loader interface of the app's com.mirinor.qb_lib.factory package (missing from the tree): what
// PositionFactory.createPosition returns and FullScreenAdLoader implements, with the one method they use.
package com.mirinor.qb_lib.factory;

import android.app.Activity;

import com.mirinor.qb_lib.AdManager;
import com.mirinor.qb_lib.model.AdRequest;
import com.mirinor.qb_lib.model.AdSlot;

import java.util.List;

public interface AdLoader {
    void loadAd(String traceId, String uuid, String posId, Activity activity, AdSlot adSlot, AdRequest request,
                AdManager.AdCompleteCallback completeCallback, List<Integer> results);
}
