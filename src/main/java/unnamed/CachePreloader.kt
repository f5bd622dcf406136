package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog

internal class CachePreloader(context: Context) : FrequencyGuard(), PreferenceStore {

    init {
        setStore(FrequencyCapStore(context, StringFog.decrypt("")))
    }

    override val logTag: String get() = StringFog.decrypt("")

    override fun getIntValue(key: String, value: AdConfig2.FrequencyConfig?): Int {
        setState(0)
        val delay = value?.getLoadDelayMs() ?: 30
        setBlockMinutes(delay)

        val cap = value?.getCacheSize() ?: 80
        setLimit(cap)
        setState(checkLimit(key))

        if (getState() != 0) return getState()

        val currentCount = getStore().readCount(key)
        val threshold = value?.getPriority() ?: 10
        log(StringFog.decrypt("") + key + StringFog.decrypt("") + currentCount + StringFog.decrypt("") + threshold)

        return if (currentCount >= threshold) {
            val stored = getStore().getStoredCount(key)
            // stored count as a percentage of the current count
            val ratio = (stored.toFloat() / currentCount.toFloat() * 100).toInt()
            val ratioThreshold = value?.getTtlSec() ?: 30
            log(
                StringFog.decrypt("") + key + StringFog.decrypt("") + stored +
                        "" + currentCount + StringFog.decrypt("") + ratio + StringFog.decrypt("") + ratioThreshold
            )

            if (ratio >= ratioThreshold) {
                log(StringFog.decrypt(""))
                setState(2)
                updateStats(key)
                getState()
            } else {
                getState()
            }
        } else {
            getState()
        }
    }

    override fun onStateChanged(key: String, firstValue: Int, secondValue: Int, thirdValue: Int, fourthValue: Int) {
        EventReporter.sendTrackedEvent(StringFog.decrypt(""), key, firstValue, secondValue, thirdValue, fourthValue)
    }

    override fun onBlocked(key: String) {
        super.onBlocked(key)
        val c = getStore().addToCount(key, -1)
        val capped = getStore().addCountCapped(key, -1)
        log(StringFog.decrypt("") + capped + StringFog.decrypt("") + c)
    }

    override fun onRejected(key: String) {
        EventReporter.sendEvent(StringFog.decrypt(""), key, getStore().readCounter(key))
    }

    override fun isEnabled(): Boolean = true
}
