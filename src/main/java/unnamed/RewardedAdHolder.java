package unnamed;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdHolder {

    private RewardedAd rewardedAd;
    private AdErrorInfo listener;
    private RewardAdListener options;

    public RewardedAdHolder(RewardedAd rewardedAd, RewardAdListener options) {
        this.rewardedAd = rewardedAd;
        this.options = options;
    }

    private RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {};

    private RewardedAdCallback adCallback = new RewardedAdCallback() {};

    public void setListener(AdErrorInfo listener) {
        this.listener = listener;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    public RewardedAdCallback getAdCallback() {
        return adCallback;
    }
}
