package unnamed;

/**
 * The queue an event goes to: 1 Wi-Fi only, 2 kept locally, anything else the common queue.
 */
public interface PriorityStrategy {
    int getPriority(BaseEventBuilder event);
}
