// Stand-in for the Bigo Ads SDK: loads ads. It serves nothing by itself: a load stays pending until a test answers it through
// answer or fail.
package sg.bigo.ads.api;

public class RewardVideoAdLoader {
    private static RewardVideoAdLoader last;
    private final AdLoadListener<RewardVideoAd> listener;
    private RewardVideoAdRequest request;

    RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        this.listener = listener;
    }

    public static RewardVideoAdLoader last() {
        return last;
    }

    public void loadAd(RewardVideoAdRequest request) {
        this.request = request;
        last = this;
    }

    public RewardVideoAdRequest getRequest() {
        return request;
    }

    public RewardVideoAd answer() {
        RewardVideoAd ad = new RewardVideoAd();
        listener.onAdLoaded(ad);
        return ad;
    }

    public void fail(int code, String message) {
        listener.onError(new AdError(code, message));
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
