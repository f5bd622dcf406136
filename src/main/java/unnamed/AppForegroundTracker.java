/*
 * Tracks whether the app is in the foreground through one shared lifecycle listener, which
 * register attaches to an Application. A resume sets resumed, records the activity in
 * CurrentActivityHolder and cancels any pending background check. A pause schedules that check 500
 * ms later, so a quick hand-off from one of the app's activities to another doesn't clear resumed.
 * A count of started activities triggers an ErrorLogger call each time it leaves zero or drops
 * back to zero.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.SOpz5c9;

public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static final AppForegroundTracker instance = new AppForegroundTracker();

    private boolean resumed = false;
    private boolean paused = true;
    private final Handler handler = new Handler();
    private Runnable backgroundRunnable;
    public int startedActivityCount = 0;

    private AppForegroundTracker() {
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    /**
     * Runs 500 ms after a pause and clears resumed only if paused is still set, meaning no resume
     * arrived during the delay.
     */
    private void checkBackground() {
        if (resumed && paused)
            resumed = false;
    }

    public static AppForegroundTracker getInstance() {
        return instance;
    }

    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (startedActivityCount == 0)
            ErrorLogger.instance.logError(SOpz5c9.SOpz5c9(""));
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        paused = false;
        resumed = true;
        CurrentActivityHolder.setActivity(activity);

        if (backgroundRunnable != null)
            handler.removeCallbacks(backgroundRunnable);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        paused = true;

        if (backgroundRunnable != null)
            handler.removeCallbacks(backgroundRunnable);

        // Each pause replaces the pending check, so pauses at 0 and 300 ms leave a single check at
        // 800 ms.
        handler.postDelayed(backgroundRunnable = () -> checkBackground(), 500);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivityCount--;
        if (startedActivityCount == 0)
            ErrorLogger.instance.logError(SOpz5c9.SOpz5c9(""));
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        CurrentActivityHolder.clearActivity(activity);
    }

}
