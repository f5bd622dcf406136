package unnamed;

import android.content.Context;

/**
 * Base of the network adapters: the SDK manager's context and debug switch, the adapter's log, and what is
 * done before an ad is shown.
 */
public abstract class BaseAdapter implements AdPresenter {
    protected final AdCache cache;

    public BaseAdapter(AdCache cache) {
        this.cache = cache;
    }

    public Context getContext() {
        return cache.getManager().getContext();
    }

    /** Whether the SDK runs in debug mode. */
    public boolean isAvailable() {
        return cache.getManager().isDebugEnabled();
    }

    public String getSdkVersion() {
        return "";
    }

    public void logMessage(String message) {
        AdSdkManager.getLogger().log(message, getClass().getSimpleName());
    }

    /** Before an ad is shown: logs the ad unit shown. */
    protected void handleResult(SignalProvider data) {
        logMessage("show " + data.getAdUnitId());
    }
}
