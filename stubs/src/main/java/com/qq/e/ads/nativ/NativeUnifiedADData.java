// Stand-in for the Tencent GDT ad SDK (com.qq.e, not served here): only the members this app calls. Ads are not served.
// A loaded native ad; no load hands one out here.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {
    void setNativeAdEventListener(NativeADEventListener listener);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickableViews);

    int getAdPatternType();

    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener);

    void destroy();
}
