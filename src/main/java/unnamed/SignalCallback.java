package unnamed;

/**
 * Told the signals collected, as one JSON map, or why none were.
 */
public interface SignalCallback {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
