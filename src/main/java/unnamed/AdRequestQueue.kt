/*
 * Builds a price-ordered queue of ad requests from a request config's rules, hands them out one at
 * a time, creates a network adapter for each, and runs a main-thread load timeout. loadAds
 * flattens the rules, drops format and network pairs that are not allowed, stores one AdInfo2 per
 * item in both requestsByKey and queue, then sorts the queue. Callers then use hasPending and
 * pollNext to take entries from the head, and createListener to build each entry's adapter.
 * scheduleTimeout and cancelTimeout bracket a load, and the companion maps are shared by every
 * instance in the process.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.util.LinkedList
import org.json.JSONObject

/**
 * Abstract, so subclasses reach the loaded requests through the protected requestsByKey and queue.
 */
abstract class AdRequestQueue(private val host: AdSdkManager, private val reloader: AdReloader) {

    private val simpleName: String = javaClass.simpleName
    private var timeoutHandler: Handler? = null

    /**
     * Keyed by request id. A duplicate id overwrites the map entry while the queue keeps both
     * records, so the two can differ in size.
     */
    protected var requestsByKey = LinkedHashMap<String, AdInfo2>()
        private set
    /**
     * The head is the next request to serve. The order holds only after loadAds has sorted the
     * queue.
     */
    protected val queue = LinkedList<AdInfo2>()

    // Entries with the marked token go last, the rest by descending price
    private class PriorityComparator : Comparator<AdInfo2> {
        // Marked entries are also sorted by descending price among themselves. For example,
        // unmarked prices 2.0 and 5.0 give 5.0.compareTo(2.0) = 1, so the 2.0 entry sorts after
        // the 5.0 entry.
        override fun compare(first: AdInfo2, second: AdInfo2): Int {
            val firstMarked = first.token == StringFog.decrypt("")
            if (firstMarked != (second.token == StringFog.decrypt(""))) return if (firstMarked) 1 else -1
            return second.price.compareTo(first.price)
        }
    }

    private val comparator = PriorityComparator()

    /**
     * These maps are static and shared by all instances and subclasses. A timeout removes the
     * sessionStates entry for the session's offer.
     */
    companion object {
        val sessionFlags: HashMap<String, Boolean> = HashMap()
        val sessionStates: HashMap<String, Boolean> = HashMap()
        val nestedCache: HashMap<String, HashMap<String, AdController>> = HashMap()
    }

    fun scheduleTimeout(
        sessionId: String,
        reporter: AdRequestConfig,
        listener: AdLifecycleListener
    ) {
        // The old handler is replaced below, so its pending message must be cleared first or it
        // would still fire later.
        timeoutHandler?.removeCallbacksAndMessages(null)

        logTrackingInfo(
            reporter,
            StringFog.decrypt("") + TrackingRegistry.timeoutMillis + StringFog.decrypt("")
        )

        // A new handler for each call, so the timeout reaches this call's controller, listener and session
        run {
            val looper = Looper.getMainLooper()
            timeoutHandler = object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    // Only what 1 is handled; obj carries the session id set when the message was
                    // posted.
                    if (msg.what != 1) return
                    val key = msg.obj as String

                    val adInfo = reporter.getAdInfo(sessionId)
                    // If no AdInfo is found for the session, no state entry is removed.
                    adInfo?.let { sessionStates.remove(it.offerName) }

                    logAdWarning(
                        reporter,
                        StringFog.decrypt("") + TrackingRegistry.timeoutMillis + StringFog.decrypt("")
                    )

                    AdEventReporter.trackAdEvent(
                        StringFog.decrypt(""),
                        AdEventReporter.createAdBundle(key, reporter).putAll(reporter.getAdInfo(key)?.extras)
                            .putLong(
                                StringFog.decrypt(""),
                                AdEventReporter.getCacheValue(key, StringFog.decrypt(""))
                            )
                            .build()
                    )
                    // This runs on the main thread and reports the load as failed with error
                    // 10004.
                    listener.onAdLoadFail(key, reporter, AdError2.getError10004())
                }
            }
        }

        timeoutHandler?.let { handler ->
            val msg = Message().apply {
                this.obj = sessionId
                this.what = 1
            }
            // The delay is in milliseconds. For example, 5000 fires five seconds later unless
            // cancelTimeout or another scheduleTimeout clears it first.
            handler.sendMessageDelayed(msg, TrackingRegistry.timeoutMillis)
        }
    }

    /**
     * Clears the pending message but keeps the handler. Calling this with nothing scheduled only
     * logs.
     */
    fun cancelTimeout(reporter: AdRequestConfig) {
        logTrackingInfo(reporter, StringFog.decrypt(""))
        timeoutHandler?.removeCallbacksAndMessages(null)
    }

    fun logAdWarning(reporter: AdRequestConfig, message: String) {
        AdSdkManager.logAdWarning(message, reporter)
    }

    fun logTrackingInfo(reporter: AdRequestConfig, message: String) {
        AdSdkManager.logAdMessage(message, reporter)
    }

    /**
     * The flattened map keeps the first position of each id, but a later rule with the same id
     * replaces its data. New records are appended to whatever the queue already holds, and then
     * the whole queue is re-sorted.
     */
    fun loadAds(reporter: AdRequestConfig) {
        val rawRules = reporter.adRules?.rules

        val flattened = LinkedHashMap<String, NativeAdData>()
        if (rawRules != null) {
            for (rule in rawRules) {
                for ((k, v) in rule) {
                    flattened[k] = NativeAdData.parse(v)
                }
            }
        }

        val sb = StringBuilder()
        sb.append(StringFog.decrypt(""))
        for ((id, data) in flattened) {
            // The extras are round-tripped through JSONObject text before being parsed into a map.
            val existingExtras = JSONObject(data.getExtra().toString()).toString()
            val extras = QueryCodec.parseJsonToMap(existingExtras)

            sb.append(StringFog.decrypt("") + id + StringFog.decrypt("") + data)

            // A disallowed pair is logged and contributes no records.
            if (!EventConfig.isAllowedPair(reporter.adFormat.value, data.getName())) {
                AdSdkManager.logDebug(
                    StringFog.decrypt("") + id + " " + reporter.adFormat.name + StringFog.decrypt("")
                )
                continue
            }

            for (itemJson in data.getItems()) {
                // Each item's values are merged over the rule's extras
                val parsed = QueryCodec.parseJsonToMap(itemJson.toString())
                // Each item gets its own copy so its values don't leak into the next item. For
                // example, extras {a:1} with item {a:2,b:3} give {a:2,b:3}.
                val itemExtras = HashMap(extras)
                for ((ek, ev) in parsed) {
                    itemExtras[ek] = ev
                }
                // Items without this field all get the empty key, so only the last of them stays
                // in requestsByKey.
                val requestId = parsed[StringFog.decrypt("")] ?: ""

                val jObj = JSONObject(itemJson.toString())

                // optDouble yields NaN when the field is missing or not numeric.
                val price = jObj.optDouble(StringFog.decrypt(""))
                // The merged map becomes the record's JSON and also the only element of its list.
                val recordObj = JSONObject(QueryCodec.encodeMap(itemExtras))
                val array = ArrayList<JSONObject>()
                array.add(recordObj)

                val recordData = AdInfo2(
                    reporter.adUnitId,
                    reporter.adSlotName,
                    reporter.adFormat,
                    data.getName(),
                    id,
                    data.getDescription(),
                    requestId,
                    price,
                    recordObj,
                    array
                )

                requestsByKey[requestId] = recordData
                queue.add(recordData)
                AdSdkManager.log(StringFog.decrypt("") + id + " " + requestId + StringFog.decrypt(""))
            }
        }

        // order by custom comparator
        queue.sortWith(comparator)

        // Log the sorted queue
        for (info in queue) {
            AdSdkManager.log(
                StringFog.decrypt("") + info.sessionId + StringFog.decrypt("") +
                        info.adId + StringFog.decrypt("") + info.price + ""
            )
        }

        AdSdkManager.logAdMessage(sb.toString(), reporter)
    }

    /**
     * Returns null when host has no listener or the network name matches no case. In either case
     * the network is registered and then unregistered again.
     */
    fun createListener(host: AdSdkManager, item: AdInfo2): BaseAdapter? {
        val cb = host.listener
        val processor: BaseAdapter? = if (cb == null) {
            AdSdkManager.logWarning(StringFog.decrypt(""))
            null
        } else {
            when (item.networkName) {
                StringFog.decrypt("") -> MintegralAdapter(cb)
                StringFog.decrypt("") -> GenericAdapter(cb)
                StringFog.decrypt("") -> TtAdAdapter(cb)
                StringFog.decrypt("") -> BigoAdsAdapter(cb)
                else -> null
            }
        }

        // Register the network in the tracking registry
        TrackingRegistry.register(item.networkName, item.sessionId)

        if (processor != null) {
            // log the values of all registered entries
            val sb = StringBuilder()
            for ((_, v) in TrackingRegistry.getEntries()) {
                sb.append("" + v.value + "")
            }
            AdSdkManager.log(StringFog.decrypt("") + sb.toString())
        } else {
            AdSdkManager.log(
                StringFog.decrypt("") + TrackingRegistry.getEntries()[item.networkName]?.value + StringFog.decrypt("")
            )
            // This undoes the registration above, so a failed adapter creation leaves no registry
            // entry.
            TrackingRegistry.unregister(item.networkName)
        }

        return processor
    }

    /**
     * Removes and returns the head, or returns null when the queue is empty.
     */
    fun pollNext(): AdInfo2? {
        if (queue.size == 0) {
            AdSdkManager.log(StringFog.decrypt(""))
            return null
        }

        val next = queue[0]
        if (queue.isNotEmpty()) {
            AdSdkManager.logDebug(
                StringFog.decrypt("") + queue[0].sessionId + StringFog.decrypt("") + next.adUnit
            )
        }

        queue.removeAt(0)
        AdSdkManager.log(StringFog.decrypt("") + next.adId + StringFog.decrypt("") + queue.size)

        // The entry's event info is refreshed before it is handed to the caller.
        next.refreshEventInfo()
        return next
    }

    fun hasPending(): Boolean {
        return queue.size > 0
    }

}
