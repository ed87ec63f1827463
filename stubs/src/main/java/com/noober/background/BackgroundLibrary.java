/*
 * Stand-in for the BackgroundLibrary (com.noober.background, not served here): only the members
 * this app calls. The library hooks layout inflation to read its own bl_ drawable attributes; this
 * stand-in reads none (the app's code builds its backgrounds with DrawableCreator.Builder), so
 * inject does nothing.
 */
package com.noober.background;

import android.content.Context;

public class BackgroundLibrary {

    public static void inject(Context context) {
    }
}
