/*
 * Stand-in for the Luban library (top.zibin.luban, not served here): only the members this app
 * calls. Told, on the main thread, when a compression starts and how each image came out.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
