package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One queue of stored events of a type: stores what it is given, and when its flush comes uploads the oldest
 * batch. An uploaded batch is deleted; a failed one is kept with one more retry, until the retries run out.
 */
public abstract class EventQueue implements UploadListener {
    boolean scheduled;
    protected final Context context;
    protected final CacheController controller;
    private final int type;
    private volatile boolean busy;

    EventQueue(Context context, CacheController controller, int type) {
        this.context = context;
        this.controller = controller;
        this.type = type;
    }

    /** Stores one event of this queue. */
    public void applyConfig(JSONObject event) {
        controller.getStorage().saveItem(new JsonRecord(type, event));
    }

    public void cancel() {
        scheduled = false;
    }

    public boolean isBusy() {
        return busy;
    }

    /** Scheduled, and waiting for its flush. */
    public boolean isPending() {
        return scheduled;
    }

    /** How long to wait before this queue's next upload, or -1 while it has nothing to send. */
    public long getNextDelay() {
        int stored = controller.getStorage().count(type);
        return stored > 0 && canSend(stored) ? 0 : -1;
    }

    /** Whether {@code stored} events are to be sent now. */
    abstract boolean canSend(int stored);

    protected TimeoutConfig limits() {
        return EventTracker.peekInstance().getHost().getReferrerBase();
    }

    /** The flush: uploads the oldest batch; false when there was nothing to upload. */
    public boolean onFinished() {
        if (!scheduled) {
            return false;
        }
        scheduled = false;
        List<JsonRecord> batch = controller.getStorage().loadItems(type, limits().getBatchSize());
        if (batch.isEmpty()) {
            return false;
        }
        busy = true;
        try {
            new EventUploader(this).upload(batch);
        } catch (RuntimeException e) {
            onUploadFailed(batch, e.toString());
        }
        return true;
    }

    @Override
    public void onUploadSuccess(List<JsonRecord> records) {
        busy = false;
        controller.removeItems(records);
    }

    @Override
    public void onUploadFailed(List<JsonRecord> records, String message) {
        busy = false;
        Logger2.warn(EventTracker.defaultTag, "upload failed: " + message);
        List<JsonRecord> kept = new ArrayList<>();
        List<JsonRecord> dropped = new ArrayList<>();
        for (JsonRecord record : records) {
            record.setRetryCount(record.getRetryCount() + 1);
            record.setLastUpdate(System.currentTimeMillis());
            (record.getRetryCount() >= limits().getMaxRetries() ? dropped : kept).add(record);
        }
        controller.deleteItems(kept);
        controller.removeItems(dropped);
    }
}
