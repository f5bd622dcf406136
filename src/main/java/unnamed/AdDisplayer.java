package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/** A network's banner ads of the default format: loaded, then shown into a container. */
public interface AdDisplayer {
    void show(SignalProvider data, Activity activity, AdEventListener3 callback);

    void showIn(SignalProvider data, Activity activity, AdEventListener3 callback, ViewGroup container);
}
