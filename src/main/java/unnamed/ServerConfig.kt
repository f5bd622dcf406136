/*
 * Singleton that builds the base URL as a host followed by a domain value read once from the
 * framework config. When that value is missing or empty, the default domain is cached, the
 * fallback host is used instead, and a warning is logged.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

internal class ServerConfig private constructor() {

    companion object {
        val fallbackHost: String = StringFog.decrypt("")
        val primaryHost: String = StringFog.decrypt("")
        val defaultDomain: String = StringFog.decrypt("")
        val pathPrefix: String = StringFog.decrypt("")
        val tag: String = StringFog.decrypt("")
        val keyName: String = StringFog.decrypt("")
        val pathSuffix: String = StringFog.decrypt("")

        private val instanceLazy: Lazy<ServerConfig> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ServerConfig() }

        fun getInstance(): ServerConfig = instanceLazy.value
    }

    private var useFallback = false
    private var cachedValue = ""

    fun getBaseUrl(): String {
        val v = loadOrFetchValue()
        return (if (useFallback) fallbackHost else primaryHost) + v
    }

    fun loadOrFetchValue(): String {
        // Once cachedValue holds a non-empty value, the config is not read again. useFallback is
        // never reset, so the first lookup fixes the host choice for the life of the singleton.
        if (cachedValue.isEmpty()) {
            val fw = ConfigLoader.getFwkConfig(AdSdkManager.logger.getContext())
            val result = fw.optString(StringFog.decrypt(""))
            if (!result.isNullOrEmpty()) {
                cachedValue = result
            } else {
                cachedValue = defaultDomain
                useFallback = true
                AdSdkManager.logger.logWarning(StringFog.decrypt("") + cachedValue + StringFog.decrypt(""))
            }
        }
        return cachedValue
    }

    fun getDefaultDomain(): String = defaultDomain
}
