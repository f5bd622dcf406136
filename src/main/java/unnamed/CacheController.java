/*
 * Routes event builders into three event queues and drives their scheduling on a dedicated handler
 * thread. dispatchItem asks a PriorityStrategy for a priority, applies the optional EventFilter,
 * and posts the event's JSON to the primary, secondary or tertiary queue through the EventHandler.
 * A connectivity receiver registered in the constructor sets the connected flag: when online it
 * resumes the config and posts a flush, and when offline it cancels every existing queue.
 * scheduleNextTask picks one queue to schedule at a time, and onTaskFinished feeds completions
 * back into scheduling. Config, filter and strategy come lazily from EventTracker's host, and
 * loadConfig already reads it during construction, so EventTracker.peekInstance() must be usable
 * before the first getInstance call.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.List;

import org.json.JSONObject;

public class CacheController {
    /**
     * Set once by loadConfig to whether this is the configured process, and passed on to
     * EventStorage.create.
     */
    private boolean enabled = false;
    /**
     * Starts false and is changed only by networkReceiver; while it is false, scheduleNextTask
     * returns at once.
     */
    private boolean connected;
    private TertiaryEventQueue tertiaryQueue;
    private SecondaryEventQueue secondaryQueue;
    private PrimaryEventQueue primaryQueue;
    private EventStorage storage;
    private Context appContext;
    private CacheConfig config;
    private EventHandler eventHandler;
    private PriorityStrategy strategy;

    private static CacheController instance;

    private EventFilter filter;
    private long lastUpdateTime = 0L;

    private CacheController(Context context) {
        // Holding the application context keeps the singleton from referencing a short-lived
        // context. loadConfig runs before the receiver is registered, so enabled is already
        // settled when the first broadcast arrives.
        appContext = context.getApplicationContext();
        loadConfig();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringFog.decrypt(""));
        appContext.registerReceiver(networkReceiver, intentFilter);
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            // Only the one configured action is acted on; a null intent or any other action is
            // ignored.
            if (StringFog.decrypt("").equals(intent.getAction())) {
                if (NetworkUtils.isNetworkConnected(context)) {
                    connected = true;
                    resumeAll();
                    scheduleUpdate();
                } else {
                    connected = false;
                    // The null checks let a disconnect cancel only queues that already exist,
                    // instead of creating them just to cancel them.
                    if (primaryQueue != null)
                        primaryQueue.cancel();
                    if (secondaryQueue != null)
                        secondaryQueue.cancel();
                    if (tertiaryQueue != null)
                        tertiaryQueue.cancel();
                }
            }
        }
    };

    private boolean passesFilter(BaseEventBuilder x) {
        // Null events are rejected. When the host supplies no filter, every non-null event passes,
        // and getFilter asks the host again on the next call.
        if (x == null)
            return false;

        if (filter == null)
            getFilter();

        if (filter != null && !filter.accept(x))
            return false;

        return true;
    }

    private CacheConfig getConfig() {
        if (config == null) {
            config = EventTracker.peekInstance().getHost().getCacheConfig();
        }
        return config;
    }

    private SecondaryEventQueue getSecondaryQueue() {
        if (secondaryQueue == null) {
            secondaryQueue = new SecondaryEventQueue(appContext, this);
        }
        return secondaryQueue;
    }

    private PrimaryEventQueue getPrimaryQueue() {
        if (primaryQueue == null) {
            primaryQueue = new PrimaryEventQueue(appContext, this);
        }
        return primaryQueue;
    }

    private TertiaryEventQueue getTertiaryQueue() {
        if (tertiaryQueue == null) {
            tertiaryQueue = new TertiaryEventQueue(appContext, this);
        }
        return tertiaryQueue;
    }

    private EventFilter getFilter() {
        if (filter == null) {
            filter = EventTracker.peekInstance().getHost().getEventFilter();
        }
        return filter;
    }

    private EventHandler createEventHandler() {
        // Each call starts a new HandlerThread with priority 1, named after HandlerThread and this
        // instance's hash. getEventHandler caches the result, so the thread is started once.
        HandlerThread thread = new HandlerThread(HandlerThread.class.getName() + this.hashCode(), 1);
        thread.start();
        return new EventHandler(this, thread.getLooper());
    }

    private PriorityStrategy getStrategy() {
        if (strategy == null) {
            strategy = EventTracker.peekInstance().getHost().getPriorityStrategy();
        }
        // DefaultPriorityStrategy is the fallback when the host returns none. After that the field
        // is non-null, so the host is not asked again.
        if (strategy == null) {
            strategy = new DefaultPriorityStrategy();
        }
        return strategy;
    }

    public static CacheController getInstance(Context context) {
        // Creates the singleton on the first call; later calls ignore their context argument.
        if (instance == null) {
            synchronized (CacheController.class) {
                if (instance == null) {
                    instance = new CacheController(context);
                }
            }
        }
        return instance;
    }

    public static CacheController peekInstance() {
        // Returns null until getInstance has created the controller.
        return instance;
    }

    private void loadConfig() {
        // With no process suffix, enabled means running in the main process. A suffix must start
        // with a fixed prefix, and then enabled means running in the process named by the package
        // name joined to that suffix. Any other suffix throws UnsupportedOperationException out of
        // the constructor.
        String p_type = EventTracker.peekInstance().getHost().getProcessConfig().getProcessSuffix();
        boolean res = AppNameResolver.isMainProcess(appContext);
        if (!TextUtils.isEmpty(p_type)) {
            if (p_type.startsWith(StringFog.decrypt(""))) {
                res = AppNameResolver.isCurrentProcess(appContext, appContext.getPackageName() + StringFog.decrypt("") + p_type);
            } else
                throw new UnsupportedOperationException(StringFog.decrypt(""));
        }
        enabled = res;
    }

    public EventHandler getEventHandler() {
        if (eventHandler == null) {
            eventHandler = createEventHandler();
        }
        return eventHandler;
    }

    public EventStorage getStorage() {
        // Created on first use with the enabled flag from loadConfig.
        if (storage == null)
            storage = EventStorage.create(appContext, enabled);

        return storage;
    }

    /* package */ void setActive(boolean isActive) {
        // Only activation stamps lastUpdateTime; both true and false still request a flush.
        if (isActive) {
            lastUpdateTime = System.currentTimeMillis();
        }
        scheduleUpdate();
    }

    /* package */ void pauseAll() {
        if (getConfig() != null)
            getConfig().onPause();
    }

    /* package */ void resumeAll() {
        if (getConfig() != null)
            getConfig().onResume();
    }

    /* package */ void onTaskFinished(int taskId) {
        // Queues are matched by hashCode, the same id scheduleNextTask passes to scheduleFlush,
        // and each lookup creates its queue if it is missing. A match whose onFinished returns
        // true stops here. Otherwise, including for an unknown id, a new flush is requested.
        if (getPrimaryQueue().hashCode() == taskId && getPrimaryQueue().onFinished())
            return;
        if (getTertiaryQueue().hashCode() == taskId && getTertiaryQueue().onFinished())
            return;
        if (getSecondaryQueue().hashCode() == taskId && getSecondaryQueue().onFinished())
            return;
        scheduleUpdate();
    }

    /* package */ void applyConfigByType(int type, JSONObject config) {
        // A null config changes nothing and schedules nothing. Type 1 goes to the primary queue, 2
        // to the tertiary queue, and any other value to the secondary queue.
        if (config == null)
            return;

        if (type == 1) {
            getPrimaryQueue().applyConfig(config);
        } else if (type == 2) {
            getTertiaryQueue().applyConfig(config);
        } else {
            getSecondaryQueue().applyConfig(config);
        }
        scheduleUpdate();
    }

    /* package */ void flushConfig() {
        if (getConfig() != null)
            getConfig().onFlush();
    }

    public void scheduleUpdate() {
        // The handler and its thread are created on first use.
        getEventHandler().postFlush();
    }

    /* package */ void scheduleNextTask() {
        if (!connected)
            return;

        // A busy queue of any kind blocks scheduling altogether, and so does a pending primary
        // queue, before any delay is looked at.
        PrimaryEventQueue primary = getPrimaryQueue();
        if (primary.isBusy())
            return;
        SecondaryEventQueue secondary = getSecondaryQueue();
        if (secondary.isBusy())
            return;
        TertiaryEventQueue tertiary = getTertiaryQueue();
        if (tertiary.isBusy())
            return;

        EventQueue task;
        long delay = 0;

        if (primary.isPending())
            return;

        // The first queue with a non-negative delay is scheduled and the others are cancelled
        if ((delay = primary.getNextDelay()) >= 0) {
            task = primary;
            secondary.cancel();
            tertiary.cancel();
            primary.scheduled = true;
        } else {
            // The secondary and tertiary queues are tried only when the primary queue's delay is
            // negative, and they are tried in order rather than by smallest delay. For example,
            // delays of -1, 200 and 0 pick the secondary queue. A pending winner returns without
            // cancelling the others.
            if ((delay = secondary.getNextDelay()) >= 0) {
                task = secondary;
                if (task.isPending())
                    return;
                tertiary.cancel();
                primary.cancel();
                task.scheduled = true;
            } else if ((delay = tertiary.getNextDelay()) >= 0) {
                task = tertiary;
                if (task.isPending())
                    return;
                secondary.cancel();
                primary.cancel();
                task.scheduled = true;
            } else
                return;
        }

        if (delay < 0)
            return;

        // The config's extra delay is added to the queue delay, so 200 plus an extra 50 posts the
        // flush at 250. The flush is tagged with the queue's hashCode so onTaskFinished can match
        // it.
        CacheConfig config = getConfig();
        if (config != null)
            delay += config.getExtraDelay();

        EventHandler handler = getEventHandler();

        handler.scheduleFlush(task.hashCode(), delay);
    }

    public void saveLocalItem(BaseEventBuilder event) {
        // Each save method filters first, then calls toJson on the caller's thread, and only the
        // JSON string reaches the handler.
        if (!passesFilter(event))
            return;
        getEventHandler().postTertiaryEvent(event.toJson());
    }

    public void cacheItem(BaseEventBuilder event) {
        if (!passesFilter(event))
            return;

        getEventHandler().postPrimaryEvent(event.toJson());
    }

    public void dispatchItem(BaseEventBuilder item) {
        if (item == null)
            return;

        // Null items are dropped before the strategy is consulted. Priority 1 goes to saveWifiItem
        // (secondary queue), 2 to saveLocalItem (tertiary queue), and every other value, including
        // unexpected ones, to cacheItem (primary queue).
        int priority = getStrategy().getPriority(item);
        if (priority == 1) {
            saveWifiItem(item);
        } else if (priority == 2) {
            saveLocalItem(item);
        } else {
            cacheItem(item);
        }
    }

    public void saveWifiItem(BaseEventBuilder item) {
        if (!passesFilter(item))
            return;

        getEventHandler().postSecondaryEvent(item.toJson());
    }

    /* package */ void removeItems(List<JsonRecord> cache) {
        getEventHandler().postEventBatch(cache);
    }

    /* package */ void deleteItems(List<JsonRecord> removeCache) {
        getEventHandler().postEventList(removeCache);
    }
}
