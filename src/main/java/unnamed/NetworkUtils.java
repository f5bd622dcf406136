/*
 * Static helpers that read connectivity through ConnectivityManager, network interfaces and proxy
 * settings, plus a check that some app resolves a VIEW intent for a URI. Each
 * ConnectivityManager-based check first requires a non-null context and a permission from
 * PermissionUtils; without them it returns false, or 0 for getNetworkType. getNetworkTypeName
 * turns getNetworkType's numeric result into one of the NET_ constants.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class NetworkUtils {
    /**
     * These labels are what getNetworkTypeName returns, one for each getNetworkType result from 0
     * through 5.
     */
    public static final String NET_UNKNOWN= StringFog.decrypt("");
    public static final String NET_WIFI=StringFog.decrypt("");
    public static final String NET_2G = StringFog.decrypt("");
    public static final String NET_3G = StringFog.decrypt("");
    public static final String NET_4G = StringFog.decrypt("");
    public static final String NET_OTHER = StringFog.decrypt("");

    public static boolean isNetworkAvailable(Context context) {
        // True only when an active network exists and reports isAvailable. Unlike
        // isNetworkConnected, it doesn't require an established connection and doesn't catch
        // NoSuchFieldError.
        boolean z = false;
        if (context != null && PermissionUtils.hasPermission(context, StringFog.decrypt(""))) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringFog.decrypt(""));
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    z = true;
                }
            }
        }
        return z;
    }

    public static boolean isNetworkConnected(Context context) {
        // CacheController calls this on each connectivity broadcast to set its connected flag. A
        // NoSuchFieldError raised during the lookup is printed and treated as not connected.
        boolean z = false;
        if (context != null && PermissionUtils.hasPermission(context, StringFog.decrypt(""))) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringFog.decrypt(""));
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        z = true;
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return z;
    }

    /**
     * Returns 0 when unknown or unavailable, 1 for Wi-Fi, 2, 3 or 4 for mobile
     * subtypes of growing generation, and 5 for other connection types.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo networkInfo;
        int netType = 0;
        if (context != null && PermissionUtils.hasPermission(context, StringFog.decrypt(""))) {
            networkInfo = ((ConnectivityManager) context.getSystemService(StringFog.decrypt(""))).getActiveNetworkInfo();
            if (networkInfo != null) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        // Worked cases: EDGE gives 2, HSPAP gives 3, LTE gives 4, and a mobile
                        // subtype not listed here leaves 0, which getNetworkTypeName reports as
                        // unknown rather than other.
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                netType = 2;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                netType = 3;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                netType = 4;
                                break;
                            default:
                                break;
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        netType = 1;
                        break;
                    // The secondary mobile types, WiMAX, Bluetooth, dummy and Ethernet all count
                    // as 5; a connection type not listed stays 0.
                    case ConnectivityManager.TYPE_MOBILE_MMS:
                    case ConnectivityManager.TYPE_MOBILE_SUPL:
                    case ConnectivityManager.TYPE_MOBILE_DUN:
                    case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    case ConnectivityManager.TYPE_WIMAX:
                    case ConnectivityManager.TYPE_BLUETOOTH:
                    case ConnectivityManager.TYPE_DUMMY:
                    case ConnectivityManager.TYPE_ETHERNET:
                        netType = 5;
                        break;
                    default:
                        break;
                }
            }
        }
        return netType;
    }

    /**
     * Checks for an interface that is up, has addresses and carries one of two fixed names.
     */
    public static boolean hasActiveInterface() {
        // NetworkInterface.isUp was added in API level 9, hence the guard; below it the result is
        // false. Any throwable while enumerating is printed and also yields false.
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                if (networkInterfaces != null) {
                    for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                        // Returns at the first qualifying interface, so the order of interfaces
                        // doesn't change the result.
                        if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0
                                && (StringFog.decrypt("").equals(networkInterface.getName())
                                || StringFog.decrypt("").equals(networkInterface.getName()))) {
                            return true;
                        }
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isWifiConnected(Context context) {
        // A Wi-Fi network that is available but not connected returns false, and a missing
        // ConnectivityManager gives false instead of failing.
        if (context == null || !PermissionUtils.hasPermission(context, StringFog.decrypt(""))) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringFog.decrypt(""));
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getNetworkTypeName(Context context) {
        // For example, an active LTE network gives 4 and so NET_4G, while a null context gives 0
        // and NET_UNKNOWN.
        String str = NET_UNKNOWN;
        switch (getNetworkType(context)) {
            case 1:
                return NET_WIFI;
            case 2:
                return NET_2G;
            case 3:
                return NET_3G;
            case 4:
                return NET_4G;
            case 5:
                return NET_OTHER;
            default:
                return str;
        }
    }

    public static boolean isProxyEnabled(Context context) {
        String host;
        String portValue;
        int port = -1;
        // From API level 14 the host and port come from two system properties, with a fixed
        // default when the port property is unset; earlier versions ask android.net.Proxy. A port
        // value that isn't an integer makes Integer.parseInt throw NumberFormatException to the
        // caller.
        if (Build.VERSION.SDK_INT >= 14) {
            host = System.getProperty(StringFog.decrypt(""));
            portValue = System.getProperty(StringFog.decrypt(""));
            if (portValue == null) {
                portValue = StringFog.decrypt("");
            }
            port = Integer.parseInt(portValue);
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        // Enabled requires both a non-empty host and a port other than -1.
        return !TextUtils.isEmpty(host) && port != -1;
    }

    /** Whether an app on the device opens {@code target}, a URI. */
    public static boolean canHandle(Context context, String target) {
        // Only resolves the intent against the package manager; no activity is started.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
