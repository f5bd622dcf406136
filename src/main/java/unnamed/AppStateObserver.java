package unnamed;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the app gains or loses focus: an activity of the app started, or the last one stopped.
 */
public final class AppStateObserver extends ActivityCallbacksAdapter {
    public interface Listener {
        void onFocusChanged(boolean inFocus);
    }

    private static final AppStateObserver INSTANCE = new AppStateObserver();
    private final List<Listener> listeners = new ArrayList<>();
    private Application application;
    private int startedActivities;

    public static AppStateObserver getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (application == null) {
            application = AppContextHolder.getApplication();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(this);
            }
        }
    }

    public void stop() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
            application = null;
        }
        startedActivities = 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            notifyFocus(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            notifyFocus(false);
        }
    }

    private void notifyFocus(boolean inFocus) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onFocusChanged(inFocus);
        }
    }
}
