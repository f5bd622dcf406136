/*
 * Specializes FrequencyGuard with a FrequencyCapStore built from the context. getIntValue sets the
 * guard's limits from the optional config and returns what checkLimit gives for the key. setKey
 * stores and logs the current time for a key, while onStateChanged and onRejected report through
 * EventReporter. isReady is always true here, so every readiness check passes.
 */
package unnamed

import android.content.Context

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class RequestTraceCache(context: Context) : FrequencyGuard() {

    init {
        val store = FrequencyCapStore(context, StringFog.decrypt(""))
        this.store = store
    }

    override fun getIntValue(key: String, frequencyConfig: AdConfig2.FrequencyConfig?): Int {
        if (!isReady()) {
            return 0
        }

        state = 0

        // With no config, blockMinutes becomes 2 and limit becomes 10; a config with maxSize 5 and
        // expireSec 30 sets them to 5 and 30.
        val sizeLimit = frequencyConfig?.maxSize ?: 2
        blockMinutes = sizeLimit

        val timeLimit = frequencyConfig?.expireSec ?: 10
        limit = timeLimit

        val state = checkLimit(key)
        this.state = state

        return state
    }

    override fun getLogTag(): String {
        return StringFog.decrypt("")
    }

    override fun onStateChanged(key: String, prevState: Int, counter: Int, block: Int, state: Int) {
        if (!isReady()) return

        EventReporter.sendTrackedEvent(
            StringFog.decrypt(""),
            key,
            prevState,
            counter,
            block,
            state
        )
    }

    override fun setKey(key: String) {
        // The base class runs first, then the store keeps the millisecond timestamp under the key.
        super.setKey(key)

        if (!isReady()) return

        val currentTime = System.currentTimeMillis()
        store.putLong(key, currentTime)

        val time = DateUtils.formatTime(currentTime, StringFog.decrypt(""))
        val msg = String.format(StringFog.decrypt(""), time)
        log(msg)
    }

    override fun onRejected(key: String) {
        if (!isReady()) return

        val store = store
        val blocked = store.readCounter(key)
        EventReporter.sendEvent(
            StringFog.decrypt(""),
            key,
            blocked
        )
    }

    override fun isReady(): Boolean = true
}
