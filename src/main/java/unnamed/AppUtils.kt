/*
 * Reads app and device state through Android's PackageManager and system services: icon resource,
 * display label, keyguard lock state and whether the app is in the foreground. It also picks
 * PendingIntent flags by API level. The lookup methods catch their failures and return a fallback
 * (0, "" or false) instead of throwing.
 */
package unnamed

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.applovin.impl.sdk.SOpz5c9

object AppUtils {
    @JvmField
    val instance = this

    /**
     * Returns 0 when the package lookup throws NameNotFoundException.
     */
    fun getAppIcon(context: Context): Int {
        var iconRes = 0
        try {
            val pm: PackageManager = context.packageManager
            val packageInfo: PackageInfo = pm.getPackageInfo(context.packageName, 0)
            iconRes = packageInfo.applicationInfo!!.icon
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return iconRes
    }

    fun isDeviceLocked(context: Context): Boolean {
        // If the system service lookup yields null, the device is reported as unlocked.
        val km = context.getSystemService(SOpz5c9.SOpz5c9("")) as KeyguardManager?
            ?: return false
        return km.inKeyguardRestrictedInputMode()
    }

    fun pendingIntentFlags(baseFlags: Int): Int {
        // On Android 12+ the given flags are replaced by a fixed immutable/update-current set
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            baseFlags
        }
    }

    /**
     * On API 26 and above the answer comes only from AppForegroundTracker. The getRunningTasks
     * path runs below 26, or when the tracker call throws.
     */
    fun isAppInForeground(context: Context): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                return AppForegroundTracker.getInstance().isResumed
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var result: Boolean
        try {
            val packageName: String = context.packageName
            val am = context.getSystemService(SOpz5c9.SOpz5c9("")) ?: throw NullPointerException(SOpz5c9.SOpz5c9(""))
            val activityManager: ActivityManager = am as ActivityManager
            // An empty task list makes [0] throw and a null topActivity makes !! throw. Both are
            // caught and give false.
            val topActivity: ComponentName? = activityManager.getRunningTasks(1)[0].topActivity
            result = topActivity!!.packageName == packageName
        } catch (e: Exception) {
            e.printStackTrace()
            result = false
        }
        return result
    }

    fun getAppLabel(context: Context): String {
        var appName: String
        try {
            val packageInfo: PackageInfo = context.packageManager
                .getPackageInfo(context.packageName, 0)
            val nameRes: Int = packageInfo.applicationInfo!!.labelRes
            // Prefers the labelRes string resource and falls back to PackageManager's application
            // label when labelRes is 0.
            appName = if (nameRes != 0) context.resources.getString(nameRes)
            else context.packageManager.getApplicationLabel(packageInfo.applicationInfo!!).toString()
        } catch (e: Throwable) {
            appName = ""
            e.printStackTrace()
        }
        return appName
    }
}
