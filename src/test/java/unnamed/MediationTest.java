package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
import org.robolectric.shadows.ShadowLooper;

/** The waterfall over stand-in networks, the loaded-ad cache and the gates before a load. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdSdkManager sdk = AdCache.Companion.obtain(app).getManager();

    @Before
    public void noNetworkStartedYet() {
        // which networks are started is kept for the whole process, across the tests of this JVM
        AdRequestQueue.Companion.getSessionFlags().clear();
        AdRequestQueue.Companion.getSessionStates().clear();
        AdRequestQueue.Companion.getNestedCache().clear();
    }

    /** Records what the waterfall tells the slot. */
    static final class Events implements AdLifecycleListener {
        final List<String> seen = new ArrayList<>();

        @Override public void onAdPreload(String id, AdRequestConfig c) { seen.add("shown:" + id); }
        @Override public void onAdDestroy(AdRequestConfig c) { }
        @Override public void onAdShowFail(String id, AdRequestConfig c) { seen.add("showFail:" + id); }
        @Override public void onAdRequest(String id, AdRequestConfig c, Marker m) { seen.add("reward:" + id); }
        @Override public void onAdExpose(String id, AdRequestConfig c) { seen.add("click:" + id); }
        @Override public void onAdLoadFail(String id, AdRequestConfig c, Labeled e) { seen.add("loadFail:" + e.getLevel()); }
        @Override public void onAdComplete(String id, AdRequestConfig c) { seen.add("closed:" + id); }
        @Override public void onAdStart(String id, AdRequestConfig c) { seen.add("start:" + id); }
        @Override public void onAdReward(String id, AdRequestConfig c, Labeled e) { seen.add("showError:" + e.getLevel()); }
        @Override public void onAdSkip(String id, AdRequestConfig c) { seen.add("loaded:" + id); }
    }

    private static AdRequestConfig slot(String unit) {
        AdRequestConfig slot = new AdRequestConfig();
        slot.setAdUnitId(unit);
        slot.setAdFormat(AdFormat2.rewarded);
        slot.setAdSession(new AdConfig2("1", 1, "slot", "rewarded", "", "sig", "key", Collections.emptyList(),
                new AdConfig2.FrequencyConfig()));
        return slot;
    }

    /** One network's bid; with the hiders returning "", every network is Mintegral, and its app id, key and
     * signal all sit under the key "". */
    private static AdInfo2 bid(String unit, String session, double price, JSONObject bid) {
        return new AdInfo2(unit, "slot", AdFormat2.rewarded, "", "req-" + session, "bid", session, price, bid,
                Collections.singletonList(bid));
    }

    @Test
    public void waterfallMovesPastNetworksThatFailAndReportsOnce() {
        AdRequestConfig slot = slot("unit-w");
        Events events = new Events();
        MediationAdLoader loader = new MediationAdLoader(slot, sdk, (unit, format, a, l, times) -> { });
        // the slot config's rules can't be read with the hiders returning "": the queue is filled as loadAds would;
        // bids without an app id: each network fails to start
        loader.getQueue().add(bid("unit-w", "s1", 1.0, new JSONObject()));
        loader.getQueue().add(bid("unit-w", "s2", 2.0, new JSONObject()));
        loader.prepareAd(activity, events);
        assertEquals(List.of("loadFail:" + ErrorCode.Codes.getError11004().getLevel()), events.seen);
        assertTrue(loader.getQueue().isEmpty());
    }

    @Test
    public void aStartedNetworkLoadStopsAtTheHiddenPriceDivisor() throws Exception {
        AdRequestConfig slot = slot("unit-d");
        MediationAdLoader loader = new MediationAdLoader(slot, sdk, (unit, format, a, l, times) -> { });
        loader.getQueue().add(bid("unit-d", "d1", 1.0, new JSONObject().put("", "app")));
        // the network starts; its load writes the price divided by a hidden divisor, "" here, which is no number
        assertThrows(NumberFormatException.class, () -> loader.prepareAd(activity, new Events()));
    }

    @Test
    public void timeoutMovesToTheNextNetwork() {
        AdRequestConfig slot = slot("unit-t");
        Events events = new Events();
        MediationAdLoader loader = new MediationAdLoader(slot, sdk, (unit, format, a, l, times) -> { });
        loader.getQueue().add(bid("unit-t", "t1", 1.0, new JSONObject()));
        loader.getQueue().add(bid("unit-t", "t2", 1.0, new JSONObject()));
        // another slot is starting the network: this one waits for it, and the wait times out
        AdRequestQueue.Companion.getSessionStates().put("", true);
        loader.prepareAd(activity, events);
        assertEquals(List.of(), events.seen);
        ShadowLooper.idleMainLooper(TrackingRegistry.INSTANCE.getTimeoutMillis(), TimeUnit.MILLISECONDS);
        // the timeout cleared the network's starting flag: the next bid starts it, and it fails
        assertEquals(List.of("loadFail:" + ErrorCode.Codes.getError11004().getLevel()), events.seen);
    }

    @Test
    public void aTimeoutReachesTheListenerOfItsOwnCall() {
        AdRequestConfig slot = slot("unit-o");
        MediationAdLoader loader = new MediationAdLoader(slot, sdk, (unit, format, a, l, times) -> { });
        Events first = new Events();
        Events second = new Events();
        loader.scheduleTimeout("o1", slot, first);
        loader.scheduleTimeout("o2", slot, second);
        ShadowLooper.idleMainLooper(TrackingRegistry.INSTANCE.getTimeoutMillis(), TimeUnit.MILLISECONDS);
        assertEquals(List.of(), first.seen);
        assertEquals(List.of("loadFail:" + AdError2.Companion.getError10004().getLevel()), second.seen);
    }

    @Test
    public void countdownRefetchesOnTheMainThreadUntilTheActivityIsDestroyed() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        AdCacheLoader loader = new AdCacheLoader(new AdSlotHelper("unit-c", AdFormat2.rewarded, "slot", sdk), sdk);
        // a fetch stops at the hidden connectivity service name
        assertThrows(NullPointerException.class,
                () -> loader.requestLoad("unit-c", AdFormat2.rewarded, host.get(), new Events()));
        AdConfig2.FrequencyConfig limits = new AdConfig2.FrequencyConfig(null, null, null, 1, null, null, null,
                null, null, null, null, null, null, null, null);
        loader.startCountdown(new AdConfig2("unit-c", 1, "slot", "rewarded", "", "sig", "key",
                Collections.emptyList(), limits));
        // each second with no ad priced, the countdown hands a new fetch to the main thread
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        for (int waited = 0; main.isIdle() && waited < 3000; waited += 50) Thread.sleep(50);
        assertThrows(NullPointerException.class, ShadowLooper::idleMainLooper);

        // once the activity is destroyed, the next tick stops the countdown
        host.pause().stop().destroy();
        Thread.sleep(1500);
        try {
            ShadowLooper.idleMainLooper();
        } catch (NullPointerException fetchPostedBeforeTheDestroy) {
        }
        Thread.sleep(1500);
        assertTrue(main.isIdle());
    }

    @Test
    public void clearedPreferencesStayCleared() {
        // the frequency caps' daily reset clears their store
        SharedPrefs prefs = CacheRegistry.INSTANCE.getCache(app, "caps");
        prefs.putInt("shown", 3);
        prefs.clear();
        assertEquals(0, prefs.getInt("shown"));
    }

    @Test
    public void bestPriceIsPicked() throws Exception {
        AdRequestConfig slot = slot("unit-p");
        double[] prices = {10, 7, 5, 12, 11};
        List<AdController> controllers = new ArrayList<>();
        for (int i = 0; i < prices.length; i++) {
            String session = "p" + i;
            slot.putOffer(session, new AdRequestConfig.AdOffer(session, "", "req", prices[i], null));
            AdController controller = new AdController(slot, bid("unit-p", session, prices[i], new JSONObject()), new MintegralAdapter(AdCache.Companion.obtain(app)));
            controllers.add(controller);
            AdPriceCache.INSTANCE.put(session, slot, controller);
        }
        assertSame(controllers.get(3), AdPriceCache.INSTANCE.selectBest("unit-p"));
    }

    @Test
    public void gatesAndFetchStopAtTheHiddenConnectivityServiceName() throws Exception {
        AdRequestConfig slot = slot("unit-g");
        // the connectivity service's name is hidden, "" here: the network check throws before any rule
        assertThrows(NullPointerException.class, () -> AdConfigCache.INSTANCE.tryLoadAd(slot, new Events(), 0));
        AdLoader.AdLoaderCallback<AdConfig2> callback = new AdCacheCallback(app, new java.util.AbstractMap.SimpleEntry<>("unit-g", "rewarded"));
        assertThrows(NullPointerException.class, () -> AdLoader.INSTANCE.fetch("api", new CacheRecord("src", "unit-g", "v"), AdConfig2.class, callback));
    }

    @Test
    public void fetchedConfigAndItsCacheTimeShareAHiddenKey() {
        AdConfig2 config = new AdConfig2("7", 1, "slot", "rewarded", "", "sig", "key", Collections.emptyList(),
                new AdConfig2.FrequencyConfig());
        new AdCacheCallback(app, new java.util.AbstractMap.SimpleEntry<>("unit-c", "rewarded")).onSuccess(config, "markup");
        // the config is stored under the unit id, then its cache time under the hidden prefix ("") and the same id
        assertThrows(ClassCastException.class, () -> CacheRegistry.INSTANCE.getCache(app, "").getString("unit-c"));
        assertTrue(CacheRegistry.INSTANCE.getCache(app, "").getLong("unit-c") > 0);
    }
}
