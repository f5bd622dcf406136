package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdWrapper extends AdLoadListener {

    private final RewardAdListener listener;
    private final BaseAdLoader<RewardedAd> adCache;

    public RewardedAdWrapper(RewardAdListener listener, BaseAdLoader<RewardedAd> adCache) {
        this.listener = listener;
        this.adCache = adCache;
    }

    private final RewardedAdLoadCallback rewardedLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            listener.onAdFailedToLoad(loadAdError.getCode(), loadAdError.toString());
        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);
            listener.onAdLoaded();
            rewardedAd.setFullScreenContentCallback(fullScreenCallback);
            adCache.setAdObject(rewardedAd);
            if (loadListener != null) {
                loadListener.onAdLoaded();
            }
        }
    };
    private final OnUserEarnedRewardListener userRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            listener.onUserEarnedReward();
        }
    };
    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            listener.onAdClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            listener.onAdFailedToShow(adError.getCode(), adError.toString());
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            listener.onAdImpression();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            listener.onAdOpened();
        }
    };

    public RewardedAdLoadCallback getRewardedLoadCallback() {
        return rewardedLoadCallback;
    }

    public OnUserEarnedRewardListener getUserRewardListener() {
        return userRewardListener;
    }

}
