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
    }
}
