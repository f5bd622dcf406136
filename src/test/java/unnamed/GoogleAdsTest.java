package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Google Mobile Ads loaders, signal collection and revenue tracking, on the stand-in SDK. */
@RunWith(RobolectricTestRunner.class)
public class GoogleAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private final List<Marker4> errors = new ArrayList<>();
    private final ResourceErrorHandler<Marker4> errorHandler = errors::add;

    private final AdEventDelegate delegate = new AdEventDelegate() {
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdImpression() { events.add("impression"); }
        @Override public void onAdFailedToShow(int code, String text) { events.add("showFailed"); }
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdFailedToLoad(int code, String text) { events.add("loadFailed:" + code); }
        @Override public void onAdOpened() { events.add("opened"); }
        @Override public void onAdClosed() { events.add("closed"); }
    };

    @Test
    public void interstitialAndRewardedAreLoadedAndShown() {
        AdSlot2 slot = new AdSlot2("unit-1", "interstitial", "placement", "req", 30);
        GmsInterstitialAdapter interstitial = new GmsInterstitialAdapter(app, new AdQueryInfo("interstitial"), slot, errorHandler, delegate);
        List<String> loaded = new ArrayList<>();
        interstitial.loadAd(() -> loaded.add("interstitial"));
        com.google.android.gms.ads.interstitial.InterstitialAd.answer();
        interstitial.show(activity);
        assertEquals(List.of("loaded", "opened", "impression"), events);

        events.clear();
        RewardedAdLoader rewarded = new RewardedAdLoader(app, new AdQueryInfo("rewarded"), slot, errorHandler, new RewardAdListener() {
            @Override public void onAdFailedToShow(int i, String s) { events.add("showFailed"); }
            @Override public void onAdImpression() { events.add("impression"); }
            @Override public void onUserEarnedReward() { events.add("reward"); }
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailedToLoad(int code, String text) { events.add("loadFailed:" + code); }
            @Override public void onAdOpened() { events.add("opened"); }
            @Override public void onAdClosed() { events.add("closed"); }
        });
        rewarded.loadAd(() -> loaded.add("rewarded"));
        RewardedAd.answer();
        rewarded.show(activity);
        assertEquals(List.of("loaded", "opened", "impression", "reward"), events);
        assertEquals(List.of("interstitial", "rewarded"), loaded);
    }

    @Test
    public void failuresReachTheHandlerAndTheDelegate() {
        AdSlot2 slot = new AdSlot2("unit-2", "interstitial", "placement", "req", 30);
        GmsInterstitialAdapter interstitial = new GmsInterstitialAdapter(app, new AdQueryInfo("interstitial"), slot, errorHandler, delegate);
        // shown before it loaded
        interstitial.show(activity);
        assertEquals(1, errors.size());
        assertEquals(AdErrorFactory.Category.NOT_LOADED, ((ErrorInfo) errors.get(0)).getErrorCategory());
        // no query info to load with
        new GmsInterstitialAdapter(app, null, slot, errorHandler, delegate).loadAd(() -> { });
        assertEquals(2, errors.size());

        // the legacy interstitial's load failure reaches the delegate
        InterstitialAdapter legacy = new InterstitialAdapter(app, new AdQueryHolder("unit-2"), slot, errorHandler, delegate);
        legacy.loadAd(() -> { });
        InterstitialAd.last().fail(3, "no fill");
        assertEquals(List.of("loadFailed:3"), events);
    }

    @Test
    public void signalsOfTwoPlacementsMakeOneMapAndAFailureIsReported() throws Exception {
        QueryInfoCache store = new QueryInfoCache();
        List<String> collected = new ArrayList<>();
        SignalCallback callback = new SignalCallback() {
            @Override public void onSignalsCollected(String signals) { collected.add(signals); }
            @Override public void onSignalsCollectionFailed(String error) { collected.add("failed:" + error); }
        };
        new QueryInfoSignalCollector(store).collectSignals(app, new String[] {"i1"}, new String[] {"r1"}, callback);
        com.google.android.gms.ads.query.QueryInfo.answer("q-i1");
        com.google.android.gms.ads.query.QueryInfo.answer("q-r1");
        JSONObject map = new JSONObject(collected.get(0));
        assertEquals("q-i1", map.getString("i1"));
        assertEquals("q-r1", map.getString("r1"));

        // the store was cleared: the next collection has only its own placement, which fails
        new QueryInfoSignalCollector(store).collectSignals(app, new String[] {"i2"}, new String[0], callback);
        com.google.android.gms.ads.query.QueryInfo.fail("no network");
        assertEquals("failed:no network", collected.get(1));
    }

    @Test
    public void revenueCrossingAThresholdIsLoggedOnceAndTheTotalIsKept() {
        // the threshold names are hidden, "" here: the five thresholds are one
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("", 0.3));
        RevenueTracker tracker = new RevenueTracker(app);
        AdMetadata revenue = new AdMetadata();
        revenue.duration = 0.5;
        revenue.title = "USD";
        tracker.trackRevenue(revenue);
        int afterFirst = ShadowLog.getLogsForTag("FirebaseAnalytics").size();
        tracker.trackRevenue(revenue);
        int second = ShadowLog.getLogsForTag("FirebaseAnalytics").size() - afterFirst;
        // the ad event, the click, the revenue; the first one also the threshold crossed
        assertEquals(4, afterFirst);
        assertEquals(3, second);
        assertEquals(1.0, new RevenueTracker(app).totalRevenue, 1e-9);
    }
}
