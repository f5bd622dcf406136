package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.adjust.sdk.AdjustAttribution;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Attribution, install referrer, crash handler and foreground state. */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final EventStorage storage = CacheController.getInstance(app).getStorage();

    @Before
    public void emptyTheStorage() {
        // the SDK's singletons live on across the tests of this JVM, its database with them
        installEvents();
        for (int type = 0; type <= 2; type++) {
            storage.deleteItems(storage.loadItems(type, 1000));
        }
    }

    /** The install events stored, oldest first. */
    private List<JSONObject> installEvents() {
        Shadows.shadowOf(CacheController.getInstance(app).getEventHandler().getLooper()).idle();
        List<JSONObject> events = new ArrayList<>();
        for (JsonRecord record : storage.loadItems(0, 100)) {
            if (record.getJson().optInt("") == 113) {
                events.add(record.getJson());
            }
        }
        return events;
    }

    @Test
    public void attributionIsClassifiedAndReportedOnce() throws Exception {
        AdjustAttributionTracker tracker = AdjustAttributionTracker.getInstance();
        // the app token sits in the fwk config, unread with the stand-in hiders: the start stops there
        assertThrows(NullPointerException.class, () -> tracker.init(app));

        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "";
        attribution.campaign = "summer";
        attribution.creative = "banner";
        tracker.onAttributionChanged(attribution);
        List<JSONObject> events = installEvents();
        assertEquals(2, events.size());
        JSONObject classified = events.get(0);
        // the listed network names are hidden, "" here: an empty network is a listed one; the separator that
        // splits a campaign or creative from its name is hidden too, and cuts every value to ""
        assertEquals(1, classified.getInt("listed"));
        assertFalse(classified.has("campaign"));
        assertFalse(classified.has("creative"));
        assertEquals(attribution.toString(), events.get(1).getString("first"));
        assertTrue(AttributionPreferences.getInstance(app).isReady());

        // once reported, a change is only passed on
        attribution.network = "other";
        tracker.onAttributionChanged(attribution);
        assertEquals(attribution.toString(), installEvents().get(2).getString("changed"));
    }

    @Test
    public void referrerConnectionIsParsedAndRetried() {
        // the Application started the connection; the store answers it unavailable, then with a referrer
        InstallReferrerClient first = InstallReferrerClient.lastClient();
        assertTrue(first.isReady());
        InstallReferrerClient.answer(InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE, null);
        assertFalse(first.isReady());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        InstallReferrerClient retried = InstallReferrerClient.lastClient();
        assertTrue(retried != first && retried.isReady());

        InstallReferrerClient.answer(InstallReferrerClient.InstallReferrerResponse.OK,
                new ReferrerDetails("utm_source=ads&utm_campaign=x", 1L, 2L));
        assertFalse(retried.isReady());
        // the pair and key separators are hidden, "" here: the text splits into its characters, and no
        // character is the hidden source key, so nothing is reported
        Map<String, String> pairs = InstallReferrerTracker.parseReferrer("ab=c");
        assertEquals(List.of("a", "b", "=", "c"), List.copyOf(pairs.keySet()));
        assertEquals(0, installEvents().size());
    }

    @Test
    public void crashIsReportedWithoutEndingTheProcess() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            CrashHandler handler = CrashHandler.getInstance();
            handler.init(app);
            assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
            // the crash file is written only while logging is on, a hidden data-file flag that is off here:
            // the crash goes to Crashlytics
            handler.handleException(new IllegalStateException("boom"));
            assertTrue(ShadowLog.getLogsForTag("Crashlytics").stream()
                    .anyMatch(log -> "boom".equals(log.throwable.getMessage())));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void foregroundFollowsTheActivities() {
        AppForegroundTracker foreground = AppForegroundTracker.getInstance();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(foreground.isResumed());
        assertTrue(AppUtils.INSTANCE.isAppInForeground(app));
        controller.pause().stop();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(foreground.isResumed());
        // the lifecycle monitor took the first activity as the app's
        assertSame(controller.get(), AppLifecycleMonitor.getInstance().currentActivity);
    }
}
