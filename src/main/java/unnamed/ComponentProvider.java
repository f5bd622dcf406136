package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The services the event tracker runs on.
 */
public interface ComponentProvider {
    Context getContext();

    boolean checkPermission();

    SharedPreferences getPrefs();

    AnalyticsHub getAnalyticsHub();

    AdEventDispatcher getEventTracker();

    FileCache getFileCache();

    BucketSource getAdRequester();

    ReportScheduler getOptionalService();

    SettingsStore getSettingsStore();

    PluginRegistry getCacheStore();

    ActivityFilter getCacheDirectory();

    CacheDirectoryProvider getDependencyRegistry();

    LazyPreferences getPluginRegistry();

    TimeoutConfig getReferrerBase();

    AdSettings getConfig();

    UploadConfig getUploadConfig();

    CacheConfig getCacheConfig();

    EventFilter getEventFilter();

    PriorityStrategy getPriorityStrategy();

    ProcessConfig getProcessConfig();
}
