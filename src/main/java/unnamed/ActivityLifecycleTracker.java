/*
 * Counts started activities that pass a filter to tell when the app moves between foreground and
 * background, and reports each move. onActivityStarted raises the count and marks a pending
 * resume. onActivityStopped lowers it, and at zero it stops the timer, schedules event 657 with
 * this tracker and records when the app was hidden. The next eligible resume with a pending mark
 * that shouldReport accepts restarts the timer, removes event 657 and submits records. Stops
 * caused by configuration changes leave the count alone, so a rotation does not look like leaving
 * the app.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.cache.StringFog;

@TargetApi(14)
class ActivityLifecycleTracker extends ActivityTrackerBase {
    /**
     * Number of eligible activities currently started; zero means the app is in the background.
     */
    private int startedCount = 0;
    /**
     * Set by a stop for a configuration change so that the matching restart is not counted again.
     */
    private boolean configChanging = false;
    private boolean awaitingResume = false;
    private boolean shownThisSession = false;
    private long lastHiddenTime = 0;
    /**
     * The interval in milliseconds, read once and then cached; -1 means it has not been read yet.
     */
    private int cachedIntervalMillis = -1;
    private ActivityFilter activityFilter;

    public ActivityLifecycleTracker(EventTracker tracker, AdConfig3 config) {
        super(tracker, config);
    }

    /**
     * Reads the interval in seconds from the host config with a default of 30, clamps negative
     * values to zero and converts to milliseconds, so the default gives 30000.
     */
    private int getIntervalMillis() {
        int cached = cachedIntervalMillis;
        if (cached >= 0) {
            return cached;
        }
        ComponentProvider globals = EventTracker.peekInstance().getHost();
        ConfigReader config = globals.getPluginRegistry();
        String intervalKey = StringFog.decrypt("");
        int interval = Math.max(0, config.getInt(intervalKey, 30)) * 1000;
        cachedIntervalMillis = interval;
        return interval;
    }

    /**
     * Looks up the record for code 511 and creates it when the lookup returns null.
     */
    private RetryTask getConfig() {
        RetryTask task = EventTracker.peekInstance().getLogRecord(511, StringFog.decrypt(""));
        if (task == null) {
            task = EventTracker.peekInstance().createLogEntry(511, StringFog.decrypt(""));
        }
        return task;
    }

    /**
     * Prefers the host's filter and caches it; if the host gives none, it falls back to a filter
     * that tracks every activity and excludes none.
     */
    private ActivityFilter getActivityFilter() {
        if (activityFilter == null) {
            activityFilter = EventTracker.peekInstance().getHost().getCacheDirectory();
        }
        if (activityFilter == null) {
            activityFilter = new ActivityFilter() {
                @Override
                public boolean shouldTrack(Activity activity) {
                    return true;
                }

                @Override
                public boolean isExcluded(Activity activity) {
                    return false;
                }
            };
        }
        return activityFilter;
    }

    boolean isEligible(Activity activity) {
        ActivityFilter filter = getActivityFilter();
        return filter.shouldTrack(activity);
    }

    @Override
    public void release() {
        RetryTask task = getConfig();
        task.reportDismissed();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityFilter filter = getActivityFilter();
        if (filter.isExcluded(activity)) {
            EventTracker.peekInstance().createRecord(511, StringFog.decrypt("")).submit();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isEligible(activity)) {
            if (awaitingResume && shouldReport(activity)) {
                shownThisSession = true;
                RetryTask config = getConfig();
                config.startTimer();
                EventDispatcher.remove(657);
                SessionTimer.start(activity);
                EventTracker.peekInstance().createRecord(511, StringFog.decrypt("")).submit();
                long msPerDay = 86400000L;
                long lastHiddenDay = lastHiddenTime / msPerDay;
                long nowDay = System.currentTimeMillis() / msPerDay;
                long timeSinceHidden = Math.abs(System.currentTimeMillis() - lastHiddenTime);
                // Day indexes are millis / 86400000, so days split at midnight UTC: hidden at
                // 23:59:50 and resumed ten seconds later still sends the extra record, though
                // 10000 ms is under the 30000 ms default.
                if (timeSinceHidden >= getIntervalMillis() || lastHiddenDay != nowDay) {
                    EventTracker.peekInstance().createRecord(511, StringFog.decrypt("")).submit();
                }
            }
            // The pending mark is cleared only after a report, so a resume that did not qualify
            // leaves it set for the next resume.
            if (shownThisSession) {
                awaitingResume = false;
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!isEligible(activity)) {
            return;
        }
        if (startedCount == 0 || !shownThisSession) {
            awaitingResume = true;
        }
        if (configChanging) {
            configChanging = false;
            return;
        }
        // Resets a negative count before adding, so stops seen without a matching start cannot
        // leave the count below one after this start.
        if (startedCount < 0) {
            startedCount = 0;
        }
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!isEligible(activity)) {
            return;
        }
        // A stop for a rotation keeps the count, because the recreated activity's start is skipped
        // through configChanging.
        if (activity.isChangingConfigurations()) {
            configChanging = true;
        } else {
            startedCount--;
            if (startedCount == 0) {
                shownThisSession = false;
                RetryTask config = getConfig();
                config.stopTimer();
                EventDispatcher.schedule(657, this);
                SessionTimer.end(activity);
                lastHiddenTime = System.currentTimeMillis();
            }
        }
    }
}
