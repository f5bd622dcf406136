/*
 * Builds the request payload that restoreAds hands to AdLoader.fetch for one cached unit. It
 * combines the source id, the unit key and its format value with DeviceInfo2 values read at
 * construction and two tracking values from a map. toString then serialises all fields in a fixed
 * order with decrypted separators.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class CacheRecord(
    private val source: String?,
    val key: String,
    private val value: String
) {
    /**
     * These values are read once per record from the DeviceInfo2 getters shown, so a field's name
     * does not tell which getter filled it.
     */
    private val deviceModel = DeviceInfo2.getInstance().getPackageName()
    private val osVersion = DeviceInfo2.getInstance().getChannel()
    private val screenSize = DeviceInfo2.getInstance().getVersionCode()
    private val locale = DeviceInfo2.getInstance().getInitTime()
    /**
     * The logger's context must be non-null when a record is constructed, or construction throws a
     * NullPointerException.
     */
    private val appVersion = DeviceInfo2.getInstance().fetchDeviceId(AdSdkManager.logger.getContext()!!)
    private val networkType = DeviceInfo2.getInstance().getUserAgent()
    private  val carrier = DeviceInfo2.getInstance().getOsVersion()

    private var trackingTag: String? = null
    private var trackingCode: String? = null

    /**
     * Keys missing from the map leave the tracking fields null, and toString then appends them as
     * "null".
     */
    fun applyTracking(map: HashMap<String, String>) {
        trackingTag = map[StringFog.decrypt("")]
        trackingCode = map[StringFog.decrypt("")]
    }

    /**
     * The field order here, with tracking values before carrier, is the payload layout the fetch
     * receives.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringFog.decrypt("")).append(source).append(StringFog.decrypt(""))
            .append(key).append(StringFog.decrypt("")).append(value).append(StringFog.decrypt(""))
            .append(deviceModel).append(StringFog.decrypt("")).append(osVersion).append(StringFog.decrypt(""))
            .append(screenSize).append(StringFog.decrypt("")).append(locale).append(StringFog.decrypt(""))
            .append(appVersion).append(StringFog.decrypt("")).append(networkType).append(StringFog.decrypt(""))
            .append(trackingTag).append(StringFog.decrypt("")).append(trackingCode).append(StringFog.decrypt(""))
            .append(carrier).append(StringFog.decrypt(""))
        return builder.toString()
    }
}
