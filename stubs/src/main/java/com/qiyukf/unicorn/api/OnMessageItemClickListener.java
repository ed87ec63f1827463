// Stand-in for the Qiyu (qiyukf) Unicorn customer-service SDK (not served here): only the members this app calls.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}
