package com.notification.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.notification.NotificationController
import com.notification.receiver.NotificationScheduler
import unnamed.NotificationHelper

/**
 * Keeps the notification feature running in the foreground, with its ongoing notification, while the
 * scheduler's receiver listens for its triggers.
 */
class NotificationService : Service() {
    inner class LocalBinder : Binder() {
        fun getService(): NotificationService = this@NotificationService
    }

    private val binder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        startForeground(ONGOING_NOTIFICATION_ID, NotificationHelper.buildNotification(this))
        NotificationController.startReceiver(this)
    }

    override fun onDestroy() {
        NotificationScheduler.unregister(this)
        super.onDestroy()
    }

    companion object {
        /** The id the ongoing notification is posted under. */
        const val ONGOING_NOTIFICATION_ID = 11236
    }
}
