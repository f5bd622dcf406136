package unnamed;

import android.content.Context;

/** The local queue (type 2): kept until a whole batch is stored. */
public class TertiaryEventQueue extends EventQueue {
    public TertiaryEventQueue(Context context, CacheController controller) {
        super(context, controller, 2);
    }

    @Override
    boolean canSend(int stored) {
        return stored >= limits().getBatchSize();
    }
}
