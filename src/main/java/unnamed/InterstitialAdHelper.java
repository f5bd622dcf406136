/*
 * Forwards each AdMob AdListener event for an interstitial to an AdEventDelegate through the
 * listener from getAdListener. Successful loads also reach an optional load callback.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAdHelper {

        private InterstitialAd interstitialAd;
        private AdEventDelegate delegate;

        private AdErrorInfo loadCallback;

        public InterstitialAdHelper(InterstitialAd interstitialAd, AdEventDelegate delegate){

                this.interstitialAd = interstitialAd;
                this.delegate  = delegate;
        }

        /**
         * The callbacks read delegate at call time, so the constructor's assignment is visible
         * even though this field is set first.
         */
        private AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {
                        delegate.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                        delegate.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The error is split into its code and its full text form for the
                        // delegate.
                        delegate.onAdFailedToLoad(loadAdError.getCode(), loadAdError.toString());
                }


                @Override
                public void onAdLoaded() {
                        delegate.onAdLoaded();
                        // The delegate is always told first, and the extra callback is skipped
                        // when none is set.
                        if (loadCallback != null){
                                loadCallback.onAdLoaded();
                        }
                }


                @Override
                public void onAdOpened() {
                        delegate.onAdOpened();
                }

        };

        public AdListener getAdListener(){
                return adListener;
        }

        /**
         * Replaces any earlier callback, and passing null leaves only the delegate notified on
         * load.
         */
        public void setLoadCallback(AdErrorInfo loadCallback){

                this.loadCallback = loadCallback;
        }

}
