/*
 * Records wall-clock times keyed by the session id joined with a name, and reports the
 * milliseconds elapsed since them.
 */
package unnamed

import kotlin.LazyThreadSafetyMode

class TimestampTracker {

    private val timestamps = mutableMapOf<String, Long>()

    fun recordTimestamp(name: String, sessionId: String) {
        val token = sessionId + name
        timestamps[token] = System.currentTimeMillis()
    }

    fun elapsedSince(name: String, sessionId: String): Long {
        val token = sessionId + name
        // A key never recorded counts as 0, so the result is the current epoch time in
        // milliseconds.
        val timestamp = timestamps[token] ?: 0L
        return System.currentTimeMillis() - timestamp
    }

    companion object {
        val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TimestampTracker() }
    }
}
