package unnamed

import android.os.Bundle

import com.bytedance.sdk.openadsdk.core.cache.StringFog

object AdEventReporter {

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /**
     * Records an ad-related event and forwards it to the event tracking system.
     *
     * @param eventName  Name of the event.
     * @param adBundle   Arbitrary key-value pairs that describe the ad context.
     * @param extraParams Optional additional key-value overrides.
     */
    fun trackAdEvent(
        eventName: String,
        adBundle: Bundle,
        extraParams: Map<String, Any>? = null
    ) {
        val tracker = getTrackerForAd(eventName)
        addCommonParams(tracker, adBundle)

        val keys = adBundle.keySet()
        for (key in keys) {
            tracker.addParam(key, adBundle.get(key).toString())
        }

        val offerIdForTiming: String? =
            BundleParams.getString(StringFog.decrypt(""), adBundle)
        reportEvent(eventName, offerIdForTiming)

        if (extraParams != null) {
            tracker.addParams(extraParams)
            if (extraParams[StringFog.decrypt("")] != null) {
                tracker.addParam(
                    StringFog.decrypt(""),
                    extraParams[StringFog.decrypt("")].toString()
                )
            }
        }

        logTracker(tracker)
        tracker.submit()
    }

    /**
     * Records an event and forwards it to the event tracking system.
     *
     * @param eventName   Name of the event.
     * @param eventBundle Key-value pairs describing the event.
     * @param extraParams Optional additional key-value overrides.
     */
    fun trackEvent(
        eventName: String,
        eventBundle: Bundle,
        extraParams: Map<String, Any>? = null
    ) {
        val tracker = getTrackerByName(eventName)
        addDefaultParams(tracker, eventBundle)

        val keys = eventBundle.keySet()
        for (key in keys) {
            tracker.addParam(key, eventBundle.get(key).toString())
        }

        val offerIdForTiming: String? =
            BundleParams.getString(StringFog.decrypt(""), eventBundle)
        reportEvent(eventName, offerIdForTiming)

        if (extraParams != null) {
            tracker.addParams(extraParams)
            if (extraParams[StringFog.decrypt("")] != null) {
                tracker.addParam(
                    StringFog.decrypt(""),
                    extraParams[StringFog.decrypt("")].toString()
                )
            }
        }

        logTracker(tracker)
        tracker.submit()
    }

    /**
     * Creates a pre-populated [BundleBuilder] for the given offer ID and request config.
     */
    fun createAdBundle(
        offerId: String,
        requestConfig: AdRequestConfig
    ): BundleBuilder {
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(""), requestConfig.getAdUnitId())
        bundle.putString(StringFog.decrypt(""), requestConfig.getAdFormat().value)
        bundle.putString(StringFog.decrypt(""), requestConfig.getReqId())
        bundle.putString(StringFog.decrypt(""), requestConfig.getAdType())

        val adOffer = requestConfig.getOffer(offerId)
        bundle.putString(StringFog.decrypt(""), offerId)
        bundle.putString(StringFog.decrypt(""), adOffer?.offerName)
        val builder = BundleBuilder(bundle)
        builder.putAll(adOffer?.extras)

        return builder
    }

    /**
     * Creates a [BundleBuilder] with just the basic ad slot identification fields.
     */
    fun createBasicBundle(adSlotId: String, adFormat: AdFormat): BundleBuilder {
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(""), adSlotId)
        bundle.putString(StringFog.decrypt(""), adFormat.value)
        return BundleBuilder(bundle)
    }

    /**
     * Creates a [BundleBuilder] from the given ad slot and request fields.
     */
    fun createEventBundle(
        adSlotId: String,
        adFormat: AdFormat,
        reqId: String,
        adType: String,
        offerId: String? = null
    ): BundleBuilder {
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(""), adSlotId)
        bundle.putString(StringFog.decrypt(""), adFormat.value)
        bundle.putString(StringFog.decrypt(""), reqId)
        bundle.putString(StringFog.decrypt(""), adType)
        bundle.putString(StringFog.decrypt(""), offerId)
        return BundleBuilder(bundle)
    }

    /**
     * Delegates to [TimestampTracker.elapsedSince] for the given key pair.
     */
    fun getCacheValue(cacheKey: String, value: String): Long {
        return TimestampTracker.instance.elapsedSince(cacheKey, value)
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    /**
     * Returns the appropriate event-timing key for the given event type and event name.
     */
    private fun resolveEventName(adType: String?, eventName: String?): String {
        val adFormat = AdFormat.fromString(adType)

        return when {
            adFormat == AdFormat.rewarded ->
                StringFog.decrypt(if (StringFog.decrypt("") == eventName) "" else "")
            adFormat == AdFormat.interstitial ->
                StringFog.decrypt(if (StringFog.decrypt("") == eventName) "" else "")
            adFormat == AdFormat.default ->
                StringFog.decrypt(if (StringFog.decrypt("") == eventName) "" else "")
            adFormat == AdFormat.native ->
                StringFog.decrypt(if (StringFog.decrypt("") == eventName) "" else "")
            adFormat == AdFormat.banner ->
                StringFog.decrypt(if (StringFog.decrypt("") == eventName) "" else "")
            else -> StringFog.decrypt("")
        }
    }

    private fun addCommonParams(tracker: EventBuilder, adBundle: Bundle) {
        val deviceInfo = DeviceInfo.getInstance()
        tracker.addParam(StringFog.decrypt(""), deviceInfo.getSessionId())
            .addParam(StringFog.decrypt(""), deviceInfo.getSdkVersionCode().toString())
            .addParam(StringFog.decrypt(""), deviceInfo.getAppName())
            .addParam(StringFog.decrypt(""), adBundle.getString(StringFog.decrypt("")))
            .addParam(StringFog.decrypt(""), adBundle.getString(StringFog.decrypt("")))
            .addParam(StringFog.decrypt(""), resolveEventName(adBundle.getString(StringFog.decrypt("")), tracker.eventName))
            .addParam(StringFog.decrypt(""), adBundle.getString(StringFog.decrypt("")))
            .addParam(StringFog.decrypt(""), adBundle.getString(StringFog.decrypt("")))
    }

    private fun logTracker(tracker: EventBuilder) {
        Logger.debugWithTrace(StringFog.decrypt(""), tracker.params.toString())
    }

    private fun reportEvent(eventName: String, offerId: String?) {
        if (offerId == null) return
        when (eventName) {
            StringFog.decrypt("") -> TimestampTracker.instance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.instance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.instance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.instance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.instance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.instance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.instance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.instance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.instance.recordTimestamp(offerId, eventName)
            else -> return
        }
    }

    private fun getTrackerForAd(eventName: String): EventBuilder {
        return EventTracker.peekInstance().createRewardRecord(eventName)
    }

    private fun addDefaultParams(tracker: EventBuilder, eventBundle: Bundle) {
        val deviceInfo = DeviceInfo.getInstance()
        tracker.addParam(StringFog.decrypt(""), deviceInfo.getSdkVersionCode().toString())
            .addParam(StringFog.decrypt(""), deviceInfo.getAppName())
            .addParam(StringFog.decrypt(""), eventBundle.getString(StringFog.decrypt("")))
            .addParam(StringFog.decrypt(""), eventBundle.getString(StringFog.decrypt("")))
            .addParam(StringFog.decrypt(""), resolveEventName(eventBundle.getString(StringFog.decrypt("")), tracker.eventName))
            .addParam(StringFog.decrypt(""), eventBundle.getString(StringFog.decrypt("")))
            .addParam(StringFog.decrypt(""), eventBundle.getString(StringFog.decrypt("")))
    }

    private fun getTrackerByName(eventName: String): EventBuilder {
        return EventTracker.peekInstance().createDownloadRecord(eventName)
    }
}
