package unnamed

/**
 * The SDK's HTTP and DNS log, on [Logger2].
 */
object Logger {
    private const val TAG = "Logger"

    fun log(message: String, tag: String? = TAG) = Logger2.debug(tag ?: TAG, message)

    fun logDebug(message: String, tag: String? = TAG) = Logger2.debug(tag ?: TAG, message)

    fun logWarning(message: String, tag: String? = TAG) = Logger2.warn(tag ?: TAG, message)

    fun isEnabled(): Boolean = Logger2.isLoggable()

    fun debugWithTrace(tag: String, message: String) = Logger2.debugWithTrace(tag, message)
}
