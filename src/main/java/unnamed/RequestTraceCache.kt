package unnamed

import android.content.Context

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class RequestTraceCache(context: Context) : FrequencyGuard() {

    init {
        val store = FrequencyCapStore(context, StringFog.decrypt(""))
        setStore(store)
    }

    override fun getIntValue(key: String, frequencyConfig: AdConfig.FrequencyConfig?): Int {
        if (!isEnabled()) {
            return 0
        }

        setState(0)

        val sizeLimit = frequencyConfig?.maxSize ?: 2
        setBlockMinutes(sizeLimit)

        val timeLimit = frequencyConfig?.expireSec ?: 10
        setLimit(timeLimit)

        val state = checkLimit(key)
        setState(state)

        return getState()
    }

    override fun getLogTag(): String {
        return StringFog.decrypt("")
    }

    override fun onStateChanged(key: String, prevState: Int, counter: Int, block: Int, state: Int) {
        if (!isEnabled()) return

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
        super.setKey(key)

        if (!isEnabled()) return

        val currentTime = System.currentTimeMillis()
        getStore().putLong(key, currentTime)

        val time = DateUtils.formatTime(currentTime, StringFog.decrypt(""))
        val msg = String.format(StringFog.decrypt(""), time)
        log(msg)
    }

    override fun onRejected(key: String) {
        if (!isEnabled()) return

        val store = getStore()
        val blocked = store.readCounter(key)
        EventReporter.sendEvent(
            StringFog.decrypt(""),
            key,
            blocked
        )
    }

    override fun isEnabled(): Boolean = true
}
