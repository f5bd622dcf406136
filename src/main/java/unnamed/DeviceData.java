package unnamed;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a config request tells about the device and the app, as JSON text.
 */
public final class DeviceData {
    private DeviceData() {
    }

    public static String collect(Context context) {
        JSONObject data = new JSONObject();
        try {
            data.put("package", context.getPackageName());
            data.put("version", AppNameResolver.getVersionName(context, context.getPackageName()));
            data.put("model", Build.MODEL);
            data.put("os", Build.VERSION.SDK_INT);
            data.put("device", DeviceInfo.getDeviceId());
            data.put("country", LocaleUtils.INSTANCE.getCountryCode(context));
        } catch (JSONException e) {
            Logger2.errorThrowable(DeviceData.class.getSimpleName(), e);
            return "";
        }
        return data.toString();
    }
}
