// Stand-in for the mirinor.mob ad SDK (com.mirinor.mob, not served here): only the members this app calls.
package com.mirinor.mob.bean;

import java.util.Date;

/** One request to show a native ad: its order number, trace time, SDK id, start time and code id. */
public class NativeShowRequest {
    public String orderNo;
    public String time;
    public int sdkId;
    public Date date_1;
    public String myCodeId;
}
