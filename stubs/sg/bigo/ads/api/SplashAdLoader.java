// Stand-in for the Bigo Ads SDK: loads ads. It serves nothing by itself: a load stays pending until a test answers it through
// answer or fail.
package sg.bigo.ads.api;

public class SplashAdLoader {
    private static SplashAdLoader last;
    private final AdLoadListener<SplashAd> listener;
    private SplashAdRequest request;

    SplashAdLoader(AdLoadListener<SplashAd> listener) {
        this.listener = listener;
    }

    public static SplashAdLoader last() {
        return last;
    }

    public void loadAd(SplashAdRequest request) {
        this.request = request;
        last = this;
    }

    public SplashAdRequest getRequest() {
        return request;
    }

    public SplashAd answer() {
        SplashAd ad = new SplashAd();
        listener.onAdLoaded(ad);
        return ad;
    }

    public void fail(int code, String message) {
        listener.onError(new AdError(code, message));
    }

    public static class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }
}
