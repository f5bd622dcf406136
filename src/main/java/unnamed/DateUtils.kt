package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Time formatting and day checks for the frequency caps and caches.
 */
object DateUtils {
    @JvmField
    val instance = this

    fun formatTime(timeMs: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.US).format(Date(timeMs))

    /** Whether [timeMs] fell on another day than today. */
    fun isUpdateAvailable(timeMs: Long): Boolean {
        val then = Calendar.getInstance().apply { timeInMillis = timeMs }
        val now = Calendar.getInstance()
        return then.get(Calendar.YEAR) != now.get(Calendar.YEAR) ||
                then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)
    }

    fun millisToMinutesText(timeMs: Long): String = TimeUnit.MILLISECONDS.toMinutes(timeMs).toString()
}
