/*
 * Holds the current Activity through a static weak reference, so keeping it here does not keep
 * that Activity alive.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds a weak reference to the current activity.
 */
public class CurrentActivityHolder {
    private static WeakReference<Activity> activityRef;

    public static void setActivity(Activity activity) {
        if (activity == null) {
            activityRef = null;
        } else {
            activityRef = new WeakReference<>(activity);
        }
    }

    public static Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * Clears the reference only when it still points to an Activity equal to the given one, so a
     * late call from an older Activity cannot wipe a newer one.
     */
    public static void clearActivity(Activity activity) {
        if (activityRef==null
                ||activityRef.get()==null
                ||activity==null
                ||activity.equals(activityRef.get()) == false) {
            return;
        }
        activityRef = null;
    }
}
