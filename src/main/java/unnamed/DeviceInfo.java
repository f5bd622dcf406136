package unnamed;

import android.content.Context;

/**
 * Static facade over {@link DeviceInfo2}.
 */
public final class DeviceInfo {
    private static Context appContext;

    private DeviceInfo() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        DeviceInfo2.Companion.getInstance().init(appContext, InitHelper.getInstance().getSessionId());
    }

    public static String getDeviceId() {
        return DeviceInfo2.Companion.getInstance().fetchDeviceId(appContext);
    }
}
