package unnamed;

public interface RewardAdListener extends AdCallback {
    void onAdFailedToShow(int i, String str);

    void onAdImpression();

    void onUserEarnedReward();
}
