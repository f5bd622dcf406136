package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A device id made once and kept in the preferences, and the platform's own id.
 */
public final class DeviceIdProvider {
    private static final String KEY_DEVICE_ID = "device_id";

    /** Receives the device id. */
    public interface IdCallback {
        void onId(String id);
    }

    private DeviceIdProvider() {
    }

    public static String getStoredId(Context context) {
        return PrefsFactory.get(context).getString(KEY_DEVICE_ID, null);
    }

    public static synchronized String getOrCreateId(Context context) {
        String id = getStoredId(context);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsFactory.get(context).putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Hands the device id to the callback on the main thread. */
    public static void requestDeviceId(Context context, IdCallback callback) {
        MainThreadExecutor.execute(() -> callback.onId(getOrCreateId(context)));
    }
}
