package unnamed;

/**
 * Told the status of the app-lifecycle monitor.
 */
public interface StatusListener {
    void onStatusChanged(int statusCode);
}
