/*
 * Loads notification settings from the JSON object fetched by configKey into four mutable fields
 * that other code reads, as NotificationController does with enabled and graceMillis. Until
 * loadConfig runs, the fields keep their defaults: off, not paused, 30 and 5 minutes.
 */
package com.notification

import com.applovin.impl.sdk.SOpz5c9
import org.json.JSONObject
import unnamed.AdSdkManager2
import unnamed.ErrorLogger

object NotificationConfig {

    @JvmField
    val configKey = SOpz5c9.SOpz5c9("")

    /**
     * Both flags start false and become true only when their JSON value is exactly 1.
     */
    var enabled = false
    var paused = false

    // Assigned in minutes, read back in milliseconds.
    var intervalMillis: Long = 30
        get() = field * 60 * 1000

    // Assigned in minutes, read back in milliseconds.
    var graceMillis: Long = 5
        get() = field * 60 * 1000

    /**
     * If no config object is found, every field keeps its current value. A failure partway through
     * leaves the fields that were already set updated.
     */
    fun loadConfig() {

        val configObj: JSONObject? =
            AdSdkManager2.getInstance().getJsonConfig(configKey)

        if (configObj != null) {
            try {

                ErrorLogger.instance.logError(
                    SOpz5c9.SOpz5c9("") + configObj
                )

                // =================== enabled ===================
                val enabledKey =
                    SOpz5c9.SOpz5c9("")

                // A missing or unreadable key yields 2, which, like any value other than 1, leaves
                // the flag false.
                val enabledValue = configObj.optInt(enabledKey, 2)
                enabled = enabledValue == 1

                ErrorLogger.instance.logError(
                    SOpz5c9.SOpz5c9("") + enabled
                )

                // =================== paused ===================
                val pausedKey =
                    SOpz5c9.SOpz5c9("")

                val pausedValue = configObj.optInt(pausedKey, 2)
                paused = pausedValue == 1

                ErrorLogger.instance.logError(
                    SOpz5c9.SOpz5c9("") + paused
                )

                // =================== interval ===================
                val intervalKey =
                    SOpz5c9.SOpz5c9("")

                // The field stores minutes and the getter turns them into milliseconds, so the
                // default 30 reads back as 1,800,000.
                intervalMillis =
                    configObj.optInt(intervalKey, 30).toLong()

                // Logs the getter's millisecond value, not the raw minutes.
                ErrorLogger.instance.logError(
                    SOpz5c9.SOpz5c9("") + intervalMillis + SOpz5c9.SOpz5c9("")
                )

                // =================== grace ===================
                val graceKey =
                    SOpz5c9.SOpz5c9("")

                // Uses the same conversion, so 5 minutes reads back as 300,000 ms.
                graceMillis =
                    configObj.optInt(graceKey, 5).toLong()

                ErrorLogger.instance.logError(
                    SOpz5c9.SOpz5c9("") + graceMillis + SOpz5c9.SOpz5c9("")
                )

            } catch (e: Exception) {
                // An exception with a null message is swallowed without being logged.
                e.message?.let {
                    ErrorLogger.instance.logError(
                        SOpz5c9.SOpz5c9("") + it
                    )
                }
            }
        }
    }
}
