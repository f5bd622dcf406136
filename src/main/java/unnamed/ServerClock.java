/*
 * Keeps a clock anchored to server time. applyServerTime stores a server timestamp together with
 * elapsedRealtime at that moment, and currentTime adds the monotonic time elapsed since then,
 * falling back to the device wall clock before any sync. syncTimeAsync posts that update through
 * MainThreadExecutor. init must run first, because it sets the preference store that
 * storeFirstRunTime and the getters read. The first server time and the first local time are each
 * written to the store once.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.util.ArrayList;
import java.util.Date;

public class ServerClock implements Runnable {

	private boolean synced;
	private long serverTime;
	private long elapsedAtSync;
	private ArrayList<TimeListener> listeners = new ArrayList<>();
	private static final String serverTimeKey = StringFog.decrypt("");
	private static final String localTimeKey  = StringFog.decrypt("");

	public static ServerClock instance = new ServerClock();
	private PreferenceStore2 store;
	private Context context;

	private static int    maxRetries   = 3;
	private static long   syncIntervalMs = 120000;
	private static long   maxIntervalMs  = 300000;

	public void syncTimeAsync(final long timeMs) {
		final ServerClock clock = this;
		// The update is posted through MainThreadExecutor rather than applied on the caller's
		// thread.
		MainThreadExecutor.post(() -> clock.applyServerTime(timeMs));
	}

	private void applyServerTime(long timeMs) {
		// Non-positive timestamps are ignored, leaving any earlier sync in place.
		if (timeMs <= 0L) {
			return;
		}
		storeFirstRunTime(timeMs);
		serverTime    = timeMs;
		elapsedAtSync = SystemClock.elapsedRealtime();
		synced        = true;
		notifyListeners();
		if (Logger2.isLoggable()) {
			Logger2.infoParts(StringFog.decrypt(""), StringFog.decrypt(""), new Date(timeMs).toString(), StringFog.decrypt("") + timeMs);
		}
	}

	public long currentTime() {
		if (!synced) {
			return System.currentTimeMillis();
		}
		// With server time 1,000,000 ms synced at elapsed 5,000 ms, elapsed 8,000 ms gives
		// 1,003,000; changes to the device clock do not affect it.
		return serverTime + SystemClock.elapsedRealtime() - elapsedAtSync;
	}

	public boolean isSynced() {
		return synced;
	}

	public void addListener(TimeListener l) {
		// After a sync the listener is called at once and not stored, so later syncs do not notify
		// it.
		if (synced) {
			l.onTimeUpdated(currentTime());
		} else if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void storeFirstRunTime(long timeMs) {
		// Written only while the stored value is 0, so the first server time applied is kept.
		if (store.getLong(serverTimeKey, 0L) == 0) {
			store.putLong(serverTimeKey, timeMs);
		}
	}

	public void removeListener(TimeListener l) {
		listeners.remove(l);
	}

	public long getFirstRunTime() {
		return store.getLong(serverTimeKey, 0);
	}

	public long getLocalTime() {
		return store.getLong(localTimeKey, 0);
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
		store = PrefsFactory.get(context);
		initFirstRun();
	}

	@Override
	public void run() {
		// Running this Runnable only triggers AdRuntime.instance.refresh().
		AdRuntime.instance.refresh();
	}

	private void initFirstRun() {
		if (store.getLong(localTimeKey, 0) == 0) {
			store.putLong(localTimeKey, System.currentTimeMillis());
		}
	}

	private void notifyListeners() {
		for (TimeListener l : listeners) {
			l.onTimeUpdated(currentTime());
		}
	}
}
