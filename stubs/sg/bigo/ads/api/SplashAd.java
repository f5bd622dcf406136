// Stand-in for the Bigo Ads SDK: a loaded splash; showing it into a container reports the impression.
package sg.bigo.ads.api;

import android.view.ViewGroup;

public class SplashAd extends BigoAd<SplashAdInteractionListener> {
    private ViewGroup container;

    public void showInAdContainer(ViewGroup container) {
        this.container = container;
        listener.onAdImpression();
    }

    public ViewGroup getContainer() {
        return container;
    }
}
