/*
 * Holds one ad unit's bid data parsed from a JSONObject: a signal string, a Bundle built from the
 * whole object, a price and an enabled flag. getSignal first copies one extras value into the
 * bundle when extras carry it. For one ad type it then asks CacheManager to resolve the signal and
 * returns that value if it is non-empty. getPriceString turns the price into a decimal string.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.math.BigDecimal
import org.json.JSONObject

class AdInfo4(
    private val adUnitId: String,
    private val placement: String,
    private val adType: String,
    obj: JSONObject
) : SignalProvider, InitParams {
    private var signal: String? = null
    private var extras: Map<String, Any?>? = null
    private var bundle: Bundle? = null
    private var price: Double? = null
    private var enabled: Boolean? = null

    init {
        // Missing keys fall back to an empty signal, a 0.0 price and false, so parsing never
        // leaves these fields null.
        signal = obj.optString(StringFog.decrypt(""), "")
        bundle = JsonBundleConverter.convertObject(obj)
        price = obj.optDouble(StringFog.decrypt(""), 0.0)
        enabled = obj.optBoolean(StringFog.decrypt(""), false)
    }

    override fun getPlacement(): String = placement

    override fun getSignal(): String {
        // extras stay null until setExtras is called, and then nothing is copied; because the
        // bundle is changed here, getBundle after getSignal can hold the extra key.
        val providerValue = extras?.get(StringFog.decrypt(""))?.toString()
        if (providerValue != null) {
            bundle?.putString(StringFog.decrypt(""), providerValue)
        }

        if (adType == StringFog.decrypt("") && !signal.isNullOrEmpty()) {
            AdSdkManager.logger.log("[$adUnitId${StringFog.decrypt("")}")
            val serverValue = signal?.let { CacheManager.getInstance().resolveOrDefault(adUnitId, it) }

            if (!serverValue.isNullOrEmpty()) {
                if (TextUtils.equals(signal, serverValue)) {
                    AdSdkManager.logger.log("[$adUnitId${StringFog.decrypt("")}$signal")
                } else {
                    AdSdkManager.logger.log("[$adUnitId${StringFog.decrypt("")}$serverValue")
                }
                // The resolved value wins whether or not it matches the parsed signal; the two
                // branches differ only in what they log.
                return serverValue
            }
        }
        return signal ?: ""
    }

    override fun isEnabled(): Boolean = enabled ?: false

    val priceValue: Double
        get() = price ?: 0.0

    override fun getAdUnitId(): String = adUnitId

    fun getPriceString(): String {
        // Going through priceValue.toString() keeps the double's short form, such as "1.5", not
        // its exact binary expansion; divide without a scale throws ArithmeticException when the
        // quotient does not terminate.
        return BigDecimal(priceValue.toString())
            .divide(BigDecimal(StringFog.decrypt("")))
            .toString()
    }

    override fun getBundle(): Bundle = bundle ?: Bundle()

    fun setExtras(extras: Map<String, Any?>?) {
        this.extras = extras
    }
}
