/*
 * Receives a broadcast carrying a notification id, logs the id and cancels that notification
 * through NotificationHelper.
 */
package com.notification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.ErrorLogger
import unnamed.NotificationHelper

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or a missing extra gives -1, which means there is nothing to cancel.
        val notificationId = intent?.getIntExtra(com.applovin.impl.sdk.SOpz5c9.SOpz5c9(""), -1) ?: -1
        ErrorLogger.logError(com.applovin.impl.sdk.SOpz5c9.SOpz5c9("") + notificationId)
        if (notificationId != -1) {
            NotificationHelper.cancelNotification(notificationId)
        }
    }
}
