package unnamed

class TaskQueue(private val host: AdSdkManager): ReadyGate {
    private var running = false
    private var result: AdResult? = null

    override fun post(action: Runnable) {
        running = true
        MainThreadExecutor2.runOnMainThread(action)
    }

    override fun getResult(): AdResult? = result

    override fun isRunning(): Boolean = running
}
