/*
 * Schedules repeating work through ScheduledTask and handles each tick. Every tick first notifies
 * the current AdRuntime, then runs each pending task in the list that was handed to the
 * constructor. reportLevel passes a level straight to the same runtime.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.ArrayList;

public class PeriodicReportTask extends ScheduledTask {
    public static final String taskName = StringFog.decrypt("");
    public static final String taskTag = StringFog.decrypt("") + PeriodicReportTask.class.getSimpleName();

    private static final String prefKey = StringFog.decrypt("");
    ArrayList<AdSdkManager2.PendingTask> listeners;

    public PeriodicReportTask(Context context, ArrayList<AdSdkManager2.PendingTask> listeners, PreferenceStore2 preferenceStore) {
        super(context, preferenceStore);
        // Keeps the caller's list itself, so tasks the caller adds to that list later also run on
        // each tick.
        this.listeners = listeners;
    }

    public void schedule() {
        // The period is 8 × 60 × 60 × 1000 = 28,800,000 ms, which is eight hours.
        schedulePeriodic(taskName, 8 * 60 * 60 * 1000L, prefKey, taskTag);
    }

    // 运行周期性任务
    @Override
    public void onTick() {
        AdRuntime.current.onPeriodicTick();
        ArrayList<AdSdkManager2.PendingTask> arrayList = this.listeners;
        // A null list still lets the runtime tick happen and simply skips the pending tasks.
        if (arrayList == null) {
            return;
        }
        for (AdSdkManager2.PendingTask pendingTask : arrayList) {
            pendingTask.execute();
        }
    }

    public void reportLevel(int level) {
        AdRuntime.current.updateLevel(level);
    }
}
