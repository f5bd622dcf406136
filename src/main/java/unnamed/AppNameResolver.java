package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Name, version code and version name of an installed package, and which process this is.
 */
public final class AppNameResolver {
    private AppNameResolver() {
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null || info.applicationInfo == null ? ""
                : String.valueOf(context.getPackageManager().getApplicationLabel(info.applicationInfo));
    }

    /** Whether the app is enabled on the device. */
    public static boolean isEnabled(Context context) {
        return context.getApplicationInfo().enabled;
    }

    public static boolean isMainProcess(Context context) {
        return isCurrentProcess(context, context.getPackageName());
    }

    public static boolean isCurrentProcess(Context context, String processName) {
        return processName.equals(Application.getProcessName());
    }
}
