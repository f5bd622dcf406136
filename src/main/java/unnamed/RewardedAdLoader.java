/*
 * Loads and shows a rewarded ad through the base loader. A RewardedAdWrapper serves as the
 * listener and supplies both the load callback and the reward listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.safedk.android.internal.special.SpecialsBridge;

public class RewardedAdLoader extends BaseAdLoader<RewardedAd> {

    public RewardedAdLoader(Context context, AdQueryInfo adConfig, AdSlot2 adSlot, ResourceErrorHandler errorHandler, RewardAdListener listener) {
        super(context, adSlot, adConfig, errorHandler);
        this.adListener = new RewardedAdWrapper(listener, this);
    }

    @Override
    protected void performLoad(AdRequest request, AdErrorInfo wrapper) {
        // The cast relies on the constructor having set adListener to a RewardedAdWrapper.
        RewardedAd.load(context, this.adConfig.getAdUnitId(), request, ((RewardedAdWrapper)this.adListener).getRewardedLoadCallback());
    }

    @Override
    public void show(Activity activity) {
        // If there is no ad object, the error handler gets an error built from the ad config, and
        // nothing is shown.
        if (this.adObject != null) {
            SpecialsBridge.rewardedAdShow((RewardedAd)this.adObject, activity, ((RewardedAdWrapper)this.adListener).getUserRewardListener());
        } else {
            this.errorHandler.handleError(AdErrorFactory.create(this.adConfig));
        }
    }
}
