/*
 * Singleton that starts the ad settings, caching, clock, device and runtime helpers and schedules
 * preload reports. init runs once: it keeps the application context, creates the preference store
 * shared by AdCacheManager and AdRuntime, registers itself for ad-state and settings changes, and
 * schedules a report three seconds later. Later triggers schedule another delayed report: a
 * settings change, or an ad-state change with an ad showing while AdRuntime is not running. Most
 * other methods delegate to settingsManager, which is assigned only in init, so they need init to
 * have run first.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdSdkManager2 implements AdStateListener {

    public static final String logTag = StringFog.decrypt("");

    private static AdSdkManager2 instance = new AdSdkManager2();
    private AdCacheManager settingsManager;
    private PreferenceStore2 config;
    private Context appContext;
    /**
     * Cleared by the first onStateChanged call, which is otherwise ignored.
     */
    private boolean skipFirstEvent = true;
    private boolean debugEnabled;

    public interface PendingTask {
        void execute();
    }

    /**
     * The same list instance is passed to every PeriodicReportTask built here.
     */
    private ArrayList<PendingTask> pendingTasks = new ArrayList<>();
    private boolean initialized;

    private AdSdkManager2() {
    }

    /**
     * Builds a fresh PeriodicReportTask on each call, sharing appContext, pendingTasks and config.
     */
    private void dispatchPreload(int id) {
        new PeriodicReportTask(appContext, pendingTasks, config).reportLevel(id);
    }

    public static synchronized AdSdkManager2 getInstance() {
        if (instance == null) {
            instance = new AdSdkManager2();
        }
        return instance;
    }

    private void preloadAll() {
        new PeriodicReportTask(appContext, pendingTasks, config).schedule();
    }

    public void scheduleDelayedPreload() {
        MainThreadExecutor.postDelayed(() -> preloadAll(), 3000);
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;

        // The application context is kept because the singleton outlives any single activity.
        appContext = context.getApplicationContext();
        config = PrefsFactory.create(context, StringFog.decrypt(""));
        settingsManager = AdCacheManager.getInstance();
        settingsManager.init(context, config);
        InitHelper.getInstance().init(context);
        ServerClock.instance.init(appContext);
        DeviceInfo.init(appContext);
        AdRuntime.instance.init(context, config);
        ListenerRegistry.getInstance().init(context).addListener(this);
        AdSettings.getInstance(appContext).setListener(this::scheduleDelayedPreload);
        scheduleDelayedPreload();
        ProcessInitializer.init(appContext);
    }

    public int getPolicyCode(@NonNull String key) {
        return settingsManager.getIdByName(key);
    }

    public void addListener(AdStateListener listener) {
        ListenerRegistry.getInstance().addListener(listener);
    }

    public void recordRequest(int id, AdRequestParams params, boolean refresh) {
        settingsManager.addListener(id, params, refresh);
    }

    @Override
    public void onStateChanged(boolean adShowing, String event) {
        // The first event after construction is dropped, whatever its values.
        if (skipFirstEvent) {
            skipFirstEvent = false;
            return;
        }

        Logger2.debug(logTag, StringFog.decrypt("") + AdRuntime.running + StringFog.decrypt("") + adShowing + StringFog.decrypt("") + event);
        // A preload is scheduled only when an ad is showing and AdRuntime.running is false. For
        // example, adShowing true with running false schedules one, but adShowing true with
        // running true does nothing.
        if (!AdRuntime.running && adShowing) {
            scheduleDelayedPreload();
        }
    }

    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public void scheduleDispatch(int id) {
        // Unlike scheduleDelayedPreload, this posts with no delay and calls reportLevel with the
        // given id.
        MainThreadExecutor.post(() -> dispatchPreload(id));
    }

    public boolean isEnabled() {
        // True when debug was switched on here or the stored flag is set.
        return debugEnabled || DataFileStore.getBoolean(StringFog.decrypt(""));
    }

    public ServerClock getGlobalConfig() {
        return ServerClock.instance;
    }

    public JSONObject getJsonConfig(@NonNull String itemName) {
        return settingsManager.getItemJsonByName(itemName);
    }

    public void recordEvent(@NonNull String actionType, AdRequestParams params, boolean success) {
        settingsManager.addListenerByName(actionType, params, success);
    }

    public <T extends JsonBackedList> T getModel(@NonNull String name, Class<T> type) {
        return settingsManager.getCache(name, type);
    }

    public String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }
}
