// Stand-in for the NetEase IM SDK (not usable here: the served 3.2.0 lacks what the code calls): only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

/** QUERY_OLD: messages before the given time, newest first. */
public enum QueryDirectionEnum {
    QUERY_OLD
}
