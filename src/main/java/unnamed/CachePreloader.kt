/*
 * Decides per key whether preloading is held back, first through the inherited checkLimit and then
 * by comparing a stored count with the current count in a FrequencyCapStore. getIntValue resets
 * state and sets blockMinutes and limit before checkLimit, with defaults of 30 and 80, so a null
 * config still gets a full check.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog

internal class CachePreloader(context: Context) : FrequencyGuard(), PreferenceStore {

    init {
        store = FrequencyCapStore(context, StringFog.decrypt(""))
    }

    override fun getLogTag(): String = StringFog.decrypt("")

    override fun getIntValue(key: String, value: AdConfig2.FrequencyConfig?): Int {
        state = 0
        val delay = value?.loadDelayMs ?: 30
        blockMinutes = delay

        val cap = value?.cacheSize ?: 80
        limit = cap
        state = checkLimit(key)

        if (state != 0) return state

        val currentCount = store.readCount(key)
        val threshold = value?.priority ?: 10
        log(StringFog.decrypt("") + key + StringFog.decrypt("") + currentCount + StringFog.decrypt("") + threshold)

        // Example with the defaults, a priority of 10 and a ttlSec of 30: stored 4 of a current 12
        // gives a ratio of 33, which returns state 2 after updateStats. Stored 3 gives 25, and
        // state stays 0.
        return if (currentCount >= threshold) {
            val stored = store.getStoredCount(key)
            // stored count as a percentage of the current count
            val ratio = (stored.toFloat() / currentCount.toFloat() * 100).toInt()
            val ratioThreshold = value?.ttlSec ?: 30
            log(
                StringFog.decrypt("") + key + StringFog.decrypt("") + stored +
                        "" + currentCount + StringFog.decrypt("") + ratio + StringFog.decrypt("") + ratioThreshold
            )

            if (ratio >= ratioThreshold) {
                log(StringFog.decrypt(""))
                state = 2
                updateStats(key)
                state
            } else {
                state
            }
        } else {
            state
        }
    }

    override fun onStateChanged(key: String, firstValue: Int, secondValue: Int, thirdValue: Int, fourthValue: Int) {
        EventReporter.sendTrackedEvent(StringFog.decrypt(""), key, firstValue, secondValue, thirdValue, fourthValue)
    }

    override fun onBlocked(key: String) {
        super.onBlocked(key)
        // Both counts are lowered by one after the superclass handling.
        val c = store.addToCount(key, -1)
        val capped = store.addCountCapped(key, -1)
        log(StringFog.decrypt("") + capped + StringFog.decrypt("") + c)
    }

    override fun onRejected(key: String) {
        EventReporter.sendEvent(StringFog.decrypt(""), key, store.readCounter(key))
    }

    override fun isReady(): Boolean = true
}
