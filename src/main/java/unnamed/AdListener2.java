package unnamed;

/**
 * What the game hears of one ad id's slots; the game's scripts implement it.
 */
public interface AdListener2 {
    void onAdLoaded(int adId, String placement);

    void onAdError(int adId, int code, String message, String adType);

    void onAdClosed(int adId, String adType);

    void onAdRewarded(int adId, int code, String message, String adType);

    void onAdClicked(int adId, String adType);

    void onAdFailed(int adId, String adType);

    void onAdShowFail(int adId, String adType);

    void onAdRequest(int adId, String reward, String adType);

    void onAdShow(int adId, String adType);
}
