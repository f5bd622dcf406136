// Stand-in for the Bigo Ads SDK: told what happens to a shown ad.
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdOpened();

    void onAdClosed();

    void onAdClicked();

    void onAdImpression();

    void onAdError(AdError error);
}
