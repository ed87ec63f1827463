// Stand-in for the Umeng share SDK (com.umeng.socialize, not served here): only the members this app calls.
// No share is in flight with this stand-in, so an activity result has nobody to go to and release has nothing to free.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
