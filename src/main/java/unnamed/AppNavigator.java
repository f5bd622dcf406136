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
    public static String storeUrlKey = SOpz5c9.SOpz5c9("");
    public static String emailAddressKey = SOpz5c9.SOpz5c9("");
    public static String webUrlKey = SOpz5c9.SOpz5c9("");
    public static String termsUrlKey = SOpz5c9.SOpz5c9("");
    public static String supportTextKey = SOpz5c9.SOpz5c9("");
    private static String targetPackageName;
    public static String fallbackUrl;

    static {
        SOpz5c9.SOpz5c9("");
        targetPackageName = SOpz5c9.SOpz5c9("");
        fallbackUrl = SOpz5c9.SOpz5c9("");
    }

    public static void openStorePage(Context paramContext, String paramString) {
        JSONObject jSONObject;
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
        intent.setData(Uri.parse(SOpz5c9.SOpz5c9("") + paramContext.getPackageName()));
        PackageManager packageManager = paramContext.getPackageManager();
        if (intent.resolveActivity(packageManager) != null) {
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
                Intent intent = packageManager.getLaunchIntentForPackage(targetPackageName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safeStartActivity(paramContext, intent);
                return;
            } catch (Exception exception) {
                Logger2.info(SOpz5c9.SOpz5c9(""), SOpz5c9.SOpz5c9("") + exception);
            }
        }
        openUrl(paramContext, fallbackUrl);
    }

    public static void openUrl(Context paramContext, String paramString) {
        try {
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

    public static boolean isPackageInstalled(Context paramContext, String paramString) {
        try {
            PackageManager packageManager = paramContext.getPackageManager();
            packageManager.getPackageInfo(paramString, 0);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    public static void sendSupportEmail(Context paramContext, String paramString) {
        String str1 = paramContext.getPackageName();
        if (TextUtils.isEmpty(paramString)) {
            JSONObject jSONObject = getSettings(paramContext);
            paramString = jSONObject.optString(emailAddressKey, "");
        }
        Intent intent = new Intent(SOpz5c9.SOpz5c9(""));
        int i = AppNameResolver.getVersionCode(paramContext, str1);
        String str3 = AppNameResolver.getVersionName(paramContext, str1);
        String str4 = null;
        try {
            PackageManager packageManager = paramContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(str1, 0);
            CharSequence charSequence;
            if (applicationInfo != null) {
                charSequence = packageManager.getApplicationLabel(applicationInfo);
                str4 = charSequence.toString();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        long l = System.currentTimeMillis();
        int j = SessionTimer.getInitTime(paramContext, l);
        String str5 = Build.MODEL;
        String str6 = Build.VERSION.RELEASE;
        String str7 = SOpz5c9.SOpz5c9("");
        StringBuilder stringBuilder1 = new StringBuilder();
        String str8 = SOpz5c9.SOpz5c9("");
        stringBuilder1 = stringBuilder1.append(str8);
        stringBuilder1 = stringBuilder1.append(str4);
        String str9 = SOpz5c9.SOpz5c9("");
        stringBuilder1 = stringBuilder1.append(str9);
        stringBuilder1 = stringBuilder1.append(str3);
        String str10 = SOpz5c9.SOpz5c9("");
        stringBuilder1 = stringBuilder1.append(str10);
        String str11 = stringBuilder1.toString();
        StringBuilder stringBuilder2 = new StringBuilder();
        String str12 = SOpz5c9.SOpz5c9("");
        stringBuilder2 = stringBuilder2.append(str12);
        stringBuilder2 = stringBuilder2.append(str7);
        String str13 = SOpz5c9.SOpz5c9("");
        stringBuilder2 = stringBuilder2.append(str13);
        stringBuilder2 = stringBuilder2.append(str4);
        String str14 = SOpz5c9.SOpz5c9("");
        stringBuilder2 = stringBuilder2.append(str14);
        stringBuilder2 = stringBuilder2.append(str3);
        String str15 = SOpz5c9.SOpz5c9("");
        stringBuilder2 = stringBuilder2.append(str15);
        stringBuilder2 = stringBuilder2.append(i);
        String str16 = SOpz5c9.SOpz5c9("");
        stringBuilder2 = stringBuilder2.append(str16);
        stringBuilder2 = stringBuilder2.append(j);
        String str17 = SOpz5c9.SOpz5c9("");
        stringBuilder2 = stringBuilder2.append(str17);
        stringBuilder2 = stringBuilder2.append(str5);
        String str18 = SOpz5c9.SOpz5c9("");
        stringBuilder2 = stringBuilder2.append(str18);
        stringBuilder2 = stringBuilder2.append(str6);
        String str19 = SOpz5c9.SOpz5c9("");
        stringBuilder2 = stringBuilder2.append(str19);
        String str20 = stringBuilder2.toString();
        String str21 = SOpz5c9.SOpz5c9("");
        intent.setType(str21);
        String[] arrayOfString = new String[1];
        arrayOfString[0] = paramString;
        String str22 = SOpz5c9.SOpz5c9("");
        intent.putExtra(str22, arrayOfString);
        String str23 = SOpz5c9.SOpz5c9("");
        intent.putExtra(str23, str11);
        String str24 = SOpz5c9.SOpz5c9("");
        intent.putExtra(str24, str20);
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safeStartActivity(paramContext, intent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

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
        return "" + ConfigLoader.getFsId(paramContext);
    }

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
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clip);
        }
    }

    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}
