/*
 * Holds one ad's identifiers, format, price and bid list, and keeps an AdInfo4 event record built
 * from them that trackEvent extends and refreshEventInfo rebuilds.
 */
package unnamed

import org.json.JSONObject

class AdInfo2(
    val adId: String,
    val adUnit: String,
    val adFormat: AdFormat2,
    val networkName: String,
    val requestId: String,
    val token: String,
    val sessionId: String,
    val price: Double,
    val extras: JSONObject,
    private var bids: List<JSONObject>
) : Cloneable {

    var eventInfo: AdInfo4 = AdInfo4(adId, adUnit, networkName, JSONObject())
        private set

    /**
     * Seeds the event record with the first bid, or with an empty JSON object when no bids were
     * given.
     */
    init {
        val bid = if (bids.isNotEmpty()) bids[0] else JSONObject()
        eventInfo = AdInfo4(adId, adUnit, networkName, bid)
    }

    public fun trackEvent(event: Map<String, Any>?) {
        eventInfo.setExtras(event)
    }



    /**
     * Returns false and keeps the current record when the bid list is empty; otherwise it replaces
     * the record with one built on extras instead of a bid.
     */
    public fun refreshEventInfo(): Boolean {
        if (this.bids.isEmpty()) return false

        eventInfo = AdInfo4(adId, adUnit, networkName, extras)
        return true
    }


    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone copies fields shallowly, so the copy shares the same extras, bids and
        // eventInfo objects.
        return super.clone()
    }






}
