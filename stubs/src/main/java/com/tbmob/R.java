// Stand-in for the tb.mob ad SDK's resource class com.tbmob.R (not served here): only the ids this app names.
// The ids are distinct values in a resource type the app's own R never uses, so they match no view of the app's
// layouts.
package com.tbmob;

public final class R {
    public static final class id {
        public static final int image = 0x7f7f0101;
        public static final int text = 0x7f7f0102;
        public static final int text2 = 0x7f7f0103;
        public static final int title = 0x7f7f0104;
    }
}
