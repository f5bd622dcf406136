package unnamed;

import android.app.Activity;

/** A network's rewarded ads. */
public interface AdInitializer {
    void load(SignalProvider data, Activity activity, RewardVideoCallback callback);

    void show(SignalProvider data, Activity activity, RewardVideoCallback callback);
}
