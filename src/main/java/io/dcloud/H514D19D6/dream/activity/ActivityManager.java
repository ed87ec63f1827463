package io.dcloud.H514D19D6.dream.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens, in the order they were opened: BaseActivity adds each one in onCreate and removes it
 * in onDestroy (MainActivity stays).
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** A copy of the open screens. */
    public List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    /** The screen opened last, or null. */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Closes every screen: leaves the app. */
    public void removeALLActivity_() {
        for (Activity a : getActivities()) {
            a.finish();
        }
        activities.clear();
    }

    /** Closes every screen but MainActivity (leaving a voice room goes back home). */
    public void removeALLActivity__() {
        for (Activity a : getActivities()) {
            if (!(a instanceof MainActivity)) {
                a.finish();
                activities.remove(a);
            }
        }
    }

    /** Closes the voice-room screens (io.dcloud.charroom) before another room opens. */
    public void removeALLRM() {
        for (Activity a : getActivities()) {
            if (a.getClass().getName().startsWith("io.dcloud.charroom.")) {
                a.finish();
                activities.remove(a);
            }
        }
    }
}
