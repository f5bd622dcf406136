package unnamed;

/**
 * Told when an ad a loader was asked for has loaded.
 */
public interface AdErrorInfo {
    void onAdLoaded();
}
