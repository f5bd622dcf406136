package unnamed;

/**
 * Implemented by the game's activity: told when the start report has been started.
 */
public interface ActivityCallback {
    void onCallback();
}
