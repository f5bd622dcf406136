/*
 * Runs a once-only timed report flow. start() reads a policy code and checks a stored flag; it
 * marks the flow as sent, reports a start event, then either finishes at once when offline or
 * registers itself through recordRequest and waits. onCacheUpdated either finishes with code 4 or
 * arms delayed message 100, and the handler's messages 99 and 100 end the flow with code 2, 3 or
 * 5. All of these share instance fields set in start(), so start() must run before any callback
 * that reads appContext, startTime or handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.StringFog;

public class AdReportScheduler implements AdRequestParams {
    private static final String logTag = StringFog.decrypt("");
    private static final String sentKey = StringFog.decrypt("");
    private static final String startEvent = StringFog.decrypt("");
    private static final String errorEvent = StringFog.decrypt("");
    private static final String resultEvent = StringFog.decrypt("");
    private static final String labelKey = StringFog.decrypt("");
    private static final String valueKey = StringFog.decrypt("");
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built instance.
     */
    private static volatile AdReportScheduler instance;
    private PreferenceStore2 configCache;
    private Handler handler = new Handler();
    private Context appContext;
    private int taskId;
    private boolean active;
    private long startTime;
    private boolean finished;
    private boolean alreadyCached;
    private int resultCode;

    private AdReportScheduler() {
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from each creating an instance.
     */
    public static AdReportScheduler getInstance() {
        if (instance == null) {
            synchronized (AdReportScheduler.class) {
                if (instance == null) {
                    instance = new AdReportScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * Records with an empty event id are dropped. If no tracker exists yet, one is built from
     * appContext, so appContext must already be set by start(). An empty value or reason is left
     * out of the record rather than stored as empty.
     */
    private void reportEvent(String eventId, String value, String reason) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        EventTracker tracker = EventTracker.peekInstance();
        if (tracker == null) {
            tracker = EventTracker.init(appContext.getApplicationContext());
        }
        EventBuilder builder = tracker.createCloseRecord(eventId);

        if (!TextUtils.isEmpty(value)) {
            builder.putString(labelKey, value);
        }

        if (!TextUtils.isEmpty(reason)) {
            builder.putString(valueKey, reason);
        }

        builder.submit();
    }

    /**
     * A positive result reports elapsed whole seconds plus one, capped at 15; for example 3.2 s
     * gives 3 + 1 = 4, and 40 s gives 15. Result 0 sends no result event.
     */
    private void finishWithResult(int result) {
        if (result > 0) {
            int elapsed = (int) Math.abs(System.currentTimeMillis() - startTime) / 1000 + 1;
            elapsed = Math.min(elapsed, 15);
            reportEvent(resultEvent, String.valueOf(result), String.valueOf(elapsed));
        }

        // Read by isFinished; this is set even for result 0.
        finished = true;
        resultCode = result;

        if (Logger2.isLoggable()) {
            int costTime = (int) Math.abs(System.currentTimeMillis() - startTime) / 1000 + 1;
            costTime = Math.min(costTime, 100);
            Logger2.debug(logTag, StringFog.decrypt("") + costTime);
        }
    }

    public void start(Activity activity) {
        if (Logger2.isLoggable()) {
            Logger2.debug(logTag, StringFog.decrypt(""));
        }

        // A non-positive policy code aborts before any field is touched, so state from an earlier
        // run stays as it was.
        taskId = AdSdkManager2.getInstance().getPolicyCode(StringFog.decrypt(""));
        if (taskId <= 0) {
            Logger2.warn(logTag, StringFog.decrypt(""));
            return;
        }

        appContext = activity.getApplicationContext();
        configCache = PrefsFactory.create(appContext);
        startTime = System.currentTimeMillis();
        active = true;
        finished = false;
        resultCode = 0;

        // The stored flag makes the flow run once per preference store: a later start() finishes
        // with 0 and sends nothing more.
        alreadyCached = configCache.getBoolean(sentKey, false);
        if (alreadyCached) {
            active = false;
            finishWithResult(0);
            return;
        }

        // Written before the network check, so an offline first run still counts as the one run.
        configCache.putBoolean(sentKey, true);
        alreadyCached = true;
        reportEvent(startEvent, "", "");

        // Offline runs end with code 1 here and never create the handler or register for updates.
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            finishWithResult(1);
            if (Logger2.isLoggable()) {
                int costTime = (int) Math.abs(System.currentTimeMillis() - startTime) / 1000 + 1;
                costTime = Math.min(costTime, 100);
                Logger2.debug(logTag, StringFog.decrypt("") + costTime);
            }
            return;
        }

        // A no-argument Handler binds to the calling thread's Looper. Message 99 reports an extra
        // event with elapsed seconds capped at 5 and finishes with 2. Message 100 finishes with 5
        // when option A is set, otherwise 3.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 99: {
                        reportEvent(StringFog.decrypt(""), String.valueOf(2), String.valueOf(elapsedSeconds(5)));
                        finishWithResult(2);
                        if (Logger2.isLoggable()) {
                            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + elapsedSeconds(100) + "");
                        }
                    }
                    break;
                    case 100: {
                        int err = AdSettings.getInstance(appContext).isFlagOptionA() ? 5 : 3;
                        finishWithResult(err);
                        if (Logger2.isLoggable()) {
                            Logger2.debug(StringFog.decrypt(""), StringFog.decrypt("") + elapsedSeconds(100) + "");
                        }
                    }
                    break;
                }
            }
        };

        // Registers this object as the callback; later results arrive through onCacheUpdated.
        AdSdkManager2.getInstance().recordRequest(taskId, this, true);
    }

    /**
     * With option A set and the model ready, the pending timeout is cancelled and the flow
     * finishes with 4. Otherwise timeout 100 is armed only if not already pending, so repeated
     * updates don't restart the timer. Its delay is min(15000, delaySeconds × 1000) ms; 3 gives
     * 3000, 20 gives 15000. A null model is only logged.
     */
    @Override
    public void onCacheUpdated(int status, boolean fresh) {
        AdSdkManager2 sdk = AdSdkManager2.getInstance();
        ReportModel model = sdk.getModel(StringFog.decrypt(""), ReportModel.class);

        Logger2.debug(logTag, StringFog.decrypt("") + status);
        if (model != null) {
            if (Logger2.isLoggable()) {
                Logger2.debug(logTag,
                        StringFog.decrypt("") + elapsedSeconds(100)
                        + StringFog.decrypt("") + model.getInfo().toString()
                        + StringFog.decrypt("") + AdSettings.getInstance(appContext).isFlagOptionA()
                        + StringFog.decrypt("") + AdSettings.getInstance(appContext).getPrimaryHostOverride()
                        + StringFog.decrypt("") + AdSettings.getInstance(appContext).getFallbackHost()
                );
            }

            boolean ready = model.isReady();
            int deviceLevel = model.getDelaySeconds();
            boolean quality = AdSettings.getInstance(appContext).isFlagOptionA();

            if (!quality || !ready) {
                if (!handler.hasMessages(100)) {
                    long timeout = Math.min(15000L, deviceLevel * 1000L);
                    handler.sendEmptyMessageDelayed(100, timeout);
                }
            } else {
                handler.removeMessages(100);
                finishWithResult(4);
                if (Logger2.isLoggable()) {
                    Logger2.debug(logTag, StringFog.decrypt("") + elapsedSeconds(100));
                }
            }
        } else {
            Logger2.debug(logTag, StringFog.decrypt("") + taskId);
        }
    }

    /**
     * Same whole-seconds-plus-one formula as finishWithResult, with the cap supplied by the
     * caller; 0.5 s with max 5 gives 1.
     */
    private int elapsedSeconds(int max) {
        int elapsed = (int) Math.abs(System.currentTimeMillis() - startTime) / 1000 + 1;
        return Math.min(elapsed, max);
    }

    public boolean isFinished() {
        return finished;
    }
}
