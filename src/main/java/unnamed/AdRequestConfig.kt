package unnamed

import android.os.Bundle

/**
 * The request state of one ad slot, shared by the cache, the waterfall and the analytics: its unit and format,
 * the slot config it was given, and the offer each loading network made, by key.
 */
class AdRequestConfig {
    var adUnitId: String = ""
    var adFormat: AdFormat2 = AdFormat2.unknown
    /** The slot's name in its config. */
    var placementId: String = ""
    /** The signature of the slot config. */
    var requestId: String = ""
    /** The mediation source of the slot config. */
    var mediationSource: String = ""
    var adSession: AdConfig2? = null
    var extras: Map<String, Any>? = null
    private val offers = HashMap<String, AdOffer>()

    val adRules: AdConfig2?
        get() = adSession
    val adSlotName: String
        get() = placementId

    fun getOffer(key: String): AdOffer? = offers[key]

    fun getAdInfo(key: String): AdOffer? = getOffer(key)

    fun putOffer(key: String, offer: AdOffer) {
        offers[key] = offer
    }

    /** What one network offered for the slot. */
    class AdOffer(
        val placementId: String,
        val offerName: String,
        val offerType: String,
        val price: Double,
        var extras: Bundle?
    )
}
