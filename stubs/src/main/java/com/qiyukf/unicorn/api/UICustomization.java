// Stand-in for the Qiyu (qiyukf) Unicorn customer-service SDK (not served here): only the members this app calls.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public boolean titleCenter;
    public int screenOrientation;
    public boolean hideKeyboardOnEnterConsult;
    public int titleBarStyle;
}
