/*
 * Tracks per-key counts and timestamps in a FrequencyCapStore and decides whether a key is over
 * its cap or inside a block window. checkLimit first compares the count against limit, then the
 * stored time against blockMinutes, setting state and calling the subclass hooks. updateStats
 * records the hit whose timestamp opens the block window. Store access is skipped while isReady is
 * false, and the debug messages are built only when the logger's debug flag is on.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

abstract class FrequencyGuard : PreferenceStore {
    var blockMinutes = 0
    var limit = 0
    lateinit var store: FrequencyCapStore
    /**
     * Result of the last checkLimit: 0 means no limit applied, 1 means the count limit was reached
     * and 2 means the key is inside the block window; checkLimit never sets it back to 0.
     */
    var state = 0

    abstract fun getLogTag(): String?

    override fun remove(key: String) {
        if (!isReady) return
        val count = store.addToCount(key, 1)
        log(StringFog.decrypt("") + key + StringFog.decrypt("") + count)
    }

    protected fun checkLimit(key: String): Int {
        if (!isReady) return state
        val count = store.getCount(key)
        log(StringFog.decrypt("") + key + StringFog.decrypt("") + count + StringFog.decrypt("") + limit)
        // A limit of 0 or less turns the count check off; with a limit of 5, a count of 5 sets
        // state 1.
        if (limit > 0 && count >= limit) {
            log(StringFog.decrypt(""))
            state = 1
            updateStats(key)
            return state
        }

        val lastTime = store.getLong(key)
        val now = System.currentTimeMillis()
        val showLog = AdSdkManager.logger.isDebugEnabled
        if (showLog) {
            val sb = StringBuilder(StringFog.decrypt(""))
            sb.append(key)
            sb.append(StringFog.decrypt(""))
            val rawTime = if (lastTime == 0L) StringFog.decrypt("")
            else DateUtils.instance.formatTime(lastTime, StringFog.decrypt(""))
            sb.append(rawTime)
            sb.append(StringFog.decrypt(""))
            sb.append(DateUtils.instance.formatTime(now, StringFog.decrypt("")))
            sb.append(StringFog.decrypt(""))
            sb.append(blockMinutes)
            sb.append(StringFog.decrypt(""))
            log(sb.toString())
        }

        if (lastTime != 0L) {
            // With blockMinutes at 30 and lastTime at 10:00, a check at 10:20 sets state 2, while
            // a check at 10:31 clears the stored time and calls onBlocked.
            if (now < lastTime + blockMinutes * 60000L) {
                log(StringFog.decrypt(""))
                state = 2
                onRejected(key)
                return state
            }
            store.putLong(key, 0L)
            log(StringFog.decrypt(""))
            onBlocked(key)
        }

        return state
    }

    fun log(message: String) {
        AdSdkManager.logger.log(getLogTag() + message, StringFog.decrypt(""))
    }

    override fun setKey(key: String) {
        if (!isReady) return
        val cappedCount = store.addCountCapped(key, 1)
        val realCount = store.addCount(key, 1)
        log(StringFog.decrypt("") + key + StringFog.decrypt("") + cappedCount + StringFog.decrypt("") + realCount)
    }

    protected fun updateStats(key: String) {
        store.incrementCount(key)
        // This timestamp is the value checkLimit later compares against blockMinutes.
        store.putLong(key, System.currentTimeMillis())
        val counter = store.readCounter(key)
        val count = store.readCount(key)
        val stored = store.getStoredCount(key)

        // Subclasses are told only when a limit was hit; a state of 0 skips the hook.
        if (state != 0) {
            onStateChanged(key, state, counter, count, stored)
        }

        if (AdSdkManager.logger.isDebugEnabled) {
            val lastTime = store.getLong(key)
            val sb = StringBuilder()
            sb.append('[')
                .append(key)
                .append(StringFog.decrypt(""))
                .append(counter)
                .append(StringFog.decrypt(""))
                .append(
                    if (lastTime == 0L) StringFog.decrypt("")
                    else DateUtils.instance.formatTime(lastTime, StringFog.decrypt(""))
                )
            log(sb.toString())
        }
    }

    abstract fun onRejected(key: String)

    abstract fun onStateChanged(
        key: String,
        state: Int,
        counter: Int,
        count: Int,
        stored: Int
    )

    open fun onBlocked(key: String) {
    }
}
