// Stand-in for the Pangle (TT) ads SDK: loads ads. It serves nothing by itself: a load stays pending until a test answers it through the
// loader's answer or fail.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    public interface AppOpenAdListener {
        void onAppOpenAdLoaded(TTAppOpenAd ad);

        void onError(int code, String message);
    }

    public interface RewardVideoAdListener {
        void onRewardVideoCached();

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onFullScreenVideoCached();

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onError(int code, String message);
    }

    private static TTAdNative last;
    private Object listener;
    private AdSlot slot;

    public static TTAdNative last() {
        return last;
    }

    public AdSlot getSlot() {
        return slot;
    }

    public void loadAppOpenAd(AdSlot slot, AppOpenAdListener listener, int timeoutMs) {
        pending(slot, listener);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        pending(slot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        pending(slot, listener);
    }

    private void pending(AdSlot slot, Object listener) {
        this.slot = slot;
        this.listener = listener;
        last = this;
    }

    /** Answers the pending load with an ad, as the service would. */
    public Object answer() {
        if (listener instanceof AppOpenAdListener) {
            TTAppOpenAd ad = new TTAppOpenAd();
            ((AppOpenAdListener) listener).onAppOpenAdLoaded(ad);
            return ad;
        } else if (listener instanceof RewardVideoAdListener) {
            TTRewardVideoAd ad = new TTRewardVideoAd();
            ((RewardVideoAdListener) listener).onRewardVideoAdLoad(ad);
            ((RewardVideoAdListener) listener).onRewardVideoCached();
            return ad;
        }
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        ((FullScreenVideoAdListener) listener).onFullScreenVideoAdLoad(ad);
        ((FullScreenVideoAdListener) listener).onFullScreenVideoCached();
        return ad;
    }

    public void fail(int code, String message) {
        if (listener instanceof AppOpenAdListener) {
            ((AppOpenAdListener) listener).onError(code, message);
        } else if (listener instanceof RewardVideoAdListener) {
            ((RewardVideoAdListener) listener).onError(code, message);
        } else {
            ((FullScreenVideoAdListener) listener).onError(code, message);
        }
    }
}
