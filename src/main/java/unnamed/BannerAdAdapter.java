package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/** A network's banner ads loaded straight into a container. */
public interface BannerAdAdapter {
    void loadIn(SignalProvider data, Activity activity, ViewGroup container, int layoutId, AdCloseListener callback);

    void show(SignalProvider data, Activity activity, AdCloseListener callback);
}
