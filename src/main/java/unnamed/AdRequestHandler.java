package unnamed;

import android.app.Activity;

/** A network's splash or app-open ads. */
public interface AdRequestHandler {
    void load(SignalProvider data, Activity activity, AdLifecycleListener2 callback);

    void show(SignalProvider data, Activity activity, AdLifecycleListener2 callback);
}
