// Stand-in for the Bigo Ads SDK: a loaded ad; showing it reports the impression.
package sg.bigo.ads.api;

public class RewardVideoAd extends BigoAd<RewardAdInteractionListener> {
    public void show() {
        listener.onAdImpression();
    }
}
