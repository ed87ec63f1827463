// Stand-in for the mirinor qb_lib ad library (its packages missing from the tree): only the members this app calls.
// What every ad position of the library does here, as no ad platform is served: a load reports "no ad" on the main
// thread, to the complete callback when the caller gave one, otherwise to the request's own failure callback.
package com.mirinor.qb_lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mirinor.qb_lib.factory.AdLoader;
import com.mirinor.qb_lib.model.AdRequest;
import com.mirinor.qb_lib.model.AdSlot;

import java.util.List;

public class NoAdPosition implements AdLoader {
    @Override
    public void loadAd(String traceId, String uuid, String posId, Activity activity, AdSlot adSlot, final AdRequest request,
                       final AdManager.AdCompleteCallback completeCallback, final List<Integer> results) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                results.add(1);
                if (completeCallback != null) {
                    completeCallback.onComplete();
                } else {
                    request.getCallback().onFail("no ad");
                }
            }
        });
    }
}
