// Stand-in for the tb.mob ad SDK's resource class com.tb.mob.R (not served here): only the ids this app names.
// The ids are distinct values in a resource type the app's own R never uses, so they match no view of the app's
// layouts; the colour hands on to the framework's white.
package com.tb.mob;

public final class R {
    public static final class id {
        public static final int line = 0x7f7f0001;
        public static final int tv_empty = 0x7f7f0002;
    }

    public static final class color {
        public static final int white = android.R.color.white;
    }
}
