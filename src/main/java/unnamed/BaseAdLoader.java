/*
 * Shared base for ad loaders that build an AdRequest from the provider's query info and the slot's
 * request id, then hand it to the subclass's performLoad together with the caller's listener.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

public abstract class BaseAdLoader<T> implements AdUnitLoader {

    protected Context context;
    protected AdSlot2 adConfig;
    protected ResourceErrorHandler errorHandler;
    protected AdQueryInfo adUnitProvider;
    protected AdLoadListener adListener;
    protected T adObject;

    public BaseAdLoader(Context ctx, AdSlot2 adSlot, AdQueryInfo adProvider, ResourceErrorHandler errorHandler) {
        this.context = ctx;
        this.adConfig = adSlot;
        this.adUnitProvider = adProvider;
        this.errorHandler = errorHandler;
    }

    public void setAdObject(T object) {
        this.adObject = object;
    }

    /**
     * Without a provider, the error handler gets a no-config error and performLoad is never
     * called. adListener is not assigned in this class, but this method uses it, so a subclass
     * must set it first.
     */
    public void loadAd(AdErrorInfo listener) {
        if (adUnitProvider != null) {
            AdInfo adInfo = new AdInfo(adUnitProvider.getQueryInfo(), adConfig.getRequestId());
            AdRequest adRequest = new AdRequest.Builder().setAdInfo(adInfo).build();
            adListener.setCallback(listener);
            performLoad(adRequest, listener);
        } else {
            errorHandler.handleError(AdErrorFactory.noConfig(adConfig));
        }
    }

    protected abstract void performLoad(AdRequest request, AdErrorInfo listener);
}
