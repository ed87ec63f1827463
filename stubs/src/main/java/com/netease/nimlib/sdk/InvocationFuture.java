// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk;

/**
 * Result of a finished call. The call is done by the time this is returned; the callback given to
 * setCallback is told the outcome on the main thread.
 */
public class InvocationFuture<T> {
    private final boolean success;
    private final T result;
    private final int code;

    private InvocationFuture(boolean success, T result, int code) {
        this.success = success;
        this.result = result;
        this.code = code;
    }

    public static <T> InvocationFuture<T> succeeded(T result) {
        return new InvocationFuture<>(true, result, 200);
    }

    public static <T> InvocationFuture<T> failed(int code) {
        return new InvocationFuture<>(false, null, code);
    }

    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        NimHub.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
