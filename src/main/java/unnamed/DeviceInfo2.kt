/*
 * Holds app and device details in one lazily created instance. init fills every field from the
 * context and helper classes, and the getters turn unset values into empty strings. The numeric
 * getters return Any, so callers get either an Int or "". fetchDeviceId tries the stored id first
 * and schedules creation of a new one on MainThreadExecutor when none is stored. That task writes
 * deviceId later, so reads after it runs see the new id. toString joins the fields into one
 * string.
 */
package unnamed

import android.content.Context

import com.bytedance.sdk.openadsdk.core.cache.StringFog

/**
 * Holds basic app and device information, shared through [getInstance].
 */
class DeviceInfo2 {
    // Package name of the app
    private var packageName: String? = null

    // SDK version code
    private var sdkVersionCode: Int? = null

    // App version code
    private var versionCode: Int? = null

    private var appName: String? = null

    // App version name
    private var versionName: String? = null

    private var userAgent: String? = null

    private var osVersion: String? = null

    private var deviceId: String? = null

    private var channel: String? = null
    private var sessionId: String? = null
    private var initTime: Int? = null

    companion object {
        private val DEFAULT_CHANNEL = StringFog.decrypt("")

        private val lazyInstance: Lazy<DeviceInfo2> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceInfo2()
        }

        fun getInstance(): DeviceInfo2 = lazyInstance.value
    }

    /**
     * Returns the stored device ID, scheduling a lookup through [MainThreadExecutor] when none is stored.
     */
    fun fetchDeviceId(context: Context): String {
        // Lookups happen only while no id is held; an id that is already set is returned
        // unchanged.
        if (deviceId.isNullOrEmpty()) {
            deviceId = DeviceIdProvider.getStoredId(context)
            val deviceInfo = this@DeviceInfo2

            if (deviceId.isNullOrEmpty()) {
                // This call does not wait for the task's id. The task's result lands in deviceId
                // for later reads.
                MainThreadExecutor.execute {
                    deviceInfo.deviceId = DeviceIdProvider.getOrCreateId(context)
                    AdSdkManager.logger.log(StringFog.decrypt("") + deviceInfo.deviceId)
                }
            }
        }

        return deviceId ?: ""
    }

    /**
     * The Any return type lets an unset Int fall back to "".
     */
    fun getSdkVersionCode(): Any {
        return sdkVersionCode ?: ""
    }

    fun getInitTime(): Any {
        return initTime ?: ""
    }

    /**
     * Initializes the device information.
     * @param context Context used to read the app information
     */
    fun init(context: Context, sessionId: String) {
        this.sessionId = sessionId
        packageName = context.packageName
        channel = DEFAULT_CHANNEL
        versionCode = AppNameResolver.getVersionCode(context, context.packageName)
        versionName = AppNameResolver.getVersionName(context, context.packageName)
        // A fixed value, not read from the context.
        sdkVersionCode = 50301
        appName = StringFog.decrypt("")
        // fetchDeviceId already assigns deviceId. Storing its "" fallback keeps the field empty,
        // so the next call looks it up again.
        deviceId = fetchDeviceId(context)
        // The userAgent field gets LocaleUtils' country code, and getUserAgent returns it.
        userAgent = LocaleUtils.getCountryCode(context)
        initTime = SessionTimer.getInitTime(context, System.currentTimeMillis())
        osVersion = DeviceIdProvider.getUniqueId(context)
    }

    fun getPackageName(): String {
        return this.packageName ?: ""
    }

    /**
     * Unlike most getters, this returns null before init instead of "".
     */
    fun getOsVersion(): String? {
        return osVersion
    }

    fun getVersionCode(): Any {
        return versionCode ?: ""
    }

    fun getAppName(): String {
        return appName ?: ""
    }

    fun getUserAgent(): String {
        return userAgent ?: ""
    }

    fun getChannel(): String {
        return channel ?: ""
    }

    /**
     * Also null before init.
     */
    fun getSessionId() = sessionId


    override fun toString(): String {
        var info = StringFog.decrypt("")
        info += getPackageName()
        info += StringFog.decrypt("")
        info += getChannel()
        info += StringFog.decrypt("")
        info += getVersionCode()
        info += StringFog.decrypt("")
        info += getSdkVersionCode()
        info += StringFog.decrypt("")
        // Reads the field directly, so an unset id appears as "null" in the text.
        info += this.deviceId
        info += StringFog.decrypt("")
        info += getInitTime()
        info += StringFog.decrypt("")
        info += getUserAgent()
        info += StringFog.decrypt("")
        info += ""
        return info
    }
}
