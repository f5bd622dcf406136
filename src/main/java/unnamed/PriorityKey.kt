/*
 * Pairs a key string with a priority that is never negative. A negative argument is stored as 0
 * and logged.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class PriorityKey(
    priority: Int,
    private val key: String
) : Marker {

    /**
     * The init check reads the constructor parameter and overwrites this property.
     */
    private var priority: Int = priority

    init {
        if (priority < 0) {
            this.priority = 0
            logInfo(StringFog.decrypt(""))
        }
    }

    fun key(): String = this.key
    fun getPriority(): Int = this.priority

    override fun toString(): String =
        StringFog.decrypt("") + getPriority() + StringFog.decrypt("") + key() + StringFog.decrypt("") + ""

    companion object
}
