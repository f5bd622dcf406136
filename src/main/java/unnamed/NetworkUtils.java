package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.StringFog;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

public class NetworkUtils {
    public static final String NET_UNKNOWN= StringFog.decrypt("");
    public static final String NET_WIFI=StringFog.decrypt("");
    public static final String NET_2G = StringFog.decrypt("");
    public static final String NET_3G = StringFog.decrypt("");
    public static final String NET_4G = StringFog.decrypt("");
    public static final String NET_OTHER = StringFog.decrypt("");

    public static boolean isNetworkAvailable(Context context) {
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
                    case 0:
                        switch (networkInfo.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                                netType = 2;
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 14:
                            case 15:
                                netType = 3;
                                break;
                            case 13:
                                netType = 4;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        netType = 1;
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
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
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                if (networkInterfaces != null) {
                    for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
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
        if (context == null || !PermissionUtils.hasPermission(context, StringFog.decrypt(""))) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringFog.decrypt(""));
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1;
    }

    public static String getNetworkTypeName(Context context) {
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
        String host2;
        boolean z = false;
        int port = -1;
        if (Build.VERSION.SDK_INT >= 14) {
            host = System.getProperty(StringFog.decrypt(""));
            host2 = System.getProperty(StringFog.decrypt(""));
            if (host2 == null) {
                host2 = StringFog.decrypt("");
            }
            port = Integer.parseInt(host2);
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        if (!TextUtils.isEmpty(host) && port != -1) {
            z = true;
        }
        return z;
    }

    /** Whether an app on the device opens {@code target}, a URI. */
    public static boolean canHandle(Context context, String target) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
