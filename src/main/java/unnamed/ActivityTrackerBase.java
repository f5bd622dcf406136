package unnamed;

import android.app.Activity;

/**
 * Base of the activity lifecycle trackers of the event tracker.
 */
public abstract class ActivityTrackerBase extends ActivityCallbacksAdapter {
    protected final EventTracker tracker;
    protected final AdConfig3 config;

    public ActivityTrackerBase(EventTracker tracker, AdConfig3 config) {
        this.tracker = tracker;
        this.config = config;
    }

    /** Ends what the tracker follows once the app has stayed in the background. */
    public abstract void release();

    /** Whether an activity coming to the front starts a reported session. */
    boolean shouldReport(Activity activity) {
        return !activity.isFinishing();
    }
}
