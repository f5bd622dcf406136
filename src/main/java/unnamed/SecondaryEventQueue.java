package unnamed;

import android.content.Context;

/** The common queue (type 0): sent whenever the network is up. */
public class SecondaryEventQueue extends EventQueue {
    public SecondaryEventQueue(Context context, CacheController controller) {
        super(context, controller, 0);
    }

    @Override
    boolean canSend(int stored) {
        return true;
    }
}
