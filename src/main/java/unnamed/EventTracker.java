/*
 * Singleton entry point that wires up a component host and then creates, saves and submits track
 * and log records. init builds a default host from a Context, and initWithHost stores the given
 * host and runs setup. setup checks the host's permission, creates the cache controller, requests
 * the optional service and registers activity lifecycle callbacks when the plugin registry is
 * enabled. Each new record goes to the host's event tracker first and is then saved in a lazily
 * created RecordStore. Submits, lookups and listener registration do nothing until a first record
 * has created that store.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.openadsdk.cache.StringFog;

public class EventTracker {
    private RecordStore recordStore;
    private ComponentProvider host;
    private ActivityLifecycleTracker lifecycleCallbacks;

    public static String defaultTag = StringFog.decrypt("");

    private EventTracker() {
    }

    private static EventTracker instance;
    /**
     * Never creates the instance, so this returns null until init or initWithHost has run.
     */
    public static EventTracker peekInstance() {
        return instance;
    }

    /**
     * Checks once without the lock and once inside it, so that concurrent first calls create only
     * one instance.
     */
    private static EventTracker getOrCreateInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (EventTracker.class) {
            if (instance != null) {
                return instance;
            }
            instance = new EventTracker();
        }
        return instance;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // COMMON                                                                          //
    /////////////////////////////////////////////////////////////////////////////////////

    public static EventTracker init(Context context) {
        SdkInitializer.init(context);
        AppComponents host = new AppComponents(context);
        return EventTracker.initWithHost(host);
    }
    /**
     * A second call replaces the host on the same instance and runs setup again.
     */
    public static EventTracker initWithHost(ComponentProvider host) {
        EventTracker.getOrCreateInstance();

        instance.host = host;

        instance.setup();
        return instance;
    }

    private void setup() {
        // The result is not used; setup carries on whether or not the check passes.
        this.isHostEnabled();
        CacheController.getInstance(this.getHost().getContext());
        this.getHost().getOptionalService();
        maybeRegisterLifecycle();
    }

    private void maybeRegisterLifecycle() {
        if (getHost().getPluginRegistry().isEnabled()) {
            registerLifecycleCallbacks();
        }
    }
    private boolean isHostEnabled() {
        if (this.host == null) {
            this.host = new AppComponents(getContext2());
        }
        return this.host.checkPermission();
    }
    private void registerLifecycleCallbacks() {
        // Registers on the application context so the callbacks cover every Activity; the
        // lifecycleCallbacks null check stops a repeated setup from registering a second tracker.
        if (isLifecycleSupported() && this.lifecycleCallbacks == null) {
            ((Application) getContext2().getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks = new ActivityLifecycleTracker(this, AdConfig3.getInstance(getContext2())));
        }
    }
    /////////////////////////////////////////////////////////////////////////////////////
    // COMMON                                                                          //
    /////////////////////////////////////////////////////////////////////////////////////



    ////////////////////////////////////////////////////////////////////////////////////////////
    // TRACK MODEL                                                                            //
    ////////////////////////////////////////////////////////////////////////////////////////////

    public void submitTrackRecord(EventBuilder record) {
        if (record != null && recordStore != null) {
            recordStore.submitTrack(record);
        }
    }

    /**
     * The record goes through attachRecord before it is saved, so host callbacks see it before the
     * store does.
     */
    private EventBuilder createTrackRecord(int sid, String name) {
        EventBuilder record = new EventBuilder(sid, name);
        attachRecord(record);

        getRecordStore().save(record);
        return record;
    }

    public EventBuilder createRecord(int stype, String name) {
        return createTrackRecord(stype, name);
    }

    /**
     * Each create helper passes a fixed type code to createRecord and uses the given value as the
     * name.
     */
    public EventBuilder createInstallRecord(String value) {
        return createRecord(113, value);
    }
    public EventBuilder createShowRecord(String value) {
        return createRecord(112, value);
    }
    public EventBuilder createClickRecord(String value) {
        return createRecord(511, value);
    }
    public EventBuilder createCloseRecord(String value) {
        return createRecord(513, value);
    }
    public EventBuilder createDownloadRecord(String value) {
        return createRecord(216, value);
    }
    public EventBuilder createSplashRecord(String value) {
        return createRecord(512, value);
    }
    public EventBuilder createFeedRecord(String value) {
        return createRecord(217, value);
    }
    public EventBuilder createRewardRecord(String value) {
        return createRecord(219, value);
    }


    /////////////////////////////////////////////////////////////////////////////////////
    // TRACK MODEL                                                                     //
    /////////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////////////////
    // LOG MODEL                                                                              //
    ////////////////////////////////////////////////////////////////////////////////////////////
    public void submitLogRecord(RetryTask logRecord) {
        if (logRecord != null && recordStore != null) {
            recordStore.submitLog(logRecord);
        }
    }

    /**
     * Same create, attach and save order as createTrackRecord, applied to RetryTask log records.
     */
    private RetryTask createLogRecord(int stype, String name) {
        RetryTask record = new RetryTask(stype, name);
        attachRecord(record);

        getRecordStore().save(record);
        return record;
    }

    public RetryTask createLogEntry(int stype, String name) {
        return createLogRecord(stype, name);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // LOG MODEL                                                                       //
    /////////////////////////////////////////////////////////////////////////////////////


    /**
     * RECORD COMMON
     */

    public Context getContext2() {
        return getHost().getContext();
    }

    public ComponentProvider getHost() {
        return this.host;
    }

    public void setChannelId(int channelId) {
        this.getHost().getAdRequester().setChannelId(channelId);
    }

    /**
     * Returns null instead of creating the store when no record has been made yet.
     */
    public RetryTask getLogRecord(int stype, String sname) {
        if (recordStore != null) {
            return recordStore.getLogRecord(stype, sname);
        }
        return null;
    }
    /**
     * Every create method goes through here, and that is what gives later submit and lookup calls
     * a store to work with.
     */
    public RecordStore getRecordStore() {
        if (recordStore == null) {
            recordStore = new RecordStore();
        }
        return recordStore;
    }

    /**
     * Dropped silently while the store does not exist, so this takes effect only after a first
     * record is created.
     */
    public void addRecordListener(ActivityTimer observer) {
        if (observer != null && this.recordStore != null) {
            this.recordStore.addRecordListener(observer);
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////
    // COMMON                                                                          //
    /////////////////////////////////////////////////////////////////////////////////////

    public boolean isLifecycleSupported() {
        // ICE_CREAM_SANDWICH is API 14, the level that added
        // Application.registerActivityLifecycleCallbacks.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Skipped when no host is set; returns the same record so callers can chain it.
     */
    private BaseEventBuilder attachRecord(BaseEventBuilder record) {
        if (this.host != null) {
            this.host.getEventTracker().dispatchEventCallback(record);
        }
        return record;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // COMMON                                                                          //
    /////////////////////////////////////////////////////////////////////////////////////
}
