package unnamed;

/**
 * Told when an activity shows over the game (an ad) or goes away.
 */
public interface AdStateListener {
    void onStateChanged(boolean adShowing, String event);
}
