/*
 * Turns Bundles of ad fields into tracking records and submits them, and builds those Bundles.
 * trackAdEvent and trackEvent take the same path: obtain an EventBuilder from EventTracker, add
 * device fields and fields read from the Bundle, copy every Bundle entry as a string, record a
 * timestamp through TimestampTracker for certain event names, merge any extras, log the record and
 * submit it. The two differ only in the record kind requested and in whether the session id is
 * added. The create functions fill Bundles for these calls, getCacheValue reads the same
 * TimestampTracker, and reportEvents separately logs per-page item counts from a config answer.
 */
package unnamed

import android.content.Context
import android.os.Bundle

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import org.json.JSONObject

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
        // The record comes from createRewardRecord, and its eventName is read later by
        // addCommonParams to resolve the timing key.
        val tracker = getTrackerForAd(eventName)
        // Common fields are put first, so every Bundle entry copied below is written after them.
        addCommonParams(tracker, adBundle)

        val keys = adBundle.keySet()
        for (key in keys) {
            // Each value is turned into text with toString, so nested Bundles or lists arrive as
            // their string form, and a null value is passed on as null.
            tracker.putString(key, adBundle.get(key)?.toString())
        }

        // The offer id used for timing is read from the Bundle through BundleParams; when it is
        // null, reportEvent records nothing.
        val offerIdForTiming: String? =
            BundleParams.INSTANCE.getString(StringFog.decrypt(""), adBundle)
        // Timing is recorded before extras are merged, so extraParams never changes which offer id
        // or event name is timed.
        reportEvent(eventName, offerIdForTiming)

        if (extraParams != null) {
            tracker.putAll(extraParams)
            // After putAll, one entry of extraParams, when present and non-null, is written again
            // in its toString form.
            if (extraParams[StringFog.decrypt("")] != null) {
                tracker.putString(
                    StringFog.decrypt(""),
                    extraParams[StringFog.decrypt("")].toString()
                )
            }
        }

        // Logging comes before submit, so the debug line shows the record with every field it is
        // submitted with.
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
        // Same steps as trackAdEvent, but the record comes from createDownloadRecord and
        // addDefaultParams leaves out the session id.
        val tracker = getTrackerByName(eventName)
        addDefaultParams(tracker, eventBundle)

        val keys = eventBundle.keySet()
        for (key in keys) {
            tracker.putString(key, eventBundle.get(key)?.toString())
        }

        val offerIdForTiming: String? =
            BundleParams.INSTANCE.getString(StringFog.decrypt(""), eventBundle)
        reportEvent(eventName, offerIdForTiming)

        if (extraParams != null) {
            tracker.putAll(extraParams)
            if (extraParams[StringFog.decrypt("")] != null) {
                tracker.putString(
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
        bundle.putString(StringFog.decrypt(""), requestConfig.adUnitId)
        bundle.putString(StringFog.decrypt(""), requestConfig.adFormat.value)
        bundle.putString(StringFog.decrypt(""), requestConfig.requestId)
        bundle.putString(StringFog.decrypt(""), requestConfig.mediationSource)

        // getOffer may give null for an unknown offerId; then the offer name is stored as null and
        // null extras are passed to putAll.
        val adOffer = requestConfig.getOffer(offerId)
        // offerId is stored as given even when no offer matches it.
        bundle.putString(StringFog.decrypt(""), offerId)
        bundle.putString(StringFog.decrypt(""), adOffer?.offerName)
        val builder = BundleBuilder(bundle)
        // Offer extras are added after the fixed fields, on the builder that wraps the Bundle.
        builder.putAll(adOffer?.extras)

        return builder
    }

    /**
     * Creates a [BundleBuilder] with just the basic ad slot identification fields.
     */
    fun createBasicBundle(adSlotId: String, adFormat: AdFormat2): BundleBuilder {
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
        adFormat: AdFormat2,
        reqId: String,
        adType: String,
        offerId: String? = null
    ): BundleBuilder {
        val bundle = Bundle()
        bundle.putString(StringFog.decrypt(""), adSlotId)
        bundle.putString(StringFog.decrypt(""), adFormat.value)
        bundle.putString(StringFog.decrypt(""), reqId)
        bundle.putString(StringFog.decrypt(""), adType)
        // offerId defaults to null, which is stored as a null string entry.
        bundle.putString(StringFog.decrypt(""), offerId)
        return BundleBuilder(bundle)
    }

    /**
     * Delegates to [TimestampTracker.elapsedSince] for the given key pair.
     */
    fun getCacheValue(cacheKey: String, value: String): Long {
        // Reads from the same TimestampTracker instance that reportEvent writes timestamps into,
        // passing both arguments in the order given.
        return TimestampTracker.lazyInstance.elapsedSince(cacheKey, value)
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    /**
     * Returns the appropriate event-timing key for the given event type and event name.
     */
    private fun resolveEventName(adType: String?, eventName: String?): String {
        // Each of the five formats picks between two keys depending on whether eventName equals a
        // name for that format; any other result of fromString gets one shared fallback key.
        val adFormat = AdFormat2.fromString(adType)

        return when {
            adFormat == AdFormat2.rewarded ->
                StringFog.decrypt(if (StringFog.decrypt("") == eventName) "" else "")
            adFormat == AdFormat2.interstitial ->
                StringFog.decrypt(if (StringFog.decrypt("") == eventName) "" else "")
            adFormat == AdFormat2.Default ->
                StringFog.decrypt(if (StringFog.decrypt("") == eventName) "" else "")
            adFormat == AdFormat2.native ->
                StringFog.decrypt(if (StringFog.decrypt("") == eventName) "" else "")
            adFormat == AdFormat2.banner ->
                StringFog.decrypt(if (StringFog.decrypt("") == eventName) "" else "")
            else -> StringFog.decrypt("")
        }
    }

    /**
     * Adds the session id, the SDK version code as a string, the app name, four fields copied from
     * the Bundle, and the timing key resolved from the Bundle's ad type and the record's event
     * name.
     */
    private fun addCommonParams(tracker: EventBuilder, adBundle: Bundle) {
        val deviceInfo = DeviceInfo2.getInstance()
        tracker.putString(StringFog.decrypt(""), deviceInfo.getSessionId())
            .putString(StringFog.decrypt(""), deviceInfo.getSdkVersionCode().toString())
            .putString(StringFog.decrypt(""), deviceInfo.getAppName())
            .putString(StringFog.decrypt(""), adBundle.getString(StringFog.decrypt("")))
            .putString(StringFog.decrypt(""), adBundle.getString(StringFog.decrypt("")))
            .putString(StringFog.decrypt(""), resolveEventName(adBundle.getString(StringFog.decrypt("")), tracker.eventName))
            .putString(StringFog.decrypt(""), adBundle.getString(StringFog.decrypt("")))
            .putString(StringFog.decrypt(""), adBundle.getString(StringFog.decrypt("")))
    }

    private fun logTracker(tracker: EventBuilder) {
        // Dumps the whole parameter map as one debug line with a trace.
        Logger.debugWithTrace(StringFog.decrypt(""), tracker.params.toString())
    }

    private fun reportEvent(eventName: String, offerId: String?) {
        // Without an offer id there is nothing to key a timestamp on, so nothing is recorded.
        if (offerId == null) return
        // Only the nine listed event names get a timestamp under the pair of offerId and
        // eventName; the first matching branch wins and any other name is ignored.
        when (eventName) {
            StringFog.decrypt("") -> TimestampTracker.lazyInstance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.lazyInstance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.lazyInstance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.lazyInstance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.lazyInstance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.lazyInstance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.lazyInstance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.lazyInstance.recordTimestamp(offerId, eventName)
            StringFog.decrypt("") -> TimestampTracker.lazyInstance.recordTimestamp(offerId, eventName)
            else -> return
        }
    }

    private fun getTrackerForAd(eventName: String): EventBuilder {
        return EventTracker.peekInstance().createRewardRecord(eventName)
    }

    /**
     * Fills the same fields as addCommonParams except the session id.
     */
    private fun addDefaultParams(tracker: EventBuilder, eventBundle: Bundle) {
        val deviceInfo = DeviceInfo2.getInstance()
        tracker.putString(StringFog.decrypt(""), deviceInfo.getSdkVersionCode().toString())
            .putString(StringFog.decrypt(""), deviceInfo.getAppName())
            .putString(StringFog.decrypt(""), eventBundle.getString(StringFog.decrypt("")))
            .putString(StringFog.decrypt(""), eventBundle.getString(StringFog.decrypt("")))
            .putString(StringFog.decrypt(""), resolveEventName(eventBundle.getString(StringFog.decrypt("")), tracker.eventName))
            .putString(StringFog.decrypt(""), eventBundle.getString(StringFog.decrypt("")))
            .putString(StringFog.decrypt(""), eventBundle.getString(StringFog.decrypt("")))
    }

    private fun getTrackerByName(eventName: String): EventBuilder {
        return EventTracker.peekInstance().createDownloadRecord(eventName)
    }

    /** An ad event: [trackAdEvent]'s record with the common parameters. */
    fun sendEvent(eventName: String, adBundle: Bundle) = trackAdEvent(eventName, adBundle)

    /** A slot event: [trackEvent]'s record. */
    fun logEvent(eventName: String, eventBundle: Bundle) = trackEvent(eventName, eventBundle)

    /** Logs, while logging is on, which config pages of an answer came back empty and which with items. */
    @JvmStatic
    fun reportEvents(context: Context, jsonObject: JSONObject) {
        // When logging is off, the answer is not parsed at all.
        if (!AdLogger.isLoggable()) {
            return
        }
        try {
            // With no array under the expected key, one error line is logged and nothing else
            // happens.
            val jsonArray = jsonObject.optJSONArray(StringFog.decrypt(""))
            if (jsonArray == null) {
                AdLogger.e(StringFog.decrypt(""))
                return
            }
            val validIds = AdConfig3.getInstance(context).allIds
            // With no configured ids no page can match, so an error is logged and the loop is
            // skipped.
            if (validIds == null || validIds.size == 0) {
                AdLogger.e(StringFog.decrypt(""))
                return
            }
            val idMap = AdConfig3.getInstance(context).idToNameMap
            for (i in 0 until jsonArray.length()) {
                // optJSONObject gives null for an entry that is not an object, and that null goes
                // straight to parseFrom.
                val obj = jsonArray.optJSONObject(i)
                val holder = WeakParentHolder()
                holder.parseFrom(obj)
                val page = holder.page
                // Pages the local config does not list are skipped without a log line.
                if (!validIds.contains(page)) {
                    continue
                }
                val name = idMap[page]
                val total = holder.total
                // A page with zero items is logged at debug level; a page with items is logged at
                // error level with its count appended.
                if (total == 0) {
                    AdLogger.d(StringFog.decrypt(""), name, StringFog.decrypt(""), page.toString(), StringFog.decrypt(""))
                } else {
                    AdLogger.e(StringFog.decrypt(""), name, StringFog.decrypt(""), page.toString(), StringFog.decrypt("") + total)
                }
            }
        } catch (e: Exception) {
            // Any exception during parsing ends the loop and is reduced to one logged message, so
            // the caller never sees it.
            AdLogger.e(StringFog.decrypt("") + e.message)
        }
    }
}
