/*
 * Stand-in for the AndroidAutoSize library (me.jessyan.autosize, not served here): only the
 * members this app calls. Rescales a Resources' display metrics so that the screen is sizeInDp
 * design units across (or tall): dp and sp when the units manager supports them, and the MM
 * subunit by setting xdpi so that sizeInDp mm span the screen. Units that are not supported get
 * the system's own values back, so the result depends only on the current settings.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.unit.UnitsManager;

public class AutoSizeCompat {

    private static final float MM_PER_INCH = 25.4f;

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        int screen = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        if (screen <= 0 || sizeInDp <= 0) {
            return;
        }
        UnitsManager units = AutoSizeConfig.getInstance().getUnitsManager();
        float fontScale = resources.getConfiguration().fontScale > 0 ? resources.getConfiguration().fontScale : 1f;
        float density = units.isSupportDP() ? screen / sizeInDp : system.density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = (units.isSupportSP() ? screen / sizeInDp : system.density) * fontScale;
        metrics.xdpi = units.getSupportSubunits() == Subunits.MM ? screen * MM_PER_INCH / sizeInDp : system.xdpi;
    }
}
