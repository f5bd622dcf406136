package unnamed;

/**
 * Told the server time once the clock is synced.
 */
public interface TimeListener {
    void onTimeUpdated(long timeMs);
}
