package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.PendingIntent;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void labelFlagsAndForeground() {
        assertEquals("Game", AppUtils.INSTANCE.getAppLabel(context));
        assertEquals(PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE,
                AppUtils.INSTANCE.pendingIntentFlags(PendingIntent.FLAG_ONE_SHOT));
        // nothing registered the tracker, so no activity is resumed
        assertFalse(AppUtils.INSTANCE.isAppInForeground(context));
    }

    @Test
    public void mainThreadExecutorRunsNowOrAfterTheDelay() {
        List<String> ran = new ArrayList<>();
        MainThreadRunner.instance.runOnMainThread(() -> ran.add("now"));
        MainThreadRunner.instance.runDelayed(() -> ran.add("later"), 500);
        assertEquals(List.of("now"), ran);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(List.of("now", "later"), ran);
    }
}
