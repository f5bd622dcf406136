package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The calls the game's scripts make on AdBridge.sInstance, with the host activity open. */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdBridge bridge = AdBridge.sInstance;
    private final List<String> heard = new ArrayList<>();
    private UnityPlayerActivity activity;

    /** The game's listener: notes each event with the ad id. */
    private final AdListener2 gameListener = new AdListener2() {
        public void onAdLoaded(int adId, String placement) { heard.add("loaded " + adId); }
        public void onAdError(int adId, int code, String message, String adType) { heard.add("error " + adId); }
        public void onAdClosed(int adId, String adType) { heard.add("closed " + adId); }
        public void onAdRewarded(int adId, int code, String message, String adType) {
            heard.add("load failed " + adId + " " + code);
        }
        public void onAdClicked(int adId, String adType) { heard.add("clicked " + adId); }
        public void onAdFailed(int adId, String adType) { heard.add("failed " + adId); }
        public void onAdShowFail(int adId, String adType) { heard.add("show failed " + adId); }
        public void onAdRequest(int adId, String reward, String adType) { heard.add("request " + adId); }
        public void onAdShow(int adId, String adType) { heard.add("show " + adId); }
    };

    @Before
    public void openHostActivity() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void idsWithoutSlotConfigDoNothing() throws Exception {
        // the fwk config, where each id's slot units are, stays unread (hidden charset): no id has a slot
        assertFalse(bridge.CacheHad(3));
        assertFalse(bridge.AdShow(3, "{}", gameListener));
        assertFalse(bridge.AdRewardShow(3, "{}", gameListener));
        // the game calls from its engine thread: the ad views are still made and attached on the main thread
        Thread engine = new Thread(() -> heard.add("open shown " + bridge.AdOpenShow(3, "{}", gameListener)));
        engine.start();
        engine.join();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.findViewById(com.applovin.impl.sdk.R.id.ad_banner_parent));
        assertEquals(List.of("open shown false"), heard);
        heard.clear();
        bridge.AdLoad(3);
        bridge.BannerShow2Load(3, "{}");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(heard.isEmpty());
        // the Unity side finds its proxy interfaces by name; the four names share one hidden key, the last stays
        assertEquals(NtpListener.class.getName(), new JSONObject(bridge.toString()).optString(""));
    }

    @Test
    public void gameEventsAreTracked() throws Exception {
        CacheController controller = CacheController.getInstance(app);
        EventStorage storage = controller.getStorage();
        Shadows.shadowOf(controller.getEventHandler().getLooper()).idle();
        int before = storage.loadItems(0, 100).size() + storage.loadItems(1, 100).size()
                + storage.loadItems(2, 100).size();
        bridge.kcarT(7, "level_up", "{\"level\":\"3\"}"); // only 512 and 513 are game events
        bridge.kcarT(512, "level_up", "{\"level\":\"3\"}");
        Shadows.shadowOf(controller.getEventHandler().getLooper()).idle();
        List<JsonRecord> stored = new ArrayList<>();
        for (int type = 0; type <= 2; type++) {
            stored.addAll(storage.loadItems(type, 100));
        }
        assertEquals(before + 1, stored.size());
        boolean withParam = false;
        for (JsonRecord record : stored) {
            withParam |= record.getJson().toString().contains("\"level\":\"3\"");
        }
        assertTrue(withParam);
    }

    @Test
    public void serverTimeListenerIsToldOnceTheClockSyncs() {
        List<String> told = new ArrayList<>();
        NtpListener listener = () -> told.add("ntp");
        bridge.ListenerNtpAdd(listener);
        assertTrue(told.isEmpty());
        AdRuntime.instance.onProgress("{\"time\": 1700000000000}", List.of(), true);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ntp"), told);
        // a removed listener hears no later sync
        bridge.ListenerNtpRemove(listener);
        AdRuntime.instance.onProgress("{\"time\": 1700000060000}", List.of(), true);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ntp"), told);
    }
}
