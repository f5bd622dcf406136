package unnamed;

/**
 * Optional host hook on the event queues: network lost or back, flush, and extra delay before an upload.
 */
public interface CacheConfig {
    void onPause();

    void onResume();

    void onFlush();

    long getExtraDelay();
}
