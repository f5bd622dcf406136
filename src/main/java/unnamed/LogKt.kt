/*
 * Top-level logging helpers that hand a message and a tag to Logger2, along with tag constants to
 * choose from. Each message first passes through an identity check.
 */
package unnamed

import com.bytedance.sdk.openadsdk.core.cache.StringFog

@JvmField
val DEFAULT_TAG = StringFog.decrypt("")



@JvmField
val DEBUG_TAG = StringFog.decrypt("")



@JvmField
val WARNING_TAG = StringFog.decrypt("")



@JvmField
val INFO_TAG = StringFog.decrypt("")



/**
 * Each helper forwards to a differently named Logger2 method: logWarning to debug, logInfo to
 * error and logDebug to info. The tag defaults to DEFAULT_TAG and may be null.
 */
fun logWarning(message: String, tag: String? = DEFAULT_TAG) {
    Logger2.debug(tag, checkMessage(message))
}

fun logInfo(message: String, tag: String? = DEFAULT_TAG) {
    Logger2.error(tag, checkMessage(message))
}

fun logDebug(message: String, tag: String? = DEFAULT_TAG) {
    Logger2.info(tag, checkText(message))
}

fun checkMessage(message: String): String {
    return message
}

fun checkText(text: String): String {
    return text
}
