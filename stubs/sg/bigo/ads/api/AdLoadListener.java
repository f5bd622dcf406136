// Stand-in for the Bigo Ads SDK: told how a load ended.
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onAdLoaded(T ad);

    void onError(AdError error);
}
