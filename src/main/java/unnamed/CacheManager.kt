package unnamed

import android.app.Activity
import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * The SDK's per-network marks (the result a network's shown ad left, which replaces that ad unit's signal), the
 * frequency guards of the ad units, and the markup/payload cache of the slot-config answers.
 */
class CacheManager private constructor() {
    private val marks = HashMap<String, String>()
    private var preloader: CachePreloader? = null
    private var traceCache: RequestTraceCache? = null

    /** Starts the frequency guards and records this load of the ad unit with them. */
    fun init(activity: Activity, adUnitId: String, limits: AdConfig2.FrequencyConfig?) {
        val guard = preloader ?: CachePreloader(activity.applicationContext).also { preloader = it }
        val trace = traceCache ?: RequestTraceCache(activity.applicationContext).also { traceCache = it }
        guard.getIntValue(adUnitId, limits)
        trace.getIntValue(adUnitId, limits)
    }

    fun markKey(result: String, network: String) {
        marks[network] = result
    }

    fun removeKey(result: String, network: String) {
        if (marks[network] == result) marks.remove(network)
    }

    /** The mark left for the ad unit's network, else the signal given. */
    fun resolveOrDefault(adUnitId: String, signal: String): String? = marks[adUnitId] ?: signal

    companion object {
        private val PRIMARY_ID = StringFog.decrypt("")
        private val SECONDARY_ID = StringFog.decrypt("")
        private const val SHARED_PREFIX = "markup_"
        private const val LOCAL_PREFIX = "payload_"

        @JvmField
        val instance = CacheManager()

        @JvmStatic
        fun getInstance() = instance

        fun getPrimaryId(): String = PRIMARY_ID

        fun getSecondaryId(): String = SECONDARY_ID

        fun log(tag: String, message: String) = Logger2.debug(tag, message)

        /** The markup last answered for [key] ("" when none). */
        fun getSharedValue(prefs: SharedPrefs?, key: String?): String =
            prefs?.getString(SHARED_PREFIX + key, "") ?: ""

        /** The payload kept for [key]. */
        fun getLocalValue(prefs: SharedPrefs?, key: String?): String? = prefs?.getString(LOCAL_PREFIX + key, null)

        fun putSharedValue(prefs: SharedPrefs?, value: String?, key: String?) {
            prefs?.putString(SHARED_PREFIX + key, value ?: "")
        }

        fun putLocalValue(prefs: SharedPrefs?, value: String?, key: String?) {
            prefs?.putString(LOCAL_PREFIX + key, value ?: "")
        }
    }
}
