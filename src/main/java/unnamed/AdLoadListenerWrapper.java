package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The interstitial twin of {@link RewardedAdWrapper}: keeps the loaded ad in its loader and tells the delegate
 * what happens to it.
 */
public class AdLoadListenerWrapper extends AdLoadListener {
    private final AdEventDelegate delegate;
    private final BaseAdLoader<InterstitialAd> loader;

    public AdLoadListenerWrapper(AdEventDelegate delegate, BaseAdLoader<InterstitialAd> loader) {
        this.delegate = delegate;
        this.loader = loader;
    }

    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            delegate.onAdOpened();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            delegate.onAdClosed();
        }

        @Override
        public void onAdImpression() {
            delegate.onAdImpression();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            delegate.onAdFailedToShow(adError.getCode(), adError.toString());
        }

        @Override
        public void onAdClicked() {
            delegate.onAdClicked();
        }
    };

    private final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            loader.setAdObject(interstitialAd);
            interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            delegate.onAdLoaded();
            if (loadListener != null) {
                loadListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            delegate.onAdFailedToLoad(loadAdError.getCode(), loadAdError.toString());
        }
    };

    public InterstitialAdLoadCallback getListener() {
        return loadCallback;
    }
}
