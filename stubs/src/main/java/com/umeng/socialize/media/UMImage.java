// Stand-in for the Umeng share SDK (com.umeng.socialize, not served here): only the members this app calls.
// A picture to share: a local file or an address.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final Object source;

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public Object getSource() {
        return source;
    }
}
