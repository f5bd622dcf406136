package unnamed;

/**
 * The load and show events of an ad.
 */
public interface AdCallback {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode, String errorText);

    void onAdOpened();

    void onAdClosed();
}
