package unnamed

/**
 * Tracked events of the frequency guards: a state change with its counters, or a rejection.
 */
object EventReporter {
    private const val FREQUENCY_EVENT_ID = 217

    fun sendTrackedEvent(name: String, key: String, previous: Int, counter: Int, block: Int, state: Int) {
        EventTracker.peekInstance()?.createRecord(FREQUENCY_EVENT_ID, name)
            ?.putString("key", key)?.put("previous", previous)?.put("counter", counter)
            ?.put("block", block)?.put("state", state)?.submit()
    }

    fun sendEvent(name: String, key: String, value: Int) {
        EventTracker.peekInstance()?.createRecord(FREQUENCY_EVENT_ID, name)
            ?.putString("key", key)?.put("value", value)?.submit()
    }
}
