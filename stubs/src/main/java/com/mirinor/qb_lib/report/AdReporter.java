// Stand-in for the mirinor qb_lib ad library (its packages missing from the tree): only the members this app calls.
// The ad report server is not rebuilt: a report is written to the log only.
package com.mirinor.qb_lib.report;

import android.app.Activity;
import android.util.Log;

public class AdReporter {
    public static void report(Activity activity, String codeId, int sdkId, String events, String error,
                              String requestId, String trace, String param) {
        Log.d("AdReporter", "code=" + codeId + " sdk=" + sdkId + " events=" + events + " error=" + error
                + " request=" + requestId + " trace=" + trace + " param=" + param);
    }
}
