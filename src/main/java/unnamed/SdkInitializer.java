/*
 * Starts the SDK's components in a fixed order. The crash handler is set up only when logging is
 * enabled or the app is debuggable. After that, the component registry is initialised, and then
 * the startup hooks run with the same context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 广告sdk初始化主要init
 */
public class SdkInitializer {
    public static void init(Context context) {
        // The two conditions are joined with ||, so isDebuggable is not called when logging
        // already allows the crash handler.
        if (Logger2.isLoggable() || isDebuggable(context)) {
            CrashHandler.getInstance().init(context);
        }
        ComponentRegistry.getInstance().init(context);
        StartupHooks.run(context);
    }

    public static boolean isDebuggable(Context context) {
        boolean isDebuggable = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit in the application's flags.
            isDebuggable = (0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            // ignore any exception
        }
        // Any exception while reading the application info leaves the result false.
        return isDebuggable;
    }

}
