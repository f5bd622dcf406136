// Stand-in for the Bigo Ads SDK: what its loaded ads share: the listener, expiry and destruction.
package sg.bigo.ads.api;

public abstract class BigoAd<L extends AdInteractionListener> {
    L listener;
    boolean destroyed;

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public L getListener() {
        return listener;
    }
}
