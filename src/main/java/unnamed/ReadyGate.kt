package unnamed

/**
 * Runs work for the SDK manager, and holds the manager once it is ready.
 */
interface ReadyGate {
    fun post(action: Runnable)

    fun getResult(): AdSdkManager?

    fun isRunning(): Boolean
}
