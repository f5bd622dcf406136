package unnamed;

/**
 * Where a finished event goes: dropped when blocked or sampled out, else told to the event listeners and queued.
 */
public class AnalyticsHub {
    private final ComponentProvider host;

    public AnalyticsHub(ComponentProvider host) {
        this.host = host;
    }

    public void dispatch(BaseEventBuilder event) {
        if (!event.shouldSend()) {
            return;
        }
        host.getEventTracker().dispatchEvent(event);
        CacheController.getInstance(host.getContext()).dispatchItem(event);
    }
}
