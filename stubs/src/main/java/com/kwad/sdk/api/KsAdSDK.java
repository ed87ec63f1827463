// Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served here): only the members this app calls. Ads are not served.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
