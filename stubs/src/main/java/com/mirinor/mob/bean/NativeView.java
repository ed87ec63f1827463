// Stand-in for the mirinor.mob ad SDK (com.mirinor.mob, not served here): only the members this app calls.
package com.mirinor.mob.bean;

/** A native ad on screen: the SDK's ad object. */
public class NativeView {
    public Object data;
}
