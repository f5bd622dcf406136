package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Events from the tracker through the queues to storage and the upload. */
@RunWith(RobolectricTestRunner.class)
public class EventPipelineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CacheController controller = CacheController.getInstance(app);
    private final EventStorage storage = controller.getStorage();

    private void idleQueues() {
        Shadows.shadowOf(controller.getEventHandler().getLooper()).idle();
    }

    @Before
    public void emptyTheStorage() {
        // the SDK's singletons live on across the tests of this JVM, its database with them
        idleQueues();
        for (int type = 0; type <= 2; type++) {
            storage.deleteItems(storage.loadItems(type, 1000));
        }
    }

    @Test
    public void trackedEventIsStoredAndHandedToTheUpload() {
        EventTracker.peekInstance().createSplashRecord("level_done").putValue(3).submit();
        idleQueues();
        List<JsonRecord> stored = storage.loadItems(0, 10);
        assertEquals(1, stored.size());
        // the name and the id go under one hidden key, "" here: the id is what stays
        assertEquals(512, stored.get(0).getJson().optInt(""));

        // the flush hands the batch to the upload, which stops at the hidden digest algorithm: a failed upload
        SecondaryEventQueue queue = new SecondaryEventQueue(app, controller);
        assertEquals(0, queue.getNextDelay());
        queue.scheduled = true;
        assertTrue(queue.onFinished());
        assertFalse(queue.isBusy());
        idleQueues();
        assertEquals(1, storage.loadItems(0, 10).get(0).getRetryCount());
    }

    @Test
    public void uploadSuccessDeletesAndFailuresRetryUntilTheLimit() {
        controller.cacheItem(new EventBuilder(1, "a"));
        controller.cacheItem(new EventBuilder(2, "b"));
        idleQueues();
        SecondaryEventQueue queue = new SecondaryEventQueue(app, controller);
        List<JsonRecord> batch = storage.loadItems(0, 10);
        JsonRecord first = batch.get(0);
        JsonRecord second = batch.get(1);

        first.setRetryCount(EventTracker.peekInstance().getHost().getReferrerBase().getMaxRetries() - 1);
        queue.onUploadFailed(batch, "timeout");
        idleQueues();
        List<JsonRecord> kept = storage.loadItems(0, 10);
        assertEquals(1, kept.size());
        assertEquals(second.getId(), kept.get(0).getId());
        assertEquals(1, kept.get(0).getRetryCount());

        queue.onUploadSuccess(kept);
        idleQueues();
        assertEquals(0, storage.count(0));
        assertEquals(-1, queue.getNextDelay());
    }

    @Test
    public void blockedEventsAreNotStored() {
        EventTracker.peekInstance().createClickRecord("blocked").setBlocked(true).submit();
        RetryTask timed = EventTracker.peekInstance().createLogEntry(511, "timed");
        RetryTask.reportViewed(timed);
        RetryTask.reportViewed(timed);
        idleQueues();
        // the timed record goes once to the common queue, once more on its own submit; then it is blocked
        assertEquals(2, storage.count(0));
        assertEquals(null, EventTracker.peekInstance().getLogRecord(511, "timed"));
    }

    @Test
    public void eventsAreRoutedByPriority() {
        controller.saveWifiItem(new EventBuilder(1, "wifi"));
        controller.saveLocalItem(new EventBuilder(2, "local"));
        controller.saveLocalItem(new EventBuilder(3, "local"));
        controller.dispatchItem(new EventBuilder(4, "default"));
        idleQueues();
        assertEquals(1, storage.count(0));
        assertEquals(1, storage.count(1));
        assertEquals(2, storage.count(2));
        // Wi-Fi events wait for Wi-Fi, local ones for a whole batch
        assertEquals(-1, new PrimaryEventQueue(app, controller).getNextDelay());
        assertEquals(-1, new TertiaryEventQueue(app, controller).getNextDelay());
    }

    @Test
    public void reportSchedulerMakesTheLaunchAndUpdateReports() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        idleQueues();
        List<JsonRecord> stored = storage.loadItems(0, 10);
        assertEquals(2, stored.size());
        for (JsonRecord record : stored) {
            assertEquals(112, record.getJson().optInt(""));
        }
    }

    @Test
    public void startReportNeedsAKnownPolicy() {
        // the start report's policy name is hidden, "" here, and has no code: the report does not start
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdReportScheduler.getInstance().start(activity);
        idleQueues();
        assertFalse(AdReportScheduler.getInstance().isFinished());
        assertEquals(0, storage.count(0));
    }
}
