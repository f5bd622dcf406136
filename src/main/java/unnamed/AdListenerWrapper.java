package unnamed;

/**
 * Passes every event of a slot on to the game's listener, with the ad id.
 */
public class AdListenerWrapper implements CacheListener, AdEventListener {
    private final AdListener2 listener;
    private final int adId;

    private AdListenerWrapper(AdListener2 listener, int adId) {
        this.listener = listener;
        this.adId = adId;
    }

    public static AdListenerWrapper create(AdListener2 listener, int adId) {
        return new AdListenerWrapper(listener, adId);
    }

    @Override
    public void onAdLoaded(AdRequestConfig unit, String placement) {
        listener.onAdLoaded(adId, placement);
    }

    @Override
    public void onAdError(AdRequestConfig unit, Labeled error, String adType) {
        listener.onAdError(adId, error.getLevel(), error.getLabel(), adType);
    }

    @Override
    public void onAdClosed(AdRequestConfig unit, String adType) {
        listener.onAdClosed(adId, adType);
    }

    @Override
    public void onAdRewarded(AdRequestConfig unit, Labeled error, String adType) {
        listener.onAdRewarded(adId, error.getLevel(), error.getLabel(), adType);
    }

    @Override
    public void onAdClicked(AdRequestConfig unit, String adType) {
        listener.onAdClicked(adId, adType);
    }

    @Override
    public void onAdFailed(AdRequestConfig unit, String adType) {
        listener.onAdFailed(adId, adType);
    }

    @Override
    public void onAdShowFail(AdRequestConfig unit, String adType) {
        listener.onAdShowFail(adId, adType);
    }

    @Override
    public void onAdRequest(AdRequestConfig unit, Marker reward, String adType) {
        listener.onAdRequest(adId, String.valueOf(reward), adType);
    }

    @Override
    public void onAdShow(AdRequestConfig unit, String adType) {
        listener.onAdShow(adId, adType);
    }
}
