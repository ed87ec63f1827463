// Stand-in for the mirinor.mob ad SDK (com.mirinor.mob, not served here): only the members this app calls.
package com.mirinor.mob.bean;

public class QbTag {
    /** The log tag of the ad code. */
    public static final String QbManagerHolder_p = "QbManagerHolder_p";
}
