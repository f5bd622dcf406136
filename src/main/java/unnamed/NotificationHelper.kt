/*
 * Builds and posts custom-layout notifications from JSON kept in preferences. buildNotification
 * fills an ongoing notification from one stored template, posts it under a fixed id and returns
 * it. showNotification posts an auto-cancelling notification per preset id, and cancelNotification
 * removes one by id, fetching the service through the app context when none is cached and doing
 * nothing if neither exists. All three share a cached NotificationManager. On Android O and later
 * the channel is created before every post, which does nothing more once the channel exists.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews
import com.notification.Constants
import com.notification.NotificationController
import com.notification.receiver.NotificationReceiver
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat
import com.applovin.impl.sdk.R
import com.applovin.impl.sdk.SOpz5c9
import org.json.JSONObject

object NotificationHelper {
    /**
     * Shared by all three methods and null until the first build or show.
     */
    private var notificationManager: NotificationManager? = null
    private var remoteViews: RemoteViews? = null

    @JvmField
    val CHANNEL_ID: String = SOpz5c9.SOpz5c9("")
    @JvmField
    val CHANNEL_NAME: String = SOpz5c9.SOpz5c9("")

    fun buildNotification(context: Context): Notification {
        // Only the first call fetches the manager and submits the tracking record, so that record
        // goes out once per process.
        if (notificationManager == null) {
            val manager = context.getSystemService(SOpz5c9.SOpz5c9(""))
            if (manager == null) {
                throw NullPointerException(SOpz5c9.SOpz5c9(""))
            }
            notificationManager = manager as NotificationManager
            EventTracker.peekInstance()
                .createSplashRecord(SOpz5c9.SOpz5c9(""))
                .setChannelId(1)
                .submit()
        }

        var description = ""
        var btnText = ""
        var bgImageBase64 = ""
        var btnImageBase64 = ""
        var btnColor = ""

        // A missing or malformed template leaves every field empty; the exception is printed and
        // building goes on.
        try {
            val json = PrefsFactory.get(context).getString(SOpz5c9.SOpz5c9(""), "")
            if (!json.isNullOrEmpty()) {
                val obj = JSONObject(json)

                description =  obj.optString(SOpz5c9.SOpz5c9(""), "")
                btnText = obj.optString(SOpz5c9.SOpz5c9(""), "")
                btnImageBase64 = obj.optString(SOpz5c9.SOpz5c9(""), "")
                bgImageBase64 = obj.optString(SOpz5c9.SOpz5c9(""), "")
                btnColor = obj.optString(SOpz5c9.SOpz5c9(""), "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A new RemoteViews replaces the stored one on every call.
        remoteViews = RemoteViews(context.packageName, R.layout.notification_video)

        // Fields are applied only when a button color is stored; otherwise the layout is posted
        // unfilled. Color.parseColor throws IllegalArgumentException for an unparseable color; the
        // catch then logs it, and the views set before that step stay set while the images stay
        // unset.
        if (btnColor.isNotEmpty()) {
            try {
                remoteViews?.apply {
                    setTextViewText(R.id.tv_description, HtmlCompat.fromHtml(description, 0))
                    setImageViewResource(R.id.iv_logo, AppUtils.instance.getAppIcon(context))
                    setTextViewText(R.id.tv_app_name, AppUtils.instance.getAppLabel(context))
                    setTextViewText(R.id.tv_btn_text, btnText)
                    setTextColor(R.id.tv_btn_text, Color.parseColor(btnColor))

                    val btnBitmap = Base64ImageDecoder.instance.decodeBase64Bitmap(btnImageBase64)
                    setImageViewBitmap(R.id.iv_btn, btnBitmap)

                    val bgBitmap = Base64ImageDecoder.instance.decodeBase64Bitmap(bgImageBase64)
                    setImageViewBitmap(R.id.iv_bg, bgBitmap)
                }
            } catch (e: Exception) {
                ErrorLogger.instance.logError(SOpz5c9.SOpz5c9("") + e.message)
            }
        }

        val intent = Intent().apply {
            putExtra(SOpz5c9.SOpz5c9(""), true)
            action = SOpz5c9.SOpz5c9("")
            addCategory(SOpz5c9.SOpz5c9(""))
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // With the fixed request code 9999 and FLAG_UPDATE_CURRENT, repeat calls update the extras
        // of one pending intent rather than creating another.
        val pendingIntent = PendingIntent.getActivity(
            context,
            9999,
            intent,
            AppUtils.instance.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager?.createNotificationChannel(channel)
        }

        // The same views serve as the normal, heads-up and expanded content, and the notification
        // is marked ongoing and not auto-cancelled, so a tap leaves it in place.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(AppUtils.instance.getAppIcon(context))
            .setCustomContentView(remoteViews)
            .setCustomHeadsUpContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setContent(remoteViews)
            .setContentIntent(pendingIntent)
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .build()

        // The fixed id 11236 makes repeat calls replace one notification rather than stack new
        // ones.
        notificationManager?.notify(11236, notification)
        return notification
    }

    /**
     * Shows a preset's notification, filled from the preset's stored JSON (the template's fields), under the
     * preset id; a tap opens the game with the preset and the trigger state, a dismissal tells the receiver.
     */
    fun showNotification(context: Context, presetId: Int, title: String, text: String, state: Int) {
        // Reuses the cached manager or fetches and caches it, so a later cancelNotification finds
        // it.
        val manager = notificationManager
            ?: (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).also {
                notificationManager = it
            }
        val preset = PrefsFactory.get(context).getString(NotificationController.keyFor(presetId), null)
        // An absent preset yields an empty object, so the description falls back to the passed
        // text; malformed stored JSON throws JSONException.
        val json = if (preset.isNullOrEmpty()) JSONObject() else JSONObject(preset)
        val views = RemoteViews(context.packageName, R.layout.notification_video)
        views.setTextViewText(R.id.tv_description, HtmlCompat.fromHtml(json.optString(SOpz5c9.SOpz5c9(""), text), 0))
        views.setImageViewResource(R.id.iv_logo, AppUtils.getAppIcon(context))
        // An empty title is replaced by the app label.
        views.setTextViewText(R.id.tv_app_name, title.ifEmpty { AppUtils.getAppLabel(context) })
        // Copies this package's launch intent, or starts from an empty intent if the package has
        // none.
        val open = Intent(context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()).apply {
            putExtra(Constants.KEY_IS_NOTIFICATION_CLICK, true)
            putExtra(Constants.KEY_NOTIFICATION_TYPE, presetId)
            putExtra(Constants.KEY_POLLING_TRIGGER_TYPE, state)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val dismiss = Intent(context, NotificationReceiver::class.java).putExtra(Constants.KEY_NOTIFICATION_TYPE, presetId)
        val flags = AppUtils.pendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // The preset id serves as the request code for both pending intents and as the
        // notification id, so each preset keeps its own intents and posting the same preset again
        // replaces its notification.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(AppUtils.getAppIcon(context))
            .setCustomContentView(views)
            .setContentIntent(PendingIntent.getActivity(context, presetId, open, flags))
            .setDeleteIntent(PendingIntent.getBroadcast(context, presetId, dismiss, flags))
            .setAutoCancel(true)
            .build()
        manager.notify(presetId, notification)
    }

    /** Cancels a shown notification by its id. */
    fun cancelNotification(id: Int) {
        (notificationManager ?: AppContextHolder.getAppContext()
            ?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(id)
    }
}
