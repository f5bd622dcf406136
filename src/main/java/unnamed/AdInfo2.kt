package unnamed

import org.json.JSONObject

class AdInfo2(
    private val adId: String,
    private val adUnit: String,
    private val adFormat: AdFormat2,
    private val networkName: String,
    private val requestId: String,
    private val token: String,
    private val sessionId: String,
    private val price: Double,
    private val extras: JSONObject,
    private var bids: List<JSONObject>
) : Cloneable {

    private var eventInfo: AdPrice? = null

    init {
        val bid = if (bids.isNotEmpty()) bids[0] else JSONObject()
        eventInfo = AdPrice(adId, adUnit, networkName, bid)
    }

    public fun trackEvent(event: Map<String?, Any?>?) {
        getEventInfo().setExtras(event)
    }

    public fun getRequestId(): String {
        return this.requestId
    }

    public fun getAdUnit(): String {
        return this.adUnit
    }

    public fun refreshEventInfo(): Boolean {
        if (this.bids.isEmpty()) return false

        eventInfo = AdPrice(adId, adUnit, networkName, extras)
        return true
    }

    public fun getNetworkName(): String {
        return this.networkName
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    public fun getToken(): String {
        return this.token
    }

    public fun getSessionId(): String {
        return this.sessionId
    }

    public fun getAdFormat(): AdFormat2 {
        return this.adFormat
    }

    public fun getPrice(): Double {
        return this.price
    }

    public fun getAdId(): String {
        return this.adId
    }

    public fun getEventInfo(): AdPrice {
        return this.eventInfo ?: AdPrice(adId, adUnit, networkName, JSONObject())
    }
}
