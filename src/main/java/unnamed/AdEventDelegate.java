package unnamed;

public interface AdEventDelegate extends AdCallback {
    /**
     * Process ad click action handler.
     */
    void onAdClicked();

    /**
     * Process ad show impression handler.
     */
    void onAdImpression();

    /**
     * Process ad show failed.
     */
    void onAdFailedToShow(int errorCode, String errorText);

}
