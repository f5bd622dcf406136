package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The start through the Application declared in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startInitialisesTheSdkAndHandsOnConfigAnswers() throws Exception {
        assertTrue(app instanceof AdApplication);
        assertSame(app, AppContextHolder.getApplication());
        AdSdkManager2 sdk = AdSdkManager2.getInstance();
        // the config files are read with a hidden charset name, "" with the stand-in hiders, which no charset
        // has: the fwk config stays unread, so no name has a policy code
        assertEquals(null, ConfigLoader.getFwkConfig(app));
        assertEquals(0, sdk.getPolicyCode("abtest_start"));
        assertNotNull(InitHelper.getInstance().getSessionId());
        assertEquals(sdk.getDeviceId(), DeviceIdProvider.getOrCreateId(app));

        // a listener on a page is told once per update, with first == false
        List<String> told = new ArrayList<>();
        sdk.recordRequest(101, (id, first) -> told.add(id + ":" + first), true);
        assertTrue(told.isEmpty());
        long serverTime = 1_700_000_000_000L;
        AdRuntime.instance.onProgress("{\"\": [{\"\": 101}], \"time\": " + serverTime + "}", List.of(101), true);
        assertEquals(List.of("101:false"), told);
        // a listener added once the page is held is told at once
        sdk.recordRequest(101, (id, first) -> told.add(id + "=" + first), true);
        assertEquals(List.of("101:false", "101=true"), told);
        // with the hiders returning "", a page's id and its items sit under one key: the page holds no items
        assertEquals(null, sdk.getJsonConfig("abtest_start"));

        // the server time of the answer syncs the clock
        ServerClock clock = sdk.getGlobalConfig();
        long firstRun = clock.getFirstRunTime();
        assertTrue(firstRun > 0);
        ShadowLooper.idleMainLooper();
        assertTrue(clock.isSynced());
        assertTrue(Math.abs(clock.currentTime() - serverTime) < 60_000);
        // the first-run time is kept across a restart (the local and the server first-run keys are one key here)
        clock.init(app);
        assertEquals(firstRun, clock.getFirstRunTime());
        assertEquals(firstRun, clock.getLocalTime());
    }

    @Test
    public void aPageRequestStopsAtTheUnreadConfigUrl() {
        // the config URL is made of fwk config values, unread here: the request can't be built, and the
        // runtime is idle again
        AdLogger.setLogging(true);
        AdSdkManager2.getInstance().scheduleDispatch(101);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("null", AdConfig3.getInstance(app).getAltPath());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("config request: java.lang.IllegalArgumentException")));
        assertFalse(AdRuntime.running);
    }

    @Test
    public void hostActivitySetsTheUnityActivity() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(AppForegroundTracker.getInstance().isResumed());
        // the slots show their ads in the resumed activity, and in none once it is destroyed
        AdSdkManager manager = AdCache.Companion.obtain(app).getManager();
        assertSame(activity, manager.getCurrentActivity());
        controller.pause().stop().destroy();
        assertNull(manager.getCurrentActivity());
    }
}
