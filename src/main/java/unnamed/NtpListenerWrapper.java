package unnamed;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells the game's server-time listener once the server time is known; one wrapper per listener.
 */
public final class NtpListenerWrapper implements TimeListener {
    private static final Map<NtpListener, NtpListenerWrapper> wrappers = new WeakHashMap<>();
    private final NtpListener listener;

    private NtpListenerWrapper(NtpListener listener) {
        this.listener = listener;
    }

    public static synchronized NtpListenerWrapper wrap(NtpListener listener) {
        NtpListenerWrapper wrapper = wrappers.get(listener);
        if (wrapper == null) {
            wrapper = new NtpListenerWrapper(listener);
            wrappers.put(listener, wrapper);
        }
        return wrapper;
    }

    public static synchronized NtpListenerWrapper lookup(NtpListener listener) {
        return wrappers.get(listener);
    }

    @Override
    public void onTimeUpdated(long timeMs) {
        listener.GetNtpOn();
    }
}
