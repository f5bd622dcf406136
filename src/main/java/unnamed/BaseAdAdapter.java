package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

/**
 * Base of the loaders on the legacy ads API: builds the request with the slot's query info, then hands it on.
 */
public abstract class BaseAdAdapter implements AdUnitLoader {
    protected Context context;
    protected AdSlot2 adSlot;
    protected AdQueryHolder queryHolder;
    protected ResourceErrorHandler errorHandler;

    public BaseAdAdapter(Context context, AdSlot2 adSlot, AdQueryHolder queryHolder, ResourceErrorHandler errorHandler) {
        this.context = context;
        this.adSlot = adSlot;
        this.queryHolder = queryHolder;
        this.errorHandler = errorHandler;
    }

    @Override
    public void loadAd(AdErrorInfo listener) {
        if (queryHolder == null) {
            errorHandler.handleError(AdErrorFactory.noConfig(adSlot));
            return;
        }
        AdInfo adInfo = new AdInfo(queryHolder.getQueryInfo(), adSlot.getRequestId());
        loadAd(listener, new AdRequest.Builder().setAdInfo(adInfo).build());
    }

    public abstract void loadAd(AdErrorInfo listener, AdRequest request);
}
