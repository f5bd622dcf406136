/*
 * Static helpers that send the user out of the app through Android intents: opening URLs and store
 * pages, launching an installed package or a fallback URL, opening this app's details screen,
 * composing a support email, and copying text to the clipboard. When a caller passes no URL or
 * address, the value is read from the client settings JSON from ConfigLoader, under the static key
 * fields. Every activity start goes through safeStartActivity, which logs a call marker and
 * ignores a null intent.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.applovin.impl.sdk.SOpz5c9;
import com.safedk.android.utils.Logger;

import org.json.JSONObject;

public class AppNavigator {
    /**
     * Keys into the client settings JSON; they are public and non-final, so other code can
     * reassign them before a lookup runs.
     */
    public static String storeUrlKey = SOpz5c9.SOpz5c9("");
    public static String emailAddressKey = SOpz5c9.SOpz5c9("");
    public static String webUrlKey = SOpz5c9.SOpz5c9("");
    public static String termsUrlKey = SOpz5c9.SOpz5c9("");
    public static String supportTextKey = SOpz5c9.SOpz5c9("");
    /**
     * Package used by isTargetAppInstalled and launchTargetApp, set once in the static
     * initializer.
     */
    private static String targetPackageName;
    /**
     * Opened by launchTargetApp when the target package is not found or its launch throws; public
     * and reassignable.
     */
    public static String fallbackUrl;

    static {
        SOpz5c9.SOpz5c9("");
        targetPackageName = SOpz5c9.SOpz5c9("");
        fallbackUrl = SOpz5c9.SOpz5c9("");
    }

    public static void openStorePage(Context paramContext, String paramString) {
        JSONObject jSONObject;
        // Only a null or empty argument falls back to the settings value, and an absent key gives
        // optString's default, which openUrl still tries to open, catching and logging any
        // failure.
        if (TextUtils.isEmpty(paramString)) {
            jSONObject = getSettings(paramContext);
            paramString = jSONObject.optString(storeUrlKey, "");
        }
        openUrl(paramContext, paramString);
    }

    public static boolean isTargetAppInstalled(Context paramContext) {
        return isPackageInstalled(paramContext, targetPackageName);
    }

    public static void openPackageDetails(Context paramContext) {
        Intent intent = new Intent(SOpz5c9.SOpz5c9(""));
        // The intent is resolved before starting; if no activity handles it, a second URI built
        // from the package name is tried, and if that also fails to resolve, nothing happens.
        intent.setData(Uri.parse(SOpz5c9.SOpz5c9("") + paramContext.getPackageName()));
        PackageManager packageManager = paramContext.getPackageManager();
        if (intent.resolveActivity(packageManager) != null) {
            // NEW_TASK is required because the given Context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safeStartActivity(paramContext, intent);
        } else {
            intent.setData(Uri.parse(SOpz5c9.SOpz5c9("") + paramContext.getPackageName()));
            packageManager = paramContext.getPackageManager();
            if (intent.resolveActivity(packageManager) != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safeStartActivity(paramContext, intent);
            }
        }
    }

    public static void launchTargetApp(Context paramContext) {
        if (isTargetAppInstalled(paramContext)) {
            try {
                PackageManager packageManager = paramContext.getPackageManager();
                // getLaunchIntentForPackage returns null for a package with no launcher activity;
                // setFlags then throws, the catch logs it, and control falls through to the
                // fallback URL.
                Intent intent = packageManager.getLaunchIntentForPackage(targetPackageName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safeStartActivity(paramContext, intent);
                return;
            } catch (Exception exception) {
                Logger2.info(SOpz5c9.SOpz5c9(""), SOpz5c9.SOpz5c9("") + exception);
            }
        }
        // Reached when the target package is not found or its launch threw.
        openUrl(paramContext, fallbackUrl);
    }

    public static void openUrl(Context paramContext, String paramString) {
        try {
            // Any exception from parsing the URL or starting the activity is caught and logged
            // with the URL, so callers never receive it.
            Uri uri = Uri.parse(paramString);
            Intent intent = new Intent();
            intent.setAction(SOpz5c9.SOpz5c9(""));
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safeStartActivity(paramContext, intent);
        } catch (Exception exception) {
            Logger2.info(SOpz5c9.SOpz5c9(""), SOpz5c9.SOpz5c9("") + paramString + SOpz5c9.SOpz5c9("") + exception);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package this app cannot see, which maps to
     * false; any other exception also yields false.
     */
    public static boolean isPackageInstalled(Context paramContext, String paramString) {
        try {
            PackageManager packageManager = paramContext.getPackageManager();
            packageManager.getPackageInfo(paramString, 0);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Starts an email intent to the given address, or to the settings address when the argument is
     * null or empty. The subject and body embed the app label, version name and code, a value from
     * SessionTimer, the device model and the OS release.
     */
    public static void sendSupportEmail(Context paramContext, String paramString) {
        String packageName = paramContext.getPackageName();
        if (TextUtils.isEmpty(paramString)) {
            JSONObject jSONObject = getSettings(paramContext);
            paramString = jSONObject.optString(emailAddressKey, "");
        }
        Intent intent = new Intent(SOpz5c9.SOpz5c9(""));
        int versionCode = AppNameResolver.getVersionCode(paramContext, packageName);
        String versionName = AppNameResolver.getVersionName(paramContext, packageName);
        // Stays null if the label lookup fails, and is then concatenated into the subject and body
        // as the text null.
        String appName = null;
        try {
            PackageManager packageManager = paramContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                appName = packageManager.getApplicationLabel(applicationInfo).toString();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The current time in milliseconds is passed in, and the int result is placed in the body.
        int initTime = SessionTimer.getInitTime(paramContext, System.currentTimeMillis());
        String subject = SOpz5c9.SOpz5c9("") + appName + SOpz5c9.SOpz5c9("") + versionName + SOpz5c9.SOpz5c9("");
        String body = SOpz5c9.SOpz5c9("") + SOpz5c9.SOpz5c9("") + SOpz5c9.SOpz5c9("") + appName
                + SOpz5c9.SOpz5c9("") + versionName + SOpz5c9.SOpz5c9("") + versionCode
                + SOpz5c9.SOpz5c9("") + initTime + SOpz5c9.SOpz5c9("") + Build.MODEL
                + SOpz5c9.SOpz5c9("") + Build.VERSION.RELEASE + SOpz5c9.SOpz5c9("");
        intent.setType(SOpz5c9.SOpz5c9(""));
        intent.putExtra(SOpz5c9.SOpz5c9(""), new String[]{paramString});
        intent.putExtra(SOpz5c9.SOpz5c9(""), subject);
        intent.putExtra(SOpz5c9.SOpz5c9(""), body);
        // Failures to start are printed rather than propagated, so a device with no app for the
        // intent shows nothing.
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safeStartActivity(paramContext, intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Every settings read calls ConfigLoader.getClientConfig again; nothing in this class keeps
     * the result.
     */
    public static JSONObject getSettings(Context paramContext) {
        return ConfigLoader.getClientConfig(paramContext);
    }

    public static String getTermsUrl(Context paramContext) {
        return getSettings(paramContext).optString(termsUrlKey, "");
    }

    public static String getSupportEmail(Context paramContext) {
        return getSettings(paramContext).optString(emailAddressKey, "");
    }

    public static void openWebUrl(Context paramContext, String paramString) {
        JSONObject jSONObject;
        if (TextUtils.isEmpty(paramString)) {
            jSONObject = getSettings(paramContext);
            paramString = jSONObject.optString(webUrlKey, "");
        }
        openUrl(paramContext, paramString);
    }

    public static String getStoreUrl(Context paramContext) {
        return getSettings(paramContext).optString(storeUrlKey, "");
    }

    public static String getSdkVersion(Context paramContext) {
        // Concatenation turns whatever getFsId returns into a String, with a null result becoming
        // the text null.
        return "" + ConfigLoader.getFsId(paramContext);
    }

    /**
     * Returns true only when a launch intent existed and starting did not throw; a package with no
     * launcher activity gives a null intent, setFlags throws, and false is returned.
     */
    public static boolean launchPackage(Context paramContext, String paramString) {
        try {
            PackageManager packageManager = paramContext.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(paramString);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safeStartActivity(paramContext, intent);
            return true;
        } catch (Exception exception) {
            Logger2.info(SOpz5c9.SOpz5c9(""), SOpz5c9.SOpz5c9("") + exception);
            return false;
        }
    }

    public static void copyToClipboard(Context paramContext, String paramString) {
        ClipboardManager clipboardManager = (ClipboardManager) paramContext.getSystemService(SOpz5c9.SOpz5c9(""));
        ClipData clip = ClipData.newPlainText(SOpz5c9.SOpz5c9(""), paramString);
        // If the clipboard service is unavailable, the clip is built but never set.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
        }
    }

    /**
     * Single start point for intents in this class: it logs a fixed call marker, returns silently
     * on a null intent, and lets any exception from startActivity reach the caller.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}
