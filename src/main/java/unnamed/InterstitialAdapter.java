/*
 * Adapts a mobile ads InterstitialAd to the BaseAdAdapter contract. The constructor builds the ad
 * with the slot's placement name as its unit id and wraps it in a failure helper; loadAd attaches
 * that helper's listener and load callback before requesting, and show displays the ad only once
 * it is loaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.safedk.android.internal.special.SpecialsBridge;

public class InterstitialAdapter extends BaseAdAdapter {
    private InterstitialAd interstitialAd;
    private InterstitialAdFailureHelper listenerWrapper;

    public InterstitialAdapter(Context context, AdQueryHolder queryHolder, AdSlot2 adSlot, ResourceErrorHandler resourceErrorHandler, AdEventDelegate adEventChain) {
        super(context, adSlot, queryHolder, resourceErrorHandler);
        interstitialAd = new InterstitialAd(this.context);
        // The placement name, not the unit id, is used here; a slot built with the two-argument
        // constructor passes null.
        interstitialAd.setAdUnitId(this.adSlot.getPlacementName());
        listenerWrapper = new InterstitialAdFailureHelper(interstitialAd, adEventChain);
    }

    @Override
    public void loadAd(AdErrorInfo queryHolder, AdRequest adapter) {
        // Listener and callback are set before the request so that load results reach the current
        // callback.
        interstitialAd.setAdListener(listenerWrapper.getAdListener());
        listenerWrapper.setLoadCallback(queryHolder);
        interstitialAd.loadAd(adapter);
    }

    @Override
    public void show(Activity activity) {
        if (interstitialAd.isLoaded()) {
            SpecialsBridge.interstitialAdShow(interstitialAd);
        } else {
            // When nothing is loaded, an error built from the slot goes to the error handler
            // instead of showing.
            errorHandler.handleError(AdErrorFactory.create(adSlot));
        }
    }
}
