package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its {@link AdStateListener}s when an activity comes to the front (shows) or leaves it, with its name.
 */
public final class ListenerRegistry extends ActivityCallbacksAdapter {
    private static final ListenerRegistry instance = new ListenerRegistry();
    private final CopyOnWriteArrayList<AdStateListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public ListenerRegistry init(Context context) {
        if (!registered && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
        return this;
    }

    public void addListener(AdStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        notifyState(true, activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        notifyState(false, activity.getClass().getName());
    }

    private void notifyState(boolean showing, String event) {
        for (AdStateListener listener : listeners) {
            listener.onStateChanged(showing, event);
        }
    }
}
