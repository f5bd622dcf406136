/*
 * Resolves hostnames for OkHttp through Alibaba's HttpDns service, falling back to the system
 * resolver when no address comes back. The companion's init must run before any lookup, because
 * lookup dereferences the shared httpDnsService with !! and throws NullPointerException otherwise.
 * init also asks the service to pre-resolve one host read from the framework config, for both IPv4
 * and IPv6.
 */
package unnamed

import android.content.Context
import com.alibaba.sdk.android.httpdns.HttpDns
import com.alibaba.sdk.android.httpdns.HttpDnsService
import com.alibaba.sdk.android.httpdns.InitConfig
import com.alibaba.sdk.android.httpdns.RequestIpType
import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.net.InetAddress
import okhttp3.Dns

class HttpDnsResolver private constructor(context: Context) : Dns {

    private val systemDns: Dns = Dns.SYSTEM

    override fun lookup(hostname: String): List<InetAddress> {
        Logger.logWarning(StringFog.decrypt("") + hostname, StringFog.decrypt(""))
        val sc = httpDnsService!!
        val ipAddress: String? = sc.getIpByHostAsync(hostname)
        if (ipAddress == null) {
            Logger.logDebug(StringFog.decrypt(""), StringFog.decrypt(""))
            return Dns.SYSTEM.lookup(hostname)
        }
        // Only one IP string is used, and getAllByName on a literal address returns it without a
        // further DNS query.
        val addresses: Array<InetAddress> = InetAddress.getAllByName(ipAddress)
        val list = addresses.toList()
        Logger.logWarning(StringFog.decrypt("") + hostname + StringFog.decrypt("") + list, StringFog.decrypt(""))
        return list
    }

    companion object Factory {
        private var instance: HttpDnsResolver? = null
        private var httpDnsService: HttpDnsService? = null

        fun init(context: Context) {

            val accountId = HttpDnsAccount.getAccountId()

            InitConfig.Builder()
                .setEnableHttps(true)
                .setTimeout(10 * 1000)
                .setEnableCacheIp(true)
                .setEnableExpiredIp(true)
                .setEnableHttps(true)
                .buildFor(accountId)

            val fwkConfig = ConfigLoader.getFwkConfig(context)
            // configValue is null when no framework config is loaded.
            val configValue = fwkConfig?.optString(StringFog.decrypt(""))

            Logger.logWarning(StringFog.decrypt("") + configValue + " ", StringFog.decrypt(""))

            httpDnsService = HttpDns.getService(context, accountId, HttpDnsAccount.getSecretKey())
            httpDnsService!!.setPreResolveHosts(arrayListOf(configValue), RequestIpType.both)
        }

        /**
         * The context matters only on the first call; later calls return the cached instance
         * whatever context they pass.
         */
        fun getInstance(context: Context): HttpDnsResolver? {
            if (instance == null) {
                instance = HttpDnsResolver(context)
            }
            return instance
        }
    }
}
