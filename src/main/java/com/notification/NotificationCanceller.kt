package com.notification

import android.content.Context
import com.notification.receiver.NotificationScheduler

/**
 * Drops the scheduler's pending delayed triggers, once a notification has been shown for them.
 */
object NotificationCanceller {
    fun cancel(context: Context) {
        NotificationScheduler.mainHandler.removeCallbacksAndMessages(null)
        NotificationScheduler.delayHandler.removeCallbacksAndMessages(null)
    }
}
