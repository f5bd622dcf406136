package unnamed

import android.app.Activity
import android.content.Context

/**
 * The ad SDK manager of one app key, which [AdCache] creates: the app context and key, the tracking extras
 * requests carry, the listener, the activity ads show in, and the SDK's logger (debug-gated).
 */
class AdSdkManager {
    var appId: String? = null
    @JvmField
    var context: Context? = null
    val appContext: Context
        get() = context!!
    var debugEnabled = false
    val isDebugEnabled: Boolean
        get() = debugEnabled
    var listener: AdCache? = null
    val extras = HashMap<String, String>()
    var initialized = false
    val currentActivity: Activity?
        get() = CurrentActivityHolder.getActivity()

    fun getContext(): Context = context!!

    fun init(context: Context, appId: String?) {
        this.context = context.applicationContext
        this.appId = appId
        initialized = true
        logger = this
    }

    /** Tells the callback once the manager is initialised. */
    fun initAsync(callback: AdCache.OnReadyListener) {
        MainThreadExecutor.runOnMainThread { if (initialized) callback.onLoaded(this) }
    }

    fun log(message: String, tag: String = TAG) {
        if (debugEnabled) Logger2.debug(tag, message)
    }

    fun logDebug(message: String, tag: String = TAG) = log(message, tag)

    fun info(message: String, tag: String = TAG) {
        if (debugEnabled) Logger2.info(tag, message)
    }

    fun debug(message: String, tag: String = TAG) = log(message, tag)

    fun warn(message: String) {
        if (debugEnabled) Logger2.warn(TAG, message)
    }

    fun logWarning(message: String) = warn(message)

    fun logError(message: String) {
        Logger2.error(TAG, message)
    }

    fun logEvent(message: String) = log(message)

    fun logAdEvent(message: String, config: AdRequestConfig, placement: String) {
        log(message + " " + config.adUnitId + " " + placement)
    }

    /** The current manager's log. */
    object AdLogger {
        fun log(message: String) = logger.log(message)

        fun logDebug(message: String) = logger.logDebug(message)
    }

    companion object {
        private const val TAG = "AdSdkManager"

        /** The manager initialised last, whose context and log the SDK uses. */
        @JvmStatic
        var logger = AdSdkManager()

        fun log(message: String) = logger.log(message)

        fun logDebug(message: String) = logger.logDebug(message)

        fun logWarning(message: String) = logger.logWarning(message)

        fun logAdMessage(message: String, config: AdRequestConfig) = logger.log(message + " " + config.adUnitId)

        fun logAdWarning(message: String, config: AdRequestConfig) = logger.warn(message + " " + config.adUnitId)
    }
}
