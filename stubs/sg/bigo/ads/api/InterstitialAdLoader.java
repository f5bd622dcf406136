// Stand-in for the Bigo Ads SDK: loads ads. It serves nothing by itself: a load stays pending until a test answers it through
// answer or fail.
package sg.bigo.ads.api;

public class InterstitialAdLoader {
    private static InterstitialAdLoader last;
    private final AdLoadListener<InterstitialAd> listener;
    private InterstitialAdRequest request;

    InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        this.listener = listener;
    }

    public static InterstitialAdLoader last() {
        return last;
    }

    public void loadAd(InterstitialAdRequest request) {
        this.request = request;
        last = this;
    }

    public InterstitialAdRequest getRequest() {
        return request;
    }

    public InterstitialAd answer() {
        InterstitialAd ad = new InterstitialAd();
        listener.onAdLoaded(ad);
        return ad;
    }

    public void fail(int code, String message) {
        listener.onError(new AdError(code, message));
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
