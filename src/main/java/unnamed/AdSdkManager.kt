package unnamed

/**
 * The ad SDK manager of one app key; its logger is shared.
 */
class AdSdkManager {
    object AdLogger {
        private const val TAG = "AdSdkManager"

        fun log(message: String) {
            Logger2.debug(TAG, message)
        }
    }

    companion object {
        @JvmField
        val logger = AdLogger
    }
}
