// Stand-in for the Bigo Ads SDK: a splash ad's listener also hears when it finished or was skipped.
package sg.bigo.ads.api;

public interface SplashAdInteractionListener extends AdInteractionListener {
    void onAdFinished();

    void onAdSkipped();
}
