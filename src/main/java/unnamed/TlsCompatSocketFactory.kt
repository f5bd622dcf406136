/*
 * Wraps an SSLSocketFactory from an SSLContext initialized with the given trust manager, and
 * adjusts each SSLSocket it creates. The companion's init probes one socket from the default
 * factory when the class loads. It keeps the supported protocols that pass a name filter and,
 * below API 21, a merged cipher-suite list. applyTlsSettings writes those arrays onto each socket
 * returned by the createSocket overloads, while non-SSL sockets or a null from the delegate pass
 * through unchanged.
 */
package unnamed

import android.os.Build

import com.bytedance.sdk.openadsdk.core.cache.StringFog

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.GeneralSecurityException
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class TlsCompatSocketFactory(manager: X509TrustManager) : SSLSocketFactory() {

    /**
     * A GeneralSecurityException, such as an unknown protocol name, becomes an AssertionError, so
     * construction fails instead of leaving delegate null.
     */
    private var delegate: SSLSocketFactory? = try {
        val sslContext = SSLContext.getInstance(StringFog.decrypt(""))
        sslContext.init(null, arrayOf(manager), null)
        sslContext.socketFactory
    } catch (e: GeneralSecurityException) {
        throw AssertionError()
    }

    companion object {
        /**
         * Both arrays are shared by all instances; enabledCipherSuites stays null on API 21 and
         * above.
         */
        private var enabledProtocols: Array<String>? = null
        private var enabledCipherSuites: Array<String>? = null

        init {
            try {
                // The probe uses the platform default factory, so the result does not depend on
                // any instance's trust manager.
                val socket = getDefault().createSocket() as SSLSocket
                // Keeps every supported protocol whose upper-cased name lacks the excluded token
                val protocols = LinkedList<String>()
                for (protocol in socket.supportedProtocols) {
                    if (!protocol.uppercase(Locale.getDefault()).contains(StringFog.decrypt(""))) {
                        protocols.add(protocol)
                    }
                }
                enabledProtocols = protocols.toTypedArray()
                if (Build.VERSION.SDK_INT < 21) {
                    // Preferred suites the socket supports, plus the suites it already enables
                    val ciphers = listOf(
                        StringFog.decrypt(""),
                        StringFog.decrypt(""),
                        StringFog.decrypt(""),
                        StringFog.decrypt(""),
                        StringFog.decrypt(""),
                        StringFog.decrypt(""),
                        StringFog.decrypt(""),
                        StringFog.decrypt(""),
                        StringFog.decrypt(""),
                        StringFog.decrypt(""),
                        StringFog.decrypt(""),
                        StringFog.decrypt(""),
                        StringFog.decrypt(""),
                        StringFog.decrypt("")
                    )
                    val commonCiphers = HashSet(ciphers)
                    // retainAll drops preferred suites the platform lacks, then addAll keeps every
                    // suite already enabled; the set removes duplicates and does not preserve
                    // order.
                    commonCiphers.retainAll(socket.supportedCipherSuites.asList())
                    commonCiphers.addAll(HashSet(socket.enabledCipherSuites.asList()))
                    enabledCipherSuites = commonCiphers.toTypedArray()
                }
            } catch (e: IOException) {
                // An IOException while probing becomes a RuntimeException, which makes class
                // initialization fail.
                throw RuntimeException(e)
            }
        }
    }

    private fun applyTlsSettings(socket: SSLSocket) {
        // A null array leaves the socket's own defaults in place.
        if (enabledProtocols != null) {
            socket.enabledProtocols = enabledProtocols
        }
        if (Build.VERSION.SDK_INT < 21 && enabledCipherSuites != null) {
            socket.enabledCipherSuites = enabledCipherSuites
        }
    }

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket? {
        // Layers TLS over the already connected socket s; autoClose decides whether closing the
        // TLS socket also closes s.
        val socket = delegate?.createSocket(s, host, port, autoClose)
        if (socket is SSLSocket) {
            applyTlsSettings(socket)
        }
        return socket
    }

    override fun getDefaultCipherSuites() = enabledCipherSuites
    override fun getSupportedCipherSuites() = enabledCipherSuites

    override fun createSocket(host: String, port: Int): Socket? {
        val socket = delegate?.createSocket(host, port)
        if (socket is SSLSocket) applyTlsSettings(socket)
        return socket
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket? {
        val socket = delegate?.createSocket(host, port, localHost, localPort)
        if (socket is SSLSocket) applyTlsSettings(socket)
        return socket
    }

    override fun createSocket(host: InetAddress, port: Int): Socket? {
        val socket = delegate?.createSocket(host, port)
        if (socket is SSLSocket) applyTlsSettings(socket)
        return socket
    }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket? {
        val socket = delegate?.createSocket(address, port, localAddress, localPort)
        if (socket is SSLSocket) applyTlsSettings(socket)
        return socket
    }
}
