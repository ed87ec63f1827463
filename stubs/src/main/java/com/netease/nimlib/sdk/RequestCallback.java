// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk;

/** Outcome of one call, reported on the main thread. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
