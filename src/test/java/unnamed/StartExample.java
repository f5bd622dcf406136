package unnamed;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program under Robolectric, playing the Unity host's part: the Application starts, the host activity
 * opens, and what the start set up is printed. Run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        ShadowLooper.idleMainLooper();
        AdSdkManager2 sdk = AdSdkManager2.getInstance();
        System.out.println("host activity: " + UnityPlayer.currentActivity);
        System.out.println("session: " + InitHelper.getInstance().getSessionId());
        System.out.println("device id: " + sdk.getDeviceId());
        System.out.println("first run: " + sdk.getGlobalConfig().getFirstRunTime()
                + ", server time synced: " + sdk.getGlobalConfig().isSynced());
        System.out.println("app in foreground: " + AppForegroundTracker.getInstance().isResumed());

        // the game's scripts, through AdBridge.sInstance
        AdBridge bridge = AdBridge.sInstance;
        System.out.println("bridge: " + bridge);
        bridge.onCreate();
        bridge.ListenerNtpAdd(() -> System.out.println("server time synced"));
        bridge.ListenerAbAdd("abtest_start", (name, success) -> System.out.println(name + " config: " + success));
        bridge.RequestAbPost("abtest_start");
        bridge.AdLoad(1);
        System.out.println("interstitial 1 cached: " + bridge.CacheHad(1)
                + ", shown: " + bridge.AdShow(1, "{\"scene\":\"menu\"}", null));
        bridge.BannerShow2Load(2, "{}");
        bridge.kcarT(512, "level_done", "{\"level\":\"1\"}");
        System.out.println("network connected: " + bridge.sI("net") + ", server time: " + bridge.Longget("ntp"));
        bridge.onResume();
        ShadowLooper.idleMainLooper();
    }
}
