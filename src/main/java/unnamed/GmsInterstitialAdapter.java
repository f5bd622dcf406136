/*
 * Loads and shows an interstitial ad. Load results go to the listener of an AdLoadListenerWrapper
 * around the event delegate, and show displays the loaded ad or reports an error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.safedk.android.internal.special.SpecialsBridge;

/**
 * 插屏广告
 */
public class GmsInterstitialAdapter extends BaseAdLoader<InterstitialAd> {
    public GmsInterstitialAdapter(Context context, AdQueryInfo adConfig, AdSlot2 adSlot, ResourceErrorHandler resourceErrorHandler, AdEventDelegate delegate) {
        super(context, adSlot, adConfig, resourceErrorHandler);
        adListener = new AdLoadListenerWrapper(delegate, this);
    }

    @Override
    protected void performLoad(AdRequest request, AdErrorInfo adErrorInfo) {
        // The cast depends on the constructor having set adListener to an AdLoadListenerWrapper.
        InterstitialAd.load(context, adConfig.getAdUnitId(), request, ((AdLoadListenerWrapper) adListener).getListener());
    }

    /**
     * 展示广告
     */
    @Override
    public void show(Activity activity) {
        if (adObject != null) {
            SpecialsBridge.interstitialAdShow(adObject, activity);
        } else {
            // With no ad object, an error built from adConfig goes to the error handler instead.
            errorHandler.handleError(AdErrorFactory.create(adConfig));
        }
    }
}
