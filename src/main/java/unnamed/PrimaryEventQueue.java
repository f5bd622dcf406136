package unnamed;

import android.content.Context;

/** The Wi-Fi queue (type 1): sent only over Wi-Fi. */
public class PrimaryEventQueue extends EventQueue {
    public PrimaryEventQueue(Context context, CacheController controller) {
        super(context, controller, 1);
    }

    @Override
    boolean canSend(int stored) {
        return NetworkUtils.isWifiConnected(context);
    }
}
