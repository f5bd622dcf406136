/*
 * Holds eight key constants and an insertion-ordered map of NameValuePair entries keyed by name;
 * register replaces any entry under the same key, and unregister drops it.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

object TrackingRegistry {

    @JvmField val keyOne = StringFog.decrypt("")
    @JvmField val keyTwo = StringFog.decrypt("")
    @JvmField val keyThree = StringFog.decrypt("")
    @JvmField val keyFour = StringFog.decrypt("")
    @JvmField val keyFive = StringFog.decrypt("")
    @JvmField val keySix = StringFog.decrypt("")
    @JvmField val keySeven = StringFog.decrypt("")
    @JvmField val keyEight = StringFog.decrypt("")

    private val idCounts = LinkedHashMap<String, Int>()
    private var entries: MutableMap<String, NameValuePair> =
        LinkedHashMap<String, NameValuePair>()

    /**
     * Returns the live map itself, so a caller's changes alter the registry directly.
     */
    fun getEntries(): MutableMap<String, NameValuePair> = entries
    val timeoutMillis = 10_000L

    fun register(key: String, value: String) {
        entries[key] = NameValuePair(key, value)
    }

    fun unregister(key: String) {
        entries.remove(key)
    }
}
