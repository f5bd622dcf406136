/*
 * Keeps per-ad-unit cache and frequency state in two lazily opened SharedPrefs stores. The primary
 * store holds each unit's Base64 config, its cache time and a JSON map of unit id to format; the
 * secondary store holds each unit's last shown time and request count. saveAd writes all three
 * primary entries. restoreAds reads the map and refetches each unit, and the resulting callback
 * saves it again. tryLoadAd gates a load on network, session, type, interval and count, reading
 * counters that only markShownTime and incrementRequestCount advance.
 */
package unnamed

import android.content.Context
import com.bytedance.sdk.openadsdk.core.cache.StringFog

object AdConfigCache {

    /**
     * Created on first access, at most once even across threads; the logger's context must be
     * available at that moment.
     */
    private val primaryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CacheRegistry.getCache(
            AdSdkManager.logger.getContext(), StringFog.decrypt("")
        )
    }
    private val secondaryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CacheRegistry.getDefaultCache(AdSdkManager.logger.getContext())
    }

    val cacheTimePrefix =
        StringFog.decrypt("")

    private val shownTimePrefix = StringFog.decrypt(
        ""
    )
    private val countPrefix = StringFog.decrypt("")

    val logTag =
        StringFog.decrypt("")
    private val adMapKey = StringFog.decrypt("")
    /**
     * Each access goes through the lazy value, so the first read of either store triggers its
     * creation.
     */
    internal val primaryStore: SharedPrefs get() = primaryLazy.value
    private val secondaryStore: SharedPrefs get() = secondaryLazy.value



    /**
     * A resultCode of -1 reports to onAdReward and 0 reports to onAdLoadFail; any other code
     * reports nothing, but the caller still gets false.
     */
    private fun reportResult(
        request: AdRequestConfig,
        error: ErrorCode,
        listener: AdLifecycleListener,
        resultCode: Int
    ) {
        when (resultCode) {
            -1 -> listener.onAdReward("", request, error)
            0 -> listener.onAdLoadFail("", request, error)
        }
    }

    // 获取某个 ad 的展示时间
    fun getShownTime(adUnitId: String): Long =
        secondaryStore.getLong(shownTimePrefix + adUnitId)

    // 获取某个 ad 的请求次数
    fun getRequestCount(adUnitId: String): Int =
        secondaryStore.getInt(countPrefix + adUnitId)

    /**
     * Refetches every unit listed in the saved format map. If nothing is stored or parsing yields
     * null, no fetch is made.
     */
    fun restoreAds(sdkManager: AdSdkManager, id: String, context: Context) {
        val json = primaryStore.getString(adMapKey)
        val json2Map = json?.let { QueryCodec.parseJsonToMap(it) }


        if (json2Map != null) {
            json2Map.forEach { entity ->


                AdLoader.fetch(
                    StringFog.decrypt(""), CacheRecord(id, entity.key, entity.value).apply {
                        // Each record gets its two tracking values from the SDK manager's extras
                        // before it is sent.
                        val account = sdkManager.extras
                        this.applyTracking(account)

                    },
                    AdConfig2::class.java, AdCacheCallback(context, entity)
                )
            }
        }
    }

    /**
     * Age is measured in whole minutes with integer division. For example, a config cached 30 min
     * 59 s ago gives diff 30, which is not over 30, so it is fresh; one cached 31 minutes ago is
     * stale. A missing cache time (0) is never fresh.
     */
    fun isCacheFresh(request: AdRequestConfig): Boolean {
        val adUnitId = request.adUnitId
        val cached = primaryStore.getLong(cacheTimePrefix + adUnitId)
        val diff = (System.currentTimeMillis() - cached) / (1000 * 60)
        if (cached > 0) {
            if ((cached > 0 && diff > 30)) {
                logDebug(request.adUnitId, request.adFormat, StringFog.decrypt("") + diff + StringFog.decrypt(""), request.adSlotName)
                return false
            } else {
                logDebug(request.adUnitId, request.adFormat, StringFog.decrypt("") + diff + StringFog.decrypt(""), request.adSlotName)

                return true
            }
        } else {
            logDebug(request.adUnitId, request.adFormat, StringFog.decrypt(""), request.adSlotName)

            return false
        }
    }


    /**
     * The checks run in a fixed order, and the first failure reports its error through
     * reportResult and returns false. A true result does not change any counter, so the caller
     * must record a show or request separately.
     */
    fun tryLoadAd(request: AdRequestConfig, listener: AdLifecycleListener, resultCode: Int): Boolean {
        val logger = AdSdkManager.logger
        if (!NetworkChecker.instance.isNetworkAvailable(logger.context)) {
            reportResult(request, ErrorCode.getError11011(), listener, resultCode)
            return false
        }
        val adUnitId = request.adUnitId
        val adFormat = request.adFormat
        val adConfig = request.adSession

        if (adConfig == null) {
            reportResult(request, ErrorCode.getError11007(), listener, resultCode)
            return false
        }

        val frequency = adConfig.limits
        // Only a session type of 1 passes. For the reward path (-1), an event carrying error
        // 11003's level and label is also sent before reporting.
        if (adConfig.type != 1) {
            if (resultCode == -1) {
                AdEventReporter.sendEvent(
                    StringFog.decrypt(""),
                    AdEventReporter.createAdBundle("", request)
                        .putInt(StringFog.decrypt(""), ErrorCode.getError11003().level)
                        .putString(StringFog.decrypt(""), ErrorCode.getError11003().label)
                        .putLong(
                            StringFog.decrypt(
                                ""
                            ),
                            AdEventReporter.getCacheValue(
                                adUnitId,
                                StringFog.decrypt("")
                            )
                        )
                        .build()
                )
            }
            reportResult(request, ErrorCode.getError11003(), listener, resultCode)
            return false
        }


        logDebug(adUnitId, adFormat, StringFog.decrypt("")+ (adConfig.type == 1), adConfig.name)


        var lastShownTime = getShownTime(adUnitId)
        // When DateUtils reports an update for the last shown time, both the shown time and the
        // count are reset to 0. The local copy is also cleared, so the later checks see the reset.
        if (lastShownTime > 0 && DateUtils.instance.isUpdateAvailable(lastShownTime)) {
            logger.logEvent(StringFog.decrypt(""))
            secondaryStore.putLong(shownTimePrefix + adUnitId, 0L)
            secondaryStore.putInt(countPrefix + adUnitId, 0)
            lastShownTime = 0L
        }

        logDebug(adUnitId, adFormat, StringFog.decrypt("")+
            (if (lastShownTime > 0) DateUtils.instance.formatTime(lastShownTime, StringFog.decrypt("")) else StringFog.decrypt(""))+
            StringFog.decrypt("")+ frequency.intervalMs, adConfig.name)

        // Interval limit
        if ((System.currentTimeMillis() - lastShownTime) / 1000 < (frequency.intervalMs ?: 0)) {
            // Reached when the seconds since the last show are below intervalMs, with null treated
            // as 0. For example, a unit shown 20 s ago with intervalMs 60 is blocked with 11009. A
            // shown time of 0 gives a huge elapsed value, so it always passes.
            logInfo(adUnitId, adFormat, StringFog.decrypt(""), adConfig.name)
            reportResult(request, ErrorCode.getError11009(), listener, resultCode)
            return false
        }

        if ((frequency.intervalMs ?: 0) > 0) {
            logDebug(adUnitId, adFormat, StringFog.decrypt(""), adConfig.name)
        } else {
            logDebug(adUnitId, adFormat, StringFog.decrypt(""), adConfig.name)
        }


        // Max count limit
        val currentCount = getRequestCount(adUnitId)
        logDebug(adUnitId, adFormat, StringFog.decrypt("")+
                currentCount +
                StringFog.decrypt("")+ frequency.maxCount, adConfig.name)

        // A maxCount that is null or 0 means no limit. With maxCount 3, a stored count of 3 blocks
        // the load with 11008.
        if ((frequency.maxCount ?: 0) > 0 && currentCount >= (frequency.maxCount ?: 0)) {
            logInfo(adUnitId, adFormat, StringFog.decrypt(""), adConfig.name)
            reportResult(request, ErrorCode.getError11008(), listener, resultCode)
            return false
        }

        if ((frequency.maxCount ?: 0) > 0) {
            logDebug(adUnitId, adFormat, StringFog.decrypt(""), adConfig.name)
        } else {
            logDebug(adUnitId, adFormat, StringFog.decrypt(""), adConfig.name)
        }


        return true
    }



    /**
     * Raises the count that tryLoadAd compares against maxCount; only the reset in tryLoadAd sets
     * it back to 0.
     */
    fun incrementRequestCount(adUnitId: String) {
        val oldVal = secondaryStore.getInt(countPrefix + adUnitId)
        secondaryStore.putInt(countPrefix + adUnitId, oldVal + 1)
    }

    /**
     * The time written here in milliseconds is what the interval check measures from.
     */
    fun markShownTime(adUnitId: String) {
        secondaryStore.putLong(shownTimePrefix + adUnitId, System.currentTimeMillis())
    }


    /**
     * Stores the config as Base64 of its UTF-8 toString under the bare unit id, stamps its cache
     * time and records its format in the map that restoreAds reads. Exceptions are only printed,
     * and an exception after the first write leaves the earlier writes in place.
     */
    fun saveAd(adUnitId: String, format: AdFormat2, adConfig: AdConfig2) {
        try {
            val encoded = Base64Util.encode(adConfig.toString().toByteArray(Charsets.UTF_8))
            primaryStore.putString(adUnitId, encoded)
            primaryStore.putLong(cacheTimePrefix + adUnitId, System.currentTimeMillis())


            // An absent map starts empty. Saving the same unit again overwrites its format instead
            // of adding a duplicate.
            val map =
                primaryStore.getString(adMapKey)?.let { QueryCodec.parseJsonToMap(it) } ?: mutableMapOf<String,String>()
            map[adUnitId] = format.value

            primaryStore.putString(adMapKey, QueryCodec.encodeStringMap(map))
            logDebug(adUnitId, format, StringFog.decrypt(""), adConfig.name)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does not check freshness; callers use isCacheFresh for that. Returns null when nothing is
     * stored, when decoding gives null, or when any exception occurs; otherwise it returns
     * whatever parseAdConfig produces.
     */
    fun getCachedAd(adUnitId: String, format: AdFormat2): AdConfig2? {
        logDebug(adUnitId, format, StringFog.decrypt(""))
        try {
            val json = primaryStore.getString(adUnitId)
            if (json.isNullOrEmpty()) {
                logDebug(adUnitId, format, StringFog.decrypt(""))
                return null
            }
            val rawJson = Base64Util.decode(json)
            if (rawJson != null) {
                logDebug(adUnitId, format, StringFog.decrypt("") + rawJson)

                return AdConfig2.parseAdConfig(rawJson)
            }
        } catch (e: Exception) {
            logInfo(adUnitId, format, StringFog.decrypt("") + e.message + StringFog.decrypt(""))
            e.printStackTrace()
        }
        return null
    }

    // 日志封装
    fun logDebug(adUnitId: String, adFormat: AdFormat2, msg: String, prefix: String? = null) {
        // The message is built as a bracket, the prefix (empty when null), the unit id, the format
        // and the message, joined by decrypted separators.
        val fullPrefix = StringBuilder().apply {
            append('[')
            append(prefix ?: "")
            append(StringFog.decrypt(""))
            append(adUnitId)
            append(StringFog.decrypt(""))
            append(adFormat)
            append(StringFog.decrypt(""))
            append(msg)
        }.toString()
        AdSdkManager.logger.log(fullPrefix, StringFog.decrypt(""))
    }

    fun logInfo(adUnitId: String, adFormat: AdFormat2, msg: String, prefix: String? = null) {
        val fullPrefix = StringBuilder().apply {
            append('[')
            append(prefix ?: "")
            append(StringFog.decrypt(""))
            append(adUnitId)
            append(StringFog.decrypt(""))
            append(adFormat)
            append(StringFog.decrypt(""))
            append(msg)
        }.toString()
        // Same layout as logDebug, but it goes to the logger's logDebug rather than its log
        // method.
        AdSdkManager.logger.logDebug(fullPrefix, StringFog.decrypt(""))
    }
}
