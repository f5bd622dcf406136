/*
 * Keeps one static AdUnitActivity reference that setActivity replaces, plus an activity id
 * initialised to -1 that this class only exposes for reading.
 */
package unnamed;

import com.unity3d.splash.services.ads.adunit.AdUnitActivity;

public class AdUnitActivityHolder {
    private static AdUnitActivity activity;
    private static int activityId = -1;

    public static void setActivity(AdUnitActivity newActivity) {
        activity = newActivity;
    }

    public static int getActivityId() {
        return activityId;
    }
}
