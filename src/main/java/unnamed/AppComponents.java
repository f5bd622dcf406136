/*
 * Builds and holds the shared collaborators that the rest of the code obtains through the
 * ComponentProvider interface. The constructor keeps the application context and opens the
 * preferences file eagerly. Most other getters create their object on the first call, store it in
 * a field and return that same instance later. Many collaborators receive this provider, so their
 * constructors can call back into other getters here. Getter names, field names and returned types
 * do not always match, so go by the field each getter actually fills.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.cache.StringFog;

public class AppComponents implements ComponentProvider {

    Context appContext;
    /**
     * Stays null while ReportScheduler.isPermitted refuses, so callers of getOptionalService must
     * handle null.
     */
    ReportScheduler optionalService;
    PluginRegistry pluginRegistry;
    TimeoutConfig referrerBase;
    AdEventDispatcher eventTracker;
    AnalyticsHub analyticsHub;
    BucketSource adRequester;
    FileCache fileCache;
    SettingsStore settingsStore;
    SharedPreferences prefs;
    LazyPreferences dependencyRegistry;
    CacheDirectory cacheDirectory;
    UploadConfig uploadConfig;
    ActivityFilter cacheStore;

    /**
     * Keeps only the application context, so the provider does not hold on to a short-lived
     * Activity passed in by the caller.
     */
    public AppComponents(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        this.prefs = this.appContext.getSharedPreferences(StringFog.decrypt(""), 0);
    }

    @Override
    public AnalyticsHub getAnalyticsHub() {
        if (analyticsHub == null) {
            analyticsHub = new AnalyticsHub(this);
        }
        return analyticsHub;
    }

    @Override
    public AdEventDispatcher getEventTracker() {
        if (eventTracker == null) {
            eventTracker = new AdEventDispatcher(this);
        }
        return eventTracker;
    }

    @Override
    public SharedPreferences getPrefs() {
        return prefs;
    }

    @Override
    public FileCache getFileCache() {
        if (fileCache == null) {
            fileCache = new FileCacheImpl();
        }
        return fileCache;
    }

    @Override
    public BucketSource getAdRequester() {
        if (adRequester == null) {
            adRequester = new PersistedBucket(this);
        }
        return adRequester;
    }

    /**
     * Unlike the other lazy getters, this checks permission on every call until an instance
     * exists; a refusal is not cached, so a later call may still create the scheduler.
     */
    @Override
    public ReportScheduler getOptionalService() {
        if (optionalService != null) {
            return optionalService;
        }
        if (ReportScheduler.isPermitted(getContext())) {
            optionalService = new ReportScheduler(this);
        }
        return optionalService;
    }

    @Override
    public SettingsStore getSettingsStore() {
        if (settingsStore == null) {
            settingsStore = new SettingsStore();
        }
        return settingsStore;
    }

    /**
     * Never returns false: a missing permission is reported by throwing a RuntimeException, so
     * callers must catch it rather than test the result.
     */
    @Override
    public boolean checkPermission() {
        if (!PermissionUtils.hasPermission(appContext, StringFog.decrypt(""))) {
            throw new RuntimeException(StringFog.decrypt(""));
        }
        return true;
    }

    @Override
    public Context getContext() {
        if (appContext != null) {
            return appContext;
        }
        return null;
    }

    /**
     * Fills and returns the pluginRegistry field, holding a PluginRegistryImpl built with this
     * provider.
     */
    @Override
    public PluginRegistry getCacheStore() {
        if (pluginRegistry == null) {
            pluginRegistry = new PluginRegistryImpl(this);
        }
        return pluginRegistry;
    }

    /**
     * Fills the cacheStore field with an ActivityFilter2 built from the application context, not
     * from this provider.
     */
    @Override
    public ActivityFilter getCacheDirectory() {
        if (cacheStore == null) {
            cacheStore = new ActivityFilter2(appContext);
        }
        return cacheStore;
    }

    /**
     * Fills the cacheDirectory field, and returns it through its CacheDirectoryProvider type.
     */
    @Override
    public CacheDirectoryProvider getDependencyRegistry() {
        if (cacheDirectory == null) {
            cacheDirectory = new CacheDirectory();
        }
        return cacheDirectory;
    }

    /**
     * Fills the dependencyRegistry field with a LazyPreferences that receives this provider.
     */
    @Override
    public LazyPreferences getPluginRegistry() {
        if (dependencyRegistry == null) {
            dependencyRegistry = new LazyPreferences(this);
        }
        return dependencyRegistry;
    }

    @Override
    public TimeoutConfig getReferrerBase() {
        if (referrerBase == null) {
            referrerBase = new NetworkConfig(this);
        }
        return referrerBase;
    }

    /**
     * Nothing is cached here; each call asks AdSettings.getInstance for the instance tied to the
     * application context.
     */
    @Override
    public AdSettings getConfig() {
        return AdSettings.getInstance(appContext);
    }

    @Override
    public UploadConfig getUploadConfig() {
        if (uploadConfig == null) {
            uploadConfig = new UploadConfig(appContext);
        }
        return uploadConfig;
    }

    @Override
    public CacheConfig getCacheConfig() {
        return null;
    }

    @Override
    public EventFilter getEventFilter() {
        return null;
    }

    /**
     * Returns a new object on every call, so callers do not share one strategy instance.
     */
    @Override
    public PriorityStrategy getPriorityStrategy() {
        return new DefaultPriorityStrategy();
    }

    /**
     * Also builds a new ProcessConfig per call rather than caching one.
     */
    @Override
    public ProcessConfig getProcessConfig() {
        return new ProcessConfig("");
    }
}
