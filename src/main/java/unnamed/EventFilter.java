package unnamed;

/**
 * Optional host filter of the events that are queued.
 */
public interface EventFilter {
    boolean accept(BaseEventBuilder event);
}
