package unnamed;

import android.app.Activity;

/** A network's interstitial ads. */
public interface AdLifecycle {
    void load(SignalProvider data, Activity activity, InterstitialCallback callback);

    void show(SignalProvider data, Activity activity, InterstitialCallback callback);
}
