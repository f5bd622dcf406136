package unnamed;

import android.content.Context;

/**
 * What the event tracker starts with it: the SDK start, so that its config is there for the events.
 */
public final class StartupHooks {
    private StartupHooks() {
    }

    public static void run(Context context) {
        AdSdkManager2.getInstance().init(context);
    }
}
