/*
 * Counts impressions per placement and per ad type in a SharedPrefs store opened lazily on first
 * use. The two increment methods keep separate tallies under different key prefixes. The companion
 * reads stored counts for the rewarded and interstitial formats.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class ImpressionCounter {

    fun incrementDailyCounts(placement: String, adType: String) {
        // getInt gives 0 for a missing key, so the first call stores 1; if placement equals adType
        // both keys match and the second put writes the same value, so it counts once.
        val dailyPlacementCount = prefs.getInt(keyPrefixB + placement) + 1
        val dailyAdTypeCount = prefs.getInt(keyPrefixB + adType) + 1
        prefs.putInt(keyPrefixB + placement, dailyPlacementCount)
        prefs.putInt(keyPrefixB + adType, dailyAdTypeCount)
    }

    fun incrementTotalCounts(placement: String, adType: String) {
        val totalPlacementCount = prefs.getInt(keyPrefixC + placement) + 1
        val totalAdTypeCount = prefs.getInt(keyPrefixC + adType) + 1
        prefs.putInt(keyPrefixC + placement, totalPlacementCount)
        prefs.putInt(keyPrefixC + adType, totalAdTypeCount)
    }

    companion object {
        private val keyPrefixA = StringFog.decrypt("")
        private val keyPrefixB = StringFog.decrypt("")
        private val keyPrefixC = StringFog.decrypt("")

        /**
         * The synchronized lazy opens the store once across threads, and only after
         * AdSdkManager.logger can supply a context.
         */
        private val prefsLazy: Lazy<SharedPrefs> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CacheRegistry.getCache(AdSdkManager.logger.getContext(), StringFog.decrypt(""))
        }

        private val prefs: SharedPrefs
            get() = prefsLazy.value

        fun getDayCount(): Int {
            return prefs.getInt(StringFog.decrypt("") + AdFormat2.getRewarded())
        }

        fun getWeekCount(): Int {
            return prefs.getInt(StringFog.decrypt("") + AdFormat2.getInterstitial())
        }
    }
}
