// Stand-in for the mirinor.mob ad SDK (com.mirinor.mob, not served here): only the members this app calls.
package com.mirinor.mob.bean;

import com.mirinor.qb_lib.type.AdPlatform;

/** A loaded ad: the platform it came from and the platform's ad object. */
public class QbData {
    public AdPlatform type;
    public Object data;
}
