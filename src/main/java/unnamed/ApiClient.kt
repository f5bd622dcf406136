/*
 * Builds POST calls on one OkHttpClient that checks server certificates against the platform
 * defaults, uses a custom socket factory and DNS resolver, and applies 30-second connect, read and
 * write timeouts. The base URL is read from ServerConfig once at construction and can be replaced
 * with setBaseUrl. Each request URL is that base, a fixed suffix and the caller's encoded path.
 * newPostCall turns Map data into a form body and String data into a body with a fixed media type,
 * then adds four headers built from its three string arguments.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class ApiClient {
    /**
     * These lazies are declared before the init block, and initializers run in declaration order,
     * so both exist when init reads them. Reading the socket factory's lazy creates the trust
     * manager first.
     */
    private val trustManagerLazy: Lazy<SystemTrustManager> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SystemTrustManager() }
    private val trustManager: SystemTrustManager
        get() = trustManagerLazy.value

    private val cacheLazy: Lazy<TlsCompatSocketFactory> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TlsCompatSocketFactory(trustManager) }
    private val cache: TlsCompatSocketFactory get() = cacheLazy.value

    private var baseUrl: String = buildBaseUrl()
    private var httpClient: OkHttpClient

    init {
        httpClient = OkHttpClient.Builder()
            .sslSocketFactory(cache, trustManager)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .dns(HttpDnsResolver.getInstance(AdSdkManager.logger.getContext()!!)!!)
            .build()
    }

    /**
     * Headers.Builder.add keeps repeated names, so the result always has one fixed pair followed
     * by p, s and h in that order.
     */
    private fun buildHeaders(p: String, s: String, h: String): Headers = Headers.Builder()
        .add(StringFog.decrypt(""), StringFog.decrypt(""))
        .add(StringFog.decrypt(""), p)
        .add(StringFog.decrypt(""), s)
        .add(StringFog.decrypt(""), h)
        .build()

    private fun buildBaseUrl(): String = ServerConfig.getInstance().getBaseUrl()

    fun setBaseUrl(baseUrl: String) { this.baseUrl = baseUrl }

    fun getBaseUrl(): String = this.baseUrl + StringFog.decrypt("")

    /**
     * Null values are skipped, and a null map gives an empty body. Keys and values are cast to
     * String, so other types throw ClassCastException. addEncoded expects them to be
     * percent-encoded already.
     */
    private fun <K, V> buildFormBody(paramMap: Map<K, V>?): RequestBody {
        val builder = FormBody.Builder()
        paramMap?.keys?.forEach { k ->
            val v = paramMap[k]
            if (v != null) builder.addEncoded(k as String, v as String)
        }
        return builder.build()
    }

    private fun buildJsonBody(json: String): RequestBody =
        json.toRequestBody(StringFog.decrypt("").toMediaTypeOrNull())

    /**
     * Returns a Call that has not run yet. Data that is neither a Map nor a String leaves formBody
     * null, so post(formBody!!) throws NullPointerException.
     */
    fun newPostCall(
        pv: String, hv: String, eh: String,
        encodedPath: String, data: Any
    ): Call {
        var formBody: RequestBody? = null
        if (data is Map<*, *>) formBody = buildFormBody(data)
        else if (data is String) formBody = buildJsonBody(data)
        return httpClient.newCall(
            Request.Builder()
                .url(getBaseUrl() + encodedPath)
                .headers(buildHeaders(pv, hv, eh))
                .post(formBody!!)
                .build()
        )
    }

    // Validates certificates against the platform's default trust store.
    private class SystemTrustManager : X509TrustManager {
        private val delegate: X509TrustManager = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers
    }

    companion object {
        /**
         * Synchronized lazy, so the first getInstance builds the one shared client and later calls
         * return it.
         */
        private val instanceLazy: Lazy<ApiClient> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiClient() }
        fun getInstance(): ApiClient = instanceLazy.value
    }
}
