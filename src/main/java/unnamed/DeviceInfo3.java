package unnamed;

import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfo3 {

    public static JSONObject toJson() {
        JSONObject infoJson = new JSONObject();
        JsonUtils.putSafe(infoJson, "deviceType", getDeviceType());
        JsonUtils.putSafe(infoJson, "osVersion", getOsVersion());
        JsonUtils.putSafe(infoJson, "os", getOsName());

        return infoJson;
    }

    /**
     * Manufacturer; model of the device.
     *
     * @return the device type
     */
    public static String getDeviceType() {
        return Build.MANUFACTURER + "; " + Build.MODEL;
    }

    /**
     * @return Android OS 版本
     */
    public static String getOsVersion() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    /**
     * @return Android OS 名称
     */
    public static String getOsName() {
        return "Android";
    }
}
