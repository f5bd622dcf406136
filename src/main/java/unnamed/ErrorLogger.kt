/*
 * Forwards error messages to Logger2.debug under a tag from SOpz5c9.
 */
package unnamed

import com.applovin.impl.sdk.SOpz5c9

object ErrorLogger {
    @JvmField
    val instance = this

    fun logError(message: String) {
        Logger2.debug(SOpz5c9.SOpz5c9(""), message)
    }
}
