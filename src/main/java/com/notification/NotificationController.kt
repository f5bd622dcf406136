/*
 * Decides whether to start a notification service, tracks its binding, and reads and writes small
 * values in preferences. startService refuses and records a numbered reason unless a preference
 * key exists, NotificationConfig.enabled is true and isFeatureEnabled returns true; otherwise it
 * binds the service and starts it in the foreground. The connection callbacks and unbindService
 * keep two in-memory flags, which stopService resets along with the scheduler.
 */
package com.notification

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.applovin.impl.sdk.SOpz5c9
import com.notification.receiver.NotificationScheduler
import com.notification.service.NotificationService
import kotlin.math.abs
import unnamed.AdSdkManager2
import unnamed.ErrorLogger
import unnamed.PrefsFactory
import unnamed.EventTracker

object NotificationController {

    /**
     * In-memory copy of the last saved timestamp. It starts at 0 and serves only as the fallback
     * in getSavedTimestamp.
     */
    private var savedTimestamp = 0L

    /* ===================== FEATURE FLAG ===================== */

    fun isFeatureEnabled(context: Context): Boolean {
        // Defaults to false when the preference was never written, so the feature stays off until
        // true is stored.
        return PrefsFactory.get(context).getBoolean(
            SOpz5c9.SOpz5c9(""),
            false,
        )
    }

    /* ===================== KEYED STRING ===================== */

    fun keyFor(
        id: Int,
    ): String = SOpz5c9.SOpz5c9("") + id

    fun saveKeyedString(
        context: Context,
        id: Int,
        value: String,
    ) {
        PrefsFactory.get(context).putString(keyFor(id), value)
    }

    /* ===================== TIMESTAMP ===================== */

    fun saveTimestamp(
        context: Context,
        timestamp: Long,
    ) {
        // Updates memory as well as preferences, so the fallback in getSavedTimestamp matches the
        // latest write.
        savedTimestamp = timestamp
        PrefsFactory.get(context).putLong(
            SOpz5c9.SOpz5c9(""),
            timestamp,
        )
    }

    /**
     * Compares the time since first run against graceMillis, not intervalMillis. With the default
     * 5-minute grace (300,000 ms), 200,000 ms elapsed returns false and logs, while 300,000 ms
     * returns true.
     */
    fun isIntervalElapsed(): Boolean {
        var startTime = AdSdkManager2.getInstance().globalConfig.firstRunTime
        var nowTime = AdSdkManager2.getInstance().globalConfig.currentTime()
        // Without a synced clock, both ends switch to local sources so the difference is not taken
        // between two different clocks.
        if (!AdSdkManager2.getInstance().globalConfig.isSynced) {
            ErrorLogger.instance.logError(SOpz5c9.SOpz5c9(""))
            startTime = AdSdkManager2.getInstance().globalConfig.localTime
            nowTime = System.currentTimeMillis()
        }
        val timePassed = abs(nowTime - startTime)
        val grace = NotificationConfig.graceMillis
        if (grace > timePassed) {
            ErrorLogger.instance.logError(
                SOpz5c9.SOpz5c9("") + timePassed + SOpz5c9.SOpz5c9("") + grace
            )
        }

        return timePassed >= grace
    }

    fun getSavedTimestamp(context: Context): Long {
        // Falls back to savedTimestamp, which is 0 if nothing was saved in this process.
        return PrefsFactory.get(context).getLong(
            SOpz5c9.SOpz5c9(""),
            savedTimestamp,
        )
    }

    fun saveString(
        context: Context,
        value: String,
    ) {
        PrefsFactory.get(context).putString(
            SOpz5c9.SOpz5c9(""),
            value,
        )
    }

    /* ===================== SERVICE CONTROL ===================== */

    private var connected = false
    private var bindRequested = false
    fun attachService(service: NotificationService) {
    }

    fun startService(context: Context) {
        // Skips the whole start path, including the event record, while a bind is pending or
        // active.
        if (connected || bindRequested) return

        // Each refusal below stores its own code (1, 2 or 3) in this record and submits it before
        // returning.
        val record = EventTracker.peekInstance().createSplashRecord(
            SOpz5c9.SOpz5c9(""))

        val prefsHelper = PrefsFactory.get(context)
        if (!prefsHelper.contains(SOpz5c9.SOpz5c9(""))) {
            ErrorLogger.instance.logError(SOpz5c9.SOpz5c9(""))
            record.putValue(1)
                .submit()
            return
        }
        // Depends on NotificationConfig.loadConfig having run; before that, enabled is false and
        // the start is refused with code 2.
        if (!NotificationConfig.enabled) {
            ErrorLogger.instance.logError(SOpz5c9.SOpz5c9(""))
            record.putValue(2)
                .submit()
            return
        }
        // Feature toggle
        if (!isFeatureEnabled(context)) {
            ErrorLogger.instance.logError(SOpz5c9.SOpz5c9(""))
            record.putValue(3)
                .submit()
            return
        }

        try {
            ErrorLogger.instance.logError(SOpz5c9.SOpz5c9(""))
            val intent = Intent(context, NotificationService::class.java)

            // bindService returns false when binding fails, which leaves bindRequested false so a
            // later call can try again.
            bindRequested =
                context.bindService(
                    intent,
                    connection,
                    Context.BIND_AUTO_CREATE,
                )

            // Runs even if the bind failed, because the same intent both binds and starts the
            // service in the foreground.
            ContextCompat.startForegroundService(context, intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startReceiver(context: Context) {
        try {
            NotificationScheduler.register(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun stopService(context: Context) {
        try {
            unbindService(context)
            NotificationScheduler.unregister(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* ===================== FLAG ===================== */

    fun saveFlag(
        context: Context,
        value: Boolean,
    ) {
        PrefsFactory.get(context).putBoolean(
            SOpz5c9.SOpz5c9(""),
            value,
        )
    }

    /* ===================== SERVICE CONNECTION ===================== */

    private val connection =
        object : ServiceConnection {
            override fun onServiceConnected(
                name: ComponentName?,
                service: IBinder?,
            ) {
                connected = true
                // Any binder other than NotificationService.LocalBinder makes this cast throw.
                val binder =
                    service as NotificationService.LocalBinder
                attachService(binder.getService())
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                // Only connected is cleared here; bindRequested stays true, so startService keeps
                // returning early while the system may reconnect the binding.
                connected = false
            }
        }

    private fun unbindService(context: Context) {
        if (bindRequested) {
            context.unbindService(connection)
            // Clearing both flags lets the next startService call bind again.
            connected = false
            bindRequested = false
        }
    }
}
