/*
 * Implements ReadyGate by marking itself running and forwarding each posted Runnable to
 * MainThreadRunner's main thread.
 */
package unnamed

class TaskQueue(private val host: AdSdkManager): ReadyGate {
    private var running = false
    private var result: AdSdkManager? = null

    override fun post(action: Runnable) {
        running = true
        MainThreadRunner.instance.runOnMainThread(action)
    }

    override fun getResult(): AdSdkManager? = result

    override fun isRunning(): Boolean = running
}
