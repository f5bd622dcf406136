// Stand-in for the Bigo Ads SDK: a loaded ad; showing it reports the impression.
package sg.bigo.ads.api;

public class InterstitialAd extends BigoAd<AdInteractionListener> {
    public void show() {
        listener.onAdImpression();
    }
}
