// Stand-in for the Bigo Ads SDK: a rewarded ad's listener also hears of the reward.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
