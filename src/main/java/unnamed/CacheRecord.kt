package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

class CacheRecord(
    private val source: String?,
    val key: String,
    private val value: String
) {
    private val deviceModel = DeviceInfo2.holder.instance.packageName
    private val osVersion = DeviceInfo2.holder.instance.channel
    private val screenSize = DeviceInfo2.holder.instance.versionCode
    private val locale = DeviceInfo2.holder.instance.initTime
    private val appVersion = DeviceInfo2.holder.instance.fetchDeviceId(AdSdkManager.logger.context)
    private val networkType = DeviceInfo2.holder.instance.userAgent
    private  val carrier = DeviceInfo2.holder.instance.osVersion

    private var trackingTag: String? = null
    private var trackingCode: String? = null

    fun applyTracking(map: HashMap<String, String>) {
        trackingTag = map[StringFog.decrypt("")]
        trackingCode = map[StringFog.decrypt("")]
    }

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
