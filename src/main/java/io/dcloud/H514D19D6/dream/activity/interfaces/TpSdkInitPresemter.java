package io.dcloud.H514D19D6.dream.activity.interfaces;

/**
 * A presenter that sets up the app's third-party SDKs.
 */
public interface TpSdkInitPresemter {
    void initSdk();
}
