package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Records the application context and the name of the process the SDK runs in.
 */
public final class ProcessInitializer {
    private ProcessInitializer() {
    }

    public static void init(Context context) {
        AppContextHolder.setAppContext(context.getApplicationContext());
        AppContextHolder.setProcessName(Application.getProcessName());
    }
}
