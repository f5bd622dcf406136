package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.notification.Constants;
import com.notification.NotificationConfig;
import com.notification.NotificationController;
import com.notification.receiver.NotificationReceiver;
import com.notification.receiver.NotificationScheduler;
import com.notification.service.NotificationService;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/** The local notifications: presets, the scheduler's trigger, the receiver and the foreground service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final ShadowApplication shadowApp = Shadows.shadowOf(app);

    private int schedulerReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowApp.getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof NotificationScheduler.DelayedActionReceiver) count++;
        }
        return count;
    }

    @Before
    public void resetSharedState() {
        // the config object and the stores outlive each test's application in this JVM
        NotificationConfig.INSTANCE.setEnabled(false);
        NotificationConfig.INSTANCE.setPaused(false);
        NotificationConfig.INSTANCE.setGraceMillis(5);
        PrefsFactory.get(app).remove("");
        PrefsFactory.get(app).remove(NotificationController.INSTANCE.keyFor(1001));
    }

    @Test
    public void presetIsShownAndItsDismissalCancelsIt() {
        // the preset as ValKeySet stores it
        NotificationController.INSTANCE.saveKeyedString(app, 1001, "{\"\": \"Your daily reward is waiting\"}");
        NotificationHelper.INSTANCE.showNotification(app, 1001, "", "Come back", 2);
        assertNotNull(notifications.getNotification(1001));

        // the dismissal reaches the receiver with the preset id
        new NotificationReceiver().onReceive(app, new Intent().putExtra(Constants.KEY_NOTIFICATION_TYPE, 1001));
        assertNull(notifications.getNotification(1001));
    }

    @Test
    public void schedulerTriggerRefusesWithoutPresetWithinGraceAndWhilePaused() {
        NotificationScheduler.INSTANCE.register(app);
        Intent trigger = new Intent(""); // the trigger actions are hidden: "" here
        app.sendBroadcast(trigger);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, notifications.size()); // no preset stored

        // the local clock's first-run time: now; it shares one hidden key ("" here) with the feature flag, the
        // rotation index and the last-shown time
        PrefsFactory.get(app).putLong("", System.currentTimeMillis());
        NotificationController.INSTANCE.saveKeyedString(app, 1001, "{}");
        app.sendBroadcast(trigger);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, notifications.size()); // within the grace time after the first run

        NotificationConfig.INSTANCE.setGraceMillis(0);
        NotificationConfig.INSTANCE.setPaused(true);
        app.sendBroadcast(trigger);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, notifications.size()); // paused by the config

        // not paused, the trigger goes on to the feature flag, whose read fails on the first-run time's long:
        // with the shared key no preset is shown in this build
        NotificationConfig.INSTANCE.setPaused(false);
        app.sendBroadcast(trigger);
        assertThrows(ClassCastException.class, () -> ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS));
        NotificationScheduler.INSTANCE.unregister(app);
    }

    @Test
    public void controllerStartsTheForegroundServiceWhichRunsTheReceiver() {
        NotificationController.INSTANCE.startService(app);
        assertNull(shadowApp.getNextStartedService()); // config off and no flag stored

        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class);
        NotificationConfig.INSTANCE.setEnabled(true);
        NotificationController.INSTANCE.saveFlag(app, true);
        shadowApp.setComponentNameAndServiceForBindService(
                new ComponentName(app, NotificationService.class), service.get().onBind(null));
        // the ongoing notification's manager is the one a shown preset cached (its service name is hidden)
        NotificationHelper.INSTANCE.showNotification(app, 1002, "", "", 2);
        NotificationController.INSTANCE.startService(app);
        Intent started = shadowApp.getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        ShadowLooper.idleMainLooper();

        service.create();
        assertEquals(NotificationService.ONGOING_NOTIFICATION_ID,
                Shadows.shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals(1, schedulerReceivers());
        service.destroy();
        assertEquals(0, schedulerReceivers());
        // after a stop the receiver can come back
        NotificationController.INSTANCE.startReceiver(app);
        assertEquals(1, schedulerReceivers());
        NotificationScheduler.INSTANCE.unregister(app);
    }
}
