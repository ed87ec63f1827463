/*
 * Stand-in for the AndroidAutoSize library (me.jessyan.autosize, not served here): only the
 * members this app calls, plus the start-up step the library runs by itself (see InitProvider).
 * Holds the settings AutoSizeCompat works with. Once started, it rescales every activity as it
 * is created (and the application's resources) to the design width given by the manifest
 * meta-data design_width_in_dp.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import me.jessyan.autosize.unit.UnitsManager;

public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager unitsManager = new UnitsManager();
    private boolean customFragment;
    private int designWidthInDp;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Whether fragments may set their own design size; recorded only. */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    /**
     * Reads the design width from the manifest and, when there is one, rescales the application
     * and each activity created from now on. Without the meta-data nothing is rescaled.
     */
    void init(final Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidthInDp = info.metaData.getInt("design_width_in_dp", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            designWidthInDp = 0;
        }
        if (designWidthInDp <= 0) {
            return;
        }
        AutoSizeCompat.autoConvertDensity(application.getResources(), designWidthInDp, true);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AutoSizeCompat.autoConvertDensity(application.getResources(), designWidthInDp, true);
                AutoSizeCompat.autoConvertDensity(activity.getResources(), designWidthInDp, true);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AutoSizeCompat.autoConvertDensity(activity.getResources(), designWidthInDp, true);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
